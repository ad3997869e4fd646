/*
 * Walks the profile features the way a user reaches them: it builds HomeActivity, opens the Mine
 * tab, picks a menu entry by its title and follows each started intent into the next activity.
 * Static fields carry the phone and token set by user, the home screen of the last mine call and
 * the controller of the last opened screen, so a test that needs a login must call user first and
 * the helpers act on the screens opened most recently. dialog and press both walk the latest
 * dialog's view tree, one collecting its texts, the other clicking a matching label. Results are
 * checked on screen and again through direct server calls such as reply and loginWith.
 */
package com.sellavan.stock.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.AppTest;
import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.HTTPRequestParams;
import com.sellavan.stock.network.ServicesJobsTest;
import com.sellavan.stock.util.AppConfig;
import com.sellavan.stock.util.AppPreferences;
import com.sellavan.stock.util.CaptchaManager;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.view.customview.ExpandableTextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** From the app's start: Home, the Mine tab, then 信息中心 / 设置 / 个人资料 and the screens they open. */
public class ProfileJobsTest extends AppTest {
    /**
     * Set by user and read through static imports in ProfileErrorsTest too; each call of user
     * replaces both values.
     */
    static String phone, token;
    /**
     * The HomeActivity built by the last mine call; the logout test watches its Mine tab.
     */
    static Activity home;
    /**
     * Controller of the screen open last opened, so a test can drive its lifecycle, as the WiFi
     * test does with pause and resume.
     */
    static ActivityController<? extends Activity> ctl;

    /** A registered user, logged in. */
    static void user() throws Exception {
        phone = newPhone();
        // The token from register is both stored for later reply calls and used to log the app in.
        logIn(phone, token = register(phone));
    }

    /** Home, the Mine tab, then the menu item with this title: returns the screen it opens. */
    static Activity mine(String item) throws Exception {
        // A new HomeActivity is built on every call, so calling mine twice gives two separate
        // screens.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_mine_activity_main).performClick();
        final GridView grid = (GridView) home.findViewById(R.id.gv_mine_items);
        // The menu fills in asynchronously; searching it before it has items would click nothing.
        await("menu", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Items are matched by equals against the adapter's items; when no title matches nothing
        // is clicked and next finds no started intent to open.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (item.equals(grid.getAdapter().getItem(i))) grid.performItemClick(null, i, i);
        return next(home);
    }

    /** Opens the screen the given one started last. */
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened only once this way.
        return open(shadowOf(from).getNextStartedActivity());
    }

    static Activity open(Intent i) throws Exception {
        // The activity class is found by the intent's component name and run through setup, which
        // creates, starts and resumes it; the controller goes into ctl.
        ctl = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
        return ctl.get();
    }

