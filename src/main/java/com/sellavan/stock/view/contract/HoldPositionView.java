/*
 * Callbacks for showing a held position, editing and saving its stops, and reporting quote updates
 * and errors.
 */
package com.sellavan.stock.view.contract;

import android.content.Intent;

import com.sellavan.stock.base.mvp.MessageView;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;

public interface HoldPositionView extends MessageView {

    void onStopsSaved(HoldPositionBean hold);

    void submitStops(HoldPositionBean hold, ContractBean contract);

    void showStopLossAmount(double amount);

    void showHold(HoldPositionBean hold, ContractBean contract);

    void setLimitUpPrice(double limitUpPrice);

    void showError(String message);

    /**
     * An Activity's own public getIntent already satisfies this method.
     */
    Intent getIntent();

    void onQuoteUpdated();
}
