/*
 * Runs the bicycle deposit screen: on create it queries the deposit state (request 7040) and turns
 * the reply into a Type code that decides what the single action button does. Pressing the button
 * either pays the deposit (7041) after the disclaimer, an age check and a pay-password dialog, or
 * confirms and requests a refund (7042). Every request is posted through XUtilsHelper with its own
 * Handler; each handler hides the progress dialog, parses the JSON with Gson and branches on the
 * result code. A payment answered with 312601 leads to RechargeCardActivity, and a later EventBus
 * UpdateEvent resends the payment with the saved cipher. Tapping the card row lists cards (3122),
 * binds the chosen one (7001), then reloads the deposit.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.ChooseCardAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BicSerchBean;
import com.solrofen.wenlingsmk.bean.BusBindCardBean;
import com.solrofen.wenlingsmk.bean.CarBindBean;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.bean.VpersoninfoBean;
import com.solrofen.wenlingsmk.function.utils.BirthdayToAgeUtil;
import com.solrofen.wenlingsmk.function.utils.FunManager;
import com.solrofen.wenlingsmk.ticket.activity.MingTaiActivity;
import com.solrofen.wenlingsmk.ticket.bean.UpdateEvent;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.PasswordView;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomListDialog;
import com.solrofen.wenlingsmk.wedght.PayPasswordDialog;
import com.intcreator.commmon.android.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick dispatches on the view id, handling the pay/refund
 * button and the card row.
 */
