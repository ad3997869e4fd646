/*
 * Shows the About screen: title, app version and, when agent information is stored, a service
 * phone row and a QQ row. initLayout sets the layout and initViews fills it in. This activity is
 * the click listener for the back arrow and the phone row.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.AgentInformationBean;
import com.sellavan.stock.util.AppInfo;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.StringUtils;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ivLeft_title_bar).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle_title_bar)).setText(getString(R.string.about));
        ((TextView) findViewById(R.id.tv_version_about)).setText("当前版本：" + AppInfo.getVersionName(this));
        // Agent data comes from AppPreferences; when none is stored, both contact rows keep the
        // visibility set in the layout.
        AgentInformationBean agentInformation = AppPreferences.getInstance(MyApp.instance).getAgentInformation();
        if (agentInformation != null) {
            TextView tvServiceNumber = (TextView) findViewById(R.id.tv_call_service_number);
            if (!StringUtils.isEmptyOrNull(agentInformation.Mobile)) {
                tvServiceNumber.setVisibility(View.VISIBLE);
                // append adds the number after whatever text the layout gave the view.
                tvServiceNumber.append(agentInformation.Mobile);
                tvServiceNumber.setOnClickListener(this);
            }
            // The QQ row is only made visible; it gets no click handler.
            if (!StringUtils.isEmptyOrNull(agentInformation.Kefuqq)) {
                TextView tvQQ = (TextView) findViewById(R.id.tv_qq_about);
                tvQQ.setVisibility(View.VISIBLE);
                tvQQ.append(agentInformation.Kefuqq);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.tv_call_service_number:
                // The dialog receives only this activity, not the number shown in the row.
                DialogUtils.showCallDialog(this);
                break;
        }
    }
}
