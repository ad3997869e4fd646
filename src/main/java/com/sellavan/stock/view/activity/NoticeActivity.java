/*
 * Shows the list of notices and opens a detail screen for the tapped one. It uses base-class
 * hooks: it switches refresh on, supplies its frame, fetches notices in loadData, and fills the
 * list from the response callback. Each tap passes the matching NoticeBean from notices to
 * NoticeDetailActivity in a Bundle under the key "noticeBean", the key that activity reads.
 */
package com.sellavan.stock.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.adapter.NoticeListAdapter;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.NoticeBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表Activity
 */
public class NoticeActivity extends BaseActivity {


    @Bind(R.id.ivLeft_title_bar)
    ImageView ivLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitleTitleBar;
    @Bind(R.id.lv_notice_activity_notice)
    ListView lvNoticeActivityNotice;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    private NoticeListAdapter adapter;
    /**
     * Holds the last non-empty response and backs item clicks, so a position in the list maps to
     * the same index here.
     */
    private List<NoticeBean> notices = new ArrayList<>();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notice);
    }

    @Override
    protected void initViews() {
        // 设置返回按钮
        ivLeftTitleBar.setVisibility(View.VISIBLE);
        // 设置标题
        tvTitleTitleBar.setText("公告");
        lvNoticeActivityNotice.setEmptyView(llEmpty);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected PtrClassicFrameLayout getPtrFrame() {
        return ptrFrame;
    }

    @Override
    protected void onRefreshBegin(PtrFrame frame) {
        loadData();
        // The refresh indicator is closed as soon as the request is issued; the notices arrive
        // later through the callback.
        frame.refreshComplete();
    }

    @Override
    protected void loadData() {
        try {
            ApiService.getNotice(0, new ResponseCallback<List<NoticeBean>>() {

                @Override
                public void onResponse(List<NoticeBean> response, int requestCode) {
                    loadNoticeResult(response, requestCode);
                }

                public void loadNoticeResult(List<NoticeBean> list, int requestCode) {
                    // A null or empty response returns early, so the notices and adapter from the
                    // previous load stay on screen.
                    if ((null == list) || (0 == list.size())) {
                        return;
                    }
                    // notices is refilled together with the new adapter because the click listener
                    // reads notices.get(position), which matches the tapped row only while both
                    // hold the same items in the same order.
                    notices.clear();
                    notices.addAll(list);
                    adapter = new NoticeListAdapter(NoticeActivity.this, list);
                    lvNoticeActivityNotice.setAdapter(adapter);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        lvNoticeActivityNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View view,
                    int position,
                    long id) {
                Bundle bundle = new Bundle();
                // The key matches the one NoticeDetailActivity passes to getSerializableExtra.
                bundle.putSerializable("noticeBean", notices.get(position));
                startActivity(NoticeDetailActivity.class, bundle);
            }
        });
    }


    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        finish();
    }
}
