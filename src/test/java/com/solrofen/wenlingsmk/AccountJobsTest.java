/*
 * End-to-end Robolectric tests that drive the account screens through AppDriver against the server
 * object from JobTest. Each test taps views by ID or by visible text and waits with settle or
 * waitFor. It then checks the current activity, the last toast, the values saved in preferences,
 * and what the server recorded. The preset READY_PHONE/READY_PWD user serves the read-only flows.
 * Tests that change or remove an account first create their own user with a phone number no other
 * test uses. The mine and settings helpers chain the login steps needed to reach those screens.
 */
package com.solrofen.wenlingsmk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.widget.TextView;

import com.solrofen.wenlingsmk.activity.AboutUsActivity;
import com.solrofen.wenlingsmk.activity.BackPwdActivity;
import com.solrofen.wenlingsmk.activity.ExtendActivity;
import com.solrofen.wenlingsmk.activity.LoginActivity;
import com.solrofen.wenlingsmk.activity.MainBackPwdActivity;
import com.solrofen.wenlingsmk.activity.PersonDetailActivity;
import com.solrofen.wenlingsmk.activity.RegisterActivity;
import com.solrofen.wenlingsmk.activity.SetPwdActivity;
import com.solrofen.wenlingsmk.activity.SetPwdForgetActivity;
import com.solrofen.wenlingsmk.activity.SettingActivity;
import com.solrofen.wenlingsmk.activity.UpLoginPhoneActivity;
import com.solrofen.wenlingsmk.activity.UpLoginPhoneNextActivity;
import com.solrofen.wenlingsmk.activity.ZhuCeXYActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

// Log in, register, the login password, the phone, the profile, settings and the referrer.
public class AccountJobsTest extends JobTest {
    /**
     * The same Application the app's preference helpers read in these tests, so the assertions see
     * what the app stored.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private String shown() {
        // Joins every visible text with "|" so contains checks can find dialog text anywhere on
        // screen; the same string is the failure message.
        return String.join("|", driver.texts());
    }

    /** A user registered on the server (not through the app), for jobs that change or remove the account. */
    private String newUser(String phone) {
        // The server stores the password as Utils' SHA digest of READY_PWD, which is why
        // settings(phone, READY_PWD) can log these users in. referrerCodeOfAnotherUserIsTakenOnce
        // types the returned string as that user's referral code.
        return server.addUser(phone, Utils.encryptToSHA(READY_PWD));
    }

    /** From the launcher: the mine tab's login, then the mine tab of the user. */
    private AppDriver mine(String phone, String pwd) {
        // While logged out, the first tap on tv_user opens the login screen. The second tap, after
        // login returns home within 5000 ms, opens the user's own tab.
        home().tap("tv_user");
        login(phone, pwd).waitFor(NewMainActivity.class, 5000);
        return driver.tap("tv_user").settle(1500);
    }

    private AppDriver settings(String phone, String pwd) {
        mine(phone, pwd).tap("img_setting");
        // Fails here, printing the screen description, if login or navigation went wrong. This
        // keeps the later steps from failing for an unclear reason.
        assertTrue(driver.describe(), driver.current() instanceof SettingActivity);
        return driver;
    }

    @Test
    public void logsInByPasswordFromTheMineTab() {
        home().tap("tv_user");
        assertTrue(driver.describe(), driver.current() instanceof LoginActivity);
        // the one-click SDK gives no token: the password form stays
        assertTrue(driver.settle(1000).current() instanceof LoginActivity);
        login(READY_PHONE, READY_PWD);
        assertTrue(driver.describe(), driver.waitFor(NewMainActivity.class, 5000));
        // A successful login saves the server's user id and sets the login flag to "1".
        assertEquals(server.userId(READY_PHONE), SharePerenceUntil.getuserid(app));
        assertEquals("1", SharePerenceUntil.getLoginflag(app));
        driver.tap("tv_user").settle(1500);
        assertTrue(shown(), shown().contains("*芳"));
    }

    @Test
    public void logsInBySmsCode() {
        // Switches to SMS login and requests a code, which the server confirms with a toast.
        home().tap("tv_user").tap("login_sms").type("et_user_phone", READY_PHONE).tap("get_code").settle(1000);
        assertTrue(driver.toast(), driver.toast().startsWith("验证码已发送"));
        driver.sms("et_sms", READY_PHONE).tap("select_img").tap("login_btn_log");
        assertTrue(driver.describe(), driver.waitFor(NewMainActivity.class, 5000));
        assertEquals(server.userId(READY_PHONE), SharePerenceUntil.getuserid(app));
    }

