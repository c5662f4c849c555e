package com.solrofen.wenlingsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SearchView;

import com.solrofen.wenlingsmk.activity.ReportcardSuccessfulAcitivty;
import com.solrofen.wenlingsmk.activity.ResetPayPwdActivity;
import com.solrofen.wenlingsmk.activity.SetZhifuPayPwdActivity;
import com.solrofen.wenlingsmk.activity.ShiMrenZhengActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.function.utils.SocialCardUtils;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.shiming.activity.GetFailActivity;
import com.solrofen.wenlingsmk.shiming.activity.PhoneActivity;
import com.solrofen.wenlingsmk.shiming.activity.RzSuccessActivity;
import com.solrofen.wenlingsmk.shiming.activity.UnGetActivity;
import com.solrofen.wenlingsmk.ticket.activity.ExtendCodeActivity;
import com.solrofen.wenlingsmk.ticket.activity.HuoDongActivity;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.wedght.PayPasswordDialog;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The real-name check, the e-social-security card, the pay password, the pay-password step, the spread code.
public class RealNameJobsTest extends JobTest {
    // the seed's card holder with no account yet (the server lives for the class: each test registers its own phone,
    // and one that completes the real name takes a person of its own)
    private static final String NAME = "张三", CERT = "331081198003120019";

