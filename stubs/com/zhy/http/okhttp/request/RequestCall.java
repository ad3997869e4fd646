// Stand-in for okhttputils' com.zhy.http.okhttp.request.RequestCall: runs the request on okhttp3's threads
// and hands the outcome to the Callback on the main looper.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // The id is fixed at 0 here, unlike the library, which passes the id set on the request
        // builder to every callback.
        final int id = 0;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // A null callback throws at this call in this stub, whereas the library replaces a null
        // callback with its default one.
        callback.onBefore(request, id);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(mainHandler, callback, call, call.isCanceled() ? new IOException("Canceled!") : e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendError(mainHandler, callback, call, new IOException("Canceled!"), id);
                        return;
                    }
                    // This stub checks response.isSuccessful() directly and never asks the
                    // callback's validateReponse, which the library consults so a callback can
                    // override what counts as success.
                    if (!response.isSuccessful()) {
                        sendError(mainHandler, callback, call,
                                new IOException("request failed, response code: " + response.code()), id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    sendError(mainHandler, callback, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(Handler mainHandler, final Callback<?> callback, final Call call,
                                  final Exception e, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
