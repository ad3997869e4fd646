/*
 * Drives each background service of the app through its normal entry point against the backend,
 * then checks what reached its callbacks. Reply and listen record callback values and push
 * messages into fields and lists. Each test polls these with await, since replies and pushes are
 * delivered on the main looper and only appear after it is pumped. Shared singletons such as the
 * managers and the event bus carry listeners across tests, which is why one test removes its
 * listener at the end.
 */
package com.sellavan.stock.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sellavan.stock.AppTest;
import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.AgentInformationBean;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.CrashReportBean;
import com.sellavan.stock.bean.HoldPositionBean;
import com.sellavan.stock.bean.LoginBean;
import com.sellavan.stock.bean.UpdateInfoBean;
import com.sellavan.stock.callback.NetworkCallback;
import com.sellavan.stock.constant.ApiConstants;
import com.sellavan.stock.database.FuturesDatabaseHelper;
import com.sellavan.stock.database.MarketDataDao;
import com.sellavan.stock.manager.ContractManager;
import com.sellavan.stock.manager.HoldPositionManager;
import com.sellavan.stock.manager.QuoteParser;
import com.sellavan.stock.update.DownloadProgressView;
import com.sellavan.stock.util.AppConfig;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.CacheUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.view.activity.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;

/** The non-UI jobs: API client, push client, position sync, crash reports, update download, local cache. */
public class ServicesJobsTest extends AppTest {

    /** Records what reaches each callback hook. */
    static class Reply<T> extends ResponseCallback<T> {
        /**
         * Set in onBefore, so it stays false when a request is dropped before sending.
         */
        boolean sent;
        T value;
        /**
         * Each keeps the last message given to showErrorMessage or onSessionExpired, so a test can
         * tell which path a reply code took.
         */
        String error, expired;

        @Override
        public void onBefore(Request request, int id) {
            sent = true;
        }

        @Override
        public void onResponse(T t, int id) {
            value = t;
        }

        @Override
        public void showErrorMessage(String msg) {
            error = msg;
        }

        @Override
        public void onSessionExpired(String msg) {
            expired = msg;
        }
    }

    /** Push messages of one Method, as the fragments receive them. */
    static List<JSONObject> listen(final String method) {
        final List<JSONObject> got = new ArrayList<>();
        EventBus.getInstance().register(new NetworkCallback() {
            @Override
            public void onQuoteMessage(String raw) {
                JSONObject msg = JSON.parseObject(raw);
                // Empty data arrays, written as [], are skipped so that a wait ends only on real
                // content.
                if (method.equals(msg.getString("Method")) && !"[]".equals(msg.getString("Data"))) got.add(msg);
                if ("300".equals(method)) QuoteParser.handleQueryHoldPosition(msg); // as the fragments do
            }

            @Override
            public boolean handleResponse(JSONObject json) {
                return false;
            }
        });
        return got;
    }

    @Test
    public void apiCallsAreGatedSignedParsedAndCounted() throws Exception {
        Reply<JSONObject> gated = new Reply<JSONObject>() {};
        // Without a token the call is dropped synchronously, before onBefore, so this check needs
        // no wait.
        StockApi.querySchemes(1, 1, null, null, null, 10, 1, gated);
        assertFalse("no token: dropped before sending", gated.sent);

        // Counting restarts from zero in a fresh window, so the two ApiService calls below bring
        // inWindow to 2.
        RequestHelper.requestCount = RequestHelper.peakRequestCount = 0;
        RequestHelper.windowStart = System.currentTimeMillis();
        final Reply<AgentInformationBean> agent = new Reply<AgentInformationBean>() {};
        ApiService.queryAgentInfo(agent);
        await("agent info", () -> agent.value != null);
        // The parsed bean is compared with the server's JSON from a raw signed call for the same
        // action.
        assertEquals(JSON.parseObject(call("QueryAgentInfoAction", null, null).getString("ResponseObj")).getString("AgentName"), agent.value.AgentName);

        String key = ApiConstants.signKey;
        // The wrong key only needs to be in place while queryAgentInfo builds and signs the
        // request; it is restored before waiting.
        ApiConstants.signKey = "NOT_THE_KEY";
        final Reply<AgentInformationBean> forged = new Reply<AgentInformationBean>() {};
        ApiService.queryAgentInfo(forged);
        ApiConstants.signKey = key;
        await("refused", () -> forged.error != null);
        // The refusal reaches showErrorMessage as the signature-error text.
        assertEquals("签名错误", forged.error);

        // a request after the minute keeps the minute's count as the peak
        int inWindow = RequestHelper.requestCount;
        // Moving the window start back 61 seconds makes the next request close the minute and
        // store its count of 2 as the highest.
        RequestHelper.windowStart -= 61000;
        ApiService.queryAgentInfo(new Reply<AgentInformationBean>() {});
        assertEquals(2, inWindow);
        assertEquals(inWindow, AppPreferences.getInstance(MyApp.instance).getHighestRequestTime());
    }

