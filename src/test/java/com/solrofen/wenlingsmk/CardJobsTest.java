/*
 * Drives the app's card functions through AppDriver as a user would, by tapping views found by id
 * name or visible text and typing into fields, then checks the outcome four ways: the current
 * screen's class, its texts, the newest toast, and what server reports of bindings, card states
 * and SMS codes. Tests that need extra bound cards register them on server before opening card
 * management, because the carousel is filled from the server's list when the screen loads and
 * select relies on that same order. Loss and unbind skip the pay-password keyboard and call the
 * screen's presenter directly.
 */
package com.solrofen.wenlingsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.solrofen.wenlingsmk.activity.BindCardActivity;
import com.solrofen.wenlingsmk.activity.BindCardNextActivity;
import com.solrofen.wenlingsmk.activity.BindcardSuccessfulAcitivty;
import com.solrofen.wenlingsmk.activity.CardTypeAcitvity;
import com.solrofen.wenlingsmk.activity.CardTypedetailActivity;
import com.solrofen.wenlingsmk.activity.MakeCardActivity;
import com.solrofen.wenlingsmk.activity.NetWordDetailActivity;
import com.solrofen.wenlingsmk.activity.ReportcardSuccessfulAcitivty;
import com.solrofen.wenlingsmk.activity.TraceQueryRecordActivity;
import com.solrofen.wenlingsmk.activity.TraceRecordDetialActivity;
import com.solrofen.wenlingsmk.bean.MyCardBean;
import com.solrofen.wenlingsmk.fragment.MerChantActivity;
import com.solrofen.wenlingsmk.function.bean.CardListResp;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.function.home.model.CardListPresent;
import com.solrofen.wenlingsmk.function.home.ui.CardManageActivity;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.youth.banner.Banner;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

// Bind a card, my cards and card types, loss, unbind, card-making progress, outlets, transactions.
public class CardJobsTest extends JobTest {
    /**
     * The carousel and the server's lists use these sixteen-digit numbers, while the bind form and
     * tv_cardno use fourteen digits, for example 33108100000006 for CARD6.
     */
    private static final String CARD5 = "3310810000000005", CARD6 = "3310810000000006";

    /** Logs the ready user in from 我的 and opens 卡片管理. */
    private CardManageActivity myCards() {
        // The chain taps tv_user again after login so that it reaches the user page holding
        // relative_card.
        home().tap("tv_user");
        // The longer settle gives the card list request time to fill the carousel before the
        // screen class is checked.
        login(READY_PHONE, READY_PWD).tap("tv_user").tap("relative_card").settle(1500);
        // Passing describe() as the message makes a failure print the screen actually shown and
        // its texts.
        assertTrue(driver.describe(), driver.current() instanceof CardManageActivity);
        return (CardManageActivity) driver.current();
    }

    /** Opens a function by the name the search finds. */
    private AppDriver search(String word, String name) {
        // When the app has no id of that name, search_src_text resolves to the framework's id,
        // because AppDriver.find tries the app's package first and then android. The one-second
        // settle lets the results list appear before the name is tapped by its text.
        return driver.tap("search_button").type("search_src_text", word).settle(1000).tap(name).settle(1500);
    }

    /** Shows the carousel's page of a card: the server lists the ride card (card 5) first, then the others as bound. */
    private CardListResp.DataBean select(CardManageActivity cards, String cardNo) throws Exception {
        ((Banner) driver.find("banner")).setCurrentItem(server.cardsOf(READY_PHONE).indexOf(cardNo), true);
        driver.settle(300);
        // Checking selected_bean proves that the screen's own selection followed the page change,
        // so later presenter calls get this card's bindId.
        CardListResp.DataBean bean = (CardListResp.DataBean) field(cards, "selected_bean");
        assertEquals(cardNo, bean.getCardNo());
        return bean;
    }

    /** The screen's presenter, as the keyboard's callback reaches it. */
    private CardListPresent presenter(CardManageActivity cards) throws Exception {
        // Tests call lossCard and unBlind on this presenter with the value the keyboard would hand
        // over.
        return (CardListPresent) call(cards, "getP");
    }

