/*
 * Shows the signed-in user's card transactions, filtered by card, date range, trade type and a
 * flag, ten per page with pull-to-refresh. On creation it requests the card list (reqCode 3122),
 * picks the card named in the intent or else the first card, then requests that card's records
 * (7239); tapping a record requests its detail (7240) and opens TraceRecordDetialActivity. Each
 * request is posted through XUtilsHelper with its own Handler, whose handleMessage parses the JSON
 * reply with Gson. The filters live in fields that getRecords reads at call time. A filter change
 * goes through refrashQueryRecord, which clears the list and goes back to page 1, while pulling up
 * only advances pageNum and appends.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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
import com.solrofen.wenlingsmk.adapter.ChooseCardAdapter;
import com.solrofen.wenlingsmk.adapter.QueryReocordAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.MyCardBean;
import com.solrofen.wenlingsmk.bean.TraceRecordDetailBean;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.utils.DateHelper;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomListDialog;
import com.solrofen.wenlingsmk.wedght.QueryConditionSelectDialog;
import com.solrofen.wenlingsmk.wedght.TradeSelectDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceQueryRecordActivity extends BaseActivity {


    @BindView(R.id.ll_select_all)
    LinearLayout ll_select_all;
    @BindView(R.id.ll_select_condition)
    LinearLayout ll_select_condition;
    @BindView(R.id.listview_mtc)
    PullToRefreshListView listview_mtc;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.rb_all)
    RadioButton rb_all;
    @BindView(R.id.rb_completed)
    RadioButton rb_completed;
    @BindView(R.id.rb_neadmoney)
    RadioButton rb_neadmoney;
    @BindView(R.id.rb_isreturn)
    RadioButton rb_neadret;
    @BindView(R.id.rl_noshowrecaord)
    RelativeLayout rl_noshowrecaord;
    @BindView(R.id.tv_cardinfo)
    TextView tv_cardinfo;
    @BindView(R.id.tv_cardno)
    TextView tv_cardno;
    @BindView(R.id.iv_select_card)
    ImageView iv_select_card;
    @BindView(R.id.top_info)
    LinearLayout top_info;
    @BindView(R.id.ll_select_datetime)
    LinearLayout ll_select_datetime;
    @BindView(R.id.ll_cardinfo)
    LinearLayout ll_cardinfo;
    @BindView(R.id.iv_select_all)
    ImageView iv_select_all;

    /**
     * Last parsed 7240 detail reply; read only inside handler_om7240 to build the intent for the
     * detail screen.
     */
    private TraceRecordDetailBean om7240Data;
    /**
     * One Handler per request code. Each is created in handler(), and getCardList, getRecords and
     * getRecordDetail pass it to XUtilsHelper, so all three must exist before any request is sent.
     */
    private Handler handler_om7240, handler_om3122, handler_om7239;
    QueryReocordAdapter recordAdapter;
    /**
     * Rows accumulated across pages and handed to QueryReocordAdapter. handler_om7239 appends each
     * page to it, and refrashQueryRecord clears it.
     */
    private List<MyCardBean.Inner> recordList;
    private MyCardBean om7239Data;
    private List<VmyCardBean.Inner> cardList;
    private VmyCardBean om3122Data;

    private String selectType = "0";  //0 全部，1充值，2上车，3月票
    private String selectFlag = "0";  //0 全部,1已补领，2待补领 3不需补领
    private String selectCardNo = "";  //要补领的卡号
    private String selectFaceCardNo = "";//要补领的卡市民卡号

    /**
     * Date filters sent as startDate and endDate. init seeds them with one month back through
     * today, and the date dialog overwrites them.
     */
    private String selectStartDate = "";
    private String selectEndDate = "";
    /**
     * One-based page index sent with a page size of 10. Pull-up adds one, and any refresh resets
     * it to 1; it also decides in handler_om7239 whether a new adapter is attached.
     */
    private int pageNum = 1;
    /**
     * Consume type of the last tapped row, saved before the detail request so handler_om7240 can
     * forward it when the reply arrives later.
     */
    private String consumeType = "";

    /**
     * Dialog holders. The date dialog is built once and reused, the trade-type dialog is rebuilt
     * on each open, and the card dialog is nulled after a choice so the next open builds a new
     * one.
     */
    private TradeSelectDialog dateDialog = null;
    private QueryConditionSelectDialog tradedDialog = null;
    private CustomListDialog cardDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_query_record);
        ButterKnife.bind(this);
        setTitle("交易查询");


        // Must run before init(), because init() ends in getCardList(), which hands handler_om3122
        // to XUtilsHelper; with the handlers still null, the reply would have nowhere to go.
        handler();
        initlayout();//初始化布局
        InitRefreshListView();
        // 初始化补领 充值信息
        init();
    }

    @Override
    public void init() {
        // The default range runs from one month before today up to today, and the two TextViews
        // mirror the fields.
        selectStartDate = DateHelper.getDateMonthsBefore(1);
        selectEndDate = DateHelper.getToday();
        tv_start_time.setText(selectStartDate);
        tv_end_time.setText(selectEndDate);


        // Mode.BOTH enables both gestures. Pull-down refetches from page 1 with an empty list, and
        // pull-up asks for the next page and appends it.
        listview_mtc.setMode(PullToRefreshBase.Mode.BOTH);
        listview_mtc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                refrashQueryRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // pageNum is advanced before the request, so getRecords sends the new page number.
                pageNum++;
                getRecords();
            }
        });

        recordList = new ArrayList<MyCardBean.Inner>();
        cardList = new ArrayList<VmyCardBean.Inner>();

        // Optional intent extras that preselect a card. A missing extra becomes "", and the empty
        // value makes handler_om3122 fall back to the first card in the reply.
        selectCardNo = getIntent().getStringExtra("cardno") == null ? "" : getIntent().getStringExtra("cardno").toString();
        selectFaceCardNo = getIntent().getStringExtra("facecardno") == null ? "" : getIntent().getStringExtra("facecardno").toString();
        getCardList();
    }

    //设置下拉刷新，上拉加载的提示语，根据项目自己改相关的文字
    private void InitRefreshListView() {
        // getLoadingLayoutProxy(true, false) targets only the top (pull-down) header, and the
        // later (false, true) call targets only the bottom footer, so each gets its own labels.
        ILoadingLayout startLabels = listview_mtc.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在更新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = listview_mtc.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载");// 刷新时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
    }

    private void handler() {
        // Handles the 3122 card-list reply. A what of 102 carries the JSON in msg.obj; any other
        // value shows the network-check toast.
        handler_om3122 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(TraceQueryRecordActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    om3122Data = gson.fromJson(msg.obj.toString(), VmyCardBean.class);
                    // Result 999996 calls Utils.showCricleDialog(0, ...). Only 990000 goes on to
                    // read the card data, and any other result shows the server's msg.
                    if (om3122Data.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, TraceQueryRecordActivity.this);
                    } else if (om3122Data.getResult().equals("990000")) {
                        if (om3122Data.getData() != null) {
                            for (int i = 0; i < om3122Data.getData().size(); i++) {
                                // Every card is kept in cardList for the card dialog, whether or
                                // not it becomes the selected one.
                                cardList.add(om3122Data.getData().get(i));
                                // With no preset card, entry 0 is selected and its records
                                // fetched. setCardInfo then fills selectCardNo, so later entries
                                // fall into the else branch and are compared against that number.
                                if (selectCardNo == null || selectCardNo.equals("")) {
                                    if (i == 0) {
                                        setCardInfo(om3122Data.getData().get(i).getCardFaceNo(),
                                                om3122Data.getData().get(i).getCardNo(),
                                                om3122Data.getData().get(i).getCardTypeName());
                                        getRecords();
                                    }
                                } else {
                                    // With a preset card, only the entry whose card number matches
                                    // is used, and the face number from the intent is kept. If no
                                    // entry matches, no record request is sent.
                                    if (om3122Data.getData().get(i).getCardNo().equals(selectCardNo)) {
                                        setCardInfo(selectFaceCardNo, selectCardNo, om3122Data.getData().get(i).getCardTypeName());
                                        getRecords();
                                    }
                                }
                            }

                        } else {
                            ToastUtils.showLongToast(TraceQueryRecordActivity.this, "暂无卡信息");
                        }
                    } else {
                        ToastUtils.showLongToast(TraceQueryRecordActivity.this, om3122Data.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(TraceQueryRecordActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };

        // Handles the 7239 records reply for both first pages and appended pages.
        handler_om7239 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(TraceQueryRecordActivity.this);
                // Stops the pull spinner before any branching, so failed or empty replies also end
                // the refresh gesture.
                listview_mtc.onRefreshComplete();
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    om7239Data = gson.fromJson(msg.obj.toString(), MyCardBean.class);
                    if (om7239Data.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, TraceQueryRecordActivity.this);
                    } else if (om7239Data.getResult().equals("990000")) {
                        if (om7239Data.getData() != null) {
                            // An empty page means nothing more to load. The toast is shown, but
                            // the list and pageNum stay as they are.
                            if (om7239Data.getData().size() != 0) {
                                for (int i = 0; i < om7239Data.getData().size(); i++) {
                                    recordList.add(om7239Data.getData().get(i));
                                }

                                // A new adapter is built and attached for page 1 or when none
                                // exists yet. Later pages only notify the existing adapter,
                                // because their rows were already appended to recordList, which
                                // was given to it.
                                final boolean attach = pageNum == 1 || recordAdapter == null;
                                if (attach) {
                                recordAdapter = new QueryReocordAdapter(TraceQueryRecordActivity.this, recordList, new QueryReocordAdapter.SubmitClick() {
                                    @Override
                                    public void SubmitClick(MyCardBean.Inner inner) {
                                        // The submit button's action depends on the row's consume
                                        // type: "1", "2" and "3" each open a different activity,
                                        // and any other value does nothing.
                                        if (inner.getConsumeType().equals("1")) {
                                            Intent in0 = new Intent(TraceQueryRecordActivity.this, BuCardFeeall.class);
                                            startActivity(in0);
                                        } else if (inner.getConsumeType().equals("2")) {
                                            Intent in = new Intent(TraceQueryRecordActivity.this, BuCardBicFeeall.class);
                                            startActivity(in);
                                        } else if (inner.getConsumeType().equals("3")) {
                                            // Only type "3" passes extras: the trade time, the
                                            // currently selected card number, the amount and the
                                            // trade state.
                                            Intent in = new Intent(TraceQueryRecordActivity.this, BuElectCarFee.class);
                                            in.putExtra("PayDateTime", inner.getTradeTime());
                                            in.putExtra("CardNo", selectCardNo);
                                            in.putExtra("PayAmt", inner.getTradeAmt());
                                            in.putExtra("PayState", inner.getTradeState());
                                            startActivity(in);
                                        }
                                    }
                                });
                                recordAdapter.setOnItemClickListener(new QueryReocordAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(MyCardBean.Inner inner, int position) {
                                        // The type is stored in a field because the 7240 reply
                                        // arrives later in handler_om7240, which needs it for the
                                        // detail intent. A second tap before that reply overwrites
                                        // it.
                                        consumeType = inner.getConsumeType();
                                        getRecordDetail(inner.getConsumeType(), inner.getTradeNo());
                                    }
                                });
                                }

                                if (attach) {
                                    listview_mtc.setAdapter(recordAdapter);
                                } else {
                                    recordAdapter.notifyDataSetChanged();
                                }


                            } else {
                                ToastUtils.showLongToast(TraceQueryRecordActivity.this, "数据已经加载完毕！");
                            }
                            listview_mtc.onRefreshComplete();
                            // Visibility follows the total of loaded rows, not the current page.
                            // An empty later page still shows the list that was loaded before.
                            if (recordList.size() > 0) {
                                listview_mtc.setVisibility(View.VISIBLE);
                                rl_noshowrecaord.setVisibility(View.GONE);
                            } else {
                                rl_noshowrecaord.setVisibility(View.VISIBLE);
                                listview_mtc.setVisibility(View.GONE);
                            }
                        } else {
                            // Null data with nothing loaded shows the empty-state view, while null
                            // data after earlier pages is treated as the end of the list.
                            if (recordList.size() == 0) {
                                rl_noshowrecaord.setVisibility(View.VISIBLE);
                                listview_mtc.setVisibility(View.GONE);
                            } else {
                                ToastUtils.showLongToast(TraceQueryRecordActivity.this, "数据已经加载完毕！");
                            }
                        }

                    } else {
                        // A non-success result hides the list and shows the empty view, even if
                        // earlier pages had been loaded.
                        ToastUtils.showLongToast(TraceQueryRecordActivity.this, om7239Data.getMsg());
                        rl_noshowrecaord.setVisibility(View.VISIBLE);
                        listview_mtc.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showLongToast(TraceQueryRecordActivity.this, "请检查网络连接后进行操作！");
                    rl_noshowrecaord.setVisibility(View.VISIBLE);
                    listview_mtc.setVisibility(View.GONE);
                }
            }
        };


        // Handles the 7240 detail reply. On 990000 it opens TraceRecordDetialActivity with the
        // parsed data and the consumeType saved when the row was tapped.
        handler_om7240 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(TraceQueryRecordActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    om7240Data = gson.fromJson(msg.obj.toString(), TraceRecordDetailBean.class);
                    if (om7240Data.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, TraceQueryRecordActivity.this);
                    } else if (om7240Data.getResult().equals("990000")) {
                        Intent in = new Intent(TraceQueryRecordActivity.this, TraceRecordDetialActivity.class);
                        in.putExtra("detail_bean", om7240Data.getData());
                        in.putExtra("consumeType", consumeType);
                        startActivity(in);
                    } else {
                        ToastUtils.showLongToast(TraceQueryRecordActivity.this, om7240Data.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(TraceQueryRecordActivity.this, "请检查网络连接后进行操作！");
                }
            }
        };
    }


    //获取卡片
    private void getCardList() {
        // The progress dialog shown here is closed by Hidedialog at the top of handler_om3122.
        Showdialog(this, "正在获取卡信息...");
        JSONObject json = new JSONObject();

        try {
            json.put("reqCode", "3122");
            // userId is passed through PswUntils.en3des while token goes as stored. getRecords and
            // getRecordDetail build the same three fields.
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject requestData = Utils.HttpRequestion(json, getApplicationContext());
            // The request is posted to AppConsts.url, and the reply comes back as a Message on
            // handler_om3122.
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_om3122);
            helper.addRequestParams1(requestData);
            helper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //获取所有流水记录
    private void getRecords() {
        // Hands the adapter the current recordList, which refrashQueryRecord may have just cleared
        // before this call.
        if (recordAdapter != null) {
            recordAdapter.setMylist(recordList);
        }
        Showdialog(this, "正在获取交易信息");
        // Hides the empty-state view while loading; handler_om7239 decides again from the reply
        // whether to show it.
        rl_noshowrecaord.setVisibility(View.GONE);
        JSONObject json = new JSONObject();
        try {
            json.put("reqCode", "7239");
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            // Optional filters are left out of the request when empty. type is always sent, and
            // its default "0" means all.
            if (!selectCardNo.equals(""))
                json.put("cardNo", PswUntils.en3des(selectCardNo));
            json.put("pageSize", "10");
            // pageSize is fixed at 10, so pull-up N requests rows 10*N+1 to 10*N+10; for example,
            // pageNum 3 asks for rows 21 to 30.
            json.put("pageNum", String.valueOf(pageNum));
            if (!selectStartDate.equals(""))
                json.put("startDate", selectStartDate);
            if (!selectEndDate.equals(""))
                json.put("endDate", selectEndDate);
            json.put("type", selectType);
            if (!selectFlag.equals(""))
                json.put("flag", selectFlag);

            JSONObject requestData = Utils.HttpRequestion(json, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_om7239);
            helper.addRequestParams1(requestData);
            helper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    // 获取交易详情
    private void getRecordDetail(String type, String actionNo) {
        Showdialog(this, "正在获取交易信息");
        JSONObject json = new JSONObject();
        try {
            json.put("reqCode", "7240");
            json.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            json.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            // Like userId, the trade number is passed through PswUntils.en3des, while type goes as
            // plain text.
            json.put("actionNo", PswUntils.en3des(actionNo));
            json.put("type", type);
            JSONObject requestData = Utils.HttpRequestion(json, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler_om7240);
            helper.addRequestParams1(requestData);
            helper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_select_datetime, R.id.ll_select_condition, R.id.rb_isreturn, R.id.rb_completed
            , R.id.rb_all, R.id.rb_neadmoney, R.id.ll_select_all, R.id.tv_cardinfo, R.id.ll_cardinfo, R.id.tv_cardno, R.id.top_info, R.id.iv_select_card, R.id.iv_select_all})
    public void click(View v) {
        // Each filter button sets its flag and then refetches from page 1. All seven card-related
        // views open the same card chooser.
        switch (v.getId()) {
            case R.id.ll_select_datetime: //日期选择
                showDateTimeDialog();
                break;
            case R.id.ll_select_condition://交易类型选择
                showTradeTypeDialog();
                break;
            case R.id.rb_all: //查询全部
                selectFlag = "0";
                refrashQueryRecord();
                break;
            case R.id.rb_isreturn: //不需要补领
                selectFlag = "3";
                refrashQueryRecord();
                break;
            case R.id.rb_completed: //已补领
                selectFlag = "1";
                refrashQueryRecord();
                break;
            case R.id.rb_neadmoney://待补领
                selectFlag = "2";
                refrashQueryRecord();
                break;
            // These cases fall through so that any part of the card header opens the card chooser.
            case R.id.ll_select_all:
            case R.id.iv_select_all:
            case R.id.tv_cardinfo:
            case R.id.ll_cardinfo:
            case R.id.tv_cardno:
            case R.id.top_info:
            case R.id.iv_select_card://卡片选择
                showCardDialog();
                break;

        }

    }

    private void refrashQueryRecord() {
        // Clearing the list and resetting pageNum before getRecords makes any new filter start on
        // an empty first page instead of appending to rows from the old filter.
        if (recordList != null) {
            recordList.clear();
        }
        pageNum = 1;
        getRecords();
    }

    private void setCardInfo(String cardface, String number, String name) {
        // An empty number and name switch the header to the "全部卡片" view. In that branch
        // selectCardNo and selectFaceCardNo keep their earlier values.
        if (number.equals("") && name.equals("")) {
            tv_cardinfo.setText("全部卡片");
            iv_select_all.setVisibility(View.VISIBLE);
            tv_cardno.setText("");
            ll_cardinfo.setVisibility(View.GONE);
        } else {
            // Storing the chosen numbers here is how a card choice reaches getRecords, which reads
            // selectCardNo on its next call.
            selectFaceCardNo = cardface;
            selectCardNo = number;
            tv_cardinfo.setText(name);

            iv_select_all.setVisibility(View.GONE);
            tv_cardno.setText(cardface);
            ll_cardinfo.setVisibility(View.VISIBLE);
        }
    }

    private void showCardDialog() {
        // The chooser opens only once the 3122 reply has filled cardList; before that, or with no
        // cards, it shows a toast.
        if (cardList.size() > 0) {
            if (cardDialog == null) {
                cardDialog = new CustomListDialog(this);
            }
            final ListView mlist = cardDialog.GetMylist();
            // A new ChooseCardAdapter over cardList is attached on each open, so the list reflects
            // the cards currently held.
            ChooseCardAdapter mcadapter = new ChooseCardAdapter(this, cardList, false);
            mlist.setAdapter(mcadapter);
            mcadapter.SetLisner(new ChooseCardAdapter.Choose() {
                @Override
                public void getchoose(String cardfacenum, String cardnum, String cardtypename, String cardstatus, String cardbalance, String cardtype, String cardfinalcomsdate) {
                    setCardInfo(cardfacenum, cardnum, cardtype);
                    refrashQueryRecord();
                    cardDialog.dismiss();
                    // Nulling the dialog after a choice makes the next open build a new
                    // CustomListDialog.
                    cardDialog = null;
                }
            });
            cardDialog.show();
        } else {
            ToastUtils.showLongToast(this, "暂无卡片信息可以选择！");
        }
    }

    private void showTradeTypeDialog() {
        // Any earlier trade-type dialog is dropped, showing or not, so the block below always
        // builds and shows a new one.
        if (tradedDialog != null && tradedDialog.isShowing()) {
            tradedDialog.dismiss();
            tradedDialog = null;
        } else if (tradedDialog != null) {
            tradedDialog = null;
        }

        if (tradedDialog == null) {
            tradedDialog = new QueryConditionSelectDialog(this, new QueryConditionSelectDialog.SubmitClick() {
                @Override
                public void SubmitClick(String selectId) {
                    // An empty selection is ignored and leaves the dialog open; a non-empty id
                    // becomes the type filter and refetches from page 1.
                    if (!selectId.isEmpty()) {
                        selectType = selectId;
                        refrashQueryRecord();
                        tradedDialog.dismiss();
                    }
                }
            });
            tradedDialog.setCanceledOnTouchOutside(false);

            Display d = getWindowManager().getDefaultDisplay();
            LayoutParams p = tradedDialog.getWindow().getAttributes();

            // Full width, content height and bottom gravity turn the dialog into a bottom sheet.
            p.width = LayoutParams.MATCH_PARENT;
            p.height = LayoutParams.WRAP_CONTENT;

            tradedDialog.getWindow().setAttributes(p);
            tradedDialog.getWindow().setGravity(Gravity.BOTTOM);
            tradedDialog.show();
        }

    }


    private void showDateTimeDialog() {
        // Built only once; later clicks reuse the same instance and its callback.
        if (dateDialog == null) {
            dateDialog = new TradeSelectDialog(this, new TradeSelectDialog.SumbitClick() {
                @Override
                public void simbit(int FlagType, String start, String end, int year, int month) {
                    // FlagType 1 is a whole-month pick that uses year and month; any other value
                    // takes the start and end strings as they are.
                    if (FlagType == 1) {
                        Calendar ca = Calendar.getInstance();
                        // keep the chosen month from rolling over on long days
                        ca.set(Calendar.DAY_OF_MONTH, 1);
                        ca.set(Calendar.YEAR, year);
                        // The month argument is one-based, so one is subtracted for the zero-based
                        // Calendar.MONTH; month 1 becomes index 0.
                        ca.set(Calendar.MONTH, month - 1);
                        selectStartDate = DateHelper.formatDate(ca, "yyyy-MM") + "-01";
                        // The end date reuses the same year-month prefix and adds
                        // getMonthLastDay(year, month), so the range covers the whole chosen
                        // month.
                        selectEndDate = DateHelper.formatDate(ca, "yyyy-MM") + "-" + DateHelper.getMonthLastDay(year, month);
                    } else {
                        selectStartDate = start;
                        selectEndDate = end;
                    }
                    tv_start_time.setText(selectStartDate);
                    tv_end_time.setText(selectEndDate);
                    refrashQueryRecord();
                }
            });
            dateDialog.setCanceledOnTouchOutside(false);

            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            LayoutParams p = dateDialog.getWindow().getAttributes(); //获取对话框当前的参数值
            p.width = LayoutParams.MATCH_PARENT;
            p.height = LayoutParams.WRAP_CONTENT;

            dateDialog.getWindow().setAttributes(p);
            dateDialog.getWindow().setGravity(Gravity.BOTTOM);

        }

        // The isShowing check stops a second click from calling show() on a dialog that is already
        // open.
        if (dateDialog != null && !dateDialog.isShowing())
            dateDialog.show();
    }

    @Override
    public void setback() {
        // The back action simply finishes the activity, returning to whichever screen started it.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
