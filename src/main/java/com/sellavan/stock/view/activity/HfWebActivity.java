/*
 * Loads the page named by the "url" extra into a WebView with JavaScript and DOM storage on and
 * caching off, and shows loading progress in a progress bar. WebBridge is exposed to the page as
 * "android". The page reports a bank-card binding result through BindCardResult: on success it
 * opens HfResultActivity in recharge mode and closes this screen, and on failure it shows a
 * dialog. ServerError shows a toast and closes the screen. The WebView is destroyed in onDestroy.
 */
package com.sellavan.stock.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellavan.stock.R;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.ToastUtils;

public class HfWebActivity extends BaseActivity {

    @Bind(R.id.ivLeft_title_bar)
    ImageView img_left_arrow;
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitle;
    @Bind(R.id.pb_hf_web)
    ProgressBar pb;
    @Bind(R.id.webView_hf_web)
    WebView webView;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hf_web);
    }

    @Override
    public void initViews() {
        // Clearing the cache, form data and history before the first load, together with
        // LOAD_NO_CACHE, makes each page come from the network.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        initWebViewClient();
        initWebChromeClient();
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The bridge is registered before loadUrl so the first page's scripts can already call it,
        // for example android.BindCardResult(...).
        webView.addJavascriptInterface(new WebBridge(), "android");
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // With an empty or missing url nothing is loaded, and the screen shows only the title bar
        // and an empty WebView.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(webView.getTitle());
        }

    }

    private void initWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb.setVisibility(View.GONE);
            }
        });
    }

    private void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pb.setProgress(newProgress);
            }

        });
    }


    // Exposed to the page's JavaScript under the name "android"
    public class WebBridge {
        @JavascriptInterface
        public void BindCardResult(boolean status, String message, String response) {
              Log.i("hrcf",status+"----->"+response);
            if (status) {
                Intent intent = new Intent(HfWebActivity.this, HfResultActivity.class);
                intent.putExtra("flag", HfResultActivity.FLAG_RECHARGE);
                intent.putExtra("title", getString(R.string.bind_bankcard));
                // The intent names HfResultActivity by class, so that class alone decides which
                // activity starts; the action is only carried with it.
                intent.setAction("com.sellavan.stock.ACTION_REFRESH_BANK_CARD_COUNT");
                intent.putExtra("content", "银行卡信息已提交，请等待审核结果");
                startActivity(intent);
                finish();
            } else {
               // Both dialog buttons cancel the dialog and close this activity.
               final Dialog dialog = DialogUtils.createCancelOrConfirmDialog(HfWebActivity.this);
                TextView tvReminder = (TextView) dialog.findViewById(R.id.tv_reminder_dialog_show_cancel_or_confirm);
                TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel_dialog_show_cancel_or_confirm);
                TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok_dialog_show_cancel_or_confirm);
                tvReminder.setText("绑卡失败！");
                tvOk.setText("重新绑卡");
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        finish();
                    }
                });
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        finish();
                    }
                });

            }
        }

        @JavascriptInterface
        public void ServerError() {
            ToastUtils.showToast(HfWebActivity.this, "抱歉！服务器误,请稍后重试。");
            finish();
        }

    }

    @OnClick(R.id.ivLeft_title_bar)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
