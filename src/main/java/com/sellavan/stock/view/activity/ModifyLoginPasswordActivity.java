/*
 * Lets a signed-in user change the login password. The same watcher is attached to four text
 * fields, so submit is enabled only while old password, new password, confirmation and captcha are
 * all non-empty. A captcha image from CaptchaManager is shown at start and refreshed on tap. On
 * submit the cached values are checked against each other and the current captcha code. If all
 * checks pass, the change goes through ApiService; otherwise an error dialog names the first
 * failing check. After a successful change the stored user info is cleared, HomeActivity is
 * started with bad_token set, and an exit-account broadcast is sent.
 */
package com.sellavan.stock.view.activity;

import android.content.Intent;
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
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.util.CaptchaManager;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.view.customview.MessageDialog;

/**
 * 修改登录密码
 */
public class ModifyLoginPasswordActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.et_old_password)
    EditText mEtOldPassword;
    @Bind(R.id.et_input_new_password)
    EditText mEtNewPassword;
    @Bind(R.id.et_ensure_new_password)
    EditText mEtEnsureNewPassword;
    @Bind(R.id.et_input_verify_code)
    EditText mEtVerifyCode;
    @Bind(R.id.iv_verify_code)
    ImageView mIvVerifyCode;
    @Bind(R.id.tv_submit)
    TextView mTvSubmit;

    /**
     * Snapshots of the four inputs, refreshed by afterTextChanged on every edit.
     * submitPasswordChange reads these rather than the views, so they stay null until some field
     * has been edited.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private String verifyCode;
    private UserInfoStore userPrefs;
    private MessageDialog messageDialog;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_login_password);
    }

    @Override
    protected void initViews() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(getString(R.string.modify_login_password));
        // The image is fetched here and on each tap. The submit check compares against whatever
        // code CaptchaManager holds at submit time.
        mIvVerifyCode.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
        userPrefs = UserInfoStore.getInstance(this);
        messageDialog = new MessageDialog(this);
    }

    @Override
    protected void initListeners() {
        mEtOldPassword.addTextChangedListener(this);
        mEtNewPassword.addTextChangedListener(this);
        mEtEnsureNewPassword.addTextChangedListener(this);
        mEtVerifyCode.addTextChangedListener(this);
        // Only the three password fields have text selection disabled; the captcha field keeps
        // normal selection.
        CommonUtils.disableTextSelection(mEtOldPassword);
        CommonUtils.disableTextSelection(mEtNewPassword);
        CommonUtils.disableTextSelection(mEtEnsureNewPassword);
    }

    @OnClick({R.id.ivLeft_title_bar, R.id.iv_verify_code, R.id.tv_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.iv_verify_code:
                mIvVerifyCode.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
                break;
            case R.id.tv_submit:
                // Any exception from the submit path, including one thrown while starting the API
                // call, is logged and swallowed so the click cannot crash the activity.
                try {
                    submitPasswordChange();
                } catch (Exception e) {
                    Logger.logException(e);
                }
                break;
        }
    }

    private void submitPasswordChange() throws Exception {
        // Read once so the passing condition and the error branch compare against the same code.
        String captchaCode = CaptchaManager.getInstance().getCaptchaCode();
        //判断新密码是否输入合法  新密码确认是否一致  验证码是否输入正确
        if (
                newPassword.equals(confirmPassword) &&
                        StringUtils.isValidPassword(newPassword) &&
                        verifyCode.equalsIgnoreCase(captchaCode)) {
            // Reached only when the new password equals the confirmation, passes
            // StringUtils.isValidPassword, and the captcha matches ignoring case. For example,
            // typed abcd against code ABCD is accepted.
            ApiService.updateLoginPassword(oldPassword, newPassword, new ProgressCallback<String>(this) {
                @Override
                public void onResponse(String response, int statusCode) {
                    showSuccessDialog(response, statusCode);
                }

                public void showSuccessDialog(String response, int statusCode) {
                    userPrefs.setHasSetPayPassword(true);
                    View successView = View.inflate(ModifyLoginPasswordActivity.this, R.layout.layout_success_dialog, null);
                    TextView text = (TextView) successView.findViewById(R.id.tv_success_msg);
                    text.setText("修改成功");
                    messageDialog.setView(successView).setOnDialogClickListener(new MessageDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(View v, MessageDialog dialog) {
                            // On confirming the success dialog, the stored user info is cleared
                            // and HomeActivity receives bad_token=true. The exit-account broadcast
                            // then goes out through BaseActivity.sendBroadcastAction.
                            userPrefs.clearUserInfo();
                            Intent intent = new Intent(ModifyLoginPasswordActivity.this, HomeActivity.class);
                            intent.putExtra("bad_token", true);
                            startActivity(intent);
                            ModifyLoginPasswordActivity.this.sendBroadcastAction("com.sellavan.stock.ACTION_EXIT_ACCOUNT");
                        }
                    }).showDialog();
                }
            });
        } else {
            // Checks run in a fixed order, so only the first failure is reported. An invalid new
            // password is shown even when the confirmation also differs.
            if (!StringUtils.isValidPassword(this.newPassword)) {
                showErrorDialog("密码填写不规范");
            } else if (!this.newPassword.equals(this.confirmPassword)) {
                showErrorDialog("两次输入的密码不一致");
            } else if (!this.verifyCode.equals(captchaCode)) {
                showErrorDialog("验证码填写错误");
            }
        }
    }

    /**
     * Every error reuses the single messageDialog created in initViews.
     */
    private void showErrorDialog(String message) {
        messageDialog.setMessage(message).showDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All four views are re-read on each change, since one watcher serves every field and the
        // Editable argument does not say which field changed.
        oldPassword = mEtOldPassword.getText().toString();
        newPassword = mEtNewPassword.getText().toString();
        confirmPassword = mEtEnsureNewPassword.getText().toString();
        verifyCode = mEtVerifyCode.getText().toString();

        // Submit is enabled only when all four values are non-empty. For example, clearing just
        // the captcha disables it again.
        if (!StringUtils.isEmptyOrNull(oldPassword) && !StringUtils.isEmptyOrNull(newPassword) && !StringUtils.isEmptyOrNull(confirmPassword) && !StringUtils.isEmptyOrNull(verifyCode)) {
            mTvSubmit.setEnabled(true);
        } else {
            mTvSubmit.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed along with the activity so the dialog's window is not left attached to a
        // destroyed activity.
        messageDialog.dismiss();
    }
}
