/*
 * Display callbacks for opening a position: quote, fees, stop amounts, profit and loss, coupon
 * text, total money, recharge prompts and the order result. Unlike most contracts here, it does
 * not extend MessageView.
 */
package com.sellavan.stock.view.contract;

import android.content.Intent;

import com.sellavan.stock.bean.BestCouponBean;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.ProfitLossBean;

public interface PositionView {
    void showFullPosition(double stopProfitAmount, double stopLossAmount, int volume, ContractBean contract, BestCouponBean bestCoupon, ProfitLossBean profitLoss, boolean hasVolume, double tradeFee);

    void showProfitLoss(double tradeFee, ContractBean contract, BestCouponBean bestCoupon, ProfitLossBean profitLoss);

    void showTradeFee(int volume, double tradeFee);

    void showQuote(ContractBean contract);

    void showVolumeStopLoss(String volumeText, double stopLossAmount);

    void showOrderResult(String status, String message);

    void showCouponText(String couponText);

    /**
     * An Activity's own public getIntent already satisfies this method.
     */
    Intent getIntent();

    void showTotalMoney(String totalMoney);

    void promptRecharge(String message);
}
