/*
 * Robolectric tests that drive the account screens from end to end. Each test first builds a user
 * through API calls, then opens HomeActivity or a single activity, clicks and types into its
 * views, and checks the toasts, dialogs, list rows and started intents. The static helpers all
 * share the paused main looper: each click is followed by frame(), which advances the looper by 20
 * ms so posted work runs. until() polls a condition while sleeping in real time, so replies from
 * other threads can arrive. Started activities are read from the shadow of the activity that
 * started them and are rebuilt from that same intent, so each test walks the screens in navigation
 * order.
 */
package com.sellavan.stock.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sellavan.stock.AppTest;
import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.HTTPRequestParams;
import com.sellavan.stock.constant.ApiConstants;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.view.customview.PullUpLoadMoreListView;
import com.sellavan.stock.widget.PtrFrame;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The Mine tab, recharge, withdraw, money detail, bank cards, promote and coupons. */
public class AccountJobsTest extends AppTest {
    /**
     * Card number used for every binding and withdraw. Its last four digits, 7010, are what the
     * masked card texts show, as in 中国银行(尾号7010).
     */
    private static final String CARD = "6216610200016587010";

    // ---------------------------------------------------------------- helpers

    /** Runs the main looper a little further in time (frames, posted clicks, replies). */
    static void frame() {
        // idleFor advances the looper clock by 20 ms and runs every task due by then. A task
        // posted with a longer delay therefore needs several frames, or until().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Polls done up to 300 times, each round advancing the looper 20 ms and sleeping 30 ms of real
     * time. That is at most about 6 s of looper time and 9 s of wall time. The condition is
     * checked once more after the loop, so a success on the last round still passes, and a failure
     * reports the message what.
     */
    static void until(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            frame();
            Thread.sleep(30);
        }
        assertTrue(what, done.call());
    }

    /**
     * One frame runs what the click listener posted. Replies that go over the network still need
     * until().
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        frame();
    }

    /**
     * Only sets the text; no frame follows, so work posted by text watchers runs on the next click
     * or frame.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Depth-first concatenation of the TextView texts below v, each followed by a space; for a row
     * holding the texts a and b this gives "a b ". A TextView, including EditText and Button, ends
     * the descent, and views that are neither text nor group add nothing.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The texts of the list's data rows, one line a row (the load-more footer left out). */
    static String rows(View list) {
        ListView lv = (ListView) list;
        ListAdapter ad = lv.getAdapter();
        StringBuilder b = new StringBuilder();
        // Data rows are counted as the adapter count minus the footers, so any header views would
        // be counted as rows. getView with a null convertView inflates a fresh row, so a row need
        // not be on screen to be read.
        for (int i = 0; i < ad.getCount() - lv.getFooterViewsCount(); i++) b.append(texts(ad.getView(i, null, lv))).append('\n');
        return b.toString();
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns the decor view of the most recently created dialog only while that dialog is
        // showing. A dismissed dialog therefore reads as null, which until() conditions rely on
        // when they test dialog() != null.
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /** Clicks the view in the latest dialog whose text is {@code label}. */
    static void press(String label) {
        // A missing label fails the assertion with the label as its message rather than with a
        // NullPointerException on the click.
        View v = find(dialog(), label);
        assertNotNull(label, v);
        v.performClick();
        frame();
    }

    static void pressId(int id) {
        // Unlike press, there is no null check: with no dialog showing, dialog() is null and this
        // line throws.
        dialog().findViewById(id).performClick();
        frame();
    }

    /** Picks a row of the list shown in the latest dialog (province and city pickers). */
    static void pick(int row) {
        // The row is passed as both position and id, and no view is given, so a listener that
        // reads the clicked view gets null.
        list(dialog()).performItemClick(null, row, row);
        frame();
    }

    static ListView list(View v) {
        // Searches depth first for the first ListView that already has an adapter. A list without
        // an adapter is skipped, so the pickers read as absent until their data is set.
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    static String toast() {
        // Holds the latest toast shown, so a check after an action that shows no toast still sees
        // the text of an earlier one.
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the next started intent, so a second call sees the start after it. The activity
        // is built from that same intent, so its extras reach onCreate.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("started " + cls.getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        frame();
        return a;
    }

    static <T extends Activity> T open(Class<T> cls) {
        // Builds the screen directly from a bare intent with no extras, instead of going through
        // the screen that normally starts it.
        T a = Robolectric.buildActivity(cls, new Intent(MyApp.instance, cls)).setup().get();
        frame();
        return a;
    }

    static void started(Activity from, Class<?> cls) {
        // Checks the class name only, without building the activity. A missing intent compares
        // null against the expected name and fails showing both. Like next, it consumes the
        // intent.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i == null ? null : i.getComponent().getClassName());
    }

    static HomeActivity mine() {
        // setup runs create, start and resume. The frames after building and after the tab click
        // let the Mine tab's views lay out and bind.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        frame();
        click(home, R.id.rb_mine_activity_main);
        frame();
        return home;
    }

    static void menu(HomeActivity home, String title) {
        // Clicks each cell whose adapter item equals title; a title that is absent clicks nothing,
        // and the test then fails in started or next. getChildAt(i) is the view at position i only
        // while the grid is scrolled to the top.
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gv_mine_items);
        for (int i = 0; i < grid.getCount(); i++)
            if (title.equals(grid.getItemAtPosition(i))) grid.performItemClick(grid.getChildAt(i), i, i);
        frame();
    }

    static HTTPRequestParams.DataBean data(Object... kv) throws Exception {
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        // Fills public fields by reflection from alternating name and value pairs; data("Money",
        // 300.0) sets the field Money. An odd number of arguments throws
        // ArrayIndexOutOfBoundsException on the last key, and data() with no arguments gives an
        // empty bean.
        for (int i = 0; i < kv.length; i += 2) HTTPRequestParams.DataBean.class.getField((String) kv[i]).set(d, kv[i + 1]);
        return d;
    }

    /** A registered, logged-in user {phone, token}; with a bound card (中国银行) and a paid recharge when asked. */
    static String[] user(boolean card, int paidYuan) throws Exception {
        // The card and the paid recharge are set up with the new token before logIn, so the
        // screens find them on their first load.
        String phone = newPhone(), t = register(phone);
        if (card)
            call("UserBindBankCardAction", t, data("BankName", "中国银行", "CardNo", CARD, "UserName", "李四", "IdCard", "110101199003070011",
                    "BankProvName", "北京市", "BankCityName", "北京市", "DetailBankName", "中国银行北京分行营业部"));
        if (paidYuan > 0) {
            // total_fee is in hundredths of a yuan: paidYuan 1234 sends 123400, and the Mine tab
            // later reads 可用余额：1234元.
            call("KltUserRechargeAction", t, data("total_fee", paidYuan * 100));
            be.markPaid(be.lastOrderNo(phone));
        }
        logIn(phone, t);
        return new String[]{phone, t};
    }

    /** A card bound through HuiFu (中国银行, as the withdraw card); returns the order id its bind page is opened with. */
    static String hfBind(String[] u) throws Exception {
        // ResponseObj is itself a JSON string, so it is parsed a second time to read OrderId.
        return JSON.parseObject(call("HuiFu|HFBindCard", u[1], data("BankName", "中国银行", "CardNo", CARD, "CardMobile", u[0],
                "IDCard", "110101199003070011", "UserName", "李四")).getString("ResponseObj")).getString("OrderId");
    }

    /** Loads the bind page as HfWebActivity's WebView does: the page reports the binding done, and the review starts. */
    static String bindPage(String url) throws Exception {
        // A synchronous GET with a fresh OkHttpClient on the test thread. The whole body is read
        // and returned so callers can check the page text.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    static void reviewed(String[] u) throws Exception {
        // Card review finishes asynchronously, hence until(). The match is on the exact text
        // "IsCerted":true, so a change in JSON spacing would break it.
        until("review over", () -> call("HuiFu|GetBankCardInfo", u[1], data()).getString("ResponseObj").contains("\"IsCerted\":true"));
    }

    static void withdraw300(String[] u) throws Exception {
        // A withdraw needs a pay password, and setting that needs the SMS code requested first, so
        // the three calls must keep this order. Money is given in yuan (300.0), unlike total_fee.
        call("PhoneVCodeAction", u[1], data("Mobile", u[0], "CodeType", 4));
        call("SetPayPasswordAction", u[1], data("PayPwd", "pay12345", "MobileVCode", be.lastCode(u[0])));
        call("UserFetchMoneyAction", u[1], data("CardNo", CARD, "Money", 300.0, "PayPwd", "pay12345", "TerminalType", 3));
    }

    // ---------------------------------------------------------------- the Mine tab

    @Test // logged out, menu without login
    public void loggedOutMineOffersLoginEverywhereButSettings() throws Exception {
        // Logged out, the login button shows and the user info block is hidden.
        HomeActivity home = mine();
        assertEquals(View.VISIBLE, home.findViewById(R.id.bt_login_or_register).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_user_info_mine).getVisibility());
        // Recharge and withdraw send a logged-out user to login, as the login button itself does.
        // started consumes each intent, so every click is checked against its own start.
        for (int id : new int[]{R.id.bt_login_or_register, R.id.bt_recharge_mine, R.id.bt_withdraw_mine}) {
            click(home, id);
            started(home, LoginActivity.class);
        }
        menu(home, "资金明细");
        started(home, LoginActivity.class);
        // Unlike money detail, settings opens without login.
        menu(home, "设置");
        started(home, SystemSettingActivity.class);
    }

