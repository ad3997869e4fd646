/*
 * Presenter for a screen that shows one held position and edits its take-profit and stop-loss.
 * init reads the position and trade type from the launch Intent, finds the matching contract or
 * builds one from the position's own fields, shows both and subscribes to quotes for that code.
 * Quote pushes keep the bid and ask prices current on both the presenter and the held position.
 * The two update methods send new stops to the server and write them into that same position
 * object only once the server answers, then pass it back to the view.
 */
package com.sellavan.stock.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.base.mvp.BasePresenter;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;
import com.sellavan.stock.manager.HoldPositionManager;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.network.StockApi;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.view.contract.HoldPositionView;

public class StopProfitPresenter extends BasePresenter<HoldPositionView> {

    private HoldPositionBean hold;
    private int tradeType;
    private ContractBean contract;
    private double lastBuyPrice;
    private double lastSellPrice;

    @Override
    protected void init() {
        Intent intent = view.getIntent();
        // Requires the holdPositionBean extra; without it hold is null and init fails at the next
        // line.
        hold = (HoldPositionBean) intent.getSerializableExtra("holdPositionBean");
        // Defaults to 1 when the extra is absent.
        tradeType = intent.getIntExtra("tradeType", 1);
        contract = HoldPositionManager.getInstance().findContract(hold.contCode);
        // Fallback contract copied from the position, so that price formatting and amount
        // calculations still have the amount, rate and digits.
        if (contract == null) {
            contract = new ContractBean();
            contract.InstrumentId = hold.contCode;
            contract.Amount = hold.amount;
            contract.Cell = hold.cell;
            contract.MoneyRate = hold.moneyRate;
            contract.PriceDigit = hold.priceDigit;
        }
        lastBuyPrice = hold.bidPrice;
        lastSellPrice = hold.askPrice;
        view.showHold(hold, contract);
        try {
            // A failed subscription is only logged; the screen then keeps the prices taken from
            // the position.
            StockApi.subscribeCode(hold.contCode);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public boolean needsRefresh() {
        return true;
    }

    @Override
    public void onQuoteMessage(String message) {
        try {
            JSONObject response = JSONObject.parseObject(message);
            // Only method 200 messages are read. Each Data entry is a comma-separated row whose
            // first field is the code; field 7 is taken as the buy price and field 9 as the sell
            // price. A missing Method or a short row throws and is caught below.
            if (response.getString("Method").equals("200")) {
                JSONArray data = response.getJSONArray("Data");
                boolean updated = false;
                for (int i = 0; i < data.size(); i++) {
                    String[] items = data.getString(i).split(",");
                    // Codes are compared ignoring case.
                    if (items[0].equalsIgnoreCase(hold.contCode)) {
                        lastBuyPrice = Double.parseDouble(items[7]);
                        lastSellPrice = Double.parseDouble(items[9]);
                        hold.bidPrice = lastBuyPrice;
                        hold.askPrice = lastSellPrice;
                        updated = true;
                    }
                }
                // The view is told at most once per message, even if several rows match.
                if (updated) {
                    view.onQuoteUpdated();
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Builds a number pattern with PriceDigit zeros after the point; for example, 2 gives 0.00 and
     * 0 gives 0.
     */
    public String getPricePattern() {
        StringBuilder pattern = new StringBuilder("0");
        if (contract.PriceDigit > 0) {
            pattern.append(".");
            for (int i = 0; i < contract.PriceDigit; i++) {
                pattern.append("0");
            }
        }
        return pattern.toString();
    }

    public HoldPositionBean getHoldPosition() {
        return hold;
    }

    public double getLastBuyPrice() {
        return lastBuyPrice;
    }

    public double getLastSellPrice() {
        return lastSellPrice;
    }

    public ContractBean getContract() {
        return contract;
    }

    public void confirmStopProfitLoss() {
        view.submitStops(hold, contract);
    }

    public void updateStopProfitLoss(String stopProfitMoney, String stopLossMoney) {
        final double stopProfit = Double.parseDouble(stopProfitMoney);
        // The stop loss is typed as a positive amount and stored negated, so 50 is sent as -50.
        // Text that is not a number throws NumberFormatException here, before the try.
        final double stopLoss = -Double.parseDouble(stopLossMoney);
        try {
            // Sends loss type 0 with zero float step and zero price. The local copy changes only
            // after a successful response.
            StockApi.updateOrderStops(hold.id, tradeType, stopProfit, stopLoss, 0, 0, 0, new ResponseCallback<String>() {
                @Override
                public void onResponse(String response, int id) {
                    hold.stopProfit = stopProfit;
                    hold.stopLoss = stopLoss;
                    hold.LossType = 0;
                    hold.stopLossPrice = 0;
                    view.onStopsSaved(hold);
                }

                @Override
                public void showErrorMessage(String errMsg) {
                    view.showError(errMsg);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void updateFloatStopLoss(final int floatPoint, final double lossPrice) {
        try {
            // Keeps the current profit and loss amounts, and sends loss type 1 with the float step
            // and stop price.
            StockApi.updateOrderStops(hold.id, tradeType, hold.stopProfit, hold.stopLoss, 1, floatPoint, lossPrice, new ResponseCallback<String>() {
                @Override
                public void onResponse(String response, int id) {
                    hold.LossType = 1;
                    hold.FloatUnit = floatPoint;
                    hold.FloatLossPrice = lossPrice;
                    hold.stopLossPrice = lossPrice;
                    view.onStopsSaved(hold);
                }

                @Override
                public void showErrorMessage(String errMsg) {
                    view.showError(errMsg);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void calculateStopLossAmount(double price) {
        // Points lost for a move to price: for a buy (isBuy 1) this is the drop below the open
        // price, otherwise the rise above it.
        double points = hold.isBuy == 1 ? hold.opPrice - price : price - hold.opPrice;
        // Amount = |points × Amount × (opened − sold volume) × MoneyRate|. For example, 2 points,
        // Amount 10, 5 opened less 2 sold and rate 1 give 2 × 10 × 3 × 1 = 60.
        view.showStopLossAmount(Math.abs(points * contract.Amount * (hold.opVolume - hold.sellVolume) * contract.MoneyRate));
    }
}
