/*
 * Sets a new trade password once the user proves control of the account's phone. The stored phone
 * number is decrypted and shown masked, a verification code is requested for it, and the code and
 * new password are then sent to the server. The text watcher copies both inputs into fields on
 * every edit and enables submit only when both are non-empty; requestVerifyCode and
 * submitTradePassword read those cached fields. One shared MessageDialog shows both errors and the
 * success view, and a 60-second countdown locks the get-code button after each successful request.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.VerifyCode;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.util.CountDownTimer;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.view.customview.MessageDialog;

public class ModifyTradePasswordActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @Bind(R.id.et_input_verify_code)
    EditText mEtVerifyCode;
    @Bind(R.id.tv_get_verify_code)
    TextView mTvGetVerifyCode;
    @Bind(R.id.et_input_new_trade_password)
    EditText mEtTradePassword;
    @Bind(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * One dialog instance is reused for every error message and for the success view.
     */
    private MessageDialog dialog;
    private CountDownTimer countDownTimer;
    private String phoneNumber;
    private String verifyCode;
    private String tradePassword;
    private UserInfoStore userManager;
    private String status;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_trade_password);
    }

    @Override
    protected void initData() {
        userManager = UserInfoStore.getInstance(this);
        dialog = new MessageDialog(this);
        // The launching intent must carry extras with a "status" string, because it prefixes both
        // the title and the success message.
        status = getIntent().getExtras().getString("status");
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(status + getString(R.string.trade_password));
        // Runs for 60 000 ms in 1 000 ms ticks, and each tick shows the whole seconds left: 45 000
        // ms remaining gives "45 s". When it finishes, the button is enabled again with a retry
        // label.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips the update when the binder has left this field null.
                if (mTvGetVerifyCode != null) {
                    mTvGetVerifyCode.setEnabled(false);
                    mTvGetVerifyCode.setText((millisUntilFinished / 1000) + " s");
                }
            }

            @Override
            public void onFinish() {
                mTvGetVerifyCode.setEnabled(true);
                mTvGetVerifyCode.setText("重新获取");
            }
        };
        // If decryption throws, phoneNumber stays null, so requestVerifyCode later reports an
        // empty number instead of sending a request.
        try {
            phoneNumber = CryptoUtils.desDecrypt(UserInfoStore.getInstance(this).getMobilePhone());
            // 手机号第4到7位用*遮盖
            mTvPhoneNumber.setText(CryptoUtils.maskRange(phoneNumber, 3, 7, "*"));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void initListeners() {
        // Both inputs share this activity as their watcher, so an edit in either field recomputes
        // both cached values.
        mEtVerifyCode.addTextChangedListener(this);
        mEtTradePassword.addTextChangedListener(this);
        CommonUtils.disableTextSelection(mEtTradePassword);
    }

    @Override
    @OnClick({R.id.ivLeft_title_bar, R.id.tv_submit, R.id.tv_get_verify_code})
    public void onClick(View view) {
        // The ids match those the binder wires to this method; any other id does nothing.
        switch (view.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.tv_get_verify_code:
                requestVerifyCode();
                break;
            case R.id.tv_submit:
                submitTradePassword();
                break;
        }
    }

    private void requestVerifyCode() {
        // 剩余可请求次数用完后不再发送验证码
        if (CryptoUtils.verifyCodeQuota > 0) {
            // The quota is only read here, never changed in this class.
            if (!StringUtils.isEmptyOrNull(phoneNumber)) {
                try {
                    // The countdown starts only in onSuccess, so a failed send leaves the button
                    // enabled for another try.
                    ApiService.sendPhoneVCode(phoneNumber, VerifyCode.CASH_PWD, new ProgressCallback<String>(this) {
                        @Override
                        public void onResponse(String response, int id) {
                            onSuccess(response, id);
                        }

                        // onResponse forwards here. Errors go to showErrorMessage and never start
                        // the timer.
                        public void onSuccess(String content, int code) {
                            countDownTimer.start();
                        }

                        @Override
                        public void showErrorMessage(String errorMsg) {
                            showMessage(errorMsg);
                        }
                    });
                } catch (Exception e) {
                    Logger.logException(e);
                }
            } else {
                showMessage("手机号码不能为空");
            }
        } else {
            showMessage("您的提交次数太频繁，请退出软件后再试，谢谢");
        }
    }

    private void submitTradePassword() {
        // The password must pass StringUtils' format rule and have at least 8 characters. A
        // 7-character password fails here and shows the format message without sending any
        // request.
        if (StringUtils.isValidPassword(tradePassword) && tradePassword.length() >= 8) {
            try {
                // The verification code is sent exactly as typed, with no local check; the second
                // argument is passed as null.
                ApiService.setPayPassword(tradePassword, null, verifyCode, new ProgressCallback<String>(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        onSuccess(response, id);
                    }

                    public void onSuccess(String content, int code) {
                        // Records locally that a pay password now exists, before the success
                        // dialog is built.
                        userManager.setHasSetPayPassword(true);
                        View view = View.inflate(ModifyTradePasswordActivity.this, R.layout.layout_success_dialog, null);
                        TextView tv_success_msg = (TextView) view.findViewById(R.id.tv_success_msg);
                        tv_success_msg.setText(String.format("%s成功", status));
                        // Tapping the dialog broadcasts the pay-password refresh action; this
                        // screen itself is not finished here.
                        dialog.setView(view).setOnDialogClickListener(new MessageDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(View view, MessageDialog messageDialog) {
                                sendBroadcastAction("com.sellavan.stock.ACTION_REFRESH_PAY_PASSWORD_STATUS");
                            }
                        }).showDialog();
                    }
                });
            } catch (Exception e) {
                Logger.logException(e);
            }
        } else {
            showMessage("密码填写不规范");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching the button after the screen is destroyed.
        countDownTimer.cancel();
        dialog.dismiss();
    }

    /**
     * Replaces the shared dialog's message and shows it. Both request paths and the validation
     * branches use it.
     */
    private void showMessage(String msg) {
        dialog.setMessage(msg).showDialog();
    }

    /**
     * Only afterTextChanged is used; the other two watcher callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads both fields whichever one changed, so the cached values always match the screen
        // after any edit.
        verifyCode = mEtVerifyCode.getText().toString();
        tradePassword = mEtTradePassword.getText().toString();
        // Clearing either field disables submit again.
        if (!StringUtils.isEmptyOrNull(verifyCode) && !StringUtils.isEmptyOrNull(tradePassword)) {
            mTvSubmit.setEnabled(true);
        } else {
            mTvSubmit.setEnabled(false);
        }
    }
}
