/*
 * Renders a scrollable intraday price line on a SurfaceView from a bean list the caller hands in,
 * redrawing it about every 50 ms on a worker thread that starts when the surface is created and is
 * joined when the surface is destroyed. Each frame is drawn off-screen into bufferBitmap.
 * getCurrentMarketChatBeen picks the visible window and sets yMinValue/yMaxValue, which every
 * later step uses to map prices to y. drawGrid sets pointWidth and saves the canvas; drawPriceLine
 * restores it and renders percentage labels into a separate overlay for the listener; then the
 * crosshair and the pulsing last point go on top.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.MarketChatBean;
import com.sellavan.stock.listener.ChartInteractionListener;
import com.sellavan.stock.listener.DrawBitmapListener;
import com.sellavan.stock.util.DensityUtil;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 行情的分时图
 */
public class ContractChatView extends SurfaceView implements SurfaceHolder.Callback {
    private final String title = "分时图";
    /**
     * Baseline for the percentage labels and the reference line in renderOverlay; a value of zero
     * or less leaves the overlay empty.
     */
    private double yesterdaySettlementPrice;
    private Paint linePaint;
    // 坐标轴的画笔
    private Paint axisPaint;
    // 网格的画笔
    private Paint gridPaint;
    // 当前价虚线的画笔
    private Paint dashPaint;
    // y轴方向前字体的画笔
    private Paint priceTextPaint;
    // x轴的时间显示画笔
    private Paint timeTextPaint;
    private Paint crosshairPaint;
    private Paint labelPaint;
    // 渐变
    private Paint gradientPaint;
    // 实时线上当前值的背景画笔
    private Paint tagPaint;
    // y轴最大值
    private float yMaxValue;
    // y轴最小值
    private float yMinValue;
    // 每个点的宽度
    private float pointWidth;
    /**
     * Height the prices are scaled into, set in drawPriceLine as drawHeight minus both paddings;
     * drawSegment, yAt and renderOverlay read whatever value it last had.
     */
    private float chartHeight;
    //图表区域高度
    private float drawHeight;
    /**
     * Defaults only: initPaints replaces topPadding, bottomPadding and textSize with dp-based
     * pixel values, and onSizeChanged replaces textSize again.
     */
    public float topPadding = 10f;
    public float bottomPadding = 40f;
    public float textSize = 22f;
    private int lineColor = getResources().getColor(R.color.minute_line);
    private int axisColor;
    private int fillColor;
    // 右侧当前值背景颜色
    private int tagBackgroundColor;
    // 右侧当前值文字颜色
    private int tagTextColor;
    private float viewWidth;
    private float viewHeight;
    // 实时线的最后一个点的坐标
    private float lastPointX, lastPointY;
    // 闪烁的点的半径
    private int pulseRadius;
    /**
     * Angle in degrees driving the pulse of the last point; drawLastPrice advances it by four per
     * frame.
     */
    private int pulseTick;
    // 向前滚动的数据个数
    private long scrollOffset;
    // 点的个数
    private int pointCount = 230;
    // 数据集合
    private List<MarketChatBean> beanList = new ArrayList<>();
    /**
     * drawThread
     * 绘制工作线程
     */
    private DrawThread drawThread;
    /**
     * Becomes true once drawPriceLine has finished a non-empty window; hasDrawn exposes it.
     */
    private boolean drawn;
    private DrawBitmapListener drawBitmapListener;
    /**
     * When true the worker still renders each frame but clears the surface instead of showing it,
     * and drawPriceLine skips the listener callback.
     */
    private boolean paused = false;
    // 背景色
    private int backgroundColor;
    // 交叉线显示的标识
    public boolean crosshairShown, touchDown;
    /**
     * Touch position in view pixels, read by drawCrosshair together with the two flags above.
     */
    public float touchX;
    /**
     * Decimal places for price text; also sets the half-range added when all prices in the window
     * are equal.
     */
    public int priceDigit;
    /**
     * Label overlay built by renderOverlay and passed to drawBitmapListener; it is reused between
     * frames and dropped on resize or recycleBitmap, so it is reallocated at the current size.
     */
    private Bitmap cachedBitmap;
    /**
     * The whole frame is drawn here first and then copied to the surface, so the surface canvas is
     * held only for the copy.
     */
    private Bitmap bufferBitmap;

