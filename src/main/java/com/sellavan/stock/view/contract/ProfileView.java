/*
 * Adds callbacks that show avatar, nickname, real-name status, email, trade-password status and
 * phone, and one for a completed logout.
 */
package com.sellavan.stock.view.contract;

import android.graphics.Bitmap;

import com.sellavan.stock.base.mvp.MessageView;

public interface ProfileView extends MessageView {
    void showAvatar(Bitmap bitmap);

    void showNickname(String nickname);

    void showRealNameStatus(String status);

    void showEmail(String email);

    void showTradePasswordStatus(String status);

    void showPhone(String phone);

    void onLoggedOut();
}
