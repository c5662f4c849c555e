/*
 * Shows the signed-in user's cards in a pull-to-refresh list and lets the user bind another card.
 * onCreate creates four Handlers before any request is sent, because every request built here
 * hands one of them to XUtilsHelper to receive the reply. getdata sends query 3122, and its reply
 * in handler refills the shared list and resets the list adapter. The bind button sends the same
 * query through getMycard; its reply in handler_mycard offers a picker over innerlist, a choice
 * calls BindCard, and that reply in handler_bindcard calls getdata again. The title-bar bind text
 * instead checks two stored flags and either opens BindCardActivity or shows a prompt dialog.
 */
package com.solrofen.wenlingsmk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.ChooseCardNoHealthAdapter;
import com.solrofen.wenlingsmk.adapter.ShiCardManageAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BannerBean;
import com.solrofen.wenlingsmk.bean.BusBindCardBean;
import com.solrofen.wenlingsmk.bean.CardSerachBean;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomListDialog;
import com.solrofen.wenlingsmk.wedght.Kanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiCardManageActivity extends BaseActivity implements View.OnClickListener{
    private PullToRefreshListView listview_shicard;
    /**
     * Rows shown by the main list. Pull callbacks and handler_bindcard empty it before calling
     * getdata, handler refills it, and its size decides whether the empty-state layout appears.
     */
    private List<VmyCardBean.Inner> list;
    /**
     * Cards offered in the bind picker, rebuilt from each getMycard reply with every entry of card
     * type "252" left out.
     */
    private List<VmyCardBean.Inner> innerlist;
    private Handler handler_mycard;
    /**
     * Last parsed 3122 reply, written by both handler_mycard and handler.
     */
    private VmyCardBean mycard;
    private BusBindCardBean carinfo;
    private Button btn_bindnewcard;
    /**
     * Receives the reply to getdata and drives the main list.
     */
    private Handler handler;
    private Handler handler_bindcard;
    private TextView txt_bind;
    private Handler handler_banner;
    @BindView(R.id.kanner_main)
    Kanner kanner;
    @BindView(R.id.fl_banner)
    FrameLayout frameLayout;
    @BindView(R.id.iv_close)
    ImageView closeIv;
    /**
     * Link targets for the banner, index-aligned with the image URLs given to kanner.
     */
    private String[] Url;
    /**
     * Taken from the banner reply. "1" hides the close icon, and click only collapses the banner
     * when it is "0"; before any reply it is null and the close click does nothing.
     */
    private String closeFlag;
    private FirstGsonBean getdata;
    private CardSerachBean getcardinfo;
    /**
     * TYPE_NORMAL and TYPE_SET_PSW select both the text and the confirm action of
     * showCricleDialog.
     */
    private int TYPE_NORMAL = 0;
    private int TYPE_SET_PSW = 1;
    /**
     * Card picker; reassigned on each getMycard reply so the selection callback dismisses the
     * newest one.
     */
    private CustomListDialog dialog;
    private ListView chooselist;
    private RelativeLayout rl_morenline;
    /**
     * Empty-state layout, shown only when a successful reply has no cards and list is still empty.
     */
    private RelativeLayout rl_noshowshi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shicardmanage);
        ButterKnife.bind(this);
        // Handlers must exist before init and getdata, since the refresh listener and getdata pass
        // these fields into XUtilsHelper.
        handler();
        initlayout();
        setTitle("市民卡管理");
        init();
        // Dereferences listview_shicard, which init assigns, so it has to run after init.
        InitRefreshListView();
        getdata();
    }
    /**
     * getLoadingLayoutProxy(true, false) selects only the pull-down header layouts and (false,
     * true) only the pull-up footer layouts, so each direction gets its own labels.
     */
    private void InitRefreshListView(){
        ILoadingLayout startlabels = listview_shicard.getLoadingLayoutProxy(true, false);
        startlabels.setPullLabel("向下拉刷新数据");
        startlabels.setRefreshingLabel("正在更新");
        startlabels.setReleaseLabel("松开刷新");// 释放刷新

        ILoadingLayout endLabels = listview_shicard.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("向上拉加载更多数据");
        endLabels.setRefreshingLabel("正在加载");
        endLabels.setReleaseLabel("松开加载");// 释放加载
    }
    @Override
    public void init() {
        // The banner starts hidden; only handler_banner and the close click change it later.
        frameLayout.setVisibility(View.GONE);
        list = new ArrayList<VmyCardBean.Inner>();
        innerlist = new ArrayList<VmyCardBean.Inner>();
        rl_noshowshi= (RelativeLayout) findViewById(R.id.rl_noshowshi);
        listview_shicard = (PullToRefreshListView) findViewById(R.id.listview_shicard_my);
        rl_morenline= (RelativeLayout) findViewById(R.id.rl_morenline);
        btn_bindnewcard= (Button) findViewById(R.id.btn_bindnewcard);
        btn_bindnewcard.setOnClickListener(this);
        // Mode.BOTH enables both pull directions, and both callbacks below do the same full
        // reload: empty list, then request everything again.
        listview_shicard.setMode(PullToRefreshBase.Mode.BOTH);
        listview_shicard.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                list.clear();
                getdata();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                list.clear();
                getdata();

            }
        });
        txt_bind= Getbind();
        // Routes by two stored flags: getisshiming "0" with getispaypwd "0" opens
        // BindCardActivity; getisshiming "0" with any other getispaypwd asks for a payment
        // password (TYPE_SET_PSW); any other getisshiming value shows the TYPE_NORMAL prompt.
        txt_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharePerenceUntil.getisshiming(ShiCardManageActivity.this).equals("0")) {
                    if (SharePerenceUntil.getispaypwd(ShiCardManageActivity.this).equals("0")) {
                        Intent intent = new Intent(ShiCardManageActivity.this, BindCardActivity.class);
                        startActivity(intent);
                    } else {
                        showCricleDialog(TYPE_SET_PSW);
                    }
                } else {
                    showCricleDialog(TYPE_NORMAL);
                }
            }
        });

    }
    /**
     * Builds a 6100 request, wraps it with Utils.HttpRequestion and posts it to AppConsts.url; the
     * reply goes to handler_banner. A JSONException is only printed, so no request is sent.
     */
    private void initBanner() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "6100");
            jsonObject.put("positionChannel","01");
            jsonObject.put("positionType", "99");
            jsonObject.put("positionPage", "");
            LogUtils.e("TAG",jsonObject.toString());
            JSONObject jsonObject1 = Utils.HttpRequestion(jsonObject, this);
            XUtilsHelper xUtilsHelper = new XUtilsHelper(
                    AppConsts.url, handler_banner);
            xUtilsHelper.addRequestParams1(jsonObject1);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void setback() {
            finish();

    }
    @SuppressLint("HandlerLeak")
    private void handler() {
        // Handles the reply to getMycard and turns the user's cards into a picker for binding.
        handler_mycard = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Hides the progress dialog opened by Showdialog on every reply, whether it
                // succeeded or not.
                Hidedialog(ShiCardManageActivity.this);
                // what 102 is the only path that parses msg.obj as JSON; any other value shows the
                // network toast.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    mycard = gson
                            .fromJson(msg.obj.toString(), VmyCardBean.class);
                    // Result "999996" goes to Utils.showCricleDialog(0, ...), only "990000" is
                    // processed further, and any other result shows the server's msg.
                    if (mycard.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, ShiCardManageActivity.this);
                    } else {
                        if (mycard.getResult().equals("990000")) {
                            // Cleared first so repeated taps of the bind button don't accumulate
                            // duplicate entries.
                            innerlist.clear();

                            if(mycard.getData()!=null){
                            // 排除卡类型为 252 的卡
                            for (int i = 0; i < mycard.getData().size(); i++) {
                                if (!mycard.getData().get(i)
                                        .getCardType().equals("252")) {
                                    innerlist.add(mycard.getData().get(i));
                                }
                            }
                            if(innerlist.size()>0){
                                dialog = new CustomListDialog(ShiCardManageActivity.this);
                                chooselist = dialog.GetMylist();
                                final ChooseCardNoHealthAdapter chooseCardNoHealthAdapter=new ChooseCardNoHealthAdapter(ShiCardManageActivity.this,innerlist);
                                chooselist.setAdapter(chooseCardNoHealthAdapter);
                                chooseCardNoHealthAdapter.SetLisners(new ChooseCardNoHealthAdapter.Chooses() {
                                    @Override
                                    public void getchoose(String Cardtype, String cardParamid, String CardNo, String Cardname,String FileUrl) {
                                        // Only cardParamid is used from the chosen row; BindCard
                                        // encrypts it and sends it as cardNo.
                                        BindCard(cardParamid);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }else{
                                ToastUtils.showLongToast(ShiCardManageActivity.this, "暂无可用卡片!");
                            }
                            }else{
                                ToastUtils.showLongToast(ShiCardManageActivity.this, "暂无查询记录");
                            }
                        } else {
                            ToastUtils.showLongToast(ShiCardManageActivity.this,
                                    mycard.getMsg());
                        }
                    }
                } else {
                    ToastUtils.showLongToast(ShiCardManageActivity.this,
                            "请检查网络连接后进行操作！");
                }
            }
        };
        // Handles the reply to BindCard; on "990000" it empties list and calls getdata so the list
        // reloads with the newly bound card.
        handler_bindcard = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(ShiCardManageActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    carinfo = gson
                            .fromJson(msg.obj.toString(), BusBindCardBean.class);
                    if (carinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, ShiCardManageActivity.this);
                    } else {
                        if (carinfo.getResult().equals("990000")) {
                           list.clear();
                           getdata();
                        }else{
                            ToastUtils.showLongToast(ShiCardManageActivity.this,
                                    carinfo.getMsg());
                        }

                    }
                } else {
                    ToastUtils.showLongToast(ShiCardManageActivity.this,
                            "请检查网络连接后进行操作！");
                }
            }
        };
        // Handles the reply to getdata and fills the main list.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(ShiCardManageActivity.this);
                // Called on every reply, failures included, so the pull-to-refresh header or
                // footer stops spinning.
                listview_shicard.onRefreshComplete();
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    mycard = gson
                            .fromJson(msg.obj.toString(), VmyCardBean.class);
                    if (mycard.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, ShiCardManageActivity.this);
                    } else {
                        if (mycard.getResult().equals("990000")) {
                            // A non-empty data array hides the empty-state layout; a null or empty
                            // one falls to the else branch below.
                            if(mycard.getData()!=null && mycard.getData().size()>0){
                                rl_noshowshi.setVisibility(View.GONE);

                                // Both branches end the same way: list holds exactly the reply's
                                // entries in order, and a new ShiCardManageAdapter over it is set.
                                // The adapter is rebuilt on each loop pass and only the last one
                                // is attached.
                                if (list.size() == 0) {
                                    ShiCardManageAdapter shicard_adapter = null;
                                    for (int i=0;i<mycard.getData().size();i++){
                                        list.add(mycard.getData().get(i));
                                        shicard_adapter = new ShiCardManageAdapter(
                                                ShiCardManageActivity.this, list);
                                    }
                                    if (shicard_adapter != null) {
                                        listview_shicard.setAdapter(shicard_adapter);
                                    }
                                }else {
                                    ShiCardManageAdapter shicard_adapter= null;
                                    list.clear();
                                    for (int i=0;i<mycard.getData().size();i++){
                                    list.add(mycard.getData().get(i));
                                    shicard_adapter = new ShiCardManageAdapter(
                                                    ShiCardManageActivity.this, list);
                                }
                                if (shicard_adapter != null) {
                                    listview_shicard.setAdapter(shicard_adapter);
                                }

                            }
                                }else{
                                // The empty-state layout appears only when no rows remain. Because
                                // every reload path empties list before calling getdata, a
                                // successful reply with no data also shows it.
                                if (list.size()==0){
                                    rl_noshowshi.setVisibility(View.VISIBLE);
                                }
                                ToastUtils.showLongToast(ShiCardManageActivity.this, "暂无查询记录");
                            }

                        } else {
                            ToastUtils.showLongToast(ShiCardManageActivity.this,
                                    mycard.getMsg());

                        }
                    }
                } else {
                    ToastUtils.showLongToast(ShiCardManageActivity.this,
                            "请检查网络连接后进行操作！");
                }
            }
        };

        // Handles the reply to initBanner. It does not call Hidedialog, since initBanner opens no
        // progress dialog.
        handler_banner = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    LogUtils.e("TAG", msg.obj.toString());
                    Gson gson = new Gson();
                    BannerBean bannerBean = gson.fromJson(msg.obj.toString(), BannerBean.class);
                    closeFlag = bannerBean.getCloseFlag();
                    // Any value other than "1", null included, shows the close icon.
                    if ("1".equals(closeFlag)) {
                        closeIv.setVisibility(View.GONE);
                    } else {
                        closeIv.setVisibility(View.VISIBLE);
                    }
                    // Builds two index-aligned arrays, image URLs in ban and link URLs in Url. For
                    // two entries, ban[0] and Url[0] both come from the first one. An empty data
                    // list makes the frame INVISIBLE, so it keeps its space, unlike GONE.
                    if (bannerBean.getData().size() > 0) {
                        String ban[] = new String[bannerBean.getData().size()];
                        Url = new String[bannerBean.getData().size()];
                        for (int i = 0; i < bannerBean.getData().size(); i++) {
                            ban[i] = bannerBean.getData().get(i).getFileUrl();
                            Url[i] = bannerBean.getData().get(i).getLinkUrl();
                        }
                        kanner.setImagesUrl(ban);
                        kanner.setUrl(Url);
                    } else {
                        frameLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ToastUtils.showLongToast(ShiCardManageActivity.this,"网络连接异常，请稍后重试!");
                }
            }
        };
    }

    /**
     * Bound to iv_close by ShiCardManageActivity_ViewBinding. It collapses the banner with GONE
     * only when closeFlag is exactly "0".
     */
    @OnClick(R.id.iv_close)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if ("0".equals(closeFlag)) {
                    frameLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
    /**
     * Sends query 3122 with the user id 3DES-encrypted by PswUntils.en3des and the token sent as
     * stored. The progress dialog opened here is hidden in handler, and a JSONException is only
     * printed.
     */
    private void getdata() {
        try {
            Showdialog(this, "正在获取卡信息...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "3122");//查询卡信息
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil
                    .getuserid(getApplicationContext())));
            jsonObject.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject jsonObject1 = Utils.HttpRequestion(jsonObject,
                    getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(
                    AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(jsonObject1);
            xUtilsHelper.sendPost(1, ShiCardManageActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

   /**
    * Sends bind request 7001. Unlike getdata, it encrypts cardNo as well as userId; the reply goes
    * to handler_bindcard.
    */
   private void BindCard(String cardno) {
       try {
           Showdialog(this, "正在绑定卡...");
           JSONObject jsonObject = new JSONObject();
           jsonObject.put("reqCode", "7001");//绑定卡
           jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil
                   .getuserid(getApplicationContext())));
           jsonObject.put("cardNo", PswUntils.en3des(cardno));
           jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
           JSONObject jsonObject1 = Utils.HttpRequestion(jsonObject,
                   getApplicationContext());
           XUtilsHelper xUtilsHelper = new XUtilsHelper(
                   AppConsts.url, handler_bindcard);
           xUtilsHelper.addRequestParams1(jsonObject1);
           xUtilsHelper.sendPost(1, this);
       } catch (JSONException e) {
           e.printStackTrace();
       }
   }
    /**
     * Shows a centred prompt whose width is 75% of the display width, e.g. 1080 px gives 810 px.
     * TYPE_NORMAL keeps the layout's own text, while TYPE_SET_PSW replaces it.
     */
    @SuppressLint("NewApi")
    public void showCricleDialog(final int type) {
        final Dialog dialog = new Dialog(this, R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);
        Display display = getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.75); // 宽度
        window.setGravity(Gravity.CENTER);
        TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
        if (type == TYPE_SET_PSW) {
            content.setText("为保证账户安全请先设置您的支付密码");
        }
        // Cancel only dismisses the dialog and starts nothing.
        RelativeLayout dialog_cancel = (RelativeLayout) dialog.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout dialog_sure = (RelativeLayout) dialog.findViewById(R.id.dialog_sure);
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TYPE_NORMAL opens ChooseTypeActivity and TYPE_SET_PSW opens
                // SetZhifuPayPwdActivity with extra Flag "0". For any other type, the confirm
                // button does nothing and the dialog stays open.
                if (type == TYPE_NORMAL) {

                        Intent intent = new Intent(ShiCardManageActivity.this,
                                ChooseTypeActivity.class);
                        startActivity(intent);
                        dialog.dismiss();

                } else if (type == TYPE_SET_PSW) {

                    Intent intent = new Intent(ShiCardManageActivity.this,
                            SetZhifuPayPwdActivity.class);
                    intent.putExtra("Flag","0");
                    startActivity(intent);
                    dialog.dismiss();

                }
            }
        });
        dialog.show();
    }
    /*  点击绑定卡*/
    private void getMycard() {
        // Sends the same 3122 query as getdata, but to handler_mycard, so the reply feeds the bind
        // picker instead of the list.
        try {
            Showdialog(this, "正在获取卡信息...");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reqCode", "3122");//查询卡信息
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil
                    .getuserid(getApplicationContext())));
            jsonObject.put("token",SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject jsonObject1 = Utils.HttpRequestion(jsonObject,
                    getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(
                    AppConsts.url, handler_mycard);
            xUtilsHelper.addRequestParams1(jsonObject1);
            xUtilsHelper.sendPost(1, ShiCardManageActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        // Only btn_bindnewcard is registered with this listener, so it is the only case handled.
        switch (v.getId()){
            case R.id.btn_bindnewcard:
                getMycard();
                break;
        }
    }

}
