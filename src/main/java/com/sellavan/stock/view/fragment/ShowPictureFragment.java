/*
 * Lists photo albums in a grid and opens one album's images. initViews sets up the title bar, then
 * gets the shared ImageBucketHelper, initialises it with the activity and loads the bucket list,
 * which both the adapter and the click handler read. Tapping an album builds an ImageGridFragment
 * whose arguments carry that bucket's image list and name, and asks the host ShowPictureActivity
 * to show it. The back icon defers to the activity's back handling.
 */
package com.sellavan.stock.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.ImageBucketAdapter;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.view.activity.ShowPictureActivity;
import com.sellavan.stock.view.customview.ImageBucket;
import com.sellavan.stock.view.customview.ImageBucketHelper;

import java.io.Serializable;
import java.util.List;

public class ShowPictureFragment extends BaseFragment {
    /**
     * The receiving fragment must read the image list under this same key.
     */
    private static final String IMAGE_LIST_KEY = "imagelist";
    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.gv_show_picture)
    GridView mGvShowPicture;
    private ImageBucketHelper bucketHelper;
    private List<ImageBucket> imageBuckets;
    private ImageBucketAdapter bucketAdapter;

    @Override
    protected void initViews(View v) {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText("相册列表");
        bucketHelper = ImageBucketHelper.getInstance();
        bucketHelper.init(getActivity());
        // Loads the bucket list once per view setup; the grid and the click handler share this
        // list.
        imageBuckets = bucketHelper.getImageBuckets(false);
        bucketAdapter = new ImageBucketAdapter(getActivity(), imageBuckets);
        mGvShowPicture.setAdapter(bucketAdapter);
        // Registers this fragment itself, which works because the superclass type supplies the
        // AdapterView.OnItemClickListener method overridden below.
        mGvShowPicture.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show_picture;
    }

    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        getActivity().onBackPressed();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The name comes from the adapter and the images from imageBuckets at the same position,
        // which line up because the adapter was built from that list.
        String bucketName = ((ImageBucket) bucketAdapter.getItem(position)).bucketName;
        ImageGridFragment imageGridFragment = new ImageGridFragment();
        Bundle bundle = new Bundle();
        // The cast needs the runtime list to be Serializable, otherwise it throws
        // ClassCastException.
        bundle.putSerializable(IMAGE_LIST_KEY, (Serializable) imageBuckets.get(position).imageList);
        bundle.putString("bucketName", bucketName);
        imageGridFragment.setArguments(bundle);
        ((ShowPictureActivity) getActivity()).replaceFragment(imageGridFragment);
    }
}
