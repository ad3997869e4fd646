/*
 * Runs a recharge in three steps. initData requests the bound bank card and the balance
 * independently. showBankCard saves the card's name, number and mobile, and enables confirm only
 * for a certified card in status "2"; other states open a dialog that leads to a card screen.
 * Confirming a valid amount asks for an SMS code and opens a code dialog with a shared resend
 * countdown. Submitting the code sends the card, amount and SMS fields together, broadcasts a
 * balance refresh and hands over to the result screen.
 */
package com.sellavan.stock.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.BankCardInfoBean;
import com.sellavan.stock.bean.FinancialDetailsBean;
import com.sellavan.stock.bean.HfVCodeBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.CountDownTimer;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.util.Logger;

/**
 * 汇付充值
 *
 */
public class RechargeActivity extends BaseActivity {
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitle;
    @Bind(R.id.pb_loading_balance_hf_recharge)
    ProgressBar pbLoading;
    @Bind(R.id.tv_available_balance_hf_recharge)
    TextView tvBalance;
    @Bind(R.id.et_amount_hf_recharge)
    EditText etAmount;
    @Bind(R.id.tv_bankName_bind_activity_recharge)
    TextView tvBankNameAndNo;
    @Bind(R.id.tv_confirm_activity_recharge)
    TextView tvConfirm;
    /**
     * Set by submitAmount when the code is requested. confirmRecharge sends this value even if the
     * text field has changed since.
     */
    private double amount;          //充值金额
    /**
     * cardNo, bankName and mobile are assigned only in showBankCard's certified branch. Until then
     * they are null, and the request for a code sends a null mobile.
     */
    private String cardNo;          //卡号
    private String bankName;        //卡名
    private String mobile;          //手机号
    /**
     * smsData and smsId come from the code response in onVerifyCodeReceived. They are sent back
     * unchanged with the recharge request.
     */
    private String smsData;         //短信内容
    private String smsId;           //短信seq

    /**
     * The dialog and its views are built on the first showVcodeDialog call and reused after that.
     * They stay null until a code has been requested.
     */
    private Dialog vcodeDialog;
    private EditText vcodeInput;
    private Button cancelButton, getVcodeButton, confirmButton;

    /**
     * Set up with 60000 and 1000 ms. onTick shows whole seconds by integer division, for example
     * 59400 ms gives "59s". onFinish restores the label and re-enables resend, and it depends on
     * getVcodeButton, which exists only after the dialog is built.
     */
    private final CountDownTimer countDownHelper = new CountDownTimer(60000,
            1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVcodeButton.setText(String.valueOf(millisUntilFinished / 1000)
                    + "s");

        }

