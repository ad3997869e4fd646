/*
 * Binds WXRechargeActivity's title, subscription-name text, QR image and back icon into fields.
 * Long presses on the QR image are forwarded to onLongClick, and clicks on the back icon and the
 * copy-name text go to onClick. unbind nulls the four fields.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

@SuppressWarnings("all") public class WXRechargeActivity$$ViewBinder<T extends WXRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mTvTitleTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'"), R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    target.mTvWeChatSubscription = finder.castView(finder.findRequiredView(source, R.id.tv_weChat_subscription, "field 'mTvWeChatSubscription'"), R.id.tv_weChat_subscription, "field 'mTvWeChatSubscription'");
    view = finder.findRequiredView(source, R.id.iv_mx_qr, "field 'mIvMxQr' and method 'onLongClick'");
    target.mIvMxQr = finder.castView(view, R.id.iv_mx_qr, "field 'mIvMxQr'");
    // This is a plain long-click listener with no debouncing. The boolean from target.onLongClick
    // is passed straight back to Android as whether the long press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'onClick'");
    target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The copy-name view has no field; onClick recognises it only by its id.
    view = finder.findRequiredView(source, R.id.tv_copy_the_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners attached in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.mTvTitleTitleBar = null;
    target.mTvWeChatSubscription = null;
    target.mIvMxQr = null;
    target.ivLeftTitleBar = null;
  }
}
