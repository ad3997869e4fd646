/*
 * Contract for a pull-to-refresh frame: asks whether a pull may start, then announces the refresh.
 */
package com.sellavan.stock.widget;

import android.view.View;

public interface PtrHandler {
    /** 内容是否可以下拉刷新 */
    boolean checkCanDoRefresh(PtrFrame frame, View content, View header);

    /** 开始刷新 */
    void onRefreshBegin(PtrFrame frame);
}
