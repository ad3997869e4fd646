/*
 * Adds one callback to MessageView for a successful login.
 */
package com.sellavan.stock.view.contract;

import com.sellavan.stock.base.mvp.MessageView;

public interface RetryView extends MessageView {
    void onLoginSuccess();
}
