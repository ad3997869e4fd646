/*
 * Runs the first registration step: it sends an SMS code, then checks the phone, code and password
 * before moving on. sendVerifyCode requires a positive shared CryptoUtils.verifyCodeQuota and a
 * non-empty phone. register validates locally, then asks the server to check the SMS code. On
 * success it switches RegisterActivity to the second-step fragment and hands phone, code and
 * password to both later fragments in one Bundle.
 */
package com.sellavan.stock.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.sellavan.stock.base.mvp.BasePresenter;
import com.sellavan.stock.bean.VerifyCode;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.view.activity.RegisterActivity;
import com.sellavan.stock.view.contract.ReloadView;

public class RegisterFirstPresenter extends BasePresenter<ReloadView> {

    @Override
    protected void init() {

    }

    public void sendVerifyCode(String phone) {

        // When the shared quota is zero or less, no request is sent and a rate-limit toast is
        // shown instead.
        if (CryptoUtils.verifyCodeQuota > 0) {
            if (!TextUtils.isEmpty(phone)) {
                try {
                    ApiService.sendPhoneVCode(phone, VerifyCode.REGISTER, new ProgressCallback<String>(activity) {
                        @Override
                        public void onResponse(String data, int id) {
                            view.onVerifyCodeSent();
                        }

                        @Override
                        public void showErrorMessage(String errorMsg) {
                            view.showToast(errorMsg);
                        }
                    });
                } catch (Exception e) {
                    Logger.logException(e);
                }
            } else {
                view.showToast("手机号码不能为空");
            }
        } else {
            view.showToast("您的提交次数太频繁，请退出软件后再试，谢谢");
        }
    }

    public void register(final String phone, final String vcode, final String password) {

        // The phone must be exactly 11 characters. The password must be non-empty, pass
        // isValidPassword, and contain no Chinese characters and nothing that containsIllegalChars
        // rejects.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(vcode) && !TextUtils.isEmpty(password) && StringUtils.isValidPassword(password) && !CommonUtils.containsChinese(password)
                && !CommonUtils.containsIllegalChars(activity, password, "")) {
            try {
                ApiService.checkSmsVCode(phone, vcode, VerifyCode.REGISTER, new ProgressCallback<String>(activity) {
                    @Override
                    public void onResponse(String data, int id) {
                        RegisterActivity act = (RegisterActivity) activity;
                        act.switchFragment(act.secondStepFragment);
                        // The same Bundle goes to both fragments; RegisterSecondPresenter and
                        // RegisterSuccessPresenter read phone and password from it in init.
                        Bundle args = new Bundle();
                        args.putString(RegisterActivity.KEY_PHONE_NUMBER, phone);
                        args.putString(RegisterActivity.KEY_VERIFY_CODE, vcode);
                        args.putString(RegisterActivity.KEY_LOGIN_PASSWORD, password);
                        act.secondStepFragment.setArguments(args);
                        act.successFragment.setArguments(args);
                    }

                    @Override
                    public void showErrorMessage(String errorMsg) {
                        view.showToast(errorMsg);
                    }
                });

            } catch (Exception e) {
                Logger.logException(e);
            }
        } else {
            // Checks run in this order and only the first failing rule is reported, e.g. an empty
            // phone hides any code or password problem.
            if (TextUtils.isEmpty(phone)) {
                view.showToast("手机号码不能为空");
            } else if (phone.length() != 11) {
                view.showToast("手机号码填写不规范");
            } else if (TextUtils.isEmpty(vcode)) {
                view.showToast("验证码填写有误");
            } else if (TextUtils.isEmpty(password)) {
                view.showToast("登录密码不能为空");
            } else if (CommonUtils.containsChinese(password)) {
                view.showToast("登录密码不能含有中文字符");
            } else if (!StringUtils.isValidPassword(password)) {
                view.showToast("登录密码须为6-16位字母或数字");
            }
        }
    }
}
