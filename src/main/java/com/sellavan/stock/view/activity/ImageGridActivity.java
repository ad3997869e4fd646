/*
 * Shows one album's images in a grid and returns the tapped image to the caller as a file URI. The
 * image list and album title arrive as intent extras. A tap puts the chosen path under "uri" with
 * RESULT_OK and finishes, while the back view finishes without setting a result.
 */
package com.sellavan.stock.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.ImageGridAdapter;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.view.customview.ImageBucketHelper;
import com.sellavan.stock.view.customview.ImageItem;

import java.io.File;
import java.util.List;

/**
 * 显示手机上所有的图片
 */
public class ImageGridActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The key under which the caller passes the serializable list of images to display.
     */
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    @Bind(R.id.ivLeft_title_bar)
    TextView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.gv_show_picture)
    GridView mGvShowPicture;
    ImageBucketHelper bucketHelper;
    List<ImageItem> images;
    private ImageGridAdapter imageAdapter;
    private String bucketName;


    @Override
    public void initViews() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        bucketHelper = ImageBucketHelper.getInstance();
        bucketHelper.init(getApplicationContext());
        // The extra must hold a List of ImageItem. The adapter and onItemClick share this same
        // list, so grid positions index it directly.
        images = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
        bucketName = getIntent().getStringExtra("bucketName");
        mTvTitleTitleBar.setText(bucketName);
        imageAdapter = new ImageGridAdapter(this, images);
        mGvShowPicture.setAdapter(imageAdapter);
        mGvShowPicture.setOnItemClickListener(this);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_picture);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list given to the adapter, so tapping the third cell returns
        // images.get(2)'s path wrapped as a file URI.
        String path = images.get(position).imagePath;
        Intent intent = new Intent();
        intent.putExtra("uri", Uri.fromFile(new File(path)));
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        // Leaving this way sets no result, so the caller receives RESULT_CANCELED.
        finish();
    }

}
