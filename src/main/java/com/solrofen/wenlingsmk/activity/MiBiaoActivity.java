/*
 * Shows parking-meter stations on an AMap map around the user's position, a point passed in, or a
 * point chosen on a search screen. Once location permission is granted, initLoc starts a one-shot
 * fix that arrives in onLocationChanged. That method, camera moves and search results all call
 * getdata, which posts a station query whose reply comes back to the Handler built in handler().
 * The Handler parses the reply and replaces the station markers, converting Baidu coordinates to
 * AMap ones. handler() must run before the first getdata, because getdata hands the field handler
 * to XUtilsHelper; onCreate keeps that order.
 */
package com.solrofen.wenlingsmk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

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
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.bean.MibiaoinfoBean;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.utils.IsNetwrok;
import com.solrofen.wenlingsmk.utils.NorUtils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.StatusBarCompat;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MiBiaoActivity extends Activity implements View.OnClickListener, LocationSource, AMapLocationListener, AMap.InfoWindowAdapter {
    private MibiaoinfoBean miinfobean;
    private Handler handler;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so an
     * older instance being destroyed cannot clear a newer one.
     */
    public static MiBiaoActivity miBiaoActivity;
    private ImageView mibiao_back, img_sanner, dw;
    private MapView mibiaoView;
    private TextView txt_myrecord;
    private EditText etxt_miserch;
    private LinearLayout line_imgoing;
    private AMap mBaiduMap;
    private MyLocationData locData;
    LatLng point = null;
    private LatLng target = null;
    GeoCoder mSearch = null;
    private InfoWindow mInfoWindow;
    private int Requestion_State = 0;
    /**
     * Colour resource id, not a colour value; onCreate resolves it with ContextCompat for the
     * status bar.
     */
    public int color = R.color.all_back;
    /**
     * Last successful fix, written by onLocationChanged and read by Myridus to place the 100 m
     * circle.
     */
    double lat;
    double lng;
    /**
     * The single marker for the point being queried; moveshow creates it, later moves reposition
     * it, and showresult removes and recreates it.
     */
    Marker center_market;
    /**
     * Tracks only the station markers so each reply can remove the previous set without touching
     * the centre marker or the location circle.
     */
    private final List<Marker> stationMarkers = new ArrayList<>();

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private OnLocationChangedListener mListener = null;
    /**
     * The first fix draws the circle and zooms; later fixes only move the camera and the centre
     * marker.
     */
    private boolean isFirstLoc = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AMap SDK requires privacy display and consent to be declared before the MapView and
        // AMapLocationClient are created, so these calls come before setContentView and initLoc.
        MapsInitializer.updatePrivacyShow(this,true,true);
        MapsInitializer.updatePrivacyAgree(this,true);//isContains隐私政策是否包含高德隐私政策协议,isAggtee 用户是否同意隐私政策
        // Stores the colour first so the StatusBarCompat call below reads the field's current
        // value.
        setStatusColor(color);
        StatusBarCompat.compat(this, ContextCompat.getColor(this, color));
        setContentView(R.layout.activity_mibiao);
        miBiaoActivity = this;
        init();
        handler();
        // The location request only starts if permission is granted; either refusal path shows the
        // dialog that can lead to system settings.
        PermissionsUtils.getInstance().chekPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                initLoc();
            }

            @Override
            public void forbitedPermissons(String[] permissions) {
                showPremissonDialog(MiBiaoActivity.this, "咪表停车会调用定位权限，显示附近站点，拒绝定位权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
            }

            @Override
            public void forbitPermissons() {
                showPremissonDialog(MiBiaoActivity.this, "咪表停车会调用定位权限，显示附近站点，拒绝定位权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");

            }
        });
        // When the caller passes mylat and mylng as string extras, stations around that point are
        // queried at once with the raw strings; both extras must parse as doubles, or parseDouble
        // throws and onCreate fails.
        if (getIntent().getStringExtra("mylat") != null) {
            LatLng mylocation = new LatLng(Double.parseDouble(getIntent().getStringExtra("mylat")), Double.parseDouble(getIntent().getStringExtra("mylng")));
            CoordinateConverter converter1 = new CoordinateConverter(this);
            // 待转换坐标类型
            converter1.from(CoordinateConverter.CoordType.BAIDU);
            // sourceLatLng待转换坐标点 LatLng类型
            converter1.coord(mylocation);
            getdata(getIntent().getStringExtra("mylat"), getIntent().getStringExtra("mylng"));
        }

        // The MapView must receive the saved state in onCreate, matching the lifecycle forwarding
        // further down.
        mibiaoView.onCreate(savedInstanceState);
    }

    protected void setStatusColor(int color) {
        this.color = color;
    }

    public void init() {
        mibiao_back = findViewById(R.id.mibiao_back);
        mibiao_back.setOnClickListener(this);
        mibiaoView = findViewById(R.id.mibiaoView);
        // The map is fetched and its zoom limits set only once, even if init runs again.
        if (mBaiduMap == null) {
            mBaiduMap = mibiaoView.getMap();

            //设置地图最小可视范围
            mBaiduMap.setMinZoomLevel(10f);
            mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);

        }
        mBaiduMap.setLocationSource(this);
        img_sanner = findViewById(R.id.img_sanner);
        img_sanner.setOnClickListener(this);
        txt_myrecord = findViewById(R.id.txt_myrecord);
        txt_myrecord.setOnClickListener(this);
        line_imgoing = (LinearLayout) findViewById(R.id.line_imgoing);
        line_imgoing.setOnClickListener(this);
        etxt_miserch = findViewById(R.id.etxt_miserch);
        // The search field takes no focus or keyboard, so a tap reaches onClick and opens the
        // search screen instead of editing text.
        etxt_miserch.setCursorVisible(false);
        etxt_miserch.setFocusable(false);
        etxt_miserch.setFocusableInTouchMode(false);
        etxt_miserch.setOnClickListener(this);

        // Returning true consumes the click, so the map skips its default click handling and just
        // shows the info window built by getInfoContents.
        mBaiduMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                return true;
            }
        });
        mBaiduMap.setInfoWindowAdapter(this);

        dw = findViewById(R.id.dw);
        dw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                initLoc();
            }
        });

        mBaiduMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

                LatLng point=new LatLng(cameraPosition.target.latitude,cameraPosition.target.longitude);
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
                mBaiduMap.moveCamera(update);
                getdata(String.valueOf(point.latitude), String.valueOf(point.longitude));
                if (center_market != null) {
                    center_market.setPosition(point);
                } else {
                    moveshow(point);
                }
            }

        });
    }

    /** Stops and destroys the current location client, if any. */
    private void releaseLoc() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Releasing the previous client first means repeated taps on dw never leave several clients
     * running. The request is a single high-accuracy fix with address, no active Wi-Fi scan and
     * mock locations refused; the result arrives in onLocationChanged.
     */
    private void initLoc() {
        releaseLoc();
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }

        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Adds a flat, non-draggable marker with the did_2x_2x icon and keeps it in center_market;
     * callers check or remove the old one first, so at most one centre marker is tracked.
     */
    private void moveshow(LatLng latLng) {
        BitmapDescriptor mCurrentMarker = null;
        MarkerOptions options = null;
        options = new MarkerOptions();
        options.position(latLng);
        options.draggable(false);
        mCurrentMarker = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                R.drawable.did_2x_2x));
        options.icon(mCurrentMarker);

        options.setFlat(true);//设置marker平贴地图效果
        center_market = mBaiduMap.addMarker(options);

    }

    /**
     * 当前位置
     */
    private void Myridus() {
        LatLng mylocation = new LatLng(lat, lng);
        mBaiduMap.addCircle(new CircleOptions()
                .center(mylocation)
                .radius(100)
                .fillColor(Color.argb(50, 65, 105, 225))
                .strokeColor(Color.argb(100, 65, 105, 225))
                .strokeWidth(2));
        CameraUpdate mapStatusUpdate = CameraUpdateFactory.newLatLngZoom(mylocation,
                16.5f);

        mBaiduMap.moveCamera(mapStatusUpdate);
    }

    /**
     * A message with what 102 carries the reply JSON in obj. Result 999996 opens the dialog from
     * Utils.showCricleDialog, 990000 replaces every station marker, and any other result toasts
     * the server's msg. Any other what value is treated as a network failure.
     */
    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {// 网络请求成功
                    Gson gson = new Gson();
                    miinfobean = gson.fromJson(msg.obj.toString(), MibiaoinfoBean.class);
                    if (miinfobean.getResult().equals("999996")) {
                      Utils.showCricleDialog(0,MiBiaoActivity.this);
                    } else if (miinfobean.getResult().equals("990000")) {
                        for (Marker old : stationMarkers) {
                            old.remove();
                        }
                        stationMarkers.clear();
                        // The list index becomes the marker's zIndex, so for example the station
                        // at index 3 draws above those at indexes 0 to 2 where they overlap.
                        for (int i = 0; i < miinfobean.getData().size(); i++) {
                            bicposition(miinfobean.getData().get(i).getLat(), miinfobean.getData().get(i).getLng(), i, miinfobean.getData().get(i).getParkingName());
                        }
                    } else {
                        ToastUtils.showLongToast(MiBiaoActivity.this, miinfobean.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(MiBiaoActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

    /**
     * Builds a body with reqCode 7085 and the coordinates as strings, lets Utils.HttpRequestion
     * wrap it, and posts it to AppConsts.url; the reply reaches handler, never the caller. If a
     * put throws JSONException, the trace is printed and no request is sent.
     */
    private void getdata(String lat, String lng) {
        try {
            JSONObject bodyobject = new JSONObject();
            bodyobject.put("reqCode", "7085");
            bodyobject.put("lng", lng);
            bodyobject.put("lat", lat);
            JSONObject jsonObject = Utils.HttpRequestion(bodyobject, getApplicationContext());
            XUtilsHelper xu = new XUtilsHelper(AppConsts.url, handler);
            xu.addRequestParams1(jsonObject);
            xu.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * The search field and line_imgoing open BusLineSerchActivity for a result with flag "1". The
     * scanner needs camera permission, a network connection and login flag "1", then
     * NorUtils.requestPermission, before TestScanActivity opens. Records need only the login flag;
     * without it the user goes to LoginActivity for a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etxt_miserch:
            case R.id.line_imgoing:
                Intent intent = new Intent(this, BusLineSerchActivity.class);
                intent.putExtra("flag", "1");
                startActivityForResult(intent, 0);
                break;
            case R.id.mibiao_back:
                finish();
                break;
            case R.id.img_sanner:
                PermissionsUtils.getInstance().chekPermissions(this, new String[]{Manifest.permission.CAMERA}, new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        if (IsNetwrok.isNetworkAvailable(MiBiaoActivity.this)) {
                            if (SharePerenceUntil.getLoginflag(MiBiaoActivity.this).equals("1")) {
                                NorUtils.requestPermission(MiBiaoActivity.this, new NorUtils.SetLinser() {
                                    @Override
                                    public void lisner() {
                                        Intent intent = new Intent(MiBiaoActivity.this, TestScanActivity.class);
                                        startActivity(intent);
                                    }
                                });

                            } else {
                                Intent intent = new Intent(MiBiaoActivity.this, LoginActivity.class);
                                startActivityForResult(intent, 0);
                            }
                        } else {
                            ToastUtils.showLongToast(MiBiaoActivity.this, "请检查网络连接后进行操作!");
                        }
                    }

                    @Override
                    public void forbitedPermissons(String[] permissions) {
                        showPremissonDialog(MiBiaoActivity.this, "咪表停车需要调用手机摄像头识别二维码，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
                    }

                    @Override
                    public void forbitPermissons() {
                        showPremissonDialog(MiBiaoActivity.this, "咪表停车需要调用手机摄像头识别二维码，拒绝相机权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");

                    }
                });

                break;
            case R.id.txt_myrecord:
                if (SharePerenceUntil.getLoginflag(this).equals("1")) {
                    startActivity(new Intent(this, MiBiaoStopCarRecordActivity.class));
                } else {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent1, 0);
                }

                break;
            default:
                break;
        }

    }

    /**
     * requestCode and resultCode are not checked, so any returned Intent is read for lat and lng
     * extras. clear removes every overlay, including stations, the circle and the centre marker,
     * before the chosen point is shown and queried.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            mBaiduMap.clear();
            showresult(data.getStringExtra("lat"), data.getStringExtra("lng"));

            // The query gets the unconverted strings returned by the search screen, while
            // showresult plots the converted point.
            getdata(data.getStringExtra("lat"), data.getStringExtra("lng"));
        }
    }

    /**
     * Parses the point, converts it from Baidu to AMap coordinates, moves the camera there at zoom
     * 16.5 and replaces the centre marker at the converted position.
     */
    private void showresult(String lat, String lng) {
        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        CoordinateConverter converter1 = new CoordinateConverter(this);
        // 待转换坐标类型
        converter1.from(CoordinateConverter.CoordType.BAIDU);
        // sourceLatLng待转换坐标点 LatLng类型
        converter1.coord(point);
        // 执行转换操作
        LatLng desLatLng = converter1.convert();
        CameraUpdate mapStatusUpdate = CameraUpdateFactory.newLatLngZoom(desLatLng,
                16.5f);
        mBaiduMap.moveCamera(mapStatusUpdate);
        if (center_market != null) {
            center_market.remove();
        }
        moveshow(desLatLng);


    }

    /**
     * Stations with a null lat or lng get no marker and raise one toast each, so a reply with two
     * such stations shows two toasts. The parking name goes into the snippet that render shows in
     * the info window.
     */
    private void bicposition(String lat, String lng, int position, String address) {
        if (lat != null && lng != null) {
            LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            CoordinateConverter converter1 = new CoordinateConverter(this);
            // 待转换坐标类型
            converter1.from(CoordinateConverter.CoordType.BAIDU);
            // sourceLatLng待转换坐标点 LatLng类型
            converter1.coord(point);
            // 执行转换操作
            LatLng desLatLng = converter1.convert();
            BitmapDescriptor icon1 = BitmapDescriptorFactory.fromResource(R.drawable.tx);
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(desLatLng.latitude, desLatLng.longitude)).icon(icon1).zIndex(position).draggable(false).snippet(address);
            stationMarkers.add(mBaiduMap.addMarker(markerOptions));
        } else {
            ToastUtils.showLongToast(this, "消息传递有误，请重新查询!");
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionsUtils turns the system result into calls on the IPermissionsResult passed to
        // chekPermissions in onCreate and onClick.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 不再提示权限时的展示对话框
     */
    public void showPremissonDialog(Context context, String message) {
        CommonDialog dialog = new CommonDialog(context, "温馨提示", message);
        dialog.setPositiveText("取消");
        dialog.setNegativeText("设置权限");
        dialog.setNegativeColor(R.color.theme_color);
        dialog
                .setSumbitClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
        dialog.setNegativeClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                com.increator.permisson.utils.Utils.jumpSeting(context);
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mibiaoView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mibiaoView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending one-shot location so no fix reaches this activity after it is
        // destroyed.
        releaseLoc();
        if (miBiaoActivity == this) {
            miBiaoActivity = null;
        }
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mibiaoView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the bundle it later receives in onCreate.
        mibiaoView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {

                double locationTypez = amapLocation.getLatitude();
                lat = locationTypez;
                double locationTypey = amapLocation.getLongitude();
                lng = locationTypey;


                // These locals shadow the fields with the same values, so the code below uses this
                // fix even though the fields were already updated.
                double lat = amapLocation.getLatitude();
                double lng = amapLocation.getLongitude();


                getdata(String.valueOf(lat), String.valueOf(lng));
                if (isFirstLoc) {
                    isFirstLoc = false;
                    Myridus();
                } else {
                    LatLng target = new LatLng(lat, lng);
                    if (center_market != null) {
                        CameraUpdate mapStatusUpdate = CameraUpdateFactory.newLatLngZoom(target,
                                16.5f);
                        mBaiduMap.moveCamera(mapStatusUpdate);
                        center_market.setPosition(target);
                    } else {
                        moveshow(target);
                    }
                }


            } else {
                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * One view is inflated lazily and reused for every marker; render refreshes its text on each
     * call.
     */
    View infoWindow = null;

    @Override
    public View getInfoContents(Marker marker) {
        // The inflated view is cached here, so later markers only have their text rewritten and
        // are not inflated again.
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(this).inflate(R.layout.item_gdmap, null);
        }

        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * Copies the marker's snippet, the parking name set in bicposition, into the tx text view.
     */
    public void render(Marker marker, View view) {
        TextView tx = view.findViewById(R.id.tx);
        tx.setText(marker.getSnippet());
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }


}
