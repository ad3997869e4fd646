/*
 * Static helpers shared by screens. They cover toasts, two-decimal formatting, input checks
 * against forbidden punctuation and Chinese characters, and blocking copy and paste in password
 * fields. They also handle device and phone number lookups, stream reading and JSON list parsing.
 * getDeviceId reads through MyApp.instance, so it needs the application to have started.
 */
package com.sellavan.stock.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Matches one character from a set of ASCII and full-width punctuation; find() is used, so a
     * single match anywhere makes the whole value illegal.
     */
    private static final Pattern illegalChars = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘’；：“”。，、？]");
    /**
     * Covers the CJK ideograph range U+4E00 to U+9FA5 only, not full-width punctuation.
     */
    private static final Pattern chineseChars = Pattern.compile("[\u4e00-\u9fa5]");

    public static boolean enabled = true;

    /**
     * 提示用户
     */
    public static void showToast(String msg, Context context) {
        ToastUtils.showToast(context, msg);
    }

    public static String formatPrice(double price) {
        // Always two decimal places with DecimalFormat's default half-even rounding; for example,
        // 3 gives 3.00 and 0.125 gives 0.12.
        return new DecimalFormat("0.00").format(price);
    }

    public static String formatAmount(double amount) {
        return new DecimalFormat("0.00").format(amount);
    }

    /**
     * 含有非法字符时返回 true；label 不为空时提示“label含有非法字符”
     */
    public static boolean containsIllegalChars(Context context, String value, String label) {
        // A null value throws; an empty value counts as legal.
        boolean illegal = illegalChars.matcher(value).find();
        if (illegal && label != null && label.length() > 0) {
            ToastUtils.showToast(context, label + "含有非法字符");
        }
        return illegal;
    }

    /**
     * 是否含有中文字符
     */
    public static boolean containsChinese(String s) {
        return chineseChars.matcher(s).find();
    }

    /**
     * 禁止密码框的长按复制粘贴
     */
    public static void disableTextSelection(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        // Returning false from onCreateActionMode stops the selection toolbar, so cut, copy and
        // paste never appear.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    /**
     * 终端编号（设备 ID）
     */
    public static String getDeviceId() {
        // Reads the Android ID setting, which needs no phone permission.
        return Settings.Secure.getString(MyApp.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String readStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            // All bytes are collected first and decoded once at the end, so multi-byte UTF-8
            // characters split across 1024-byte reads stay whole. The stream is closed even when a
            // read fails.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    public static <T> List<T> parseList(JsonReader reader, Type type) {
        // The caller's Type must describe the whole list; the element type is not checked against
        // T.
        return new Gson().fromJson(reader, type);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    /**
     * 本机号码，无权限或无 SIM 卡时为 null
     */
    public static String getPhoneNumber(Context context) {
        try {
            // Can still return null or an empty string when the SIM holds no number.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
