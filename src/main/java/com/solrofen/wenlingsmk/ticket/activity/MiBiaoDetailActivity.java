/*
 * Shows one parking fee record and pays it. The record can arrive as a serialized bean in the
 * intent or as separate string extras. When the "arrears" extra is 1, it is instead fetched with a
 * 7089 query, and the first record returned fills the views through setDataView. Three handlers,
 * built in handler() before init() runs, take the server replies: handler_list for the 7122 coupon
 * query, handler_serchstop for the record query and payHandler for the 7092 payment. init,
 * setDataView and the coupon reply fill recordId, Amt and couponid, and EndPay reads them; a
 * successful payment opens MiBiaoResultActivity and closes this screen.
 */
package com.solrofen.wenlingsmk.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.StopCarBean;
import com.solrofen.wenlingsmk.ticket.bean.CouponBean;
import com.solrofen.wenlingsmk.ticket.bean.CouponsItemBean;
import com.solrofen.wenlingsmk.ticket.bean.PayResultBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.PasswordView;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 停车缴费详情
 */
public class MiBiaoDetailActivity extends BaseActivity {
    @BindView(R.id.tv_count)
    TextView countTv;
    @BindView(R.id.tv_start_time)
    TextView startTimeTv;
    @BindView(R.id.tv_park_number)
    TextView parkNumTv;
    @BindView(R.id.tv_address)
    TextView addressTv;
    @BindView(R.id.tv_card_number)
    TextView cardNumTv;
    @BindView(R.id.tv_leave_time)
    TextView leaveTimeTv;
    @BindView(R.id.tv_park_time)
    TextView parkTimeTv;
    @BindView(R.id.tv_coupon)
    TextView couponTv;
    @BindView(R.id.tv_choose)
    TextView chooseTv;
    @BindView(R.id.btn_pay)
    Button payBtn;

