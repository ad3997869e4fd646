/*
 * Keeps one TCP connection to the quote push server open for the whole app. A reader thread
 * connects and replays the last token and subscribe lines. It then reads JSON lines and hands each
 * parsed message to the main thread, where every registered callback gets it. After a drop it
 * reconnects with a delay that doubles from one second up to ten. A writer thread drains the send
 * queue and writes a heartbeat whenever nothing was queued for 30 seconds. The writer and socket
 * are shared by both threads and are only swapped or used under writeLock.
 */
package com.sellavan.stock.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.bean.TCPRequestParams;
import com.sellavan.stock.callback.NetworkCallback;
import com.sellavan.stock.constant.ApiConstants;
import com.sellavan.stock.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 行情推送长连接：发送订阅/令牌/心跳，收到的每行推送在主线程分发给注册的回调
 */
public class EventBus {

    /**
     * Also sets the read timeout to three heartbeat periods in milliseconds (30 × 3000 = 90000
     * ms), so a connection silent for 90 seconds is dropped and reopened.
     */
    private static final int HEARTBEAT_SECONDS = 30;

    private static EventBus instance;

    /**
     * Copy-on-write so the main thread can iterate while other threads register or unregister
     * without a ConcurrentModificationException.
     */
    private final Set<NetworkCallback> callbacks = new CopyOnWriteArraySet<>();
    /**
     * Unbounded, so offer never blocks; lines queued while disconnected are still taken by
     * sendLoop and then dropped because writer is null.
     */
    private final BlockingQueue<String> sendQueue = new LinkedBlockingQueue<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object writeLock = new Object();
    // 重连后重发的最后一次订阅和令牌
    private volatile String lastSubscribe;
    private volatile String lastToken;
    private volatile Socket socket;
    private volatile Writer writer;

    /**
     * Creates the single instance lazily and starts both threads on first use; synchronized so two
     * callers cannot start two sets of threads.
     */
    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
            instance.start();
        }
        return instance;
    }

    public void register(NetworkCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void unregister(NetworkCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * Only the latest method 200 and method 300 lines are kept for replay, each overwriting the
     * one before. Every line, these included, is also queued to be sent now.
     */
    public void post(int method, String data, int token, int apiType, String sign) {
        String line = buildLine(method, data, token, apiType, sign);
        if (method == 200) {
            lastSubscribe = line;
        } else if (method == 300) {
            lastToken = line;
        }
        sendQueue.offer(line);
    }

    private String buildLine(int method, String data, int token, int apiType, String sign) {
        TCPRequestParams params = new TCPRequestParams();
        params.setMethod(method);
        params.setData(data);
        params.setToken(token);
        params.setApiType(apiType);
        params.setSign(sign);
        // Whole seconds since the epoch, as a string.
        params.setTimeStamp(String.valueOf(System.currentTimeMillis() / 1000));
        return params.buildParams();
    }

    private void start() {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        }, "EventBus-reader");
        // Daemon threads do not keep the process alive.
        reader.setDaemon(true);
        reader.start();
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                sendLoop();
            }
        }, "EventBus-writer");
        sender.setDaemon(true);
        sender.start();
    }

    private void readLoop() {
        long backoff = 1000;
        while (true) {
            Socket s = new Socket();
            try {
                // Until MyApp has filled these fields, each attempt fails here and is retried
                // after the backoff.
                if (TextUtils.isEmpty(ApiConstants.quoteHost) || ApiConstants.quotePort <= 0) {
                    throw new IllegalStateException("quote host not set");
                }
                // Connect timeout of 10 seconds.
                s.connect(new InetSocketAddress(ApiConstants.quoteHost, ApiConstants.quotePort), 10000);
                s.setSoTimeout(HEARTBEAT_SECONDS * 3000);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                // The replay happens under the lock, so sendLoop cannot write a queued line
                // between the new writer being published and the token and subscription being
                // sent. The token goes first.
                synchronized (writeLock) {
                    socket = s;
                    writer = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
                    if (lastToken != null) {
                        writer.write(lastToken);
                    }
                    if (lastSubscribe != null) {
                        writer.write(lastSubscribe);
                    }
                    writer.flush();
                }
                // The backoff resets only after a successful connect and replay.
                backoff = 1000;
                String line;
                // readLine returns null when the server closes the stream; a read timeout or IO
                // error leaves the loop through the catch instead.
                while ((line = in.readLine()) != null) {
                    if (line.trim().length() > 0) {
                        dispatch(line);
                    }
                }
            } catch (Exception e) {
                Logger.logInfoWithTag("EventBus", "push connection: " + e);
            }
            // Shared state is cleared under the lock so that sendLoop stops writing to this socket
            // before it is closed.
            synchronized (writeLock) {
                writer = null;
                socket = null;
            }
            try {
                s.close();
            } catch (Exception ignored) {
            }
            try {
                Thread.sleep(backoff);
            } catch (InterruptedException e) {
                return;
            }
            // Delays run 1, 2, 4 and 8 seconds, then stay at 10.
            backoff = Math.min(backoff * 2, 10000);
        }
    }

    private void sendLoop() {
        while (true) {
            String line;
            try {
                // Waits up to one heartbeat period; null means nothing was queued in that time.
                line = sendQueue.poll(HEARTBEAT_SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            if (line == null) {
                // Heartbeat line: method 100 with empty data, and the token argument carrying
                // HEARTBEAT_SECONDS.
                line = buildLine(100, "", HEARTBEAT_SECONDS, 0, "");
            }
            synchronized (writeLock) {
                if (writer == null) {
                    // While not connected, the line is dropped, not requeued.
                    continue;
                }
                try {
                    writer.write(line);
                    writer.flush();
                } catch (Exception e) {
                    try {
                        // Closing the socket makes the reader's readLine fail, which sends
                        // readLoop into its reconnect path.
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    private void dispatch(final String line) {
        final JSONObject response;
        try {
            // Lines that are not JSON objects are ignored.
            response = JSON.parseObject(line);
        } catch (Exception e) {
            return;
        }
        if (response == null) {
            return;
        }
        // Parsing happens on the reader thread; only the callback delivery is posted to the main
        // looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (NetworkCallback callback : callbacks) {
                    try {
                        // Each callback either claims the message through handleResponse or
                        // receives the raw line. An exception from one callback is logged and does
                        // not stop the others.
                        if (!callback.handleResponse(response)) {
                            callback.onQuoteMessage(line);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        });
    }
}
