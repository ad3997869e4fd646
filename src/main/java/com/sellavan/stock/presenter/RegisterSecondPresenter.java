/*
 * Completes registration after the SMS step. init reads phone, code and password from the fragment
 * arguments set in the first step. submitRegister validates the nickname and invite code, then
 * calls the register API. On success it stores the encrypted phone and token plus the user id,
 * uploads the nickname, and switches RegisterActivity to the success fragment. The shared
 * CryptoUtils.registerQuota must be positive to submit and drops by one on each successful
 * registration.
 */
package com.sellavan.stock.presenter;

import android.os.Bundle;

import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.base.mvp.BasePresenter;
import com.sellavan.stock.bean.LoginBean;
import com.sellavan.stock.bean.RegisterBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.ChannelUtil;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.SensitiveWordFilter;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.view.activity.RegisterActivity;
import com.sellavan.stock.view.contract.EmptyView;
import com.sellavan.stock.view.fragment.RegisterSecondStepFragment;

public class RegisterSecondPresenter extends BasePresenter<EmptyView> {

    private UserInfoStore userManager;
    private String phone;
    private String verifyCode;
    private String password;

    @Override
    protected void init() {
        userManager = UserInfoStore.getInstance(activity);
        // view must be the RegisterSecondStepFragment itself; its arguments supply the three
        // values, and any missing key leaves its field null.
        Bundle args = ((RegisterSecondStepFragment) view).getArguments();
        phone = args.getString(RegisterActivity.KEY_PHONE_NUMBER);
        verifyCode = args.getString(RegisterActivity.KEY_VERIFY_CODE);
        password = args.getString(RegisterActivity.KEY_LOGIN_PASSWORD);
    }

    public void submitRegister(final String nickname, String inviteCode) {

        if (CryptoUtils.registerQuota > 0) {
            if (nickname.length() == 0) {
                view.showToast("昵称不能为空,请输入昵称");
            } else if (AppPreferences.getInstance(MyApp.instance).getAgentInformation().IsCheckInvite == 1 && inviteCode.length() == 0) {
                view.showToast("邀请码不能为空！");
            } else if (StringUtils.isAlnumUnderscoreChinese(nickname) && !new SensitiveWordFilter(activity).containsSensitiveWord(nickname, 1)) {
                String channel = ChannelUtil.getChannel(activity, "");
                try {
                    ApiService.register(phone, this.verifyCode, inviteCode, password, channel, CommonUtils.getDeviceId(),
                            new ProgressCallback<RegisterBean>(activity) {
                                @Override
                                public void onResponse(RegisterBean data, int id) {
                                    try {
                                        // Once the quota reaches zero, submitRegister refuses
                                        // further attempts with a toast.
                                        CryptoUtils.registerQuota--;
                                        // Phone and token are stored encrypted. An exception here
                                        // stops the sequence before loginAfterRegister, so the
                                        // nickname is not uploaded.
                                        userManager.setMobilePhone(CryptoUtils.desEncrypt(phone));
                                        userManager.setAuthToken(CryptoUtils.desEncrypt(data.Token));
                                        userManager.setUserId(data.UserId);
                                        loginAfterRegister(nickname);
                                    } catch (Exception e) {
                                        Logger.logException(e);
                                    }
                                }
                            });
                } catch (Exception e) {
                    Logger.logException(e);
                }
            } else { // 如果名字非法
                ToastUtils.showToast(activity.getString(R.string.warn_prompt));
            }
        } else {
            view.showToast("您的提交次数太频繁，请退出软件后再试，谢谢");
        }
    }

    private void loginAfterRegister(final String nickname) {

        try {
            // Sends only the nickname, with ".png" and an empty string for the other two
            // arguments; the nickname is saved locally only after the server accepts it.
            ApiService.uploadHeadAndName(nickname, ".png", "", new ResponseCallback<LoginBean>() {
                @Override
                public void onResponse(LoginBean data, int id) {
                    userManager.setNickName(nickname);
                    // The qualified this is needed because this local variable shadows the
                    // presenter's activity field.
                    RegisterActivity activity = (RegisterActivity) RegisterSecondPresenter.this.activity;
                    activity.switchFragment(activity.successFragment);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
