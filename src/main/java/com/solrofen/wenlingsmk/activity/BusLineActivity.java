/*
 * Shows a Baidu map of bus stations near a position and the details of one chosen station. On
 * start it centres on the coordinates stored in SharePerenceUntil and posts a nearby-station
 * request for them. Each time the map stops moving, it clears the overlays, drops a centre marker
 * and requests stations around the new centre. Replies arrive on the handler, are parsed into
 * busbeaninfo and drawn as station markers whose zIndex is their list index; the marker click
 * listener uses that index to look the station up again. A locate button runs a Baidu
 * LocationClient that saves a fix back into SharePerenceUntil, and two panels open a route list
 * for the shown station or a search page whose returned coordinates are marked on the map.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BusAroundBean;
import com.solrofen.wenlingsmk.utils.IsNetwrok;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述:周边公交
 */
public class BusLineActivity extends BaseActivity implements BaiduMap.OnMapClickListener,View.OnClickListener{
	/**
	 * 查询公交路线
	 */
	private Button btn_busserch;
	private Button btn_gobackline;
	/**
	 * 定位按钮
	 */
	private ImageView img_buslineshowmyself;
	/**
	 * 搜索
	 */
	private PoiSearch mSearch = null;
	/**
	 * 周边公交的实体
	 */
	private BusAroundBean busbeaninfo;
	/**
	 * 百度地图覆盖物
	 */
	private BaiduMap mBaiduMap = null;
	/**
	 * 根据搜索后台公交路线
	 */
	LatLng point=null;
	LatLng stationpoint=null;
	/**
	 * 所有的线路都在这儿
	 */
	private String aroudbusline="";
	/**
	 * 百度定位SDK
	 */
	public LocationClient mLocationClient = null;
	/**
	 * 定位相关的东西
	 */
	private MyLocationData locData;
	
	/**
	 * Both start at 0.0: mylat's initializer assigns 0.0 to mylng and then to mylat. The location
	 * listener overwrites them with each fix.
	 */
	private Double mylng,mylat=mylng=0.0;
	
	/**
	 * Address text of the last fix, also saved through SharePerenceUntil.
	 */
	private String nowaddress="";
	
	BusLineOverlay overlay;
	
	BitmapDescriptor mCurrentMarker;
	
	private List<Marker> marker_list;
	
	
	int M_Count=60;
	/**
	 * 信息提示窗口
	 */
	private  InfoWindow mInfoWindow;
	/**
	 * 地图控件
	 */
	private MapView mapView;
	/**
	 * 公交站名，到公交站的距离
	 */
	private TextView txt_stationname,txt_diantance;
	/**
	 * 周边公交线路
	 */
	private TextView gd_aroundbus;
	/**
	 * 跳到查询页面
	 */
	private  LinearLayout line_jumpserch;
	/**
	 * 查看界面整个
	 */
	private LinearLayout line_all;
	/**
	 * 查看线路
	 */
	private LinearLayout line_busallroute;
	/**
	 * Clicking it finishes the activity, as setback does.
	 */
	private LinearLayout line_back;
	/**
	 * Receives replies to getSerch. It is built in handler(), which onCreate calls before the
	 * first getSerch, so the request is given a non-null handler.
	 */
	private Handler handler;
	private Handler handler_update;
	
