/*
 * First step of resetting a forgotten login password: the user enters an 11-digit phone number,
 * requests an SMS code, then submits both for checking. Button taps go through onClick to
 * requestVerifyCode or submitVerify, which validate input locally and show a dialog instead of
 * calling the server when it fails. A successful send starts a 60-second countdown that locks the
 * request button; a successful check passes phone and code to the host activity's resetPwdFragment
 * and switches to it. The host must be a ForgetLoginPwdActivity, since setupInputs casts to it.
 */
package com.sellavan.stock.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.sellavan.stock.R;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.bean.VerifyCode;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.CountDownTimer;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.view.activity.ForgetLoginPwdActivity;
import com.sellavan.stock.view.customview.CleanableEditText;

public class InputAccountWhenForgetPwdFragment extends BaseFragment {
    public static final String EXTRA_PHONE_NUMBER = "PHONE_NUMBER";
    public static final String EXTRA_VERIFY_CODE = "VERIFY_CODE";
    @Bind(R.id.et_account_fragment_input_account_forget_pwd)
    CleanableEditText etAccount;
    @Bind(R.id.bt_next_step_fragment_input_account_forget_pwd)
    Button bt_next_step;
    @Bind(R.id.et_verify_code_fragment_input_account_forget_pwd)
    CleanableEditText et_verify_code;
    @Bind(R.id.bt_get_verify_code_fragment_input_account_forget_pwd)
    Button bt_get_verify_code;
    /**
     * Null until setupInputs runs from loadData; the check callback needs it to reach
     * resetPwdFragment.
     */
    private ForgetLoginPwdActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_account_forget_pwd;
    }

    @Override
    protected void loadData() {
        super.loadData();
        setupInputs();
    }

    private void setupInputs() {
        activity = (ForgetLoginPwdActivity) getActivity();
        // Passes the next-step button and 11, the same length the checks below require of a phone
        // number.
        etAccount.bindLinkedView(bt_next_step, 11);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next_step_fragment_input_account_forget_pwd:
                submitVerify();
                break;
            case R.id.bt_get_verify_code_fragment_input_account_forget_pwd:
                requestVerifyCode();
                break;
        }
    }

    private void submitVerify() {
        final String phoneNumber = etAccount.getText().toString().trim();
        final String verifyCode = et_verify_code.getText().toString().trim();
        /**
         * 第一步验证手机验证码
         */
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyCode) || phoneNumber.length() != 11) {
            // Phone problems are reported first: "1380013800" (10 digits) with an empty code shows
            // only the phone message.
            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                DialogUtils.showMessageDialog(getActivity(), "手机号码填写不规范");
            } else if (TextUtils.isEmpty(verifyCode)) {
                DialogUtils.showMessageDialog(getActivity(), "验证码填写有误");
            }
            return;
        }

        try {
            // The code is checked for the login-password purpose; exceptions thrown while issuing
            // the request are only logged, so the user sees no dialog for them.
            ApiService.checkSmsVCode(phoneNumber, verifyCode, VerifyCode.LOGIN_PWD, new ProgressCallback<String>(getActivity()) {
                @Override
                public void onResponse(String response, int id) {
                    Log.i("stockapp", "response" + response);
                    //传入网络请求参数
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_PHONE_NUMBER, phoneNumber);
                    bundle.putString(EXTRA_VERIFY_CODE, verifyCode);
                    // The reset step gets its arguments before the switch, carrying phone and code
                    // under EXTRA_PHONE_NUMBER and EXTRA_VERIFY_CODE.
                    activity.resetPwdFragment.setArguments(bundle);
                    activity.switchFragment(activity.resetPwdFragment);
                    //取消倒计时
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void initView() {
        bt_next_step.setOnClickListener(this);
        bt_get_verify_code.setOnClickListener(this);
    }

    /**
     * 网络获取验证码
     */
    private void requestVerifyCode() {
        // verifyCodeQuota is a shared static count; this method only reads it, and at zero or
        // below no request is sent.
        if (CryptoUtils.verifyCodeQuota > 0) {
            String phoneNumber = etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                if (TextUtils.isEmpty(phoneNumber)) {
                    DialogUtils.showMessageDialog(getActivity(), "手机号码不能为空");
                } else if (phoneNumber.length() != 11) {
                    DialogUtils.showMessageDialog(getActivity(), "手机号码填写不规范");
                }
                return;
            }

            try {
                ApiService.sendPhoneVCode(phoneNumber, VerifyCode.LOGIN_PWD, new ResponseCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The countdown starts only once the server accepts the send, so a failed
                        // send leaves the button usable.
                        startCountDown();
                    }

                    @Override
                    public void showErrorMessage(String errorMessage) {
                        DialogUtils.showMessageDialog(getActivity(), errorMessage);
                    }
                });
            } catch (Exception e) {
                Logger.logException(e);
            }


        } else {
            DialogUtils.showMessageDialog(getActivity(), "您的提交次数太频繁，请退出软件后再试，谢谢");

        }
    }

    /**
     * Runs 60 000 ms in 1 000 ms steps. onTick shows whole seconds left by integer division, so 42
     * 300 ms reads "42s"; its null check covers ticks after unbind has cleared the button.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (bt_get_verify_code != null) {
                bt_get_verify_code.setText("" + millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            bt_get_verify_code.setText(R.string.get_afresh);
            bt_get_verify_code.setEnabled(true);
        }
    };

    /**
     * 禁用获取验证码按钮并开始倒计时
     */
    public void startCountDown() {
        // Disabling first keeps further taps from sending more codes until onFinish enables the
        // button again.
        bt_get_verify_code.setEnabled(false);
        countDownTimer.start();
    }
}
