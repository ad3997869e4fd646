/*
 * Generates a four-character image captcha and keeps the text of the last image so it can be
 * compared with what the user typed. getInstance lazily creates a shared instance that holds the
 * Random and the current code. getCaptchaCode returns null until getCaptchaBitmap has run, and
 * each later bitmap call replaces the code.
 */
package com.sellavan.stock.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图形验证码
 */
public class CaptchaManager {
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;
    private static CaptchaManager instance;

    private final Random random = new Random();
    private String code;

    public static synchronized CaptchaManager getInstance() {
        if (instance == null) {
            instance = new CaptchaManager();
        }
        return instance;
    }

    /**
     * 每次生成新的 4 位验证码并画成图片
     */
    public Bitmap getCaptchaBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Characters sit in four 42.5 px columns starting at x = 15, so x = 15, 57.5, 100 and
            // 142.5. The baseline is 49 plus a random 0–9 px jitter, which keeps the 42 px text
            // inside the 70 px height.
            canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * (WIDTH - 30) / 4f, HEIGHT * 0.7f + random.nextInt(10), paint);
        }
        for (int i = 0; i < 4; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            // Four noise lines with channel values up to 199 are drawn over the characters, whose
            // channels stay below 150.
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCaptchaCode() {
        return code;
    }
}
