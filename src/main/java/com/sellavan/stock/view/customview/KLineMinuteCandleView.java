/*
 * Draws a scrollable, zoomable candlestick chart: the upper 80% of the view holds price grid
 * lines, candles and moving-average lines, and the lower 20% holds volume bars. New data is copied
 * in on the caller's thread, then a single background worker resets zoom and scroll and asks for a
 * redraw. Each drawChart pass picks the visible window from dataList using barWidth and
 * scrollOffset, recomputes price and volume bounds for that window, and draws the layers in a
 * fixed order. Touch state is set from outside. Price labels go to a reusable bitmap handed to
 * bitmapListener, while the MA legend text and the touched bean go to their own listeners.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ScaleGestureDetector;

import com.sellavan.stock.R;
import com.sellavan.stock.bean.KLineViewBean;
import com.sellavan.stock.listener.BeanDetailsListener;
import com.sellavan.stock.listener.DrawBitmapListener;
import com.sellavan.stock.listener.DrawMaTextListener;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KLineMinuteCandleView extends BaseChartView implements ScaleGestureDetector.OnScaleGestureListener{
    /**
     * Separate from the inherited isDetailsEnabled; it gates only the beanListener callback in
     * drawCrossLine.
     */
    private boolean beanDetailsEnabled;
    private BeanDetailsListener<KLineViewBean> beanListener;
    private DrawMaTextListener maTextListener;
    private DrawBitmapListener bitmapListener;
    private Bitmap bitmap;
    /**
     * Created lazily; its single thread runs data refreshes one at a time, in submission order.
     */
    private ExecutorService executor;//任务清单
    // 数据源
    protected List<KLineViewBean> dataList = new ArrayList<>();
    // 当前显示数据
    public List<KLineViewBean> visibleData = new ArrayList<>();
    //一屏幕显示的蜡烛条数
    public static final int BARS_PER_SCREEN = 35;
    // 小数精度
    private int priceDigit;
    /**
     * Counts the bars scrolled back from the newest one; negative values leave blank slots on the
     * right, e.g. -10 leaves 10 empty slots.
     */
    private double scrollOffset = -10;// 滚动的位移
    public boolean touching = false;
    protected boolean showCrossLine = false;
    private String className = getClass().getSimpleName();
    private float textSize = 24;
    public float touchX;
    public float touchY;
    /**
     * Set to 80% of the view height in onSizeChanged; volumeToY uses the remaining 20%.
     */
    protected int priceAreaHeight;
    protected double maxPrice = 0;
    /**
     * Sentinel values only; updateBounds rewrites both before any price is mapped.
     */
    protected double minPrice = 100000000;
    protected double priceRange;
    protected float barWidth;  //每根k线的宽度
    protected Paint candlePaint, axisPaint, crossLinePaint;
    private float textPadding;
    private int axisColor = getResources().getColor(R.color.kline_axis);
    private int crossLineColor = getResources().getColor(R.color.kline_cross_line);
    /** 背景 */
    private int backgroundColor = getResources().getColor(R.color.kline_bg);
    /**
     * Pinch zoom factor, clamped in onScale between BARS_PER_SCREEN / dataList.size() and 2, and
     * reset to 1 on each data refresh.
     */
    private float zoomScale = 1;
    private double maxVolume = 0;
    private double minVolume = 0;
    private double volumeRange = 0;
    private Paint maPaint,labelPaint;

    /**
     * Public so that HandleTouchView can feed it raw touch events.
     */
    public ScaleGestureDetector scaleDetector;

    private DataRefreshTask refreshTask;

    public KLineMinuteCandleView(Context context) {
        this(context, null);
    }

    public KLineMinuteCandleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        scaleDetector=new ScaleGestureDetector(context,this);
        initPaints();
        refreshTask = new DataRefreshTask();
    }

    public void setPriceDigit(int digit) {
        priceDigit = digit;
    }

    private int labelColor = Color.argb(255, 153, 153, 153);
    private void initPaints() {
        // The null checks let this run again without replacing paints that are already configured.
        if (axisPaint == null) {
            axisPaint = new Paint();
            axisPaint.setColor(axisColor);
            axisPaint.setStrokeWidth(1);
        }
        if (crossLinePaint == null) {
            //画十字坐标线的paint
            crossLinePaint = new Paint();
            crossLinePaint.setColor(crossLineColor);
            crossLinePaint.setStrokeWidth(2);
        }
        if(labelPaint ==null){
            labelPaint = new Paint();
            labelPaint.setStrokeWidth(4);
            labelPaint.setColor(labelColor);
        }
        if (candlePaint == null) {
            candlePaint = new Paint();
            candlePaint.setStyle(Paint.Style.FILL);
        }
        if (maPaint == null) {
            maPaint = new Paint();
            maPaint.setStrokeWidth(2);//宽度
            maPaint.setColor(Color.YELLOW);//画笔颜色
            maPaint.setAntiAlias(true);//抗锯齿！
        }
    }

    /** 设置绘制蜡烛图信息的接口监听 */
    public void setDrawBitmapListener(DrawBitmapListener listener) {
        this.bitmapListener = listener;
    }

    /** 设置绘制当前蜡烛图信息的接口监听 */
    public void setDrawBeanListener(BeanDetailsListener<KLineViewBean> listener) {
        this.beanListener = listener;
    }

    /** 设置绘制均线数值文字的接口监听 */
    public void setDrawMATextListener(DrawMaTextListener listener) {
        maTextListener = listener;
    }
    /**
     * 这里开启一个子线程去更新node节点数据，如果直接在view中更新，跑在主线程中，在数据太大时会阻塞UI
     */
    public void setDatasAndRefresh(List<KLineViewBean> nodes) {
        if (refreshTask == null) {
            refreshTask = new DataRefreshTask();
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // The copy into dataList happens here on the caller's thread, under DrawLock; the same
        // task object is queued again on every call.
        refreshTask.setData(nodes);
        executor.execute(refreshTask);
    }


    /** 后台更新k线数据 */
    class DataRefreshTask implements Runnable {
        private boolean dataReady = false;

        public void setData(List<KLineViewBean> d) {
            synchronized (DrawLock.class) {
                dataList.clear();
                // Copies the element references, so later changes to the caller's list do not
                // alter the data being drawn.
                dataList.addAll(d);
            }
            dataReady = true;
        }

        @Override
        public void run() {
            // Held through refreshView so that onScale and setData cannot change barWidth or
            // dataList in the middle of the reset.
            synchronized (DrawLock.class) {
                dataReady = false;

                if (!dataReady) {
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    zoomScale = 1;

                    // viewWidth is an int, so this is integer division: 1080 px gives 30, not
                    // 30.86.
                    barWidth = viewWidth / BARS_PER_SCREEN;
                    // Returns to the default offset, so new data opens on the newest bars with 10
                    // blank slots.
                    scrollOffset = -10;
                    refreshView();
                }
            }
        }
    }

    /** 重写这个方法获取view的宽高以及相关配置参数 */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division again: a 600 x 900 view gives a textSize of 20.
        textSize = Math.min(w, h) / 30;
        priceAreaHeight = (int) (viewHeight * 0.8);//上部分价格区域，包括十字线
        textPadding = viewWidth / 40;
        barWidth = viewWidth / BARS_PER_SCREEN;
    }

    /** 计算显示数据中的最大价格和最小价格 */
    protected void updateBounds(List<KLineViewBean> viewData) {
        maxPrice = 0;
        minPrice = 100000000;
        maxVolume = 0;
        minVolume = 100000000;
        for (int i = 0; i < viewData.size(); i++) {
            KLineViewBean bean = viewData.get(i);
            // Zero low or open values are replaced in the bean itself, so the replacement persists
            // in dataList.
            if (bean.lowestPrice == 0)
                bean.lowestPrice = bean.hightestPrice;
            if (bean.openPrice == 0)
                bean.openPrice = bean.closePrice;
            // 求出显示区间最大价格
            if (bean.hightestPrice > maxPrice) {
                maxPrice = bean.hightestPrice;
            }
            if (bean.openPrice > maxPrice) {
                maxPrice = bean.openPrice;
            }
            if (bean.closePrice > maxPrice) {
                maxPrice = bean.closePrice;
            }
            // 求出显示区间最小价格
            if (bean.closePrice < minPrice) {
                minPrice = bean.closePrice;
            }
            if (bean.openPrice < minPrice) {
                minPrice = bean.openPrice;
            }
            if (bean.lowestPrice < minPrice) {
                minPrice = bean.lowestPrice;
            }
            // 如果有成交量计算最大最小值
            if(bean.volume !=0){
                // Zero volumes are skipped so that they cannot pull minVolume down to 0.
                if (bean.volume > maxVolume) {
                    maxVolume = bean.volume;
                }
                if (bean.volume < minVolume) {
                    minVolume = bean.volume;
                }
            }
        }
        // 上下放大10%范围
        priceRange = maxPrice - minPrice;
        // Pads 10% on each side: a high of 110 and a low of 90 give a range of 20, padded to 112
        // and 88, for a range of 24.
        maxPrice += priceRange * 0.1;
        minPrice -= priceRange * 0.1;
        // 下方不要显示负数
        if (minPrice < 0) {
            minPrice = 0;
        }
        priceRange = maxPrice - minPrice;
        volumeRange = maxVolume - minVolume;
    }

    /** 初始化自动绘制 */
    @Override
    public void drawChart(Canvas canvas) {
        // The background is filled before the empty check, so an empty dataset still clears the
        // chart.
        canvas.drawColor(backgroundColor);
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        // Counts the whole bars that fit: 1050 px at a width of 30 gives 35.
        int need = (int) (viewWidth / barWidth);
        // 当前需要显示 的条数大于数据总数,全部显示
        if (need > dataList.size()) {
            need = dataList.size();
            scrollOffset = 0;
        } else {
            // Counts the bars left before the window; a negative value means the offset scrolls
            // past the oldest bar, so the offset is pulled back to size - need, which puts the
            // window at index 0.
            int emptyBars = (int) (dataList.size() - scrollOffset - need);
            if (emptyBars < 0) {// 后侧空余数据小于0，不要滚动
                scrollOffset = dataList.size() - need;
            }
        }
        // 跳过本屏幕之前的数据，得到本屏幕里的数据
        int delIndex = (int) (dataList.size() - scrollOffset - need);
        // With 100 bars, need 35 and offset -10, delIndex is 75 and endId is capped at 100, so 25
        // bars are drawn and 10 slots stay empty on the right.
        delIndex = delIndex <= 0 ? 0 : delIndex;
        int endId = delIndex + need > dataList.size() ? dataList.size() : delIndex + need;
        visibleData.clear();
        for (int i = delIndex; i < endId && i < dataList.size(); i++) {
            visibleData.add(dataList.get(i));//一屏幕内的数据
        }
        // 更新显示数据中的最大价格和最小价格
        updateBounds(visibleData);
        // delIndex is passed on because the MA sums and crosshair lookups index into dataList, not
        // visibleData.
        drawChartLayers(delIndex, canvas, visibleData);
    }

    /** 绘制分隔线、表格标签、十字线和成交量 */
    protected void drawChartLayers(int delIndex, Canvas canvas, List<KLineViewBean> viewData) {
        canvas.drawLine(0, priceAreaHeight, viewWidth, priceAreaHeight, axisPaint);//画分隔横线
        if (viewData != null && viewData.size()>0) {
            //绘制表格和标签
            drawGridAndLabels(delIndex, canvas, viewData);
            //画十字准心坐标线
            drawCrossLine(delIndex, canvas);
            //画成交量柱状图
            drawVolumeBars(canvas, viewData);
        }
    }
    /**
     * The translate shifts every later draw on this canvas down into the volume area, which is why
     * drawChartLayers calls this last.
     */
    private void drawVolumeBars(Canvas canvas,List<KLineViewBean> viewData){
        //把画布平移到下面，为画成交量坐标系做准备
        canvas.translate(0, priceAreaHeight);
        candlePaint.setStrokeWidth(barWidth);
        for (int i = 0; i < viewData.size(); i++) {//开始画成交量柱状图部分
            drawVolumeBar(i, viewData.get(i), canvas);
        }
    }

    //绘制价格表格、蜡烛条、均线和右侧价格标签
    private void drawGridAndLabels(int delIndex, Canvas canvas,List<KLineViewBean> viewData){
        canvas.drawColor(backgroundColor);
        labelPaint.setTextSize(textSize);
        //绘制6条分割线
        for (int i = 0; i < 6; i++) {
            // priceAreaHeight / 5 is integer division; with 1000 it places lines at 0, 200, ...,
            // 1000, and the last one lies on the separator.
            int posY = (int) (priceAreaHeight / 5 * i);
            canvas.drawLine(0, posY, viewWidth, posY, axisPaint);//画分隔线
        }
        //开始画蜡烛条
        for (int i = 0; i < viewData.size(); i++) {
            drawCandle(i, viewData.get(i), canvas);
        }
        StringBuilder builderMa =new StringBuilder();
        maPaint.setTextSize(textSize);

        String ma5Color="";
        String ma10Color="";
        String ma20Color="";
        // Each MA is drawn only when the window holds more bars than its period; the legend names
        // only the periods drawn, and the others send empty color strings.
        if(viewData.size()>5){
            drawMaLine(canvas,delIndex, viewData,5);
            builderMa.append("MA组合（5");
            // Matches the 5-bar line color in drawMaLine, written in hex for the listener; the 10
            // and 20 strings match their lines the same way.
            ma5Color="#2DCDF7";
        }
        if (viewData.size()>10){
            drawMaLine(canvas,delIndex, viewData,10);
            builderMa.append("，10");
            ma10Color="#FFE433";
        }
        if (viewData.size()>20){
            drawMaLine(canvas,delIndex, viewData,20);
            builderMa.append("，20");
            ma20Color="#D947D9";
        }
        // Closes the bracket only if a period was added; maTextListener must be set before data is
        // drawn, since it receives the text on every pass, even when the text is empty.
        if (!TextUtils.isEmpty(builderMa))
            builderMa.append("）");
        //刷新ma文本内容
        maTextListener.onDrawMaText(builderMa.toString(),ma5Color,ma10Color,ma20Color, textSize);

        //价格标签画在复用的bitmap上
        if(bitmap == null)
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
        // The bitmap is created once at view size and reused across draws; release() drops it so
        // that the next pass creates a new one.
        Canvas c = new Canvas(bitmap);
        //设置背景色透明
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //往bitmap上画标签数据
        for (int i = 0; i < 6; i++) {
            int posY = (int) (priceAreaHeight / 5 * i);
            // yToPrice inverts priceToY, so each label shows the price at its grid line, formatted
            // to priceDigit decimals.
            String posValue = StringUtils.formatDecimalPlaces(yToPrice(posY),priceDigit);
            // Right-aligned half a textPadding in from the edge and drawn 10 px above its line.
            c.drawText("" + posValue, viewWidth
                    - labelPaint.measureText(posValue)
                    - textPadding * 0.5f, posY - 10, labelPaint);
        }
        //详情未开启时回调bitmap
        if (bitmap != null && !isDetailsEnabled()) {
            // Sent only while the inherited details mode is off; HandleTouchView draws it over the
            // chart.
            bitmapListener.onBitmapUpdated(bitmap, 0, 0, "");
        }
    }
    private void drawCrossLine(int delIndex, Canvas canvas) {
        KLineViewBean bean=null;
        // Needs both the touch flag and crosshair mode; otherwise bean stays null.
        if(touching&&showCrossLine){
            //十字坐标线
            float touchValue = touchX;
            canvas.drawLine(touchValue, 0, touchValue, viewHeight, crossLinePaint);//画竖线
            // xToIndex gives a slot on screen, and adding delIndex maps that slot into dataList.
            int index= xToIndex(touchValue);
            //根据触点坐标获取显示的具体数据信息
            if (index!= -1 && index+delIndex>=0 && index+delIndex< dataList.size()) {
                bean = dataList.get(index+delIndex);
                Log.i("KLineChart","进入了绘制文字！");
            }
        }
        // When enabled, the listener is called on every pass, with null whenever no bar is under
        // the crosshair.
        if(isBeanDetailsEnabled()){
            //将需要绘制的数据传给监听者
            beanListener.onDrawBean(bean,textSize);
        }
    }
    private void drawCandle(int i, KLineViewBean viewData, Canvas canvas) {
        // Centre of slot i.
        int posX = (int) (indexToX(i) + barWidth/2);
        int openY = priceToY(viewData.openPrice);
        int closeY = priceToY(viewData.closePrice);
        int lowerY = priceToY(viewData.lowestPrice);
        int upperY = priceToY(viewData.hightestPrice);
        //K线涨跌颜色的处理
        if (viewData.closePrice > viewData.openPrice) {//涨了
            candlePaint.setColor(Color.argb(255, 255, 57, 87));
        } else if (viewData.closePrice == viewData.openPrice) {//平
            candlePaint.setColor(Color.GRAY);
        } else {//跌了
            candlePaint.setColor(Color.argb(255, 25, 154, 43));
        }
        //画上、下影线
        candlePaint.setStrokeWidth(barWidth/8);
        // Draws the wick from the low to the high at one eighth of the bar width.
        canvas.drawLine(posX, lowerY, posX, upperY, candlePaint);
        //画K线本体
        candlePaint.setStrokeWidth(barWidth);
        if (openY == closeY){
            // A flat candle gets 1 px of height so that it stays visible.
            closeY = closeY + 1;
        }
        // The body spans 80% of the slot width, centred on posX.
        canvas.drawRect((float)(posX - barWidth/2f*0.8), openY,
                (float)(posX + barWidth/2f*0.8), closeY, candlePaint);//宽度取80%
    }
    /**
     * 根据柱子的量，颜色，当前所有数据中最小量计算出柱状图的其中一个柱子
     * @param i
     * @param viewData
     * @param canvas
     */
    private void  drawVolumeBar(int i,KLineViewBean viewData,Canvas canvas){
        int posX=(int)(indexToX(i) + barWidth/2);
        int posY = volumeToY(viewData.volume);
        // This is the bottom of the volume area (0.2 x viewHeight after the translate), so the
        // smallest volume gets zero height and the largest reaches the top.
        int zeroY=volumeToY(minVolume);//以此计算柱子的高度
        //两种情况，不同的涨跌方向给不同颜色
        if (viewData.closePrice > viewData.openPrice) {
            candlePaint.setColor(Color.argb(255, 255, 57, 87));
        } else if (viewData.closePrice == viewData.openPrice) {
            candlePaint.setColor(Color.GRAY);
        } else {
            candlePaint.setColor(Color.argb(255, 25, 154, 43));
        }
        canvas.drawRect((float)(posX - barWidth/2f*0.8), posY,
                (float)(posX + barWidth/2f*0.8), zeroY, candlePaint);//宽度取80%
    }
    //画均线的方法
    private  void  drawMaLine(Canvas canvas,int delIndex,List<KLineViewBean> viewData,int MA){
        //ma列表中的数据是均价对应的y坐标
        ArrayList<Integer> maGroup =new ArrayList<>();
        int pianyi=0;
        // Skips the first slots whose window would reach before index MA: with delIndex 2 and MA
        // 5, pianyi is 3, so the first average sits in slot 3 and uses the closes at indices 5
        // down to 1.
        if (delIndex>MA)
            pianyi=0;
        else
            pianyi=MA-delIndex;
        // 计算
        for (int i=pianyi+delIndex; i<viewData.size()+delIndex;i++){
            double sum=0;
            for (int j=0;j<MA;j++){
                // Sums the MA closes ending at global index i, reaching back to index i - MA + 1.
                sum=sum+dataList.get(i-j).closePrice;
            }
            sum= sum/MA;//计算ma值
            maGroup.add(priceToY(sum));
        }
        //画线
        switch (MA){
            case 5:
                maPaint.setColor(Color.argb(255, 45, 205, 247));
                break;
            case 10:
                maPaint.setColor(Color.argb(255, 255,228, 51));
                break;
            case 20:
                maPaint.setColor(Color.argb(255, 217, 71, 217));
                break;
        }
        // Joins neighbouring averages from slot centre to slot centre, starting at slot pianyi.
        for (int i=0;i< maGroup.size()-1;i++){
            float startX = indexToX(pianyi+i)+barWidth/2;
            float stopX = indexToX(pianyi+i+1)+barWidth/2;
            float startY =maGroup.get(i);
            float stopY =maGroup.get(i+1);
            canvas.drawLine(startX,startY,stopX,stopY,maPaint);
        }
    }

    /**
     * y转price
     * @param y
     * @return
     */
    private double yToPrice(float y) {
        // Inverse of priceToY: y = 0 gives maxPrice and y = priceAreaHeight gives minPrice.
        return priceRange * (1F - y / priceAreaHeight) + minPrice;
    }
    /** 转换位置X到下标 */
    private int xToIndex(float x) {
        float remainder = x % barWidth;
        // Only the middle 80% of each slot counts as a hit: with a width of 30, x = 95 gives index
        // 3, while x = 92 lies in the edge zone and gives -1.
        return (remainder / barWidth) > 0.1 && (remainder / barWidth) < 0.9 ? (int) (x / barWidth) : -1;
    }
    /** 转换下标到X坐标 */
    protected int indexToX(int index) {
        return (int) (index * barWidth);
    }

    /** 价格转换为Y坐标 */
    protected int priceToY(double price) {
        //它将价格转换为屏幕上的坐标点（0，priceAreaHeight）
        return (int) (priceAreaHeight - (price - minPrice) / priceRange * priceAreaHeight);
    }

    /** 成交量转换为Y坐标 */
    protected int volumeToY(double volume) {
        //(volume - minVolume) / volumeRange:代表当前柱子在需要显示的总数据中所占的比例
        return (int) (viewHeight*0.2- (volume - minVolume) / volumeRange*viewHeight*0.2);
    }

    /** 
     * 滚动
     * 移动事件坐标传过来后，计算完偏移量，滚动时的具体方法在这里
     * @param distance    滚动的坐标距离
     */
    public void setScrolledX(float distance) {
        // Turns pixels into bars: at a width of 30, a drag of -60 px adds 2 to the offset, showing
        // older bars.
        double tmp = scrollOffset - distance / barWidth;// 将滚动的坐标转换为滚动的k线数量
        // 越界判断
        if (tmp >= -10 && tmp < dataList.size() - viewWidth / barWidth) {
            // Moves that would leave the range from -10 to size minus the bars per screen are
            // dropped whole rather than clamped.
            scrollOffset = tmp;
            refreshView();//刷新页面
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Zoom is ignored while the crosshair is shown.
        if (!showCrossLine) {
            zoomScale *= detector.getScaleFactor();
            //缩小不超过全部数据一屏显示，放大最多2倍
            if (zoomScale < (float) BARS_PER_SCREEN / dataList.size()) {
                // With 70 bars the floor is 0.5, so the whole series can fit on one screen.
                zoomScale = (float) BARS_PER_SCREEN / dataList.size();
            } else if (zoomScale > 2) {
                zoomScale = 2;
            }
            // Uses the same lock as the background refresh, so barWidth is not rewritten while a
            // reset is running.
            synchronized (DrawLock.class) {
                //根据缩放比例重新计算barWidth
                barWidth = viewWidth / BARS_PER_SCREEN * zoomScale;
                //一屏显示的条数不超过数据总数
                if (viewWidth / barWidth > dataList.size()) {
                    // Integer division, e.g. 1050 / 20 gives 52.
                    barWidth = viewWidth / dataList.size();
                }
                //最小宽度为2
                if (barWidth <= 2) {
                    barWidth = 2f;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public void release() {
        super.release();
        if (bitmap != null) {
            bitmap.recycle();
            // Cleared so that the next drawGridAndLabels creates a new bitmap.
            bitmap = null;
            System.gc();
        }
    }

    public void shutdownExecutor() {
        if (executor != null) {
            try {
                // Interrupts the worker if a refresh is running; any exception is only logged.
                executor.shutdownNow();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
    /**设置触摸偏移量 */
    public void setTouchX(float ex) {
        touchX = ex;
        // Redraws at once so that the crosshair follows the finger.
        refreshView();
    }
    /** 是否显示十字坐标线 */
    public void setShowCrossLine(boolean b) {
        showCrossLine = b;
        refreshView();
    }

    public void setBeanDetailsEnabled(boolean b) {
        this.beanDetailsEnabled = b;
    }

    public boolean isBeanDetailsEnabled() {
        return beanDetailsEnabled;
    }
}