    /** The consume types of the transactions listed (the rows past the screen's end included). */
    @SuppressWarnings("unchecked")
    private List<String> records() throws Exception {
        // recordList holds every loaded row, not only those drawn. Its order is the server's, for
        // example 1, 2, 7, 1, a for 张三's card.
        List<String> types = new ArrayList<>();
        for (MyCardBean.Inner r : (List<MyCardBean.Inner>) field(driver.current(), "recordList")) {
            types.add(r.getConsumeType());
        }
        return types;
    }

    /**
     * find skips any view that is not VISIBLE, along with its children, so a GONE empty-state view
     * counts as not shown.
     */
    private boolean shown(String id) {
        return driver.find(id) != null;
    }

    @Test
    public void bindsTheSecondCardWithTheCodeSentToItsReservedPhone() {
        myCards();
        driver.tap("添加卡片");
        assertTrue(driver.describe(), driver.current() instanceof BindCardActivity);
        // the phone typed first, then the card: the button is enabled as well
        driver.type("etxt_yuliuphone_bind", READY_PHONE).type("etxt_cardno_bind", "33108100000006");
        assertTrue(driver.find("btn_backpwd_mm_bind").isEnabled());
        // The fields are typed in the reverse order too, so the button is known to be enabled
        // either way before it is tapped.
        driver.type("etxt_cardno_bind", "33108100000006").type("etxt_yuliuphone_bind", READY_PHONE).tap("btn_backpwd_mm_bind").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof BindCardNextActivity);
        assertTrue(driver.texts().contains("信息已发送至您的手机(13800000005)"));
        // sms reads the code the server last sent to READY_PHONE from its /sms/ path and types it,
        // so the test never has to know the code.
        driver.sms("etxt_syanzhengnext_bind", READY_PHONE).tap("btn_shiminext_bind");
        // The bind answer arrives asynchronously, so waitFor keeps settling in steps of 100 ms for
        // up to three seconds.
        assertTrue(driver.describe(), driver.waitFor(BindcardSuccessfulAcitivty.class, 3000));
        assertEquals("绑定成功", driver.toast());
        assertTrue(server.cardsOf(READY_PHONE).contains(CARD6));
        // back home, the carousel holds both cards
        driver.tap("btn_backmain_bind");
        assertTrue(driver.waitFor(NewMainActivity.class, 3000));
        driver.tap("tv_user").tap("relative_card").settle(1500);
        // getRealCount counts cards, not the carousel's looping pages, so it can equal the
        // server's count.
        assertEquals(server.cardsOf(READY_PHONE).size(), ((Banner) driver.find("banner")).getRealCount());
    }

    @Test
    public void bindRefusesMissingOrWrongDetailsABoundCardAndAWrongCode() {
        myCards();
        driver.tap("添加卡片");
        // the card number cleared after the phone enabled the button
        driver.type("etxt_cardno_bind", "33108100000006").type("etxt_yuliuphone_bind", READY_PHONE).type("etxt_cardno_bind", "").tap("btn_backpwd_mm_bind");
        // This refusal and the next are checked right after tap's 300 ms settle. The later
        // refusals wait an extra second for the server's answer.
        assertEquals("请输入完整信息后进行操作", driver.toast());
        driver.type("etxt_cardno_bind", "33108100000006").type("etxt_yuliuphone_bind", "23800000005").tap("btn_backpwd_mm_bind");
        assertEquals("请输入正确的预留手机号!", driver.toast());
        driver.type("etxt_cardno_bind", "33108199999999").type("etxt_yuliuphone_bind", READY_PHONE).tap("btn_backpwd_mm_bind").settle(1000);
        assertEquals("卡号不存在", driver.toast());
        driver.type("etxt_cardno_bind", "33108100000006").type("etxt_yuliuphone_bind", "13800000001").tap("btn_backpwd_mm_bind").settle(1000);
        assertEquals("预留手机号不正确", driver.toast());
        driver.type("etxt_cardno_bind", "33108100000005").type("etxt_yuliuphone_bind", READY_PHONE).tap("btn_backpwd_mm_bind").settle(1000);
        assertEquals("该卡已绑定", driver.toast());
        assertTrue(driver.current() instanceof BindCardActivity);
        // 张小明's card passes the check; a code other than the one sent is refused and binds nothing
        driver.type("etxt_cardno_bind", "33108100000002").type("etxt_yuliuphone_bind", "13800000001").tap("btn_backpwd_mm_bind").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof BindCardNextActivity);
        // Of the two fixed codes, the one that differs from the code actually sent is typed. If
        // 000000 was sent, 111111 is typed, so the code is always wrong.
        String wrong = "000000".equals(server.smsCode("13800000001")) ? "111111" : "000000";
        driver.type("etxt_syanzhengnext_bind", wrong).tap("btn_shiminext_bind").settle(1000);
        assertEquals("验证码错误", driver.toast());
        assertTrue(driver.current() instanceof BindCardNextActivity);
        // The refused code must leave 张小明's card unbound from the ready user.
        assertFalse(server.cardsOf(READY_PHONE).contains("3310810000000002"));
    }

    @Test
    public void carouselShowsEachCardsBalanceAndTheButtonsItsStateAllows() throws Exception {
        // The card is bound before myCards so that the carousel includes it on its first load.
        server.bind(READY_PHONE, "3310810000000003"); // 李四's card, reported lost
        CardManageActivity cards = myCards();
        List<String> shown = driver.texts();
        assertTrue(shown.toString(), shown.contains(CARD5) && shown.contains("100.00"));
        for (String b : new String[]{"交易查询", "账户充值", "挂失", "解绑", "添加卡片"}) {
            assertTrue(b, shown.contains(b));
        }
        // a lost card: no recharge and no loss
        select(cards, "3310810000000003");
        shown = driver.texts();
        // A lost card shows its balance 8.00 and keeps only 解绑 of the state-dependent buttons.
        assertTrue(shown.toString(), shown.contains("8.00") && shown.contains("解绑") && !shown.contains("账户充值") && !shown.contains("挂失"));
        // a full-function card opens its introduction
        select(cards, CARD5);
        // Tapping the card number clicks its nearest clickable ancestor, which opens the card
        // type's introduction page.
        driver.tap(CARD5);
        assertTrue(driver.describe(), driver.current() instanceof CardTypedetailActivity);
        assertEquals("file:///android_asset/qgnCard.html", shadowOf((WebView) driver.find("mywebview")).getLastLoadedUrl());
    }

    @Test
    public void cardTypesOpenEachTypesIntroduction() {
        home();
        search("卡片", "卡片种类");
        assertTrue(driver.describe(), driver.current() instanceof CardTypeAcitvity);
        // The 温岭通 row loads its own asset page in the same detail screen.
        driver.tap("line_wenlingtong");
        assertTrue(driver.describe(), driver.current() instanceof CardTypedetailActivity);
        assertEquals("file:///android_asset/wltCard.html", shadowOf((WebView) driver.find("mywebview")).getLastLoadedUrl());
    }

    @Test
    public void reportsACardLostWithThePayPassword() throws Exception {
        server.bind(READY_PHONE, "3310810000000001");
        CardManageActivity cards = myCards();
        CardListResp.DataBean card = select(cards, "3310810000000001");
        // the keyboard's callback: the cipher of a wrong password, then of the right one
        presenter(cards).lossCard(cards, "654321", card.getBindId(), card.getCardNo());
        driver.settle(1000);
        assertEquals("支付密码错误", driver.toast());
        // Card state 1 before the loss and 2 after show that the wrong password changed nothing.
        assertEquals("1", server.cardState("3310810000000001"));
        presenter(cards).lossCard(cards, "123456", card.getBindId(), card.getCardNo());
        assertTrue(driver.describe(), driver.waitFor(ReportcardSuccessfulAcitivty.class, 3000));
        assertEquals("挂失成功", driver.toast());
        assertEquals("2", server.cardState("3310810000000001"));
    }

    @Test
    public void unbindsACardWithThePayPassword() throws Exception {
        server.bind(READY_PHONE, "3310810000000002");
        CardManageActivity cards = myCards();
        CardListResp.DataBean card = select(cards, "3310810000000002");
        presenter(cards).unBlind(cards, "654321", card.getBindId());
        // Even the refused unbind returns to NewMainActivity, which is why card management is
        // opened again before the second try.
        assertTrue(driver.waitFor(NewMainActivity.class, 3000));
        assertEquals("支付密码错误", driver.toast());
        assertTrue(server.cardsOf(READY_PHONE).contains("3310810000000002"));

        driver.tap("tv_user").tap("relative_card").settle(1500);
        cards = (CardManageActivity) driver.current();
        card = select(cards, "3310810000000002");
        presenter(cards).unBlind(cards, "123456", card.getBindId());
        assertTrue(driver.waitFor(NewMainActivity.class, 3000));
        assertEquals("解绑成功", driver.toast());
        assertFalse(server.cardsOf(READY_PHONE).contains("3310810000000002"));
    }

    @Test
    public void makeCardProgressRefusesBadInputThenFindsNoneOrAnIssuedCard() {
        home().tap("tv_user");
        login(READY_PHONE, READY_PWD);
        search("制卡", "制卡进度");
        assertTrue(driver.describe(), driver.current() instanceof MakeCardActivity);
        // A name of spaces counts as missing.
        driver.type("etxt_ceterno", "331081198003120019").type("etxt_truename", "  ").tap("btn_atonceserch");
        assertEquals("请输入完整信息!", driver.toast());
        // An ID number that differs only in its last character is refused before any request is
        // sent.
        driver.type("etxt_truename", "张三").type("etxt_ceterno", "331081198003120010").tap("btn_atonceserch");
        assertEquals("请验证身份证后再次操作!", driver.toast());
        // 王芳 has no application
        driver.type("etxt_truename", "王芳").type("etxt_ceterno", "331081198505060028").tap("btn_atonceserch").settle(1000);
        // The answer appears as a dialog, whose texts come first from texts(). back closes it,
        // because AppDriver.back sends the key to a showing dialog before the screen.
        assertTrue(driver.describe(), driver.texts().get(0).startsWith("系统查无此信息"));
        driver.back();
        // 张三's ID number under another name
        driver.type("etxt_truename", "李四").type("etxt_ceterno", "331081198003120019").tap("btn_atonceserch").settle(1000);
        assertTrue(driver.describe(), driver.texts().get(0).startsWith("系统查无此信息"));
        driver.back();
        driver.type("etxt_truename", "张三").type("etxt_ceterno", "331081198003120019").tap("btn_atonceserch").settle(1000);
        assertTrue(driver.describe(), driver.texts().contains("您的卡片已发放，发放时间：2024-03-15"));
    }

    @Test
    public void outletsFilterByRegionAndTypeAndOpenTheirDetail() {
        home();
        search("网点", "服务网点");
        assertTrue(driver.describe(), driver.current() instanceof MerChantActivity);
        assertTrue(driver.texts().contains("市民卡服务中心") && driver.texts().contains("城东服务网点"));
        // The region list is tapped by its text, and find searches only the topmost layer for
        // text.
        driver.tap("rl_left").tap("城东街道").settle(800);
        assertFalse(driver.texts().contains("市民卡服务中心"));
        // no outlet there hands out full-function cards
        driver.tap("rl_right").tap("全功能卡领取").settle(800);
        // No outlet matches, so the empty-state view rl_fmshow appears and the 城东 outlet drops
        // out.
        assertTrue(shown("rl_fmshow"));
        assertFalse(driver.texts().contains("城东服务网点"));
        driver.tap("rl_right").tap("即时补换（民泰）").settle(800);
        // A type that the 城东 outlet offers brings the list back and hides the empty state.
        assertFalse(shown("rl_fmshow"));
        driver.tap("城东服务网点").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof NetWordDetailActivity);
        assertTrue(driver.texts().contains("温岭市城东街道万昌路88号") && driver.texts().contains("09:00-16:30"));
    }

    @Test
    public void transactionsFilterByTypeDateAndCardAndOpenTheirDetail() throws Exception {
        server.bind(READY_PHONE, "3310810000000001"); // 张三's card and its records
        select(myCards(), "3310810000000001");
        driver.tap("交易查询").settle(1500);
        assertTrue(driver.describe(), driver.current() instanceof TraceQueryRecordActivity);
        assertEquals("33108100000001", ((TextView) driver.find("tv_cardno")).getText().toString());
        // The rows come from the server unfiltered. Type a is the one that shows 待补缴.
        assertEquals(Arrays.asList("1", "2", "7", "1", "a"), records());
        assertTrue(driver.texts().contains("待补缴"));
        // the type filter wants a type
        driver.tap("ll_select_condition").tap("comfirm");
        assertEquals("请选择交易类型", driver.toast());
        driver.tap("食堂").tap("comfirm").settle(1000);
        // Only the canteen record, of type 7, remains after the 食堂 filter.
        assertEquals(Arrays.asList("7"), records());
        // a custom range of three months, then this month
        driver.tap("ll_select_datetime").tap("diy_month").tap("quick_select_1").tap("comfir").settle(1000);
        // The expected start date is derived from today's calendar, moved back three months, in
        // the same way the quick range sets it.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -3);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), ((TextView) driver.find("tv_start_time")).getText().toString());
        assertEquals(Arrays.asList("7"), records());
        driver.tap("ll_select_datetime").tap("select_month").tap("comfir").settle(1000);
        // The this-month choice starts the range on the first day of the current month.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime()) + "-01", ((TextView) driver.find("tv_start_time")).getText().toString());
        // back to three months, then the canteen meal's detail
        driver.tap("ll_select_datetime").tap("diy_month").tap("quick_select_1").tap("comfir").settle(1000);
        // With no popup up, 食堂 now matches the record row's text on the screen, so the tap opens
        // its detail.
        driver.tap("食堂").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof TraceRecordDetialActivity);
        List<String> rows = driver.texts();
        assertTrue(rows.toString(), rows.contains("市民中心食堂") && rows.contains("12.00") && rows.contains("食堂账户"));
        // the card filter: the ride card has no records
        driver.back().tap("tv_cardinfo").tap(CARD5).settle(1000);
        assertEquals("33108100000005", ((TextView) driver.find("tv_cardno")).getText().toString());
        assertTrue(records().isEmpty());
        assertTrue(shown("rl_noshowrecaord"));
    }

    @Test
    public void aNewUserHasNoCardAndMustRealNameBeforeAddingOne() {
        home().tap("tv_user").tap("注册账号");
        // The agreement checkbox is ticked before the code is requested.
        driver.type("etxt_myphone", "13800000099").tap("my_checkbox").tap("txt_getyz").settle(1000);
        driver.sms("etxt_byz_mm_v", "13800000099").tap("btn_registertonext").settle(1000);
        driver.type("et_mycard_bind_msin", "abc12345").type("etxt_sixsaure_ms", "abc12345").tap("bind_surechangemycard_ms").settle(1500);
        driver.back().tap("tv_user").tap("relative_card").settle(1000);
        assertTrue(driver.describe(), driver.current() instanceof CardManageActivity);
        assertEquals("未查询到卡片", driver.toast());
        // A user with no card sees only the title and 添加卡片, after the 未查询到卡片 toast.
        assertEquals(Arrays.asList("卡片管理", "添加卡片"), driver.texts());
        driver.tap("添加卡片");
        // The real-name prompt is a dialog, so its text is the first one listed.
        assertEquals("您还未实名认证，是否立即前往认证？", driver.texts().get(0));
        driver.tap("dialog_sure");
        assertTrue(driver.describe(), driver.current() instanceof ChooseTypeActivity);
    }

    @Test
    public void aRealNamedUserMustSetAPayPasswordBeforeAddingACard() {
        home().tap("tv_user");
        login("13800000007", READY_PWD).tap("tv_user").tap("relative_card").settle(1000).tap("添加卡片");
        // (its 确定 opens the pay-password keyboard, whose licence check refuses as written)
        assertTrue(driver.describe(), driver.current() instanceof CardManageActivity);
        // The screen stays on card management with the pay-password prompt's text first.
        assertEquals("为保证账户安全请先设置您的支付密码", driver.texts().get(0));
    }
}
