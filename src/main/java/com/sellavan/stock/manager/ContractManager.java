/*
 * Keeps the latest contract list in a singleton. Creating the instance starts the first query.
 * After that, refreshContracts runs on demand and on a 60-second timer that exists only while at
 * least one listener is registered. Every non-empty result is stored, saved as JSON in
 * AppPreferences, and copied into HoldPositionManager. It is then delivered to each listener
 * through its three callbacks. Only getInstance is synchronized, so listener registration and
 * refreshes are expected to come from the main thread, where the timer itself runs.
 */
package com.sellavan.stock.manager;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.network.StockApi;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 合约列表：首次使用、手动刷新及每分钟（有监听者时）查询一次，在主线程通知监听者
 */
public class ContractManager {

    /**
     * One minute, in milliseconds.
     */
    private static final long REFRESH_INTERVAL = 60000;

    private static ContractManager instance;

    private final List<ContractListener> listeners = new ArrayList<>();
    private List<ContractBean> contracts;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshContracts();
        }
    };

    public static synchronized ContractManager getInstance() {
        if (instance == null) {
            instance = new ContractManager();
            // The first query starts as soon as the singleton exists, before any listener is
            // added.
            instance.refreshContracts();
        }
        return instance;
    }

    public void addListener(ContractListener listener) {
        // Null and already-registered listeners are ignored, so one listener is never notified
        // twice per load.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // A listener that joins after a load gets the cached list at once, without waiting for the
        // next query.
        if (contracts != null) {
            notifyListener(listener, contracts);
        }
        // The first listener starts the timer. Removing any pending task first keeps at most one
        // refresh queued.
        if (listeners.size() == 1) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, REFRESH_INTERVAL);
        }
    }

    public void removeListener(ContractListener listener) {
        listeners.remove(listener);
        // When the last listener leaves, the timer stops but the cached list is kept.
        if (listeners.isEmpty()) {
            handler.removeCallbacks(refreshTask);
        }
    }

    public void refreshContracts() {
        // Reposting from here restarts the one-minute countdown from each manual refresh, so
        // manual and timed refreshes never stack up.
        handler.removeCallbacks(refreshTask);
        if (!listeners.isEmpty()) {
            handler.postDelayed(refreshTask, REFRESH_INTERVAL);
        }
        try {
            StockApi.queryCommodities(-1, "", new ResponseCallback<List<ContractBean>>() {
                @Override
                public void onResponse(List<ContractBean> list, int id) {
                    // Null or empty responses are ignored and the previous list stays in effect.
                    if (list != null && list.size() > 0) {
                        onContractsLoaded(list);
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void onContractsLoaded(List<ContractBean> list) {
        contracts = list;
        AppPreferences.getInstance(MyApp.instance).setInstruments(JSON.toJSONString(list));
        HoldPositionManager.getInstance().setContracts(list);
        // Iterating a copy lets a listener add or remove listeners inside its callback. The
        // contains check skips any listener removed earlier in the same pass.
        for (ContractListener listener : new ArrayList<>(listeners)) {
            if (listeners.contains(listener)) {
                notifyListener(listener, list);
            }
        }
    }

    /**
     * Each delivery calls all three callbacks in this order with the same list.
     */
    private void notifyListener(ContractListener listener, List<ContractBean> list) {
        listener.onQuotesPushed(list);
        listener.onContractsLoaded(list);
        listener.onContractsUpdated(list);
    }

    /**
     * All callbacks default to empty, so a subclass overrides only the ones it needs.
     */
    public static class ContractListener {

        public void onQuotesPushed(List<ContractBean> contracts) {
        }

        public void onContractsLoaded(List<ContractBean> contracts) {
        }

        public void onContractsUpdated(List<ContractBean> contracts) {
        }
    }
}
