/*
 * Hosts the registration flow in one container. The first-step fragment is placed during setup,
 * and later steps are swapped in through switchFragment. The second-step and success fragments are
 * created up front and held in public fields that other code can pass to switchFragment. The KEY_
 * constants are public string keys for the phone number, verification code and login password.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.view.fragment.RegisterFirstStepFragment;
import com.sellavan.stock.view.fragment.RegisterSecondStepFragment;
import com.sellavan.stock.view.fragment.RegisterSuccessFragment;
import com.sellavan.stock.widget.statusbar.StatusBarUtils;

public class RegisterActivity extends BaseActivity {

    public static final String KEY_PHONE_NUMBER = "phone_number";//电话
    public static final String KEY_VERIFY_CODE = "verify_Code";//验证码
    public static final String KEY_LOGIN_PASSWORD = "login_password";//登录密码

    @Bind(R.id.iv_arrow_exit_activity_register)
    public ImageView iv_arrow_exit;//箭头
    @Bind(R.id.tv_login_activity_register)
    public TextView tv_login;//登录

    public RegisterSecondStepFragment secondStepFragment;//第二步fragment
    public RegisterSuccessFragment successFragment;
    private FragmentManager fragmentManager;//fragment管理

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initStatusBar() {
        // Replaces the base status-bar setup with a transparent status bar for this screen.
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @Override
    protected void initViews() {
        RegisterFirstStepFragment firstStepFragment = new RegisterFirstStepFragment();
        secondStepFragment = new RegisterSecondStepFragment();
        successFragment = new RegisterSuccessFragment();
        fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace rather than add removes whatever fragment the container already holds, such as
        // one restored after the activity is recreated.
        transaction.replace(R.id.fl_register_layout_container_activity_register,firstStepFragment);
        transaction.commit();
    }

    /**
     * Slides the given fragment in from the right in place of the current one; the transaction is
     * not added to the back stack, so Back leaves the activity instead of returning to the
     * previous step.
     */
    public void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
        transaction.replace(R.id.fl_register_layout_container_activity_register, fragment);
        // commit runs the swap on a later pass of the main loop, and committing after the
        // activity's state has been saved throws.
        transaction.commit();
    }

    @Override
    @OnClick({R.id.iv_arrow_exit_activity_register, R.id.tv_login_activity_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow_exit_activity_register:
                finish();
                break;
            case R.id.tv_login_activity_register:
                // The register screen is not finished, so it remains beneath the login screen.
                startActivity(LoginActivity.class);
                break;
        }
    }
}
