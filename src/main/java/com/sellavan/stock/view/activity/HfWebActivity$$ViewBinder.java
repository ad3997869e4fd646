/*
 * Binds HfWebActivity's title bar, progress bar and WebView into its fields and sends the back
 * arrow's debounced click to the activity's no-argument onClick. unbind nulls the four fields that
 * bind set.
 */
package com.sellavan.stock.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellavan.stock.R;

public class HfWebActivity$$ViewBinder<T extends HfWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivLeft_title_bar, "field 'img_left_arrow' and method 'onClick'");
        target.img_left_arrow = finder.castView(view, R.id.ivLeft_title_bar, "field 'img_left_arrow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tvTitle_title_bar, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle_title_bar, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.pb_hf_web, "field 'pb'");
        target.pb = finder.castView(view, R.id.pb_hf_web, "field 'pb'");
        // The WebView is only stored here; the activity configures it and loads the page in
        // initViews, which needs this field set first.
        view = finder.findRequiredView(source, R.id.webView_hf_web, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView_hf_web, "field 'webView'");
      }

    @Override public void unbind(T target) {
        target.img_left_arrow = null;
        target.tvTitle = null;
        target.pb = null;
        target.webView = null;
    }
}
