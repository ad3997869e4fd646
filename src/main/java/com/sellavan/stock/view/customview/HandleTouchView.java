/*
 * Provides a transparent touch layer over a ContractChatView and a KLineMinuteCandleView. It
 * forwards horizontal touch input to both charts and paints the bitmap they report back.
 * setChartView and setKLineView must both be called first, because setShowCrossLine and the down
 * and move events touch both views. A finger drag either scrolls both charts or, in crosshair
 * mode, moves their touch position, and pinch events go to the candle view's scale detector. Both
 * charts register this view as their bitmap listener, so the chart that reported last supplies the
 * bitmap drawn on top.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sellavan.stock.listener.DrawBitmapListener;

public class HandleTouchView extends View implements DrawBitmapListener{

    /**
     * Holds the x of the previous event, so that each move can be turned into a scroll distance.
     */
    private float lastX;
    private float downX;  //记录手指按下时的坐标
    private ContractChatView chartView;
    private KLineMinuteCandleView klineView;

    private Paint paint;

    private Bitmap bitmap;

    private Context context;

    public HandleTouchView(Context context) {
        super(context);
    }

    public HandleTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }
    private void initPaint(){
        paint=new Paint();
    }

    /**
     * When true, moves reposition the crosshair instead of scrolling.
     */
    private boolean showCrossLine = false;

    public void setShowCrossLine(boolean b) {
        showCrossLine = b;
        // Mirrors the flag into both charts so that they switch modes together.
        chartView.touchDown = b;
        klineView.setShowCrossLine(b);
    }

    public void setChartView(ContractChatView chartView) {
        this.chartView = chartView;
        chartView.setDrawBitmapListener(this);
    }

    public void setKLineView(KLineMinuteCandleView klineView) {
        this.klineView = klineView;
        klineView.setDrawBitmapListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!klineView.isDetailsEnabled()){
            // Pinch gestures reach the candle view only while its details mode is off.
            klineView.scaleDetector.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX=event.getX();
                downX = lastX; //记录手指按下时的坐标

                // Each chart gets touch state only if it is not paused or in details mode; the
                // other chart ignores the gesture.
                if(!chartView.isPaused()) {
                    chartView.crosshairShown = true;
                    chartView.touchX = lastX;
                }
                if(!klineView.isDetailsEnabled()) {
                    klineView.touching = true;
                    klineView.touchX = lastX;
                }
                // Schedules the long-press runnable one second out; a move of more than 30 px from
                // the down point, or any action not listed, removes it.
                getHandler().postDelayed(longPressRunnable, 1000);
                break;
            }
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE: {
                float tempX=event.getX();

                if (!chartView.isPaused()) {
                    chartView.crosshairShown = true;
                    // lastX - tempX is positive when the finger moves left; e.g. a move from 300
                    // to 240 passes 60.
                    if (!showCrossLine) {
                        // 移动时
                        chartView.setScrolledX(lastX - tempX);
                    } else {
                        chartView.touchX = tempX;
                    }
                }
                if (!klineView.isDetailsEnabled()){
                    klineView.touching=true;
                    if (!showCrossLine) {
                        // 移动时
                        klineView.setScrolledX(lastX - tempX);
                    } else {

                        klineView.setTouchX(tempX);
                        klineView.touchY = event.getY();
                    }
                }

                //与按下时坐标差超过30，说明准备滑动
                if(Math.abs(tempX - downX) > 30){
                    //去掉长按回调
                    getHandler().removeCallbacks(longPressRunnable);
                }
                lastX=tempX;
                break;
            }
            // getAction is not masked, so pointer down/up and cancel events all arrive here.
            default: {
                getHandler().removeCallbacks(longPressRunnable);
                break;
            }
        }
        // Consuming every event keeps the following move events coming to this view.
        return true;
    }

    Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public void draw(Canvas canvas) {
        //透明遮罩View
        super.draw(canvas);
        // Clears whatever the background drew, so only the reported bitmap shows and the charts
        // beneath stay visible elsewhere.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawBitmap(canvas);
    }

    /**
     * 绘制监听回调传入的Bitmap
     * @param canvas
     */
    private void drawBitmap(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    @Override
    public void onBitmapUpdated(Bitmap bitmap, float startX, float startY, String title) {
        // Null bitmaps are ignored, so the last bitmap stays on screen; startX, startY and title
        // are unused, and postInvalidate lets the callback come from any thread.
        if (bitmap != null) {
            this.bitmap = bitmap;
            postInvalidate();
        }
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            // Cleared after recycling so that drawBitmap no longer draws it.
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
    }
}
