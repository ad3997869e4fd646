/*
 * Wraps a request in a non-cancellable loading dialog: onBefore and onAfter post showLoading and
 * hideLoading to the activity's UI thread, and onError hides the dialog and shows a message dialog
 * for timeouts, connection failures and API errors.
 */
package com.sellavan.stock.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.sellavan.stock.R;
import com.sellavan.stock.util.DialogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Request;

public abstract class ProgressCallback<T> extends ResponseCallback<T> {

    private Activity activity;
    private ProgressDialog progressDialog;

    public ProgressCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request, int id) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
    }

    @Override
    public void onAfter(int id) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });

    }

    /**
     * Builds a dialog only when none exists, so a second onBefore does not stack dialogs; its
     * content is replaced with the loading layout after show().
     */
    private void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity, R.style.CustomDialogStyle);
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            View v = View.inflate(activity, R.layout.dialog_loading_anim, null);
            progressDialog.setContentView(v);
        }

    }

    private void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next showLoading build a fresh dialog.
            progressDialog = null;
        }
    }

    /**
     * Replaces the base onError, so the session-expiry and forced-logout handling there never runs
     * for these callbacks; exceptions other than the three handled types show nothing.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        hideLoading();

        if (e instanceof SocketTimeoutException) {
            DialogUtils.showMessageDialog(activity,
                    "连接超时，请检查您的网络状态");
        } else if (e instanceof ConnectException) {
            DialogUtils.showMessageDialog(activity, "网络连接失败，请检查您的网络状态");
        } else {
            if (e instanceof ApiException) {

                DialogUtils.showMessageDialog(activity, e.getMessage());
            }
        }
    }

}
