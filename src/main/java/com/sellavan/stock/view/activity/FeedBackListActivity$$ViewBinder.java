/*
 * Binds the feedback list screen's views into the matching FeedBackListActivity fields and wires
 * the back arrow to the activity's onClick. bind looks up each view by id with findRequiredView
 * and casts it into its field. unbind nulls every field that bind set, so the binder and the
 * activity agree on which references exist between the two calls.
 */
package com.sellavan.stock.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;
import com.sellavan.stock.view.customview.PullUpLoadMoreListView;
import com.sellavan.stock.widget.PtrClassicFrameLayout;

public class FeedBackListActivity$$ViewBinder<T extends FeedBackListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back arrow is both stored in a field and used as a click target, so the same
        // looked-up view is reused for the listener below.
        view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar' and method 'onClick'");
        target.mIvLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'mIvLeftTitleBar'");
        // The click goes through ButterKnife's debouncing listener to the no-argument onClick,
        // which finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
        target.mTvTitleTitleBar = finder.castView(view, R.id.tvTitle_title_bar, "field 'mTvTitleTitleBar'");
        view = finder.findRequiredView(source, R.id.lv_feedback_list, "field 'mLvFeedbackList'");
        target.mLvFeedbackList = finder.castView(view, R.id.lv_feedback_list, "field 'mLvFeedbackList'");
        view = finder.findRequiredView(source, R.id.tv_empty_hint, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.tv_empty_hint, "field 'mEmptyView'");
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
    }

    /**
     * Only the fields are cleared; the listener set on the back arrow stays on that view.
     */
    @Override public void unbind(T target) {
        target.mIvLeftTitleBar = null;
        target.mTvTitleTitleBar = null;
        target.mLvFeedbackList = null;
        target.mEmptyView = null;
        target.mPtrFrame = null;
    }
}
