/*
 * Robolectric tests of login, three-step registration, the service agreement, password reset and
 * forced logout after a second-device login. Helpers open whichever activity was started last
 * (next), type into fields, tap with a looper idle before each tap, and read the open dialog as
 * one string of its non-clickable texts. Tests check field validation messages, server errors,
 * local submit quotas and what UserInfoStore holds after login. Some tests change static state,
 * such as apiUrl and the CryptoUtils quotas; the login test sets apiUrl back from the api_url
 * resource.
 */
package com.sellavan.stock.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sellavan.stock.AppTest;
import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.HTTPRequestParams;
import com.sellavan.stock.constant.ApiConstants;
import com.sellavan.stock.util.AppConfig;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CryptoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.util.Base64;

import javax.imageio.ImageIO;

/** Log in, register, service agreement, forgot password, forced re-login. */
public class LoginJobsTest extends AppTest {

    /**
     * Builds and sets up an activity of the class named in the next started intent, passing that
     * intent in. It throws if nothing was started or the class is not an Activity.
     */
    static Activity next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    static Activity login() throws Exception {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** ButterKnife drops clicks until the looper has run since the last one (a new test drops the queued reset). */
    static void click(Activity a, int id) {
        // This idles before the tap, unlike HomeJobsTest.click, which idles after it.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String s) {
        a.findViewById(id).requestFocus();
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** The texts of the dialog on screen, without its buttons. */
    static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog is shown, so await conditions can compare with equals
        // safely.
        return d == null || !d.isShowing() ? null : texts(d.getWindow().getDecorView());
    }

    static String texts(View v) {
        // Clickable TextViews such as buttons are skipped. The remaining texts are joined
        // depth-first with no separator, so a title and a message would run together.
        String s = v instanceof TextView && !v.isClickable() ? ((TextView) v).getText().toString() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** Fills RegisterActivity's three steps (SMS code, password abc12345, nickname) until the success step shows. */
    static void registerSteps(final Activity r, String phone, String nickname) throws Exception {
        type(r, R.id.et_phone_number_fragment_register_first_step, phone);
        click(r, R.id.tv_get_verify_code_fragment_register_first_step);
        // The button text turns into a seconds countdown, such as "60s", only after a code request
        // succeeds.
        await("countdown", () -> text(r, R.id.tv_get_verify_code_fragment_register_first_step).matches("\\d+s"));
        type(r, R.id.et_verify_code_fragment_register_first_step, be.lastCode(phone));
        type(r, R.id.et_password_fragment_register_first_step, "abc12345");
        click(r, R.id.bt_next_step_fragment_register_first_step);
        // The second-step view exists only after the server accepts step one.
        await("step 2", () -> r.findViewById(R.id.et_setting_nick_name_fragment_register_second_step) != null);
        type(r, R.id.et_setting_nick_name_fragment_register_second_step, nickname);
        click(r, R.id.bt_register_fragment_register_second_step);
        await("success", () -> r.findViewById(R.id.bt_register_success_fragment) != null);
    }

    static UserInfoStore store() {
        return UserInfoStore.getInstance(MyApp.instance);
    }

    /**
     * Logs in through the API without the UI and returns the ResponseObj JSON string, which holds
     * fields such as NickName and Token.
     */
    static String loginReply(String phone, String pwd) throws Exception {
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        d.Account = phone;
        d.Password = pwd;
        return call("LoginAction", null, d).getString("ResponseObj");
    }

    @Test
    public void logInFromTheMineTab() throws Exception {
        final String phone = newPhone();
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 PNG, Base64-encoded, is uploaded as the avatar so its byte size can be compared
        // later.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        d.Pic = Base64.getEncoder().encodeToString(png.toByteArray());
        call("UploadHeadAndName", register(phone), d);
        final Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.rb_mine_activity_main);
        click(home, R.id.bt_login_or_register);
        final Activity a = next(home);
        type(a, R.id.et_phone_number_activity_login, phone);
        // The password has a trailing space, yet the login succeeds.
        type(a, R.id.et_password_activity_login, "abc12345 ");
        click(a, R.id.bt_login);
        await("logged in", () -> store().isLogin());
        assertTrue(a.isFinishing());
        // The phone number is stored encrypted, and desDecrypt turns it back into the plain
        // number.
        assertEquals(phone, CryptoUtils.desDecrypt(store().getMobilePhone()));
        assertEquals(9, CryptoUtils.loginQuota);
        await("mine shows the user", () -> home.findViewById(R.id.bt_login_or_register).getVisibility() == View.GONE);
        // The avatar file is named phone + package name + ".png", and its length must equal the
        // uploaded PNG's size.
        await("avatar saved", () -> new File(AppConfig.getInstance(a).avatarDir, phone + a.getPackageName() + ".png").length() == png.size());
    }

    @Test
    public void registerInThreeStepsThenLogInAndGoHome() throws Exception {
        Activity login = login();
        click(login, R.id.tv_register);
        final Activity r = next(login);
        String phone = newPhone();
        // An underscore is allowed in nicknames.
        registerSteps(r, phone, "小明_1");
        assertEquals("逛逛赛拉凡期货", text(r, R.id.bt_register_success_fragment));
        // The nickname given in step two is what the server returns at login.
        assertEquals("小明_1", JSON.parseObject(loginReply(phone, "abc12345")).getString("NickName"));
        click(r, R.id.bt_register_success_fragment);
        await("logged in", () -> store().isLogin());
        // The success button logs the user in and starts HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, CryptoUtils.desDecrypt(store().getMobilePhone()));
        assertEquals("小明_1", store().getNickName());
    }

    @Test
    public void serviceAgreementFromRegister() throws Exception {
        Activity login = login();
        click(login, R.id.tv_register);
        Activity r = next(login);
        click(r, R.id.tv_service_agreement_fragment_register_first_step);
        Activity w = next(r);
        assertEquals("《赛拉凡期货服务协议》", text(w, R.id.tvTitle_title_bar));
        assertEquals("file:///android_asset/service_agreement.html", w.getIntent().getStringExtra("url"));
        // Opening and closing the asset throws if service_agreement.html is not packaged, so this
        // proves the URL can load.
        w.getAssets().open("service_agreement.html").close();
    }

    @Test
    public void forgotPasswordBySmsThenSetANewOne() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity login = login();
        click(login, R.id.tv_forget_password);
        final Activity f = next(login);
        type(f, R.id.et_account_fragment_input_account_forget_pwd, phone);
        // The next button becomes enabled once a valid phone is typed; a 10-digit number leaves it
        // disabled, as the last test shows.
        assertTrue(f.findViewById(R.id.bt_next_step_fragment_input_account_forget_pwd).isEnabled());
        click(f, R.id.bt_get_verify_code_fragment_input_account_forget_pwd);
        await("countdown", () -> text(f, R.id.bt_get_verify_code_fragment_input_account_forget_pwd).matches("\\d+s"));
        type(f, R.id.et_verify_code_fragment_input_account_forget_pwd, be.lastCode(phone));
        click(f, R.id.bt_next_step_fragment_input_account_forget_pwd);
        await("step 2", () -> f.findViewById(R.id.et_pwd_fragment_set_pwd_register) != null);
        type(f, R.id.et_pwd_fragment_set_pwd_register, "new12345");
        click(f, R.id.bt_confirm_fragment_set_pwd_register);
        await("reset", () -> "密码重置成功, 请重新登录".equals(dialog()));
        // Logs in with the new password before the dialog is dismissed.
        loginReply(phone, "new12345");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(f.isFinishing());
    }

