/*
 * Lets the user buy several coupons for one ticket item passed in the intent extra "data". init
 * fills the labels, and the plus and minus buttons move buy_count within limits set by the item.
 * Choosing a card fetches the user's cards through handler_choose and shows them in a list dialog.
 * The buy button sends request 7125, whose reply handler routes to a result screen, a recharge
 * prompt or a timeout message. card_no and buy_count are the shared state: the card dialog and the
 * count buttons set them, and EndPay reads them.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.RechargeCardActivity;
import com.solrofen.wenlingsmk.adapter.ChooseCardAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BaseResponBean;
import com.solrofen.wenlingsmk.bean.RechargeBean;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.ticket.bean.TicketItemBean;
import com.solrofen.wenlingsmk.utils.OnPasswordInputFinish;
import com.solrofen.wenlingsmk.utils.PasswordView;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.SignUtils;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomDialog;
import com.solrofen.wenlingsmk.wedght.CustomListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 购买电子优惠券
 */
public class BuyTicketActivity extends BaseActivity {

    /**
     * Number of coupons to buy. It starts at 1, and the minus button never takes it below 1.
     */
    int buy_count = 1;
    TicketItemBean ticketItemBean;
    @BindView(R.id.tv_ticket_name)
    TextView tvTicketName;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_subtract)
    TextView tvSubtract;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.selecd_card)
    RelativeLayout selecdCard;
    @BindView(R.id.card_no)
    TextView cardNo;
    @BindView(R.id.buy_but)
    Button buyBut;

    private RechargeBean rechargeinfo;
    private PasswordView pass;
    private BaseResponBean payinfo;
    /**
     * Cards shown in the choose dialog. init creates the list, handler_choose fills it, and it is
     * emptied when the dialog closes.
     */
    private List<VmyCardBean.Inner> list;
    private VmyCardBean mycard;
    /**
     * Stays empty until a card is picked in the card dialog. The buy button will not proceed while
     * it is empty.
     */
    private String card_no = "";
    private String order_no;
    private ListView chooselist;
    private CustomListDialog dialog;
    private ImageView getCancelImageView;
    //选择卡
    Handler handler_choose = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Closes the card-loading dialog opened by getdata, on every reply.
            Hidedialog(BuyTicketActivity.this);
            if (msg.what == 102) {
                Gson gson = new Gson();
                mycard = gson.fromJson(msg.obj.toString(), VmyCardBean.class);
                // 999996 is passed to Utils.showCricleDialog with 0 and nothing else is shown.
                // 990000 is success, and any other result shows the server's msg.
                if (mycard.getResult().equals("999996")) {
                    Utils.showCricleDialog(0,
                            BuyTicketActivity.this);
                    return;
                } else if (mycard.getResult().equals("990000")) {

                    if (mycard.getData() != null) {
                        //排除卡类型为252的卡
                        for (int i = 0; i < mycard.getData().size(); i++) {
                            // Cards of type 252 are left out. For example, a reply with types
                            // "01", "252" and "02" adds two entries.
                            if(!mycard.getData().get(i).getCardType().equals("252")){
                                list.add(mycard.getData().get(i));
                            }
                        }

                        if (list.size() > 0) {
                            dialog = new CustomListDialog(BuyTicketActivity.this);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                    // Clearing on dismiss stops the next fetch from appending to
                                    // the cards already listed, which would show each card twice.
                                    list.clear();
                                }
                            });
                            chooselist = dialog.GetMylist();
                            ChooseCardAdapter adapter = new ChooseCardAdapter(BuyTicketActivity.this, list);
                            chooselist.setAdapter(adapter);
                            adapter.SetLisner(new ChooseCardAdapter.Choose() {
                                @Override
                                public void getchoose(String s, String s1, String s2,
                                                      String s3, String s4, String s5, String s01) {
                                    // Only s is used, as the card number; the other callback
                                    // values are ignored.
                                    card_no = s;
                                    // The label joins Utils.GetTuoM over the ranges 0 to 3 and
                                    // length-3 to length with "***" between them. For a
                                    // 16-character number, the second range is 13 to 16.
                                    cardNo.setText(Utils.GetTuoM(card_no, 0, 3)
                                            + "***"
                                            + Utils.GetTuoM(card_no, card_no.length() - 3,
                                            card_no.length()));
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtils.showLongToast(BuyTicketActivity.this, "暂无可用卡片");
                        }
                    } else {
                        ToastUtils.showLongToast(BuyTicketActivity.this, "暂无查询记录");
                    }
                } else {
                    ToastUtils.showLongToast(BuyTicketActivity.this, mycard.getMsg());
                }
            } else {
                ToastUtils.showLongToast(BuyTicketActivity.this, "服务器网络连接异常！");
            }
        }
    };
    //结束支付
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Closes the paying dialog opened by EndPay before any outcome is shown.
            Hidedialog(BuyTicketActivity.this);
            switch (msg.what) {
                case 102:
                    Gson gson = new Gson();
                    payinfo = gson.fromJson(msg.obj.toString(), BaseResponBean.class);
                    if (payinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, BuyTicketActivity.this);
                    } else if (payinfo.getResult().equals("990000")) {
                        //跳转购买成功
                        Intent intent = new Intent(BuyTicketActivity.this, PayResultActivity.class);
                        intent.putExtra("flag","0");
                        // The amount sent to the result screen is coupon_amt times buy_count as
                        // integers. For example, coupon_amt "20" with 3 coupons gives "60". A
                        // non-numeric coupon_amt makes Integer.valueOf throw
                        // NumberFormatException.
                        intent.putExtra("amt", String.valueOf(Integer.valueOf(ticketItemBean.getCoupon_amt()) * buy_count));
                        startActivity(intent);

                        // The buy screen closes only on success. For other results it stays open
                        // behind the result screen.
                        finish();

                    }else if(payinfo.getResult().equals("590003")){

                        // 590003 opens the recharge prompt instead of the result screen.
                        showCricleDialog();
                    } else {
                        Intent intent = new Intent(BuyTicketActivity.this, PayResultActivity.class);
                        intent.putExtra("flag", "1");
                        intent.putExtra("error_msg", payinfo.getMsg());
                        startActivity(intent);
                    }
                    break;
                // 100 and 101 show the same message, asking the user to check their tickets,
                // because the order's outcome is unknown.
                case 100:
                    ToastUtils.showLongToast(BuyTicketActivity.this,"网络超时，请查看我的门票，确认是否购买成功！");
                    break;
                case 101:
                    ToastUtils.showLongToast(BuyTicketActivity.this,"网络超时，请查看我的门票，确认是否购买成功！");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_ticket);
        ButterKnife.bind(this);
        handler();
        setTitle("门票优惠券");
        initlayout();
        // init writes to the bound TextViews, so it runs after ButterKnife.bind.
        init();
    }

    @Override
    public void init() {
        list = new ArrayList<>();
        // The caller must pass a TicketItemBean as the "data" extra, since every label below is
        // read from it.
        ticketItemBean = (TicketItemBean) getIntent().getSerializableExtra("data");
        tvTicketName.setText(ticketItemBean.getScenic_name() + ticketItemBean.getProject_name());
        tvNowPrice.setText("票价：" + SignUtils.changeMoney(ticketItemBean.getCoupon_amt(), 2) + "元");
        // An empty end date or 0000-00-00 shows the permanent-validity text. Any other value shows
        // the start and end dates.
        if (!ticketItemBean.getValidity_enddate().equals("") && !ticketItemBean.getValidity_enddate().equals("0000-00-00")) {
            tvTime.setText("有效期：" + ticketItemBean.getValidity_startdate() + " 至 " + ticketItemBean.getValidity_enddate());
        } else {
            tvTime.setText("有效期：永久有效");
        }
        tvCount.setText(String.valueOf(buy_count));
        tvExplain.setText("使用说明：" + ticketItemBean.getIllustration());
    }

    @Override
    public void setback() {
        finish();
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.action_title)).setText(title);
    }

    @OnClick({R.id.tv_subtract, R.id.tv_add, R.id.selecd_card, R.id.buy_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_subtract:
                if (buy_count > 1) {
                    tvCount.setText(String.valueOf(--buy_count));
                }
                break;
            case R.id.tv_add:
                // A max-buy of "0" means only the stock total caps the count. For example, a total
                // of 5 lets the count rise to 5.
                if (ticketItemBean.getMaxBuy_num().equals("0")) {
                    if (Integer.valueOf(ticketItemBean.getTotal()) > buy_count)
                        tvCount.setText(String.valueOf(++buy_count));
                } else {
                    //上限取限购数量与总量中的较小值
                    int loca = Integer.valueOf(ticketItemBean.getMaxBuy_num()) - Integer.valueOf(ticketItemBean.getTotal()) > 0 ? Integer.valueOf(ticketItemBean.getTotal()) : Integer.valueOf(ticketItemBean.getMaxBuy_num());
                    if (loca > buy_count)
                        tvCount.setText(String.valueOf(++buy_count));
                }
                break;

            case R.id.selecd_card:
                //选择卡
                getdata();
                break;
            case R.id.buy_but:
                //去支付
                if (card_no.equals("")) {
                    ToastUtils.showLongToast(BuyTicketActivity.this, "请选择支付卡片");
                    return;
                }
                // When SharePerenceUntil.getisshiming returns "0", a password dialog appears and
                // payment starts only after the password is fully typed. For any other value,
                // EndPay runs at once with an empty password.
                if (SharePerenceUntil.getisshiming(BuyTicketActivity.this).equals("0")) {
                    final CustomDialog dialog_mm = new CustomDialog(
                            BuyTicketActivity.this);
                    if (!dialog_mm.isShowing()) {
                        dialog_mm.show();
                    }
                    dialog_mm.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                    getCancelImageView = dialog_mm.getImageview();
                    getCancelImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_mm.dismiss();
                        }
                    });
                    pass = dialog_mm.getpass();
                    pass.setOnFinishInput(new OnPasswordInputFinish() {
                        @Override
                        public void inputFinish() {
                            dialog_mm.dismiss();
                            EndPay(pass.getStrPassword());
                        }
                    });
                } else {
                    EndPay("");
                }
                break;
        }
    }

    private void getdata() {
        try {
            Showdialog(BuyTicketActivity.this, "正在获取卡信息...");
            JSONObject jo0 = new JSONObject();
            // Request 3122 asks for the user's cards. The reply goes to handler_choose, which
            // builds the selection dialog.
            jo0.put("reqCode", "3122");
            jo0.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jo0.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject js = Utils.HttpRequestion(jo0, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_choose);
            xUtilsHelper.addRequestParams1(js);
            xUtilsHelper.sendPost(1, BuyTicketActivity.this);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    private void EndPay(String psw) {

        try {
            Showdialog(BuyTicketActivity.this, "正在支付...");
            JSONObject jo0 = new JSONObject();
            // Request 7125 places the purchase, with buyNum taken from the current buy_count.
            // cardNo and payPwd go through PswUntils.en3des like userId; payPwd is empty when no
            // password dialog was shown.
            jo0.put("reqCode", "7125");
            jo0.put("userId",
                    PswUntils.en3des(SharePerenceUntil
                            .getuserid(getApplicationContext())));
            jo0.put("token",
                    SharePerenceUntil.gettoken(getApplicationContext()));
            jo0.put("orderNo",order_no);
            jo0.put("coupon_id", ticketItemBean.getCoupon_id());
            jo0.put("buyNum", String.valueOf(buy_count));
            jo0.put("cardNo", PswUntils.en3des(card_no));
            jo0.put("payPwd", PswUntils.en3des(psw));
            JSONObject js = Utils.HttpRequestion(jo0,
                    getApplicationContext());
            // The reply goes to handler, which chooses between success, recharge prompt, error
            // screen and timeout messages.
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,
                    handler);
            xUtilsHelper.addRequestParams1(js);
            xUtilsHelper.sendPost(1, BuyTicketActivity.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown for result 590003. It is a centred dialog with a cancel button and a recharge button
     * that opens RechargeCardActivity.
     */
    public void showCricleDialog() {
        final Dialog dialog = new Dialog(BuyTicketActivity.this, R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);
        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is three quarters of the display width; for example, a 1080-pixel display gives
        // 810.
        lp.width = (int) (d.getWidth() * 0.75);
        window.setGravity(Gravity.CENTER);
        TextView contentTv = (TextView) dialog.findViewById(R.id.dialog_content);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.cancel_tv);
        TextView commitTv = (TextView) dialog.findViewById(R.id.commit_tv);
        contentTv.setText("余额不足，请先充值后再购买");
        cancelTv.setText("取消");
        commitTv.setText("充值");
        RelativeLayout btnCancel = (RelativeLayout) dialog.findViewById(
                R.id.dialog_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RelativeLayout btnCommit = (RelativeLayout) dialog.findViewById(
                R.id.dialog_sure);
        btnCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                    Intent intent = new Intent(BuyTicketActivity.this, RechargeCardActivity.class);
                    startActivity(intent);

                // The prompt is closed after the recharge screen starts, so coming back lands on
                // the buy screen without it.
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private void handler() {
    }
}
