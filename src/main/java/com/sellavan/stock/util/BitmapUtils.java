/*
 * Bitmap helpers: starting ClipPhotoActivity on a source image, writing a bitmap to a file, and
 * encoding a bitmap as a Base64 string.
 */
package com.sellavan.stock.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.sellavan.stock.view.activity.ClipPhotoActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * 打开裁剪图片界面（ClipPhotoActivity），裁出的正方形图保存为外部缓存的 temp_portrait.jpg（即 out）
     */
    public static void cropImage(Activity activity, Uri src, Uri out, int requestCode) {
        // Only src is put on the intent; the result returns through onActivityResult with
        // requestCode.
        Intent intent = new Intent(activity, ClipPhotoActivity.class);
        intent.setData(src);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Creates the directory if needed and overwrites any file with the same name. Returns true
     * after closing the stream; any exception is logged and returns false.
     */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName, Bitmap.CompressFormat format, int quality) {
        try {
            new File(dir).mkdirs();
            FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
            bitmap.compress(format, quality, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }

    /**
     * 把图片编码为上传用的 Base64 字符串，ext 为 ".png" 时用 PNG，否则用 JPEG
     */
    public static String saveTempBitmap(Bitmap bitmap, String ext) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // ext must equal ".png" exactly, so ".PNG" or "png" produce JPEG. Quality 100 applies to
        // JPEG, and NO_WRAP keeps the result on one line with no newlines. Nothing is written to
        // disk despite the name.
        bitmap.compress(".png".equals(ext) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
