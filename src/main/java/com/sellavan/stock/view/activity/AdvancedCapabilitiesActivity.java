/*
 * Menu screen with a back arrow and two entries that open the crash report and feedback list
 * screens. Every click comes to onClick, which dispatches by view id.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;

/**
 * 高级功能（错误报告、用户反馈）
 */
public class AdvancedCapabilitiesActivity extends BaseActivity {

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advanced_capabilities);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTitle_title_bar)).setText(getString(R.string.advanced_capabilities));
        findViewById(R.id.ivLeft_title_bar).setOnClickListener(this);
        findViewById(R.id.siv_crash_report).setOnClickListener(this);
        findViewById(R.id.siv_feedback_list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three ids registered in initViews reach this switch; the back arrow just
        // finishes, and the entries leave this screen open.
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.siv_crash_report:
                startActivity(CrashReportActivity.class);
                break;
            case R.id.siv_feedback_list:
                startActivity(FeedBackListActivity.class);
                break;
        }
    }
}
