/*
 * Drives the buy-order screen: it reads the contract, the profit/loss options and an optional best
 * coupon from the launching Intent, and derives a default volume and stop-loss/stop-profit amounts
 * from them. It fetches the trade fee and the best cash coupon when the Intent did not supply
 * them, and it subscribes to quotes so that onQuoteMessage can update bid and ask prices. The
 * screen then calls openCouponSelect, onCouponResult and onVolumeSelected as the user changes the
 * order, and each of these pushes the recomputed state back to the PositionView. submitBuyOrder
 * sends whatever volume, amounts and coupon id are current at that moment.
 */
package com.sellavan.stock.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.base.mvp.BasePresenter;
import com.sellavan.stock.bean.BestCouponBean;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.ProfitLossBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.network.StockApi;
import com.sellavan.stock.util.AppManager;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.view.activity.SelectCouponActivity;
import com.sellavan.stock.view.contract.PositionView;

import java.util.ArrayList;
import java.util.List;

public class BuyOrderPresenter extends BasePresenter<PositionView> {

    /**
     * Status string passed to showOrderResult when the server rejects the order; success uses the
     * literal "BUY_SUCCESS".
     */
    public static final String BUY_FAILED_STATUS = "BUY_FAILED";


    /**
     * Request code for SelectCouponActivity, checked again in onCouponResult.
     */
    private static final int REQUEST_SELECT_COUPON = 5503;

    private ContractBean contract;
    private ProfitLossBean profitLossInfo;
    private BestCouponBean bestCoupon;

    /**
     * Current order volume; stopLossAmount and stopProfitAmount are always the per-unit list value
     * multiplied by this volume, or the totals returned by the coupon screen.
     */
    private int volume;
    private double stopLossAmount;
    private double stopProfitAmount;

    /**
     * True when the chosen coupon fixed its own volume and stop amounts; it is passed to
     * showFullPosition.
     */
    public boolean hasVolume;
    /**
     * A value of -1 means the fee was not passed in and must be fetched by requestTradeFee.
     */
    private double tradeFee;

    public static final String EMPTY_STRING = "";

    @Override
    protected void init() {
        Bundle bundle = view.getIntent().getExtras();
        contract = (ContractBean) bundle.getSerializable("ContractBean");
        profitLossInfo = (ProfitLossBean) bundle.getSerializable("profitLossBean");
        bestCoupon = (BestCouponBean) bundle.getSerializable("bestCouponBean");
        tradeFee = bundle.getDouble("tradeFee", -1f);

        // Without these two beans nothing can be priced, so the screen closes before any list is
        // read.
        if (profitLossInfo == null || contract == null) {
            activity.finish();
            return;
        } else {
            // Defaults use the first list entries. For example, Volume_list[0]="2" and
            // Stop_loss_list[0]="100" give volume 2 and stopLossAmount 200.
            volume = Integer.parseInt(profitLossInfo.Volume_list.get(0));
            stopLossAmount = Double.parseDouble(profitLossInfo.Stop_loss_list.get(0)) * volume;
            stopProfitAmount = Double.parseDouble(profitLossInfo.Stop_profit_list.get(0)) * volume;
        }

        // With no coupon passed in, an empty bean keeps later field reads safe. The best coupon is
        // only queried here if the fee is already known, because the query needs the fee;
        // otherwise requestTradeFee queries it once the fee arrives.
        if (bestCoupon == null) {
            bestCoupon = new BestCouponBean();
            if (tradeFee != -1f) requestBestCoupon();
        }
        view.showProfitLoss(tradeFee, contract, bestCoupon, profitLossInfo);

        refreshOrderView();
        // Also runs when the fee is known, because it is the call that subscribes to quotes.
        requestTradeFee();
    }

