/*
 * Shows an order's details and pays it with one of the user's cards. onCreate first builds three
 * Handler callbacks, then requests the card list (reqCode 3122) and, when getisshiming is "0", the
 * password-free limit (reqCode 3131). Each request is wrapped by Utils.HttpRequestion and posted
 * with XUtilsHelper.sendPost; the reply is parsed as JSON only when the Message has what 102, and
 * any other what is handled as a failure. Tapping a card row stores that card's number, and the
 * confirm button then picks EndPayNoPwd or EndPay from saved preference flags and the stored
 * limit, sometimes after a password dialog. Both pay methods send reqCode 5900, and handler_serch
 * handles the result.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.PayResultBean;
import com.solrofen.wenlingsmk.bean.VNopayBean;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.utils.OnPasswordInputFinish;
import com.solrofen.wenlingsmk.utils.PasswordView;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomDialog;
import com.solrofen.wenlingsmk.wedght.CustomListDialog;
import com.solrofen.wenlingsmk.wedght.PayPasswordDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three handlers and the click listener share state through the fields below: the card rows
 * fill the _gone text views, clicks copy them into CardNo and cardNno, and the password dialogs
 * fill password before EndPay reads it.
 */
public class PayDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_showgone;
    private ListView list_costlist;
    private List<VmyCardBean.Inner> list;
    private TextView txt_costprice_ml,txt_order_num;
    private LinearLayout line_transalph;
    private ListView chooselist;
    private CustomListDialog dialog;
    private Button btn_surecorret_ew;
    /**
     * Empty until a card row is tapped; onClick treats "" as "no card chosen" and refuses to pay.
     */
    private String CardNo="";
    /**
     * Same value as CardNo, but this copy is the one encrypted and sent as cardNo; it stays null
     * until a card row is tapped, and the confirm button cannot reach a pay call before then.
     */
    private String cardNno;
    private VmyCardBean mycard;
    private Handler handler;
    private TextView txt_titlepay;
    /**
     * Set by a password dialog just before EndPay runs; EndPay sends it, 3DES-encrypted, only when
     * getisshiming is "0".
     */
    String password;
    /**
     * Held in a field so the callback can dismiss it, and set back to null once the password is
     * read.
     */
    PayPasswordDialog passwordDialog;
    private String ReCardNo="";
    private TextView txt_mtcardno1,txt_mtcardno2,txt_mtcardno3,txt_mtcardno4,txt_mtcardno5,txt_mtcardno6;
    /**
     * Hidden text views that hold each row's real card number, while the matching visible views
     * show the card face number.
     */
    private TextView txt_mtcardno1_gone,txt_mtcardno2_gone,txt_mtcardno3_gone,txt_mtcardno4_gone,
    txt_mtcardno5_gone,txt_mtcardno6_gone;

    private LinearLayout line_card1,line_card2,line_card3,line_card4,line_card5,line_card6;
    private  PayResultBean payinfo;
    private TextView txt_shanghuname,txt_shanghubianhao,txt_ordertime_ml;
    private Handler handler_serch,handler_nopayinfo;
    private VNopayBean nopayinfoserch;
    private ImageView img_card1,img_card2,img_card3,img_card4,img_card5,img_card6;
    private ImageView getCancelImageView;
    private PasswordView pass;
    private String PayType="0";
    private String PayChoose="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paydetail);
        // handler() must run before getdata() and GetMianMiinfo(), because they pass handler and
        // handler_nopayinfo to XUtilsHelper and would otherwise pass null.
        handler();
        initlayout();
        setTitle("订单详情");
        init();
        // The password-free limit only matters to the getisshiming "0" branch of onClick, so it is
        // fetched only in that case.
        if(SharePerenceUntil.getisshiming(getApplicationContext()).equals("0")){
            GetMianMiinfo();
        }
        getdata();

    }
    /**
     * Binds the views and fills the order header from the intent extras name, orderno and num;
     * only rows 1 to 6 get click listeners, not the unused list views.
     */
    @Override
    public void init() {
        list=new ArrayList<>();
        list_costlist=(ListView)findViewById(R.id.list_costlist);
        rl_showgone=(RelativeLayout)findViewById(R.id.rl_showgone);
        txt_costprice_ml=(TextView)findViewById(R.id.txt_costprice_ml);
        line_transalph=(LinearLayout)findViewById(R.id.line_transalph);
        // Displays the costpriceshow extra with a leading minus sign, while onClick compares the
        // separate costprice extra against the limit.
        txt_costprice_ml.setText("-"+getIntent().getStringExtra("costpriceshow"));
        txt_shanghuname=(TextView)findViewById(R.id.txt_shanghuname);
        txt_shanghuname.setText(getIntent().getStringExtra("name"));
        txt_order_num=(TextView)findViewById(R.id.txt_order_num);
        txt_order_num.setText(getIntent().getStringExtra("orderno"));
        txt_titlepay=(TextView)findViewById(R.id.txt_titlepay);
        txt_mtcardno5=(TextView)findViewById(R.id.txt_mtcardno5);
        img_card5=(ImageView)findViewById(R.id.img_card5);
        txt_titlepay.setText(getIntent().getStringExtra("name"));
        txt_shanghubianhao=(TextView)findViewById(R.id.txt_shanghubianhao);
        txt_shanghubianhao.setText(getIntent().getStringExtra("num"));
        txt_ordertime_ml=(TextView)findViewById(R.id.txt_ordertime_ml);
        // The order time comes from gettime() at the moment the screen opens, not from an intent
        // extra.
        txt_ordertime_ml.setText(gettime());
        btn_surecorret_ew=(Button) findViewById(R.id.btn_surecorret_ew);
        btn_surecorret_ew.setOnClickListener(this);
        txt_mtcardno5_gone=(TextView)findViewById(R.id.txt_mtcardno5_gone);

        line_card1=(LinearLayout)findViewById(R.id.line_card1);
        line_card2=(LinearLayout)findViewById(R.id.line_card2);
        line_card3=(LinearLayout)findViewById(R.id.line_card3);
        line_card4=(LinearLayout)findViewById(R.id.line_card4);
        line_card5=(LinearLayout)findViewById(R.id.line_card5);
        line_card6=(LinearLayout)findViewById(R.id.line_card6);

        img_card1=(ImageView)findViewById(R.id.img_card1);
        img_card2=(ImageView)findViewById(R.id.img_card2);
        img_card3=(ImageView)findViewById(R.id.img_card3);
        img_card4=(ImageView)findViewById(R.id.img_card4);
        img_card6=(ImageView)findViewById(R.id.img_card6);

        txt_mtcardno1_gone=(TextView)findViewById(R.id.txt_mtcardno1_gone);
        txt_mtcardno2_gone=(TextView)findViewById(R.id.txt_mtcardno2_gone);
        txt_mtcardno3_gone=(TextView)findViewById(R.id.txt_mtcardno3_gone);
        txt_mtcardno4_gone=(TextView)findViewById(R.id.txt_mtcardno4_gone);
        txt_mtcardno6_gone=(TextView)findViewById(R.id.txt_mtcardno6_gone);

        txt_mtcardno1=(TextView)findViewById(R.id.txt_mtcardno1);
        txt_mtcardno2=(TextView)findViewById(R.id.txt_mtcardno2);
        txt_mtcardno3=(TextView)findViewById(R.id.txt_mtcardno3);
        txt_mtcardno4=(TextView)findViewById(R.id.txt_mtcardno4);
        txt_mtcardno6=(TextView)findViewById(R.id.txt_mtcardno6);

        // Every row shares this activity as listener, and onClick tells them apart by view id.
        line_card1.setOnClickListener(this);
        line_card2.setOnClickListener(this);
        line_card3.setOnClickListener(this);
        line_card4.setOnClickListener(this);
        line_card5.setOnClickListener(this);
        line_card6.setOnClickListener(this);
    }

    /**
     * With no orderdes extra the screen was not opened from an order list, so closing it also
     * starts NewMainActivity; otherwise it just finishes and returns to the caller.
     */
    @Override
    public void setback() {
        if(getIntent().getStringExtra("orderdes")==null){
            finish();
            startActivity(new Intent(PayDetailActivity.this, NewMainActivity.class));
        }else{
            finish();
        }
    }

    /**
     * Handles the confirm button and the six card rows; a row click only records a card, and
     * payment starts only from the confirm button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_surecorret_ew:
                // CardNo stays "" until a row is tapped, so this toast asks the user to pick a
                // card first.
                if(CardNo.equals("")){
                    ToastUtils.showLongToast(PayDetailActivity.this,"请选卡后进行操作!");
                }else{
                    Double.parseDouble(SharePerenceUntil.getnoprice(getApplicationContext()));
                    Double.parseDouble(getIntent().getStringExtra("costprice"));
                    // Under getisshiming "0" the choice depends on getisnopay and getLoginflag;
                    // any other getisshiming value goes straight to EndPay without a password.
                    if(SharePerenceUntil.getisshiming(getApplicationContext()).equals("0")){
                        if(SharePerenceUntil.getisnopay(getApplicationContext()).equals("0")){
                            // Compares the stored password-free limit with the order cost, for
                            // example a limit of "200" and a cost of "50" gives 200 >= 50, so the
                            // order is paid by EndPayNoPwd; a cost of "250" falls through to the
                            // password path.
                            if(Double.parseDouble(SharePerenceUntil.getnoprice(getApplicationContext()))>=Double.parseDouble(getIntent().getStringExtra("costprice"))){
                                EndPayNoPwd();
                            }else{
                                if(SharePerenceUntil.getLoginflag(getApplicationContext()).equals("1")){
                                    // The button is disabled while the dialog is open so a second
                                    // tap cannot start another payment; the dismiss listener below
                                    // turns it back on.
                                    btn_surecorret_ew.setEnabled(false);
                                    passwordDialog = new PayPasswordDialog(this);
                                    passwordDialog.show();
                                    passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                                        @Override
                                        public void callBack(UnionSecurityKeyboard usk) {
                                            usk.dismiss();
                                            passwordDialog.dismiss();
                                            // The dialog is dismissed before the field is cleared,
                                            // and the cipher text is read from the keyboard after
                                            // that, so EndPay sends the encrypted password entered
                                            // here.
                                            passwordDialog = null;
                                            password=usk.getCipher();
                                            btn_surecorret_ew.setEnabled(true);
                                            EndPay();
                                        }
                                    });
                                    // Turns the button back on when the user closes the dialog
                                    // without entering a password, since the callback above never
                                    // runs then.
                                    passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                        @Override
                                        public void onDismiss(DialogInterface arg0) {
                                            btn_surecorret_ew.setEnabled(true);
                                        }
                                    });
                                }else{
                                    EndPayNoPwd();
                                }
                            }
                        }else{
                            // With getisnopay not "0" the limit is ignored: a getLoginflag of "1"
                            // always asks for the password, and any other value pays without one.
                            if(SharePerenceUntil.getLoginflag(getApplicationContext()).equals("1")){
                                btn_surecorret_ew.setEnabled(false);
                                passwordDialog = new PayPasswordDialog(this);
                                passwordDialog.show();
                                passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                                    @Override
                                    public void callBack(UnionSecurityKeyboard usk) {
                                        usk.dismiss();
                                        passwordDialog.dismiss();
                                        passwordDialog = null;
                                        btn_surecorret_ew.setEnabled(true);
                                        password=usk.getCipher();
                                        EndPay();
                                    }
                                });
                                passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                    @Override
                                    public void onDismiss(DialogInterface arg0) {
                                        btn_surecorret_ew.setEnabled(true);
                                    }
                                });
                            }else{
                                EndPayNoPwd();
                            }
                        }

                    }else{
                        // EndPay leaves out payPwd when getisshiming is not "0", so this path
                        // sends no password.
                        EndPay();
                    }


                }

                break;
            case R.id.line_card1:
                // Both card fields take the hidden full card number of the tapped row, trimmed;
                // the visible face number is only for display.
                CardNo=txt_mtcardno1_gone.getText().toString().trim();
                cardNno=txt_mtcardno1_gone.getText().toString().trim();
                // Clear() resets all six markers first, so the marker set on the next line is the
                // only selected one; swapping the two steps would wipe the new selection.
                Clear();
                img_card1.setBackground(getResources().getDrawable(R.drawable.xuanzheshang_2x));
                break;
            case R.id.line_card2:
                CardNo=txt_mtcardno2_gone.getText().toString().trim();
                cardNno=txt_mtcardno2_gone.getText().toString().trim();
                Clear();
                img_card2.setBackground(getResources().getDrawable(R.drawable.xuanzheshang_2x));
                break;
            case R.id.line_card3:
                CardNo=txt_mtcardno3_gone.getText().toString().trim();
                cardNno=txt_mtcardno3_gone.getText().toString().trim();
                Clear();
                img_card3.setBackground(getResources().getDrawable(R.drawable.xuanzheshang_2x));
                break;
            case R.id.line_card4:
                CardNo=txt_mtcardno4_gone.getText().toString().trim();
                cardNno=txt_mtcardno4_gone.getText().toString().trim();
                Clear();
                img_card4.setBackground(getResources().getDrawable(R.drawable.xuanzheshang_2x));
                break;
            case R.id.line_card5:
                CardNo=txt_mtcardno5_gone.getText().toString().trim();
                cardNno=txt_mtcardno5_gone.getText().toString().trim();
                Clear();
                img_card5.setBackground(getResources().getDrawable(R.drawable.xuanzheshang_2x));
                break;
            case R.id.line_card6:
                CardNo=txt_mtcardno6_gone.getText().toString().trim();
                cardNno=txt_mtcardno6_gone.getText().toString().trim();
                Clear();
                img_card6.setBackground(getResources().getDrawable(R.drawable.xuanzheshang_2x));
                break;



        }
    }

    /**
     * Gives every card row the unselected image; the selecting branch in onClick then marks one
     * row.
     */
    private void Clear() {
        img_card1.setBackground(getResources().getDrawable(R.drawable.meiyouxuanzhe_2x));
        img_card2.setBackground(getResources().getDrawable(R.drawable.meiyouxuanzhe_2x));
        img_card3.setBackground(getResources().getDrawable(R.drawable.meiyouxuanzhe_2x));
        img_card4.setBackground(getResources().getDrawable(R.drawable.meiyouxuanzhe_2x));
        img_card5.setBackground(getResources().getDrawable(R.drawable.meiyouxuanzhe_2x));
        img_card6.setBackground(getResources().getDrawable(R.drawable.meiyouxuanzhe_2x));
    }

    /**
     * Asks for the user's cards with reqCode 3122 and shows a progress dialog that handler hides
     * when the reply arrives.
     */
    private void getdata() {
        try{
            Showdialog(PayDetailActivity.this,"正在获取卡信息...");
            JSONObject params = new JSONObject();
            params.put("reqCode", "3122");
            // The user id is 3DES-encrypted with PswUntils.en3des, while the token is sent as
            // stored.
            params.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            params.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject json = Utils.HttpRequestion(params,getApplicationContext());
            // The reply goes to handler, which fills the card rows; a JSONException from building
            // the request is only printed, and nothing is sent then.
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(json);
            xUtilsHelper.sendPost(1,PayDetailActivity.this);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the three reply handlers: handler_nopayinfo for the limit query, handler_serch for
     * payment results and handler for the card list.
     */
    private void handler() {
        handler_nopayinfo=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A reply with what 102 is parsed into VNopayBean; any other what closes the
                // screen with a toast that the password-free info could not be loaded.
                if(msg.what==102) {
                    Gson gson=new Gson();
                    nopayinfoserch=gson.fromJson(msg.obj.toString(),VNopayBean.class);
                    if(nopayinfoserch.getResult().equals("999996")){
                        // Result 999996 is passed to Utils.showCricleDialog in all three handlers.
                        Utils.showCricleDialog(0,
                                PayDetailActivity.this);
                    }else if(nopayinfoserch.getResult().equals("990000")){
                        // The limit arrives encrypted, is decrypted with PswUntils.de3des and
                        // saved, and onClick later parses it as a double for the limit comparison.
                        String nopriceStr=PswUntils.de3des(nopayinfoserch.getLimitAmt());
                        SharePerenceUntil.setnoprice(getApplicationContext(),nopriceStr);
                    }else if(nopayinfoserch.getResult().equals("590008")){
                        // On 590008 a user under getisshiming "0" gets a PasswordView dialog whose
                        // finished input calls EndPay; any other user sees a toast that today's
                        // spending limit has been exceeded.
                        if(SharePerenceUntil.getisshiming(getApplicationContext()).equals("0")){
                            btn_surecorret_ew.setEnabled(false);
                            final CustomDialog dialog_mm=new CustomDialog(PayDetailActivity.this);
                            // The button stays disabled while this dialog is open and is turned
                            // back on by the dismiss listener, the close icon or finished input.
                            if(!dialog_mm.isShowing()){
                                dialog_mm.show();
                            }
                            dialog_mm.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    btn_surecorret_ew.setEnabled(true);

                                }
                            });
                            getCancelImageView=dialog_mm.getImageview();
                            getCancelImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    btn_surecorret_ew.setEnabled(true);
                                    dialog_mm.dismiss();
                                }
                            });
                            pass = dialog_mm.getpass();
                            // When the PasswordView reports that input is complete, the dialog
                            // closes and its plain password is stored, then EndPay sends it
                            // encrypted.
                            pass.setOnFinishInput(new OnPasswordInputFinish() {
                                @Override
                                public void inputFinish() {
                                    btn_surecorret_ew.setEnabled(true);
                                    dialog_mm.dismiss();
                                    password = pass.getStrPassword();
                                    EndPay();
                                }
                            });
                        }else{
                            ToastUtils.showLongToast(PayDetailActivity.this,"今日消费已超出额度,不能继续支付!");
                        }

                    } else{
                        // Any other result code shows the message the server returned.
                        ToastUtils.showLongToast(PayDetailActivity.this,nopayinfoserch.getMsg());
                    }
                }else{
                    finish();
                    ToastUtils.showLongToast(PayDetailActivity.this,"获取免密信息失败!");
                }
            }};
        // Handles the reply of reqCode 5900 from both EndPay and EndPayNoPwd.
        handler_serch=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Hides the progress dialog that the pay methods show, before any branch runs, so
                // it closes on failure as well.
                Hidedialog(PayDetailActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    payinfo = gson.fromJson(msg.obj.toString(), PayResultBean.class);
                    if(payinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0,
                                PayDetailActivity.this);
                    }else if(payinfo.getResult().equals("990000")){
                        // On 990000 opens PaySuccefulActivity with flag "3"; this screen is not
                        // finished and stays on the back stack.
                        Intent intent=new Intent(PayDetailActivity.this,PaySuccefulActivity.class);
                        intent.putExtra("flag","3");
                        startActivity(intent);
                    }else if(payinfo.getResult().equals("590008")){
                        // Same 590008 handling as handler_nopayinfo: under getisshiming "0" it
                        // asks for a password and retries through EndPay, which sends payType "1"
                        // with payPwd.
                        if(SharePerenceUntil.getisshiming(getApplicationContext()).equals("0")){
                            btn_surecorret_ew.setEnabled(false);
                            final CustomDialog dialog_mm=new CustomDialog(PayDetailActivity.this);
                            if(!dialog_mm.isShowing()){
                                dialog_mm.show();
                            }
                            dialog_mm.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    btn_surecorret_ew.setEnabled(true);

                                }
                            });
                            getCancelImageView=dialog_mm.getImageview();
                            getCancelImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    btn_surecorret_ew.setEnabled(true);
                                    dialog_mm.dismiss();
                                }
                            });
                            pass = dialog_mm.getpass();
                            pass.setOnFinishInput(new OnPasswordInputFinish() {
                                @Override
                                public void inputFinish() {
                                    btn_surecorret_ew.setEnabled(true);
                                    dialog_mm.dismiss();
                                    password = pass.getStrPassword();
                                    EndPay();
                                }
                            });
                        }else{
                            ToastUtils.showLongToast(PayDetailActivity.this,"今日消费已超出额度,不能继续支付!");
                        }
                    }else{
                        ToastUtils.showLongToast(PayDetailActivity.this,payinfo.getMsg());
                    }
                } else {
                    // A Message whose what is not 102 is shown as a network error and leaves the
                    // screen open.
                    ToastUtils.showLongToast(getApplicationContext(),"服务器网络连接异常！");
                }
            }
        };
        // Fills the card rows from the 3122 reply and hides the progress dialog that getdata
        // showed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(PayDetailActivity.this);
                if(msg.what==102) {
                    Gson gson=new Gson();
                    mycard=gson.fromJson(msg.obj.toString(),VmyCardBean.class);
                    if(mycard.getResult().equals("999996")){
                        Utils.showCricleDialog(0,
                                PayDetailActivity.this);
                    }else if(mycard.getResult().equals("990000")){
                          // A null or empty data list shows a no-card toast, and no row is filled.
                          if(mycard.getData()!=null&&mycard.getData().size()>0){
                              for(int i=0;i<mycard.getData().size();i++){
                                  // Card types map to rows: 100 to row 1, 210 to row 2, 214 to row
                                  // 6 and 258 to row 5; other types are skipped and rows 3 and 4
                                  // are not filled here. When two cards share a type, the later
                                  // one overwrites the row.
                                  if(mycard.getData().get(i).getCardType().equals("100")){
                                      txt_mtcardno1.setText(mycard.getData().get(i).getCardFaceNo());
                                      line_card1.setVisibility(View.VISIBLE);
                                      txt_mtcardno1_gone.setText(mycard.getData().get(i).getCardNo());
                                  }
                                  else  if(mycard.getData().get(i).getCardType().equals("210")){
                                      txt_mtcardno2.setText(mycard.getData().get(i).getCardFaceNo());
                                      line_card2.setVisibility(View.VISIBLE);
                                      txt_mtcardno2_gone.setText(mycard.getData().get(i).getCardNo());
                                  }
                                  else if(mycard.getData().get(i).getCardType().equals("214")){
                                       txt_mtcardno6.setText(mycard.getData().get(i).getCardFaceNo());
                                       line_card6.setVisibility(View.VISIBLE);
                                       txt_mtcardno6_gone.setText(mycard.getData().get(i).getCardNo());
                                  }
                                  else if(mycard.getData().get(i).getCardType().equals("258")){
                                       txt_mtcardno5.setText(mycard.getData().get(i).getCardFaceNo());
                                       line_card5.setVisibility(View.VISIBLE);
                                       txt_mtcardno5_gone.setText(mycard.getData().get(i).getCardNo());
                                  }

                              }

                          }else{
                              ToastUtils.showLongToast(PayDetailActivity.this,"暂无可用卡片!");
                          }
                    }else{
                        ToastUtils.showLongToast(PayDetailActivity.this,mycard.getMsg());
                    }
                }else{
                    ToastUtils.showLongToast(getApplicationContext(),"服务器网络连接异常！");
                }

            }
        };
    }
    /**
     * Requests the password-free settings with reqCode 3131; unlike getdata it shows no progress
     * dialog, and handler_nopayinfo hides none.
     */
    private void GetMianMiinfo() {
        try{

            JSONObject params = new JSONObject();
            params.put("reqCode", "3131");
            params.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(PayDetailActivity.this)));
            params.put("token", SharePerenceUntil.gettoken(PayDetailActivity.this));
            JSONObject json = Utils.HttpRequestion(params,getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_nopayinfo);
            xUtilsHelper.addRequestParams1(json);
            xUtilsHelper.sendPost(1,PayDetailActivity.this);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Pays without a password: reqCode 5900 with payType "0" and no payPwd, the reply going to
     * handler_serch.
     */
    private void EndPayNoPwd() {
          try{
              Showdialog(PayDetailActivity.this,"正在支付...");
              JSONObject params = new JSONObject();
              params.put("reqCode", "5900");
              params.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
              params.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
              params.put("orderNo", getIntent().getStringExtra("orderno"));
              params.put("payWay","00");
              params.put("payType", "0");
              // cardNno is set by the row click that must come before the confirm button, and it
              // is encrypted the same way as the user id.
              params.put("cardNo", PswUntils.en3des(cardNno));
              JSONObject json = Utils.HttpRequestion(params,getApplicationContext());
              XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_serch);
              xUtilsHelper.addRequestParams1(json);
              xUtilsHelper.sendPost(1,PayDetailActivity.this);
          }catch (JSONException e){
              e.printStackTrace();
          }
    }

    /**
     * Pays with payType "1"; it is reached from the confirm button, from the password dialogs or
     * from a 590008 retry.
     */
    private void EndPay() {
        try{
            Showdialog(PayDetailActivity.this,"正在支付...");
            JSONObject params = new JSONObject();
            params.put("reqCode", "5900");
            params.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            params.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            params.put("orderNo", getIntent().getStringExtra("orderno"));
            params.put("payWay","00");
            params.put("payType", "1");
            params.put("cardNo", PswUntils.en3des(cardNno));
            // The password is added only under getisshiming "0", the only branch in which a
            // password dialog fills password before this call.
            if(SharePerenceUntil.getisshiming(getApplicationContext()).equals("0")){
                params.put("payPwd",PswUntils.en3des(password));
            }

            JSONObject json = Utils.HttpRequestion(params,getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_serch);
            xUtilsHelper.addRequestParams1(json);
            xUtilsHelper.sendPost(1,PayDetailActivity.this);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }




}
