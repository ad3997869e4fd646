/*
 * Drives the app's trade screens under Robolectric, from the home screen through the market lists,
 * contract detail, order form, positions and settlements, and checks both what the screens show
 * and what the backend then holds. Static helpers read a view tree as one "|"-joined string, tap
 * and touch views, and follow each started intent into a fresh activity. Every screen the helpers
 * open is recorded newest first and torn down after each test. A few helpers skip the UI and place
 * or query orders on the wire, so that a test can set up positions and check the stored result.
 */
package com.sellavan.stock.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.AppTest;
import com.sellavan.stock.R;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HTTPRequestParams;
import com.sellavan.stock.bean.KLineViewBean;
import com.sellavan.stock.bean.SettlementBean;
import com.sellavan.stock.presenter.KLinePresenter;
import com.sellavan.stock.view.customview.ContractChatView;
import com.sellavan.stock.view.fragment.KLineFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The Trade tab and its screens, from the app's start against the stand-in backend. */
public class TradeJobsTest extends AppTest {

    /**
     * Walks the tree depth first and appends each TextView's text followed by "|", so a row
     * holding "美原油" and "CL2502" reads "美原油|CL2502|". Views that are neither text nor groups add
     * nothing. Non-breaking spaces become plain spaces, so the expected strings can use ordinary
     * spaces.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().replace('\u00a0', ' ') + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String screen(Activity a) {
        // Starts at the decor view, so the title bar, the content and any other window decoration
        // are all read in layout order.
        return texts(a.getWindow().getDecorView());
    }

    /** Texts of the dialog on top, "" when none shows. */
    static String dialog() {
        // Only the most recently created dialog counts: a dismissed one yields "", so a test can
        // wait for the next dialog to replace it.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    static void tapInDialog(String text) {
        // Expects a dialog to have been shown already, and searches only that dialog's own window
        // for the text.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    static void tapInDialog(int id) {
        // Looks the id up in the dialog, not in the activity, since the ok and plus/minus buttons
        // live in dialog layouts.
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** A tap, then the frame after it (ButterKnife's click listeners take one tap a frame). */
    static void tap(View v) {
        v.performClick();
        // Running the main looper after the click delivers whatever the click posted, and lets the
        // next tap through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down, a little move, up: the charts and the position rows react to touches, not clicks. */
    static void touch(View v) {
        // The down event is at x 10 and the move and up events at x 11, all at y 10 and time 0, so
        // the gesture travels one pixel.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 10 : 11, 10, 0));
    }

    /**
     * Newest first, because start inserts at index 0, so closeScreens tears down the latest screen
     * before the ones under it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup() takes the activity through create, start and resume to visible, so its views are
     * ready on return.
     */
    static <T extends Activity> T start(Class<T> cls, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(cls, i);
        opened.add(0, c);
        return c.setup().get();
    }

    /**
     * Consumes the intent that from last started, checks its target class, and opens that class
     * with the same intent so its extras reach the new screen.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    /** Closes this test's screens, so that their listeners do not touch views in the next test. */
    @After
    public void closeScreens() {
        // Each recorded controller goes through pause, stop and destroy, and the list is cleared,
        // so the next test starts with none.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        // Runs whatever the teardown posted while this test's views still exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of a market tab, once it shows contracts. */
    static ListView market(final FragmentActivity host, final String tag) throws Exception {
        // The fragment and its view can appear after the tab switch, so both are polled before the
        // list is looked up.
        await(tag, () -> host.getSupportFragmentManager().findFragmentByTag(tag) != null
                && host.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        final ListView lv = (ListView) host.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.list_view);
        // Waits for more than two adapter items and more than one laid-out row, so callers can
        // index row 1 safely.
        await("contracts", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2 && lv.getChildCount() > 1);
        return lv;
    }

    static ContractDetailActivity tapContract(Activity host, ListView lv, String id) throws Exception {
        // Matches on the bean's InstrumentId. Adapter items of other types, such as header rows,
        // are skipped.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof ContractBean && id.equals(((ContractBean) item).InstrumentId)) {
                // The row view is passed as null, and the position doubles as the id, so the
                // list's click listener must not rely on the view argument.
                lv.performItemClick(null, i, i);
                final ContractDetailActivity d = next(host, ContractDetailActivity.class);
                // A non-empty last price shows that the detail screen has received its first
                // quote.
                await("quote", () -> text(d, R.id.tv_last_prcie).length() > 0);
                return d;
            }
        }
        // Reached when no ContractBean in the adapter carries the id.
        throw new AssertionError(id + " not listed");
    }

    /** From the app's start: Home, then the Trade tab (real) or Home's simulated entry, then the contract's row. */
    static ContractDetailActivity detail(boolean simulated, String id) throws Exception {
        // The Home screen is reached through start, so it is torn down after the test like any
        // other screen.
        HomeActivity home = start(HomeActivity.class, null);
        if (simulated) {
            tap(home.findViewById(R.id.tv_simulated_trade_tab_home));
            SimulatedTradeActivity s = next(home, SimulatedTradeActivity.class);
            return tapContract(s, market(s, "internationalFragment"), id);
        }
        tap(home.findViewById(R.id.rb_stock_operation_activity_main));
        return tapContract(home, market(home, "internationalFragment"), id);
    }

    /** Contract detail, then 买涨/买跌: the order form, its confirm button live after the 1 s the form waits. */
    static CreateOrderActivity orderForm(final ContractDetailActivity d, int button) throws Exception {
        // The buy buttons are tapped only once the balance line is filled in, which suggests the
        // detail's account data has arrived.
        await("balance", () -> text(d, R.id.tv_balance).startsWith("余额"));
        tap(d.findViewById(button));
        final CreateOrderActivity o = next(d, CreateOrderActivity.class);
        // Advances the looper clock by one second, past the form's own delay, instead of waiting
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The filled title joins direction and contract with a dash, as in "买涨-美原油(模拟)".
        await("order form filled", () -> text(o, R.id.tvTitle_title_bar).contains("-"));
        return o;
    }

    /** Setup only: an order placed on the wire as the order form places it. */
    static void open(String token, int type, String id, int isBuy, double price, int vol, double stopLoss) throws Exception {
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        d.TradeType = type;
        // The commodity code is the contract with its digits removed: "MHI2501" gives "MHI" and
        // "CL2502" gives "CL".
        d.Commodity = id.replaceAll("\\d", "");
        d.Contract = id;
        d.IsBuy = isBuy;
        d.Price = price;
        d.Volume = vol;
        d.StopLoss = stopLoss;
        // The take-profit mirrors the stop-loss, so a stopLoss of -500 lists as "止盈 500.00|止损
        // -500.00".
        d.StopProfit = -stopLoss;
        // The tests pass 0 as price for an order that fills, and a price such as 10000 for the
        // limit order that stays pending.
        d.CouponId = -1;
        call("QhOpenAction", token, d);
    }

    /** The newest order the backend holds: sort 1 open, 2 settled. */
    static JSONObject order(String token, int type, int sort) throws Exception {
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        d.SchemeSort = sort;
        d.TradeType = type;
        d.PageIndex = 1;
        d.PageSize = 10;
        // Reads page 1 of at most 10 orders and returns the first entry, which the tests take to
        // be the newest. An empty list fails the lookup. ResponseObj arrives as a JSON string and
        // is parsed a second time.
        return JSON.parseObject(call("QhSchemeAction", token, d).getString("ResponseObj")).getJSONArray("List").getJSONObject(0);
    }

    @Test
    public void realMarketListsBothTabsAndOpensTheContract() throws Exception {
        // No login here, so the lists show the logged-out state and the buy button leads to login.
        HomeActivity home = start(HomeActivity.class, null);
        tap(home.findViewById(R.id.rb_stock_operation_activity_main));
        final ListView intlList = market(home, "internationalFragment");
        String intl = texts(intlList);
        // Real international contracts appear and the national AU2506 does not, which shows the
        // two tabs keep their lists apart.
        assertTrue(intl, intl.startsWith("期货|美原油|CL2502|") && intl.contains("美黄金|GC2502|") && !intl.contains("AU2506"));
        final String firstRow = texts(intlList.getChildAt(1));
        // Row 1 is the first contract row. Its text is saved first and then polled until a pushed
        // price changes it.
        await("the row follows the pushed prices", () -> !texts(intlList.getChildAt(1)).equals(firstRow));
        tap(home.findViewById(R.id.rb_national_fragment_trade));
        ListView national = market(home, "nationalFragment");
        assertTrue(texts(national), texts(national).contains("沪金|AU2506|"));
        ContractDetailActivity d = tapContract(home, national, "AU2506");
        // A national contract opened from the real market carries tradeType 0 in its intent.
        assertEquals(0, d.getIntent().getIntExtra("tradeType", -1));
        assertTrue(screen(d), screen(d).startsWith("国内期货|攻略|沪金|AU2506|"));
        tap(d.findViewById(R.id.tv_buy_increase)); // logged out: buying asks for the login first
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void simulatedMarketListsAndOpensTheSimulatedContract() throws Exception {
        ContractDetailActivity d = detail(true, "GC2502");
        // The simulated path carries tradeType 1. Simulated orders on the wire use TradeType 2,
        // yet they list under a HoldPositionActivity opened with tradeType 1, so the screen extra
        // and the wire field use different numbers.
        assertEquals(1, d.getIntent().getIntExtra("tradeType", -1));
        assertTrue(screen(d), screen(d).startsWith("国际期货(模拟)|攻略|美黄金|GC2502|"));
    }

    @Test
    public void detailShowsTheBalanceAndFollowsTheQuotePush() throws Exception {
        String phone = newPhone();
        logIn(phone, register(phone));
        final ContractDetailActivity d = detail(false, "DAX2503");
        // A newly registered user starts at zero on the real account.
        await("balance", () -> text(d, R.id.tv_balance).equals("余额：0元"));
        assertEquals("充值", text(d, R.id.tv_recharge));
        be.setPrice("DAX2503", 30000.0);
        // After one push of 30000.0, bid and ask sit half a point either side (29999.5 and
        // 30000.5), and the high equals the pushed price.
        await("pushed quote", () -> text(d, R.id.tv_last_prcie).equals("30000.0"));
        assertEquals("买价 29999.5", text(d, R.id.tv_bid_price));
        assertEquals("卖价 30000.5", text(d, R.id.tv_ask_price));
        assertEquals("最高 30000.0", text(d, R.id.tv_highest));
        tap(d.findViewById(R.id.tv_recharge)); // no bank card yet
        await("bind card first", () -> dialog().startsWith("请先绑定银行卡"));
        // A second detail screen is only created here, so the connectivity broadcast below reaches
        // it before start and resume build the chart.
        final ActivityController<ContractDetailActivity> c = Robolectric.buildActivity(ContractDetailActivity.class, d.getIntent()).create();
        c.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the network is back before the chart is built
        shadowOf(Looper.getMainLooper()).idle();
        // Added to opened only now, after it has been taken to visible by hand, so closeScreens
        // can still pause and destroy it.
        opened.add(0, c.start().resume().visible());
        await("quote", () -> text(c.get(), R.id.tv_last_prcie).length() > 0);
    }

    static ContractBean tick(String time, double price) {
        ContractBean c = new ContractBean();
        // The tick's time carries today's date followed by a space and the clock time, so ticks
        // fall on the same day as any trading window.
        c.updateTime = new SimpleDateFormat("yyyy-MM-dd ").format(new Date()) + time;
        c.lastPrice = price;
        return c;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void kLineBarsFromHistoryAndTicks() throws Exception {
        // The handler only records each message's what, so the test counts how many times the
        // presenter told the chart.
        final List<Integer> sent = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                sent.add(m.what);
            }
        };
        // The one-element array lets the presenter replace the list it fills, and the test reads
        // the current one through lines[0].
        List<KLineViewBean>[] lines = new List[]{new ArrayList<KLineViewBean>()};
        int[] minutes = {60000};
        // The range covers the whole day, so the 09:0x ticks below all fall inside trading time.
        KLinePresenter p = new KLinePresenter().setTimeRanges("00:00,23:59");
        p.loadHistoryKLines("[]", lines, minutes, h); // no history yet: the chart is still told
        await("empty history", () -> sent.size() == 1);
        p.loadHistoryKLines("[[1]]", lines, minutes, h); // an unreadable history: ticks wait for one
        await("bad history", () -> sent.size() == 2);
        Thread.sleep(100);
        // This tick comes after an unreadable history and before a valid one. The later check that
        // only the two history bars exist shows the tick did not add a bar.
        p.onRealtimeTick(tick("09:02:00", 9), lines, minutes, h);
        p.loadHistoryKLines("[[9,9,9,9,1,1,0,\"09:00\"],[9,9,9,9,1,2,0,\"09:01\"]]", lines, minutes, h);
        // Three messages in all: the empty history, the unreadable one and the two-bar history.
        await("history", () -> sent.size() == 3 && lines[0].size() == 2);
        Thread.sleep(100);
        p.onRealtimeTick(tick("09:02:10", 8), lines, minutes, h); // the new bar's first tick is its low
        p.onRealtimeTick(tick("09:02:20", 12), lines, minutes, h);
        // onRealtimeTick updates the list before it returns: the two 09:02 ticks open a third bar,
        // with a low of 8 and a high of 12.
        assertEquals(3, lines[0].size());
        assertEquals(8, lines[0].get(2).lowestPrice, 0);
        assertEquals(12, lines[0].get(2).hightestPrice, 0);
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void chartsShowDetailsSwitchIntervalsAndGoFullScreen() throws Exception {
        // The h800dp qualifier gives a taller screen than the default.
        final ContractDetailActivity d = detail(false, "GC2502");
        KLineFragment k = d.klineFragment;
        ContractChatView chat = (ContractChatView) k.getView().findViewById(R.id.lineChatView);
        // the window system creates the chart surfaces (Robolectric does not)
        chat.surfaceCreated(chat.getHolder());
        k.klv_kline_minute.surfaceCreated(k.klv_kline_minute.getHolder());
        // tspView is the area that takes touches for the cross line, while the cross icon only
        // toggles it.
        View cross = k.getView().findViewById(R.id.iv_cross_control), charts = k.getView().findViewById(R.id.tspView);
        tap(cross);
        touch(charts);
        // The minute-line details are filled only when the cross line is on and the chart is
        // touched.
        await("minute line details", () -> text(d, R.id.tv_market_bean_details).contains("最新价："));
        tap(k.getView().findViewById(R.id.rb_5_minute));
        await("5 minute candles", () -> text(d, R.id.tv_description).contains("MA5"));
        tap(cross); // the switch hid the cross line; its icon takes two taps to show it again
        tap(cross);
        touch(charts);
        await("candle details", () -> text(d, R.id.tv_bean_details).contains("收盘价："));
        // The surface is released before full screen, as the window system would do when the
        // layout changes.
        chat.surfaceDestroyed(chat.getHolder());

        tap(k.iv_full_screen);
        // Tapping full screen only requests landscape, so the test switches the configuration
        // itself before checking the layout.
        RuntimeEnvironment.setQualifiers("+land"); // the system turns the screen as asked
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, d.getRequestedOrientation());
        assertEquals(View.GONE, d.findViewById(R.id.level1).getVisibility());
        assertEquals(View.GONE, k.mRgSelectKlineType.getVisibility());
        // In full screen, back returns to portrait and brings level1 back instead of closing the
        // screen.
        d.onBackPressed();
        RuntimeEnvironment.setQualifiers("+port");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, d.getRequestedOrientation());
        assertEquals(View.VISIBLE, d.findViewById(R.id.level1).getVisibility());
        assertTrue(!d.isFinishing());
    }

    @Test
    public void opensASimulatedPositionWithTheChosenLots() throws Exception {
        String phone = newPhone();
        logIn(phone, register(phone));
        CreateOrderActivity o = orderForm(detail(true, "CL2502"), R.id.tv_buy_increase);
        // A simulated account opens with a balance of 100000.
        assertTrue(screen(o), screen(o).startsWith("买涨-美原油(模拟)|可用余额|100000元|"));
        assertEquals("持仓至04:50自动平仓", text(o, R.id.tv_close_time_activity_create_order));
        assertEquals("1美元=7.1元人民币", text(o, R.id.tv_money_type_activity_create_order));
        tap(o.findViewById(R.id.rl_limit_price_activity_create_order));
        assertEquals("模拟操盘不支持限价买入哦", ShadowToast.getTextOfLatestToast());
        tap(o.findViewById(R.id.tv_select_coupon_activity_create_order));
        assertEquals("模拟操盘不支持使用优惠券(⊙o⊙)哦", ShadowToast.getTextOfLatestToast());

        tap(o.findViewById(R.id.fl_select_volume));
        AdapterView<?> lots = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gv_grid_view);
        // Picks the second entry of the lot grid, passing the adapter's own view for that
        // position. The form then shows a stop of -2000, a risk deposit of 2000 and a fee of 120.
        lots.performItemClick(lots.getAdapter().getView(1, null, lots), 1, 1);
        assertEquals("-2000", text(o, R.id.tv_select_stop_loss));
        assertEquals("2000.0000元", text(o, R.id.tv_risk_money_activity_create_order));
        assertEquals("120.0元", text(o, R.id.tv_trade_fee_activity_create_order));
        tap(o.findViewById(R.id.tv_ensure_activity_create_order));
        // Waits for the success dialog text, then confirms, which leads to the simulated position
        // list.
        await("bought", () -> dialog().equals("委托买入成功|确定|"));
        tapInDialog("确定");
        HoldPositionActivity h = next(o, HoldPositionActivity.class);
        assertEquals("模拟持仓", text(h, R.id.tvTitle_title_bar));
        // The simulated balance (account 2) drops by the deposit and the fee: 100000 - 2000 - 120
        // = 97880.
        assertEquals(100000 - 2000 - 120, be.balance(phone, 2), 1e-6);
    }

