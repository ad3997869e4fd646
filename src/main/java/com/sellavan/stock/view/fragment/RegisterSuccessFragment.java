/*
 * Ends registration: the screen offers one button that asks RegisterSuccessPresenter to log in.
 * When the presenter reports success, login and register-success broadcasts are sent and
 * HomeActivity is started. It also hides the host activity's exit and login controls so the user
 * cannot go back to login from here.
 */
package com.sellavan.stock.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.mvp.PresenterFragment;
import com.sellavan.stock.presenter.RegisterSuccessPresenter;
import com.sellavan.stock.view.activity.HomeActivity;
import com.sellavan.stock.view.activity.RegisterActivity;
import com.sellavan.stock.view.contract.RetryView;

public class RegisterSuccessFragment extends PresenterFragment<RegisterSuccessPresenter> implements RetryView {
    @Bind(R.id.bt_register_success_fragment)
    Button btRegisterSuccessFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_success;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The button label joins a fixed browse prefix with the app name taken from resources.
        btRegisterSuccessFragment.setText("逛逛" + getActivity().getResources().getString(R.string.app_name));
    }

    @Override
    protected void initViews(View rootView) {
        //去掉返回用户登陆按钮
        RegisterActivity registerActivity = (RegisterActivity) getActivity();
        // The host must be RegisterActivity, since its exit arrow and login views are reached
        // directly; any other host fails this cast.
        registerActivity.iv_arrow_exit.setVisibility(View.GONE);
        registerActivity.tv_login.setVisibility(View.GONE);
    }

    //跳转主页面
    @Override
    public void onLoginSuccess() {
        // Both broadcasts are sent before HomeActivity starts, so receivers learn of the login and
        // the register-to-home step first.
        getActivity().sendBroadcast(new Intent("com.sellavan.stock.ACTION_LOGIN_SUCCESS"));
        getActivity().sendBroadcast(new Intent("com.sellavan.stock.ACTION_REGISTER_SUCCESS_TO_HOME"));
        startActivity(HomeActivity.class);
    }

    @OnClick(R.id.bt_register_success_fragment)
    public void onClick() {
        // Login is left entirely to the presenter, which calls onLoginSuccess when it succeeds.
        presenter.login();
    }
}
