/*
 * Runs the forgotten-login-password flow as fragments that are swapped in one container. initViews
 * creates both step fragments and shows the account-input one first. switchFragment lets a caller
 * move the flow to another fragment with a right-to-left slide; it uses fragmentManager, which is
 * only set in initViews. The exit arrow finishes the activity.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.view.fragment.InputAccountWhenForgetPwdFragment;
import com.sellavan.stock.view.fragment.ResetLoginPwdWhenForgetFragment;
import com.sellavan.stock.widget.statusbar.StatusBarUtils;

public class ForgetLoginPwdActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    /**
     * Both step fragments are created once in initViews and kept for the activity's life, so
     * moving back to a step passes the same instance.
     */
    public InputAccountWhenForgetPwdFragment inputAccountFragment;
    public ResetLoginPwdWhenForgetFragment resetPwdFragment;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_login_pwd);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @Override
    protected void initViews() {
        inputAccountFragment = new InputAccountWhenForgetPwdFragment();
        resetPwdFragment = new ResetLoginPwdWhenForgetFragment();

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_register_layout_container_activity_foget_login_pwd, inputAccountFragment);
        transaction.commit();
    }

    /**
     * replace removes whatever fragment the container held. No back-stack entry is added, so the
     * system back button leaves the activity instead of returning to the previous step.
     */
    public void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
        transaction.replace(R.id.fl_register_layout_container_activity_foget_login_pwd, fragment);
        transaction.commit();

    }

    @OnClick(R.id.iv_arrow_exit_activity_foget_login_pwd)
    public void onClick() {
        finish();
    }
}