    @Test
    public void realOrderTakesACouponAndChecksPriceAndBalance() throws Exception {
        String phone = newPhone();
        logIn(phone, register(phone));
        CreateOrderActivity o = orderForm(detail(false, "CL2502"), R.id.tv_buy_decrease);
        assertTrue(screen(o), screen(o).startsWith("买跌-美原油|可用余额|0元|"));
        tap(o.findViewById(R.id.tv_select_coupon_activity_create_order));
        // The coupon list opens for a result, so the test starts it with the same intent and later
        // hands its result back by hand.
        Intent pick = shadowOf(o).getNextStartedActivityForResult().intent;
        final SelectCouponActivity s = start(SelectCouponActivity.class, pick);
        final ListView coupons = (ListView) s.findViewById(R.id.lv_select_coupon);
        await("coupons", () -> coupons.getAdapter() != null && coupons.getChildCount() > 0);
        assertTrue(screen(s), screen(s).startsWith("选择优惠券|") && texts(coupons).contains("现金券"));
        coupons.performItemClick(null, 0, 0);
        assertTrue(s.isFinishing());
        // Robolectric does not route results between screens built separately, so the result of
        // the finished coupon screen is passed to the order form here.
        shadowOf(o).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("50现金券", text(o, R.id.tv_select_coupon_activity_create_order));
        // The total shown after the 50 cash coupon is 1010.00, more than the zero balance, so
        // confirming must fail.
        assertEquals("1010.00", text(o, R.id.tv_total_money_activity_create_order));

        tap(o.findViewById(R.id.tv_ensure_activity_create_order));
        await("too little money", () -> dialog().equals("账户余额不足，请充值后再交易|修改交易|去充值|"));
        // Recharging without a bank card turns into a prompt to bind one first, and its confirm
        // leads to AddBankCardActivity.
        tapInDialog("去充值");
        await("bind card first", () -> dialog().startsWith("请先绑定银行卡"));
        tapInDialog("确定");
        assertEquals(AddBankCardActivity.class.getName(), shadowOf(o).getNextStartedActivity().getComponent().getClassName());

        // Switching to a limit price leaves the price field empty, which is the first error. "0"
        // then gives the second one.
        tap(o.findViewById(R.id.rl_limit_price_activity_create_order));
        tap(o.findViewById(R.id.tv_ensure_activity_create_order));
        assertEquals("自定义买入价格有误，请重新填写|确定|", dialog());
        tapInDialog("确定");
        ((TextView) o.findViewById(R.id.et_limited_price_activity_create_order)).setText("0");
        tap(o.findViewById(R.id.tv_ensure_activity_create_order));
        assertEquals("自定义买入价格不能为0，请重新填写|确定|", dialog());
    }

