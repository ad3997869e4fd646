/*
 * A singleton stack of open activities. BaseActivity pushes itself in onCreate and removes itself
 * in onDestroy. The top entry is treated as the current activity, and exitApp finishes all of
 * them.
 */
package com.sellavan.stock.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 打开的 Activity 栈
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activities = new Stack<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity getCurrentActivity() {
        // The most recently added activity still in the stack, or null when none is open.
        return activities.isEmpty() ? null : activities.lastElement();
    }

    /**
     * 关闭所有 Activity
     */
    public void exitApp() {
        // Iterating a copy keeps the loop unaffected if the stack changes while activities finish.
        // clear() drops the references right away instead of waiting for each onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
