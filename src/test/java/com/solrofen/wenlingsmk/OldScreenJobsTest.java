/*
 * Exercises the older home, MainActivity, and the screens reachable only from it: park tickets,
 * password-free payment, FAQ pages, merchants, mother-and-baby facilities, merchant payment, bus
 * lines, coupons and the old icon grid. Most screens are started through open(), which puts the
 * activity on a new task from the application context with string extras given as key/value pairs.
 * Tests wait through see() and toast(), which poll the driver in 100 ms settles for up to 5
 * seconds and then assert. Payments are checked against the in-process server's balance,
 * order-state and no-password records. Two tests call a screen's EndPay method directly, with the
 * password field preset.
 */
package com.solrofen.wenlingsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrofen.wenlingsmk.activity.AllBusRouteActivity;
import com.solrofen.wenlingsmk.activity.BusLineActivity;
import com.solrofen.wenlingsmk.activity.BusLineSerchActivity;
import com.solrofen.wenlingsmk.activity.BusNowActivity;
import com.solrofen.wenlingsmk.activity.ChangJiProActivity;
import com.solrofen.wenlingsmk.activity.CostPriceActivity;
import com.solrofen.wenlingsmk.activity.DianStopActivity;
import com.solrofen.wenlingsmk.activity.FavourableActivity;
import com.solrofen.wenlingsmk.activity.FavourableDetailActivity;
import com.solrofen.wenlingsmk.activity.FirstGuahaoActivity;
import com.solrofen.wenlingsmk.activity.LittilePayActivity;
import com.solrofen.wenlingsmk.activity.MainActivity;
import com.solrofen.wenlingsmk.activity.NormolQuestionActivity;
import com.solrofen.wenlingsmk.activity.PayDetailActivity;
import com.solrofen.wenlingsmk.activity.PaySuccefulActivity;
import com.solrofen.wenlingsmk.activity.QuestionActivity;
import com.solrofen.wenlingsmk.activity.SpDetailsActivity;
import com.solrofen.wenlingsmk.activity.SpecialMerActivity;
import com.solrofen.wenlingsmk.activity.YHActivity;
import com.solrofen.wenlingsmk.adapter.LqyhAvtivity;
import com.solrofen.wenlingsmk.ticket.activity.BabyProductsActivity;
import com.solrofen.wenlingsmk.ticket.activity.BuyTicketActivity;
import com.solrofen.wenlingsmk.ticket.activity.MoreActivity;
import com.solrofen.wenlingsmk.ticket.activity.MyTicketActivity;
import com.solrofen.wenlingsmk.ticket.activity.PayResultActivity;
import com.solrofen.wenlingsmk.ticket.activity.TicketMainActivity;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// The old home and the screens only it starts: another version's screens, started as the host starts them from the manifest.
public class OldScreenJobsTest extends JobTest {
    /**
     * CARD is the key the server's balance lookups take, together with "02". CONTENT is passed as
     * CostPriceActivity's "content" extra, and the screen shows the merchant name taken from it.
     */
    private static final String CARD = "3310810000000005", CONTENT = "smk|pay|M001|市民便利店|T01";

    /** From the launcher to the home, logged in as the ready user. */
    private AppDriver loggedIn() {
        // Tapping 乘车码 on a logged-out home opens the login screen, which login() then fills in.
        home().tap("乘车码");
        return login(READY_PHONE, READY_PWD);
    }

    /** The host starts a screen from its manifest entry with the extras its code reads. */
    private AppDriver open(Class<? extends Activity> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras are read as key/value pairs: ("content", CONTENT) becomes one extra. With an odd
        // count, the last key is dropped, because the loop needs i + 1 < length.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        RuntimeEnvironment.getApplication().startActivity(intent);
        // The settle lets the new activity run through its lifecycle and its first requests before
        // the caller looks at it.
        return driver.settle(1000);
    }

