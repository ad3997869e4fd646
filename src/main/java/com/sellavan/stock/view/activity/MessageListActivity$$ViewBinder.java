/*
 * Binds MessageListActivity's back button, read and unread radio buttons, their group and the
 * fragment container to fields through ButterKnife's Finder, and nulls them in unbind. The
 * container must be present at bind time because the activity adds the message fragments into it
 * by id.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sellavan.stock.R;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
    target.mIvLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
    view = finder.findRequiredView(source, R.id.rb_unread, "field 'mRbUnread'");
    target.mRbUnread = finder.castView(view, R.id.rb_unread, "field 'mRbUnread'");
    view = finder.findRequiredView(source, R.id.rb_read, "field 'mRbRead'");
    target.mRbRead = finder.castView(view, R.id.rb_read, "field 'mRbRead'");
    view = finder.findRequiredView(source, R.id.rg_message_type, "field 'mRgMessageType'");
    target.mRgMessageType = finder.castView(view, R.id.rg_message_type, "field 'mRgMessageType'");
    view = finder.findRequiredView(source, R.id.rl_message_list_container, "field 'mRlMessageListContainer'");
    target.mRlMessageListContainer = finder.castView(view, R.id.rl_message_list_container, "field 'mRlMessageListContainer'");
  }

  /**
   * Only view fields are cleared; the fragments the activity holds are left alone.
   */
  @Override
  public void unbind(T target) {
    target.mIvLeftTitleBar = null;
    target.mRbUnread = null;
    target.mRbRead = null;
    target.mRgMessageType = null;
    target.mRlMessageListContainer = null;
  }
}
