/*
 * Binds HfResultActivity's title bar, message text and three action buttons into its fields. Each
 * of the four clickable views, the back arrow included, gets its own debouncing listener. Every
 * listener calls the same onClick(View) and passes the clicked view, so the activity tells them
 * apart by id. unbind nulls the six fields that bind set.
 */
package com.sellavan.stock.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class HfResultActivity$$ViewBinder<T extends HfResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'img_left_arrow' and method 'onClick'");
        target.img_left_arrow = finder.castView(view, R.id.ivLeft_title_bar, "field 'img_left_arrow'");
        // p0 is the clicked view; passing it on is what lets onClick(View) switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle_title_bar, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_content_activity_result_ok, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content_activity_result_ok, "field 'tvContent'");
        // The main action button; the activity sets its label and destination from the flag extra.
        view = finder.findRequiredView(source, R.id.tv_to_other_page_result_ok, "field 'tvToOtherPage' and method 'onClick'");
        target.tvToOtherPage = finder.castView(view, R.id.tv_to_other_page_result_ok, "field 'tvToOtherPage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This button is only made visible by the activity in FLAG_VIEW_RECORD mode.
        view = finder.findRequiredView(source, R.id.tv_to_investment_activity_result_ok, "field 'tvInvestment' and method 'onClick'");
        target.tvInvestment = finder.castView(view, R.id.tv_to_investment_activity_result_ok, "field 'tvInvestment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Shares an onClick branch with the back arrow, so both broadcast the same refresh action
        // before closing.
        view = finder.findRequiredView(source, R.id.tv_finish_activity_result_ok, "field 'tv_finish' and method 'onClick'");
        target.tv_finish = finder.castView(view, R.id.tv_finish_activity_result_ok, "field 'tv_finish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.img_left_arrow = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvToOtherPage = null;
        target.tvInvestment = null;
        target.tv_finish = null;
    }
}
