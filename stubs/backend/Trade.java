// Part of the stand-in backend: futures orders (open, close, revoke, stop-profit/stop-loss), positions with
// floating P/L, settlements and their sell records; every tick fills limit orders and closes positions at their stops.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

import static backend.Backend.*;

class Trade {
    final Backend be;
    final Map<String, Action> actions = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    long seq;

    /** tradeStatus: 1 委托中, 8 持仓中, 11 部分平仓, 6 已撤单, 10 已平仓. */
    static class Order {
        String id, orderCode, time, settleTime = "", statusDesc, settleDesc = "", tradeMsg;
        User user;
        Market.Spec spec;
        int type, isBuy, volume, opVolume, sellVolume, status, lossType, floatUnit;
        long settledAt;
        double price, opPrice, cpPrice, income, stopProfit, stopLoss, maxLoss, defaultLoss, floatLossPrice, floatMarketPrice, margin, charged, couponMoney;
        JSONObject coupon;
        List<JSONObject> sells = new ArrayList<>();

        int left() { return opVolume - sellVolume; }

        boolean holding() { return status == 8 || status == 11; }

        boolean settled() { return status == 6 || status == 10; }

        double floating() {
            return holding() ? r2((isBuy == 1 ? spec.bid - opPrice : opPrice - spec.ask) * spec.amount * left() * spec.rate) : 0;
        }
    }

    Trade(Backend be) {
        this.be = be;
        actions.put("QhCommodityAction", this::commodities);
        actions.put("QhCommodityFeeAction", (u, d) -> spec(s(d, "Contract")).fee);
        actions.put("QhProfitLossAction", (u, d) -> {
            Market.Spec s = spec(s(d, "Commodity"));
            return o("Cont_code", s.code, "Stop_loss_list", s.c.get("Stop_loss_list"), "Stop_profit_list", s.c.get("Stop_profit_list"), "Volume_list", s.c.get("Volume_list"));
        });
        actions.put("QhDayAction", (u, d) -> be.market.dayLine(s(d, "Contract")));
        actions.put("QhOpenAction", this::open);
        actions.put("QhCloseAction", this::close);
        actions.put("QhRevokeAction", this::revoke);
        actions.put("QhUpdateStopAction", this::updateStop);
        actions.put("QhSchemeAction", this::schemes);
        actions.put("QueryTradeOrderLogAction", (u, d) -> {
            Order o = own(u, d);
            return o("Total", o.sells.size(), "DataList", o.sells);
        });
    }

    Market.Spec spec(String key) {
        Market.Spec s = be.market.find(key);
        if (s == null) throw fail("合约不存在");
        return s;
    }

    Object commodities(User u, JSONObject d) {
        List<JSONObject> list = be.market.contracts(d.containsKey("CommodityType") ? d.getIntValue("CommodityType") : -1, s(d, "Contract"));
        if (list.isEmpty()) throw fail("合约不存在");
        return list;
    }

    static boolean inList(JSONArray list, double v) {
        for (int i = 0; i < list.size(); i++) if (Math.abs(list.getDoubleValue(i) - v) < 1e-6) return true;
        return false;
    }

