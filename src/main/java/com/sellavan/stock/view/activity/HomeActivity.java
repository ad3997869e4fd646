/*
 * Hosts the app's four main pages (home, trade, news and mine fragments) in a paging container and
 * keeps it in step with a bottom radio-group tab bar. A tab click goes through onCheckedChanged,
 * which moves the pager and starts or stops the home notice scroller. A page change goes through
 * onPageSelected, which checks the matching button, and that button in turn drives
 * onCheckedChanged. checkUpdate asks the server for version info and, when a newer build exists,
 * shows a dialog that downloads it or, for a forced update, exits the app. Broadcasts switch
 * pages, start Baidu push when the network changes, or are handed to the mine fragment, and back
 * must be pressed twice within three seconds to exit.
 */
package com.sellavan.stock.view.activity;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sellavan.stock.R;
import com.sellavan.stock.adapter.FragmentListAdapter;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.base.activity.BaseActivity;
import com.sellavan.stock.bean.UpdateInfoBean;
import com.sellavan.stock.manager.HoldPositionManager;
import com.sellavan.stock.network.ApiService;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.util.AppInfo;
import com.sellavan.stock.util.AppManager;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.Logger;
import com.sellavan.stock.util.NetworkUtil;
import com.sellavan.stock.util.ToastUtils;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.util2.ViewUtils;
import com.sellavan.stock.update.DownloadProgressView;
import com.sellavan.stock.view.customview.NoScrollViewPager;
import com.sellavan.stock.view.fragment.HomeFragment;
import com.sellavan.stock.view.fragment.MineFragment;
import com.sellavan.stock.view.fragment.NewsFragment;
import com.sellavan.stock.view.fragment.TradeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 应用主要页面公共Activity
 */
