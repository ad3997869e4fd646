/*
 * Drives several app screens through Robolectric, some of them for an account that user prepares
 * with direct server calls first. The screens are a help web view, the withdrawal form, the QR
 * recharge screen, and the About and advanced-tools screens. user puts the session token into the
 * first slot of the caller's array and returns the phone, so a test can keep acting as that
 * account, as the QR recharge test does with WxQrUserRechargeAction. Each test builds its activity
 * from an Intent carrying the extras the screen reads, clicks views, and then checks texts,
 * toasts, started activities, broadcasts or the stored balance.
 */
package com.sellavan.stock.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sellavan.stock.AppTest;
import com.sellavan.stock.R;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.bean.BankBean;
import com.sellavan.stock.bean.HTTPRequestParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MissingScreensTest extends AppTest {

    /** Registers a user with a card, a trade password and a paid 1000 yuan recharge, and logs the app in. */
    static String user(String[] token) throws Exception {
        String phone = newPhone();
        // token[0] receives the session token because the method can only return one value, the
        // phone; the caller must pass an array with at least one slot.
        String t = token[0] = register(phone);
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        d.BankName = "中国工商银行";
        d.CardNo = "6222020200112233445";
        d.UserName = "张三";
        d.IdCard = "110101199001011234";
        d.BankProvName = d.BankCityName = "北京";
        d.DetailBankName = "中国工商银行北京支行";
        // The bank card is bound first; the withdraw test builds a BankBean with this same bank
        // name and card number, so the screen's label ends in this card's last four digits.
        call("UserBindBankCardAction", t, d);
        d = new HTTPRequestParams.DataBean();
        d.Mobile = phone;
        d.CodeType = 4;
        // A verification code is requested for the phone so that the payment password step below
        // has a code to send as MobileVCode.
        call("PhoneVCodeAction", t, d);
        d = new HTTPRequestParams.DataBean();
        // pay12345 is the trade password the withdraw test types for its successful submit and
        // also uses in its over-balance case.
        d.PayPwd = "pay12345";
        d.MobileVCode = be.lastCode(phone);
        call("SetPayPasswordAction", t, d);
        d = new HTTPRequestParams.DataBean();
        // total_fee 100000 pays the 1000 yuan named in the doc comment, and the withdraw screen
        // then shows 1000.00元, so the field counts hundredths of a yuan.
        d.total_fee = 100000;
        call("KltUserRechargeAction", t, d);
        // The balance is only raised for a paid order; the QR recharge test leaves its order
        // unpaid and the balance stays at 1000.
        be.markPaid(be.lastOrderNo(phone));
        // The app is logged in last, after all server-side setup, so screens built afterwards
        // start as this user with a card, a trade password and funds.
        logIn(phone, t);
        return phone;
    }

    @Test
    public void webViewHelpShowsTitleLoadsUrlAndAfterPhonePayRefreshesBalance() {
        // The screen shows the title extra in its title bar and loads the url extra into its
        // WebView.
        Intent intent = new Intent(MyApp.instance, WebViewHelpActivity.class)
                .putExtra("url", "file:///android_asset/service_agreement.html").putExtra("title", "赛拉凡期货服务协议");
        WebViewHelpActivity a = Robolectric.buildActivity(WebViewHelpActivity.class, intent).setup().get();
        assertEquals("赛拉凡期货服务协议", text(a, R.id.tvTitle_title_bar));
        assertEquals("file:///android_asset/service_agreement.html",
                shadowOf((WebView) a.findViewById(R.id.webView_webview_help)).getLastLoadedUrl());

        // A second instance gets flag true: its back arrow must finish the screen and send the
        // refresh-available-balance broadcast, and get(0) expects that broadcast to be the first
        // one recorded in this test.
        a = Robolectric.buildActivity(WebViewHelpActivity.class, new Intent(intent).putExtra("flag", true)).setup().get();
        a.findViewById(R.id.ivLeft_title_bar).performClick();
        assertTrue(a.isFinishing());
        assertEquals("com.sellavan.stock.ACTION_REFRESH_AVAILABLE_BALANCE",
                shadowOf(MyApp.instance).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void withdrawChecksTheFormThenDebitsAndShowsSuccess() throws Exception {
        String phone = user(new String[1]);
        // Only BankName and CardNo are filled; the label joins the bank name with the card's last
        // four digits, so a card ending in 3445 shows (尾号3445).
        BankBean card = new BankBean();
        card.BankName = "中国工商银行";
        card.CardNo = "6222020200112233445";
        Intent intent = new Intent(MyApp.instance, WithdrawActivity.class).putExtra("bank_info", card);
        final WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        assertEquals("中国工商银行(尾号3445)", text(a, R.id.tv_bank_card_withdraw));
        // The balance loads asynchronously, so the test waits for 1000.00元, the paid recharge from
        // user.
        await("", () -> text(a, R.id.tv_balance_withdraw).equals("1000.00元"));

        // Each row is amount, trade password, expected toast: an empty amount, 1000.01 which is
        // one hundredth over the 1000.00 balance, and a valid 300 with no password.
        String[][] cases = {{"", "", "提现金额不能为空"}, {"1000.01", "pay12345", "可提现余额不足"}, {"300", "", "交易密码不能为空"}};
        for (String[] c : cases) {
            ((EditText) a.findViewById(R.id.et_amount_withdraw)).setText(c[0]);
            ((EditText) a.findViewById(R.id.et_trade_password_withdraw)).setText(c[1]);
            a.findViewById(R.id.tv_confirm_withdraw).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) a.findViewById(R.id.et_trade_password_withdraw)).setText("pay12345");
        a.findViewById(R.id.tv_confirm_withdraw).performClick();
        // A successful debit finishes the form and starts WithdrawSuccessActivity.
        await("", a::isFinishing);
        assertEquals(WithdrawSuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // 1000 recharged minus the 300 withdrawn leaves 700, compared with a tolerance of 1e-9.
        assertEquals(700, be.balance(phone, 1), 1e-9);
    }

    @Test
    public void aliPayRechargeShowsTheOrderQrAndTheOrderStaysUnpaid() throws Exception {
        String[] token = new String[1];
        String phone = user(token);
        HTTPRequestParams.DataBean d = new HTTPRequestParams.DataBean();
        // total_fee 5000 is 50 yuan by the same hundredths rule.
        d.total_fee = 5000;
        // ResponseObj is itself a JSON string, so it is parsed a second time to reach
        // code_img_url.
        String url = JSON.parseObject(call("WxQrUserRechargeAction", token[0], d).getString("ResponseObj")).getString("code_img_url");
        Intent intent = new Intent(MyApp.instance, AliPayRechargeActivity.class).putExtra("code_img_url", url);
        final AliPayRechargeActivity a = Robolectric.buildActivity(AliPayRechargeActivity.class, intent).setup().get();
        // A non-null drawable shows the screen has loaded the image from the code_img_url extra.
        await("", () -> ((ImageView) a.findViewById(R.id.iv_qr_alipay_recharge)).getDrawable() != null);
        // The balance is still the 1000 from user because nothing marks this order paid.
        assertEquals(1000, be.balance(phone, 1), 1e-9);
    }

    @Test
    public void aboutShowsVersionAndServiceAndAdvancedOpensTheTools() {
        Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Only the prefix is checked since the version text follows the build.
        assertTrue(text(a, R.id.tv_version_about).startsWith("当前版本："));
        assertEquals("客服热线：400-800-8888", text(a, R.id.tv_call_service_number));

        // getNextStartedActivity takes the intent off the queue, so each row click is checked
        // right after it is made.
        a = Robolectric.buildActivity(AdvancedCapabilitiesActivity.class).setup().get();
        a.findViewById(R.id.siv_crash_report).performClick();
        assertEquals(CrashReportActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.siv_feedback_list).performClick();
        assertEquals(FeedBackListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
