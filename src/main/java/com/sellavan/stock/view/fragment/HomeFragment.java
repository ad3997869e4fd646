/*
 * Runs a home screen that shows a banner carousel, a scrolling notice ticker, a list of home
 * products with live prices and a summary of held positions. loadData fills the product list from
 * the preferences cache and builds the adapter. It then subscribes the known codes, requests
 * banners, notices, products and quotes, and registers listeners on ContractManager and
 * HoldPositionManager. Pushed quote text arrives through onQuoteMessage and updates products and
 * held positions in place; the list and summary are redrawn through handler message 105 only while
 * scrollIdle is true. subscribedCodes is the shared code list that product loading and position
 * updates both grow. The listeners registered in loadData are removed in onDestroy.
 */
package com.sellavan.stock.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSONArray;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.sellavan.stock.R;
import com.sellavan.stock.adapter.RealTradeAdapter;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.bean.AgentInformationBean;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;
import com.sellavan.stock.bean.HomeProductBean;
import com.sellavan.stock.bean.NoticeBean;
import com.sellavan.stock.bean.PicActionBean;
import com.sellavan.stock.bean.RootBean;
import com.sellavan.stock.manager.ContractManager;
import com.sellavan.stock.manager.HoldPositionManager;
import com.sellavan.stock.manager.QuoteParser;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.network.StockApi;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.view.activity.ContractDetailActivity;
import com.sellavan.stock.view.activity.HoldPositionActivity;
import com.sellavan.stock.view.activity.HomeActivity;
import com.sellavan.stock.view.activity.LoginActivity;
import com.sellavan.stock.view.activity.MessageListActivity;
import com.sellavan.stock.view.activity.NoticeActivity;
import com.sellavan.stock.view.activity.NoticeDetailActivity;
import com.sellavan.stock.view.activity.SimulatedTradeActivity;
import com.sellavan.stock.view.activity.WebViewHelpActivity;
import com.sellavan.stock.view.customview.MyScrollView;
import com.sellavan.stock.view.customview.VerticalTextView;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;
import com.sellavan.stock.widget.PtrHandler;
import com.sellavan.stock.widget.PtrHelper;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment extends BaseFragment {
    @Bind(R.id.ptr_frame) PtrClassicFrameLayout ptrFrame;

    @Override protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Hands the bound pull-to-refresh frame to the base class; the handler that drives its
     * refreshes is installed in initViews.
     */
    @Override protected PtrClassicFrameLayout getRefreshLayout() {
        return ptrFrame;
    }

    @Bind(R.id.ivLeft_title_bar) ImageView ivLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar) TextView tvTitleTitleBar;
    @Bind(R.id.tvRight_title_bar) TextView tvRightTitleBar;

    @Bind(R.id.home_scroll_view) MyScrollView homeScrollView;
    @Bind(R.id.convenient_banner_home_fragment) ConvenientBanner convenientBannerHomeFragment;

    @Bind(R.id.home_real_trade_market_listView) AbsListView homeRealTradeMarketListView;

    @Bind(R.id.float_profit_and_loss) TextView floatProfitAndLoss;
    @Bind(R.id.futures_buy_amount) TextView futuresBuyAmount;
    @Bind(R.id.rl_trade_hold_position_menu) RelativeLayout tradeHoldPositionMenu;

    @Bind(R.id.tv_message_center_tab_home) TextView tvMessageCenter;

    @Bind(R.id.tv_notice_content_fragment_home) public VerticalTextView tvNoticeContentFragmentHome;
    @Bind(R.id.ll_notice_fragment_home) LinearLayout llNoticeFragmentHome;
    @Bind(R.id.iv_voice_notice_fragment_home) ImageView ivVoiceNoticeFragmentHome;

    private RealTradeAdapter productAdapter;
    /**
     * Backing list for productAdapter: the same instance is passed to RealTradeAdapter and is
     * changed in place by setupAdapter, loadProducts, loadQuotes and parseQuotes, so the adapter
     * only needs notifyDataSetChanged.
     */
    private ArrayList<HomeProductBean> products = new ArrayList<>();
    /**
     * Instrument codes sent by subscribeQuotes and loadQuotes. Every add is guarded by a contains
     * check, so it holds no duplicates, and nothing in this class removes a code.
     */
    private ArrayList<String> subscribedCodes = new ArrayList<>();

    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    private AgentInformationBean agentInfo;
    private UserInfoStore userInfo;
    private AppPreferences productStore;
    /**
     * How far the scroll view rests past its allowed limit when scrolling stops; a positive value
     * is scrolled back in onScrollStopped.
     */
    private float scrollOffset;
    /**
     * Gates redraws after pushed quotes. Touches on the scroll view or the list set it false; it
     * returns to true when scrolling stops or when a list touch ends.
     */
    private boolean scrollIdle = true;
    /**
     * This same list instance is handed to the position listener's constructor and to
     * QuoteParser.parseHoldQuotes, so it is cleared and refilled rather than replaced.
     */
    private List<HoldPositionBean> holdPositions = new ArrayList<>();
    /**
     * Read once from HoldPositionManager in setupAdapter, and used by onItemClick to find the
     * contract for a tapped product.
     */
    private List<ContractBean> contracts;

    private HoldPositionManager.HoldPositionListener holdPositionListener;
    private ContractManager.ContractListener contractListener;
    private AnimationDrawable noticeAnimation;

    /**
     * Sets up the title bar from the stored agent information, the banner image options, the
     * banner height and the pull-to-refresh handler.
     */
    @Override protected void initViews(View view) {
        userInfo = UserInfoStore.getInstance(getActivity());
        productStore = AppPreferences.getInstance(getActivity());
        tvRightTitleBar.setText("公告");
        imageLoader = ImageLoader.getInstance();
        // RGB_565 uses two bytes per pixel instead of four. Every banner image is cached in memory
        // and on disk, and the default banner drawable is shown while loading, on an empty URI and
        // on failure.
        displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.img_banner_default).showImageOnFail(R.drawable.img_banner_default)
                .showImageOnLoading(R.drawable.img_banner_default).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
        // 轮播图高度按 1080x460 的比例随宽度调整
        convenientBannerHomeFragment.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                // onPreDraw fires before every frame, so the listener removes itself first and the
                // height is set only once, after the first measure gives a real width.
                convenientBannerHomeFragment.getViewTreeObserver().removeOnPreDrawListener(this);
                int measuredWidth = convenientBannerHomeFragment.getMeasuredWidth();
                // Multiplies before dividing so integer division loses as little as possible: a
                // width of 1080 gives 460, and a width of 720 gives 331200 / 1080 = 306.
                convenientBannerHomeFragment.getLayoutParams().height = measuredWidth * 460 / 1080;
                convenientBannerHomeFragment.requestLayout();
                // Returning true lets this frame draw; the new height takes effect in the layout
                // pass that requestLayout schedules.
                return true;
            }
        });
        agentInfo = AppPreferences.getInstance(getActivity()).getAgentInformation();
        String agentName = agentInfo == null ? null : agentInfo.AgentName;
        // Falls back to the app name when there is no agent information or it has no name.
        tvTitleTitleBar.setText(agentName == null ? getResources().getString(R.string.app_name) : agentName);
        String qq = agentInfo == null ? null : agentInfo.Kefuqq;
        ivLeftTitleBar.setImageResource(R.drawable.img_cs_qqonline);
        // The left icon shows only when the agent has a Kefuqq value, and the next line gives the
        // service label the same visibility as the icon.
        ivLeftTitleBar.setVisibility(qq != null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_online_service_title_bar).setVisibility(ivLeftTitleBar.getVisibility());
        homeScrollView.smoothScrollTo(0, 0);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override public boolean checkCanDoRefresh(PtrFrame frame, View content, View header) {
                // Tests homeScrollView rather than the frame's own content view, so a pull starts
                // a refresh only as PtrHelper allows for the scroll view's position.
                return PtrHelper.checkContentCanBePulledDown(frame, homeScrollView, header);
            }

            @Override public void onRefreshBegin(PtrFrame frame) {
                // A throw in one load skips the loads after it, but refreshComplete sits outside
                // the try, so the header is still dismissed.
                try {
                    loadBanners();
                    loadProducts();
                    loadQuotes();
                    ContractManager.getInstance().refreshContracts();
                } catch (Exception e) {
                    Logger.logException(e);
                }
                // Runs as soon as the calls above return, without waiting for their response
                // callbacks.
                ptrFrame.refreshComplete();
            }
        });
    }

    /**
     * setupAdapter must run first: it creates productAdapter, which the later callbacks use, and
     * it fills subscribedCodes from the cache so loadQuotes has codes to query.
     */
    @Override public void loadData() {
        setupAdapter();
        loadQuotes();
        try {
            loadBanners();
            loadNotices();
            loadProducts();

            contractListener = new ContractManager.ContractListener() {
                // Passes the new contracts on to HoldPositionManager, then has the adapter work
                // out tradeability again and redraw.
                @Override public void onContractsUpdated(List<ContractBean> contracts) {
                    HoldPositionManager.getInstance().setContracts(contracts);
                    productAdapter.refreshTradeability();
                    productAdapter.notifyDataSetChanged();
                }
            };
            ContractManager.getInstance().addListener(contractListener);
        } catch (Exception e) {
            Logger.logException(e);
        }

        // 订阅持仓管理器的持仓更新事件
        holdPositionListener = new HoldPositionManager.HoldPositionListener(0, holdPositions) {
            @Override public void onPositionsUpdated(List<HoldPositionBean> positions) {
                // Clears and refills rather than reassigning, which keeps the list instance shared
                // with the listener and with parseHoldQuotes. A null update leaves the list empty,
                // and refreshHoldPositions then hides the position menu.
                holdPositions.clear();
                if (positions != null) {
                    holdPositions.addAll(positions);
                    boolean needSubscribe = false;
                    for (HoldPositionBean holdPosition : positions) {
                        if (!subscribedCodes.contains(holdPosition.contCode)) {
                            subscribedCodes.add(holdPosition.contCode);
                            needSubscribe = true;
                        }
                    }
                    // Subscribes once after the loop, however many new codes were found.
                    if (needSubscribe) {
                        subscribeQuotes();
                    }
                }
                // Runs even when positions is null, so the menu's visibility always follows the
                // current list.
                refreshHoldPositions();
            }
        };
        HoldPositionManager.getInstance().addListener(holdPositionListener);
    }

    /**
     * Makes two chained requests. The getNotice(1) result fills the ticker, and only when it is
     * non-empty is getNotice(0) requested. That second result is kept in notices and used to
     * resolve ticker clicks by Id. A null or empty first result leaves the notice bar untouched.
     */
    private void loadNotices() {
        try {
            ApiService.getNotice(1, new ResponseCallback<List<NoticeBean>>() {
                @Override
                public void onResponse(List<NoticeBean> noticeBeen, int id) {
                    if (noticeBeen == null || noticeBeen.size() == 0) return;
                    llNoticeFragmentHome.setVisibility(View.VISIBLE);

                    ivVoiceNoticeFragmentHome.setImageResource(R.drawable.frame_animation_home);//定义动画资源
                    // The cast depends on frame_animation_home being an animation drawable,
                    // because getDrawable returns the resource set on the line before.
                    noticeAnimation = (AnimationDrawable) ivVoiceNoticeFragmentHome.getDrawable();
                    noticeAnimation.start();

                    tvNoticeContentFragmentHome.setNoticeList(noticeBeen);
                    // Public flag recording that the ticker has been filled; it is assigned only
                    // here.
                    noticeVisible = true;

                    try {
                        ApiService.getNotice(0, new ResponseCallback<List<NoticeBean>>() {
                            @Override
                            public void onResponse(final List<NoticeBean> notices, int id) {
                                // Stores the list in the field rather than reading the callback
                                // parameter, so the click handler always sees the latest
                                // getNotice(0) result.
                                HomeFragment.this.notices = notices;
                                tvNoticeContentFragmentHome.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int index, TextView v) {
                                        Bundle bundle = new Bundle();
                                        // index refers to the ticker list from the first request,
                                        // not to notices. For example, tapping the third ticker
                                        // line takes that item's Id and looks for the notice with
                                        // the same Id in the full list, which is then sent to
                                        // NoticeDetailActivity.
                                        String id = noticeBeen.get(index).Id;
                                        for (NoticeBean notice : HomeFragment.this.notices) {
                                            if (notice.Id.equals(id)) {
                                                bundle.putSerializable("noticeBean", notice);
                                                startActivity(NoticeDetailActivity.class, bundle);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full notice list from the getNotice(0) request; it is replaced on every response of that
     * request.
     */
    private List<NoticeBean> notices = new ArrayList<>();

    /**
     * Fills the carousel from the getPic(4) result. A null result changes nothing and an empty one
     * sets no pages. Indicators and automatic paging every 3000 ms are added only for two or more
     * banners, so a single banner stays still with no indicator.
     */
    private void loadBanners() throws Exception {
        // 获取banners
        com.sellavan.stock.network.ApiService.getPic(4, new ResponseCallback<List<PicActionBean>>() {
            @Override public void onResponse(List<PicActionBean> banners, int id) {
                if (banners == null) return;
                if (banners != null && banners.size() != 0) {
                    convenientBannerHomeFragment.setPages(new CBViewHolderCreator<BannerHolder>() {
                        @Override public BannerHolder createHolder() {
                            return new BannerHolder();
                        }
                    }, banners);
                }
                if (banners.size() > 1) {
                    convenientBannerHomeFragment.setPageIndicator(
                            new int[] { R.drawable.shape_home_banner_indicator, R.drawable.shape_home_banner_indicator_focused });
                    convenientBannerHomeFragment.startTurning(3000);
                }
            }

            // Only passes the message on to the default handling.
            @Override public void showErrorMessage(String msg) {
                super.showErrorMessage(msg);
            }
        });
    }

    private void loadProducts() throws Exception {
        // 获取首页品种
        com.sellavan.stock.network.ApiService.getHomeProducts(-1, new ResponseCallback<List<HomeProductBean>>() {
            // Parses the product list before onResponse runs. For each returned product with the
            // same InstrumentID as one already shown, it copies canTrade, lastPrice, nextTradeTime
            // and yesterdayClosePrice across. This keeps known prices on screen until the next
            // quote arrives.
            @Override public List<HomeProductBean> parseNetworkResponse(Response response, int id) throws Exception {
                // The envelope's ResponseObj holds JSON array text, which is then parsed into
                // HomeProductBean entries.
                RootBean json = com.alibaba.fastjson.JSON.parseObject(response.body().string(), RootBean.class);
                List<HomeProductBean> result = com.alibaba.fastjson.JSON.parseArray(json.ResponseObj, HomeProductBean.class);
                if (result != null) {
                    for (HomeProductBean remote : result) {
                        for (HomeProductBean local : products) {
                            if (remote.InstrumentID.equals(local.InstrumentID)) {
                                remote.canTrade = local.canTrade;
                                remote.lastPrice = local.lastPrice;
                                remote.nextTradeTime = local.nextTradeTime;
                                remote.yesterdayClosePrice = local.yesterdayClosePrice;
                            }
                        }
                    }
                }
                return result;
            }

            @Override public void onResponse(List<HomeProductBean> productBeans, int id) {
                // Refills the shared list in place. A null result leaves it empty, and the adapter
                // then shows no products.
                products.clear();
                if (productBeans != null) {
                    for (HomeProductBean product : productBeans) {
                        products.add(product);
                        // The check runs per product, so each product with a new code triggers its
                        // own subscribeQuotes and loadQuotes call: three new codes send three
                        // subscriptions and three queries, each carrying the whole code list.
                        boolean needSubscribe = false;
                        if (!subscribedCodes.contains(product.InstrumentID)) {
                            subscribedCodes.add(product.InstrumentID);
                            needSubscribe = true;
                        }
                        if (needSubscribe) {
                            subscribeQuotes();
                            loadQuotes();
                        }
                    }
                }
                productAdapter.setProducts(products);
                productAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载首页商品列表
     */
    private void setupAdapter() {
        // Starts from the products cached in preferences, so the list can show last known prices
        // before any network response.
        List<HomeProductBean> list = productStore.getHomeProducts();
        if (list != null) {
            products.addAll(list);
        }
        for (HomeProductBean product : products) {
            if (!subscribedCodes.contains(product.InstrumentID)) {
                subscribedCodes.add(product.InstrumentID);
            }
        }

        contracts = HoldPositionManager.getInstance().getContracts();

        // Created once and reused; it wraps the products list itself.
        if (productAdapter == null) {
            productAdapter = new RealTradeAdapter(products, getActivity());
        }
        homeRealTradeMarketListView.setAdapter(productAdapter);
        productAdapter.notifyDataSetChanged();
        subscribeQuotes();
    }

    /**
     * Queries quotes for every subscribed code. The response's "d" object holds one array per
     * instrument ID, and QuoteParser turns each array into the last and previous close prices. A
     * throw stops the update of the remaining products, but the adapter is still refreshed and the
     * list still cached.
     */
    private void loadQuotes() {
        try {
            StockApi.queryQuotes(subscribedCodes, new Callback<String>() {
                @Override public String parseNetworkResponse(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override public void onError(Call call, Exception e, int id) {
                    Logger.logException(e);
                }

                @Override public void onResponse(String response, int id) {
                    try {
                        for (HomeProductBean product : products) {
                            ContractBean contractDetail = QuoteParser.parseContractDetail(
                                    com.alibaba.fastjson.JSON.parseObject(response).getJSONObject("d").getJSONArray(product.InstrumentID));
                            if (contractDetail != null) {
                                product.lastPrice = contractDetail.lastPrice;
                                product.yesterdayClosePrice = contractDetail.yesterdayClose;
                            }
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                    // Runs whether or not parsing succeeded. The preferences cache written next is
                    // what setupAdapter reads on the following start.
                    productAdapter.setProducts(products);
                    productAdapter.notifyDataSetChanged();

                    // 缓存首页品种行情到本地
                    productStore.setHomeProducts(products);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    //订阅行情及刷新
    public void subscribeQuotes() {
        try {
            // Sends the whole code list each time, not only the codes just added, and then sends
            // the token.
            StockApi.subscribeCodes(subscribedCodes);
            StockApi.sendToken();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override protected void initView() {
        tvMessageCenter.setOnClickListener(this);

        homeScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollIdle = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        scrollIdle = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release, scrollIdle stays false until the scroll view reports that
                        // any fling has stopped.
                        homeScrollView.startScrollCheck();
                        break;
                }
                // Returning false leaves the touch to the scroll view's own handling.
                return false;
            }
        });
        homeScrollView.setOnScrollStoppedListener(new MyScrollView.OnScrollStoppedListener() {
            @Override public void onScrollStopped() {
                scrollIdle = true;
                // Keeps scrollY from resting past childHeight - viewHeight - lastChildHeight. With
                // 3000, 1200 and 600 the limit is 1200, so a stop at 1350 gives an offset of 150
                // and scrolls back by 150.
                scrollOffset = homeScrollView.getScrollY() - (homeScrollView.childHeight - homeScrollView.viewHeight - homeScrollView.lastChildHeight);
                if (scrollOffset > 0) {
                    Logger.logInfoWithTag("onScrollChanged", "" + scrollOffset);
                    homeScrollView.smoothScrollBy(0, (int) -scrollOffset);
                }
            }
        });
        homeRealTradeMarketListView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollIdle = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // The list has no stop callback, so lifting the finger marks it idle at
                        // once.
                        scrollIdle = true;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Pushed quote text from the base class is handled in parseQuotes.
     */
    @Override public void onQuoteMessage(String msg) {
        parseQuotes(msg);
    }

    //解析推送行情
    private void parseQuotes(String response) {
        try {
            com.alibaba.fastjson.JSONObject resultObj = com.alibaba.fastjson.JSONObject.parseObject(response);
            String method = resultObj.getString("Method");
            if (method.equals("200")) {
                JSONArray dataArray = null;
                try {
                    dataArray = resultObj.getJSONArray("Data");
                } catch (Exception e) {
                    Logger.logException(e);
                    return;
                }
                if (dataArray.isEmpty()) {
                    return;
                }
                int length = dataArray.size();
                for (int i = 0; i < length; i++) {
                    String item = dataArray.getString(i);
                    String[] dataStringArray = item.split(",");
                    String itemId = dataStringArray[0];
                    // This is parsed for every item, matched or not. A malformed item throws to
                    // the outer catch, which drops the rest of the message, including the
                    // held-position update.
                    double itemLastPrice = Double.parseDouble(dataStringArray[1]);

                    for (HomeProductBean product : products) {
                        if (product.InstrumentID.equalsIgnoreCase(itemId)) {
                            double itemClosePrice = Double.parseDouble(dataStringArray[6]);
                            product.lastPrice = itemLastPrice;
                            product.yesterdayClosePrice = itemClosePrice;
                            product.riseFallPercent = (itemLastPrice - itemClosePrice) * 100 / itemClosePrice;
                        }
                    }
                }

                // Gets the same parsed message and the shared holdPositions list, after the
                // products have been updated.
                QuoteParser.parseHoldQuotes(resultObj, holdPositions);

                // While the user scrolls, the data is still updated but nothing is redrawn; the
                // view catches up on the next pushed message that arrives while scrollIdle is
                // true.
                if (scrollIdle) {
                    // 105: 行情更新完成
                    handler.sendEmptyMessage(105);
                }
            } else if (method.equals("300")) {
                QuoteParser.handleQueryHoldPosition(resultObj);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override protected void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            // Posted from parseQuotes: redraws the product list and the position summary.
            case 105:
                if (productAdapter != null) productAdapter.notifyDataSetChanged();
                refreshHoldPositions();
                break;
            default:
                break;
        }
    }

    /**
     * Both totals are reset and summed again on each refresh when there are positions.
     */
    private int holdVolume;        //持仓数量
    private double floatIncome;    //浮动盈亏

    //刷新持仓信息(浮动盈亏、持仓数量、持仓菜单)
    private void refreshHoldPositions() {
        try {
            if (holdPositions != null && holdPositions.size() > 0) {
                holdVolume = 0;
                floatIncome = 0;
                for (HoldPositionBean hp : holdPositions) {
                    holdVolume = holdVolume + hp.volume;
                    floatIncome = floatIncome + hp.calculateFloatingIncome;
                }
                futuresBuyAmount.setText(holdVolume + "");

                if (floatIncome >= 0) {
                    Spanned span = Html.fromHtml("<font color='#6B6B6B'>浮动盈亏 : </font>" + "<font color='#FF3957'>+" + StringUtils.formatTwoDecimals(floatIncome)
                            + "</font>" + "<font color='#6B6B6B'>元</font>");
                    floatProfitAndLoss.setText(span);
                } else {
                    Spanned spans = Html.fromHtml("<font color='#6B6B6B'>浮动盈亏 : </font>" + "<font color='#199A2B'>" + StringUtils.formatTwoDecimals(floatIncome)
                            + "</font>" + "<font color='#6B6B6B'>元</font>");
                    floatProfitAndLoss.setText(spans);
                }
            }
            if (holdPositions != null && holdPositions.size() > 0
                    && !TextUtils.isEmpty(UserInfoStore.getInstance(MyApp.instance).getAuthToken())) {
                tradeHoldPositionMenu.setVisibility(View.VISIBLE);
            } else {
                tradeHoldPositionMenu.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void openBannerAction(PicActionBean banner) {
        try {
            if (!StringUtils.isEmptyOrNull(banner.Link)) {
                // A link ending in "?" or "&" expects a token. A logged-in user gets the link with
                // "token=", the stored token after CryptoUtils.desDecrypt and "&ver=android"
                // added, so "page?" becomes "page?token=<t>&ver=android". A user who is not logged
                // in is sent to LoginActivity. Other links open unchanged, and an empty or null
                // link does nothing.
                if (banner.Link.endsWith("?") || banner.Link.endsWith("&")) {
                    if (userInfo.isLogin()) {
                        Bundle bundle = new Bundle();
                        String desToken = CryptoUtils.desDecrypt(userInfo.getAuthToken());
                        bundle.putString("url", banner.Link + "token=" + desToken + "&ver=android");
                        bundle.putString("title", banner.Title);
                        startActivity(WebViewHelpActivity.class, bundle);
                    } else {
                        startActivity(LoginActivity.class);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", banner.Link);
                    bundle.putString("title", banner.Title);
                    startActivity(WebViewHelpActivity.class, bundle);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public boolean noticeVisible;

    @Override
    @OnClick({ R.id.ivLeft_title_bar, R.id.tv_real_trade_tab_home, R.id.tv_simulated_trade_tab_home, R.id.tv_declaration_tab_home,
            R.id.tv_message_center_tab_home, R.id.tv_check_hold_position, R.id.iv_voice_cancel_notice, R.id.tvRight_title_bar }) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
                // The title icon is visible only when Kefuqq was non-null in initViews. If no
                // installed app handles the chat URI, a toast asks the user to install one.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + agentInfo.Kefuqq + "&version=1";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(getActivity(), "请先安装QQ");
                }
                break;
            case R.id.tv_real_trade_tab_home:
                ((HomeActivity) getActivity()).rbStockOperationActivityMain.setChecked(true);
                break;
            case R.id.tv_simulated_trade_tab_home:
                startActivity(SimulatedTradeActivity.class);
                break;
            case R.id.tv_declaration_tab_home:
                Bundle bundle = new Bundle();
                bundle.putString("title", "帮助中心");
                String domain = agentInfo == null ? null : agentInfo.Domain;
                // Uses the agent's domain plus "/#/helpCenter" when there is one, and a fixed
                // portal address otherwise.
                bundle.putString("url", domain != null ? domain + "/#/helpCenter" : "https://portal.example/#/helpCenter");
                startActivity(WebViewHelpActivity.class, bundle);
                break;
            case R.id.tv_message_center_tab_home:
                // The message list is opened only for a logged-in user; everyone else is sent to
                // LoginActivity.
                if (UserInfoStore.getInstance(getActivity()).isLogin()) {
                    startActivity(MessageListActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_check_hold_position:
                startActivity(HoldPositionActivity.class);
                break;
            case R.id.iv_voice_cancel_notice:
                // Hides the bar and stops both the speaker animation and the ticker's scrolling.
                llNoticeFragmentHome.setVisibility(View.GONE);
                noticeAnimation.stop();
                tvNoticeContentFragmentHome.stopAutoScroll();
                break;
            case R.id.tvRight_title_bar: startActivity(NoticeActivity.class); break;
        }
    }

    @Override protected boolean needsEventBus() {
        return true;
    }

    @Override
    @OnItemClick(R.id.home_real_trade_market_listView) public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.home_real_trade_market_listView:
                if (contracts != null) {
                    for (ContractBean contract : contracts) {
                        // position indexes products, the same list the adapter shows. The break
                        // ends the search at the first contract with the same InstrumentId; with
                        // no match, or with contracts null, the tap does nothing.
                        if (contract.InstrumentId.equals(products.get(position).InstrumentID)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("contractBean", contract);
                            startActivity(ContractDetailActivity.class, bundle);
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override public void onStop() {
        // Caches the list with its latest prices so the next setupAdapter starts from them.
        productStore.setHomeProducts(products);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both listeners so the managers stop calling back into this destroyed
        // fragment and its views.
        HoldPositionManager.getInstance().removeListener(holdPositionListener);
        ContractManager.getInstance().removeListener(contractListener);
    }

    /**
     * One holder per page, created through the carousel's CBViewHolderCreator. createView builds a
     * FIT_XY ImageView, and UpdateUI binds a PicActionBean to it.
     */
    private class BannerHolder implements Holder {
        private ImageView imageView;

        @Override public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override public void UpdateUI(Context context, final int position, Object data) {
            PicActionBean banner = (PicActionBean) data;
            loadBanner(context, position, banner);
        }

        public void loadBanner(Context context, final int position, final PicActionBean banner) {
            // imageLoader is set in initViews. If it were null, neither the image nor the click
            // listener would be bound.
            if (imageLoader != null) {
                imageLoader.displayImage(banner.Url, imageView, displayOptions);
                // The listener is replaced on each bind, so a recycled page always opens the
                // banner it currently shows.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        openBannerAction(banner);
                    }
                });
            }
        }
    }
}
