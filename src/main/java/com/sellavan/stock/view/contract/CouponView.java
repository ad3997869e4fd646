/*
 * Adds no-argument callbacks to MessageView for a finished login and a downloaded portrait.
 */
package com.sellavan.stock.view.contract;

import com.sellavan.stock.base.mvp.MessageView;

public interface CouponView extends MessageView {
    void onLoginSuccess();

    void onPortraitDownloaded();
}
