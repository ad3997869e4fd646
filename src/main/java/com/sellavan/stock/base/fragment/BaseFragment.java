/*
 * Base support-library fragment that inflates a subclass layout, binds its views, loads data
 * lazily once the fragment is both built and visible, and can wire up pull-to-refresh. Subclasses
 * supply getLayoutId and override the empty hooks: initViews, initView, loadData, onRefreshBegin,
 * onMessage, and the click and network callbacks. EventBus registration follows needsEventBus and
 * is switched by start and stop, by hidden state and by the visibility hint. onDestroy drops
 * pending handler messages and cancels OkHttp requests tagged with the host activity.
 */
package com.sellavan.stock.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.callback.NetworkCallback;
import com.sellavan.stock.network.EventBus;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;
import com.sellavan.stock.widget.PtrHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;

/**
 * Fragment基础类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,NetworkCallback {
    /**
     * Set near the end of onCreateView; until then setUserVisibleHint cannot trigger loadData.
     */
    protected boolean viewCreated;
    /**
     * Once set, setUserVisibleHint no longer calls loadData, so the lazy path loads at most once.
     */
    protected boolean lazyLoaded = false;

    public Handler handler = new WeakHandler(this);
    /**
     * Holds the fragment weakly so queued messages do not keep it reachable; once the fragment is
     * collected, its messages are silently dropped.
     */
    static class WeakHandler extends Handler {
        WeakReference<BaseFragment> fragment;

        WeakHandler(BaseFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            if (fragment.get() != null) {
                fragment.get().onMessage(msg);
            }
        }
    }
    /**
     * Receives messages posted to handler while the fragment is still referenced; does nothing by
     * default.
     */
    protected void onMessage(Message msg) {

    }

    private static final int MSG_INIT = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layout = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, layout);
        // initViews runs before viewCreated is set and initView runs after it; both see the bound
        // views.
        initViews(layout);
        viewCreated = true;
        initView();
        return layout;
    }


    protected void initView() {

    }

    /**
     * 是否启用下拉刷新
     *
     * @return
     */
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles a fragment that is already visible when created, because setUserVisibleHint may
        // have fired before the view existed and skipped loading.
        if (getUserVisibleHint()) {
            lazyLoaded = true;
            loadData();
        }
        // Refresh is opt-in; a subclass returning true must also override getRefreshLayout, whose
        // default throws.
        if (isRefreshEnabled()) {
            setupPullToRefresh();
        }
    }

    private void setupPullToRefresh() {
        final PtrClassicFrameLayout refreshLayout = getRefreshLayout();

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHelper() {
            @Override
            public boolean checkCanDoRefresh(PtrFrame frame, View content, View header) {
                return checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrame frame) {
                // Forwards to the fragment's overridable hook rather than the anonymous handler's
                // own method of the same name.
                BaseFragment.this.onRefreshBegin(frame);
            }


        });
        refreshLayout.setRefreshEnabled(true);
    }

    protected void initViews(View view) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected abstract int getLayoutId();

    protected boolean needsEventBus() {
        return false;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        // The Intent is built from the application context, but the launch still goes through this
        // fragment's startActivity(Intent).
        Intent intent = new Intent(MyApp.instance, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 可见状态变化时的回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only the first time the fragment becomes visible after its view exists; earlier
        // hints are ignored and picked up later in onActivityCreated.
        if (!lazyLoaded && viewCreated && getUserVisibleHint()) {
            lazyLoaded = true;
            loadData();
        }

        if (isVisibleToUser) {
            if (needsEventBus()) {
                EventBus.getInstance().register(this);
            }
        } else {
            // Unregisters on every hide hint, even when needsEventBus is false.
            EventBus.getInstance().unregister(this);
        }

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters without a condition, pairing with this conditional register.
        if (needsEventBus()) {
            EventBus.getInstance().register(this);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            EventBus.getInstance().unregister(this);
        } else if (needsEventBus()) {
            EventBus.getInstance().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing reaches onMessage
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        // Cancels in-flight OkHttp requests tagged with the host activity; requests with other
        // tags are untouched.
        OkHttpUtils.getInstance().cancelTag(getActivity());
    }

    protected void loadData() {

    }

    protected PtrClassicFrameLayout getRefreshLayout() {
        // Reached only when isRefreshEnabled returns true without an override; the message asks
        // subclasses to override the pull-to-refresh method.
        throw new RuntimeException("请复写下拉刷新方法");
    }

    protected void onRefreshBegin(PtrFrame frame) {

    }

    /**
     * 网络回调的一系列函数
     */

    @Override
    public void onQuoteMessage(final String rawPushJson) {

    }

    @Override
    public boolean handleResponse(JSONObject json) {
        // By default a response is reported as not handled.
        return false;
    }

}