	/**
	 * 获取屏幕的宽和高
	 * */
	private int ScrennWidth = 0;
	/**
	 * Filled from the default display in init and read once the map has loaded, to place the zoom
	 * controls.
	 */
	private int ScrennHeight = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_busline);
		initlayout();
		/**
		 * 异步handler接收
		 */
		this.handler();
		// init must run before Myridus, because Myridus reads mBaiduMap, which init takes from
		// mapView.
		setTitle("公交路线");
		init();
		// Centres the map on the stored position before the first search.
		Myridus();
		/**
		 * 第一次进来
		 */
		if (IsNetwrok.isNetworkAvailable(BusLineActivity.this)) {
		// The first search uses the same stored coordinates Myridus centred on. Without a network,
		// only a toast is shown and no request is sent here.
		String lng=SharePerenceUntil.getMyLng(getApplicationContext());
		String lat=SharePerenceUntil.getMyLat(getApplicationContext());
		getSerch(lng+"", lat+"");
		}else {
			ToastUtils.showLongToast(BusLineActivity.this, "请检查网络连接后进行操作!");
		}
	}

	/**
	 * Finds the views, wires the click handlers and installs the map listeners. mBaiduMap is first
	 * assigned here, so every other map call depends on this running first.
	 */
	@Override
	public void init() {
		/**
		 * 公交线路界面
		 */
		line_busallroute	=(LinearLayout) this.findViewById(R.id.line_busallroute);
		txt_stationname	=(TextView) this.findViewById(R.id.txt_stationname);
		line_all=(LinearLayout) this.findViewById(R.id.line_all);
		line_back=(LinearLayout) this.findViewById(R.id.line_back);
		btn_busserch=(Button)this.findViewById(R.id.btn_busserch);
		btn_gobackline=(Button) this.findViewById(R.id.btn_gobackline);
		gd_aroundbus=(TextView) this.findViewById(R.id.gd_aroundbus);
		line_jumpserch=(LinearLayout)this.findViewById(R.id.line_jumpserch);
		line_jumpserch.setOnClickListener(this);
		/**
		 * 地图界面
		 */
		img_buslineshowmyself=(ImageView) this.findViewById(R.id.img_buslineshowmyself);
		img_buslineshowmyself.setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mapView.getMap();
		txt_diantance=(TextView) this.findViewById(R.id.txt_diantance);
		/**
		 * 初始化按钮
		 */
		btn_busserch.setOnClickListener(this);
		btn_gobackline.setOnClickListener(this);
		mBaiduMap.setOnMapClickListener(this);
		line_busallroute.setOnClickListener(this);
		line_back.setOnClickListener(this);
		marker_list=new ArrayList<Marker>();
		// Double-click, long-click and drag listeners are set to null, so only the map click,
		// marker click and status-change handlers react.
		mBaiduMap.setOnMapDoubleClickListener(null);
		mBaiduMap.setOnMapLongClickListener(null);
		mBaiduMap.setOnMarkerDragListener(null);
		/**
		 * 添加点击事件
		 */
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Station markers carry their index in busbeaninfo.getData() as zIndex (0, 1, 2,
				// ...), while the centre marker from moveshow has zIndex 100. Clicking the centre
				// marker therefore shows nothing, and any zIndex below 100 is used directly as the
				// list index.
				if (marker.getZIndex()<100) {
					// Reset so the line names of a previously clicked station do not carry over.
					aroudbusline="";
					final Button button = new Button(getApplicationContext());
					button.setBackgroundResource(R.drawable.popup);
					button.setText(busbeaninfo.getData().get(marker.getZIndex()).getStationName());
					button.setTextColor(Color.BLACK);
					button.setWidth(300);
					txt_diantance.setText(busbeaninfo.getData().get(marker.getZIndex()).getDistance()+"M");
					txt_stationname.setText(busbeaninfo.getData().get(marker.getZIndex()).getStationName());
					if (busbeaninfo.getData().get(marker.getZIndex()).getBusInfoData().size()>0) {
						// Each name is placed in front of the text so far, so lines A, B, C give
						// "C  B  A  ": i=0 yields "A  ", i=1 "B  A  ", i=2 "C  B  A  ".
						for (int i = 0; i < busbeaninfo.getData().get(marker.getZIndex()).getBusInfoData().size(); i++) {
							 aroudbusline = busbeaninfo.getData().get(marker.getZIndex()).getBusInfoData().get(i).getBusName()+"  "+aroudbusline;
						}
						gd_aroundbus.setText(aroudbusline);
						/**
						 * 可用
						 */
						line_busallroute.setEnabled(true);
					}else {
						// A station with no lines disables the route panel, so it cannot be
						// clicked for that station.
						line_busallroute.setEnabled(false);
						gd_aroundbus.setText("");
					}
					
					final LatLng ll = marker.getPosition();
					View.OnClickListener lst=new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mBaiduMap.hideInfoWindow();
						}
					};
					button.setOnClickListener(lst);
					// The pop-up shows the station name at the marker position with a y offset of
					// -47. Clicking the pop-up, or anywhere on the map, hides it.
					mInfoWindow = new InfoWindow(button, ll, -47);
					mBaiduMap.showInfoWindow(mInfoWindow);
				}
				// Runs for every marker click, the centre marker included.
				mapView.showScaleControl(false);
				
				return false;
			}
		});
		
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus status, int reason) {
//				按住地图不松手
			}

			@Override
			public void onMapStatusChangeStart(MapStatus status) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				
