/*
 * Shows public-bicycle stations near the user's position on an AMap map and lets the user jump to
 * a station, search a place, or reach deposit, ride record and scan-to-rent screens. After the
 * location permission is granted, a one-shot AMap fix is stored in preferences and passed to
 * getdata, which converts it to Baidu coordinates and posts a station query whose reply reaches
 * the handler built in handler(). The handler converts each Baidu station point back to AMap
 * coordinates for markers and binds the list adapter. Every finished camera move, search result or
 * distance button sends a new query around the new centre using the shared CHOOSE_DISTANCE.
 */
package com.solrofen.wenlingsmk.Mymap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.BicyRecord;
import com.solrofen.wenlingsmk.activity.LoginActivity;
import com.solrofen.wenlingsmk.activity.TestScanActivity;
import com.solrofen.wenlingsmk.activity.YaJinManageActivity;
import com.solrofen.wenlingsmk.adapter.BicycleAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BicycleBean;
import com.solrofen.wenlingsmk.bean.MyScannerBean;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.utils.NorUtils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.PopWinShare;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity hosting the station map; it is also the click listener for its own views and the
 * listener for AMap location fixes and Baidu geocoder results.
 */
public class BicleMap extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener, AMapLocationListener {
    private RelativeLayout line_top;
    private TextView txt_chooseleft, txt_chooseright,txt_serch,txt_more;
    private LinearLayout line_list;
    private ListView list_bicmip;
    /**
     * Of these, handler is the one built in handler() and handed to XUtilsHelper, so every station
     * reply from getdata arrives there.
     */
    private Handler handler, handler_search,handler_zuche,handler_decode;
    /**
     * bicybean holds the latest parsed station reply; ChooseBic reads it by list position, so the
     * adapter and the bean must come from the same reply.
     */
    private BicycleBean bicybean,Zubicbean;
    private FrameLayout fl_mengceng;
    private TextView txt_nowaddress;
    private ImageView img_showmyself,img_scannerbic, bitmap_action_left, img_yajin, img_record;
    ;
    private MyLocationData locData;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private LocationSource.OnLocationChangedListener mListener = null;
    private String nowaddress = "";
    /**
     * mylat is initialised by the assignment mylng = 0d, so both fields start at 0.0.
     */
    private Double mylng, mylat = mylng = 0d;
    MapView mapview;
    /**
     * pageNum is sent as the page number of every station request and stays 1 in this class.
     */
    private int Count = 1, pageNum = 1;
    private int Requestion_State = 0;

