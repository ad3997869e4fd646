/*
 * Login screen: the login button reads the phone number and password and passes them to the
 * presenter, which reports back through onLoginSuccess and onPortraitDownloaded. Each callback
 * broadcasts an action to other screens, and login success also closes this screen. The remaining
 * views open the forgot-password or register screens, or close this one.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.mvp.BaseActivity;
import com.sellavan.stock.presenter.LoginPresenter;
import com.sellavan.stock.view.contract.CouponView;
import com.sellavan.stock.view.customview.CleanableEditText;
import com.sellavan.stock.widget.statusbar.StatusBarUtils;

/*登陆界面*/

public class LoginActivity extends BaseActivity<LoginPresenter> implements CouponView {

    @Bind(R.id.et_phone_number_activity_login)
    CleanableEditText etPhoneNumberActivityLogin;
    @Bind(R.id.et_password_activity_login)
    CleanableEditText etPasswordActivityLogin;


    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }


    @Override
    protected void initStatusBar() {
        // Makes the status bar transparent for this screen.
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @Override
    public void onLoginSuccess() {// 登录成功
        // The login-success action is broadcast before finish, then the screen closes and returns
        // to whichever screen opened it.
        sendBroadcastAction("com.sellavan.stock.ACTION_LOGIN_SUCCESS");
        finish();
    }

    @Override
    public void onPortraitDownloaded() {
        // Unlike login success, this screen stays open after the portrait broadcast.
        sendBroadcastAction("com.sellavan.stock.ACTION_REFRESH_PORTRAIT");

    }

    @Override
    @OnClick({R.id.et_phone_number_activity_login, R.id.et_password_activity_login, R.id.iv_arrow_exit, R.id.bt_login, R.id.tv_forget_password, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow_exit: //退出界面
                finish();
                break;
            case R.id.bt_login: // 登录按钮
                // Only the password is trimmed. The phone number reaches the presenter exactly as
                // typed, including any spaces.
                String phoneNumber = etPhoneNumberActivityLogin.getText().toString();
                String password = etPasswordActivityLogin.getText().toString().trim();
                presenter.login(phoneNumber, password);
                break;
            case R.id.tv_forget_password: // 忘记密码
                startActivity(ForgetLoginPwdActivity.class);
                break;
            case R.id.tv_register: // 注册
                startActivity(RegisterActivity.class);
                break;
        }
    }
}
