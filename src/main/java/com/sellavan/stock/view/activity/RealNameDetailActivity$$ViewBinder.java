/*
 * Binds the real-name detail screen's four views from the source to the target's fields, and
 * routes back-icon clicks to the target's onClick(). unbind reverses the field half of that work.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class RealNameDetailActivity$$ViewBinder<T extends RealNameDetailActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // The back icon is looked up once and then used for both the field and the click listener.
        // A missing view fails here, with a message naming both uses.
        view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar' and method 'onClick'");
        target.mIvLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
        // Clicks go through ButterKnife's debouncing listener, so a burst of rapid taps produces
        // only one onClick().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
        target.mTvTitleTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'"), R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
        target.mTvRealName = finder.castView(finder.findRequiredView(source, R.id.tv_real_name, "field 'mTvRealName'"), R.id.tv_real_name, "field 'mTvRealName'");
        target.mTvIdNumber = finder.castView(finder.findRequiredView(source, R.id.tv_id_number, "field 'mTvIdNumber'"), R.id.tv_id_number, "field 'mTvIdNumber'");
    }

    @Override public void unbind(T target) {
        // Only the field references are cleared. The listener stays on the view, and it still
        // holds the target until the view itself is dropped.
        target.mIvLeftTitleBar = null;
        target.mTvTitleTitleBar = null;
        target.mTvRealName = null;
        target.mTvIdNumber = null;
    }
}
