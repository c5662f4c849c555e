/*
 * Robolectric tests that drive the app from the launcher through hospital booking, reports and
 * queue numbers, water bills and accounts, fund and insurance lookups, the H5 pages with their
 * script bridge, the loan page and the mini-program entry. Each test signs in through a screen
 * that demands a login, then walks screens by tapping labels or view ids, with settle pauses where
 * a screen loads from the test server. Results are checked on the screen shown, in toasts, and in
 * the server's stored bookings, balances and accounts. The private helpers chain on the shared
 * driver, so each one starts from whatever screen the previous step left open.
 */
package com.solrofen.wenlingsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solrofen.wenlingsmk.activity.AdviseActivity;
import com.solrofen.wenlingsmk.activity.AddWaterFeeActivity;
import com.solrofen.wenlingsmk.activity.ChooseDoctorNextActivity;
import com.solrofen.wenlingsmk.activity.FirstGuahaoActivity;
import com.solrofen.wenlingsmk.activity.GjjserchActivity;
import com.solrofen.wenlingsmk.activity.GuaHaoRecordActivity;
import com.solrofen.wenlingsmk.activity.GuahaoRecordetailActivity;
import com.solrofen.wenlingsmk.activity.GuahaoRecordetail_Activity;
import com.solrofen.wenlingsmk.activity.JiaofeeSuceefulActivity;
import com.solrofen.wenlingsmk.activity.JianchaOrderActivity;
import com.solrofen.wenlingsmk.activity.MyCallActivity;
import com.solrofen.wenlingsmk.activity.MyCallNextActivity;
import com.solrofen.wenlingsmk.activity.OrderGuahaoActivity;
import com.solrofen.wenlingsmk.activity.RechargeCardActivity;
import com.solrofen.wenlingsmk.activity.SerchReportOrderActivity;
import com.solrofen.wenlingsmk.activity.SheBaoSerachActivity;
import com.solrofen.wenlingsmk.activity.WaterAcountDeleteActivity;
import com.solrofen.wenlingsmk.activity.WaterFeeSerchActivity;
import com.solrofen.wenlingsmk.activity.Waterfee;
import com.solrofen.wenlingsmk.function.LoanWebviewActivity;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.function.home.ui.CommWebActivity;
import com.solrofen.wenlingsmk.function.home.ui.SearchFunactivity;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;

import org.junit.Test;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

// Hospital, water fee, fund and insurance; H5 services, the loan page, the mini-program: from the launcher.
public class ServiceJobsTest extends JobTest {
    /**
     * CARD is the card number that server balances are read by, FACE is the number the card picker
     * lists for that card, and CERT is the identity number typed into the booking form;
     * CERT.substring(1) drops the first digit to give a 17-character number the form must refuse.
     */
    private static final String CARD = "3310810000000005", FACE = "33108100000005", CERT = "331081198505060028";

    /** From the launcher to the home, signed in: the water-fee icon asks for the login first. */
    private AppDriver signedIn(String phone) {
        // The pause lets the login screen open before login fills it; login then hands back the
        // driver on the home.
        home().tap("水费缴纳").settle(1000);
        return login(phone, READY_PWD);
    }

    /** 预约挂号 → the first hospital → 预约挂号 → a department's doctors. */
    private AppDriver doctors(String depart) {
        // Starts from the current screen, so callers must be on the home; the first hospital is
        // opened by its label and its booking entry by view id.
        return driver.tap("预约挂号").settle(1500).tap("温岭市第一人民医院").tap("line_yuyueguahao").settle(1500).tap(depart).settle(1500);
    }

    /** Fills the booking form with the ready user's card (from the card picker) and submits it. */
    private AppDriver order(String name, String certNo) {
        // Can be called again on the same form after a refusal, since each call retypes both
        // fields and picks the card again before submitting.
        return driver.settle(500).type("etxt_sickname", name).type("etxt_certno", certNo)
                .tap("line_jiuzhencard").settle(1500).tap(FACE).tap("btn_surecorret_guahaochon").settle(2000);
    }

    /** A doctor's first open half-day from the schedule, number 1, up to the booking form. */
    private AppDriver firstSlot(String depart, String doctor) {
        // The first cell reading 预约 is the earliest open half-day, so the booking lands on the
        // first date workDays gives for that doctor.
        return doctors(depart).tap(doctor).settle(1500).tap("预约").settle(1000).tap("1号 08:00-08:30");
    }