    /**
     * Map object taken from mapview in init(); every marker, circle and camera move in this class
     * goes through it.
     */
    private AMap mBaiduMap;
    /**
     * The single centre marker; null means the next moveshow call must create one, which is why
     * the distance buttons reset it after clearing the map.
     */
    Marker center_market;
    private LatLng target = null;
    LatLng point = null;
    GeoCoder mSearch = null;
    /**
     * Search radius sent as the distance parameter; it starts as "100000000" and the two distance
     * buttons replace it with "1000" or "500".
     */
    private String CHOOSE_DISTANCE = "100000000";
    private PopWinShare popWinShare;
    private int ScrennWidth, ScrennHeight =0;
    private static final int REQUEST_CODE_SCAN = 0;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private String[] info;
    private MyScannerBean scannerinfo;
    private View ContentView;
    /**
     * The first successful fix draws the range circle through Myridus; later fixes only recentre
     * the camera and the centre marker.
     */
    private boolean isFirstLoc = true;
    /**
     * Kept after Myridus draws it so ChooseBic can add it back after mBaiduMap.clear() removes
     * everything.
     */
    CircleOptions circle;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymap);
        // The privacy flags are set before init() obtains the map and before initLocation creates
        // the location client.
        MapsInitializer.updatePrivacyShow(this, true, true);// true为弹窗展示
        MapsInitializer.updatePrivacyAgree(this, true);
        // The handler is created before init() registers the camera listener, because a finished
        // camera move can call getdata, which passes handler to the request.
        handler();
        init();
        // initLocation runs only when the location permission is granted; on either denial path
        // the same explanation dialog is shown and mLocationClient stays null.
        PermissionsUtils.getInstance().chekPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                initLocation();
            }

            @Override
            public void forbitedPermissons(String[] deniedPermissions) {
                showPremissonDialog(BicleMap.this, "公共自行车会调用定位权限，显示附近站点，拒绝定位权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
            }

            @Override
            public void forbitPermissons() {
                showPremissonDialog(BicleMap.this, "公共自行车会调用定位权限，显示附近站点，拒绝定位权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
            }
        });
        // mapview is only assigned inside init(), so this lifecycle call has to come after init().
        mapview.onCreate(savedInstanceState);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the save to the MapView so it can store its own state alongside the activity's.
        mapview.onSaveInstanceState(outState);
    }

    @SuppressLint("HandlerLeak")
    private void handler() {
        // The no-argument Handler binds to the looper of the thread running onCreate, so
        // handleMessage runs on the UI thread and may touch views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LogUtils.e("msg&&&&&&&&&&&7", "---" + msg.what);
                // Only what == 102 leads to parsing msg.obj; any other value hides the list and
                // shows the generic network-check toast.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    bicybean = gson.fromJson(msg.obj.toString(), BicycleBean.class);
                    // A result other than "990000" hides the list and shows the server's own msg
                    // text.
                    if (bicybean.getResult().equals("990000")) {
                        line_list.setVisibility(View.VISIBLE);
                        if (bicybean.getData().size() > 0) {
                            // Each returned station adds one marker; the map is not cleared here,
                            // so markers from earlier replies stay on the map.
                            for (int i = 0; i < bicybean.getData().size(); i++) {
                                bicposition(bicybean.getData().get(i).getLat(), bicybean.getData().get(i).getLng());
                            }
                            // A new adapter is built for every reply, and its ChooseBic callback
                            // reads bicybean, which always holds the reply that was bound last.
                            BicycleAdapter adapter = new BicycleAdapter(BicleMap.this, bicybean);
                            adapter.SetLisetner(new BicycleAdapter.MapListner() {
                                @Override
                                public void ChooseBic(int i) {
                                    // Clearing removes every marker and the circle, so the circle
                                    // is added back and the chosen station's markers are rebuilt
                                    // below.
                                    mBaiduMap.clear();
                                    if(circle!=null){
                                        mBaiduMap.addCircle(circle);
                                    }

                                    // Station coordinates arrive as Baidu strings and are
                                    // converted to AMap coordinates before the camera moves,
                                    // matching what bicposition does for the markers.
                                    LatLng point = new LatLng(Float.parseFloat(bicybean.getData().get(i).getLat()), Float.parseFloat(bicybean.getData().get(i).getLng()));
                                    CoordinateConverter converter = new CoordinateConverter(BicleMap.this);
                                    converter.from(CoordinateConverter.CoordType.BAIDU);
                                    converter.coord(point);
                                    LatLng desLatLng = converter.convert();

                                    CameraUpdate u = CameraUpdateFactory.newLatLngZoom(desLatLng, (float) 16.5);
                                    mBaiduMap.moveCamera(u);

                                    // moveshow adds a fresh centre marker on the station and
                                    // replaces center_market; bicposition then redraws that
                                    // station's own bike marker.
                                    moveshow(desLatLng);
                                    bicposition(bicybean.getData().get(i).getLat(), bicybean.getData().get(i).getLng());

                                    try {

                                        // The chosen station's address is fetched by asynchronous
                                        // reverse geocoding; when a non-empty address comes back
                                        // it replaces the current-address text.
                                        GeocodeSearch geocodeSearch = new GeocodeSearch(BicleMap.this);
                                        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                                            @Override
                                            public void onRegeocodeSearched(RegeocodeResult result, int arg1) {
                                                if (result != null && result.getRegeocodeAddress() != null) {
                                                    txt_nowaddress.setText("当前位置:" + result.getRegeocodeAddress().getFormatAddress());
                                                }
                                            }

                                            @Override
                                            public void onGeocodeSearched(GeocodeResult result, int arg1) {


                                            }
                                        });
                                        LatLonPoint latLonPoint = new LatLonPoint(desLatLng.latitude, desLatLng.longitude);
                                        // The query searches within 200 metres of the station and
                                        // states that the point is in AMap coordinates.
                                        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                                        geocodeSearch.getFromLocationAsyn(query);
                                    } catch (AMapException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            list_bicmip.setAdapter(adapter);
                        } else {
                            line_list.setVisibility(View.GONE);
                            ToastUtils.showLongToast(BicleMap.this, "暂无自行车网点信息返回");
                        }

                    } else {
                        line_list.setVisibility(View.GONE);
                        ToastUtils.showLongToast(BicleMap.this, bicybean.getMsg());
                    }
                } else {
                    line_list.setVisibility(View.GONE);
                    ToastUtils.showLongToast(BicleMap.this, "请检查网络连接后进行操作！");
                }
            }
        };
    }

    /**
     * Draws a 100-metre circle around point and zooms to level 16.5 on it. The alpha values 50 and
     * 100 out of 255 give a fill of about 20 percent and a border of about 39 percent of the same
     * blue.
     */
    private void Myridus(LatLng point) {
        circle = new CircleOptions().center(point)
                .radius(100)
                .fillColor(Color.argb(50, 65, 105, 225))
                .strokeColor(Color.argb(100, 65, 105, 225))
                .strokeWidth(2);
        mBaiduMap.addCircle(circle);
        CameraUpdate u = CameraUpdateFactory.newLatLngZoom(point, (float) 16.5);
        mBaiduMap.moveCamera(u);
    }

    /**
     * Builds a station query around latLng with the given radius and posts it to AppConsts.url.
     * The reply is delivered to handler, so results always arrive through the message path in
     * handler().
     */
    private void getdata(String distance, LatLng latLng) {
        try {
            // The map works in AMap coordinates, but the query is sent in Baidu coordinates; the
            // stations come back in Baidu coordinates and are converted back in bicposition and
            // ChooseBic.
            com.baidu.mapapi.model.LatLng baiDuPoint = getBaiDuPoint(latLng.latitude, latLng.longitude);
            JSONObject js1 = new JSONObject();
            js1.put("reqCode", "3200");

            DecimalFormat df = new DecimalFormat("00.000000");
            String strS = latLng.longitude + "";
            df.format(new BigDecimal(strS));

            strS = latLng.latitude + "";
            df.format(new BigDecimal(strS));

            js1.put("lng", String.valueOf(baiDuPoint.longitude));
            js1.put("lat", String.valueOf(baiDuPoint.latitude));

            js1.put("distance", distance);
            // At most 25 stations per page are requested, together with the current pageNum.
            js1.put("pageSize", "25");
            js1.put("pageNum", pageNum);
            // The object returned by Utils.HttpRequestion replaces js1 and is what gets posted.
            js1 = Utils.HttpRequestion(js1, getApplicationContext());


            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(js1);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Binds views and click listeners, gets the map once, shows the last saved address, and
     * registers the search button and the camera listener that drives reloading.
     */
    public void init() {
        img_showmyself=findViewById(R.id.img_showmyself);
        img_showmyself.setOnClickListener(this);
        bitmap_action_left = (ImageView) findViewById(R.id.bitmap_action_left);
        fl_mengceng = (FrameLayout) findViewById(R.id.fl_mengceng);
        line_top = (RelativeLayout) findViewById(R.id.line_top);
        txt_chooseleft = (TextView) findViewById(R.id.txt_chooseleft);
        txt_chooseright = (TextView) findViewById(R.id.txt_chooseright);
        line_list = (LinearLayout) findViewById(R.id.line_list);
        txt_chooseright.setOnClickListener(this);
        txt_chooseleft.setOnClickListener(this);
        bitmap_action_left.setOnClickListener(this);
        txt_more=(TextView)findViewById(R.id.txt_more);
        txt_more.setOnClickListener(this);
        img_scannerbic=(ImageView)findViewById(R.id.img_scannerbic);
        img_scannerbic.setOnClickListener(this);
        list_bicmip = (ListView) findViewById(R.id.list_bicmip);
        mapview = (MapView) findViewById(R.id.bmapView);
        if (mBaiduMap == null) {
            mBaiduMap = mapview.getMap();
            mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);//设置缩放手势

        }
        txt_nowaddress = (TextView) findViewById(R.id.txt_nowaddress);
        // The address saved by the last successful fix is shown until a new fix or geocode result
        // replaces it; this local variable hides the nowaddress field.
        String nowaddress = SharePerenceUntil.getnowaddress(getApplicationContext());
        txt_nowaddress.setText("当前位置:" + nowaddress);
        // Results from this Baidu geocoder arrive at onGetGeoCodeResult and
        // onGetReverseGeoCodeResult on this activity.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);


        img_yajin = (ImageView) findViewById(R.id.img_yajin);
        img_yajin.setOnClickListener(this);
        img_record = (ImageView) findViewById(R.id.img_record);
        img_record.setOnClickListener(this);


        txt_serch=(TextView)findViewById(R.id.txt_serch);
        txt_serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BicleMap.this, MapSerchActivity.class);
                // Request code 1 is the only one onActivityResult acts on, and it also requires
                // result code 1.
                startActivityForResult(intent,1);
            }
        });


        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        ScrennWidth = wm.getDefaultDisplay().getWidth();
        ScrennHeight = wm.getDefaultDisplay().getHeight();

        // Each time the map stops moving, stations are queried again around the new centre. This
        // covers user drags as well as the camera moves made elsewhere in this class.
        mBaiduMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LatLng p = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
                CameraUpdate u = CameraUpdateFactory.newCameraPosition(cameraPosition);
                mBaiduMap.moveCamera(u);
                // The new centre is queried with the radius currently chosen by the distance
                // buttons.
                getdata(CHOOSE_DISTANCE,p);
                // The existing centre marker is moved instead of adding another one; a new one is
                // created only after a clear has dropped the reference.
                if (center_market != null) {
                    center_market.setPosition(p);
                } else {
                    moveshow(p);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens unless the returned Intent carries a lat extra.
        if(data!=null&&data.getStringExtra("lat")!=null){
            if (requestCode == 1 && resultCode == 1) {
                // The search screen returns Baidu coordinates as strings; they are converted to
                // AMap coordinates before the camera and centre marker move there.
                LatLng point = new LatLng(Double.parseDouble(data.getStringExtra("lat")), Double.parseDouble(data.getStringExtra("lng")));
                CoordinateConverter converter = new CoordinateConverter(BicleMap.this);
                converter.from(CoordinateConverter.CoordType.BAIDU);
                converter.coord(point);
                LatLng desLatLng = converter.convert();

                CameraUpdate u = CameraUpdateFactory.newLatLngZoom(desLatLng, (float) 16.5);
                mBaiduMap.moveCamera(u);
                if (center_market != null) {
                    center_market.setPosition(desLatLng);
                } else {
                    moveshow(desLatLng);
                }
            }
        }
    }


    /**
     * Adds one non-draggable bike marker for a station given as Baidu latitude and longitude
     * strings, converted to AMap coordinates first. If either string is null a toast is shown for
     * that station instead; non-numeric text makes Double.parseDouble throw.
     */
    private void bicposition(String lat, String lng) {
        if (lat != null && lng != null) {
            LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            CoordinateConverter converter = new CoordinateConverter(BicleMap.this);
            converter.from(CoordinateConverter.CoordType.BAIDU);
            converter.coord(point);
            LatLng desLatLng = converter.convert();

            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xixingche_2x);
            MarkerOptions option = new MarkerOptions().position(new LatLng(desLatLng.latitude, desLatLng.longitude)).icon(bitmap).draggable(false);
            mBaiduMap.addMarker(option);
        } else {
            ToastUtils.showLongToast(BicleMap.this, "消息传递有误，请重新查询!");
        }

    }

    /**
     * Adds a centre marker at point and records it in center_market. Callers check center_market
     * first so they move the existing marker rather than stacking duplicates.
     */
    private void moveshow(LatLng point) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.did_2x_2x);
        MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
        center_market = mBaiduMap.addMarker(option);

    }

    /**
     * 在指定位置添加我的位置标记
     */
    private void showmovemyself(LatLng point) {
        // Unlike moveshow, the marker is not stored, so later code cannot move or remove it except
        // by clearing the map.
        MarkerOptions option = new MarkerOptions();
        option.position(point);
        option.draggable(false);
        option.icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.did_2x_2x)));
        // A flat marker lies on the map surface and turns with the map instead of facing the
        // screen.
        option.setFlat(true);
        mBaiduMap.addMarker(option);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is always released; the location client exists only if the location
        // permission was granted, and the Baidu geocoder only after init().
        mapview.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView needs the activity's pause and resume forwarded to it; onResume below does
        // the same.
        mapview.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A Baidu reverse-geocode result replaces the current-address text in the same "当前位置:"
        // format that the AMap paths use.
        txt_nowaddress.setText("当前位置:" + result.getAddress());
    }


    private FrameLayout setVisible(int i) {
        return null;
    }




    @Override
    public void setback() {
        BicleMap.this.finish();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 高德坐标转化百度坐标
     */
    private com.baidu.mapapi.model.LatLng getBaiDuPoint(double LAT_y, double LNG_x) {
        // The result is a Baidu LatLng, a different class from the AMap LatLng used on the map,
        // which is why the Baidu types are written out in full.
        com.baidu.mapapi.model.LatLng sourceLatLng = new com.baidu.mapapi.model.LatLng(LAT_y, LNG_x);


        com.baidu.mapapi.utils.CoordinateConverter converter = new com.baidu.mapapi.utils.CoordinateConverter();
        // CoordType.COMMON 待转换坐标类型
        converter.from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.COMMON);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The location-type branches below only append text to sb; whether the fix is used depends
        // only on getErrorCode.
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        //获取时间戳
        sb.append(location.getTime());
        sb.append("\nerror code : ");
        //获取定位类型
        sb.append(location.getLocationType());
        sb.append("\nlatitude : ");
        //获取纬度
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");
        //获取经度
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        //获取精度
        sb.append(location.getAccuracy());
        if (location.getLocationType() == 61) {
            sb.append("\nspeed : ");
            //获取速度
            sb.append(location.getSpeed());
            sb.append("\nheight : ");
            //获取高度信息
            sb.append(location.getAltitude());
            sb.append("\ndirection : ");
            //获取角度信息
            sb.append(location.getBearing());
            //地址信息
            sb.append("\naddr : ");
            //获取地址信息
            sb.append(location.getAddress());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");
        } else if (location.getLocationType() == 161) {
            //地址信息
            sb.append("\naddr : ");
            //获取地址信息
            sb.append(location.getAddress());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (location.getLocationType() == 66) {
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (location.getLocationType() == 167) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocationType() == 63) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocationType() == 62) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        // A non-zero error code returns before anything is stored, so the map, the address text
        // and the saved coordinates keep their previous values.
        if (location.getErrorCode() != 0) {
            return;
        }
        mylat = location.getLatitude();
        mylng = location.getLongitude();
        nowaddress = location.getAddress();
        txt_nowaddress.setText("当前位置:" + nowaddress);
        LogUtils.e("TAG", "当前位置:" + nowaddress);
        // The coordinates are saved as strings; the distance buttons parse them back as a fallback
        // centre when they have no other point.
        SharePerenceUntil.setMyLat(getApplicationContext(), mylat + "");
        SharePerenceUntil.setMyLng(getApplicationContext(), mylng + "");
        SharePerenceUntil.setnowaddress(getApplicationContext(), nowaddress);
        // With setOnceLocation(true) each startLocation yields one fix; stopping here leaves
        // img_showmyself as the way to ask for a fresh one.
        mLocationClient.stopLocation();
        LatLng locationP = new LatLng(mylat, mylng);
        sb.append("\npoi= : ").append(location.getPoiName());
        // Each successful fix immediately triggers a station query around it with the current
        // radius.
        getdata(CHOOSE_DISTANCE, locationP);

        // On the first fix the circle is drawn and the camera zooms to 16.5; later fixes (from
        // img_showmyself) recentre the camera and move the centre marker or create it.
        if(isFirstLoc){
            isFirstLoc=false;
            Myridus(locationP);
        }else {
            if (center_market != null) {
                CameraUpdate u = CameraUpdateFactory.newLatLngZoom(locationP, (float) 16.5);
                mBaiduMap.moveCamera(u);
                center_market.setPosition(locationP);
            } else {
                moveshow(locationP);
            }
        }

        mLocationClient.stopLocation();
    }


    /**
     * Creates the AMap location client, attaches this activity as the listener, and starts a
     * single high-accuracy fix that includes an address.
     */
    private void initLocation() {
        //初始化client
        try {
            // The client constructor can throw, so it is wrapped; the exception is only printed.
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationClient.setLocationListener(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(false);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    /**
     * Handles the two items of the "more" popup. Each item hides the dim overlay, dismisses the
     * popup, and opens its screen, or the login screen when the saved login flag is not "1".
     */
    class MyOnClickLintener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Deposit-management item of the popup.
                case R.id.layout_share:
                    //押金管理
                    fl_mengceng.setAlpha(0);

                    popWinShare.dismiss();
                    if (SharePerenceUntil.getLoginflag(BicleMap.this).equals("1")) {
                        Intent intent = new Intent(BicleMap.this, YaJinManageActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(BicleMap.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
                // Ride-record item of the popup.
                case R.id.layout_copy:
                    //使用记录
                    fl_mengceng.setAlpha(0);
                    popWinShare.dismiss();
                    if (SharePerenceUntil.getLoginflag(BicleMap.this).equals("1")) {
                        Intent intent = new Intent(BicleMap.this, BicyRecord.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(BicleMap.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
            }
        }
    }


    /**
     * Dispatches clicks for the views registered in init(). The scan, record and deposit actions
     * go to LoginActivity unless the saved login flag equals "1".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_more:
                ShowPopWindow();
                break;
            case R.id.img_scannerbic:
                //扫描二维码
                PermissionsUtils.getInstance().chekPermissions(BicleMap.this, new String[]{android.Manifest.permission.CAMERA}, new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        if (SharePerenceUntil.getLoginflag(BicleMap.this).equals("1")) {
                            //开启摄像头
                            NorUtils.requestPermission(BicleMap.this, new NorUtils.SetLinser() {
                                @Override
                                public void lisner() {
                                    Intent intent = new Intent(BicleMap.this, TestScanActivity.class);
                                    intent.putExtra("bicscaner","1");
                                    startActivity(intent);
                                }
                            });

                        } else {
                            Intent intent = new Intent(BicleMap.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void forbitedPermissons(String[] deniedPermissions) {
                        showPremissonDialog(BicleMap.this, "扫码租车需要调用手机摄像头识别二维码，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                    }

                    @Override
                    public void forbitPermissons() {
                        showPremissonDialog(BicleMap.this, "扫码租车需要调用手机摄像头识别二维码，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                    }
                });


                break;

            case R.id.img_record://使用记录
                if(SharePerenceUntil.getLoginflag(BicleMap.this).equals("1")){
                    Intent intent=new Intent(BicleMap.this,BicyRecord.class);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(BicleMap.this,LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bitmap_action_left:
                BicleMap.this.finish();
                break;
            // Both distance buttons clear the map, drop the centre-marker reference, set the
            // radius, swap the two buttons' background and text colours, and query again. The
            // centre used is target, then point, then the coordinates saved by the last fix. The
            // circle is not redrawn after this clear.
            case R.id.txt_chooseright:
                mBaiduMap.clear();
                center_market = null;
                CHOOSE_DISTANCE = "1000";
                txt_chooseleft.setBackground(getResources().getDrawable(R.drawable.line_choosedistanceleft));
                txt_chooseleft.setTextColor(getResources().getColor(R.color.grey));
                txt_chooseright.setBackground(getResources().getDrawable(R.drawable.line_choosedistanceright));
                txt_chooseright.setTextColor(getResources().getColor(R.color.white));
                if (target != null) {
                    // center_market was just reset to null, so moveshow adds a fresh marker
                    // instead of looking for one that the clear removed.
                    moveshow(target);
                    getdata(CHOOSE_DISTANCE, target);
                } else if (point != null) {
                    getdata(CHOOSE_DISTANCE, point);
                } else {
                    getdata(CHOOSE_DISTANCE, new LatLng(Double.parseDouble(SharePerenceUntil.getMyLat(getApplicationContext())), Double.parseDouble(SharePerenceUntil.getMyLng(getApplicationContext()))));
                }

                break;
            case R.id.txt_chooseleft:
                mBaiduMap.clear();
                center_market = null;
                // Same flow as the 1000 branch above, but with a 500 radius and the button styles
                // mirrored.
                CHOOSE_DISTANCE = "500";

                txt_chooseleft.setBackground(getResources().getDrawable(R.drawable.line_choosedistanceright));
                txt_chooseleft.setTextColor(getResources().getColor(R.color.white));
                txt_chooseright.setBackground(getResources().getDrawable(R.drawable.line_choosedistanceleft));
                txt_chooseright.setTextColor(getResources().getColor(R.color.grey));
                if (target != null) {
                    moveshow(target);
                    getdata(CHOOSE_DISTANCE, target);
                } else if (point != null) {
                    getdata(CHOOSE_DISTANCE, point);
                } else {
                    getdata(CHOOSE_DISTANCE, new LatLng(Double.parseDouble(SharePerenceUntil.getMyLat(getApplicationContext())), Double.parseDouble(SharePerenceUntil.getMyLng(getApplicationContext()))));
                }


                break;
            case R.id.img_yajin:
                if (SharePerenceUntil.getLoginflag(BicleMap.this).equals("1")) {
                    Intent intent = new Intent(BicleMap.this, YaJinManageActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BicleMap.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_showmyself:
                // 未授予定位权限时定位客户端未创建
                if (mLocationClient != null) {
                    // Because isFirstLoc is already false after the first fix, the new fix
                    // recentres the camera and the marker without drawing another circle.
                    mLocationClient.startLocation();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Dims the overlay to 20 percent alpha and shows the "more" popup just below txt_more.
     */
    private void ShowPopWindow() {
        fl_mengceng.setAlpha(0.2f);
        fl_mengceng.setVisibility(View.VISIBLE);
        // ContentView works as a once-only guard, so the popup and its click listener are built on
        // the first open and reused afterwards.
        if (ContentView == null) {
            ContentView = LayoutInflater.from(this).inflate(R.layout.item_choosemore, null);
            MyOnClickLintener lintener = new MyOnClickLintener();
            popWinShare = new PopWinShare(BicleMap.this, lintener, 300, 270);
        }
        // On dismissal the overlay goes back to alpha 0; it stays VISIBLE but no longer darkens
        // the screen.
        popWinShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fl_mengceng.setAlpha(0f);
                popWinShare.dismiss();
            }
        });
        popWinShare.setTouchable(true);
        popWinShare.setOutsideTouchable(true);
        // The popup is anchored directly under txt_more with no offset, and update() then applies
        // the touchable settings made above.
        popWinShare.showAsDropDown(txt_more, 0, 0);
        popWinShare.update();
    }
}
