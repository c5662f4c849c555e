/*
 * Shows a card holder's records for seven query types chosen from a picker, fetching each type as
 * a paged JSON request and rendering the reply in a pull-to-refresh list or, for bike records, a
 * plain ListView. Each fetch method builds a body with a reqCode, user id and token, wraps it with
 * Utils.HttpRequestion and posts it through XUtilsHelper to AppConsts.url with its own Handler.
 * That handler parses the reply with Gson and swaps adapters or toggles the empty-state view.
 * PageNum, Day, acptType, accKind and chooseType are shared: picker and range taps reset them, and
 * pull gestures read chooseType to choose which fetch to repeat.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.BicRecordAdapter;
import com.solrofen.wenlingsmk.adapter.BusRecordAdapter;
import com.solrofen.wenlingsmk.adapter.ElectBikeAdapter;
import com.solrofen.wenlingsmk.adapter.MiBiaoRecordAdapter;
import com.solrofen.wenlingsmk.adapter.TraceReocordAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.BicRecordBean;
import com.solrofen.wenlingsmk.bean.BusRecordBean;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.MyCardBean;
import com.solrofen.wenlingsmk.bean.StopCarBean;
import com.solrofen.wenlingsmk.bean.TraceRecordBean;
import com.solrofen.wenlingsmk.function.bean.ElectBikeRecoderBean;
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
 * Bike rows add a countdown: a tap sends a request, and on success a background thread posts one
 * tick per second to handler_refresh until the row's count runs out, after which the bike list is
 * fetched again.
 */
public class TraceAllRecordActivity extends BaseActivity {
    private TraceRecordBean mycardinfo;
    /**
     * One-based page index sent as pageNum. It is reset to 1 by pull-down, range taps and picker
     * choices, and raised by pull-up. The handlers compare it with 1 to choose between replacing
     * and appending rows.
     */
    private int PageNum = 1;
    /**
     * Rows of the account query, kept across pages. TraceReocordAdapter is built over this same
     * list object, so rows added to it appear after notifyDataSetChanged. It is cleared before
     * every page-1 account fetch.
     */
    private List<MyCardBean.Inner> list;
    private MyCardBean cardinfo;
    /**
     * Receives the replies to GetTrace. It and the other handler_ fields are built in handler(),
     * which onCreate runs before the first request.
     */
    private Handler handler;

    @BindView(R.id.listview_mtc)
    PullToRefreshListView listview_mtc;

    @BindView(R.id.txt_myorderselet1_w)
    TextView txt_myorderselet1_w;
    @BindView(R.id.txt_myorderselet2_w)
    TextView txt_myorderselet2_w;
    @BindView(R.id.txt_myorderselet3_w)
    TextView txt_myorderselet3_w;
    @BindView(R.id.txt_myorderselet_w)
    TextView txt_myorderselet_w;

    @BindView(R.id.rl_select1_w)
    RelativeLayout rl_select1_w;
    @BindView(R.id.rl_select2_w)
    RelativeLayout rl_select2_w;
    @BindView(R.id.rl_select3_w)
    RelativeLayout rl_select3_w;
    @BindView(R.id.rl_select4_w)
    RelativeLayout rl_select4_w;
    @BindView(R.id.rl_noshowrecaord)
    RelativeLayout rl_noshowrecaord;
    @BindView(R.id.ll_line)
    LinearLayout lineLayout;
    @BindView(R.id.ll_time_title)
    LinearLayout TimeLayout;

    /**
     * Account adapter. It stays null until a reply with rows arrives, and it is rebuilt while
     * PageNum is 1.
     */
    TraceReocordAdapter adapter;

    private TextView card_nume_r, card_type_r;

    /**
     * Sent as queryDay by GetTrace. The four range buttons set it to "7", "30", "90" or "", and
     * the account picker choices reset it to "7".
     */
    private String Day = "7";
    @BindView(R.id.tv_type)
    TextView typeTv;

