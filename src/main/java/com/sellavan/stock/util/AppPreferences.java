/*
 * Wraps one private SharedPreferences file, named by the configuration constant, behind a lazily
 * created process-wide instance that offers typed getters and setters for app settings and cached
 * JSON data. Plain values are stored as strings, booleans, ints and a long; list and object data
 * are serialized with fastjson on write and parsed back on read. Most setters write with commit,
 * which blocks until the write finishes, while the instruments, home products, request time, saved
 * time and agent setters use apply, which writes in the background. The push setting also reads
 * the stored Context, because its default depends on the invite code.
 */
package com.sellavan.stock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sellavan.stock.bean.AgentInformationBean;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HomeProductBean;

import java.util.List;

public class AppPreferences {
    private static final String instruments = "instruments";
    private static final String homeProducts = "homeProducts";
    private static final String currentTimeMillis = "currentTimeMillis";
    private static final String agentInformation = "agentInformation";
    /**
     * Created once by getInstance and shared by every caller afterwards.
     */
    private static AppPreferences instance;
    private static final Object lock = new Object();

    private SharedPreferences prefs;

    private String highestRequestTimeKey = "highestRequestTime";

    private AppPreferences(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences(AppPreferences.configuration,
                Context.MODE_PRIVATE);
    }

    private Context context;

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check under the lock stops two racing callers from each building one. The Context from
     * the first call is kept for the life of the instance, and contexts passed later are ignored.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null)
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppPreferences(context);
                }
            }
        return instance;
    }

    public static final String configuration = "configuration";
    public static final String startPageName = "startPageName";
    public static final String activityUrl = "activityUrl";
    public static final String activityTitle = "activityTitle";
    public static final String loginName = "loginName";
    public static final String appcdn = "appcdn";
    public static final String channelId = "channelId";
    public static final String pushMessageEnabled = "isPushMessage";
    public static final String debugMode = "isDebugMode";
    private static final String firstSelect = "first_select";

    public String getStartPageName() {
        return prefs.getString(startPageName, null);
    }

    public void setStartPageName(String value) {
        Editor e = prefs.edit();
        e.putString(startPageName, value);
        e.commit();
    }

    public String getActivityUrl() {
        return prefs.getString(activityUrl, null);
    }

    public void setActivityUrl(String value) {
        Editor e = prefs.edit();
        e.putString(activityUrl, value);
        e.commit();
    }

    public String getActivityTitle() {
        return prefs.getString(activityTitle, null);
    }

    public void setActivityTitle(String value) {
        Editor e = prefs.edit();
        e.putString(activityTitle, value);
        e.commit();
    }

    public boolean isDebugMode() {
        return prefs.getBoolean(debugMode, false);
    }

    public void setDebugMode(boolean value) {
        Editor e = prefs.edit();
        e.putBoolean(debugMode, value);
        e.commit();
    }

    public String getLoginName() {
        return prefs.getString(loginName, null);
    }

    public void setLoginName(String value) {
        Editor e = prefs.edit();
        e.putString(loginName, value);
        e.commit();
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public void setFirstSelect(Boolean value) {
        Editor e = prefs.edit();
        e.putBoolean(firstSelect, value);
        e.commit();
    }

    /**
     * Returns false until setFirstSelect has stored a value.
     */
    public Boolean getFirstSelect() {
        return prefs.getBoolean(firstSelect, false);
    }

    /**
     * 渠道ID
     */
    public String getChannelId() {
        return prefs.getString(channelId, null);
    }

    /**
     * 渠道ID
     *
     * @param value
     */
    public void setChannelId(String value) {
        Editor e = prefs.edit();
        e.putString(channelId, value);
        e.commit();
    }

    public void setInstruments(String value) {
        // Stores the raw string only when it parses to at least one ContractBean, so an empty
        // array or a null parse result keeps whatever was stored before; the string itself is
        // saved, not a reserialized list.
        List<ContractBean> list = JSON.parseArray(value, ContractBean.class);
        if (list != null && list.size() > 0) {
            prefs.edit().putString(instruments, value).apply();
        }
    }


    /**
     * 获取合约
     */
    public String getInstruments() {
        // Returns an empty string when nothing has been stored.
        return prefs.getString(instruments, "");
    }

    /**
     * 储存首页数据列表
     */
    public void setHomeProducts(List<HomeProductBean> beans) {
        Logger.logInfo("setHomeProducts:" + beans);
        // A null or empty list is ignored rather than clearing the cache, so the previous list
        // stays readable.
        if (beans != null && beans.size() > 0) {
            String value = JSON.toJSONString(beans);
            prefs.edit().putString(homeProducts, value).apply();
        }
    }

    /**
     * 获取首页数据列表
     */
    public List<HomeProductBean> getHomeProducts() {
        // Parses the stored JSON on each call, so each caller gets a newly built list rather than
        // a shared one.
        return JSON.parseArray(prefs.getString(homeProducts, ""), HomeProductBean.class);
    }

    //获取最高的时间戳
    public int getHighestRequestTime() {
        // Defaults to 0 when no time has been stored.
        return prefs.getInt(highestRequestTimeKey, 0);
    }

    //填写最高的时间戳
    public void setHighestRequestTime(int time) {
        prefs.edit().putInt(highestRequestTimeKey, time).apply();
    }

    //获取开发环境
    public static final String developEnvironment = "developEnvironment";
    public int getDevelopEnvironment() {
        return prefs.getInt(developEnvironment, 0);
    }

    //填写开发环境
    public void setDevelopEnvironment(int environment) {
        Editor e = prefs.edit();
        e.putInt(developEnvironment, environment);
        e.commit();
    }

    //获取是否在非邀请码模式下是否开启了推送
    public boolean isPushMessageEnabled() {
        // When nothing is stored, the result depends on the invite code: true with no invite code,
        // false with one. Once setPushMessageEnabled has run, the stored value wins in both cases.
        if (TextUtils.isEmpty(AppConfig.getInviteCode(context))){
            return prefs.getBoolean(pushMessageEnabled, true);
        }else{
            return prefs.getBoolean(pushMessageEnabled, false);
        }
    }

    //设置是否在非邀请码模式下开启推送
    public void setPushMessageEnabled(boolean isEnabled) {
        Editor e = prefs.edit();
        e.putBoolean(pushMessageEnabled, isEnabled);
        e.commit();
    }

    public void setCurrentTimeMillis(long currentTime) {
        prefs.edit().putLong(currentTimeMillis, currentTime).apply();
    }

    /**
     * 获取保存的时间
     */
    public long getCurrentTimeMillis() {
        return prefs.getLong(currentTimeMillis, 0);
    }

    /**
     * A null bean is ignored, leaving any earlier agent record in place.
     */
    public void setAgentInformation(AgentInformationBean bean) {
        if (bean != null) {
            String value = JSON.toJSONString(bean);
            prefs.edit().putString(agentInformation, value).apply();
        }
    }

    public AgentInformationBean getAgentInformation() {
        // Parses the stored JSON object; DialogUtils treats a null result as having no agent phone
        // number.
        return JSON.parseObject(prefs.getString(agentInformation, ""), AgentInformationBean.class);
    }
}