    @Test
    public void kickedOutAccountLogsOutAndHomeOpensLogin() throws Exception {
        String phone = newPhone();
        register(phone);
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        d.Account = phone;
        d.Password = "abc12345";
        // The same account logs in on device-a, whose token is stored locally, and then on
        // device-b. The app must then treat the device-a token as stale.
        d.ChannelId = "device-a";
        logIn(phone, JSON.parseObject(call("LoginAction", null, d).getString("ResponseObj")).getString("Token"));
        d.ChannelId = "device-b";
        call("LoginAction", null, d);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        await("exit dialog", () -> "您的账号已在其他设备登录，请重新登录".equals(dialog()));
        // Showing the dialog has already logged the user out before any button is tapped.
        assertFalse(store().isLogin());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Intent back = shadowOf(home.get()).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("bad_token", false));
        // Sending the bad_token intent back into HomeActivity makes it open LoginActivity.
        home.newIntent(back);
        assertEquals(LoginActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(MyApp.instance).getBroadcastIntents().stream().anyMatch(i -> "com.sellavan.stock.ACTION_EXIT_ACCOUNT".equals(i.getAction())));
    }

    @Test
    public void loginChecksItsFieldsAndTheServerAnswer() throws Exception {
        String phone = newPhone();
        register(phone);
        Activity a = login();
        // Each check runs locally and shows its dialog before any request, so no await is needed.
        click(a, R.id.bt_login);
        assertEquals("手机号码不能为空", dialog());
        type(a, R.id.et_phone_number_activity_login, phone);
        click(a, R.id.bt_login);
        assertEquals("登录密码不能为空", dialog());
        type(a, R.id.et_password_activity_login, "wrong123");
        click(a, R.id.bt_login);
        await("wrong password", () -> "登录密码错误".equals(dialog()));
        int closed;
        // Binding port 0 gets a free port, and closing it leaves nothing listening, so the login
        // request fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        ApiConstants.apiUrl = "http://127.0.0.1:" + closed + "/api"; // nothing listens there
        click(a, R.id.bt_login);
        await("no connection", () -> "网络连接失败，请检查您的网络状态".equals(dialog()));
        ApiConstants.apiUrl = a.getString(R.string.api_url);
        // With the quota at zero, the app refuses the login locally and the dialog shows at once.
        CryptoUtils.loginQuota = 0;
        type(a, R.id.et_password_activity_login, "abc12345");
        click(a, R.id.bt_login);
        assertEquals("您的提交次数太频繁，请退出软件后再试，谢谢", dialog());
        assertFalse(store().isLogin());
    }

    @Test
    public void registerChecksEachStep() throws Exception {
        final Activity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        int next = R.id.bt_next_step_fragment_register_first_step, code = R.id.tv_get_verify_code_fragment_register_first_step;
        click(r, code);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // Each row holds a phone, a code, a password and the expected toast. The rows fix earlier
        // fields one at a time, so each row fails only at the next check; 1380013800 has 10
        // digits.
        String[][] cases = {{"", "", "", "手机号码不能为空"}, {"1380013800", "", "", "手机号码填写不规范"},
                {"13800138000", "", "", "验证码填写有误"}, {"13800138000", "123456", "", "登录密码不能为空"},
                {"13800138000", "123456", "密码abc123", "登录密码不能含有中文字符"}, {"13800138000", "123456", "abc", "登录密码须为6-16位字母或数字"}};
        for (String[] c : cases) {
            type(r, R.id.et_phone_number_fragment_register_first_step, c[0]);
            type(r, R.id.et_verify_code_fragment_register_first_step, c[1]);
            type(r, R.id.et_password_fragment_register_first_step, c[2]);
            click(r, next);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        String taken = newPhone();
        register(taken);
        type(r, R.id.et_phone_number_fragment_register_first_step, taken);
        click(r, code);
        // Asking for a code for a phone that is already registered gets a server dialog.
        await("taken", () -> "该手机号已注册".equals(dialog()));
        String phone = newPhone();
        type(r, R.id.et_phone_number_fragment_register_first_step, phone);
        click(r, code);
        await("code sent", () -> be.lastCode(phone) != null);
        // Picks a code that is sure to differ from the real one.
        type(r, R.id.et_verify_code_fragment_register_first_step, be.lastCode(phone).equals("000000") ? "111111" : "000000");
        type(r, R.id.et_password_fragment_register_first_step, "abc12345");
        click(r, next);
        await("wrong code", () -> "验证码错误或已过期".equals(dialog()));
        type(r, R.id.et_verify_code_fragment_register_first_step, be.lastCode(phone));
        click(r, next);
        await("step 2", () -> r.findViewById(R.id.et_setting_nick_name_fragment_register_second_step) != null);
        click(r, R.id.bt_register_fragment_register_second_step);
        assertEquals("昵称不能为空,请输入昵称", ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_setting_nick_name_fragment_register_second_step, "小明!");
        click(r, R.id.bt_register_fragment_register_second_step);
        assertEquals("昵称只能由字母、数字、下划线或汉字组成，且不能包含敏感词", ShadowToast.getTextOfLatestToast());
        // An invite code that does not exist is rejected by the server only after the nickname
        // passes local checks.
        type(r, R.id.et_vcode_step_fragment_register_second, "NOSUCH");
        type(r, R.id.et_setting_nick_name_fragment_register_second_step, "小明");
        click(r, R.id.bt_register_fragment_register_second_step);
        await("bad invite", () -> "邀请码不存在".equals(dialog()));
        // With the register quota at zero, the same tap is refused locally with a toast.
        CryptoUtils.registerQuota = 0;
        click(r, R.id.bt_register_fragment_register_second_step);
        assertEquals("您的提交次数太频繁，请退出软件后再试，谢谢", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordChecksPhoneAndCode() throws Exception {
        final Activity f = Robolectric.buildActivity(ForgetLoginPwdActivity.class).setup().get();
        int next = R.id.bt_next_step_fragment_input_account_forget_pwd, code = R.id.bt_get_verify_code_fragment_input_account_forget_pwd;
        click(f, code);
        assertEquals("手机号码不能为空", dialog());
        type(f, R.id.et_account_fragment_input_account_forget_pwd, "1380013800");
        assertFalse(f.findViewById(next).isEnabled());
        click(f, code);
        assertEquals("手机号码填写不规范", dialog());
        String phone = newPhone();
        type(f, R.id.et_account_fragment_input_account_forget_pwd, phone);
        click(f, code);
        // Asking for a reset code for an unregistered phone gets a server dialog.
        await("unknown phone", () -> "该手机号尚未注册".equals(dialog()));
        // The next step checks the code field locally before any request.
        click(f, next);
        assertEquals("验证码填写有误", dialog());
        // Once the phone is registered, the code request succeeds and the countdown starts.
        register(phone);
        click(f, code);
        await("code sent", () -> text(f, code).matches("\\d+s"));
        type(f, R.id.et_verify_code_fragment_input_account_forget_pwd, be.lastCode(phone).equals("000000") ? "111111" : "000000");
        click(f, next);
        await("wrong code", () -> "验证码错误或已过期".equals(dialog()));
    }
}
