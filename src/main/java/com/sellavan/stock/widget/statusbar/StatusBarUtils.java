/*
 * Static helpers that paint the window's status bar in a colour, optionally with a given alpha, or
 * make it transparent with the content laid out underneath it. All of them rely on
 * Window.setStatusBarColor, which exists from API 21 on.
 */
package com.sellavan.stock.widget.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色工具
 */
public class StatusBarUtils {

    /** alpha 为 255 时为不透明的 color */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        // Only the RGB of color is kept: alpha 128 on 0xFF336699 gives 0x80336699.
        setStatusBarColor(activity, Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status bar would override the colour, so that flag is cleared before the
        // system is asked to draw bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** 内容延伸到状态栏下，状态栏透明 */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