    @Test
    public void theFormsOwnCouponChoiceCostsWhatItShows() throws Exception {
        String[] t = new String[1];
        // The helper fills t[0] with the login token that open and order send.
        String phone = MissingScreensTest.user(t); // 1000 yuan; the register coupons: 手续费抵扣券 30, 现金券 50
        CreateOrderActivity o = orderForm(detail(false, "MHI2501"), R.id.tv_buy_increase);
        assertEquals("手续费抵扣券", text(o, R.id.tv_select_coupon_activity_create_order));
        // A copy of the form's intent without the fee and best coupon extras makes the form look
        // them up itself, as when 买涨 is tapped early.
        Intent early = new Intent(o.getIntent()); // 买涨 tapped before the detail had its fee and coupon
        early.removeExtra("tradeFee");
        early.removeExtra("bestCouponBean");
        final CreateOrderActivity e = start(CreateOrderActivity.class, early);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await("best coupon", () -> text(e, R.id.tv_select_coupon_activity_create_order).equals("手续费抵扣券"));
        String total = text(o, R.id.tv_total_money_activity_create_order).replace("元", "");
        tap(o.findViewById(R.id.tv_ensure_activity_create_order));
        await("bought", () -> dialog().equals("委托买入成功|确定|"));
        // The money taken from the real account (account 1) equals the total the form showed
        // before confirming.
        assertEquals(Double.parseDouble(total), 1000 - be.balance(phone, 1), 1e-6);
        o = orderForm(detail(false, "MHI2501"), R.id.tv_buy_increase); // the cash coupon left is no fee coupon
        assertEquals("请选择优惠券", text(o, R.id.tv_select_coupon_activity_create_order));
        // After the fee coupon is used, no coupon is preselected and the total rises to 212.00.
        assertEquals("212.00", text(o, R.id.tv_total_money_activity_create_order).replace("元", ""));
    }

