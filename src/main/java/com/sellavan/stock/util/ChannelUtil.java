/*
 * Returns the CHANNEL meta-data value obtained through AppConfig, or the caller's default when
 * that lookup yields null.
 */
package com.sellavan.stock.util;

import android.content.Context;

public class ChannelUtil {

    /**
     * 打包时写入 AndroidManifest meta-data 的渠道名
     */
    public static String getChannel(Context context, String defaultValue) {
        String channel = AppConfig.getMetaData(context, "CHANNEL");
        return channel == null ? defaultValue : channel;
    }
}
