/*
 * Confirms linking a water account number to the signed-in user. The account number, address and
 * card number come in as intent extras and are shown, with the card masked. Tapping btn_addsure
 * calls getBind, which posts a request with reqCode 7062 and encrypted ids through XUtilsHelper.
 * The reply comes back to the Handler built in handler(), which opens AddWaterSuccessActivity on a
 * matching result or shows the server's message. handler() has to run before any request, because
 * XUtilsHelper is given the handler field when it is constructed.
 */
package com.solrofen.wenlingsmk.activity;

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
import com.solrofen.wenlingsmk.bean.WaterSerchBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWaterFeeActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_addsure;
    private TextView txt_jiaofeishuihuhao;
    private TextView txt_jiaofeiadress;
    private TextView txt_jiaofeicardno;
    private TextView txt_jaofeicardno_2;
    private Handler handler;
    /**
     * Holds the last parsed reply and is set only by the handler.
     */
    private WaterSerchBean waterinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_water_fee);
        setTitle("");
        handler();
        init();
        initlayout();

    }

    @Override
    public void init() {
        btn_addsure = (Button) findViewById(R.id.btn_addsure);
        txt_jiaofeishuihuhao = (TextView) findViewById(R.id.txt_jiaofeishuihuhao);
        txt_jiaofeiadress = (TextView) findViewById(R.id.txt_jiaofeiadress);
        txt_jiaofeicardno = (TextView) findViewById(R.id.txt_jiaofeicardno);
        txt_jaofeicardno_2 = (TextView) findViewById(R.id.txt_jaofeicardno_2);

        if (getIntent().getStringExtra("waterno") != null) {
            txt_jiaofeishuihuhao.setText(getIntent().getStringExtra("waterno"));
        }
        if (getIntent().getStringExtra("user_address") != null) {
            txt_jiaofeiadress.setText(getIntent().getStringExtra("user_address"));
        }
        if (getIntent().getStringExtra("cardNo") != null) {
            // The masked card number is Utils.GetTuoM over 0..3, then ***, then GetTuoM over
            // length-4..length; for a 16-character number the second call covers 12..16. The same
            // text goes into both card views.
            txt_jiaofeicardno.setText(Utils.GetTuoM(getIntent().getStringExtra("cardNo"), 0, 3) + "***" + Utils.GetTuoM(getIntent().getStringExtra("cardNo"), (getIntent().getStringExtra("cardNo").length() - 4), getIntent().getStringExtra("cardNo").length()));
            txt_jaofeicardno_2.setText(Utils.GetTuoM(getIntent().getStringExtra("cardNo"), 0, 3) + "***" + Utils.GetTuoM(getIntent().getStringExtra("cardNo"), (getIntent().getStringExtra("cardNo").length() - 4), getIntent().getStringExtra("cardNo").length()));
        }
        btn_addsure.setOnClickListener(this);

    }

    @Override
    public void setback() {finish();

    }

    /**
     * 关联水户号
     */
    public void getBind() {
        try {


            JSONObject jsonObject = new JSONObject();
//        reqCode	请求码	M	String	7062

            jsonObject.put("reqCode", "7062");

//          token	唯一标识	M	String
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
//        userId	用户编号	M	String
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
//        waterNo		水电气户号	M	String
            if (getIntent().getStringExtra("waterno") != null) {
                // The account number is encrypted with PswUntils.en3des, the same way as the user
                // id above.
                jsonObject.put("waterNo", PswUntils.en3des(getIntent().getStringExtra("waterno")));
            } else {
                // Without the extra, no request is sent and the toast asks the user to go back and
                // retry.
                ToastUtils.showLongToast(this,"水户号获取有误，请返回主界面重试!");
                return;
            }
            // The object returned by Utils.HttpRequestion, not jsonObject itself, is what gets
            // posted to AppConsts.url, and the reply is delivered to handler.
            JSONObject sortJsonObject = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(sortJsonObject);
            xUtilsHelper.sendPost(1, AddWaterFeeActivity.this);
        } catch (JSONException e) {
            // A JSONException is only logged, so no request goes out and the user sees nothing.
            e.printStackTrace();
        }


    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A what value of 102 is read as the reply, and every other value shows a toast.
                switch (msg.what) {
                    case 102:
                        Gson gson = new Gson();
                        waterinfo = gson.fromJson(msg.obj.toString(), WaterSerchBean.class);
                        // The result field decides between the success screen and a toast of msg;
                        // this activity stays open under the success screen.
                        if (waterinfo.getResult().equals("")) {
                            Intent intent = new Intent(AddWaterFeeActivity.this, AddWaterSuccessActivity.class);
                            startActivity(intent);

                        } else {
                            ToastUtils.showLongToast(AddWaterFeeActivity.this, waterinfo.getMsg());
                        }


                        break;

                    default:
                        ToastUtils.showLongToast(AddWaterFeeActivity.this, "");
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_addsure) {
            // Each tap sends a new request, and nothing blocks repeat taps while one is pending.
            getBind();
        }


    }
}
