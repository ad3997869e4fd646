/*
 * Maps a feedback list reply: a count plus a list of entries, each holding the app type, content,
 * time, contact, app and device text.
 */
package com.sellavan.stock.bean;

import java.util.List;

public class FeedBackBean {
    /**
     * Count # int # 总条数
     * List # list(FeedBackList) # 列表数据
     * AppType # stirng # 应用AppType信息（用于区分应用）
     * FeedBackContent # string # 反馈信息
     * CreateTime # string # 创建时间
     * ContactInfo # string # 联系方式
     *AppInfo # string # app信息
     *DeviceInfo # string # 设备信息
     */

    public int Count;
    /**
     * The list stays null when absent, and toString then prints List=null.
     */
    public List<ListBean> List;

    /**
     * Nests each entry's own toString through the list's printing, so one call logs the whole
     * page.
     */
    @Override
    public String toString() {
        return "FeedBackBean{" +
                "Count=" + Count +
                ", List=" + List +
                '}';
    }

    /**
     * Every field is a String and stays null when missing from the entry.
     */
    public static class ListBean {

        public String AppType;
        public String FeedBackContent;
        public String CreateTime;
        public String ContactInfo;
        public String AppInfo;
        public String DeviceInfo;

        @Override
        public String toString() {
            return "ListBean{" +
                    "AppType='" + AppType + '\'' +
                    ", FeedBackContent='" + FeedBackContent + '\'' +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", ContactInfo='" + ContactInfo + '\'' +
                    ", AppInfo='" + AppInfo + '\'' +
                    ", DeviceInfo='" + DeviceInfo + '\'' +
                    '}';
        }
    }
}
