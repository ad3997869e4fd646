/*
 * Drives the account screen. init takes the app context and user store and calls refreshLoginState
 * at once, so the view is used from the first call. A logged-out user only sees the state change.
 * Otherwise the nickname and avatar come from local storage, and the balance comes from an
 * asynchronous ApiService callback; each result is pushed to the ShareView. loadBankCard is
 * separate: it picks the withdrawal route or asks the user to bind a card.
 */
package com.sellavan.stock.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.base.mvp.BasePresenter;
import com.sellavan.stock.bean.BankBean;
import com.sellavan.stock.bean.FinancialDetailsBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.AppConfig;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.view.contract.ShareView;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

public class AccountPresenter extends BasePresenter<ShareView> {

    private UserInfoStore userManager;
    private Context context;

    @Override
    protected void init() {
        context = MyApp.instance;
        userManager = UserInfoStore.getInstance(context);
        refreshLoginState();
    }

    public void refreshLoginState() {
        // Only a logged-in user triggers the three loads, so no balance request is sent while
        // logged out.
        if (userManager.isLogin()) {
            view.showLoginState(true);
            refreshAll();
        } else {
            view.showLoginState(false);
        }
    }

    public void refreshAll() {
        loadNickname();
        loadAvatar();
        loadBalance();
    }

    public void loadNickname() {
        String nickname = userManager.getNickName();
        if (StringUtils.isEmptyOrNull(nickname)) {
            // With no stored nickname only the label is shown; getText returns a CharSequence, and
            // concatenating "" turns it into the String the view expects.
            view.showNickname(context.getText(R.string.nickname) + "");
        } else {
            view.showNickname(context.getText(R.string.nickname) + nickname);
        }
    }

    public void loadAvatar() {
        try {
            // The avatar file name is the decrypted phone, then the package name, then ".png",
            // e.g. key K in package com.sellavan.stock gives "Kcom.sellavan.stock.png" inside
            // avatarDir. A decryption or decode failure is caught below and leaves the current
            // avatar unchanged.
            String key = CryptoUtils.desDecrypt(userManager.getMobilePhone());
            File file = new File(AppConfig.getInstance(MyApp.instance).avatarDir, key + context.getPackageName() + ".png");
            Bitmap bitmap;
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else {
                // Falls back to the bundled default avatar when no saved file exists for this
                // user.
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_default_avatar_man);
            }
            view.showPortrait(bitmap);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void loadBalance() {
        try {
            ApiService.queryAccountBalance(1, new ResponseCallback<FinancialDetailsBean>() {
                @Override
                public void onResponse(FinancialDetailsBean data, int id) {
                    // A null body is ignored, so the previously shown balance stays.
                    if (data != null) {
                        double balance = data.Balance;
                        // Grouping is turned off so no separators appear, e.g. 12345.5 formats as
                        // "12345.5" rather than "12,345.5". The default-locale instance keeps at
                        // most three fraction digits, and trimTrailingZeros strips any zeros left.
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        numberFormat.setGroupingUsed(false);
                        String sBalance = String.valueOf(numberFormat.format(balance));
                        sBalance = StringUtils.trimTrailingZeros(sBalance);
                        view.showBalance(sBalance);
                    }
                }

                @Override
                public void showErrorMessage(String message) {
                    view.showToast(message);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void loadBankCard() {
        try {
            ApiService.queryFetchBankCards(new ResponseCallback<List<BankBean>>() {
                @Override
                public void onResponse(List<BankBean> data, int id) {
                    // Only the first returned card is passed on, serialized under "bank_info"; a
                    // null or empty list prompts the user to bind a card instead.
                    if (data != null && data.size() > 0) {
                        BankBean bean = data.get(0);
                        Bundle args = new Bundle();
                        args.putSerializable("bank_info", bean);
                        view.openWithdraw(args);
                    } else {
                        view.promptBindBankCard();
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