    /** The old home (MainActivity: MainFragment, and MyFragment as its "mine" tab), logged in. */
    private AppDriver oldHome() {
        loggedIn();
        // Logging in first means the old home's mine tab and its rows open their screens rather
        // than a login.
        return open(MainActivity.class);
    }

    /** Settles until the screen is a cls and shows all the texts (5 s at most), and asserts it. */
    private void see(Class<?> cls, String... texts) {
        long end = System.currentTimeMillis() + 5000;
        // The loop ends when both conditions hold or on the 5-second wall-clock timeout. With no
        // texts given, containsAll of an empty list is true, so only the class is awaited.
        while (!(cls.isInstance(driver.current()) && driver.texts().containsAll(Arrays.asList(texts))) && System.currentTimeMillis() < end) {
            driver.settle(100);
        }
        // The check is repeated outside the loop so that a timeout fails with the driver's
        // description as the message.
        assertTrue(driver.describe(), cls.isInstance(driver.current()) && driver.texts().containsAll(Arrays.asList(texts)));
    }

    private void toast(String text) {
        long end = System.currentTimeMillis() + 5000;
        // driver.toast() returns the latest toast text. Polling allows the toast to appear after a
        // server reply instead of at once.
        while (!text.equals(driver.toast()) && System.currentTimeMillis() < end) {
            driver.settle(100);
        }
        assertEquals(text, driver.toast());
    }

