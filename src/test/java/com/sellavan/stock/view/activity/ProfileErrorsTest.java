/*
 * Checks the failure paths of profile screens that are opened straight from an Intent instead of
 * through the Mine tab. It reuses the helpers and static state of ProfileJobsTest, including the
 * phone that user sets and the controller that open keeps. expect dismisses any earlier dialog,
 * types the values into the fields in order, clicks submit and waits until the shown dialog
 * contains the last value. Quotas in CryptoUtils are set to zero to reach the too-frequent branch,
 * and ApiConstants.apiUrl is pointed at a closed local port to make requests fail. runPending
 * drains the main looper after each test.
 */
package com.sellavan.stock.view.activity;

import static com.sellavan.stock.view.activity.ProfileJobsTest.click;
import static com.sellavan.stock.view.activity.ProfileJobsTest.dialog;
import static com.sellavan.stock.view.activity.ProfileJobsTest.open;
import static com.sellavan.stock.view.activity.ProfileJobsTest.phone;
import static com.sellavan.stock.view.activity.ProfileJobsTest.rows;
import static com.sellavan.stock.view.activity.ProfileJobsTest.type;
import static com.sellavan.stock.view.activity.ProfileJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavan.stock.AppTest;
import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.FeedBackBean;
import com.sellavan.stock.bean.HTTPRequestParams;
import com.sellavan.stock.constant.ApiConstants;
import com.sellavan.stock.util.CaptchaManager;
import com.sellavan.stock.util2.CryptoUtils;
import com.sellavan.stock.widget.PtrFrame;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The checks of the profile screens (the screens opened directly; ProfileJobsTest walks the paths to them). */
public class ProfileErrorsTest extends AppTest {

    @After
    public void runPending() {
        // Runs tasks still posted on the main looper so work queued during a test is done before
        // it ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity screen(Class<?> cls, String... extras) throws Exception {
        Intent i = new Intent(MyApp.instance, cls);
        // extras must come as key, value pairs; each step of two adds one string extra, e.g.
        // ("status", "设置") adds a single extra.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        // open builds the activity through setup and stores its controller in ProfileJobsTest.ctl.
        return open(i);
    }

    /** Fills the fields in order, submits, and waits for the dialog with the expected text. */
    static void expect(Activity a, int[] fields, int submit, String... values) throws Exception {
        // A dialog left over from an earlier call is dismissed first; dialog() returns an empty
        // string for a dialog that is not showing, so only the one this submit opens can match.
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        for (int k = 0; k < fields.length; k++) type(a, fields[k], values[k]);
        click(a, submit);
        // values holds one entry per field and then the expected text, e.g. four fields take five
        // values with values[4] as the message.
        String want = values[fields.length];
        // Matched with contains, since dialog() joins every text in the dialog window with '|'.
        await(want, () -> dialog().contains(want));
    }

    @Test
    public void feedbackNeedsContentAValidContactAndQuota() throws Exception {
        Activity a = screen(FeedBackActivity.class);
        int[] f = {R.id.et_content_activity_feedback, R.id.et_contact_info_activity_feedback};
        // Content made of a single space is refused like missing content.
        expect(a, f, R.id.tv_submit_activity_feedback, " ", "", "请将您的反馈内容填写完整");
        // A seven-digit contact number is refused as malformed.
        expect(a, f, R.id.tv_submit_activity_feedback, "很好用", "1380013", "联系电话填写不规范，请重新填写");
        // With the quota at zero a submit whose content is acceptable is turned away with the
        // too-frequent message.
        CryptoUtils.feedbackQuota = 0;
        expect(a, f, R.id.tv_submit_activity_feedback, "很好用", "", "您的提交次数太频繁，请退出软件后再试，谢谢");
    }

    static String feedback(ListView lv, int i) {
        // Rows are FeedBackBean.ListBean items, newest first, as the first-page check on mark + 20
        // relies on.
        return ((FeedBackBean.ListBean) lv.getAdapter().getItem(i)).FeedBackContent;
    }

    @Test
    public void feedbackListRecoversFromAFailedRefreshAndLoadMore() throws Exception {
        // A mark built with a new phone number keeps this run's entries apart from feedback stored
        // by other tests.
        final String mark = "反馈" + newPhone() + "-";
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        // 21 entries fill two pages of 10 with one left over, so load-more has a full second page
        // to fetch.
        for (int k = 0; k < 21; k++) {
            d.FeedBackContent = mark + k;
            // The feedback is added with a null token, without any login.
            call("AddFeedBackAction", null, d);
        }
        FeedBackListActivity a = (FeedBackListActivity) screen(FeedBackListActivity.class);
        final ListView lv = (ListView) a.findViewById(R.id.lv_feedback_list);
        PtrFrame ptr = (PtrFrame) a.findViewById(R.id.ptr_frame);
        // The first page holds 10 rows and starts with the newest entry, index 20.
        await("first page", () -> rows(lv) == 10 && feedback(lv, 0).equals(mark + 20));
        String url = ApiConstants.apiUrl;
        ApiConstants.apiUrl = "http://127.0.0.1:1/api"; // the network is down
        ptr.autoRefresh();
        await("refresh failed", () -> dialog().contains("网络连接失败"));
        ShadowDialog.getLatestDialog().dismiss();
        // onLoadMore is called directly on the activity instead of by scrolling the list.
        a.onLoadMore();
        await("load-more failed", () -> dialog().contains("网络连接失败"));
        // The real URL is restored before the retry, showing that both failed calls left the list
        // able to load again.
        ApiConstants.apiUrl = url;
        a.onLoadMore();
        await("second page", () -> rows(lv) == 20);
        // Page two appends entries 10 down to 1 after rows 20 to 11, so row 10 holds mark + 10.
        assertEquals(mark + 10, feedback(lv, 10));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the refresh header folds up
        ptr.autoRefresh();
        // A refresh reloads only the first page, bringing the count from 20 back to 10.
        await("refreshed", () -> rows(lv) == 10);
    }

