/*
 * Shows one registration record passed in as Intent extras by GuaHaoRecordActivity and lets the
 * user cancel it. init fills the text views from the extras, masking the ID card and phone
 * numbers, and picks the background and the cancel button's visibility from State. The cancel
 * button opens a confirmation dialog whose confirm action calls cancelorder, which posts a reqCode
 * 3306 request. The Handler from handler() finishes the screen on any parsed reply other than
 * 999996, and that makes the list screen reload. handler() runs before init so the handler exists
 * before any cancel request can be sent.
 */
package com.solrofen.wenlingsmk.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.VguahaoBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GuahaoRecordetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_mynumber,txt_recodocname,txt_recordfee,txt_recordhosname,txt_recordidcard,txt_recordkerom,txt_recordname,txt_recordxuhao,txt_recordtel,txt_recordtime;
    private Button btn_recordcancel;
    private Handler handler;
    /**
     * Last parsed cancel reply, read only inside the handler.
     */
    private VguahaoBean cancelinfo;
    private LinearLayout line_allbackorder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vguahaodetails);
        setTitle("挂号记录");
        initlayout();
        handler();
        init();
    }

    @Override
    public void init() {
        btn_recordcancel=(Button)findViewById(R.id.btn_recordcancel);
        btn_recordcancel.setOnClickListener(this);
        line_allbackorder=(LinearLayout)findViewById(R.id.line_allbackorder);
        // States 0 and 1 hide the cancel button and state 2 keeps it. A missing or unknown State
        // leaves the layout's default background and a visible button.
        if (getIntent().getStringExtra("State")!=null){
            if (getIntent().getStringExtra("State").equals("0")){//就诊完成
                line_allbackorder.setBackground(getResources().getDrawable(R.drawable.bj2_22x));
                btn_recordcancel.setVisibility(View.GONE);

            }else if (getIntent().getStringExtra("State").equals("1")){//未知
                line_allbackorder.setBackground(getResources().getDrawable(R.drawable.bj1_22x));
                btn_recordcancel.setVisibility(View.GONE);

            }else if (getIntent().getStringExtra("State").equals("2")){//未就诊
                line_allbackorder.setBackground(getResources().getDrawable(R.drawable.bj3_22x));

            }
        }
        txt_recordname=(TextView)findViewById(R.id.txt_recordname);
        if (getIntent().getStringExtra("name")!=null){
            txt_recordname.setText(getIntent().getStringExtra("name"));
        }
        txt_recordidcard=(TextView)findViewById(R.id.txt_recordidcard);
        if (getIntent().getStringExtra("idcard")!=null&&!getIntent().getStringExtra("idcard").equals("")){
            // Only an 18-character ID card is shown, as GetTuoM(idcard,0,1), then fourteen
            // asterisks, then GetTuoM(idcard,17,18); any other length leaves the view as laid out.
            if (getIntent().getStringExtra("idcard").length()==18){
                txt_recordidcard.setText(Utils.GetTuoM(getIntent().getStringExtra("idcard"),0,1)+"**************"+Utils.GetTuoM(getIntent().getStringExtra("idcard"),getIntent().getStringExtra("idcard").length()-1,getIntent().getStringExtra("idcard").length()));
            }
        }
        txt_recordtel=(TextView)findViewById(R.id.txt_recordtel);
        // Only an 11-character phone is shown, as GetTuoM(phone,0,3), then four asterisks, then
        // GetTuoM(phone,7,11), where 7 and 11 come from length()-4 and length().
        if (getIntent().getStringExtra("phone")!=null&&getIntent().getStringExtra("phone").length()==11){
            if (!getIntent().getStringExtra("phone").equals("")&& getIntent().getStringExtra("phone")!=null){
                txt_recordtel.setText(Utils.GetTuoM(getIntent().getStringExtra("phone"),0,3)+"****"+Utils.GetTuoM(getIntent().getStringExtra("phone"),getIntent().getStringExtra("phone").length()-4,getIntent().getStringExtra("phone").length()));
            }
        }
        txt_recordhosname=(TextView)findViewById(R.id.txt_recordhosname);
        if (getIntent().getStringExtra("hospitalname")!=null){
            txt_recordhosname.setText(getIntent().getStringExtra("hospitalname"));
        }
        txt_recordtime=(TextView)findViewById(R.id.txt_recordtime);
        if (getIntent().getStringExtra("bookdate")!=null){
            txt_recordtime.setText(getIntent().getStringExtra("bookdate"));
        }
        txt_recordkerom=(TextView)findViewById(R.id.txt_recordkerom);
        if (getIntent().getStringExtra("kename")!=null){
            // The department name gets a leading space.
            txt_recordkerom.setText(" "+getIntent().getStringExtra("kename"));
        }
        txt_recodocname=(TextView)findViewById(R.id.txt_recodocname);
        // A null or empty doctor name shows the fixed text 普医; otherwise the name and the position
        // are joined by a space.
        if (getIntent().getStringExtra("hosdocname")==null||getIntent().getStringExtra("hosdocname").equals("")){
            txt_recodocname.setText("普医");
        }else {
            txt_recodocname.setText(getIntent().getStringExtra("hosdocname")+" "+getIntent().getStringExtra("hosdocpos"));
        }
        txt_recordxuhao=(TextView)findViewById(R.id.txt_recordxuhao);
        // Both startNo and timeslot must be present. For example, startNo 5 with timeslot
        // 08:00-09:00 shows 5号 (08:00-09:00).
        if (getIntent().getStringExtra("startNo")!=null&&getIntent().getStringExtra("timeslot")!=null){
            txt_recordxuhao.setText(getIntent().getStringExtra("startNo")+"号"+" ("+getIntent().getStringExtra("timeslot")+")");
        }
        txt_recordfee=(TextView)findViewById(R.id.txt_recordfee);
        if (getIntent().getStringExtra("orderfee")!=null){
            txt_recordfee.setText(getIntent().getStringExtra("orderfee"));
        }
        txt_mynumber=(TextView)findViewById(R.id.txt_mynumber);
        if (getIntent().getStringExtra("hospitalnum")!=null){
            txt_mynumber.setText(getIntent().getStringExtra("hospitalnum"));
        }
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_recordcancel:
            // The dialog view is inflated here so its two buttons can be looked up on it once it
            // is shown.
            View view =  LayoutInflater.from(GuahaoRecordetailActivity.this).inflate(
                    R.layout.dialog_cancelorder, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(GuahaoRecordetailActivity.this);
                builder.setView(view);
                final AlertDialog dialog = builder.create();
                dialog.show();
                RelativeLayout dialog_cancel=(RelativeLayout)view.findViewById(R.id.dialog_cancel);
                RelativeLayout dialog_sure=(RelativeLayout)view.findViewById(R.id.dialog_sure);
                // Cancel only closes the dialog; nothing is sent.
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Confirm sends the cancel request, then closes the dialog; the progress dialog
                // opened in cancelorder covers the wait.
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelorder();
                        dialog.dismiss();
                    }
                });
                break;
        }
    }
    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every reply hides the progress dialog from cancelorder.
                Hidedialog(GuahaoRecordetailActivity.this);
                if (msg.what == 102) {
                    Gson gson=new Gson();
                    cancelinfo=gson.fromJson(msg.obj.toString(),VguahaoBean.class);
                    // 999996 opens Utils.showCricleDialog and keeps this screen open.
                    if (cancelinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, GuahaoRecordetailActivity.this);
                    } else if(cancelinfo.getResult().equals("990000")) {
                        finish();
                        ToastUtils.showLongToast(GuahaoRecordetailActivity.this,"成功取消预约!");
                    }else {
                        finish();
                        ToastUtils.showLongToast(GuahaoRecordetailActivity.this,cancelinfo.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(GuahaoRecordetailActivity.this,
                            "请检查网络连接后登录!");
                }
            }
        };
    }
    private void  cancelorder(){
        try{
            Showdialog(GuahaoRecordetailActivity.this,"正在取消预约");
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("reqCode","3306");
            // hospitalno, bookno and id come from the extras the list screen set on row click.
            jsonObject.put("hospitalNo",getIntent().getStringExtra("hospitalno"));
            jsonObject.put("bookNo",getIntent().getStringExtra("bookno"));
            jsonObject.put("registId",getIntent().getStringExtra("id"));
            // Only the card number goes through PswUntils.en3des before it is sent.
            jsonObject.put("cardNo", PswUntils.en3des(getIntent().getStringExtra("cardno")));
            // Utils.HttpRequestion wraps the body, which is posted to AppConsts.url, and replies
            // are delivered to handler.
            JSONObject header=Utils.HttpRequestion(jsonObject,getApplicationContext());
            XUtilsHelper xUtilsHelper=new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(header);
            xUtilsHelper.sendPost(1,GuahaoRecordetailActivity.this);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
