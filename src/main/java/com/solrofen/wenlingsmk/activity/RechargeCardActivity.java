/*
 * Runs the card recharge screen. The user picks or types a card number, picks a preset amount or
 * types one, and the recharge button starts a chain of three server requests that ends by opening
 * OrderDetailActivity. In that chain, getCardAccount's reply in handler_account fixes
 * account_type. getcardinfo's reply in handler_card then checks the amount against the card's
 * limits, and getorder's reply in handler_pay starts the order screen. Each request gets its
 * answer in its own Handler, so handler() must build those handlers before any request is sent.
 * Recharged card numbers are kept in shared preferences under "charge" and offered again through a
 * drop-down.
 */
package com.solrofen.wenlingsmk.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.ChooseCardAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BindCardInfoBean;
import com.solrofen.wenlingsmk.bean.RechargeBean;
import com.solrofen.wenlingsmk.bean.TraceInfoBean;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.function.bean.AccountBean;
import com.solrofen.wenlingsmk.function.home.adapter.AccountTypeAdapter;
import com.solrofen.wenlingsmk.function.weidget.AccounttypeDialog;
import com.solrofen.wenlingsmk.function.weidget.ChargePupWindow;
import com.solrofen.wenlingsmk.function.weidget.chargepupwindow.ChargeBean;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.ticket.bean.UpdateEvent;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.CashierInputFilter;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.SharePerfUtils;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomListDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务功能：卡片充值页面
 */
public class RechargeCardActivity extends BaseActivity implements View.OnClickListener, ChargePupWindow.ParamListener{

    /**
     * btn_rd_1 to btn_rd_5 set preset amounts of 50, 100, 200, 300 and 500 in onClick, and
     * btn_rd_6 switches to the amount typed in ed_tradeMoney.
     */
    private RadioButton btn_rd_1;
    private RadioButton btn_rd_2;
    private RadioButton btn_rd_3;
    private RadioButton btn_rd_4;
    private RadioButton btn_rd_5;
    private RadioButton btn_rd_6;
    private Button btn_vipRecharge;
    /**
     * Chosen amount as a decimal string, in the unit the toasts show. An empty value means the
     * typed amount is used instead, and handler_card picks its checks by this. It starts as "50",
     * the same value btn_rd_1 sets.
     */
    private String money = "50";
    private EditText ed_tradeMoney,txt_mycardnmms;
    private RechargeBean rechargeinfo;
    private int chargeMode = 1;
    private boolean isChanged = false;
    /**
     * Cards from the latest card-list reply, which handler appends to.
     */
    private List<VmyCardBean.Inner> list;

    private VmyCardBean mycard;
    /**
     * Card number the recharge uses, and an empty value blocks the recharge button. The text
     * watcher copies the field into it, but a card chosen from the list then overwrites it with
     * that card's cardno, which may differ from the face number shown.
     */
    private String cardNno ="";
    private TraceInfoBean traceinfo;
    private String digtis = "1234567890";
    private String digtis_2 = "1234567890";
    private String digtis_3 = "1234567890.";
    private ChooseCardAdapter adapter;
    private BindCardInfoBean cardinfo;
    private RelativeLayout layout_amtedit;

    private LinearLayout line_topcharge;

    private RecyclerView accountlist;
    private RadioGroup mybtngroup;
    private ImageView img_choosecard;
    private ListView chooselist;
    private PopupWindow popupWindow;
    /**
     * "1" is the only state that lets handler_card go on to getorder. Any edit of the card field
     * resets it to "1", and a card chosen from the list sets it from that card.
     */
    private String CardState = "1";//卡状态


    private CustomListDialog dialog;
    private boolean CardChooseType = false;
    private String CardType = "1";//卡号以F开头时为show，否则为noshow
    private String CardFaceNo;
    /**
     * Masked face number sent to the order screen as "cardfaceno". It is set only from the
     * "cardno" extra or from a card chosen in the list, so it stays null when the number comes any
     * other way.
     */
    private String OrderCardNo;

    /**
     * Account picked from the 3134 reply, sent by getorder as plain accType.
     */
    private String account_type = null;
    private String account_name = null;
    private String select_card_type;//获取选中卡类型

