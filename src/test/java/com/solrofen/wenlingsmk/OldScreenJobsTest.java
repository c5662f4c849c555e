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
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

// J56-J63 and the old home: screens of another version, started as the host starts them from the manifest.
public class OldScreenJobsTest extends JobTest {
    private static final String CARD = "3310810000000005";

    /** From the launcher to the home, logged in as the ready user. */
    private void loggedIn() {
        home().tap("乘车码");
        login(READY_PHONE, READY_PWD);
    }

    /** The host starts a screen from its manifest entry with the extras its code reads. */
    private AppDriver open(Class<? extends Activity> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        RuntimeEnvironment.getApplication().startActivity(intent);
        return driver.settle(1500);
    }

    private String shown() {
        return String.join("|", driver.texts());
    }

    private String loaded(String webId) {
        return shadowOf((WebView) driver.find(webId)).getLastLoadedUrl();
    }

    private static String asset(String url) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(url.replace("file:///android_asset/", ""))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Types the six digits on the shown pay-password pad (the app's own PasswordView). */
    private void pin(String digits) {
        for (char c : digits.toCharArray()) {
            driver.tap(String.valueOf(c));
        }
        driver.settle(1500);
    }

    @Test
    public void parkTicketBoughtByCardAndPinShowsInMyTickets() {
        loggedIn();
        open(MyTicketActivity.class, "jump_flag", "1");
        assertTrue(shown(), shown().contains("暂无门票"));
        driver.tap("购买门票").settle(1500);
        assertTrue(driver.current() instanceof TicketMainActivity);
        assertTrue(shown(), shown().contains("长屿硐天成人票"));
        driver.tap("ll_buy#0");
        assertTrue(driver.waitFor(BuyTicketActivity.class, 2000));
        driver.tap("tv_add").tap("selecd_card").settle(1500).tap("33108100000005");
        driver.tap("buy_but");
        pin("123456");
        assertTrue(driver.describe(), driver.waitFor(PayResultActivity.class, 3000));
        assertTrue(shown(), shown().contains("支付成功") && shown().contains("100.00元"));
        assertEquals(10000 - 2 * 5000, server.balance(CARD, "02"));
        driver.tap("but3").settle(1500);
        assertTrue(driver.current() instanceof MyTicketActivity);
        assertTrue(shown(), shown().contains("长屿硐天"));
    }

    @Test
    public void ticketLimitNoCardAndWrongPinAreRefused() {
        loggedIn();
        open(TicketMainActivity.class);
        driver.tap("ll_buy#1");
        // 石塘半岛 sells at most 2 a buyer
        driver.tap("tv_add").tap("tv_add").tap("tv_add");
        assertEquals("2", ((TextView) driver.find("tv_count")).getText().toString());
        driver.tap("buy_but");
        assertEquals("请选择支付卡片", driver.toast());
        driver.tap("selecd_card").settle(1500).tap("33108100000005").tap("buy_but");
        pin("654321");
        assertTrue(driver.describe(), driver.waitFor(PayResultActivity.class, 3000));
        assertTrue(shown(), shown().contains("支付失败") && shown().contains("支付密码错误"));
        assertEquals(10000, server.balance(CARD, "02"));
    }

    @Test
    public void passwordFreePaymentTurnsOnWithALimitAndOff() {
        loggedIn();
        open(LittilePayActivity.class);
        driver.tap("img_off_open").tap("btn_mianmi_2").tap("btn_littlepay").settle(1500);
        assertEquals("小额免密支付已开通", driver.toast());
        assertEquals("0/20000", server.noPwdPay(READY_PHONE));
        driver.tap("img_off_open").settle(1500);
        assertEquals("小额免密支付已关闭", driver.toast());
        assertEquals("1", server.noPwdPay(READY_PHONE).split("/")[0]);
    }

    @Test
    public void faqRowsOpenTheirAnswerPages() throws Exception {
        home();
        open(NormolQuestionActivity.class);
        String[] rows = {"一", "二", "三", "四", "五", "六", "七", "八"};
        for (String row : rows) {
            driver.tap("常见问题" + row);
            assertTrue(driver.current() instanceof QuestionActivity);
            String url = loaded("web_question");
            assertTrue(url, url.startsWith("file:///android_asset/question_"));
            assertTrue(url, asset(url).contains("<title>常见问题"));
            driver.back();
        }
        open(ChangJiProActivity.class);
        assertTrue(asset(loaded("web_changjian")).contains("常见问题"));
    }

    @Test
    public void merchantListOpensTheMerchantsDetail() {
        home();
        open(SpecialMerActivity.class);
        assertTrue(shown(), shown().contains("市民便利店") && shown().contains("东辉书店"));
        driver.tap("东辉书店").settle(1500);
        assertTrue(driver.current() instanceof SpDetailsActivity);
        assertTrue(shown(), shown().contains("温岭市东辉公园南门") && shown().contains("图书文具"));
    }

    @Test
    public void motherAndBabyLoadsTheServersPage() {
        loggedIn();
        open(BabyProductsActivity.class);
        assertTrue(shown(), shown().contains("母婴设施"));
        assertEquals(server.getUrl().replace("json/platformServer", "page/baby-room"), loaded("web_bus"));
    }

    @Test
    public void scannedMerchantIsPaidFromTheCard() throws Exception {
        loggedIn();
        open(CostPriceActivity.class, "content", "smk|pay|M001|市民便利店|T01");
        assertTrue(shown(), shown().contains("市民便利店"));
        driver.type("etxt_costprice", "12.5").tap("btn_correcost").settle(1500);
        assertTrue(driver.current() instanceof PayDetailActivity);
        String orderNo = ((TextView) driver.find("txt_order_num")).getText().toString();
        assertEquals("20", server.orderState(orderNo));
        driver.tap("line_card1");
        // "确认支付" opens the security keyboard, whose licence refuses; its callback sets the cipher and pays
        Activity pay = driver.current();
        Field password = PayDetailActivity.class.getDeclaredField("password");
        password.setAccessible(true);
        password.set(pay, "123456");
        Method endPay = PayDetailActivity.class.getDeclaredMethod("EndPay");
        endPay.setAccessible(true);
        endPay.invoke(pay);
        assertTrue(driver.describe(), driver.waitFor(PaySuccefulActivity.class, 3000));
        assertEquals("60", server.orderState(orderNo));
        assertEquals(10000 - 1250, server.balance(CARD, "02"));
    }

    @Test
    public void merchantPaymentRefusesNoAmountZeroAndNoCard() {
        loggedIn();
        open(CostPriceActivity.class, "content", "smk|pay|M001|市民便利店|T01");
        driver.tap("btn_correcost");
        assertEquals("请填写消费金额!", driver.toast());
        driver.type("etxt_costprice", "0").tap("btn_correcost");
        assertEquals("消费金额不能为0", driver.toast());
        driver.type("etxt_costprice", "3").tap("btn_correcost").settle(1500);
        driver.tap("btn_surecorret_ew");
        assertEquals("请选卡后进行操作!", driver.toast());
    }

    @Test
    public void nearbyStationListsItsLinesAndLineSearchListsStations() {
        home();
        // the starter's location callback keeps the fix for the map screen
        SharePerenceUntil.setMyLat(RuntimeEnvironment.getApplication(), "28.3722");
        SharePerenceUntil.setMyLng(RuntimeEnvironment.getApplication(), "121.3755");
        open(BusLineActivity.class);
        assertTrue(shown(), shown().contains("市民中心"));
        driver.tap("line_busallroute").settle(1500);
        assertTrue(driver.current() instanceof AllBusRouteActivity);
        assertTrue(shown(), shown().contains("2路(人民广场-东辉公园)"));
        driver.back().tap("line_jumpserch");
        assertTrue(driver.current() instanceof BusLineSerchActivity);
        driver.type("txt_serchmap", "1路").settle(1500).tap("1路(火车站-客运中心)").settle(1500);
        assertTrue(driver.current() instanceof BusNowActivity);
        assertTrue(shown(), shown().contains("火车站") && shown().contains("客运中心"));
        open(DianStopActivity.class);
        assertTrue(loaded("web_bus").contains("/static/bus/"));
    }

    @Test
    public void oldCouponScreensOpenTheirDetails() {
        home();
        open(FavourableActivity.class).tap("line_jump#0");
        assertTrue(driver.current() instanceof FavourableDetailActivity);
        open(YHActivity.class).tap("领取中心");
        assertTrue(driver.current() instanceof LqyhAvtivity);
        assertTrue(shown(), shown().contains("领券中心"));
    }

    /** Taps the server's icon with that name in the old grid (rc_main), scrolling to it as a user would. */
    private void tapIcon(String name) {
        RecyclerView icons = (RecyclerView) driver.find("rc_main");
        for (int i = 0; i < icons.getAdapter().getItemCount(); i++) {
            icons.scrollToPosition(i);
            driver.settle(100);
            RecyclerView.ViewHolder row = icons.findViewHolderForAdapterPosition(i);
            if (row != null && name.equals(((TextView) row.itemView.findViewById(R.id.txt_title)).getText().toString())) {
                row.itemView.performClick();
                driver.settle(1500);
                return;
            }
        }
        throw new IllegalStateException("no icon " + name + " on " + driver.describe());
    }

    @Test
    public void oldHomeIconsOpenTheScreensTheyName() {
        loggedIn();
        open(MainActivity.class);
        tapIcon("常见问题");
        assertTrue(driver.describe(), driver.current() instanceof NormolQuestionActivity);
        driver.back();
        tapIcon("智慧医疗");
        assertTrue(driver.describe(), driver.current() instanceof FirstGuahaoActivity);
        driver.back();
        tapIcon("更多");
        assertTrue(driver.describe(), driver.current() instanceof MoreActivity);
        tapIcon("母婴设施");
        assertTrue(driver.describe(), driver.current() instanceof BabyProductsActivity);
    }

    @Test
    public void oldMineOpensTicketsOffersAndPasswordFree() {
        loggedIn();
        open(MainActivity.class).tap("我的");
        driver.tap("我的门票").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof MyTicketActivity);
        driver.back().tap("优惠活动");
        assertTrue(driver.describe(), driver.current() instanceof FavourableActivity);
        driver.back().tap("小额免密支付");
        pin("123456");
        assertTrue(driver.describe(), driver.current() instanceof LittilePayActivity);
    }
}