    public void setMarketBeanDetailsListener(ChartInteractionListener<MarketChatBean> marketBeanDetailsListener) {
        this.marketBeanDetailsListener = marketBeanDetailsListener;
    }

    private ChartInteractionListener<MarketChatBean> marketBeanDetailsListener;
    /**
     * Gates the marketBeanDetailsListener call in drawCrosshair; that listener must be set
     * whenever this is true.
     */
    private boolean detailsEnabled;

    public ContractChatView(Context context) {
        this(context, null);
    }

    public ContractChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Colors are read before initPaints because the paints built there take them.
     */
    public ContractChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundColor = getResources().getColor(R.color.kline_bg);
        axisColor = getResources().getColor(R.color.axisColor);
        fillColor = Color.parseColor("#2F84CCDD");
        tagBackgroundColor = getResources().getColor(R.color.real_time_price_bg);
        tagTextColor = getResources().getColor(R.color.real_time_price_text);
        initPaints();
    }

    private void initPaints() {
        // 坐标字体大小
        textSize = DensityUtil.dpToPx(getContext(), 13f);
        // 图表上下边距
        topPadding = DensityUtil.dpToPx(getContext(), 4f);
        bottomPadding = DensityUtil.dpToPx(getContext(), 20f);

        // 曲线的painter
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3.0f);

        // 渐变的填充色
        gradientPaint = new Paint();
        gradientPaint.setColor(fillColor);

        tagPaint = new Paint();
        tagPaint.setColor(tagBackgroundColor);
        tagPaint.setStyle(Paint.Style.FILL);

        // 坐标轴画笔的设置
        axisPaint = new Paint();
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(1.2f);

        // 网格线画笔的设置
        gridPaint = new Paint();
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1.0f);

        // 虚线线画笔的设置
        dashPaint = new Paint();
        dashPaint.setColor(lineColor);
        dashPaint.setStyle(Paint.Style.FILL);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(1.0f);

        priceTextPaint = new Paint();
        priceTextPaint.setColor(tagTextColor);
        priceTextPaint.setTextSize(textSize);

        // Grid lines and the last-price line share a 2-on, 4-off dash.
        float[] dashIntervals = new float[]{2, 4};
        DashPathEffect effect = new DashPathEffect(dashIntervals, 1);
        gridPaint.setPathEffect(effect);
        dashPaint.setPathEffect(effect);

        timeTextPaint = new Paint();
        timeTextPaint.setColor(getResources().getColor(R.color.minute_time));
        timeTextPaint.setTextSize(textSize);
        timeTextPaint.setAntiAlias(true);

        crosshairPaint = new Paint();
        crosshairPaint.setColor(getResources().getColor(R.color.kline_cross_line));

        labelPaint = new Paint();
        labelPaint.setColor(Color.RED);
        labelPaint.setTextSize(textSize);
        labelPaint.setAntiAlias(true);

        bitmapPaint = new Paint();

        // labelPaint gets a 4-on, 4-off dash, which shows on the settlement reference line.
        float[] dash = new float[]{4, 4};
        DashPathEffect dashPathEffect = new DashPathEffect(dash, 1);
        labelPaint.setPathEffect(dashPathEffect);

        // 点闪动
        pulseRadius = DensityUtil.dpToPx(MyApp.instance, 1f);
        // Registering this view as the holder callback ties the drawing thread's start and stop to
        // the surface lifecycle; the transparent format gives the surface an alpha channel, so
        // clearing it while paused shows what lies beneath.
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * A new DecimalFormat is built per call; with the pattern "0.00", 2.5 becomes "2.50" and
     * -1.234 becomes "-1.23".
     */
    public static String formatValue(String formatStyle, double value) {
        DecimalFormat df = new DecimalFormat(formatStyle);
        return df.format(value);
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Expects a fresh canvas each frame, as DrawThread gives it, since the 5% downward shift is
     * never undone here. At 600 px high the shift is 30 px, matching the 570 px drawHeight. The
     * window is fetched first because the min and max it sets are used by every draw step after
     * it. drawLastPrice relies on chartHeight from drawPriceLine.
     */
    public void drawChart(Canvas canvas) {
        List<MarketChatBean> marketBean = getCurrentMarketChatBeen();
        canvas.drawColor(backgroundColor);
        //适当地调整一下图表的位置，下移
        canvas.translate(0, (float) (viewHeight * 0.05));
        drawGrid(canvas);
        drawPriceLine(canvas, marketBean);
        drawCrosshair(canvas, marketBean);
        drawLastPrice(canvas, marketBean);

    }

    @NonNull
    private List<MarketChatBean> getCurrentMarketChatBeen() {
        List<MarketChatBean> marketChatBeans = new ArrayList<>();
        int fromIndex = (int) (beanList.size() - pointCount + 100 - scrollOffset);
        if (fromIndex < 0) {
            fromIndex = 0;
        }
        yMinValue = 1000000;
        yMaxValue = 0;
        for (int j = fromIndex; j < beanList.size(); j++) {
            if (j < pointCount + fromIndex + 5) {
                float lastPrice = beanList.get(j).getLastPrice();
                if (lastPrice > yMaxValue) {
                    yMaxValue = lastPrice;
                }
                if (lastPrice < yMinValue) {
                    yMinValue = lastPrice;
                }
                marketChatBeans.add(beanList.get(j));
            }
        }
        // 价格全部相同时上下各留一个最小变动，免得除以零
        if (yMaxValue == yMinValue) {
            yMaxValue += Math.pow(10, -priceDigit);
            yMinValue -= Math.pow(10, -priceDigit);
        }
        return marketChatBeans;
    }

    /**
     * Draws the final segment for drawLastPrice after drawPriceLine's shift is restored, so
     * topPadding is added to y here. A price maps as chartHeight - (v - min) / (max - min) *
     * chartHeight: with min 100, max 110, chartHeight 200 and topPadding 10, a price of 105 lands
     * at y 110. The fill bar is drawn first so the line is painted over it.
     */
    private void drawSegment(Canvas canvas, List<MarketChatBean> marketBean, int indexI, int indexJ) {
        float valueI = marketBean.get(indexI).getLastPrice();
        float valueJ = marketBean.get(indexJ).getLastPrice();
        float startX = indexI * pointWidth;
        float startY = chartHeight - ((valueI - yMinValue) / (yMaxValue - yMinValue)) * chartHeight + topPadding;
        float endX = startX + pointWidth;
        float endY = chartHeight - ((valueJ - yMinValue) / (yMaxValue - yMinValue)) * chartHeight + topPadding;
        canvas.drawLine(endX, endY, endX, chartHeight + topPadding, gradientPaint);
        canvas.drawLine(startX, startY, endX, endY, linePaint);

        // 计算的最后一个点的坐标
        // 最后一个点,需要做动画
        if (indexI == marketBean.size() - 2) {
            lastPointX = endX;
            lastPointY = endY;
        }
    }

    /**
     * Eight horizontal lines split the area between the paddings into seven bands. With drawHeight
     * 570, topPadding 10 and bottomPadding 40, each band is 520 / 7 ≈ 74.3 px. The first and last
     * lines use the solid axis paint and the rest use the dashed grid paint.
     */
    private void drawGrid(Canvas canvas) {
        float spaceY = (drawHeight - topPadding - bottomPadding) / 7;
        for (int i = 0; i < 8; i++) {
            if (i == 0 || i == 7) {
                canvas.drawLine(0, topPadding + i * spaceY, viewWidth, topPadding + i * spaceY, axisPaint);
            } else {
                canvas.drawLine(0, topPadding + i * spaceY, viewWidth, topPadding + i * spaceY, gridPaint);
            }
        }

        // pointWidth is set here each frame and used by the line, crosshair and scroll math, so
        // drawGrid must run before them; a stroke one slot wide makes neighbouring fill bars touch
        // and form a solid area.
        pointWidth = viewWidth / pointCount;
        gradientPaint.setStrokeWidth(pointWidth);
        //前四个参数控制渐变的起止位置，这里只在y轴方向渐变
        //两个颜色决定渐变背景的颜色，repeat是决定覆盖方式
        LinearGradient shader = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, viewHeight, getResources().getColor(R.color.minute_up_color), getResources().getColor(R.color.minute_down_color), Shader.TileMode.REPEAT);
        gradientPaint.setShader(shader);
        // Paired with the restore at the end of drawPriceLine, which undoes that method's
        // topPadding shift.
        canvas.save();
    }

    /**
     * 实时线的绘制
     */
    private void drawPriceLine(Canvas canvas, List<MarketChatBean> marketBean) {
        // An empty window is the case where yMaxValue stays 0, because it is never raised.
        if (yMaxValue == 0 || marketBean == null || marketBean.size() < 1) {
            return;
        }
        // Inside this shift the y values need no topPadding; drawSegment, which runs after the
        // restore, adds it itself.
        canvas.translate(0, topPadding);
        float endX = 0;
        float endY = 0;
        chartHeight = drawHeight - topPadding - bottomPadding;
        // Segments run for i from 0 to size - 3, stopping one short of the end. With 5 items, 0-1,
        // 1-2 and 2-3 are drawn here and drawLastPrice adds 3-4. With exactly 2 items only a dot
        // at the first price is drawn here; with 1 item nothing is drawn.
        int length = marketBean.size() - 1;
        if (length == 1) {
            float value = marketBean.get(0).getLastPrice();
            canvas.drawCircle(0, chartHeight - ((value - yMinValue) / (yMaxValue - yMinValue)) * chartHeight, 3, linePaint);
        } else {
            for (int i = 0; i < length; i++) {
                if (i + 1 == length) {
                    break;
                }
                float valueI = marketBean.get(i).getLastPrice();
                float valueJ = marketBean.get(i + 1).getLastPrice();

                float startX = i * pointWidth;
                float startY = chartHeight - ((valueI - yMinValue) / (yMaxValue - yMinValue)) * chartHeight;
                endX = startX + pointWidth;
                endY = chartHeight - ((valueJ - yMinValue) / (yMaxValue - yMinValue)) * chartHeight;
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                canvas.drawLine(endX, endY, endX, chartHeight, gradientPaint);
            }
        }
        // The overlay is rebuilt every frame. The listener gets the end of the last segment drawn
        // here, shifted by topPadding, and the newest item's time. The listener must be set, or
        // the call throws, the thread's catch drops the frame and drawn is not set.
        cachedBitmap = renderOverlay(cachedBitmap);
        if (!isPaused()) {
            drawBitmapListener.onBitmapUpdated(cachedBitmap, endX, endY + topPadding, marketBean.get(marketBean.size() - 1).getTime());
        }

        canvas.restore();
        drawn = true;
    }

    /**
     * Draws into the given bitmap, or into a new view-sized ARGB_4444 one when the argument is
     * null, and returns it. The shift equals drawChart's 5% plus drawPriceLine's topPadding, so
     * label positions line up with the line. The clear wipes the previous frame's labels because
     * the bitmap is reused.
     */
    private Bitmap renderOverlay(Bitmap canvasBufferBitmap) {
        if (canvasBufferBitmap == null) {
            canvasBufferBitmap =
                    Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_4444);
        }
        final Canvas canvas = new Canvas(canvasBufferBitmap);
        //适当地调整一下图表的位置，下移
        canvas.translate(0, (float) (topPadding + viewHeight * 0.05));
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Percent change is measured against the settlement price: with settlement 100, max 103
        // and min 98 this gives "3.00" and "-2.00".
        if (yesterdaySettlementPrice > 0) {
            String maxPercentage = formatValue("0.00", ((yMaxValue - yesterdaySettlementPrice) * 100 / yesterdaySettlementPrice));
            String minPercentage = formatValue("0.00", ((yMinValue - yesterdaySettlementPrice) * 100 / yesterdaySettlementPrice));

            float maxP = Float.parseFloat(maxPercentage);
            float minP = Float.parseFloat(minPercentage);
            float maxWidth = labelPaint.measureText(maxPercentage + "%");
            float minWidth = labelPaint.measureText(minPercentage + "%");

            // When the whole range is above the settlement, both ends are red; when it is wholly
            // below, both are green. Otherwise each end takes its own sign's color, so the example
            // above gets a green low and a red high. labelPaint is shared, so its color is set
            // before every label.
            if (minP > 0 || maxP < 0) {
                if (minP > 0) {
                    labelPaint.setColor(Color.RED);
                } else if (maxP < 0) {
                    labelPaint.setColor(Color.parseColor("#5BAE8F"));
                }
                canvas.drawText(String.valueOf(yMaxValue), 4, textSize, labelPaint);
                canvas.drawText(maxPercentage + "%", viewWidth - maxWidth, textSize, labelPaint);
                canvas.drawText(String.valueOf(yMinValue), 4, chartHeight - 4, labelPaint);
                canvas.drawText(minPercentage + "%", viewWidth - minWidth, chartHeight - 2, labelPaint);
            } else {
                if (minP <= 0) {
                    labelPaint.setColor(Color.parseColor("#5BAE8F"));
                    canvas.drawText(String.valueOf(yMinValue), 4, chartHeight - 4, labelPaint);
                    canvas.drawText(minPercentage + "%", viewWidth - minWidth, chartHeight - 4, labelPaint);
                }
                if (maxP >= 0) {
                    labelPaint.setColor(Color.RED);
                    canvas.drawText(String.valueOf(yMaxValue), 4, textSize, labelPaint);
                    canvas.drawText(maxPercentage + "%", viewWidth - maxWidth, textSize, labelPaint);
                }
            }

            // The reference line is drawn only when the settlement lies strictly inside the range.
            // Its text goes above the line in the lower half and below the line in the upper half,
            // which keeps it inside the chart.
            if (yesterdaySettlementPrice > yMinValue && yesterdaySettlementPrice < yMaxValue) {

                float yestY = (float) (chartHeight - (yesterdaySettlementPrice - yMinValue) / (yMaxValue - yMinValue) * chartHeight);
                labelPaint.setColor(Color.GRAY);
                float zeroWidth = labelPaint.measureText("0.00%");
                if (yestY >= chartHeight / 2) {
                    canvas.drawText(StringUtils.formatDecimalPlaces(yesterdaySettlementPrice, priceDigit), 4, yestY - 4, labelPaint);
                    canvas.drawText("0.00%", viewWidth - zeroWidth, yestY - 4, labelPaint);
                } else {
                    canvas.drawText(StringUtils.formatDecimalPlaces(yesterdaySettlementPrice, priceDigit), 4, yestY + textSize, labelPaint);
                    canvas.drawText("0.00%", viewWidth - zeroWidth, yestY + textSize, labelPaint);
                }
                labelPaint.setColor(Color.RED);
                canvas.drawLine(0, yestY, viewWidth, yestY, labelPaint);
            }
        }
        return canvasBufferBitmap;
    }

    /**
     * 实时线最后一个点绘制
     */
    private void drawLastPrice(Canvas canvas, List<MarketChatBean> marketBean) {
        // A segment needs at least two items; with fewer, no last point, time or price tag is
        // drawn.
        if (marketBean.size() < 2) {
            return;
        }
        drawSegment(canvas, marketBean, marketBean.size() - 2, marketBean.size() - 1);
        // The tick grows by 4 per frame (3 here and 1 from the post-increment), and |sin| repeats
        // every 180 degrees, so one pulse lasts 45 frames, at least 2.25 s given the thread's 50
        // ms sleep.
        pulseTick += 3;
        /* 实现点的闪动的动画效果计算,相当于正玄函数的坐标描点 */
        float r = (float) pulseRadius + (float) Math.abs(Math.sin(Math.toRadians(pulseTick++)) * pulseRadius);
        canvas.drawCircle(lastPointX, lastPointY, r, linePaint);
        /*实时线底部的显示的时间*/
        String time = marketBean.get(marketBean.size() - 1).getTime();
        // Takes the last nine characters, so each time string must be at least nine long; the text
        // is centred under lastPointX, below the chart.
        time = time.substring(time.length() - 9);
        canvas.drawText(time, lastPointX - timeTextPaint.measureText(time) / 2.0f, drawHeight - bottomPadding + textSize, timeTextPaint);
        // 显示当前价格
        String showText = StringUtils.formatDecimalPlaces(beanList.get(beanList.size() - 1).getLastPrice(), priceDigit);
        /*实时线上显示的Y轴的值*/
        canvas.drawLine(lastPointX, lastPointY, viewWidth, lastPointY, dashPaint);
        // The price comes from the full list's last item, not the window's. The tag box spans from
        // textSize above the point to textSize/5 below it and reaches left from the right edge by
        // the text width plus textSize/3. The text sits textSize/6 inside the box's left edge.
        RectF rect = new RectF((int) (viewWidth - priceTextPaint.measureText(showText) - textSize / 3.0f)
                , (int) (lastPointY + textSize / 5)
                , (int) (viewWidth)
                , (int) (lastPointY - textSize)
        );
        // 当前价格背景
        canvas.drawRoundRect(rect, 0, 0, tagPaint);
        canvas.drawText(showText, viewWidth - priceTextPaint.measureText(showText) - textSize / 6, lastPointY, priceTextPaint);
    }

    /**
     * Draws only while both crosshairShown and touchDown are true. The vertical line follows
     * touchX; the horizontal line and the listener call need an item under the touch, found with
     * beanAt's slot math.
     */
    private void drawCrosshair(Canvas canvas, List<MarketChatBean> marketBean) {
        if (crosshairShown && touchDown) {
            float y = yAt(touchX, marketBean);
            canvas.drawLine(touchX, topPadding, touchX, drawHeight - bottomPadding, crosshairPaint);

            MarketChatBean bean = beanAt(touchX, marketBean);
            if (bean != null) {
                canvas.drawLine(0, y, getWidth(), y, crosshairPaint);
                bean.getTime().substring(bean.getTime().length() - 9);

                if (isDetailsEnabled()) {
                    marketBeanDetailsListener.onBeanSelected(bean, textSize);
                }
            }
        }
    }

    /**
     * The chart gets 95% of the view height, leaving room for drawChart's 5% shift. textSize
     * becomes min(w, h) / 30 in integer division, e.g. 1080 x 600 gives 20; only the field
     * changes, and the paints keep the size set in initPaints. The frame bitmap is rebuilt at the
     * new size and the overlay is dropped so renderOverlay reallocates it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int min = Math.min(w, h);
        textSize = min / 30;
        viewHeight = h;
        drawHeight = (float) (h * 0.95);
        viewWidth = w;
        if (beanList != null) {
            if (viewWidth > 0 && viewHeight > 0) {
                bufferBitmap =
                        Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_4444);
            }
            cachedBitmap = null;
        }

    }

    public boolean hasDrawn() {
        return drawn;
    }

    public void setPointCount(int pointCount) {
    }

    public float getyMaxValue() {
        return yMaxValue;
    }

    public synchronized void setyMaxValue(float yMaxValue) {
        this.yMaxValue = yMaxValue;
    }

    public float getyMinValue() {
        return yMinValue;
    }

    public synchronized void setyMinValue(float yMinValue) {
        this.yMinValue = yMinValue;
    }


    /**
     * Converts a drag of x pixels into items: with pointWidth 5, x = 50 lowers the offset by 10,
     * moving the window toward newer data. The result is clamped between 0 and size - pointCount +
     * 100, the offset at which the window starts at index 0. pointWidth comes from drawGrid, so
     * this needs a drawn frame first.
     */
    public void setScrolledX(float x) {
        long scrollOffset = (long) (this.scrollOffset - x / pointWidth);
        if (scrollOffset < 0) {
            this.scrollOffset = 0;
        } else if (scrollOffset >= 0 && scrollOffset < beanList.size() - pointCount + 100) {
            this.scrollOffset = scrollOffset;
        } else {
            this.scrollOffset = beanList.size() - pointCount + 100;
        }
    }

    public void setDrawBitmapListener(DrawBitmapListener drawBitmapListener) {
        this.drawBitmapListener = drawBitmapListener;
    }

    // 设置数据集
    public void setLastValues(List<MarketChatBean> beanList) {
        this.beanList = beanList;
    }

    public void setYesterdaySettlementPrice(double yesterdaySettlementPrice) {
        this.yesterdaySettlementPrice = yesterdaySettlementPrice;
    }

    public void setPriceDigit(int priceDigit) {
        this.priceDigit = priceDigit;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Clears the surface to the background color at once instead of waiting for the next frame.
     */
    public void resume() {
        paused = false;
        if (drawThread != null) {
            drawThread.clearCanvas();
        }
    }

    /**
     * Replaces the newest item in place; does nothing on a null or empty list.
     */
    public void updateLastBean(MarketChatBean bean) {
        if (beanList != null && beanList.size() > 0) {
            beanList.set(beanList.size() - 1, bean);
        }
    }

    /**
     * Maps an x pixel to a window index as pointCount * x / width + 1: with width 1150 and
     * pointCount 230, x = 115 gives 24.
     */
    private int indexAt(float x) {
        return (int) (pointCount * x / getWidth()) + 1;
    }

    /**
     * Uses the same price mapping as drawSegment, including topPadding; returns -1 when no item
     * lies under x.
     */
    public float yAt(float x, List<MarketChatBean> marketBean) {
        MarketChatBean bean = beanAt(x, marketBean);
        float y;
        if (bean == null) {
            y = -1;
        } else {
            float lastPrice = bean.getLastPrice();
            y = chartHeight - (((lastPrice - yMinValue) / (yMaxValue - yMinValue)) * chartHeight) + topPadding;
        }
        return y;
    }

    /**
     * Returns null for a null or empty window, or when the index is past the window's end.
     */
    public MarketChatBean beanAt(float x, List<MarketChatBean> marketBean) {
        int index = indexAt(x);
        MarketChatBean bean;
        if (marketBean == null || marketBean.size() == 0 || (index >= marketBean.size())) {
            bean = null;
        } else {
            bean = marketBean.get(index);
        }
        return bean;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawThread = new DrawThread(holder);
        drawThread.running = true;
        drawThread.start();
        drawThread.clearCanvas();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        drawThread.running = false;
        try {
            drawThread.join();
        } catch (InterruptedException e) {
            Logger.logException(e);
        }
    }

    private Paint bitmapPaint;

    /**
     * Renders frames until running is cleared; running is volatile, so the stop written from
     * surfaceDestroyed is seen by the loop.
     */
    class DrawThread extends Thread {
        private SurfaceHolder holder;
        public volatile boolean running;

        public DrawThread(SurfaceHolder holder) {
            this.holder = holder;
            running = true;
        }

        @Override
        public void run() {
            while (running) {

                Canvas canvas = null;
                try {
                    // The monitor is the String class object, so any other block synchronized on
                    // it waits through this pass, including its 50 ms sleep. Nothing is rendered
                    // while the view is not VISIBLE.
                    synchronized (String.class) {
                        Thread.sleep(50L);
                        if (getVisibility() == VISIBLE) {
                            if (bufferBitmap == null && viewHeight > 0 && viewWidth > 0) {
                                bufferBitmap =
                                        Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_4444);
                            }
                            // The whole frame is built off-screen before the surface is locked;
                            // when paused, the frame is still rendered but the surface is cleared
                            // instead of showing it.
                            Canvas bufferCanvas = new Canvas(bufferBitmap);
                            drawChart(bufferCanvas);
                            canvas = holder.lockCanvas();
                            if (canvas != null) {
                                if (paused) {
                                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                } else {
                                    canvas.drawBitmap(bufferBitmap, 0, 0, bitmapPaint);

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                } finally {
                    // Posts only a canvas that was actually locked; a failure in any step is
                    // logged and the loop carries on with the next pass.
                    if (canvas != null) {
                        try {
                            holder.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                }
            }
        }

        /**
         * Fills the surface with the background color; any failure, such as no canvas being
         * available, is only logged.
         */
        public void clearCanvas() {
            try {
                Canvas canvas = holder.lockCanvas();
                canvas.drawColor(backgroundColor);
                holder.unlockCanvasAndPost(canvas);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Frees only the label overlay, which is rebuilt on the next frame that draws the line;
     * bufferBitmap is left as it is.
     */
    public void recycleBitmap() {
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
            System.gc();
        }
    }

    public void setDetailsEnabled(boolean enabled) {
        detailsEnabled = enabled;
    }

    public boolean isDetailsEnabled() {
        return detailsEnabled;
    }
}
