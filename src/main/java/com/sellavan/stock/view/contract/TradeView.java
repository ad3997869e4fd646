/*
 * Display callbacks for a contract's details, quotes, yesterday's close, risk detail, available
 * balance and held positions; it does not extend MessageView.
 */
package com.sellavan.stock.view.contract;

import android.content.Intent;

import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;

import java.util.List;

public interface TradeView {
    void showContract(ContractBean contract);

    void showYesterdayClose(double yesterdayClose);

    void showHoldPositions(List<HoldPositionBean> holdPositions);

    /**
     * An Activity's own public getIntent already satisfies this method.
     */
    Intent getIntent();

    void showQuote(ContractBean contract);

    void onQuoteUpdated(ContractBean contract);

    void setupContract(ContractBean contract);

    void showRiskDetail(ContractBean contract);

    void showAvailableBalance(String balance);
}
