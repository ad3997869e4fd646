/*
 * Connects ModifyLoginPasswordActivity to its layout. bind looks up each view by resource id,
 * casts it into the matching target field, and sends clicks on the back arrow, captcha image and
 * submit button to the target's single onClick(View). unbind nulls the same eight fields so the
 * activity stops holding the views. bind must run after the layout is set, because every lookup is
 * required and fails if the id is absent.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class ModifyLoginPasswordActivity$$ViewBinder<T extends ModifyLoginPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout.
    // Renaming an id in the layout without changing it here therefore breaks binding at runtime
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar' and method 'onClick'");
    target.mIvLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call. A fast double tap on
    // the back arrow therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    target.mTvTitleTitleBar = finder.castView(view, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'mEtOldPassword'");
    target.mEtOldPassword = finder.castView(view, R.id.et_old_password, "field 'mEtOldPassword'");
    view = finder.findRequiredView(source, R.id.et_input_new_password, "field 'mEtNewPassword'");
    target.mEtNewPassword = finder.castView(view, R.id.et_input_new_password, "field 'mEtNewPassword'");
    view = finder.findRequiredView(source, R.id.et_ensure_new_password, "field 'mEtEnsureNewPassword'");
    target.mEtEnsureNewPassword = finder.castView(view, R.id.et_ensure_new_password, "field 'mEtEnsureNewPassword'");
    view = finder.findRequiredView(source, R.id.et_input_verify_code, "field 'mEtVerifyCode'");
    target.mEtVerifyCode = finder.castView(view, R.id.et_input_verify_code, "field 'mEtVerifyCode'");
    view = finder.findRequiredView(source, R.id.iv_verify_code, "field 'mIvVerifyCode' and method 'onClick'");
    target.mIvVerifyCode = finder.castView(view, R.id.iv_verify_code, "field 'mIvVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned. Keep the two lists in step whenever a bound view is
   * added or removed.
   */
  @Override
  public void unbind(T target) {
    target.mIvLeftTitleBar = null;
    target.mTvTitleTitleBar = null;
    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtEnsureNewPassword = null;
    target.mEtVerifyCode = null;
    target.mIvVerifyCode = null;
    target.mTvSubmit = null;
  }
}
