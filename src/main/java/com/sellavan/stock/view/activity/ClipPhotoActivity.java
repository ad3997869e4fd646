/*
 * Lets the user crop the image given by the launching intent's data URI and returns the crop as a
 * JPEG file. onResume loads the image into the clip view. The confirm button writes the clipped
 * bitmap to a fixed file in the external cache directory and finishes with that file's URI as the
 * result data and RESULT_OK. The back arrow and cancel finish without setting a result.
 */
package com.sellavan.stock.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.view.customview.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ClipPhotoActivity extends BaseActivity {

    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.clipViewLayout1)
    ClipViewLayout mClipView;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clip_photo);
    }

    @Override
    protected void initTitleBar() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText("裁剪图片");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the clip view reloads from the same URI each time the
        // screen returns to the foreground.
        mClipView.setImageSrc(getIntent().getData());
    }


    @Override
    @OnClick({R.id.ivLeft_title_bar, R.id.btn_cancel, R.id.bt_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.bt_ok:
                saveCroppedPhoto();
                break;
            default:
                break;
        }
    }

    private void saveCroppedPhoto() {
        Bitmap bitmap = mClipView.clip();
        // A null clip only logs; the screen stays open and no result is set.
        if (bitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }
        // Every save targets the same file name, so each crop overwrites the previous one.
        Uri myUri = Uri.fromFile(new File(getExternalCacheDir(), PORTRAIT_FILE_NAME));
        if (myUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(myUri);
                if (outputStream != null) {
                    // JPEG quality is 90 on the 0 to 100 scale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                Log.e("android", "Cannot open file: " + myUri,
                        ex);
                // When the open fails, the method returns before setResult, so the screen stays
                // open; the finally block still closes any stream that was opened.
                return;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Intent intent = new Intent();
            intent.setData(myUri);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private static final String PORTRAIT_FILE_NAME = "temp_portrait.jpg";
}
