/*
 * Lets the user enter a new phone number and its verification code, request that code, and submit
 * the change together with the old number and old code passed in the arguments. afterTextChanged
 * is the only writer of the phoneNumber and verifyCode fields, which requestVerifyCode and
 * submitPhoneNumber both read; it enables the submit button only when both fields are non-empty.
 * Requesting a code starts a 60-second countdown on the get-code button. A successful submit
 * renames the cached avatar file to the new number, stores the new number encrypted, and shows a
 * dialog whose click signs the user out and returns to HomeActivity.
 */
package com.sellavan.stock.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.bean.VerifyCode;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.AppConfig;
import com.sellavan.stock.util.CountDownTimer;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.view.activity.HomeActivity;
import com.sellavan.stock.view.activity.ModifyPhoneNumberActivity;
import com.sellavan.stock.view.customview.MessageDialog;

import java.io.File;

/**
 * 输入新手机号Fragment
 */

public class NewPhoneNumberFragment extends BaseFragment implements TextWatcher {

    @Bind(R.id.et_input_new_phone_number)
    EditText mEtNewPhoneNumber;
    @Bind(R.id.et_input_verify_code)
    EditText mEtVerifyCode;
    @Bind(R.id.tv_get_verify_code)
    TextView mTvGetVerifyCode;
    @Bind(R.id.tv_submit)
    TextView mTvSubmit;