    @Test
    public void realPositionsRevokeStopsCloseAndSettle() throws Exception {
        String[] t = new String[1];
        String phone = MissingScreensTest.user(t); // 1000 yuan on the real account
        open(t[0], 1, "MHI2501", 1, 0, 1, -500);
        // Placed in this order, the pending limit order lists first and the filled one second,
        // which the row indexes below rely on.
        open(t[0], 1, "MHI2501", 1, 10000, 1, -200); // a limit order far below the market stays pending
        final ContractDetailActivity d = detail(false, "MHI2501");
        await("hold badge", () -> text(d, R.id.tv_hold_position_num).equals("2"));
        tap(d.findViewById(R.id.tv_hold_position));
        final HoldPositionActivity h = next(d, HoldPositionActivity.class);
        final ListView lv = (ListView) h.findViewById(R.id.lv_fragment_hold_position);
        await("positions", () -> lv.getAdapter() != null && lv.getChildCount() == 2);
        String rows = texts(lv);
        // Row 0 is the pending order with a revoke button and its limit price. Row 1 is the filled
        // one, with a close button and the ±500 stops set by open.
        assertTrue(rows, rows.matches("小恒指 \\( MHI2501 \\) \\|撤单\\|单号: \\d+\\|买涨1手\\|浮动盈亏\\|等待买入\\|买入价 10000.0\\|.*"));
        assertTrue(rows, rows.matches(".*\\|平仓\\|单号: \\d+\\|买涨1手\\|.*止盈 500.00\\|止损 -500.00\\|.*"));
        assertTrue(text(h, R.id.tv_all_loss_profit), text(h, R.id.tv_all_loss_profit).startsWith("持仓盈亏："));

        // 撤单
        touch(lv.getChildAt(0).findViewById(R.id.tv_trade_status_item_hold_position_list));
        assertEquals("是否撤单 ?|取消|确定|", dialog());
        tapInDialog("确定");
        await("revoked", () -> dialog().equals("撤单成功|确定|"));
        tapInDialog(R.id.tv_ok_dialog_entrust_sell_volume);
        await("one left", () -> lv.getChildCount() == 1);
        // The revoked order now lists among the settled ones (sort 2), carrying tradeStatus 6.
        assertEquals(6, order(t[0], 1, 2).getIntValue("tradeStatus"));
        // After the revoke, the real account holds 1000 - 512 = 488.
        assertEquals(1000 - 512, be.balance(phone, 1), 1e-6);

        // 止盈止损: 1 point of MHI is 10 × 0.92 yuan a lot
        touch(lv.getChildAt(0).findViewById(R.id.img_update_stop_profit_loss_item_hold_position));
        UpdateStopProfitLossActivity u = next(h, UpdateStopProfitLossActivity.class);
        assertTrue(screen(u), screen(u).startsWith("设置止盈止损|小恒指|最新价|"));
        TextView profit = (TextView) u.findViewById(R.id.et_stop_profit_point_activity_update_stop_profit_loss);
        TextView loss = (TextView) u.findViewById(R.id.et_loss_profit_point_activity_update_stop_profit_loss);
        // The -500 stop is shown in points: 500 / (10 × 0.92) ≈ 54.3, shown as 54, which also caps
        // the stop-loss points.
        assertEquals("54", loss.getText().toString());
        View confirm = u.findViewById(R.id.confirm_update_stop_loss_profit_activity_update_stop_profit_loss);
        // Each row holds take-profit points, stop-loss points and the expected message: an empty
        // field, a stop above the 54 cap, and a zero take-profit.
        String[][] wrong = {{"", "22", "止盈或止损点数不能为空"}, {"60", "55", "止损点数不能大于54"}, {"0", "10", "止盈点数必须要大于0"}};
        for (String[] w : wrong) {
            profit.setText(w[0]);
            loss.setText(w[1]);
            tap(confirm);
            assertEquals(w[2] + "|确定|", dialog());
            tapInDialog(R.id.tv_ok_dialog_entrust_sell_volume);
        }
        profit.setText("60");
        loss.setText("50");
        tap(confirm);
        await("stops set", () -> dialog().equals("止盈止损设置成功|重新设置|确定|"));
        JSONObject held = order(t[0], 1, 1);
        // 60 points of take-profit store as 60 × 10 × 0.92 = 552 yuan, and 50 points of stop-loss
        // as -460.
        assertEquals(60 * 10 * 0.92, held.getDoubleValue("stopProfit"), 1e-6);
        assertEquals(-50 * 10 * 0.92, held.getDoubleValue("stopLoss"), 1e-6);
        tapInDialog("重新设置"); // then a floating stop, its price following the market by the chosen points
        tap(u.findViewById(R.id.rb_scheme_two_activity_update_stop_profit_loss));
        TextView points = (TextView) u.findViewById(R.id.et_float_point_activity_update_stop_profit_loss);
        TextView price = (TextView) u.findViewById(R.id.et_loss_point_activity_update_stop_profit_loss);
        // One above the position's default stop price, read from the backend so the value stays
        // valid whatever the market is.
        final int stopPrice = held.getIntValue("DefaultLossPrice") + 1;
        price.setText(String.valueOf(stopPrice));
        points.setText("3");
        tap(confirm);
        // Floating points are checked before anything is sent: 3 is refused because the minimum is
        // 5, and 10 is accepted.
        assertEquals("浮动点数最低不能小于5|确定|", dialog());
        tapInDialog(R.id.tv_ok_dialog_entrust_sell_volume);
        points.setText("10");
        tap(confirm);
        await("floating stop set", () -> dialog().equals("止盈止损设置成功|重新设置|确定|"));
        JSONObject floating = order(t[0], 1, 1);
        // The stored order switches to LossType 1 and keeps the 10 chosen points as FloatUnit.
        assertEquals(1, floating.getIntValue("LossType"));
        assertEquals(10, floating.getIntValue("FloatUnit"));
        tapInDialog("确定");
        assertTrue(u.isFinishing());

        // 平仓 (a real position closes whole)
        await("new stops listed", () -> texts(lv).contains("|止盈 --|止损 " + stopPrice + "|") && texts(lv).contains("浮动点数 10|"));
        touch(lv.getChildAt(0).findViewById(R.id.tv_trade_status_item_hold_position_list));
        assertEquals("是否平仓 ?|取消|确定|", dialog());
        tapInDialog("确定");
        await("sold", () -> dialog().equals("委托卖出成功|确定|"));
        tapInDialog(R.id.tv_ok_dialog_entrust_sell_volume);
        await("no positions", () -> h.findViewById(R.id.ll_fragment_hold_position).isShown());
        final JSONObject settled = order(t[0], 1, 2);
        // A position closed by hand lists as settled with tradeStatus 10.
        assertEquals(10, settled.getIntValue("tradeStatus"));
        tap(h.findViewById(R.id.tv_create_hold_position_fragment_hold_position)); // 去建仓: back to the real market
        assertEquals(HomeActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());

        // 结算
        tap(h.findViewById(R.id.rb_settlement_activity_hold_position));
        final ListView sl = (ListView) h.findViewById(R.id.lv_fragment_settlement);
        await("settlements", () -> texts(sl).contains("单号：" + settled.getString("id")));
        // The order of the two settlement rows is not fixed, so the closed row is found by its
        // "手动平仓" text and the revoked one is the other.
        boolean first = texts(sl.getChildAt(0)).contains("手动平仓");
        View closed = sl.getChildAt(first ? 0 : 1), revoked = sl.getChildAt(first ? 1 : 0);
        assertTrue(texts(closed), texts(closed).startsWith("小恒指 ( MHI2501 ) |已平仓|手动平仓|单号：" + settled.getString("id") + "|买涨1手|"));
        assertTrue(texts(revoked), texts(revoked).contains("|已撤单|单号：") && texts(revoked).contains("|买涨1手|") && texts(revoked).contains("卖出价 --"));
        tap(closed.findViewById(R.id.tv_check_for_details_item_settlement));
        // Expanding the closed row loads its sell records into the row, and its toggle then reads
        // "收起详情".
        await("sell records", () -> texts(sl).contains("平仓1手"));
        assertEquals("收起详情", ((TextView) closed.findViewById(R.id.tv_check_for_details_item_settlement)).getText().toString());
    }

