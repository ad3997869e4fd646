// Part of the stand-in backend: balances, bank cards (with the HuiFu calls), recharge orders (billing: an order stays
// unpaid until Backend.markPaid), withdrawals, fund logs, coupons, points and tasks.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.*;

import static backend.Backend.*;

class Money {
    final Backend be;
    final Map<String, Action> actions = new HashMap<>();
    int seq;
    static final long REVIEW_MS = 2000;

    Money(Backend be) {
        this.be = be;
        actions.put("QueryAccountBalanceAction", (u, d) -> o("Balance", r2(need(u).balance[d.getIntValue("AccountType") == 2 ? 2 : 1])));
        actions.put("UserBindBankCardAction", this::bindCard);
        actions.put("UserAddBankCardAction", this::addCard);
        actions.put("UserDeleteBankCardAction", (u, d) -> {
            be.checkCode(need(u).phone, 9, s(d, "MobileVCode"), true);
            return removeCard(u, s(d, "Id"));
        });
        actions.put("QueryUserFetchBankCardListAction", (u, d) -> bankBeans(need(u)));
        actions.put("QueryUserReChargeBankCardListAction", (u, d) -> bankBeans(need(u)));
        actions.put("QueryBankListAction", (u, d) -> bankList());
        actions.put("HuiFu|GetHFBankList", (u, d) -> bankList());
        actions.put("QueryBankDetailAction", this::branches);
        actions.put("HuiFu|GetBankCardInfo", this::cardInfo);
        actions.put("HuiFu|HFBindCard", this::hfBind);
        actions.put("HuiFu|MobileVCode", (u, d) -> {
            need(u);
            if (!s(d, "Mobile").matches("1\\d{10}")) throw fail("手机号码输入不正确");
            String smsId = "SMS" + (++seq), smsData = md5(smsId + System.nanoTime()).substring(0, 16);
            be.issueCode("sms|" + smsId + "|" + smsData, s(d, "Mobile"), "汇付" + d.getIntValue("Type"));
            return o("SmsId", smsId, "SmsData", smsData);
        });
        actions.put("HuiFu|BankDelete", (u, d) -> {
            need(u);
            be.checkCode("sms|" + s(d, "SmsId") + "|" + s(d, "SmsData"), s(d, "VCode"), true);
            return removeCard(u, s(d, "CardCode"));
        });
        actions.put("HuiFu|Recharge", (u, d) -> {
            need(u);
            be.checkCode("sms|" + s(d, "SmsId") + "|" + s(d, "SmsData"), s(d, "VCode"), true);
            JSONObject card = hfCard(u);
            if (card == null || !"2".equals(card.getString("CardStatus")) || !card.getString("CardNo").equals(s(d, "CardNo"))) throw fail("请先绑定银行卡");
            d.put("total_fee", Math.round(d.getDoubleValue("Money") * 100));
            return recharge(u, d, "汇付快捷支付");
        });
        actions.put("KltUserRechargeAction", (u, d) -> o("url", be.base + "/pay?orderNo=" + recharge(u, d, "手机支付")));
        actions.put("WxQrUserRechargeAction", (u, d) -> {
            String no = recharge(u, d, "扫码支付");
            return o("code_url", be.base + "/pay?orderNo=" + no, "trade_code", no, "code_img_url", be.base + "/img/qr/" + no + ".png");
        });
        actions.put("UserFetchMoneyAction", this::withdraw);
        actions.put("QueryRechargeLogAction", (u, d) -> page(need(u).recharges, d, "Total", "List"));
        actions.put("QueryFetchmoneyLogAction", (u, d) -> page(need(u).withdraws, d, "Total", "List"));
        actions.put("QueryAccountMoneyDetailAction", (u, d) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : need(u).fundLog) if (d.getIntValue("TradeType") <= 0 || f.getIntValue("Category") == d.getIntValue("TradeType")) list.add(f);
            return page(list, d, "Total", "List");
        });
        actions.put("QueryCashCouponListAction", this::coupons);
        actions.put("QueryBestCashCouponAction", this::bestCoupon);
        actions.put("QueryCashCouponTypeAction", (u, d) -> be.content.getJSONArray("couponTypes"));
        actions.put("CommandCouponExchangeAction", this::exchange);
        actions.put("QueryGetCashCouponLogAction", (u, d) -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : need(u).coupons)
                if (s(d, "Id").isEmpty() || s(d, "Id").equals(c.getString("Id")))
                    list.add(o("Id", c.get("Id"), "CashName", c.get("CashName"), "Money", c.get("Money"), "Source", c.get("Source"), "CreateDate", c.get("CreateDate")));
            return o("Total", list.size(), "List", list);
        });
        actions.put("QueryMyPointsLogAction", (u, d) -> {
            JSONObject p = page(need(u).pointsLog, d, "Total", "List");
            p.put("Points", u.points);
            return p;
        });
        actions.put("TaskCenterAction", this::tasks);
        actions.put("PayPointSreceiveAction", this::receivePoints);
    }

    // ---------------------------------------------------------------- bank cards

    List<String> bankNames() {
        return be.content.getJSONArray("banks").toJavaList(String.class);
    }

    JSONArray bankList() {
        JSONArray list = new JSONArray();
        for (String b : bankNames()) list.add(o("BankName", b));
        return list;
    }

    Object branches(User u, JSONObject d) {
        if (!bankNames().contains(s(d, "BankName"))) throw fail("请选择所属银行");
        JSONArray list = new JSONArray();
        for (Object b : be.content.getJSONArray("branches"))
            list.add(o("BankName", s(d, "BankName"), "Province", s(d, "Province"), "City", s(d, "City"), "DetailBankName", s(d, "BankName") + s(d, "City") + b));
        return list;
    }

    void checkCard(User u, String bank, String cardNo, String holder, String idCard) {
        if (!bankNames().contains(bank)) throw fail("请选择所属银行");
        if (holder.trim().isEmpty()) throw fail("持卡人不能为空");
        if (!cardNo.matches("\\d{15,19}")) throw fail("银行卡号填写不规范");
        if (!idCard.matches("\\d{17}[\\dXx]")) throw fail("身份证号码填写不规范");
        if (u.realStatus == 3 && (!u.realName.equals(holder) || !u.idCard.equalsIgnoreCase(idCard))) throw fail("持卡人须与实名认证信息一致");
        for (JSONObject c : u.cards) if (c.getString("CardNo").equals(cardNo)) throw fail("该银行卡已绑定");
    }

    /** Adds a card and records the holder as the account's verified real name. */
    JSONObject newCard(User u, String bank, String cardNo, String holder, String idCard, String prov, String city, String branch, String mobile, String status) {
        JSONObject c = o("Id", String.valueOf(++seq), "BankName", bank, "CardNo", cardNo, "CreateTime", now(), "IsBankMobile", true, "CardProvince", prov,
                "CardCity", city, "DetailBankName", branch, "UserName", holder, "CardMobile", mobile, "CardStatus", status);
        u.cards.add(c);
        u.realName = holder;
        u.idCard = idCard.toUpperCase();
        u.realStatus = 3;
        return c;
    }

    Object bindCard(User u, JSONObject d) {
        checkCard(need(u), s(d, "BankName"), s(d, "CardNo"), s(d, "UserName"), s(d, "IdCard"));
        if (s(d, "DetailBankName").trim().isEmpty()) throw fail("所属支行不能为空");
        if (s(d, "BankProvName").isEmpty()) throw fail("请填写开户所在省");
        if (s(d, "BankCityName").isEmpty()) throw fail("请填写开户所在市");
        newCard(u, s(d, "BankName"), s(d, "CardNo"), s(d, "UserName"), s(d, "IdCard"), s(d, "BankProvName"), s(d, "BankCityName"), s(d, "DetailBankName"), u.phone, "2");
        return "银行卡信息提交成功";
    }

    Object addCard(User u, JSONObject d) {
        if (u == null) u = be.byPhone(s(d, "MobilePhone"));
        checkCard(need(u), s(d, "BankName"), s(d, "CardNo"), s(d, "UserName"), s(d, "IdCard"));
        if (!s(d, "CardNo").equals(s(d, "ConfirmCardNo")) && d.containsKey("ConfirmCardNo")) throw fail("两次输入的银行卡号不一致");
        newCard(u, s(d, "BankName"), s(d, "CardNo"), s(d, "UserName"), s(d, "IdCard"), s(d, "BankProvID"), s(d, "BankCityID"), s(d, "DetailBankName"),
                s(d, "MobilePhone").isEmpty() ? u.phone : s(d, "MobilePhone"), "2");
        return "添加成功";
    }

    Object removeCard(User u, String id) {
        for (JSONObject c : u.cards)
            if (c.getString("Id").equals(id)) {
                u.cards.remove(c);
                return "解绑成功";
            }
        throw fail("银行卡不存在");
    }

    JSONArray bankBeans(User u) {
        JSONArray list = new JSONArray();
        for (JSONObject c : u.cards)
            if ("2".equals(c.getString("CardStatus")) && !c.containsKey("OrderId"))
                list.add(0, o("BankName", c.get("BankName"), "CardNo", c.get("CardNo"), "CreateTime", c.get("CreateTime"), "Id", c.get("Id"), "IsBankMobile", true));
        return list;
    }

    /** The user's last card bound through HuiFu|HFBindCard; its review ends REVIEW_MS after the bind page reported success. */
    JSONObject hfCard(User u) {
        JSONObject card = null;
        for (JSONObject c : u.cards)
            if (c.containsKey("OrderId")) {
                long ends = c.getLongValue("ReviewEnds");
                if (ends > 0 && ends <= System.currentTimeMillis()) c.put("CardStatus", "2");
                card = c;
            }
        return card;
    }

    Object cardInfo(User u, JSONObject d) {
        JSONObject c = hfCard(need(u));
        if (c == null)
            return o("HasCard", false, "IsCerted", false, "CanBind", true, "CardInfo", o("BankName", "", "CardNo", "", "CardProvince", "", "CardCity", "",
                    "CardMobile", u.phone, "CardCode", "", "CardStatus", "1", "CreateTime", ""));
        return o("HasCard", true, "IsCerted", "2".equals(c.getString("CardStatus")), "CanBind", false, "CardInfo", o("BankName", c.get("BankName"),
                "CardNo", c.get("CardNo"), "CardProvince", c.get("CardProvince"), "CardCity", c.get("CardCity"), "CardMobile", c.get("CardMobile"),
                "CardCode", c.get("Id"), "CardStatus", c.get("CardStatus"), "CreateTime", c.get("CreateTime")));
    }

    /** HuiFu web binding: the card waits as "6" (认证中) under an order id the bind page shows. */
    Object hfBind(User u, JSONObject d) {
        need(u);
        if (!s(d, "CardNo").matches("\\d{15,19}")) throw fail("银行卡号填写不规范");
        if (!s(d, "IDCard").matches("\\d{17}[\\dXx]")) throw fail("身份证号码填写不规范");
        String orderId = "HF" + Market.fmt("yyyyMMddHHmmss", new Date()) + (++seq);
        JSONObject c = o("Id", String.valueOf(seq), "BankName", s(d, "BankName"), "CardNo", s(d, "CardNo"), "CreateTime", now(), "IsBankMobile", true, "CardProvince", "",
                "CardCity", "", "UserName", s(d, "UserName"), "CardMobile", s(d, "CardMobile"), "CardStatus", "6", "OrderId", orderId);
        u.cards.add(c);
        return o("OrderId", orderId);
    }

    Object[] bindPage(HttpExchange ex, Map<String, String> q) {
        String text = "绑卡订单不存在", ok = "false";
        for (User u : be.users)
            for (JSONObject c : u.cards)
                if (c.getString("OrderId") != null && c.getString("OrderId").equals(q.get("orderId"))) {
                    text = "尾号" + c.getString("CardNo").substring(c.getString("CardNo").length() - 4) + "的银行卡信息已提交，请等待审核结果";
                    ok = "true";
                    if (!c.containsKey("ReviewEnds")) c.put("ReviewEnds", System.currentTimeMillis() + REVIEW_MS);
                }
        // the page reports back through the app's JS bridge "android" (HfWebActivity.WebBridge)
        return new Object[]{"text/html;charset=utf-8", "<html><head><meta charset='utf-8'></head><body><h3>汇付绑卡</h3><p>" + text
                + "</p><button onclick=\"android.BindCardResult(" + ok + ",'" + text + "','')\">完成</button></body></html>"};
    }

    // ---------------------------------------------------------------- recharge (billing) and withdraw

    String recharge(User u, JSONObject d, String channel) {
        need(u);
        int fen = d.getIntValue("total_fee");
        if (fen < 1000) throw fail("充值金额不能少于10元");
        String no = "CZ" + Market.fmt("yyyyMMddHHmmss", new Date()) + (++seq);
        u.recharges.add(0, o("CreateTime", now(), "Variable", fmt2(fen / 100.0), "Reference", no, "TradeStatus", "待支付", "BankName", channel));
        return no;
    }

    JSONObject order(String no) {
        for (User u : be.users) for (JSONObject r : u.recharges) if (r.getString("Reference").equals(no)) return r;
        return null;
    }

    void markPaid(String no) {
        if (no.contains("orderNo=")) no = no.substring(no.indexOf("orderNo=") + 8);
        JSONObject r = order(no);
        if (r == null) throw new IllegalArgumentException("no recharge order " + no);
        if (!"待支付".equals(r.getString("TradeStatus"))) return;
        for (User u : be.users)
            if (u.recharges.contains(r)) {
                double m = r.getDoubleValue("Variable");
                r.put("TradeStatus", "充值成功");
                u.balance[1] = r2(u.balance[1] + m);
                be.fund(u, 1, "充值", m);
                be.message(u, "充值成功", "您的" + r.getString("BankName") + "充值" + fmt2(m) + "元已到账，订单号" + no + "。");
            }
    }

    Object[] payPage(HttpExchange ex, Map<String, String> q) {
        JSONObject r = order(q.getOrDefault("orderNo", ""));
        String body = r == null ? "<p>订单不存在</p>" : "<p>订单号：" + r.getString("Reference") + "</p><p>金额：" + r.getString("Variable") + "元</p><p>支付方式："
                + r.getString("BankName") + "</p><p>状态：" + r.getString("TradeStatus") + "</p>"
                + ("待支付".equals(r.getString("TradeStatus")) ? "<p>请在支付通道完成付款，到账后余额自动更新。</p>" : "");
        return new Object[]{"text/html;charset=utf-8", "<html><head><meta charset='utf-8'></head><body><h3>" + be.appName + "充值</h3>" + body + "</body></html>"};
    }

    /** The amount leaves the balance at once and stays frozen until the (manual) payout. */
    Object withdraw(User u, JSONObject d) {
        JSONObject card = null;
        for (JSONObject c : need(u).cards) if (c.getString("CardNo").equals(s(d, "CardNo"))) card = c;
        if (card == null) throw fail("请选择提现银行卡");
        double m = r2(d.getDoubleValue("Money"));
        if (m <= 0) throw fail("提现金额有误");
        be.checkPayPwd(u, s(d, "PayPwd"));
        if (m > u.balance[1] + 1e-9) throw fail("可提现余额不足");
        u.balance[1] = r2(u.balance[1] - m);
        u.frozen = r2(u.frozen + m);
        be.fund(u, 2, "提现", -m);
        String cardNo = card.getString("CardNo");
        u.withdraws.add(0, o("CreateTime", now(), "Variable", fmt2(m), "Reference", "TX" + Market.fmt("yyyyMMddHHmmss", new Date()) + (++seq),
                "TradeStatus", "审核中", "BankName", card.getString("BankName") + "(尾号" + cardNo.substring(cardNo.length() - 4) + ")"));
        be.message(u, "提现申请已提交", "您申请提现" + fmt2(m) + "元，资金已冻结，审核通过后转入尾号" + cardNo.substring(cardNo.length() - 4) + "的银行卡。");
        return "提现申请已提交";
    }

    // ---------------------------------------------------------------- coupons, points, tasks

    void issue(User u, int typeId, String source) {
        for (Object x : be.content.getJSONArray("couponTypes")) {
            JSONObject t = (JSONObject) x;
            if (t.getIntValue("TypeId") != typeId) continue;
            Calendar exp = Calendar.getInstance();
            exp.add(Calendar.DATE, t.getIntValue("Days"));
            String comm = t.getString("CommCode");
            u.coupons.add(0, o("Id", String.valueOf(++seq), "TypeId", typeId, "CashName", t.get("CashName"), "Money", t.getString("Money"),
                    "ExpiredTime", Market.fmt("yyyy-MM-dd HH:mm:ss", exp.getTime()), "CouponProfile", t.get("Profile"), "CouponType", t.get("CouponType"),
                    "Volume", t.getString("Volume"), "StopLoss", t.getString("StopLoss"), "StopProfit", t.getString("StopProfit"), "CommCode", comm,
                    "CouponStatus", 1, "CreateDate", now(), "UseCondition", comm.isEmpty() ? "全部合约可用" : "仅限" + comm + "使用", "Remark", "", "Source", source));
        }
    }

    void welcome(User u) {
        for (Object id : be.content.getJSONArray("registerCoupons")) issue(u, (Integer) id, "注册赠送");
    }

    /** Unused coupons past their ExpiredTime become expired (4). */
    List<JSONObject> coupons(User u) {
        for (JSONObject c : u.coupons) if (c.getIntValue("CouponStatus") == 1 && c.getString("ExpiredTime").compareTo(now()) < 0) c.put("CouponStatus", 4);
        return u.coupons;
    }

    JSONObject usableCoupon(User u, int id, String commodity) {
        for (JSONObject c : coupons(u))
            if (c.getString("Id").equals(String.valueOf(id))) {
                if (c.getIntValue("CouponStatus") != 1) throw fail("优惠券已使用或已过期");
                if (!c.getString("CommCode").isEmpty() && !c.getString("CommCode").equalsIgnoreCase(commodity)) throw fail("该优惠券不适用于此合约");
                return c;
            }
        throw fail("优惠券不存在");
    }

    Object coupons(User u, JSONObject d) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : coupons(need(u)))
            if ((!d.containsKey("CouponStatus") || c.getIntValue("CouponStatus") == d.getIntValue("CouponStatus"))
                    && (s(d, "CommCode").isEmpty() || c.getString("CommCode").isEmpty() || c.getString("CommCode").equalsIgnoreCase(s(d, "CommCode"))))
                list.add(c);
        return page(list, d, "Total", "List");
    }

    /**
     * The unused fee coupon (types 0, 1, 3: the order form prices the best coupon as a fee discount) for any contract that
     * takes most off an order whose per-lot fee is TradeMoney; none: no name shown (CashStatus 1), CashCoupon 0.
     */
    Object bestCoupon(User u, JSONObject d) {
        JSONObject best = null;
        double most = 0, fee = d.getDoubleValue("TradeMoney");
        for (JSONObject c : coupons(need(u))) {
            int t = c.getIntValue("CouponType");
            double off = t == 0 || t == 1 || t == 3 ? Math.min(c.getDoubleValue("Money"), fee) : 0;
            if (c.getIntValue("CouponStatus") == 1 && c.getString("CommCode").isEmpty() && c.getIntValue("Volume") == 0 && off > most) {
                best = c;
                most = off;
            }
        }
        if (best == null) return o("CashStatus", 1);
        return o("CashId", best.getIntValue("Id"), "CashName", best.get("CashName"), "CashCoupon", best.getDoubleValue("Money"),
                "CashStatus", 0, "CouponType", best.get("CouponType"), "Volume", 0, "StopLoss", 0, "StopProfit", 0);
    }

    Object exchange(User u, JSONObject d) {
        String code = s(d, "CommandCash").trim();
        for (Map.Entry<String, Object> e : be.content.getJSONObject("exchangeCodes").entrySet())
            if (e.getKey().equalsIgnoreCase(code)) {
                if (!need(u).usedCodes.add(e.getKey())) throw fail("该兑换码已使用");
                issue(u, (Integer) e.getValue(), "兑换码" + e.getKey());
                return "兑换成功";
            }
        throw fail("兑换码无效");
    }

    boolean done(User u, String cond) {
        switch (cond) {
            case "photo": return u.photo != null;
            case "card": return !u.cards.isEmpty();
            case "recharge":
                for (JSONObject r : u.recharges) if (!"待支付".equals(r.getString("TradeStatus"))) return true;
                return false;
            default: return true;
        }
    }

    Object tasks(User u, JSONObject d) {
        JSONArray list = new JSONArray();
        for (Object x : be.content.getJSONArray("tasks")) {
            JSONObject t = (JSONObject) x;
            int status = need(u).tasksTaken.contains(t.getIntValue("Id")) ? 2 : done(u, t.getString("Cond")) ? 1 : 0;
            if (d.getIntValue("TaskType") <= 0 || t.getIntValue("TaskType") == d.getIntValue("TaskType"))
                list.add(o("Id", t.get("Id"), "TaskType", t.get("TaskType"), "TaskName", t.get("TaskName"), "Points", t.get("Points"),
                        "Status", status, "StatusDesc", new String[]{"未完成", "可领取", "已领取"}[status]));
        }
        return list;
    }

    Object receivePoints(User u, JSONObject d) {
        for (Object x : (JSONArray) tasks(u, new JSONObject())) {
            JSONObject t = (JSONObject) x;
            if (!t.getString("Id").equals(s(d, "Id"))) continue;
            if (t.getIntValue("Status") != 1) throw fail(t.getIntValue("Status") == 2 ? "奖励已领取" : "任务未完成");
            u.tasksTaken.add(t.getIntValue("Id"));
            u.points += t.getIntValue("Points");
            u.pointsLog.add(0, o("Id", ++seq, "Points", "+" + t.getIntValue("Points"), "Desc", "完成任务：" + t.getString("TaskName"), "CreateDate", now()));
            return "领取成功";
        }
        throw fail("任务不存在");
    }
}
