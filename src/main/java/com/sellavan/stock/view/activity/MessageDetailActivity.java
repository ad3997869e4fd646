/*
 * Shows one message whose title, time and content arrive as Intent extras under the EXTRA_ keys.
 * When the content is an http or https URL, it is shown as colored text. Tapping it opens the URL
 * in WebViewHelpActivity, with the decrypted auth token appended when the URL ends in "?" or "&".
 * Long-pressing the title, time or content copies that view's text to the clipboard.
 */
package com.sellavan.stock.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;

/**
 * 消息详情<br>
 */

public class MessageDetailActivity extends BaseActivity {

    @Bind(R.id.ivLeft_title_bar)
    ImageView mIvLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView mTvTitleTitleBar;
    @Bind(R.id.iv_rotate_bar)
    ImageView mIvRotateBar;
    @Bind(R.id.tvRight_title_bar)
    TextView mTvRightTitleBar;

    /**
     * Callers put all three extras as strings; any missing one reads as null.
     */
    public static final String EXTRA_MSG_TITLE = "msg_title";
    public static final String EXTRA_MSG_TIME = "msg_time";
    public static final String EXTRA_MSG_CONTENT = "msg_content";

    @Bind(R.id.tv_msg_title)
    TextView mTvMsgTitle;
    @Bind(R.id.tv_msg_time)
    TextView mTvMsgTime;
    @Bind(R.id.tv_msg_content)
    TextView mTvMsgContent;
    /**
     * Both are kept for openLink, which tests the content as a URL and passes the title on to the
     * web page.
     */
    private String msgTitle;
    private String msgContent;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_message_detail);
    }

    @Override
    protected void initViews() {
        mIvLeftTitleBar.setVisibility(View.VISIBLE);
        mTvTitleTitleBar.setText(R.string.message_detail);
        Intent intent = getIntent();
        msgTitle = intent.getStringExtra(EXTRA_MSG_TITLE);
        mTvMsgTitle.setText(msgTitle);
        mTvMsgTime.setText(intent.getStringExtra(EXTRA_MSG_TIME));
        msgContent = intent.getStringExtra(EXTRA_MSG_CONTENT);
        if (URLUtil.isNetworkUrl(msgContent)) {
            // The leading full-width spaces indent the link, and the font tag colors it.
            mTvMsgContent.setText(Html.fromHtml("　　<font color='#1d9afe'>" + msgContent + "</font>"));
        } else {
            mTvMsgContent.setText(msgContent);
        }
    }

    @Override
    protected void initListeners() {
        // These listeners point at this activity, so onClick and onLongClick below switch on the
        // view id.
        mIvLeftTitleBar.setOnClickListener(this);
        mTvMsgContent.setOnClickListener(this);

        mTvMsgContent.setOnLongClickListener(this);
        mTvMsgTitle.setOnLongClickListener(this);
        mTvMsgTime.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft_title_bar:
                this.finish();
                break;
            case R.id.tv_msg_content:
                //打开对应的链接
                openLink();
                break;
        }
    }

    /**
     * Content that is not a network URL makes this method do nothing, so tapping plain text has no
     * effect.
     */
    private void openLink() {
        if (URLUtil.isNetworkUrl(msgContent)) {
            //判断是否要添加token
            if (msgContent.endsWith("?") || msgContent.endsWith("&")) {
                // Only this branch decrypts the stored token. A failure there is logged and no
                // page opens.
                try {
                    Intent intent = new Intent(this, WebViewHelpActivity.class);
                    String token = CryptoUtils.desDecrypt(UserInfoStore.getInstance(this).getAuthToken());
                    intent.putExtra("url", msgContent + "token=" + token + "&ver=android");
                    intent.putExtra("title", msgTitle);
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            } else {
                Intent intent = new Intent(this, WebViewHelpActivity.class);
                intent.putExtra("url", msgContent);
                intent.putExtra("title", msgTitle);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.tv_msg_title:
                StringUtils.copyToClipboard(this, mTvMsgTitle.getText().toString());
                ToastUtils.showToast(this, "标题已复制到剪切板");
                break;
            case R.id.tv_msg_time:
                StringUtils.copyToClipboard(this, mTvMsgTime.getText().toString());
                ToastUtils.showToast(this, "接收时间已复制到剪切板");
                break;
            case R.id.tv_msg_content:
                StringUtils.copyToClipboard(this, mTvMsgContent.getText().toString());
                ToastUtils.showToast(this, "内容已复制到剪切板");
                break;
        }
        // Returning true marks the long press as consumed for every view, so no normal click
        // follows it.
        return true;
    }
}