    @Test
    public void errorCodesReachTheirCallbacks() throws Exception {
        Robolectric.buildActivity(AboutActivity.class).setup();
        String phone = newPhone(), token = register(phone);
        final Reply<LoginBean> wrong = new Reply<LoginBean>() {};
        // Wrong password for a registered phone: the error text goes to showErrorMessage.
        ApiService.login(phone, "wrong123", "", wrong);
        await("wrong password", () -> wrong.error != null);
        assertEquals("登录密码错误", wrong.error);

        logIn(phone, token); // no money in the real account: 800002 goes to onSessionExpired only
        final Reply<String> order = new Reply<String>() {};
        StockApi.placeOrder(1, "CL", "CL2502", 1, 0, 1, 1000, -1000, "", 0, order);
        await("balance too low", () -> order.expired != null);
        assertEquals("账户余额不足，请充值后再交易", order.expired);
        assertNull(order.error);

        logIn(phone, "stale-token"); // 100006 logs out and shows the account-exit dialog
        final Reply<JSONObject> stale = new Reply<JSONObject>() {};
        StockApi.querySchemes(1, 1, null, null, null, 10, 1, stale);
        await("logged out", () -> !UserInfoStore.getInstance(MyApp.instance).isLogin());
        // Code 100006 does not reach showErrorMessage; the logout and the dialog are the whole
        // response.
        assertNull(stale.error);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        String url = ApiConstants.apiUrl;
        // Port 1 on the loopback address normally refuses connections, which gives the
        // network-failure path; the URL is restored once the request has been issued.
        ApiConstants.apiUrl = "http://127.0.0.1:1/api";
        final Reply<AgentInformationBean> offline = new Reply<AgentInformationBean>() {};
        ApiService.queryAgentInfo(offline);
        ApiConstants.apiUrl = url;
        await("no server", () -> offline.error != null);
        assertEquals("网络连接异常，请检查您的网络状态", offline.error);
    }

    @Test
    public void pushClientReconnectsAndResubscribesWhenTheServerDropsIt() throws Exception {
        final List<JSONObject> quotes = listen("200");
        StockApi.subscribeCode("GC2502");
        await("quotes", () -> !quotes.isEmpty());
        // The backend closes every push connection; sleeping and pumping the looper gives the
        // client time to notice and reconnect.
        be.dropPushClients();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Quotes from before the drop are discarded, so only rows received after reconnecting
        // count.
        quotes.clear();
        await("quotes after reconnecting", () -> !quotes.isEmpty());
        // A GC2502 row shows the subscription was sent again on the new connection, not merely
        // that the client reconnected.
        assertTrue(quotes.get(0).getJSONArray("Data").getString(0).startsWith("GC2502,"));
    }

    @Test
    public void positionsFollowOrdersThroughTheUsersPush() throws Exception {
        final List<List<HoldPositionBean>> updates = new ArrayList<>();
        HoldPositionManager.HoldPositionListener listener = new HoldPositionManager.HoldPositionListener(1, null) {
            @Override
            public void onPositionsUpdated(List<HoldPositionBean> positions) {
                updates.add(positions);
            }
        };
        HoldPositionManager.getInstance().addListener(listener);
        // freshStart logged everyone out, so the first update must be an empty list.
        await("logged out: no positions", () -> !updates.isEmpty() && updates.get(updates.size() - 1).isEmpty());

        String phone = newPhone();
        logIn(phone, register(phone));
        final List<JSONObject> changed = listen("300"), quotes = listen("200");
        // The token goes out on the push connection before the subscription; a quote arriving
        // means both were answered on it.
        StockApi.sendToken();
        StockApi.subscribeCode("CL2502"); // answered after the token, on the same connection
        await("quote", () -> !quotes.isEmpty());
        StockApi.placeOrder(2, "CL", "CL2502", 1, 0, 1, 5000, -5000, "", 0, new Reply<String>() {});
        // Waiting for exactly one position ties the update to this order.
        await("position", () -> updates.get(updates.size() - 1).size() == 1);
        HoldPositionBean h = updates.get(updates.size() - 1).get(0);
        assertTrue("CL2502".equalsIgnoreCase(h.contCode));

        StockApi.closeOrder(h.id, 1, 2, new Reply<String>() {});
        await("closed", () -> updates.get(updates.size() - 1).isEmpty());
        // Messages with Method 300 were recorded, so the change came by push.
        assertFalse(changed.isEmpty());
        // Removed so updates in later tests do not reach this list.
        HoldPositionManager.getInstance().removeListener(listener);
    }

