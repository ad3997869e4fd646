/*
 * Withdrawal screen that moves balance to the bank card passed in the bank_info extra. initData
 * shows the card, requests the withdrawable balance and checks whether a trade password exists.
 * When none is set, it offers to open the set-password screen. On confirm, the amount and password
 * are checked locally against the loaded balance before the request is sent. On success a refresh
 * broadcast goes out, the success screen opens and this screen closes.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.BankBean;
import com.sellavan.stock.bean.FinancialDetailsBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.view.customview.DecimalInputFilter;
import com.sellavan.stock.view.customview.MessageDialog;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {

    ImageView ivLeftTitleBar;
    TextView tvTitleTitleBar;
    TextView tvRightTitleBar;
    TextView tvBankCard;
    TextView tvBalance;
    EditText etAmount;
    EditText etTradePassword;
    private BankBean bankBean;
    /**
     * Zero until the balance request answers, so before then any positive amount is refused as
     * over balance.
     */
    private double balance;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    protected void initViews() {
        ivLeftTitleBar = (ImageView) findViewById(R.id.ivLeft_title_bar);
        tvTitleTitleBar = (TextView) findViewById(R.id.tvTitle_title_bar);
        tvRightTitleBar = (TextView) findViewById(R.id.tvRight_title_bar);
        tvBankCard = (TextView) findViewById(R.id.tv_bank_card_withdraw);
        tvBalance = (TextView) findViewById(R.id.tv_balance_withdraw);
        etAmount = (EditText) findViewById(R.id.et_amount_withdraw);
        etTradePassword = (EditText) findViewById(R.id.et_trade_password_withdraw);
        tvTitleTitleBar.setText(getString(R.string.withdraw));
        tvRightTitleBar.setText(getString(R.string.withdraw_record));
        etAmount.setFilters(new InputFilter[]{new DecimalInputFilter()});
    }

    @Override
    protected void initData() {
        bankBean = (BankBean) getIntent().getSerializableExtra("bank_info");
        String cardNo = bankBean.CardNo;
        // Shows only the last four digits; a card number shorter than four characters makes
        // substring throw.
        tvBankCard.setText(bankBean.BankName + "(尾号" + cardNo.substring(cardNo.length() - 4) + ")");
        try {
            ApiService.queryAccountBalance(1, new ResponseCallback<FinancialDetailsBean>() {
                @Override
                public void onResponse(FinancialDetailsBean bean, int id) {
                    balance = bean.Balance;
                    tvBalance.setText(StringUtils.formatTwoDecimals(balance) + "元");
                }
            });
            // Both requests are sent at once and may answer in either order.
            ApiService.isPayPasswordSet(new ResponseCallback<Boolean>() {
                @Override
                public void onResponse(Boolean isSet, int id) {
                    if (!isSet) {
                        DialogUtils.showMessageDialogWithListener(WithdrawActivity.this, "请先设置交易密码",
                                new MessageDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(View v, MessageDialog dialog) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("status", "设置");
                                        startActivity(ModifyTradePasswordActivity.class, bundle);
                                    }
                                });
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void initListeners() {
        ivLeftTitleBar.setOnClickListener(this);
        tvRightTitleBar.setOnClickListener(this);
        findViewById(R.id.tv_confirm_withdraw).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.tvRight_title_bar:
                startActivity(WithdrawRecordActivity.class);
                break;
            case R.id.tv_confirm_withdraw:
                submitWithdraw();
                break;
        }
    }

    private void submitWithdraw() {
        String amountText = etAmount.getText().toString();
        String payPwd = etTradePassword.getText().toString();
        if (TextUtils.isEmpty(amountText)) {
            ToastUtils.showToast(this, "提现金额不能为空");
            return;
        }
        // Parsed outside any try, so text that is not a valid number throws here.
        double money = Double.parseDouble(amountText);
        // Compared with the balance loaded in initData; an amount equal to the balance passes.
        if (money > balance) {
            ToastUtils.showToast(this, "可提现余额不足");
        } else if (TextUtils.isEmpty(payPwd)) {
            ToastUtils.showToast(this, "交易密码不能为空");
        } else {
            try {
                // The card number, amount and entered password are sent in one request; the
                // callback is built with this activity.
                ApiService.fetchMoney(bankBean.CardNo, money, payPwd, new ProgressCallback<String>(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        // Lets screens that listen for this action reload their available balance
                        // before this one finishes.
                        sendBroadcastAction("com.sellavan.stock.ACTION_REFRESH_AVAILABLE_BALANCE");
                        startActivity(WithdrawSuccessActivity.class);
                        finish();
                    }
                });
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
