/*
 * Displays one notice. initViews sets the screen title, reads the NoticeBean passed under
 * "noticeBean", shows its Title and Send_time in text views and renders its Content as HTML in a
 * web view. The back button finishes the activity.
 */
package com.sellavan.stock.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.NoticeBean;

/**
 * 公告详情Activity
 */
public class NoticeDetailActivity extends BaseActivity {


    @Bind(R.id.ivLeft_title_bar)
    ImageView ivLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitleTitleBar;
    @Bind(R.id.tv_notice_title_activity_notice_detail)
    TextView tvNoticeTitleActivityNoticeDetail;
    @Bind(R.id.tv_notice_time_activity_notice_detail)
    TextView tvNoticeTimeActivityNoticeDetail;
    @Bind(R.id.wv_activity_notice_detail)
    WebView wvActivityNoticeDetail;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notice_detail);
    }

    @Override
    protected void initViews() {
        // 设置返回按钮
        ivLeftTitleBar.setVisibility(View.VISIBLE);

        // 设置标题
        tvTitleTitleBar.setText("公告详情");
        // 获取传递进来的公告信息
        Intent intent = getIntent();
        // Precondition: the starting intent carries a NoticeBean under this key, since its fields
        // are read directly below.
        NoticeBean noticeBean = (NoticeBean) intent.getSerializableExtra("noticeBean");
        tvNoticeTitleActivityNoticeDetail.setText(noticeBean.Title);
        tvNoticeTimeActivityNoticeDetail.setText(noticeBean.Send_time);
        wvActivityNoticeDetail.loadData(noticeBean.Content, "text/html", null);
        // Content is placed after a head that sets a device-width viewport with zoom between 0.5
        // and 2.0 and caps images and body at 100% width with auto height, so wide notice HTML
        // fits the screen.
        wvActivityNoticeDetail.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" /><style>img{max-width:100% !important;height:auto !important;}</style><style>body{max-width:100% !important;}</style></head><body>" + noticeBean.Content, "text/html", "UTF-8", null);

    }


    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        finish();
    }
}