    /**
     * Order matters here. handler() builds the reply handlers and init() binds the views before
     * the intent extras are applied, because the extras write into those views and fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_card);
        EventBus.getDefault().register(this);
        this.initlayout();
        this.setTitle("卡片充值");
        handler();
        this.init();

        // The extra is read under the key "jump_falg" as spelled here, so a caller must use that
        // exact key to reach the first branch.
        String jump_flag = getIntent().getStringExtra("jump_falg");

        // With flag "1" the card comes from "carNO". If "amt" is present and is not the literal
        // text "amt", the amount is fixed: presets are hidden, card choice is locked, and the
        // amount is shown in the now visible edit field.
        if (!TextUtils.isEmpty(jump_flag) && jump_flag.equals("1")) {
            String amt = getIntent().getStringExtra("amt");   //获取充值金额
            cardNno = getIntent().getStringExtra("carNO");
            txt_mycardnmms.setText(cardNno);

            if (!TextUtils.isEmpty(amt) && !amt.equals("amt")) {
                money = amt;

                mybtngroup.setVisibility(View.GONE);
                img_choosecard.setEnabled(false);
                txt_mycardnmms.setEnabled(false);

                layout_amtedit.setVisibility(View.VISIBLE); //显示金额输入框
                // Filling the field means handler_pay, which prefers non-empty field text, takes
                // the amount from here.
                ed_tradeMoney.setText(money);

                chargeMode = 2;

            }
        } else {

            // Without the flag, a non-empty "amt" also fixes the amount and card. Here the amount
            // field is only enabled, not made visible or filled, so handler_pay falls back to
            // money.
            String amt = getIntent().getStringExtra("amt");
            if (!TextUtils.isEmpty(amt)) {
                cardNno = getIntent().getStringExtra("carNO");

                money = amt;

                mybtngroup.setVisibility(View.GONE);
                img_choosecard.setEnabled(false);
                txt_mycardnmms.setText(cardNno);
                txt_mycardnmms.setEnabled(false);

                ed_tradeMoney.setEnabled(true);

                chargeMode = 2;
            }

        }
        // Tapping the card field offers saved card numbers through pup().
        txt_mycardnmms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               pup();
            }
        });

    }

    /**
     * Opens the saved-card drop-down under the card field only when the "charge" list exists and
     * has entries. The list is null until MainEventBus first stores a card, and the chosen number
     * comes back through paramClick.
     */
    private void pup() {
        List<ChargeBean> list = (List<ChargeBean>) SharePerfUtils.getList(RechargeCardActivity.this, "charge", new TypeToken<List<ChargeBean>>() {}.getType());
        if (list !=null){
            if (list.size()>0) {
                new ChargePupWindow(RechargeCardActivity.this, RechargeCardActivity.this).showAsDropDown(txt_mycardnmms);
            }
        }
    }

