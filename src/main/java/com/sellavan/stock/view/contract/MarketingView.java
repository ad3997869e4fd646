/*
 * Adds one callback to MessageView that receives a MarketingBean to display.
 */
package com.sellavan.stock.view.contract;

import com.sellavan.stock.base.mvp.MessageView;
import com.sellavan.stock.bean.MarketingBean;

public interface MarketingView extends MessageView {
    void showMarketing(MarketingBean marketing);
}