    /**
     * GridView creates child views only for the cells that fit on screen; the 800dp-high screen
     * makes all nine exist, which the child count below relies on.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void mineShowsNicknameAndBalanceAndItsMenuOpensTheScreens() throws Exception {
        user(false, 1234);
        // The nickname and the promote flag are stored before the Mine tab is built, so its first
        // bind reads them; the grid then includes the 推广赚钱 entry checked below.
        UserInfoStore.getInstance(MyApp.instance).setNickName("阿福");
        UserInfoStore.getInstance(MyApp.instance).setOpenTg(true);
        final HomeActivity home = mine();
        // The balance arrives from the server after the tab shows, hence until(). The 1234 yuan
        // paid in user() is shown without decimals.
        until("balance", () -> text(home, R.id.tv_user_balance).equals("可用余额：1234元"));
        assertEquals("昵称：阿福", text(home, R.id.tv_user_nickname_mine));
        assertNotNull(((ImageView) home.findViewById(R.id.iv_user_portrait_mine_fragment)).getDrawable());
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.gv_mine_items); // 7 items and 2 blank cells, each a view of its own
        assertEquals(9, grid.getChildCount());
        // The two blank cells are distinct objects; one shared view cannot be a child of the grid
        // twice.
        assertNotSame(grid.getChildAt(7), grid.getChildAt(8));

        Object[][] items = {{"资金明细", MoneyDetailActivity.class}, {"推广赚钱", MarketingActivity.class}, {"我的优惠券", MyCouponActivity.class},
                {"信息中心", MessageListActivity.class}, {"设置", SystemSettingActivity.class}, {"个人资料", UserSettingActivity.class}};
        // Each menu entry is clicked and its started screen checked and consumed before the next
        // entry.
        for (Object[] item : items) {
            menu(home, (String) item[0]);
            started(home, (Class<?>) item[1]);
        }
        ((View) home.findViewById(R.id.gv_mine_items).getParent()).findViewById(R.id.tvRight_title_bar).performClick();
        // The title bar's right button is looked up through the grid's parent, so the two must sit
        // in the same layout.
        started(home, SystemSettingActivity.class);
    }

    @Test // billing: only a paid order raises the balance
    public void phoneRechargeOpensThePayPageAndOnlyThePaidOrderShowsInTheBalance() throws Exception {
        String[] u = user(true, 0);
        final HomeActivity home = mine();
        // A user with a card but no paid recharge starts at 0元.
        until("balance", () -> text(home, R.id.tv_user_balance).equals("可用余额：0元"));
        click(home, R.id.bt_recharge_mine);
        // peek leaves the intent in place, so next() can consume it once the reply has arrived.
        until("recharge page", () -> shadowOf(home).peekNextStartedActivity() != null);
        UnicomRechargeActivity r = next(home, UnicomRechargeActivity.class);
        assertEquals("充值", text(r, R.id.tvTitle_title_bar));

        // An empty amount and 9.99 are each refused with a toast; amounts under 10 are rejected.
        String[][] wrong = {{"", "充值金额不能为空"}, {"9.99", "充值金额不能少于10元"}};
        for (String[] w : wrong) {
            type(r, R.id.et_recharge_amount, w[0]);
            click(r, R.id.tv_ensure_recharge);
            assertEquals(w[1], toast());
        }
        type(r, R.id.et_recharge_amount, "100.5");
        click(r, R.id.tv_ensure_recharge);
        until("pay page", () -> shadowOf(r).peekNextStartedActivity() != null);
        WebViewHelpActivity pay = next(r, WebViewHelpActivity.class);
        assertEquals("手机支付", text(pay, R.id.tvTitle_title_bar));
        String url = shadowOf((WebView) pay.findViewById(R.id.webView_webview_help)).getLastLoadedUrl();
        // The pay page URL ends with the number of the order just created, which ties the page to
        // that order.
        assertTrue(url, url.endsWith("orderNo=" + be.lastOrderNo(u[0])));
        // Opening the pay page alone leaves the balance at 0, within 1e-9.
        assertEquals(0, be.balance(u[0], 1), 1e-9);

        be.markPaid(be.lastOrderNo(u[0]));
        // Leaving the pay page with the left title button goes back to Mine, which then shows the
        // paid 100.5 with its one decimal.
        click(pay, R.id.ivLeft_title_bar);
        until("paid balance", () -> text(home, R.id.tv_user_balance).equals("可用余额：100.5元"));
    }

    @Test // without a card
    public void rechargeAndWithdrawWithoutACardAskToBindOne() throws Exception {
        // A user with no card: both buttons raise the same bind prompt, and its confirm button
        // opens the add-card screen.
        user(false, 0);
        HomeActivity home = mine();
        for (int id : new int[]{R.id.bt_recharge_mine, R.id.bt_withdraw_mine}) {
            click(home, id);
            until("asked", () -> dialog() != null && texts(dialog()).contains("请先绑定银行卡"));
            press("确定");
            started(home, AddBankCardActivity.class);
        }
    }

    @Test
    public void withdrawOpensWithTheFirstCard() throws Exception {
        user(true, 500);
        final HomeActivity home = mine();
        click(home, R.id.bt_withdraw_mine);
        until("withdraw page", () -> shadowOf(home).peekNextStartedActivity() != null);
        final WithdrawActivity w = next(home, WithdrawActivity.class);
        // The card shows as the bank name plus the last four digits of CARD, 7010.
        assertEquals("中国银行(尾号7010)", text(w, R.id.tv_bank_card_withdraw));
        // The withdraw screen shows the balance with two decimals, 500.00元, unlike the Mine tab's
        // 1234元.
        until("balance", () -> text(w, R.id.tv_balance_withdraw).equals("500.00元"));
        click(w, R.id.tvRight_title_bar);
        started(w, WithdrawRecordActivity.class);
    }

    // ---------------------------------------------------------------- the other recharge ways

    @Test
    public void qrRechargeShowsTheOrderQrAndTheOrderStaysUnpaid() throws Exception {
        String[] u = user(true, 0);
        final UnicomRechargeActivity r = open(UnicomRechargeActivity.class);
        type(r, R.id.et_recharge_amount, "");
        // The Alipay button rejects an empty amount just as the confirm button does.
        click(r, R.id.tv_ali_pay_recharge);
        assertEquals("充值金额不能为空", toast());
        type(r, R.id.et_recharge_amount, "50");
        click(r, R.id.tv_ali_pay_recharge);
        until("qr page", () -> shadowOf(r).peekNextStartedActivity() != null);
        Intent i = shadowOf(r).getNextStartedActivity();
        assertEquals(AliPayRechargeActivity.class.getName(), i.getComponent().getClassName());
        // The QR image URL passed as an extra ends with the new order number plus .png.
        assertTrue(i.getStringExtra("code_img_url").endsWith(be.lastOrderNo(u[0]) + ".png"));
        assertEquals(0, be.balance(u[0], 1), 1e-9);
        // Opened without that extra, the screen has no image to load, so a save asked for on long
        // press is refused with the not-yet-loaded toast.
        AliPayRechargeActivity qr = open(AliPayRechargeActivity.class); // saved before its QR has loaded
        qr.findViewById(R.id.iv_qr_alipay_recharge).performLongClick();
        press("确定");
        assertEquals("二维码尚未加载完成", toast());
    }

    @Test // native graphics: saving decodes the written JPEG
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weChatRechargeCopiesTheAccountNameAndSavesTheQr() throws Exception {
        user(true, 0);
        UnicomRechargeActivity r = open(UnicomRechargeActivity.class);
        click(r, R.id.tv_other_recharge);
        WXRechargeActivity wx = next(r, WXRechargeActivity.class);
        click(wx, R.id.tv_copy_the_name);
        assertEquals("公众号名称已复制到剪贴板", toast());
        ClipboardManager cm = (ClipboardManager) wx.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds exactly the subscription name shown on screen.
        assertEquals(text(wx, R.id.tv_weChat_subscription), cm.getPrimaryClip().getItemAt(0).getText().toString());
        // HrcfStock under external storage is the folder the saved image goes into.
        File dir = new File(Environment.getExternalStorageDirectory(), "HrcfStock");
        assertTrue(dir.createNewFile()); // a file where the folder goes: the JPEG cannot be written
        wx.findViewById(R.id.iv_mx_qr).performLongClick();
        frame();
        assertTrue(texts(dialog()).contains("保存图片"));
        press("确定");
        assertEquals("保存失败", toast());
        // Deleting the blocking file lets the second save create the folder and succeed through
        // the same long-press and confirm steps.
        dir.delete();
        wx.findViewById(R.id.iv_mx_qr).performLongClick();
        frame();
        press("确定");
        assertEquals("保存成功", toast());
    }

    @Test
    public void rechargeRecordsListTheOrders() throws Exception {
        String[] u = user(true, 200);
        // A second order of 30 yuan (3000) that is never paid, made after the 200 yuan paid in
        // user().
        call("KltUserRechargeAction", u[1], data("total_fee", 3000));
        UnicomRechargeActivity r = open(UnicomRechargeActivity.class);
        click(r, R.id.tvRight_title_bar);
        final RechargeRecordActivity rec = next(r, RechargeRecordActivity.class);
        assertEquals("充值记录", text(rec, R.id.tvTitle_title_bar));
        // Two rows, newest first: the unpaid ¥30.00 order with its number and pending status, then
        // the paid ¥200.00.
        until("rows", () -> rows(rec.findViewById(R.id.lv_record_list)).split("\n").length == 2);
        String[] rows = rows(rec.findViewById(R.id.lv_record_list)).split("\n");
        assertTrue(rows[0], rows[0].contains("¥30.00元 " + be.lastOrderNo(u[0]) + " 待支付"));
        assertTrue(rows[1], rows[1].contains("¥200.00元") && rows[1].contains("充值成功"));
    }

    @Test // a failed refresh or load-more keeps the list and its page
    public void recordListsLoadOnAfterAFailedRefreshOrLoadMore() throws Exception {
        String[] u = user(true, 100);
        call("PhoneVCodeAction", u[1], data("Mobile", u[0], "CodeType", 4));
        call("SetPayPasswordAction", u[1], data("PayPwd", "pay12345", "MobileVCode", be.lastCode(u[0])));
        // Twenty more unpaid recharge orders and 21 withdraws of 1 yuan, all covered by the 100
        // yuan paid in user(). Each record list then has 21 entries: a first page of 20, plus one
        // more on page 2.
        for (int i = 0; i < 21; i++) {
            if (i > 0) call("KltUserRechargeAction", u[1], data("total_fee", 1000));
            call("UserFetchMoneyAction", u[1], data("CardNo", CARD, "Money", 1.0, "PayPwd", "pay12345", "TerminalType", 3));
        }
        for (Class<? extends Activity> c : Arrays.asList(RechargeRecordActivity.class, WithdrawRecordActivity.class)) {
            Activity rec = open(c);
            View lv = rec.findViewById(R.id.lv_record_list);
            PtrFrame ptr = (PtrFrame) rec.findViewById(R.id.ptr_frame);
            // The first page holds 20 rows.
            until("page 1", () -> rows(lv).split("\n").length == 20);
            // Each failed request shows one dialog, so the count of shown dialogs from here tells
            // when each failure has arrived.
            int shown = ShadowDialog.getShownDialogs().size();
            // Port 1 refuses connections. apiUrl is static state that every later request reads,
            // so it is set back below before loading on.
            ApiConstants.apiUrl = "http://127.0.0.1:1/api"; // offline
            ptr.autoRefresh();
            until("refresh fails", () -> ShadowDialog.getShownDialogs().size() == shown + 1);
            ((PullUpLoadMoreListView.OnLoadMoreListener) rec).onLoadMore();
            // The error dialog of the failed load-more is the latest one and carries the network
            // error text.
            until("load-more fails", () -> ShadowDialog.getShownDialogs().size() == shown + 2);
            assertTrue(texts(dialog()).contains("网络连接异常，请检查您的网络状态"));
            // Back to the API URL configured in resources.
            ApiConstants.apiUrl = rec.getString(R.string.api_url);
            ((PullUpLoadMoreListView.OnLoadMoreListener) rec).onLoadMore();
            // 21 rows means that page 2 was fetched and appended, so neither failure moved the
            // page counter or cleared the list.
            until("page 2", () -> rows(lv).split("\n").length == 21);
            ptr.autoRefresh();
            // A refresh goes back to page 1 and replaces the rows, leaving 20.
            until("refreshed", () -> rows(lv).split("\n").length == 20);
        }
    }

    @Test
    public void bankCardRechargeConfirmsBySmsAndOpensAnUnpaidOrder() throws Exception {
        String[] u = user(true, 0);
        // Binding through HuiFu, loading its page and waiting for the review gives a verified
        // card, which this recharge screen needs.
        bindPage(ApiConstants.huifuBindCardUrl + "?orderId=" + hfBind(u));
        reviewed(u);
        UnicomRechargeActivity r = open(UnicomRechargeActivity.class);
        click(r, R.id.tv_hf_recharge);
        final RechargeActivity hf = next(r, RechargeActivity.class);
        until("card", () -> text(hf, R.id.tv_bankName_bind_activity_recharge).equals("中国银行(尾号7010)"));
        // This screen formats the balance with one decimal, 0.0元.
        until("balance", () -> text(hf, R.id.tv_available_balance_hf_recharge).equals("0.0元"));
        String[][] wrong = {{"", "充值金额不能为空"}, {"9", "充值金额不能少于10元"}};
        for (String[] w : wrong) {
            type(hf, R.id.et_amount_hf_recharge, w[0]);
            click(hf, R.id.tv_confirm_activity_recharge);
            assertEquals(w[1], toast());
        }
        type(hf, R.id.et_amount_hf_recharge, "88");
        click(hf, R.id.tv_confirm_activity_recharge);
        until("sms dialog", () -> dialog() != null && texts(dialog()).contains("充值确认"));
        // The dialog masks the phone as its first three digits, four asterisks, then the digits
        // from index 7 on.
        assertTrue(texts(dialog()).contains(u[0].substring(0, 3) + "****" + u[0].substring(7)));
        // Confirming with an empty code is refused with a toast.
        pressId(R.id.bt_confirm_dialog_hf_vcode);
        assertEquals("请输入验证码！", toast());
        ((EditText) dialog().findViewById(R.id.et_vcode_dialgo_hf)).setText("0");
        pressId(R.id.bt_confirm_dialog_hf_vcode);
        // A wrong code goes to the server and the error returns as a toast, so until() waits for
        // it.
        until("wrong code", () -> "验证码错误或已过期".equals(toast()));
        ((EditText) dialog().findViewById(R.id.et_vcode_dialgo_hf)).setText(be.lastCode(u[0]));
        pressId(R.id.bt_confirm_dialog_hf_vcode);
        until("result", () -> shadowOf(hf).peekNextStartedActivity() != null);
        HfResultActivity res = next(hf, HfResultActivity.class);
        // The order is created but stays unpaid: the result page says it is processing, and the
        // balance stays 0.
        assertEquals("充值支付中，请等待处理结果", text(res, R.id.tv_content_activity_result_ok));
        assertNotNull(be.lastOrderNo(u[0]));
        assertEquals(0, be.balance(u[0], 1), 1e-9);
    }

    // ---------------------------------------------------------------- withdraw success and records, money detail

    @Test
    public void withdrawSuccessOffersServiceHomeAndTheRecords() throws Exception {
        String[] u = user(true, 1000);
        // 1000 yuan paid, then 300 withdrawn.
        withdraw300(u);
        WithdrawSuccessActivity s = open(WithdrawSuccessActivity.class);
        assertEquals(s.getString(R.string.withdraw_request_success), text(s, R.id.tvTitle_title_bar));
        // Only the end of the label is checked for the service number.
        assertTrue(text(s, R.id.tv_call_service_number).endsWith("400-800-8888"));
        click(s, R.id.btn_home_page);
        started(s, HomeActivity.class);
        click(s, R.id.tv_withdraw_record);
        final WithdrawRecordActivity rec = next(s, WithdrawRecordActivity.class);
        // The new withdraw shows as ¥300.00 and is still under review.
        until("row", () -> rows(rec.findViewById(R.id.lv_record_list)).contains("¥300.00元"));
        assertTrue(rows(rec.findViewById(R.id.lv_record_list)).contains("审核中"));
    }

    @Test
    public void moneyDetailListsAllMovementsAndEachKindOnItsTab() throws Exception {
        String[] u = user(true, 1000);
        withdraw300(u);
        final HomeActivity home = mine();
        menu(home, "资金明细");
        final MoneyDetailActivity m = next(home, MoneyDetailActivity.class);
        // Five tabs in this order; fragments index 0 is the all tab and index 1 the recharge tab.
        assertTrue(texts(m.findViewById(R.id.tab_page_indicator)).startsWith("全部 充值 提现 交易 佣金"));
        // A fragment's view is null until the fragment has been created, so it is checked before
        // its list is read.
        until("all", () -> m.fragments.get(0).getView() != null && rows(m.fragments.get(0).getView().findViewById(R.id.lv_money_detail)).split("\n").length == 2);
        String all = rows(m.fragments.get(0).getView().findViewById(R.id.lv_money_detail));
        // The all tab is newest first: the withdraw at -300.00, then the recharge at +1000.00.
        // Each \S+ matches one of the two middle fields, whatever their text.
        assertTrue(all, all.matches("(?s)提现 \\S+ \\S+ -300.00 \n充值 \\S+ \\S+ \\+1000.00 \n"));
        find(m.findViewById(R.id.tab_page_indicator), "充值").performClick();
        until("recharge tab", () -> m.fragments.get(1).getView() != null && rows(m.fragments.get(1).getView().findViewById(R.id.lv_money_detail)).startsWith("充值"));
        // The recharge tab holds only the one recharge row.
        assertEquals(1, rows(m.fragments.get(1).getView().findViewById(R.id.lv_money_detail)).split("\n").length);
    }

    // ---------------------------------------------------------------- bank cards

    @Test
    public void bankCardMenuShowsTheMaskedCard() throws Exception {
        user(true, 0);
        final HomeActivity home = mine();
        menu(home, "银行卡");
        until("card page", () -> shadowOf(home).peekNextStartedActivity() != null);
        final BankcardActivity b = next(home, BankcardActivity.class);
        until("card", () -> text(b, R.id.tv_bank_name).equals("中国银行"));
        // The mask keeps only the last four digits, and the exact grouping ***7 010 is checked.
        assertEquals("**** **** **** ***7 010", text(b, R.id.tv_bankcard_number));
        assertEquals("储蓄卡", text(b, R.id.tv_bankcard_type));
        click(b, R.id.fl_add_bankcard);
        started(b, AddBankCardActivity.class);
    }

    @Test
    public void addBankCardChecksEachFieldThenBindsAndShowsTheResult() throws Exception {
        String[] u = user(false, 0);
        final HomeActivity home = mine();
        menu(home, "银行卡");
        until("add page", () -> shadowOf(home).peekNextStartedActivity() != null);
        final AddBankCardActivity a = next(home, AddBankCardActivity.class);
        // Waits until the holder field is enabled before any input is typed.
        until("editable holder", () -> a.findViewById(R.id.et_card_holder_activity_add_bankcard).isEnabled());
        // Submit reports the first missing field; confirming the bank dialog without a choice sets
        // 中国工商银行.
        click(a, R.id.tv_submit_activity_add_bankcard);
        assertEquals("请选择所属银行", toast());
        click(a, R.id.tv_bank_name_activity_add_bankcard);
        press("确定");
        assertEquals("中国工商银行", text(a, R.id.tv_bank_name_activity_add_bankcard));
        click(a, R.id.tv_submit_activity_add_bankcard);
        assertEquals("所属支行不能为空", toast());
        type(a, R.id.et_open_subbranch, "海淀支行");
        click(a, R.id.tv_submit_activity_add_bankcard);
        assertEquals("请填写开户所在省", toast());
        // The first clicks may find no list with data yet, so the province field is clicked again
        // until a list with an adapter is present.
        until("provinces loaded", () -> {
            click(a, R.id.tv_province);
            return dialog() != null && list(dialog()) != null;
        });
        // Row 2 is 河北省, and picking a province fills in its first city; row 1 of the city list is
        // then 唐山市.
        pick(2);
        assertEquals("河北省", text(a, R.id.tv_province));
        assertEquals("石家庄市", text(a, R.id.tv_city));
        click(a, R.id.tv_city);
        pick(1);
        assertEquals("唐山市", text(a, R.id.tv_city));
        // Each step fills the three fields and expects the first check that fails: holder, card
        // number, a card under 15 digits (8 here), ID number, ID format (14 digits here), then the
        // characters < and > in the name.
        String[][] steps = {{"", "", "", "持卡人不能为空"}, {"王五", "", "", "银行卡不能为空"}, {"王五", "62170012", "", "银行卡长度不能小于15位"},
                {"王五", CARD, "", "身份证号码不能为空"}, {"王五", CARD, "11010119900307", "身份证号码填写不规范"},
                {"王<五>", CARD, "110101199003070011", "持卡人姓名含有非法字符"}};
        for (String[] s : steps) {
            type(a, R.id.et_card_holder_activity_add_bankcard, s[0]);
            type(a, R.id.et_bankcard_number_activity_add_bankcard, s[1]);
            type(a, R.id.et_id_number_activity_add_bankcard, s[2]);
            click(a, R.id.tv_submit_activity_add_bankcard);
            assertEquals(s[3], toast());
        }
        // Only the name is fixed; the card and ID from the last step are valid.
        type(a, R.id.et_card_holder_activity_add_bankcard, "王五");
        click(a, R.id.tv_submit_activity_add_bankcard);
        until("result", () -> shadowOf(a).peekNextStartedActivity() != null);
        HfResultActivity res = next(a, HfResultActivity.class);
        assertEquals("绑定银行卡", text(res, R.id.tvTitle_title_bar));
        assertEquals("银行卡信息提交成功!", text(res, R.id.tv_content_activity_result_ok));
        // The card now appears in the server's list of withdraw cards.
        assertTrue(call("QueryUserFetchBankCardListAction", u[1], data()).getString("ResponseObj").contains(CARD));
        // Both refresh broadcasts are looked for in the application's list of sent broadcasts.
        until("balance refreshed", () -> shadowOf(MyApp.instance).getBroadcastIntents().stream()
                .anyMatch(b -> "com.sellavan.stock.ACTION_REFRESH_AVAILABLE_BALANCE".equals(b.getAction())));
        click(res, R.id.tv_finish_activity_result_ok);
        assertTrue(res.isFinishing());
        assertTrue(shadowOf(MyApp.instance).getBroadcastIntents().stream()
                .anyMatch(b -> "com.sellavan.stock.ACTION_REFRESH_BANK_CARD_COUNT".equals(b.getAction())));
    }

    // ---------------------------------------------------------------- HuiFu card binding, status and unbinding

    @Test
    public void huiFuBindingGoesThroughItsWebPageAndOffersToRecharge() throws Exception {
        String[] u = user(true, 0); // the withdraw card lets Mine open 充值, but is no HuiFu card
        final HomeActivity home = mine();
        click(home, R.id.bt_recharge_mine);
        until("recharge", () -> shadowOf(home).peekNextStartedActivity() != null);
        UnicomRechargeActivity r = next(home, UnicomRechargeActivity.class);
        click(r, R.id.tv_hf_recharge);
        final RechargeActivity hf = next(r, RechargeActivity.class);
        // Without a HuiFu card, the bank-card recharge offers binding, and its OK button opens the
        // add-card screen.
        until("bind offer", () -> dialog() != null && texts(dialog()).contains("您未绑定银行卡,需要绑定银行卡才能进行线上充值!"));
        pressId(R.id.tv_ok_dialog_show_cancel_or_confirm);
        final AddBankCardActivity a = next(hf, AddBankCardActivity.class);
        // The holder field is filled from the user's earlier card, with the first character kept
        // and the rest starred.
        until("real name filled", () -> text(a, R.id.et_card_holder_activity_add_bankcard).equals("李*"));
        click(a, R.id.tv_bank_name_activity_add_bankcard);
        press("确定");
        type(a, R.id.et_open_subbranch, "海淀支行");
        until("provinces loaded", () -> {
            click(a, R.id.tv_province);
            return dialog() != null && list(dialog()) != null;
        });
        // Province row 0 with its first city.
        pick(0);
        type(a, R.id.et_bankcard_number_activity_add_bankcard, CARD);
        type(a, R.id.et_phone_number_activity_add_bankcard, u[0]);
        // With a phone number entered, submit opens the HuiFu web page instead of a result screen.
        click(a, R.id.tv_submit_activity_add_bankcard);
        until("web page", () -> shadowOf(a).peekNextStartedActivity() != null);
        HfWebActivity web = next(a, HfWebActivity.class);
        WebView wv = (WebView) web.findViewById(R.id.webView_hf_web);
        String url = shadowOf(wv).getLastLoadedUrl();
        // The loaded URL carries an HF order id, the token and ver=android.
        assertTrue(url, url.matches(".*/huifu/bindcard\\?orderId=HF\\d+&token=.+&ver=android"));
        String info = call("HuiFu|GetBankCardInfo", u[1], data()).getString("ResponseObj");
        // Before the page has loaded, the card info already shows the new card's status and the
        // chosen bank.
        assertTrue(info, info.contains("\"CardStatus\":\"6\"") && info.contains("中国工商银行"));
        assertTrue(bindPage(url).contains("尾号7010的银行卡信息已提交，请等待审核结果"));