    /**
     * Binds the views and listeners, and fills the card field from the "cardno" or "card_nume"
     * extras. When both are present, "card_nume" is applied later and so wins for the text and
     * cardNno.
     */
    @Override
    public void init() {
        list = new ArrayList<>();
        img_choosecard = findViewById(R.id.img_choosecard);
        img_choosecard.setOnClickListener(this);
        txt_mycardnmms = (EditText) findViewById(R.id.txt_mycardnmms);
         // The watcher is only added further down, so setting the text here does not update
         // cardNno, hence the manual copy. Text from "card_nume" is also set before the watcher,
         // so it is copied into cardNno by hand as well.
         if(getIntent().getStringExtra("cardno")!=null){
             txt_mycardnmms.setText(getIntent().getStringExtra("cardno"));
             cardNno =  txt_mycardnmms.getText().toString().trim();
             // Masked form built from the GetTuoM pieces over positions 0 to 3 and over the last
             // three characters, joined by "***". For a ten-character number the second piece runs
             // from 7 to 10.
             OrderCardNo = Utils.GetTuoM(getIntent().getStringExtra("cardno"), 0, 3) + "***" + Utils.GetTuoM(getIntent().getStringExtra("cardno"), getIntent().getStringExtra("cardno").toString().length() - 3, getIntent().getStringExtra("cardno").toString().length());
         }
        line_topcharge = (LinearLayout) findViewById(R.id.line_topcharge);
        if(getIntent().getStringExtra("card_nume")!=null){
            txt_mycardnmms.setText(getIntent().getStringExtra("card_nume"));
            cardNno =  txt_mycardnmms.getText().toString().trim();
        }
        // From here on, every change to the field, including setText from the card list or
        // paramClick, passes through this watcher.
        txt_mycardnmms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                cardNno =  txt_mycardnmms.getText().toString().trim();
                // A typed or pasted number counts as a usable card. A list choice sets the card's
                // real state after its setText calls, so this "1" does not last in that case.
                CardState = "1";
            }
        });


        layout_amtedit = (RelativeLayout) findViewById(R.id.layout_amtedit);
        btn_rd_1 = (RadioButton) findViewById(R.id.btn_rd_1);
        btn_rd_1.setOnClickListener(this);
        btn_rd_2 = (RadioButton) findViewById(R.id.btn_rd_2);
        btn_rd_2.setOnClickListener(this);
        btn_rd_3 = (RadioButton) findViewById(R.id.btn_rd_3);
        btn_rd_3.setOnClickListener(this);
        btn_rd_4 = (RadioButton) findViewById(R.id.btn_rd_4);
        btn_rd_4.setOnClickListener(this);
        btn_rd_5 = (RadioButton) findViewById(R.id.btn_rd_5);
        btn_rd_5.setOnClickListener(this);
        btn_rd_6 = (RadioButton) findViewById(R.id.btn_rd_6);
        ed_tradeMoney = (EditText) findViewById(R.id.ed_tradeMoney);
        btn_rd_6.setOnClickListener(this);
        btn_vipRecharge = (Button) findViewById(R.id.btn_vipRecharge);
        btn_vipRecharge.setOnClickListener(this);
        btn_vipRecharge.setBackgroundColor(getResources().getColor(R.color.all_back));
        // setFilters replaces any filters set in the layout, leaving CashierInputFilter as the
        // amount field's only filter. handler_card later parses this text with Double.parseDouble.
        InputFilter[] filters = {new CashierInputFilter()};
        ed_tradeMoney.setFilters(filters);


        mybtngroup = (RadioGroup) findViewById(R.id.mybtngroup);


    }

    @Override
    public void setback() {
        finish();
    }


    /**
     * Handles the six amount buttons, the recharge button and the card-list icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each preset clears and disables the typed amount, so handler_card takes the
            // fixed-amount branch and handler_pay sends money. retBut resets all six buttons
            // before this one is highlighted.
            case R.id.btn_rd_1:
                chargeMode = 1;
                layout_amtedit.setVisibility(View.GONE);
                retBut();
                btn_rd_1.setBackgroundResource(R.drawable.charge_but_select);
                btn_rd_1.setTextColor(getResources().getColor(R.color.white));
                money = "50";
                ed_tradeMoney.setText("");
                ed_tradeMoney.setEnabled(false);
                break;
            case R.id.btn_rd_2:
                chargeMode = 1;
                layout_amtedit.setVisibility(View.GONE);
                retBut();
                btn_rd_2.setBackgroundResource(R.drawable.charge_but_select);
                btn_rd_2.setTextColor(getResources().getColor(R.color.white));
                money = "100";
                ed_tradeMoney.setText("");
                ed_tradeMoney.setEnabled(false);
                break;
            case R.id.btn_rd_3:
                chargeMode = 1;
                layout_amtedit.setVisibility(View.GONE);
                retBut();
                btn_rd_3.setBackgroundResource(R.drawable.charge_but_select);
                btn_rd_3.setTextColor(getResources().getColor(R.color.white));
                money = "200";
                ed_tradeMoney.setText("");
                ed_tradeMoney.setEnabled(false);
                break;
            case R.id.btn_rd_4:
                chargeMode = 1;
                layout_amtedit.setVisibility(View.GONE);
                retBut();
                btn_rd_4.setBackgroundResource(R.drawable.charge_but_select);
                btn_rd_4.setTextColor(getResources().getColor(R.color.white));
                money = "300";
                ed_tradeMoney.setText("");
                ed_tradeMoney.setEnabled(false);
                break;
            case R.id.btn_rd_5:
                chargeMode = 1;
                layout_amtedit.setVisibility(View.GONE);
                retBut();
                btn_rd_5.setBackgroundResource(R.drawable.charge_but_select);
                btn_rd_5.setTextColor(getResources().getColor(R.color.white));
                money = "500";
                ed_tradeMoney.setText("");
                ed_tradeMoney.setEnabled(false);
                break;
            // Custom amount: money becomes empty, which sends handler_card into the branch that
            // reads and checks ed_tradeMoney.
            case R.id.btn_rd_6:
                layout_amtedit.setVisibility(View.VISIBLE);
                retBut();
                btn_rd_6.setBackgroundResource(R.drawable.charge_but_select);
                btn_rd_6.setTextColor(getResources().getColor(R.color.white));
                ed_tradeMoney.setEnabled(true);
                money = "";
                chargeMode = 2;
                break;
            case R.id.btn_vipRecharge:
                // The recharge needs a card number. CardType then comes from the field's first
                // character: "F" or "f" gives "show" and anything else gives "noshow", and the
                // value is later passed as "showorno".
                if (cardNno.equals("")) {
                    ToastUtils.showLongToast(RechargeCardActivity.this, "请选卡后进行操作!");
                } else {
                    CardType = Utils.GetTuoM(txt_mycardnmms.getText().toString().trim(), 0, 1);
                    if (CardType.equals("F") || CardType.equals("f")) {
                        CardType = "show";
                    } else {
                        CardType = "noshow";
                    }
                    // The button stays disabled until a reply branch enables it again, so a second
                    // tap cannot start another chain while one is running.
                    btn_vipRecharge.setEnabled(false);
                    getCardAccount();
                }
                break;
            case R.id.img_choosecard:
                // Clearing first stops handler from appending the new reply onto cards already
                // listed, so each open shows each card once.
                list.clear();
                getdata();
                break;
            default:
                break;
        }

    }

    /**
     * Runs on the main thread when an UpdateEvent with message "充值" arrives. It saves the current
     * card field text together with charge_name into the "charge" list, unless an entry with the
     * same card number is already there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainEventBus(UpdateEvent event) {
        if (event != null) {
            if ("充值".equals(event.getMsg())) {
                List<ChargeBean> lists= (List<ChargeBean>) SharePerfUtils.getList(RechargeCardActivity.this, "charge", new TypeToken<List<ChargeBean>>() {}.getType());

                if (lists ==null){ //第一次充值，全部添加
                    List<ChargeBean> list = new ArrayList<>();
                    list.add(new ChargeBean(txt_mycardnmms.getText().toString().trim(),charge_name));
                    SharePerfUtils.putList(RechargeCardActivity.this, "charge",list);
                }else {     //不是第一次，先判断，有没有，有了就不添加，没有添加上去
                    boolean isAdd = true;
                    // A linear scan by card number, where a match anywhere blocks the add. The
                    // list therefore gets no second entry for a number through this method.
                    for (int i=0 ;i<lists.size() ;i++){
                        ChargeBean bean = lists.get(i);
                        if (bean.getCard_no().equals(txt_mycardnmms.getText().toString().trim())){
                            isAdd = false;
                        }
                    }
                    if (isAdd) {
                        lists.add(new ChargeBean(txt_mycardnmms.getText().toString().trim(), charge_name));
                        SharePerfUtils.putList(RechargeCardActivity.this, "charge",lists);
                    }

                }
                // charge_name is cleared once it has been used, so the next save needs a new order
                // reply to supply a name.
                charge_name =null;
            }
        }
    }

    /**
     * Pairs with the register call in onCreate so the bus stops delivering events to this finished
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //生成充值订单
    private void getorder(String rechargeMoney) {
        // Last request of the chain, code 5100, sent only after handler_card has accepted the
        // amount. The loading dialog shown here is hidden again in handler_pay.
        try {
            Showdialog(this, "正在生成订单...");
            JSONObject cardInfoData = new JSONObject();
            cardInfoData.put("reqCode", "5100");
            cardInfoData.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            // The amount is converted by AmountUtils.changeY2F before being passed through en3des.
            // accType is sent as plain text and discountAmt is always "0".
            String rechargeMoneyfinal = AmountUtils.changeY2F(rechargeMoney);
            cardInfoData.put("accType", account_type);
            // The face number is read from the card field at send time, not from cardNno.
            cardInfoData.put("cardFaceNo", PswUntils.en3des(txt_mycardnmms.getText().toString().trim()));
            cardInfoData.put("rechgAmt", PswUntils.en3des(rechargeMoneyfinal));
            cardInfoData.put("discountAmt", PswUntils.en3des("0"));
            cardInfoData.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject final_Js = Utils.HttpRequestion(cardInfoData, getApplicationContext());
            // Utils.HttpRequestion wraps the fields into the posted object, and the reply arrives
            // in handler_pay.
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_pay);
            xUtilsHelper.addRequestParams1(final_Js);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取账户列表信息
    private void getCardAccount() {
        // First request of the chain, code 3134 with trType "1", keyed by the card field's face
        // number. No loading dialog is shown, and the reply goes to handler_account.
        try {
            JSONObject cardInfoData = new JSONObject();
            cardInfoData.put("reqCode", "3134");
            cardInfoData.put("trType", "1");
            cardInfoData.put("cardFaceNo", PswUntils.en3des(txt_mycardnmms.getText().toString().trim()));
            cardInfoData.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject final_Js = Utils.HttpRequestion(cardInfoData, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_account);
            xUtilsHelper.addRequestParams1(final_Js);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Name from the last successful order reply, which MainEventBus stores next to the card
     * number.
     */
    private String charge_name;
    private Handler handler_account;
    private Handler handler_pay;
    private Handler handler;
    private Handler handler_card;

    /**
     * Builds the four reply handlers. Each treats what == 102 as a server reply to parse with
     * Gson, and any other code leads to the network toast. Result 990000 is the path that moves
     * on, and 999996 goes to Utils.showCricleDialog. The no-argument Handler constructor binds to
     * onCreate's main thread, so these callbacks may touch views.
     */
    private void handler() {
        //获取账户列表
        handler_account = new Handler() {
            // Picks the account for the order. Two or more accounts open a choice dialog, exactly
            // one is taken directly, and none re-enables the button with a toast. Result 999987
            // shows this class's showCricleDialog.
            @Override
            public void handleMessage(Message msg_name) {
                super.handleMessage(msg_name);
                if (msg_name.what == 102) {
                    AccountBean bean= new Gson().fromJson(msg_name.obj.toString(),AccountBean.class);
                    if (bean.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, RechargeCardActivity.this);
                    } else if (bean.getResult().equals("990000")) {
                        if (bean != null && bean.getList() != null && bean.getList().size() > 1) {
                            AccounttypeDialog dialog = new AccounttypeDialog(RechargeCardActivity.this);
                            // Cleared so the dismiss listener below can tell a pick from a plain
                            // dismiss.
                            account_type = null;
                            accountlist = dialog.GetMylist();
                            accountlist.setLayoutManager(new LinearLayoutManager(RechargeCardActivity.this));
                            AccountTypeAdapter adapter = new AccountTypeAdapter(RechargeCardActivity.this);
                            accountlist.setAdapter(adapter);
                            adapter.setNewData(bean.getList());
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // getcardinfo itself does not read account_type. getorder,
                                    // which does read it, is only reached later from
                                    // handler_card's reply.
                                    getcardinfo();
                                    account_type = bean.getList().get(position).getAccType();
                                    account_name = bean.getList().get(position).getAccName();
                                    dialog.dismiss();
                                }
                            });
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // A dismiss after a pick keeps the button disabled because the
                                    // chain goes on. A dismiss without a pick ends the chain, so
                                    // the button comes back.
                                    if (TextUtils.isEmpty(account_type)) {
                                        btn_vipRecharge.setEnabled(true);
                                    }

                                }
                            });

                            dialog.show();
                        } else if (bean != null && bean.getList() != null && bean.getList().size() == 1) {
                            account_type = bean.getList().get(0).getAccType();
                            account_name = bean.getList().get(0).getAccName();
                            getcardinfo();
                        } else {
                            btn_vipRecharge.setEnabled(true);
                            ToastUtils.showLongToast("当前账户暂无可充值账户");
                        }
                    } else if (bean.getResult().equals("999987")) {
                        btn_vipRecharge.setEnabled(true);
                        showCricleDialog();
                    } else {
                        btn_vipRecharge.setEnabled(true);
                        ToastUtils.showLongToast(RechargeCardActivity.this, bean.getMsg());
                    }

                } else {
                    btn_vipRecharge.setEnabled(true);
                    ToastUtils.showLongToast(RechargeCardActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };





        handler_card = new Handler() {
            // Checks the amount against the card data from 3132 before ordering. Reply amounts are
            // compared in hundredths of the entered unit: money*100 must not exceed AccLimitAmt
            // minus Balance. For example, a limit of 500000 and a balance of 480000 leave 20000,
            // so 200 passes and 300 (30000) is refused.
            @Override
            public void handleMessage(Message msg_name) {
                super.handleMessage(msg_name);
                if (msg_name.what == 102) {
                    Gson gson = new Gson();
                    traceinfo = gson.fromJson(msg_name.obj.toString(), TraceInfoBean.class);
                    if (traceinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, RechargeCardActivity.this);
                    } else if (traceinfo.getResult().equals("990000")) {

                        // A non-empty money (preset or extra) only needs the headroom and
                        // card-state checks. An empty money means the typed amount, which must
                        // also lie between LowRechgAmt and AccLimitAmt.
                        if(!money.equals("")){
                            if (!cardNno.equals("")) {

                                if (Double.parseDouble(traceinfo.getAccLimitAmt()) - Double.parseDouble(traceinfo.getBalance()) >=Double.parseDouble(money)*100) {
                                    if (CardState.equals("1")) {
                                        getorder(money);
                                    } else {
                                        btn_vipRecharge.setEnabled(true);
                                        ToastUtils.showLongToast(RechargeCardActivity.this, "卡状态异常,不能进行充值操作!");
                                    }
                                } else {
                                    btn_vipRecharge.setEnabled(true);
                                    ToastUtils.showLongToast(RechargeCardActivity.this, "该卡最多限额5000元!");
                                }
                            }else{
                                btn_vipRecharge.setEnabled(true);
                                ToastUtils.showLongToast(RechargeCardActivity.this, "请选择卡片后进行操作!");
                            }
                        }else{
                            if (!cardNno.equals("")) {

                                if (!ed_tradeMoney.getText().toString().equals("")) {
                                    // The checks run in order: not above the limit, not below the
                                    // minimum, not above the headroom, then card state, and the
                                    // first to fail shows its toast. With LowRechgAmt 1000, typing
                                    // 5 gives 500, so the toast gives the minimum as 10.0.
                                    if ((Double.parseDouble(traceinfo.getAccLimitAmt())) >=Double.parseDouble(ed_tradeMoney.getText().toString().trim())*100)
                                    {
                                        if((Double.parseDouble(traceinfo.getLowRechgAmt())) <=Double.parseDouble(ed_tradeMoney.getText().toString().trim())*100 ){
                                            if (Double.parseDouble(traceinfo.getAccLimitAmt())-  Double.parseDouble(traceinfo.getBalance())>=Double.parseDouble(ed_tradeMoney.getText().toString().trim())*100){
                                                    if (CardState.equals("1")) {
                                                        getorder(ed_tradeMoney.getText().toString().trim());
                                                    } else {
                                                        btn_vipRecharge.setEnabled(true);
                                                        ToastUtils.showLongToast(RechargeCardActivity.this, "卡状态异常,不能进行充值操作!");
                                                    }
                                                } else{
                                                    btn_vipRecharge.setEnabled(true);
                                                    // The headroom is divided by 100 back into the typed
                                                    // unit, so 20000 is shown as 200.0.
                                                    ToastUtils.showLongToast(RechargeCardActivity.this, "该卡最多可充值" + (Double.parseDouble(traceinfo.getAccLimitAmt())-  Double.parseDouble(traceinfo.getBalance())) /100+ "元");
                                            }

                                        }else {
                                            btn_vipRecharge.setEnabled(true);
                                            ToastUtils.showLongToast(RechargeCardActivity.this, "输入金额不得小于" + (Double.parseDouble(traceinfo.getLowRechgAmt())/100 ) + "元");
                                        }
                                    }else {
                                        btn_vipRecharge.setEnabled(true);
                                        ToastUtils.showLongToast(RechargeCardActivity.this, "输入金额不得大于" + (Double.parseDouble(traceinfo.getAccLimitAmt())/100 ) + "元");
                                    }
                                 } else {
                                    btn_vipRecharge.setEnabled(true);
                                    ToastUtils.showLongToast(RechargeCardActivity.this, "充值金额不能为空!");
                                }
                            }else{
                                btn_vipRecharge.setEnabled(true);
                                ToastUtils.showLongToast(RechargeCardActivity.this, "请选择卡片或输入市民卡号!");
                            }


                        }

                    } else if (traceinfo.getResult().equals("999987")) {
                        showCricleDialog();
                    } else {
                        btn_vipRecharge.setEnabled(true);
                        ToastUtils.showLongToast(RechargeCardActivity.this, traceinfo.getMsg());
                    }

                } else {
                    btn_vipRecharge.setEnabled(true);
                    ToastUtils.showLongToast(RechargeCardActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };
        handler_pay = new Handler() {
            // Final reply of the chain. It hides the loading dialog from getorder, keeps the reply
            // name in charge_name for MainEventBus, and starts OrderDetailActivity with the order
            // number, time, both card numbers, CardType and the account name.
            @Override
            public void handleMessage(Message msg_name) {
                super.handleMessage(msg_name);
                Hidedialog(RechargeCardActivity.this);
                if (msg_name.what == 102) {
                    Gson gson = new Gson();
                    rechargeinfo = gson.fromJson(msg_name.obj.toString(), RechargeBean.class);
                    if (rechargeinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, RechargeCardActivity.this);

                    } else if (rechargeinfo.getResult().equals("990000")) {
                       charge_name = rechargeinfo.getName();
                        // The typed field wins when it has text, which is why the presets clear
                        // it. Its value is re-formatted through Double, so "88" is sent as "88.0",
                        // while the preset path sends money unchanged, for example "100".
                        if (!(ed_tradeMoney.getText().toString().trim().equals(""))) {
                            btn_vipRecharge.setEnabled(true);
                            Intent intent = new Intent(RechargeCardActivity.this, OrderDetailActivity.class);
                            intent.putExtra("money", "" + Double.parseDouble(ed_tradeMoney.getText().toString().trim()));
                            intent.putExtra("cardNno", cardNno);
                            intent.putExtra("orderno", rechargeinfo.getOrderNo());
                            intent.putExtra("ordertime", rechargeinfo.getOrderTime());
                            intent.putExtra("cardfaceno", OrderCardNo);
                            intent.putExtra("showorno", CardType);
                            intent.putExtra("account_name",account_name);
                            startActivity(intent);
                        } else {
                            btn_vipRecharge.setEnabled(true);
                            Intent intent = new Intent(RechargeCardActivity.this, OrderDetailActivity.class);
                            intent.putExtra("money", money);
                            intent.putExtra("cardNno", cardNno);
                            intent.putExtra("orderno", rechargeinfo.getOrderNo());
                            intent.putExtra("ordertime", rechargeinfo.getOrderTime());
                            intent.putExtra("cardfaceno", OrderCardNo);
                            intent.putExtra("showorno", CardType);
                            intent.putExtra("account_name",account_name);
                            startActivity(intent);
                        }
                    } else {
                        btn_vipRecharge.setEnabled(true);
                        ToastUtils.showLongToast(RechargeCardActivity.this, rechargeinfo.getMsg());
                    }

                } else {
                    btn_vipRecharge.setEnabled(true);
                    ToastUtils.showLongToast(RechargeCardActivity.this, "请检查网络连接后进行操作！");
                }
            }


        };
        handler = new Handler() {
            // Handles the card list from getdata. It appends every returned card to list and shows
            // them in a CustomListDialog, where a choice fills the card fields and icon.
            @Override
            public void handleMessage(Message msg_name) {
                super.handleMessage(msg_name);
                Hidedialog(RechargeCardActivity.this);
                if (msg_name.what == 102) {
                    Gson gson = new Gson();
                    mycard = gson.fromJson(msg_name.obj.toString(), VmyCardBean.class);
                    if (mycard.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, RechargeCardActivity.this);
                    } else if (mycard.getResult().equals("990000")) {

                        if (mycard.getData() != null) {
                            for (int i = 0; i < mycard.getData().size(); i++) {
                                list.add(mycard.getData().get(i));
                            }
                            dialog = new CustomListDialog(RechargeCardActivity.this);
                            chooselist = dialog.GetMylist();
                            ChooseCardAdapter adapter = new ChooseCardAdapter(RechargeCardActivity.this, list);
                            chooselist.setAdapter(adapter);

                            adapter.SetLisner(new ChooseCardAdapter.Choose() {
                                @Override
                                public void getchoose(String cardfaceno, String cardno, String cardstate, String cardtype, String cardOpenType, String extra1, String extra2) {
                                    select_card_type = cardOpenType;//获取选中卡类型
                                    txt_mycardnmms.setText(Utils.GetTuoM(cardfaceno, 0, 3) + "***" + Utils.GetTuoM(cardfaceno, cardfaceno.length() - 3, cardfaceno.length()));
                                    OrderCardNo = Utils.GetTuoM(cardfaceno, 0, 3) + "***" + Utils.GetTuoM(cardfaceno, cardfaceno.length() - 3, cardfaceno.length());
                                    txt_mycardnmms.setText(cardfaceno);
                                    // The two setText calls above each fire the text watcher, so
                                    // cardNno and CardState must be set after them. Otherwise the
                                    // watcher's copy of the face number and its "1" would be the
                                    // final values.
                                    cardNno = cardno;
                                    CardState = cardstate;
                                    CardFaceNo = cardfaceno;
                                    CardChooseType = true;

                                    // Sets the card icon from the open type. A type not listed
                                    // here leaves the previous icon in place.
                                    if (cardOpenType.equals("100")) {
                                        img_choosecard.setBackground(getResources().getDrawable(R.drawable.qgnk_2x));
                                    } else if (cardOpenType.equals("210")) {
                                        img_choosecard.setBackground(getResources().getDrawable(R.drawable.wlt_2x));
                                    } else if (cardOpenType.equals("212")) {
                                        img_choosecard.setBackground(getResources().getDrawable(R.drawable.yxk_2x));
                                    } else if (cardOpenType.equals("252")) {
                                        img_choosecard.setBackground(getResources().getDrawable(R.drawable.axk_2x));
                                    } else if (cardOpenType.equals("258")) {
                                        img_choosecard.setBackground(getResources().getDrawable(R.drawable.e_2x));
                                    } else if (cardOpenType.equals("214")) {
                                        img_choosecard.setBackground(getResources().getDrawable(R.drawable.wlt_2x));
                                    } else if (cardOpenType.equals("551")) {
                                        img_choosecard.setBackground(getResources().getDrawable(R.drawable.wlt_2x));
                                    }

                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            int sizes = list.size();
                            ToastUtils.showLongToast(RechargeCardActivity.this, "暂无查询记录");
                        }
                    } else {
                        ToastUtils.showLongToast(RechargeCardActivity.this, mycard.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(RechargeCardActivity.this, "请检查网络连接后进行操作！");
                }
            }


        };
    }


    /**
     * Shows a centred prompt sized to 75% of the screen width. Cancel dismisses it and closes this
     * screen, while confirm opens ChooseTypeActivity and dismisses it, leaving this screen open
     * beneath.
     */
    public void showCricleDialog() {
        final Dialog dialog = new Dialog(RechargeCardActivity.this, R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);
        //获取屏幕的高和宽
        Display d = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.75);  //宽度设置为屏幕的0.75
        dialogWindow.setGravity(Gravity.CENTER);
        TextView dialog_content = (TextView) dialog.findViewById(R.id.dialog_content);
        TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);
        TextView commit_tv = (TextView) dialog.findViewById(R.id.commit_tv);
        RelativeLayout layout_cancel = (RelativeLayout) dialog.findViewById(R.id.dialog_cancel);
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        RelativeLayout layout_start = (RelativeLayout) dialog.findViewById(R.id.dialog_sure);
        layout_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RechargeCardActivity.this, ChooseTypeActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Requests the user's cards with code 3122, passing userId through en3des. The reply goes to
     * handler, which hides the loading dialog shown here.
     */
    private void getdata() {
        try {
            Showdialog(this, "正在获取卡信息...");
            JSONObject card_info_data = new JSONObject();
            card_info_data.put("reqCode", "3122");
            card_info_data.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            card_info_data.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject final_Js = Utils.HttpRequestion(card_info_data, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(final_Js);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Second request of the chain, code 3132, passing userId and the card field's face number
     * through en3des, with the reply going to handler_card. The field is read at send time, so the
     * card checked is whatever the field shows at that moment.
     */
    private void getcardinfo() {
        try {
            JSONObject cardInfoData = new JSONObject();
            cardInfoData.put("reqCode", "3132");
            cardInfoData.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            cardInfoData.put("cardFaceNo", PswUntils.en3des(txt_mycardnmms.getText().toString().trim()));
            cardInfoData.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject final_Js = Utils.HttpRequestion(cardInfoData, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_card);
            xUtilsHelper.addRequestParams1(final_Js);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the unselected look on all six amount buttons, after which each caller highlights
     * one.
     */
    private void retBut() {
        btn_rd_1.setBackgroundResource(R.drawable.charge_but);
        btn_rd_1.setTextColor(getResources().getColor(R.color.charge_but));

        btn_rd_2.setBackgroundResource(R.drawable.charge_but);
        btn_rd_2.setTextColor(getResources().getColor(R.color.charge_but));

        btn_rd_3.setBackgroundResource(R.drawable.charge_but);
        btn_rd_3.setTextColor(getResources().getColor(R.color.charge_but));

        btn_rd_4.setBackgroundResource(R.drawable.charge_but);
        btn_rd_4.setTextColor(getResources().getColor(R.color.charge_but));

        btn_rd_5.setBackgroundResource(R.drawable.charge_but);
        btn_rd_5.setTextColor(getResources().getColor(R.color.charge_but));

        btn_rd_6.setBackgroundResource(R.drawable.charge_but);
        btn_rd_6.setTextColor(getResources().getColor(R.color.charge_but));
    }

    /**
     * Receives the number picked in ChargePupWindow. The text watcher then copies it into cardNno
     * and sets CardState to "1".
     */
    @Override
    public void paramClick(String cardNo) {
        txt_mycardnmms.setText(cardNo);
    }
}