    @Test
    public void loginRefusesUntickedBoxEmptyOrWrongPasswordUnknownPhoneAndWrongCode() {
        // The steps run in order: each one fixes the input the previous toast complained about.
        // Once ticked, the agreement box stays ticked for the rest of the test.
        home().tap("tv_user").type("et_user_phone", READY_PHONE).type("et_user_pwd", READY_PWD).tap("login_btn_log");
        assertEquals("请阅读并勾选协议", driver.toast());
        driver.tap("select_img").type("et_user_pwd", "").tap("login_btn_log");
        assertEquals("请输入登录密码！", driver.toast());
        driver.type("et_user_pwd", "wrong123").tap("login_btn_log").settle(1000);
        assertEquals("密码错误", driver.toast());
        driver.type("et_user_phone", "13900000099").type("et_user_pwd", READY_PWD).tap("login_btn_log").settle(1000);
        assertEquals("该手机号未注册", driver.toast());
        // "000000" stands for a wrong code, after a real one has been requested.
        driver.tap("login_sms").type("et_user_phone", READY_PHONE).tap("get_code").settle(1000).type("et_sms", "000000").tap("login_btn_log").settle(1000);
        assertEquals("验证码错误", driver.toast());
        assertTrue(driver.current() instanceof LoginActivity);
    }

    @Test
    public void sessionTheServerDropsBringsTheLoginBack() {
        home().tap("tv_user");
        login(READY_PHONE, READY_PWD).waitFor(NewMainActivity.class, 5000);
        // a later start with a session the server no longer knows: 6523 answers 999986
        server.dropSession(READY_PHONE);
        // A fresh launch starts the app again from its saved session, which the server has just
        // dropped.
        driver = new AppDriver().launch().settle(3000);
        assertTrue(shown(), shown().contains("登录已过期，请重新登录"));
        driver.tap("确定");
        assertTrue(driver.describe(), driver.current() instanceof LoginActivity);
        // Accepting the dialog resets the saved login flag to "-1" before the login screen opens.
        assertEquals("-1", SharePerenceUntil.getLoginflag(app));
        // logged in again, the session ends while the app runs: 999996 brings the re-login dialog
        login(READY_PHONE, READY_PWD).waitFor(NewMainActivity.class, 5000);
        driver.tap("tv_user").settle(1500).tap("img_setting");
        server.dropSession(READY_PHONE);
        // The cancel-account row sends a request, and with the session gone its answer brings up
        // the re-login dialog.
        driver.tap("rl_logout").settle(1000);
        assertTrue(shown(), shown().contains("登录已失效，请重新登录"));
        driver.tap("重新登录");
        assertTrue(driver.describe(), driver.current() instanceof LoginActivity);
        // Re-login clears the saved token to "-1".
        assertEquals("-1", SharePerenceUntil.gettoken(app));
    }