    @Test
    public void closesPartOfASimulatedPosition() throws Exception {
        String phone = newPhone();
        String t = register(phone);
        logIn(phone, t);
        // Opens 3 lots of CL2502 with isBuy 2, which the market header lists as "3/空".
        open(t, 2, "CL2502", 2, 0, 3, -15000);
        HomeActivity home = start(HomeActivity.class, null);
        tap(home.findViewById(R.id.tv_simulated_trade_tab_home));
        SimulatedTradeActivity s = next(home, SimulatedTradeActivity.class);
        final ListView market = market(s, "internationalFragment");
        await("hold header", () -> texts(market).startsWith("持仓盈亏|") && texts(market).contains("|美原油|CL2502|") && texts(market).contains("|3/空|"));
        // Position 1 is the position's row under the header, and it opens that contract.
        market.performItemClick(null, 1, 1); // the position's row opens its contract
        assertEquals("CL2502", text(next(s, ContractDetailActivity.class), R.id.tv_contract_code));
        tap(market.getChildAt(0).findViewById(R.id.tv_check_hold_position));
        HoldPositionActivity h = next(s, HoldPositionActivity.class);
        final ListView lv = (ListView) h.findViewById(R.id.lv_fragment_hold_position);
        await("position", () -> lv.getAdapter() != null && lv.getChildCount() == 1);
        touch(lv.getChildAt(0).findViewById(R.id.tv_trade_status_item_hold_position_list));
        assertEquals("平仓手数|－|3|＋|取消|确定|", dialog());
        // The dialog starts at the 3 lots held, and plus does not go above them. Minus then takes
        // it to 2 before confirming.
        tapInDialog(R.id.tv_plus_dialog_sell_volume); // not above the lots held
        tapInDialog(R.id.tv_subtract_dialog_sell_volume);
        tapInDialog(R.id.tv_confirm_sell_dialog_sell_volume);
        await("sold", () -> dialog().equals("委托卖出成功|确定|"));
        JSONObject held = order(t, 2, 1);
        assertEquals(2, held.getIntValue("sellVolume"));
        // Closing 2 of 3 lots records sellVolume 2 and leaves the order open with tradeStatus 11.
        assertEquals(11, held.getIntValue("tradeStatus"));
        tapInDialog(R.id.tv_ok_dialog_entrust_sell_volume);
        await("partly closed row", () -> texts(lv).contains("已平仓  2手"));
        touch(lv.getChildAt(0).findViewById(R.id.tv_trade_status_item_hold_position_list));
        tapInDialog(R.id.tv_plus_dialog_sell_volume); // one lot is left
        assertEquals("平仓手数|－|1|＋|取消|确定|", dialog());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_sell_dialog_sell_volume)).setText("");
        // The one lot left is both the maximum and the floor: plus keeps 1, and an emptied field
        // counts as 1.
        tapInDialog(R.id.tv_plus_dialog_sell_volume); // a cleared field counts as one lot
        assertEquals("平仓手数|－|1|＋|取消|确定|", dialog());
    }

    @Test
    public void settlementRowsShowOnlyTheirOwnSellRecords() throws Exception {
        String phone = newPhone(), t = register(phone);
        logIn(phone, t);
        // Each pass opens vol lots (1, then 2) and closes all of them right away through
        // QhCloseAction, using the newest open order's id, which leaves two settled simulated
        // orders.
        for (int vol = 1; vol <= 2; vol++) {
            open(t, 2, "CL2502", 1, 0, vol, -5000 * vol);
            HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
            d.OrderId = order(t, 2, 1).getString("id");
            d.TradeType = 2;
            d.Vol = vol;
            call("QhCloseAction", t, d);
        }
        // Opened directly with tradeType 1, the screen for simulated orders, without going through
        // Home.
        HoldPositionActivity h = start(HoldPositionActivity.class, new Intent(RuntimeEnvironment.getApplication(), HoldPositionActivity.class).putExtra("tradeType", 1));
        tap(h.findViewById(R.id.rb_settlement_activity_hold_position));
        final ListView sl = (ListView) h.findViewById(R.id.lv_fragment_settlement);
        // Three children: the two settlement rows and the footer that loads more.
        await("settlements", () -> sl.getChildCount() == 3); // two rows and the load-more footer
        final SettlementBean.ListBean first = (SettlementBean.ListBean) sl.getAdapter().getItem(0);
        View row = sl.getChildAt(0), details = row.findViewById(R.id.tv_check_for_details_item_settlement);
        final ViewGroup sells = (ViewGroup) row.findViewById(R.id.ll_sell_items);
        // performClick skips the looper run that tap does, so the first order's records are still
        // loading when row 0 is bound to the second order.
        details.performClick(); // the first order's records load while its row is reused for the second order
        sl.getAdapter().getView(1, row, sl);
        await("first records", () -> first.sellItems != null);
        // The first order's records have arrived, but the row now shows the second order, so they
        // must not be drawn into it.
        assertEquals(0, sells.getChildCount());
        tap(details);
        await("second records", () -> sells.getChildCount() > 0);
        sl.getAdapter().getView(0, row, sl); // and back to the first order, expanded
        // Rebinding the row to the first order shows its own records, its sell line matching its
        // opVolume.
        assertEquals("平仓" + first.opVolume + "手|", texts(sells.getChildAt(0).findViewById(R.id.tv_item_sell_volume)));
    }
}
