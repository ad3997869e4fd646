/*
 * Robolectric tests of HomeActivity and the screens it opens: the home, trade, news and mine
 * pages, the update dialog, banners, notices, product prices and shortcuts. start() builds the
 * activity and waits until the home product list has three rows and the notice strip is visible,
 * so every test starts from loaded data. page, home and list reach fragment views through the
 * pager adapter, and next pops the next started intent and checks its target class. Tests drive
 * views with clicks, broadcasts and key events, then run queued main-looper work with idle before
 * they assert.
 */
package com.sellavan.stock.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.sellavan.stock.AppTest;
import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HTTPRequestParams;
import com.sellavan.stock.bean.HomeProductBean;
import com.sellavan.stock.constant.ApiConstants;
import com.sellavan.stock.manager.HoldPositionManager;
import com.sellavan.stock.util.AppInfo;
import com.sellavan.stock.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipFile;

public class HomeJobsTest extends AppTest {

    static HomeActivity start() throws Exception {
        return start(Robolectric.buildActivity(HomeActivity.class));
    }

    /**
     * setup() runs create, start and resume. The wait on three rows lets tests call getChildAt(0)
     * and getChildAt(1) on the product list without a null check.
     */
    static HomeActivity start(ActivityController<HomeActivity> c) throws Exception {
        final HomeActivity a = c.setup().get();
        await("home products", () -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == 3
                && home(a).findViewById(R.id.ll_notice_fragment_home).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * The tests show pager index 0 is home, 1 is trade, 2 is news and 3 is mine. getView() returns
     * null until the fragment at that index has built its view.
     */
    static View page(HomeActivity a, int i) {
        return ((FragmentPagerAdapter) a.mainViewPager.getAdapter()).getItem(i).getView();
    }

    static View home(HomeActivity a) {
        return page(a, 0);
    }

    static AbsListView list(HomeActivity a) {
        return (AbsListView) home(a).findViewById(R.id.home_real_trade_market_listView);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity can be
     * checked only once. If nothing was started, reading its component throws a
     * NullPointerException.
     */
    static Intent next(Activity a, Class<?> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Broadcast receivers and posted runnables only run once the main looper is idled, so tests
     * call this before checking their effects.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; butterknife's listeners take the next tap only after the looper ran. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String base() {
        return ApiConstants.apiUrl.substring(0, ApiConstants.apiUrl.indexOf("/api"));
    }

    /** Swipes the home banner to the page and taps what is shown. */
    static void tapBanner(HomeActivity a, int page) {
        // The banner's first child is taken to be its ViewPager; the cast fails if the layout
        // changes.
        ViewPager pager = (ViewPager) ((ViewGroup) home(a).findViewById(R.id.convenient_banner_home_fragment)).getChildAt(0);
        // Passing false jumps straight to the page, so scrollX already points at that page once
        // the looper has run.
        pager.setCurrentItem(page, false);
        idle();
        // A ViewPager keeps neighbouring pages as children too. Only the child whose left edge
        // equals scrollX is on screen, so just that one is tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
    }

    @Test
    public void startShowsAgentHomeAndSwitchesTabs() throws Exception {
        HomeActivity a = start();
        assertEquals("赛拉凡期货", text(home(a), R.id.tvTitle_title_bar));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rb_news_activity_main).getVisibility());
        assertEquals(View.VISIBLE, home(a).findViewById(R.id.ivLeft_title_bar).getVisibility());
        assertEquals(View.VISIBLE, home(a).findViewById(R.id.tv_online_service_title_bar).getVisibility());
        // The stored agent domain is the API host plus "/web".
        assertEquals(base() + "/web", AppPreferences.getInstance(a).getAgentInformation().Domain);
        // No user is logged in, so the hold-position bar stays hidden.
        assertEquals(View.GONE, home(a).findViewById(R.id.rl_trade_hold_position_menu).getVisibility());

        // Radio buttons switch pages at once: trade selects index 1 and mine selects index 3.
        a.findViewById(R.id.rb_stock_operation_activity_main).performClick();
        assertEquals(1, a.mainViewPager.getCurrentItem());
        a.findViewById(R.id.rb_mine_activity_main).performClick();
        assertEquals(3, a.mainViewPager.getCurrentItem());
        // Each broadcast is delivered through the looper, so idle() must run before the page
        // check.
        a.sendBroadcast(new Intent("com.sellavan.stock.ACTION_REGISTER_SUCCESS_TO_HOME"));
        idle();
        assertEquals(0, a.mainViewPager.getCurrentItem());
        assertTrue(a.rbHomeActivityMain.isChecked());
        a.sendBroadcast(new Intent("com.sellavan.stock.ACTION_GO_REAL_FUTURES"));
        idle();
        assertTrue(a.rbStockOperationActivityMain.isChecked());
        a.rbHomeActivityMain.performClick();
        // The trade shortcut on the home page leads to the same pager index as the trade tab.
        click(home(a), R.id.tv_real_trade_tab_home);
        assertEquals(1, a.mainViewPager.getCurrentItem());

        // the first back press only warns, the second within 3 s exits
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The second press comes straight after the first, so it falls inside the window and
        // finishes the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void newsTabShowsTheAgentsNewsPage() throws Exception {
        HomeActivity a = start();
        a.findViewById(R.id.rb_news_activity_main).performClick();
        View news = page(a, 2);
        WebView web = (WebView) news.findViewById(R.id.wb_fragment_news);
        String url = base() + "/web/#/appnews";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("资讯", text(news, R.id.tvTitle_title_bar));
        // The test calls the WebViewClient callbacks itself, because Robolectric loads no page. A
        // finished page hides the fragment's own title bar.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, news.findViewById(R.id.rl_title_bar).getVisibility());
        // Error code -2 with the same URL makes the client load "#".
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR", url);
        assertEquals("#", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void updateDialogDownloadsAndInstallsTheNewRelease() throws Exception {
        // One more than the installed version code, so the release set up below counts as newer.
        int code = AppInfo.getVersionCode(MyApp.instance);
        // In Java source "\\n" is a backslash followed by n. The dialog is expected to show it as
        // a real line break.
        be.publish("2.0", code + 1, "1.修复已知问题\\n2.优化交易体验");
        // The finally block puts back the current version with an empty note, so later tests see
        // no update dialog.
        try {
            HomeActivity a = start();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals("1.修复已知问题\n2.优化交易体验", text(d.getWindow().getDecorView(), R.id.tv_content_dialog_update_app));
            assertEquals("最新版本：2.0", text(d.getWindow().getDecorView(), R.id.tv_new_version_name_dialog_update_app));
            assertEquals("当前版本：1.0", text(d.getWindow().getDecorView(), R.id.tv_current_version_name));

            ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo online = cm.getActiveNetworkInfo();
            // A null active network makes the app treat the device as offline. The original info
            // is put back right after the toast check.
            shadowOf(cm).setActiveNetworkInfo(null);
            d.findViewById(R.id.tv_update_now_dialog_update_app).performClick();
            assertEquals("当前网络已断开，请检查网络设置", ShadowToast.getTextOfLatestToast());
            shadowOf(cm).setActiveNetworkInfo(online);

            d.findViewById(R.id.tv_update_now_dialog_update_app).performClick();
            assertEquals(View.VISIBLE, d.findViewById(R.id.ll_download_update).getVisibility());
            // A one-element array lets the lambda store the intent. The short-circuit stops
            // further polling once it is set, because getNextStartedActivity consumes what it
            // returns.
            final Intent[] install = new Intent[1];
            await("install started", () -> install[0] != null || (install[0] = shadowOf(a).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The install intent's data path points at the downloaded file. It is opened as a zip
            // to check its release text, which begins with the app name, version name, "+" and
            // version code.
            try (ZipFile apk = new ZipFile(new File(install[0].getData().getPath()))) {
                String release = new String(apk.getInputStream(apk.getEntry("assets/release.txt")).readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(release, release.startsWith("赛拉凡期货 2.0+" + (code + 1)));
            }
            // The dialog closes on its own after the install starts.
            await("dialog closed", () -> !d.isShowing());
        } finally {
            be.publish(AppInfo.getVersionName(MyApp.instance), code, "");
        }
    }

    @Test
    public void bannersOpenTheirLinksWithTheTokenWhenTheyAskForIt() throws Exception {
        HomeActivity a = start();
        ViewPager pager = (ViewPager) ((ViewGroup) home(a).findViewById(R.id.convenient_banner_home_fragment)).getChildAt(0);
        // The banner adapter reports four pages.
        assertEquals(4, pager.getAdapter().getCount());
        // Page 0 needs no login and opens the help centre in WebViewHelpActivity with a fixed
        // title.
        tapBanner(a, 0);
        Intent web = next(a, WebViewHelpActivity.class);
        assertEquals(base() + "/web#/helpCenter", web.getStringExtra("url"));
        assertEquals("新手指南", web.getStringExtra("title"));

        // Page 3 opens LoginActivity while logged out. After logIn, the same tap opens a URL
        // carrying the token and ver=android.
        tapBanner(a, 3);
        next(a, LoginActivity.class);
        String token = register(newPhone());
        logIn("x", token);
        tapBanner(a, 3);
        web = next(a, WebViewHelpActivity.class);
        assertEquals(base() + "/web?token=" + token + "&ver=android", web.getStringExtra("url"));
        assertEquals("会员专享", web.getStringExtra("title"));
    }

    @Test
    public void noticeTickerAndAnnouncementsOpenTheirDetails() throws Exception {
        final HomeActivity a = start();
        final TextSwitcher ticker = (TextSwitcher) home(a).findViewById(R.id.tv_notice_content_fragment_home);
        assertEquals("关于调整国际期货交易时间的通知", ((TextView) ticker.getCurrentView()).getText().toString());
        final Intent[] detail = new Intent[1];
        // Taps are repeated until an activity starts, because the ticker may not take clicks yet.
        // Once an intent is caught, no more taps are made.
        await("ticker opens the notice", () -> {
            if (detail[0] == null) ticker.performClick();
            return detail[0] != null || (detail[0] = shadowOf(a).getNextStartedActivity()) != null;
        });
        NoticeDetailActivity d = Robolectric.buildActivity(NoticeDetailActivity.class, detail[0]).setup().get();
        assertEquals("公告详情", text(d, R.id.tvTitle_title_bar));
        assertEquals("关于调整国际期货交易时间的通知", text(d, R.id.tv_notice_title_activity_notice_detail));
        // The notice body is loaded with loadDataWithBaseURL, so its HTML is checked through that
        // call rather than a URL.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.wv_activity_notice_detail)).getLastLoadDataWithBaseURL().data.contains("夏令时结束"));
        // Closing the ticker hides the whole notice strip.
        click(home(a), R.id.iv_voice_cancel_notice);
        assertEquals(View.GONE, home(a).findViewById(R.id.ll_notice_fragment_home).getVisibility());

        assertEquals("公告", text(home(a), R.id.tvRight_title_bar));
        click(home(a), R.id.tvRight_title_bar);
        final NoticeActivity n = Robolectric.buildActivity(NoticeActivity.class, next(a, NoticeActivity.class)).setup().get();
        assertEquals("公告", text(n, R.id.tvTitle_title_bar));
        final ListView lv = (ListView) n.findViewById(R.id.lv_notice_activity_notice);
        // Requiring three laid-out child views, not only an adapter count of three, makes
        // getChildAt(0) and getChildAt(2) non-null.
        await("notices", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3 && lv.getChildCount() == 3);
        assertEquals("2024-11-01 09:00:00", text(lv.getChildAt(0), R.id.tv_send_time_item_notice));
        assertEquals("系统维护公告", text(lv.getChildAt(2), R.id.tv_title_item_notice));
        // The arguments are view, position and id; row 2 is the third notice.
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        d = Robolectric.buildActivity(NoticeDetailActivity.class, next(n, NoticeDetailActivity.class)).setup().get();
        assertEquals("系统维护公告", text(d, R.id.tv_notice_title_activity_notice_detail));
        // The detail screen shows the time with milliseconds, while the list row shows whole
        // seconds.
        assertEquals("2024-10-10 18:00:00.000", text(d, R.id.tv_notice_time_activity_notice_detail));
    }

    @Test
    public void productsShowLivePricesOpenTheirContractAndAreCached() throws Exception {
        // The controller is kept so the test can pause and stop the activity later.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class);
        final HomeActivity a = start(c);
        assertEquals("美原油", text(list(a).getChildAt(0), R.id.tv_title_real_trade));
        be.setPrice("CL2502", 90.00);
        // The price text may hold more than one line; only the part before the first newline is
        // parsed. The 0.3 tolerance allows for movement after the price is set.
        await("pushed price", () -> Math.abs(Double.parseDouble(
                text(list(a).getChildAt(0), R.id.tv_current_price_real_trade).split("\n")[0]) - 90) < 0.3);

        final List<ContractBean> contracts = HoldPositionManager.getInstance().getContracts();
        // The list is read from the manager and polled until filled. Without contracts, tapping a
        // product could not attach its ContractBean.
        await("contracts", () -> !contracts.isEmpty());
        // Row 1 is the GC2502 product; row 0 is CL2502.
        list(a).performItemClick(list(a).getChildAt(1), 1, 1);
        Intent detail = next(a, ContractDetailActivity.class);
        assertEquals("GC2502", ((ContractBean) detail.getSerializableExtra("contractBean")).InstrumentId);

        // Pausing and stopping makes the home products, with their last prices, get saved to
        // preferences.
        c.pause().stop();
        List<HomeProductBean> cached = AppPreferences.getInstance(a).getHomeProducts();
        assertEquals("CL2502", cached.get(0).InstrumentID);
        assertTrue(Math.abs(cached.get(0).lastPrice - 90) < 0.3);
    }

    @Test
    public void floatingProfitShowsOnHomeAndOpensThePositions() throws Exception {
        String phone = newPhone(), token = register(phone);
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        d.total_fee = 600000;
        // Funds the account, then marks the recharge order for this phone as paid, so the position
        // opened below has money behind it.
        call("KltUserRechargeAction", token, d);
        be.markPaid(be.lastOrderNo(phone));
        be.setPrice("CL2502", 75.00);
        d = new HTTPRequestParams.DataBean();
        // A buy of one lot of CL2502 at 75.00, opened through the API before HomeActivity exists.
        d.TradeType = 1;
        d.IsBuy = 1;
        d.Volume = 1;
        d.Contract = "CL2502";
        d.StopLoss = -5000.0;
        d.StopProfit = 5000.0;
        call("QhOpenAction", token, d);
        // Logging in before start() lets the home page load the open position on creation.
        logIn(phone, token);

        final HomeActivity a = start();
        final View bar = home(a).findViewById(R.id.rl_trade_hold_position_menu);
        await("position bar", () -> bar.getVisibility() == View.VISIBLE);
        assertEquals("1", text(home(a), R.id.futures_buy_amount));
        be.setPrice("CL2502", 75.30);
        // After the price rises by 0.30, the pattern requires a plus sign, three or four digits
        // and two decimals, ending in the yuan sign.
        await("profit", () -> text(home(a), R.id.float_profit_and_loss).matches("浮动盈亏 : \\+\\d{3,4}\\.\\d\\d元"));

        click(home(a), R.id.tv_check_hold_position);
        // The positions screen is opened with no extras.
        assertNull(next(a, HoldPositionActivity.class).getExtras());
    }

    @Test
    public void shortcutsHelpCenterAndCustomerService() throws Exception {
        HomeActivity a = start();
        // Simulated trade opens without login, but the message centre first sends a logged-out
        // user to LoginActivity.
        click(home(a), R.id.tv_simulated_trade_tab_home);
        next(a, SimulatedTradeActivity.class);
        click(home(a), R.id.tv_message_center_tab_home);
        next(a, LoginActivity.class);
        logIn("x", register(newPhone()));
        click(home(a), R.id.tv_message_center_tab_home);
        next(a, MessageListActivity.class);

        click(home(a), R.id.tv_declaration_tab_home);
        Intent help = next(a, WebViewHelpActivity.class);
        // The help-centre URL has "/web/#/", while the first banner's URL has "/web#/", and both
        // are compared exactly.
        assertEquals(base() + "/web/#/helpCenter", help.getStringExtra("url"));
        assertEquals("帮助中心", help.getStringExtra("title"));

        click(home(a), R.id.ivLeft_title_bar);
        // The left title icon starts an ACTION_VIEW intent with a QQ chat URI.
        Intent qq = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800088888&version=1", qq.getDataString());
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents no
        // activity handles. The app catches this and shows the install-QQ toast.
        shadowOf(a.getApplication()).checkActivities(true); // a phone without QQ
        click(home(a), R.id.ivLeft_title_bar);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }
}
