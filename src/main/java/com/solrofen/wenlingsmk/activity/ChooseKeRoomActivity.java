/*
 * Shows a hospital's department list and, for the chosen department, a second list fetched from
 * the server, next to tabs for hospital details and registration rules. Hospital level, address,
 * phone, intro and rules arrive as intent extras. onCreate builds two main-thread handlers, binds
 * the views, then posts the first request with searchType 01. The reply to that request fills the
 * department list and at once asks for the first department's details with searchType 02, and each
 * later department tap repeats that second request. Both handlers write roominfo, and DepartName
 * is handed to the adapter built for each detail reply.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.ChooseRoomAdapter;
import com.solrofen.wenlingsmk.adapter.ZhuanJchooseAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.KeRoomBean;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseKeRoomActivity extends BaseActivity implements View.OnClickListener {

    private TextView txt_hospital, txt_yiyuanjianjie, txt_guahaoguize, txt_hosaddress;
    private ImageView img_call, img_chooseroomback;
    private RelativeLayout rl_chooseke, rl_yiyuandetail, rl_guahao;
    private LinearLayout line_choose, line_yidetails, line_guahaogz, line_callphone;
    private ListView mylist_right;
    private ListView mylist_rightchoose;
    /**
     * Receives the department-list reply (searchType 01) and is the handler that dismisses the
     * loading dialog.
     */
    private Handler handler;
    private TextView txt_left;
    private TextView txt_middle;
    private TextView txt_right;
    /**
     * Holds the last parsed reply; both handlers overwrite it, so it reflects whichever response
     * was handled most recently.
     */
    private KeRoomBean roominfo;
    /**
     * Departments from the first request; created once in init and only appended to, so a repeated
     * delivery of that reply would add its entries a second time.
     */
    private List<KeRoomBean.Inner> list;
    private TextView my_room, txt_hospitaldetails;
    /**
     * Name of the selected department: set to the first entry when the list loads and replaced on
     * each tap; handler_info passes its value at reply time to ZhuanJchooseAdapter.
     */
    private String DepartName;
    /**
     * Receives the per-department replies (searchType 02) and leaves the loading dialog alone.
     */
    private Handler handler_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseroom);
        // handler() must run before getdata(), which passes handler to XUtilsHelper; init() must
        // also precede any reply, since the handler writes into list and the bound views.
        handler();
        init();
        getdata();
    }

    @Override
    public void init() {
        list = new ArrayList<KeRoomBean.Inner>();
        img_call = (ImageView) findViewById(R.id.img_call);
        img_call.setOnClickListener(this);
        rl_chooseke = (RelativeLayout) findViewById(R.id.rl_chooseke);
        rl_yiyuandetail = (RelativeLayout) findViewById(R.id.rl_yiyuandetail);
        rl_guahao = (RelativeLayout) findViewById(R.id.rl_guahao);
        line_choose = (LinearLayout) findViewById(R.id.line_choose);
        line_yidetails = (LinearLayout) findViewById(R.id.line_yidetails);
        line_guahaogz = (LinearLayout) findViewById(R.id.line_guahaogz);
        img_chooseroomback = (ImageView) findViewById(R.id.img_chooseroomback);
        img_chooseroomback.setOnClickListener(this);
        txt_left = (TextView) findViewById(R.id.txt_left);
        txt_middle = (TextView) findViewById(R.id.txt_middle);
        txt_right = (TextView) findViewById(R.id.txt_right);
        my_room = (TextView) findViewById(R.id.my_room);
        txt_hospitaldetails = (TextView) findViewById(R.id.txt_hospitaldetails);
        txt_hospitaldetails.setOnClickListener(this);
        // The hospital name comes from shared preferences, while the level, address and phone come
        // from intent extras.
        my_room.setText(SharePerenceUntil.gethospiname(getApplicationContext()));
        txt_hospital = (TextView) findViewById(R.id.txt_hospital);
        txt_hospital.setText("(" + getIntent().getStringExtra("hospitallevel") + ")");
        txt_yiyuanjianjie = (TextView) findViewById(R.id.txt_yiyuanjianjie);
        txt_guahaoguize = (TextView) findViewById(R.id.txt_guahaoguize);
        txt_hosaddress = (TextView) findViewById(R.id.txt_hosaddress);
        // Without an address extra the address view keeps its layout text.
        if (getIntent().getStringExtra("hosaddress") != null) {
            txt_hosaddress.setText("地址:" + getIntent().getStringExtra("hosaddress"));
        }
        line_callphone = (LinearLayout) findViewById(R.id.line_callphone);
        rl_chooseke.setOnClickListener(this);
        rl_yiyuandetail.setOnClickListener(this);
        rl_guahao.setOnClickListener(this);
        mylist_right = (ListView) findViewById(R.id.mylist_right);
        mylist_rightchoose = (ListView) findViewById(R.id.mylist_rightchoose);
    }

    private void handler() {
        handler_info = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only a message with what 102 is parsed; any other code shows the network error
                // toast. Result 999996 opens the circle dialog, 990000 fills mylist_right, and any
                // other result code changes nothing.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    // An empty body shows the failure toast without attempting to parse.
                    if (msg.obj.toString().equals("")) {
                        ToastUtils.showLongToast(ChooseKeRoomActivity.this, "科室信息获取失败");
                    } else {
                        roominfo = gson.fromJson(msg.obj.toString(), KeRoomBean.class);
                        if (roominfo.getResult().equals("999996")) {// 数据校验失败
                            Utils.showCricleDialog(0, ChooseKeRoomActivity.this);
                        } else if (roominfo.getResult().equals("990000")) {
                            // A new adapter replaces the previous one on every reply, so the right
                            // list shows only the most recently handled department.
                            ZhuanJchooseAdapter room = new ZhuanJchooseAdapter(ChooseKeRoomActivity.this, roominfo,
                                    getIntent().getStringExtra("hospitalNo"), DepartName);
                            mylist_right.setAdapter(room);
                        }

                    }

                } else {
                    ToastUtils.showLongToast(ChooseKeRoomActivity.this, "服务器网络连接异常！");
                }
            }
        };
        handler = new Handler() {// 获取科室信息

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dismissed before any branch so the dialog opened by getdata closes on every
                // outcome, errors included.
                Hidedialog(ChooseKeRoomActivity.this);
                if (msg.what == 102) {

                    if (msg.obj.toString().equals("")) {
                        ToastUtils.showLongToast(ChooseKeRoomActivity.this, "科室信息获取失败");
                    } else {
                        Gson gson = new Gson();
                        roominfo = gson.fromJson(msg.obj.toString(), KeRoomBean.class);
                        if (roominfo.getResult().equals("999996")) {// 数据校验失败
                            Utils.showCricleDialog(0, ChooseKeRoomActivity.this);
                        } else if (roominfo.getResult().equals("990000")) {
                            // A reply with no entries only shows a toast, leaving both lists
                            // without an adapter.
                            if (roominfo.getData().size() > 0) {
                                for (int i = 0; i < roominfo.getData().size(); i++) {
                                    list.add(roominfo.getData().get(i));
                                }
                                if (list.size() != 0) {
                                    final ChooseRoomAdapter adapter = new ChooseRoomAdapter(ChooseKeRoomActivity.this, list,
                                            getIntent().getStringExtra("hospitalNo"));
                                    // The first department is preselected: its name goes into
                                    // DepartName here and its number is requested below, so the
                                    // detail list fills without a tap.
                                    DepartName = list.get(0).getDepartName();
                                    adapter.setMylistner(new ChooseRoomAdapter.Mylister() {

                                        @Override
                                        public void choose(int position, String link, String departname) {
                                            adapter.choose(position);
                                            adapter.notifyDataSetChanged();
                                            getdatainfo(link);
                                            DepartName = departname;

                                        }
                                    });
                                    mylist_rightchoose.setAdapter(adapter);
                                    getdatainfo(list.get(0).getDepartNo());
                                } else {
                                    ToastUtils.showLongToast(ChooseKeRoomActivity.this, "服务器暂无数据返回！");
                                }
                            } else {
                                ToastUtils.showLongToast(ChooseKeRoomActivity.this, "服务器暂无数据返回！");
                            }

                        }

                    }

                } else {
                    ToastUtils.showLongToast(ChooseKeRoomActivity.this, "服务器网络连接异常！");
                }
            }

        };
    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * Builds a reqCode 3300 request with searchType 02 and the given department number, wraps it
     * through Utils.HttpRequestion and posts it to AppConsts.url with handler_info as receiver. A
     * JSONException is only printed, so no request is sent and no message arrives.
     */
    private void getdatainfo(String link) {// 查询挂号科室信息

        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "3300");
            object.put("hospitalNo", getIntent().getStringExtra("hospitalNo"));
            object.put("searchType", "02");
            object.put("departNo", link);
            JSONObject requestJsonObject = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper data = new XUtilsHelper(AppConsts.url, handler_info);
            data.addRequestParams1(requestJsonObject);
            data.sendPost(1, ChooseKeRoomActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same request with searchType 01 and no departNo; it opens the loading dialog first, which
     * handler closes when the reply arrives.
     */
    private void getdata() {// 查询挂号科室信息

        try {
            Showdialog(ChooseKeRoomActivity.this, "正在获取科室信息...");
            JSONObject object = new JSONObject();
            object.put("reqCode", "3300");
            object.put("hospitalNo", getIntent().getStringExtra("hospitalNo"));
            object.put("searchType", "01");
            JSONObject requestJsonObject = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper data = new XUtilsHelper(AppConsts.url, handler);
            data.addRequestParams1(requestJsonObject);
            data.sendPost(1, ChooseKeRoomActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_call:
                // ACTION_DIAL opens the dialer with the number filled in instead of placing the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getIntent().getStringExtra("hospitalphone")));
                startActivity(intent);
                break;
            case R.id.img_chooseroomback:
                finish();
                break;
            // Each tab shows its own panel and sets the other two to GONE so they take no space,
            // while the indicator texts switch to INVISIBLE so the tab bar keeps its layout.
            case R.id.rl_chooseke:
                line_choose.setVisibility(View.VISIBLE);
                line_yidetails.setVisibility(View.GONE);
                line_guahaogz.setVisibility(View.GONE);
                txt_left.setVisibility(View.VISIBLE);
                txt_middle.setVisibility(View.INVISIBLE);
                txt_right.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_guahao:
                line_guahaogz.setVisibility(View.VISIBLE);
                line_choose.setVisibility(View.GONE);
                line_yidetails.setVisibility(View.GONE);
                txt_right.setVisibility(View.VISIBLE);
                txt_middle.setVisibility(View.INVISIBLE);
                txt_left.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_yiyuandetail:
                line_yidetails.setVisibility(View.VISIBLE);
                line_choose.setVisibility(View.GONE);
                line_guahaogz.setVisibility(View.GONE);
                txt_middle.setVisibility(View.VISIBLE);
                txt_right.setVisibility(View.INVISIBLE);
                txt_left.setVisibility(View.INVISIBLE);
                break;
            case R.id.txt_hospitaldetails:
                Intent intent1 = new Intent(ChooseKeRoomActivity.this, HospitalDetailsActivity.class);
                // An extra is forwarded only when it is non-null and non-empty, so
                // HospitalDetailsActivity sees it missing rather than empty.
                if (getIntent().getStringExtra("hospitalIntr") != null && !getIntent().getStringExtra("hospitalIntr").equals("")) {
                    intent1.putExtra("hospitalIntr", getIntent().getStringExtra("hospitalIntr"));
                }
                if (getIntent().getStringExtra("hospitalRules") != null && !getIntent().getStringExtra("hospitalRules").equals("")) {
                    intent1.putExtra("hospitalRules", getIntent().getStringExtra("hospitalRules"));
                }
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

}
