package com.solrofen.wenlingsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solrofen.wenlingsmk.activity.BicBujiaoSuccessful;
import com.solrofen.wenlingsmk.activity.BicCardFee;
import com.solrofen.wenlingsmk.activity.BicyRecord;
import com.solrofen.wenlingsmk.activity.BuCardBicFeeall;
import com.solrofen.wenlingsmk.activity.BuCardFee;
import com.solrofen.wenlingsmk.activity.BuCardFeeall;
import com.solrofen.wenlingsmk.activity.BujiaoSuccessful;
import com.solrofen.wenlingsmk.activity.BusRecord;
import com.solrofen.wenlingsmk.activity.CostPriceActivity;
import com.solrofen.wenlingsmk.activity.MyOrderActivity;
import com.solrofen.wenlingsmk.activity.MyPayOrderActivity;
import com.solrofen.wenlingsmk.activity.OrderDetailActivity;
import com.solrofen.wenlingsmk.activity.PayDetailActivity;
import com.solrofen.wenlingsmk.activity.PaySuccefulActivity;
import com.solrofen.wenlingsmk.activity.RechargeCardActivity;
import com.solrofen.wenlingsmk.function.home.ui.CardReplaceActivity;
import com.solrofen.wenlingsmk.ticket.activity.CouponsActivity;
import com.solrofen.wenlingsmk.ticket.activity.GetCouponsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


// Recharge, card replacement, my orders, coupons, bus and bike arrears, from the launcher.
public class PaymentJobsTest extends JobTest {
    private static final String CARD = "3310810000000005", ZHANG_CARD = "3310810000000001";

    /** Home, then the ready user logged in through the login gate that 账户充值 opens. */
    private AppDriver signedIn() {
        home().tap("账户充值");
        return login(READY_PHONE, READY_PWD);
    }

