/*
 * Adds a text header to PtrFrame and maps each status change to a label: pull, release,
 * refreshing, done. When a key object has been set, each completed refresh saves the current time
 * in shared preferences under that object's class name. That time is shown as month-day
 * hour:minute when the next pull begins. Every constructor builds the header through
 * setHeaderView, so PtrFrame treats it as the header rather than as content.
 */
package com.sellavan.stock.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 带文字头部的下拉刷新容器。
 */
public class PtrClassicFrameLayout extends PtrFrame {
    private static final String PREFS_NAME = "ptr_classic_last_update";

    private TextView titleView;
    private TextView lastUpdateView;
    private String lastUpdateKey;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    /** 上次更新时间按对象的类名分别保存 */
    public void setLastUpdateTimeRelateObject(Object o) {
        // Objects of the same class share one saved time; without this call, no time is saved or
        // shown.
        lastUpdateKey = o.getClass().getName();
    }

    private void initHeader() {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0, padding, 0, padding);
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.GRAY);
        titleView.setTextSize(14);
        titleView.setText("下拉刷新");
        lastUpdateView = new TextView(getContext());
        lastUpdateView.setTextColor(Color.GRAY);
        lastUpdateView.setTextSize(12);
        lastUpdateView.setVisibility(GONE);
        layout.addView(titleView);
        layout.addView(lastUpdateView);
        setHeaderView(layout);
    }

    @Override
    protected void onHeaderStatus(int status, boolean overThreshold) {
        switch (status) {
            case STATUS_PREPARE:
                // PtrFrame calls this on entering prepare and again each time the drag crosses the
                // threshold, so the label flips both ways.
                titleView.setText(overThreshold ? "释放刷新" : "下拉刷新");
                showLastUpdate();
                break;
            case STATUS_REFRESHING:
                titleView.setText("正在刷新");
                break;
            case STATUS_COMPLETE:
                titleView.setText("刷新完成");
                if (lastUpdateKey != null) {
                    // Stored as epoch milliseconds; apply writes without blocking.
                    prefs().edit().putLong(lastUpdateKey, System.currentTimeMillis()).apply();
                }
                break;
            default:
                titleView.setText("下拉刷新");
                break;
        }
    }

    private void showLastUpdate() {
        // A value of 0 means nothing was saved and hides the line.
        long time = lastUpdateKey == null ? 0 : prefs().getLong(lastUpdateKey, 0);
        if (time > 0) {
            // The date is formatted in the device's default time zone.
            lastUpdateView.setText("上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
            lastUpdateView.setVisibility(VISIBLE);
        } else {
            lastUpdateView.setVisibility(GONE);
        }
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
