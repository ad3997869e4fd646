/*
 * Screen that shows a payment QR image, loaded by the image loader from the URL in the
 * code_img_url extra, with a title bar whose right button opens the recharge records. A long press
 * on the image asks for confirmation, then saves whatever bitmap the image view holds into the
 * device gallery through MediaStore.
 */
package com.sellavan.stock.view.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.view.customview.MessageDialog;

/**
 * 支付宝扫码充值
 */
public class AliPayRechargeActivity extends BaseActivity {

    ImageView ivLeftTitleBar;
    TextView tvTitleTitleBar;
    TextView tvRightTitleBar;
    ImageView ivQrCode;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alipay_recharge);
    }

    @Override
    protected void initViews() {
        ivLeftTitleBar = (ImageView) findViewById(R.id.ivLeft_title_bar);
        tvTitleTitleBar = (TextView) findViewById(R.id.tvTitle_title_bar);
        tvRightTitleBar = (TextView) findViewById(R.id.tvRight_title_bar);
        ivQrCode = (ImageView) findViewById(R.id.iv_qr_alipay_recharge);
        tvTitleTitleBar.setText(getString(R.string.alipay_recharge));
        tvRightTitleBar.setText("充值记录");
        // Loads asynchronously; until it finishes the view may have no drawable, which the save
        // handler checks.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("code_img_url"), ivQrCode);
    }

    @Override
    protected void initListeners() {
        ivLeftTitleBar.setOnClickListener(this);
        tvRightTitleBar.setOnClickListener(this);
        // The activity itself is the click and long-click listener; onClick below tells views
        // apart by id.
        ivQrCode.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
                finish();
                break;
            case R.id.tvRight_title_bar:
                startActivity(RechargeRecordActivity.class);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        DialogUtils.showMessageDialogWithListener(this, "保存图片",
                new MessageDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View v, MessageDialog dialog) {
                        if (ivQrCode.getDrawable() == null) {
                            Toast.makeText(AliPayRechargeActivity.this, "二维码尚未加载完成", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The cast requires a BitmapDrawable; any other drawable type throws
                        // ClassCastException.
                        Bitmap bitmap = ((BitmapDrawable) ivQrCode.getDrawable()).getBitmap();
                        // The title uses the current time in milliseconds, so repeated saves get
                        // distinct names; insertImage returns null when the save fails.
                        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                                System.currentTimeMillis() + ".jpg", null);
                        Toast.makeText(AliPayRechargeActivity.this, uri == null ? "保存失败" : "保存成功", Toast.LENGTH_SHORT).show();
                    }
                });
        // Returning true consumes the long press so that no click follows.
        return true;
    }
}
