/*
 * Binds the invite-list screen's views to MyInviteListActivity's fields. bind fetches the back
 * button, title, load-more list, empty-state layout and pull-to-refresh frame by id, and routes
 * back-button clicks to onClick through a debouncing listener; unbind sets all five fields back to
 * null.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class MyInviteListActivity$$ViewBinder<T extends MyInviteListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar' and method 'onClick'");
		target.ivLeftTitleBar = finder.castView(view, R.id.ivLeft_title_bar, "field 'ivLeftTitleBar'");
		// DebouncingOnClickListener ignores further clicks arriving in quick succession, so a
		// rapid double tap does not call onClick, and thus finish, twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		target.tvTitleTitleBar = finder.castView(finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'"), R.id.tvTitle_title_bar, "field 'tvTitleTitleBar'");
		target.lvMyInviteList = finder.castView(finder.findRequiredView(source, R.id.lv_my_invite_list, "field 'lvMyInviteList'"), R.id.lv_my_invite_list, "field 'lvMyInviteList'");
		target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
		target.ptrFrame = finder.castView(finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'"), R.id.ptr_frame, "field 'ptrFrame'");
	}

	@Override
	public void unbind(T target) {
		target.ivLeftTitleBar = null;
		target.tvTitleTitleBar = null;
		target.lvMyInviteList = null;
		target.llEmpty = null;
		target.ptrFrame = null;
	}
}