//				显示红点
				mBaiduMap.clear();
				// The map was just cleared, so the old station markers are gone. The centre marker
				// is drawn first, and the reply to the request below adds the new stations.
				moveshow(status.target);
//				再去请求数据
				String lng=(status.target.longitude)+"";
				String lat=(status.target.latitude)+"";
				// Every finished pan or zoom sends a new request, with the coordinates as plain
				// decimal strings in lng, lat order to match getSerch.
				getSerch(lng, lat);
			}
			@Override
			public void onMapStatusChange(MapStatus status) {
				
			}
		});
		
		/**
		 * 获取手机屏幕的宽和高
		 * */
		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        
        // Width and height of the default display, in pixels.
        ScrennWidth = wm.getDefaultDisplay().getWidth();
        ScrennHeight = wm.getDefaultDisplay().getHeight();
        
//		调整ZoomControl位置

		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			
			@Override
			public void onMapLoaded() {
				// Puts the zoom controls at x = width - 130 and y = height / 2 - 50; on a 1080 by
				// 1920 screen that is (950, 910).
				mapView.setZoomControlsPosition(new Point(ScrennWidth - 130 , ScrennHeight / 2 -50));
			}
		});
 
	}
	
	private void moveshow(LatLng latLng){
		
		
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.did_2x_2x);

		// zIndex 100 marks this as the centre marker, which the marker click listener skips
		// because it only reacts to zIndex values below 100.
		MarkerOptions options = new MarkerOptions().position(latLng).zIndex(100).icon(bitmap);
        mBaiduMap.addOverlay(options);
	}

	@Override
	public void setback() {
		finish();
	}

	@Override
	public void onMapClick(LatLng latLng) {
		mBaiduMap.hideInfoWindow();
		
	}

	@Override
	public void onMapPoiClick(MapPoi poi) {
		
	}
	
	@Override
	protected void onDestroy() {
		marker_list.clear();
		// The location client is created only when the locate button is pressed, so it may still
		// be null here.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * 我在的位置
	 */
	private void Myridus() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// Both coordinates are read from SharePerenceUntil as strings and parsed with
		// Double.parseDouble, which throws NumberFormatException if a stored value is not a
		// number. Accuracy 255 and direction 164 are fixed values.
		locData = new MyLocationData.Builder()
				.accuracy(255)
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(164)
				.latitude(Double.parseDouble(SharePerenceUntil.getMyLat(getApplicationContext())))
				.longitude(Double.parseDouble(SharePerenceUntil.getMyLng(getApplicationContext())))
				.build();
		mBaiduMap.setMyLocationData(locData);
		LatLng ll = new LatLng(Double.parseDouble(SharePerenceUntil.getMyLat(getApplicationContext())),
				Double.parseDouble(SharePerenceUntil.getMyLng(getApplicationContext())));
		MapStatus.Builder builder = new MapStatus.Builder();
		// Zoom 17 is applied on every call, so pressing the locate button also resets the zoom
		// level.
		builder.target(ll).zoom(17.0f);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		
		
	}

	
	@Override
	public void onClick(View v) {
		Intent	intent=null;
		switch (v.getId()) {
		case R.id.img_buslineshowmyself:
			// Any previous client is stopped before a new one is created.
			if (mLocationClient != null) {
				mLocationClient.stop();
			}
			try {
				mLocationClient = new LocationClient(getApplicationContext()); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The listener is registered and the options are set before start is called below.
			mLocationClient.registerLocationListener(new MyLocationListener());
			initLocation();
			// Myridus runs before start, so it centres on the coordinates already stored. The new
			// fix only updates the stored values once the listener receives it.
			Myridus();
			mLocationClient.start();
			break;
		case R.id.line_back:
			finish();
			break;
		case R.id.line_busallroute:
			intent = new Intent(this,AllBusRouteActivity.class);
			// The station name shown in the panel is passed as both extras. Request code 0 is
			// shared with the search page, and onActivityResult tells results apart only by
			// whether a lat extra is present.
			intent.putExtra("fullword", txt_stationname.getText().toString().trim());
			intent.putExtra("title", txt_stationname.getText().toString().trim());
			startActivityForResult(intent, 0);
			break;
		case R.id.line_jumpserch:
			intent = new Intent(this,BusLineSerchActivity.class);
			intent.putExtra("flag", "0");
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}
	
	private void showresult(String lat, String lng)  {
		// Clears all station markers before marking the chosen point.
		mBaiduMap.clear();
		point=new LatLng(Float.parseFloat(lat),Float.parseFloat(lng));
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
		mBaiduMap.animateMapStatus(update);
		
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.did_2x_2x);
		//構建MarkerOption，用於在地圖上添加Marker
		MarkerOptions options = new MarkerOptions().position(point).icon(bitmap);
		//在地圖上添加Marker，並顯示
		mBaiduMap.addOverlay(options);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request or result code is accepted; only a result carrying a lat extra is drawn.
		if (data!=null&&data.getStringExtra("lat")!=null) {
			showresult(data.getStringExtra("lat"), data.getStringExtra("lng"));
		}
	}
	
	/**
	 * 异步handler接收信息
	 */
	private void handler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only what 102 is treated as a reply body. Any other code shows a server
				// connection error toast.
				switch (msg.what) {
				
				// 成功,失败返回值
				case 102:
					Gson gson = new Gson();
					// The toString of msg.obj is parsed with Gson into BusAroundBean, replacing
					// the previous result that the marker click listener reads.
					busbeaninfo = gson.fromJson(msg.obj.toString(), BusAroundBean.class);
					aroudbusline="";
					// Result 999996 calls Utils.showCricleDialog with 0 and draws nothing. 990000
					// is the only result that draws stations.
					if (busbeaninfo.getResult().equals("999996")) {
						 Utils.showCricleDialog(0,BusLineActivity.this);
					}else {
						/**
						 * 信息返回正确才进行json解析
						 */
						if(busbeaninfo.getResult().equals("990000")){
							if (busbeaninfo.getData()!=null) {
								if (busbeaninfo.getData().size()>0) {
									// The route panel is shown only when at least one station
									// comes back. An empty list or a result other than 990000
									// hides it, and a null data list leaves it unchanged.
									line_busallroute.setVisibility(View.VISIBLE);
									for (int i = 0; i < busbeaninfo.getData().size(); i++) {
										// The loop index becomes the marker's zIndex, so a marker
										// click can find this station again.
										bicposition(busbeaninfo.getData().get(i).getLat(),busbeaninfo.getData().get(i).getLng(),i);
									}
//									更改默认显示信息
									txt_diantance.setText(busbeaninfo.getData().get(0).getDistance()+"M");
									txt_stationname.setText(busbeaninfo.getData().get(0).getStationName());
									// By default the panel is filled with the first station: its
									// distance and name above, and here the same reversed name
									// list that a marker click builds.
									for (int i = 0; i <busbeaninfo.getData().get(0).getBusInfoData().size(); i++) {
										aroudbusline = busbeaninfo.getData().get(0).getBusInfoData().get(i).getBusName()+"  "+aroudbusline;
									}
									gd_aroundbus.setText(aroudbusline);
								}else {
									line_busallroute.setVisibility(View.GONE);
								}
							}
						}else {
							line_busallroute.setVisibility(View.GONE);
						}
					}
					
					break;
				default:
					ToastUtils.showLongToast(BusLineActivity.this, "服务器网络连接异常！");
					break;
				}
			}
		};
	}
	
	/**
	 * 网络请求 需要handler
	 */
	public void getSerch(String lng,String lat) {
		JSONObject object = new JSONObject();
		JSONObject httprequest = null;
		try {
			// Every field is a string: request code 7009, the position, and a distance of 1000.
			object.put("reqCode", "7009");
			object.put("lng", lng);
			object.put("lat", lat);
			object.put("distance", "1000");
			// Utils.HttpRequestion builds the final request from these fields and the application
			// context; the reply comes back asynchronously on handler.
			httprequest = Utils.HttpRequestion(object, getApplicationContext());
			XUtilsHelper utilsHelper = new XUtilsHelper(AppConsts.url, handler);
			utilsHelper.addRequestParams1(httprequest);
			utilsHelper.sendPost(1, BusLineActivity.this);
		} catch (JSONException e) {
			// A JSON error is only printed, and no request is sent.
			e.printStackTrace();
		}
	}
	/**
	 * 定位初始化
	 */
	private void initLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系	
		// The 1000 ms interval asks for repeated fixes, but the listener stops the client after
		// the first one it receives.
		option.setScanSpan(1000);//设置发起连续定位请求的间隔
		
		option.setIsNeedAddress(true);//设置需要地址信息
		option.setOpenGps(true);//设置使用gps
		option.setLocationNotify(true);//设置当gps有效时输出GPS结果
		option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		option.setIsNeedLocationPoiList(true);//设置需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		// The options must be applied before mLocationClient.start(), which onClick calls
		// afterwards.
		mLocationClient.setLocOption(option);
	}
	/**
	 * 在地图上添加公交站点标记，zIndex 为站点在列表中的序号
	 */
	private void bicposition(String lat,String lon,int flag) {
		// A station missing either coordinate gets a toast instead of a marker, and the remaining
		// stations are still drawn.
		if (lat!=null&&lon!=null) {
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.gjzp_2x);
			//構建MarkerOption，用於在地圖上添加Marker
			MarkerOptions options = new MarkerOptions()
			.position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon))).icon(bitmap).zIndex(flag).draggable(false);
			//在地圖上添加Marker，並顯示
			mBaiduMap.addOverlay(options);
		}else {
			ToastUtils.showLongToast(BusLineActivity.this, "消息传递有误，请重新查询!");
		}
	}
	
	
	
	/**
	 * 定位
	 */
	public class MyLocationListener implements BDLocationListener {
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Builds a readable summary of the fix and its POI list in a buffer. The fields set
			// further down are what the fix actually changes.
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			if (location.getLocType() == BDLocation.TypeGpsLocation){
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
				sb.append("\nheight : ");
				sb.append(location.getAltitude());
				sb.append("\ndirection : ");
				sb.append(location.getDirection());
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append("\ndescribe : ");
				sb.append("gps定位成功");
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				//运营商信息
				sb.append("\noperationers : ");
				sb.append(location.getOperators());
				sb.append("\ndescribe : ");
				sb.append("网络定位成功");
				
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				sb.append("\ndescribe : ");
				sb.append("离线定位成功，离线定位结果也是有效的");	
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				sb.append("\ndescribe : ");
				sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				sb.append("\ndescribe : ");
				sb.append("网络不同导致定位失败，请检查网络是否通畅");
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				sb.append("\ndescribe : ");
				sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}
			sb.append("\nlocationdescribe : ");
			sb.append(location.getLocationDescribe());// 位置语义化信息
			
			// Latitude, longitude and address are stored whatever the location type, including the
			// failure types above. Myridus and onCreate read them from SharePerenceUntil.
			mylat=location.getLatitude();
			mylng=location.getLongitude();
			nowaddress=location.getAddrStr();
			
			SharePerenceUntil.setMyLat(getApplicationContext(),mylat.toString());
			SharePerenceUntil.setMyLng(getApplicationContext(),mylng.toString());
			SharePerenceUntil.setnowaddress(getApplicationContext(),nowaddress);
			
			// Stopping here ends the continuous locating started by the 1000 ms scan span, right
			// after this fix is saved.
			mLocationClient.stop();
			List<Poi> list = location.getPoiList();// POI数据
			if (list != null) {
				sb.append("\npoilist size = : ");
				sb.append(list.size());
				for (Poi p : list) {
					sb.append("\npoi= : ");
					sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
				}
			}
		}
	}
}
