package com.sellavan.stock.view.contract;

import android.graphics.Bitmap;

import com.sellavan.stock.base.mvp.MessageView;

public interface ProfileView extends MessageView {
    void showAvatar(Bitmap bitmap);

    void showNickname(String nickname);

    void showPhone(String phone);

    void showEmail(String email);

    void showAddress(String address);

    void showBio(String bio);

    void showLoading();
}
