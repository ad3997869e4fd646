/*
 * Sets up process-wide state when the application starts. It stores itself in a static field,
 * installs the crash handler and the image loader, copies server addresses and the staff phone
 * list from resources into static fields, and then fetches the agent information. The fetch runs
 * on its own thread. onCreate waits for that thread only when no agent information has been saved
 * yet, so the first launch blocks until the request ends, while later launches refresh the saved
 * copy in the background.
 */
package com.sellavan.stock.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sellavan.stock.R;
import com.sellavan.stock.bean.AgentInformationBean;
import com.sellavan.stock.constant.ApiConstants;
import com.sellavan.stock.network.CrashHandler;
import com.sellavan.stock.network.RequestHelper;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.AppConfig;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util2.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyApp extends Application {

    public static MyApp instance;
    public static boolean sdkEnabled;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reached from the calls below can use MyApp.instance as a context,
        // such as the callback in loadAgentInformation.
        instance = this;
        CrashHandler.getInstance().init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        AppConfig.getInstance(this);
        // These static fields must be filled before any request or push connection reads them;
        // loadAgentInformation below already posts to apiUrl.
        ApiConstants.apiUrl = getString(R.string.api_url);
        ApiConstants.minuteQuoteUrl = getString(R.string.quote_minute_url);
        ApiConstants.quoteSnapshotUrl = getString(R.string.quote_snapshot_url);
        ApiConstants.huifuBindCardUrl = getString(R.string.huifu_bind_card_url);
        ApiConstants.quoteHost = getString(R.string.push_host);
        // Throws NumberFormatException if the push_port resource is not a whole number, which
        // would stop startup here.
        ApiConstants.quotePort = Integer.parseInt(getString(R.string.push_port));
        CryptoUtils.staffPhones = getResources().getStringArray(R.array.staff_phones);
        loadAgentInformation();
    }

    /**
     * 代理商信息在首页之前就要读取：还没保存过时同步获取并保存，已保存过时在后台刷新
     */
    private void loadAgentInformation() {
        // Called directly from run() below, so it runs on the worker thread rather than the main
        // thread; whatever the parser returns is saved.
        final ResponseCallback<AgentInformationBean> callback = new ResponseCallback<AgentInformationBean>() {
            @Override
            public void onResponse(AgentInformationBean bean, int id) {
                AppPreferences.getInstance(instance).setAgentInformation(bean);
            }
        };
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String params = RequestHelper.buildParams("QueryAgentInfoAction", null, null);
                    Request request = new Request.Builder().url(ApiConstants.apiUrl)
                            .post(RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), params)).build();
                    // A blocking call on the OkHttp client, which is why it runs off the main
                    // thread; any network or parse failure is only logged and nothing is saved.
                    Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
                    callback.onResponse(callback.parseNetworkResponse(response, 0), 0);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
        thread.start();
        // A copy is already saved, so return at once and let the thread refresh it in the
        // background.
        if (AppPreferences.getInstance(this).getAgentInformation() != null) {
            return;
        }
        try {
            // Waits with no timeout, so startup lasts as long as the request; if the request fails
            // nothing is saved and the next launch waits again.
            thread.join();
        } catch (InterruptedException e) {
            Logger.logException(e);
        }
    }
}
