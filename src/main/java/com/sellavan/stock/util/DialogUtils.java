/*
 * Builds and shows the app's dialogs: plain Dialogs themed with CustomDialogStyle and inflated
 * from layouts, and MessageDialog prompts for messages, confirmations, calls and account exit.
 * Most layout dialogs are sized to 80 percent of the screen width, while the portrait picker fills
 * the width at the bottom of the screen. A single loading ProgressDialog is kept in a static field
 * and tied to its owner activity, so showLoading and dismissLoading act on that one shared
 * instance. The call and coupon dialogs read the agent's mobile number from AppPreferences.
 */
package com.sellavan.stock.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sellavan.stock.R;
import com.sellavan.stock.bean.AgentInformationBean;
import com.sellavan.stock.util2.ViewUtils;
import com.sellavan.stock.view.activity.HomeActivity;
import com.sellavan.stock.view.customview.MessageDialog;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

public class DialogUtils {
    /**
     * Holds the current loading dialog, together with its owner activity, until dismissLoading or
     * a different activity clears it.
     */
    private static ProgressDialog loadingDialog;

    /**
     * Sets the content, then sizes the window to 80 percent of the screen width, with a height of
     * 0.55 times that width, before showing it. On a screen 1080 px wide that gives 864 by 475 px.
     */
    public static void showDialog(Dialog dialog, View view, Context context,
                                  int gravity) {
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.height = (int) (lp.width * 0.55);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * With no stored agent record the phone is empty, so the prompt shows only its prefix. The
     * CALL_PHONE permission is requested only after the user confirms, and the call starts only if
     * permission is granted; a refusal does nothing.
     */
    public static void showCallDialog(final Activity activity) {
        AppPreferences appPreferences = AppPreferences.getInstance(activity);
        AgentInformationBean agentInformationBean = appPreferences.getAgentInformation();
        String phoneString = "";
        if (agentInformationBean == null) {
            phoneString = "";
        } else {
            phoneString = agentInformationBean.Mobile;
        }

        final String phone = phoneString;

        MessageDialog dialog = new MessageDialog(activity);
        dialog.setMessage("拨打电话：" + phone).asConfirmDialog()
                .setOnDialogClickListener(new MessageDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View v, MessageDialog dlg) {
                        Acp.getInstance(activity).request(new AcpOptions.Builder()
                                        .setPermissions(Manifest.permission.CALL_PHONE).build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        // Hyphens are removed from the stored number before it
                                        // becomes a tel: URI.
                                        Uri tel = Uri.parse("tel:" + phone.replace("-", ""));
                                        Intent call = new Intent(Intent.ACTION_CALL, tel);
                                        activity.startActivity(call);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {
                                        // 权限被拒绝时不做处理
                                    }
                                });
                    }
                })
                .showDialog();
    }


    /**
     * No listener is attached and showDialog is not called here; the caller handles both.
     */
    public static MessageDialog createLogoutDialog(Activity activity) {
        return new MessageDialog(activity).setMessage("是否退出当前账户")
                .asConfirmDialog();
    }

    /**
     * The dialog is shown at once, and neither the back key nor a touch outside dismisses it. No
     * click handlers are attached, so the caller must wire the layout's controls and dismiss the
     * dialog.
     */
    public static Dialog createSellVolumeDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_sell_volume, null);

        dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        DialogUtils.showDialog(dialog, view, context, Gravity.CENTER);

        return dialog;
    }

    /**
     * Set up the same way as createSellVolumeDialog but with the entrust layout; the caller wires
     * its controls and dismisses it.
     */
    public static Dialog createEntrustSellVolumeDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_entrust_sell_volume, null);

        dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        DialogUtils.showDialog(dialog, view, context, Gravity.CENTER);

        return dialog;
    }

    /**
     * Back and outside touches are disabled, so the OK text, whose click dismisses the dialog, is
     * the only way to close it.
     */
    public static Dialog createLoginReminderDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_login_reminder, null);

        TextView okTextView = ViewUtils.findViewCached(view,
                R.id.tv_ok_dialog_reminder);
        okTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        DialogUtils.showDialog(dialog, view, context, Gravity.CENTER);

        return dialog;
    }

    public static void showMessageDialog(Activity activity, String message) {
        new MessageDialog(activity).setMessage(message).asAlertDialog()
                .showDialog();
    }

    /**
     * Shows a confirm-style message and leaves all click handling to the caller's listener.
     */
    public static void showMessageDialogWithListener(Activity activity,
                                                     String message, MessageDialog.OnDialogClickListener listener) {
        new MessageDialog(activity).setMessage(message).setOnDialogClickListener(listener)
                .asConfirmDialog().showDialog();
    }

    /**
     * Shows the inflated success layout with the given text, and the dialog's click listener
     * finishes the calling activity.
     */
    public static void showSuccessDialog(final Activity activity, String message) {
        View mSuccessView = View.inflate(activity, R.layout.layout_success_dialog, null);
        TextView tvSuccessMsg = (TextView) mSuccessView.findViewById(R.id.tv_success_msg);
        tvSuccessMsg.setText(message);
        new MessageDialog(activity).setView(mSuccessView).setOnDialogClickListener(new MessageDialog.OnDialogClickListener() {
            @Override
            public void onClick(View v, MessageDialog dialog) {
                activity.finish();
            }
        }).showDialog();
    }

    public static void showViewDialog(Activity activity, View view) {
        new MessageDialog(activity).setView(view)
                .asAlertDialog().showDialog();
    }

    /**
     * Pinned to the bottom and stretched to the full screen width. Only the cancel text has a
     * handler here, so the caller wires the other choices; the back key cannot close the dialog.
     */
    public static Dialog createUploadPortraitDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_upload_portrait, null);
        TextView tv_cancel_upload_portrait = ViewUtils.findViewCached(view, R.id.tv_cancel_upload_portrait);

        tv_cancel_upload_portrait.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        dialog.show();

        return dialog;
    }

    public static ProgressDialog showLoading(Activity activity) {
        return showLoadingWithMessage(activity, null);
    }

    /**
     * A dialog owned by another activity is dropped: it is cancelled if that activity is still
     * alive, otherwise only the reference is cleared. A dialog already owned by this activity is
     * returned as it is, so a new message is not applied to it. The dialog is shown before its
     * content view is set, and a null or empty message leaves the layout's own text.
     */
    public static ProgressDialog showLoadingWithMessage(Activity activity, String message) {
        if (loadingDialog != null && loadingDialog.getOwnerActivity() != activity) {
            // 别的界面留下的加载框，界面已销毁时只丢弃
            if (!loadingDialog.getOwnerActivity().isDestroyed()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity, R.style.CustomDialogStyle);
            loadingDialog.setOwnerActivity(activity);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            View mLoadingView = View.inflate(activity, R.layout.dialog_loading_anim, null);
            if (!TextUtils.isEmpty(message)) {
                TextView tvProgressMsg = (TextView) mLoadingView.findViewById(R.id.tvProgressMsg);
                tvProgressMsg.setText(message);
            }
            loadingDialog.setContentView(mLoadingView);
        }
        return loadingDialog;
    }

    /**
     * Cancels and forgets the shared dialog whichever activity owns it; with nothing showing it
     * does nothing.
     */
    public static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Like the other fixed dialogs, it is shown at once, cannot be cancelled, and relies on the
     * caller to wire its buttons.
     */
    public static Dialog createCancelOrConfirmDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_show_cancel_or_confirm, null);

        dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        DialogUtils.showDialog(dialog, view, context, Gravity.CENTER);

        return dialog;
    }

    /**
     * Unlike the fixed dialogs it can still be cancelled, and it is not returned, so the caller
     * cannot dismiss it directly.
     */
    public static void showSubstantiveSignificationDialog(Context context, String title, String content) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_substantive_signification, null);
        TextView titleTextView = ViewUtils.findViewCached(view,
                R.id.tv_title_dialog_show_substantive_signification);
        TextView contentTextView = ViewUtils.findViewCached(view,
                R.id.tv_content_dialog_show_substantive_signification);

        titleTextView.setText(title);
        contentTextView.setText(content);

        dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        DialogUtils.showDialog(dialog, view, context, Gravity.CENTER);
    }

    /**
     * Shown and returned with Dialog's default cancel behaviour; the caller wires the environment
     * choices.
     */
    public static Dialog createDevelopmentEnvironmentDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_select_development_environment, null);

        dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        DialogUtils.showDialog(dialog, view, context, Gravity.CENTER);

        return dialog;
    }

    /**
     * The hotline text is made visible only when the stored agent phone is non-empty; otherwise it
     * keeps the visibility set in the layout. Only the width is set here, so the height comes from
     * the layout.
     */
    public static void showCouponDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_show_coupon_significaton, null);

        TextView customerServiceTelephoneTV = ViewUtils.findViewCached(view,
                R.id.tv_custom_service_telephone);
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        AgentInformationBean agentInformationBean = appPreferences.getAgentInformation();
        String telephone = "";
        if (agentInformationBean == null) {
            telephone = "";
        } else {
            telephone = agentInformationBean.Mobile;
        }
        if (!StringUtils.isEmptyOrNull(telephone)) {
            customerServiceTelephoneTV.setVisibility(View.VISIBLE);
            customerServiceTelephoneTV.setText("如有疑问请拨打客服热线\n" +
                    telephone);
        }

        dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        Window dialogWindow = dialog.getWindow();
        dialog.setContentView(view);
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * Cannot be cancelled, and is sized to 80 percent of the screen width with the height taken
     * from the layout; the caller handles dismissal.
     */
    public static Dialog showAlwaysWifiOpenDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_show_always_wifi_open, null);

        dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        Window dialogWindow = dialog.getWindow();
        dialog.setContentView(view);
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        dialog.show();

        return dialog;
    }

    /**
     * On click, opens HomeActivity with a bad_token extra set to true and broadcasts the
     * exit-account action to any registered receiver.
     */
    public static void showAccountExitDialog(final Activity activity, String message) {
        new MessageDialog(activity).setMessage(message)
                .setOnDialogClickListener(new MessageDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View v, MessageDialog dialog) {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.putExtra("bad_token", true);
                        activity.startActivity(intent);
                        activity.sendBroadcast(new Intent("com.sellavan.stock.ACTION_EXIT_ACCOUNT"));
                    }
                })
                .showDialog();

    }

    /**
     * Returns null when the activity or the view is missing. The dialog is shown before its width,
     * gravity and content are applied, and its width is 80 percent of the screen.
     */
    public static Dialog createCustomDialog(Activity activity, View contentView, boolean isCancel, int gravity) {
        Dialog dialog = null;
        if (activity == null || contentView == null) {
            return dialog;
        }

        dialog = new Dialog(activity, R.style.CustomDialogStyle);
        dialog.setCancelable(isCancel);
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(gravity);
        dialog.setContentView(contentView);
        return dialog;
    }
}
