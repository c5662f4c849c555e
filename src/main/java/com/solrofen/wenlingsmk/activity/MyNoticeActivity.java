/*
 * Shows the user's message list in tabs, pages it with pull-to-refresh, and deletes one message or
 * a batch of messages after a confirm dialog. onCreate builds two Handlers, binds the views, then
 * sends the first list request. getSerc and getMall post JSON requests whose replies arrive on
 * handler, and getDelete replies on handler_delete. All of them share Page, the growing list and
 * three flags that pick the delete path, the next adapter type and whether unchecking select-all
 * reaches the adapter. Which tab's underline is visible decides what loadCurrentTab reloads after
 * a refresh or a delete.
 */
package com.solrofen.wenlingsmk.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.MyNoticeAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.MyNoticeBean;
import com.solrofen.wenlingsmk.bean.NoticeDeletaBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息界面
 */
public class MyNoticeActivity extends BaseActivity implements OnClickListener {
    /**
     * Returned by GetMynotice and used as the edit-mode toggle; it is hidden whenever page 1 comes
     * back empty.
     */
    private TextView txt_mynotice;
    /**
     * Pull-to-refresh list in Mode.BOTH: pulling down reloads from page 1, pulling up requests the
     * next page.
     */
    private PullToRefreshListView list_mynotice;
    private Handler handler, handler_delete;
    /**
     * Created again each time page 1 loads, and reused for later pages, so it stays null until a
     * first page with data arrives.
     */
    private MyNoticeAdapter adapter;
    private MyNoticeBean noticeinfo;
    // 删除信息的返回信息
    private NoticeDeletaBean deleteinfo;
    /**
     * FLAG true means a dialog confirm deletes the single id passed in, and false means it deletes
     * the adapter's checked ids. FLGA_SHOWRIGHT picks adapter type 1 or 4 on the next edit toggle.
     * ChooseAll_FLAG lets the checkbox listener skip one uncheck.
     */
    private Boolean FLAG = true, FLGA_SHOWRIGHT = true, ChooseAll_FLAG = true;
    private LinearLayout line_oporeate;
    private TextView txt_leftnotice, txt_middlenotice, txt_rightnotice;
    private RelativeLayout rl_leftnotice, rl_middlenotice, rl_rightnotice, rl_showview;
    private TextView txt_noticeperson, txt_noticemall, txt_noticesys;
    // 定义一个当前页
    private int Page = 1;
    private String msgIds = "";
    /**
     * Holds every page loaded since the last reset. It is cleared before each reload from page 1
     * (tab switch, pull-down, successful delete), so new pages append in order.
     */
    private List<MyNoticeBean.Inner> list;
    private Button btn_noticedelete;
    private CheckBox rb_allchoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // handler() must run before getSerc, because getSerc hands the handler field to
        // XUtilsHelper when it is called. init must also run first, since the reply code uses list
        // and list_mynotice.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynotice);
        setTitle("消息");
        handler();
        init();
        initlayout();
        getSerc();

    }

    /**
     * Builds the two reply handlers. Both treat msg.what 102 as a reply whose msg.obj text is
     * JSON; any other what value shows the network error toast.
     */
    private void handler() {
        // 删除信息
        handler_delete = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    deleteinfo = gson.fromJson(msg.obj.toString(), NoticeDeletaBean.class);
                    // Result 999996 opens the dialog from Utils.showCricleDialog, and 990000 takes
                    // the success path; any other result code is ignored.
                    if (deleteinfo.getResult().equals("999996")) {
                        // 弹出异地登录
                        Utils.showCricleDialog(0, MyNoticeActivity.this);

                    } else if (deleteinfo.getResult().equals("990000")) {

                        // After a delete succeeds, the page count, the list and the edit bar are
                        // reset and the visible tab is requested again, so the screen matches the
                        // server.
                        Page = 1;
                        list.clear();
                        line_oporeate.setVisibility(View.GONE);
                        loadCurrentTab();
                    }
                } else {
                    ToastUtils.showLongToast(MyNoticeActivity.this, "服务器网络连接异常！");
                }
            }

            ;
        };
        // 我的消息列表
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    // 当获取完成以后停止加载
                    list_mynotice.onRefreshComplete();
                    Gson gson = new Gson();
                    noticeinfo = gson.fromJson(msg.obj.toString(), MyNoticeBean.class);
                    if (noticeinfo.getResult().equals("999996")) {
                        // 弹出异地登录
                        Utils.showCricleDialog(0, MyNoticeActivity.this);

                    } else if (noticeinfo.getResult().equals("990000")) {
                        // 不是空的界面显示底下列表
                        list_mynotice.setVisibility(View.VISIBLE);
                        // A reply with result 990000 hides the empty view first; it is shown again
                        // below if page 1 turns out empty.
                        rl_showview.setVisibility(View.GONE);
                        // 需要对数据进行处理
                        // 查看是否有数据

                        if (noticeinfo.getData().size() > 0) {
                            // The edit toggle is shown only once a page with data arrives.
                            txt_mynotice.setVisibility(View.VISIBLE);
                            for (int i = 0; i < noticeinfo.getData().size(); i++) {
                                list.add(noticeinfo.getData().get(i));
                            }
                            // Page 1 builds a new adapter on the list. Later pages pass the same
                            // list again and notify. Example: page 1 gives 10 items; a pull-up
                            // asks for page 2, 10 more are appended, and the adapter redraws 20
                            // rows.
                            if (Page == 1) {
                                adapter = new MyNoticeAdapter(MyNoticeActivity.this, 0, list);
                                list_mynotice.setAdapter(adapter);
                            } else {
                                adapter.setlist(list);
                                adapter.notifyDataSetChanged();
                            }

                            // 设置回调
                            adapter.SetLisner(new MyNoticeAdapter.Lisner() {
                                // 单项点击删除
                                @Override
                                public void delete(String msgId) {
                                    // Setting FLAG here makes the dialog confirm delete only this
                                    // msgId, even on the mall tab where FLAG starts false.
                                    FLAG = true;
                                    showCricleDialog(msgId);
                                }

                                public void chooseall() {
                                    // Checking the box fires the checkbox listener in init, which
                                    // clears the selection and sets type 2.
                                    rb_allchoose.setChecked(true);
                                }

                                public void chooseSome() {
                                    // The flag is cleared before unchecking, so the listener skips
                                    // settype(3) and only restores the flag. The partial selection
                                    // the adapter reported stays as it is.
                                    ChooseAll_FLAG = false;
                                    rb_allchoose.setChecked(false);
                                }
                            });
                        } else {
                            // An empty page 1 shows the empty view. An empty later page steps Page
                            // back, so the next pull-up asks for the same page again. Example:
                            // page 3 is empty, Page becomes 2, and the next pull-up requests 3
                            // again.
                            if (Page == 1) {
                                // 没有消息进行界面展示
                                rl_showview.setVisibility(View.VISIBLE);
                                list_mynotice.setVisibility(View.GONE);
                                line_oporeate.setVisibility(View.GONE);
                                txt_mynotice.setVisibility(View.GONE);
                            } else {
                                Page = Page - 1;
                                adapter.notifyDataSetChanged();
                                ToastUtils.showLongToast(MyNoticeActivity.this, "无更多消息可供加载..");
                            }
                        }

                    }

                } else {
                    list_mynotice.onRefreshComplete();
                    // A failed request rolls back only a page above 1, so Page never drops below
                    // 1.
                    if (Page > 1) {
                        Page = Page - 1;
                    }
                    ToastUtils.showLongToast(MyNoticeActivity.this,
                            "服务器网络连接异常！");
                }
            }

            ;
        };

    }

    @Override
    public void init() {
        // The list is created once and then only cleared, so the adapter built on it keeps seeing
        // the same object.
        list = new ArrayList<MyNoticeBean.Inner>();
        list_mynotice = (PullToRefreshListView) findViewById(R.id.list_mynotice);
        btn_noticedelete = (Button) findViewById(R.id.btn_noticedelete);
        btn_noticedelete.setOnClickListener(this);
        rb_allchoose = (CheckBox) findViewById(R.id.rb_allchoose);
        rb_allchoose
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Checking select-all clears the adapter's selection, then switches to
                        // type 2 and redraws.
                        if (isChecked) {
                            ChooseAll_FLAG = true;
                            adapter.clear();
                            adapter.settype(2);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Unchecking reaches the adapter (type 3) only when ChooseAll_FLAG is
                            // true. Otherwise this uncheck came from chooseSome, and the flag is
                            // reset for the next uncheck.
                            if (ChooseAll_FLAG) {
                                adapter.settype(3);
                                adapter.notifyDataSetChanged();
                            } else {
                                ChooseAll_FLAG = true;
                            }
                        }
                    }
                });
        line_oporeate = (LinearLayout) findViewById(R.id.line_oporeate);
        rl_showview = (RelativeLayout) findViewById(R.id.rl_showview);
        rl_leftnotice = (RelativeLayout) findViewById(R.id.rl_leftnotice);
        rl_leftnotice.setOnClickListener(this);
        txt_noticeperson = (TextView) findViewById(R.id.txt_noticeperson);
        rl_middlenotice = (RelativeLayout) findViewById(R.id.rl_middlenotice);
        rl_middlenotice.setOnClickListener(this);
        txt_noticemall = (TextView) findViewById(R.id.txt_noticemall);
        rl_rightnotice = (RelativeLayout) findViewById(R.id.rl_rightnotice);
        rl_rightnotice.setOnClickListener(this);
        txt_noticesys = (TextView) findViewById(R.id.txt_noticesys);
        txt_leftnotice = (TextView) findViewById(R.id.txt_leftnotice);
        txt_middlenotice = (TextView) findViewById(R.id.txt_middlenotice);
        txt_rightnotice = (TextView) findViewById(R.id.txt_rightnotice);
        txt_mynotice = GetMynotice();
        // 点击切换编辑状态
        txt_mynotice.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 第一步设置为显示,并且所选选项进行置空处理
                if (line_oporeate.getVisibility() == View.VISIBLE) {
                    // Closing the edit bar unchecks select-all. If the box was checked, this fires
                    // the listener (type 3 when ChooseAll_FLAG is true) before the type set just
                    // below. The selection is then cleared.
                    line_oporeate.setVisibility(View.GONE);
                    rb_allchoose.setChecked(false);
                    adapter.clear();
                } else {
                    line_oporeate.setVisibility(View.VISIBLE);
                }
                //设置显示类型
                if (FLGA_SHOWRIGHT) {
                    // The type alternates between 1 and 4 on each tap, apart from the bar's
                    // visibility. Refreshing and switching tabs reset the flag, so the next tap
                    // uses type 1.
                    FLGA_SHOWRIGHT = false;
                    adapter.settype(1);
                    adapter.notifyDataSetChanged();
                } else {
                    FLGA_SHOWRIGHT = true;
                    adapter.settype(4);
                    adapter.notifyDataSetChanged();
                }

            }
        });
        // 设置可以上下拉动刷新
        list_mynotice.setMode(Mode.BOTH);
        // 设置刷新加载更多的标识进行逻辑处理
        list_mynotice.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A pull-down leaves edit mode: the bar hides, the selection is cleared, and the
                // next toggle starts at type 1. The null check covers a refresh before any adapter
                // exists.
                line_oporeate.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.clear();
                }

                FLGA_SHOWRIGHT = true;

                list.clear();
                // 下拉以后从头开始
                Page = 1;
                loadCurrentTab();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // 上拉以后页数加1 然后继续加载
                Page = Page + 1;
                // Page is raised before the request; the list handler rolls it back if the page is
                // empty or the request fails.
                loadCurrentTab();
            }

        });
    }

    @Override
    public void setback() {
        finish();
    }

    /**
     * Confirm dialog for deleting. msgId is used only when FLAG is true; otherwise the ids come
     * from adapter.getnotelist() and msgId is ignored.
     */
    public void showCricleDialog(final String msgId) {
        // 创建dialog
        final Dialog dialog = new Dialog(this, R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);
        //获取当前Activity所在的窗体
        Display display = this.getWindowManager().getDefaultDisplay();

        //获取对话框当前的参数值
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow
                .getAttributes();
        // The dialog is three quarters of the display width; for example, a 1080 px wide screen
        // gives 810.
        p.width = (int) (display.getWidth() * 0.75); // 宽度设置为屏幕的0.75
        dialogWindow.setGravity(Gravity.CENTER);
        //内容
        TextView txt_dialog = (TextView) dialog.findViewById(R.id.dialog_content);
        //取消
        TextView cancelT = (TextView) dialog.findViewById(R.id.cancel_tv);
        //确认
        TextView commitT = (TextView) dialog.findViewById(R.id.commit_tv);
        //msg
        txt_dialog.setText("    您是否要删除本条信息？");
        cancelT.setText("取消");
        commitT.setText("确定");
        RelativeLayout cancel = (RelativeLayout) dialog.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout commit = (RelativeLayout) dialog.findViewById(R.id.dialog_sure);
        commit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                //批量删除
                if (FLAG == false) {

                    // Taking the batch path resets FLAG to single-delete, and makes the next edit
                    // toggle use type 1.
                    FLGA_SHOWRIGHT = true;
                    FLAG = true;
                    if (adapter.getnotelist().size() > 0) {
                        String ids = "";
                        // Joins the checked ids with commas and no trailing separator. Example: a,
                        // b and c become "a,b,c".
                        for (int j = 0; j < adapter.getnotelist().size(); j++) {
                            if (j == 0) {
                                ids = adapter.getnotelist().get(j);
                            } else {
                                ids = ids + ","
                                        + adapter.getnotelist().get(j);
                            }
                        }
                        // The joined text is empty only when every checked id is itself an empty
                        // string.
                        if (ids.equals("")) {
                            ToastUtils.showLongToast(MyNoticeActivity.this, "信息获取有误，请返回后重试!");
                        } else {
                            // 删除选中的信息
                            getDelete(ids);
                        }

                    } else {
                        ToastUtils.showLongToast(MyNoticeActivity.this, "最少选中一个选择后才可进行操作!");
                    }

                } else {
                    //单个删除
                    getDelete(msgId);
                }
            }
        });
        dialog.show();
    }


    // 获取商城信息
    public void getMall() {
        // Builds the same request shape as getSerc with a different reqCode. The page size is 10,
        // the user id is encrypted with PswUntils.en3des, and the token is sent as stored. The
        // reply goes to the shared list handler, so both tabs fill the same list.
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "7237");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("pageSize", "10");
            object.put("pageNum", "" + Page);
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject request = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(request);
            xUtilsHelper.sendPost(1, MyNoticeActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 删除信息
    public void getDelete(String msgid) {
        // msgid holds one id or a comma-joined batch. The reply goes to handler_delete, which
        // reloads the current tab on success.
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "1009");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("msgIds", msgid);
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject request = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_delete);
            xUtilsHelper.addRequestParams1(request);
            xUtilsHelper.sendPost(1, MyNoticeActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取消息列表信息
    public void getSerc() {
        // Loads the default tab. It is called from onCreate, from the left tab click and by
        // loadCurrentTab, and it always sends the current Page.
        try {
            JSONObject object = new JSONObject();
            object.put("reqCode", "1008");
            object.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            object.put("pageSize", "10");
            object.put("pageNum", "" + Page);
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject request = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(request);
            xUtilsHelper.sendPost(1, MyNoticeActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadCurrentTab() {
        // The mall tab is recognised by its visible underline. Any other state, including the
        // right tab, reloads through getSerc.
        if (txt_middlenotice.getVisibility() == View.VISIBLE) {
            getMall();
        } else {
            getSerc();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 最后一个界面进行隐藏
            case R.id.rl_rightnotice:
                // The right tab only switches to the empty view and the underline. It sends no
                // request and keeps Page and list as they were.
                rl_showview.setVisibility(View.VISIBLE);
                list_mynotice.setVisibility(View.GONE);
                line_oporeate.setVisibility(View.GONE);
                txt_mynotice.setVisibility(View.GONE);
                txt_leftnotice.setVisibility(View.INVISIBLE);
                txt_middlenotice.setVisibility(View.INVISIBLE);
                txt_rightnotice.setVisibility(View.VISIBLE);
                txt_noticeperson.setTextColor(getResources().getColor(R.color.black));
                txt_noticemall.setTextColor(getResources().getColor(R.color.black));
                txt_noticesys.setTextColor(getResources().getColor(R.color.all_back));
                break;
            // 删除按钮事件
            case R.id.btn_noticedelete:
                // Clearing FLAG makes the dialog confirm take the batch path over the checked ids.
                FLAG = false;
                showCricleDialog("");
                break;
            // 个人信息
            case R.id.rl_leftnotice:
                // Switching to this tab resets all three flags, empties the list and requests page
                // 1 before the underline moves here.
                FLGA_SHOWRIGHT = true;
                FLAG = true;
                ChooseAll_FLAG = true;
                list.clear();
                Page = 1;
                getSerc();
                line_oporeate.setVisibility(View.GONE);
                txt_leftnotice.setVisibility(View.VISIBLE);
                txt_middlenotice.setVisibility(View.INVISIBLE);
                txt_rightnotice.setVisibility(View.INVISIBLE);
                txt_noticeperson.setTextColor(getResources().getColor(R.color.all_back));
                txt_noticemall.setTextColor(getResources().getColor(R.color.black));
                txt_noticesys.setTextColor(getResources().getColor(R.color.black));
                break;
            // 商城信息
            case R.id.rl_middlenotice:
                // On the mall tab FLAG and ChooseAll_FLAG start false, so a dialog confirm takes the batch path
                // unless an item's delete callback sets FLAG first.
                FLGA_SHOWRIGHT = true;
                FLAG = false;
                ChooseAll_FLAG = false;
                list.clear();
                Page = 1;
                // The request goes out before the underline changes, but the reply is handled
                // later, and by then loadCurrentTab sees the mall tab as current.
                getMall();
                line_oporeate.setVisibility(View.GONE);
                txt_leftnotice.setVisibility(View.INVISIBLE);
                txt_middlenotice.setVisibility(View.VISIBLE);
                txt_rightnotice.setVisibility(View.INVISIBLE);
                txt_noticeperson.setTextColor(getResources().getColor(R.color.black));
                txt_noticemall.setTextColor(getResources().getColor(R.color.all_back));
                txt_noticesys.setTextColor(getResources().getColor(R.color.black));
                break;
            default:
                break;
        }

    }
}
