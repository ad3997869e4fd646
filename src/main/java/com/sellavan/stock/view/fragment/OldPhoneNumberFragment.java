/*
 * Lets the user confirm the current phone number before changing it. The stored number is
 * decrypted and shown masked, an SMS code is requested for it, and the entered code is checked
 * against the server. On success, control passes to NewPhoneNumberFragment with the old number and
 * code. A 60-second countdown locks the get-code view between requests, and one shared
 * MessageDialog shows every error.
 */
package com.sellavan.stock.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.bean.VerifyCode;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.util.CountDownTimer;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.view.activity.ModifyPhoneNumberActivity;
import com.sellavan.stock.view.customview.MessageDialog;

public class OldPhoneNumberFragment extends BaseFragment implements TextWatcher {

    @Bind(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @Bind(R.id.et_input_verify_code)
    EditText mEtVerifyCode;
    @Bind(R.id.tv_get_verify_code)
    TextView mTvGetVerifyCode;
    @Bind(R.id.tv_next_step)
    TextView mTvNextStep;

    private ModifyPhoneNumberActivity activity;
    private CountDownTimer countDownTimer;
    private String phoneNumber;
    private String verifyCode;
    private MessageDialog messageDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_old_phone_number;
    }

    @Override
    protected void initViews(View rootView) {
        // The host must be ModifyPhoneNumberActivity, because goToNextStep calls its
        // replaceFragment; any other host fails this cast.
        activity = (ModifyPhoneNumberActivity) getActivity();
        messageDialog = new MessageDialog(activity);
        // The timer runs 60 s with 1 s ticks. A tick at 59000 ms shows "59 s" and keeps the view
        // disabled, and onFinish enables it again with the re-fetch label.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks can arrive after unbind has nulled the view, so they are ignored then.
                if (mTvGetVerifyCode == null) {
                    return;
                }
                mTvGetVerifyCode.setEnabled(false);
                mTvGetVerifyCode.setText(millisUntilFinished / 1000L + " s");
            }

            @Override
            public void onFinish() {
                mTvGetVerifyCode.setEnabled(true);
                mTvGetVerifyCode.setText("重新获取");
            }
        };
        try {
            // If decryption throws, the exception is only logged and phoneNumber stays null, so
            // later API calls get null.
            phoneNumber = CryptoUtils.desDecrypt(UserInfoStore.getInstance(activity).getMobilePhone());
            // The view gets only the masked form; the plain number is kept in phoneNumber for the
            // API calls.
            mTvPhoneNumber.setText(CryptoUtils.maskRange(phoneNumber, 3, 7, "*"));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void initView() {
        // The watcher keeps verifyCode and the next-step enabled state in step with the input.
        mEtVerifyCode.addTextChangedListener(this);
    }

    @Override
    @OnClick({R.id.tv_get_verify_code, R.id.tv_next_step})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verify_code:
                requestVerifyCode();
                break;
            case R.id.tv_next_step:
                goToNextStep();
                break;
            default:
                break;
        }
    }

    private void requestVerifyCode() {
        // verifyCodeQuota is a static counter shared through CryptoUtils; at zero or below, no
        // request is sent and a too-frequent message is shown instead.
        if (CryptoUtils.verifyCodeQuota > 0) {
            try {
                ApiService.sendPhoneVCode(phoneNumber,
                        VerifyCode.UPDATE_MOBILE_OLD, new ProgressCallback<String>(getActivity()) {
                            @Override
                            public void showErrorMessage(String msg) {
                                showMessage(msg);
                            }

                            @Override
                            public void onResponse(String data, int id) {
                                // The countdown starts only after a successful send, so a failed
                                // request leaves the view enabled for an immediate retry.
                                countDownTimer.start();
                            }
                        });
            } catch (Exception e) {
                Logger.logException(e);
            }
        } else {
            showMessage("您的提交次数太频繁，请退出软件后再试，谢谢");
        }
    }

    private void goToNextStep() {
        try {
            // The check uses verifyCode, the last value captured by afterTextChanged, not a fresh
            // read of the field.
            ApiService.checkSmsVCode(phoneNumber, verifyCode,
                    VerifyCode.UPDATE_MOBILE_OLD, new ProgressCallback<String>(getActivity()) {
                        @Override
                        public void onResponse(String data, int id) {
                            NewPhoneNumberFragment newPhoneNumberFragment = new NewPhoneNumberFragment();
                            Bundle bundle = new Bundle();
                            // The next fragment receives the old number and the checked code under
                            // these two argument keys.
                            bundle.putString("old_phone_number", phoneNumber);
                            bundle.putString("old_verify_code", verifyCode);
                            newPhoneNumberFragment.setArguments(bundle);
                            activity.replaceFragment(newPhoneNumberFragment);
                        }
                    });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks after the view is gone, and the dialog is dismissed so it does
        // not outlive the fragment's window.
        countDownTimer.cancel();
        messageDialog.dismiss();
    }

    private void showMessage(String msg) {
        // The single dialog is reused: each message replaces the previous text.
        messageDialog.setMessage(msg).showDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The field is read rather than the Editable argument; an empty or null code keeps
        // next-step disabled.
        verifyCode = mEtVerifyCode.getText().toString();
        if (!StringUtils.isEmptyOrNull(verifyCode)) {
            mTvNextStep.setEnabled(true);
        } else {
            mTvNextStep.setEnabled(false);
        }
    }
}
