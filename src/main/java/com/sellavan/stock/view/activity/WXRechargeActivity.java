/*
 * Recharge screen that shows a subscription account name and a QR image. Tapping copy-name puts
 * the displayed name on the clipboard and shows a toast. A long press on the QR image opens a save
 * dialog, whose listener passes the image's bitmap to saveBitmapToGallery. That method writes a
 * JPEG under external storage, registers it with MediaStore and asks the media scanner to index
 * it.
 */
package com.sellavan.stock.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.view.customview.MessageDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 充值页面
 */
public class WXRechargeActivity extends BaseActivity {

    @Bind(R.id.ivLeft_title_bar)
    ImageView ivLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;

    @Bind(R.id.tv_weChat_subscription)
    TextView mTvWeChatSubscription;
    /**
     * onLongClick casts this view's drawable to BitmapDrawable, so the image set on it must be a
     * plain bitmap drawable.
     */
    @Bind(R.id.iv_mx_qr)
    ImageView mIvMxQr;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wx_recharge);
    }

    @Override
    protected void initTitleBar() {
        ivLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(getString(R.string.recharge));
    }

    @OnClick({R.id.ivLeft_title_bar, R.id.tv_copy_the_name})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.tv_copy_the_name:
                // Copies whatever text the view currently displays, so changing the name in the
                // layout changes what lands on the clipboard.
                StringUtils.copyToClipboard(this, mTvWeChatSubscription.getText().toString());
                Toast.makeText(this, "公众号名称已复制到剪贴板", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @OnLongClick({R.id.iv_mx_qr})
    public boolean onLongClick() {
        Log.d("WXRechargeActivity", "onLongClick: --");
        DialogUtils.showMessageDialogWithListener(this, "保存图片",
                new MessageDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View v, MessageDialog dialog) {
                        // Any other drawable type here would throw ClassCastException inside the
                        // dialog callback.
                        Bitmap bitmap = ((BitmapDrawable) mIvMxQr.getDrawable()).getBitmap();
                        saveBitmapToGallery(bitmap);
                    }
                });
        return false;
    }

    /**
     * Files go into a "HrcfStock" folder at the external storage root. mkdir creates only that one
     * level, and each file is named after the current millisecond count plus ".jpg", so repeated
     * saves do not overwrite each other.
     */
    public void saveBitmapToGallery(Bitmap bitmap) {
        File path = new File(Environment.getExternalStorageDirectory(), "HrcfStock");
        if (!path.exists()) {
            path.mkdir();
        }

        // Save picture to sdcard
        String fileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(path, fileName);

        // 通过io流的方式来压缩保存图片
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG quality setting, so the QR code is saved with as
            // little compression loss as the format allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // 保存图片后发送广播通知更新数据库
        try {
            // insertImage adds the saved file to the MediaStore images collection with fileName as
            // its title; a FileNotFoundException is only logged, and the broadcast and success
            // toast below still run.
            MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(),
                    fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The URI is built from the file's path, which is absolute here because the folder hangs
        // off the external storage directory, so the scanner can find and index the new file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + imageFile)));
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }



}
