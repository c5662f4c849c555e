/*
 * Drives the home screen's jobs end to end under Robolectric: care mode, the server-address row
 * and screen, notices, personal messages, the update download, and the camera and storage
 * permission flows. Each test starts from the launcher, either through JobTest's home() or through
 * the local loggedInHome(), which also logs in the ready user. It then taps views by id or text
 * through the shared AppDriver. Checks cover the activity shown, the visible texts joined by
 * shown(), and the in-process server's records. Hand-offs to the host are checked through
 * external(), which gathers the driver's log lines that start with external:.
 */
package com.solrofen.wenlingsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrofen.wenlingsmk.activity.CareMainActivity;
import com.solrofen.wenlingsmk.activity.LoginActivity;
import com.solrofen.wenlingsmk.activity.MyNoticeActivity;
import com.solrofen.wenlingsmk.activity.NoticeActivity;
import com.solrofen.wenlingsmk.activity.NoticeDetailActivity;
import com.solrofen.wenlingsmk.activity.SettingActivity;
import com.solrofen.wenlingsmk.activity.SettingIpActivity;
import com.solrofen.wenlingsmk.activity.TestScanActivity;
import com.solrofen.wenlingsmk.activity.ZhuCeXYActivity;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipInputStream;

import me.bakumon.library.view.BulletinView;

// Care mode, the server address, notices, my messages, the update, runtime permissions.
public class HomeJobsTest extends JobTest {
    /**
     * The Robolectric application, used to read assets, shared preferences, app ops and the
     * package manager, and to start activities directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The home, logged in as the ready user through the message icon's login. */
    private AppDriver loggedInHome() {
        // The message icon needs a login, so tapping it on a fresh home opens LoginActivity; after
        // the login the app returns to NewMainActivity, and the settle gives the home's requests
        // time to answer.
        home().tap("message");
        assertTrue(driver.waitFor(LoginActivity.class, 2000));
        login(READY_PHONE, READY_PWD);
        assertTrue(driver.describe(), driver.waitFor(NewMainActivity.class, 5000));
        return driver.settle(1500);
    }

    /** A first run in a new process: the home checks for an update once per process. */
    private AppDriver freshStart() throws Exception {
        // COUNT is a static of NewMainActivity. It is set to 1 by reflection before the launch;
        // setAccessible lets the test write it whatever its visibility.
        Field count = NewMainActivity.class.getDeclaredField("COUNT");
        count.setAccessible(true);
        count.setInt(null, 1);
        // Same walk as home(), but the update dialog is deliberately left open, so the update
        // tests can tap 立即更新.
        return driver.launch().tap("tv_agree").swipe("myviewpage", 4).tap("myviewpage").settle(2500);
    }

    private String shown() {
        // Joins the visible texts with "|", so tests can check order with startsWith or presence
        // with contains; the same string also serves as the assertion message.
        return String.join("|", driver.texts());
    }

    /** The external screens the app asked the host for (settings, installer). */
    private String external() {
        // Concatenates every matching log line with no separator, so callers only test for
        // substrings; an empty log gives "".
        return driver.log.stream().filter(l -> l.startsWith("external:")).reduce("", String::concat);
    }

    @Test
    public void careModeShowsTilesAndMineThenGoesBack() {
        loggedInHome().tap("长辈版");
        assertTrue(driver.waitFor(CareMainActivity.class, 3000));
        // This tile text and the back-to-normal button show that the care-mode home opened rather
        // than some other screen.
        assertTrue(shown(), shown().contains("公交线路") && shown().contains("返回常规版"));
        // mine tab: the user as the server has it (1004)
        driver.tap("ll_wd").settle(1500);
        assertTrue(shown(), shown().contains("*芳") && shown().contains("已实名"));
        // ll_sy returns to the care home tab first, because the 返回常规版 button sits there and not on
        // the mine tab.
        driver.tap("ll_sy").tap("返回常规版");
        assertTrue(driver.waitFor(NewMainActivity.class, 2000));
        assertTrue(shown(), shown().contains("长辈版"));
    }

    @Test
    public void careModeMineTabWantsLogin() {
        home().tap("长辈版");
        assertTrue(driver.waitFor(CareMainActivity.class, 3000));
        // Logged out here, so the mine tab must send the user to LoginActivity instead of showing
        // a profile.
        driver.tap("ll_wd");
        assertTrue(driver.describe(), driver.waitFor(LoginActivity.class, 2000));
    }