    /**
     * Argument keys the caller must fill with the old phone number and the code verified for it;
     * submitPhoneNumber sends both to updateMobilePhone.
     */
    public static final String KEY_OLD_PHONE_NUMBER = "old_phone_number";
    public static final String KEY_OLD_VERIFY_CODE = "old_verify_code";
    private String phoneNumber;
    private String verifyCode;
    private ModifyPhoneNumberActivity activity;
    private MessageDialog dialog;
    private CountDownTimer countDownTimer;
    @SuppressLint("SdCardPath")
    private String portraitDir = AppConfig.getInstance(MyApp.instance).avatarDir;
    private String portraitPath = "";
    private UserInfoStore sessionManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_phone_number;
    }

    @Override
    protected void initViews(View rootView) {
        // The cast requires the host to be ModifyPhoneNumberActivity; the stored reference is used
        // later for the dialogs and for navigation after success.
        activity = (ModifyPhoneNumberActivity) getActivity();
        sessionManager = UserInfoStore.getInstance(activity);
        dialog = new MessageDialog(activity);
        // Counts 60 s in 1 s steps; with 45000 ms left, onTick shows "45 s" and keeps the button
        // disabled until onFinish re-enables it.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long leftTimeInMills) {
                // The null check covers ticks that arrive after unbind has cleared the field.
                if (mTvGetVerifyCode != null) {
                    mTvGetVerifyCode.setEnabled(false);
                    mTvGetVerifyCode.setText(leftTimeInMills / 1000 + " s");
                }
            }

            @Override
            public void onFinish() {
                mTvGetVerifyCode.setEnabled(true);
                mTvGetVerifyCode.setText("重新获取");
            }
        };
    }

    @Override
    protected void initView() {
        mEtNewPhoneNumber.addTextChangedListener(this);
        mEtVerifyCode.addTextChangedListener(this);
    }

    @OnClick({R.id.tv_submit, R.id.tv_get_verify_code})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submitPhoneNumber();
                break;
            case R.id.tv_get_verify_code:
                requestVerifyCode();
                break;
        }
    }

    private void requestVerifyCode() {
        // verifyCodeQuota is a shared static counter; at zero or below no request is sent and the
        // user is told to exit and retry.
        if (CryptoUtils.verifyCodeQuota > 0) {
            if (!StringUtils.isEmptyOrNull(phoneNumber)) {
                try {
                    ApiService.sendPhoneVCode(phoneNumber, VerifyCode.UPDATE_MOBILE_NEW, new ResponseCallback<String>() {
                        @Override
                        public void onResponse(String response, int errorCode) {
                            handleSendCode(response, errorCode);
                        }

                        public void handleSendCode(String message, int errorCode) {
                            // The countdown starts whenever onResponse is delivered; errorCode is
                            // not read.
                            countDownTimer.start();
                        }

                        @Override
                        public void showErrorMessage(String msg) {
                            super.showErrorMessage(msg);
                            NewPhoneNumberFragment.this.showMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    Logger.logException(e);
                }
            } else {
                showMessage("请输入正确的手机号");
            }
        } else {
            showMessage("您的提交次数太频繁，请退出软件后再试，谢谢");
        }
    }

    private void submitPhoneNumber() {
        Bundle arguments = getArguments();
        // Read from the arguments on each submit; Bundle.getString returns null for a key the
        // caller did not set.
        final String oldPhoneNumber = arguments.getString(KEY_OLD_PHONE_NUMBER);
        final String oldVerifyCode = arguments.getString(KEY_OLD_VERIFY_CODE);
        // Only the new number is checked here; the empty-code case is covered by the submit button
        // staying disabled until both fields have text.
        if (!StringUtils.isEmptyOrNull(phoneNumber)) {
            try {
                ApiService.updateMobilePhone(phoneNumber, oldPhoneNumber, verifyCode, oldVerifyCode, new ProgressCallback<String>(getActivity()) {
                    @Override
                    public void onResponse(String response, int errorCode) {
                        handleSubmitResult(response, errorCode);
                    }

                    public void handleSubmitResult(String value, int errorCode) {
                        try {
                            // The stored number is encrypted, so it is decrypted to rebuild the
                            // avatar file name; with number n and package p, the file is
                            // portraitDir/n + p + .png.
                            String oldPhoneNumber = sessionManager.getMobilePhone();
                            portraitPath = portraitDir + "/" + CryptoUtils.desDecrypt(oldPhoneNumber) + getActivity().getPackageName() + ".png";
                            String mobileNumber = CryptoUtils.desEncrypt(phoneNumber);
                            File oldFile = new File(portraitPath);
                            if (oldFile.exists()) {
                                File newFile = new File(portraitDir + "/" + phoneNumber + getActivity().getPackageName() + ".png");
                                // The new name uses the plain new number, matching the old naming,
                                // so the avatar carries over to the new number.
                                oldFile.renameTo(newFile);
                            }
                            sessionManager.setMobilePhone(mobileNumber);
                            View successLayout = View.inflate(activity, R.layout.layout_success_dialog, null);
                            TextView tvSuccessMsg = (TextView) successLayout.findViewById(R.id.tv_success_msg);
                            tvSuccessMsg.setText("修改成功");
                            dialog.setView(successLayout).setOnDialogClickListener(new MessageDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(View v, MessageDialog dialog) {
                                    // The session is cleared before HomeActivity starts with
                                    // bad_token set to true, and the exit-account broadcast is
                                    // then sent to any registered receivers.
                                    sessionManager.clearUserInfo();
                                    Intent intent = new Intent(activity, HomeActivity.class);
                                    intent.putExtra("bad_token", true);
                                    activity.startActivity(intent);
                                    activity.sendBroadcast(new Intent("com.sellavan.stock.ACTION_EXIT_ACCOUNT"));
                                }
                            }).showDialog();

                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                });
            } catch (Exception e) {
                Logger.logException(e);
            }
        } else {
            showMessage("手机号码不能为空");
        }
    }

    // 停止倒计时并关闭对话框
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further onTick and onFinish calls once the layout is torn down.
        countDownTimer.cancel();
        dialog.dismiss();
    }

    private void showMessage(String message) {
        dialog.setMessage(message).showDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are reread on every edit of either input, since one watcher serves both
        // EditTexts.
        phoneNumber = mEtNewPhoneNumber.getText().toString();
        verifyCode = mEtVerifyCode.getText().toString();
        if (!StringUtils.isEmptyOrNull(phoneNumber) && !StringUtils.isEmptyOrNull(verifyCode)) {
            mTvSubmit.setEnabled(true);
        } else {
            mTvSubmit.setEnabled(false);
        }
    }
}
