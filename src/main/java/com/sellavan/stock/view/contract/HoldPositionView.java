package com.sellavan.stock.view.contract;

import android.content.Intent;

import com.sellavan.stock.base.mvp.MessageView;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;

public interface HoldPositionView extends MessageView {

    void showHoldPosition(HoldPositionBean results);

    void showHoldDetail(HoldPositionBean position, ContractBean contract);

    void showAmount(double amount);

    void showCloseHold(HoldPositionBean data, ContractBean contract);

    void showProfit(double profit);

    void showError(String message);

    Intent getIntent();

    void showLoading();
}