    /** Registers a phone from the launcher: SMS code, login password; registration ends on ChooseTypeActivity. */
    private AppDriver register(String phone) {
        home().tap("tv_user").settle(500).tap("txt_atzhuce");
        driver.type("etxt_myphone", phone).tap("txt_getyz").settle(800).sms("etxt_byz_mm_v", phone).tap("my_checkbox").tap("btn_registertonext").settle(800);
        driver.type("et_mycard_bind_msin", "abc12345").type("etxt_sixsaure_ms", "abc12345").tap("bind_surechangemycard_ms").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof ChooseTypeActivity);
        return driver;
    }

    /** From ChooseTypeActivity: the chosen way, name and ID typed, "开始认证". */
    private Activity verify(String way, String name, String cert) {
        driver.tap(way).type("etxt_smyname", name).type("etxt_smycertno", cert);
        Activity screen = driver.current();
        driver.tap("btn_sbind").settle(1000);
        return screen;
    }

    /** Logs the ready user in from the home's 我的 tab. */
    private AppDriver readyUser() {
        home().tap("tv_user").settle(500);
        login(READY_PHONE, READY_PWD).settle(1500);
        return driver;
    }

    /** Finds a menu icon with the home's search and taps it. */
    private AppDriver menu(String icon) {
        driver.tap("搜索服务");
        ((SearchView) driver.find("searchView")).setQuery(icon, false);
        return driver.settle(1000).tap("name").settle(500);
    }

    /**
     * Begins after the pay-password keyboard, whose licence refuses as written while the screen builds it: the screen,
     * built up to there, gets in its place a keyboard holding the digits typed, made without the constructor (its
     * licence stays unset, so the cipher it gives is what the unlicensed keyboard gives), and its field masked.
     */
    private UnionSecurityKeyboard typed(String keyboard, String field, String digits) throws Exception {
        Activity screen = driver.current();
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object allocator = unsafe.get(null);
        UnionSecurityKeyboard k = (UnionSecurityKeyboard) allocator.getClass().getMethod("allocateInstance", Class.class)
                .invoke(allocator, UnionSecurityKeyboard.class);
        // the keys pressed, as the keyboard records them (key ^ cipher = digit)
        List<Character> keys = new ArrayList<>(), cipher = new ArrayList<>();
        for (char c : digits.toCharArray()) {
            keys.add('\0');
            cipher.add(c);
        }
        set(k, "activity", screen);
        set(k, "keyChars", keys);
        set(k, "cipherChars", cipher);
        set(screen, keyboard, k);
        driver.type(field, digits.replaceAll(".", "*"));
        return k;
    }

    /**
     * A passed liveness leaves its photo and returns OK to the screen that asked for it, which then opens a
     * pay-password screen (whose keyboard's licence refuses as written).
     */
    private void livenessPassed(Activity screen, Class<?> next) throws Exception {
        File photo = new File(screen.getCacheDir(), "liveness/0.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        assertThrows(IllegalArgumentException.class, () -> {
            call(screen, "onActivityResult", 1001, Activity.RESULT_OK, null);
            driver.waitFor(next, 5000);
        });
    }

    /** From the home: settings, 修改支付密码 (UpdatePayPwdActivity), the old password and 975310 twice, 确定; returns the new one as sent. */
    private String changePayPassword(String old) throws Exception {
        driver.tap("tv_user").tap("img_setting").settle(500);
        assertThrows(IllegalArgumentException.class, () -> driver.tap("修改支付密码"));
        typed("pwdKeyboard", "et_mycard_bind_w", old);
        UnionSecurityKeyboard k = typed("pwdKeyboard1", "etxt_sixsaure_w", "975310");
        typed("pwdKeyboard2", "etxt_sixsaure_we", "975310");
        String cipher = k.getCipher();
        driver.tap("bind_surechangemycard_w").settle(1500);
        return cipher;
    }

    /** Sets the pay password on SetZhifuPayPwdActivity (or ResetPayPwdActivity), both fields the same; returns what the server is sent. */
    private String setPayPassword(String digits) throws Exception {
        UnionSecurityKeyboard k = typed("pwdKeyboard", "et_mycard_bind_zhifusin", digits);
        typed("pwdKeyboard1", "etxt_sixsaure_zhifums", digits);
        String cipher = k.getCipher();
        driver.tap("bind_surechangemycard_zhifums").settle(1500);
        return cipher;
    }

    @Test
    public void realNameByReservedPhoneChecksIdentityAndPhoneThenAsksForPayPassword() throws Exception {
        String phone = "13900000001";
        String name = "张小明";
        register(phone);
        verify("btn_phone", name, "331081201006150031");
        assertTrue(driver.describe(), driver.current() instanceof PhoneActivity);
        driver.type("etxt_myphone", phone).tap("txt_getyz").settle(1500).sms("etxt_byz_mm_v", phone);
        // 3102 checked name, ID and phone, 3000 sent the code; 3001 passes and the pay-password screen opens
        assertEquals(name, server.user(phone, "pendName"));
        assertEquals(phone, server.user(phone, "pendPhone"));
        assertThrows(IllegalArgumentException.class, () -> driver.tap("btn_next").waitFor(SetZhifuPayPwdActivity.class, 5000));
        assertEquals("1", server.user(phone, "verifyFlag"));
        // after the keyboard: 3103 verifies the name and sets the pay password
        String cipher = setPayPassword("135790");
        assertTrue(driver.describe(), driver.current() instanceof RzSuccessActivity);
        assertTrue(driver.describe(), driver.texts().containsAll(Arrays.asList("恭喜您，实名认证成功", "您的支付密码已设置成功，请牢记支付密码")));
        assertEquals("0", server.user(phone, "verifyFlag"));
        assertEquals(name, server.user(phone, "name"));
        assertEquals(cipher, server.user(phone, "payPwd"));
    }

    @Test
    public void wrongNameOrIdIsRefusedByTheServer() throws Exception {
        String phone = "13900000002";
        register(phone);
        verify("btn_phone", "李四", CERT);
        driver.type("etxt_myphone", phone).tap("txt_getyz").settle(1500);
        assertEquals("姓名与身份证号不匹配", driver.toast());
        driver.back();
        driver.type("etxt_smyname", NAME).type("etxt_smycertno", "331081198003120010").tap("btn_sbind").settle(500);
        driver.type("etxt_myphone", phone).tap("txt_getyz").settle(1500);
        assertEquals("请输入正确的身份证号", driver.toast());
        assertEquals(null, server.user(phone, "pendName"));
    }

    @Test
    public void faceLivenessCancelledThenPassedMatchesFaceAndAsksForPayPassword() throws Exception {
        String phone = "13900000003";
        register(phone);
        Activity screen = verify("btn_face", "陈明", "331081198501010015");
        driver.tap("去授权").allow();
        // the liveness stand-in cancels
        assertEquals("人脸识别失败，请重新识别", driver.toast());
        // a passed liveness: 3151 matches it, the pay-password screen (Flag 110, 3107) opens
        livenessPassed(screen, SetZhifuPayPwdActivity.class);
        assertEquals("陈明", server.user(phone, "pendName"));
        // after the keyboard: 3107 takes the matched face, verifies the name and sets the pay password
        String cipher = setPayPassword("246801");
        assertTrue(driver.describe(), driver.current() instanceof RzSuccessActivity);
        assertEquals("0", server.user(phone, "verifyFlag"));
        assertEquals(cipher, server.user(phone, "payPwd"));
    }

    @Test
    public void realNameByECardRunsTheSdkAndSavesItsSign() throws Exception {
        String phone = "13900000004";
        register(phone);
        Activity screen = verify("btn_shebao", "李四", "331081197511200053");
        // 3104 passes, the SDK stand-in comes back empty: the failure screen
        assertTrue(driver.describe(), driver.waitFor(GetFailActivity.class, 3000));
        assertTrue(driver.texts().toString(), driver.texts().contains("失败原因：实名认证失败"));
        // what the SDK's callback does with a refused sign (actionType 111): 7143
        call(screen, "updateFail");
        assertEquals("1", server.user(phone, "dzsbkFailedFlag"));
        // and with a signed result: 3105
        call(screen, "saveSign", "{\"actionType\":\"001\",\"signLevel\":\"1\",\"signNo\":\"S0004\",\"aab301\":\"331081\",\"userName\":\"李四\"}", "shiming");
        assertEquals("实名认证成功", driver.toast());
        assertEquals("0", server.user(phone, "verifyFlag"));
        assertEquals("李四", server.user(phone, "name"));
        assertEquals("0", server.user(phone, "dzsbkFlag"));
    }

    @Test
    public void chooseTypeOffersTheNameAndIdFoundAndSpreadCodeAsksUnverifiedUserToVerify() throws Exception {
        String phone = "13900000005";
        register(phone);
        verify("btn_phone", NAME, CERT);
        driver.type("etxt_myphone", phone).tap("txt_getyz").settle(1500);
        driver.back().back().settle(1000);
        // An unverified user's spread code leads to the real-name choice
        driver.tap("tv_user").tap("relative_code").settle(1500);
        assertTrue(driver.texts().toString(), driver.texts().contains("请实名认证"));
        driver.tap("请实名认证").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof ChooseTypeActivity);
        // 1025 found the name and ID given before: the prompt, then they go on masked
        assertTrue(driver.describe(), driver.texts().contains("已检测到您的账号使用过支付宝电子公交卡，是否沿用该信息"));
        driver.tap("确认").tap("btn_face");
        assertTrue(driver.current() instanceof ShiMrenZhengActivity);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(Arrays.asList("*三", "3310811980*******9")));
    }

    @Test
    public void eCardMenuOpensUnGetForUserWithoutCardThenSignsIt() throws Exception {
        readyUser();
        menu("电子社保卡");
        assertTrue(driver.describe(), driver.current() instanceof UnGetActivity);
        Activity unGet = driver.current();
        driver.tap("btn_look").settle(1500);
        // 7140 gives the sign, the SDK stand-in comes back empty
        assertTrue(driver.describe(), driver.current() instanceof GetFailActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("失败原因：失败"));
        // what the SDK's callback does with a signed result: 7141; with a refused one (actionType 111): 7143
        call(unGet, "saveSign", "{\"actionType\":\"003\",\"signLevel\":\"1\",\"signNo\":\"\",\"aab301\":\"331081\"}");
        assertEquals("1", SharePerenceUntil.getdzsbkFlag(unGet));
        call(unGet, "saveSign", "{\"actionType\":\"003\",\"signLevel\":\"1\",\"signNo\":\"S0005\",\"aab301\":\"331081\"}");
        assertEquals("0", server.user(READY_PHONE, "dzsbkFlag"));
        assertEquals("0", SharePerenceUntil.getdzsbkFlag(unGet));
        call(unGet, "updateFail");
        assertEquals("1", server.user(READY_PHONE, "dzsbkFailedFlag"));
        // with the card, the menu goes to the SDK itself (7140), and its signed result to 7141
        driver.tap("返回首页").settle(500);
        menu("电子社保卡").tap("去授权").allow().settle(1500);
        assertEquals("电子社保卡数据异常", driver.toast());
        call(SocialCardUtils.getInstance(), "updateSignData", "{\"actionType\":\"001\",\"signLevel\":\"1\",\"signNo\":\"S0006\",\"aab301\":\"331081\"}");
        assertEquals("0", server.user(READY_PHONE, "dzsbkFailedFlag"));
    }

    @Test
    public void setPayPasswordGateSetsItWhenBothEntriesMatch() throws Exception {
        // A real-named user without a pay password meets the pay-password gate
        server.user(READY_PHONE, "payPwd", null);
        try {
            readyUser();
            assertTrue(driver.describe(), driver.texts().contains("为保证账户安全请先设置您的支付密码"));
            assertThrows(IllegalArgumentException.class, () -> driver.tap("确定"));
            typed("pwdKeyboard", "et_mycard_bind_zhifusin", "135790");
            typed("pwdKeyboard1", "etxt_sixsaure_zhifums", "135791");
            driver.tap("bind_surechangemycard_zhifums");
            assertEquals("两次密码输入不一致，请重新输入!", driver.toast());
            assertNull(server.user(READY_PHONE, "payPwd"));
            // 3110
            String cipher = setPayPassword("135790");
            assertEquals("支付密码设置成功", driver.toast());
            assertEquals(cipher, server.user(READY_PHONE, "payPwd"));
            assertTrue(driver.describe(), driver.current() instanceof NewMainActivity);
        } finally {
            server.user(READY_PHONE, "payPwd", "123456");
        }
    }

    @Test
    public void changePayPasswordRefusesWrongOldOneThenResetsItByFaceAndChangesIt() throws Exception {
        try {
            readyUser();
            changePayPassword("123456");
            Activity update = driver.current();
            // 3112: the old password the keyboard gives isn't the one the server keeps
            assertEquals("支付密码错误", driver.toast());
            assertEquals("123456", server.user(READY_PHONE, "payPwd"));
            // 忘记密码: the face (3151), then 3152 resets it
            driver.tap("forget_pwd").tap("去授权").allow();
            livenessPassed(update, ResetPayPwdActivity.class);
            String reset = setPayPassword("864200");
            assertTrue(driver.describe(), driver.current() instanceof RzSuccessActivity);
            assertTrue(driver.describe(), driver.texts().contains("恭喜您，支付密码修改成功"));
            assertEquals(reset, server.user(READY_PHONE, "payPwd"));
            // home, and the change again: now the old password matches
            driver.back().settle(1000);
            String fresh = changePayPassword("864200");
            assertEquals("支付密码修改成功", driver.toast());
            assertEquals(fresh, server.user(READY_PHONE, "payPwd"));
        } finally {
            server.user(READY_PHONE, "payPwd", "123456");
        }
    }

    @Test
    public void reportLossTakesThePayPasswordTheKeyboardGives() throws Exception {
        readyUser().tap("卡片管理").settle(1500);
        Activity cards = driver.current();
        // The keyboard's licence check refuses as written, while the pay-password dialog is built
        Throwable refused = assertThrows(IllegalArgumentException.class, () -> driver.tap("挂失"));
        assertEquals("异常的 license 格式", refused.getMessage());
        assertTrue(Arrays.toString(refused.getStackTrace()), Arrays.stream(refused.getStackTrace()).anyMatch(e -> e.getClassName().startsWith(PayPasswordDialog.class.getName())));
        // the dialog's callback: 3125 with the cipher
        Object card = field(cards, "selected_bean"), present = call(cards, "getP");
        int bindId = (Integer) card.getClass().getMethod("getBindId").invoke(card);
        String cardNo = (String) card.getClass().getMethod("getCardNo").invoke(card);
        call(present, "lossCard", cards, "654321", bindId, cardNo);
        assertEquals("支付密码错误", driver.toast());
        assertEquals("1", server.cardState(cardNo));
        call(present, "lossCard", cards, "123456", bindId, cardNo);
        assertEquals("2", server.cardState(cardNo));
        assertTrue(driver.describe(), driver.current() instanceof ReportcardSuccessfulAcitivty);
    }

    @Test
    public void spreadCodeShowsCodeAndRankingAndSharesTheCampaign() throws Exception {
        readyUser().tap("tv_user").tap("relative_code").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof ExtendCodeActivity);
        List<String> shown = driver.texts();
        assertTrue(shown.toString(), shown.contains(server.user(READY_PHONE, "spreadCode")));
        assertTrue(shown.toString(), shown.contains("推广人数：0人") && shown.contains("排名：-"));
        driver.tap("活动详情").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof HuoDongActivity);
        driver.tap("iv_share").settle(300);
        assertTrue(driver.describe(), driver.find("ll_share_wx") != null);
        // WeChat isn't installed: the SDK sends nothing, the sheet closes
        driver.tap("ll_share_wx").settle(1500);
        assertEquals(null, driver.find("ll_share_wx"));
        assertTrue(driver.current() instanceof HuoDongActivity);
        // the page's own share call opens the same sheet, which shares
        HuoDongActivity page = (HuoDongActivity) driver.current();
        page.new JsApi().h5Share("{\"icon_title\":\"t\",\"icon_content\":\"c\",\"share_url\":\"" + field(page, "url")
                + "\",\"icon_littlepic\":\"" + field(page, "icon_littlepic") + "\"}", null);
        driver.settle(300).tap("ll_share_wx").settle(1500);
        assertEquals(null, driver.find("ll_share_wx"));
        // with no campaign item yet (as before the reply) the share button does nothing
        set(page, "icon_title", null);
        driver.tap("iv_share").settle(300);
        assertEquals(null, driver.find("ll_share_wx"));
        assertTrue(driver.current() instanceof HuoDongActivity);
    }
}
