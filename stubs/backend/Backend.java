// Part of the stand-in backend: stands in for the app's server on this machine. This file holds the
// start, the HTTP server (API, images, APK, web pages), the request wire (sign, token, RootBean reply),
// accounts, verify codes, messages and the platform content. State lives in memory.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Backend {
    /** true: every contract trades around the clock; false: only inside its MinuteInterval sessions.
     *  On unless -Dbackend.alwaysOpen=false; main() turns it off unless -Dbackend.alwaysOpen=true. */
    public static boolean alwaysOpen = !"false".equals(System.getProperty("backend.alwaysOpen"));
    // must match ApiConstants.signKey (sign key) and ApiConstants.agentCode (agent code)
    static final String SIGN_KEY = "SELLAVAN_SIGN_KEY", AGENT_CODE = "A001";
    private static Backend running;

    interface Action { Object run(User u, JSONObject d) throws Exception; }
    interface Page { Object[] serve(HttpExchange ex, Map<String, String> q) throws Exception; }

    static class Fail extends RuntimeException {
        final long code;
        Fail(long code, String msg) { super(msg); this.code = code; }
    }

    static class User {
        int id, realStatus;
        String phone, password, payPwd = "", nick = "", realName = "", idCard = "", inviteCode, regTime, token;
        User inviter;
        byte[] photo;
        double[] balance = new double[3];
        double frozen, commission, feePaid;
        int points, tradedVol;
        List<JSONObject> messages = new ArrayList<>(), fundLog = new ArrayList<>(), cards = new ArrayList<>(),
                recharges = new ArrayList<>(), withdraws = new ArrayList<>(), coupons = new ArrayList<>(), pointsLog = new ArrayList<>();
        Set<String> usedCodes = new HashSet<>();
        Set<Integer> tasksTaken = new HashSet<>();
    }

    final Map<String, String> config = new HashMap<>(), strings = new HashMap<>();
    final String base, appName, apiPath;
    final JSONObject content, agent;
    final Map<String, Action> actions = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> channels = new HashMap<>();
    final Set<String> kicked = new HashSet<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final List<JSONObject> feedbacks = new ArrayList<>(), appLogs = new ArrayList<>();
    final Random random = new Random();
    final Market market;
    final Trade trade;
    final Money money;
    String versionName = "1.0", updateContent = "";
    int versionCode, msgSeq;
    boolean published;

    public static synchronized Backend start() {
        if (running == null) {
            try {
                Backend b = new Backend();
                b.listen();
                running = b;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        if (System.getProperty("backend.alwaysOpen") == null) alwaysOpen = false;
        Backend b = start();
        System.out.println("[backend] API " + b.config.get("api_url") + ", push " + b.config.get("push_host") + ":" + b.config.get("push_port")
                + (alwaysOpen ? " (always open)" : ""));
    }

    Backend() throws IOException {
        readStrings("src/main/res/values/config.xml", config);
        readStrings("src/main/res/values/strings.xml", strings);
        URI api = URI.create(config.get("api_url"));
        base = api.getScheme() + "://" + api.getHost() + ":" + api.getPort();
        apiPath = api.getPath();
        appName = strings.getOrDefault("app_name", "");
        content = JSON.parseObject(text("stubs/backend/content.json"), Feature.OrderedField);
        agent = content.getJSONObject("agent");
        agent.put("Domain", base + "/web");
        try {
            String manifest = text("src/main/AndroidManifest.xml");
            Matcher m = Pattern.compile("versionCode=\"(\\d+)\"").matcher(manifest);
            if (m.find()) versionCode = Integer.parseInt(m.group(1));
            m = Pattern.compile("versionName=\"([^\"]+)\"").matcher(manifest);
            if (m.find()) versionName = m.group(1);
        } catch (IOException ignored) {
        }
        market = new Market(this, JSON.parseArray(text("stubs/backend/contracts.json")));
        trade = new Trade(this);
        money = new Money(this);
        actions.put("LoginAction", this::login);
        actions.put("LoginOutAction", (u, d) -> { tokens.remove(need(u).token); return "退出成功"; });
        actions.put("UserRegAction", this::register);
        actions.put("PhoneVCodeAction", this::sendCode);
        actions.put("CheckSmsVcodeAction", (u, d) -> { checkCode(s(d, "MobilePhone"), d.getIntValue("TimeType"), s(d, "MobileVCode"), false); return "验证成功"; });
        actions.put("ResetPasswordAction", this::resetPassword);
        actions.put("UpdateLoginPasswordAction", this::updatePassword);
        actions.put("SetPayPasswordAction", this::setPayPassword);
        actions.put("ValidatePayPwdAction", (u, d) -> { checkPayPwd(need(u), s(d, "PayPassword")); return "验证成功"; });
        actions.put("IsPayPasswordAction", (u, d) -> String.valueOf(!need(u).payPwd.isEmpty()));
        actions.put("UpdateMobilePhoneAction", this::updateMobile);
        actions.put("UploadHeadAndName", this::uploadHeadAndName);
        actions.put("QueryRealNameStatusAction", (u, d) -> o("CheckStatus", need(u).realStatus, "Remarks", ""));
        actions.put("QueryRealNameInfoAction", (u, d) -> o("RealName", need(u).realName, "IDCardNo", u.idCard, "Gender", gender(u.idCard),
                "IDCardPic", "", "Remark", "", "CheckStatus", String.valueOf(u.realStatus)));
        actions.put("QueryUserMessageAction", this::messages);
        actions.put("UserUpdateMessageAction", this::readMessage);
        actions.put("GetNoticeAction", this::notices);
        actions.put("AddFeedBackAction", this::addFeedback);
        actions.put("QueryFeedbackAction", (u, d) -> page(feedbacks, d, "Count", "List"));
        actions.put("QueryAppLogAction", (u, d) -> page(appLogs, d, "Count", "List"));
        actions.put("AddAppLogAction", (u, d) -> { appLogs.add(0, o("AppInfo", s(d, "appInfo"), "AppType", "Android", "CreateTime", now(),
                "DeviceInfo", s(d, "deviceInfo"), "crashReport", s(d, "crashInfo"))); return "已上传"; });
        actions.put("QhPromoteDetailAction", this::promoteDetail);
        actions.put("QhFetchRewardAction", this::fetchReward);
        actions.put("UserInviteListAction", this::inviteList);
        actions.put("QueryAgentInfoAction", (u, d) -> agent);
        actions.put("QueryVersionInfoAction", (u, d) -> o("Status", published ? 1 : 0, "Version", versionName + "+" + versionCode,
                "AppName", appName, "UpdateContent", updateContent, "DownUrl", base + "/apk/" + versionCode + ".apk"));
        actions.put("GetPicAction", this::pictures);
        actions.put("HomeProductAction", (u, d) -> market.homeProducts());
    }

    void listen() throws IOException {
        URI api = URI.create(config.get("api_url"));
        HttpServer http = HttpServer.create(new InetSocketAddress(api.getHost(), api.getPort()), 50);
        http.createContext(apiPath, this::api);
        http.createContext(URI.create(config.get("quote_minute_url")).getPath(), ex -> serve(ex, market::minute));
        http.createContext(URI.create(config.get("quote_snapshot_url")).getPath(), ex -> serve(ex, market::snapshot));
        http.createContext("/img/", ex -> serve(ex, this::image));
        http.createContext("/apk/", ex -> serve(ex, this::apk));
        http.createContext("/web", ex -> serve(ex, this::web));
        http.createContext("/pay", ex -> serve(ex, money::payPage));
        http.createContext(URI.create(config.getOrDefault("huifu_bind_card_url", base + "/huifu/bindcard")).getPath(), ex -> serve(ex, money::bindPage));
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-http"); t.setDaemon(true); return t; }));
        http.start();
        market.listen(config.get("push_host"), Integer.parseInt(config.get("push_port")));
    }

    // ---------------------------------------------------------------- public members for tests and tools

    /** The last SMS code issued to this phone (codes are printed, never sent). */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The only way a recharge order becomes paid: credits the real balance and writes the fund log. */
    public synchronized void markPaid(String orderNo) {
        money.markPaid(orderNo);
    }

    /** Order number of the last recharge order the user opened, or null. */
    public synchronized String lastOrderNo(String phone) {
        User u = byPhone(phone);
        return u == null || u.recharges.isEmpty() ? null : u.recharges.get(0).getString("Reference");
    }

    /** Balance of the real (1) or simulated (2) account. */
    public synchronized double balance(String phone, int accountType) {
        return byPhone(phone).balance[accountType];
    }

    /** Moves a contract's price at once (bid/ask around it), then fills, stops and pushes as a tick would. */
    public void setPrice(String instrumentId, double last) {
        market.setPrice(instrumentId, last);
    }

    /** Publishes a newer app release for QueryVersionInfoAction and the APK download. */
    public synchronized void publish(String versionName, int versionCode, String updateContent) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.updateContent = updateContent;
        published = true;
    }

    /** Closes every quote push connection, as a server restart would; clients have to reconnect. */
    public void dropPushClients() {
        for (Market.Conn c : market.conns) c.close();
    }

    // ---------------------------------------------------------------- wire

    void api(HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject(true);
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject req;
            try {
                req = JSON.parseObject(body);
            } catch (RuntimeException e) {
                req = null;
            }
            if (req == null) throw new Fail(100001, "请求格式错误");
            String method = s(req, "methodName"), token = s(req, "token"), data = s(req, "data");
            String sign = md5("SIGNKEY=" + SIGN_KEY + ";TIMESTAMP=" + s(req, "timeStamp") + ";VERSION=" + s(req, "version") + ";TOKEN=" + token
                    + ";METHODNAME=" + method + ";DATA=" + data + ";AgentCode=" + s(req, "agentCode"));
            if (!sign.equalsIgnoreCase(s(req, "sign"))) throw new Fail(100002, "签名错误");
            if (!AGENT_CODE.equals(s(req, "agentCode"))) throw new Fail(100003, "代理商不存在");
            Action action = actions.containsKey(method) ? actions.get(method) : trade.actions.containsKey(method) ? trade.actions.get(method) : money.actions.get(method);
            if (action == null) throw new Fail(100004, "接口不存在：" + method);
            JSONObject d = data.trim().isEmpty() ? new JSONObject() : JSON.parseObject(data);
            Object result;
            synchronized (this) {
                User u = null;
                if (!token.isEmpty()) {
                    u = tokens.get(token);
                    if (u == null) throw kicked.contains(token) ? new Fail(100007, "您的账号已在其他设备登录") : new Fail(100006, "登录已失效，请重新登录");
                    u.token = token;
                }
                result = action.run(u, d);
            }
            reply.put("IsSuccess", true);
            reply.put("Code", 0);
            reply.put("Message", "");
            reply.put("ResponseObj", result instanceof String ? result : JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect));
        } catch (Fail f) {
            reply.put("IsSuccess", false);
            reply.put("Code", f.code);
            reply.put("Message", f.getMessage());
            reply.put("ResponseObj", "");
        } catch (Exception e) {
            e.printStackTrace();
            reply.put("IsSuccess", false);
            reply.put("Code", 100000);
            reply.put("Message", "服务器繁忙，请稍后重试");
            reply.put("ResponseObj", "");
        }
        reply.put("SysTime", now());
        respond(ex, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    void serve(HttpExchange ex, Page page) throws IOException {
        try {
            Map<String, String> q = new HashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            Object[] r;
            synchronized (this) {
                r = page.serve(ex, q);
            }
            if (r == null) respond(ex, 404, "text/plain", "not found".getBytes());
            else respond(ex, 200, (String) r[0], r[1] instanceof String ? ((String) r[1]).getBytes(StandardCharsets.UTF_8) : (byte[]) r[1]);
        } catch (Exception e) {
            e.printStackTrace();
            respond(ex, 500, "text/plain", "error".getBytes());
        }
    }

    static void respond(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
        ex.close();
    }

    // ---------------------------------------------------------------- accounts and verify codes

    Object login(User u, JSONObject d) {
        User x = byPhone(s(d, "Account"));
        if (x == null) throw fail("该手机号尚未注册");
        if (!x.password.equals(s(d, "Password"))) throw fail("登录密码错误");
        return loginBean(x, session(x, s(d, "ChannelId")));
    }

    Object register(User u, JSONObject d) {
        String phone = s(d, "MobilePhone"), pwd = s(d, "LoginPassword"), invite = s(d, "InviteCode");
        if (!phone.matches("1\\d{10}")) throw fail("手机号码填写不规范");
        if (byPhone(phone) != null) throw fail("该手机号已注册");
        checkPassword(pwd);
        User inviter = null;
        if (!invite.isEmpty()) {
            for (User x : users) if (x.inviteCode.equalsIgnoreCase(invite)) inviter = x;
            if (inviter == null) throw fail("邀请码不存在");
        } else if (agent.getIntValue("IsCheckInvite") == 1) throw fail("邀请码不能为空！");
        checkCode(phone, 1, s(d, "MobileVCode"), true);
        User n = new User();
        n.id = 10001 + users.size();
        n.phone = phone;
        n.password = pwd;
        n.inviter = inviter;
        n.inviteCode = Integer.toString(n.id * 37 + 46656, 36).toUpperCase();
        n.regTime = now();
        n.balance[2] = content.getDoubleValue("simBalance");
        users.add(n);
        money.welcome(n);
        message(n, "注册成功", "欢迎加入" + appName + "！模拟账户已为您准备" + fmt2(n.balance[2]) + "元模拟资金。");
        return o("Token", session(n, null), "UserId", String.valueOf(n.id));
    }

    Object sendCode(User u, JSONObject d) {
        String phone = s(d, "Mobile");
        int type = d.getIntValue("CodeType");
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        if (type == 1 && byPhone(phone) != null) throw fail("该手机号已注册");
        if (type == 5 && byPhone(phone) == null) throw fail("该手机号尚未注册");
        if (type != 1 && type != 5) {
            need(u);
            if (type == 3 ? byPhone(phone) != null : !phone.equals(u.phone)) throw fail(type == 3 ? "该手机号已注册" : "手机号码与当前账号不符");
        }
        issueCode(phone + "|" + type, phone, "类型" + type);
        return "验证码已发送";
    }

    String issueCode(String key, String phone, String what) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, new String[]{code, String.valueOf(System.currentTimeMillis()), phone});
        lastCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + " (" + what + "): " + code);
        return code;
    }

    void checkCode(String phone, int type, String code, boolean consume) {
        checkCode(phone + "|" + type, code, consume);
    }

    void checkCode(String key, String code, boolean consume) {
        String[] c = codes.get(key);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > 10 * 60000) throw fail("验证码错误或已过期");
        if (consume) codes.remove(key);
    }

    Object resetPassword(User u, JSONObject d) {
        User x = byPhone(s(d, "MobilePhone"));
        if (x == null) throw fail("该手机号尚未注册");
        checkPassword(s(d, "NewPassword"));
        checkCode(x.phone, 5, s(d, "MobileVCode"), true);
        x.password = s(d, "NewPassword");
        logout(x);
        return "密码重置成功";
    }

    Object updatePassword(User u, JSONObject d) {
        if (!need(u).password.equals(s(d, "OrgLoginPassword"))) throw fail("原登录密码错误");
        checkPassword(s(d, "NewLoginPassword"));
        u.password = s(d, "NewLoginPassword");
        logout(u);
        return "修改成功";
    }

    Object setPayPassword(User u, JSONObject d) {
        String pwd = s(d, "PayPwd");
        if (pwd.length() < 6) throw fail("交易密码不能少于6位");
        if (!need(u).payPwd.isEmpty() && d.containsKey("OrgPayPassword")) checkPayPwd(u, s(d, "OrgPayPassword"));
        checkCode(u.phone, 4, s(d, "MobileVCode"), true);
        u.payPwd = pwd;
        return "设置成功";
    }

    Object updateMobile(User u, JSONObject d) {
        String np = s(d, "NewMobilePhone");
        if (!need(u).phone.equals(s(d, "OrgMobilePhone"))) throw fail("原手机号码不正确");
        if (!np.matches("1\\d{10}")) throw fail("手机号码填写不规范");
        if (byPhone(np) != null) throw fail("该手机号已注册");
        checkCode(u.phone, 2, s(d, "OrgVCode"), false);
        checkCode(np, 3, s(d, "NewVCode"), true);
        codes.remove(u.phone + "|2");
        u.phone = np;
        logout(u);
        return "修改成功";
    }

    Object uploadHeadAndName(User u, JSONObject d) {
        need(u);
        String nick = s(d, "NickName"), pic = s(d, "Pic");
        if (!nick.isEmpty()) {
            if (nick.length() > 16) throw fail("昵称过长");
            u.nick = nick;
        }
        if (!pic.isEmpty()) {
            byte[] b;
            try {
                b = Base64.getMimeDecoder().decode(pic.replaceFirst("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                b = new byte[0];
            }
            if (b.length < 8 || (b[1] != 'P' && (b[0] & 0xff) != 0xff)) throw fail("头像图片格式错误");
            u.photo = b;
        }
        return loginBean(u, u.token);
    }

    void checkPassword(String p) {
        if (p.length() < 6 || p.length() > 16) throw fail("密码长度应为6-16位");
    }

    void checkPayPwd(User u, String p) {
        if (u.payPwd.isEmpty()) throw fail("请先设置交易密码");
        if (!u.payPwd.equals(p)) throw fail("交易密码错误");
    }

    /** A new token. A login from another device (push channel) ends the sessions of the old one (100007). */
    String session(User x, String channel) {
        for (Map.Entry<String, User> e : new ArrayList<>(tokens.entrySet()))
            if (e.getValue() == x && channel != null && channels.get(e.getKey()) != null && !channel.equals(channels.get(e.getKey()))) {
                tokens.remove(e.getKey());
                kicked.add(e.getKey());
            }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, x);
        channels.put(token, channel);
        return token;
    }

    /** Ends every session of the user (password or phone changed). */
    void logout(User x) {
        tokens.values().removeIf(u -> u == x);
    }

    JSONObject loginBean(User x, String token) {
        return o("UserId", String.valueOf(x.id), "UserName", x.phone, "RealName", x.realName, "Mobile", x.phone, "Token", token,
                "NickName", x.nick, "UserPhoto", x.photo == null ? "" : base + "/img/photo/" + x.id + ".png", "IsOpenTg", content.getIntValue("openTg"));
    }

    User byPhone(String phone) {
        for (User x : users) if (x.phone.equals(phone)) return x;
        return null;
    }

    static String gender(String idCard) {
        return idCard.length() == 18 ? ((idCard.charAt(16) - '0') % 2 == 1 ? "男" : "女") : "";
    }

    // ---------------------------------------------------------------- messages, content, invite

    void message(User u, String title, String text) {
        u.messages.add(0, o("Id", ++msgSeq, "MessageName", title, "MessageContent", text, "SendTime", nowMs(), "MessageStatus", 2,
                "MessageType", 1, "MessageTypeName", "系统消息", "MessageDesc", text, "MessageUrl", ""));
    }

    Object messages(User u, JSONObject d) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : need(u).messages)
            if (d.getIntValue("MessageStatus") == m.getIntValue("MessageStatus") && (d.getIntValue("MessageType") == -1 || d.getIntValue("MessageType") == m.getIntValue("MessageType")))
                list.add(m);
        return page(list, d, "Total", "DataList");
    }

    Object readMessage(User u, JSONObject d) {
        for (JSONObject m : need(u).messages)
            if (s(m, "Id").equals(s(d, "Id"))) {
                m.put("MessageStatus", 3);
                return "已读";
            }
        throw fail("消息不存在");
    }

    Object notices(User u, JSONObject d) {
        JSONArray list = new JSONArray();
        JSONArray all = content.getJSONArray("notices");
        for (int i = 0; i < all.size(); i++) {
            JSONObject n = all.getJSONObject(i);
            if (d.getIntValue("Flag") != 1 || n.getIntValue("Home") == 1)
                list.add(o("Id", String.valueOf(i + 1), "Title", n.getString("Title"), "Send_time", n.getString("Time"), "Content", n.getString("Content"),
                        "Message_status", 2, "Message_name", n.getString("Title")));
        }
        return list;
    }

    Object pictures(User u, JSONObject d) {
        JSONArray list = new JSONArray();
        JSONArray all = content.getJSONArray("banners");
        for (int i = 0; i < all.size(); i++) {
            JSONObject b = all.getJSONObject(i);
            if (b.getIntValue("PicType") == d.getIntValue("PicType"))
                list.add(o("Title", b.getString("Title"), "Desc", b.getString("Desc"), "ActivityContent", b.getString("Desc"),
                        "Link", b.getString("Link").startsWith("/") ? base + b.getString("Link") : b.getString("Link"), "Url", base + "/img/banner" + i + ".png"));
        }
        return list;
    }

    Object addFeedback(User u, JSONObject d) {
        if (s(d, "FeedBackContent").trim().isEmpty()) throw fail("请将您的反馈内容填写完整");
        if (!s(d, "ContactInfo").isEmpty() && s(d, "ContactInfo").length() != 11) throw fail("联系电话填写不规范，请重新填写");
        feedbacks.add(0, o("AppType", s(d, "AppType"), "FeedBackContent", s(d, "FeedBackContent"), "CreateTime", now(),
                "ContactInfo", s(d, "ContactInfo"), "AppInfo", s(d, "AppInfo"), "DeviceInfo", s(d, "DeviceInfo")));
        return "提交成功";
    }

    List<User> invitees(User u) {
        List<User> list = new ArrayList<>();
        for (User x : users) if (x.inviter == u) list.add(0, x);
        return list;
    }

    Object promoteDetail(User u, JSONObject d) {
        List<User> inv = invitees(need(u));
        int traded = 0;
        for (User x : inv) if (x.tradedVol > 0) traded++;
        double rate = content.getDoubleValue("commissionRate");
        return o("CanWithdrawMoney", r2(u.commission), "CommissionRate", rate, "MyUser", String.valueOf(inv.size()), "InviteCode", u.inviteCode,
                "InviteLink", agent.getString("Domain") + "#/register/" + u.inviteCode, "Remak", "", "TradeUser", String.valueOf(traded),
                "UserLevel", Collections.singletonList(o("EffectiveDate", u.regTime, "Level", "1", "TradeRate", fmt2(rate), "TradeUserCnt", String.valueOf(traded))));
    }

    Object fetchReward(User u, JSONObject d) {
        double c = r2(need(u).commission);
        if (c <= 0) throw fail("您没有可提取的佣金");
        u.commission = 0;
        u.balance[1] += c;
        fund(u, 4, "佣金提取", c);
        return "提取佣金成功";
    }

    Object inviteList(User u, JSONObject d) {
        JSONArray list = new JSONArray();
        int last = d.getIntValue("LastUserId"), count = d.containsKey("Count") ? d.getIntValue("Count") : 20;
        for (User x : invitees(need(u)))
            if ((last == 0 || x.id < last) && list.size() < count)
                list.add(o("UserId", x.id, "UserName", x.nick, "Mobile", x.phone, "Vol", x.tradedVol, "Money", r2(x.feePaid), "RegTime", x.regTime));
        return list;
    }

    void fund(User u, int category, String label, double amount) {
        u.fundLog.add(0, o("Category", category, "TradeType", label, "CreateDate", now(), "CreateTime", now(),
                "Variable", (amount >= 0 ? "+" : "") + fmt2(amount)));
    }

    // ---------------------------------------------------------------- images, APK, web pages

    Object[] image(HttpExchange ex, Map<String, String> q) throws IOException {
        String name = ex.getRequestURI().getPath().substring(5);
        if (name.startsWith("photo/")) {
            for (User x : users) if (name.equals("photo/" + x.id + ".png") && x.photo != null) return new Object[]{"image/png", x.photo};
            return null;
        }
        boolean banner = name.startsWith("banner");
        return new Object[]{"image/png", png(banner ? 640 : 96, banner ? 240 : 96, name.hashCode(), name.startsWith("qr/") ? 6 : 16)};
    }

    /**
     * The download is a ZIP archive holding only assets/release.txt, with the app name, version
     * and update notes. It has no AndroidManifest.xml, classes.dex or signature, so Android's
     * package installer cannot install it, unlike a real APK, which needs all of these.
     */
    Object[] apk(HttpExchange ex, Map<String, String> q) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/release.txt"));
            zip.write((appName + " " + versionName + "+" + versionCode + "\n" + updateContent).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Object[]{"application/vnd.android.package-archive", out.toByteArray()};
    }

    Object[] web(HttpExchange ex, Map<String, String> q) {
        StringBuilder b = new StringBuilder("<html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>")
                .append(appName).append("</title></head><body>");
        b.append("<div id='/helpCenter'><h3>帮助中心</h3>");
        for (Object o : content.getJSONArray("help")) b.append("<h4>").append(((JSONArray) o).getString(0)).append("</h4><p>").append(((JSONArray) o).getString(1)).append("</p>");
        b.append("<p>客服热线：").append(agent.getString("Mobile")).append("</p></div><div id='/appnews'><h3>平台公告</h3>");
        for (Object o : (JSONArray) notices(null, new JSONObject())) {
            JSONObject n = (JSONObject) o;
            b.append("<h4>").append(n.getString("Title")).append("</h4><small>").append(n.getString("Send_time"), 0, 16).append("</small>").append(n.getString("Content"));
        }
        b.append("</div>");
        for (Market.Spec s : market.specs) b.append("<div id='/ruleDetails/").append(s.code).append("'>").append(s.rules()).append("</div>");
        b.append("<div id='/register'><h3>注册").append(appName).append("</h3><p>邀请码：<b id='code'></b></p><p>下载").append(appName)
                .append("App，注册时填写邀请码即可。</p></div><script>function show(){var h=location.hash.substring(1)||'/helpCenter';")
                .append("var ds=document.getElementsByTagName('div');for(var i=0;i<ds.length;i++){var id=ds[i].id;")
                .append("ds[i].style.display=(h==id||h.indexOf(id+'/')==0)?'block':'none';}")
                .append("document.getElementById('code').innerHTML=h.split('/')[2]||'';}window.onhashchange=show;show();</script></body></html>");
        return new Object[]{"text/html;charset=utf-8", b.toString()};
    }

    /** A small PNG: two colours from the seed, in a checkerboard (cell > 8) or a random pattern of cells. */
    static byte[] png(int w, int h, long seed, int cell) {
        Random r = new Random(seed);
        int c1 = r.nextInt(0xffffff), c2 = 0xffffff - c1;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int cx = x / cell, cy = y / cell;
                int c = (cell > 8 ? (cx + cy) % 2 == 0 : new Random(seed * 31 + cx * 1009 + cy).nextBoolean()) ? c1 : c2;
                raw.write(c >> 16);
                raw.write(c >> 8 & 255);
                raw.write(c & 255);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream def = new DeflaterOutputStream(z)) {
            def.write(raw.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes());
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- helpers

    static User need(User u) {
        if (u == null) throw new Fail(100006, "请先登录");
        return u;
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    static String s(JSONObject d, String key) {
        String v = d.getString(key);
        return v == null ? "" : v;
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    /** One page of a list, by Page or PageIndex (from 1) and PageSize. */
    static JSONObject page(List<?> all, JSONObject d, String totalKey, String listKey) {
        int p = Math.max(1, d.containsKey("Page") ? d.getIntValue("Page") : d.containsKey("PageIndex") ? d.getIntValue("PageIndex") : 1);
        int size = d.getIntValue("PageSize") > 0 ? d.getIntValue("PageSize") : 20;
        int from = Math.min(all.size(), (p - 1) * size);
        return o(totalKey, all.size(), listKey, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    static double r2(double x) {
        return Math.round(x * 100) / 100.0;
    }

    static String fmt2(double x) {
        return String.format("%.2f", x);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String nowMs() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    static String md5(String text) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    static String text(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    static void readStrings(String path, Map<String, String> into) throws IOException {
        Matcher m = Pattern.compile("<string name=\"(\\w+)\"[^>]*>([^<]*)</string>").matcher(text(path));
        while (m.find()) into.put(m.group(1), m.group(2).trim());
    }
}