    Context context;
    String takeTime;
    String validity_startdate;
    String validity_enddate;
    /**
     * Fee amount as the server gives it. It is shown through AmountUtils.changeF2Y, and sent
     * encrypted with both the coupon query and the payment.
     */
    String Amt;
    String CardNo;
    List<CouponsItemBean> couponData;
    List<String>  mCouponList= new ArrayList<String>();
    List<String>  mCouponCountList= new ArrayList<String>();
    List<String>  mCouponIdList= new ArrayList<String>();
    String recordId;
    /**
     * Id of the chosen coupon. It stays null until a coupon reply lists at least one type "02"
     * coupon, and EndPay sends it only when it is non-empty.
     */
    String couponid;
    private PasswordView pass;
    private ImageView getCancelImageView;
    StopCarBean.Inner data;
    /**
     * Set only by setDataView when the record state is "4"; it suppresses the no-coupon label and
     * toast.
     */
    boolean ifShow=false;
    /**
     * Static reference to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static MiBiaoDetailActivity miBiaoDetailActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_biao_detail);
        miBiaoDetailActivity=this;
        ButterKnife.bind(this);
        // The handlers must exist before init, because init may call Serch, which hands
        // handler_serchstop to the request.
        handler();
        context=this;
        init();
        setTitle("缴费页面");
        initlayout();
    }

    @Override
    public void init() {
        // A non-null bean takes precedence over the individual string extras.
        data= (StopCarBean.Inner) getIntent().getSerializableExtra("data");
        if(data!=null){
            setDataView();
        }
        else{
            // Arrears mode: the record is fetched from the server, and the rest of this branch
            // does not run.
            int fail=getIntent().getIntExtra("arrears",0);
            if(fail==1){
                Serch();
                return;
            }
            recordId=getIntent().getStringExtra("recordId");
            validity_startdate=getIntent().getStringExtra("startTime");
            validity_enddate=getIntent().getStringExtra("endTime");
            takeTime=getIntent().getStringExtra("takeTime");
            Amt=getIntent().getStringExtra("Amt");
            LogUtils.e("TAGAmtAmtAmtAmt",Amt);
            CardNo=getIntent().getStringExtra("cardNo");
            String recordState=getIntent().getStringExtra("recordState");
            // State "4" hides the pay button and the coupon chooser; unlike setDataView, this path
            // leaves ifShow false.
            if("4".equals(recordState)){
                payBtn.setVisibility(View.GONE);
                chooseTv.setVisibility(View.GONE);
            }
            try {
                startTimeTv.setText("开始时间：" + validity_startdate);
                parkNumTv.setText("泊位号：" + getIntent().getStringExtra("parkingSpaceNumber"));
                addressTv.setText("地址：" + getIntent().getStringExtra("address"));
                // Masks the card number to its first three and last four characters, e.g.
                // "1234567890" becomes "123****7890". A null number, or one shorter than four
                // characters, throws here; the catch below takes it, so the later views in this
                // block stay unset.
                if(!CardNo.equals(""))
                    cardNumTv.setText("卡号：" + CardNo.substring(0, 3) + "****" + CardNo.substring(CardNo.length() - 4, CardNo.length()));
                leaveTimeTv.setText("离开时间：" + validity_enddate);
                parkTimeTv.setText("停车时长：" + takeTime+"");
                couponTv.setText("优惠券：");
                if(!TextUtils.isEmpty(Amt))
                    countTv.setText(AmountUtils.changeF2Y(""+Amt) +"元");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Copies the record bean into the fields that EndPay and getCoupon read, then fills the views.
     * It is used both from init and from the 7089 reply.
     */
    private void setDataView(){
        recordId=data.getRecordId();
        validity_startdate=data.getStartTime();
        validity_enddate=data.getEndTime();
        takeTime=data.getTakeTime();
        Amt=data.getAmt();
        CardNo=data.getCardNo();
        String recordState=data.getRecordState();
        if("4".equals(recordState)){
            payBtn.setVisibility(View.GONE);
            chooseTv.setVisibility(View.GONE);
            ifShow=true;
        }
        try {
            startTimeTv.setText("开始时间：" + data.getStartTime());
            parkNumTv.setText("泊位号：" + data.getBeathno());
            // Parking name and area are joined with no separator.
            addressTv.setText("地址：" + data.getParkingName()+data.getPakingArea());
            if(!CardNo.equals(""))
                cardNumTv.setText("卡号：" + CardNo.substring(0, 3) + "****" +CardNo.substring(CardNo.length() - 4, CardNo.length()));
            leaveTimeTv.setText("离开时间：" + data.getEndTime());
            parkTimeTv.setText("停车时长：" + data.getTakeTime()+"");
            if(!TextUtils.isEmpty(data.getAmt()))
                countTv.setText(AmountUtils.changeF2Y(data.getAmt()) +"元");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_pay,R.id.rl_choose})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // Pay taps within 2000 ms of the last accepted one are dropped. The empty password
                // makes EndPay send payPwd as an empty string.
                if(!isFastDoubleClick()) {
                    EndPay("");
                }
                break;
            case R.id.rl_choose:
                getCoupon();
                break;
        }
    }

    /**
     * Static, so the 2000 ms window is shared by every instance of this activity.
     */
    public static long lastClickTime;
    /**
     * Returns true within 2000 ms of the last call that returned false. Only a false result
     * records the time, so a burst of taps is measured from the first accepted one. Example:
     * accepted at t=0, a tap at 1500 is rejected, a tap at 2100 is accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    /**
     * Each handler first hides the progress dialog, and parses msg.obj only when what is 102. For
     * any other what, the first two handlers show a network error toast; payHandler shows nothing.
     */
    private void handler() {
        handler_list = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(MiBiaoDetailActivity.this);
                if (msg.what == 102) {
                    LogUtils.e("TAG",msg.obj.toString()+"");
                    Gson gson=new Gson();
                    CouponBean coupon=gson.fromJson(msg.obj.toString(), CouponBean.class);
                    // 990000 means success; 999996 opens Utils.showCricleDialog; any other code
                    // shows the server's msg.
                    if ("990000".equals(coupon.result)) {
                        couponData=coupon.getOptimaldata();
                        if(couponData.size()==0){
                            // When the record is in state 4 the chooser is hidden, so the
                            // empty-coupon notice is skipped.
                            if(!ifShow) {
                                chooseTv.setText("可选择优惠卷" + "0张");
                                ToastUtils.showLongToast(MiBiaoDetailActivity.this, "暂无可用优惠券");
                            }
                        }else {
                            try {
                                // Only coupon_type "02" entries are added. The three lists are
                                // appended in step, so a picker index means the same coupon in
                                // each. They are cleared first, so a second reply replaces
                                // them.
                                mCouponList.clear();
                                mCouponCountList.clear();
                                mCouponIdList.clear();
                                for (int i = 0; i < couponData.size(); i++) {
                                    if ("02".equals(couponData.get(i).getCoupon_type())) {
                                        mCouponList.add(AmountUtils.changeF2Y(couponData.get(i).getCoupon_amt()) + "元优惠券");
                                        mCouponCountList.add(AmountUtils.changeF2Y(couponData.get(i).getCoupon_amt()));
                                        mCouponIdList.add(couponData.get(i).getCouponid());
                                    }

                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if(mCouponList.isEmpty()){
                                if(!ifShow) {
                                    chooseTv.setText("可选择优惠卷" + "0张");
                                    ToastUtils.showLongToast(MiBiaoDetailActivity.this, "暂无可用优惠券");
                                }
                            }else {
                                // Opens the picker and preselects the first usable coupon, so
                                // paying without touching the picker still applies it.
                                showPicker();
                                chooseTv.setText("-"+mCouponCountList.get(0)+"元");
                                couponid=mCouponIdList.get(0);
                            }
                        }
                    } else if("999996".equals(coupon.result)){
                        Utils.showCricleDialog(0, MiBiaoDetailActivity.this);
                        return;
                    }
                    else {
                        ToastUtils.showLongToast(MiBiaoDetailActivity.this,coupon.msg);
                    }
                } else {
                    ToastUtils.showLongToast(MiBiaoDetailActivity.this, "服务器网络连接异常！");
                }
            }
        };
        handler_serchstop=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(MiBiaoDetailActivity.this);
                if(msg.what==102){
                    Gson gson =new Gson();
                    StopCarBean car=gson.fromJson(msg.obj.toString(),StopCarBean.class);
                    // Only the success code is acted on, and other codes are ignored. The first
                    // record in the returned list is taken as the one to show.
                    if(car.getResult().equals("990000")){
                        MiBiaoDetailActivity.this.data=car.getData().get(0);
                        setDataView();
                    }
                }
                else{
                    ToastUtils.showLongToast(MiBiaoDetailActivity.this, "服务器网络连接异常！");}
            }
        };
        payHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(MiBiaoDetailActivity.this);
                if (msg.what == 102) {
                    Gson gson=new Gson();
                    LogUtils.e("TAG",msg.obj.toString());
                    PayResultBean result=gson.fromJson(msg.obj.toString(), PayResultBean.class);
                    if(result.result.equals("999996")){
                        Utils.showCricleDialog(0,MiBiaoDetailActivity.this);
                    }else if(result.result.equals("990000")){
                        // On success, this record's times and the server's consumeAmt go to the
                        // result screen with type "1", which selects its success layout. This
                        // screen then finishes so back does not return to it.
                        Intent intent = new Intent(MiBiaoDetailActivity.this, MiBiaoResultActivity.class);
                        intent.putExtra("type","1");
                        intent.putExtra("consumeAmt",result.getConsumeAmt());
                        intent.putExtra("startTime",validity_startdate);
                        intent.putExtra("endTime",validity_enddate);
                        intent.putExtra("takeTime",takeTime);
                        startActivity(intent);
                        MiBiaoDetailActivity.this.finish();
                    }else{
                        // Any other code is logged and the server's msg is shown briefly.
                        LogUtils.e("TAG","支付失败");
                        ToastUtils.showShortToast(result.msg);
                    }
                }
            }
        };
    }

    /**
     * Builds a one-column picker over mCouponList. A selected index reads the same position of the
     * amount and id lists, which relies on the three lists being filled in step.
     */
    private void showPicker(){
        OptionsPickerView pickView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                try {
                    chooseTv.setText("-" + mCouponCountList.get(options1) + "元");
                    couponid=mCouponIdList.get(options1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).setSubmitColor(ContextCompat.getColor(context, R.color.mytitle)).setCancelColor(ContextCompat.getColor(context, R.color.mytitle)).build();
        pickView.setPicker(mCouponList);
        pickView.show(true);
    }
    private Handler handler_list;
    Handler payHandler;
    /**
     * Requests page 1 of up to 10 coupons (7122) for the signed-in user. The user id, and the
     * amount when present, pass through PswUntils.en3des; the token is sent as stored. The reply
     * goes to handler_list.
     */
    private void getCoupon(){
        try{
            Showdialog(this,"正在获取优惠券信息...");
            JSONObject jsonobject=new JSONObject();
            jsonobject.put("reqCode","7122");
            jsonobject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonobject.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            jsonobject.put("pageSize",10);
            jsonobject.put("pageNum",1);
            if(!TextUtils.isEmpty(Amt)){
                jsonobject.put("consumeAmt",PswUntils.en3des(Amt));
            }
            // Utils.HttpRequestion wraps the payload into the request object that XUtilsHelper
            // posts.
            JSONObject jsonObjectall=Utils.HttpRequestion(jsonobject, getApplicationContext());
            XUtilsHelper helper=new XUtilsHelper(AppConsts.url,handler_list);
            helper.addRequestParams1(jsonObjectall);
            helper.sendPost(1, this);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Sends payment request 7092 for recordId and Amt, both passed through PswUntils.en3des; the
     * reply goes to payHandler. The only caller passes an empty password, so payPwd goes out
     * empty.
     */
    private void EndPay(String pass){
        try{
            Showdialog(this,"正在支付...");
            JSONObject jsonobject=new JSONObject();
            jsonobject.put("reqCode","7092");
            jsonobject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonobject.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            if(TextUtils.isEmpty(pass))
                jsonobject.put("payPwd","");
            else
                jsonobject.put("payPwd",PswUntils.en3des(pass));
            jsonobject.put("recordId",PswUntils.en3des(recordId));
            jsonobject.put("consumeAmt",PswUntils.en3des(Amt));
            // The coupon picked (or preselected) by getCoupon's reply, under the id it came with
            if(!TextUtils.isEmpty(couponid))
                jsonobject.put("couponid",couponid);
            JSONObject jsonObjectall=Utils.HttpRequestion(jsonobject, getApplicationContext());
            XUtilsHelper helper=new XUtilsHelper(AppConsts.url,payHandler);
            helper.addRequestParams1(jsonObjectall);
            helper.sendPost(1, this);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private Handler handler_serchstop;
    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's reference from being wiped when an older one
        // is destroyed.
        if (miBiaoDetailActivity == this) {
            miBiaoDetailActivity = null;
        }
    }

    /**
     * Queries the user's parking records with code 7089 and flag "0", asking for page 1 of 10.
     * Unlike getCoupon, the paging values are sent as strings here. The reply goes to
     * handler_serchstop.
     */
    private void Serch(){
        try{
            Showdialog(this,"正在查询停车信息");
            JSONObject jsonobject=new JSONObject();
            jsonobject.put("reqCode","7089");
            jsonobject.put("flag","0");
            jsonobject.put("pageSize","10");
            jsonobject.put("pageNum","1");
            jsonobject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(this)));
            jsonobject.put("token",SharePerenceUntil.gettoken(this));
            JSONObject jsonObjectall= Utils.HttpRequestion(jsonobject, this);
            XUtilsHelper xu= new XUtilsHelper(AppConsts.url,handler_serchstop);
            xu.addRequestParams1(jsonObjectall);
            xu.sendPost(1,this);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