    /** Clicks, then lets the main looper run (butterknife ignores a second click until it has). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** The text on the right of a SettingItemView row. */
    static String item(Activity a, int id) {
        // Child index 2 of a SettingItemView row is taken as the value text, so this depends on
        // that view's child order.
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(2)).getText().toString();
    }

    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Gives the short class name for an explicit intent, e.g. .view.activity.AboutActivity,
        // the action for an implicit one, and null when nothing was started.
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName();
    }

    /** Texts of the dialog on screen, joined with "|". */
    static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // No dialog, or one no longer showing, yields an empty string.
        return d == null || !d.isShowing() ? "" : walk(d.getWindow().getDecorView(), null, new StringBuilder()).toString();
    }

    /** Clicks the text with this label in the last dialog. */
    static void press(String label) {
        // Every TextView whose text equals label is clicked; when none matches nothing happens.
        walk(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label, new StringBuilder());
    }

    /**
     * Depth-first over the view tree: each TextView's text is appended with a trailing '|' and
     * clicked if it equals label, then ViewGroup children are visited in order. A null label never
     * equals a text, which is how dialog collects without clicking.
     */
    static StringBuilder walk(View v, String label, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('|');
            if (((TextView) v).getText().toString().equals(label)) v.performClick();
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), label, b);
        return b;
    }

    static String clip() {
        // Reads the first item of the primary clip, so something must have been copied before.
        return ((ClipboardManager) MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    static JSONObject reply(String method, HTTPRequestParams.DataBean d) throws Exception {
        // ResponseObj is a JSON string inside the reply and is parsed again to reach its fields;
        // the request runs as the current token.
        return JSON.parseObject(call(method, token, d).getString("ResponseObj"));
    }

    static String loginWith(String account, String password) throws Exception {
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        d.Account = account;
        d.Password = password;
        // Logs in with no session token and returns the new one; tests only check that it is
        // non-empty.
        return JSON.parseObject(call("LoginAction", null, d).getString("ResponseObj")).getString("Token");
    }

    static View row(ListView lv, int id) {
        // Builds a fresh view for position 0 from the adapter instead of reading the child on
        // screen.
        return lv.getAdapter().getView(0, null, lv).findViewById(id);
    }

    static ListView list(FragmentActivity a, String tag) {
        // Message lists live in fragments tagged unreadFragment and readFragment, each holding an
        // lv_message_list.
        return (ListView) a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.lv_message_list);
    }

    static int rows(ListView lv) {
        // The adapter count includes footer views such as load-more, so they are subtracted; a
        // list with no adapter yet counts as zero rows.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    @After
    public void runPending() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesListTheUnreadAndTheReadTab() throws Exception {
        user();
        final FragmentActivity a = (FragmentActivity) mine("信息中心");
        final ListView unread = list(a, "unreadFragment");
        // A new account has exactly one unread message, the registration notice.
        await("unread", () -> rows(unread) == 1);
        assertEquals("注册成功", ((TextView) row(unread, R.id.tv_content_item_message)).getText().toString());
        // The send time is checked by length only: 19 characters, the length of a full date and
        // time with seconds.
        assertEquals(19, ((TextView) row(unread, R.id.tv_send_time_item_message)).getText().length());
        click(a, R.id.rb_read);
        // The read fragment only exists after its tab is chosen, so the wait covers both its
        // creation and its empty view becoming visible.
        await("read tab", () -> a.getSupportFragmentManager().findFragmentByTag("readFragment") != null
                && a.getSupportFragmentManager().findFragmentByTag("readFragment").getView().findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void openingAMessageMarksItReadAndShowsIt() throws Exception {
        user();
        final FragmentActivity a = (FragmentActivity) mine("信息中心");
        final ListView unread = list(a, "unreadFragment");
        await("unread", () -> rows(unread) == 1);
        // Opening the first row starts the detail screen, which next then builds.
        unread.performItemClick(null, 0, 0);
        Activity d = next(a);
        assertEquals("注册成功", text(d, R.id.tv_msg_title));
        assertTrue(text(d, R.id.tv_msg_content).startsWith("欢迎加入"));
        // After the message is opened the unread list reloads without it.
        await("unread list reloaded", () -> rows(unread) == 0);
        HTTPRequestParams.DataBean q = new HTTPRequestParams.DataBean();
        q.MessageStatus = 3;
        q.MessageType = -1;
        // The query with MessageStatus 3 and MessageType -1 must total 1, so the opened message is
        // still stored on the server.
        assertEquals(1, reply("QueryUserMessageAction", q).getIntValue("Total"));
        // A long press on the title copies it to the clipboard and toasts.
        d.findViewById(R.id.tv_msg_title).performLongClick();
        assertEquals("标题已复制到剪切板", ShadowToast.getTextOfLatestToast());
        assertEquals("注册成功", clip());
    }

    @Test
    public void pushSwitchIsStored() throws Exception {
        Activity a = mine("设置");
        CheckBox push = (CheckBox) a.findViewById(R.id.cb_push_message_activity_system_setting);
        // Unchecking the box stores the change in AppPreferences at once.
        push.performClick();
        assertFalse(AppPreferences.getInstance(a).isPushMessageEnabled());
        // A second mine call builds a new settings screen, which must read the stored value back
        // as unchecked.
        push = (CheckBox) mine("设置").findViewById(R.id.cb_push_message_activity_system_setting);
        assertFalse("reopened", push.isChecked());
        // Clicking again leaves the preference enabled when the test ends.
        push.performClick();
        assertTrue(AppPreferences.getInstance(a).isPushMessageEnabled());
    }

    @Test
    public void systemSettingsShowVersionServiceAndTheRowsOpenTheirScreens() throws Exception {
        user();
        Activity a = mine("设置");
        assertEquals("系统设置", text(a, R.id.tvTitle_title_bar));
        // item reads the row's value text; only the version prefix is fixed.
        assertTrue(item(a, R.id.check_update_activity_system_setting).startsWith("当前版本："));
        assertTrue(text(a, R.id.tv_service_number).endsWith("400-800-8888"));
        click(a, R.id.personal_setting_activity_system_setting);
        // The personal settings row starts UserSettingActivity, named here by its short class
        // name.
        assertEquals(".view.activity.UserSettingActivity", started(a));
    }

    @Test
    public void manualUpdateCheckSaysLatestOrOffersTheNewVersion() throws Exception {
        // Publishing the installed versionCode first means the check finds nothing newer.
        int code = MyApp.instance.getPackageManager().getPackageInfo(MyApp.instance.getPackageName(), 0).versionCode;
        be.publish("1.0", code, "");
        Activity a = mine("设置");
        click(a, R.id.check_update_activity_system_setting);
        await("latest", () -> dialog().contains("当前已是最新版本"));
        // Publishing code + 1 makes the update offer appear; the notes are sent with a literal
        // backslash-n and the dialog shows a real line break in its place.
        be.publish("9.1", code + 1, "修复问题\\n提升速度");
        try {
            click(a, R.id.check_update_activity_system_setting);
            await("update dialog", () -> dialog().contains("最新版本：9.1"));
            assertTrue(dialog().contains("修复问题\n提升速度"));
        } finally {
            // In finally the current version is published again, so later tests do not see an
            // update even when this one fails.
            be.publish("1.0", code, "");
        }
    }

    @Test
    public void clearCacheConfirmsThenCleans() throws Exception {
        Activity a = mine("设置");
        // A 4096-byte file in the cache directory makes sure there is something to clean.
        try (FileOutputStream out = new FileOutputStream(new File(a.getCacheDir(), "x.tmp"))) {
            out.write(new byte[4096]);
        }
        click(a, R.id.clean_cache_activity_system_setting);
        // The dialog text is the assertion message, so a failure shows what the dialog said.
        assertTrue(dialog(), dialog().startsWith("缓存大小: "));
        press("确定");
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        // After cleaning, the cache row shows an empty value.
        assertEquals("", item(a, R.id.clean_cache_activity_system_setting));
        click(a, R.id.clean_cache_activity_system_setting);
        // A second click with nothing left to clean only shows a toast.
        assertEquals("你的软件很干净(⊙o⊙)哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiRowOpensWifiSettingsAndMirrorsTheSleepPolicy() throws Exception {
        Activity a = mine("设置");
        CheckBox wifi = (CheckBox) a.findViewById(R.id.cb_wifi_always_open_activity_system_setting);
        // The box starts unchecked, before the sleep policy is changed below.
        assertFalse(wifi.isChecked());
        click(a, R.id.rl_wifi_always_open_activity_system_setting);
        assertTrue(dialog().contains("在休眠状态下保持WiFi始终连接"));
        press("设置");
        // The dialog's 设置 starts the system WiFi settings with an implicit intent, so started
        // returns its action.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started(a));
        // After setting the sleep policy to never, a pause and resume of the controller makes the
        // screen read the policy again and check the box.
        Settings.Global.putInt(a.getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY, Settings.Global.WIFI_SLEEP_POLICY_NEVER);
        ctl.pause().resume();
        assertTrue(wifi.isChecked());
    }

    @Test
    public void callCustomerServiceDialsTheAgentNumber() throws Exception {
        Activity a = mine("设置");
        click(a, R.id.tv_service_number);
        assertTrue(dialog().contains("拨打电话：400-800-8888"));
        // CALL_PHONE is granted before confirming, so confirming starts an ACTION_CALL intent.
        shadowOf(MyApp.instance).grantPermissions(Manifest.permission.CALL_PHONE);
        press("确定");
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel URI carries the hotline digits without the dashes shown in the dialog.
        assertEquals("tel:4008008888", call.getDataString());
    }

    @Test
    public void feedbackIsSentAndStored() throws Exception {
        Activity s = mine("设置");
        click(s, R.id.feed_back_activity_system_setting);
        Activity a = next(s);
        // newPhone makes the content unique, so the server query can tell this entry from others.
        String content = "行情刷新慢" + newPhone();
        type(a, R.id.et_content_activity_feedback, content);
        // The counter shows the typed length over a limit of 500.
        assertEquals(content.length() + "/500", text(a, R.id.tv_text_length_activity_feedback));
        type(a, R.id.et_contact_info_activity_feedback, "13800138000");
        click(a, R.id.tv_submit_activity_feedback);
        await("sent", () -> dialog().contains("提交成功，谢谢您的宝贵意见，我们会争取做得更好"));
        // A successful submit clears the content field.
        assertEquals("", text(a, R.id.et_content_activity_feedback));
        HTTPRequestParams.DataBean q = new HTTPRequestParams.DataBean();
        q.Page = 1;
        q.PageSize = 10;
        // Page 1 with 10 rows is queried and this entry must be the first, so the newest comes
        // first.
        JSONObject first = reply("QueryFeedbackAction", q).getJSONArray("List").getJSONObject(0);
        assertEquals(content, first.getString("FeedBackContent"));
        assertEquals("13800138000", first.getString("ContactInfo"));
    }

    @Test
    public void personalSettingsShowTheAccountOfferACardAndOpenAbout() throws Exception {
        user();
        Activity a = mine("个人资料");
        // The bound phone row shows the number masked with '*' by CryptoUtils.maskRange over
        // positions 3 to 7.
        assertEquals(CryptoUtils.maskRange(phone, 3, 7, "*"), item(a, R.id.siv_bind_phone));
        // A new user has neither real-name authentication nor a trade password, loaded
        // asynchronously.
        await("states", () -> item(a, R.id.siv_real_name_authorize).equals("未认证") && item(a, R.id.siv_trade_password).equals("未设置"));
        click(a, R.id.siv_real_name_authorize);
        // With no card bound, the real-name row offers adding a bank card.
        assertTrue(dialog().contains("添加一张银行卡以完成实名认证？"));
        press("确定");
        assertEquals(".view.activity.AddBankCardActivity", started(a));
        click(a, R.id.siv_about);
        assertEquals(".view.activity.AboutActivity", started(a));
    }

    @Test
    public void realNameDetailShowsTheMaskedNameAndId() throws Exception {
        user();
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        d.BankName = "中国工商银行";
        d.CardNo = "6222020200112233445";
        // A three-character name shows the name mask: only the last character stays visible, as
        // **丰.
        d.UserName = "张三丰";
        d.IdCard = "110101199001011234";
        d.BankProvName = d.BankCityName = "北京";
        d.DetailBankName = "中国工商银行北京支行";
        // Binding a card with a name and ID number is what turns the real-name row to verified.
        call("UserBindBankCardAction", token, d);
        Activity a = mine("个人资料");
        await("verified", () -> item(a, R.id.siv_real_name_authorize).equals("已认证"));
        click(a, R.id.siv_real_name_authorize);
        Activity r = next(a);
        // The 18-character ID keeps its first and last characters with 16 stars between them.
        await("detail", () -> text(r, R.id.tv_id_number).equals("1****************4"));
        assertEquals("**丰", text(r, R.id.tv_real_name));
    }

    @Test
    public void nicknameIsChangedOnTheServerAndShown() throws Exception {
        user();
        Activity a = mine("个人资料");
        click(a, R.id.siv_modify_nickname);
        Activity n = next(a);
        // Typed one character at a time, the space is dropped by the input while letters, digits
        // and the underscore stay.
        for (char ch : "小 明_01".toCharArray()) ((TextView) n.findViewById(R.id.et_input_nickname)).append(String.valueOf(ch));
        assertEquals("小明_01", text(n, R.id.et_input_nickname));
        click(n, R.id.tv_submit);
        await("saved", () -> dialog().contains("修改成功"));
        // The new nickname is checked in three places: the settings row, the local UserInfoStore,
        // and the server's UploadHeadAndName reply.
        await("shown", () -> item(a, R.id.siv_modify_nickname).equals("小明_01"));
        assertEquals("小明_01", UserInfoStore.getInstance(a).getNickName());
        assertEquals("小明_01", reply("UploadHeadAndName", new HTTPRequestParams.DataBean()).getString("NickName"));
    }

    /** Writes a picture as the camera or the album would. */
    static File picture(File f) throws Exception {
        // A 400 by 300 single-color bitmap is written as JPEG at quality 90.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        // Missing parent folders are created so the output stream can be opened.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Robolectric on Java 17 cannot close the descriptors it opens for a file Uri: hand out plain streams instead. */
    static void plainStreams(final File f) {
        // Registered for this single file Uri; each read or write request opens a new plain
        // stream, and a checked exception is wrapped because the supplier cannot throw one.
        shadowOf(MyApp.instance.getContentResolver()).registerInputStreamSupplier(Uri.fromFile(f), () -> {
            try {
                return new FileInputStream(f);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        shadowOf(MyApp.instance.getContentResolver()).registerOutputStreamSupplier(Uri.fromFile(f), () -> {
            try {
                return new FileOutputStream(f);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void portraitFromTheCameraIsClippedAndUploaded() throws Exception {
        user();
        // Mounted storage lets the camera choice go ahead, unlike the SD card check in
        // ProfileErrorsTest.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity a = mine("个人资料");
        click(a, R.id.fl_set_portrait);
        Activity p = next(a);
        ShadowActivity sp = shadowOf(p);
        click(p, R.id.fl_set_portrait_activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo_dialog_upload_portrait).performClick();
        // The camera is not run; the test writes the picture to the EXTRA_OUTPUT path itself, as
        // the camera would.
        Intent camera = sp.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        plainStreams(picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())));
        // receiveResult delivers RESULT_OK to the portrait screen, which then starts the crop
        // screen for a result.
        sp.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = sp.getNextStartedActivityForResult().intent;
        // The crop screen is really run, and its result code and intent are handed back to the
        // portrait screen.
        Activity c = open(crop);
        assertEquals("裁剪图片", text(c, R.id.tvTitle_title_bar));
        click(c, R.id.bt_ok);
        sp.receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        await("ready", () -> text(p, R.id.upload_portrait_reminder).equals("准备就绪！是否上传头像！"));
        // Uploading starts only after the ready text shows the cropped image is in place.
        click(p, R.id.fl_upload_portrait_set_portrait);
        await("uploaded", () -> text(p, R.id.upload_portrait_reminder).equals("恭喜你，头像设置成功！"));
        // The server now stores a .png photo, and the avatar is saved locally under the phone plus
        // package name with .png.
        assertTrue(reply("UploadHeadAndName", new HTTPRequestParams.DataBean()).getString("UserPhoto").endsWith(".png"));
        await("saved", () -> new File(AppConfig.getInstance(MyApp.instance).avatarDir, phone + MyApp.instance.getPackageName() + ".png").exists());
    }

    @Test
    public void albumPicksAPhotoFromTheBucketsAndOpensTheClipper() throws Exception {
        user();
        // The photo sits under the app's external files, in DCIM/p1.jpg.
        final File photo = picture(new File(MyApp.instance.getExternalFilesDir(null), "DCIM/p1.jpg"));
        // the device's media store holds one photo in the album DCIM
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(columns);
                // Only the external images URI gets a row, holding id, file path and bucket DCIM,
                // so the screen's query must ask for three columns in that order; any other URI
                // gets an empty cursor with the asked columns.
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) c.addRow(new Object[]{"1", photo.getPath(), "DCIM"});
                return c;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
        Activity a = mine("个人资料");
        click(a, R.id.fl_set_portrait);
        Activity p = next(a);
        click(p, R.id.fl_set_portrait_activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_from_album_dialog_upload_portrait).performClick();
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        // The pick intent names the app's own album screen, which is opened here.
        FragmentActivity album = (FragmentActivity) open(pick);
        View buckets = album.getSupportFragmentManager().findFragmentById(R.id.fl_container_activity_show_picture).getView();
        assertEquals("相册列表", ((TextView) buckets.findViewById(R.id.tvTitle_title_bar)).getText().toString());
        ((AdapterView<?>) buckets.findViewById(R.id.gv_show_picture)).performItemClick(null, 0, 0);
        // Clicking the bucket swaps the fragment in the container; the wait compares view identity
        // to see the swap.
        await("grid", () -> album.getSupportFragmentManager().findFragmentById(R.id.fl_container_activity_show_picture).getView() != buckets);
        View grid = album.getSupportFragmentManager().findFragmentById(R.id.fl_container_activity_show_picture).getView();
        assertEquals("DCIM", ((TextView) grid.findViewById(R.id.tvTitle_title_bar)).getText().toString());
        ((AdapterView<?>) grid.findViewById(R.id.gv_show_picture)).performItemClick(null, 0, 0);
        // Picking a photo finishes the album screen with a result.
        assertTrue(album.isFinishing());
        shadowOf(p).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        Intent crop = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(".view.activity.ClipPhotoActivity", crop.getComponent().getShortClassName());
        // The crop intent carries the chosen file as a file Uri.
        assertEquals(Uri.fromFile(photo), crop.getData());
    }

    @Test
    public void phoneNumberChangesInTwoStepsThenLogsOut() throws Exception {
        user();
        Activity a = mine("个人资料");
        click(a, R.id.siv_bind_phone);
        Activity m = next(a);
        // The screen shows the current number masked the same way as the personal settings row.
        assertEquals(CryptoUtils.maskRange(phone, 3, 7, "*"), text(m, R.id.tv_phone_number));
        click(m, R.id.tv_get_verify_code);
        // The countdown text shows the code for the old number was requested.
        await("old code", () -> text(m, R.id.tv_get_verify_code).endsWith(" s"));
        type(m, R.id.et_input_verify_code, be.lastCode(phone));
        click(m, R.id.tv_next_step);
        // Step two stays in the same activity and shows the new phone field.
        await("step 2", () -> m.findViewById(R.id.et_input_new_phone_number) != null);
        String np = newPhone();
        type(m, R.id.et_input_new_phone_number, np);
        click(m, R.id.tv_get_verify_code);
        // The wait lasts until a code exists for the new number.
        await("new code", () -> be.lastCode(np) != null);
        type(m, R.id.et_input_verify_code, be.lastCode(np));
        click(m, R.id.tv_submit);
        await("changed", () -> dialog().contains("修改成功"));
        press("确定");
        Intent h = shadowOf(m).getNextStartedActivity();
        // Confirming starts a screen with bad_token true and clears the local login.
        assertTrue(h.getBooleanExtra("bad_token", false));
        assertFalse(UserInfoStore.getInstance(m).isLogin());
        // The new number logs in with abc12345, the password the account already had, as the
        // old-password field in the next test also uses.
        assertTrue(loginWith(np, "abc12345").length() > 0);
    }

    @Test
    public void loginPasswordChangesThenLogsOut() throws Exception {
        user();
        Activity a = mine("个人资料");
        click(a, R.id.siv_login_password);
        Activity m = next(a);
        type(m, R.id.et_old_password, "abc12345");
        type(m, R.id.et_input_new_password, "new12345");
        type(m, R.id.et_ensure_new_password, "new12345");
        // The captcha is read from CaptchaManager so the submit passes that check.
        type(m, R.id.et_input_verify_code, CaptchaManager.getInstance().getCaptchaCode());
        click(m, R.id.tv_submit);
        await("changed", () -> dialog().contains("修改成功"));
        press("确定");
        // As with the phone change, confirming ends the login and starts a screen with bad_token
        // true.
        assertTrue(shadowOf(m).getNextStartedActivity().getBooleanExtra("bad_token", false));
        assertFalse(UserInfoStore.getInstance(m).isLogin());
        // Only the new password is tried, and it must return a token.
        assertTrue(loginWith(phone, "new12345").length() > 0);
    }

    @Test
    public void tradePasswordIsSetThenOfferedForChange() throws Exception {
        user();
        Activity a = mine("个人资料");
        await("unset", () -> item(a, R.id.siv_trade_password).equals("未设置"));
        click(a, R.id.siv_trade_password);
        Activity m = next(a);
        // With no trade password yet, the screen opens in its set form.
        assertEquals("设置交易密码", text(m, R.id.tvTitle_title_bar));
        click(m, R.id.tv_get_verify_code);
        await("code", () -> text(m, R.id.tv_get_verify_code).endsWith(" s"));
        type(m, R.id.et_input_verify_code, be.lastCode(phone));
        type(m, R.id.et_input_new_trade_password, "pay12345");
        click(m, R.id.tv_submit);
        await("set", () -> dialog().contains("设置成功"));
        press("确定");
        await("shown", () -> item(a, R.id.siv_trade_password).equals("已设置"));
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        d.PayPassword = "pay12345";
        // ValidatePayPwdAction with the new password shows the server stored it.
        call("ValidatePayPwdAction", token, d);
        click(a, R.id.siv_trade_password);
        // Once a password exists, the same row starts the screen with status 修改.
        assertEquals("修改", shadowOf(a).getNextStartedActivity().getStringExtra("status"));
    }

    @Test
    public void logoutEndsTheSessionAndMineShowsLoggedOut() throws Exception {
        user();
        Activity a = mine("个人资料");
        click(a, R.id.exit_btn);
        assertTrue(dialog().contains("是否退出当前账户"));
        press("确定");
        assertFalse(UserInfoStore.getInstance(a).isLogin());
        // home is the HomeActivity from the mine call, whose Mine tab shows the login button
        // again.
        await("mine logged out", () -> home.findViewById(R.id.bt_login_or_register).getVisibility() == View.VISIBLE);
        // Polls until a call with the old token fails; an AssertionError from call is taken as the
        // session having ended.
        await("session ended", () -> {
            try {
                call("QueryUserMessageAction", token, new HTTPRequestParams.DataBean());
                return false;
            } catch (AssertionError e) {
                return true;
            }
        });
    }

    @Test
    public void theStaffPhoneOpensTheToolsWithTheAppsFeedbackAndCrashReports() throws Exception {
        user();
        // An ordinary user's settings screen hides the advanced tools row.
        assertEquals(View.GONE, mine("设置").findViewById(R.id.advanced_capabilities_activity_system_setting).getVisibility());
        // the staff phone of config.xml registers through the app, which logs it in
        final String staff = MyApp.instance.getResources().getStringArray(R.array.staff_phones)[0];
        // The first staff phone goes through RegisterActivity with LoginJobsTest's register steps.
        final Activity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        LoginJobsTest.registerSteps(r, staff, "小红");
        LoginJobsTest.click(r, R.id.bt_register_success_fragment);
        // The stored mobile is encrypted, so it is decrypted before comparing with the staff
        // phone.
        await("logged in", () -> staff.equals(CryptoUtils.desDecrypt(UserInfoStore.getInstance(r).getMobilePhone())));

        // This settings screen is built after the staff login, so it shows the tools row checked
        // below.
        Activity s = mine("设置");
        click(s, R.id.feed_back_activity_system_setting);
        Activity fb = next(s);
        String content = "反馈" + newPhone();
        type(fb, R.id.et_content_activity_feedback, content);
        click(fb, R.id.tv_submit_activity_feedback);
        await("feedback sent", () -> dialog().contains("提交成功"));
        final String mark = "crash-" + System.nanoTime();
        // A crash carrying a unique mark goes through ServicesJobsTest.crash; the wait repeats the
        // QueryAppLogAction query until its text contains the mark.
        ServicesJobsTest.crash(new IllegalStateException(mark));
        HTTPRequestParams.DataBean q = new HTTPRequestParams.DataBean();
        q.Page = 1;
        q.PageSize = 10;
        await("crash uploaded", () -> reply("QueryAppLogAction", q).toJSONString().contains(mark));

        assertEquals(View.VISIBLE, s.findViewById(R.id.advanced_capabilities_activity_system_setting).getVisibility());
        click(s, R.id.advanced_capabilities_activity_system_setting);
        Activity tools = next(s);
        click(tools, R.id.siv_feedback_list);
        Activity f = next(tools);
        ListView lv = (ListView) f.findViewById(R.id.lv_feedback_list);
        await("feedback", () -> rows(lv) > 0);
        // Feedback rows show the content after the prefix 内容：.
        assertEquals("内容：" + content, ((TextView) row(lv, R.id.tv_content_item_feedback)).getText().toString());
        // Clicking the device info opens a dialog whose 复制 copies that info and toasts.
        row(lv, R.id.tv_device_info_item_feedback).performClick();
        press("复制");
        assertEquals("设备信息已经复制到剪切板", ShadowToast.getTextOfLatestToast());

        click(tools, R.id.siv_crash_report);
        Activity c = next(tools);
        ListView cl = (ListView) c.findViewById(R.id.lv_feedback_list);
        await("reports", () -> rows(cl) > 0);
        // The crash report row holds the exception text, so it contains the mark.
        assertTrue(((ExpandableTextView) row(cl, R.id.tv_content_item_crash_report)).getText().toString().contains(mark));
        // The app info of a crash row is copied the same way through 复制.
        row(cl, R.id.tv_app_info_item_crash_report).performClick();
        press("复制");
        assertEquals("版本信息已经复制到剪切板", ShadowToast.getTextOfLatestToast());
    }
}
