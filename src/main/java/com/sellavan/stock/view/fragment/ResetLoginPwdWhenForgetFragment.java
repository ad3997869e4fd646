/*
 * Lets the user set a new login password after the forgotten-password check. It reads the phone
 * number and verification code passed in its arguments and shows a password field whose masking an
 * eye icon toggles. On confirm it sends the phone number, code and new password to
 * ApiService.resetPassword, then shows a success dialog on the hosting ForgetLoginPwdActivity.
 * readArguments, run from loadData, must happen before any submit, because phoneNumber, verifyCode
 * and activity are only set there.
 */
package com.sellavan.stock.view.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.view.activity.ForgetLoginPwdActivity;
import com.sellavan.stock.view.customview.CleanableEditText;

/**
 * 忘记密码时设置密码界面
 */
public class ResetLoginPwdWhenForgetFragment extends BaseFragment {
    @Bind(R.id.et_pwd_fragment_set_pwd_register)
    CleanableEditText etPwd;//新密码
    @Bind(R.id.img_eye_fragment_set_pwd_register)
    ImageView ivEye;//是否显示原密码的按钮
    @Bind(R.id.bt_confirm_fragment_set_pwd_register)
    TextView btConfirm;//确认密码按钮
    /**
     * Starts false because the field begins masked, so the first tap on the eye reveals the text.
     */
    private boolean isPasswordVisible;
    private String phoneNumber;
    private String verifyCode;
    private ForgetLoginPwdActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_pwd_register;
    }

    @Override
    protected void loadData() {
        super.loadData();
        readArguments();
    }

    /**
     * Expects the caller to have set an arguments bundle holding PHONE_NUMBER and VERIFY_CODE; a
     * missing key leaves the matching field null.
     */
    protected void readArguments() {
        Bundle bundle = getArguments();
        phoneNumber = bundle.getString("PHONE_NUMBER");
        verifyCode = bundle.getString("VERIFY_CODE");
        // The cast requires this fragment to be hosted by ForgetLoginPwdActivity, otherwise it
        // throws ClassCastException.
        activity = (ForgetLoginPwdActivity) getActivity();
        etPwd.bindLinkedView(btConfirm, 8);
    }

    @OnClick({R.id.img_eye_fragment_set_pwd_register, R.id.bt_confirm_fragment_set_pwd_register})
    public void doClick(View view) {
        // Both ids are wired to this method by the view binder, so the view id alone picks the
        // action.
        switch (view.getId()) {
            case R.id.img_eye_fragment_set_pwd_register:
                togglePasswordVisibility();
                break;
            case R.id.bt_confirm_fragment_set_pwd_register:
                submitNewPassword();
                break;
            default:
                break;
        }
    }

    private void submitNewPassword() {
        String password = etPwd.getText().toString().trim();
        // Submits only when the trimmed text is non-empty and CommonUtils.containsChinese finds no
        // Chinese characters; otherwise the tap does nothing and shows no message.
        if ((!TextUtils.isEmpty(password)) && !CommonUtils.containsChinese(password)) {

            try {
                ApiService.resetPassword(phoneNumber, verifyCode, password, new ProgressCallback<String>(getActivity()) {

                    @Override
                    public void onResponse(String response, int id) {
                        // The callback's response is forwarded to onSuccess, which only shows the
                        // dialog and does not inspect the response text.
                        onSuccess(response, id);
                    }

                    public void onSuccess(String response, int id) {
                        DialogUtils.showSuccessDialog(activity, "密码重置成功, 请重新登录");
                    }

                    ;
                });
            } catch (Exception e) {
                // Only exceptions thrown while starting the request land here; they are logged and
                // the user sees nothing.
                Logger.logException(e);
            }

        }
    }

    /**
     * 处理密码可视效果
     */
    private void togglePasswordVisibility() {
        if (!isPasswordVisible) {
            ivEye.setImageResource(R.drawable.img_eye_close);
            // Shows the typed characters and swaps the icon to the closed eye.
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.isPasswordVisible = true;
        } else {
            ivEye.setImageResource(R.drawable.img_eye_open);
            // Restores masked text input and the open-eye icon.
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.isPasswordVisible = false;
        }
        // Moves the cursor to the end, so typing continues after the last character once the input
        // type has changed.
        etPwd.setSelection(etPwd.getText().length());
    }
}
