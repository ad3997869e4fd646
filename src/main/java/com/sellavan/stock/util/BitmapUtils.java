package com.sellavan.stock.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * 调用系统裁切，裁成 300*300 的正方形保存到 out
     */
    public static void cropImage(Activity activity, Uri src, Uri out, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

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
        bitmap.compress(".png".equals(ext) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
