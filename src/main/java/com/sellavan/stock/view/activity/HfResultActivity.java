/*
 * Result screen shown after an operation. It takes its title, message and mode from the "title",
 * "content" and "flag" extras. The mode decides which buttons are shown and where the main button
 * leads. Every button, the back arrow included, finishes the activity after its own action.
 */
package com.sellavan.stock.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;

public class HfResultActivity extends BaseActivity {

    @Bind(R.id.ivLeft_title_bar)
    ImageView img_left_arrow;
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitle;
    @Bind(R.id.tv_content_activity_result_ok)
    TextView tvContent;
    @Bind(R.id.tv_to_other_page_result_ok)
    TextView tvToOtherPage;
    @Bind(R.id.tv_to_investment_activity_result_ok)
    TextView tvInvestment;
    @Bind(R.id.tv_finish_activity_result_ok)
    TextView tv_finish;
    /**
     * Holds -1 when the intent has no "flag" extra; no branch in initViews matches then, so the
     * layout's own texts and visibility stay.
     */
    private int flag;

    /**
     * Mode values read from the "flag" extra; HfWebActivity sends FLAG_RECHARGE after a card
     * binding succeeds.
     */
    public static final int FLAG_VIEW_RECORD = 0X10;
    public static final int FLAG_RECHARGE = 0X11;
    public static final int FLAG_DONE = 0X12;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hf_result_ok);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", -1);
        tvTitle.setText(intent.getStringExtra("title"));
        tvContent.setText(intent.getStringExtra("content"));
        // In recharge mode the main button leads to recharging and the finish button is hidden.
        if (flag == FLAG_RECHARGE) {
            tvToOtherPage.setText("马上去充值");
            tv_finish.setVisibility(View.GONE);
        } else if (flag == FLAG_VIEW_RECORD) {
            tvToOtherPage.setText("查看充值记录");
            tvInvestment.setVisibility(View.VISIBLE);
        } else if (flag == FLAG_DONE) {
            tvToOtherPage.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.tv_to_other_page_result_ok, R.id.tv_to_investment_activity_result_ok, R.id.tv_finish_activity_result_ok, R.id.ivLeft_title_bar})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_to_other_page_result_ok:
                // Any flag other than FLAG_RECHARGE, -1 included, opens the recharge records.
                if (flag == FLAG_RECHARGE) {
                    startActivity(new Intent(this, UnicomRechargeActivity.class));
                } else
                    startActivity(new Intent(this, RechargeRecordActivity.class));
                break;
            case R.id.tv_to_investment_activity_result_ok:
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.tv_finish_activity_result_ok:
            case R.id.ivLeft_title_bar:
                // The finish button and the back arrow broadcast the bank-card-count refresh
                // action so a registered receiver can update its count.
                sendBroadcast(new Intent("com.sellavan.stock.ACTION_REFRESH_BANK_CARD_COUNT"));
                break;
        }
        // Reached from every branch, so each click closes this screen.
        finish();
    }
}
