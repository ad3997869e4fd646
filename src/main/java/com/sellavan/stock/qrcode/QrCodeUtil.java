/*
 * Turns a text string into a black-and-white QR code Bitmap with ZXing. It either returns the
 * bitmap or writes it as a JPEG file, optionally with a logo drawn over its centre. Both public
 * methods encode with error-correction level H into a BitMatrix of the requested size and copy it
 * pixel by pixel into an ARGB_8888 bitmap. encodeToFile then passes that bitmap through
 * overlayLogo before compressing it. The class holds no state, so calls are independent.
 */
package com.sellavan.stock.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sellavan.stock.util.Logger;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public final class QrCodeUtil {


    /**
     * Returns null when ZXing throws WriterException; only that exception is caught, so other
     * runtime exceptions from the writer reach the caller.
     */
    public static Bitmap encode(final String content, int width, int height) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF8");
            // Level H is the strongest of the four QR error-correction levels, so the code stays
            // readable with the largest share of damaged modules.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE,
                    width,
                    height,
                    hints);
            // One int per pixel in row-major order, matching the stride of width passed to
            // setPixels; for width 4 the module at x 1, y 2 lands at index 9.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black and all others opaque white, so the bitmap
                    // has no transparent pixels.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            Logger.logException(e);
        }
        return null;
    }

    /**
     * Returns true only when JPEG compression into filePath reports success; null or empty
     * content, a failed logo overlay and any exception all give false.
     */
    public static boolean encodeToFile(String content, int widthPix, int heightPix, Bitmap logo, String filePath) {
        try {

            if (content == null || "".equals(content)) {
                return false;
            }
            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //配置容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }

                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logo != null) {
                // overlayLogo returns null when it fails, and the next check turns that into a
                // false result without creating the file.
                bitmap = overlayLogo(bitmap, logo);
            }
            if (bitmap != null) {
                // FileOutputStream creates or truncates the file at filePath, and the finally
                // block closes it whether or not compress succeeds.
                FileOutputStream out = new FileOutputStream(filePath);
                try {
                    // Quality 100 is the maximum JPEG quality; JPEG keeps no alpha, which loses
                    // nothing here because the QR pixels under the logo are opaque.
                    return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * Returns a new bitmap of the QR code's size with the logo drawn at its centre. It returns the
     * QR code itself when the logo is missing or empty, and null when the QR code is missing or
     * empty or drawing throws.
     */
    private static Bitmap overlayLogo(Bitmap qrcode, Bitmap logo) {
        Bitmap bitmap = null;
        if (qrcode == null) {
            return bitmap;
        }
        if (logo == null) {
            return qrcode;
        }
        int qrcodeWidth = qrcode.getWidth();
        int qrcodeHeight = qrcode.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (qrcodeWidth == 0 || qrcodeHeight == 0) {
            return bitmap;
        }
        // Rejecting a zero logo width here keeps the scale factor below from dividing by zero.
        if (logoWidth == 0 || logoHeight == 0) {
            return qrcode;
        }

        // the logo is scaled to a fifth of the QR code width, around the centre
        float scaleFactor = qrcodeWidth * 1.0f / 5 / logoWidth;
        bitmap = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrcode, 0, 0, null);
            // Scaling about the centre keeps the logo centred. For a 500-pixel code and a
            // 200-pixel logo the factor is 0.5, so the logo placed from 150 to 350 in unscaled
            // coordinates ends up 100 pixels wide, from 200 to 300. Height uses the same factor,
            // so the aspect ratio is kept.
            canvas.scale(scaleFactor, scaleFactor, qrcodeWidth / 2, qrcodeHeight / 2);
            canvas.drawBitmap(logo, (qrcodeWidth - logoWidth) / 2, (qrcodeHeight - logoHeight) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

        } catch (Exception e) {
            Logger.logException(e);
            bitmap = null;
        }

        return bitmap;
    }


}