    /** What the pay-password keyboard's callback does with six digits in: keeps the cipher and sends the screen's request. */
    private void keyboard(String cipher, String request, String... arg) throws Exception {
        set(driver.current(), "password", cipher);
        call(driver.current(), request, (Object[]) arg);
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /** Recharge screen: the card picked from the list, the account picked in the dialog. */
    private void rechargeOrder() {
        driver.tap("img_choosecard").settle(1000).tap("33108100000005").tap("btn_vipRecharge").settle(1500).tap("电子钱包").settle(2000);
    }

    @Test
    public void rechargePaidFromTheAccountAfterTheKeyboard() throws Exception {
        long before = server.balance(CARD, "02");
        signedIn().tap("账户充值");
        assertTrue(driver.current() instanceof RechargeCardActivity);
        rechargeOrder();
        assertTrue(driver.describe(), driver.waitFor(OrderDetailActivity.class, 3000));
        String order = text("txt_cardnopay");
        assertEquals("20", server.orderState(order));
        assertTrue(driver.texts().contains("50元"));
        assertTrue(driver.texts().contains("电子钱包"));
        driver.tap("btn_surecorret_pay");
        assertEquals("请选择支付方式后进行操作!", driver.toast());

        driver.tap("img_yinhangcard");
        keyboard("123456", "EndPay");
        assertTrue(driver.describe(), driver.waitFor(PaySuccefulActivity.class, 3000));
        assertNotNull(driver.find("line_showsuccess"));
        assertEquals("60", server.orderState(order));
        assertEquals(before + 5000, server.balance(CARD, "02"));
    }

    @Test
    public void rechargeRefusesAnEmptyAmountAndAnUnpaidOrderContinuesFromMyOrders() throws Exception {
        long before = server.balance(CARD, "02");
        signedIn().tap("账户充值").tap("btn_rd_6");
        rechargeOrder();
        assertEquals("充值金额不能为空!", driver.toast());
        assertTrue(driver.current() instanceof RechargeCardActivity);

        driver.type("ed_tradeMoney", "20").tap("btn_vipRecharge").settle(1500).tap("电子钱包").settle(2000);
        assertTrue(driver.describe(), driver.waitFor(OrderDetailActivity.class, 3000));
        String order = text("txt_cardnopay");
        // Alipay's stand-in answers cancelled: the failure panel, the order still unpaid
        driver.tap("img_zhifubao").tap("btn_surecorret_pay").settle(1500);
        assertTrue(driver.describe(), driver.waitFor(PaySuccefulActivity.class, 3000));
        assertNotNull(driver.find("line_showfail"));
        assertEquals("20", server.orderState(order));
        // no WeChat on the phone
        driver.back().tap("img_weixin").tap("btn_surecorret_pay").settle(1500);
        assertEquals("请安装微信后进行支付!", driver.toast());
        assertEquals("20", server.orderState(order));
        assertEquals(before, server.balance(CARD, "02"));

        driver.back().back().tap("我的").tap("relative_order").tap("line_chongzhi").settle(1500);
        assertTrue(driver.current() instanceof MyPayOrderActivity);
        assertTrue(driver.texts().contains("订单号:" + order));
        driver.tap("继续充值").settle(500);
        assertTrue(driver.describe(), driver.waitFor(OrderDetailActivity.class, 3000));
        driver.tap("img_yinhangcard");
        keyboard("654321", "EndPay");
        assertEquals("支付密码错误", driver.toast());
        assertEquals("20", server.orderState(order));
        keyboard("123456", "EndPay");
        assertTrue(driver.describe(), driver.waitFor(PaySuccefulActivity.class, 3000));
        assertEquals("60", server.orderState(order));
        assertEquals(before + 2000, server.balance(CARD, "02"));
        // the paid order: WeChat is refused with the server's message
        driver.back().settle(500);
        assertTrue(driver.describe(), driver.current() instanceof OrderDetailActivity);
        driver.tap("img_weixin").tap("btn_surecorret_pay").settle(1500);
        assertEquals("订单已支付或已关闭", driver.toast());
    }

    @Test
    public void cardReplacementMakesAFeeOrderToPay() {
        // 全部, then 补卡缴费: the fourth picture of 卡片服务
        signedIn().tap("全部").settle(2000).tap("img#8");
        assertTrue(driver.describe(), driver.current() instanceof CardReplaceActivity);
        driver.type("name", "王芳").type("cert", "331081198505060028").type("phone", READY_PHONE).tap("but").settle(1500);
        assertTrue(driver.describe(), driver.waitFor(OrderDetailActivity.class, 3000));
        assertTrue(driver.texts().contains("20.00元"));
        assertTrue(driver.texts().contains("补卡工本费"));
        assertEquals("20", server.orderState(text("txt_cardnopay")));
        // a replacement fee is paid by WeChat or Alipay, not from the card account
        assertNull(driver.find("img_yinhangcard"));
        assertNotNull(driver.find("img_zhifubao"));
    }

    @Test
    public void cardReplacementRefusesAnEmptyNameAndAnIdOfSomeoneElse() {
        signedIn().tap("全部").settle(2000).tap("img#8");
        driver.type("cert", "331081198505060028").type("phone", READY_PHONE).tap("but");
        assertEquals("请输入补换卡人员姓名", driver.toast());
        // 张三's ID under 王芳's name: the server's 499992 comes up as a dialog
        driver.type("name", "王芳").type("cert", "331081198003120019").tap("but").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof CardReplaceActivity);
        assertTrue(driver.describe(), driver.texts().contains("身份信息与实名信息不一致"));
    }

