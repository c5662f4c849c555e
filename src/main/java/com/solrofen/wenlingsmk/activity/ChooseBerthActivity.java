/*
 * Runs the screen for starting and ending on-street parking on a map. onCreate builds the reply
 * handlers, binds the views and then chooses one of two starts. Without the isStop_Flag extra it
 * requests the berths for the intent's deviceCode (reqCode 7086). When that extra is present it
 * shows an ongoing stop straight from the intent extras. After berths load, the default card is
 * fetched (3122). A berth tap fills the Now* fields, confirm sends 7087, and a success reply
 * stores RecordId, which the end button sends back as 7091. Each request is posted through
 * XUtilsHelper, and its reply arrives on its own Handler, which reads and writes fields such as
 * CardFaceNo, SBlance, RecordId, leftorright and Card_State.
 */
package com.solrofen.wenlingsmk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.map.MyLocationData;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.ChooseCardAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.CarBindBean;
import com.solrofen.wenlingsmk.bean.SerchStopABean;
import com.solrofen.wenlingsmk.bean.SerchStopBean;
import com.solrofen.wenlingsmk.bean.SerchStopCBean;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.ticket.activity.MiBiaoDetailActivity;
import com.solrofen.wenlingsmk.ticket.activity.MiBiaoResultActivity;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view registered in init routes to the single onClick below, which switches on
 * the view id.
 */
public class ChooseBerthActivity extends BaseActivity implements View.OnClickListener{
	private MapView mibiaoView;
	private Button btn_endstop; //结束停车
	private LinearLayout line_choosebreth;//选择泊位
	private LinearLayout line_brethresult;//停车结果
	private ListView chooselist;
	private CustomListDialog dialog;
	private TextView txt_streetname,txt_leftnumber,txt_rightnumber;
	private LinearLayout line_choosecard;
	private ImageView img_left,img_right; 
	private TextView txt_cardname , txt_cardnumber;
	private Button btn_surestop; //确定停车
	
	private TextView txt_brethno,txt_stopcardno,txt_starttimestop,txt_amt,txt_stopcarstreet; //已停车泊位
	
	/**
	 * Last berth reply from 7086. onClick reads data index 0, and index 1 for the right berth when
	 * two exist, so taps are guarded by Requstion_Flag, which is set only after this field is
	 * filled with a non-empty list.
	 */
	private SerchStopBean stopinfobean;
	private AMap mBaiduMap;
	private MyLocationData locData;

	private SerchStopCBean serchReportBean;
	/**
	 * CardNo is the raw card number chosen in the dialog and sent to BindCard. SBlance is the
	 * active card's balance text, which handler_stop passes to AmountUtils.changeF2Y.
	 */
	private String CardNo="",SBlance="";
	/**
	 * The dialog choice is held here until the 7001 bind reply succeeds, and only then copied into
	 * SBlance, CardFaceNo and the card views. A failed bind leaves the shown card unchanged.
	 */
	private String PendBlance="",PendCardName="",PendCardFaceNo="";
	
	/**
	 * Becomes 1 only when 7086 returns at least one berth, and is never reset back to 0.
	 */
	private int Requstion_Flag=0;//1-泊位信息已获取
	/**
	 * Also sent as subDeviceNo in the 7087 request, so the server receives "1" or "2".
	 */
	private int leftorright=0;//0-未选;1-左;2-右
	