public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.main_view_pager)
    NoScrollViewPager mainViewPager;
    @Bind(R.id.rb_home_activity_main)
    RadioButton rbHomeActivityMain;
    @Bind(R.id.rb_stock_operation_activity_main)
    public RadioButton rbStockOperationActivityMain;
    @Bind(R.id.rb_mine_activity_main)
    RadioButton rbMineActivityMain;
    @Bind(R.id.rg_tab_activity_main)
    RadioGroup rgTabActivityMain;
    @Bind(R.id.rb_news_activity_main)
    RadioButton rbNewsActivityMain;
    /**
     * Page order in this list fixes the pager positions: 0 home, 1 trade, 2 news, 3 mine. Both
     * switch statements below rely on that order.
     */
    private List<Fragment> fragments = new ArrayList();
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private TradeFragment tradeFragment;
    private NewsFragment newsFragment;
    private MineFragment mineFragment;
    /**
     * Set by the first back press and cleared by a timer thread three seconds later. It is
     * volatile so that the timer thread's write is seen by the UI thread's next onKeyDown.
     */
    private volatile boolean exitPending = false;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    /**
     * Builds the four pages and attaches them to the pager. The offscreen limit of 3 with four
     * pages keeps every page loaded at once. The news tab is shown only when the stored agent
     * setting IsShowNews equals 1; otherwise the tab is GONE, but page 2 still exists in the
     * pager.
     */
    @Override
    public void initViews() {
    // 初始化 Fragment 辅助类
        fragmentManager = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        tradeFragment = new TradeFragment();
        newsFragment = new NewsFragment();
        mineFragment = new MineFragment();
        // Insertion order defines each page's pager index. Reordering pages here means updating
        // both switch statements as well.
        fragments.add(homeFragment);
        fragments.add(tradeFragment);
        fragments.add(newsFragment);
        fragments.add(mineFragment);
        // 初始化主界面 ViewPage
        FragmentListAdapter adapter = new FragmentListAdapter(fragmentManager, fragments);
        // 使 ViewPager 内容绑定
        mainViewPager.setAdapter(adapter);
        // 预加载 View 的优化
        mainViewPager.setOffscreenPageLimit(3);
        // RadioGroup 的按钮选中状态监听器
        rgTabActivityMain.setOnCheckedChangeListener(this);
        // ViewPage 的页面改变监听器
        mainViewPager.setOnPageChangeListener(this);
        // 获取新闻是否显示的开关
        int isShowNews = AppPreferences.getInstance(this).getAgentInformation().IsShowNews;
        // 若开关开启，显示新闻栏，否则隐藏
        rbNewsActivityMain.setVisibility(isShowNews == 1? View.VISIBLE : View.GONE);
    }

    @Override
    protected void checkUpdate() {
        try {
            ApiService.queryAgentInfo(new ResponseCallback<String>() {
                @Override
                public void onResponse(String response, int id) {
                }
            });
            // 检测版本是否需要更新
            ApiService.queryVersionInfo(1, new ResponseCallback<UpdateInfoBean>() {
                @Override
                public void onResponse(final UpdateInfoBean updateInfo, int id) {
                    // A Status of 0 means no update is offered, and a Status of 2 is treated
                    // further down as a forced update.
                    if (updateInfo != null && updateInfo.Status != 0) {
                        try {
                            // Version is split at the first '+', so "2.1.0+35" yields name "2.1.0"
                            // and code 35. Without a '+', indexOf returns -1 and substring throws,
                            // so the exception is logged and parsing stops there.
                            updateInfo.versionName = updateInfo.Version.substring(0, updateInfo.Version.indexOf("+"));
                            updateInfo.versionCode = Integer.parseInt(updateInfo.Version.substring(updateInfo.Version.indexOf("+") + 1));
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                        // Both checks must pass: the server code must be strictly greater than the
                        // installed one, and the server's AppName must equal this build's app_name
                        // resource. Responses for other app names are ignored.
                        if (updateInfo.versionCode > AppInfo.getVersionCode(MyApp.instance) && getResources().getString(R.string.app_name).equals(updateInfo.AppName)) {
                            showUpdateDialog(updateInfo);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers only exceptions thrown while the two queries are being issued.
            Logger.logException(e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The login screen opens only when the relaunching intent carries bad_token set to true;
        // any other new intent does nothing further here.
        if (intent.getBooleanExtra("bad_token", false)) {
            startActivity(LoginActivity.class);
        }
    }

    /**
     * Builds and shows the update dialog. Its buttons either start the download inside the dialog
     * or close it, and for a forced update closing also exits the app.
     */
    private void showUpdateDialog(final UpdateInfoBean updateInfo) {
        // 1.创建一个Dialog对象
        final Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
        // Back presses and outside taps are ignored, so the user has to choose one of the dialog's
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // 2.设置Dialog的布局以及Dialog的尺寸
        // 2.1设置Dialog的布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update_app, null);
        final LinearLayout downloadLayout = (LinearLayout) ViewUtils.findViewCached(view, R.id.ll_download_update);
        final TextView contentText = (TextView) ViewUtils.findViewCached(view, R.id.tv_content_dialog_update_app);
        final TextView newVersionText = (TextView) ViewUtils.findViewCached(view, R.id.tv_new_version_name_dialog_update_app);
        final TextView currentVersionText = (TextView) ViewUtils.findViewCached(view, R.id.tv_current_version_name);
        final TextView cancelButton = (TextView) ViewUtils.findViewCached(view, R.id.tv_update_cancel_dialog_update_app);
        final NumberProgressBar progressBar = (NumberProgressBar) ViewUtils.findViewCached(view, R.id.number_progress_bar);
        final TextView percentText = (TextView) ViewUtils.findViewCached(view, R.id.tv_download_percent);
        final TextView updateNowButton = (TextView) ViewUtils.findViewCached(view, R.id.tv_update_now_dialog_update_app);

        // 2.2设置Dialog内容：更新内容，新版本号，当前版本号
        // 更新内容
        String updateContent = updateInfo.UpdateContent;
        if (updateContent != null) {
            // The server text carries literal backslash-n pairs, so "a\\nb" becomes two displayed
            // lines.
            contentText.setText(updateContent.replace("\\n", "\n"));
        }
        newVersionText.setText("最新版本：" + updateInfo.versionName);
        currentVersionText.setText("当前版本：" + AppInfo.getVersionName(this));

        // 2.3强制更新时将取消按钮的文本改为"退出APP"
        if (updateInfo.Status == 2) {
            // Status 2 marks a forced update. The cancel button's label then says it exits the
            // app, matching what the cancel handler does.
            cancelButton.setText("退出APP");
        }

        // 2.4设置点击事件
        // 更新按钮的点击事件
        updateNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only a toast appears, and the dialog stays open for another
                // try. With a connection both buttons are hidden, so the download cannot be
                // started twice or cancelled midway, and the progress row is revealed.
                if (NetworkUtil.isNetworkConnected(HomeActivity.this)) {
                    downloadLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.INVISIBLE);
                    updateNowButton.setVisibility(View.INVISIBLE);
                    // 开始更新
                    DownloadProgressView progressView = new DownloadProgressView(HomeActivity.this);
                    // The percent label, progress bar and dialog are all handed to the same
                    // progress view that starts the download.
                    progressView.download(HomeActivity.this, updateInfo.DownUrl);
                    progressView.setTextView(percentText);
                    progressView.setProgressBar(progressBar);
                    progressView.setDialog(dialog);
                } else {
                    ToastUtils.showToast(HomeActivity.this, "当前网络已断开，请检查网络设置");
                }
            }
        });

        // 取消按钮的点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first. For a forced update the whole app then exits;
                // otherwise the user keeps the installed build.
                dialog.dismiss();
                if (updateInfo.Status == 2) {
                    AppManager.getInstance().exitApp();
                }
            }
        });

        // 3.将布局加载到Dialog
        dialog.setContentView(view);

        // 4.更改Dialog大小
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Width is 80% of the screen width, so a 1080 px screen gives 864 px. The height in the
        // attributes is left unchanged.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 设置宽度
        lp.width = (int) (metrics.widthPixels * 0.8);

        dialogWindow.setAttributes(lp);

        // 5.显示对话框
        dialog.show();
    }

    /**
     * 页面切换监听回调
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The trade page is first told false, and only the trade case sets it back to true. Every
        // tab change therefore turns trade refresh off unless trade is the tab chosen.
        tradeFragment.refreshCurrentTab(false);
        switch (checkedId) {
            case R.id.rb_home_activity_main: // 首页
                // Home subscribes to quotes again each time it is chosen. Its notice marquee
                // scrolls only while home is showing, and the other three cases stop it.
                homeFragment.subscribeQuotes();
                // false turns off the page animation. If the page actually changes, onPageSelected
                // checks this same button, which is already checked, so no second callback
                // follows.
                mainViewPager.setCurrentItem(0, false);
                if (homeFragment.noticeVisible)
                    homeFragment.tvNoticeContentFragmentHome.startAutoScroll();
                break;
            case R.id.rb_stock_operation_activity_main: // 交易界面
                tradeFragment.refreshCurrentTab(true);
                mainViewPager.setCurrentItem(1, false);
                if (homeFragment.noticeVisible)
                    homeFragment.tvNoticeContentFragmentHome.stopAutoScroll();
                break;
            case R.id.rb_news_activity_main: // 新闻界面
                mainViewPager.setCurrentItem(2, false);
                if (homeFragment.noticeVisible)
                    homeFragment.tvNoticeContentFragmentHome.stopAutoScroll();
                break;
            case R.id.rb_mine_activity_main: // 我的界面
                mainViewPager.setCurrentItem(3, false);
                if (homeFragment.noticeVisible)
                    homeFragment.tvNoticeContentFragmentHome.stopAutoScroll();
                break;
            // An id of -1, which the RadioGroup returns when no button is checked, lands here and
            // leaves the pager where it is.
            default:
        }
    }

    /**
     * ViewPager 监听回调
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps a pager index back to its tab. Checking the button fires onCheckedChanged, so pager
        // jumps made from handleBroadcast also update the tab bar and the fragments. Cases follow
        // the index order set in initViews, with 3 simply listed before 2.
        switch (position) {
            case 0:
                rbHomeActivityMain.setChecked(true);
                break;
            case 1:
                rbStockOperationActivityMain.setChecked(true);
                break;
            case 3:
                rbMineActivityMain.setChecked(true);
                break;
            case 2:
                rbNewsActivityMain.setChecked(true);
                break;
            default:
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void handleBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        // Only two custom actions and the connectivity change are handled here; any other received
        // action goes to the mine fragment.
        switch (action) {
            case "com.sellavan.stock.ACTION_REGISTER_SUCCESS_TO_HOME":
                // 跳转到首页
                mainViewPager.setCurrentItem(0, false);
                break;

            case "com.sellavan.stock.ACTION_GO_REAL_FUTURES":
                // 跳转到交易页面
                mainViewPager.setCurrentItem(1, false);
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                // 设备联网，开启百度推送
                if (NetworkUtil.isNetworkConnected(this) && AppPreferences.getInstance(this).isPushMessageEnabled()) {
                    // Push starts only when the device is online and the user has push messages
                    // enabled. It runs again on each connectivity broadcast that meets both
                    // conditions.
                    PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, "YOUR_BAIDU_PUSH_API_KEY");
                    // The notification uses the custom push layout with its logo, title and
                    // content view ids. Notifications clear when tapped and use the default sound
                    // and vibration.
                    CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(R.layout.view_push_notification,
                        R.id.img_logo_view_push_notification, R.id.tv_title_view_push_notification, R.id.tv_content_view_push_notification);
                    builder.setStatusbarIcon(R.drawable.ic_launcher);
                    builder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
                    builder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                    PushManager.setDefaultNotificationBuilder(this, builder);
                }
                break;
            default:
                // 将相关消息转发给 MineFragment 继续处理
                mineFragment.onBroadcastAction(action);
        }
    }

    /**
     * 判断是否点击的退出键
     *
     * @param keyCode 键码
     * @param event   事件
     * @return 是否已处理该按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within three seconds: the first shows a toast and sets
        // exitPending, and the second exits through AppManager. Presses at 0 s and 2 s exit, while
        // presses at 0 s and 4 s only show the toast twice. Back is always reported as handled, so
        // the default back behaviour never closes the activity.
        boolean result;
        // 点击的是退出键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断是否允许退出
            if (exitPending) {
                // 允许，退出程序
                AppManager.getInstance().exitApp();
            } else {
                // 不允许，要求重新提交退出请求
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitPending = true;
                // 设置定时回收提交退出状态
                ScheduledExecutorService exitTimer = Executors.newScheduledThreadPool(1);
                // A single-thread scheduler clears the flag after 3000 ms. Calling shutdown right
                // after scheduling still lets the delayed task run under the executor's default
                // policy, and the thread ends once the task finishes.
                exitTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 3000, TimeUnit.MILLISECONDS);
                exitTimer.shutdown();
            }
            result = true;
        } else {
            // Every key other than back keeps the base class handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 再次回到主界面，按当前选中的 RadioButton 刷新页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Replays the selection of the current tab. Returning to this screen therefore restores
        // the home quote subscription, the notice scrolling and the trade refresh state.
        onCheckedChanged(rgTabActivityMain, rgTabActivityMain.getCheckedRadioButtonId());
    }

    /*activity销毁*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static CommonUtils.enabled flag and stops the HoldPositionManager singleton,
        // resetting both process-wide states when the home screen is destroyed.
        CommonUtils.enabled = false;
        HoldPositionManager.getInstance().stop();
    }
}
