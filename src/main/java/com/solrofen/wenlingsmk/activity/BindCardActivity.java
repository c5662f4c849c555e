/*
 * Collects a citizen card number and its reserved phone number, checks them with the server, then
 * requests an SMS code and opens BindCardNextActivity. A click on the submit button runs BindCard,
 * whose response reaches handler_bind; a 990000 result there calls getmess, whose response reaches
 * handler_mess, which on 990000 finishes this screen and passes the trimmed phone and card number
 * on as extras. Each request is a JSONObject with a reqCode, values encrypted by PswUntils.en3des
 * and the stored token, wrapped by Utils.HttpRequestion and posted to AppConsts.url through
 * XUtilsHelper.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.SendMessage;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.bean.VbindcardBean;
import com.solrofen.wenlingsmk.bean.YanZhengBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 市民卡绑定
 */

public class BindCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Submit button; the TextWatcher in init enables and recolours it, and onClick starts the bind
     * check from it.
     */
    private Button btn_backpwd_mm;
    private EditText etxt_cardno_bind, etxt_yuliuphone,etxt_byz;
    private FirstGsonBean getdata;
    private TextView txt_getyz;
    /**
     * Seconds shown by message 100 on handler; message 101 puts it back to 60.
     */
    int M_Count = 60;
    private SendMessage messinfo;
    private YanZhengBean yzinfo;
    /**
     * handler_mess receives the SMS-code response and handler_bind the card-check response. In
     * both, what 102 means msg.obj holds the response JSON, and any other what is reported as a
     * network problem.
     */
    private Handler handler, handler_mess, handler_bind, handler_yanzheng;
    /**
     * Parsed responses, replaced by each new response of their request.
     */
    private VbindcardBean bindcardinfo;
    private VRegisterBean getmessinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindcard);
        setTitle("绑定市民卡");
        initlayout();
        handler();
        init();
    }

    /**
     * Each Handler is built with the no-argument constructor, so it binds to the looper of the
     * thread running onCreate, the main thread, and may update views when XUtilsHelper delivers a
     * result.
     */
    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        // Message 100 greys the text, shows the remaining seconds (M_Count 45
                        // gives "45s后获取") and blocks taps.
                        txt_getyz.setBackgroundColor(getResources().getColor(R.color.grey_deep));
                        txt_getyz.setText(M_Count + "s后获取");
                        txt_getyz.setClickable(false);
                        break;
                    case 101:
                        txt_getyz.setBackgroundColor(getResources().getColor(R.color.myaec));
                        txt_getyz.setText("获取验证码");
                        txt_getyz.setClickable(true);
                        // Resetting here lets the next countdown start again from 60.
                        M_Count = 60;
                        break;
                }
            }
        };
        handler_mess = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 102:
                        Gson gson=new Gson();
                        getmessinfo=gson.fromJson(msg.obj.toString(),VRegisterBean.class);
                        // Only result codes 999996 and 990000 are acted on; any other code leaves
                        // the screen as it is and shows nothing.
                        if(getmessinfo.getResult().equals("999996")){
                            // Result 999996 opens Utils.showCricleDialog with argument 0 instead
                            // of moving on.
                            Utils.showCricleDialog(0,BindCardActivity.this);
                        }else {
                            if(getmessinfo.getResult().equals("990000")){
                                // finish() comes before startActivity, so pressing back on the
                                // next screen does not return here.
                                finish();
                                Intent m=new Intent(BindCardActivity.this,BindCardNextActivity.class);
                                // The extras are read from the fields when the response arrives,
                                // trimmed as the requests used them.
                                m.putExtra("phone",etxt_yuliuphone.getText().toString().trim());
                                m.putExtra("cardFaceNo",etxt_cardno_bind.getText().toString().trim());
                                // With FLAG_ACTIVITY_CLEAR_TOP, if a BindCardNextActivity is
                                // already in the task, the activities above it are cleared before
                                // it is shown.
                                m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(m);
                            }
                        }
                        break;
                        default:
                            ToastUtils.showLongToast(BindCardActivity.this,"请检查网络连接后进行操作！");
                            break;
                }
            }
        };
        handler_bind = new Handler(){
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // Hidedialog runs before the switch, so the progress dialog opened by BindCard
                // closes on success and failure alike.
                Hidedialog(BindCardActivity.this);
                switch (message.what){
                    case 102:
                        Gson gson=new Gson();
                        bindcardinfo=gson.fromJson(message.obj.toString(),VbindcardBean.class);
                        if(bindcardinfo.getResult().equals("999996")){
                            Utils.showCricleDialog(0,BindCardActivity.this);
                        }else {
                            if(bindcardinfo.getResult().equals("990000")){
                               // Passing the card check requests the SMS code at once, with no
                               // extra tap; the next screen opens only when that second request
                               // also returns 990000.
                               getmess();
                            }
                        }
                        // This toast shows the server message for every parsed result, including
                        // 990000 and 999996.
                        ToastUtils.showLongToast(BindCardActivity.this,bindcardinfo.getMsg());
                        break;
                        default:
                            ToastUtils.showLongToast(BindCardActivity.this,"请检查网络连接后进行操作!");
                            break;
                }
            }
        };

    }

    @Override
    public void init() {
        btn_backpwd_mm = (Button) findViewById(R.id.btn_backpwd_mm_bind);
        btn_backpwd_mm.setOnClickListener(this);
        etxt_cardno_bind = findViewById(R.id.etxt_cardno_bind);
        etxt_yuliuphone = findViewById(R.id.etxt_yuliuphone_bind);
        // One watcher is added to both fields, so an edit to either re-checks both.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when the card number is non-blank and the trimmed phone
                // is exactly 11 characters. Edits to either field re-run this check.
                if (etxt_cardno_bind.getText().toString().trim().equals("") || etxt_yuliuphone.getText().toString().trim().equals("") || etxt_yuliuphone.getText().toString().trim().length() != 11) {
                    btn_backpwd_mm.setBackgroundColor(getResources().getColor(R.color.color_grery));
                    btn_backpwd_mm.setEnabled(false);
                } else {
                    btn_backpwd_mm.setBackgroundColor(getResources().getColor(R.color.all_back));
                    btn_backpwd_mm.setEnabled(true);

                }

            }
        };
        etxt_yuliuphone.addTextChangedListener(watcher);
        etxt_cardno_bind.addTextChangedListener(watcher);

    }

    @Override
    public void setback() {
        finish();
    }
    /**
     * Requests an SMS code (reqCode 3000, verifyMode 0, handleType 20) for the phone currently in
     * the field, with the response going to handler_mess. If building the JSON throws, only a
     * stack trace is printed and nothing is sent.
     */
    private void getmess() {
        try {
            JSONObject object=new JSONObject();
            object.put("reqCode","3000");
            String reqstr=PswUntils.en3des(etxt_yuliuphone.getText().toString().trim());
            object.put("verifyMode","0");
            object.put("handleType","20");
            object.put("verifyNo",reqstr);
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject param=Utils.HttpRequestion(object,getApplicationContext());
            XUtilsHelper getcodehelper=new XUtilsHelper(AppConsts.url,handler_mess);
            getcodehelper.addRequestParams1(param);
            getcodehelper.sendPost(1,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_backpwd_mm_bind:
                // Only blank fields are rejected here; the phone's format is left to
                // Utils.isMobile, so an 11-character text it rejects gets the second toast.
                if (etxt_cardno_bind.getText().toString().trim().equals("") || etxt_yuliuphone.getText().toString().trim().equals("")) {
                    ToastUtils.showLongToast(BindCardActivity.this,"请输入完整信息后进行操作");

                } else {

                    if(Utils.isMobile(etxt_yuliuphone.getText().toString().trim())){
                        BindCard();
                    }else {
                        ToastUtils.showLongToast(BindCardActivity.this,"请输入正确的预留手机号!");
                    }
                }
                break;

        }
    }

    /**
     * Shows a progress dialog, then posts reqCode 3120 with the encrypted reserved phone and card
     * face number; handler_bind closes the dialog when its message arrives.
     */
    private void BindCard() {
        try {
            Showdialog(BindCardActivity.this,"正在验证绑卡信息");
            JSONObject object = new JSONObject();
            object.put("reqCode", "3120");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("reservePhone", PswUntils.en3des(etxt_yuliuphone.getText().toString().trim()));
            object.put("cardFaceNo", PswUntils.en3des(etxt_cardno_bind.getText().toString().trim()));
            // Utils.HttpRequestion turns the request object into the params that XUtilsHelper
            // posts.
            JSONObject param = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper getcodehelper = new XUtilsHelper(AppConsts.url,handler_bind);
            getcodehelper.addRequestParams1(param);
            getcodehelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
