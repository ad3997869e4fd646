/*
 * Connects the portrait screen's views to its fields and its click handler. bind looks up each
 * required view in the source by resource id and casts it into the matching field of the target.
 * For the back icon, the portrait image and the two frames, it also attaches a listener that
 * forwards to the target's one doClick, which tells them apart by view id. unbind clears the seven
 * fields, so the target must not read them before bind or after unbind.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class SetMyPortraitActivity$$ViewBinder<T extends SetMyPortraitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method this view serves, for the error raised
    // when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'doClick'");
    target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
    // The debouncing listener ignores a further click until the current one has been handled, so a
    // quick double tap does not run doClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    target.tvTitleTitleBar = finder.castView(view, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
    view = finder.findRequiredView(source, R.id.iv_user_portrait, "field 'ivPortrait' and method 'doClick'");
    target.ivPortrait = finder.castView(view, R.id.iv_user_portrait, "field 'ivPortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_portrait_reminder, "field 'tvRemind'");
    target.tvRemind = finder.castView(view, R.id.upload_portrait_reminder, "field 'tvRemind'");
    view = finder.findRequiredView(source, R.id.tv_set_portrait_activity, "field 'tvSetPortrait'");
    target.tvSetPortrait = finder.castView(view, R.id.tv_set_portrait_activity, "field 'tvSetPortrait'");
    view = finder.findRequiredView(source, R.id.fl_set_portrait_activity, "field 'flSetPortrait' and method 'doClick'");
    target.flSetPortrait = finder.castView(view, R.id.fl_set_portrait_activity, "field 'flSetPortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_upload_portrait_set_portrait, "field 'flUploadPortrait' and method 'doClick'");
    target.flUploadPortrait = finder.castView(view, R.id.fl_upload_portrait_set_portrait, "field 'flUploadPortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.ivLeftTitleBar = null;
    target.tvTitleTitleBar = null;
    target.ivPortrait = null;
    target.tvRemind = null;
    target.tvSetPortrait = null;
    target.flSetPortrait = null;
    target.flUploadPortrait = null;
  }
}
