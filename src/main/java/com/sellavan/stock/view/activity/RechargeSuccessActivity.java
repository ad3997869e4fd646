/*
 * Confirms a finished recharge and offers next steps: go back, call customer service, open the
 * home page or view recharge history. During setup it reads the stored agent information and
 * reveals the service-number text only when a mobile number is present. Every tap is routed
 * through one onClick that branches on the view id.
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
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.UserInfoStore;

public class RechargeSuccessActivity extends BaseActivity {
    @Bind(R.id.tv_call_service_number)
    TextView mTvCallServiceNumber;
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;

    private UserInfoStore userInfoStore;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_success);
    }

    @Override
    protected void initViews() {
        userInfoStore = UserInfoStore.getInstance(this);
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(getText(R.string.recharge_success));

        //获取客服电话显示在界面上
        AgentInformationBean agentInformation = AppPreferences.getInstance(MyApp.instance).getAgentInformation();
        // A missing agent record becomes an empty string, so the single emptiness check below
        // covers both cases and the view keeps its layout-defined state.
        String callNumber = agentInformation == null ? "" : agentInformation.Mobile;
        if (!StringUtils.isEmptyOrNull(callNumber)) {
            mTvCallServiceNumber.setVisibility(View.VISIBLE);
            // append keeps any label text already set in the layout and adds the number after it.
            mTvCallServiceNumber.append(callNumber);
        }
    }

    @Override
    @OnClick({R.id.ivLeft_title_bar, R.id.tv_call_service_number, R.id.btn_home_page, R.id.tv_recharge_record})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
                this.finish();
                break;
            case R.id.tv_call_service_number:
                // Only the activity is passed; the number shown in the label is not handed to the
                // dialog.
                DialogUtils.showCallDialog(this);
                break;
            case R.id.btn_home_page:
                // This screen is not finished, so it stays on the back stack beneath the started
                // one.
                startActivity(HomeActivity.class);
                break;
            case R.id.tv_recharge_record:
                startActivity(RechargeRecordActivity.class);
                break;
        }
    }
}
