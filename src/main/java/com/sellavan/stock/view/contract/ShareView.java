/*
 * Adds callbacks for portrait, nickname, balance, login state and errors, a bank-card binding
 * prompt, and opening withdrawal with a Bundle.
 */
package com.sellavan.stock.view.contract;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.sellavan.stock.base.mvp.MessageView;

public interface ShareView extends MessageView {
    void showPortrait(Bitmap bitmap);

    void showLoginState(boolean loggedIn);

    void promptBindBankCard();

    void openWithdraw(Bundle bankInfo);

    void showNickname(String nickname);

    void showBalance(String balance);

    void showError(String message);
}
