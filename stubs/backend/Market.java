// Part of the stand-in backend: the contract list (contracts.json), the tick engine that moves each contract's
// price inside its trading sessions, the quote GET endpoints (snapshot, minute bars) and the quote push socket.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.Backend.o;

class Market {
    final Backend be;
    final List<Spec> specs = new ArrayList<>();
    final List<Conn> conns = new CopyOnWriteArrayList<>();
    final Random random = new Random();
    final String notForTrade;

    Market(Backend be, JSONArray list) {
        this.be = be;
        notForTrade = be.strings.getOrDefault("not_for_trade", "下次交易时间：");
        for (int i = 0; i < list.size(); i++) specs.add(new Spec(list.getJSONObject(i)));
        specs.sort(Comparator.comparingInt(s -> s.c.getIntValue("Sort")));
    }

    /** A contract by InstrumentId or commodity Code, any case. */
    Spec find(String key) {
        for (Spec s : specs) if (s.id.equalsIgnoreCase(key) || s.code.equalsIgnoreCase(key)) return s;
        return null;
    }

    static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }

    static int minuteOfDay(Calendar c) {
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    class Spec {
        final JSONObject c;
        final String id, code, name;
        final double tick, amount, rate, riskRate, fee, scale;
        final int digit;
        final int[] sessions;
        final Random rnd;
        final JSONArray bars = new JSONArray(), days = new JSONArray();
        double base, last, open, high, low, yc, bid, ask;
        int bidVol, askVol;
        long volume, hold;
        String time = "", day = "";

        Spec(JSONObject c) {
            this.c = c;
            id = c.getString("InstrumentId");
            code = c.getString("Code");
            name = c.getString("InstrumentName");
            tick = c.getDoubleValue("Cell");
            amount = c.getDoubleValue("Amount");
            rate = c.getDoubleValue("MoneyRate");
            riskRate = c.getDoubleValue("RiskRate");
            fee = c.getDoubleValue("Fee");
            digit = c.getIntValue("PriceDigit");
            scale = Math.pow(10, digit);
            String[] t = c.getString("MinuteInterval").split("[;,]");
            sessions = new int[t.length];
            for (int i = 0; i < t.length; i++) sessions[i] = Integer.parseInt(t[i].substring(0, 2)) * 60 + Integer.parseInt(t[i].substring(3, 5));
            rnd = new Random(id.hashCode());
            base = last = yc = c.getDoubleValue("BasePrice");
            hold = 20000 + rnd.nextInt(20000);
            history();
        }

        /** Past days as day bars, then yesterday and today (up to now) tick by tick, so bars join the live ticks. */
        void history() {
            Calendar now = Calendar.getInstance(), d = (Calendar) now.clone();
            d.add(Calendar.DATE, -31);
            for (int i = 0; i < 29; i++) {
                d.add(Calendar.DATE, 1);
                double o = last, h = last, l = last;
                for (int k = 0; k < 300; k++) {
                    last = price(last + Math.round(rnd.nextGaussian() + (base - last) / tick * 0.002) * tick);
                    h = Math.max(h, last);
                    l = Math.min(l, last);
                }
                days.add(dayRow(fmt("yyyy-MM-dd", d.getTime()), o, last, h, l, yc, 40000 + rnd.nextInt(40000)));
                yc = last;
            }
            d.add(Calendar.DATE, 1);
            simulate(fmt("yyyy-MM-dd", d.getTime()), 1440);
            simulate(fmt("yyyy-MM-dd", now.getTime()), minuteOfDay(now));
        }

        void simulate(String date, int untilMinute) {
            for (int m = 0; m < untilMinute; m++)
                if (trades(m)) for (int k = 0; k < 2; k++) step(date, (m < 600 ? "0" : "") + m / 60 + (m % 60 < 10 ? ":0" : ":") + m % 60 + (k == 0 ? ":00" : ":30"));
        }

        boolean trades(int minute) {
            if (Backend.alwaysOpen) return true;
            for (int i = 0; i + 1 < sessions.length; i += 2) {
                int s = sessions[i], e = sessions[i + 1];
                if (s <= e ? minute >= s && minute < e : minute >= s || minute < e) return true;
            }
            return false;
        }

        boolean trading() {
            return trades(minuteOfDay(Calendar.getInstance()));
        }

        double round(double p) {
            return Math.round(p * scale) / scale;
        }

        /** A price on the tick grid, never below one tick. */
        double price(double p) {
            return Math.max(tick, round(Math.round(p / tick) * tick));
        }

        /** One tick: a random walk pulled back to the base price. */
        void step(String date, String time) {
            set(last + Math.round(rnd.nextGaussian() + (base - last) / tick * 0.002) * tick, date, time, 1 + rnd.nextInt(20));
        }

        void set(double p, String date, String time, int v) {
            if (!date.equals(day)) roll(date);
            last = price(p);
            if (open == 0) open = high = low = last;
            high = Math.max(high, last);
            low = Math.min(low, last);
            bid = price(last - tick);
            ask = price(last + tick);
            bidVol = 1 + rnd.nextInt(50);
            askVol = 1 + rnd.nextInt(50);
            volume += v;
            hold += rnd.nextInt(11) - 5;
            this.time = date + " " + time;
            String hhmm = time.substring(0, 5);
            JSONArray b = bars.isEmpty() ? null : bars.getJSONArray(bars.size() - 1);
            if (b == null || !hhmm.equals(b.getString(7))) bars.add(new JSONArray(Arrays.asList(last, last, last, last, (long) v, volume, 0, hhmm)));
            else {
                b.set(1, last);
                b.set(2, Math.max(b.getDoubleValue(2), last));
                b.set(3, Math.min(b.getDoubleValue(3), last));
                b.set(4, b.getLongValue(4) + v);
                b.set(5, volume);
            }
        }

        /** Trading-day roll: yesterday becomes a day bar and its last price the new yesterday close. */
        void roll(String date) {
            if (!day.isEmpty()) {
                days.add(dayRow(day, open, last, high, low, yc, volume));
                yc = last;
            }
            day = date;
            open = volume = 0;
            bars.clear();
        }

        JSONArray dayRow(String date, double o, double close, double h, double l, double y, long v) {
            return new JSONArray(Arrays.asList(id, o, close, close, h, l, y, v, 0, 0, 0, date, hold));
        }

        /** The quote in the push/snapshot order: id, last, open, high, low, volume, yesterday close, bid, bid vol, ask, ask vol, time, hold. */
        List<Object> fields() {
            return Arrays.asList(id, last, open, high, low, volume, yc, bid, bidVol, ask, askVol, time, hold);
        }

        String csv() {
            StringBuilder b = new StringBuilder();
            for (Object f : fields()) b.append(b.length() == 0 ? "" : ",").append(f instanceof Double ? String.format("%." + digit + "f", f) : f);
            return b.toString();
        }

        String interval() {
            return Backend.alwaysOpen ? "00:00,23:59" : c.getString("MinuteInterval");
        }

        List<String> tradeTime() {
            List<String> list = new ArrayList<>();
            for (String r : interval().split(";")) list.add(r.replace(',', '-'));
            return list;
        }

        /** Text of the next session start, "yyyy-MM-dd HH:mm". */
        String nextOpen() {
            Calendar cal = Calendar.getInstance();
            for (int k = 0; k < 2880; k++) {
                cal.add(Calendar.MINUTE, 1);
                int m = minuteOfDay(cal);
                if (trades(m) && !trades((m + 1439) % 1440)) return fmt("yyyy-MM-dd HH:mm", cal.getTime());
            }
            return "";
        }

        JSONObject json() {
            JSONObject j = new JSONObject(true);
            j.putAll(c);
            boolean t = trading();
            j.put("MinuteInterval", interval());
            j.put("TradeStatus", t ? 1 : 0);
            j.put("NextTradeTime", t ? "" : notForTrade + nextOpen());
            j.put("TradeTime", tradeTime());
            j.put("tradeTime", String.join(" ", tradeTime()));
            j.put("riskRate", riskRate);
            j.put("minRiskMoney", c.get("MinRiskMoney"));
            j.put("closeTime", c.get("CloseTime"));
            j.putAll(o("lastPrice", last, "closePrice", last, "openPrice", open, "highestPrice", high, "lowestPrice", low, "yesterdayClose", yc,
                    "bidPrice", bid, "bidVolume", bidVol, "askPrice", ask, "askVolume", askVol, "totalVolume", volume, "totalHold", hold, "updateTime", time,
                    "md_zhang_die", round(last - yc), "md_zhang_die_fu", Backend.r2((last - yc) * 100 / yc)));
            return j;
        }

        String rules() {
            return "<h3>" + name + "（" + code + "）交易规则</h3><table border='1' cellspacing='0' cellpadding='4'>"
                    + "<tr><td>合约代码</td><td>" + id + "</td></tr><tr><td>交易时间</td><td>" + String.join("<br>", tradeTime()) + "</td></tr>"
                    + "<tr><td>交易单位</td><td>" + c.getString("Amount") + "/手</td></tr><tr><td>最小变动价位</td><td>" + c.getString("Cell") + "</td></tr>"
                    + "<tr><td>每跳盈亏</td><td>" + Backend.fmt2(tick * amount * rate) + "元/手</td></tr><tr><td>手续费</td><td>" + c.getString("Fee") + "元/手</td></tr>"
                    + "<tr><td>止损档位</td><td>" + String.join("、", c.getJSONArray("Stop_loss_list").toJavaList(String.class)) + "元/手</td></tr>"
                    + "<tr><td>保证金</td><td>止损金额×" + c.getString("RiskRate") + "</td></tr><tr><td>汇率</td><td>" + c.getString("MoneyRate") + "</td></tr>"
                    + "<tr><td>自动平仓</td><td>" + c.getString("CloseTime") + "</td></tr></table>";
        }
    }

    // ---------------------------------------------------------------- API parts and quote GETs

    JSONArray homeProducts() {
        JSONArray list = new JSONArray();
        for (Spec s : specs)
            if (s.c.getIntValue("Hot") == 1)
                list.add(o("InstrumentID", s.id, "Title", s.name, "Desc", "手续费" + s.c.getString("Fee") + "元/手，" + (s.trading() ? "交易中" : "休市中"),
                        "Link", be.base + "/img/product_" + s.code + ".png", "Money", String.format("%." + s.digit + "f", s.last), "ProductTradeStatus", s.trading() ? 1 : 0));
        return list;
    }

    List<JSONObject> contracts(int type, String key) {
        List<JSONObject> list = new ArrayList<>();
        for (Spec s : specs)
            if ((type < 0 || s.c.getIntValue("CommodityType") == type) && (key.isEmpty() || s.id.equalsIgnoreCase(key) || s.code.equalsIgnoreCase(key)))
                list.add(s.json());
        return list;
    }

    String dayLine(String key) {
        Spec s = find(key);
        if (s == null) throw Backend.fail("合约不存在");
        JSONArray rows = new JSONArray();
        rows.addAll(s.days);
        rows.add(s.dayRow(s.day, s.open, s.last, s.high, s.low, s.yc, s.volume));
        return rows.toJSONString();
    }

    Object[] minute(HttpExchange ex, Map<String, String> q) {
        Spec s = find(q.getOrDefault("code", ""));
        return new Object[]{"application/json;charset=utf-8", s == null ? "[]" : s.bars.toJSONString()};
    }

    Object[] snapshot(HttpExchange ex, Map<String, String> q) {
        JSONObject d = new JSONObject(true);
        for (String code : q.getOrDefault("code", "").split(",")) {
            Spec s = find(code.trim());
            if (s != null && s.id.equalsIgnoreCase(code.trim())) d.put(code.trim(), s.fields());
        }
        return new Object[]{"application/json;charset=utf-8", o("d", d).toJSONString()};
    }

    // ---------------------------------------------------------------- ticks and the push socket

    void listen(String host, int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(host));
        daemon("backend-push", () -> {
            while (true) {
                try {
                    Conn c = new Conn(server.accept());
                    conns.add(c);
                    daemon("backend-push-conn", c);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        daemon("backend-ticks", () -> {
            while (true) {
                try {
                    Thread.sleep(500 + random.nextInt(500));
                } catch (InterruptedException e) {
                    return;
                }
                Date now = new Date();
                Calendar cal = Calendar.getInstance();
                List<Spec> moved = new ArrayList<>(), rolled = new ArrayList<>();
                synchronized (be) {
                    for (Spec s : specs)
                        if (s.trades(minuteOfDay(cal))) {
                            String day = s.day;
                            s.step(fmt("yyyy-MM-dd", now), fmt("HH:mm:ss", now));
                            moved.add(s);
                            if (!day.equals(s.day)) rolled.add(s);
                        }
                    be.trade.evaluate(moved, fmt("HH:mm", now));
                }
                for (Conn c : conns) {
                    c.drop(rolled);
                    c.quotes(moved);
                }
            }
        });
    }

    static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    void setPrice(String instrumentId, double last) {
        Spec s;
        synchronized (be) {
            s = find(instrumentId);
            Date now = new Date();
            s.base = last;
            s.set(last, fmt("yyyy-MM-dd", now), fmt("HH:mm:ss", now), 1);
            be.trade.evaluate(Collections.singletonList(s), fmt("HH:mm", now));
        }
        for (Conn c : conns) c.quotes(Collections.singletonList(s));
    }

    /** Method 300 to every connection bound to the user: their orders or positions changed. */
    void push300(Backend.User u, JSONObject data) {
        for (Conn c : conns) if (c.user == u) c.send(o("Method", "300", "Data", data));
    }

    class Conn implements Runnable {
        final Socket socket;
        final Writer out;
        volatile Set<Spec> subs = Collections.emptySet();
        volatile Backend.User user;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            socket.setSoTimeout(90000);
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        public void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    JSONObject m;
                    try {
                        m = JSON.parseObject(line);
                    } catch (RuntimeException e) {
                        continue;
                    }
                    if (m == null) continue;
                    String data = Backend.s(m, "Data");
                    int method = m.getIntValue("Method");
                    if (method == 100) send(o("Method", "100", "Data", ""));
                    if (method == 200) {
                        Set<Spec> set = new LinkedHashSet<>();
                        for (String code : data.split(",")) {
                            Spec s = find(code.trim());
                            if (s != null && s.id.equalsIgnoreCase(code.trim())) set.add(s);
                        }
                        subs = set;
                        quotes(set);
                    }
                    if (method == 300) synchronized (be) {
                        user = be.tokens.get(data);
                    }
                }
            } catch (Exception ignored) {
            } finally {
                close();
            }
        }

        /** One Method 200 message per changed contract: the app marks one row per message. */
        void quotes(Collection<Spec> changed) {
            List<String> quotes = new ArrayList<>();
            synchronized (be) {
                for (Spec s : changed) if (subs.contains(s) && !s.time.isEmpty()) quotes.add(s.csv());
            }
            for (String q : quotes) send(o("Method", "200", "IsQuit", 0, "Data", new JSONArray(Collections.<Object>singletonList(q))));
        }

        /** At a trading-day roll the subscription is dropped; IsQuit tells the client to subscribe again. */
        void drop(List<Spec> rolled) {
            for (Spec s : rolled)
                if (subs.contains(s)) {
                    subs = Collections.emptySet();
                    send(o("Method", "200", "IsQuit", 1, "Data", new JSONArray()));
                    return;
                }
        }

        synchronized void send(JSONObject msg) {
            try {
                out.write(msg.toJSONString() + "\r\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
