package com.sellavan.stock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.HTTPRequestParams;
import com.sellavan.stock.constant.ApiConstants;
import com.sellavan.stock.network.RequestHelper;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;

import org.junit.Before;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Base of the job tests: the app (MyApp from the manifest) against the stand-in backend, each test a fresh start. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    /**
     * One per test class loader; AppTestRunner also starts it before the app.
     */
    protected static final Backend be = Backend.start();
    private static int seq;

    @Before
    public void freshStart() throws Exception {
        // per-process state starts anew, as in a new app process: quotas, ButterKnife's click debounce; nobody is logged in
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // Each quota is reset to 10 so tests don't use up each other's allowance.
        CryptoUtils.loginQuota = CryptoUtils.registerQuota = CryptoUtils.feedbackQuota = CryptoUtils.verifyCodeQuota = 10;
        UserInfoStore.getInstance(MyApp.instance).clearUserInfo();
    }

    /** Runs the main looper until the condition holds: replies and pushes are delivered on it. */
    protected static void await(String what, Callable<Boolean> done) throws Exception {
        // Up to 300 rounds of idling the main looper plus a 30 ms sleep, about 9 s, then one last
        // check that fails with the given message.
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(what, done.call());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first TextView under v that shows the text, or null. */
    protected static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        // Preorder search: a parent's match wins over its children's.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** One signed API call, as RequestHelper builds it; the reply must succeed. */
    protected static JSONObject call(String method, String token, HTTPRequestParams.DataBean d) throws Exception {
        Request r = new Request.Builder().url(ApiConstants.apiUrl).post(RequestBody.create(
                MediaType.parse("text/plain;charset=utf-8"), RequestHelper.buildParams(method, token, d))).build();
        JSONObject reply = JSON.parseObject(new OkHttpClient().newCall(r).execute().body().string());
        // The server's Message becomes the assertion text when IsSuccess is false.
        assertTrue(reply.getString("Message"), reply.getBooleanValue("IsSuccess"));
        return reply;
    }

    /** Registers a new phone with the backend's SMS code (password abc12345) and returns its token. */
    protected static String register(String phone) throws Exception {
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        d.Mobile = phone;
        d.CodeType = 1;
        // CodeType 1 asks the backend to issue a code; the registration then reads the last code
        // it recorded for the phone.
        call("PhoneVCodeAction", null, d);
        d = new HTTPRequestParams.DataBean();
        d.MobilePhone = phone;
        d.LoginPassword = "abc12345";
        d.MobileVCode = be.lastCode(phone);
        return JSON.parseObject(call("UserRegAction", null, d).getString("ResponseObj")).getString("Token");
    }

    protected static String newPhone() {
        // "13" plus nine digits: millis 1700000000123 with seq 0 gives 17000000001230 % 10^9 =
        // 1230, i.e. "13000001230".
        return "13" + String.format("%09d", (System.currentTimeMillis() * 10 + seq++) % 1000000000L);
    }

    /** Keeps the token as LoginPresenter does after a login, so the app is logged in. */
    protected static void logIn(String phone, String token) throws Exception {
        UserInfoStore store = UserInfoStore.getInstance(MyApp.instance);
        // Stored encrypted because the app decrypts these values when it reads them.
        store.setMobilePhone(CryptoUtils.desEncrypt(phone));
        store.setAuthToken(CryptoUtils.desEncrypt(token));
        store.setLogin(true);
    }
}
