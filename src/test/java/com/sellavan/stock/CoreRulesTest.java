/*
 * Checks rules that stand alone in the app under plain Robolectric rather than AppTestRunner:
 * reversible encryption of stored values, the request signature, login persistence in
 * UserInfoStore, and the input checks and masking helpers.
 */
package com.sellavan.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.application.MyApp;
import com.sellavan.stock.constant.ApiConstants;
import com.sellavan.stock.network.RequestHelper;
import com.sellavan.stock.util.StringUtils;
import com.sellavan.stock.util.UserInfoStore;
import com.sellavan.stock.util2.CommonUtils;
import com.sellavan.stock.util2.CryptoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void storedValuesDecryptAndRequestsCarryTheSignTheServerRecomputes() throws Exception {
        String cipher = CryptoUtils.desEncrypt("13800138000");
        assertNotEquals("13800138000", cipher);
        assertEquals("13800138000", CryptoUtils.desDecrypt(cipher));

        JSONObject req = JSON.parseObject(RequestHelper.buildParams("LoginAction", null, null));
        // Rebuilds the signed text from the request's own timestamp with an empty token and empty
        // data, so the sign field must be the MD5 of exactly this string.
        String source = "SIGNKEY=" + ApiConstants.signKey + ";TIMESTAMP=" + req.getString("timeStamp")
                + ";VERSION=1;TOKEN=;METHODNAME=LoginAction;DATA=;AgentCode=" + ApiConstants.agentCode;
        assertEquals(CryptoUtils.md5(source), req.getString("sign"));
        // A fixed input and digest pin md5 to plain MD5 written as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtils.md5("abc"));
    }

    @Test
    public void loginStateLastsUntilLogout() {
        UserInfoStore store = UserInfoStore.getInstance(MyApp.instance);
        store.setAuthToken(CryptoUtils.desEncrypt("token-1"));
        store.setLogin(true);
        assertTrue(UserInfoStore.getInstance(MyApp.instance).isLogin());
        assertEquals("token-1", CryptoUtils.desDecrypt(store.getAuthToken()));

        store.clearUserInfo();
        assertFalse(store.isLogin());
        // After clearUserInfo the token reads back as null, not as an empty string.
        assertNull(store.getAuthToken());
    }

    @Test
    public void phonePasswordAndIdCardChecks() {
        assertTrue(StringUtils.isValidPassword("abc123"));
        // These cases bound the password length, with six characters passing and five or seventeen
        // failing; a space makes an otherwise valid password fail.
        assertFalse(StringUtils.isValidPassword("ab123"));
        assertFalse(StringUtils.isValidPassword("abc 123"));
        assertFalse(StringUtils.isValidPassword("abcdefgh123456789"));
        assertTrue(CommonUtils.containsChinese("abc密码"));
        assertFalse(CommonUtils.containsIllegalChars(MyApp.instance, "13800138000", ""));
        assertTrue(CommonUtils.containsIllegalChars(MyApp.instance, "1380'0138000", ""));
        // The end index is exclusive: 3 to 7 masks four digits of eleven, and 4 to 14 masks ten of
        // eighteen, keeping four characters at each end.
        assertEquals("138****8000", CryptoUtils.maskRange("13800138000", 3, 7, "*"));
        assertEquals("1101**********1234", CryptoUtils.maskRange("110101199001011234", 4, 14, "*"));
    }
}
