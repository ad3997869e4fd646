/*
 * Adds callbacks for showing a list of message entries, ending a refresh and signalling that
 * everything is loaded.
 */
package com.sellavan.stock.view.contract;

import com.sellavan.stock.base.mvp.MessageView;
import com.sellavan.stock.bean.MessageBean;

import java.util.List;

public interface MessageListView extends MessageView {

    void showMessages(List<MessageBean.ListBean> messages);

    void finishRefresh();

    void showAllLoaded();
}
