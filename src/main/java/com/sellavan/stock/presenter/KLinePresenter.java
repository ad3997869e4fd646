/*
 * Turns a history of one-minute records into candlestick lists for several bucket sizes, then
 * keeps them up to date from live ticks. loadHistoryKLines parses the history on a worker thread
 * and builds trading-session bounds from timeRanges. It then aggregates one list per entry of
 * minutes and resets the live bucket, after which onRealtimeTick accepts ticks. Every timestamp
 * passes through adjustForBreaks, which removes the gaps between sessions so that bucket distances
 * count trading time only. Shared state (contracts, the bucket fields and the flags) is guarded by
 * a lock on KLinePresenter.class, and results are signalled to the caller through Handler messages
 * 103 and 104.
 */
package com.sellavan.stock.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.KLineViewBean;
import com.sellavan.stock.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KLinePresenter {

    public List<ContractBean> contracts = new ArrayList<>();
    /**
     * The formats are tried in this order by parseTimeMillis. The compact ones have no space
     * between date and time.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
    SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm");
    SimpleDateFormat minuteDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private String TAG = getClass().getSimpleName();
    /**
     * Fixed when the presenter is created, and used as the date part of every parsed history and
     * session time.
     */
    private String tradeDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private int period = 1;
    private String timeRanges;

    /**
     * Live bucket state used by onRealtimeTick; openPrice 0 means no tick has opened the current
     * bucket.
     */
    private double openPrice = 0.00f;
    private double highPrice = 0.00f;
    private long totalSessionMillis;
    /**
     * Flattened [start, end, start, end, ...] session times in milliseconds for tradeDate.
     */
    private ArrayList<Long> sessionBounds;
    private Long sessionStart;
    private long baseVolume = 0;
    private long lastBucketTime;

    /**
     * A sentinel above any expected price, so the first comparison always replaces it.
     */
    private double lowPrice = 100 * 1000 * 1000;
    /**
     * isBuilding gates onRealtimeTick until history has loaded; isLoading drops a history load
     * that starts while another is running.
     */
    private boolean isBuilding = false;
    private boolean isLoading = false;

    public KLinePresenter setPeriod(int period) {
        this.period = period;
        return this;
    }

    public KLinePresenter setTimeRanges(String schedule) {
        timeRanges = schedule;
        return this;
    }


    public void loadHistoryKLines(final String data,
                                  final List<KLineViewBean>[] linesToRefresh,
                                  final int[] minutes,
                                  final Handler mHandler) {
        new Thread() {
            public void run() {
                // The flag is checked and set under the class lock, so a second concurrent load
                // returns immediately.
                synchronized (KLinePresenter.class) {
                    if (isLoading) return;
                    isLoading = true;
                }
                synchronized (KLinePresenter.class) {
                    try {
                        JSONArray result = JSON.parseArray(data);
                        // An empty array returns here, yet the finally block still sends 103 and
                        // clears isLoading.
                        if (result.isEmpty()) return;
                        contracts = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            JSONArray item = result.getJSONArray(i);
                            contracts.add(parseContract(i, item));
                        }
                        // A single record is not aggregated; the lists are left as they were.
                        if (contracts.size() > 1) {

                            // The first reset runs before buildSessions, so it uses the raw time.
                            // Once the sessions exist, the bucket is reset again with the
                            // break-adjusted time that onRealtimeTick compares against.
                            resetBucket(parseTimeMillis(contracts.get(contracts.size() - 1).updateTime));
                            buildSessions();
                            for (int i = 0; i < linesToRefresh.length; i++) {
                                linesToRefresh[i].clear();
                                // Each entry of minutes is used as a bucket span in milliseconds
                                // for the list at the same index.
                                linesToRefresh[i].addAll(aggregateKLines(contracts, minutes[i]));
                            }
                            resetBucket(adjustForBreaks(parseTimeMillis(contracts.get(contracts.size() - 1).updateTime)));
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    } finally {
                        mHandler.sendEmptyMessage(103);
                        // Live ticks are accepted only if at least one record was parsed.
                        isBuilding = !contracts.isEmpty();
                        isLoading = false;
                    }
                }
            }
        }.start();
    }

    public void loadMinuteKLines(final String data, final List<KLineViewBean> linesToRefresh, final Handler mHandler) {
        new Thread() {
            public void run() {
                try {
                    JSONArray result = JSON.parseArray(data);
                    if (result.isEmpty()) return;
                    for (int i = 0; i < result.size(); i++) {
                        JSONArray item = result.getJSONArray(i);
                        // Builds one bar per array from fields 1, 3, 4, 5 and 2, with field 11 as
                        // its time string.
                        KLineViewBean bean = new KLineViewBean(item.getDouble(1), item.getDouble(3), item.getDouble(4), item.getDouble(5), item.getDouble(2), 0, item.getString(11));
                        linesToRefresh.add(bean);
                    }
                    if (linesToRefresh.size() > 0) {
                        // Drops the first entry of the list after appending. The list is not
                        // cleared first, so that entry may be one that was already there.
                        linesToRefresh.remove(0);
                    }
                    mHandler.sendEmptyMessage(104);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }.start();
    }

    @NonNull
    private ContractBean parseContract(int i, JSONArray item) {
        // Field 1 serves as both the open and the last price. Field 7 is a time of day that is
        // prefixed with tradeDate, and fields 4 and 5 become the bar volume and the cumulative
        // volume.
        double openPrice = item.getDouble(1);
        double lastPrice = item.getDouble(1);
        String time = item.getString(7);
        String updateTime = tradeDate + " " + time;
        ContractBean bean = new ContractBean(i, "",
                lastPrice, 0, openPrice, item.getDouble(2), item.getDouble(3),
                item.getDouble(0), 0, 0, 0f, 0, updateTime,
                0, "", 0f, 0f, "", "", period == 0 ? 0 : 1, 0f, "", 0f,
                0.0f, 0, 0f, 0.0f, 0, 0f);
        bean.volume = item.getLong(4);
        bean.totalVolume = item.getLong(5);
        return bean;
    }

    private void resetBucket(long updateTimeRealMills) {
        openPrice = 0;
        highPrice = 0;
        lowPrice = 100 * 1000 * 1000;
        lastBucketTime = updateTimeRealMills;
    }

    /**
     * timeRanges is ';'-separated groups of ','-separated HH:mm times, read in start/end pairs.
     * For example, "21:00,02:30" gives a negative difference, so 24 hours are added, which makes
     * 5.5 hours.
     */
    private void buildSessions() {
        sessionBounds = new ArrayList<>();
        String[] ranges = timeRanges.split(";");
        for (int i = 0; i < ranges.length; i++) {
            ArrayList<Long> sessionRounds = new ArrayList<>();
            String range = ranges[i];
            String[] rounds = range.split(",");
            for (int j = 0; j < rounds.length; j++) {
                String round = rounds[j];
                Long time = parseTimeMillis(tradeDate + " " + round + ":00");
                sessionRounds.add(time);
            }
            sessionBounds.addAll(sessionRounds);
        }
        // A session list with an odd number of times makes the pair loop read past the end and
        // throw.
        sessionStart = sessionBounds.get(0);
        totalSessionMillis = 0;
        for (int i = 0; i < sessionBounds.size(); i += 2) {
            long timeDiff = sessionBounds.get(i + 1) - sessionBounds.get(i);
            if (timeDiff < 0) timeDiff += 24 * 60 * 60 * 1000;
            totalSessionMillis += timeDiff;
        }
        totalSessionMillis += sessionStart;
    }

    /**
     * A span of 60000 copies each record as its own bar. Larger spans accumulate high, low and
     * volume, and close a bar once the adjusted distance from the bucket's first record reaches
     * span minus one minute.
     */
    private List<KLineViewBean> aggregateKLines(List<ContractBean> contracts, long bucketTimeSpanInMillis) {
        List<KLineViewBean> kLineViewBeans = new ArrayList<>();
        long openBucketTime = adjustForBreaks(parseTimeMillis(contracts.get(0).updateTime));
        double openPrice = contracts.get(0).openPrice;
        String updateTime = contracts.get(0).updateTime;
        double lowPrice = 100 * 1000 * 1000;
        double highPrice = 0;
        long volume = 0;
        for (int i = 0; i < contracts.size(); i++) {
            ContractBean contract = contracts.get(i);
            if (openPrice == -1) {
                openPrice = contract.openPrice;
                updateTime = contract.updateTime;
                openBucketTime = adjustForBreaks(parseTimeMillis(contract.updateTime));
            }
            if (highPrice < contract.highestPrice) highPrice = contract.highestPrice;
            if (lowPrice > contract.lowestPrice) lowPrice = contract.lowestPrice;
            volume += contract.volume;
            long newBucketTimeInContracts = adjustForBreaks(parseTimeMillis(contract.updateTime));
            // Example: for a 5-minute span the threshold is 240000 ms, so records at 9:00 through
            // 9:04 close one bar on the 9:04 record.
            if (bucketTimeSpanInMillis == 60 * 1000) {
                KLineViewBean kLineViewBean = new KLineViewBean();
                kLineViewBean.openPrice = contract.openPrice;
                kLineViewBean.hightestPrice = contract.highestPrice;
                kLineViewBean.lowestPrice = contract.lowestPrice;
                kLineViewBean.closePrice = contract.closePrice;
                kLineViewBean.lastPrice = contract.lastPrice;
                kLineViewBean.updateTime = contract.updateTime;
                kLineViewBean.volume = contract.volume;
                kLineViewBean.updateTimeRealMills = adjustForBreaks(parseTimeMillis(contract.updateTime));
                kLineViewBeans.add(kLineViewBean);
                lowPrice = 100 * 1000 * 1000;
                highPrice = 0;
                volume = 0;
                openBucketTime = kLineViewBean.updateTimeRealMills;
                // -1 marks that the next record opens a new bucket and supplies its open price and
                // start time.
                openPrice = -1;
            } else if (Math.abs(newBucketTimeInContracts - openBucketTime) >= bucketTimeSpanInMillis - 60 * 1000) {
                KLineViewBean kLineViewBean = new KLineViewBean();
                kLineViewBean.openPrice = openPrice;//第一个数据成交价 开
                kLineViewBean.hightestPrice = highPrice;//区间内最高点 高
                kLineViewBean.lowestPrice = lowPrice;//区间内最低点低
                kLineViewBean.closePrice = contract.closePrice;
                kLineViewBean.lastPrice = contract.lastPrice;//最后一个成交价
                // The bar is labelled with the first record's time, but updateTimeRealMills takes
                // the closing record's time.
                kLineViewBean.updateTime = updateTime;//时间条第一个记录的时间
                kLineViewBean.volume = volume;//区间内成交量
                kLineViewBean.updateTimeRealMills = adjustForBreaks(parseTimeMillis(contract.updateTime));
                kLineViewBeans.add(kLineViewBean);
                lowPrice = 100 * 1000 * 1000;
                highPrice = 0;
                volume = 0;
                openPrice = -1;
            }
        }
        return kLineViewBeans;
    }

    /**
     * Subtracts every break that ends before the given time. With bounds 09:00, 11:30, 13:30,
     * 15:00, a 14:00 time is at least 13:30, so the 2-hour break is removed and 12:00 is returned,
     * which keeps morning and afternoon contiguous.
     */
    private long adjustForBreaks(long time) {
        long willReduce = 0;
        try {
            for (int j = 2; j < sessionBounds.size(); j += 2) {
                if (time < sessionBounds.get(j)) break;
                willReduce += sessionBounds.get(j) - sessionBounds.get(j - 1);
            }
            time -= willReduce;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return time;
    }

    /**
     * The first format that parses wins; if none parses, 0 is returned.
     */
    private long parseTimeMillis(String string) {
        long time = 0;
        try {
            time = dateTimeFormat.parse(string).getTime();
        } catch (ParseException e) {
            try {
                time = compactDateTimeFormat.parse(string).getTime();
            } catch (ParseException e1) {
                try {
                    time = shortDateTimeFormat.parse(string).getTime();
                } catch (ParseException e2) {
                    try {
                        time = minuteDateFormat.parse(string).getTime();
                    } catch (ParseException e3) {
                        if (time == 0) {
                            Logger.logInfoWithTag("", "时间转换异常！");
                        }
                    }
                }
            }
        }

        return time;
    }

    public void onRealtimeTick(ContractBean tick, List<KLineViewBean>[] linesToRefresh, int[] minutes, Handler mHandler) {
        if (!isBuilding) return;
        synchronized (KLinePresenter.class) {
            // The first tick after resetBucket opens the bucket and records the cumulative volume
            // of the last stored record as the base for this bar's volume.
            if (openPrice == 0) {
                openPrice = tick.lastPrice;
                highPrice = lowPrice = tick.lastPrice;
                baseVolume = contracts.get(contracts.size() - 1).totalVolume;
            } else {
                if (highPrice < tick.lastPrice) {
                    highPrice = tick.lastPrice;
                }

                if (lowPrice > tick.lastPrice) {
                    lowPrice = tick.lastPrice;
                }

                long newBucketTimeInContracts = adjustForBreaks(parseTimeMillis(tick.updateTime));
                // Once a tick is at least one adjusted minute past the bucket start, that tick is
                // turned into the finished bar.
                if (Math.abs(newBucketTimeInContracts - lastBucketTime) >= 60 * 1000) {
                    isBuilding = false;
                    tick.openPrice = openPrice;
                    tick.highestPrice = highPrice;
                    tick.lowestPrice = lowPrice;
                    tick.closePrice = tick.lastPrice;
                    tick.volume = tick.totalVolume - baseVolume;
                    // Strings of 21 or more characters lose everything from the last '.'; strings
                    // shorter than 12 are treated as a time of day and given today's date;
                    // anything else is re-read in the compact format and rewritten with a space.
                    if (tick.updateTime.length() >= 21) {
                        tick.updateTime = tick.updateTime.substring(0, tick.updateTime.lastIndexOf("."));
                    }
                    if (tick.updateTime.length() < 12) {
                        tick.updateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " + tick.updateTime;
                    } else {
                        try {
                            tick.updateTime = dateTimeFormat.format(compactDateTimeFormat.parse(tick.updateTime));
                        } catch (ParseException e) {
                            Logger.logException(e);
                        }
                    }
                    contracts.add(tick);
                    // All lists are rebuilt from the full history plus the new bar, so the cost
                    // grows with contracts.size().
                    for (int i = 0; i < linesToRefresh.length; i++) {
                        linesToRefresh[i].clear();
                        linesToRefresh[i].addAll(aggregateKLines(contracts, minutes[i]));
                    }
                    mHandler.sendEmptyMessage(103);
                    // After the reset openPrice is 0, so the next tick starts a new bucket based
                    // on this bar's cumulative volume.
                    resetBucket(newBucketTimeInContracts);
                    isBuilding = true;
                }
            }
        }
    }
}
