/*
 * Shows one market's contract quotes and the user's open positions in one pinned-section list. The
 * list is fed by the local database at startup, by listeners on the shared contract and position
 * managers, and by HTTP quote requests and pushed quote messages. expectedMode, set by
 * setTradeParams, picks the layout and decides whether the list is set up, so setTradeParams
 * belongs before getLayoutId and loadData run. The contracts and holdPositions lists go to the
 * adapter, and each source updates them in place and then asks for a redraw, which happens only
 * while scrollIdle is true and the user-visible hint is set.
 */
package com.sellavan.stock.view.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.R;
import com.sellavan.stock.adapter.FuturesHoldPositionAdapter;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;
import com.sellavan.stock.bean.RefreshMarkBean;
import com.sellavan.stock.database.FuturesDatabaseHelper;
import com.sellavan.stock.database.MarketDataDao;
import com.sellavan.stock.manager.ContractManager;
import com.sellavan.stock.manager.HoldPositionManager;
import com.sellavan.stock.manager.QuoteParser;
import com.sellavan.stock.network.StockApi;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.view.activity.ContractDetailActivity;
import com.sellavan.stock.view.customview.PinnedSectionListView;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class StockFutureFragment extends BaseFragment {
    @Bind(R.id.list_view)
    PinnedSectionListView mListView; //持仓数据+合约数据列表
    private List<ContractBean> contracts = new ArrayList<>(); //合约数据
    private List<HoldPositionBean> holdPositions = new ArrayList<>(); //持仓数据
    private List<String> instrumentIds = new ArrayList<>(); //合约代码
    private FuturesHoldPositionAdapter adapter; //持仓数据+合约数据Adapter
    /**
     * Passed on to the adapter, the position listener and the detail screen's bundle.
     */
    private int tradeType;
    private int marketType; //marketType:1国内,2国际

    /**
     * Kept as fields so onDestroy can remove the same listener instances from the managers.
     */
    private HoldPositionManager.HoldPositionListener holdListener;
    private ContractManager.ContractListener quoteListener;
    /**
     * True for marketType 0 with tradeType 0 or 1. In that mode the list is never set up, the
     * event bus is off and subscribeQuotes does nothing.
     */
    private boolean expectedMode;
    /**
     * Makes only the first non-empty contract load request quotes and subscribe.
     */
    private boolean firstLoad = true;
    /**
     * Written by the scroll state, touch down and up, the visibility hint and hidden changes, so
     * the last of these to run wins.
     */
    private boolean scrollIdle = true; //为true时才刷新列表
    /**
     * Cleared by TradeFragment for a market the agent cannot trade, so loadData then skips list
     * setup.
     */
    public boolean tabEnabled = true;

    public void setTradeParams(int tradeType, int marketType) {
        this.tradeType = tradeType;
        this.marketType = marketType;
        // && binds tighter than ||, so this means marketType 0 with tradeType 0 or 1; for example,
        // (1, 0) gives true and (0, 2) gives false.
        expectedMode = tradeType == 0 && marketType == 0 || tradeType == 1 && marketType == 0;
    }

    @Override
    protected int getLayoutId() {
        return expectedMode ? R.layout.fragment_stock_expected : R.layout.fragment_stock_futrue;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void loadData() {
        // Only a non-expected fragment with its tab enabled builds the list; otherwise adapter
        // stays null, which onResume and onHiddenChanged check for.
        if (!expectedMode && tabEnabled) {
            setupList();
        }
    }

    private void setupList(){
        mListView.setShadowVisible(false);
        adapter = new FuturesHoldPositionAdapter(getActivity(), tradeType);
        mListView.setAdapter(adapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only SCROLL_STATE_IDLE counts, so touch scrolling and flinging both block
                // redraws.
                scrollIdle = scrollState == SCROLL_STATE_IDLE; //停止滑动时允许刷新
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // 从数据库获取初始数据
        List<ContractBean> storageContracts = new MarketDataDao(FuturesDatabaseHelper.getInstance(getActivity())).queryByType(-1);
        for (ContractBean contract : storageContracts) {
            // marketType 1 keeps contracts with InstrumentType 0 and marketType 2 keeps all the
            // others, so any other marketType keeps none; for example, type 3 under marketType 2
            // is kept.
            if (contract.InstrumentType == 0 && marketType == 1 || marketType == 2 && contract.InstrumentType != 0) {
                contracts.add(contract);
            }
            // Every stored code is collected, kept or not, so later quote queries and
            // subscriptions cover all contracts.
            instrumentIds.add(contract.InstrumentId);
        }
        // The adapter gets both lists before the listeners start filling them.
        adapter.setHoldPositions(holdPositions);
        adapter.setContracts(contracts);
        refreshView();

        // 持仓数据监听
        holdListener = new HoldPositionManager.HoldPositionListener(tradeType, holdPositions) {
            @Override
            public void onPositionsUpdated(List<HoldPositionBean> positions) {

                // The product is zero when either list is empty, so the adapter is set again
                // whenever positions are or were empty, for example when going from 0 to 2
                // positions or from 2 to 0.
                if (positions == null || positions.size() * holdPositions.size() == 0) {
                    // 手动设置adapter
                    mListView.setAdapter(adapter);
                }
                // Cleared and refilled rather than replaced, so the list object given to the
                // adapter and to the listener stays the same.
                holdPositions.clear();
                if (positions != null) {
                    holdPositions.addAll(positions); //holdPositions总是添加一份持仓数据
                }

                // Each position takes the bid, ask and time of the shown contract whose code
                // matches, ignoring case, and then its floating profit is recomputed.
                for (ContractBean contract : contracts) {
                    for (HoldPositionBean position : holdPositions) {
                        if (position.contCode.equalsIgnoreCase(contract.InstrumentId)) { //把持仓数据的bidPrice、askPrice更新为行情数据的
                            position.bidPrice = contract.bidPrice;
                            position.askPrice = contract.askPrice;
                            position.updateTime = contract.updateTime;
                            if (position.isBuy == 1) { //做多
                                // For a long position the profit is (bid − open price) × amount ×
                                // (opened − sold volume) × moneyRate; for example, bid 101, open
                                // 100, amount 10, 3 opened, 1 sold and rate 1 give 20. A short
                                // position uses open price − ask instead.
                                position.calculateFloatingIncome = ((position.bidPrice - position.opPrice) * position.amount
                                        * (position.opVolume - position.sellVolume)) * (position.moneyRate); //浮动盈亏
                            } else { //做空
                                position.calculateFloatingIncome = ((position.opPrice - position.askPrice) * position.amount
                                        * (position.opVolume - position.sellVolume)) * (position.moneyRate);
                            }
                        }
                    }
                }
                refreshView();
            }
        };
        // Registers with the shared position manager; the listener received tradeType and
        // holdPositions when it was built.
        HoldPositionManager.getInstance().addListener(holdListener);

        // 合约数据监听
        quoteListener = new ContractManager.ContractListener() {
            @Override
            public void onQuotesPushed(List<ContractBean> cons) {
                // For each shown contract, copies the fields below from it onto the pushed entry
                // with the same code, compared case-sensitively. A shown contract with no pushed
                // match is deleted from the database but stays in the list.
                for (ContractBean contract : contracts) {
                    boolean del = true;
                    for (ContractBean c : cons) {
                        if (contract.InstrumentId.equals(c.InstrumentId)) {
                            del = false;
                            c.lastPrice = contract.lastPrice;
                            c.openPrice = contract.openPrice;
                            c.closePrice = contract.closePrice;
                            c.askVolume = contract.askVolume;
                            c.askPrice = contract.askPrice;
                            c.bidPrice = contract.bidPrice;
                            c.bidVolume = contract.bidVolume;
                            c.md_zhang_die = contract.md_zhang_die;
                            c.md_zhang_die_fu = contract.md_zhang_die_fu;
                            c.highestPrice = contract.highestPrice;
                            c.lowestPrice = contract.lowestPrice;
                            c.yesterdayClose = contract.yesterdayClose;
                            break;
                        }
                    }
                    if (del) {
                        //推送中没有的合约从数据库删除
                        new MarketDataDao(FuturesDatabaseHelper.getInstance(StockFutureFragment.this.getActivity())).deleteByCode(contract.InstrumentId);
                    }
                }
            }

            @Override
            public void onContractsLoaded(List<ContractBean> contracts) {
                // A null or empty result leaves the current lists as they are; the preference
                // write below still runs.
                if (contracts != null && contracts.size() > 0) {
                    // The parameter shadows the field, so the field needs the qualified name.
                    StockFutureFragment.this.contracts.clear(); //清空行情数据
                    instrumentIds.clear();
                    for (ContractBean contract : contracts) {
                        if (contract.InstrumentType == 0 && marketType == 1 || marketType == 2 && contract.InstrumentType != 0) {
                            // Contracts without an updateTime get empty time strings in place of
                            // null.
                            if (contract.updateTime == null) {
                                contract.updateTime = "";
                                contract.tradeTime = "";
                                contract.closeTime = "";
                            }
                            StockFutureFragment.this.contracts.add(contract);
                        }
                        instrumentIds.add(contract.InstrumentId); //instrumentIds是全部行情数据的合约代码
                    }
                    refreshView();

                    // Only the first non-empty load requests quotes and subscribes; later loads
                    // only redraw.
                    if (firstLoad) {
                        requestQuotes();
                        subscribeQuotes();
                        firstLoad = false;
                    }
                }

                // Stores the whole loaded list, not only the part kept for this market.
                AppPreferences.getInstance(StockFutureFragment.this.getActivity()).setInstruments(JSON.toJSONString(contracts)); //保存全部行情数据
            }
        };
        ContractManager.getInstance().addListener(quoteListener);
        // Queries quotes for the database codes at once, before any contract load arrives.
        requestQuotes();
    }

    @Override
    protected void initView() {
        if (!expectedMode) { //ListView初始化视图
            mListView.setOnItemClickListener(this);

            // Touch down blocks redraws until touch up, alongside the scroll-state callback.
            mListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            scrollIdle = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            scrollIdle = true;
                            break;
                    }
                    // Returning false leaves the event to the list, so scrolling and item clicks
                    // still work.
                    return false;
                }
            });
        }
    }

    @Override
    protected boolean needsEventBus() {
        return !expectedMode;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Logger.logInfoWithTag("StockFutureFragment", "onItemClick: ----");
        Bundle bundle = new Bundle();
        bundle.putInt("tradeType", tradeType);
        // The adapter's view type decides what the row holds; any other view type does nothing.
        switch (adapter.getItemViewType(position)) {
            case FuturesHoldPositionAdapter.TYPE_FUTURES_ITEM: //合约
                bundle.putSerializable("contractBean", (ContractBean) adapter.getItem(position));
                startActivity(ContractDetailActivity.class, bundle);
                break;
            case FuturesHoldPositionAdapter.TYPE_HOLD_ITEM: //持仓
                HoldPositionBean holdPosition = (HoldPositionBean) adapter.getItem(position);
                // A position holds only a code, so the full contract comes from
                // HoldPositionManager; null means that code is not among its contracts.
                ContractBean contract = HoldPositionManager.getInstance().findContract(holdPosition.contCode);
                if (contract != null) {
                    bundle.putSerializable("contractBean", contract);
                    startActivity(ContractDetailActivity.class, bundle);
                } else { //行情数据中没有持仓的合约
                    ToastUtils.showToast(getActivity(), holdPosition.commodity + "的合约代码:" + holdPosition.contCode + " 已经更换！");
                }
                break;
        }
    }

    @Override
    public void onQuoteMessage(String body) {
        JSONObject quoteRoot = JSONObject.parseObject(body);
        String method = quoteRoot.getString("Method");
        // Method 200 carries quote updates that are applied in place to contracts and
        // holdPositions, and 300 carries a position query handled by QuoteParser.
        if (method.equals("200")) { //合约
            RefreshMarkBean refreshMarkBean = QuoteParser.applyRefreshQuotes(quoteRoot, contracts, holdPositions);

            // The redraw goes through handler with what 105 and is picked up by onMessage. Updates
            // that arrive while not idle still change the data but wait for a later refresh to be
            // drawn.
            if (scrollIdle) {
                handler.obtainMessage(105, refreshMarkBean).sendToTarget();
            }
        } else if (method.equals("300")) { //持仓
            QuoteParser.handleQueryHoldPosition(quoteRoot);
        }
    }

    @Override
    public boolean handleResponse(JSONObject quoteRoot) {
        boolean handled = true;
        String method = quoteRoot.getString("Method");
        // Returns true, marking the response handled, only for Method 200 when reading Data throws
        // or gives an empty array; every other response returns false.
        if (method.equals("200")) {
            JSONArray instruments;
            try {
                instruments = quoteRoot.getJSONArray("Data");
            } catch (Exception e) {
                return handled;
            }
            if (instruments.isEmpty()) {
                return handled;
            }
        }
        return false;
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            // 105 is the message posted by onQuoteMessage; other codes are ignored.
            case 105:
                RefreshMarkBean refreshMarkBean = (RefreshMarkBean) msg.obj;
                refreshVisibleItems(refreshMarkBean);
                break;
        }
    }

    // 从服务器获取行情信息并刷新视图
    private void requestQuotes() {
        try {
            // Asks for quotes on every collected code, not only the shown ones.
            StockApi.queryQuotes(instrumentIds, new Callback<Object>() {

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // Reads the body as text here, so onResponse gets a String to parse.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(Object response, int id) {
                    String body = (String) response;
                    JSONObject contractsRoot;
                    try {
                        JSONObject root = JSON.parseObject(body);
                        contractsRoot = root.getJSONObject("d");
                        ContractBean contract;
                        // Each shown contract looks up its code in the "d" object, trying the
                        // upper-case key first and then the lower-case one.
                        for (ContractBean c : contracts) {
                            contract = QuoteParser.parseContractDetail(contractsRoot.containsKey(
                                    c.InstrumentId.toUpperCase()) ?
                                    contractsRoot.getJSONArray(c.InstrumentId.toUpperCase()) :
                                    contractsRoot.getJSONArray(c.InstrumentId.toLowerCase()));

                            if (contract != null) { //从json获取的contract,设置c(行情数据)
                                c.askPrice = contract.askPrice;
                                c.bidPrice = contract.bidPrice;

                                c.askVolume = contract.askVolume;
                                c.bidVolume = contract.bidVolume;

                                c.lastPrice = contract.lastPrice;
                                c.yesterdayClose = contract.yesterdayClose;
                                c.openPrice = contract.openPrice;

                                c.highestPrice = contract.highestPrice;
                                c.lowestPrice = contract.lowestPrice;

                                c.totalVolume = contract.totalVolume;
                                c.totalHold = contract.totalHold;

                                c.updateTime = contract.updateTime;
                                // Change and percent change are derived from the last price and
                                // yesterday's close; for example, 105 and 100 give 5 and 5.0. The
                                // division is floating point, so a close of zero gives an infinite
                                // or NaN percentage.
                                c.md_zhang_die = c.lastPrice - c.yesterdayClose;
                                c.md_zhang_die_fu = (c.lastPrice - c.yesterdayClose) * 100.0
                                        / c.yesterdayClose;
                            }

                            // Uses the same profit formula as the position listener, but codes are
                            // compared case-sensitively here.
                            for (HoldPositionBean holdPosition : holdPositions) { //holdPositions是持仓行情数据
                                if (holdPosition.contCode.equals(c.InstrumentId)) { //持仓数据的行情数据由行情数据更新
                                    holdPosition.bidPrice = c.bidPrice;
                                    holdPosition.askPrice = c.askPrice;
                                    holdPosition.updateTime = c.updateTime;
                                    if (holdPosition.isBuy == 1) {
                                        holdPosition.calculateFloatingIncome = ((holdPosition.bidPrice - holdPosition.opPrice) * holdPosition.amount
                                                * (holdPosition.opVolume - holdPosition.sellVolume)) * (holdPosition.moneyRate); //浮动盈亏
                                    } else { //做空
                                        holdPosition.calculateFloatingIncome = ((holdPosition.opPrice - holdPosition.askPrice) * holdPosition.amount
                                                * (holdPosition.opVolume - holdPosition.sellVolume)) * (holdPosition.moneyRate);
                                    }
                                }
                            }
                        }
                        // An exception anywhere in the loop skips the remaining contracts and this
                        // redraw, but saveContracts below still runs.
                        refreshView();
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                    saveContracts();
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void subscribeQuotes() {
        // Subscribes all collected codes; in expected mode this does nothing.
        if (!expectedMode) {
            try {
                StockApi.subscribeCodes(instrumentIds);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Saves first, then detaches both listeners so the managers stop calling into this
        // fragment.
        saveContracts();

        HoldPositionManager.getInstance().removeListener(holdListener);
        ContractManager.getInstance().removeListener(quoteListener);
        super.onDestroy();
    }

    /**
     * 保存数据到数据库
     */
    private void saveContracts() {
        // An empty list is never written, so a fragment that loaded nothing leaves the stored rows
        // as they are.
        if (contracts.size() > 0) {
            MarketDataDao dao = new MarketDataDao(FuturesDatabaseHelper.getInstance(getActivity()));
            dao.insertAll(contracts);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A tab that is not visible stops redraws, and becoming visible allows them again.
        scrollIdle = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again redraws everything, since updates made while it was hidden
        // were not drawn.
        scrollIdle = !hidden;
        super.onHiddenChanged(hidden);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshVisibleItems(RefreshMarkBean refreshMarkBean) {
        // Redraws only the changed rows, by rebinding their existing child views in place.
        if (scrollIdle && getUserVisibleHint()) {
            int firstVisiblePosition = mListView.getFirstVisiblePosition();
            int lastVisiblePosition = mListView.getLastVisiblePosition();
            if (holdPositions != null && holdPositions.size() > 0) {
                for (Integer i : refreshMarkBean.holdArray) {
                    // Holding index k sits at list position k + 1, for example 0 at 1, which
                    // leaves position 0 for the row before the holdings.
                    i++;
                    if (firstVisiblePosition < i && lastVisiblePosition > i) {
                        // The child index is the list position minus the first visible position;
                        // for example, position 7 with 5 as the first visible is child 2.
                        adapter.getView(i, mListView.getChildAt(i - firstVisiblePosition), null);
                    }
                }
                // Contracts start two rows after the last holding. With 3 holdings and futureIndex
                // 4 the row is 4 + 3 + 2 = 9, and position 4 is the single row between the two
                // groups.
                int futuresIndex = refreshMarkBean.futureIndex + holdPositions.size() + 2;
                if (firstVisiblePosition < futuresIndex && lastVisiblePosition > futuresIndex) {
                    adapter.getView(futuresIndex, mListView.getChildAt(futuresIndex - firstVisiblePosition), null);
                }
                // While the first visible row is at or above the last holding, the pinned shadow
                // and row 0 are redrawn as well.
                if (firstVisiblePosition <= holdPositions.size()) {
                    mListView.refreshPinnedShadow(0);
                    View child = mListView.getChildAt(0);
                    adapter.getView(0, child, null).invalidate();
                }
            } else {
                // Without holdings only one row comes before the contracts, so futureIndex 4 is
                // position 5.
                int futuresIndex = refreshMarkBean.futureIndex + 1;
                if (firstVisiblePosition < futuresIndex && lastVisiblePosition > futuresIndex) {
                    adapter.getView(futuresIndex, mListView.getChildAt(futuresIndex - firstVisiblePosition), null);
                }
            }
        }
    }

    public void refreshView() {
        // Full redraw, skipped while scrolling, touching, hidden or not the visible tab.
        if (scrollIdle && getUserVisibleHint()) {
            Log.d("StockFutureFragment", "refreshView: ====");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return to the screen, once the list has been set up.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
