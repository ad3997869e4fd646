/*
 * Confirms a submitted withdrawal request and offers next steps. initViews shows the back arrow
 * and the title. When the stored agent information has a non-empty Mobile, it also reveals the
 * service-number line with that number appended. One onClick handler serves four views bound by
 * id: it closes the screen, opens a call dialog, or starts the home or withdraw-record screen.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.AgentInformationBean;
import com.sellavan.stock.util.ActivityStyler;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.StringUtils;

public class WithdrawSuccessActivity extends BaseActivity {

    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.tv_call_service_number)
    TextView mTvCallServiceNumber;

    private ActivityStyler activityStyler;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_withdraw_success);
    }

    @Override
    protected void initViews() {
        activityStyler = ActivityStyler.create(this);
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(getText(R.string.withdraw_request_success));
        AgentInformationBean agentInformation = AppPreferences.getInstance(MyApp.instance).getAgentInformation();
        // A missing agent record is treated like an empty number, so the service line then keeps
        // the visibility set in the layout.
        String mobile = agentInformation == null ? "" : agentInformation.Mobile;
        if (!StringUtils.isEmptyOrNull(mobile)) {
            mTvCallServiceNumber.setVisibility(View.VISIBLE);
            // append keeps any label text the layout already gave the view and adds the number
            // after it.
            mTvCallServiceNumber.append(mobile);
        }
    }

    @OnClick({R.id.ivLeft_title_bar, R.id.tv_call_service_number, R.id.btn_home_page, R.id.tv_withdraw_record})
    @Override
    public void onClick(View v) {
        // Ids not listed here fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.tv_call_service_number:
                DialogUtils.showCallDialog(this);
                break;
            case R.id.btn_home_page:
                startActivity(HomeActivity.class);
                break;
            case R.id.tv_withdraw_record:
                startActivity(WithdrawRecordActivity.class);
                break;
        }
    }
}
