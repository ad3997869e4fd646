/*
 * Polls open positions, per trade type, from the schemes API. addListener and refresh trigger an
 * immediate query. While listeners exist, a query repeats every 5 seconds. Each cycle queries each
 * distinct trade type once and stores the result per type in positionsCache. That list then goes
 * only to listeners of the same type, through deliver, which clones the beans and carries over old
 * quotes. The contract list that ContractManager supplies fills in contract figures for positions
 * that arrive with amount 0. Everything runs on a main-looper handler.
 */
package com.sellavan.stock.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.network.StockApi;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.UserInfoStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 持仓管理：定时及有推送时查询持仓（tradeType 0 实盘，1 模拟），在主线程通知监听者
 */
public class HoldPositionManager {

    /**
     * Five seconds, in milliseconds.
     */
    private static final long REFRESH_INTERVAL = 5000;

    private static HoldPositionManager instance;

    private final List<ContractBean> contracts = new ArrayList<>();
    private final List<HoldPositionListener> listeners = new ArrayList<>();
    /**
     * The last list delivered for each trade type. It is replayed to new listeners and reused when
     * a query fails.
     */
    private final Map<Integer, List<HoldPositionBean>> positionsCache = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            queryPositions();
        }
    };

    public static synchronized HoldPositionManager getInstance() {
        if (instance == null) {
            instance = new HoldPositionManager();
        }
        return instance;
    }

    public void addListener(HoldPositionListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // A new listener first receives the cached list for its type, if any, and then a fresh
        // query runs.
        List<HoldPositionBean> cached = positionsCache.get(listener.tradeType);
        if (cached != null) {
            listener.deliver(cached);
        }
        refresh();
    }

    public void removeListener(HoldPositionListener listener) {
        listeners.remove(listener);
        // Removing the last listener stops polling but keeps the cache, so a later listener still
        // gets the old list immediately.
        if (listeners.isEmpty()) {
            handler.removeCallbacks(refreshTask);
        }
    }

    /**
     * 重新查询持仓，短时间内多次调用只查询一次
     */
    public void refresh() {
        // Repeated calls before the handler runs collapse into one query. This also cancels the
        // pending 5-second tick; the next one is scheduled after the query runs.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    /**
     * Drops listeners and cached positions but keeps the contract list.
     */
    public void stop() {
        handler.removeCallbacks(refreshTask);
        listeners.clear();
        positionsCache.clear();
    }

    public void setContracts(List<ContractBean> contracts) {
        // The identity check matters because clearing this manager's own list (as returned by
        // getContracts) before addAll would empty it.
        if (contracts != null && contracts != this.contracts) {
            this.contracts.clear();
            this.contracts.addAll(contracts);
        }
    }

    /**
     * Returns the live internal list, which setContracts clears and refills in place.
     */
    public List<ContractBean> getContracts() {
        return contracts;
    }

    public ContractBean findContract(String contCode) {
        for (ContractBean contract : contracts) {
            // Matches case-insensitively and returns the first hit, or null when no contract has
            // that code.
            if (contract.InstrumentId != null && contract.InstrumentId.equalsIgnoreCase(contCode)) {
                return contract;
            }
        }
        return null;
    }

    private void queryPositions() {
        // Collects distinct trade types, so listeners of types 0, 1 and 0 cause two queries, for 0
        // and 1.
        List<Integer> tradeTypes = new ArrayList<>();
        for (HoldPositionListener listener : listeners) {
            if (!tradeTypes.contains(listener.tradeType)) {
                tradeTypes.add(listener.tradeType);
            }
        }
        for (int tradeType : tradeTypes) {
            queryPositions(tradeType);
        }
        // The next tick is scheduled only while listeners remain, so polling stops on its own once
        // they are gone.
        if (!listeners.isEmpty()) {
            handler.postDelayed(refreshTask, REFRESH_INTERVAL);
        }
    }

    private void queryPositions(final int tradeType) {
        // Without an auth token, an empty list is delivered and cached instead of querying.
        if (TextUtils.isEmpty(UserInfoStore.getInstance(MyApp.instance).getAuthToken())) {
            notifyListeners(tradeType, new ArrayList<HoldPositionBean>());
            return;
        }
        try {
            // The API receives tradeType + 1: type 0 is sent as 1 and type 1 as 2.
            StockApi.querySchemes(1, tradeType + 1, null, null, null, null, null, new ResponseCallback<JSONObject>() {
                @Override
                public void onResponse(JSONObject response, int id) {
                    List<HoldPositionBean> positions = new ArrayList<>();
                    // A null response or a missing "List" array yields an empty list, which is
                    // still delivered.
                    JSONArray list = response == null ? null : response.getJSONArray("List");
                    if (list != null) {
                        positions = list.toJavaList(HoldPositionBean.class);
                    }
                    for (HoldPositionBean position : positions) {
                        ContractBean contract = findContract(position.contCode);
                        // Positions the server sends with amount 0 take amount, cell, money rate
                        // and price digits from the matching contract. This has no effect until
                        // setContracts has supplied contracts.
                        if (contract != null && position.amount == 0) {
                            position.amount = contract.Amount;
                            position.cell = contract.Cell;
                            position.moneyRate = contract.MoneyRate;
                            position.priceDigit = contract.PriceDigit;
                        }
                    }
                    notifyListeners(tradeType, positions);
                }

                @Override
                public void showErrorMessage(String errMsg) {
                    // On error, listeners get the cached list again, or an empty one, so each
                    // query still ends in a callback.
                    List<HoldPositionBean> cached = positionsCache.get(tradeType);
                    notifyListeners(tradeType, cached != null ? cached : new ArrayList<HoldPositionBean>());
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void notifyListeners(int tradeType, List<HoldPositionBean> positions) {
        // The cache is updated even when no listener of this type remains.
        positionsCache.put(tradeType, positions);
        for (HoldPositionListener listener : new ArrayList<>(listeners)) {
            if (listener.tradeType == tradeType && listeners.contains(listener)) {
                listener.deliver(positions);
            }
        }
    }

    /**
     * Each listener belongs to one trade type. The positions list given at construction is only
     * read, as the source of previous quotes during delivery, so it should hold what the listener
     * last showed.
     */
    public abstract static class HoldPositionListener {
        private final int tradeType;
        private final List<HoldPositionBean> positions;

        public HoldPositionListener(int tradeType, List<HoldPositionBean> positions) {
            this.tradeType = tradeType;
            this.positions = positions;
        }

        public abstract void onPositionsUpdated(List<HoldPositionBean> positions);

        /**
         * Each bean goes through clone() before any change. A position whose bid and ask are both
         * 0 takes bid, ask, update time and floating income from the previous entry with the same
         * id. For example, a new entry "A" with bid 0 and ask 0, whose old entry had bid 12.5, is
         * delivered with bid 12.5.
         */
        private void deliver(List<HoldPositionBean> source) {
            List<HoldPositionBean> copy = new ArrayList<>();
            for (HoldPositionBean bean : source) {
                HoldPositionBean position = bean.clone();
                // 没有报价的持仓沿用上次的行情，避免闪成0
                if (positions != null && position.bidPrice == 0 && position.askPrice == 0) {
                    // There is no break, so if ids repeat in the old list, the last match wins.
                    for (HoldPositionBean old : positions) {
                        if (old.id != null && old.id.equals(position.id)) {
                            position.bidPrice = old.bidPrice;
                            position.askPrice = old.askPrice;
                            position.updateTime = old.updateTime;
                            position.calculateFloatingIncome = old.calculateFloatingIncome;
                        }
                    }
                }
                copy.add(position);
            }
            onPositionsUpdated(copy);
        }
    }
}
