/*
 * Binds the crash report screen's title bar, list, empty hint and pull-to-refresh frame onto a
 * CrashReportActivity, and makes a tap on the left title icon call its onClick. unbind clears the
 * five fields again.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class CrashReportActivity$$ViewBinder<T extends CrashReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, so the description names both. A
    // missing id fails before any listener is attached.
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar' and method 'onClick'");
    target.mIvLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
    // DebouncingOnClickListener drops taps that arrive before the previous click has been posted
    // through, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.mTvTitleTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'"), R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    target.mLvFeedbackList = finder.castView(finder.findRequiredView(source, R.id.lv_feedback_list, "field 'mLvFeedbackList'"), R.id.lv_feedback_list, "field 'mLvFeedbackList'");
    target.mEmptyView = finder.castView(finder.findRequiredView(source, R.id.tv_empty_hint, "field 'mEmptyView'"), R.id.tv_empty_hint, "field 'mEmptyView'");
    target.mPtrFrame = finder.castView(finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'"), R.id.ptr_frame, "field 'mPtrFrame'");
  }

  @Override public void unbind(T target) {
    target.mIvLeftTitleBar = null;
    target.mTvTitleTitleBar = null;
    target.mLvFeedbackList = null;
    target.mEmptyView = null;
    target.mPtrFrame = null;
  }
}
