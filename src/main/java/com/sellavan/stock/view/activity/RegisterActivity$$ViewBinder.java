/*
 * Binds RegisterActivity's exit arrow and login link to their fields and routes taps on both to
 * onClick(View), which branches on the view id; unbind clears both fields.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The lookup fails with this description if the layout lacks the id, so the register
        // layout must contain both views.
        View view = finder.findRequiredView(source, R.id.iv_arrow_exit_activity_register, "field 'iv_arrow_exit' and method 'onClick'");
        target.iv_arrow_exit = finder.castView(view, R.id.iv_arrow_exit_activity_register, "field 'iv_arrow_exit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The same view variable is reused; the first view's listener is already attached.
        view = finder.findRequiredView(source, R.id.tv_login_activity_register, "field 'tv_login' and method 'onClick'");
        target.tv_login = finder.castView(view, R.id.tv_login_activity_register, "field 'tv_login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.iv_arrow_exit = null;
        target.tv_login = null;
    }
}