    @Test
    public void nicknameIsLimitedAndRejectsSymbolsAndSensitiveWords() throws Exception {
        user();
        Activity a = screen(ModifyNicknameActivity.class);
        TextView nick = (TextView) a.findViewById(R.id.et_input_nickname);
        nick.setText("");
        // Characters are appended one at a time as typing would, so the length limit drops the
        // ninth and eight remain.
        for (char ch : "一二三四五六七八九".toCharArray()) nick.append(String.valueOf(ch));
        assertEquals("一二三四五六七八", nick.getText().toString());
        int[] f = {R.id.et_input_nickname};
        // A symbol and a sensitive word are both answered with the warn_prompt string.
        expect(a, f, R.id.tv_submit, "小明!", a.getString(R.string.warn_prompt));
        expect(a, f, R.id.tv_submit, "官方客服", a.getString(R.string.warn_prompt));
    }

    @Test
    public void loginPasswordChecksFormatMatchCaptchaAndOldPassword() throws Exception {
        user();
        Activity a = screen(ModifyLoginPasswordActivity.class);
        // The captcha is read from CaptchaManager so every case meant to pass that check uses the
        // right code.
        String cap = CaptchaManager.getInstance().getCaptchaCode();
        int[] f = {R.id.et_old_password, R.id.et_input_new_password, R.id.et_ensure_new_password, R.id.et_input_verify_code};
        // Each case passes the checks before its own: a five-character new password, a mismatched
        // confirmation, a wrong captcha, then a wrong old password.
        expect(a, f, R.id.tv_submit, "abc12345", "ab_12", "ab_12", cap, "密码填写不规范");
        expect(a, f, R.id.tv_submit, "abc12345", "new12345", "new12346", cap, "两次输入的密码不一致");
        expect(a, f, R.id.tv_submit, "abc12345", "new12345", "new12345", "1111", "验证码填写错误");
        expect(a, f, R.id.tv_submit, "wrong123", "new12345", "new12345", cap, "原登录密码错误");
    }

    @Test
    public void tradePasswordChecksFormatCodeAndQuota() throws Exception {
        user();
        // status 设置 opens the set form, as opposed to 修改 which ProfileJobsTest sees once a trade
        // password exists.
        Activity a = screen(ModifyTradePasswordActivity.class, "status", "设置");
        int[] f = {R.id.et_input_verify_code, R.id.et_input_new_trade_password};
        // pay1234 has seven characters and fails the format check; pay12345 passes it, but 123456
        // was never sent as a code.
        expect(a, f, R.id.tv_submit, "123456", "pay1234", "密码填写不规范");
        expect(a, f, R.id.tv_submit, "123456", "pay12345", "验证码错误或已过期");
        CryptoUtils.verifyCodeQuota = 0;
        // With no fields, the click on get-code itself is refused once verifyCodeQuota is zero.
        expect(a, new int[0], R.id.tv_get_verify_code, "您的提交次数太频繁，请退出软件后再试，谢谢");
    }

    @Test
    public void phoneChangeChecksTheOldCodeAndTheNewPhone() throws Exception {
        user();
        Activity a = screen(ModifyPhoneNumberActivity.class);
        // A code that was never sent fails step one.
        expect(a, new int[]{R.id.et_input_verify_code}, R.id.tv_next_step, "123456", "验证码错误或已过期");
        click(a, R.id.tv_get_verify_code);
        // The button text ending in " s" shows the countdown has begun after the code request.
        await("code", () -> be.lastCode(phone) != null && text(a, R.id.tv_get_verify_code).endsWith(" s"));
        type(a, R.id.et_input_verify_code, be.lastCode(phone));
        click(a, R.id.tv_next_step);
        await("step 2", () -> a.findViewById(R.id.et_input_new_phone_number) != null);
        // The new phone field is still empty, so the code request is refused.
        expect(a, new int[0], R.id.tv_get_verify_code, "请输入正确的手机号");
        String taken = newPhone();
        // Registering this number first makes it an already registered one.
        register(taken);
        expect(a, new int[]{R.id.et_input_new_phone_number}, R.id.tv_get_verify_code, taken, "该手机号已注册");
    }

    @Test
    public void cameraNeedsAnSdCard() throws Exception {
        user();
        // External storage is marked removed before the screen opens, so the take-photo choice
        // ends in a toast and starts nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Activity a = screen(SetMyPortraitActivity.class);
        click(a, R.id.fl_set_portrait_activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo_dialog_upload_portrait).performClick();
        assertEquals("未检测到SD卡！", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
    }
}
