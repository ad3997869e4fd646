/*
 * Logs the newly registered user in from the success screen, using the phone and password that the
 * first step put in the fragment arguments. A successful login stores the encrypted phone and
 * token and any real name, then marks the user logged in. It also keeps the server nickname if
 * there is one, then notifies the view.
 */
package com.sellavan.stock.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.sellavan.stock.base.mvp.BasePresenter;
import com.sellavan.stock.bean.LoginBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.view.activity.RegisterActivity;
import com.sellavan.stock.view.contract.RetryView;
import com.sellavan.stock.view.fragment.RegisterSuccessFragment;

public class RegisterSuccessPresenter extends BasePresenter<RetryView> {

    private UserInfoStore userManager;
    private String phone;
    private String password;

    @Override
    protected void init() {
        userManager = UserInfoStore.getInstance(activity);
        Bundle args = ((RegisterSuccessFragment) view).getArguments();
        phone = args.getString(RegisterActivity.KEY_PHONE_NUMBER);
        password = args.getString(RegisterActivity.KEY_LOGIN_PASSWORD);
    }

    public void login() {
        try {
            ApiService.login(phone, password, AppPreferences.getInstance(activity).getChannelId(), new ResponseCallback<LoginBean>() {
                @Override
                public void onResponse(LoginBean data, int id) {
                    saveLoginResult(data);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void saveLoginResult(LoginBean data) {

        try {
            // Everything is stored before setLogin(true), so a failure while encrypting leaves the
            // user logged out and onLoginSuccess is never called.
            userManager.setMobilePhone(CryptoUtils.desEncrypt(phone));
            userManager.setAuthToken(CryptoUtils.desEncrypt(data.Token));
            String realName = data.RealName;
            // An empty real name or nickname leaves the stored value as it was rather than
            // blanking it.
            if (!TextUtils.isEmpty(realName)) {
                userManager.setRealName(CryptoUtils.desEncrypt(realName));
            }
            userManager.setLogin(true);
            String nickname = data.NickName;
            if (!StringUtils.isEmptyOrNull(nickname)) {
                userManager.setNickName(nickname);
            }
            view.onLoginSuccess();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
