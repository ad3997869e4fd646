package com.sellavan.stock.view.contract;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.sellavan.stock.base.mvp.MessageView;

public interface ShareView extends MessageView {
    void showImage(Bitmap bitmap);

    void setShareEnabled(boolean b);

    void setupPullToRefresh();

    void restoreState(Bundle state);

    void showLink(String uri);

    void showBalance(String balance);

    void showError(String s);
}
