/*
 * Counts down a fixed span, calling onTick at roughly each interval and onFinish once the time is
 * up, with pause and resume that keep the remaining time. A Handler drives the loop: schedule
 * fixes the finish time on the elapsed-realtime clock and posts the first tick, and each handled
 * tick schedules the next one. State changes and tick handling run under the timer's monitor.
 */
package com.sellavan.stock.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;

    private long finishTime;
    private static final int MSG_TICK = 1;
    private boolean cancelled = false;
    private boolean paused = false;
    private long pausedRemaining;

    public CountDownTimer(long millisInFuture, long countDownInterval) {

        // Intervals over one second add 15 ms to the total, so 3000 ms counted in 2000 ms steps
        // becomes 3015 ms.
        if (countDownInterval > 1000) {
            millisInFuture += 15;
        }

        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    private synchronized CountDownTimer schedule(long millisInFuture) {
        cancelled = false;
        // A span of zero or less calls onFinish at once on the calling thread, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            finishTime = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(MSG_TICK));
        }
        return this;
    }

    public final synchronized void start() {
        schedule(millisInFuture);
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    public final synchronized void pause() {
        if (!cancelled) {
            paused = true;
            // Stores the time still left so that resume can compute a new finish time from it.
            pausedRemaining = finishTime - SystemClock.elapsedRealtime();
            handler.removeMessages(MSG_TICK);
        }
    }

    public final synchronized void resume() {
        if (!cancelled && paused) {
            paused = false;
            schedule(pausedRemaining);
        }
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {
                if (cancelled || paused) {
                    return;
                }

                final long millisLeft = finishTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    while (delay < 0) delay += countDownInterval;
                    delay = Math.min(delay, finishTime - SystemClock.elapsedRealtime());

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
