/*
 * Base for the app's activities, with a fixed onCreate sequence. First initLayout, then
 * ButterKnife binding, then the status bar, title bar, view, data and listener hooks, optional
 * pull-to-refresh, and loadData. It then registers a receiver for a fixed list of broadcast
 * actions and calls checkUpdate. Broadcasts reach subclasses through handleBroadcast, and messages
 * on the shared main-looper handler reach them through onMessage. onDestroy undoes the
 * registration, pending messages, view binding, tagged HTTP requests and the AppManager entry.
 */
package com.sellavan.stock.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.sellavan.stock.util.AppManager;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;
import com.sellavan.stock.widget.PtrHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;

/**
 * Activity基础类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Every action here is forwarded to handleBroadcast: the system connectivity change plus the
     * app's own refresh and navigation actions.
     */
    private static final String[] actions = {
            ConnectivityManager.CONNECTIVITY_ACTION,
            "com.sellavan.stock.ACTION_REGISTER_SUCCESS_TO_HOME",
            "com.sellavan.stock.ACTION_GO_REAL_FUTURES",
            "com.sellavan.stock.ACTION_LOGIN_SUCCESS",
            "com.sellavan.stock.ACTION_REFRESH_PORTRAIT",
            "com.sellavan.stock.ACTION_REFRESH_NICKNAME",
            "com.sellavan.stock.ACTION_REFRESH_AVAILABLE_BALANCE",
            "com.sellavan.stock.ACTION_EXIT_ACCOUNT",
            "com.sellavan.stock.ACTION_REFRESH_REAL_NAME_STATUS",
            "com.sellavan.stock.ACTION_REFRESH_PHONE_NUMBER",
            "com.sellavan.stock.ACTION_REFRESH_PAY_PASSWORD_STATUS",
            "com.sellavan.stock.ACTION_REFRESH_BANK_CARD_COUNT"
    };

    /**
     * Posts to the main looper, so onMessage always runs on the UI thread.
     */
    public final Handler handler = new WeakHandler(this);

    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity in memory.
     * A message that arrives after the activity is collected is dropped.
     */
    static class WeakHandler extends Handler {
        WeakReference<BaseActivity> activity;

        WeakHandler(BaseActivity activity) {
            super(Looper.getMainLooper());
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity.get() != null) {
                activity.get().onMessage(msg);
            }
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(context, intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initLayout must set the content view before ButterKnife.bind, or the bound fields will
        // not find their views. loadData runs only after views, data and listeners are set up.
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        initLayout(savedInstanceState);
        ButterKnife.bind(this);
        initStatusBar();
        initTitleBar();
        initViews();
        initData();
        initListeners();
        // When a subclass returns true here, it must also override getPtrFrame to return a
        // non-null frame, because the default returns null.
        if (isRefreshEnabled()) {
            setupPullToRefresh();
        }
        loadData();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // From API 33 the flag form is used. RECEIVER_NOT_EXPORTED keeps other apps from sending
        // these actions to the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        checkUpdate();
    }

    private void setupPullToRefresh() {
        PtrClassicFrameLayout ptrFrame = getPtrFrame();
        // The activity is passed as the object the frame ties its last-update time to.
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHelper() {
            @Override
            public void onRefreshBegin(PtrFrame frame) {
                BaseActivity.this.onRefreshBegin(frame);
            }
        });
        ptrFrame.setRefreshEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; every created activity registers exactly once,
        // so unregistering here does not throw.
        unregisterReceiver(receiver);
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        // Cancels any OkHttp requests that were tagged with this activity, so their callbacks do
        // not run against a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * Must set the content view; it is the only hook subclasses are required to implement.
     */
    protected abstract void initLayout(Bundle savedInstanceState);

    protected void initStatusBar() {

    }

    protected boolean hasTitleBar() {
        return false;
    }

    protected void initTitleBar() {

    }

    protected void initViews() {

    }

    protected void initData() {

    }

    protected void initListeners() {

    }

    /**
     * 是否启用下拉刷新
     */
    protected boolean isRefreshEnabled() {
        return false;
    }

    protected PtrClassicFrameLayout getPtrFrame() {
        return null;
    }

    protected void onRefreshBegin(PtrFrame frame) {

    }

    protected void loadData() {

    }

    protected void checkUpdate() {

    }

    protected void handleBroadcast(Context context, Intent intent) {

    }

    protected void onMessage(Message msg) {

    }

    /**
     * 网络恢复
     */
    protected void onNetworkRestored() {

    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * Extras are copied into the intent only when non-null; passing null starts the activity with
     * none.
     */
    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * Sends a plain action intent. If the action is in actions, every BaseActivity between
     * onCreate and onDestroy receives it in handleBroadcast, including the sender.
     */
    public void sendBroadcastAction(String action) {
        sendBroadcast(new Intent(action));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
