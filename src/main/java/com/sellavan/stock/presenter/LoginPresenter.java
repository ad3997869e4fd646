/*
 * Handles phone/password login: it checks a login quota and the input, calls the login API, and
 * stores the returned identity in UserInfoStore. The mobile number, token and real name are stored
 * DES-encrypted through CryptoUtils, while the user id, nick name and photo URL are stored as
 * received. When a photo URL is present, the avatar is downloaded into the app's avatar directory,
 * and the view is notified both of the login and of the finished download. init must run before
 * login, because it creates both stores.
 */
package com.sellavan.stock.presenter;

import android.text.TextUtils;

import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.base.mvp.BasePresenter;
import com.sellavan.stock.bean.LoginBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.network.RequestHelper;
import com.sellavan.stock.util.AppConfig;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.view.contract.CouponView;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class LoginPresenter extends BasePresenter<CouponView> {

    private UserInfoStore userPrefs;
    private AppPreferences deviceStore;


    @Override
    protected void init() {
        deviceStore = AppPreferences.getInstance(activity);
        userPrefs = UserInfoStore.getInstance(activity);
    }


    public void login(final String mobilePhone, final String password) {
        // Logins are refused once the shared CryptoUtils.loginQuota has reached zero.
        if (CryptoUtils.loginQuota > 0) {
            if (TextUtils.isEmpty(mobilePhone) || TextUtils.isEmpty(password)
                    || CommonUtils.containsIllegalChars(activity, mobilePhone, "")
                    || CommonUtils.containsIllegalChars(activity, password, "")) {
                // If only the illegal-character check failed, this method shows no message of its
                // own.
                if (TextUtils.isEmpty(mobilePhone)) {
                    view.showError("手机号码不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    view.showError("登录密码不能为空");
                }
                return;
            }
            // The login name is saved before the request, so it is kept even when the login fails.
            deviceStore.setLoginName(mobilePhone);
            try {
                ApiService.login(mobilePhone, password, deviceStore.getChannelId(),
                        new ProgressCallback<LoginBean>(activity) {

                            @Override
                            public void onResponse(LoginBean o, int id) {
                                onLoginSuccess(o, id);
                            }

                            public void onLoginSuccess(LoginBean bean, int id) {
                                saveLoginResult(bean);
                            }

                            @Override
                            public void showErrorMessage(String errorMessage) {
                                view.showError(errorMessage);
                            }

                            @Override
                            public void onError(Call call, Exception exception, int id) {
                                super.onError(call, exception, id);
                            }
                        });
            } catch (Exception e) {
                Logger.logException(e);
            }
        } else {
            view.showError("您的提交次数太频繁，请退出软件后再试，谢谢");
        }
    }

    private void saveLoginResult(LoginBean loginBean) {

        try {
            // The quota is decreased only after a successful login.
            CryptoUtils.loginQuota = CryptoUtils.loginQuota - 1;
            // Stored in encrypted form; the plain Mobile value is still used below as the avatar
            // file name.
            String mobilePhone = CryptoUtils.desEncrypt(loginBean.Mobile);
            userPrefs.setMobilePhone(mobilePhone);
            String token = CryptoUtils.desEncrypt(loginBean.Token);
            userPrefs.setAuthToken(token);

            String realName = loginBean.RealName;
            if (!TextUtils.isEmpty(realName)) {
                userPrefs.setRealName(CryptoUtils.desEncrypt(realName));
            }
            String userId = loginBean.UserId;
            if (!TextUtils.isEmpty(userId)) {
                userPrefs.setUserId(userId);
            }

            // Set after token and mobile number, so the user is marked logged in only once those
            // are stored.
            userPrefs.setLogin(true);
            String nickName = loginBean.NickName;
            if (!StringUtils.isEmptyOrNull(nickName)) {
                userPrefs.setNickName(nickName);
            }

            final String portraitUrl = loginBean.UserPhoto;
            if (!StringUtils.isEmptyOrNull(portraitUrl)) {
                userPrefs.setPortraitUrl(portraitUrl);
                downloadAvatar(portraitUrl, loginBean.Mobile);
            }
            // A null IsOpenTg counts as false.
            userPrefs.setOpenTg(loginBean.IsOpenTg != null && loginBean.IsOpenTg == 1);

            // Any exception above is only logged, and then onLoginSuccess is not called.
            view.onLoginSuccess();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void downloadAvatar(final String url, String fileName) {
        RequestHelper.downloadFile(url,
                new FileCallBack(AppConfig.getInstance(MyApp.instance).avatarDir,
                        fileName + activity.getPackageName() + ".png") {

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        Logger.logException(exception);
                    }

                    @Override
                    public void onResponse(Object o, int id) {
                        onDownloaded((File) o, id);
                    }

                    public void onDownloaded(File file, int id) {
                        view.onPortraitDownloaded();
                    }
                });
    }

}