        Object bridge = shadowOf(wv).getJavascriptInterface("android"); // what the page's button calls
        // The bridge's class is found at runtime, so BindCardResult is looked up by name with its
        // (boolean, String, String) signature.
        Method m = bridge.getClass().getMethod("BindCardResult", boolean.class, String.class, String.class);
        // true with two empty strings stands for the page reporting a successful bind.
        m.invoke(bridge, true, "", "");
        HfResultActivity res = next(web, HfResultActivity.class);
        assertEquals("银行卡信息已提交，请等待审核结果", text(res, R.id.tv_content_activity_result_ok));
        // The result page's second button leads back to recharge.
        assertEquals("马上去充值", text(res, R.id.tv_to_other_page_result_ok));
        click(res, R.id.tv_to_other_page_result_ok);
        started(res, UnicomRechargeActivity.class);
    }

    @Test // reached from the bank-card recharge while the card is under review
    public void huiFuCardUnderReviewThenVerifiedIsUnboundWithAnSmsCode() throws Exception {
        // No withdraw card. The HuiFu card is bound but its page is not loaded yet, so the card
        // stays under review.
        String[] u = user(false, 0);
        String order = hfBind(u);
        final RechargeActivity hf = open(RechargeActivity.class);
        until("review notice", () -> dialog() != null && texts(dialog()).contains("抱歉！您的银行卡正在认证中,暂不能用于充值。"));
        // The confirm button is disabled while the card is under review.
        assertFalse(hf.findViewById(R.id.tv_confirm_activity_recharge).isEnabled());
        pressId(R.id.tv_ok_dialog_entrust_sell_volume);
        final MyBankCardActivity my = next(hf, MyBankCardActivity.class);
        until("status", () -> text(my, R.id.tv_cardStatus).equals("认证中"));
        // This screen masks all but the last four digits, 7010.
        assertEquals("**** **** **** 7010", text(my, R.id.tvCardNo));
        click(my, R.id.rl_cardInfo);
        DeleteBankCardActivity del = next(my, DeleteBankCardActivity.class);
        assertEquals("认证中", text(del, R.id.tv_delete_bankcard_hf_delete));
        // While under review, the delete button shows the status and is disabled.
        assertFalse(del.findViewById(R.id.tv_delete_bankcard_hf_delete).isEnabled());

        bindPage(ApiConstants.huifuBindCardUrl + "?orderId=" + order);
        reviewed(u);
        my.sendBroadcast(new Intent("com.sellavan.stock.ACTION_REFRESH_BANK_CARD_COUNT")); // the refresh HfResultActivity sends
        until("verified", () -> text(my, R.id.tv_cardStatus).equals("认证成功"));
        click(my, R.id.rl_cardInfo);
        final DeleteBankCardActivity del2 = next(my, DeleteBankCardActivity.class);
        assertEquals("中国银行(尾号 7010)", text(del2, R.id.tv_bankNameAndCardNo_hf_deletel));
        // The phone is masked as its first three digits, four asterisks, then the digits from
        // index 7 on.
        assertEquals(u[0].substring(0, 3) + "****" + u[0].substring(7), text(del2, R.id.et_phoneNumber_hf_delete));
        // Updating the phone makes the field editable; a 7-digit number then fails the format
        // check.
        click(del2, R.id.tv_update_phone_hf_delete);
        type(del2, R.id.et_phoneNumber_hf_delete, "1380013");
        click(del2, R.id.tv_delete_bankcard_hf_delete);
        assertEquals("手机号码输入不正", toast());
        type(del2, R.id.et_phoneNumber_hf_delete, u[0]);
        click(del2, R.id.tv_delete_bankcard_hf_delete);
        until("sms dialog", () -> dialog() != null && texts(dialog()).contains("解绑确认"));
        // Kept in a local, because once the error alert becomes the latest dialog, dialog() no
        // longer returns this one.
        View sms = dialog();
        TextView again = (TextView) sms.findViewById(R.id.bt_get_vcode_dialog_hf);
        // 61 s of looper time runs out the first code's countdown, so the resend button is enabled
        // and can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        again.performClick(); // a new code: its countdown runs to the end again
        // Steps one second at a time, at most 90 times, until the new countdown enables the button
        // again.
        for (int i = 0; i < 90 && !again.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(30);
        }
        assertTrue("resend again", again.isEnabled());
        ((EditText) sms.findViewById(R.id.et_vcode_dialgo_hf)).setText("0");
        sms.findViewById(R.id.bt_confirm_dialog_hf_vcode).performClick();
        // Here a wrong code is reported in an alert dialog rather than a toast; its single button
        // closes it.
        until("wrong code", () -> dialog() != null && texts(dialog()).contains("验证码错误或已过期"));
        pressId(R.id.bt_dialog_alert_single_bt);
        ((EditText) sms.findViewById(R.id.et_vcode_dialgo_hf)).setText(be.lastCode(u[0]));
        sms.findViewById(R.id.bt_confirm_dialog_hf_vcode).performClick();
        until("result", () -> shadowOf(del2).peekNextStartedActivity() != null);
        HfResultActivity res = next(del2, HfResultActivity.class);
        assertEquals("解绑成功", text(res, R.id.tv_content_activity_result_ok));
        // After unbinding, the server reports no card.
        assertTrue(call("HuiFu|GetBankCardInfo", u[1], data()).getString("ResponseObj").contains("\"HasCard\":false"));
    }

    // ---------------------------------------------------------------- promote and invitees

    @Test
    public void promotionShowsTheInviteQrPaysOutCommissionAndListsInvitees() throws Exception {
        String[] inviter = user(false, 0);
        // The inviter's code is read from the promote detail, with ResponseObj parsed a second
        // time as JSON.
        String code = JSON.parseObject(call("QhPromoteDetailAction", inviter[1], data()).getString("ResponseObj")).getString("InviteCode");
        String phone = newPhone();
        // The invitee registers directly: an SMS code of type 1 with no token, then registration
        // with the inviter's code.
        call("PhoneVCodeAction", null, data("Mobile", phone, "CodeType", 1));
        String t = JSON.parseObject(call("UserRegAction", null, data("MobilePhone", phone, "LoginPassword", "abc12345", "MobileVCode", be.lastCode(phone),
                "InviteCode", code)).getString("ResponseObj")).getString("Token");
        call("UploadHeadAndName", t, data("NickName", "小明"));
        // The invitee pays 2000 yuan (200000) and opens one trade, which produces the commission
        // the screen shows below.
        call("KltUserRechargeAction", t, data("total_fee", 200000));
        be.markPaid(be.lastOrderNo(phone));
        call("QhOpenAction", t, data("Contract", "CL2502", "TradeType", 1, "IsBuy", 1, "Volume", 1, "StopLoss", -1000.0, "StopProfit", 1000.0));
        UserInfoStore.getInstance(MyApp.instance).setOpenTg(true);

        final HomeActivity home = mine();
        menu(home, "推广赚钱");
        final MarketingActivity m = next(home, MarketingActivity.class);
        until("detail", () -> text(m, R.id.tv_my_invite_code).equals(code));
        // The promote detail shows commission 6, a 10% rate and one invitee.
        assertEquals("6", text(m, R.id.tv_commission));
        assertEquals("10%", text(m, R.id.tv_commission_percent));
        assertEquals("1", text(m, R.id.tv_invite_count));
        assertNotNull(((ImageView) m.findViewById(R.id.iv_marketing_qr_code)).getDrawable());
        click(m, R.id.tv_copy_invite_code);
        assertTrue(texts(dialog()).contains("邀请码已复制到剪贴板"));
        click(m, R.id.tvRight_title_bar);
        assertTrue(texts(dialog()).contains(Html.fromHtml(m.getString(R.string.commission_validity)).toString()));
        // Taking out the commission moves the 6 into the inviter's balance, and the screen reloads
        // to 0; a second take-out is refused.
        click(m, R.id.ll_take_out_commission);
        until("paid out", () -> texts(dialog()).contains("提取佣金成功"));
        assertEquals(6, be.balance(inviter[0], 1), 1e-9);
        until("reloaded", () -> text(m, R.id.tv_commission).equals("0"));
        click(m, R.id.ll_take_out_commission);
        assertTrue(texts(dialog()).contains("您没有可提取的佣金"));

        click(m, R.id.tv_my_invite_activity_marketing);
        final MyInviteListActivity inv = next(m, MyInviteListActivity.class);
        assertEquals("我的邀请", text(inv, R.id.tvTitle_title_bar));
        until("row", () -> rows(inv.findViewById(R.id.lv_my_invite_list)).startsWith("小明 "));
        // The invitee row begins with the nickname and the masked phone, followed by the fields 1
        // and 60.0.
        assertTrue(rows(inv.findViewById(R.id.lv_my_invite_list)).startsWith("小明 " + phone.substring(0, 3) + "****" + phone.substring(7) + " 1 60.0 "));
    }

    // ---------------------------------------------------------------- coupons

    @Test
    public void myCouponsListTheUnusedOnesAndSayWhenATabIsEmpty() throws Exception {
        user(false, 0);
        final HomeActivity home = mine();
        menu(home, "我的优惠券");
        final MyCouponActivity c = next(home, MyCouponActivity.class);
        assertEquals("我的优惠券", text(c, R.id.tvTitle_title_bar));
        // The unused tab lists two coupons for a new user.
        until("coupons", () -> c.fragments.get(0).getView() != null && rows(c.fragments.get(0).getView().findViewById(R.id.lv_money_detail)).contains("过期时间："));
        assertEquals(2, rows(c.fragments.get(0).getView().findViewById(R.id.lv_money_detail)).split("\n").length);
        find(c.findViewById(R.id.tab_page_indicator), "已使用").performClick();
        until("empty tab", () -> c.fragments.get(1).getView() != null && texts(c.fragments.get(1).getView()).contains("暂无已使用的优惠券哦"));
        // The empty tab shows its notice while its list has no data rows.
        assertEquals("", rows(c.fragments.get(1).getView().findViewById(R.id.lv_money_detail)));
    }
}