public class YaJinManageActivity  extends BaseActivity implements View.OnClickListener{
    private TextView txt_bicblance;
    private  LinearLayout line_showtwi;
    private  LinearLayout  line_showthree;
    private   ImageView getCancelImageView;
    private   BicSerchBean carinfo;
    private  Button btn_bujiao_bic;
    private   TextView txt_bicstate;
    private  CustomListDialog dialog;
    private    VmyCardBean mycard;
    private  ListView chooselist;
    /**
     * Cards offered in the chooser dialog; handler_card only appends to it, so onClick clears it
     * before each card query to keep repeated taps from adding duplicates.
     */
    private List<VmyCardBean.Inner> list;
    private TextView txt_bicwenxintishi;
    private TextView txt_biccardname;
    private  TextView txt_biccardno;
    /**
     * Receives the 7040 deposit query reply; the other handlers take the 7042 refund
     * (handler_back), 7041 payment (handler_bufee), 7001 bind (handler_bindcard) and 3122 card
     * list (handler_card) replies.
     */
    private  Handler handler;
    private  Handler handler_back;
    private  Handler handler_bufee;
    /**
     * Shared by the payment, refund and bind handlers; each of their replies overwrites it, so it
     * holds only the most recent of the three.
     */
    private BusBindCardBean bindmorencarinfo;
    private  LinearLayout line_bingmorencard;
    private  CarBindBean  bingdcarinfo;
    private  Handler  handler_bindcard;
    private  Handler handler_card;
    private PasswordView pass;
    private LinearLayout   lineone;
    /**
     * Button action set from depositState in handler: 1 for "0" (pay), 2 for "1" (refund), 3 for
     * "2" (refunding, no action). It stays 0 until a query succeeds, and onClick then shows the
     * retry toast; an unrecognised state keeps the previous value.
     */
    private int Type = 0;
    //默认的点击事件
    private int Click_type = 0;
    /**
     * Current pay-password dialog; each callback dismisses it and sets it to null, so every button
     * press builds a new one.
     */
    PayPasswordDialog passwordDialog;
    /**
     * Cipher from the last payment password dialog, kept so MainEventBus can resend the payment
     * after a recharge; the refund path does not store it here.
     */
    String password = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ya_jin_manage);
        setTitle("押金管理");
        // Registered here and unregistered in onDestroy, so UpdateEvent posts reach MainEventBus
        // for the life of this activity.
        EventBus.getDefault().register(this);
        // The handlers must exist before getdata runs, because each request helper is given the
        // handler reference when it is built; Handler() without a Looper binds to the main looper
        // since this runs in onCreate.
        handler();
        init();
        // Cached for the age check in onClick; onActivityResult reads the user info again instead
        // of using this copy.
        resp = SharePerenceUntil.getUserInfo(this);
        initlayout();
        // First deposit query; its reply configures the button through handler.
        getdata();

    }


    private  Handler handler_carscanner;

    @Override
    public void init() {
        list = new ArrayList<>();
        btn_bujiao_bic = (Button) findViewById(R.id.btn_bujiao_bic);
        txt_bicblance = (TextView) findViewById(R.id.txt_bicblance);
        btn_bujiao_bic.setOnClickListener(this);
        txt_bicstate = (TextView) findViewById(R.id.txt_bicstate);
        txt_bicwenxintishi = (TextView) findViewById(R.id.txt_bicwenxintishi);
        txt_biccardname = (TextView) findViewById(R.id.txt_biccardname);
        txt_biccardno = (TextView) findViewById(R.id.txt_biccardno);
        line_bingmorencard = (LinearLayout) findViewById(R.id.line_bingmorencard);
        // Tapping the card row starts the card query and chooser via getcarddata.
        line_bingmorencard.setOnClickListener(this);
        lineone = (LinearLayout) findViewById(R.id.lineone);

    }

    @Override
    public void setback() {
        finish();
    }
    /**
     * Set only when the disclaimer returns agree=true; it lives only in this field, so a new
     * instance of the activity asks for the disclaimer again.
     */
    private Boolean bike_agree=false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //带免责协议的返回
        if(requestCode==1001&&resultCode==1002){
            boolean agree=Boolean.valueOf(data.getBooleanExtra("agree",false));
            if(agree){
                bike_agree=true;
                //判断年龄
                VpersoninfoBean  resp=SharePerenceUntil.getUserInfo(YaJinManageActivity.this);
                if(resp!=null&&!TextUtils.isEmpty(resp.getBirthday())){
                    int age=BirthdayToAgeUtil.BirthdayToAge(resp.getBirthday());
                    // Age bounds are inclusive: 11 or 71 shows the refusal toast, while 12 and 70
                    // open the password dialog. With no user info or an empty birthday nothing is
                    // shown at all.
                    if(age>=12&&age<=70){
                        passwordDialog = new PayPasswordDialog(this);
                        passwordDialog.show();
                        // The keyboard and dialog are closed, the cipher is saved for a possible
                        // retry and passed to BuJiaoFee, and the button is re-enabled.
                        passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                            @Override
                            public void callBack(UnionSecurityKeyboard skb) {
                                skb.dismiss();
                                passwordDialog.dismiss();
                                passwordDialog=null;
                                password=skb.getCipher();
                                BuJiaoFee(skb.getCipher());
                                btn_bujiao_bic.setEnabled(true);
                            }
                        });
                        // Dismissing the dialog any other way also re-enables the button.
                        passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                btn_bujiao_bic.setEnabled(true);
                            }
                        });
                    }else{
                        ToastUtils.showLongToast("抱歉，您不符合骑行自行车上路的年"+
                                "龄(12-70周岁)，无法开通");
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bujiao_bic:
                // Click_type 1 means handler found the deposit paid offline, so the button only
                // explains that and sends no request.
                if (Click_type==1){
                    Toast.makeText(this, "线下已缴纳无需再缴纳押金", Toast.LENGTH_SHORT).show();
                }else {
                    if (Type == 1) {
                    // Only when getisshiming returns "0" does payment go through the disclaimer
                    // and password; any other value shows FunManager's dialog type 0 instead.
                    if(SharePerenceUntil.getisshiming(getApplicationContext()).equals("0")){
                        // The disclaimer is asked for once per activity; after agreeing, later
                        // presses go straight to the age check.
                        if(!bike_agree){
                            //未同意再去同意免责协议
                            Intent intent = new Intent(YaJinManageActivity.this, MingTaiActivity.class);
                            intent.putExtra("title", "免责协议");
                            intent.putExtra("commonUrl", AppConsts.BIKE_AGREE);
                            startActivityForResult(intent, 1001);
                        }else{
                            // Uses the copy cached in onCreate; the same inclusive 12 to 70 bounds
                            // and password flow as in onActivityResult apply.
                            VpersoninfoBean  resp=this.resp;
                            if(resp!=null&&!TextUtils.isEmpty(resp.getBirthday())){
                                int age= BirthdayToAgeUtil.BirthdayToAge(resp.getBirthday());
                                if(age>=12&&age<=70){
                                    passwordDialog = new PayPasswordDialog(this);
                                    passwordDialog.show();
                                    passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                                        @Override
                                        public void callBack(UnionSecurityKeyboard skb) {
                                            skb.dismiss();
                                            passwordDialog.dismiss();
                                            passwordDialog=null;
                                            password=skb.getCipher();
                                            BuJiaoFee(skb.getCipher());
                                            btn_bujiao_bic.setEnabled(true);
                                        }
                                    });
                                    passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            btn_bujiao_bic.setEnabled(true);
                                        }
                                    });
                                }else{
                                    ToastUtils.showLongToast("抱歉，您不符合骑行自行车上路的年"+
                                            "龄(12-70周岁)，无法开通");
                                }
                            }


                        }
                    }else{
                        FunManager funManager=new FunManager();
                        funManager.showCricleDialog(0,null,YaJinManageActivity.this);
                    }
                    } else if (Type == 2) {
                        // A refund needs confirmation first; Refund runs only from this dialog's
                        // callback.
                        showCricleDialog(6, new DislogValue() {
                            @Override
                            public void GetValue() {
                                Refund();
                            }
                        }, "押金将退到联机账户，如需取现请至市民卡服务网点办理");


                    } else if (Type == 3) {
                        // 退还中，不做处理
                    } else {
                    // Reached with Type 0, when no deposit query has succeeded yet.
                    Toast.makeText(YaJinManageActivity.this, "服务器获取信息失败." +
                            "请稍后重试!", Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            case R.id.line_bingmorencard:
                // Cleared before each query because handler_card only appends.
                list.clear();
                getcarddata();
                break;


        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 退款
     */
    private void Refund(){
        // Same getisshiming check as payment: "0" asks for the pay password and sends its cipher;
        // any other value calls BackFee with "" and sends an empty payPwd without a dialog.
        if(SharePerenceUntil.getisshiming(getApplicationContext()).equals("0")){
            passwordDialog = new PayPasswordDialog(this);
            passwordDialog.show();
            passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                @Override
                public void callBack(UnionSecurityKeyboard skb) {
                    skb.dismiss();
                    passwordDialog.dismiss();
                    passwordDialog=null;
                    BackFee(skb.getCipher());
                    btn_bujiao_bic.setEnabled(true);
                }
            });
            passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    btn_bujiao_bic.setEnabled(true);
                }
            });
        }else{
            BackFee("");
        }
    }

    /**
     * 加载数据的
     */
    private void handler() {

        // Payment reply: 999996 shows Utils' dialog type 0, 990000 is success, 312601 offers a
        // recharge, and anything else toasts the server message.
        handler_bufee = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every handler hides the progress dialog first, because each request method shows
                // one before sending.
                Hidedialog(YaJinManageActivity.this);
                // what 102 carries the response body in obj; any other value is treated as a
                // network failure.
                if (msg.what == 102) {

                    Gson gson = new Gson();
                    bindmorencarinfo = gson.fromJson(msg.obj.toString(), BusBindCardBean.class);
                    if (bindmorencarinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, YaJinManageActivity.this);
                    } else if (bindmorencarinfo.getResult().equals("990000")) {
                        // CHARGE_FLAG is 1 only after MainEventBus resent the payment; then the
                        // screen stays and reloads the state, otherwise it closes and opens
                        // BicySucceeful with type 2 and the shown amount.
                        if(CHARGE_FLAG==1){
                            getdata();
                        }else{
                            finish();
                            Intent intent = new Intent(YaJinManageActivity.this, BicySucceeful.class);
                            intent.putExtra("txt_bicblance",txt_bicblance.getText().toString().trim());
                            intent.putExtra("type","2");//type 1 退款成功和2 充值成功
                            startActivity(intent);
                        }

                    }else if (bindmorencarinfo.getResult().equals("312601")) {
                        showCricleDialog(2, new DislogValue() {
                            @Override
                            public void GetValue() {
                                // The recharge amount comes from the last 7040 reply, so this
                                // needs that query to have succeeded; YAJIN_FLAG=1 marks the
                                // recharge as deposit-related and is reset in MainEventBus and
                                // onDestroy.
                                if(carinfo!=null&&!TextUtils.isEmpty(carinfo.getDepositAmt())){
                                    AppConsts.YAJIN_FLAG=1;
                                    Intent intent=new Intent(YaJinManageActivity.this, RechargeCardActivity.class);
                                    // A conversion failure is only logged; the intent is still
                                    // started, just without amt.
                                    try {
                                        intent.putExtra("amt", AmountUtils.changeF2Y(carinfo.getDepositAmt()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    intent.putExtra("carNO",txt_biccardno.getText().toString().trim());
                                    startActivity(intent);
                                }else{
                                    ToastUtils.showLongToast("押金查询数据异常");
                                }

                            }
                        },"");

                    } else {
                        Toast.makeText(YaJinManageActivity.this, bindmorencarinfo.getMsg(),
                                Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(YaJinManageActivity.this, "服务器网络连接异常！",
                            Toast.LENGTH_SHORT).show();


                }

            }
        };
        // Refund reply: on 990000 BicySucceeful opens with type 1 while this screen stays open
        // underneath and does not reload the state.
        handler_back = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(YaJinManageActivity.this);
                if (msg.what == 102) {

                    Gson gson = new Gson();
                    bindmorencarinfo = gson.fromJson(msg.obj.toString(), BusBindCardBean.class);
                    if (bindmorencarinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, YaJinManageActivity.this);
                    } else if (bindmorencarinfo.getResult().equals("990000")) {

                        Intent intent = new Intent(YaJinManageActivity.this, BicySucceeful.class);
                        intent.putExtra("txt_bicblance",txt_bicblance.getText().toString().trim());
                        intent.putExtra("type","1");//type 1 退款成功和2 充值成功
                        startActivity(intent);
                    } else {
                        Toast.makeText(YaJinManageActivity.this, bindmorencarinfo.getMsg(),
                                Toast.LENGTH_SHORT).show();


                    }
                } else {
                    Toast.makeText(YaJinManageActivity.this, "服务器网络连接异常！",
                            Toast.LENGTH_SHORT).show();


                }

            }
        };
        //绑定卡的
        handler_bindcard = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(YaJinManageActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    bindmorencarinfo = gson.fromJson(msg.obj.toString(), BusBindCardBean.class);
                    if (bindmorencarinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, YaJinManageActivity.this);
                    } else if (bindmorencarinfo.getResult().equals("990000")) {

                        getdata();
                    } else {
                        Toast.makeText(YaJinManageActivity.this, bindmorencarinfo.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(YaJinManageActivity.this, "服务器网络连接异常！",
                            Toast.LENGTH_SHORT).show();


                }

            }
        };
        //查询市民卡数据的
        handler_card = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(YaJinManageActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    mycard = gson.fromJson(msg.obj.toString(), VmyCardBean.class);
                    if (mycard.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, YaJinManageActivity.this);
                    } else if (mycard.getResult().equals("990000")) {
                        if (mycard.getData() != null) {
                            // Cards of type 252 are left out, so a reply holding only such cards
                            // still opens the chooser with an empty list.
                            for (int i = 0; i < mycard.getData().size(); i++) {
                                //排除卡类型为252的卡
                                if(!mycard.getData().get(i).getCardType().equals("252")){
                                    list.add(mycard.getData().get(i));
                                }
                            }
                            // A fresh dialog and adapter are built for every query.
                            dialog = new CustomListDialog(YaJinManageActivity.this);
                            chooselist = dialog.GetMylist();
                            final ChooseCardAdapter chooseCardAdapter = new ChooseCardAdapter(YaJinManageActivity.this, list);
                            chooselist.setAdapter(chooseCardAdapter);
                            chooseCardAdapter.SetLisner(new ChooseCardAdapter.Choose() {
                                @Override
                                public void getchoose(String self_carno, String self_cityid, String self_cityno, String carno, String cardpwd, String cardtyename, String cardtype) {
                                    // The labels change at once, before the bind reply; BindCard
                                    // receives self_cityid, and a successful bind reloads the
                                    // deposit so these labels are then overwritten from the
                                    // server.
                                    txt_biccardname.setText(cardtyename);
                                    txt_biccardno.setText(self_carno);
                                    //并且并异步绑定卡
                                    BindCard(self_cityid);
                                    dialog.dismiss();

                                }
                            });
                            dialog.show();
                        } else {
                            int num = list.size();
                            Toast.makeText(YaJinManageActivity.this, "暂无查询记录", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(YaJinManageActivity.this, mycard.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(YaJinManageActivity.this, "服务器网络连接异常！",
                            Toast.LENGTH_SHORT).show();


                }

            }
        };
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Reset on every reply, so only the latest query can mark the deposit as paid
                // offline.
                Click_type = 0;
                Hidedialog(YaJinManageActivity.this);
                if (msg.what == 102) {

                    Gson gson = new Gson();
                    LogUtils.e("TAG",
                            "--------------" + msg.obj.toString());
                    carinfo = gson.fromJson(msg.obj.toString(), BicSerchBean.class);
                    if (carinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, YaJinManageActivity.this);

                    } else if (carinfo.getResult().equals("990000")) {

                        try {
                            // Forces two decimals when changeF2Y returns a whole number: "50"
                            // becomes "50.00", while "50.5" already holds a point and is shown as
                            // is.
                            if(!AmountUtils.changeF2Y(carinfo.getDepositAmt()).contains(".")){
                                txt_bicblance.setText(AmountUtils.changeF2Y(carinfo.getDepositAmt())+".00");
                            }else{
                                txt_bicblance.setText(AmountUtils.changeF2Y(carinfo.getDepositAmt()));
                            }


                            txt_biccardname.setText(carinfo.getCardTypeName());
                            // The card face number is passed through PswUntils.de3des for display;
                            // any exception in this block is only logged and the state handling
                            // below still runs.
                            txt_biccardno.setText(PswUntils.de3des(carinfo.getCardFaceNo()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Maps depositState to the button: "0" pay, "1" refund, "2" refunding and
                        // disabled.
                        if (carinfo.getDepositState().equals("0")) {
                            btn_bujiao_bic.setEnabled(true);
                            btn_bujiao_bic.setClickable(true);
                            btn_bujiao_bic.setBackgroundColor(getResources().getColor(R.color.blue_btn));
                            Type = 1;
                            txt_bicstate.setText("未缴纳");
                            btn_bujiao_bic.setText("立即缴纳");
                            lineone.setVisibility(View.VISIBLE);
                            txt_bicwenxintishi.setVisibility(View.GONE);
                            txt_bicwenxintishi.setText("如果您已经在服务网点开通自行车功能，无需缴纳押金即可扫码租车");

                        } else if (carinfo.getDepositState().equals("1")) {
                            btn_bujiao_bic.setEnabled(true);
                            btn_bujiao_bic.setClickable(true);
                            btn_bujiao_bic.setBackgroundColor(getResources().getColor(R.color.blue_btn));
                            Type = 2;
                            txt_bicstate.setText("已缴纳");
                            btn_bujiao_bic.setText("退还押金");
                            lineone.setVisibility(View.VISIBLE);
                            // When onlineOpen is "0" the refund is replaced: with offlineOpen "1"
                            // the state text says it was paid offline and Click_type 1 turns
                            // presses into that toast; otherwise the button reads 无需再缴纳 and is
                            // made unclickable. Type stays 2 in both cases.
                            if (carinfo.getOnlineOpen().equals("0")) {
                                if (carinfo.getOfflineOpen().equals("1")) {
                                    txt_bicstate.setTextSize(21);
                                    txt_bicstate.setText("线下已缴纳无需再缴纳押金");
                                    Click_type = 1;
                                    btn_bujiao_bic.setClickable(true);

                                } else {
                                    btn_bujiao_bic.setText("无需再缴纳");
                                    btn_bujiao_bic.setClickable(false);

                                }
                            }
                        } else if (carinfo.getDepositState().equals("2")) {

                            Type = 3;
                            txt_bicstate.setText("退还中");
                            btn_bujiao_bic.setText("退还中");
                            // Disabled and greyed; onClick's Type 3 branch would do nothing
                            // anyway.
                            btn_bujiao_bic.setEnabled(false);
                            btn_bujiao_bic.setBackgroundColor(getResources().getColor(R.color.color_grery));
                            txt_bicwenxintishi.setVisibility(View.GONE);
                            txt_bicwenxintishi.setText("您的押金将在5至7个工作日内退还到您卡片联机账户中");

                        }


                    } else {
                        Toast.makeText(YaJinManageActivity.this, carinfo.getMsg(), Toast.LENGTH_LONG).show();


                    }


                } else {
                    Toast.makeText(YaJinManageActivity.this, "服务器网络连接异常！", Toast.LENGTH_LONG).show();


                }

            }
        };
    }
    //根据CardNo绑定默认档案
    private void    BindCard(String cardno){
        // Request 7001 carries the encrypted user id and card number plus the token;
        // Utils.HttpRequestion wraps the fields and XUtilsHelper posts to AppConsts.url,
        // delivering the reply to handler_bindcard. A JSONException is only logged.
        try {
            Showdialog(YaJinManageActivity.this, "正在绑定卡...");
            JSONObject json = new JSONObject();
            json.put("reqCode", "7001");
            json.put("userId",PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            json.put("cardNo",PswUntils.en3des(cardno));
            json.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject RequestJsonObj = Utils.HttpRequestion(json, getApplicationContext());
            XUtilsHelper xuhelper = new XUtilsHelper(AppConsts.url, handler_bindcard);
            xuhelper.addRequestParams1(RequestJsonObj);
            xuhelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //查询市民卡信息
    private void getcarddata() {
        // Request 3122 sends only the user id and token; the reply fills the chooser in
        // handler_card.
        try {
            Showdialog(YaJinManageActivity.this, "正在获取卡信息...");
            JSONObject json = new JSONObject();
            json.put("reqCode", "3122");
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject RequestJsonObj = Utils.HttpRequestion(json, getApplicationContext());
            XUtilsHelper xuhelper = new XUtilsHelper(AppConsts.url, handler_card);
            xuhelper.addRequestParams1(RequestJsonObj);
            xuhelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so views and dialogs can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainEventBus(UpdateEvent smk) {
        // Only an UpdateEvent whose message is 自行车 counts: it sets CHARGE_FLAG so a successful
        // retry reloads instead of closing, resets YAJIN_FLAG, and resends the payment with the
        // cipher saved from the last password dialog.
        if (smk != null) {
            if ("自行车".equals(smk.getMsg())) {
                ActivityUtils.finishToActivity(this, false);
                CHARGE_FLAG=1;
                AppConsts.YAJIN_FLAG=0;//重置押金标记
                BuJiaoFee(password);
            }
        }
    }

    private void BuJiaoFee(String cipher) {

        // Request 7041; the pay-password cipher is passed through en3des before sending, and the
        // reply goes to handler_bufee.
        try {
            Showdialog(YaJinManageActivity.this, "正在加载.");
            JSONObject json = new JSONObject();
            json.put("reqCode", "7041");
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            json.put("payPwd", PswUntils.en3des(cipher));
            JSONObject RequestJsonObj = Utils.HttpRequestion(json, getApplicationContext());
            XUtilsHelper xuhelper = new XUtilsHelper(AppConsts.url, handler_bufee);
            xuhelper.addRequestParams1(RequestJsonObj);
            xuhelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Set in onCreate from stored user info; when it is null, onClick skips the payment without
     * any message.
     */
    VpersoninfoBean resp;
    /**
     * 0 until MainEventBus resends a payment; nothing here sets it back to 0.
     */
    int CHARGE_FLAG=0;
    //加载押金数据
    private void getdata() {
        // Request 7040; called on create, after a successful bind, and after a successful resent
        // payment.
        try {
            Showdialog(YaJinManageActivity.this, "获取押金数据.");
            JSONObject json = new JSONObject();
            json.put("reqCode", "7040");
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject RequestJsonObj = Utils.HttpRequestion(json, getApplicationContext());
            XUtilsHelper xuhelper = new XUtilsHelper(AppConsts.url, handler);
            xuhelper.addRequestParams1(RequestJsonObj);
            xuhelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退还押金
     */
    private void BackFee(String cipher) {

        try {
            Showdialog(YaJinManageActivity.this, "正在退款.");
            JSONObject json = new JSONObject();
            json.put("reqCode", "7042");
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            // An empty cipher is sent as an empty payPwd instead of being encrypted; cipher must
            // not be null here since equals is called on it.
            if(cipher.equals("")){
                json.put("payPwd", "");
            }else{
                json.put("payPwd", PswUntils.en3des(cipher));
            }

            JSONObject RequestJsonObj = Utils.HttpRequestion(json, getApplicationContext());
            // The refund reply goes to handler_back.
            XUtilsHelper xuhelper = new XUtilsHelper(AppConsts.url, handler_back);
            xuhelper.addRequestParams1(RequestJsonObj);
            xuhelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the recharge marker set in handler_bufee so it does not outlive this screen;
        // unregistering pairs with the register in onCreate.
        AppConsts.YAJIN_FLAG=0;//重置押金标记
        EventBus.getDefault().unregister(this);
    }
}
