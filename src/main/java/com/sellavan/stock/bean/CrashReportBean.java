package com.sellavan.stock.bean;

import java.util.List;

/**
 * Crash reports: Count is the total number of records and List holds the returned entries.
 */
public class CrashReportBean {


    /**
     * Count # int # 总条数
     * List # list(CrashAppBean) # 列表数据
     */

    public int Count;
    public List<ListBean> List;

    public static class ListBean {
        /**
         * AppInfo # string # app信息
         AppType # stirng # 应用AppType信息（用于区分应用）
         CreateTime # string # 创建时间
         DeviceInfo # string # 设备信息
         crashReport # string # 错误信息
         */

        public String AppInfo;
        public String AppType;
        public String CreateTime;
        public String DeviceInfo;
        public String crashReport;
    }
}