        @Override
        public void onFinish() {
            getVcodeButton.setText(R.string.get_afresh);
            getVcodeButton.setEnabled(true);
        }
    };

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hf_recharge);
    }

    @Override
    public void initViews() {
        tvTitle.setText(getString(R.string.recharge));
    }

    @Override
    public void initData() {
        try {
            // The card request and the balance request are independent. Neither callback assumes
            // the other has arrived.
            ApiService.getBankCardInfo("", new ResponseCallback<BankCardInfoBean>() {
                @Override
                public void onResponse(BankCardInfoBean response, int id) {
                    handleCardInfo(response, id);
                }

                public void handleCardInfo(BankCardInfoBean bean, int id) {
                    showBankCard(bean);
                }
            });
            // The balance response only fills the balance label and hides its spinner.
            ApiService.queryAccountBalance(1, new ResponseCallback<FinancialDetailsBean>() {
                @Override
                public void onResponse(FinancialDetailsBean response, int id) {
                    handleBalance(response, id);
                }

                public void handleBalance(FinancialDetailsBean bean, int id) {
                    showBalance(bean);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void initListeners() {
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // A leading dot clears the whole input instead of just removing the dot.
                if (text.startsWith(".")) {
                    s.delete(0, s.length());
                    return;
                }
                // 最多保留两位小数
                if (text.contains(".")) {
                    // For example, "12.345" gives index 2 and len 3, so delete(5, 6) leaves
                    // "12.34". The delete fires this watcher again, and on that pass len is 2 and
                    // nothing more is removed.
                    int index = text.indexOf(".");
                    int len = text.length() - index - 1;
                    if (len > 2) {
                        s.delete(index + 3, text.length());
                    }
                }
            }
        });
    }

    @Override
    @OnClick({ R.id.ivLeft_title_bar, R.id.tv_confirm_activity_recharge })
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ivLeft_title_bar:
            finish();
            break;
        case R.id.tv_confirm_activity_recharge:
            submitAmount();
            break;
        default:
            break;
        }
    }

    private void submitAmount() {
        String amountText = etAmount.getText().toString().trim();
        if (!TextUtils.isEmpty(amountText)) {
            amount = Double.parseDouble(amountText);
            // The minimum is 10, so 9.99 is rejected and 10 goes on to request a code.
            if (amount < 10) {
                ToastUtils.showToast(this, "充值金额不能少于10元");
            } else {
                requestVerifyCode();
            }
        } else {
            ToastUtils.showToast(this, "充值金额不能为空");
        }
    }

    private void requestVerifyCode() {
        try {
            // Uses the mobile saved from the card info. The resend button calls this too, and each
            // response passes through onVerifyCodeReceived.
            ApiService.sendHfMobileVCode(mobile, 201, new ResponseCallback<HfVCodeBean>() {
                @Override
                public void onResponse(HfVCodeBean response, int id) {
                    handleVcode(response, id);
                }

                public void handleVcode(HfVCodeBean bean, int id) {
                    onVerifyCodeReceived(bean);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void confirmRecharge() {
        String vCode = vcodeInput.getText().toString();
        if (TextUtils.isEmpty(vCode)) {
            ToastUtils.showToast(this, "请输入验证码！");
        } else {
            try {
                // Combines values gathered in earlier steps: the card fields from showBankCard,
                // amount from submitAmount, and smsId and smsData from the code response.
                ApiService.buildHfRechargeRequest(cardNo, bankName, mobile,
                        amount, vCode, smsId, smsData, 3,
                        new ResponseCallback<String>() {
                            @Override
                            public void showErrorMessage(String errMsg) {
                                ToastUtils.showToast(RechargeActivity.this, errMsg);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The broadcast carries a fresh Intent with only the refresh
                                // action. The extras are added afterwards to the Intent for the
                                // result screen.
                                vcodeDialog.cancel();
                                Intent intent = new Intent(
                                        RechargeActivity.this,
                                        HfResultActivity.class);
                                intent.setAction("com.sellavan.stock.ACTION_REFRESH_AVAILABLE_BALANCE");
                                sendBroadcast(new Intent(intent.getAction()));
                                intent.putExtra("flag", HfResultActivity.FLAG_VIEW_RECORD);
                                intent.putExtra("title", "充值");
                                intent.putExtra("content", "充值支付中，请等待处理结果");
                                startActivity(intent);
                                finish();

                            }
                        });
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    private void showBalance(FinancialDetailsBean bean) {
        try {
            // The spinner is hidden only after the balance text is set. A null bean throws first,
            // so the spinner keeps showing.
            tvBalance.setText(bean.Balance + "元");
            pbLoading.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showBankCard(final BankCardInfoBean bean) {
        try {
            BankCardInfoBean.CardInfo cardInfo = bean.CardInfo;
            final String cardStatus = cardInfo.CardStatus;
            // A null CardInfo or CardStatus throws and is logged. The confirm button's enabled
            // state then stays as it was.
            if (bean.IsCerted && cardStatus.equals("2")) {
                bankName = cardInfo.BankName;
                mobile = cardInfo.CardMobile;
                cardNo = cardInfo.CardNo;
                // Shows the last four digits, for example a number ending 6789 gives
                // bankName(尾号6789). A number shorter than four characters throws and is logged.
                tvBankNameAndNo.setText(bankName + "(尾号"
                        + cardNo.substring(cardNo.length() - 4) + ")");
                tvConfirm.setEnabled(true);
            } else if (bean.HasCard && cardStatus.equals("6")) {
                tvConfirm.setEnabled(false);
                final Dialog dialog = DialogUtils
                        .createEntrustSellVolumeDialog(this);
                final TextView tvContent = (TextView) dialog
                        .findViewById(R.id.tv_trade_reminder_dialog);
                final TextView tvSure = (TextView) dialog
                        .findViewById(R.id.tv_ok_dialog_entrust_sell_volume);
                tvContent.setText("抱歉！您的银行卡正在认证中,暂不能用于充值。");
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        Intent intent = new Intent(RechargeActivity.this,
                                MyBankCardActivity.class);
                        RechargeActivity.this.startActivity(intent);
                        RechargeActivity.this.finish();
                    }
                });
            } else {
                // Any other state disables recharge. Cancel closes the screen, and "去绑卡" opens
                // AddBankCardActivity with the bean passed as "cardInfo".
                tvConfirm.setEnabled(false);
                final Dialog dialog = DialogUtils.createCancelOrConfirmDialog(this);
                TextView tvContent = (TextView) dialog
                        .findViewById(R.id.tv_reminder_dialog_show_cancel_or_confirm);
                TextView tvCancel = (TextView) dialog
                        .findViewById(R.id.tv_cancel_dialog_show_cancel_or_confirm);
                TextView tvSure = (TextView) dialog
                        .findViewById(R.id.tv_ok_dialog_show_cancel_or_confirm);
                tvContent.setText("您未绑定银行卡,需要绑定银行卡才能进行线上充值! ");
                tvSure.setText("去绑卡");
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        RechargeActivity.this.finish();
                    }
                });
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        Intent intent = new Intent(RechargeActivity.this, AddBankCardActivity.class);
                        intent.putExtra("cardInfo", bean);
                        RechargeActivity.this.startActivity(intent);
                        RechargeActivity.this.finish();
                    }
                });
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void onVerifyCodeReceived(HfVCodeBean bean) {
        try {
            // The dialog is shown before smsData and smsId are stored. A null bean throws after
            // the dialog is already up.
            showVcodeDialog();
            smsData = bean.SmsData;
            smsId = bean.SmsId;
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void showVcodeDialog() {
        // The first call builds the dialog and starts the countdown. Later calls re-show the
        // dialog and restart the countdown only if it is hidden, which keeps a resend from
        // restarting it here.
        if (vcodeDialog == null) {
            View view = View.inflate(this, R.layout.dialog_hf_vcode, null);
            TextView title = (TextView) view
                    .findViewById(R.id.tvTitle_dialog_hf_vcod);
            title.setText("充值确认");
            TextView content = (TextView) view
                    .findViewById(R.id.tvContent_dialog_hf_vcod);
            content.setText(Html.fromHtml("本次操作需要短信确认,"
                    + "验证码已发送至您手机<font color = '#ff3957'>"
                    + com.sellavan.stock.util2.CryptoUtils.maskRange(mobile, 3, 7, "*")
                    + "</font>"));
            vcodeInput = (EditText) view.findViewById(R.id.et_vcode_dialgo_hf);
            getVcodeButton = (Button) view.findViewById(R.id.bt_get_vcode_dialog_hf);
            cancelButton = (Button) view.findViewById(R.id.bt_cancel_dialog_hf_vcode);
            confirmButton = (Button) view.findViewById(R.id.bt_confirm_dialog_hf_vcode);
            getVcodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The countdown starts before the request, so the resend button is disabled at
                    // once. When the response later reaches showVcodeDialog, the dialog is already
                    // showing and the countdown is not restarted.
                    startCountdown();
                    requestVerifyCode();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vcodeDialog.cancel();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmRecharge();
                }
            });
            vcodeDialog = DialogUtils.createCustomDialog(this, view, false,
                    Gravity.CENTER);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the code input inside the dialog bring up the
            // soft keyboard.
            vcodeDialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            startCountdown();
        } else {
            if (!vcodeDialog.isShowing()) {
                vcodeDialog.show();
                startCountdown();
            }
        }
    }

    private void startCountdown() {
        // Resend stays disabled until the countdown's onFinish re-enables it.
        getVcodeButton.setEnabled(false);
        countDownHelper.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the activity is torn down, so no later tick updates the
        // dialog's button.
        countDownHelper.cancel();
        super.onDestroy();
    }
}
