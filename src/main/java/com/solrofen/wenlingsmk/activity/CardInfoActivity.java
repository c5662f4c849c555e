/*
 * Shows one bound card's balance, face number and type, and lets the user open its transactions,
 * top up, report it lost, unbind it or apply for a replacement card. onCreate builds three
 * Handlers, then posts a reqCode 3123 query; the first handler parses the reply into cardinfo and
 * sets CardState and Cardtye. Those two fields gate the click actions: top-up and loss report need
 * CardState "0", and replacement needs "1" plus type "100". Loss report and unbind first take a
 * payment password in a CustomDialog, then post reqCode 3125 or 3124, and handler_guashi or
 * handler_jiebang handles the reply. All three requests send the "bindid" intent extra with the
 * stored user id and token.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BindCardInfoBean;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.OnPasswordInputFinish;
import com.solrofen.wenlingsmk.utils.PasswordView;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: CardInfoActivity  
 * Function: 卡管理界面    
 */
public class CardInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 挂失
     */
    private LinearLayout line_guashi;
    /**
     * 充值
     */
    private LinearLayout line_accouncharge;
    /**
     * Decrypted card number from the query reply, passed to the transaction screen; it stays "-1"
     * until a 990000 reply has been parsed.
     */
    private String cardno = "-1";
    /**
     * 交易明细
     */
    private LinearLayout line_tracedetaisl;
    /**
     * 解绑
     */
    private LinearLayout line_unbindcard;
    /**
     * One handler per request. Each hides the progress dialog, treats msg.what 102 as a received
     * reply and any other value as a connection failure toast.
     */
    private Handler handler, handler_jiebang, handler_guashi;
    /**
     * Set only by the query handler; the click paths that read it are reachable only after a parse
     * has set CardState to "0" or "1".
     */
    private BindCardInfoBean cardinfo;
    /**
     * Parsed replies of the loss report and unbind requests.
     */
    private VRegisterBean guashiinfo, jieguainfo;
    /**
     * 余额
     */
    private TextView txt_myprice, myphone, txt_cardname, txt_liencenter, txt_linecenterhor, txt_botoom;
    /**
     * PasswordView of the most recently opened dialog; guashi and jiebang read its password right
     * after the dialog is dismissed.
     */
    private PasswordView pass;
    /**
     * CardState is "-1" until the query succeeds, so every gated action refuses until then;
     * Cardtye keeps "1" until the reply supplies the real type.
     */
    private String CardState = "-1", Cardtye = "1";
    /**
     * 补卡
     */
    private ImageView img_bucard;
    private LinearLayout rl_bucard;
    private TextView txt_liviesgone;
    private ImageView getCancelImageView;

    /**
     * handler() runs before getdata so the reply handler exists when the request is posted, and
     * init binds the views the reply will fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardinfo);
        setTitle("市民卡管理");
        initlayout();
        handler();
        init();
        getdata();
    }

    /**
     * Looks up every view and routes clicks on the detail, top-up, replacement, loss report and
     * unbind entries to onClick.
     */
    @Override
    public void init() {
        txt_liviesgone = (TextView) findViewById(R.id.txt_liviesgone);
        rl_bucard = (LinearLayout) findViewById(R.id.rl_bucard);
        img_bucard = (ImageView) findViewById(R.id.img_bucard);
        txt_botoom = (TextView) findViewById(R.id.txt_botoom);
        txt_liencenter = (TextView) findViewById(R.id.txt_liencenter);
        txt_linecenterhor = (TextView) findViewById(R.id.txt_linecenterhor);
        line_unbindcard = (LinearLayout) findViewById(R.id.line_unbindcard);
        line_guashi = (LinearLayout) findViewById(R.id.line_guashi);
        rl_bucard = (LinearLayout) findViewById(R.id.rl_bucard);
        txt_myprice = (TextView) findViewById(R.id.txt_myprice);
        line_accouncharge = (LinearLayout) findViewById(R.id.line_accouncharge);
        line_tracedetaisl = (LinearLayout) findViewById(R.id.line_tracedetaisl);
        txt_cardname = (TextView) findViewById(R.id.txt_cardname);
        myphone = (TextView) findViewById(R.id.myphone);
        line_tracedetaisl.setOnClickListener(this);
        line_accouncharge.setOnClickListener(this);
        rl_bucard.setOnClickListener(this);
        line_guashi.setOnClickListener(this);
        line_unbindcard.setOnClickListener(this);
        rl_bucard.setOnClickListener(this);
        img_bucard.setOnClickListener(this);
    }

    @Override
    public void setback() {
        finish();
    }


    /**
     * Handlers built with the no-argument constructor attach to the calling thread's looper, here
     * the main thread, so handleMessage may touch views directly.
     */
    private void handler() {
        // Handler操作相关
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The progress dialog is hidden before any branch, so it closes on success, error
                // codes and connection failure alike.
                Hidedialog(CardInfoActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    cardinfo = gson.fromJson(msg.obj.toString(), BindCardInfoBean.class);
                    if (cardinfo.getResult().equals("999996")) {
                        // Result "999996" shows Utils.showCricleDialog(0, ...) and leaves the card
                        // views untouched.
                        Utils.showCricleDialog(0, CardInfoActivity.this);
                    } else if (cardinfo.getResult().equals("990000")) {
                        try {
                            // Balance goes through AmountUtils.changeF2Y and is shown with "元"
                            // appended.
                            txt_myprice.setText(AmountUtils.changeF2Y(cardinfo.getBalance()) + "元");
                            // Face number and card number arrive encrypted and are decrypted with
                            // PswUntils.de3des; the face number is shown in the myphone view.
                            myphone.setText(PswUntils.de3des(cardinfo.getCardFaceNo()));
                            txt_cardname.setText(cardinfo.getCardTypeName());
                            cardno = PswUntils.de3des(cardinfo.getCardNo());
                            // Server state maps to CardState as follows: "1" gives "0", the normal
                            // state; "2" gives "1" with the gsk_2x image; "9" gives "9" with the
                            // zhuxiao2x image, which no gated action accepts; null or any other
                            // value, e.g. "5", gives "1" with gsk_2x.
                            if (cardinfo.getCardState() != null && cardinfo.getCardState().equals("1")) {
                                CardState = "0";
                            } else if (cardinfo.getCardState() != null && cardinfo.getCardState().equals("2")) {
                                img_bucard.setBackground(getResources().getDrawable(R.drawable.gsk_2x));
                                CardState = "1";
                            } else {
                                // flag2 keeps equals("9") from being called on a null state.
                                boolean flag2 = false;
                                if (cardinfo.getCardState() != null) {
                                    flag2 = true;
                                }
                                if (flag2 && cardinfo.getCardState().equals("9")) {
                                    img_bucard.setBackground(getResources().getDrawable(R.drawable.zhuxiao2x));
                                    CardState = "9";
                                } else {
                                    CardState = "1";
                                    img_bucard.setBackground(getResources().getDrawable(R.drawable.gsk_2x));
                                }
                            }
                            // A null type throws inside this try and is caught below, so the
                            // visibility changes after this line are skipped.
                            Cardtye = cardinfo.getCardType();
                            // Only type "100" keeps the replacement entry visible. For type "258"
                            // this hides replacement, then the block below also hides unbind, loss
                            // report and the three separator texts, leaving top-up and details.
                            if (!Cardtye.equals("100")) {
                                // 非100类型的卡隐藏补卡
                                rl_bucard.setVisibility(View.GONE);
                                txt_liviesgone.setVisibility(View.GONE);
                            }
                            if (Cardtye.equals("258")) {
                                line_unbindcard.setVisibility(View.GONE);
                                line_guashi.setVisibility(View.GONE);
                                rl_bucard.setVisibility(View.GONE);
                                txt_liviesgone.setVisibility(View.GONE);
                                txt_botoom.setVisibility(View.GONE);
                                txt_liencenter.setVisibility(View.GONE);
                                txt_linecenterhor.setVisibility(View.GONE);
                            }
                            if (getIntent().getStringExtra("moren") != null) {
                                getIntent().getStringExtra("moren").equals("0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other result code shows a query-failure toast.
                        ToastUtils.showLongToast(CardInfoActivity.this, "查询数据失败，请检查网网络后重试！");
                    }

                } else {
                    ToastUtils.showLongToast(CardInfoActivity.this, "服务器网络连接异常！");
                }
            }
        };
        // Unbind reply: on 990000 shows the server message, finishes this screen and opens
        // NewMainActivity; other codes show the server message and stay here.
        handler_jiebang = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(CardInfoActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    jieguainfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                    if (jieguainfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, CardInfoActivity.this);
                    } else if (jieguainfo.getResult().equals("990000")) {
                        ToastUtils.showLongToast(CardInfoActivity.this, jieguainfo.getMsg());
                        // finish() only marks the activity to close, so the startActivity call
                        // after it still runs.
                        finish();
                        Intent bacintent = new Intent(CardInfoActivity.this, NewMainActivity.class);
                        startActivity(bacintent);
                    } else {
                        ToastUtils.showLongToast(CardInfoActivity.this, jieguainfo.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(CardInfoActivity.this, "服务器网络连接异常！");
                }
            }
        };
        // Loss report reply: on 990000 opens ReportcardSuccessfulAcitivty while this screen stays
        // in the back stack with CardState unchanged.
        handler_guashi = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(CardInfoActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    guashiinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                    if (guashiinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, CardInfoActivity.this);
                    } else if (guashiinfo.getResult().equals("990000")) {
                        ToastUtils.showLongToast(CardInfoActivity.this, "卡片挂失成功!");
                        Intent successcard = new Intent(CardInfoActivity.this, ReportcardSuccessfulAcitivty.class);
                        startActivity(successcard);
                    } else {
                        // Appending "" turns a null message into the text "null".
                        ToastUtils.showLongToast(CardInfoActivity.this, guashiinfo.getMsg() + "");
                    }
                } else {
                    ToastUtils.showLongToast(CardInfoActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_tracedetaisl:
                //交易明细
                Intent bacintent = new Intent(CardInfoActivity.this, TraceAllRecordActivity.class);
                // Sends cardno as it stands, which is "-1" if no query reply has succeeded.
                bacintent.putExtra("cardno", cardno);
                startActivity(bacintent);
                break;
            // 解绑
            case R.id.line_unbindcard:
                // Disabling the entry keeps a second dialog from opening; the dismiss listener,
                // cancel icon and password callback re-enable it.
                line_unbindcard.setEnabled(false);
                final CustomDialog dialog_mm = new CustomDialog(CardInfoActivity.this);
                if (!dialog_mm.isShowing()) {
                    dialog_mm.show();
                }
                // Re-enables the entry however the dialog is dismissed, not only through the
                // cancel icon.
                dialog_mm.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        line_unbindcard.setEnabled(true);
                    }
                });
                getCancelImageView = dialog_mm.getImageview();
                getCancelImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // ---------关闭对话框
                        line_unbindcard.setEnabled(true);
                        dialog_mm.dismiss();
                    }
                });
                // Overwrites pass with this dialog's view so jiebang reads the password just typed
                // here.
                pass = dialog_mm.getpass();
                // Once input is complete the dialog closes and jiebang posts the unbind request
                // with the entered password.
                pass.setOnFinishInput(new OnPasswordInputFinish() {

                    @Override
                    public void inputFinish() {
                        // 密码确认框
                        line_unbindcard.setEnabled(true);
                        dialog_mm.dismiss();
                        jiebang();

                    }

                });
                break;
            case R.id.line_guashi:
                // Loss report is offered only for CardState "0"; "-1", "1" and "9" all get the
                // abnormal-state toast.
                if (CardState.equals("0")) {
                    line_guashi.setEnabled(false);
                    final CustomDialog dialog_mm_ = new CustomDialog(CardInfoActivity.this);
                    if (!dialog_mm_.isShowing()) {
                        dialog_mm_.show();
                    }
                    dialog_mm_.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            line_guashi.setEnabled(true);
                        }
                    });
                    getCancelImageView = dialog_mm_.getImageview();
                    getCancelImageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // ---------关闭对话框
                            line_guashi.setEnabled(true);
                            dialog_mm_.dismiss();
                        }
                    });
                    pass = dialog_mm_.getpass();
                    // Same password flow as unbind, ending in guashi instead of jiebang.
                    pass.setOnFinishInput(new OnPasswordInputFinish() {

                        @Override
                        public void inputFinish() {
                            // 密码确认框
                            line_guashi.setEnabled(true);
                            dialog_mm_.dismiss();
                            guashi();
                        }
                    });
                } else {
                    ToastUtils.showLongToast(CardInfoActivity.this, "请解除异常状态后进行操作");
                }
                break;
            case R.id.line_accouncharge:
                //充值
                if (CardState.equals("0")) {
                    Intent acint = new Intent(CardInfoActivity.this, RechargeCardActivity.class);
                    acint.putExtra("cardno", PswUntils.de3des(cardinfo.getCardFaceNo()));
                    acint.putExtra("realcardno", cardinfo.getCardNo());
                    startActivity(acint);
                } else {
                    ToastUtils.showLongToast(CardInfoActivity.this, "请解除异常状态后进行操作");

                }
                break;

            case R.id.rl_bucard:
                // 补卡
                if (CardState.equals("1")) {
                    if (Cardtye.equals("100")) {
                        // 补卡申请
                        Intent getbucard = new Intent(CardInfoActivity.this,
                                BuCardActivity.class);
                        getbucard.putExtra("opbankno", cardinfo.getOpenBankId());
                        getbucard.putExtra("bankcardtype", cardinfo.getCardTypeName());
                        getbucard.putExtra("cardno", cardinfo.getCardNo());
                        startActivity(getbucard);
                    } else {
                        ToastUtils.showLongToast(CardInfoActivity.this, "该卡的类型不允许补换,请进行其他操作!");
                    }
                } else {
                    ToastUtils.showLongToast(CardInfoActivity.this, "卡片状态不允许，请确认挂失后再进行补卡操作！");
                }
                break;
        }

    }

    /**
     * Builds the reqCode 3125 body from the encrypted user id, token, bind id, the card number as
     * received and the payment password encrypted with PswUntils.en3des. Utils.HttpRequestion
     * wraps it, and XUtilsHelper posts it to AppConsts.url, with the reply going to
     * handler_guashi.
     */
    private void guashi() {
        try {
            Showdialog(CardInfoActivity.this, "正在挂失...");
            JSONObject json = new JSONObject();
            json.put("reqCode", "3125");
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            json.put("bindId", getIntent().getStringExtra("bindid"));
            json.put("cardNo", cardinfo.getCardNo());
            // pass must still be the view from the dialog just dismissed, which holds because
            // onClick reassigns it only when a dialog opens.
            json.put("payPwd", PswUntils.en3des(pass.getStrPassword()));
            JSONObject requJson = Utils.HttpRequestion(json, getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_guashi);
            x.addRequestParams1(requJson);
            x.sendPost(1, CardInfoActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as guashi but with reqCode 3124 and no card number; the reply goes to
     * handler_jiebang.
     */
    private void jiebang() {
        try {
            Showdialog(CardInfoActivity.this, "正在解绑...");
            JSONObject json = new JSONObject();
            json.put("reqCode", "3124");
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            json.put("bindId", getIntent().getStringExtra("bindid"));
            json.put("payPwd", PswUntils.en3des(pass.getStrPassword()));
            JSONObject requJson = Utils.HttpRequestion(json, getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler_jiebang);
            x.addRequestParams1(requJson);
            x.sendPost(1, CardInfoActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述 : 数据请求
     */
    private void getdata() {
        // Query request reqCode 3123 carries no password; its reply fills the views and sets
        // CardState and Cardtye through the first handler.
        try {
            Showdialog(CardInfoActivity.this, "正在获取卡信息...");
            JSONObject json = new JSONObject();
            json.put("reqCode", "3123");
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            json.put("bindId", getIntent().getStringExtra("bindid"));
            JSONObject requJson = Utils.HttpRequestion(json, getApplicationContext());
            XUtilsHelper x = new XUtilsHelper(AppConsts.url, handler);
            x.addRequestParams1(requJson);
            x.sendPost(1, CardInfoActivity.this);
        } catch (JSONException e) {
            // A JSONException is only printed, and no request is sent.
            e.printStackTrace();
        }
    }

}
