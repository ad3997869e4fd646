/*
 * Loads the promotion details as soon as the presenter initialises and lets the user withdraw
 * accrued commission. A successful withdrawal shows a toast, broadcasts a refresh-balance action
 * through the hosting MarketingActivity and reloads the details, so the shown figures follow the
 * server.
 */
package com.sellavan.stock.presenter;

import com.sellavan.stock.base.mvp.BasePresenter;
import com.sellavan.stock.bean.MarketingBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.view.activity.MarketingActivity;
import com.sellavan.stock.view.contract.MarketingView;

public class CommissionPresenter extends BasePresenter<MarketingView> {

    @Override
    protected void init() {
        loadMarketing();
    }

    private void loadMarketing() {
        try {
            ApiService.getPromoteDetail(new ResponseCallback<MarketingBean>() {
                @Override
                public void onResponse(MarketingBean data, int id) {
                    view.showMarketing(data);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void withdraw(double commission) {
        // Zero or negative amounts are refused locally with a toast and no request; the amount
        // itself is not sent, because fetchReward takes only the callback.
        if (commission > 0) {
            try {
                ApiService.fetchReward(new ResponseCallback<String>() {
                    @Override
                    public void onResponse(String data, int id) {
                        view.showToast("提取佣金成功");
                        ((MarketingActivity) activity).sendBroadcastAction("com.sellavan.stock.ACTION_REFRESH_AVAILABLE_BALANCE");
                        loadMarketing();
                    }

                    @Override
                    public void showErrorMessage(String message) {
                        super.showErrorMessage(message);
                        view.showToast(message);
                    }
                });
            } catch (Exception e) {
                Logger.logException(e);
            }
        } else {
            view.showToast("您没有可提取的佣金");
        }
    }
}
