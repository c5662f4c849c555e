/*
 * Robolectric tests of the transport and payment functions reached from the home: the ride code
 * and its arrears checks, the canteen code, roadside parking with a coupon, bicycle stations with
 * the deposit, the e-bike page with its script bridge, and the scanner's routing of code kinds.
 * Tests sign in from the ride-code button, open functions by tapping the travel grid or labels,
 * and answer permission notes through grant. Payment steps call the screen's own request method
 * with the cipher instead of typing on the keyboard. Results are checked on screen and in the test
 * server's balances and user fields.
 */
package com.solrofen.wenlingsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrofen.wenlingsmk.Mymap.BicleMap;
import com.solrofen.wenlingsmk.activity.BicyRecord;
import com.solrofen.wenlingsmk.activity.BicySucceeful;
import com.solrofen.wenlingsmk.activity.BuCardFeeall;
import com.solrofen.wenlingsmk.activity.BuElectCarFee;
import com.solrofen.wenlingsmk.activity.BuScannerActivity;
import com.solrofen.wenlingsmk.activity.BujiaoSuccessful;
import com.solrofen.wenlingsmk.activity.ChooseBerthActivity;
import com.solrofen.wenlingsmk.activity.CostPriceActivity;
import com.solrofen.wenlingsmk.activity.EatPayResultActivity;
import com.solrofen.wenlingsmk.activity.EatRecordActivity;
import com.solrofen.wenlingsmk.activity.MiBiaoActivity;
import com.solrofen.wenlingsmk.activity.MiBiaoStopCarRecordActivity;
import com.solrofen.wenlingsmk.activity.RechargeCardActivity;
import com.solrofen.wenlingsmk.activity.TestScanActivity;
import com.solrofen.wenlingsmk.activity.TraceQueryRecordActivity;
import com.solrofen.wenlingsmk.activity.YaJinManageActivity;
import com.solrofen.wenlingsmk.bean.ErCodeBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.function.home.ui.CommWebActivity;
import com.solrofen.wenlingsmk.ticket.activity.MiBiaoDetailActivity;
import com.solrofen.wenlingsmk.ticket.activity.MiBiaoResultActivity;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;

import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import wendu.dsbridge.CompletionHandler;

// Ride code, canteen code, bus H5, bicycles and deposit, e-bike, parking, scanning.
public class TransportJobsTest extends JobTest {
    /**
     * The ready user's card, whose balances the tests read and set.
     */
    private static final String CARD = "3310810000000005";

    /** From the launcher: the home's ride-code button, the login it asks for, back on the home logged in. */
    private AppDriver loggedIn() {
        // The ride-code button demands a login first, so login returns to the home rather than to
        // the code screen.
        home().tap("iv_code_img").settle(500);
        return login(READY_PHONE, READY_PWD);
    }

    /** Taps an icon of the home's 出行服务 grid (pictures: 0 乘车码, 1 公共自行车, 2 路边停车, 3 电动自行车, 4 公交查询). */
    private AppDriver travelIcon(int i) {
        ((RecyclerView) driver.find("list")).getChildAt(i).performClick();
        return driver.settle(1000);
    }

    /** Back until the home shows. */
    private AppDriver toHome() {
        // Settles after each back so the next check sees the screen that back revealed.
        while (!(driver.current() instanceof NewMainActivity)) {
            driver.back().settle(500);
        }
        return driver;
    }

    /** Answers the app's own permission note, then the system's request. */
    private AppDriver grant() {
        // When the app's note is absent nothing is tapped, so grant also works once permission is
        // already held.
        if (driver.find("去授权") != null) {
            driver.tap("去授权").allow();
        }
        return driver.settle(1500);
    }

    /** What the pay-password keyboard's callback calls: the screen's own request with the cipher. */
    private void afterKeyboard(String method, String cipher) throws Exception {
        call(driver.current(), method, cipher);
    }

