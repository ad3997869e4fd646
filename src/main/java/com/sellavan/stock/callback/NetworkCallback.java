package com.sellavan.stock.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * 行情推送的回调
 */
public interface NetworkCallback {
    /**
     * 未被 handleResponse 处理的推送消息（原始 JSON）
     */
    void onQuoteMessage(String rawPushJson);

    /**
     * @return true 表示已处理
     */
    boolean handleResponse(JSONObject json);
}
