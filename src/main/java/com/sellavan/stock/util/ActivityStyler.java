/*
 * create() wraps an Activity in a new instance that stores it; the class has no other members.
 */
package com.sellavan.stock.util;

import android.app.Activity;

public class ActivityStyler {
    private final Activity activity;

    private ActivityStyler(Activity activity) {
        this.activity = activity;
    }

    public static ActivityStyler create(Activity activity) {
        return new ActivityStyler(activity);
    }
}