    /**
     * Picker labels, in picker order. showPicker picks a branch by comparing the chosen label's
     * text, so a label changed here must also be changed there.
     */
    private List<String> typeList;
    /**
     * Selects the fetch to repeat on pull: 1 GetTrace, 2 getBusRecord, 3 getParkRecord, 5
     * getcelecBike. Value 4 (bike) is set by the picker but matches no pull case, so bike rows are
     * never paged.
     */
    private int chooseType = 1;
    /**
     * Visible only while chooseType is 4. handler_bike sets its BicRecordAdapter here, while every
     * other type uses listview_mtc.
     */
    @BindView(R.id.list_busrecord)
    ListView list_busrecord;
    /**
     * Rebuilt from scratch on every successful bus reply, so it holds only the latest page.
     */
    private List<BusRecordBean.Inner> busList;
    private BusRecordAdapter busRecordAdapter;
    private Handler handler_bus;
    private Handler handler_bike;
    private Handler handler_reserch;
    private Handler handler_refresh;
    private Handler handler_park;
    private Handler handler_elect_bike;
    private BusRecordBean recordInfo;
    private StopCarBean reinfobean;
    private List<StopCarBean.Inner> parkList;
    private FirstGsonBean getdata;
    private BicRecordBean serchInfo;
    /**
     * Starts as an empty list, so addAll on a later page has a target. A page-1 reply swaps in the
     * reply's own list.
     */
    private List<ElectBikeRecoderBean.DataDTO> elect_bike = new ArrayList<>();
    /**
     * 0 while no bike row is counting down. A row's refresh tap sets it to 1, and it goes back to
     * 0 when the countdown in handler_refresh ends or the row's refresh request does not succeed.
     */
    private int isReserch = 0;
    /**
     * Index into bikeList of the row that is counting down. handler_refresh reads it on every
     * tick.
     */
    private int resfrshpoi = 0;
    /**
     * Set to 60 alongside the row's count whenever a refresh tap is accepted.
     */
    private int reposi = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_all_record);
        ButterKnife.bind(this);
        // Builds every reply handler; a request made before this would hand XUtilsHelper a null
        // handler.
        handler();
        setTitle("交易记录");
        initlayout();
        init();
        InitRefreshListView();
        // The first load is the account query for 7 days with acptType "0" and accKind "",
        // matching the first picker label and the first range marker.
        GetTrace(Day);
    }

    @Override
    public void init() {
        list = new ArrayList<>();
        typeList = new ArrayList<>();
        typeList.add("账户消费");
        typeList.add("公交乘车记录");
        typeList.add("咪表停车记录");
        typeList.add("自行车记录");
        typeList.add("账户充值");
        typeList.add("民政账户消费");
        typeList.add("电单车记录");

        // BOTH turns on the header pull (reload from page 1) and the footer pull (next page).
        listview_mtc.setMode(PullToRefreshBase.Mode.BOTH);
        listview_mtc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-down clears the account rows and restarts at page 1 whatever the type. The
                // bus, parking and electric-bike handlers rebuild their own lists on page 1.
                list.clear();
                PageNum = 1;
                switch (chooseType) {
                    case 1:

                        GetTrace(Day);

                        break;
                    case 2:

                        getBusRecord();
                        break;

                    case 3:
                        getParkRecord();
                        break;
                    case 5:
                        getcelecBike();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-up has no upper bound. The end is found when a reply brings an empty page,
                // which makes the handlers toast instead of adding rows.
                PageNum++;
                switch (chooseType) {
                    case 1:
                        GetTrace(Day);
                        break;
                    case 2:
                        getBusRecord();
                        break;

                    case 3:
                        getParkRecord();
                        break;

                    case 5:

                        getcelecBike();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Every handler here is built on the main thread with the no-argument Handler constructor, so
     * it binds to the main looper and its handleMessage runs there, which lets it change views
     * directly. Message what 102 carries the reply text in obj, and any other what goes to the
     * default branch.
     */
    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The dialog and the refresh animation are closed before parsing, for every
                // message, so neither stays up after a failed reply.
                Hidedialog(TraceAllRecordActivity.this);
                listview_mtc.onRefreshComplete();
                switch (msg.what) {
                    case 102:
                        Gson gson = new Gson();
                        cardinfo = gson.fromJson(msg.obj.toString(), MyCardBean.class);
                        // 999996 opens Utils.showCricleDialog, 990000 renders rows, and any other
                        // result only toasts.
                        if (cardinfo.getResult().equals("999996")) {
                            Utils.showCricleDialog(0, TraceAllRecordActivity.this);
                        } else if (cardinfo.getResult().equals("990000")) {
                            if (cardinfo.getData() != null) {
                                if (cardinfo.getData().size() != 0) {
                                    // Each row is appended to list. On page 1 the adapter is
                                    // rebuilt after every row, so with 3 rows three adapters are
                                    // made and the last one, over all 3 rows, stays. On later
                                    // pages the existing adapter is notified instead.
                                    for (int i = 0; i < cardinfo.getData().size(); i++) {
                                        list.add(cardinfo.getData().get(i));
                                        // The null check covers a later page arriving before any
                                        // adapter exists.
                                        if (PageNum == 1 || adapter == null) {
                                            adapter = new TraceReocordAdapter(TraceAllRecordActivity.this, list);
                                            listview_mtc.setAdapter(adapter);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                        listview_mtc.onRefreshComplete();
                                    }

                                } else {
                                    // An empty array, even on page 1, only shows this toast. The
                                    // empty-state view is shown only when data is null and no rows
                                    // are loaded yet.
                                    ToastUtils.showLongToast(TraceAllRecordActivity.this, "数据已经加载完毕！");
                                }
                            } else {
                                // With null data, the view shows the empty state only if nothing
                                // is loaded yet; otherwise it is treated as the end of the pages.
                                if (list.size() == 0) {
                                    rl_noshowrecaord.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showLongToast(TraceAllRecordActivity.this, "数据已经加载完毕！");
                                }

                            }

                        } else {
                            ToastUtils.showLongToast(TraceAllRecordActivity.this, "请检查网络连接后进行操作！");
                        }
                        break;

                    default:
                        ToastUtils.showLongToast(TraceAllRecordActivity.this, "请检查网络连接后进行操作！");
                        break;
                }
            }
        };
        handler_bus = new Handler() {
            // getBusRecord opens no dialog, so this handler does not close one. It ends the
            // refresh animation on every path.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 102:
                        Gson gson = new Gson();
                        recordInfo = gson.fromJson(msg.obj.toString(), BusRecordBean.class);
                        if (recordInfo.getResult().equals("990000")) {
                            if (recordInfo.getData().size() > 0) {
                                rl_noshowrecaord.setVisibility(View.GONE);
                                // A new list per reply, so each page replaces the rows shown
                                // instead of adding to them. Both PageNum branches below do the
                                // same thing.
                                busList = new ArrayList<BusRecordBean.Inner>();
                                for (int i = 0; i < recordInfo.getData().size(); i++) {
                                    busList.add(recordInfo.getData().get(i));
                                }
                                if (PageNum == 1) {
                                    busRecordAdapter = new BusRecordAdapter(TraceAllRecordActivity.this, busList);
                                    listview_mtc.setAdapter(busRecordAdapter);
                                } else {
                                    busRecordAdapter = new BusRecordAdapter(TraceAllRecordActivity.this, busList);
                                    listview_mtc.setAdapter(busRecordAdapter);
                                }
                            } else {
                                // An empty first page hides the list and shows the empty view. An
                                // empty later page only toasts, which keeps the rows already
                                // shown.
                                if (PageNum == 1) {
                                    rl_noshowrecaord.setVisibility(View.VISIBLE);
                                    // The list stays hidden until a picker choice sets
                                    // listview_mtc visible again; a pull-down alone does not.
                                    listview_mtc.setVisibility(View.GONE);
                                } else {
                                    ToastUtils.showLongToast(TraceAllRecordActivity.this, "数据加载完毕!");
                                }

                            }
                        } else {
                            rl_noshowrecaord.setVisibility(View.VISIBLE);
                            listview_mtc.setVisibility(View.GONE);
                            ToastUtils.showLongToast(TraceAllRecordActivity.this, recordInfo.getMsg());
                        }
                        listview_mtc.onRefreshComplete();
                        break;

                    default:
                        rl_noshowrecaord.setVisibility(View.VISIBLE);
                        listview_mtc.setVisibility(View.GONE);
                        listview_mtc.onRefreshComplete();
                        ToastUtils.showLongToast(TraceAllRecordActivity.this, "网络连接异常，请检查网络后重试!");
                        break;
                }
            }
        };

        handler_bike = new Handler() {
            // getBikeRecord opens a dialog, so this handler closes it first. It fills
            // list_busrecord, which has no paging, with every row from one reply.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(TraceAllRecordActivity.this);
                switch (msg.what) {
                    case 102:
                        Gson gson = new Gson();
                        bicRecordInfo = gson.fromJson(msg.obj.toString(), BicRecordBean.class);
                        if (bicRecordInfo.getResult().equals("990000")) {
                            if (bicRecordInfo.getData().size() > 0) {
                                rl_noshowrecaord.setVisibility(View.GONE);
                                // bikeList is the list the adapter draws and the countdown
                                // changes. handler_refresh clears it and refetches once a
                                // countdown ends.
                                bikeList = new ArrayList<BicRecordBean.Inner>();
                                for (int i = 0; i < bicRecordInfo.getData().size(); i++) {
                                    bikeList.add(bicRecordInfo.getData().get(i));
                                }
                                bikeAdapter = new BicRecordAdapter(TraceAllRecordActivity.this, bikeList);
                                list_busrecord.setAdapter(bikeAdapter);
                                // A tap on a row's refresh control starts one countdown at a time.
                                // For example, a tap on row 2 sets isReserch to 1, the row's count
                                // to 60 and resfrshpoi to 2, then sends the request. A tap on row
                                // 4 during that countdown only toasts.
                                bikeAdapter.Setlisner(new BicRecordAdapter.lisner() {
                                    @Override
                                    public void reserch(int poi, View view) {
                                        if (isReserch == 0) {
                                            isReserch++;
                                            reposi=60;
                                            bikeList.get(poi).setCount(60);
                                            resfrshpoi=poi;
                                            reserchdata();
                                        } else {
                                            ToastUtils.showLongToast(TraceAllRecordActivity.this, "当前已有数据在刷新状态!");
                                        }
                                    }
                                });
                            } else {
                                // An empty result hides the list and shows the empty view along
                                // with the server's message.
                                list_busrecord.setVisibility(View.GONE);
                                rl_noshowrecaord.setVisibility(View.VISIBLE);
                                ToastUtils.showLongToast(TraceAllRecordActivity.this, bicRecordInfo.getMsg());
                            }
                        } else {
                            rl_noshowrecaord.setVisibility(View.VISIBLE);
                            list_busrecord.setVisibility(View.GONE);
                            ToastUtils.showLongToast(TraceAllRecordActivity.this, bicRecordInfo.getMsg());
                        }
                        break;

                    default:
                        rl_noshowrecaord.setVisibility(View.VISIBLE);
                        list_busrecord.setVisibility(View.GONE);
                        ToastUtils.showLongToast(TraceAllRecordActivity.this, "请检查网络连接后进行操作!");
                        break;
                }
            }
        };
        handler_reserch = new Handler() {
            // Replies to reserchdata. Only a 990000 result starts the countdown thread; any other
            // result or a failed request clears isReserch, so another row's tap is accepted again.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 102:
                        Gson gson = new Gson();
                        serchInfo = gson.fromJson(msg.obj.toString(), BicRecordBean.class);
                        // The server's message is toasted whatever the result.
                        ToastUtils.showLongToast(TraceAllRecordActivity.this, serchInfo.getMsg());
                        if (serchInfo.getResult().equals("990000")) {
                            // a finished thread cannot be started again
                            if (mThrad.getState() != Thread.State.NEW) {
                                mThrad = new Thread(refreshTask);
                            }
                            mThrad.start();
                        } else {
                            isReserch = 0;
                        }


                        break;

                    default:

                        isReserch = 0;
                        ToastUtils.showLongToast(TraceAllRecordActivity.this, "请检查网络连接后进行操作!");
                        break;
                }

            }
        };

        handler_refresh = new Handler() {
            // Each tick lowers the tapped row's count by one while it is above 1 and redraws.
            // Starting from 60, ticks 1 to 59 bring it down to 1, and tick 60 finds 1 and takes
            // the else branch, so a countdown lasts about sixty seconds.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (bikeList.get(resfrshpoi).getCount() > 1) {
                    bikeList.get(resfrshpoi).setCount(bikeList.get(resfrshpoi).getCount() - 1);
                    bikeAdapter.notifyDataSetChanged();
                } else {
                    // isReserch is cleared before the refetch, so taps are accepted again once the
                    // new rows arrive.
                    isReserch=0;
                    // Interrupting the thread makes Thread.sleep throw InterruptedException. The
                    // catch sits outside the while loop, so run returns and the ticks stop.
                    mThrad.interrupt();
                    // The rows are cleared before refetching; a successful reply to getBikeRecord
                    // allocates a new bikeList.
                    bikeList.clear();
                    getBikeRecord();
                }
            }
        };

        handler_park = new Handler() {
            // Replies to getParkRecord. The result codes are handled like those of the account
            // handler, but each successful reply rebuilds parkList, so only the latest page is
            // shown.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 102:
                        listview_mtc.onRefreshComplete();
                        LogUtils.e("TAG", msg.obj.toString());
                        Gson gson = new Gson();
                        reinfobean = gson.fromJson(msg.obj.toString(), StopCarBean.class);
                        if (reinfobean.getResult().equals("999996")) {
                            Utils.showCricleDialog(0, TraceAllRecordActivity.this);
                        } else if (reinfobean.getResult().equals("990000")) {
                            rl_noshowrecaord.setVisibility(View.GONE);
                            parkList = new ArrayList<>();
                            for (int i = 0; i < reinfobean.getData().size(); i++) {
                                parkList.add(reinfobean.getData().get(i));

                            }
                            // This local adapter shadows the field adapter, which keeps pointing
                            // at the account rows.
                            MiBiaoRecordAdapter adapter = new MiBiaoRecordAdapter(parkList, TraceAllRecordActivity.this);
                            listview_mtc.setAdapter(adapter);
                        } else {
                            ToastUtils.showLongToast(TraceAllRecordActivity.this, reinfobean.getMsg());
                        }
                        break;
                    default:
                        listview_mtc.onRefreshComplete();
                        ToastUtils.showLongToast(TraceAllRecordActivity.this, "请检查网络连接后进行操作！");
                        break;
                }
            }
        };

        handler_elect_bike = new Handler() {
            // Replies to getcelecBike. Page 1 clears the old list and then takes the reply's list,
            // and later pages append to it. For example, 10 rows on page 1 and then 4 on page 2
            // give 14, drawn by a new ElectBikeAdapter built on each reply.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 102:
                        LogUtils.e("TAG", msg.obj.toString());
                        listview_mtc.onRefreshComplete();
                        Gson gson = new Gson();
                        ElectBikeRecoderBean beanInfo = gson.fromJson(msg.obj.toString(), ElectBikeRecoderBean.class);
                        if (beanInfo.getResult().equals("999996")) {
                            Utils.showCricleDialog(0, TraceAllRecordActivity.this);
                        } else if (beanInfo.getResult().equals("990000")) {
                            rl_noshowrecaord.setVisibility(View.GONE);
                            if (PageNum == 1) {
                                elect_bike.clear();
                                elect_bike = beanInfo.getData();
                            } else {
                                elect_bike.addAll(beanInfo.getData());
                            }
                            ElectBikeAdapter adapter = new ElectBikeAdapter(TraceAllRecordActivity.this, elect_bike);
                            listview_mtc.setAdapter(adapter);
                        } else {
                            ToastUtils.showLongToast(TraceAllRecordActivity.this, beanInfo.getMsg());
                        }
                        break;
                    default:
                        listview_mtc.onRefreshComplete();
                        ToastUtils.showLongToast(TraceAllRecordActivity.this, "请检查网络连接后进行操作！");
                        break;
                }
            }
        };
    }

    private void GetTrace(String Day) {
        // Hands the current list to the existing adapter before the request goes out.
        if (adapter != null) {
            adapter.setMylist(list);
        }

        try {
            // Hides the empty view before each request so an earlier empty state does not linger.
            // The reply handler shows it again only when data is null and list is empty.
            rl_noshowrecaord.setVisibility(View.GONE);
            // The dialog is closed by handler on any reply, whether it succeeds or fails.
            Showdialog(TraceAllRecordActivity.this, "正在获取交易信息");
            JSONObject object = new JSONObject();
            object.put("reqCode", "3133");
            // userId and cardNo go through PswUntils.en3des before sending; the token is sent as
            // stored. The card number comes from the starting Intent's "cardno" extra.
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("cardNo", PswUntils.en3des(getIntent().getStringExtra("cardno")));
            object.put("pageSize", "10");
            // pageNum is sent as a number here, while getBusRecord and getcelecBike send it as a
            // string.
            object.put("pageNum", PageNum);
            object.put("queryDay", Day);
            object.put("acptType", acptType);
            object.put("accKind", accKind);
            // The request actually posted is the object returned by Utils.HttpRequestion, not the
            // raw body built above.
            JSONObject object10 = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper helper1 = new XUtilsHelper(AppConsts.url, handler);
            helper1.addRequestParams1(object10);
            helper1.sendPost(1, TraceAllRecordActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void InitRefreshListView() {
        // The flags (true, false) choose the header labels shown on pull-down, and (false, true)
        // below choose the footer labels shown on pull-up.
        ILoadingLayout startLabels = listview_mtc.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("向下拉刷新数据");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在更新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = listview_mtc.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("向上拉加载更多数据");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载");// 加载时
        endLabels.setReleaseLabel("松开加载");// 上拉达到一定距离时，显示的提示
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing flag ends the countdown loop after its current one-second sleep, even if no tap
        // has interrupted it.
        super.onDestroy();
        list.clear();
        flag=false;
    }

    @OnClick({R.id.rl_select1_w, R.id.rl_select2_w, R.id.rl_select3_w, R.id.rl_select4_w, R.id.tv_type})
    public void click(View v) {
        switch (v.getId()) {

            case R.id.rl_select1_w:
                // list must be empty before a page-1 fetch, because the handler appends the
                // reply's rows to whatever list holds.
                list.clear();
                PageNum = 1;
                Day = "7";
                GetTrace(Day);
                txt_myorderselet_w.setVisibility(View.VISIBLE);
                txt_myorderselet1_w.setVisibility(View.INVISIBLE);
                txt_myorderselet2_w.setVisibility(View.INVISIBLE);
                txt_myorderselet3_w.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_select2_w:
                list.clear();
                PageNum = 1;
                Day = "30";
                GetTrace(Day);
                txt_myorderselet1_w.setVisibility(View.VISIBLE);
                txt_myorderselet_w.setVisibility(View.INVISIBLE);
                txt_myorderselet2_w.setVisibility(View.INVISIBLE);
                txt_myorderselet3_w.setVisibility(View.INVISIBLE);
                break;

            case R.id.rl_select3_w:
                list.clear();
                PageNum = 1;
                Day = "90";
                GetTrace(Day);
                txt_myorderselet2_w.setVisibility(View.VISIBLE);
                txt_myorderselet1_w.setVisibility(View.INVISIBLE);
                txt_myorderselet_w.setVisibility(View.INVISIBLE);
                txt_myorderselet3_w.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_select4_w:
                list.clear();
                PageNum = 1;
                // An empty Day is sent as an empty queryDay string.
                Day = "";
                GetTrace(Day);
                txt_myorderselet3_w.setVisibility(View.VISIBLE);
                txt_myorderselet1_w.setVisibility(View.INVISIBLE);
                txt_myorderselet2_w.setVisibility(View.INVISIBLE);
                txt_myorderselet_w.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_type:
                showPicker();
                break;
        }
    }

    private void showPicker() {
        // Each choice resets PageNum to 1 and sets which list view and time bar are visible.
        // chooseType is set for the pull handlers, then the matching fetch starts.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                typeTv.setText(typeList.get(options1));
                if ("公交乘车记录".equals(typeList.get(options1))) {
                    listview_mtc.setVisibility(View.VISIBLE);
                    list_busrecord.setVisibility(View.GONE);
                    PageNum = 1;
                    TimeLayout.setVisibility(View.GONE);
                    lineLayout.setVisibility(View.GONE);
                    // An empty bus adapter is installed first, so rows of the previous type
                    // disappear while the request is pending.
                    busList = new ArrayList<BusRecordBean.Inner>();
                    busRecordAdapter = new BusRecordAdapter(TraceAllRecordActivity.this, busList);
                    listview_mtc.setAdapter(busRecordAdapter);
                    getBusRecord();
                    chooseType = 2;
                } else if ("账户消费".equals(typeList.get(options1))) {
                    listview_mtc.setVisibility(View.VISIBLE);
                    list_busrecord.setVisibility(View.GONE);
                    TimeLayout.setVisibility(View.VISIBLE);
                    lineLayout.setVisibility(View.VISIBLE);
                    chooseType = 1;
                    PageNum = 1;
                    Day = "7";
                    acptType="0";
                    accKind="";
                    list.clear();
                    // This local adapter is drawn until the reply arrives; a page-1 reply then
                    // builds a new field adapter over the same list.
                    TraceReocordAdapter adapter = new TraceReocordAdapter(TraceAllRecordActivity.this, list);
                    listview_mtc.setAdapter(adapter);
                    GetTrace(Day);
                    txt_myorderselet_w.setVisibility(View.VISIBLE);
                    txt_myorderselet1_w.setVisibility(View.INVISIBLE);
                    txt_myorderselet2_w.setVisibility(View.INVISIBLE);
                    txt_myorderselet3_w.setVisibility(View.INVISIBLE);
                } else if ("咪表停车记录".equals(typeList.get(options1))) {
                    listview_mtc.setVisibility(View.VISIBLE);
                    list_busrecord.setVisibility(View.GONE);
                    TimeLayout.setVisibility(View.GONE);
                    lineLayout.setVisibility(View.GONE);
                    chooseType = 3;
                    PageNum = 1;
                    getParkRecord();
                } else if ("自行车记录".equals(typeList.get(options1))) {
                    PageNum = 1;
                    TimeLayout.setVisibility(View.GONE);
                    lineLayout.setVisibility(View.GONE);
                    listview_mtc.setVisibility(View.GONE);
                    list_busrecord.setVisibility(View.VISIBLE);
                    getBikeRecord();
                    chooseType = 4;
                } else if ("账户充值".equals(typeList.get(options1))) {
                    listview_mtc.setVisibility(View.VISIBLE);
                    list_busrecord.setVisibility(View.GONE);
                    TimeLayout.setVisibility(View.VISIBLE);
                    lineLayout.setVisibility(View.VISIBLE);
                    chooseType = 1;
                    PageNum = 1;
                    Day = "7";
                    acptType="1";
                    accKind="";
                    list.clear();
                    TraceReocordAdapter adapter = new TraceReocordAdapter(TraceAllRecordActivity.this, list);
                    listview_mtc.setAdapter(adapter);
                    GetTrace(Day);
                    txt_myorderselet_w.setVisibility(View.VISIBLE);
                    txt_myorderselet1_w.setVisibility(View.INVISIBLE);
                    txt_myorderselet2_w.setVisibility(View.INVISIBLE);
                    txt_myorderselet3_w.setVisibility(View.INVISIBLE);
                } else if ("民政账户消费".equals(typeList.get(options1))) {
                    listview_mtc.setVisibility(View.VISIBLE);
                    list_busrecord.setVisibility(View.GONE);
                    TimeLayout.setVisibility(View.VISIBLE);
                    lineLayout.setVisibility(View.VISIBLE);
                    chooseType = 1;
                    PageNum = 1;
                    Day = "7";
                    acptType="0";
                    accKind="11";
                    list.clear();
                    TraceReocordAdapter adapter = new TraceReocordAdapter(TraceAllRecordActivity.this, list);
                    listview_mtc.setAdapter(adapter);
                    GetTrace(Day);
                    txt_myorderselet_w.setVisibility(View.VISIBLE);
                    txt_myorderselet1_w.setVisibility(View.INVISIBLE);
                    txt_myorderselet2_w.setVisibility(View.INVISIBLE);
                    txt_myorderselet3_w.setVisibility(View.INVISIBLE);
                } else if ("电单车记录".equals(typeList.get(options1))) {
                    listview_mtc.setVisibility(View.VISIBLE);
                    list_busrecord.setVisibility(View.GONE);
                    TimeLayout.setVisibility(View.GONE);
                    lineLayout.setVisibility(View.GONE);
                    // An empty BusRecordAdapter blanks the list until handler_elect_bike installs
                    // an ElectBikeAdapter.
                    busList = new ArrayList<BusRecordBean.Inner>();
                    busRecordAdapter = new BusRecordAdapter(TraceAllRecordActivity.this, busList);
                    listview_mtc.setAdapter(busRecordAdapter);
                    chooseType = 5;
                    PageNum = 1;
                    getcelecBike();
                }
            }
        })
                .setSubmitColor(ContextCompat.getColor(this, R.color.mytitle))
                .setCancelColor(ContextCompat.getColor(this, R.color.mytitle))
                .setTitleText("查询类型")
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .build();

        // The picker's rows come from typeList, so options1 indexes straight into it.
        pvOptions.setPicker(typeList);
        pvOptions.show(true);
    }

    public void getcelecBike() {
        // Requests one page of 10 electric-bike rows. userId is put twice, and the second put
        // replaces the first with the same value.
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "7219");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("flag", "1");
            object.put("pageSize", "10");
            object.put("pageNum", PageNum + "");
            object.put("queryDay", "");
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            JSONObject object9 = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper helper2 = new XUtilsHelper(AppConsts.url, handler_elect_bike);
            helper2.addRequestParams1(object9);
            helper2.sendPost(1, TraceAllRecordActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getBusRecord() {
        // Requests one page of 10 bus rows, sending queryDay "0", unlike the empty string sent by
        // the electric-bike and parking requests.
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "7002");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("flag", "1");
            object.put("pageSize", "10");
            object.put("pageNum", PageNum + "");
            object.put("queryDay", "0");
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            JSONObject object9 = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper helper2 = new XUtilsHelper(AppConsts.url, handler_bus);
            helper2.addRequestParams1(object9);
            helper2.sendPost(1, TraceAllRecordActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bike state is shared by handler_bike, the row listener and handler_refresh.
     */
    private BicRecordBean bicRecordInfo;
    private List<BicRecordBean.Inner> bikeList;
    private BicRecordAdapter bikeAdapter;

    public void getBikeRecord() {
        // Requests up to 100 bike rows at once, with no paging. The dialog opened here is closed
        // by handler_bike.
        Showdialog(TraceAllRecordActivity.this, "正在查询");
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "7045");
            object.put("flag", "1");
            object.put("pageSize", "100");
            object.put("pageNum", PageNum);
            object.put("queryDay", "0");
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            JSONObject object9 = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper helper2 = new XUtilsHelper(AppConsts.url, handler_bike);
            helper2.addRequestParams1(object9);
            helper2.sendPost(1, TraceAllRecordActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void reserchdata() {
        // The request carries only the token and the user id and no row identifier; which row
        // counts down is tracked only on the client, in resfrshpoi.
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "7047");
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            JSONObject object9 = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper helper2 = new XUtilsHelper(AppConsts.url, handler_reserch);
            helper2.addRequestParams1(object9);
            helper2.sendPost(1, TraceAllRecordActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters for GetTrace, set by the three account picker choices. The defaults match the first
     * label.
     */
    private String acptType="0";
    private String accKind="";


    /**
     * Loop condition of refreshTask. Only onDestroy sets it to false.
     */
    private boolean flag = true;
    /**
     * Posts one empty message each second. handler_refresh ignores the message's what and treats
     * every message as a tick.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {

            try {
                while (flag) {
                    // 睡眠
                    Thread.sleep(1000);
                    handler_refresh.sendEmptyMessage(1);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
  /**
   * Built when the activity is constructed. handler_reserch replaces it with a fresh thread when
   * it has already been started.
   */
  Thread  mThrad= new Thread(refreshTask);

    private void getParkRecord() {
        // Requests one page of 10 parking rows, with pageNum sent as a number and an empty
        // queryDay.
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "7089");
            object.put("flag", "1");
            object.put("pageSize", "10");
            object.put("pageNum", PageNum);
            object.put("queryDay", "");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject object9 = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper service_staterequest = new XUtilsHelper(AppConsts.url, handler_park);
            service_staterequest.addRequestParams1(object9);
            service_staterequest.sendPost(1, TraceAllRecordActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
