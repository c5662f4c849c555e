/*
 * Shows the details of one transaction passed in through the Intent, which must carry a
 * consumeType string and may carry a serializable detail_bean. consumeType chooses the header icon
 * and type name, and shows at most one of the bus, bike or e-bike sections. The detail bean fills
 * the amount, status, time, merchant, bill number, card, account kind and coupon fields. The bus,
 * bike and e-bike fields are filled whenever the bean holds their values, even if their section
 * stays hidden.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.TraceRecordDetailBean;
import com.solrofen.wenlingsmk.function.utils.StringUtils;

public class TraceRecordDetialActivity extends BaseActivity {

    @BindView(R.id.top_image)
    ImageView top_image;

    @BindView(R.id.base_info)
    LinearLayout base_info;

    @BindView(R.id.top_info)
    LinearLayout top_info;

    @BindView(R.id.top_trvalue)
    TextView top_trvalue;

    @BindView(R.id.top_trstatus)
    TextView top_trstatus;

    @BindView(R.id.top_trtype_name) TextView top_trtype_name;

    @BindView(R.id.tv_datetime) TextView tv_datetime;

    @BindView(R.id.tv_bizname) TextView tv_bizname;
    @BindView(R.id.tv_billno) TextView tv_billno;
    @BindView(R.id.tv_cardno) TextView tv_cardno;
    @BindView(R.id.tv_payway) TextView tv_payway;
    @BindView(R.id.tv_yh_amt) TextView tv_yh_amt;


    /**
     * The type sections below are shown only by the matching consumeType case in init: "1" for
     * bus, "2" for bike, "3" for e-bike.
     */
    @BindView(R.id.bus_info) LinearLayout bus_info; //公交
    @BindView(R.id.tv_bus_line) TextView tv_bus_line;
    @BindView(R.id.tv_bus_updatetime) TextView tv_bus_updatetime;
    @BindView(R.id.tv_bus_downdatetime) TextView tv_bus_downdatetime;
    @BindView(R.id.tv_bus_up_station) TextView tv_bus_up_station;
    @BindView(R.id.tv_bus_down_station) TextView tv_bus_down_station;

    @BindView(R.id.bike_info) LinearLayout bike_info; //自行车
    @BindView(R.id.tv_bike_no) TextView tv_bike_no;
    @BindView(R.id.tv_bike_time) TextView tv_bike_time;

    @BindView(R.id.ebike_info) LinearLayout ebike_info; //电单车
    @BindView(R.id.tv_ebike_no) TextView tv_ebike_no;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_record_detail);
        // ButterKnife.bind must run right after setContentView and before init, or the @BindView
        // fields are still null when init uses them.
        ButterKnife.bind(this);
        setTitle("记录详情");
        initlayout();
        init();
    }

    @Override
    public void init() {
        String consumeType = getIntent().getStringExtra("consumeType");
        // Switching on a null String throws NullPointerException, so callers must always put
        // consumeType.
        switch (consumeType){
            case "1": //公交

                Glide.with(this).load(R.drawable.tradetype_bus).into(top_image);
                top_trtype_name.setText("公交");
                bus_info.setVisibility(View.VISIBLE);
                break;
            case "2": //自行车

                Glide.with(this).load(R.drawable.tradetype_elcbike).into(top_image);
                top_trtype_name.setText("自行车");
                bike_info.setVisibility(View.VISIBLE);
                break;
            // Reuses the bike icon but shows the e-bike section.
            case "3":

                Glide.with(this).load(R.drawable.tradetype_elcbike).into(top_image);
                top_trtype_name.setText("电单车");
                ebike_info.setVisibility(View.VISIBLE);
                break;
            case "4":
                Glide.with(this).load(R.drawable.tradetype_gas).into(top_image);
                top_trtype_name.setText("加油站");
                break;

            case "5":
                Glide.with(this).load(R.drawable.tradetype_vehicle).into(top_image);
                top_trtype_name.setText("车检所");
                break;
            case "6":
                Glide.with(this).load(R.drawable.tradetype_dock).into(top_image);
                top_trtype_name.setText("码头");
                break;
            case "7":
                Glide.with(this).load(R.drawable.tradetype_canteen).into(top_image);
                top_trtype_name.setText("食堂");
                break;

            case "8":
                Glide.with(this).load(R.drawable.tradetype_park).into(top_image);
                top_trtype_name.setText("停车场");
                break;

            case "9":
                Glide.with(this).load(R.drawable.tradetype_market).into(top_image);
                top_trtype_name.setText("商城");
                break;

            case "a":
                Glide.with(this).load(R.drawable.tradetype_bus).into(top_image);
                top_trtype_name.setText("充值");
                break;
            // Any code not listed above, including upper-case "A", ends up here and shows the
            // label 其他.
            default:
                Glide.with(this).load(0).into(top_image);
                top_trtype_name.setText("其他");
                break;
        }


        // Without a detail_bean, only the header icon and type name are set, and every field keeps
        // its layout text.
        TraceRecordDetailBean.Inner detailBean = (TraceRecordDetailBean.Inner) getIntent().getSerializableExtra("detail_bean");

        if(detailBean!=null){
            top_trvalue.setText(StringUtils.fenToYuan(detailBean.getAMT()));
            // Only "3", "8" and "9" have their own labels; "0", "1", "2" and any other value all
            // show 已完成. getSTATE() must not be null, because equals is called on it.
            if(detailBean.getSTATE().equals("0")){
                top_trstatus.setText("已完成");
            }else if(detailBean.getSTATE().equals("1")){
                top_trstatus.setText("已完成");
            }else if(detailBean.getSTATE().equals("2")){
                top_trstatus.setText("已完成");
            }else if(detailBean.getSTATE().equals("3")){
                top_trstatus.setText("已退款");
            }else if(detailBean.getSTATE().equals("8")){
                top_trstatus.setText("待补缴");
            }else if(detailBean.getSTATE().equals("9")){
                top_trstatus.setText("交易失败");
            }else{
                top_trstatus.setText("已完成");
            }
            // Each text field below uses the same pattern: a null or empty value becomes "", and
            // any other value is shown as is.
            if(detailBean.getTR_DATE()!=null&&!detailBean.getTR_DATE().equals("")){
                tv_datetime.setText( detailBean.getTR_DATE());
            }else{
                tv_datetime.setText( "");
            }
            if(detailBean.getBIZ_NAME()!=null&&!detailBean.getBIZ_NAME().equals("")){
                tv_bizname.setText( detailBean.getBIZ_NAME());
            }else{
                tv_bizname.setText( "");
            }
            tv_billno.setText( String.valueOf(detailBean.getACTION_NO()));
            if(detailBean.getCARD_NO()!=null&&!detailBean.getCARD_NO().equals("")){
                tv_cardno.setText( detailBean.getCARD_NO() );
            }else{
                tv_cardno.setText( "" );
            }

            // If ACC_KIND is null or empty, the pay-way text stays as the layout set it. The code
            // is trimmed before matching, so " 02 " shows 联机账户.
            if(detailBean.getACC_KIND()!=null&&!detailBean.getACC_KIND().equals("")){
                switch (detailBean.getACC_KIND().trim()){
                    case "01":
                        tv_payway.setText("脱机账户");
                        break;
                    case "02":
                        tv_payway.setText("联机账户");
                        break;
                    case "09":
                        tv_payway.setText("食堂账户");
                        break;
                    case "10":
                        tv_payway.setText("交旅账户");
                        break;
                    case "11":
                        tv_payway.setText("民政账户");
                        break;
                    default:
                        tv_payway.setText("其他账户");
                        break;
                }
            }
            // A missing coupon amount shows "0.00元"; otherwise the converted amount gets "元"
            // added.
            if(detailBean.getCOUPON_AMT()!=null&&!detailBean.getCOUPON_AMT().equals("")){

                tv_yh_amt.setText(StringUtils.fenToYuan( detailBean.getCOUPON_AMT() )+"元");
            }else{
                tv_yh_amt.setText("0.00元");
            }

            //公交
            if(detailBean.getBUS_LINE()!=null&&!detailBean.getBUS_LINE().equals("")){
                // Filled whatever consumeType is, even though the bus section is only shown for
                // "1".
                tv_bus_line.setText( detailBean.getBUS_LINE() );
            }else{
                tv_bus_line.setText( "" );
            }

            if(detailBean.getSTART_TIME()!=null&&!detailBean.getSTART_TIME().equals("")){
                tv_bus_updatetime.setText( detailBean.getSTART_TIME() );
            }else{
                tv_bus_updatetime.setText( "" );
            }

            if(detailBean.getFINISH_TIME()!=null&&!detailBean.getFINISH_TIME().equals("")){
                tv_bus_downdatetime.setText( detailBean.getFINISH_TIME() );
            }else{
                tv_bus_downdatetime.setText( "");
            }

            if(detailBean.getSTART_PLACE()!=null&&!detailBean.getSTART_PLACE().equals("")){
                tv_bus_up_station.setText( detailBean.getSTART_PLACE() );
            }else{
                tv_bus_up_station.setText( "" );
            }

            if(detailBean.getFINISH_PLACE()!=null&&!detailBean.getFINISH_PLACE().equals("")){
                tv_bus_down_station.setText( detailBean.getFINISH_PLACE());
            }else{
                tv_bus_down_station.setText( "");
            }

            //自行车
            if(detailBean.getBIKE_ID()!=null&&!detailBean.getBIKE_ID().equals("")){
                // Unlike the fields above, the bike and e-bike fields have no else branch, so an
                // empty value leaves the layout's text in place.
                tv_bike_no.setText( detailBean.getBIKE_ID() );
            }
            if(detailBean.getROUND_TIME()!=null&&!detailBean.getROUND_TIME().equals("")){
                tv_bike_time.setText( detailBean.getROUND_TIME() );
            }

            //电单车

            if(detailBean.getTERM_TR_NO()!=null&&!detailBean.getTERM_TR_NO().equals("")){
                tv_ebike_no.setText( detailBean.getTERM_TR_NO() );
            }
        }
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
