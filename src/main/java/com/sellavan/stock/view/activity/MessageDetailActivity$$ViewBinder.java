/*
 * Binds MessageDetailActivity's seven views to its fields by resource id through ButterKnife's
 * Finder and clears them in unbind. No listeners are attached here; the activity sets its click
 * and long-click listeners itself in initListeners.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sellavan.stock.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Every lookup is required, so a layout missing any of these ids fails at bind time instead of
    // leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
    target.mIvLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
    view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    target.mTvTitleTitleBar = finder.castView(view, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    view = finder.findRequiredView(source, R.id.iv_rotate_bar, "field 'mIvRotateBar'");
    target.mIvRotateBar = finder.castView(view, R.id.iv_rotate_bar, "field 'mIvRotateBar'");
    view = finder.findRequiredView(source, R.id.tvRight_title_bar, "field 'mTvRightTitleBar'");
    target.mTvRightTitleBar = finder.castView(view, R.id.tvRight_title_bar, "field 'mTvRightTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'mTvMsgTitle'");
    target.mTvMsgTitle = finder.castView(view, R.id.tv_msg_title, "field 'mTvMsgTitle'");
    view = finder.findRequiredView(source, R.id.tv_msg_time, "field 'mTvMsgTime'");
    target.mTvMsgTime = finder.castView(view, R.id.tv_msg_time, "field 'mTvMsgTime'");
    view = finder.findRequiredView(source, R.id.tv_msg_content, "field 'mTvMsgContent'");
    target.mTvMsgContent = finder.castView(view, R.id.tv_msg_content, "field 'mTvMsgContent'");
  }

  /**
   * Nulls the same seven fields that bind set, dropping the view references.
   */
  @Override
  public void unbind(T target) {
    target.mIvLeftTitleBar = null;
    target.mTvTitleTitleBar = null;
    target.mIvRotateBar = null;
    target.mTvRightTitleBar = null;
    target.mTvMsgTitle = null;
    target.mTvMsgTime = null;
    target.mTvMsgContent = null;
  }
}
