/*
 * Round-trips a register URL through QrCodeUtil.encode and ZXing's QRCodeReader under Robolectric,
 * and checks that the decoded text equals the input exactly.
 */
package com.sellavan.stock.qrcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilTest {

    @Test
    public void encodedBitmapReadsBackAsTheText() throws Exception {
        String text = "http://127.0.0.1:18080/#/register/A1B2C3";
        Bitmap bitmap = QrCodeUtil.encode(text, 300, 300);
        // The ARGB pixels of the 300 by 300 bitmap are copied row by row (stride 300) into one
        // flat array. RGBLuminanceSource turns them into luminance and HybridBinarizer into black
        // and white for the reader.
        int[] pixels = new int[300 * 300];
        bitmap.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());
    }
}
