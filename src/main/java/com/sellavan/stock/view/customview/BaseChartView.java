/*
 * Draws a chart on a background thread so the UI thread never renders it. refreshView marks the
 * view dirty and wakes DrawThread, which renders drawChart into a bitmap the size of the view and
 * copies it to the surface, or clears the surface while detailsEnabled is set. The surface
 * callbacks start one thread when the surface appears and stop it when it goes. The bitmap is
 * created, dropped and recycled only while holding the DrawLock class lock, which the thread also
 * holds for the whole frame.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sellavan.stock.util.Logger;

/**
 * 图表基类：在工作线程中把 drawChart 画到缓冲位图上，再贴到 Surface。
 */
public abstract class BaseChartView extends SurfaceView implements SurfaceHolder.Callback {
    protected int viewWidth;
    protected int viewHeight;
    /**
     * When true, frames skip drawChart and clear the surface instead; volatile because the UI
     * thread writes it and DrawThread reads it.
     */
    private volatile boolean detailsEnabled;
    /**
     * Guarded by signal and true at first, so the thread's first pass draws a frame; several
     * refreshView calls before the thread wakes collapse into one frame.
     */
    private boolean dirty = true;
    /**
     * Null means the next frame allocates a new bitmap at the current viewWidth by viewHeight.
     */
    private Bitmap bufferBitmap;
    private DrawThread drawThread;
    private final Object signal = new Object();

    public BaseChartView(Context context) {
        super(context);
        init();
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * Runs on DrawThread with the DrawLock class lock held, onto a canvas over the buffer bitmap,
     * so it must paint the whole chart each time.
     */
    public abstract void drawChart(Canvas canvas);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Dropping the bitmap under the lock the thread holds for a frame means the next frame
        // builds one at the new size, never mid-frame.
        synchronized (DrawLock.class) {
            bufferBitmap = null;
        }
        refreshView();
    }

    /** 请求重绘，可在任意线程调用 */
    public void refreshView() {
        synchronized (signal) {
            dirty = true;
            signal.notifyAll();
        }
    }

    /** K线模式：绘制K线、接收触摸、回调标签位图 */
    public void pause() {
        // Clearing the flag makes the next frame render drawChart into the bitmap and show it
        // again.
        detailsEnabled = false;
        refreshView();
    }

    /** 分时模式：K线不显示 */
    public void resume() {
        detailsEnabled = true;
        refreshView();
    }

    public boolean isDetailsEnabled() {
        return detailsEnabled;
    }

    public void release() {
        // The thread is joined before the bitmap is recycled, so no frame can still be reading or
        // writing it.
        stopThread();
        synchronized (DrawLock.class) {
            if (bufferBitmap != null) {
                bufferBitmap.recycle();
                bufferBitmap = null;
            }
        }
    }

    private void stopThread() {
        if (drawThread != null) {
            // The flag ends the loop at its next check, and the interrupt breaks a pending
            // signal.wait, which makes run return at once.
            drawThread.running = false;
            drawThread.interrupt();
            try {
                drawThread.join();
            } catch (InterruptedException e) {
                Logger.logException(e);
            }
            drawThread = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stopping any earlier thread first keeps at most one DrawThread posting to this holder.
        stopThread();
        drawThread = new DrawThread(holder);
        drawThread.start();
        refreshView();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        refreshView();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopThread();
    }

    class DrawThread extends Thread {
        private final SurfaceHolder holder;
        volatile boolean running = true;

        DrawThread(SurfaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    synchronized (signal) {
                        // Waits at most 50 ms; a timeout or early wakeup with nothing dirty just
                        // loops, which also rechecks running.
                        if (!dirty) {
                            signal.wait(50L);
                        }
                        if (!dirty) {
                            continue;
                        }
                        // Cleared before drawing, so a refreshView that arrives during this frame
                        // sets it again and gets a frame of its own.
                        dirty = false;
                    }
                    // With no size yet the request is dropped; onSizeChanged calls refreshView
                    // once a size is known.
                    if (viewWidth <= 0 || viewHeight <= 0) {
                        continue;
                    }
                    synchronized (DrawLock.class) {
                        // Read once so that drawing and posting agree for this frame even if pause
                        // or resume runs meanwhile.
                        boolean hidden = detailsEnabled;
                        if (!hidden) {
                            if (bufferBitmap == null) {
                                bufferBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                            }
                            drawChart(new Canvas(bufferBitmap));
                        }
                        // lockCanvas gives null when the surface is not ready, and the frame is
                        // then skipped.
                        Canvas canvas = holder.lockCanvas();
                        if (canvas != null) {
                            try {
                                if (hidden) {
                                    // 分时模式下透明，露出分时图
                                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                } else {
                                    canvas.drawBitmap(bufferBitmap, 0, 0, null);
                                }
                            } finally {
                                holder.unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }
}
