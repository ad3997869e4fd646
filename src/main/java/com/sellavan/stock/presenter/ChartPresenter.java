/*
 * Feeds a ContractChatView with a minute price line. setData parses an initial JSON history on a
 * background thread. addPoint queues live ticks on a single-thread executor, and each tick either
 * updates the live point in place or appends a new minute. Both paths share chatData, lastTime and
 * lastPrice. PointTask acts only once parseData has set lastTime and the view reports it has
 * drawn, so earlier ticks are dropped. onPause/onResume gate the in-place updates, and shutdown
 * stops the tick executor.
 */
package com.sellavan.stock.presenter;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.sellavan.stock.bean.MarketChatBean;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.view.customview.ContractChatView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ChartPresenter {

    private ContractChatView view;
    private String contractCode;
    private String lastMinute;
    private float lastPrice; // 上一个有效价格
    private boolean pointCountLocked; // 锁定数据点个数
    private List<MarketChatBean> chatData; // K线数据
    private ExecutorService service; // 动态添加点使用
    private final String label = "";
    /**
     * Fixed when the presenter is built; parseData prefixes it to time-only rows.
     */
    private String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()); // 今日日期字符串
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 日期格式
    /**
     * PointTask parses with this pattern after normalising the tick time; a mismatch throws, and
     * the tick is logged and dropped.
     */
    private DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    private boolean paused; // ChatView暂停更新
    private LocalDateTime lastTime; // 上次完成时间

    /**
     * A null view is rejected at once because every other method dereferences it.
     */
    public ChartPresenter(ContractChatView contractChatView) {
        if (contractChatView == null) {
            throw new NullPointerException();
        }
        this.view = contractChatView;
    }

    /**
     * These setters return this so configuration can be chained before setData.
     */
    public ChartPresenter setContractCode(String contractCode) {
        this.contractCode = contractCode;
        return this;
    }

    public ChartPresenter setYesterdayPrice(double value) {
        view.setYesterdaySettlementPrice(value);
        return this;
    }

    public ChartPresenter setPriceDigit(int digit) {
        view.setPriceDigit(digit);
        return this;
    }

    public void setData(final JSONArray data) {
        // Each call starts its own thread, separate from the executor used by addPoint; a null or
        // empty array is skipped silently.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (data != null && data.size() > 0) {
                        parseData(data);
                    }
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
        }).start();
    }

    private void parseData(JSONArray data) throws JSONException {
        int index = 1;
        chatData = new ArrayList<>();
        List<MarketChatBean> fiveList = new ArrayList<>();
        // Sentinel starting values make the first row set both bounds, e.g. prices 3.2, 3.5, 3.1
        // end with max 3.5 and min 3.1.
        float yMaxValue = -1;
        float yMinValue = Float.MAX_VALUE;
        for (int i = 0; i < data.size(); i++) {
            // Each row is a JSON array: index 0 is the open price, index 1 is the close price
            // (also plotted as the last price), and index 7 is the time.
            JSONArray item = data.getJSONArray(i);
            String time = item.getString(7);
            // Time-of-day strings of 12 characters or fewer get today's date and zero seconds,
            // e.g. "09:31" becomes today's date plus " 09:31:00".
            if (time.length() <= 12) {
                time = today + " " + time + ":00";
            }
            MarketChatBean bean = new MarketChatBean();
            bean.setTime(time);
            bean.setOpenPrice(item.getDouble(0));
            bean.setClosePrice(item.getDouble(1));
            float lastPrice = item.getFloat(1);
            bean.setLastPrice(lastPrice);
            if (lastPrice > yMaxValue) {
                yMaxValue = lastPrice;
            }
            if (lastPrice < yMinValue) {
                yMinValue = lastPrice;
            }
            chatData.add(bean);
            index++;
        }
        // The last bean is appended a second time, so the final slot is the live point: PointTask
        // inserts each new minute before it and then overwrites it. setData only calls this with
        // at least one row, so get never sees an empty list.
        chatData.add(chatData.get(chatData.size() - 1));

        if (chatData.size() > 0) {
            view.setyMaxValue(yMaxValue);
            view.setyMinValue(yMinValue);
            // lastTime is the final row's minute with its seconds cleared; every later tick is
            // compared against it.
            lastTime = LocalDateTime.parse(chatData.get(chatData.size() - 1).getTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).withSecondOfMinute(0);
            lastPrice = chatData.get(chatData.size() - 1).getLastPrice();
            view.setLastValues(chatData);
            // With pointCountLocked set, the view keeps its count; otherwise the count follows the
            // history length, including the duplicated tail.
            if (!pointCountLocked) {
                view.setPointCount(chatData.size());
            }
        } else if (chatData.size() < 1 && fiveList.size() > 0) {
            view.setPointCount(fiveList.size());
            lastTime = LocalDateTime.parse(fiveList.get(fiveList.size() - 1).getTime()).withSecondOfMinute(0);
            view.setLastValues(fiveList);
            if (!pointCountLocked) {
                view.setPointCount(fiveList.size());
            }
        } else if (chatData.size() < 1 && fiveList.size() < 1) {
            return;
        }
        Logger.logInfoWithTag(label, "currentTime = " + lastTime);
    }

    public void shutdown() {
        // Does nothing if no tick was ever queued, because addPoint creates the executor lazily.
        // shutdownNow interrupts a running task and drops any queued ones.
        if (service != null) {
            service.shutdownNow();
            Logger.logInfoWithTag("singleThreadExecutor", "shutDown!!!");
        }
    }

    public void addPoint(String time, double openPrice, double closePrice, double highestPrice, double lowestPrice, double lastPrice) {
        // A single worker keeps ticks in arrival order.
        if (service == null) {
            service = Executors.newSingleThreadExecutor();
        }
        PointTask task = new PointTask();
        // The last price is narrowed to float for plotting.
        task.setTime(time).setClosePrice(closePrice).setOpenPrice(openPrice).setVolume(highestPrice).setAmount(lowestPrice).setPrice((float) lastPrice);
        service.execute(task);
    }

    public void onPause() {
        Logger.logInfoWithTag(label, "onPause");
        // Pausing only suppresses in-place updates of the live point; ticks that start a new
        // minute are still appended to chatData.
        paused = true;
    }

    public void onResume() {
        Logger.logInfoWithTag(label, "onResume");
        paused = false;
    }

    /**
     * One tick. It widens the y-range, normalises the time string, then either refreshes the live
     * point or appends a new minute.
     */
    private class PointTask implements Runnable {

        private String time;
        private double closePrice;
        private double openPrice;
        private float price;

        @Override
        public void run() {
            // Locking on the class object serialises every PointTask run across all ChartPresenter
            // instances.
            synchronized (PointTask.class) {
                try {
                    // The bounds are widened before anything else, e.g. max 3.5 and a tick at 3.6
                    // raise max to 3.6.
                    if (view.hasDrawn()) {
                        if (view.getyMaxValue() < price) {
                            view.setyMaxValue(price);
                        }
                        if (view.getyMinValue() > price) {
                            view.setyMinValue(price);
                        }
                    }
                    if (lastTime != null && view.hasDrawn()) {
                        // For strings of 21 or more characters, everything from the last '.' is
                        // cut off; such a string without a dot throws, and the catch below drops
                        // the tick.
                        if (time.length() >= 21) {
                            time = time.substring(0, time.lastIndexOf("."));
                        }
                        // A short time-of-day string gets the current date but no added seconds,
                        // so it must already carry them. An 18-character string gets a space
                        // inserted after its 10-character date.
                        if (time.length() <= 12) {
                            time = sdf.format(new Date()) + " " + time;
                        } else if (time.length() == 18) {
                            time = new StringBuffer(time).insert(10, " ").toString();
                        }
                        LocalDateTime currentTime = LocalDateTime.parse(time, formatter).withSecondOfMinute(0);
                        MarketChatBean bean = new MarketChatBean(time, price, closePrice, openPrice);
                        // A tick less than one minute after lastTime updates the live point;
                        // otherwise it becomes a new minute. E.g. lastTime 09:31 and tick 09:31:40
                        // are 0 minutes apart, so it updates; tick 09:32:05 is 1 minute apart, so
                        // it appends.
                        if (Minutes.minutesBetween(lastTime, currentTime).getMinutes() < 1 && !currentTime.toString("HH:mm").equals(lastMinute)) {
                            // While paused or hidden the in-place update is skipped, and lastPrice
                            // is not advanced either.
                            if (!paused && view.getVisibility() == View.VISIBLE) {
                                lastPrice = price;
                                view.updateLastBean(bean);
                            }
                        } else {
                            // Insert-then-overwrite keeps the duplicated tail, e.g. [A,B,B] with C
                            // becomes [A,B,C,B], then [A,B,C,C].
                            chatData.add(chatData.size() - 1, bean);
                            chatData.set(chatData.size() - 1, bean);
                            lastTime = currentTime;
                            lastPrice = price;
                        }
                    }
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
        }

        public PointTask setTime(String time) {
            this.time = time;
            return this;
        }

        PointTask setClosePrice(double closePrice) {
            this.closePrice = closePrice;
            return this;
        }

        PointTask setOpenPrice(double openPrice) {
            this.openPrice = openPrice;
            return this;
        }

        PointTask setVolume(double volume) {
            return this;
        }

        PointTask setAmount(double turnover) {
            return this;
        }

        public PointTask setPrice(float price) {
            this.price = price;
            return this;
        }
    }
}
