package com.sellavan.stock.widget.bar;

import android.app.Activity;

import com.sellavan.stock.widget.statusbar.StatusBarUtils;

/**
 * 沉浸式状态栏下的状态栏着色
 */
public class AndroidBug5497Sold {

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtils.setStatusBarColor(activity, color);
    }
}
