/*
 * Wires RechargeRecordActivity's view fields to views looked up by resource id in the given
 * source, and routes back-arrow taps to the activity's no-argument onClick. bind must run after
 * the layout is set so every required lookup finds its view; unbind clears the same six fields
 * that bind fills.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class RechargeRecordActivity$$ViewBinder<T extends RechargeRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The back arrow is both stored in a field and given a click listener, so one lookup
        // serves both; the description string names both uses in the error raised when the id is
        // missing from the layout.
        View view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar' and method 'onClick'");
        target.mIvLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
        // Repeated taps that arrive before the debounce resets are ignored, so a double tap does
        // not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        // castView returns the found view as the field's declared type; a layout whose view at
        // this id has a different type fails at bind time rather than on first use.
        target.mTvTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleBar'"), R.id.tvTitle_title_bar, "field 'mTvTitleBar'");
        target.mPtrFrame = finder.castView(finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'"), R.id.ptr_frame, "field 'mPtrFrame'");
        target.mLvRecordList = finder.castView(finder.findRequiredView(source, R.id.lv_record_list, "field 'mLvRecordList'"), R.id.lv_record_list, "field 'mLvRecordList'");
        target.mEmptyView = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'mEmptyView'"), R.id.ll_empty, "field 'mEmptyView'");
        target.mIvEmptyIcon = finder.castView(finder.findRequiredView(source, R.id.iv_empty_icon, "field 'mIvEmptyIcon'"), R.id.iv_empty_icon, "field 'mIvEmptyIcon'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be released with the activity; reading these fields
        // after unbind yields null.
        target.mIvLeftTitleBar = null;
        target.mTvTitleBar = null;
        target.mPtrFrame = null;
        target.mLvRecordList = null;
        target.mEmptyView = null;
        target.mIvEmptyIcon = null;
    }
}
