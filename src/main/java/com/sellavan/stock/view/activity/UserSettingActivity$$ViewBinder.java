/*
 * Wires UserSettingActivity's views to its fields and its single click handler through
 * ButterKnife's Finder, and clears those fields again in unbind. bind looks up each id in source
 * and casts the view into the matching field where the activity keeps one. It attaches a listener
 * that forwards every click to target.onClick, which tells the rows apart by view id. unbind nulls
 * only the seven view fields.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

@SuppressWarnings("all") public class UserSettingActivity$$ViewBinder<T extends UserSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if its id is absent from source, and puts the description
   * string into the error, so every id here must exist in the layout the activity has already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each id that needs a listener, so the same lookup serves both the field cast and
    // the setOnClickListener call.
    View view;
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar' and method 'onClick'");
    target.mIvLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being dispatched, so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title text view only gets a field and no listener, because the activity merely sets its
    // text.
    target.mTvTitleTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'"), R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    view = finder.findRequiredView(source, R.id.siv_modify_nickname, "field 'mSivModifyNickname' and method 'onClick'");
    target.mSivModifyNickname = finder.castView(view, R.id.siv_modify_nickname, "field 'mSivModifyNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvUserPortrait = finder.castView(finder.findRequiredView(source, R.id.iv_user_portrait_setting, "field 'mIvUserPortrait'"), R.id.iv_user_portrait_setting, "field 'mIvUserPortrait'");
    view = finder.findRequiredView(source, R.id.siv_real_name_authorize, "field 'mSivRealNameAuthorize' and method 'onClick'");
    target.mSivRealNameAuthorize = finder.castView(view, R.id.siv_real_name_authorize, "field 'mSivRealNameAuthorize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_bind_phone, "field 'mSivBindPhone' and method 'onClick'");
    target.mSivBindPhone = finder.castView(view, R.id.siv_bind_phone, "field 'mSivBindPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_trade_password, "field 'mSivTradePassword' and method 'onClick'");
    target.mSivTradePassword = finder.castView(view, R.id.siv_trade_password, "field 'mSivTradePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four ids get a listener but no field, so the activity can react to them only through
    // the id switch in onClick.
    view = finder.findRequiredView(source, R.id.fl_set_portrait, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_login_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exit_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay on the views and keep target
   * reachable until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.mIvLeftTitleBar = null;
    target.mTvTitleTitleBar = null;
    target.mSivModifyNickname = null;
    target.mIvUserPortrait = null;
    target.mSivRealNameAuthorize = null;
    target.mSivBindPhone = null;
    target.mSivTradePassword = null;
  }
}
