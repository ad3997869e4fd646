/*
 * Binds the notice detail screen's views to NoticeDetailActivity's fields. bind resolves the back
 * button, the title, the notice title and time text views and the web view by id and casts each to
 * its field type, and the back button also gets a debounced listener that calls onClick. unbind
 * clears all five fields.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class NoticeDetailActivity$$ViewBinder<T extends NoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'onClick'");
		target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		target.tvTitleTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'"), R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
		target.tvNoticeTitleActivityNoticeDetail = finder.castView(finder.findRequiredView(source, R.id.tv_notice_title_activity_notice_detail, "field 'tvNoticeTitleActivityNoticeDetail'"), R.id.tv_notice_title_activity_notice_detail, "field 'tvNoticeTitleActivityNoticeDetail'");
		target.tvNoticeTimeActivityNoticeDetail = finder.castView(finder.findRequiredView(source, R.id.tv_notice_time_activity_notice_detail, "field 'tvNoticeTimeActivityNoticeDetail'"), R.id.tv_notice_time_activity_notice_detail, "field 'tvNoticeTimeActivityNoticeDetail'");
		// castView fails with the given description if the view found under this id cannot be cast
		// to the field's type, here WebView.
		target.wvActivityNoticeDetail = finder.castView(finder.findRequiredView(source, R.id.wv_activity_notice_detail, "field 'wvActivityNoticeDetail'"), R.id.wv_activity_notice_detail, "field 'wvActivityNoticeDetail'");
	}

	@Override
	public void unbind(T target) {
		// After unbind the activity holds no references to these views, so any later use of the
		// fields finds null.
		target.ivLeftTitleBar = null;
		target.tvTitleTitleBar = null;
		target.tvNoticeTitleActivityNoticeDetail = null;
		target.tvNoticeTimeActivityNoticeDetail = null;
		target.wvActivityNoticeDetail = null;
	}
}