    /** Types the digits on the shown pay-password pad (the app's own PasswordView). */
    private void pin(String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit key is found by its own text, so the pad must be on screen before pin is
            // called.
            driver.tap(String.valueOf(c));
        }
    }

    /** Taps the server's icon with that name in the old grid (rc_main), scrolling to it as a user would. */
    private void tapIcon(String name) {
        RecyclerView icons = (RecyclerView) driver.find("rc_main");
        for (int i = 0; i < icons.getAdapter().getItemCount(); i++) {
            // The RecyclerView binds only rows near the viewport. Scrolling to each position lets
            // findViewHolderForAdapterPosition return a holder; an unbound row gives null, and the
            // loop moves on.
            icons.scrollToPosition(i);
            driver.settle(100);
            RecyclerView.ViewHolder row = icons.findViewHolderForAdapterPosition(i);
            if (row != null && name.equals(((TextView) row.itemView.findViewById(R.id.txt_title)).getText().toString())) {
                row.itemView.performClick();
                driver.settle(1000);
                return;
            }
        }
        // Reached only when no row's title matched, for instance when the server's menu lacks that
        // icon.
        throw new IllegalStateException("no icon " + name + " on " + driver.describe());
    }

    private String loaded(String webId) {
        return shadowOf((WebView) driver.find(webId)).getLastLoadedUrl();
    }

    private static String asset(String url) throws Exception {
        // Same prefix strip as for the agreement page: the asset URL becomes an AssetManager path,
        // and the page is read as UTF-8.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(url.replace("file:///android_asset/", ""))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void parkTicketBoughtByCardAndPinShowsInMyTickets() {
        oldHome().tap("我的").tap("我的门票");
        see(MyTicketActivity.class, "暂无门票");
        driver.tap("购买门票");
        see(TicketMainActivity.class, "长屿硐天成人票");
        driver.tap("ll_buy#0");
        see(BuyTicketActivity.class, "票价：50.00元");
        // The balance is read before paying, so the check is relative. A 50.00 price shows up as a
        // drop of 5000, and 12.50 as a drop of 1250.
        long before = server.balance(CARD, "02");
        driver.tap("selecd_card");
        see(BuyTicketActivity.class, "33108100000005");
        driver.tap("33108100000005").tap("buy_but");
        // 123456 is the ready user's pay password, so this payment succeeds; 654321 in the other
        // tests is refused.
        pin("123456");
        see(PayResultActivity.class, "支付成功", "50.00元");
        assertEquals(before - 5000, server.balance(CARD, "02"));
        driver.tap("but3");
        see(MyTicketActivity.class, "长屿硐天成人票");
    }

    @Test
    public void ticketLimitNoCardAndWrongPinAreRefused() {
        loggedIn();
        open(TicketMainActivity.class);
        see(TicketMainActivity.class, "石塘半岛观光车票");
        driver.tap("ll_buy#1");
        // 石塘半岛 sells at most 2 a buyer
        driver.tap("tv_add").tap("tv_add").tap("tv_add");
        assertEquals("2", ((TextView) driver.find("tv_count")).getText().toString());
        driver.tap("buy_but");
        // Tapping buy before choosing a card only toasts; nothing is sent.
        assertEquals("请选择支付卡片", driver.toast());
        long before = server.balance(CARD, "02");
        driver.tap("selecd_card");
        see(BuyTicketActivity.class, "33108100000005");
        driver.tap("33108100000005").tap("buy_but");
        pin("654321");
        see(PayResultActivity.class, "支付失败", "支付密码错误");
        // A wrong pin leaves the balance untouched.
        assertEquals(before, server.balance(CARD, "02"));
    }

    @Test
    public void passwordFreePaymentTurnsOnWithALimitAndOff() {
        oldHome().tap("我的").tap("小额免密支付");
        pin("654321");
        toast("支付密码错误");
        driver.tap("小额免密支付");
        pin("123456");
        see(LittilePayActivity.class, "请选择免密金额");
        driver.tap("img_off_open").tap("btn_mianmi_2").tap("btn_littlepay");
        toast("小额免密支付已开通");
        // The server's no-password record reads 0/20000 after choosing the second amount. The next
        // check only looks at the first field, before the "/", which turns to 1 once the switch is
        // turned off.
        assertEquals("0/20000", server.noPwdPay(READY_PHONE));
        driver.tap("img_off_open");
        toast("小额免密支付已关闭");
        assertEquals("1", server.noPwdPay(READY_PHONE).split("/")[0]);
    }

    @Test
    public void faqRowsOpenTheirAnswerPages() throws Exception {
        oldHome();
        tapIcon("常见问题");
        // Eight FAQ rows in turn. Each must open a bundled question_ asset page whose title starts
        // with 常见问题, then back returns to the list for the next row.
        for (String row : new String[]{"一", "二", "三", "四", "五", "六", "七", "八"}) {
            see(NormolQuestionActivity.class, "常见问题" + row);
            driver.tap("常见问题" + row);
            see(QuestionActivity.class);
            String url = loaded("web_question");
            assertTrue(url, url.startsWith("file:///android_asset/question_") && asset(url).contains("<title>常见问题"));
            driver.back();
        }
        // ChangJiProActivity is opened directly and must load a FAQ asset page of its own.
        open(ChangJiProActivity.class);
        assertTrue(asset(loaded("web_changjian")).contains("<title>常见问题"));
    }

    @Test
    public void merchantListOpensTheMerchantsDetail() {
        home();
        open(SpecialMerActivity.class);
        see(SpecialMerActivity.class, "市民便利店", "东辉书店");
        driver.tap("东辉书店");
        see(SpDetailsActivity.class, "09:00-21:00", "温岭市东辉公园南门", "图书文具");
    }

    @Test
    public void motherAndBabyLoadsTheServersPage() {
        oldHome();
        tapIcon("更多");
        see(MoreActivity.class, "母婴设施");
        tapIcon("母婴设施");
        see(BabyProductsActivity.class, "母婴设施");
        // The expected page is the server base URL with page/baby-room in place of
        // json/platformServer.
        String page = server.getUrl().replace("json/platformServer", "page/baby-room");
        long end = System.currentTimeMillis() + 5000;
        // The WebView loads only after the screen's request answers, so the URL is polled rather
        // than read once.
        while (!page.equals(loaded("web_bus")) && System.currentTimeMillis() < end) {
            driver.settle(100);
        }
        assertEquals(page, loaded("web_bus"));
    }

    @Test
    public void scannedMerchantIsPaidFromTheCard() throws Exception {
        loggedIn();
        open(CostPriceActivity.class, "content", CONTENT);
        see(CostPriceActivity.class, "市民便利店");
        driver.type("etxt_costprice", "12.5").tap("btn_correcost");
        see(PayDetailActivity.class, "-12.5", "33108100000005");
        // The order number is read from the screen so that the server's state for that order can
        // be checked before and after paying: 20, then 60.
        String orderNo = ((TextView) driver.find("txt_order_num")).getText().toString();
        assertEquals("20", server.orderState(orderNo));
        long before = server.balance(CARD, "02");
        driver.tap("line_card1");
        // "确认支付" opens the security keyboard, whose licence refuses: its callback keeps the cipher and pays
        PayDetailActivity pay = (PayDetailActivity) driver.current();
        set(pay, "password", "123456");
        call(pay, "EndPay");
        see(PaySuccefulActivity.class, "支付成功");
        assertEquals("60", server.orderState(orderNo));
        assertEquals(before - 1250, server.balance(CARD, "02"));
    }

    @Test
    public void merchantPaymentRefusesNoAmountZeroAndNoCard() throws Exception {
        loggedIn();
        open(CostPriceActivity.class, "content", CONTENT);
        driver.tap("btn_correcost");
        assertEquals("请填写消费金额!", driver.toast());
        driver.type("etxt_costprice", "0").tap("btn_correcost");
        assertEquals("消费金额不能为0", driver.toast());
        driver.type("etxt_costprice", "3").tap("btn_correcost");
        see(PayDetailActivity.class, "33108100000005");
        driver.tap("btn_surecorret_ew");
        assertEquals("请选卡后进行操作!", driver.toast());
        // paid with no password: the server asks for one (590008) and the digits typed on its pad pay
        driver.tap("line_card1");
        set(driver.current(), "password", "");
        call(driver.current(), "EndPay");
        pin("123456");
        see(PaySuccefulActivity.class, "支付成功");
    }

    @Test
    public void nearbyStationListsItsLinesAndLineSearchListsStations() {
        home();
        // the starter's location callback keeps the fix for the map screen (here 人民广场's)
        SharePerenceUntil.setMyLat(RuntimeEnvironment.getApplication(), "28.371");
        SharePerenceUntil.setMyLng(RuntimeEnvironment.getApplication(), "121.374");
        open(BusLineActivity.class);
        see(BusLineActivity.class, "人民广场");
        driver.tap("line_busallroute");
        see(AllBusRouteActivity.class, "1路(火车站-客运中心)", "2路(人民广场-东辉公园)");
        // Back returns to the station screen, whose search entry opens the line search.
        driver.back().tap("line_jumpserch");
        driver.type("txt_serchmap", "1路");
        see(BusLineSerchActivity.class, "1路(火车站-客运中心)");
        driver.tap("1路(火车站-客运中心)");
        see(BusNowActivity.class, "火车站", "人民广场", "客运中心");
    }

    @Test
    public void oldCouponScreensOpenTheirDetails() {
        oldHome().tap("我的").tap("优惠活动");
        see(FavourableActivity.class);
        driver.tap("line_jump#0");
        see(FavourableDetailActivity.class, "优惠详情");
        // open returns the driver, so the 领取中心 tap happens on the freshly opened YHActivity.
        open(YHActivity.class).tap("领取中心");
        see(LqyhAvtivity.class, "领券中心");
    }

    @Test
    public void oldHomeIconsOpenTheScreensTheyName() {
        oldHome();
        tapIcon("智慧医疗");
        see(FirstGuahaoActivity.class, "温岭市第一人民医院");
        driver.back();
        tapIcon("公交查询");
        // The bus query first shows the app's permission explanation; accepting it and granting
        // the system request lets DianStopActivity open.
        driver.tap("去授权").allow();
        see(DianStopActivity.class, "温岭掌上公交");
        // The bus page must come from the server's /static/bus/ path, not from an asset.
        assertTrue(loaded("web_bus").contains("/static/bus/"));
    }
}
