/*
 * Shows a web page named by the launching intent's url extra, with a progress bar, a back arrow
 * that steps back through WebView history before leaving, and a title bar. The title comes from
 * the title extra, or from the page when that extra is empty. JavaScript and DOM storage are
 * enabled for the page. When the intent's flag extra is true, each call to finish() sends a
 * balance-refresh broadcast.
 */
package com.sellavan.stock.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;

/**
 * 网页（帮助、协议、手机支付）
 */
public class WebViewHelpActivity extends BaseActivity {

    ImageView ivLeftTitleBar;
    TextView tvTitle;
    ProgressBar pb;
    WebView webView;
    /**
     * True when the caller passed a non-empty title, which then takes precedence over the page's
     * own title.
     */
    private boolean hasTitle;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview_help);
    }

    @Override
    protected void initViews() {
        ivLeftTitleBar = (ImageView) findViewById(R.id.ivLeft_title_bar);
        tvTitle = (TextView) findViewById(R.id.tvTitle_title_bar);
        pb = (ProgressBar) findViewById(R.id.pb_webview_help);
        webView = (WebView) findViewById(R.id.webView_webview_help);
        ivLeftTitleBar.setOnClickListener(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown on every page start and hidden on finish, and onProgressChanged
                // fills it in between.
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pb.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!hasTitle) {
                    tvTitle.setText(title);
                }
            }
        });

        String title = getIntent().getStringExtra("title");
        // Set before loadUrl so that onReceivedTitle already sees the final value when the page
        // reports its title.
        hasTitle = !TextUtils.isEmpty(title);
        tvTitle.setText(title);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // With no url, nothing is loaded and the WebView stays blank.
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivLeft_title_bar) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        // 手机支付页面关闭后刷新余额
        if (getIntent().getBooleanExtra("flag", false)) {
            // Placed in finish() so every caller of finish(), the back arrow included, triggers
            // the broadcast.
            sendBroadcastAction("com.sellavan.stock.ACTION_REFRESH_AVAILABLE_BALANCE");
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it stops its work and frees its
        // resources while the activity is being torn down.
        webView.destroy();
        super.onDestroy();
    }
}
