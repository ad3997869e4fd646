/*
 * Static text helpers: emptiness checks, rounding and display formatting of numbers, regex
 * validation of input, whitespace replacement and clipboard copy.
 */
package com.sellavan.stock.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class StringUtils {

    public static boolean isEmptyOrNull(String s) {
        // The four-letter string "null" also counts as empty.
        return s == null || s.length() == 0 || "null".equals(s);
    }

    /**
     * 保留 digits 位小数（四舍五入）
     */
    public static String formatDecimalPlaces(double value, int digits) {
        // Going through Double.toString keeps the short decimal form, so 2.675 becomes BigDecimal
        // 2.675 and rounds to 2.68. new BigDecimal(2.675) would hold 2.67499… and give 2.67.
        // toPlainString avoids exponent notation.
        return new BigDecimal(Double.toString(value)).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatTwoDecimals(double value) {
        return formatDecimalPlaces(value, 2);
    }

    public static String formatFourDecimals(double value) {
        return formatDecimalPlaces(value, 4);
    }

    public static String formatWithPattern(double value, String pattern) {
        // DecimalFormat uses the default locale's symbols and HALF_EVEN rounding, unlike
        // formatDecimalPlaces.
        return new DecimalFormat(pattern).format(value);
    }

    /**
     * 一万及以上以“万”为单位
     */
    public static String formatWan(long value) {
        if (value >= 10000) {
            // 12345 becomes 1.2345 and is shown as 1.23万. Values below 10000, negatives included,
            // come back as plain integers.
            return formatDecimalPlaces(value / 10000.0, 2) + "万";
        }
        return String.valueOf(value);
    }

    /**
     * 去掉小数末尾的 0，如 12.50 → 12.5，12.00 → 12
     */
    public static String trimTrailingZeros(String s) {
        // Without a decimal point, trailing zeros are significant, so "100" is returned unchanged.
        if (s == null || s.indexOf(".") < 0) {
            return s;
        }
        return s.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * 密码为 6-16 位字母或数字
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("^[A-Za-z0-9]{6,16}$");
    }

    public static boolean isAlnumUnderscoreChinese(String s) {
        return s != null && s.matches("^[A-Za-z0-9_\u4e00-\u9fa5]+$");
    }

    /**
     * 替换空白与控制字符
     */
    public static String replaceSpecialChars(String s, String replacement) {
        if (s == null) {
            return null;
        }
        // Each whitespace or control character is replaced on its own, so two spaces become two
        // replacements.
        return s.replaceAll("[\\s\\p{Cntrl}]", replacement);
    }
}
