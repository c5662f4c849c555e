/*
 * Takes a payment amount for a merchant and places an order before payment. The intent extra
 * `content` is split on "|": field 2 is the merchant id, field 3 its name and field 4 the terminal
 * number. Clicking the button checks the amount, disables the button and sends request 5200. On
 * success, `handler` opens `PayDetailActivity` with the amount and the returned order number.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.OrderInfoBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.CashierInputFilter;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CostPriceActivity extends BaseActivity implements View.OnClickListener {
   private String   content;
    /**
     * Fields of `content`; indexes 2 to 4 are read, so it needs at least five fields.
     */
    private  String[]   info;
    private Button   btn_correcost;
    private EditText   etxt_costprice;
    private TextView txt_shanghuname_n;
    /**
     * Receives the 5200 reply; created in `onCreate` before any click can send a request.
     */
    private  Handler   handler;
    private OrderInfoBean    orderinfo;
    private  boolean                           isChanged = false;
    private String name = "";
    private  String   digtis="1234567890";
    private  String   digtis_2="1234567890";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costprice);
        handler();
        setTitle("消费金额");
        init();
        initlayout();
    }

    @Override
    public void init() {
        content=getIntent().getStringExtra("content");
        btn_correcost=(Button)findViewById( R.id.btn_correcost);
        btn_correcost.setOnClickListener(this);
        etxt_costprice=(EditText)findViewById(R.id.etxt_costprice);
       // The split uses a regex, so the pipe is escaped to match a literal "|". For "a|b|c|d|e",
       // `info[3]` is "d". Trailing empty fields are dropped by `split`, so a shorter array makes
       // `info[3]` or `info[4]` throw.
       String[]  contents=content.split("\\|");
        info=contents;

        // Makes a separate `String` with the same characters, so the text shown is unchanged.
        info[3]= new String(info[3]);
        txt_shanghuname_n=(TextView)findViewById(R.id.txt_shanghuname_n);
        txt_shanghuname_n.setText(info[3]);
        InputFilter[] filters = {new CashierInputFilter()};
        etxt_costprice.setFilters(filters);
        etxt_costprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the colour changes between a blank and a non-blank amount, and the button
                // stays enabled either way. The empty and zero checks therefore live in `onClick`.
                if (etxt_costprice.getText().toString().trim().length() >0) {

                    btn_correcost.setBackgroundColor(getResources().getColor(R.color.all_back));
                    btn_correcost.setEnabled(true);

                } else {
                    btn_correcost.setBackgroundColor(getResources().getColor(R.color.blue_btn));
                    btn_correcost.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }
    private  void   handler(){
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(CostPriceActivity.this);
                if(msg.what== 102){
                    Gson  gson=new Gson();
                    orderinfo=  gson.fromJson(msg.obj.toString(),OrderInfoBean.class);
                    // Any parsed reply re-enables the button so the user can try again.
                    btn_correcost.setEnabled(true);
                    if(orderinfo.getResult().equals("999996")){
                        Utils.showCricleDialog(0,CostPriceActivity.this);
                    } else if(orderinfo.getResult().equals("990000")){
                        btn_correcost.setEnabled(true);
                        Intent   intent=new Intent(CostPriceActivity.this,PayDetailActivity.class);

                        // `costprice` goes on in fen, converted by `AmountUtils.changeY2F`.
                        // `costpriceshow` is the parsed `double` as text, so "12" becomes "12.0"
                        // and "12.5" stays "12.5".
                        intent.putExtra("costprice",AmountUtils.changeY2F(etxt_costprice.getText().toString().trim()));
                        intent.putExtra("costpriceshow",Double.parseDouble(etxt_costprice.getText().toString().trim())+"");
                        intent.putExtra("num",info[2]);
                        intent.putExtra("orderno",orderinfo.getOrderNo());
                        intent.putExtra("name",info[3]);
                        startActivity(intent);
                    } else {
                        // For any other result code the reply's own message is shown.
                        ToastUtils.showLongToast(CostPriceActivity.this, orderinfo.getMsg());
                    }
                }
                else{
                    // A transport failure also re-enables the button.
                    btn_correcost.setEnabled(true);
                    ToastUtils.showLongToast(CostPriceActivity.this,"服务器网络连接异常！");
                }
            }
        };
    }
    /**
     * The user id and both amounts are 3DES-encrypted with `PswUntils.en3des`; the discount is
     * always "0" and the token is sent as stored. The amount is converted from yuan to fen before
     * encryption. A `JSONException` is only printed, which leaves the dialog showing and the
     * button disabled.
     */
    private  void   order(){
        try {
            Showdialog(CostPriceActivity.this, "正在生成订单...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode","5200");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("bizId",info[2]);
            jsonObject.put("bizName",info[3]);
            jsonObject.put("tradeAmt",PswUntils.en3des(AmountUtils.changeY2F(etxt_costprice.getText().toString().trim())));
            jsonObject.put("discountAmt",PswUntils.en3des("0"));
            jsonObject.put("termNo",info[4]);
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject jsonBody = Utils.HttpRequestion(jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(jsonBody);
            xUtilsHelper.sendPost(1,CostPriceActivity.this);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
          switch (view.getId()){
              case  R.id.btn_correcost:
                  // A blank amount gives a "fill in the amount" toast. An amount that parses to
                  // zero or less, such as "0.00", gives the "cannot be 0" toast.
                  if(!etxt_costprice.getText().toString().trim().equals("")){
                      if(Double.parseDouble(etxt_costprice.getText().toString().trim())>0){
                          // While the button is disabled, further taps send no second order until
                          // the handler re-enables it.
                          btn_correcost.setEnabled(false);
                          order();
                      }else{
                          ToastUtils.showLongToast(CostPriceActivity.this, "消费金额不能为0");
                      }

                  }else{
                      ToastUtils.showLongToast(CostPriceActivity.this, "请填写消费金额!");
                  }
                  break;
          }
    }
}
