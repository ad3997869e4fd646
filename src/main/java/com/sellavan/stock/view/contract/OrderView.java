/*
 * Adds MessageView callbacks for error, warning, info and hint text, and a loading state.
 */
package com.sellavan.stock.view.contract;

import com.sellavan.stock.base.mvp.MessageView;

public interface OrderView extends MessageView{

    void showError(String message);

    void showWarning(String message);

    void showInfo(String message);

    void showHint(String hint);

    void showLoading();

}
