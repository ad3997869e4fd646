/*
 * Gathers file helpers: checking whether external storage is mounted and choosing external or
 * internal storage, files and cache paths from that, building timestamp strings, converting byte
 * counts to units, copying asset trees, and writing the launcher icon and a QR code as PNG files.
 * Both image savers replace any earlier file of the same name in the AppConfig image directory and
 * return its path.
 */
package com.sellavan.stock.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.sellavan.stock.R;
import com.sellavan.stock.qrcode.QrCodeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;

/**
 * 文件工具类.
 *
 */
public class FileUtils {

    // 定义 B、KB、MB、GB 的计算常量
    public static final long UNIT_B  = 1;
    /**
     * Binary units: UNIT_KB is 1024, UNIT_MB is 1048576 and UNIT_GB is 1073741824, for use as the
     * divisor in divide.
     */
    public static final long UNIT_KB = UNIT_B << 10;
    public static final long UNIT_MB = UNIT_B << 20;
    public static final long UNIT_GB = UNIT_B << 30;

    public static boolean isSdCardMounted() {
        return (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED));
    }

    /**
     * 得到sd卡目录,若sd卡目录中没有则使用内部存储的cache目录.
     *
     * @return sdcard root directory or internal cache directory.
     */
    public static String getStoragePath(Context context) {
        // Falls back to the internal cache directory when external storage is not mounted.
        return isSdCardMounted() ? Environment.getExternalStorageDirectory()
                .getPath() : context.getCacheDir().getPath();
    }

    /**
     * 优先从SDCard获取, 没有则获取内部存储的files目录.
     *
     * @param dirType
     *            (e.g. {@link Environment#DIRECTORY_PICTURES})
     */
    public static String getFilesPath(Context context, String dirType) {
        return isSdCardMounted() ? context.getExternalFilesDir(dirType)
                .getPath() : context.getFilesDir().getPath();
    }

    /**
     * 优先从SDCard获取, 没有则获取内部存储的缓存目录.
     */
    public static String getCachePath(Context context) {
        return isSdCardMounted() ? context.getExternalCacheDir().getPath()
                : context.getCacheDir().getPath();
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTimeStamp() {
        // Gives the formatted local date and time, a hyphen, then the raw epoch milliseconds, so
        // strings made within the same second usually still differ in their tail.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return sdf.format(System.currentTimeMillis()) + "-"
                + System.currentTimeMillis();
    }

    /**
     * 将文件大小换算为指定单位；
     *
     * @param longFileSize
     *            一个长整型文件的大小
     * @param divisor
     *            换算单位
     * @return 换算后的大小
     */
    public static double divide(long longFileSize, long divisor) {
        // Divides in double precision, so 1536 divided by UNIT_KB gives 1.5 rather than being
        // truncated to 1.
        return ((double) longFileSize) / divisor;
    }


    /**
     * 拷贝资源assets文件夹下的文件
     * @param activity
     * @param oldPath
     * @param newPath
     */
    public void copyAssets(Context activity,String oldPath,String newPath) throws Exception {
        try{
            String[] files = activity.getAssets().list(oldPath);
            if(files.length > 0){//如果是目录
                File file = new File(newPath);
                file.mkdirs();
                for(String fileName : files){
                    copyAssets(activity,oldPath+"/"+fileName,newPath+"/"+fileName);
                }
            }
            else{//如果是文件
                try (InputStream inputStream = activity.getAssets().open(oldPath);
                     FileOutputStream fos = new FileOutputStream(new File(newPath))) {
                    byte[] buffer = new byte[1024];
                    int byteCount=0;
                    while((byteCount=inputStream.read(buffer))!=-1){//循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                    }
                    fos.flush();//刷新缓冲区
                }
            }
        }
        catch(Exception e){
          throw e;
        }
    }

    /**
     * Removes any earlier logo.png first, then writes the launcher icon as a PNG. If writing
     * fails, the failure is logged and the path is still returned.
     */
    public static String saveLogoImage(Activity activity) {
        File logoImage = new File(AppConfig.getInstance(activity).imageDir, "logo.png");

        if (logoImage.exists()) {
            logoImage.delete();
        }
        try {
            Bitmap iconBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            FileOutputStream fos = new FileOutputStream(logoImage);
            // PNG is lossless, so the quality argument of 100 has no effect.
            iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            if (iconBitmap != null && iconBitmap.isRecycled() == false) {
                iconBitmap.recycle();
                fos.close();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return logoImage.getPath();
    }

    public static String saveQrCodeImage(Activity activity,String content) {
        File qrcodeImage = new File(AppConfig.getInstance(activity).imageDir, "qrcode.png");

        if (qrcodeImage.exists()) {
            qrcodeImage.delete();
        }

        try {
            // Encodes the content into a square bitmap 120 dp on each side, converted to pixels
            // for this screen.
            Bitmap codeBitmap = QrCodeUtil.encode(content, DensityUtil.dpToPx(activity, 120.0F), DensityUtil.dpToPx(activity, 120.0F));
            FileOutputStream fos = new FileOutputStream(qrcodeImage);
            codeBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            if (codeBitmap != null && codeBitmap.isRecycled() == false) {
                codeBitmap.recycle();
                fos.close();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return qrcodeImage.getPath();
    }
}