    @Test
    public void paymentOrdersArePaidCancelledAndDeletedFromMyOrders() throws Exception {
        // the first full-function card on the screen pays: the sum over the user's cards falls
        long before = server.balance(CARD, "02") + server.balance(ZHANG_CARD, "02");
        signedIn();
        // two merchant orders, as the merchant screen makes them (nothing reachable starts it: here from its manifest entry)
        for (String amount : new String[]{"12", "3"}) {
            RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), CostPriceActivity.class)
                    .putExtra("content", "pay|1|M001|市民便利店|T01").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            driver.settle(500).type("etxt_costprice", amount).tap("btn_correcost").settle(1500);
            assertTrue(driver.describe(), driver.current() instanceof PayDetailActivity);
            driver.back().settle(500);
        }
        driver.back().tap("我的").tap("relative_order").tap("line_zhifu").settle(1500);
        assertTrue(driver.current() instanceof MyOrderActivity);
        assertTrue(driver.describe(), driver.texts().contains("金额:¥3.00"));
        String small = text("txt_charge#0").replace("订单号:", ""), big = text("txt_charge#1").replace("订单号:", "");

        driver.tap("关闭订单").settle(1500);
        assertEquals("10", server.orderState(small));
        assertTrue(driver.describe(), driver.texts().contains("已关闭"));
        driver.tap("删除订单").settle(1500);
        assertNull(server.orderState(small));
        assertTrue(driver.describe(), !driver.texts().contains("订单号:" + small));

        driver.tap("继续支付").settle(1500);
        assertTrue(driver.describe(), driver.waitFor(PayDetailActivity.class, 3000));
        assertTrue(driver.texts().contains(big));
        driver.tap("btn_surecorret_ew");
        assertEquals("请选卡后进行操作!", driver.toast());
        driver.tap("line_card1");
        keyboard("123456", "EndPay");
        assertTrue(driver.describe(), driver.waitFor(PaySuccefulActivity.class, 3000));
        assertEquals("60", server.orderState(big));
        assertEquals(before - 1200, server.balance(CARD, "02") + server.balance(ZHANG_CARD, "02"));
    }

    @Test
    public void couponsClaimedInTheCentreShowInMyCoupons() {
        signedIn().tap("我的").tap("relative_quan").settle(1500);
        assertTrue(driver.current() instanceof CouponsActivity);
        assertTrue(driver.texts().contains("暂无优惠券"));

        driver.tap("领券中心").settle(1500);
        assertTrue(driver.current() instanceof GetCouponsActivity);
        driver.tap("ll_get#0").settle(1500);
        assertEquals("已领取", text("tv_number#0"));
        // a claimed coupon is not asked for again
        driver.tap("ll_get#0");
        assertEquals("已领取", driver.toast());
        driver.tap("iv_ask").settle(1500);
        assertTrue(driver.describe(), driver.texts().contains("1. 每种优惠券每人限领一张；2. 优惠券在有效期内使用；3. 优惠券不可兑换现金。"));
        driver.tap("rl_sure").back().settle(1500);

        assertTrue(driver.current() instanceof CouponsActivity);
        assertNotNull(driver.describe(), driver.find("rc_main"));
        assertTrue(driver.describe(), driver.texts().contains("5.00元抵扣券"));
    }

    @Test
    public void busArrearsRefuseAWrongPayPasswordAndARideIsPaidAfterTheKeyboard() throws Exception {
        server.bind(READY_PHONE, ZHANG_CARD);
        long before = server.balance(ZHANG_CARD, "02");
        signedIn().tap("乘车码").settle(2000);
        if (driver.find("拒绝") != null) {
            driver.tap("拒绝");
        }
        assertTrue(driver.describe(), driver.texts().contains("您有未缴的乘车费用，请先补缴"));
        driver.tap("补缴欠费").settle(1500);
        assertTrue(driver.current() instanceof BuCardFeeall);
        assertTrue(driver.texts().contains("2路"));
        keyboard("654321", "Bujiao", "1");
        assertEquals("支付密码错误", driver.toast());
        assertEquals(before, server.balance(ZHANG_CARD, "02"));

        driver.back().tap("txt_bus_record").settle(1500);
        assertTrue(driver.current() instanceof BusRecord);
        assertTrue(driver.texts().contains("上车地点：人民广场"));
        driver.tap("补缴");
        assertTrue(driver.current() instanceof BuCardFee);
        assertTrue(driver.texts().contains("2.00元"));
        keyboard("123456", "getScanner", "1");
        assertTrue(driver.describe(), driver.waitFor(BujiaoSuccessful.class, 3000));
        assertEquals(before - 200, server.balance(ZHANG_CARD, "02"));
    }

    @Test
    public void bikeArrearsRefuseAWrongPayPasswordAndATripIsPaidAfterTheKeyboard() throws Exception {
        server.bind(READY_PHONE, ZHANG_CARD);
        long before = server.balance(ZHANG_CARD, "02");
        // 全部, then 公共自行车: the second picture of 出行服务; the map asks for the location
        signedIn().tap("全部").settle(2000).tap("img#1").settle(1000);
        if (driver.find("去授权") != null) {
            driver.tap("去授权").allow();
        }
        driver.settle(1500).tap("img_record").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof BicyRecord);
        assertTrue(driver.texts().contains("B10086"));
        driver.tap("重新查询").settle(1500);
        assertEquals("暂无未结束的骑行记录", driver.toast());
        driver.tap("一键补缴").settle(1500);
        assertTrue(driver.current() instanceof BuCardBicFeeall);
        keyboard("654321", "Bujiao", "1");
        assertEquals("支付密码错误", driver.toast());
        assertEquals(before, server.balance(ZHANG_CARD, "02"));

        driver.back().tap("btn_bujiao");
        assertTrue(driver.current() instanceof BicCardFee);
        keyboard("123456", "getScanner", "1");
        assertTrue(driver.describe(), driver.waitFor(BicBujiaoSuccessful.class, 3000));
        assertEquals(before - 100, server.balance(ZHANG_CARD, "02"));
    }
}
