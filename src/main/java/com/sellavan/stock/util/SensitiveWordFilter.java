/*
 * Flags nicknames that contain any word from a fixed reserved list. The input is lowercased and
 * then checked for each word as a substring.
 */
package com.sellavan.stock.util;

import android.content.Context;

/**
 * 昵称敏感词过滤
 */
public class SensitiveWordFilter {
    private static final String[] words = {"管理员", "客服", "官方", "系统消息", "admin"};

    public SensitiveWordFilter(Context context) {
    }

    /**
     * @param matchType 1 为最小匹配（找到一个即可）
     */
    public boolean containsSensitiveWord(String text, int matchType) {
        // text must not be null; lowercasing lets any casing of admin match, and it leaves the
        // Chinese words unchanged.
        String lower = text.toLowerCase();
        for (String word : words) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
