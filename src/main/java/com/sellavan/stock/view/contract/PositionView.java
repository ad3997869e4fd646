package com.sellavan.stock.view.contract;

import android.content.Intent;

import com.sellavan.stock.bean.BestCouponBean;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.ProfitLossBean;

public interface PositionView {
    void showFullPosition(double newPrice, double newWorth, int quantity, ContractBean contract, BestCouponBean bestCoupon, ProfitLossBean profitLoss, boolean isBuy, double bailRate);

    void showProfitLoss(double newWorth, ContractBean contract, BestCouponBean bestCoupon, ProfitLossBean profitLoss);

    void showQuantityAmount(int quantity, double amount);

    void showPositionContract(ContractBean results);

    void showPriceAmount(String type, double value);

    void showPair(String type, String value);

    void showError(String message);

    Intent getIntent();

    void showWarning(String message);

    void showInfo(String message);
}