    /** The days of the schedule (the 7 from tomorrow) a doctor works on; days as the seed gives them, 1 Monday. */
    private static List<LocalDate> workDays(String days) {
        // Only tomorrow through seven days ahead are checked, so today never counts and each
        // weekday appears exactly once; a list is in date order, so get(0) is the earliest.
        List<LocalDate> l = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            // getValue gives 1 for Monday to 7 for Sunday, and its digit is looked up in the
            // string; with "135" and today a Sunday, days +1, +3 and +5 are kept.
            if (days.contains(String.valueOf(d.getDayOfWeek().getValue()))) {
                l.add(d);
            }
        }
        return l;
    }

    /** Types into the search screen's field, as a user does, and lets the results come. */
    private AppDriver search(String text) {
        ((SearchView) driver.find("searchView")).setQuery(text, false);
        return driver.settle(1500);
    }

    private WebView web(String id) {
        return (WebView) driver.find(id);
    }

    /** Calls the page's JS bridge as the H5 page's script would. */
    private Object js(String method, Object... args) throws Exception {
        // The object the page sees under the name forJs is read from the Robolectric shadow; the
        // first public method with the given name is called, with no check of its parameters.
        Object bridge = shadowOf(web("web_bus")).getJavascriptInterface("forJs");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // Needed when the bridge's class is not public, since invoke would otherwise throw
                // IllegalAccessException.
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    private String shown() {
        // Joining with "|" keeps screen order, so a label and its value can be checked as one
        // adjacent pair, as the report test does.
        return String.join("|", driver.texts());
    }

    @Test
    public void bookingFromTheDoctorsScheduleAndFromTheDateStrip() {
        signedIn(READY_PHONE);
        // 王医生 works Monday, Wednesday and Friday ("135")
        List<LocalDate> days = workDays("135");
        doctors("心血管内科").tap("王医生").settle(1500);
        assertTrue(driver.current() instanceof ChooseDoctorNextActivity);
        // The grid has one column per schedule day; its header ids are listed in column order, so
        // a cell at index i belongs to the column heads[i % 7].
        GridView grid = (GridView) driver.find("gv_choostime");
        assertEquals(7, grid.getNumColumns());
        String[] heads = {"txt_numone", "txt_numtwo", "txt_numthree", "txt_numfour", "txt_numfive", "txt_numsix", "txt_numnight"};
        int open = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = grid.getChildAt(i).findViewById(R.id.txt_zhuangtai);
            if ("预约".equals(cell.getText().toString())) {
                // each bookable cell sits under one of the doctor's days
                String week = ((TextView) driver.find(heads[i % 7])).getText().toString();
                assertTrue(week, "周一周三周五".contains(week));
                open++;
            }
        }
        // Two bookable cells per working day are expected: three working days in the window give
        // six.
        assertEquals(days.size() * 2, open);

        // The first 预约 tapped is the earliest working day, which is why the record must show
        // days.get(0).
        driver.tap("预约").settle(1000).tap("1号 08:00-08:30");
        assertTrue(driver.current() instanceof OrderGuahaoActivity);
        order("王芳", CERT);
        assertTrue(driver.describe(), driver.current() instanceof GuahaoRecordetail_Activity);
        // LocalDate's toString gives year-month-day with dashes, the form the record screen shows
        // the date in.
        assertTrue(shown(), shown().contains(days.get(0) + " 上午(08:00-08:30)") && shown().contains("王医生"));

        // the second: a day picked on the doctors' date strip, then the doctor
        driver.tap("返回首页").settle(1000);
        // The date strip labels days as two-digit month, a dash and two-digit day, hence the MM-dd
        // pattern.
        doctors("心血管内科").tap(days.get(1).format(DateTimeFormatter.ofPattern("MM-dd"))).settle(1500)
                .tap("王医生").settle(1500).tap("1号 08:00-08:30");
        order("王芳", CERT);
        assertTrue(driver.describe(), driver.current() instanceof GuahaoRecordetail_Activity);
        assertTrue(shown(), shown().contains(days.get(1) + " 上午(08:00-08:30)"));
        List<String> booked = server.bookings(READY_PHONE);
        // The server lists each booking as doctor, date and a status; both new bookings carry 2,
        // and the cancel test shows 0 once one is cancelled.
        assertTrue(booked.toString(), booked.contains("王医生 " + days.get(0) + " 2") && booked.contains("王医生 " + days.get(1) + " 2"));
    }

    @Test
    public void bookingRefusesABadIdAnotherPatientAndAFullNumber() {
        signedIn(READY_PHONE);
        // 陈医生 works Tuesday, Thursday and Saturday: nobody else books him
        LocalDate day = workDays("246").get(0);
        firstSlot("心血管内科", "陈医生");
        order("王芳", CERT.substring(1));
        assertEquals("请输入正确的身份证号!", driver.toast());
        // Here the name differs from the holder of the picked card; the form stays open, so the
        // next order call resubmits on it.
        order("张三", CERT);
        assertEquals("就诊人与就诊卡不符", driver.toast());
        assertTrue(driver.current() instanceof OrderGuahaoActivity);
        order("王芳", CERT);
        assertTrue(driver.describe(), driver.current() instanceof GuahaoRecordetail_Activity);

        // number 1 of that half-day is taken now
        driver.tap("返回首页").settle(1000);
        // The same first slot is tried again; its number 1 is now taken by the booking just made.
        firstSlot("心血管内科", "陈医生");
        order("王芳", CERT);
        assertEquals("该时段已约满，请选择其他时段", driver.toast());
        // Filtering to the doctor's entries shows that exactly one booking exists, so none of the
        // refused submissions reached the server.
        assertEquals(List.of("陈医生 " + day + " 2"), server.bookings(READY_PHONE).stream().filter(b -> b.startsWith("陈医生")).toList());
    }

    @Test
    public void recordsShowABookingThatCanBeCancelled() {
        signedIn(READY_PHONE);
        // Any weekday works for this doctor, so the earliest date in the window is the one booked.
        LocalDate day = workDays("12345").get(0);
        firstSlot("消化内科", "刘医生");
        order("王芳", CERT);
        driver.tap("返回首页").settle(1000).tap("预约挂号").settle(1500).tap("挂号记录").settle(1500);
        assertTrue(driver.current() instanceof GuaHaoRecordActivity);
        // The record row is found by its department label.
        driver.tap("消化内科").settle(500);
        assertTrue(driver.current() instanceof GuahaoRecordetailActivity);
        // the dialog's other button leaves the booking alone
        driver.tap("btn_recordcancel").tap("dialog_cancel");
        assertTrue(server.bookings(READY_PHONE).contains("刘医生 " + day + " 2"));
        // Only the confirm button of the same dialog cancels; the record list then shows the
        // cancelled state and the server holds status 0.
        driver.tap("btn_recordcancel").tap("dialog_sure").settle(2000);
        assertEquals("成功取消预约!", driver.toast());
        assertTrue(driver.current() instanceof GuaHaoRecordActivity);
        assertTrue(shown(), shown().contains("已取消"));
        assertTrue(server.bookings(READY_PHONE).contains("刘医生 " + day + " 0"));
    }

    @Test
    public void reportsOfTheChosenCardAndHospital() {
        signedIn(READY_PHONE);
        driver.tap("预约挂号").settle(1500).tap("温岭市第一人民医院").tap("line_baogaodan").settle(500);
        // Searching before a card is picked gives a toast and opens nothing.
        driver.tap("btn_serchresult");
        assertEquals("请选择卡片后进行操作。", driver.toast());
        driver.tap("line_choosecards").settle(1500).tap(FACE);
        driver.tap("line_choosehospital").settle(1500);
        assertTrue(shown(), shown().startsWith("选择医院"));
        driver.tap("温岭市第一人民医院").tap("btn_serchresult").settle(2000);
        assertTrue(driver.current() instanceof SerchReportOrderActivity);
        // The report row is tapped by its number, opening that report's detail.
        driver.tap("S20241201001").settle(1500);
        assertTrue(driver.current() instanceof JianchaOrderActivity);
        // The "|" join makes this check that the value comes straight after its label on the
        // screen.
        assertTrue(shown(), shown().contains("王芳") && shown().contains("尿比重|1.035"));
        // Back on the result list, the second tab lists examinations instead of test reports.
        driver.back().tap("检查单").settle(1500);
        assertTrue(shown(), shown().contains("超声科"));
    }

    @Test
    public void queueNumberForAPickedHospitalAndCard() {
        signedIn(READY_PHONE);
        driver.tap("预约挂号").settle(1500).tap("温岭市第一人民医院").tap("line_jiaohao").settle(500).tap("我的叫号").settle(500);
        // The hospital picker is the same screen as the booking entry's hospital list; picking one
        // returns to the queue screen with it chosen.
        driver.tap("line_choosehoputal").settle(1500);
        assertTrue(driver.current() instanceof FirstGuahaoActivity);
        driver.tap("温岭市中医院").settle(500);
        assertTrue(driver.current() instanceof MyCallActivity);
        driver.tap("img_choosecallcard").settle(1500).tap(FACE);
        // The queue screen now shows both the hospital picked and the card picked.
        assertTrue(shown(), shown().contains("温岭市中医院") && shown().contains(FACE));
        driver.tap("查询叫号");
        assertTrue(driver.current() instanceof MyCallNextActivity);
        assertTrue(shown().contains("暂无叫号信息"));
    }

    @Test
    public void waterBillPaidAfterThePayPassword() {
        signedIn(READY_PHONE).tap("水费缴纳").settle(1500);
        assertTrue(driver.current() instanceof Waterfee);
        assertTrue(shown(), shown().contains("100001") && shown().contains("100002"));
        driver.tap("100001").settle(1500);
        String amt = null;
        for (String t : driver.texts()) {
            // Only the first text shaped as an amount with two decimals and a yuan sign is taken;
            // dropping the sign and the point gives cents, so a text of 12.30 becomes 1230,
            // matching the unit of the server's balances.
            if (amt == null && t.matches("\\d+\\.\\d\\d元")) {
                amt = t.replace("元", "").replace(".", "");
            }
        }
        assertNotNull(shown(), amt);
        long before = server.balance(CARD, "02");
        // what the keyboard's callback calls with its cipher
        ((WaterFeeSerchActivity) driver.current()).PaymentFee("123456");
        // Payment goes to the server and back, so the result screen is waited for rather than
        // expected at once.
        assertTrue(driver.describe(), driver.waitFor(JiaofeeSuceefulActivity.class, 5000));
        // The card must lose exactly the amount read from the bill.
        assertEquals(before - Long.parseLong(amt), server.balance(CARD, "02"));
    }

    @Test
    public void waterBillWithoutPasswordBelowTheLimitAndRechargeWhenShort() {
        // The flag is set back to "1" in finally, so later tests see the ready user as before even
        // when an assertion fails.
        server.openFlag(READY_PHONE, "0");
        try {
            signedIn(READY_PHONE).tap("我的").settle(1500).tap("首页").tap("水费缴纳").settle(1500);
            long before = server.balance(CARD, "02");
            // the bills of 100001 lie below the 100.00 limit: no keyboard
            driver.tap("100001").settle(1500).tap("btn_atoncefee").settle(2000);
            assertTrue(driver.describe(), driver.current() instanceof JiaofeeSuceefulActivity);
            assertTrue(server.balance(CARD, "02") < before);

            driver.tap("btn_waterfeejiao").settle(1000).tap("水费缴纳").settle(1500).tap("100002").settle(1500);
            WaterFeeSerchActivity screen = (WaterFeeSerchActivity) driver.current();
            // The same screen object is kept, so both password attempts go to one bill.
            screen.PaymentFee("654321");
            driver.settle(1500);
            assertEquals("支付密码错误", driver.toast());
            // 105.00 is more than the card holds
            long left = server.balance(CARD, "02");
            screen.PaymentFee("123456");
            driver.settle(1500);
            assertTrue(shown(), shown().contains("账户余额不足，是否前往充值？"));
            driver.tap("dialog_sure");
            assertTrue(driver.current() instanceof RechargeCardActivity);
            // Confirming the dialog only opens the recharge screen; the balance stays as it was.
            assertEquals(left, server.balance(CARD, "02"));
        } finally {
            server.openFlag(READY_PHONE, "1");
        }
    }

    @Test
    public void waterAccountBoundAfterItsLookupAndRemovedWhenTicked() {
        signedIn(READY_PHONE).tap("水费缴纳").settle(1500).tap("btn_bindwater").settle(500);
        // With the agreement box unticked the lookup is refused before any server call.
        driver.type("etxt_userwater", "999999").tap("btn_addwaternext");
        assertEquals("请同意协议后进行操作", driver.toast());
        driver.tap("rb_ischeck").tap("btn_addwaternext").settle(1500);
        assertEquals("户号不存在", driver.toast());
        // An account number the server knows opens a confirm screen with the account's address;
        // binding happens only on the confirm button.
        driver.type("etxt_userwater", "100003").tap("btn_addwaternext").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof AddWaterFeeActivity);
        assertTrue(shown(), shown().contains("温岭市横峰街道文化路6幢303室"));
        driver.tap("btn_addsure").settle(1500);
        assertTrue(server.waterAccounts(READY_PHONE).contains("100003"));

        // Backs out of however many screens the binding left open until the home shows.
        while (!(driver.current() instanceof NewMainActivity)) {
            driver.back();
        }
        driver.tap("水费缴纳").settle(1500).tap("管理").settle(1500);
        assertTrue(driver.current() instanceof WaterAcountDeleteActivity);
        // Delete with nothing ticked is refused after the dialog is confirmed.
        driver.tap("btn_deletesure").tap("dialog_sure");
        assertEquals("请选中至少一项后进行操作!", driver.toast());
        // the third row lies below the screen: scroll to it
        ((ListView) driver.find("listview_shicard_waterdelete")).setSelection(2);
        // Only the ticked row goes: the check below shows another bound account is kept.
        driver.settle(300).tap("100003").tap("btn_deletesure").tap("dialog_sure").settle(1500);
        assertFalse(server.waterAccounts(READY_PHONE).contains("100003"));
        assertTrue(server.waterAccounts(READY_PHONE).contains("100001"));
    }

    @Test
    public void fundAndInsuranceOfAUserWithAccounts() {
        // The search screen is reached by its button on the home and finds functions by the text
        // typed.
        signedIn(READY_PHONE).tap("search_button").settle(500);
        search("公积金").tap("公积金查询").settle(1500);
        assertTrue(driver.current() instanceof GjjserchActivity);
        assertTrue(shown(), shown().contains("王芳") && shown().contains("18650.00"));
        driver.back();
        search("医保").tap("医保查询").settle(1500);
        assertTrue(driver.current() instanceof SheBaoSerachActivity);
        assertTrue(shown(), shown().contains("城乡居民基本医疗保险") && shown().contains("￥1280.50"));
    }

    @Test
    public void fundAndInsuranceOfAUserWithout() {
        // This user has no fund or insurance records on the server.
        signedIn("13800000019").tap("search_button").settle(500);
        search("公积金").tap("公积金查询").settle(1500);
        assertTrue(driver.current() instanceof GjjserchActivity);
        assertTrue(shown(), shown().contains("暂无记录"));
        driver.back();
        search("医保").tap("医保查询").settle(1500);
        assertTrue(driver.current() instanceof SheBaoSerachActivity);
        // Without records the screen shows its empty layout, and the list view is not present at
        // all.
        assertNotNull(driver.find("rl_showshebao"));
        assertNull(driver.find("list_shebao"));
    }

    @Test
    public void h5ServicesOpenInTheAppsPagesAndCallBackIntoIt() throws Exception {
        signedIn(READY_PHONE).tap("search_button").settle(500);
        search("市民").tap("市民商城").settle(1500);
        assertTrue(driver.current() instanceof MingTaiActivity);
        // The shop page loads from the test server's address, so only the path is checked.
        assertTrue(shadowOf(web("web_bus")).getLastLoadedUrl().endsWith("page/mall"));
        // The bridge answers with the signed-in user's info as JSON, which must hold the server's
        // id for that user.
        assertTrue(js("getUserInfo").toString().contains("\"userId\":\"" + server.userId(READY_PHONE) + "\""));
        // the page opens an app function: the menu's hospital entry, and on its screen the banner
        js("appFunction", "{\"iconId\":6,\"iconType\":\"00\",\"nativeData\":{\"nativeFunc\":\"ICON_HOSPITAL\"}}");
        assertTrue(driver.waitFor(FirstGuahaoActivity.class, 3000));
        // a tap on the banner's shown page
        driver.settle(1000);
        driver.tap("kanner_main");
        // The banner opens its page in a web view screen.
        assertTrue(driver.current() instanceof AdviseActivity);
        assertTrue(shadowOf(web("adv_webview")).getLastLoadedUrl().endsWith("page/hospital-notice"));
        // Two backs leave the banner page and the hospital screen, returning to the shop page
        // whose bridge the next call uses.
        driver.back().back();
        driver.settle(1000);
        js("appFunction", "{\"iconId\":21,\"iconType\":\"00\",\"nativeData\":{\"nativeFunc\":\"ICON_DDC\"}}");
        assertTrue(driver.waitFor(CommWebActivity.class, 3000));
        // Returns to the home for the rights entry.
        driver.back().back().settle(1000);

        // a rights page (02): its address comes from the server (6527)
        driver.tap("市民权益").settle(2000);
        assertTrue(driver.current() instanceof MingTaiActivity);
        assertTrue(shadowOf(web("web_bus")).getLastLoadedUrl().endsWith("page/rights-auth"));
        // a rights page the server doesn't know (no jsVersion back) opens nothing
        Activity rights = driver.settle(1000).current();
        js("appFunction", "{\"iconId\":99,\"iconType\":\"02\",\"h5Data\":{\"H5Url\":\"" + server.getUrl().replace("json/platformServer", "page/other") + "\",\"H5Title\":\"其他\"}}");
        driver.settle(2000);
        // assertSame shows no new screen was opened, and the page still shows the rights address.
        assertSame(rights, driver.current());
        assertTrue(shadowOf(web("web_bus")).getLastLoadedUrl().endsWith("page/rights-auth"));
        // the account goes to the site opened, not to another one that a link then leads to
        WebView view = web("web_bus");
        // Telling the client its own address has started restores the normal answer before the
        // foreign address is tried.
        shadowOf(view).getWebViewClient().onPageStarted(view, shadowOf(view).getLastLoadedUrl(), null);
        assertTrue(js("getUserInfo").toString().contains("userId"));
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://example.org/", null);
        // After a foreign address starts, the bridge answers an empty JSON object and an empty
        // mobile number.
        assertEquals("{}", js("getUserInfo").toString());
        assertEquals("", js("getMobile"));
    }

    @Test
    public void loanPageHandsItsFaceStepToTheCameraAndBankLinksOut() {
        signedIn(READY_PHONE).tap("search_button").settle(500);
        search("贷款").tap("贷款申请").settle(1500);
        assertTrue(driver.current() instanceof LoanWebviewActivity);
        WebView page = web("web_bus");
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("page/loan"));

        // the page's video input: the face step records a clip and hands it back
        Uri[][] got = {null};
        // The one-element array lets the lambda hand back the URIs it receives.
        ValueCallback<Uri[]> answer = value -> got[0] = value;
        // The chooser parameters ask for video with capture on, the case the loan page routes to
        // the camera rather than a file picker.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answer, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"video/*"}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        driver.settle(300);
        // The camera request is started for a result from the current screen, read back from its
        // Robolectric shadow.
        Intent camera = shadowOf(driver.current()).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.VIDEO_CAPTURE", camera.getAction());
        Uri clip = Uri.parse("content://media/external/video/1");
        // Delivering the result with the clip as data makes the screen pass it to the page's
        // callback as a one-item array.
        shadowOf(driver.current()).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(clip));
        assertEquals(clip, got[0][0]);
        // the page's camera request is put to the user, who refuses it here
        String[] answered = {null};
        shadowOf(page).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://face.example"); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { answered[0] = "granted"; }
            public void deny() { answered[0] = "denied"; }
        });
        // Nothing is answered until the user responds, so the request must be waiting for a tap.
        assertNull(answered[0]);
        driver.tap("拒绝");
        assertEquals("denied", answered[0]);

        // the bank app isn't installed: its link goes to the download page
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "zjrcumfs://loan?id=1"));
        driver.settle(300);
        // The driver's log records external opens, and one must lead to the download page.
        assertTrue(driver.log.toString(), driver.log.stream().anyMatch(l -> l.startsWith("external:") && l.contains("a.app.qq.com")));
    }

    @Test
    public void miniProgramIsHandedToWeChat() {
        // The path is taken without signing in.
        home().tap("search_button").settle(500);
        search("小程序").tap("市民卡小程序").settle(1000);
        // WeChat isn't installed: the SDK sends nothing and the app stays where it was
        assertTrue(driver.current() instanceof SearchFunactivity);
        assertTrue(driver.log.stream().noneMatch(l -> l.startsWith("external:")));
    }
}