    @Test
    public void settingsRowSwitchesServerAndNextLoginGoesThere() throws Exception {
        loggedInHome().tap("tv_user").settle(1000).tap("img_setting");
        assertTrue(driver.waitFor(SettingActivity.class, 2000));
        // the agreement (注册协议) is a bundled page
        driver.tap("rl_user1");
        assertTrue(driver.waitFor(ZhuCeXYActivity.class, 2000));
        String page = shadowOf((WebView) driver.find("web_zhucexieyi")).getLastLoadedUrl();
        try (InputStream in = app.getAssets().open(page.replace("file:///android_asset/", ""))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }
        driver.back().tap("切换到测试服务器");
        assertTrue(driver.waitFor(LoginActivity.class, 2000));
        // Tapping the switch row rewrites the static AppConsts.url to the test-server address. It
        // also leaves the stored login flag at -1, which is why the login screen opens.
        assertEquals("http://203.0.113.20:8000/json/platformServer", AppConsts.url);
        assertEquals("-1", SharePerenceUntil.getLoginflag(app));
        // that host is reached through this machine (as the start does it): the stand-in answers
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            login(READY_PHONE, READY_PWD);
            assertTrue(driver.describe(), driver.waitFor(NewMainActivity.class, 5000));
            // The login against the switched address stores flag 1 and the server's id for the
            // ready phone, which proves the login reached the in-process server.
            assertEquals("1", SharePerenceUntil.getLoginflag(app));
            assertEquals(server.userId(READY_PHONE), SharePerenceUntil.getuserid(app));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void serverAddressScreenFromItsManifestEntry() {
        // no screen starts it: the host starts it as the manifest declares it
        app.startActivity(new Intent(app, SettingIpActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        String typed = "http://localhost:" + server.getPort() + "/json/platformServer";
        // The address is typed with a leading and a trailing space. The next assert expects
        // AppConsts.url to equal the unpadded text, so the screen must trim its input before
        // storing it.
        driver.settle(300).type("etxt_myip", " " + typed + " ").tap("确定");
        assertTrue(driver.waitFor(NewMainActivity.class, 3000));
        assertEquals(typed, AppConsts.url);
        // the notices come from the address typed
        driver.settle(1500).tap("更多资讯").settle(1500);
        assertTrue(shown(), shown().contains("补卡网点公告"));
    }

    @Test
    public void noticesFromTickerAndMoreList() {
        home();
        BulletinView ticker = (BulletinView) driver.find("bulletin_view");
        // The title is read from the ticker's current item before the tap, because the detail
        // screen must show that same title.
        String title = ((TextView) ticker.getCurrentView().findViewById(R.id.text)).getText().toString();
        driver.tap("bulletin_view");
        assertTrue(driver.waitFor(NoticeDetailActivity.class, 2000));
        driver.settle(1000);
        // The detail shows the ticker's title together with the seeded notice's date.
        assertTrue(shown(), shown().contains(title) && shown().contains("2099-12-31"));
        // the list (6000); a web notice (noticeWay 2) loads the server's page
        driver.back().tap("更多资讯");
        assertTrue(driver.waitFor(NoticeActivity.class, 2000));
        driver.settle(1000);
        assertTrue(shown(), shown().contains("公交乘车码使用说明") && shown().contains("新增城东补卡网点"));
        driver.tap("补卡网点公告").settle(1000);
        assertTrue(driver.current() instanceof NoticeDetailActivity);
        // The expected page is the server base URL with its json/platformServer tail replaced by
        // page/notice3, so it follows whatever port the server took.
        assertEquals(server.getUrl().replace("json/platformServer", "page/notice3"),
                shadowOf((WebView) driver.find("web_mywebview")).getLastLoadedUrl());
    }

    @Test
    public void messagesDeleteOneByLongPressAndSeveralBySelection() {
        server.message(READY_PHONE, "绑卡成功");
        server.message(READY_PHONE, "支付成功");
        server.message(READY_PHONE, "补缴成功");
        // The count includes the seeded messages, so every later size check is relative to it.
        int had = server.messages(READY_PHONE).size();
        loggedInHome().tap("message");
        assertTrue(driver.waitFor(MyNoticeActivity.class, 2000));
        driver.settle(1000);
        // The three messages were added in the order 绑卡, 支付, 补缴, yet 补缴成功 is the first row shown,
        // so the list is newest first.
        assertTrue(shown(), shown().startsWith("返回|消息|编辑|个人消息|商城消息|系统消息|补缴成功"));
        // long press the newest: confirm, 1009, the list reloads
        driver.find("line_delete").performLongClick();
        driver.settle(300).tap("确定").settle(1000);
        assertFalse(server.messages(READY_PHONE).contains("补缴成功"));
        assertEquals(had - 1, server.messages(READY_PHONE).size());
        assertFalse(shown(), shown().contains("补缴成功"));
        // edit, tick two, delete them together
        driver.tap("编辑").tap("img_ischeck#0").tap("img_ischeck#1").tap("删除").tap("确定").settle(1000);
        List<String> left = server.messages(READY_PHONE);
        assertEquals(had - 3, left.size());
        assertFalse(left.contains("支付成功") || left.contains("绑卡成功"));
        assertFalse(shown(), shown().contains("绑卡成功"));
    }

    @Test
    public void messagesDeleteWithNoneTickedIsRefused() {
        server.message(READY_PHONE, "挂失成功");
        int had = server.messages(READY_PHONE).size();
        // Deleting with no box ticked must raise the toast and leave the server's message count
        // unchanged.
        loggedInHome().tap("message").settle(1000).tap("编辑").tap("删除").tap("确定").settle(500);
        assertEquals("最少选中一个选择后才可进行操作!", driver.toast());
        assertEquals(had, server.messages(READY_PHONE).size());
    }

    @Test
    public void updateDownloadsThePackageAndAsksToInstall() throws Exception {
        // Allowing install requests up front lets installing go straight to the VIEW intent,
        // without the unknown-sources prompt the next test meets.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        freshStart();
        assertTrue(shown(), shown().startsWith("发现新版本|V1.0.1版本更新"));
        driver.tap("立即更新").settle(2000);
        assertTrue(shown(), shown().contains("下载完成"));
        // The download is expected under external storage at wlsmk/download, named after the
        // offered version.
        File apk = new File(Environment.getExternalStorageDirectory(), "wlsmk/download/1.0.1.apk");
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            // The downloaded file is read as a zip; its first entry, version.txt, holds the text
            // the server served, which proves the bytes arrived intact.
            assertEquals("version.txt", zip.getNextEntry().getName());
            assertEquals("wlsmk-1.0.1.apk", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertTrue(external(), external().contains("act=android.intent.action.VIEW")
                && external().contains("typ=application/vnd.android.package-archive"));
    }

    @Test
    public void updateAsksForFileAccessThenForInstallSources() throws Exception {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED for all-files access makes the app see the permission as missing, so
        // tapping update shows the explanation dialog instead of downloading.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        freshStart().tap("立即更新");
        assertTrue(shown(), shown().contains("APP升级会申请文件管理权限"));
        driver.tap("设置权限");
        assertTrue(external(), external().contains("MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"));
        // granted there, the user comes back: the download runs, and installing asks for unknown sources
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent settings = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + app.getPackageName()));
        // Robolectric finds the pending request by matching this intent, so its action and
        // package: URI must equal the ones the app started for a result.
        shadowOf(driver.current()).receiveResult(settings, Activity.RESULT_OK, null);
        driver.settle(2000);
        // canRequestPackageInstalls is not enabled in this test, so once the download finishes the
        // app asks for unknown sources first.
        assertTrue(shown(), shown().startsWith("提示|安装应用需要打开未知来源权限"));
        driver.tap("确定");
        assertTrue(external(), external().contains("MANAGE_UNKNOWN_APP_SOURCES"));
    }

    @Test
    public void scanAsksForCameraAndOpensScanner() {
        loggedInHome().tap("scan");
        assertTrue(shown(), shown().startsWith("相机权限使用说明"));
        // allow() grants the system camera request that follows the app's own explanation dialog,
        // so the scanner screen opens.
        driver.tap("去授权").allow();
        assertTrue(driver.describe(), driver.waitFor(TestScanActivity.class, 2000));
    }

    @Test
    public void refusedCameraShowsSettingsDialog() {
        // the explanation refused: no system request, the 设置权限 dialog
        loggedInHome().tap("scan").tap("拒绝");
        assertTrue(shown(), shown().startsWith("温馨提示|二维码扫描需要调用摄像头权限"));
        // This time the explanation is accepted but the system request is denied, which also leads
        // to the 温馨提示 dialog.
        driver.tap("取消").tap("scan").tap("去授权").deny();
        assertTrue(shown(), shown().startsWith("温馨提示"));
        driver.tap("设置权限");
        assertTrue(external(), external().contains("APPLICATION_DETAILS_SETTINGS"));
        // refused within 48 hours: not asked again, straight to the dialog
        driver.tap("scan");
        assertTrue(shown(), shown().startsWith("温馨提示"));
        // The app does not open the scanner after a recent refusal.
        assertFalse(driver.current() instanceof TestScanActivity);
    }
}
