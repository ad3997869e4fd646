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

    private Reference<T> modelRef;
    private Reference<Activity> activityRef;

    protected T model;
    protected Activity activity;

    void attach(T model, Activity activity) {
        this.modelRef = new WeakReference<>(model);
        this.activityRef = new WeakReference<>(activity);
        this.model = this.modelRef.get();
        this.activity = this.activityRef.get();
    }

    protected void detach() {
        if (modelRef != null) {
            modelRef.clear();
            modelRef = null;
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