    Object open(User u, JSONObject d) {
        need(u);
        int type = d.getIntValue("TradeType"), isBuy = d.getIntValue("IsBuy"), vol = d.getIntValue("Volume"), cid = d.getIntValue("CouponId");
        double price = d.getDoubleValue("Price"), sp = d.getDoubleValue("StopProfit"), sl = d.getDoubleValue("StopLoss");
        Market.Spec s = spec(s(d, "Contract"));
        if (type != 1 && type != 2 || isBuy != 1 && isBuy != 2 || vol <= 0) throw fail("下单参数错误");
        if (s.c.getIntValue("IsTrade") != 1) throw fail("该合约暂不支持开仓");
        if (!s.trading()) throw fail("当前非交易时间");
        if (sl >= 0 || sp <= 0) throw fail("止盈止损设置错误");
        if (type == 2 && price > 0) throw fail("模拟操盘不支持限价买入哦");
        // a simulated order carries the best coupon's id (BuyOrderPresenter asks for it whatever the trade type); it is not used
        JSONObject coupon = cid > 0 && type == 1 ? be.money.usableCoupon(u, cid, s.code) : null;
        int cv = coupon == null ? 0 : coupon.getIntValue("Volume");
        if (cv > 0 ? vol != cv || Math.abs(sl - coupon.getDoubleValue("StopLoss")) > 1e-6
                : !inList(s.c.getJSONArray("Volume_list"), vol) || !inList(s.c.getJSONArray("Stop_loss_list"), sl / vol)) throw fail("手数或止损金额不在可选范围内");
        double margin = r2(s.riskRate * -sl), fee = r2(vol * s.fee), c = coupon == null ? 0 : coupon.getDoubleValue("Money");
        int ct = coupon == null ? -1 : coupon.getIntValue("CouponType");
        double charge = ct == 0 || ct == 1 || ct == 3 ? margin + Math.max(fee - c, 0)
                : ct == 2 || ct == 5 || ct >= 7 && ct <= 10 ? margin + fee - c
                : ct == 6 ? margin + fee - Math.min(c, margin) : margin + fee;
        charge = Math.max(r2(charge), 0);
        if (u.balance[type] < charge - 1e-9) throw new Fail(800002, "账户余额不足，请充值后再交易");
        u.balance[type] = r2(u.balance[type] - charge);
        Order o = new Order();
        o.id = String.format("%010d", ++seq);
        o.orderCode = "QH" + Market.fmt("yyyyMMddHHmmss", new Date()) + o.id.substring(7);
        o.time = now();
        o.user = u;
        o.spec = s;
        o.type = type;
        o.isBuy = isBuy;
        o.volume = vol;
        o.price = price;
        o.stopProfit = sp;
        o.stopLoss = o.maxLoss = sl;
        o.margin = margin;
        o.charged = charge;
        o.couponMoney = r2(margin + fee - charge);
        o.coupon = coupon;
        o.tradeMsg = price > 0 ? "限价买入" : "市价买入";
        if (type == 1) {
            be.fund(u, 3, "冻结保证金", -margin);
            be.fund(u, 3, coupon == null ? "交易手续费" : "交易手续费(优惠券抵扣" + fmt2(o.couponMoney) + ")", -(charge - margin));
            u.tradedVol += vol;
            u.feePaid += fee;
            if (u.inviter != null) u.inviter.commission += fee * be.content.getDoubleValue("commissionRate") / 100;
        }
        if (coupon != null) {
            coupon.put("CouponStatus", 3);
            coupon.put("Remark", "已用于订单" + o.id);
        }
        if (price > 0) {
            o.status = 1;
            o.statusDesc = "委托中";
        } else fill(o, isBuy == 1 ? s.ask : s.bid);
        orders.add(o);
        push(o);
        return "委托买入成功";
    }

    void fill(Order o, double price) {
        o.opPrice = price;
        o.opVolume = o.volume;
        o.status = 8;
        o.statusDesc = "持仓中";
        o.defaultLoss = o.spec.round(price + (o.isBuy == 1 ? -1 : 1) * -o.maxLoss / (o.opVolume * o.spec.amount * o.spec.rate));
    }

    Order own(User u, JSONObject d) {
        need(u);
        for (Order o : orders) if (o.user == u && o.id.equals(s(d, "OrderId"))) return o;
        throw fail("订单不存在");
    }

    Object close(User u, JSONObject d) {
        Order o = own(u, d);
        int vol = d.getIntValue("Vol");
        if (!o.holding()) throw fail("当前状态不能平仓");
        if (vol < 1 || vol > o.left()) throw fail("平仓手数有误");
        if (!o.spec.trading()) throw fail("当前非交易时间");
        settle(o, vol, "手动平仓");
        return "委托卖出成功";
    }

