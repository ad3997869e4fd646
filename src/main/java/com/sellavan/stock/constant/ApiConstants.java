package com.sellavan.stock.constant;

/**
 * 接口地址与签名参数，地址在 MyApp 启动时从 res/values/config.xml 读入
 */
public class ApiConstants {
    // 接口地址（POST）
    public static String apiUrl;
    // 签名密钥
    public static String signKey = "SELLAVAN_SIGN_KEY";
    // 代理商编号
    public static String agentCode = "A001";
    // 分时行情地址
    public static String minuteQuoteUrl;
    // 行情快照地址
    public static String quoteSnapshotUrl;
    // 汇付绑卡页面地址
    public static String huifuBindCardUrl;
    // 行情推送服务器
    public static String quoteHost;
    /**
     * Read from a string resource at startup; readLoop treats zero or less as not set.
     */
    public static int quotePort;
    // 环境切换
    public static int environment = 0;
}
