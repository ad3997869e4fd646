/*
 * Presenter for the personal settings screen. init fills each row in turn: nickname and masked
 * phone come from the local user store, and the avatar comes from a file in the avatar directory
 * or a default image. The real-name and trade-password statuses come from two server requests,
 * whose answers also stay in the public fields for the screen to read. Logging out sends the
 * request and clears local data without waiting for the answer.
 */
package com.sellavan.stock.presenter;

import android.graphics.BitmapFactory;

import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.base.mvp.BasePresenter;
import com.sellavan.stock.bean.AuthenticationStatusBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.AppConfig;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.view.contract.ProfileView;

import java.io.File;

/**
 * 个人设置
 */
public class UserInfo extends BasePresenter<ProfileView> {
    // 实名认证状态：2 审核中，3 已认证
    public int realNameStatus;
    /**
     * Stays false until the server answers.
     */
    public boolean hasTradePassword;
    private UserInfoStore userInfoStore;

    @Override
    protected void init() {
        userInfoStore = UserInfoStore.getInstance(activity);
        refreshNickname();
        refreshPortrait();
        refreshRealNameStatus();
        refreshPhoneNumber();
        refreshPayPasswordStatus();
    }

    public void refreshNickname() {
        view.showNickname(userInfoStore.getNickName());
    }

    public void refreshPortrait() {
        String mobile = CryptoUtils.desDecrypt(userInfoStore.getMobilePhone());
        // The file name is the decrypted phone number followed by the package name and .png, so
        // each account on the device has its own avatar file.
        File file = new File(AppConfig.getInstance(MyApp.instance).avatarDir, mobile + activity.getPackageName() + ".png");
        if (file.exists()) {
            view.showAvatar(BitmapFactory.decodeFile(file.getAbsolutePath()));
        } else {
            view.showAvatar(BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_default_avatar_man));
        }
    }

    public void refreshRealNameStatus() {
        try {
            ApiService.getRealNameStatus(new ResponseCallback<AuthenticationStatusBean>() {
                @Override
                public void onResponse(AuthenticationStatusBean status, int id) {
                    realNameStatus = status.CheckStatus;
                    // Any status other than 2 or 3, including 0, shows as not verified.
                    view.showRealNameStatus(realNameStatus == 3 ? "已认证" : realNameStatus == 2 ? "审核中" : "未认证");
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void refreshPhoneNumber() {
        String mobile = CryptoUtils.desDecrypt(userInfoStore.getMobilePhone());
        // Hides characters 3 to 6, so 13900001111 becomes 139****1111.
        view.showPhone(mobile == null ? "" : CryptoUtils.maskRange(mobile, 3, 7, "*"));
    }

    public void refreshPayPasswordStatus() {
        try {
            ApiService.isPayPasswordSet(new ResponseCallback<Boolean>() {
                @Override
                public void onResponse(Boolean isSet, int id) {
                    hasTradePassword = isSet;
                    view.showTradePasswordStatus(hasTradePassword ? "已设置" : "未设置");
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 退出登录：通知服务器后清除本地用户信息
     */
    public void exitAccount() {
        try {
            ApiService.logout(new ResponseCallback<String>() {
                @Override
                public void onResponse(String response, int id) {
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Runs right after the request is sent rather than in its callback, so local data is
        // cleared even when the request fails.
        userInfoStore.clearUserInfo();
        view.onLoggedOut();
    }
}
