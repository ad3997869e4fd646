/*
 * Shows one instrument's prices in two charts: a live line chart (chatView) and a candle chart
 * (klv_kline_minute) that switches between stored series of different candle lengths. loadData
 * reads the contract from the activity intent, finds the instrument's MinuteInterval in saved
 * preferences, builds ChartPresenter and KLinePresenter from it and then requests the quote
 * history. The response goes both to KLinePresenter, together with the five interval lists, and to
 * the line chart. The presenters get the fragment's handler, and onMessage turns its messages into
 * candle redraws. Live data comes in through setContractBean and updateChartValues, and the views
 * call back into the listener methods, which fill the overlay text on the UI thread.
 */
package com.sellavan.stock.view.fragment;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.KLineViewBean;
import com.sellavan.stock.bean.MarketChatBean;
import com.sellavan.stock.listener.BeanDetailsListener;
import com.sellavan.stock.listener.ChartInteractionListener;
import com.sellavan.stock.listener.DrawBitmapListener;
import com.sellavan.stock.listener.DrawMaTextListener;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.network.StockApi;
import com.sellavan.stock.presenter.ChartPresenter;
import com.sellavan.stock.presenter.KLinePresenter;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.DensityUtil;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.view.activity.ContractDetailActivity;
import com.sellavan.stock.view.customview.ContractChatView;
import com.sellavan.stock.view.customview.HandleTouchView;
import com.sellavan.stock.view.customview.KLineMinuteCandleView;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class KLineFragment extends BaseFragment implements BeanDetailsListener<KLineViewBean>, DrawBitmapListener, DrawMaTextListener, ChartInteractionListener {

    /**
     * 更新K线图表，刷新表示全部更新，而非刷新其中一条
     */
    private static final int REFRESH_KLINE_DATA = 103;
    /**
     * 一分钟数据
     */
    private final static int MINUTE_INTERVAL = 1000 * 60;
    /**
     * 五分钟数据
     */
    private final static int FIVE_MINUTE_INTERVAL = MINUTE_INTERVAL * 5;
    /**
     * 十五分钟数据
     */
    private final static int FIFTEEN_MINUTE_INTERVAL = MINUTE_INTERVAL * 15;
    /**
     * 三十分钟数据
     */
    private final static int THIRTY_MINUTE_INTERVAL = MINUTE_INTERVAL * 30;
    /**
     * 六十分钟数据也就是一个小时
     */
    private final static int HOUR_INTERVAL = MINUTE_INTERVAL * 60;
    /**
     * 日K数据间隔为一天也就是24小时
     */
    private final static int DAY_INTERVAL = HOUR_INTERVAL * 24;

    /**
     * Flipped only by the iv_cross_control click handler.
     */
    private boolean crossLineShown;
    /**
     * Candle lengths in milliseconds, in the same order as intervalDatas: index 0 is one minute
     * and index 4 is one hour. Both arrays go to KLinePresenter together, so they must keep the
     * same length and order.
     */
    private int[] intervalMillis = {MINUTE_INTERVAL, FIVE_MINUTE_INTERVAL, FIFTEEN_MINUTE_INTERVAL, THIRTY_MINUTE_INTERVAL, HOUR_INTERVAL};
    private String instrumentId;
    private long klineInterval;
    /**
     * One candle list for each entry of intervalMillis. onMessage and switchKLineInterval read the
     * list at the index that matches klineInterval when they run.
     */
    private List<KLineViewBean>[] intervalDatas = new List[]{
            new ArrayList<KLineViewBean>(), new ArrayList<KLineViewBean>(),
            new ArrayList<KLineViewBean>(), new ArrayList<KLineViewBean>(), new ArrayList<KLineViewBean>()};
    /**
     * Daily candles are kept apart from intervalDatas because intervalMillis has no daily entry.
     * They are drawn only when klineInterval equals DAY_INTERVAL.
     */
    private List<KLineViewBean> dayDatas = new ArrayList<KLineViewBean>();
    /**
     * Stays null until loadData finds a MinuteInterval for the instrument. Every use checks for
     * null, so history responses and ticks that arrive earlier are ignored.
     */
    private KLinePresenter dataParser;
    @Bind(R.id.rb_minute)
    RadioButton mRbMinute;
    @Bind(R.id.rb_day_kline)
    RadioButton mRbDayKline;
    @Bind(R.id.rb_5_minute)
    RadioButton mRb5Minute;
    @Bind(R.id.rb_15_minute)
    RadioButton mRb15Minute;
    @Bind(R.id.rb_60_minute)
    RadioButton mRb60Minute;
    @Bind(R.id.rg_select_kline_type)
    public RadioGroup mRgSelectKlineType;
    @Bind(R.id.klv_kline_minute)
    public KLineMinuteCandleView klv_kline_minute;
    @Bind(R.id.tv_bean_details)
    TextView tv_bean_details;
    @Bind(R.id.tv_market_bean_details)
    TextView tv_market_bean_details;
    @Bind(R.id.iv_cross_control)
    ImageView iv_cross_control;
    @Bind(R.id.iv_full_screen)
    public ImageView iv_full_screen;
    @Bind(R.id.tv_description)
    TextView tv_description;
    @Bind(R.id.progressBar_activity_contract_detail)
    ProgressBar progressBar;
    @Bind(R.id.lineChatView)
    ContractChatView chatView;
    @Bind(R.id.tspView)
    HandleTouchView touchView;
    /**
     * 最近单击时间
     */
    Date lastClickTime;
    /**
     * 最近切换时间
     */
    Date lastSwitchTime;
    /**
     * Copied from the matching preference entry. When it is null or empty, no presenters are
     * built.
     */
    private String minuteInterval;

    /**
     * Null under the same condition as dataParser, and each caller checks for that.
     */
    public ChartPresenter chartHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kline;
    }

    /**
     * Must be set before loadData, which compares it with each stored InstrumentId and sends it
     * with the quote request.
     */
    public void setInstrumentId(String instrument) {
        this.instrumentId = instrument;
    }

    /**
     * Read only when loadData builds KLinePresenter, as its period, so changing it later does not
     * reach an existing presenter.
     */
    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    /**
     * Handles messages sent to handler. Any exception is logged and swallowed, so a failed redraw
     * does not propagate.
     */
    @Override
    public void onMessage(Message msg) {
        try {
            switch (msg.what) {
                case REFRESH_KLINE_DATA:
                    // Picks the list for the interval last set by switchKLineInterval. Example:
                    // after the 15-minute button, klineInterval is 900000 and intervalDatas[2] is
                    // redrawn. While klineInterval is still 0, no case matches and only the
                    // progress bar is hidden. The int cast is exact because every stored value is
                    // at most DAY_INTERVAL, 86400000.
                    switch ((int) klineInterval) {
                        case MINUTE_INTERVAL:
                            klv_kline_minute.setDatasAndRefresh(intervalDatas[0]);
                            break;
                        case FIVE_MINUTE_INTERVAL:
                            klv_kline_minute.setDatasAndRefresh(intervalDatas[1]);
                            break;
                        case FIFTEEN_MINUTE_INTERVAL:
                            klv_kline_minute.setDatasAndRefresh(intervalDatas[2]);
                            break;
                        case THIRTY_MINUTE_INTERVAL:
                            klv_kline_minute.setDatasAndRefresh(intervalDatas[3]);
                            break;
                        case HOUR_INTERVAL:
                            klv_kline_minute.setDatasAndRefresh(intervalDatas[4]);
                            break;
                        default:
                            break;
                    }
                    progressBar.setVisibility(View.GONE);
                    break;
                //更新日K
                case 104:
                    // A daily update is ignored unless the daily series is the one selected, so it
                    // cannot replace an intraday series on screen.
                    if (klineInterval == DAY_INTERVAL)  //日K刷新
                        klv_kline_minute.setDatasAndRefresh(dayDatas);
                    break;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void initViews(View v) {
        // Starts both charts in live mode and gives touchView references to both, so it can work
        // with either chart.
        chatView.resume();
        klv_kline_minute.resume();
        touchView.setChartView(chatView);
        touchView.setKLineView(klv_kline_minute);
        chatView.setDetailsEnabled(true);
    }

    private String tagName = getClass().getSimpleName();

    @Override
    protected void initView() {
        iv_cross_control.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Turns the cross line on or off and swaps the icon. Turning it off also hides
                // tv_market_bean_details, which showMarketBeanDetails may have made visible.
                if (!crossLineShown) {
                    iv_cross_control.setImageResource(R.drawable.img_cross_control_bg_enabled);
                    touchView.setShowCrossLine(true);
                    crossLineShown = true;
                } else {
                    iv_cross_control.setImageResource(R.drawable.img_cross_control_bg_normal);
                    touchView.setShowCrossLine(false);
                    crossLineShown = false;
                    tv_market_bean_details.setVisibility(View.GONE);
                }
            }
        });
        // The host must be ContractDetailActivity. Any other activity makes this cast throw.
        iv_full_screen.setOnClickListener((ContractDetailActivity) getActivity());
        klv_kline_minute.setDrawMATextListener(this);
        klv_kline_minute.setDrawBeanListener(this);
        chatView.setMarketBeanDetailsListener(this);
        mRgSelectKlineType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button decides which chart reports selected details. The minute button
                // resumes live drawing and lets chatView report. The candle buttons go through
                // switchKLineInterval, let klv_kline_minute report and hide the line-chart detail
                // text. Every branch hides the cross line and resets its icon.
                switch (checkedId) {
                    case R.id.rb_minute:
                        // In live mode the MA legend and the candle detail box are hidden because
                        // klv_kline_minute stops reporting selections.
                        chatView.resume();
                        klv_kline_minute.resume();
                        tv_description.setVisibility(View.INVISIBLE);
                        klv_kline_minute.setBeanDetailsEnabled(false);
                        chatView.setDetailsEnabled(true);
                        tv_bean_details.setVisibility(View.GONE);
                        touchView.setShowCrossLine(false);
                        iv_cross_control.setImageResource(R.drawable.img_cross_control_bg_normal);

                        break;
                    case R.id.rb_day_kline:
                        switchKLineInterval(MINUTE_INTERVAL);
                        touchView.setShowCrossLine(false);
                        klv_kline_minute.setBeanDetailsEnabled(true);
                        chatView.setDetailsEnabled(false);
                        tv_market_bean_details.setVisibility(View.GONE);
                        iv_cross_control.setImageResource(R.drawable.img_cross_control_bg_normal);
                        break;
                    case R.id.rb_5_minute:
                        switchKLineInterval(FIVE_MINUTE_INTERVAL);
                        touchView.setShowCrossLine(false);
                        klv_kline_minute.setBeanDetailsEnabled(true);
                        chatView.setDetailsEnabled(false);
                        tv_market_bean_details.setVisibility(View.GONE);
                        iv_cross_control.setImageResource(R.drawable.img_cross_control_bg_normal);
                        break;
                    case R.id.rb_15_minute:
                        switchKLineInterval(FIFTEEN_MINUTE_INTERVAL);
                        touchView.setShowCrossLine(false);
                        klv_kline_minute.setBeanDetailsEnabled(true);
                        chatView.setDetailsEnabled(false);
                        tv_market_bean_details.setVisibility(View.GONE);
                        iv_cross_control.setImageResource(R.drawable.img_cross_control_bg_normal);
                        break;
                    case R.id.rb_60_minute:
                        switchKLineInterval(HOUR_INTERVAL);
                        touchView.setShowCrossLine(false);
                        klv_kline_minute.setBeanDetailsEnabled(true);
                        chatView.setDetailsEnabled(false);
                        tv_market_bean_details.setVisibility(View.GONE);
                        iv_cross_control.setImageResource(R.drawable.img_cross_control_bg_normal);
                        break;
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Needs the activity intent to hold a ContractBean under "contractBean". Without it,
        // contract is null and the next line throws.
        ContractBean contract = (ContractBean) getActivity().getIntent().getSerializableExtra("contractBean");
        double yesterdayClose = contract.yesterdayClose;
        klv_kline_minute.setPriceDigit(contract.PriceDigit);
        // Scans the stored instrument list and keeps the MinuteInterval of the first entry whose
        // InstrumentId equals instrumentId. If the parse returns null or nothing matches, both
        // presenters stay unset.
        JSONArray instruments = JSONArray.parseArray(AppPreferences.getInstance(MyApp.instance).getInstruments());
        if (null != instruments) {
            int length = instruments.size();
            for (int i = 0; i < length; i++) {
                String id = instruments.getJSONObject(i).getString("InstrumentId");
                if (null != id && id.equals(instrumentId)) {
                    minuteInterval = instruments.getJSONObject(i).getString("MinuteInterval");
                    break;
                }
            }
            if (null != minuteInterval && minuteInterval.length() > 0) {
                // yesterdayClose is narrowed to float for the line chart, and the same
                // MinuteInterval string configures both presenters.
                chartHelper = new ChartPresenter(chatView).setYesterdayPrice((float) yesterdayClose).setPriceDigit(contract.PriceDigit);
                chartHelper.setContractCode(minuteInterval);
                dataParser = new KLinePresenter().setTimeRanges(minuteInterval).setPeriod(displayCount);
            }
        }
        // The request is sent even when no presenters were built. In that case the response
        // handler passes the data to neither chart.
        requestMinuteKline();
    }

    @Override
    public void onClick(View v) {
        // Clicking the candle view returns both charts to live drawing and hides the MA legend,
        // which reverses switchKLineInterval. The radio selection does not change.
        lastClickTime = new Date();
        switch (v.getId()) {
            case R.id.klv_kline_minute:
                chatView.resume();
                klv_kline_minute.resume();
                tv_description.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private int displayCount = 1;

    private void requestDayKline() {
        try {
            StockApi.queryDayLine(instrumentId, new ResponseCallback<String>() {
                @Override
                public void onResponse(String response, int id) {
                    handleResponse(response, id);
                }

                public void handleResponse(String response, int id) {
                    if (dataParser != null) {
                        dataParser.loadMinuteKLines(response, dayDatas, handler);
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(getActivity(), "未能获取到日行情！");
        }
    }

    /**
     * 切换K线间隔
     *
     * @param interval 要显示K线的时间间隔
     */
    private void switchKLineInterval(int interval) {
        klv_kline_minute.pause();
        chatView.pause();
        tv_description.setVisibility(View.VISIBLE);
        // Maps the interval to its list in the same way as onMessage. An interval with no case
        // keeps the current data but still becomes klineInterval, so later refresh messages match
        // no list.
        switch (interval) {
            case MINUTE_INTERVAL:
                klv_kline_minute.setDatasAndRefresh(intervalDatas[0]);
                break;
            case FIVE_MINUTE_INTERVAL:
                klv_kline_minute.setDatasAndRefresh(intervalDatas[1]);
                break;
            case FIFTEEN_MINUTE_INTERVAL:
                klv_kline_minute.setDatasAndRefresh(intervalDatas[2]);
                break;
            case THIRTY_MINUTE_INTERVAL:
                klv_kline_minute.setDatasAndRefresh(intervalDatas[3]);
                break;
            case HOUR_INTERVAL:
                klv_kline_minute.setDatasAndRefresh(intervalDatas[4]);
                break;
            case DAY_INTERVAL:
                klv_kline_minute.setDatasAndRefresh(dayDatas);
                break;
        }
        lastSwitchTime = new Date();
        // onMessage uses this value to decide which list a refresh redraws, so it must change with
        // every switch.
        klineInterval = interval;
    }

    /**
     * 请求历史行情
     */
    private void requestMinuteKline() {
        // The catch only covers starting the request. Errors inside the callbacks happen later and
        // never reach this toast.
        try {
            StockApi.queryQuote(instrumentId, new Callback() {
                @Override
                public void onResponse(Object object, int id) {
                    handleResponse((String) object, id);
                }

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    return parseBody(response, id);
                }

                public String parseBody(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                // One response feeds both charts. The two blocks are caught separately, so a
                // failure in the candle presenter does not stop the line chart from getting its
                // data, and a line-chart failure does not stop the candle presenter.
                public void handleResponse(String response, int id) {
                    if (dataParser != null) {
                        try {
                            dataParser.loadHistoryKLines(response, intervalDatas, intervalMillis, handler);
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                    if (chartHelper != null) {
                        try {
                            // The line chart needs the response to parse as a JSON array.
                            chartHelper.setData(JSON.parseArray(response));
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                }
            });

        } catch (Exception e) {
            ToastUtils.showToast(getActivity(), "未能获取到分钟行情！");
        }
    }

    public void updateChartValues(String time, double openPrice, double closePrice, double highestPrice, double lowestPrice, double lastPrice) {
        // Adds one live price point to the line chart. Points are dropped silently until loadData
        // has built chartHelper.
        if (null != chartHelper)
            chartHelper.addPoint(time, openPrice, closePrice, highestPrice, lowestPrice, lastPrice);

    }

    @Override
    public void onDestroyView() {
        // Queued refresh messages are removed first so that onMessage cannot touch views after
        // they are released below. Release failures are logged so that super.onDestroyView still
        // runs.
        handler.removeCallbacksAndMessages(null);
        if (null != chartHelper)
            chartHelper.shutdown();
        try {
            klv_kline_minute.shutdownExecutor();
            klv_kline_minute.release();
            chatView.recycleBitmap();
            touchView.recycleBitmap();
        } catch (Exception exc) {
            Logger.logException(exc);
        }
        super.onDestroyView();
    }

    @Override
    public void onDrawMaText(final String time, final String color5, final String color10, final String color20, final float textSize) {
        // Views are updated on the UI thread, whichever thread calls this. Each MA label is added
        // only when its colour is non-empty. Example: time "10:30" with only color5 set to
        // "yellow" gives the gray time followed by a single yellow MA5 label. textSize comes in
        // pixels and is converted to sp because setTextSize(float) takes sp.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text = "<font color='gray'><b>" + time + "</b></font> ";
                if (!TextUtils.isEmpty(color5)) {
                    text += "<font color='" + color5 + "'><b> MA5 </b></font> ";
                }
                if (!TextUtils.isEmpty(color10)) {
                    text += "<font color='" + color10 + "'><b> MA10 </b></font> ";
                }
                if (!TextUtils.isEmpty(color20)) {
                    text += "<font color='" + color20 + "'><b> MA20 </b></font> ";
                }
                tv_description.setText(Html.fromHtml(text));
                tv_description.setTextSize(DensityUtil.px2sp(getActivity(), textSize));
            }
        });

    }

    @Override
    public void onBeanSelected(Object data, float textSize) {
        // The line chart must pass a MarketChatBean or null. Any other type makes the cast throw
        // ClassCastException.
        showMarketBeanDetails((MarketChatBean) data, textSize);
    }

    public void onDrawBean(final KLineViewBean bean, final float textSize) {
        // A null bean means no candle is selected, so the detail box is hidden.
        if (null == bean) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_bean_details.setVisibility(View.GONE);
                }
            });
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String date = bean.updateTime;
                    String details = "<font color='white'> 时间:";
                    // Strings of 12 or more characters lose their first 10. For example, a
                    // 16-character value keeps its last 6 characters. Shorter strings are shown
                    // whole.
                    details += date.length() >= 12 ? date.substring(10) : date;
                    details += "<br>";

                    // All prices are formatted with chatView.priceDigit decimal places.
                    details += "收盘价：" + StringUtils.formatDecimalPlaces(bean.closePrice, chatView.priceDigit) + "<br>";
                    details += "开盘价：" + StringUtils.formatDecimalPlaces(bean.openPrice, chatView.priceDigit) + "<br>";
                    details += "最高价：" + StringUtils.formatDecimalPlaces(bean.hightestPrice, chatView.priceDigit) + "<br>";
                    details += "最低价：" + StringUtils.formatDecimalPlaces(bean.lowestPrice, chatView.priceDigit) + "<br>";
                    details += "成交量：" + bean.volume + "</font><br>";
                    // The change is this candle's close minus its open. A positive change is red,
                    // and zero or negative is green. Example: open 200 and close 203 give a change
                    // of 3 and a ratio of 3*100/200 = 1.5 before formatTwoDecimals. An openPrice
                    // of 0 makes the ratio infinite or NaN.
                    double change = bean.closePrice - bean.openPrice;
                    if (change > 0) {
                        details += "<font color='red'>涨跌：" + StringUtils.formatDecimalPlaces(change, chatView.priceDigit) + "<br>";
                        details += "涨跌幅：" + StringUtils.formatTwoDecimals(change * 100.0 / bean.openPrice) + "%</font>";
                    } else {
                        details += "<font color='green'>涨跌：" + StringUtils.formatDecimalPlaces(change, chatView.priceDigit) + "<br>";
                        details += "涨跌幅：" + StringUtils.formatTwoDecimals(change * 100.0 / bean.openPrice) + "%</font>";
                    }
                    tv_bean_details.setText(Html.fromHtml(details));
                    tv_bean_details.setTextSize(DensityUtil.px2sp(getActivity(), textSize));
                    tv_bean_details.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    public void setContractBean(ContractBean bean) {
        // Passes a live tick, with every interval list and its length, to the presenter along with
        // handler. The tick is ignored until loadData has built the presenter.
        if (null != dataParser)
            dataParser.onRealtimeTick(bean, intervalDatas, intervalMillis, handler);
    }

    @Override
    public void onBitmapUpdated(Bitmap src, float x, float y, String value) {
        // Passes the chart's bitmap and point straight to touchView, which initViews linked to
        // both charts.
        touchView.onBitmapUpdated(src, x, y, value);
    }

    /**
     * Builds the same kind of detail box as onDrawBean but for a line-chart point. It shows the
     * time, the latest price and close minus open, red when positive and green otherwise.
     */
    public void showMarketBeanDetails(final MarketChatBean bean, final float textSize) {
        if (null == bean) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_market_bean_details.setVisibility(View.GONE);
                }
            });

        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String time = bean.getTime();
                    String details = "<font color='white'> 时间：";
                    details += time.length() >= 12 ? time.substring(10) : time;
                    details += "<br>";
                    details += "最新价：" + StringUtils.formatDecimalPlaces(bean.getLastPrice(), chatView.priceDigit) + "<br>";
                    // Example: open 50 and close 49.5 give a change of -0.5, shown in green with a
                    // ratio of -0.5*100/50 = -1.0. An open of 0 makes the ratio infinite or NaN.
                    double change = bean.getClosePrice() - bean.getOpenPrice();
                    if (change > 0) {
                        details += "<font color='red'>涨跌：" + StringUtils.formatDecimalPlaces(change, chatView.priceDigit) + "<br>";
                        details += "涨跌幅：" + StringUtils.formatTwoDecimals(change * 100.0 / bean.getOpenPrice()) + "%</font>";
                    } else {
                        details += "<font color='green'>涨跌：" + StringUtils.formatDecimalPlaces(change, chatView.priceDigit) + "<br>";
                        details += "涨跌幅：" + StringUtils.formatTwoDecimals(change * 100.0 / bean.getOpenPrice()) + "%</font>";
                    }
                    tv_market_bean_details.setText(Html.fromHtml(details));
                    tv_market_bean_details.setTextSize(DensityUtil.px2sp(getActivity(), textSize));
                    tv_market_bean_details.setVisibility(View.VISIBLE);
                }
            });

        }
    }
}
