/*
 * Shows the news page of the current agent's domain in a WebView. loadData builds the address from
 * the stored agent information, sets the title, configures the WebView and then loads the page.
 * The webViewClient field shows a loading dialog while a page loads and dismisses it when the page
 * finishes or fails.
 */
package com.sellavan.stock.view.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sellavan.stock.R;
import com.sellavan.stock.base.fragment.BaseFragment;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.NetworkUtil;

public class NewsFragment extends BaseFragment {

    @Bind(R.id.wb_fragment_news)
    WebView wbFragmentNews;
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitleTitleBar;
    @Bind(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }


    @Override
    protected void loadData() {

        // A Domain value d yields d + "/#/appnews".
        String url = AppPreferences.getInstance(getActivity()).getAgentInformation().Domain + "/#/appnews";
        tvTitleTitleBar.setText(getString(R.string.news));
        WebSettings webSettings = wbFragmentNews.getSettings();
        // Caching is off, so each load fetches the page again; JavaScript and DOM storage are
        // enabled for the page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        wbFragmentNews.setOverScrollMode(View.OVER_SCROLL_NEVER);
        wbFragmentNews.setWebViewClient(webViewClient);
        // isNetworkUrl accepts only http and https addresses, so a Domain without such a scheme
        // leaves the WebView empty.
        if (URLUtil.isNetworkUrl(url)) {
            wbFragmentNews.loadUrl(url);
        }
    }

    /**
     * Initialized when the fragment is constructed, so it exists before loadData installs it.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try {
                super.onPageStarted(view, url, favicon);
                DialogUtils.showLoading(getActivity());
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                super.onPageFinished(view, url);
                DialogUtils.dismissLoading();
                // The title bar is hidden only while the device reports a network connection;
                // offline it stays visible.
                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    rlTitleBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);
                DialogUtils.dismissLoading();
                // Loads "#" in place of the failed page, after the loading dialog has been closed
                // so the indicator does not stay open.
                wbFragmentNews.loadUrl("#");
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    };

}
