/*
 * Base presenter that holds its view and host activity, attached by the MVP base classes in this
 * package and released on detach, plus default no-op NetworkCallback handlers. Subclasses
 * implement init and may return true from needsRefresh so that BaseActivity registers them on
 * EventBus while resumed.
 */
package com.sellavan.stock.base.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.callback.NetworkCallback;
import com.sellavan.stock.util.AppManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<T> implements NetworkCallback {

    private Reference<T> viewRef;
    private Reference<Activity> activityRef;

    protected T view;
    protected Activity activity;

    /**
     * Package-private, so only classes in this package can attach; the view and activity fields
     * get strong copies read from the new weak references.
     */
    void attach(T view, Activity activity) {
        this.viewRef = new WeakReference<>(view);
        this.activityRef = new WeakReference<>(activity);
        this.view = this.viewRef.get();
        this.activity = this.activityRef.get();
    }

    /**
     * Clears and drops both weak references; a second call finds them null and does nothing.
     */
    protected void detach() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    protected abstract void init();


    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(MyApp.instance, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Launches from whatever activity AppManager reports as current, not from the attached
        // activity.
        AppManager.getInstance().getCurrentActivity().startActivity(intent);
    }



    @Override
    public void onQuoteMessage(final String rawPushJson) {

    }

    public boolean needsRefresh() {
        return false;
    }

    @Override
    public boolean handleResponse(JSONObject json) {
        return false;
    }
}
