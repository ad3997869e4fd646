package com.sellavan.stock.view.contract;

import android.content.Intent;

import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;

import java.util.List;

public interface TradeView {
    void showContract(ContractBean contract);

    void showBalance(double balance);

    void showHoldPositions(List<HoldPositionBean> results);

    Intent getIntent();

    void showBuyDetail(ContractBean contract);

    void showSellDetail(ContractBean contract);

    void showCloseDetail(ContractBean contract);

    void showRiskDetail(ContractBean contract);

    void showError(String message);
}
