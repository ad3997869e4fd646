/*
 * Shows held positions in a pull-to-refresh list and keeps them current from pushed quotes.
 * loadData registers a HoldPositionListener with the HoldPositionManager singleton. On each
 * non-empty update the listener sorts the positions, copies them into holdPositions, refreshes the
 * adapter, rebuilds the distinct contract codes, recomputes the total and subscribes those codes.
 * Pushed quote messages are parsed by QuoteParser against holdPositions and request a redraw
 * through message 107, unless the list is scrolling or message 110 has paused the fragment.
 * onDestroy unregisters the listener.
 */
package com.sellavan.stock.view.fragment;

import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.R;
import com.sellavan.stock.adapter.HoldPositionAdapter;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.bean.HoldPositionBean;
import com.sellavan.stock.manager.HoldPositionManager;
import com.sellavan.stock.manager.HoldPositionManager.HoldPositionListener;
import com.sellavan.stock.manager.QuoteParser;
import com.sellavan.stock.network.StockApi;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.view.activity.HomeActivity;
import com.sellavan.stock.view.activity.SimulatedTradeActivity;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;
import com.sellavan.stock.widget.PtrHandler;
import com.sellavan.stock.widget.PtrHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HoldPositionFragment extends BaseFragment {
    /**
     * Captured when the listener is built, passed to the adapter as position + 1, and tested
     * against 0 in onClick, so setPosition must run before loadData for a new value to apply.
     */
    private int position;
    @Bind(R.id.tv_create_hold_position_fragment_hold_position)
    TextView tvCreateHoldPositionFragmentHoldPosition;
    @Bind(R.id.lv_fragment_hold_position)
    ListView lvFragmentHoldPosition;
    @Bind(R.id.ll_fragment_hold_position)
    LinearLayout llFragmentHoldPosition;
    @Bind(R.id.ll_data_fragment_hold_position)
    LinearLayout ll_data_fragment_hold_position;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.tv_all_loss_profit)
    TextView tvTotalLossProfit;
    private HoldPositionAdapter adapter;
    /**
     * Distinct contract codes of the current positions, in first-seen order; a push with IsQuit
     * set to 1 subscribes them again.
     */
    private ArrayList<String> contCodes = new ArrayList<>();
    private HoldPositionListener dataCallback;
    private List<HoldPositionBean> holdPositions = new ArrayList<>();
    /**
     * Becomes false during touch scrolling or a fling; quote pushes do not request a redraw while
     * it is false.
     */
    private boolean scrollIdle = true;
    /**
     * Set by message 110 and cleared by message 111; while true, quote pushes do not request a
     * redraw.
     */
    private boolean paused = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hold_position;
    }

    @Override
    protected PtrClassicFrameLayout getRefreshLayout() {
        return ptrFrame;
    }

    @Override
    protected void initViews(View view) {
        // PtrHelper decides whether a pull may start by checking lvFragmentHoldPosition, not the
        // content view passed in. A pull only asks the manager to refresh; the result comes back
        // through the listener, which calls refreshComplete.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrame frame, View content, View header) {
                return PtrHelper.checkContentCanBePulledDown(frame, lvFragmentHoldPosition, header);
            }

            @Override
            public void onRefreshBegin(PtrFrame frame) {
                HoldPositionManager.getInstance().refresh();
            }
        });
    }

    @Override
    protected void loadData() {
        listenHoldPositions();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    /**
     * 显示加载框并注册持仓数据监听
     */
    private void listenHoldPositions() {
        DialogUtils.showLoadingWithMessage(getActivity(), "正在加载...");
        // The listener receives the current position and the holdPositions list itself, not a
        // copy.
        dataCallback = new HoldPositionListener(position, holdPositions) {
            @Override
            public void onPositionsUpdated(List<HoldPositionBean> positions) {
                // Ends the pull-to-refresh state first, whether or not any data came back.
                ptrFrame.refreshComplete();
                // On a null or empty update only the layouts swap to the empty state;
                // holdPositions, contCodes and the total text keep their previous values.
                if (positions == null || positions.size() == 0) {
                    llFragmentHoldPosition.setVisibility(View.VISIBLE);
                    ll_data_fragment_hold_position.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.setReturnToSettlement(true);
                    }
                    DialogUtils.dismissLoading();
                } else {
                    llFragmentHoldPosition.setVisibility(View.GONE);
                    ll_data_fragment_hold_position.setVisibility(View.VISIBLE);
                    DialogUtils.dismissLoading();
                    // Sorts the caller's list in place by HoldPositionBean's natural order, then
                    // copies the bean references into holdPositions, so both lists hold the same
                    // objects.
                    Collections.sort(positions);
                    holdPositions.clear();
                    holdPositions.addAll(positions);
                    // The first update builds the adapter on the callback's list; later updates
                    // pass holdPositions, so from then on the adapter uses the fragment's own
                    // list.
                    if (adapter == null) {
                        adapter = new HoldPositionAdapter(getActivity(), positions, position + 1);
                        lvFragmentHoldPosition.setAdapter(adapter);
                    } else {
                        adapter.setPositions(holdPositions);
                    }
                    adapter.notifyDataSetChanged();

                    // Rebuilds the code list without duplicates: positions on A, B and A give [A,
                    // B].
                    contCodes.clear();
                    for (HoldPositionBean holdPositionBean : positions) {
                        if (!contCodes.contains(holdPositionBean.contCode)) {
                            contCodes.add(holdPositionBean.contCode);
                        }
                    }

                    updateTotalProfit();
                    subscribeContracts();
                }
            }
        };

        HoldPositionManager.getInstance().addListener(dataCallback);
    }

    private void updateTotalProfit() {
        // Sums calculateFloatingIncome over holdPositions. The sign of the sum picks the markup:
        // above zero shows "+" and the value in #FF3957, exactly zero shows "0" in #FF3957, and
        // below zero shows the formatted value in #199A2B. The label and unit use the
        // color_primary_white string resource. For example, incomes of 12.5 and -20 sum to -7.5,
        // so the third form is used.
        double profitAndLoss = 0;
        for (HoldPositionBean holdPositionBean : holdPositions) {
            profitAndLoss = profitAndLoss + holdPositionBean.calculateFloatingIncome;
        }
        String color_primary_white = getActivity().getResources().getString(R.string.color_primary_white);

        Spanned result = (profitAndLoss > 0) ? Html
                .fromHtml("<font color='" + color_primary_white + "'>持仓盈亏：</font>" +
                        "<font color='#FF3957'>+" + StringUtils.formatTwoDecimals(profitAndLoss) + "</font>" +
                        "<font color='" + color_primary_white + "'>元</font>") : (profitAndLoss == 0) ? Html
                .fromHtml("<font color='" + color_primary_white + "'>持仓盈亏：</font>" +
                        "<font color='#FF3957'>0</font>" +
                        "<font color='" + color_primary_white + "'>元</font>") : Html
                .fromHtml("<font color='" + color_primary_white + "'>持仓盈亏：</font>" +
                        "<font color='#199A2B'>" + StringUtils.formatTwoDecimals(profitAndLoss) + "</font>" +
                        "<font color='" + color_primary_white + "'>元</font>");
        tvTotalLossProfit.setText(result);
    }

    private void subscribeContracts() {
        // Subscription errors are logged and not rethrown; the next update or an IsQuit push calls
        // subscribeCodes again.
        try {
            StockApi.subscribeCodes(contCodes);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void initView() {
        tvCreateHoldPositionFragmentHoldPosition.setOnClickListener(this);
        // Only the scroll state is tracked, and onScroll does nothing. Stopping a scroll posts no
        // redraw, so the list catches up on the next quote push.
        lvFragmentHoldPosition.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        scrollIdle = true;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollIdle = false;
                        break;
                    case SCROLL_STATE_FLING:
                        scrollIdle = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create_hold_position_fragment_hold_position:
                // Position 0 sends the ACTION_GO_REAL_FUTURES broadcast and opens HomeActivity
                // while keeping the current activity; any other position opens
                // SimulatedTradeActivity and finishes the host activity.
                if (position == 0) {
                    Intent intent = new Intent("com.sellavan.stock.ACTION_GO_REAL_FUTURES");
                    getActivity().sendBroadcast(intent);
                    startActivity(HomeActivity.class);
                } else {
                    startActivity(SimulatedTradeActivity.class);
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * 获得响应消息
     *
     * @param pushJson
     */
    @Override
    public void onQuoteMessage(String pushJson) {
        handleResponse(pushJson);
    }

    private void handleResponse(String pushJson) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(pushJson);
            // If "Method" is missing, method is null and equals throws; like a JSON parse error,
            // this is caught and logged below. "200" carries quote data and "300" a position
            // query.
            String method = jsonObject.getString("Method");
            if (method.equals("200")) {
                //IsQuit为1时重新订阅合约
                if (jsonObject.getIntValue("IsQuit") == 1) {
                    StockApi.subscribeCodes(contCodes);
                } else {
                    //用行情数据更新持仓列表
                    QuoteParser.parseHoldQuotes(jsonObject, holdPositions);
                    //列表未滚动且未暂停时刷新显示
                    if (scrollIdle && !paused) {
                        // 107 is the code onMessage handles by redrawing the list and the total; a
                        // push skipped here is covered by the next one that arrives while the list
                        // is idle and the fragment is not paused.
                        handler.sendEmptyMessage(107);
                    }
                }
            } else if (method.equals("300")) {
                // Handled entirely by QuoteParser; no fields of this fragment are passed or
                // changed here.
                QuoteParser.handleQueryHoldPosition(jsonObject);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onMessage(Message msg) {
        // 107 redraws the list and total from holdPositions, 108 asks the manager to reload (the
        // result returns through the listener), and 110 and 111 set and clear paused.
        switch (msg.what) {
            case 107:
                refreshAdapter();
                updateTotalProfit();
                break;
            case 108:
                Log.i("HoldPosition", "收到消息");
                //刷新列表
                HoldPositionManager.getInstance().refresh();
                break;
            case 110:
                paused = true;
                break;
            case 111:
                paused = false;
                break;
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the singleton so that later updates no longer reach this fragment's
        // views.
        HoldPositionManager.getInstance().removeListener(dataCallback);
    }

}