	private Button btn_berthrecharge;//充值
	//泊位
	private String NowparkingSpaceNumber="",NowparkingName="",
			NowPrice="",CardFaceNo="",NowpakingArea="", RecordId="";
	private Handler handler_carscanner;
	private CarBindBean carinfo,bindcarinfo;
	private VmyCardBean mycard;
	private List<VmyCardBean.Inner> list;
	private Handler  handler_card,handler,handler_stop,handler_restop,handler_bindcard;
	private SerchStopABean serchStopABean;
	/**
	 * A value of 1 blocks the confirm button. The default-card check sets it, and a successful
	 * bind clears it to 0.
	 */
	private int Card_State=0;
	/**
	 * Becomes true when 7086 returns exactly one berth; the right tap then reads data index 0
	 * instead of 1.
	 */
	private boolean Right_C=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chooseberth);
		setTitle("选择泊位");
		// handler() must run before init(), because init may call serchstopcar, which gives the
		// handler field to XUtilsHelper. init() in turn must run before Myridus(), which draws on
		// the mBaiduMap that init obtains.
		handler();
		init();
		Myridus();
		initlayout();
		// The MapView lifecycle calls here and in onResume, onPause, onSaveInstanceState and
		// onDestroy are forwarded from the matching activity callbacks.
		mibiaoView.onCreate(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
		mibiaoView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mibiaoView.onPause();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mibiaoView.onSaveInstanceState(outState);
	}
	@Override
	protected void onDestroy() {
		mibiaoView.onDestroy();
		super.onDestroy();
	}
	/**
	 * Reads the saved latitude and longitude strings, converts them to the map's coordinate
	 * system, draws a circle around that point and centres the camera on it. Double.parseDouble
	 * throws if the stored text is not a number, and that exception would end onCreate.
	 */
	private void Myridus(){
		LatLng MyGPS = new LatLng(Double.parseDouble(SharePerenceUntil.getMyLat(getApplicationContext())), 
				Double.parseDouble(SharePerenceUntil.getMyLng(getApplicationContext())));

		// The stored point is treated as Baidu coordinates and converted so the circle lands
		// correctly on the AMap view.
		CoordinateConverter converter  = new CoordinateConverter(this);  
		converter.from(CoordinateConverter.CoordType.BAIDU);  
		converter.coord(MyGPS);  
		MyGPS = converter.convert(); 
		
		// Radius 500 metres, with the same blue for fill and stroke: fill alpha 50 of 255 and
		// stroke alpha 100 of 255.
		mBaiduMap.addCircle(new CircleOptions().center(MyGPS)   
				  .radius(500).fillColor(Color.argb(50,65, 105, 225)).strokeColor(Color.argb(100, 65, 105, 225)).strokeWidth(2));
		// Zoom 10, tilt 0 and bearing 0, centred on the converted point.
		CameraUpdate cameraSenor =CameraUpdateFactory.newCameraPosition(new CameraPosition(MyGPS, 10,0,0));
		mBaiduMap.moveCamera(cameraSenor);
	}
	/**
	 * Creates the reply handlers. In each one, msg.what 102 means msg.obj holds the JSON reply
	 * body; any other value ends in a network-error toast.
	 */
	private void handler() {
		// Reply to the 7001 bind sent from the card dialog. Only result 990000 promotes the
		// pending card; result 999996 opens Utils.showCricleDialog with flag 0, and any other
		// result shows the server's message.
		handler_bindcard= new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Hidedialog(ChooseBerthActivity.this);
				if(msg.what == 102){
					Gson gson = new Gson();
					bindcarinfo = gson.fromJson(msg.obj.toString(), CarBindBean.class);
					if (bindcarinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, ChooseBerthActivity.this);
					}else if (!bindcarinfo.getResult().equals("990000")) {
						ToastUtils.showLongToast(ChooseBerthActivity.this, bindcarinfo.getMsg());
					}else {
						// The number shown here is the already-masked PendCardFaceNo, and
						// resetting Card_State to 0 re-enables the confirm button.
						SBlance = PendBlance;
						CardFaceNo = PendCardFaceNo;
						txt_cardnumber.setText(PendCardFaceNo);
						txt_cardname.setText(PendCardName);
						Card_State = 0;
					}
				}else{
					ToastUtils.showLongToast(ChooseBerthActivity.this, "服务器网络连接异常！");
				}
			}
		};
		// Reply to 7091 (end parking). Record state "4" opens MiBiaoResultActivity with type "1"
		// and the amounts and times. Any other state opens MiBiaoDetailActivity with RecordId.
		// Both branches finish this screen.
		handler_restop= new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Hidedialog(ChooseBerthActivity.this);
				if(msg.what == 102){
					Gson gson=new Gson();
					serchStopABean=gson.fromJson(msg.obj.toString(), SerchStopABean.class);
					LogUtils.e("TAG停车信息", msg.obj.toString());
					if (serchStopABean.getResult().equals("999996")) {
						Utils.showCricleDialog(0, ChooseBerthActivity.this);
					}else if(serchStopABean.getResult().equals("990000")){
						if (serchStopABean.getRecordState().equals("4")) {
							Intent intent=new Intent(ChooseBerthActivity.this,MiBiaoResultActivity.class);
							intent.putExtra("type", "1");
							intent.putExtra("consumeAmt", serchStopABean.getAmt());
							intent.putExtra("startTime", serchStopABean.getStartTime());
							intent.putExtra("endTime", serchStopABean.getEntTime());
							intent.putExtra("takeTime", serchStopABean.getTakeTime());
							startActivity(intent);
							finish();
						}else {
							Intent intent=new Intent(ChooseBerthActivity.this,MiBiaoDetailActivity.class);
							intent.putExtra("startTime", serchStopABean.getStartTime());
							intent.putExtra("recordId", RecordId);
							intent.putExtra("endTime", serchStopABean.getEntTime());
							intent.putExtra("takeTime", serchStopABean.getTakeTime());
							intent.putExtra("Amt",serchStopABean.getAmt());
							
							LogUtils.e("TAg--------", serchStopABean.getAmt());
							// When the screen was opened with isStop_Flag, CardFaceNo and
							// NowparkingSpaceNumber are still empty, because only the 7086, 3122
							// and 7087 replies fill them. The fallbacks below therefore read the
							// cardno, boweihao and stopstreet extras instead.
							if (TextUtils.isEmpty(CardFaceNo)) {
								intent.putExtra("cardNo", getIntent().getStringExtra("cardno"));
							}else {
								intent.putExtra("cardNo", CardFaceNo);
							}
							if (TextUtils.isEmpty(NowparkingSpaceNumber)) {
								intent.putExtra("parkingSpaceNumber", getIntent().getStringExtra("boweihao"));
							}else {
								intent.putExtra("parkingSpaceNumber", NowparkingSpaceNumber);
							}
							if (TextUtils.isEmpty(txt_streetname.getText().toString().trim())) {
								intent.putExtra("address", getIntent().getStringExtra("stopstreet"));
							}else {
								intent.putExtra("address", txt_streetname.getText().toString().trim());
							}
							intent.putExtra("recordState", serchStopABean.getRecordState());
							LogUtils.e("cardNo", CardFaceNo);
							LogUtils.e("address", getIntent().getStringExtra("stopstreet"));
							LogUtils.e("parkingSpaceNumber", NowparkingSpaceNumber);
							startActivity(intent);
							finish();
						}
					}
				}else{
					ToastUtils.showLongToast(ChooseBerthActivity.this, "服务器网络连接异常！");
				}
			}
		};
		// Reply to 7086 (berths for the device). It calls no Hidedialog, because serchstopcar
		// opens no loading dialog.
		handler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
			
				if(msg.what==102){
					Gson gson=new Gson();
					stopinfobean=gson.fromJson(msg.obj.toString(), SerchStopBean.class);
					if (stopinfobean.getResult().equals("999996")) {
						Utils.showCricleDialog(0, ChooseBerthActivity.this);
					}else if(stopinfobean.getResult().equals("990000")){
						if (stopinfobean.getData().size()>0) {
							Requstion_Flag=1;
							
							// The street line is the city, area and name of the first entry,
							// joined with no separator.
							txt_streetname.setText(stopinfobean.getData().get(0).getParkingLotCity()+stopinfobean.getData().get(0).getParkingArea()+
									stopinfobean.getData().get(0).getParkingName());
							//设置泊位号码
							if (stopinfobean.getData().size()>1) {
								txt_leftnumber.setText(stopinfobean.getData().get(0).getParkingSpaceNumber());
								txt_rightnumber.setText(stopinfobean.getData().get(1).getParkingSpaceNumber());
							}else {
								// With exactly one entry, subDeviceNo "1" puts it on the left and
								// disables the right image. Any other value puts it on the right
								// and disables the left image.
								Right_C=true;
								//1-左,2-右
								if (stopinfobean.getData().get(0).getSubDeviceNo().equals("1")) {
									txt_rightnumber.setText("无车位");
									img_right.setClickable(false);
									txt_leftnumber.setText(stopinfobean.getData().get(0).getParkingSpaceNumber());
								}else {
									txt_leftnumber.setText("无车位");
									img_left.setClickable(false);
									txt_rightnumber.setText(stopinfobean.getData().get(0).getParkingSpaceNumber());
								}
							}
							
							// The default card is requested only after berths have loaded, so an
							// empty berth list also leaves the card area unfilled.
							getMocard();//获取默认卡片
						}else {
							// With no berths, both images stop accepting clicks and Requstion_Flag
							// stays 0.
							img_right.setClickable(false);
							img_left.setClickable(false);
						}
					}else {
						ToastUtils.showLongToast(ChooseBerthActivity.this, stopinfobean.getMsg());
					}
				}else{
					ToastUtils.showLongToast(ChooseBerthActivity.this, "服务器网络连接异常！");
				}
			}
		};
		// Reply to 7087 (start parking). Success switches from the choose panel to the result
		// panel; the 7000xx codes lead to a deposit screen or to one of the dialogs below.
		handler_stop=new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Hidedialog(ChooseBerthActivity.this);
				if(msg.what==102){
					Gson gson=new Gson();
					serchReportBean=gson.fromJson(msg.obj.toString(), SerchStopCBean.class);
					if (serchReportBean.getResult().equals("999996")) {
						Utils.showCricleDialog(0, ChooseBerthActivity.this);
					}else if (serchReportBean.getResult().equals("990000")) {
						//跳成停车界面
						setTitle("正在停车");
						line_choosebreth.setVisibility(View.GONE);
						line_brethresult.setVisibility(View.VISIBLE);
						txt_brethno.setText(NowparkingSpaceNumber);
						// The card number is shown through Utils.GetTuoM using the ranges 0 to 3
						// and length−3 to length, with "***" between them. For a 10-character
						// number, that gives the ranges 0–3 and 7–10.
						if (!CardFaceNo.equals("")) {
							txt_stopcardno.setText(Utils.GetTuoM(CardFaceNo, 0, 3)+"***"+Utils.GetTuoM(CardFaceNo,CardFaceNo.length()-3, CardFaceNo.length()));
						}else {
							txt_stopcardno.setText("默认卡片");
						}
						// If the conversion throws, the exception is only printed and txt_amt
						// keeps its previous text. An empty balance shows "0元" instead.
						if (!SBlance.equals("")) {
							try {
								txt_amt.setText(AmountUtils.changeF2Y(SBlance));
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							txt_amt.setText("0元");
						}
						
						txt_starttimestop.setText(serchReportBean.getStartTime());
						// RecordId is kept decrypted here, and EndStopCar encrypts it again with
						// en3des before sending.
						RecordId= PswUntils.de3des(serchReportBean.getRecordId());
						
						txt_stopcarstreet.setText(txt_streetname.getText().toString().trim());
					}else if (serchReportBean.getResult().equals("700003")) {
						finish();
						Intent intent2=new Intent(ChooseBerthActivity.this,YaJinManageActivity.class);
						startActivity(intent2);
					}else if (serchReportBean.getResult().equals("700000")) {
						showCricleDialog(21, new String[0]);
					}else if (serchReportBean.getResult().equals("700014")) {
						showCricleDialog(22, new String[0]);
					}else if (serchReportBean.getResult().equals("700004")) {
						showCricleDialog(20, new String[0]);
					}else if (serchReportBean.getResult().equals("700011")) {
						showCricleDialog(11, new String[0]);
					}else {
						ToastUtils.showLongToast(ChooseBerthActivity.this, serchReportBean.getMsg());
					}
				}else{
					ToastUtils.showLongToast(ChooseBerthActivity.this, "服务器网络连接异常！");
				}
			}
		};
		// Reply to the 3122 request sent by getMocard. Only the first card in the list becomes the
		// active card, and its balance and number are copied into SBlance and CardFaceNo.
		handler_carscanner=new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if(msg.what==102){
					Hidedialog(ChooseBerthActivity.this);
					Gson gson=new Gson();
					carinfo=gson.fromJson(msg.obj.toString(), CarBindBean.class);
					if (carinfo.getResult().equals("999996")) {
						Utils.showCricleDialog(0, ChooseBerthActivity.this);
					}else if(carinfo.getResult().equals("990000")){
						if (carinfo.getData().size()>0) {
							SBlance = carinfo.getData().get(0).getBalance();
							
							CardFaceNo = carinfo.getData().get(0).getCardFaceNo();
							txt_cardnumber.setText(Utils.GetTuoM(CardFaceNo, 0, 3)+"***"+Utils.GetTuoM(CardFaceNo,CardFaceNo.length()-3, CardFaceNo.length()));
							// A null card state counts as normal. Any non-null state other than
							// "1" sets Card_State to 1, which blocks confirm until another card is
							// bound.
							if (carinfo.getData().get(0).getCardState() != null && !carinfo.getData().get(0).getCardState().equals("1")) {
								//Card_State 为1说明卡片状态异常，需要换卡
								Card_State=1;
								ToastUtils.showLongToast(ChooseBerthActivity.this, "默认卡片状态异常，请换卡进行操作!");
							}else {
								Card_State=0;
							}
						}
					}else {
						ToastUtils.showLongToast(ChooseBerthActivity.this, carinfo.getMsg());
					}
				}else{
					Hidedialog(ChooseBerthActivity.this);
					ToastUtils.showLongToast(ChooseBerthActivity.this, "请检查网络后重试!");
				}
			}
		};
		// Reply to the 3122 request sent by getdata. Cards of type "252" are skipped, and the rest
		// are appended to list, which onClick cleared before sending. A new dialog and adapter are
		// built on each reply, and the dialog is shown even when filtering leaves the list empty.
		handler_card = new Handler() {
			@SuppressWarnings("unused")
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Hidedialog(ChooseBerthActivity.this);
				if (msg.what == 102) {
					Gson gson = new Gson();
					mycard = gson.fromJson(msg.obj.toString(), VmyCardBean.class);
					if (mycard.getResult().equals("999996")) {
						Utils.showCricleDialog(0, ChooseBerthActivity.this);
					}else if (mycard.getResult().equals("990000")) {
						
						if (mycard.getData() != null) {
							for (int i = 0; i < mycard.getData().size(); i++) {
								if (!mycard.getData().get(i).getCardType().equals("252")) {
									list.add(mycard.getData().get(i));
								}
							}
							
							dialog=new CustomListDialog(ChooseBerthActivity.this);
							
							chooselist=dialog.GetMylist();
							ChooseCardAdapter adapter=new ChooseCardAdapter(ChooseBerthActivity.this, list);
							chooselist.setAdapter(adapter);
							adapter.SetLisner(new ChooseCardAdapter.Choose() {
							
								@Override
								public void getchoose(String string,String string2,String string3, String type,String isPromote,String cardName,String balance) {
									// The first callback argument is masked for display only,
									// while string2 is the number sent to BindCard; balance and
									// cardName wait in the pending fields.
									PendCardFaceNo = (Utils.GetTuoM(string, 0, 3)+"***"+Utils.GetTuoM(string,string.length()-3, string.length())).trim();
									
									try {
											PendBlance = balance;
											CardNo=string2;
											PendCardName = cardName;
											dialog.dismiss();
											// CardFaceNo takes the masked text once the bind
											// succeeds, not the raw number. Masking it again in handler_stop gives
											// the same result: "123***890" keeps "123" and "890".
											// The raw number goes only to CardNo and BindCard.
											BindCard(CardNo);
										
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							dialog.show();
							
							
						}else {
							int size = list.size();
							ToastUtils.showLongToast(ChooseBerthActivity.this, "暂无查询记录");
						}
					} else {
						ToastUtils.showLongToast(ChooseBerthActivity.this, mycard.getMsg());
					}
				} else {
					ToastUtils.showLongToast(ChooseBerthActivity.this, "服务器网络连接异常！");
				}

			}
		};
	}

	@Override
	public void init() {
		// Created once here. handler_card appends to it, and the card-row click clears it before
		// each request.
		list = new ArrayList<VmyCardBean.Inner>();
		btn_endstop=(Button) findViewById(R.id.btn_endstop);
		btn_endstop.setOnClickListener(this);
		line_choosebreth=(LinearLayout) findViewById(R.id.line_choosebreth);
		line_brethresult=(LinearLayout) findViewById(R.id.line_brethresult);
		txt_streetname=(TextView) findViewById(R.id.txt_streetname);
		txt_leftnumber=(TextView) findViewById(R.id.txt_leftnumber);
		txt_rightnumber=(TextView) findViewById(R.id.txt_rightnumber);
		line_choosecard=(LinearLayout) findViewById(R.id.line_choosecard);
		txt_cardname=(TextView) findViewById(R.id.txt_cardname);
		txt_cardnumber=(TextView) findViewById(R.id.txt_cardnumber);
		img_left=(ImageView) findViewById(R.id.img_left);
		img_right=(ImageView) findViewById(R.id.img_right);
		btn_surestop=(Button) findViewById(R.id.btn_surestop);
		txt_brethno=(TextView) findViewById(R.id.txt_brethno);
		txt_stopcardno=(TextView) findViewById(R.id.txt_stopcardno);
		txt_starttimestop=(TextView) findViewById(R.id.txt_starttimestop);
		btn_berthrecharge=(Button) findViewById(R.id.btn_berthrecharge);
		btn_berthrecharge.setOnClickListener(this);
		txt_amt=(TextView) findViewById(R.id.txt_amt);
		txt_stopcarstreet=(TextView) findViewById(R.id.txt_stopcarstreet);
		
		btn_surestop.setOnClickListener(this);
		img_left.setOnClickListener(this);
		img_right.setOnClickListener(this);
		line_choosecard.setOnClickListener(this);
		
		mibiaoView = (MapView) findViewById(R.id.mibiaoView);
		// Sets the minimum zoom to 15 and enables pinch zoom; this runs before Myridus adds the
		// circle.
		if (mBaiduMap == null) {
			mBaiduMap = mibiaoView.getMap();
			mBaiduMap.setMinZoomLevel(15.0f);
			mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);
		}
		
		// Without isStop_Flag a fresh berth request is sent. With it, the screen resumes an
		// ongoing stop from extras. A null balance only shows a toast and leaves the choose panel
		// visible. Any exception, such as a missing cardno, is swallowed, so the result panel may
		// be partly filled.
		if (getIntent().getStringExtra("isStop_Flag")==null) {
			serchstopcar();
		}else {
			//如果不需要去请求直接进行数据绑定即可
			try {
				if (getIntent().getStringExtra("balance")==null) {
					ToastUtils.showLongToast(ChooseBerthActivity.this, "信息获取有误,请返回重试");
					
				}else {
					RecordId=getIntent().getStringExtra("recordId");
					line_choosebreth.setVisibility(View.GONE);
					line_brethresult.setVisibility(View.VISIBLE);
					setTitle("正在停车");
					txt_brethno.setText(getIntent().getStringExtra("boweihao"));
					// The same 0 to 3 and length−3 to length ranges as in handler_stop, applied to
					// the cardno extra.
					txt_stopcardno.setText(Utils.GetTuoM(getIntent().getStringExtra("cardno"), 0, 3)+"***"+Utils.GetTuoM(getIntent().getStringExtra("cardno"),
							getIntent().getStringExtra("cardno").length()-3,getIntent().getStringExtra("cardno").length()));
					txt_starttimestop.setText(getIntent().getStringExtra("startime"));
					txt_amt.setText(AmountUtils.changeF2Y(getIntent().getStringExtra("balance")));
					txt_stopcarstreet.setText(getIntent().getStringExtra("stopstreet"));
				}
			} catch (Exception e) {
			}
		}
		
	}
	/**
	 * Sends 3122 with the encrypted userId and the token. The reply goes to handler_carscanner,
	 * which sets the default card.
	 */
	private void getMocard() {
		try {
			Showdialog(this, "正在加载。。。");
			JSONObject ob = new JSONObject();
			ob.put("reqCode", "3122");
			ob.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			ob.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			JSONObject js = Utils.HttpRequestion(ob, getApplicationContext());
			XUtilsHelper util = new XUtilsHelper(AppConsts.url, handler_carscanner);
			util.addRequestParams1(js);
			util.sendPost(1, getApplicationContext());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * If the deviceCode extra is missing, this returns after a toast with no request sent, so no
	 * berth loads and both berth taps then show a toast.
	 */
	private void serchstopcar(){
		try{
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("reqCode", "7086");
			if (getIntent().getStringExtra("deviceCode")==null) {
				ToastUtils.showLongToast(ChooseBerthActivity.this, "参数获取有误");
				return;
			}
			jsonObject.put("deviceCode", getIntent().getStringExtra("deviceCode"));
			jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			jsonObject.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
			JSONObject json=Utils.HttpRequestion(jsonObject, getApplicationContext());
			XUtilsHelper helper=new XUtilsHelper(AppConsts.url, handler);
			helper.addRequestParams1(json);
			helper.sendPost(1,this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setback() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_endstop://结束停车
			// An empty RecordId means neither the 7087 reply nor the recordId extra supplied one,
			// so 7091 is not sent.
			if (!RecordId.equals("")) {
				EndStopCar(); //调结束停车接口
			}else {
				ToastUtils.showLongToast(ChooseBerthActivity.this, "停车记录获取有误");
			}
			break;
		case R.id.btn_surestop://确定停车
			// Both a chosen side and a card state other than 1 are required before 7087 is sent.
			if (leftorright!=0) {//不等于0说明已选择泊位
				if (Card_State != 1) {
					StopRequstion();
				}else {
					ToastUtils.showLongToast(ChooseBerthActivity.this, "卡片状态异常，请换卡操作!");
				}
				
			}else {
				ToastUtils.showLongToast(ChooseBerthActivity.this, "请选择泊位后进行操作!"); 
			}
			
			break;
		// Left always maps to data index 0, in both the one-berth and two-berth cases.
		case R.id.img_left://左侧车位
			if (Requstion_Flag==1) {
				leftorright=1;//左侧
				NowparkingSpaceNumber=stopinfobean.getData().get(0).getParkingSpaceNumber();
				NowparkingName=stopinfobean.getData().get(0).getParkingName();
				NowpakingArea=stopinfobean.getData().get(0).getParkingArea();
				img_left.setImageDrawable(getResources().getDrawable(R.drawable.zb_2x));
				img_right.setImageDrawable(getResources().getDrawable(R.drawable.wxy_right_2x));
			}else {
				ToastUtils.showLongToast(ChooseBerthActivity.this, "信息获取有误");
			}
			break;
		case R.id.img_right://右侧车位
			// For a single berth, that one entry sits at index 0 whichever side it was placed on;
			// otherwise the right berth is index 1.
			if (Right_C) {
				//只有一个泊位时取第一条数据
				if (Requstion_Flag==1) {
					leftorright=2;//右侧
					NowparkingSpaceNumber=stopinfobean.getData().get(0).getParkingSpaceNumber();
					NowparkingName=stopinfobean.getData().get(0).getParkingName();
					NowpakingArea=stopinfobean.getData().get(0).getParkingArea();
					img_left.setImageDrawable(getResources().getDrawable(R.drawable.wxz_left_2x));
					img_right.setImageDrawable(getResources().getDrawable(R.drawable.yb_2x));
				}else {
					ToastUtils.showLongToast(ChooseBerthActivity.this, "信息获取有误");
				}
			}else {
				if (Requstion_Flag==1) {
					leftorright=2;//右侧
					NowparkingSpaceNumber=stopinfobean.getData().get(1).getParkingSpaceNumber();
					NowparkingName=stopinfobean.getData().get(1).getParkingName();
					NowpakingArea=stopinfobean.getData().get(1).getParkingArea();
					img_left.setImageDrawable(getResources().getDrawable(R.drawable.wxz_left_2x));
					img_right.setImageDrawable(getResources().getDrawable(R.drawable.yb_2x));
				}else {
					ToastUtils.showLongToast(ChooseBerthActivity.this, "信息获取有误");
				}
			}
			
			
			break;
		case R.id.line_choosecard://选择卡片
			// Clearing here keeps handler_card from appending the same cards again on a second
			// tap.
			list.clear(); //防止多次进入界面list不能重复add
			getdata();
			break;
		case R.id.btn_berthrecharge://充值
			Intent intent=new Intent(ChooseBerthActivity.this,RechargeCardActivity.class);
			startActivity(intent);
			break;
		}
	}
	/**
	 * Sends 7087 with the encrypted space number and subDeviceNo set to leftorright, so "1" for
	 * left and "2" for right; the name and area go unencrypted. The request has no card field, so
	 * the chosen card reaches the server only through BindCard.
	 */
	private void StopRequstion(){
		try {
			Showdialog(this, "正在停车...");
			JSONObject ob = new JSONObject();
			ob.put("reqCode", "7087");
			ob.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			ob.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			ob.put("deviceCode",getIntent().getStringExtra("deviceCode"));
			ob.put("parkingSpaceNumber", PswUntils.en3des(NowparkingSpaceNumber));//车位号
			ob.put("subDeviceNo",leftorright+"");//车位所在侧
			ob.put("parkingName", NowparkingName);
			ob.put("pakingArea", NowpakingArea);
			JSONObject js = Utils.HttpRequestion(ob, getApplicationContext());
			XUtilsHelper util = new XUtilsHelper(AppConsts.url, handler_stop);
			util.addRequestParams1(js);
			util.sendPost(1, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@SuppressWarnings("static-access")
	private void getdata() {
		try {
			Showdialog(this, "正在获取卡信息...");
			JSONObject ob = new JSONObject();
			ob.put("reqCode", "3122");
			ob.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			ob.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			JSONObject js = Utils.HttpRequestion(ob, getApplicationContext());
			XUtilsHelper util = new XUtilsHelper(AppConsts.url, handler_card);
			util.addRequestParams1(js);
			util.sendPost(1, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//绑定默认卡
	private void BindCard(String str) {
		try {
			Showdialog(this, "正在绑定卡...");
			JSONObject ob = new JSONObject();
			ob.put("reqCode", "7001");
			ob.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			ob.put("cardNo", PswUntils.en3des(str));
			ob.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			JSONObject js = Utils.HttpRequestion(ob, getApplicationContext());
			XUtilsHelper util = new XUtilsHelper(AppConsts.url, handler_bindcard);
			util.addRequestParams1(js);
			util.sendPost(1, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//结束停车
	private void EndStopCar() {
		try {
			Showdialog(this, "正在取车...");
			JSONObject ob = new JSONObject();
			ob.put("reqCode", "7091");
			ob.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
			ob.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
			ob.put("recordId", PswUntils.en3des(RecordId));
			JSONObject js = Utils.HttpRequestion(ob, getApplicationContext());
			XUtilsHelper util = new XUtilsHelper(AppConsts.url, handler_restop);
			util.addRequestParams1(js);
			util.sendPost(1, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The flag picks the dialog text and the sure-button action. In this class it is called only
	 * from handler_stop, with 11, 20, 21 or 22. The width is 75% of the display; for example, a
	 * 1080-pixel-wide display gives 810.
	 */
	public void showCricleDialog(final int flag, String[] ss) {
		final Dialog dialog = new Dialog(this,R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);
        Display display = getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.75); // 宽度
        window.setGravity(Gravity.CENTER);
        TextView dialog_content=(TextView) dialog.findViewById(R.id.dialog_content);
        TextView cancel_tv=(TextView) dialog.findViewById(R.id.cancel_tv);
        TextView commit_tv=(TextView) dialog.findViewById(R.id.commit_tv);
        if(flag==0){
			//请设置支付密码
        	dialog_content.setText("为保证账户安全请先设置您的支付密码");
        }else if (flag==9) {
        	dialog_content.setText("是否确认开锁");
        	cancel_tv.setText("暂不开锁");
        	commit_tv.setText("立即开锁");
		}else if (flag==11) {
			dialog_content.setText("余额不足,请充值");
			cancel_tv.setText("暂不充值");
			commit_tv.setText("立即充值");
		}else if (flag==20 || flag==21 ||flag==22) {
			dialog_content.setText("您有欠费记录未缴纳，是否缴纳?");
			cancel_tv.setText("暂不缴纳");
			commit_tv.setText("立即缴纳");
		}
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout dialog_cancel=(RelativeLayout) dialog.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only flag 4 closes this screen on cancel. Every other flag only closes the
				// dialog.
				if(flag==4){
					finish();
				}else {
					dialog.dismiss();
				}
			}
		});
        RelativeLayout dialog_sure=(RelativeLayout) dialog.findViewById(R.id.dialog_sure);
        dialog_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Flags 0, 3, 4, 11, 20, 21 and 22 dismiss the dialog, finish this screen and open
				// another one. Flag 9 only dismisses. Flags 14 and 15 have no branch here, and
				// their sure button is hidden below.
				if(flag==0){
					dialog.dismiss();
					finish();
					
					Intent yuejiayuejiayue=new Intent(ChooseBerthActivity.this,ChooseTypeActivity.class);
					startActivity(yuejiayuejiayue);
					
				}else if (flag==3) {
					dialog.dismiss();
					finish();
					Intent intent=new Intent(ChooseBerthActivity.this,SetZhifuPayPwdActivity.class);
					intent.putExtra("Flag", "0"); //设置支付密码
					startActivity(intent);
				}else if (flag==4) {
					//前往押金管理
					dialog.dismiss();
					finish();
					Intent intent2=new Intent(ChooseBerthActivity.this,YaJinManageActivity.class);
					startActivity(intent2);
				}else if (flag==9) {
					dialog.dismiss();
				}else if (flag==11) {
					//前往充值
					dialog.dismiss();
					finish();
					Intent intent3=new Intent(ChooseBerthActivity.this,RechargeCardActivity.class);
					startActivity(intent3);
				}
				// 骑车开锁欠费
				else if(flag == 20){
					dialog.dismiss();
					finish();
					Intent intent = new Intent(ChooseBerthActivity.this, BicyRecord.class);
					startActivity(intent);
				}
				//有欠费记录去缴纳
				else if(flag == 21){
					dialog.dismiss();
					finish();
					startActivity(new Intent(ChooseBerthActivity.this, BuCardFeeall.class));
				}
				//有欠费记录跳转
				else if(flag == 22){
					dialog.dismiss();
					finish();
					Intent intent = new Intent(ChooseBerthActivity.this, MiBiaoDetailActivity.class);
					intent.putExtra("arrears", 1);
					startActivity(intent);
				}
			}
		});
		// Flag 3 cannot be cancelled: back is disabled and the cancel button and divider are
		// hidden, so only the sure button remains.
		if (flag==3) {
			dialog_content.setText("为保证账户安全请先设置您的支付密码!");
			dialog.setCancelable(false);
			dialog_cancel.setVisibility(View.GONE);
			TextView horivte=(TextView) dialog.findViewById(R.id.txt_horivte);
			horivte.setVisibility(View.GONE);
		}
		// These texts are set after the listeners, but that is fine because the listeners read
		// only flag, not the texts.
		if (flag==4) {
			//未开押金
			dialog_content.setText("尚未开通此功能");
			cancel_tv.setText("暂不开通");
			commit_tv.setText("立即开通");
		}
		// Flags 14 and 15 keep only the cancel button, relabelled "确定", which just dismisses the
		// dialog.
		if (flag == 14) {
			dialog_content.setText("请扫描温岭相关业务二维码");
			cancel_tv.setText("确定");
			dialog_sure.setVisibility(View.GONE);
			//隐藏分割线
			TextView horivte=(TextView) dialog.findViewById(R.id.txt_horivte);
			horivte.setVisibility(View.GONE);
		}
		if (flag == 15) {
			dialog_content.setText("请扫描温岭自行车二维码");
			cancel_tv.setText("确定");
			dialog_sure.setVisibility(View.GONE);
			//隐藏分割线
			TextView horivte=(TextView) dialog.findViewById(R.id.txt_horivte);
			horivte.setVisibility(View.GONE);
		}

		dialog.show();

	}
}
