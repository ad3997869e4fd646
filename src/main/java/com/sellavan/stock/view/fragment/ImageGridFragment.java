/*
 * Shows the images of one bucket in a grid and hands the tapped image back to the calling activity
 * as a result. initViews reads the image list and bucket name from the fragment's arguments, fills
 * the grid through ImageGridAdapter and titles the bar with the bucket name. A grid tap returns
 * that image's file Uri with RESULT_OK and finishes the activity, while the back icon just
 * triggers the activity's back handling.
 */
package com.sellavan.stock.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.ImageGridAdapter;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.view.customview.ImageBucketHelper;
import com.sellavan.stock.view.customview.ImageItem;

import java.io.File;
import java.util.List;

/**
 * 组显示界面
 *
 */
public class ImageGridFragment extends BaseFragment {
    @Bind(R.id.gv_show_picture)
    GridView mGvShowPicture;
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    List<ImageItem> imageItems;
    private ImageGridAdapter adapter;
    private String bucketName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show_picture;
    }

    @Override
    protected void initViews(View view) {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        /**
         * 获取图片列表
         */
        loadingHelper = ImageBucketHelper.getInstance();
        loadingHelper.init(getActivity());
        // Arguments must be set, holding a serialized ImageItem list under EXTRA_IMAGE_LIST; the
        // cast is unchecked, so a list of another element type is not caught here.
        imageItems = (List<ImageItem>) getArguments().getSerializable(EXTRA_IMAGE_LIST);
        bucketName = getArguments().getString("bucketName");
        adapter = new ImageGridAdapter(getActivity(), imageItems);
        mGvShowPicture.setAdapter(adapter);
        mGvShowPicture.setOnItemClickListener(this);
        mTvTitleTitleBar.setText(bucketName);
    }

    ImageBucketHelper loadingHelper;

    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        getActivity().onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter was built on this same list, so a grid position indexes straight into
        // imageItems.
        String imagePath = imageItems.get(position).imagePath;
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(new File(imagePath)));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
