/*
 * Gives handlers the usual pull-down check: a pull is allowed only while the content view is at
 * its top, and onRefreshBegin is left to subclasses.
 */
package com.sellavan.stock.widget;

import android.view.View;
import android.widget.AbsListView;

public abstract class PtrHelper implements PtrHandler {

    /** 内容已滚动到顶部（不能再向上滚动）时才允许下拉 */
    public static boolean checkContentCanBePulledDown(PtrFrame frame, View content, View header) {
        // For lists, an empty list counts as at the top; otherwise the first item must be visible
        // and must not sit above the top padding.
        if (content instanceof AbsListView) {
            AbsListView listView = (AbsListView) content;
            return listView.getChildCount() == 0
                    || (listView.getFirstVisiblePosition() == 0
                    && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
        }
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrame frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
