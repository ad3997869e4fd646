/*
 * Drives the contract detail screen. init reads the contract and trade type from the view's
 * Intent, shows the contract and calls loadData, which starts async queries and registers
 * listeners with HoldPositionManager and ContractManager. The queries fetch default stop levels,
 * risk detail, fee with best coupon, and a quote snapshot. Their callbacks fill profitLoss,
 * tradeFee, bestCoupon and currentContract, and loadFinancialDetails fills availableBalance;
 * onBuyClick and onSellClick pack these fields into a Bundle for the order screen, so a click
 * before they return passes null or -1. Pushed quotes reach onQuoteMessage and update the shared
 * contracts and holdPositions lists, and detach must be called to undo both listeners and the
 * EventBus registration made by registerEvents.
 */
package com.sellavan.stock.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.base.mvp.BasePresenter;
import com.sellavan.stock.bean.AgentInformationBean;
import com.sellavan.stock.bean.BankBean;
import com.sellavan.stock.bean.BestCouponBean;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.FinancialDetailsBean;
import com.sellavan.stock.bean.HoldPositionBean;
import com.sellavan.stock.bean.ProfitLossBean;
import com.sellavan.stock.manager.ContractManager;
import com.sellavan.stock.manager.ContractManager.ContractListener;
import com.sellavan.stock.manager.HoldPositionManager;
import com.sellavan.stock.manager.HoldPositionManager.HoldPositionListener;
import com.sellavan.stock.manager.QuoteParser;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.EventBus;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.network.StockApi;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.NetworkUtil;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.view.activity.AddBankCardActivity;
import com.sellavan.stock.view.activity.CreateOrderActivity;
import com.sellavan.stock.view.activity.HoldPositionActivity;
import com.sellavan.stock.view.activity.LoginActivity;
import com.sellavan.stock.view.activity.UnicomRechargeActivity;
import com.sellavan.stock.view.activity.WebViewHelpActivity;
import com.sellavan.stock.view.contract.TradeView;
import com.sellavan.stock.view.customview.MessageDialog;
import com.zhy.http.okhttp.callback.Callback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContractDetailPresenter extends BasePresenter<TradeView> {

    /**
     * Starts as the Intent's object and is replaced by the parsed snapshot in loadData; all later
     * code reads whichever object is current.
     */
    private ContractBean currentContract;
    /**
     * Read from the Intent with default 0; only 0 triggers the coupon query, and tradeType + 1 is
     * sent to the balance query.
     */
    private int tradeType;
    private UserInfoStore userManager;
    private AppPreferences dataCache;
    /**
     * Formatted balance text set by loadFinancialDetails; it stays null until that call succeeds
     * and is then handed to the order screen untrimmed.
     */
    private String availableBalance;
    private ProfitLossBean profitLoss;
    private BestCouponBean bestCoupon;
    /**
     * Remains -1 until queryCommodityFee answers, and the same value is then sent to the coupon
     * query and put in the order bundle.
     */
    private double tradeFee = -1;

    // 持仓列表
    private List<HoldPositionBean> holdPositions = new ArrayList<>();
    /**
     * Kept so detach can remove the exact instance that loadData registered.
     */
    private HoldPositionListener holdPositionListener;
    /**
     * Holds only currentContract; it is passed to QuoteParser.applyRefreshQuotes so pushed quotes
     * update that object in place.
     */
    private List<ContractBean> contracts = new ArrayList<>();
    /**
     * Kept for removal in detach, like holdPositionListener.
     */
    private ContractListener contractListener;

    @Override
    protected void init() {
        userManager = UserInfoStore.getInstance(MyApp.instance);
        dataCache = AppPreferences.getInstance(MyApp.instance);
        // 获取合约详情、交易类型
        Intent intent = view.getIntent();
        // Callers must supply a ContractBean under "contractBean"; loadData, the click handlers
        // and openRuleDetails all read its fields.
        currentContract = (ContractBean) intent.getSerializableExtra("contractBean");
        tradeType = intent.getIntExtra("tradeType", 0);
        // Seeds the one-element list that quote refreshes work on.
        contracts.add(currentContract);
        // The view gets the Intent's contract at once, before any network data arrives.
        view.setupContract(currentContract);
        // 加载数据
        loadData();
    }

    public ContractBean getContract() {
        return currentContract;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void loadData() {
        // Each step only starts a request or registers a listener; an exception while starting one
        // is logged and skips every step after it, listener registration included.
        try {
            // Only the stop-level and risk queries need a non-null Code; the fee query, the
            // listeners and the snapshot query below run either way.
            if (currentContract.Code != null) {
                //查询默认的止损止盈
                StockApi.queryProfitLossCached(currentContract.Code, new ResponseCallback<ProfitLossBean>() {
                    @Override
                    public void onResponse(ProfitLossBean response, int id) {
                        handleProfitLoss(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Log.i("hrcf", e.getMessage() + "查询默认止盈止损");
                    }

                    public void handleProfitLoss(ProfitLossBean profitLossBean, int id) {
                        // Stored so onBuyClick and onSellClick can hand it to the order screen; it
                        // stays null until this answers.
                        profitLoss = profitLossBean;
                    }
                });
                //查询风险合约信息和预交手续费
                StockApi.queryCommodities(-1, currentContract.Code, new ResponseCallback<List<ContractBean>>() {
                    @Override
                    public void onResponse(List<ContractBean> response, int id) {
                        handleContracts(response, id);
                    }

                    @Override
                    public void showErrorMessage(String message) {
                        super.showErrorMessage(message);
                        // On an error message the view still gets a call, with null as the risk
                        // detail.
                        view.showRiskDetail(null);
                    }

                    public void handleContracts(List<ContractBean> contractBeen, int id) {
                        // Only the first returned contract is used; an empty list throws
                        // IndexOutOfBoundsException inside this callback.
                        ContractBean bean = contractBeen.get(0);
                        view.showRiskDetail(bean);
                    }
                });
            }

            //初始化费率
            StockApi.queryCommodityFee(currentContract.Code, new ResponseCallback<Double>() {
                @Override
                public void onResponse(Double response, int id) {
                    handleDiscount(response, id);
                }

                public void handleDiscount(Double discount, int id) {
                    // Stored before the coupon query, so the coupon lookup and the order bundle
                    // see the same fee.
                    tradeFee = discount;
                    // Only trade type 0 looks up a coupon; for any other type bestCoupon stays
                    // null.
                    if (tradeType == 0) {
                        try {
                            // 查询智能现金券
                            ApiService.queryBestCashCoupon(tradeFee, new ResponseCallback<BestCouponBean>() {
                                @Override
                                public void onResponse(BestCouponBean response, int id) {
                                    handleBestCoupon(response, id);
                                }

                                public void handleBestCoupon(BestCouponBean couponBean, int id) {
                                    bestCoupon = couponBean;
                                }
                            });
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                }
            });

            // 添加持仓的监听器
            HoldPositionListener productHoldPositions = new HoldPositionListener(this.tradeType, this.holdPositions) {
                @Override
                public void onPositionsUpdated(List<HoldPositionBean> positions) {
                    holdPositions = positions;
                    view.showHoldPositions(holdPositions);
                }
            };
            holdPositionListener = productHoldPositions;
            // Registered here and removed only in detach; calling loadData again registers another
            // listener while the field keeps only the newest one.
            HoldPositionManager.getInstance().addListener(productHoldPositions);

            // 查询合约快照行情并更新当前合约
            StockApi.queryQuoteInfo(currentContract.InstrumentId, new Callback() {
                @Override
                public void onResponse(Object response, int id) {
                    handleQuote((String) response, id);
                }

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    return readBody(response, id);
                }

                public String readBody(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }

                public void handleQuote(String json, int id) {
                    try {
                        // Expects the snapshot JSON to have an object "d" holding an array keyed
                        // by the current InstrumentId; a missing key or bad JSON throws here and
                        // is logged.
                        ContractBean newContract = QuoteParser.parseContractDetail(
                                com.alibaba.fastjson.JSON.parseObject(json).getJSONObject("d").getJSONArray(currentContract.InstrumentId));
                        if (newContract != null) {
                            // Shown from the new snapshot before the merge below.
                            view.showYesterdayClose(newContract.yesterdayClose);
                            // 用当前合约的数据补全新合约
                            newContract.InstrumentId = currentContract.InstrumentId;
                            newContract.InstrumentName = currentContract.InstrumentName;
                            newContract.Amount = currentContract.Amount;
                            newContract.Cell = currentContract.Cell;
                            newContract.Code = currentContract.Code;
                            newContract.InstrumentType = currentContract.InstrumentType;
                            newContract.MinRiskMoney = currentContract.MinRiskMoney;
                            newContract.PriceDigit = currentContract.PriceDigit;
                            newContract.Fee = currentContract.Fee;
                            newContract.CloseTime = currentContract.CloseTime;
                            newContract.MoneyRate = currentContract.MoneyRate;
                            newContract.RiskRate = currentContract.RiskRate;
                            newContract.TradeNode = currentContract.TradeNode;
                            newContract.Sort = currentContract.Sort;
                            newContract.TradeStatus = currentContract.TradeStatus;
                            newContract.MinuteInterval = currentContract.MinuteInterval;
                            newContract.NextTradeTime = currentContract.NextTradeTime;
                            newContract.IsTrade = currentContract.IsTrade;
                            newContract.MoneyType = currentContract.MoneyType;
                            // After the swap, contracts must be rebuilt as well, or quote pushes
                            // would keep updating the old object.
                            currentContract = newContract;
                            contracts.clear();
                            contracts.add(currentContract);
                            view.showContract(currentContract);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });
            // The parameter contracts hides the field of the same name, so the loop and the cache
            // use the manager's list, not the one-element field. Matching is by InstrumentId
            // ignoring case.
            contractListener = new ContractListener() {
                @Override
                public void onContractsUpdated(List<ContractBean> contracts) {
                    if (contracts != null) {
                        for (ContractBean contract : contracts) {
                            if (currentContract.InstrumentId.equalsIgnoreCase(contract.InstrumentId)) {
                                // 更新合约状态和下次交易时间
                                currentContract.TradeStatus = contract.TradeStatus;
                                currentContract.NextTradeTime = contract.NextTradeTime;
                            }
                        }
                        // 缓存合约信息
                        AppPreferences.getInstance(MyApp.instance).setInstruments(com.alibaba.fastjson.JSON.toJSONString(contracts));
                    }
                }
            };
            ContractManager.getInstance().addListener(contractListener);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Checks run in the order network, login, tradability; only IsTrade == 1 opens the order
     * screen with buyType 1, and any other value shows a toast. The bundle carries whatever the
     * async queries have set so far, so profitLoss, bestCoupon and availableBalance may be null
     * and tradeFee may still be -1.
     */
    public void onBuyClick() {
        if (NetworkUtil.isNetworkConnected(MyApp.instance)) {
            if (userManager.isLogin()) {
                if (currentContract.IsTrade == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ContractBean", currentContract);
                    bundle.putInt("buyType", 1);
                    bundle.putInt("tradeType", tradeType);
                    bundle.putString("availableBalance", availableBalance);
                    bundle.putSerializable("profitLossBean", profitLoss);
                    bundle.putSerializable("bestCouponBean", bestCoupon);
                    bundle.putDouble("tradeFee", tradeFee);
                    startActivity(CreateOrderActivity.class, bundle);
                } else {
                    CommonUtils.showToast("该合约暂不支持开仓", activity);
                }
            } else {
                startActivity(LoginActivity.class);
            }
        } else {
            CommonUtils.showToast("请检查网络连接", activity);
        }
    }

    public boolean isLoggedIn() {
        return userManager.isLogin();
    }

    /**
     * Same as onBuyClick except buyType is 2, so a change to the bundle keys must be made in both
     * methods.
     */
    public void onSellClick() {
        if (NetworkUtil.isNetworkConnected(MyApp.instance)) {
            if (userManager.isLogin()) {
                if (currentContract.IsTrade == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ContractBean", currentContract);
                    bundle.putInt("buyType", 2);
                    bundle.putInt("tradeType", tradeType);
                    bundle.putString("availableBalance", availableBalance);
                    bundle.putSerializable("profitLossBean", profitLoss);
                    bundle.putSerializable("bestCouponBean", bestCoupon);
                    bundle.putDouble("tradeFee", tradeFee);
                    startActivity(CreateOrderActivity.class, bundle);
                } else {
                    CommonUtils.showToast("该合约暂不支持开仓", activity);
                }
            } else {
                startActivity(LoginActivity.class);
            }
        } else {
            CommonUtils.showToast("请检查网络连接", activity);
        }
    }

    /**
     * Login is the only check here; unlike the buy and sell paths, there is no network test.
     */
    public void openHoldPosition() {
        if (userManager.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("tradeType", tradeType);
            startActivity(HoldPositionActivity.class, bundle);
        } else {
            startActivity(LoginActivity.class);
        }
    }

    public void openRuleDetails() {
        Bundle bundle = new Bundle();
        AgentInformationBean agentInfo = dataCache.getAgentInformation();
        String domain = agentInfo == null ? null : agentInfo.Domain;
        // Uses the cached agent Domain when present, otherwise the fixed host; Domain "D" and Code
        // "X1" give "D/#/ruleDetails/X1".
        String url = domain != null ? domain + "/#/ruleDetails/" + currentContract.Code : "https://f.futures.example/#/ruleDetails/" + currentContract.Code;
        bundle.putString("url", url);
        bundle.putString("title", "新手攻略");
        startActivity(WebViewHelpActivity.class, bundle);
    }

    /**
     * The action text is matched against two labels ignoring case: recharge first checks for a
     * bound bank card, and login opens the login screen. Any other value does nothing, and a null
     * action throws.
     */
    public void handleAction(String action) {
        if (action.equalsIgnoreCase("充值")) {
            try {
                ApiService.queryFetchBankCards(new ResponseCallback<List<BankBean>>() {
                    @Override
                    public void onResponse(List<BankBean> response, int id) {
                        handleBankCards(response, id);
                    }

                    public void handleBankCards(List<BankBean> bankBeen, int id) {
                        // A null or empty card list shows a dialog whose click opens
                        // AddBankCardActivity instead of the recharge screen.
                        if (bankBeen != null && bankBeen.size() > 0) {
                            startActivity(UnicomRechargeActivity.class);
                        } else {
                            DialogUtils.showMessageDialogWithListener(activity, "请先绑定银行卡", new MessageDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(View view, MessageDialog dialog) {
                                    startActivity(AddBankCardActivity.class);
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                Logger.logException(e);
            }

        } else if (action.equalsIgnoreCase("登录")) {
            startActivity(LoginActivity.class);
        }
    }

    @Override
    public boolean needsRefresh() {
        // Returns true unconditionally.
        return true;
    }

    @Override
    public void onQuoteMessage(String ticket) {
        // A message without a Method field makes method.equals throw, since nothing in this method
        // catches it.
        com.alibaba.fastjson.JSONObject resp = com.alibaba.fastjson.JSONObject.parseObject(ticket);
        String method = resp.getString("Method");
        // 判断返回码Method
        if (method.equals("200")) {
            // 行情有更新时刷新该合约最新的行情数据
            if (QuoteParser.applyRefreshQuotes(resp, contracts, holdPositions) != null) {
                view.onQuoteUpdated(currentContract.clone());
            }
        }
    }

    @Override
    public void detach() {
        // Undoes what loadData and registerEvents set up; if loadData stopped before registering,
        // the listeners passed here are still null.
        HoldPositionManager.getInstance().removeListener(holdPositionListener);
        ContractManager.getInstance().removeListener(contractListener);
        EventBus.getInstance().unregister(this);
    }

    public void registerEvents() {
        // Must be paired with detach, which is the only place that unregisters.
        EventBus.getInstance().register(this);
    }

    /**
     * 请求资金信息
     */
    public void loadFinancialDetails() {
        try {
            // The type sent is tradeType + 1, so trade type 0 queries type 1.
            ApiService.queryAccountBalance(tradeType + 1, new ResponseCallback<FinancialDetailsBean>() {
                @Override
                public void onResponse(FinancialDetailsBean response, int id) {
                    handleFinancialDetails(response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    Log.i("hrcf", e.getMessage() + "返回时更新余额");
                }

                public void handleFinancialDetails(FinancialDetailsBean financialDetailsBean, int id) {
                    try {
                        // Grouping is turned off to keep separators out: 12345.6 gives "12345.6"
                        // rather than "12,345.6". The default NumberFormat also rounds to at most
                        // three fraction digits and uses the locale's decimal mark.
                        NumberFormat nf = NumberFormat.getInstance();
                        nf.setGroupingUsed(false);
                        availableBalance = String.valueOf(nf.format(financialDetailsBean.Balance));
                        // The untrimmed text stays in availableBalance for the order screen, while
                        // the view gets the trimTrailingZeros result.
                        String accountBalance = StringUtils.trimTrailingZeros(availableBalance);
                        view.showAvailableBalance(accountBalance);
                    } catch (Exception ex) {
                        Logger.logException(ex);
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public List<HoldPositionBean> getHoldPositions() {
        // Returns the live reference; the hold-position listener replaces it on each update, so
        // callers may keep an old list.
        return holdPositions;
    }

    public void subscribeContract() {
        try {
            // Subscribes the current InstrumentId through StockApi; a failure is only logged.
            StockApi.subscribeCode(currentContract.InstrumentId);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
