/*
 * Pages through user messages 15 at a time. The accumulated list is kept in messages and pushed to
 * the view after each response. refresh and loadMore set page and the refreshing flag before
 * calling loadMessages. The callback clears the list on a refresh or on page 1, then recomputes
 * allLoaded from the server total. openMessage opens the detail screen at once; for status 2 it
 * also calls updateMessage and then reloads from page 1.
 */
package com.sellavan.stock.presenter;

import android.os.Bundle;

import com.sellavan.stock.base.mvp.BasePresenter;
import com.sellavan.stock.bean.MessageBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ProgressCallback;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.view.activity.MessageDetailActivity;
import com.sellavan.stock.view.contract.MessageListView;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends BasePresenter<MessageListView> {

    private static final int PAGE_SIZE = 15;
    /**
     * The page number starts at 1; loadMore increments it before requesting.
     */
    private Integer page = 1;
    private boolean refreshing;
    private boolean allLoaded;
    private List<MessageBean.ListBean> messages;

    @Override
    protected void init() {
        messages = new ArrayList<>();
    }

    public void loadMessages(final int messageStatus) {
        try {
            ApiService.queryUserMessages(messageStatus, -1, 3, page, PAGE_SIZE, new ResponseCallback<MessageBean>() {
                @Override
                public void onResponse(MessageBean data, int id) {
                    // A refresh clears the list and stops the refresh indicator before the new
                    // page is added.
                    if (refreshing) {
                        refreshing = false;
                        messages.clear();
                        view.finishRefresh();
                    }
                    if (page == 1) {
                        messages.clear();
                    }
                    messages.addAll(data.DataList);
                    // Compares the accumulated count with the server Total, e.g. pages of 15, 15
                    // and 10 against Total 40 set allLoaded to true.
                    allLoaded = messages.size() == data.Total;
                    view.showMessages(messages);
                }

                @Override
                public void showErrorMessage(String message) {
                    if (refreshing) {
                        refreshing = false;
                        messages.clear();
                        view.finishRefresh();
                    }
                    view.showToast(message);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void refresh(int messageStatus) {
        refreshing = true;
        page = 1;
        loadMessages(messageStatus);
    }

    public void loadMore(int messageStatus) {
        if (!allLoaded) {
            page++;
            loadMessages(messageStatus);
        } else {
            view.showAllLoaded();
        }
    }

    public void openMessage(final int messageStatus, int position) {
        // position must index messages as last shown; the lookup happens before any request is
        // made.
        final int messageId = messages.get(position).Id;
        if (messageStatus == 2) {
            try {
                ApiService.updateMessage(String.valueOf(messageId), new ProgressCallback<String>(activity) {
                    @Override
                    public void onResponse(String data, int id) {
                        refreshing = true;
                        page = 1;
                        loadMessages(messageStatus);
                    }
                });
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString(MessageDetailActivity.EXTRA_MSG_CONTENT, messages.get(position).MessageContent);
        bundle.putString(MessageDetailActivity.EXTRA_MSG_TITLE, messages.get(position).MessageName);
        bundle.putString(MessageDetailActivity.EXTRA_MSG_TIME, messages.get(position).SendTime);
        startActivity(MessageDetailActivity.class, bundle);
    }
}