    /** What the crash handler does with an uncaught exception, short of ending the process as uncaughtException does. */
    public static void crash(Throwable t) throws Exception {
        // handleException is private, so it is reached by reflection on the same instance that is
        // installed as the default handler.
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        handle.invoke(CrashHandler.getInstance(), t);
    }

    @Test
    public void crashesAreSavedUploadedAndListed() throws Exception {
        // MyApp's startup must have installed the handler as the default for uncaught exceptions.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // A unique mark lets the test find its own report among earlier ones, on the server and on
        // disk.
        final String mark = "crash-" + System.nanoTime();
        crash(new IllegalStateException(mark, new ArithmeticException("cause-" + mark)));

        final List<CrashReportBean.ListBean> found = new ArrayList<>();
        // Each round requests the first page of ten logs and pumps the looper up to 50 times, 10
        // ms apart, for the reply before searching it.
        await("listed", () -> {
            final Reply<CrashReportBean> page = new Reply<CrashReportBean>() {};
            ApiService.queryAppLog(1, 10, page);
            for (int i = 0; i < 50 && page.value == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            for (CrashReportBean.ListBean r : page.value.List) if (r.crashReport.contains(mark)) found.add(r);
            return !found.isEmpty();
        });
        // The uploaded report includes the cause chain, not only the top exception's message.
        assertTrue(found.get(0).crashReport.contains("cause-" + mark));
        assertEquals("很抱歉，程序出现异常，即将退出", ShadowToast.getTextOfLatestToast());
        assertEquals("Android", found.get(0).AppType);
        boolean saved = false;
        // The report is also written to a crashReport- file in the configured cache path.
        for (File f : new File(AppConfig.getInstance(MyApp.instance).cachePath).listFiles())
            saved |= f.getName().startsWith("crashReport-") && new String(Files.readAllBytes(f.toPath()), "UTF-8").contains(mark);
        assertTrue(saved);
    }

    @Test
    public void updateDownloadWritesTheApkReportsProgressAndInstalls() throws Exception {
        final Activity act = Robolectric.buildActivity(AboutActivity.class).setup().get();
        final Reply<UpdateInfoBean> info = new Reply<UpdateInfoBean>() {};
        ApiService.queryVersionInfo(1, info);
        await("version info", () -> info.value != null);
        NumberProgressBar bar = new NumberProgressBar(act, null);
        TextView percent = new TextView(act);
        DownloadProgressView progressView = new DownloadProgressView(act);
        progressView.download(act, info.value.DownUrl); // in HomeActivity's order
        progressView.setTextView(percent);
        progressView.setProgressBar(bar);
        progressView.setDialog(new Dialog(act));
        // The install shows up as a started activity whose data is the downloaded file's path.
        await("install", () -> shadowOf(act).peekNextStartedActivity() != null);
        File apk = new File(shadowOf(act).getNextStartedActivity().getData().getPath());
        assertTrue(apk.getName().matches("WqbFutures\\d{14}\\.apk"));
        // An APK is a ZIP archive, so its first two bytes must be PK.
        assertEquals("PK", new String(Files.readAllBytes(apk.toPath()), 0, 2, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle(); // progress is posted to the main thread, the install is not
        assertEquals(100, bar.getProgress());

        progressView = new DownloadProgressView(act);
        // Nothing is expected to listen on port 1, so this download fails; the percent text must
        // turn to the failure text in red.
        progressView.download(act, "http://127.0.0.1:1/apk/1.apk");
        progressView.setTextView(percent);
        progressView.setProgressBar(bar);
        await("failure shown", () -> "失败".equals(percent.getText().toString()));
        assertEquals(act.getResources().getColor(R.color.text_color_f23737), percent.getCurrentTextColor());

        final TextView missing = new TextView(act); // the server has no such file: a failure too
        progressView = new DownloadProgressView(act);
        // Same server, unknown path: the 404 must also end in the failure text.
        progressView.download(act, info.value.DownUrl.replace("/apk/", "/none/"));
        progressView.setTextView(missing);
        progressView.setProgressBar(bar);
        await("404 shown", () -> "失败".equals(missing.getText().toString()));

        final byte[] body = Files.readAllBytes(apk.toPath()); // sent in chunks, with no length
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A length of 0 makes the JDK server send the body chunked without a Content-Length, so
        // the download has to finish with no known total.
        chunked.createContext("/", ex -> { ex.sendResponseHeaders(200, 0); ex.getResponseBody().write(body); ex.close(); });
        chunked.start();
        progressView = new DownloadProgressView(act);
        progressView.download(act, "http://127.0.0.1:" + chunked.getAddress().getPort() + "/2.apk");
        progressView.setTextView(missing);
        await("chunked install", () -> shadowOf(act).peekNextStartedActivity() != null);
        chunked.stop(0);
    }

    @Test
    public void contractsAreStoredAndReadBackAndTheCacheClears() throws Exception {
        final List<ContractBean> loaded = new ArrayList<>();
        ContractManager.ContractListener listener = new ContractManager.ContractListener() {
            @Override
            public void onContractsLoaded(List<ContractBean> contracts) {
                loaded.clear();
                loaded.addAll(contracts);
            }
        };
        ContractManager.getInstance().addListener(listener);
        loaded.clear();
        // The list is cleared first, so only the result of this refresh is awaited.
        ContractManager.getInstance().refreshContracts();
        await("contracts", () -> !loaded.isEmpty());
        ContractManager.getInstance().removeListener(listener);
        // The refresh also stores the contracts in preferences as a JSON array with one entry
        // each.
        assertEquals(loaded.size(), JSON.parseArray(AppPreferences.getInstance(MyApp.instance).getInstruments()).size());

        int national = 0;
        for (ContractBean c : loaded) {
            c.updateTime = c.tradeTime = c.closeTime = ""; // as StockFutureFragment does for fresh contracts
            // Counting type 0 checks the type filter below; the assertions expect every other
            // contract to be type 1.
            if (c.InstrumentType == 0) national++;
        }
        MarketDataDao dao = new MarketDataDao(FuturesDatabaseHelper.getInstance(MyApp.instance));
        dao.clear();
        dao.insertAll(loaded);
        loaded.get(0).lastPrice = 12.5;
        // The second insert replaces rows instead of adding to them, so the count stays the same
        // and the new price reads back.
        dao.insertAll(loaded); // stored again: updated in place
        assertEquals(loaded.size(), dao.queryByType(-1).size());
        assertEquals(national, dao.queryByType(0).size());
        assertEquals(loaded.size() - national, dao.queryByType(1).size());
        // Lookup by the lower-cased code finds the stored row.
        ContractBean first = dao.queryByCode(loaded.get(0).InstrumentId.toLowerCase());
        assertEquals(12.5, first.lastPrice, 0);
        assertEquals(loaded.get(0).MinuteInterval, first.MinuteInterval);
        assertEquals(loaded.get(0).Amount, first.Amount, 0);
        assertTrue(dao.deleteByCode(first.InstrumentId));
        assertNull(dao.queryByCode(first.InstrumentId));
        // The writer thread cannot throw into the test, so its failure is handed back through this
        // array.
        final Exception[] failed = new Exception[1]; // a push saves a contract while the list reads them
        // 50 upserts race 50 full reads on the test thread through the same helper; any exception
        // fails the test.
        Thread saver = new Thread(() -> { try { for (int i = 0; i < 50; i++) dao.upsert(loaded.get(1)); } catch (Exception e) { failed[0] = e; } });
        saver.start();
        for (int i = 0; i < 50; i++) dao.queryByType(-1);
        saver.join();
        assertNull(failed[0]);
        dao.clear();
        assertTrue(dao.queryByType(-1).isEmpty());
        loaded.get(0).Sort = null; // a contract without its order sorts last
        Collections.sort(loaded);
        assertNull(loaded.get(loaded.size() - 1).Sort);

        // An in-memory database holding only the version 1 table is upgraded straight to 7;
        // selecting the newer columns throws if any was not added.
        SQLiteDatabase old = SQLiteDatabase.create(null); // a store of version 1 upgrades to the current tables
        old.execSQL("create table t_market_data(id integer primary key autoincrement not null, contract_code text not null default '')");
        FuturesDatabaseHelper.getInstance(MyApp.instance).onUpgrade(old, 1, 7);
        old.rawQuery("select Fee, PriceDigit, hp_profit_loss from t_market_data", null).close();

        FileOutputStream out = new FileOutputStream(new File(MyApp.instance.getCacheDir(), "cached.bin"));
        // 4096 zero bytes are enough to lift the reported size above 0K, so clearing has something
        // to remove.
        out.write(new byte[4096]);
        out.close();
        assertFalse("0K".equals(CacheUtils.getCacheSize(MyApp.instance)));
        CacheUtils.clearCache(MyApp.instance);
        assertEquals("0K", CacheUtils.getCacheSize(MyApp.instance));
    }
}