    @Test
    public void rideCodeShowsTheSignedCodeAndNearbyBuses() {
        // The first tap of the button was used for the login; this one opens the ride code.
        loggedIn().tap("iv_code_img").settle(1000);
        grant().settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof BuScannerActivity);
        assertTrue(driver.describe(), driver.texts().contains("全功能卡"));
        assertNotNull(((ImageView) driver.find("img_card")).getDrawable());
        driver.tap("txt_scannerchoosecard").settle(1500);
        // the card dialog lists the bound cards; choosing one sets it for riding (7001) and renews the code
        assertTrue(driver.describe(), driver.texts().contains("请选择"));
        // The picker row is tapped by the card's listed number; the pause covers the server call
        // and the code's renewal.
        driver.tap("33108100000005").settle(2500);
        assertTrue(driver.describe(), !driver.texts().contains("请选择") && driver.texts().contains("全功能卡"));
        // 周边公交 opens the bus page at the host's location
        driver.tap("txt_aroundbus").settle(500);
        if (driver.find("去授权") != null) {
            // the first time only asks for the location: the user taps again
            grant().tap("txt_aroundbus");
        }
        assertTrue(driver.describe(), driver.waitFor(MingTaiActivity.class, 6000));
        // The host location reaches the page through the query string of the URL extra.
        String url = driver.current().getIntent().getStringExtra("commonUrl");
        assertTrue(url, url.contains("lineSearch") && url.contains("&lat=28.3"));
        // and the home's 公交查询 opens its H5 page at the same place
        toHome();
        // Index 4 is the bus-query icon of the grid.
        travelIcon(4);
        if (driver.find("去授权") != null) {
            grant();
            travelIcon(4);
        }
        assertTrue(driver.describe(), driver.waitFor(MingTaiActivity.class, 6000));
        url = driver.current().getIntent().getStringExtra("commonUrl");
        assertTrue(url, url.contains("/page/bus-query?lat=28.3"));
    }

    @Test
    public void parkingAtAScannedBerthEndsAndItsFeeIsPaidFromTheRecords() throws Exception {
        // Read before anything is paid, so the final check covers both the fee and the coupon.
        long before = server.balance(CARD, "02");
        // a 1-yuan parking coupon (no minimum spend) claimed in the centre, used on the fee below
        loggedIn().tap("我的").tap("relative_quan").settle(1500).tap("领券中心").settle(1500).tap("ll_get#1").settle(1500);
        driver.back().back().tap("首页").tap("路边停车").settle(1000);
        grant();
        assertTrue(driver.describe(), driver.current() instanceof MiBiaoActivity);
        driver.tap("img_sanner").settle(500);
        grant();
        // D0001 is a device code the server knows, so the berth picker opens for it.
        driver.scan("D0001").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof ChooseBerthActivity);
        driver.tap("btn_surestop");
        assertEquals("请选择泊位后进行操作!", driver.toast());
        // Picking a berth with img_left lets the stop start.
        driver.tap("img_left").tap("btn_surestop").settle(1500);
        assertTrue(driver.describe(), driver.texts().contains("正在停车"));
        assertTrue(driver.describe(), driver.texts().contains("RM001"));
        driver.tap("btn_endstop").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof MiBiaoDetailActivity);
        // Ending the stay opens its detail with the fee owed.
        assertTrue(driver.describe(), driver.texts().contains("2.00元"));
        // unpaid: the ride code is refused with the parking arrears, whose button leads to the fee
        toHome().tap("iv_code_img").settle(3000);
        assertTrue(driver.describe(), driver.texts().contains("您有未缴的停车费，请先补缴"));
        driver.tap("btn_allbujiao").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof MiBiaoDetailActivity);
        // The records list the unpaid stay as 欠费, and its row leads to the payment
        toHome().tap("路边停车").settle(1500).tap("txt_myrecord").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof MiBiaoStopCarRecordActivity);
        assertTrue(driver.describe(), driver.texts().contains("欠费") && driver.texts().contains("￥2.00"));
        driver.tap("line_showvis").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof MiBiaoDetailActivity);
        // rl_choose opens the coupon picker; confirming applies the claimed coupon, shown as a
        // deduction.
        driver.tap("rl_choose").settle(1500).tap("确定");
        assertTrue(driver.describe(), driver.texts().contains("-1.00元"));
        driver.tap("立即支付").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof MiBiaoResultActivity);
        // The 2.00 fee less the 1.00 coupon is 1.00, which is 100 in the cents the server keeps.
        assertEquals(before - 100, server.balance(CARD, "02"));
    }

    @Test
    public void canteenCodeIsPaidAtATerminalAndListed() {
        loggedIn();
        // no codes cached yet (as before the home's pre-fetch): the live code is shown and watched for payment
        SharePerenceUntil.setEatCodeInfoList(RuntimeEnvironment.getApplication(), new ArrayList<ErCodeBean>());
        driver.tap("食堂").settle(3000);
        assertTrue(driver.describe(), driver.texts().contains("余额：30.00元"));
        // the terminal reads the code shown (the screen logs what it draws)
        String code = null;
        // The last message under that tag longer than 100 characters is taken as the code drawn on
        // screen.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("code:reqCode:")) {
            if (l.msg.length() > 100) {
                code = l.msg;
            }
        }
        // The charge amount is in cents, 1500 being 15.00.
        server.canteenCharge(code, 1500);
        assertTrue(driver.describe(), driver.waitFor(EatPayResultActivity.class, 6000));
        assertTrue(driver.describe(), driver.texts().contains("￥15.00"));
        // The canteen balance went from 30.00 to 15.00, which is 1500 in cents.
        assertEquals(1500, server.balance(CARD, "09"));
        driver.back().settle(500).tap("txt_eat_record").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof EatRecordActivity);
        assertTrue(driver.describe(), driver.texts().contains("市民中心食堂"));
    }

    @Test
    public void scannerHandsEachKindOfCodeToItsScreen() {
        loggedIn().tap("scan").settle(500);
        grant();
        assertTrue(driver.describe(), driver.current() instanceof TestScanActivity);
        // An unknown device code still opens the berth picker, which then shows the toast.
        driver.scan("D9999").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof ChooseBerthActivity);
        assertEquals("设备不存在", driver.toast());
        driver.back().settle(500).tap("scan").settle(500);
        grant();
        // A pipe-separated merchant code opens the payment screen with the name from its fourth
        // field.
        driver.scan("01|02|M001|市民便利店|T001").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof CostPriceActivity);
        assertTrue(driver.describe(), driver.texts().contains("市民便利店"));
        driver.back().settle(500).tap("scan").settle(500);
        grant();
        // A page address on the test server opens in the web screen.
        driver.scan(server.getUrl().replace("json/platformServer", "page/ebike")).settle(2000);
        assertTrue(driver.describe(), driver.current() instanceof CommWebActivity);
    }

    @Test
    public void bicycleMapListsStationsAndOpensScannerAndRecords() {
        loggedIn();
        travelIcon(1);
        grant();
        assertTrue(driver.describe(), driver.current() instanceof BicleMap);
        assertTrue(driver.describe(), driver.texts().contains("市民中心站"));
        // This tab shows a toast when the server returns no stations.
        driver.tap("txt_chooseleft").settle(1500);
        assertEquals("暂无自行车网点信息返回", driver.toast());
        driver.tap("img_scannerbic").settle(500);
        grant();
        assertTrue(driver.describe(), driver.current() instanceof TestScanActivity);
        assertTrue(driver.describe(), driver.texts().contains("扫码租车"));
        driver.back().settle(500).tap("img_record").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof BicyRecord);
        assertTrue(driver.describe(), driver.texts().contains("我的行程"));
    }

    @Test
    public void depositIsPaidAfterTheAgreementAndRefunded() throws Exception {
        loggedIn();
        travelIcon(1);
        grant();
        driver.tap("img_yajin").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof YaJinManageActivity);
        assertTrue(driver.describe(), driver.texts().contains("未缴纳"));
        driver.tap("btn_bujiao_bic").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof MingTaiActivity);
        ((MingTaiActivity) driver.current()).new IJavaScriptInterface().agree();
        driver.settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof YaJinManageActivity);
        // 100.00 on the card is too little for 200.00: the recharge is offered
        long before = server.balance(CARD, "02");
        afterKeyboard("BuJiaoFee", "123456");
        assertTrue(driver.describe(), driver.texts().contains("账户余额不足，是否前往充值？"));
        driver.tap("确定").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof RechargeCardActivity);
        // Raising the balance by 20000 cents covers the 200.00 deposit.
        server.setBalance(CARD, "02", before + 20000);
        driver.back().settle(500);
        afterKeyboard("BuJiaoFee", "123456");
        assertTrue(driver.describe(), driver.current() instanceof BicySucceeful);
        // Paying takes the 20000 back off, so the balance equals the value read before.
        assertEquals(before, server.balance(CARD, "02"));
        // refund (7042): the deposit goes back to the card
        toHome();
        travelIcon(1).tap("img_yajin").settle(1500);
        assertTrue(driver.describe(), driver.texts().contains("已缴纳"));
        driver.tap("btn_bujiao_bic").settle(500);
        // The refund screen states where the money goes before the password is asked.
        assertTrue(driver.describe(), driver.texts().contains("押金将退到联机账户，如需取现请至市民卡服务网点办理"));
        afterKeyboard("BackFee", "123456");
        assertTrue(driver.describe(), driver.current() instanceof BicySucceeful);
        // The refund returns 20000 cents, the raised balance once more.
        assertEquals(before + 20000, server.balance(CARD, "02"));
    }

    @Test
    public void depositRefundIsRefusedWhileFaresAreOwed() throws Exception {
        // a user holding 张三's card, which owes a bus ride and a bike trip, has paid the deposit
        String phone = "13900000019";
        // A user is set up directly on the server with a password hash, no pending real-name
        // check, a pay password and deposit state 1.
        server.addUser(phone, "701b389b848a2b1cfab867093101d8d5ac56addd");
        server.user(phone, "verifyFlag", "0");
        server.user(phone, "payPwd", "123456");
        server.user(phone, "depositState", "1");
        server.bind(phone, "3310810000000001");
        home().tap("iv_code_img").settle(500);
        login(phone, READY_PWD);
        travelIcon(1);
        grant();
        driver.tap("img_yajin").settle(1500);
        assertTrue(driver.describe(), driver.texts().contains("已缴纳"));
        driver.tap("btn_bujiao_bic").settle(500);
        afterKeyboard("BackFee", "123456");
        // The refund is refused, and both the deposit state and the card balance stay unchanged.
        assertEquals("您有未补缴的费用，请先补缴", driver.toast());
        assertEquals("1", server.user(phone, "depositState"));
        assertEquals(5000, server.balance("3310810000000001", "02"));
    }

    @Test
    public void ebikeOpensTheAgreementPageWithItsBridge() throws Exception {
        loggedIn().tap("tv_life").settle(2000);
        assertTrue(driver.describe(), driver.current() instanceof CommWebActivity);
        // The page address comes in the screen's url extra.
        assertTrue(driver.current().getIntent().getStringExtra("url").endsWith("/page/deal"));
        CommWebActivity web = (CommWebActivity) driver.current();
        final String[] got = new String[1];
        // Each handler stores its answer in got, and the next line reads it, so these bridge calls
        // must complete before returning.
        web.new JsApi().getUserInfo("{}", new CompletionHandler<Object>() {
            @Override
            public void complete(Object value) {
                got[0] = String.valueOf(value);
            }
        });
        assertTrue(got[0], got[0].contains(server.userId(READY_PHONE)));
        // A value set under a key must come back from getValue under the same key.
        web.new JsApi().setValue("{\"key\":\"lock\",\"value\":\"B10086\"}", null);
        web.new JsApi().getValue("{\"key\":\"lock\"}", new CompletionHandler<Object>() {
            @Override
            public void complete(Object value) {
                got[0] = String.valueOf(value);
            }
        });
        assertTrue(got[0], got[0].contains("B10086"));
        // A pageTo with an amount opens the recharge screen.
        web.new JsApi().pageTo("{\"paras\":\"1\",\"amt\":\"500\"}", new CompletionHandler<Object>() {
            @Override
            public void complete(Object value) {
            }
        });
        driver.settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof RechargeCardActivity);
        // ScanData opens the scanner with flag 1, and the code goes back to the page
        driver.back().settle(500);
        // The handler stays pending while the scanner is open; the scanned code reaches it when
        // the web screen returns.
        web.new JsApi().ScanData("{}", new CompletionHandler<String>() {
            @Override
            public void complete(String value) {
                got[0] = value;
            }
        });
        grant();
        assertTrue(driver.describe(), driver.current() instanceof TestScanActivity);
        driver.scan("B10086").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof CommWebActivity);
        assertTrue(got[0], got[0].contains("B10086"));
        // a page on another site, that a link led to, gets neither the account nor the stored values
        WebView view = (WebView) field(web, "webview");
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://example.org/", null);
        web.new JsApi().getUserInfo("{}", new CompletionHandler<Object>() {
            @Override
            public void complete(Object value) {
                got[0] = String.valueOf(value);
            }
        });
        // After a foreign address starts, getUserInfo gives no user id and getValue does not
        // return the stored lock value.
        assertFalse(got[0], got[0].contains(server.userId(READY_PHONE)));
        web.new JsApi().getValue("{\"key\":\"lock\"}", new CompletionHandler<Object>() {
            @Override
            public void complete(Object value) {
                got[0] = String.valueOf(value);
            }
        });
        assertFalse(got[0], got[0].contains("B10086"));
    }

    @Test
    public void newUserHasNoCanteenAndIsAskedToRealNameForTheRideCode() {
        // registered through the app: no real name, no card
        home().tap("食堂").settle(500).tap("txt_atzhuce").settle(500);
        // sms fills the code field with the code the server sent to the number.
        driver.type("etxt_myphone", "13900000018").tap("txt_getyz").settle(1000).sms("etxt_byz_mm_v", "13900000018");
        driver.tap("my_checkbox").tap("btn_registertonext").settle(1000);
        // Sets the account password and confirms it, which finishes registration on the server.
        driver.type("et_mycard_bind_msin", "abc12345").type("etxt_sixsaure_ms", "abc12345").tap("bind_surechangemycard_ms").settle(1500);
        assertNotNull(server.userId("13900000018"));
        toHome().tap("iv_false").tap("食堂").settle(500);
        // A user without a bound card is refused the canteen.
        assertEquals("未检测到可用卡片，请联系食堂管理员处理!", driver.toast());
        // the first visit asks for the location; the next one asks the server, which wants the real name
        driver.tap("iv_code_img").settle(1000);
        // grant then back leaves the location step; the second tap reaches the server check.
        grant().back().settle(500).tap("iv_code_img").settle(2000);
        assertTrue(driver.describe(), driver.current() instanceof BuScannerActivity);
        // The dialog's confirm leads to the real-name type choice.
        driver.tap("dialog_sure").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof ChooseTypeActivity);
    }

    @Test
    public void arrearsStopTheRideCodeAndTheEbikeFeeIsRepaid() throws Exception {
        // the seed's 孙七 (13800000023) owes one e-bike ride of 3.00 on card 3310810000000007
        home().tap("iv_code_img").settle(500);
        login("13800000023", READY_PWD).tap("iv_code_img").settle(1000);
        grant().settle(1500);
        // The arrears notice appears in place of the code.
        assertTrue(driver.describe(), driver.texts().contains("您有未缴的乘车费用，请先补缴"));
        driver.tap("btn_allbujiao").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof BuCardFeeall);
        // The unpaid e-bike row of the transactions leads to its payment
        toHome().tap("交易查询").settle(2000);
        assertTrue(driver.describe(), driver.current() instanceof TraceQueryRecordActivity);
        // The unpaid row is tapped by its status label.
        driver.tap("待补缴").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof BuElectCarFee);
        set(driver.current(), "password", "123456");
        ((BuElectCarFee) driver.current()).getScanner("1");
        assertTrue(driver.describe(), driver.waitFor(BujiaoSuccessful.class, 3000));
        // The card's balance after the payment is checked exactly, in cents.
        assertEquals(2700, server.balance("3310810000000007", "02"));
    }
}
