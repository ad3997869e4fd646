/*
 * Restricts an edit field to an unsigned decimal with at most one point and, for input typed at
 * the end, at most two fractional digits. Android calls filter on each edit: returning "" drops
 * the inserted text and returning null accepts it unchanged. The branch taken depends on whether
 * the current text already has a point, and each branch first rejects any chunk that is not made
 * only of digits and points.
 */
package com.sellavan.stock.view.customview;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {


    private final static String decimalPoint = ".";

    private final static String zero ="0";

    private final static int maxValue = Integer.MAX_VALUE;

    private final static int decimalDigits = 2;

    /**
     * Matches the whole inserted chunk, so a pasted "12.5" passes but "1a" fails.
     */
    Pattern pattern = Pattern.compile("([0-9]|\\.)*");

    /**
     *
     * @param source 输入的文本
     * @param start  输入范围开始
     * @param end    输入范围结束
     * @param dest   输入之前文本内容
     * @param dstart 原内容开始
     * @param dend   原内容结束
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        //验证输入的是否为数字或者.
        Matcher matcher = pattern.matcher(source);
        //已经存在小数点的情况下
        if (destText.contains(decimalPoint)) {
            //判断输入是否为数字
            if (!matcher.matches()) {
                return "";
            } else {
                //只能输入一个小数点
                if (decimalPoint.equals(sourceText)) {
                    return "";
                }
                //验证小数位数是否正确
                int index = destText.indexOf(decimalPoint);
                // Counts characters from the existing point up to the end of the edit. For "12.34"
                // with the caret at the end, dend 5 minus index 2 gives 3, which is above 2, so
                // the insertion is replaced by the empty range dest[5,5] and dropped. A caret
                // before the point gives a negative value, and the input is accepted.
                int dValue = dend - index;
                if (dValue > decimalDigits) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {    //没有小数点的情况下（如果第一位是0那么第二个不能为字符），并且不能以小数点开头
            //判断输入是否为数字
            if (!matcher.matches()) {
                return "";
            } else {
                // Rejects a point typed into an empty field, and any non-point input while the
                // text is exactly "0", so a lone "0" can only be followed by ".".
                if ((decimalPoint.equals(sourceText) && TextUtils.isEmpty(destText))
                        || (!decimalPoint.equals(sourceText) && zero.equals(destText))) {
                    return "";
                }
            }
        }
        return null;
    }
}
