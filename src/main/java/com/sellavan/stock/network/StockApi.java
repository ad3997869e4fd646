/*
 * Static entry points for quote subscription and trading requests. The subscription, token and
 * heartbeat methods post to the EventBus with kinds 200, 300 and 100 and do nothing when no
 * network is connected. The order and query methods fill a DataBean and send it through
 * RequestHelper, which signs it. Where a token is needed and none is stored, RequestHelper
 * silently drops the call. The quote snapshot and minute-quote methods are plain GETs with a code
 * parameter and accept any Callback, so their responses need not go through ResponseCallback's
 * envelope parsing.
 */
package com.sellavan.stock.network;

import android.text.TextUtils;

import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.HTTPRequestParams.DataBean;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.NetworkUtil;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.constant.ApiConstants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockApi {

    /**
     * A null list returns at once; null or empty codes are skipped and the rest are comma-joined
     * with the trailing comma removed, e.g. ["A", "", "B"] gives "A,B". If every code is empty, an
     * empty string is still posted.
     */
    public static void subscribeCodes(List<String> codes) throws Exception {
        if (codes == null)
            return;

        if (NetworkUtil.isNetworkConnected(MyApp.instance)) {
            StringBuilder sb = new StringBuilder();
            for (String code : codes) {
                if (!TextUtils.isEmpty(code))
                    sb.append(code).append(",");
            }
            String codeStr = "";
            if (sb.length() > 0)
                codeStr = sb.deleteCharAt(sb.length() - 1).toString();

            EventBus.getInstance().post(200, codeStr, 0, 0, "");

        }
    }

    /**
     * Same joining as subscribeCodes, with type passed as the fourth argument of the post.
     */
    public static void subscribeCodesWithType(List<String> codes, int type) throws Exception {
        if (codes == null)
            return;

        if (NetworkUtil.isNetworkConnected(MyApp.instance)) {
            StringBuilder sb = new StringBuilder();
            for (String code : codes) {
                if (!TextUtils.isEmpty(code))
                    sb.append(code).append(",");
            }
            String codeStr = "";
            if (sb.length() > 0)
                codeStr = sb.deleteCharAt(sb.length() - 1).toString();

            EventBus.getInstance().post(200, codeStr, 0, type, "");

        }
    }

    public static void subscribeCode(String code) throws Exception {
        // Only null is rejected; an empty code is logged and posted as is.
        if (code == null)
            return;

        if (NetworkUtil.isNetworkConnected(MyApp.instance)) {
            Logger.logInfo(code + "");

            EventBus.getInstance().post(200, code, 0, 0, "");

        }
    }

    // 发送令牌
    public static void sendToken() throws Exception {
        // Posts the decrypted token only when one is stored and a network is connected; otherwise
        // nothing is sent.
        if (NetworkUtil.isNetworkConnected(MyApp.instance)) {
            UserInfoStore userInfo = UserInfoStore.getInstance(MyApp.instance);
            if (!TextUtils.isEmpty(userInfo.getAuthToken())) {
                String authToken = CryptoUtils.desDecrypt(userInfo.getAuthToken());

                EventBus.getInstance().post(300, authToken, 0, 0, "");
            }
        }
    }

    public static void sendHeartbeat(int interval) throws Exception {
        if (NetworkUtil.isNetworkConnected(MyApp.instance)) {
            // The interval travels in the third argument, with an empty code string.
            EventBus.getInstance().post(100, "", interval, 0, "");
        }
    }

    public static void placeOrder(int tradeType, String commodity, String contract,
                                  int isBuy, double price, int volume,
                                  double stopProfit, double stopLoss, String investUserId, int couponId,
                                  ResponseCallback responseCallback) throws Exception {

        // stopLoss must be below zero; 0 or any positive value throws before a request is built,
        // and the callback is never called.
        if (stopLoss >= 0) {
            throw new RuntimeException("stopLoss must be negative number!");
        }

        DataBean optorBean = new DataBean();
        optorBean.Commodity = commodity;
        optorBean.TradeType = tradeType;
        optorBean.Contract = contract;
        optorBean.IsBuy = isBuy;
        optorBean.Price = price;
        optorBean.Volume = volume;
        optorBean.StopProfit = stopProfit;
        optorBean.StopLoss = stopLoss;
        optorBean.InvestUserId = investUserId;
        optorBean.CouponId = couponId;

        RequestHelper.postRequest("QhOpenAction", optorBean, true, responseCallback);
    }

    public static void closeOrder(String orderId, int volume, int tradeType,
                                  ResponseCallback responseCallback) throws Exception {

        DataBean optorBean = new DataBean();
        optorBean.OrderId = orderId;
        optorBean.TradeType = tradeType;
        // The close volume is sent in the Vol field, not Volume as placeOrder uses.
        optorBean.Vol = volume;

        RequestHelper.postRequest("QhCloseAction", optorBean, true, responseCallback);
    }

    public static void revokeOrder(String orderId, int tradeType, ResponseCallback responseCallback) throws Exception {
        DataBean optorBean = new DataBean();
        optorBean.OrderId = orderId;
        optorBean.TradeType = tradeType;

        RequestHelper.postRequest("QhRevokeAction", optorBean, true, responseCallback);
    }

    public static void queryProfitLoss(String commodity, ResponseCallback responseCallback) throws Exception {
        DataBean optorBean = new DataBean();
        optorBean.Commodity = commodity;
        RequestHelper.postRequest("QhProfitLossAction", optorBean, true, responseCallback);
    }

    /**
     * Unlike placeOrder, the sign of stopLoss is not checked here.
     */
    public static void updateOrderStops(String orderId, int tradeType, double stopProfit, double stopLoss,
                                        int lossType, int floatUnit, double floatLossPrice,
                                        ResponseCallback responseCallback) throws Exception {
        DataBean optorBean = new DataBean();
        optorBean.OrderId = orderId;
        optorBean.TradeType = tradeType;

        optorBean.StopProfit = stopProfit;
        optorBean.StopLoss = stopLoss;
        optorBean.LossType = lossType;
        optorBean.FloatUnit = floatUnit;
        optorBean.FloatLossPrice = floatLossPrice;

        RequestHelper.postRequest("QhUpdateStopAction", optorBean, true, responseCallback);
    }

    /**
     * pageSize and pageIndex are boxed, so a caller may pass null.
     */
    public static void querySchemes(int schemeSort, int tradeType, String beginTime,
                                    String endTime, String contract, Integer pageSize,
                                    Integer pageIndex, ResponseCallback responseCallback) throws Exception {
        DataBean optorBean = new DataBean();
        optorBean.SchemeSort = schemeSort;
        optorBean.TradeType = tradeType;
        optorBean.BeginTime = beginTime;
        optorBean.EndTime = endTime;
        optorBean.Contract = contract;
        optorBean.PageSize = pageSize;
        optorBean.PageIndex = pageIndex;

        RequestHelper.postRequest("QhSchemeAction", optorBean, true, responseCallback);
    }

    public static void queryCommodities(int commodityType, String contract, ResponseCallback responseCallback) throws Exception {
        DataBean optorBean = new DataBean();
        optorBean.CommodityType = commodityType;
        optorBean.Contract = contract;

        // Sent without a token, so this query goes out even before login.
        RequestHelper.postRequest("QhCommodityAction", optorBean, false, responseCallback);
    }

    public static void queryQuote(String prod_code, Callback responseCallback) throws Exception {

        Map<String, String> params = new HashMap<>();
        params.put("code", prod_code);
        // The product code goes in as the code query parameter of a GET to the minute-quote URL,
        // with no envelope or signature.
        OkHttpUtils.get()
                .url(ApiConstants.minuteQuoteUrl)
                .params(params)
                .build()
                .execute(responseCallback);
    }

    public static void queryDayLine(String contract, ResponseCallback responseCallback) throws Exception {
        DataBean optorBean = new DataBean();
        optorBean.Contract = contract;

        RequestHelper.postRequest("QhDayAction", optorBean, false, responseCallback);
    }

    public static void queryLastPrice(String contract, ResponseCallback responseCallback) throws Exception {
        DataBean optorBean = new DataBean();
        optorBean.Contract = contract;

        // Needs a stored token, unlike queryDayLine for the same contract field.
        RequestHelper.postRequest("QhLastAction", optorBean, true, responseCallback);
    }

    public static void queryCommodityFee(String contract, ResponseCallback responseCallback) throws Exception {
        DataBean optorBean = new DataBean();
        optorBean.Contract = contract;

        RequestHelper.postRequest("QhCommodityFeeAction", optorBean, true, responseCallback);
    }

    public static void queryQuotes(List<String> contracts, Callback responseCallback) throws Exception {

        // Contracts are joined without skipping empties, and a request goes out only when the
        // result is longer than one character: [] and [""] send nothing, ["A"] sends "A". A null
        // list throws NullPointerException in the loop.
        StringBuilder sb = new StringBuilder();
        for (String c : contracts) {
            sb.append(c).append(",");
        }
        if (sb.length() > 1) {
            String codeStr = sb.deleteCharAt(sb.length() - 1).toString();

            Map<String, String> params = new HashMap<>();
            params.put("code", codeStr);
            OkHttpUtils.get()
                    .url(ApiConstants.quoteSnapshotUrl)
                    .params(params)
                    .build()
                    .execute(responseCallback);
        }
    }

    public static void queryQuoteInfo(String contract, Callback responseCallback) throws Exception {

        // Same snapshot URL as queryQuotes, but with a single code and no empty check.
        Map<String, String> params = new HashMap<>();
        params.put("code", contract);
        OkHttpUtils.get()
                .url(ApiConstants.quoteSnapshotUrl)
                .params(params)
                .build()
                .execute(responseCallback);

    }

    public static void queryProfitLossCached(String commodity, ResponseCallback responseCallback) throws Exception {
        DataBean optorBean = new DataBean();
        optorBean.Commodity = commodity;

        // Same action and bean as queryProfitLoss, but needToken is false, so the envelope carries
        // an empty token and the call is sent even when none is stored.
        RequestHelper.postRequest("QhProfitLossAction", optorBean, false, responseCallback);
    }

    public static void queryTips(String contract, ResponseCallback responseCallback) throws Exception {
        DataBean optorBean = new DataBean();
        optorBean.Contract = contract;

        // The only call here with scopeInActivity false, so the request is tagged with the fixed
        // string rather than the current activity; no token is needed.
        RequestHelper.postRequestWithTag("QhTipsForNextTimeyAction", optorBean, false, responseCallback, false);
    }

    public static void queryTradeLog(String orderId, int tradeType, ResponseCallback responseCallback) throws Exception {
        DataBean optorBean = new DataBean();
        optorBean.OrderId = orderId;
        optorBean.TradeType = tradeType;

        RequestHelper.postRequest("QueryTradeOrderLogAction", optorBean, true, responseCallback);
    }
}
