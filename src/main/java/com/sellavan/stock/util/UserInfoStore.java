/*
 * Persists the logged-in user's profile and session flags in a private SharedPreferences file
 * named userInfo. getInstance hands out one instance built on the application context, so no
 * Activity is retained. Each setter writes one key with commit(), which blocks the calling thread
 * until the write finishes, and clearUserInfo wipes every key at once.
 */
package com.sellavan.stock.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户的信息；手机号、token、姓名、身份证号以 DES 密文保存
 */
public class UserInfoStore {
    /**
     * Preference file name; the other constants are the keys stored in it.
     */
    private static final String userInfo = "userInfo";
    private static final String mobilePhone = "mobilePhone";
    private static final String authToken = "authToken";
    private static final String realName = "realName";
    private static final String idNumber = "idNumber";
    private static final String login = "login";
    private static final String nickName = "nickName";
    private static final String portraitUrl = "portraitUrl";
    private static final String openTg = "openTg";
    private static final String userId = "userId";
    private static final String hasSetPayPassword = "hasSetPayPassword";
    private static final String verifyStatus = "verifyStatus";
    private static UserInfoStore instance;

    private SharedPreferences prefs;

    /**
     * Private, so getInstance is the only way to get an instance and a single SharedPreferences
     * handle is shared.
     */
    private UserInfoStore(Context context) {
        prefs = context.getSharedPreferences(userInfo, Context.MODE_PRIVATE);
    }

    public static synchronized UserInfoStore getInstance(Context context) {
        if (instance == null) {
            // The first caller's context only supplies its application context; later calls ignore
            // the argument.
            instance = new UserInfoStore(context.getApplicationContext());
        }
        return instance;
    }

    public String getMobilePhone() {
        // Getters return null for a key that was never written or was removed by clearUserInfo.
        return prefs.getString(mobilePhone, null);
    }

    public void setMobilePhone(String value) {
        prefs.edit().putString(mobilePhone, value).commit();
    }

    public String getAuthToken() {
        return prefs.getString(authToken, null);
    }

    public void setAuthToken(String value) {
        prefs.edit().putString(authToken, value).commit();
    }

    public String getRealName() {
        return prefs.getString(realName, null);
    }

    public void setRealName(String value) {
        prefs.edit().putString(realName, value).commit();
    }

    public String getIdNumber() {
        return prefs.getString(idNumber, null);
    }

    public void setIdNumber(String value) {
        prefs.edit().putString(idNumber, value).commit();
    }

    public boolean isLogin() {
        // false when never set, so a fresh install or a cleared store reads as logged out.
        return prefs.getBoolean(login, false);
    }

    public void setLogin(boolean value) {
        prefs.edit().putBoolean(login, value).commit();
    }

    public String getNickName() {
        return prefs.getString(nickName, null);
    }

    public void setNickName(String value) {
        prefs.edit().putString(nickName, value).commit();
    }

    public String getPortraitUrl() {
        return prefs.getString(portraitUrl, null);
    }

    public void setPortraitUrl(String value) {
        prefs.edit().putString(portraitUrl, value).commit();
    }

    public boolean isOpenTg() {
        return prefs.getBoolean(openTg, false);
    }

    public void setOpenTg(boolean value) {
        prefs.edit().putBoolean(openTg, value).commit();
    }

    public void setUserId(String value) {
        prefs.edit().putString(userId, value).commit();
    }

    public void setHasSetPayPassword(boolean value) {
        prefs.edit().putBoolean(hasSetPayPassword, value).commit();
    }

    public void setVerifyStatus(Integer value) {
        prefs.edit().putInt(verifyStatus, value).commit();
    }

    /**
     * 退出登录：清除全部用户信息
     */
    public void clearUserInfo() {
        // Removes every key in the file, the login flag included, in one synchronous commit.
        prefs.edit().clear().commit();
    }
}