    private void requestBestCoupon() {
        try {
            ApiService.queryBestCashCoupon(tradeFee, new ResponseCallback<BestCouponBean>() {
                @Override
                public void onResponse(BestCouponBean o, int id) {
                    onBestCouponResult(o, id);
                }

                public void onBestCouponResult(BestCouponBean couponBean, int id) {
                    if (couponBean != null) {
                        bestCoupon = couponBean;
                        // Redraws both the profit/loss panel and the full position with the coupon
                        // the server chose.
                        view.showProfitLoss(tradeFee, contract, bestCoupon, profitLossInfo);
                        refreshOrderView();
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void requestTradeFee() {
        try {
            if (tradeFee == -1f) {
                // The fee is fetched only when init did not receive one.
                StockApi.queryCommodityFee(contract.Code, new ResponseCallback<Double>() {
                    @Override
                    public void onResponse(Double o, int id) {
                        onTradeFee(o, id);
                    }

                    public void onTradeFee(Double price, int id) {
                        tradeFee = price;
                        // CashId 0 means init created an empty coupon and skipped the coupon query
                        // because the fee was missing, so the query is made now.
                        if (bestCoupon.CashId == 0) requestBestCoupon();
                        view.showTradeFee(volume, tradeFee);
                        refreshOrderView();
                    }
                });
            }
            // Subscribing makes the quote stream deliver ticks for this instrument to
            // onQuoteMessage.
            StockApi.subscribeCode(contract.InstrumentId);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void refreshOrderView() {
        view.showFullPosition(stopProfitAmount, stopLossAmount, volume, contract, bestCoupon, profitLossInfo, hasVolume, tradeFee);
    }

    @Override
    public boolean needsRefresh() {
        return true;
    }

    @Override
    public void onQuoteMessage(String data) {
        try {
            JSONObject result = JSONObject.parseObject(data);
            String method = result.getString("Method");
            // Only "Method" 200 messages carry ticks. Each Data entry is a comma-separated string
            // whose field 0 is the instrument id, field 7 the bid price and field 9 the ask price.
            if (method.equals("200")) {
                JSONArray arrays;
                try {
                    arrays = result.getJSONArray("Data");
                } catch (Exception e) {
                    return;
                }
                if (!arrays.isEmpty()) {
                    for (int i = 0, count = arrays.size(); i < count; i++) {
                        final String tick = arrays.getString(i);
                        String[] itemSplit = tick.split(",");
                        if (itemSplit[0].equalsIgnoreCase(contract.InstrumentId)) {
                            contract.bidPrice = Double.parseDouble(itemSplit[7]);
                            contract.askPrice = Double.parseDouble(itemSplit[9]);
                        }
                    }

                    // Called once per message after the loop, even when no entry matched this
                    // contract.
                    view.showQuote(contract);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void onCouponResult(int requestCode, int resultCode, Intent data) {
        // Stays "-1" unless a coupon was chosen, and ends up in bestCoupon.CashId at the bottom of
        // the method.
        String cashId = "-1";
        if (data != null && requestCode == REQUEST_SELECT_COUPON && resultCode == Activity.RESULT_OK) {
            //选择了一个代金卷
            cashId = data.getStringExtra("CouponId");
            String volumes = data.getStringExtra("Volume");
            bestCoupon.CashCoupon = Double.parseDouble(data.getStringExtra("money"));
            String stopLossAmountExtra = data.getStringExtra("StopLoss");
            String stopProfitAmountExtra = data.getStringExtra("StopProfit");
            int couponType = data.getIntExtra("CouponType", 0);
            String cashName = data.getStringExtra("CashName");
            // A returned id of 0 means the user kept no coupon.
            if (Integer.parseInt(cashId) == 0) {
                view.showCouponText("未选用优惠券");
            } else {
                view.showCouponText(Math.round(bestCoupon.CashCoupon) + "" + cashName);

            }
            // A positive volume means the coupon dictates volume and stop amounts, so those values
            // replace the user's selection.
            if (Integer.parseInt(volumes) > 0) {
                hasVolume = true;
                volume = Integer.parseInt(volumes);
                stopLossAmount = Double.parseDouble(stopLossAmountExtra);
                view.showVolumeStopLoss(volumes + "", stopLossAmount);


                stopProfitAmount = Double.parseDouble(stopProfitAmountExtra);
                refreshOrderView();
            } else {
                hasVolume = false;
                // The risk deposit is the negated RiskRate times the stop-loss amount.
                double riskAmount = -contract.RiskRate * stopLossAmount;
                double cashCoupon = bestCoupon.CashCoupon;

                // Types 4, negative values and values above 10 get no deduction (else branch).
                // Types in range with no case below show nothing. Example with volume 2, fee 10,
                // coupon 30, riskAmount 100: types 0/1/3 give max(20-30,0)+100=100, and types
                // 2/5/7/8/9/10 give 20+100-30=90.
                if (couponType >= 0 && (couponType != 4 & couponType <= 10)) {
                    switch (couponType) {
                        case 1:
                        case 0:
                        case 3:
                            view.showTotalMoney(CommonUtils.formatPrice((Math.max(volume * tradeFee - cashCoupon, 0) + riskAmount)) + "");

                            break;

                        case 9:
                        case 2:
                        case 5:
                        case 7:
                        case 8:
                        case 10:
                            view.showTotalMoney(CommonUtils.formatPrice((volume * tradeFee + riskAmount - cashCoupon)) + "");

                            break;
                        case 6:
                            // Type 6 caps the coupon at the size of the risk amount. With
                            // riskAmount 20 and coupon 30, only 20 is deducted.
                            cashCoupon = Math.abs(riskAmount) < cashCoupon ? Math.abs(riskAmount) : cashCoupon;
                            view.showTotalMoney(CommonUtils.formatPrice((volume * tradeFee + riskAmount - cashCoupon)) + "");
                            break;
                        default:
                            break;
                    }
                } else {
                    view.showTotalMoney(CommonUtils.formatPrice((volume * tradeFee + riskAmount)) + "");
                }
            }
        } else {
            // Cancelled or unrelated results clear the coupon and show the undiscounted total.
            view.showCouponText("未选用优惠券");
            double riskAmount = -contract.RiskRate * stopLossAmount;
            view.showTotalMoney(CommonUtils.formatPrice(volume * tradeFee + riskAmount) + "");
            bestCoupon.CashCoupon = 0;
            hasVolume = false;
        }
        // Parsed from the returned CouponId, or -1 when nothing was chosen; openCouponSelect and
        // submitBuyOrder send this value.
        bestCoupon.CashId = Integer.parseInt(cashId);
    }

    public List<String> getVolumeList() {
        return profitLossInfo.Volume_list;
    }


    /**
     * Returns the stop-loss choices scaled by the current volume. For example, "100" with volume 2
     * becomes "200.0" before StringUtils.trimTrailingZeros.
     */
    public List<String> getStopLossList() {
        List<String> result = new ArrayList<>();
        for (String stopLoss : profitLossInfo.Stop_loss_list) {
            double loss = Double.parseDouble(stopLoss) * volume;
            result.add(StringUtils.trimTrailingZeros(loss + ""));
        }
        return result;
    }

    public void openCouponSelect() {
        // Uses the foreground activity so that its onActivityResult receives
        // REQUEST_SELECT_COUPON.
        Activity activity = AppManager.getInstance().getCurrentActivity();
        Intent intent = new Intent(activity, SelectCouponActivity.class);
        intent.putExtra("code", contract.Code);
        intent.putExtra("cashId", bestCoupon.CashId);
        activity.startActivityForResult(intent, REQUEST_SELECT_COUPON);
    }

    public void onVolumeSelected(int volumeIndex, int stopLossIndex) {
        // An index of -1 keeps the current volume and only changes the stop level.
        if (volumeIndex != -1) {
            volume = Integer.parseInt(profitLossInfo.Volume_list.get(volumeIndex));
        }


        // One index selects from both lists, so the stop-loss and stop-profit entries must be
        // aligned; both are scaled by the volume that was just chosen.
        stopLossAmount = Double.parseDouble(profitLossInfo.Stop_loss_list.get(stopLossIndex)) * volume;
        stopProfitAmount = Double.parseDouble(profitLossInfo.Stop_profit_list.get(stopLossIndex)) * volume;
        view.showVolumeStopLoss(volume + "", stopLossAmount);
        refreshOrderView();
    }

    public void submitBuyOrder(int tradeType, int buyType, double price) {
        try {
            // Sends the current volume, stop amounts and CashId. The view receives a success, a
            // failure with the server message, or a recharge prompt on session expiry.
            StockApi.placeOrder(tradeType, contract.Code, contract.InstrumentId, buyType, price, volume,
                    stopProfitAmount, stopLossAmount, "10014", bestCoupon.CashId, new ResponseCallback<String>() {

                        @Override
                        public void onResponse(String o, int id) {
                            onBuyResult(o, id);
                        }

                        public void onBuyResult(String data, int id) {
                            view.showOrderResult("BUY_SUCCESS", "委托买入成功");
                        }

                        @Override
                        public void showErrorMessage(String errorMessage) {
                            view.showOrderResult(BUY_FAILED_STATUS, errorMessage);
                        }

                        @Override
                        public void onSessionExpired(String errorMessage) {
                            view.promptRecharge(errorMessage);
                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while building the request are only printed, so the view gets no
            // result in that case.
            e.printStackTrace();
        }
    }

}
