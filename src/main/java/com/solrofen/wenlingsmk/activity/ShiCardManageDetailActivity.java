/*
 * Shows one card's number and its price text, both taken from the launching Intent, and offers
 * three actions: open the transaction list, open recharge, or confirm a loss report in a dialog.
 * The loss report builds a JSON request, wraps it with PswUntils, and posts it through
 * XUtilsHelper. The reply arrives as a Message on the Handler built in handler(), which decodes
 * it, toasts the server message and opens ReportFailActivity. handler() must run before any
 * request is sent, because the helper is given the handler field.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.GusShiBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomDialogGuaS;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiCardManageDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_mybigprice, txt_mycardnumm, txt_manage;
    private Button btn_jiaoyimx, btn_chongzhi;
    /**
     * getdata holds the outer reply envelope and gusinfo holds the decoded inner result; both are
     * overwritten on every reply.
     */
    private FirstGsonBean getdata;
    private GusShiBean gusinfo;
    /**
     * Created with the no-argument Handler constructor during onCreate, so it is bound to the main
     * thread's Looper and handleMessage runs on the UI thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shicarddetail);
        setTitle("市民卡管理");
        initlayout();
        // handler() runs before init() wires the click listeners, so the handler field is set
        // before any tap can reach guashi().
        handler();
        init();
    }

    @Override
    public void init() {
        txt_manage = GetManage();
        txt_manage.setVisibility(View.VISIBLE);
        txt_manage.setOnClickListener(this);
        txt_mybigprice = (TextView) findViewById(R.id.txt_mybigprice);
        txt_mycardnumm = (TextView) findViewById(R.id.txt_mycardnumm);
        btn_jiaoyimx = (Button) findViewById(R.id.btn_jiaoyimx);
        btn_jiaoyimx.setOnClickListener(this);
        btn_chongzhi = (Button) findViewById(R.id.btn_chongzhi);
        btn_chongzhi.setOnClickListener(this);
        // Each extra is applied only when present, so a missing extra leaves the layout's default
        // text in place.
        if (getIntent().getStringExtra("cardno") != null) {
            txt_mycardnumm.setText(getIntent().getStringExtra("cardno"));
        }
        if (getIntent().getStringExtra("price") != null) {
            txt_mybigprice.setText(getIntent().getStringExtra("price"));
        }
    }

    @Override
    public void setback() {
        finish();
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The progress dialog opened in guashi() is hidden first, so it closes on every
                // reply, good or bad.
                Hidedialog(ShiCardManageDetailActivity.this);
                // Only a message whose what is 102 is parsed as a reply body; any other value
                // shows the network-check toast.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    getdata = gson.fromJson(msg.obj.toString(), FirstGsonBean.class);
                    // The envelope's JsonString is passed through PswUntils.de3des; a null or
                    // empty result skips parsing and shows the network-check toast instead.
                    String result = PswUntils.de3des(getdata.getJsonString());
                    Gson gson2 = new Gson();
                    if (result != null && !"".equals(result)) {
                        gusinfo = gson2.fromJson(result, GusShiBean.class);
                        ToastUtils.showLongToast(getApplicationContext(), gusinfo.getMsg());
                        // Both outcomes open ReportFailActivity and differ only in the flag: "3"
                        // when result is "0", "4" for any other result.
                        if (gusinfo.getResult().equals("0")) {
                            Intent intent = new Intent(ShiCardManageDetailActivity.this, ReportFailActivity.class);
                            intent.putExtra("flag", "3");
                            startActivity(intent);
                        } else {
                            //进入反馈界面
                            Intent intent = new Intent(ShiCardManageDetailActivity.this, ReportFailActivity.class);
                            intent.putExtra("flag", "4");
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showLongToast(ShiCardManageDetailActivity.this, "请检查网络连接后进行操作！");
                    }
                } else {
                    ToastUtils.showLongToast(ShiCardManageDetailActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };
    }

    /**
     * 挂失
     */
    private void guashi() {
        // Sends the inner JSON {trCode:"1008", cardNo:<cardno extra>} as JsonString via en3des,
        // alongside a JsonKey from enRSA("1", ...); the reply is handled later by handler.
        try {
            Showdialog(ShiCardManageDetailActivity.this, "正在挂失...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trCode", "1008");
            jsonObject.put("cardNo", getIntent().getStringExtra("cardno"));
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("JsonString", PswUntils.en3des(jsonObject.toString()));
            jsonObject2.put("JsonKey", PswUntils.enRSA("1", getApplicationContext()));
            XUtilsHelper myrequest = new XUtilsHelper(AppConsts.url, handler);
            myrequest.addRequestParams1(jsonObject2);
            myrequest.sendPost(1, ShiCardManageDetailActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_manage:
                // The manage text is disabled while the dialog is open so repeated taps cannot
                // stack dialogs; the dismiss listener, confirm and cancel each re-enable it.
                txt_manage.setEnabled(false);
                final CustomDialogGuaS dialog = new CustomDialogGuaS(ShiCardManageDetailActivity.this);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        txt_manage.setEnabled(true);
                    }
                });
                dialog.GetGuaS().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txt_manage.setEnabled(true);
                        // The request is started before the dialog is dismissed; its reply arrives
                        // later on handler, not here.
                        guashi();
                        dialog.dismiss();
                    }
                });
                dialog.CanCel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txt_manage.setEnabled(true);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.btn_jiaoyimx:
                Intent intent = new Intent(ShiCardManageDetailActivity.this, TraceAllRecordActivity.class);
                // The card number is forwarded under the key "card_nume" and the card type under
                // "card_type"; recharge receives only the card number.
                intent.putExtra("card_nume", getIntent().getStringExtra("cardno"));
                intent.putExtra("card_type",getIntent().getStringExtra("cardtype"));
                startActivity(intent);
                break;
            case R.id.btn_chongzhi:
                Intent intent1 = new Intent(ShiCardManageDetailActivity.this, RechargeCardActivity.class);
                intent1.putExtra("card_nume", getIntent().getStringExtra("cardno"));
                startActivity(intent1);
                break;
        }
    }
}
