/*
 * Connects MarketingActivity's views to its fields and click handling through ButterKnife's
 * Finder. bind looks up each required view by resource id and casts it into the matching field.
 * Clicks on five views are routed to the single target.onClick, and unbind clears the eight view
 * fields. bind needs the activity's layout already in place, since findRequiredView raises an
 * error when an id is absent.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class MarketingActivity$$ViewBinder<T extends MarketingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup and is reassigned before each cast and
    // listener setup.
    View view;
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar' and method 'onClick'");
    target.mIvLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
    // DebouncingOnClickListener ignores clicks that come in before the previous one has been
    // handled, so a quick double tap reaches onClick once. Each handler passes the clicked view
    // along so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    target.mTvTitleTitleBar = finder.castView(view, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    view = finder.findRequiredView(source, R.id.tvRight_title_bar, "field 'mTvRightTitleBar' and method 'onClick'");
    target.mTvRightTitleBar = finder.castView(view, R.id.tvRight_title_bar, "field 'mTvRightTitleBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commission, "field 'mTvCommission'");
    target.mTvCommission = finder.castView(view, R.id.tv_commission, "field 'mTvCommission'");
    view = finder.findRequiredView(source, R.id.tv_commission_percent, "field 'mTvCommissionPercent'");
    target.mTvCommissionPercent = finder.castView(view, R.id.tv_commission_percent, "field 'mTvCommissionPercent'");
    view = finder.findRequiredView(source, R.id.tv_invite_count, "field 'mTvInviteCount'");
    target.mTvInviteCount = finder.castView(view, R.id.tv_invite_count, "field 'mTvInviteCount'");
    view = finder.findRequiredView(source, R.id.tv_my_invite_code, "field 'mTvMyInviteCode'");
    target.mTvMyInviteCode = finder.castView(view, R.id.tv_my_invite_code, "field 'mTvMyInviteCode'");
    view = finder.findRequiredView(source, R.id.iv_marketing_qr_code, "field 'ivMarketingQrCode'");
    target.ivMarketingQrCode = finder.castView(view, R.id.iv_marketing_qr_code, "field 'ivMarketingQrCode'");
    // These three views get a listener but no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_copy_invite_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_invite_activity_marketing, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_take_out_commission, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mIvLeftTitleBar = null;
    target.mTvTitleTitleBar = null;
    target.mTvRightTitleBar = null;
    target.mTvCommission = null;
    target.mTvCommissionPercent = null;
    target.mTvInviteCount = null;
    target.mTvMyInviteCode = null;
    target.ivMarketingQrCode = null;
  }
}
