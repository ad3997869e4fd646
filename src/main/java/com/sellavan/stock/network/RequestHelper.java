/*
 * Wraps each API call in a signed JSON envelope and posts it to the single API URL through
 * OkHttpUtils. postRequestWithTag checks the method name and token and decrypts the stored token.
 * It then builds the envelope with buildParams and signRequest and sends it, tagged with the
 * current activity or a fixed string. After each send it updates static per-minute request
 * counters and persists the highest count seen. downloadFile and loadBitmap are plain GETs with no
 * envelope or signature.
 */
package com.sellavan.stock.network;

import android.os.Build;
import android.text.TextUtils;

import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.HTTPRequestParams;
import com.sellavan.stock.util.AppManager;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.constant.ApiConstants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RequestHelper {

    private final String logTag = getClass().getSimpleName();
    private static final String apiVersion = "1";
    /**
     * Loaded once when the class initialises, so MyApp.instance must already be set before
     * RequestHelper is first touched.
     */
    public static int          peakRequestCount = AppPreferences.getInstance(MyApp.instance).getHighestRequestTime();
    public static int requestCount     = 0;
    public static long windowStart       = 0;
    public static Date lastRequestDate   = new Date();

    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static void postRequestWithTag(String methodName, HTTPRequestParams.DataBean
            requestBean, boolean needToken, ResponseCallback responseCallback, boolean scopeInActivity) throws Exception {
        // An empty method name, or a token-requiring call with no stored token, returns without
        // sending and without calling the callback.
        if (TextUtils.isEmpty(methodName))
            return;

        UserInfoStore userInfo = UserInfoStore.getInstance(MyApp.instance);

        String authToken = null;
        if (needToken) {
            if (TextUtils.isEmpty(userInfo.getAuthToken())) {
                return;
            }

            authToken = CryptoUtils.desDecrypt(userInfo.getAuthToken());
        }

        // Slashes become pipes before signing, so the signed name matches the sent one, e.g. "a/b"
        // becomes "a|b".
        methodName = methodName.replace("/", "|");
        if (ApiConstants.environment == 0) {
        } else if (ApiConstants.environment == 1) {
        } else if (ApiConstants.environment == 2) {
        }

        String params = buildParams(methodName, authToken, requestBean);

        // With scopeInActivity the request is tagged with the current activity, otherwise with a
        // fixed string.
        OkHttpUtils.postString().url(ApiConstants.apiUrl).content(params)
                .tag(scopeInActivity ? AppManager.getInstance().getCurrentActivity() : "has to be done")
                .build().execute(responseCallback);
        long time = System.currentTimeMillis();
        // One-minute window: windowStart starts at 0, so the first call closes an empty window and
        // opens a new one. Calls within 60 seconds increment the count; the call that opens a new
        // window is not itself counted, since the count resets to 0. Example: 5 calls counted with
        // a stored peak of 3, then a call 70 seconds later saves 5 as the new peak, logs it and
        // resets.
        if ((time - windowStart) < 1000 * 60) {
            ++requestCount;
        } else {
            if (requestCount > peakRequestCount) {
                peakRequestCount = requestCount;
                AppPreferences.getInstance(MyApp.instance).setHighestRequestTime(peakRequestCount);
            }

            lastRequestDate.setTime(time);
            Logger.logInfoWithTag("RequestTime", "" + peakRequestCount + "," + dateFormat.format(lastRequestDate) + "的请求次数：" + requestCount);
            requestCount = 0;
            windowStart = time;
        }
    }

    /**
     * 请求网络
     *
     * @param responseCallback 成功和失败的回调函数
     */
    public static void postRequest(String methodName, HTTPRequestParams.DataBean requestBean,
                                   boolean needToken, ResponseCallback responseCallback) throws Exception {
        postRequestWithTag(methodName, requestBean, needToken, responseCallback, true);
    }

    public static void downloadFile(String url, FileCallBack callBack) {
        OkHttpUtils.get().url(url)
                .build().execute(callBack);
    }

    public static void loadBitmap(String url, BitmapCallback callback) {
        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * 拼接成RequestParams对象
     *
     * @return RequestParams
     */
    public static String buildParams(String methodName, String authToken,
                                     HTTPRequestParams.DataBean requestBean) throws Exception {
        HTTPRequestParams params = new HTTPRequestParams();
        params.methodName = methodName;
        // The timestamp is in whole seconds; the same timestamp, token and data strings go into
        // both the envelope and the signature, and a missing bean or token becomes an empty string
        // in both.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        params.timeStamp = timeStamp;
        if (requestBean == null) {
            params.data = "";
            if (authToken == null) {
                params.token = "";
                params.sign = signRequest(timeStamp, "", methodName, "");
            } else {
                params.token = authToken;
                params.sign = signRequest(timeStamp, authToken, methodName, "");
            }

        } else {
            String json = requestBean.toGsonString();
            params.data = json;
            if (authToken == null) {
                params.token = "";
                params.sign = signRequest(timeStamp, "", methodName, json);
            } else {
                params.token = authToken;
                params.sign = signRequest(timeStamp, authToken, methodName, json);
            }
        }
        params.version = apiVersion;
        // 只取主版本号；没有小数点时取整个版本号
        int dotIndex = Build.VERSION.RELEASE.indexOf(".");
        // E.g. release "8.1.0" gives "Android8" and "9" gives "Android9".
        params.device = "Android" + (dotIndex < 0 ? Build.VERSION.RELEASE : Build.VERSION.RELEASE.substring(0, dotIndex));
        params.agentCode = ApiConstants.agentCode;
        return params.buildParams();
    }

    private static String signRequest(String timeStamp, String authToken, String methodName,
                                      String data) throws Exception {
        // Joins SIGNKEY, TIMESTAMP, VERSION, TOKEN, METHODNAME, DATA and AgentCode as key=value
        // pairs separated by semicolons in that fixed order and returns their MD5; any change to
        // order, separators or values changes the digest.
        String signSource = "SIGNKEY=" + ApiConstants.signKey + ";" + "TIMESTAMP="
                + timeStamp + ";" + "VERSION=" + apiVersion + ";" + "TOKEN=" + authToken + ";"
                + "METHODNAME=" + methodName + ";" + "DATA=" + data + ";"
                + "AgentCode=" + ApiConstants.agentCode;
        return CryptoUtils.md5(signSource);
    }
}
