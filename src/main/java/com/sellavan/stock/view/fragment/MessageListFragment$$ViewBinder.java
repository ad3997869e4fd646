/*
 * ButterKnife view binder for MessageListFragment. bind looks up the list, the pull-to-refresh
 * frame and the empty-state layout by id, casts each one and stores it on the fragment. unbind
 * sets the same three fields back to null.
 */
package com.sellavan.stock.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sellavan.stock.R;
import com.sellavan.stock.view.customview.PullUpLoadMoreListView;
import com.sellavan.stock.widget.PtrClassicFrameLayout;

public class MessageListFragment$$ViewBinder<T extends com.sellavan.stock.view.fragment.MessageListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the inflated
    // layout, so an id must be renamed here and in the layout together.
    view = finder.findRequiredView(source, R.id.lv_message_list, "field 'mListView'");
    target.mListView = (PullUpLoadMoreListView) finder.castView(view, R.id.lv_message_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.ptrFrame = null;
    target.ll_empty = null;
  }
}
