/*
 * Crop view for a square region of a picture. The image sits under a dimmed overlay with a
 * circular window, the user drags and pinches it, and clip() renders what lies inside the square
 * frame. One Matrix maps bitmap pixels to view coordinates and is shared by the ImageView, touch
 * handling and clip(). frame is that square in view coordinates; it is recomputed on every size
 * change and also read by the overlay. fitImage runs after a new bitmap and after a size change,
 * but does nothing until both a bitmap and a non-empty frame exist.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sellavan.stock.util.Logger;

import java.io.InputStream;

/**
 * 头像裁剪：图片可拖动、双指缩放，clip() 取出中间方框内的图。
 */
public class ClipViewLayout extends RelativeLayout {
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final int frameMargin;
    private Bitmap bitmap;
    private boolean matrixReady;

    /**
     * Centroid of the touching fingers at the previous event.
     */
    private float lastX, lastY;
    /**
     * Distance between the first two fingers at the previous event; 0 with one finger.
     */
    private float lastDistance;
    /**
     * Finger count the baselines above belong to; 0 makes the next event rebaseline.
     */
    private int lastPointerCount;

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inset of the frame from the shorter side, 40 dp, e.g. 120 px at density 3.
        frameMargin = (int) (40 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The overlay is added after the image, so it is drawn on top of it.
        addView(new FrameView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageSrc(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            int maxSize = Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions. That pass consumes the stream, so a second
            // stream is opened for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample size while the next halving would still be at least the larger
            // screen side. A 4000×3000 image with maxSize 1920 stops at inSampleSize 2 and decodes
            // to 2000×1500.
            while (options.outWidth / (options.inSampleSize * 2) >= maxSize
                    || options.outHeight / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            in.close();
            setBitmap(decoded);
        } catch (Exception e) {
            // On a decode or stream failure, the error is logged and the previous bitmap stays in
            // place.
            Logger.logException(e);
        }
    }

    private void setBitmap(Bitmap b) {
        bitmap = b;
        imageView.setImageBitmap(b);
        matrixReady = false;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 1080×1600 view at density 3 gives side 1080 − 240 = 840 and frame (120, 380, 960,
        // 1220).
        float side = Math.min(w, h) - 2 * frameMargin;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        matrixReady = false;
        fitImage();
    }

    /** 图片缩放到刚好盖住方框并居中 */
    private void fitImage() {
        if (bitmap == null || frame.width() <= 0 || matrixReady) {
            return;
        }
        // The larger ratio makes the image cover the frame: 2000×1500 into 840 gives max(0.42,
        // 0.56) = 0.56, i.e. 1120×840, which is then centered on the frame.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2,
                frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
        matrixReady = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch sequence for this layout, so the image and overlay children never
        // receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return true;
        }
        int count = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        float distance = count > 1 ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
        // A changed finger count or a new gesture resets the baselines, so the next move does not
        // jump by the shift of the centroid.
        if (count != lastPointerCount || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            lastDistance = distance;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Pans by the centroid's movement, then scales around the current centroid by the
                // ratio of finger distances. Fingers going from 200 to 300 px apart scale the
                // image by 1.5.
                matrix.postTranslate(x - lastX, y - lastY);
                if (count > 1 && lastDistance > 0) {
                    float scale = distance / lastDistance;
                    matrix.postScale(scale, scale, x, y);
                }
                keepFrameCovered();
                imageView.setImageMatrix(matrix);
                lastX = x;
                lastY = y;
                lastDistance = distance;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting finger is still counted in this event, so the count is cleared to
                // make the next move rebaseline with the fingers that remain.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /** 不允许缩小或移出方框，框内始终是图片 */
    private void keepFrameCovered() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        // If either side of the mapped image is smaller than the frame, the image is scaled up
        // around the frame centre just enough to cover it, and the bounds are mapped again.
        if (rect.width() < frame.width() || rect.height() < frame.height()) {
            float scale = Math.max(frame.width() / rect.width(), frame.height() / rect.height());
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
        }
        float dx = 0, dy = 0;
        // Once the image is at least frame-sized, at most one edge of each opposing pair needs
        // correcting. A left edge at 150 with frame.left 120 gives dx = −30.
        if (rect.left > frame.left) dx = frame.left - rect.left;
        if (rect.right < frame.right) dx = frame.right - rect.right;
        if (rect.top > frame.top) dy = frame.top - rect.top;
        if (rect.bottom < frame.bottom) dy = frame.bottom - rect.bottom;
        matrix.postTranslate(dx, dy);
    }

    /** 方框内的图片 */
    public Bitmap clip() {
        if (bitmap == null || frame.width() <= 0) {
            return null;
        }
        // The output is frame-sized in screen pixels, e.g. 840×840, rather than at the bitmap's
        // own resolution. It is square even though the overlay shows a circle.
        Bitmap result = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifting by −frame.left and −frame.top puts the frame's top-left corner at the result's
        // origin, so the same matrix can be reused.
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** 方框外半透明遮罩 + 白色圆框 */
    private class FrameView extends View {
        private final Paint maskPaint = new Paint();
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        FrameView(Context context) {
            super(context);
            maskPaint.setColor(Color.argb(150, 0, 0, 0));
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // With EVEN_ODD fill, the circle inside the full rectangle becomes a hole, so the mask
            // darkens only the area outside the circle.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addCircle(frame.centerX(), frame.centerY(), frame.width() / 2, Path.Direction.CW);
            canvas.drawPath(path, maskPaint);
            canvas.drawCircle(frame.centerX(), frame.centerY(), frame.width() / 2, borderPaint);
        }
    }
}