    /** Closes vol lots at bid (long) or ask (short): P/L and the margin share go back to the account. */
    void settle(Order o, int vol, String why) {
        Market.Spec s = o.spec;
        double p = o.isBuy == 1 ? s.bid : s.ask, part = r2(o.margin * vol / o.left());
        double yk = Math.max(r2((o.isBuy == 1 ? p - o.opPrice : o.opPrice - p) * s.amount * vol * s.rate), -part);
        o.margin = r2(o.margin - part);
        o.user.balance[o.type] = r2(o.user.balance[o.type] + part + yk);
        if (o.type == 1) {
            be.fund(o.user, 3, "返还保证金", part);
            be.fund(o.user, 3, why + "盈亏", yk);
        }
        o.sells.add(0, o("CpPrice", p, "SellVol", vol, "Time", nowMs(), "YingKui", yk));
        o.cpPrice = s.round((o.cpPrice * o.sellVolume + p * vol) / (o.sellVolume + vol));
        double ratio = (o.left() - vol) / (double) o.left();
        o.sellVolume += vol;
        o.income = r2(o.income + yk);
        if (o.left() == 0) {
            o.status = 10;
            o.statusDesc = "已平仓";
            o.settleDesc = why;
            o.settleTime = now();
            o.settledAt = System.nanoTime();
        } else {
            o.status = 11;
            o.statusDesc = "部分平仓";
            o.stopProfit = r2(o.stopProfit * ratio);
            o.stopLoss = r2(o.stopLoss * ratio);
            o.maxLoss = r2(o.maxLoss * ratio);
        }
        push(o);
    }

    Object revoke(User u, JSONObject d) {
        Order o = own(u, d);
        if (o.status >= 4) throw fail("当前状态不能撤单");
        u.balance[o.type] = r2(u.balance[o.type] + o.charged);
        if (o.type == 1) be.fund(u, 3, "撤单退款", o.charged);
        if (o.coupon != null) o.coupon.put("CouponStatus", 1);
        o.status = 6;
        o.statusDesc = o.settleDesc = "已撤单";
        o.settleTime = now();
        o.settledAt = System.nanoTime();
        push(o);
        return "撤单成功";
    }

    Object updateStop(User u, JSONObject d) {
        Order o = own(u, d);
        if (!o.holding()) throw fail("当前状态不支持修改止盈止损");
        double sp = d.getDoubleValue("StopProfit"), sl = d.getDoubleValue("StopLoss"), fp = o.spec.round(d.getDoubleValue("FloatLossPrice"));
        if (sp <= 0 || sl >= 0) throw fail("止盈止损设置错误");
        if (sl < o.maxLoss - 1e-6) throw fail("止损金额不能大于" + fmt2(-o.maxLoss) + "元");
        if (d.getIntValue("LossType") == 1) {
            int unit = d.getIntValue("FloatUnit");
            if (unit < 1) throw fail("浮动点数填写不规范");
            if (o.isBuy == 1 ? fp >= o.spec.bid || fp < o.defaultLoss : fp <= o.spec.ask || fp > o.defaultLoss)
                throw fail(o.isBuy == 1 ? "止损价格必须小于对手价且不小于" + o.defaultLoss : "止损价格必须大于对手价且不大于" + o.defaultLoss);
            o.lossType = 1;
            o.floatUnit = unit;
            o.floatLossPrice = fp;
            o.floatMarketPrice = o.isBuy == 1 ? o.spec.bid : o.spec.ask;
        } else {
            o.lossType = o.floatUnit = 0;
            o.floatLossPrice = o.floatMarketPrice = 0;
        }
        o.stopProfit = r2(sp);
        o.stopLoss = r2(sl);
        push(o);
        return "止盈止损设置成功";
    }

