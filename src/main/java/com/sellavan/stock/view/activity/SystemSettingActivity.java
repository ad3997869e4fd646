/*
 * Settings screen that shows the app version, cache size, support number and, for listed staff
 * numbers, an advanced-features row, and routes every row tap through one onClick switch. initData
 * fills the views from preferences, the user session and the cache. initListeners then syncs the
 * push check box and starts listening; appPrefs and sessionUser are assigned in initData and read
 * later by the listeners and click handlers. The update check calls the version API, parses the
 * returned Version string and shows a dialog that can download the package or, for a forced
 * update, exit the app. onResume re-reads the system wifi sleep policy into its check box.
 */
package com.sellavan.stock.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.android.pushservice.PushManager;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.AgentInformationBean;
import com.sellavan.stock.bean.UpdateInfoBean;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.update.DownloadProgressView;
import com.sellavan.stock.util.AppInfo;
import com.sellavan.stock.util.AppManager;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.CacheUtils;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.NetworkUtil;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util.WifiUtils;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.util2.ViewUtils;
import com.sellavan.stock.view.customview.SettingItemView;
import com.sellavan.stock.view.customview.MessageDialog;

/**
 * 系统设置
 */

public class SystemSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.advanced_capabilities_activity_system_setting)
    SettingItemView advancedCapabilitiesActivitySystemSetting;
    @Bind(R.id.check_update_activity_system_setting)
    SettingItemView sivCheckUpdate;
    @Bind(R.id.clean_cache_activity_system_setting)
    SettingItemView cleanCacheActivitySystemSetting;
    @Bind(R.id.ivLeft_title_bar)
    ImageView ivLeftTitleBar;
    @Bind(R.id.tvTitle_title_bar)
    TextView tvTitleTitleBar;
    @Bind(R.id.cb_push_message_activity_system_setting)
    CheckBox cbPushMessageActivitySystemSetting;
    @Bind(R.id.cb_wifi_always_open_activity_system_setting)
    CheckBox cbWifiAlwaysOpenActivitySystemSetting;
    @Bind(R.id.tv_service_number)
    TextView mTvServiceNumber;

    /**
     * Cache size text as returned by CacheUtils when the screen opens; clearCache measures again
     * rather than reading this value.
     */
    private String cacheSize;
    /**
     * Assigned in initData and read by initListeners and onCheckedChanged, so both need initData
     * to have reached that assignment.
     */
    private AppPreferences appPrefs;
    /**
     * Session store used for the login check in onClick and for the phone number that unlocks the
     * advanced row.
     */
    private UserInfoStore sessionUser;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_setting);
    }

    @Override
    protected void initData() {
        try {
            appPrefs = AppPreferences.getInstance(this);
            ivLeftTitleBar.setVisibility(View.VISIBLE);
            tvTitleTitleBar.setText("系统设置");
            sivCheckUpdate.setItemContent("当前版本：" + AppInfo.getVersionName(this));
            cacheSize = CacheUtils.getCacheSize(SystemSettingActivity.this);
            // Strips every non-digit, so a size of "1.5MB" becomes "15" and "0.0KB" becomes "00";
            // the test only asks whether any nonzero digit exists. An empty result makes
            // parseDouble throw, which jumps to the catch and skips the rest of initData.
            if (Double.parseDouble(cacheSize.replaceAll("\\D+", "")) > 0) {
                cleanCacheActivitySystemSetting.setItemContent(cacheSize);
            }

            sessionUser = UserInfoStore.getInstance(this);


            // A missing agent record gives an empty number, which leaves the support row's
            // visibility as the layout set it.
            AgentInformationBean bean = AppPreferences.getInstance(MyApp.instance).getAgentInformation();
            String serviceMobilePhone = bean == null ? "" : bean.Mobile;
            if (!StringUtils.isEmptyOrNull(serviceMobilePhone)) {
                mTvServiceNumber.setVisibility(View.VISIBLE);
                // append keeps the label text already in the view and adds the number after it.
                mTvServiceNumber.append(serviceMobilePhone);
            }

            // 高级功能只对列表中的手机号开放
            String phone = sessionUser.getMobilePhone();
            // The stored number is decrypted with CryptoUtils.desDecrypt before it is compared
            // with the staff list. A match shows the advanced row and stops the loop; otherwise
            // the row keeps its layout visibility.
            if (!TextUtils.isEmpty(phone)) {
                phone = CryptoUtils.desDecrypt(phone);
                for (String s : CryptoUtils.staffPhones) {
                    if (s.equals(phone)) {
                        advancedCapabilitiesActivitySystemSetting.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            // Any failure above is only logged, so the screen still opens with whatever views were
            // set before the failure.
            Logger.logException(e);
        }
    }

    @Override
    protected void initListeners() {
        // The stored flag is applied before the listener is registered, so this first setChecked
        // does not call onCheckedChanged and so neither saves the flag again nor restarts push.
        cbPushMessageActivitySystemSetting.setChecked(appPrefs.isPushMessageEnabled());
        cbPushMessageActivitySystemSetting.setOnCheckedChangeListener(this);
    }

    /**
     * Single handler for every row. The binder attaches debounced listeners for each id in this
     * annotation and calls here, and the switch picks the action by view id.
     */
    @OnClick({R.id.ivLeft_title_bar, R.id.advanced_capabilities_activity_system_setting, R.id.clean_cache_activity_system_setting, R.id.check_update_activity_system_setting, R.id.personal_setting_activity_system_setting, R.id.service_agreement_activity_system_setting, R.id.feed_back_activity_system_setting, R.id.rl_wifi_always_open_activity_system_setting, R.id.tv_service_number})
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ivLeft_title_bar://返回
                finish();
                break;
            case R.id.tv_service_number://客服电话
                DialogUtils.showCallDialog(SystemSettingActivity.this);
                break;
            case R.id.personal_setting_activity_system_setting://信息维护
                // Logged-in users go to their profile settings; everyone else is sent to login
                // first.
                if (sessionUser.isLogin()) {
                    startActivity(UserSettingActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.rl_wifi_always_open_activity_system_setting:
                // The box is flipped as soon as the row is tapped and the negative button flips it
                // back. onResume later overwrites it with the real system policy, and nothing here
                // saves the setting itself.
                cbWifiAlwaysOpenActivitySystemSetting.setChecked(!cbWifiAlwaysOpenActivitySystemSetting.isChecked());
                new MessageDialog(SystemSettingActivity.this)
                        .setMessage("在休眠状态下保持WiFi始终连接，可节省数据流量和避免行情中途断开。\n\n设置方法：WLAN设置-->高级-->在休眠状态下保持WiFi连接-->始终")
                        .setMessageTextSize(13.0F)
                        .setPositiveButton("设置", new MessageDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(View view, MessageDialog messageDialog) {
                                WifiUtils.openWifiSettings(SystemSettingActivity.this);
                            }
                        })
                        .setNegativeButton(new MessageDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(View view, MessageDialog messageDialog) {
                                cbWifiAlwaysOpenActivitySystemSetting.setChecked(!cbWifiAlwaysOpenActivitySystemSetting.isChecked());
                            }
                        })
                        .showDialog();
                break;
            case R.id.clean_cache_activity_system_setting://清理缓存

                clearCache();

                break;

            case R.id.service_agreement_activity_system_setting://服务协议
                // Opens a local asset page whose title is the app name followed by the agreement
                // suffix.
                intent = new Intent(this, WebViewHelpActivity.class);
                intent.putExtra("url", "file:///android_asset/service_agreement.html");
                intent.putExtra("title", getString(R.string.app_name) + "服务协议");
                startActivity(intent);
                break;

            case R.id.feed_back_activity_system_setting://意见反馈
                startActivity(FeedBackActivity.class);
                break;

            case R.id.check_update_activity_system_setting://检查更新
                checkForUpdate();
                break;

            case R.id.advanced_capabilities_activity_system_setting:
                startActivity(AdvancedCapabilitiesActivity.class);
                break;
        }
    }

    /**
     * 初始化查询更新业务
     */
    private void checkForUpdate() {
        try {
            // Queries version info with argument 1; onResponse hands the result to
            // handleVersionInfo. The outer catch only covers starting the request, not work done
            // later in the callback.
            ApiService.queryVersionInfo(1, new ResponseCallback<UpdateInfoBean>() {
                @Override
                public void onResponse(UpdateInfoBean response, int id) {
                    handleVersionInfo(response, id);
                }

                public void handleVersionInfo(UpdateInfoBean result, int statusCode) {
                    // A null result, Status 0 or a missing AppName all report the app as already
                    // up to date.
                    if (result != null && result.Status != 0 && result.AppName != null) {


                        try {
                            // Version has the form name+code: "2.1.0+35" gives versionName "2.1.0"
                            // and versionCode 35. Without a "+", indexOf returns -1 and
                            // substring(0, -1) throws. The error is logged and versionCode keeps
                            // its previous value.
                            result.versionName = result.Version.substring(0, result.Version.indexOf("+"));
                            result.versionCode = Integer.parseInt(result.Version.substring(result.Version.indexOf("+") + 1));
                        } catch (Exception e) {
                            Logger.logException(e);
                        }


                        // The dialog appears only when the code is higher than the installed one
                        // and AppName equals this app's name. A higher code under another app name
                        // shows nothing at all.
                        if (result.versionCode > AppInfo.getVersionCode(MyApp.instance)) {
                            String appName = getResources().getString(R.string.app_name);
                            if (appName.equals(result.AppName)) {
                                showUpdateDialog(result);
                            }
                        } else {
                            DialogUtils.showMessageDialog(SystemSettingActivity.this, "当前已是最新版本");
                        }


                    } else {
                        DialogUtils.showMessageDialog(SystemSettingActivity.this, "当前已是最新版本");
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * 更新弹窗
     */
    private void showUpdateDialog(final UpdateInfoBean result) {

        // The dialog cannot be closed with the back key or by touching outside it, so it closes
        // only through its buttons or code that holds the dialog.
        final Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update_app, null);


        final LinearLayout downloadLayout = ViewUtils.findViewCached(view, R.id.ll_download_update);

        TextView content = ViewUtils.findViewCached(view, R.id.tv_content_dialog_update_app);

        TextView versionName = ViewUtils.findViewCached(view, R.id.tv_new_version_name_dialog_update_app);
        final TextView cancelUpdate = ViewUtils.findViewCached(view, R.id.tv_update_cancel_dialog_update_app);

        final NumberProgressBar progressBar = ViewUtils.findViewCached(view, R.id.number_progress_bar);

        final TextView percent = ViewUtils.findViewCached(view, R.id.tv_download_percent);

        final TextView updateNow = ViewUtils.findViewCached(view, R.id.tv_update_now_dialog_update_app);


        if (result.UpdateContent != null) {
            // Server text carries literal backslash-n pairs, and these are turned into real line
            // breaks here.
            content.setText(result.UpdateContent.replace("\\n", "\n"));
        }
        versionName.setText("最新版本：" + result.versionName);

        // Status 2 marks a forced update: the cancel button is relabelled, and its listener below
        // exits the app after dismissing.
        if (result.Status == 2) {
            cancelUpdate.setText("退出APP");
        }
        updateNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a connection only a toast is shown and both buttons stay usable. With
                // one, both buttons are hidden so the download cannot be started twice or
                // cancelled here. The percent text, progress bar and dialog are then handed to
                // DownloadProgressView.
                if (NetworkUtil.isNetworkConnected(SystemSettingActivity.this)) {
                    downloadLayout.setVisibility(View.VISIBLE);
                    cancelUpdate.setVisibility(View.INVISIBLE);
                    updateNow.setVisibility(View.INVISIBLE);
                    DownloadProgressView download = new DownloadProgressView(SystemSettingActivity.this);
                    download.download(SystemSettingActivity.this, result.DownUrl);
                    download.setTextView(percent);
                    download.setProgressBar(progressBar);
                    download.setDialog(dialog);
                } else {
                    ToastUtils.showToast(SystemSettingActivity.this, "当前网络已断开，请检查网络设置");
                }

            }
        });

        cancelUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (result.Status == 2) {
                    AppManager.getInstance().exitApp();
                }
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 80% of the screen width, so 1080 px gives 864 px; the int cast truncates
        // any fraction.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(lp);
        dialog.show();
    }


    /**
     * 清理缓存
     */
    public void clearCache() {
        try {
            // Measures afresh instead of using the cacheSize field, so repeated cleaning reflects
            // the current state. The same digit test as in initData applies, and an unparsable
            // size throws and is only printed.
            String size = CacheUtils.getCacheSize(SystemSettingActivity.this);
            if (Double.parseDouble(size.replaceAll("\\D+", "")) > 0) {

                DialogUtils.showMessageDialogWithListener(SystemSettingActivity.this, "缓存大小: " + size, new MessageDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View view, MessageDialog messageDialog) {
                        // After clearing, the size is measured again; a nonzero remainder is
                        // shown, and otherwise the row text is emptied.
                        CacheUtils.clearCache(SystemSettingActivity.this);
                        ToastUtils.showToast(SystemSettingActivity.this, "清理成功");
                        try {
                            String size = CacheUtils.getCacheSize(SystemSettingActivity.this);
                            if (Double.parseDouble(size.replaceAll("\\D+", "")) > 0) {
                                cleanCacheActivitySystemSetting.setItemContent(size);
                            } else {
                                cleanCacheActivitySystemSetting.setItemContent("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                ToastUtils.showToast(this, "你的软件很干净(⊙o⊙)哦");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the push check box is registered with this listener. Its new state is saved, and
        // the Baidu push service is resumed or stopped to match.
        switch (buttonView.getId()) {
            case R.id.cb_push_message_activity_system_setting:
                appPrefs.setPushMessageEnabled(isChecked);
                if (isChecked) {
                    PushManager.resumeWork(getApplicationContext());
                } else {
                    PushManager.stopWork(getApplicationContext());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Syncs the box with the system wifi sleep setting each time the screen resumes, including
        // on return from the wifi settings that the dialog opened. Any policy other than
        // never-sleep unchecks it.
        if (WifiUtils.getWifiSleepPolicy(this) == Settings.System.WIFI_SLEEP_POLICY_NEVER) {
            cbWifiAlwaysOpenActivitySystemSetting.setChecked(true);
        } else {
            cbWifiAlwaysOpenActivitySystemSetting.setChecked(false);
        }
    }
}