    @Test
    public void registersWithReferralCodeAndGoesOnToRealName() {
        String phone = "13900000051";
        home().tap("tv_user").tap("txt_atzhuce");
        assertTrue(driver.describe(), driver.current() instanceof RegisterActivity);
        driver.type("etxt_myphone", phone).tap("txt_getyz").settle(1000).sms("etxt_byz_mm_v", phone)
                .type("etxt_code", server.spreadCode(READY_PHONE)).tap("my_checkbox").tap("btn_registertonext").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof SetPwdActivity);
        driver.type("etxt_sixsaure_ms", "new12345").type("et_mycard_bind_msin", "new12345").tap("bind_surechangemycard_ms");
        // After the password is set, registration moves straight on to choosing a real-name type.
        assertTrue(driver.describe(), driver.waitFor(ChooseTypeActivity.class, 5000));
        assertEquals("注册成功", driver.toast());
        assertEquals(server.userId(phone), SharePerenceUntil.getuserid(app));
        assertEquals(READY_PHONE, server.referrer(phone));
    }

    @Test
    public void registerRefusesUntickedBoxUsedPhoneWrongCodeAndWeakOrUnequalPasswords() {
        String phone = "13900000052";
        // A phone the server already knows is refused when the code is requested.
        home().tap("tv_user").tap("txt_atzhuce").type("etxt_myphone", READY_PHONE).tap("txt_getyz").settle(1000);
        assertEquals("该手机号已注册，请直接登录", driver.toast());
        driver.type("etxt_myphone", phone).tap("txt_getyz").settle(1000).type("etxt_byz_mm_v", "000000").tap("btn_registertonext");
        assertEquals("请同意相关协议后继续操作!", driver.toast());
        driver.tap("my_checkbox").tap("btn_registertonext").settle(1000);
        assertEquals("验证码错误", driver.toast());
        driver.sms("etxt_byz_mm_v", phone).tap("btn_registertonext").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof SetPwdActivity);
        driver.type("etxt_sixsaure_ms", "new12345").type("et_mycard_bind_msin", "new12346").tap("bind_surechangemycard_ms");
        assertEquals("两次密码输入不一致，请重新输入!", driver.toast());
        // Digits only are refused as too simple, even though both entries match.
        driver.type("etxt_sixsaure_ms", "12345678").type("et_mycard_bind_msin", "12345678").tap("bind_surechangemycard_ms");
        assertEquals("密码设置过于简单,请重新输入后再试!", driver.toast());
        // None of the refused attempts may leave an account on the server.
        assertNull(server.userId(phone));
    }

    @Test
    public void resetsForgottenPasswordAndOnlyTheNewOneLogsIn() {
        String phone = "13900000061";
        newUser(phone);
        home().tap("tv_user").tap("txt_forgetpwd");
        assertTrue(driver.describe(), driver.current() instanceof MainBackPwdActivity);
        driver.type("etxt_yuliuphone_mm", phone).tap("txt_getyz").settle(1000).sms("etxt_byz_mm", phone).tap("btn_backpwd_mm_w").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof SetPwdForgetActivity);
        driver.type("etxt_sixsaure_ms", "new12345").type("et_mycard_bind_msin", "new12345").tap("bind_surechangemycard_ms").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof LoginActivity);
        assertEquals("密码重置成功，请重新登录", driver.toast());
        // After the reset, the old password must fail and the new one must succeed.
        login(phone, READY_PWD);
        assertEquals("密码错误", driver.toast());
        driver.type("et_user_pwd", "new12345").tap("login_btn_log");
        assertTrue(driver.describe(), driver.waitFor(NewMainActivity.class, 5000));
    }

    @Test
    public void newPasswordScreensRefuseWrongCodeAndWeakOrUnequalPasswords() {
        String phone = "13900000062";
        newUser(phone);
        // Submitting before any code has been requested or typed gives the incomplete-input toast.
        home().tap("tv_user").tap("txt_forgetpwd").type("etxt_yuliuphone_mm", phone).tap("btn_backpwd_mm_w");
        assertEquals("请输入完整信息后进行操作!", driver.toast());
        driver.tap("txt_getyz").settle(1000).type("etxt_byz_mm", "000000").tap("btn_backpwd_mm_w").settle(1000);
        assertEquals("验证码错误", driver.toast());
        driver.sms("etxt_byz_mm", phone).tap("btn_backpwd_mm_w").settle(1000);
        driver.type("etxt_sixsaure_ms", "new12345").type("et_mycard_bind_msin", "new12346").tap("bind_surechangemycard_ms");
        assertEquals("请确保输入密码一致!", driver.toast());
        // Letters only are refused as well, so the screen stays open.
        driver.type("etxt_sixsaure_ms", "abcdefgh").type("et_mycard_bind_msin", "abcdefgh").tap("bind_surechangemycard_ms");
        assertEquals("密码设置过于简单,请重新输入后再试!", driver.toast());
        assertTrue(driver.current() instanceof SetPwdForgetActivity);
    }

    @Test
    public void changesLoginPasswordFromSettingsThenLogsOutAndInWithIt() {
        String phone = "13900000071";
        newUser(phone);
        settings(phone, READY_PWD).tap("rl_uploginpwd");
        assertTrue(driver.describe(), driver.current() instanceof BackPwdActivity);
        // The phone field comes filled in with the logged-in user's number.
        assertEquals(phone, ((TextView) driver.find("etxt_yuliuphone_mmlogin")).getText().toString());
        driver.tap("txt_getyzlogin").settle(1000).sms("etxt_byz_mmlogin", phone).tap("btn_backpwd_mm_wlogin").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof SetPwdForgetActivity);
        driver.type("etxt_sixsaure_ms", "new12345").type("et_mycard_bind_msin", "new12345").tap("bind_surechangemycard_ms").settle(1000);
        // A reset started from settings returns to settings, not to the login screen as the
        // forgotten-password flow does.
        assertTrue(driver.describe(), driver.current() instanceof SettingActivity);
        assertEquals("密码重置成功，请重新登录", driver.toast());
        // Log out: the prompt, then the login screen, where the new password logs in
        driver.tap("rl_dengchu");
        assertTrue(shown(), shown().contains("您是否要退出登录？"));
        driver.tap("dialog_sure");
        assertTrue(driver.describe(), driver.current() instanceof LoginActivity);
        // Logging out resets the saved login flag to "-1".
        assertEquals("-1", SharePerenceUntil.getLoginflag(app));
        login(phone, "new12345");
        assertTrue(driver.describe(), driver.waitFor(NewMainActivity.class, 5000));
    }

    @Test
    public void changesPhoneButRefusesOneAlreadyUsed() {
        String phone = "13900000081", next = "13900000082";
        newUser(phone);
        String id = server.userId(phone);
        settings(phone, READY_PWD).tap("rl_uploginpsw");
        assertTrue(driver.describe(), driver.current() instanceof UpLoginPhoneActivity);
        driver.tap("txt_getyz_m").settle(1000).sms("etxt_byz_mmm", phone).tap("btn_backpwd_mm_ww").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof UpLoginPhoneNextActivity);
        // The new number is checked when its code is requested; one already in use is refused
        // there.
        driver.type("etxt_yuliuphone_mmm", READY_PHONE).tap("txt_getyz_upphone").settle(1000);
        assertEquals("该手机号已被使用", driver.toast());
        driver.type("etxt_yuliuphone_mmm", next).tap("txt_getyz_upphone").settle(1000).sms("etxt_byz_mm_upphone", next)
                .tap("btn_backpwd_upphone").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof SettingActivity);
        assertEquals("手机号修改成功", driver.toast());
        // The same server user now sits under the new number, the old number is free, and the
        // saved login name follows the change.
        assertEquals(id, server.userId(next));
        assertNull(server.userId(phone));
        assertEquals(next, SharePerenceUntil.getLoginame(app));
    }

    @Test
    public void profileShowsTheUserAndUploadsThePickedAvatar() throws Exception {
        mine(READY_PHONE, READY_PWD).tap("img_head");
        assertTrue(driver.describe(), driver.current() instanceof PersonDetailActivity);
        // The name, phone and ID number are all shown masked.
        assertTrue(shown(), shown().contains("*芳") && shown().contains("138****0005") && shown().contains("331***********0028"));
        // The avatar row asks for permission first. The driver grants it and then chooses the
        // album source.
        driver.tap("line_setimg").tap("去授权").allow().tap("从相册选择").settle(1000);
        // the gallery hands back one picture
        File picture = new File(app.getFilesDir(), "me.png");
        // A few bytes starting with the PNG signature stand in for the picked picture.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0};
        Files.write(picture.toPath(), png);
        driver.pick(picture.getPath()).settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof PersonDetailActivity);
        assertEquals("头像上传成功", driver.toast());
        // the mine tab reads the new picture's address back from 1004, and there the server keeps its bytes
        driver.back().settle(1500);
        String url = SharePerenceUntil.getUrl(app);
        assertTrue(url, url.contains("/avatar/" + server.userId(READY_PHONE)));
        // Fetches the saved address over the network and expects exactly the bytes that were
        // picked.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }

    @Test
    public void settingsShowAboutAndAgreementsAndClearTheCache() throws Exception {
        File cached = new File(app.getCacheDir(), "pic.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes in the internal cache are expected to show as "2.00KB".
            out.write(new byte[2048]);
        }
        settings(READY_PHONE, READY_PWD).tap("rl_aboutus");
        assertTrue(driver.describe(), driver.current() instanceof AboutUsActivity);
        driver.back().tap("rl_user1");
        assertTrue(driver.describe(), driver.current() instanceof ZhuCeXYActivity);
        driver.back().tap("rl_private");
        assertTrue(driver.describe(), driver.current() instanceof MingTaiActivity);
        driver.back();
        assertEquals("2.00KB", ((TextView) driver.find("txt_clearc")).getText().toString());
        // the app's own external cache, on a mounted volume, goes too: it needs no all-files access (not granted here)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Puts the all-files-access op in the errored state, so clearing must succeed without that
        // access.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        File external = new File(app.getExternalCacheDir(), "pic.cache");
        try (FileOutputStream out = new FileOutputStream(external)) {
            out.write(new byte[2048]);
        }
        driver.tap("rl_clearcache");
        assertTrue(shown(), shown().contains("是否确认清除缓存？"));
        driver.tap("确认");
        assertEquals("清除缓存成功", driver.toast());
        // Both the internal and the external cache file must be gone, and the size then reads
        // "0B".
        assertFalse(cached.exists() || external.exists());
        assertEquals("0B", ((TextView) driver.find("txt_clearc")).getText().toString());
    }

    @Test
    public void cancelsAnAccountOnlyWhenTheServerAllows() {
        // the ready user's card holds money: 1023 refuses with its reason
        settings(READY_PHONE, READY_PWD).tap("rl_logout").settle(1000);
        assertTrue(shown(), shown().contains("您绑定的卡内尚有余额，请先处理后再注销"));
        String phone = "13900000091";
        newUser(phone);
        // Dismisses the refusal dialog, then logs out and confirms, so the new user can log in.
        driver.tap("tv_dialog_submit").tap("rl_dengchu").tap("dialog_sure");
        login(phone, READY_PWD).waitFor(NewMainActivity.class, 5000);
        driver.tap("tv_user").settle(1500).tap("img_setting").tap("rl_logout").settle(1000);
        assertTrue(shown(), shown().contains("注销后，您将无法再登录本平台，如需继续使用，需重新注册，是否继续？"));
        // Confirming the warning cancels the account; the login screen then shows the success
        // message, and the server no longer has the user.
        driver.tap("tv_dialog_submit").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof LoginActivity);
        assertTrue(shown(), shown().contains("注销成功，感谢您对温岭市民卡的支持"));
        assertNull(server.userId(phone));
    }

    @Test
    public void referrerCodeOfAnotherUserIsTakenOnce() {
        String other = newUser("13900000101");
        settings(READY_PHONE, READY_PWD).tap("rl_extend");
        assertTrue(driver.describe(), driver.current() instanceof ExtendActivity);
        // Whatever is typed last decides the button state: a single space must leave submit
        // disabled.
        driver.type("etxt_extend", "S1").type("etxt_extend", " ");
        assertFalse(driver.find("btn_extend_submit").isEnabled());
        // An unknown code is refused, and so is the user's own code.
        driver.type("etxt_extend", "S000").tap("btn_extend_submit").settle(1000);
        assertEquals("推广码不存在", driver.toast());
        driver.type("etxt_extend", server.spreadCode(READY_PHONE)).tap("btn_extend_submit").settle(1000);
        assertEquals("不能填写自己的推广码", driver.toast());
        driver.type("etxt_extend", other).tap("btn_extend_submit").settle(1000);
        assertEquals("提交成功", driver.toast());
        assertTrue(driver.describe(), driver.current() instanceof SettingActivity);
        // The server records the other user's phone as the referrer.
        assertEquals("13900000101", server.referrer(READY_PHONE));
        // A second submission is refused because a referrer is already recorded.
        driver.tap("rl_extend").type("etxt_extend", other).tap("btn_extend_submit").settle(1000);
        assertEquals("您已填写过推广人", driver.toast());
    }

    @Test
    public void referrerRowAsksAnUnverifiedUserToRealNameFirst() {
        String phone = "13900000111";
        newUser(phone);
        // A newly added server user is not real-name verified, so the referral row prompts for
        // verification first.
        settings(phone, READY_PWD).tap("rl_extend");
        // the real-name prompt, not the clear-cache one
        assertTrue(shown(), shown().contains("您还未实名认证，是否立即前往认证？"));
        driver.tap("dialog_sure");
        assertTrue(driver.describe(), driver.current() instanceof ChooseTypeActivity);
    }
}
