/*
 * Wires the exit arrow of ForgetLoginPwdActivity to its onClick through a debouncing listener; no
 * view is stored in a field.
 */
package com.sellavan.stock.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class ForgetLoginPwdActivity$$ViewBinder<T extends ForgetLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_arrow_exit_activity_foget_login_pwd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    /**
     * Left empty because bind sets no fields on the activity.
     */
    @Override public void unbind(T target) {
    }
}