    /** Per tick: fill limit orders, move trailing stops, close at stop profit / stop loss / close time. */
    void evaluate(List<Market.Spec> moved, String hhmm) {
        for (Order o : new ArrayList<>(orders)) {
            Market.Spec s = o.spec;
            if (!moved.contains(s)) continue;
            if (o.status == 1 && (o.isBuy == 1 ? s.ask <= o.price : s.bid >= o.price)) {
                fill(o, o.isBuy == 1 ? s.ask : s.bid);
                push(o);
            }
            if (!o.holding()) continue;
            if (o.lossType == 1) {
                double step = o.floatUnit * s.tick, gain = o.isBuy == 1 ? s.bid - o.floatMarketPrice : o.floatMarketPrice - s.ask;
                if (gain >= step - 1e-9) {
                    double move = Math.floor(gain / step + 1e-9) * step * (o.isBuy == 1 ? 1 : -1);
                    o.floatMarketPrice = s.round(o.floatMarketPrice + move);
                    o.floatLossPrice = s.round(o.floatLossPrice + move);
                    push(o);
                }
            }
            double f = o.floating();
            boolean lost = o.lossType == 1 ? (o.isBuy == 1 ? s.bid <= o.floatLossPrice : s.ask >= o.floatLossPrice) : f <= o.stopLoss;
            String why = f >= o.stopProfit ? "止盈平仓" : lost ? "止损平仓" : !alwaysOpen && hhmm.equals(s.c.getString("CloseTime")) ? "到期平仓" : null;
            if (why != null) {
                settle(o, o.left(), why);
                be.message(o.user, why, s.name + "（" + s.id + "）订单" + o.id + "已" + why + "，盈亏" + fmt2(o.income) + "元。");
            }
        }
    }

    void push(Order o) {
        be.market.push300(o.user, o("OrderId", o.id, "TradeType", o.type, "Status", o.status));
    }

    JSONObject hold(Order o) {
        Market.Spec s = o.spec;
        return o("id", o.id, "orderCode", o.orderCode, "commodity", s.name, "contCode", s.id, "isBuy", o.isBuy, "price", o.price, "volume", o.volume,
                "opPrice", o.opPrice, "opVolume", o.opVolume, "sellVolume", o.sellVolume, "cpPrice", o.cpPrice, "income", o.income,
                "stopProfit", o.stopProfit, "stopLoss", o.stopLoss, "LossType", o.lossType, "FloatUnit", o.floatUnit, "FloatLossPrice", o.floatLossPrice,
                "FloatMarketPrice", o.floatMarketPrice, "stopLossPrice", o.lossType == 1 ? o.floatLossPrice : 0, "DefaultLossPrice", o.defaultLoss,
                "time", o.time, "updateTime", s.time, "settleTime", o.settleTime, "bidPrice", s.bid, "askPrice", s.ask, "amount", s.amount, "cell", s.tick,
                "moneyRate", s.rate, "priceDigit", s.digit, "calculateFloatingIncome", o.floating(), "fdIncome", o.floating(), "tradeStatus", o.status,
                "statusDesc", o.statusDesc, "settleDesc", o.settleDesc, "tradeMsg", o.tradeMsg, "CashMoney", (int) o.couponMoney, "logs", "");
    }

    /** QhSchemeAction: SchemeSort 1 = open orders and positions, 2 = settlements (paged). */
    Object schemes(User u, JSONObject d) {
        need(u);
        boolean settled = d.getIntValue("SchemeSort") == 2;
        List<Order> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.user == u && o.type == d.getIntValue("TradeType") && o.settled() == settled) mine.add(o);
        }
        if (settled) mine.sort((a, b) -> Long.compare(b.settledAt, a.settledAt));
        List<JSONObject> list = new ArrayList<>();
        for (Order o : mine) {
            JSONObject j = hold(o);
            if (settled) {
                j.put("CashMoney", o.couponMoney);
                j.put("fdIncome", (int) Math.round(o.income));
            }
            list.add(j);
        }
        if (!settled) return o("Total", list.size(), "List", list);
        return page(list, d, "Total", "List");
    }
}
