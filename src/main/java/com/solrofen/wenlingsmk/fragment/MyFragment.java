/*
 * Builds the account ("my") tab: it binds tap targets to the screens they open, loads the
 * signed-in user's profile from the server and caches its flags in shared preferences, and gates
 * password-free payment behind identity verification and a pay password. Profile loading runs from
 * GetPersoninfo through an XUtilsHelper POST to `handler`, whose reply updates the labels and
 * preferences. The pay password flow runs from the CustomDialog through yanzheng_1 and
 * `handler_yanzheng` to LittilePayActivity. onClick reads the verification and pay password flags
 * written by the last successful profile reply. FRESH_FLAG decides when GetPersoninfo shows the
 * one-second loading dialog, and showCricleDialog supplies the confirm prompts for logout,
 * verification and pay password setup.
 */
package com.solrofen.wenlingsmk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.FavourableActivity;
import com.solrofen.wenlingsmk.activity.LittilePayActivity;
import com.solrofen.wenlingsmk.activity.LoginActivity;
import com.solrofen.wenlingsmk.activity.MainActivity;
import com.solrofen.wenlingsmk.activity.MyNoticeActivity;
import com.solrofen.wenlingsmk.activity.MyOrderChooseActivity;
import com.solrofen.wenlingsmk.activity.PersonDetailActivity;
import com.solrofen.wenlingsmk.activity.SetZhifuPayPwdActivity;
import com.solrofen.wenlingsmk.activity.SettingActivity;
import com.solrofen.wenlingsmk.activity.ShiCardManageActivity;
import com.solrofen.wenlingsmk.activity.TraceSerachActivity;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.basic.MyApplication;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.MyInfoBean;
import com.solrofen.wenlingsmk.bean.VNopayBean;
import com.solrofen.wenlingsmk.bean.VpersoninfoBean;
import com.solrofen.wenlingsmk.bean.ZhihfuPayBean;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.ticket.activity.CouponsActivity;
import com.solrofen.wenlingsmk.ticket.activity.MyTicketActivity;
import com.solrofen.wenlingsmk.utils.ImageViewUtils;
import com.solrofen.wenlingsmk.utils.IsNetwrok;
import com.solrofen.wenlingsmk.utils.OnPasswordInputFinish;
import com.solrofen.wenlingsmk.utils.PasswordView;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomDialog;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 我的Fragment
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    View view;
    private MyInfoBean getinfo;
    /**
     * Set by Showdialog and cancelled by Hidedialog, so Hidedialog relies on Showdialog having run
     * first.
     */
    private Dialog loadingDialog;
    private RelativeLayout rl_mmpay, rl_mycard, my_updatepay, rl_dengchu,rl_shimycard;
    private RelativeLayout rl_myorder, rl_myfavor, rl_tracerecord, my_order,rl_my_coupons,rl_my_ticket;
    private FirstGsonBean getdata;
    protected Activity mActivity;
    private MainActivity UPDATE_CALLBACK;
    private VpersoninfoBean personinfo;
    private ZhihfuPayBean yanzhenginfo;
    private VNopayBean nopayinfo;
    private ImageView getCancelImageView;
    private ImageView img_mysetting, img_mynotice,my_icon;
    private PushAgent mPushAgent;
    private BaseActivity mydialog;
    private TextView txt_isopenlitte, txt_clearc,txt_shimingstate,my_name;
    /**
     * PasswordView of the latest pay dialog, kept in a field because handler_yanzheng reads its
     * digits again after the dialog has been dismissed and passes them to LittilePayActivity.
     */
    private PasswordView pass;
    /**
     * handler, handler_yanzheng and handler_animation are created in handler(), which runs in
     * onCreateView before any request is sent.
     */
    private Handler handler, handler_yanzheng, handler_nopay, handler_animation;
    private String M_STATE = "0";
    /**
     * These hold placeholders until a profile reply arrives: name starts as the unverified label,
     * and phone, certno and img_path start as "-1". Tapping my_icon sends whatever values are
     * current to PersonDetailActivity.
     */
    private String name = "未实名";
    private String phone = "-1";
    private String certno = "-1";
    private String img_path = "-1";
    private boolean UPDATE_TYPE = false;

    private LinearLayout line_myshiming;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The layout is inflated without a parent, so the inflater does not apply the root's XML
      // layout params.
      view=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my,null);
      try {
          // handler() must run before the first GetPersoninfo call, which comes from onResume.
          // init() binds the views that the profile reply later writes to.
          handler();
          init();
          // Login flag "1" marks a signed-in user. The push alias is removed and then added again,
          // so the push service holds the current user id under the "userId" alias. Both callbacks
          // ignore the result.
          if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
              MyApplication.mPushAgent.deleteAlias(SharePerenceUntil.getuserid(getActivity()), "userId", new UTrack.ICallBack() {
                  @Override
                  public void onMessage(boolean isSuccess, String message) {
                  }
              });
              MyApplication.mPushAgent.addAlias(SharePerenceUntil.getuserid(getActivity()), "userId", new UTrack.ICallBack() {
                  @Override
                  public void onMessage(boolean isSuccess, String message) {

                  }
              });
          }
      }catch (Exception e){
          // Any exception thrown during setup is only printed, and the inflated view is still
          // returned.
          e.printStackTrace();
      }

      return view;
  }

    @Override
    public void onResume() {

        // Reloads the profile each time the tab comes back to the foreground while signed in.
        // Signed-out users keep the placeholder values.
        if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
            GetPersoninfo();
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_mynotice:
                startActivity(new Intent(getActivity(), MyNoticeActivity.class));
                break;
            case R.id.img_mysetting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.line_myshiming:
                if (IsNetwrok.isNetworkAvailable(getActivity())) {
                    // Verification flag "0" means verified. A verified user with pay password flag
                    // "0" gets nothing here, and a verified user with any other pay password flag
                    // gets the type 2 prompt. The break skips the launch, so only unverified users
                    // reach ChooseTypeActivity.
                    if (SharePerenceUntil.getisshiming(getActivity()).equals("0")) {
                        if (SharePerenceUntil.getispaypwd(getActivity()).equals("0")) {

                        } else {
                            showCricleDialog(2);
                        }
                        break;
                    }
                    Intent intent = new Intent(getActivity(), ChooseTypeActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showLongToast(getActivity(), "请检查网络连接后进行操作!");
                }
                break;
            case R.id.my_icon:
                // Passes the cached profile values, which are still the placeholders if no reply
                // has arrived. Request code 1 comes back through onActivityResult, which reloads
                // the profile.
                Intent intent = new Intent(getActivity(), PersonDetailActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                intent.putExtra("certno", certno);
                intent.putExtra("img_path", img_path);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_mmpay:
                if (IsNetwrok.isNetworkAvailable(getActivity())) {
                    // Three gates are checked in order: network, verification flag "0", then pay
                    // password flag "0". Example: a verified user with pay password flag "1" gets
                    // the type 2 prompt, and an unverified user gets the type 1 prompt whatever
                    // the pay password flag is.
                    if (SharePerenceUntil.getisshiming(getActivity()).equals("0")) {
                        if (SharePerenceUntil.getispaypwd(getActivity()).equals("0")) {
                            // The entry is disabled while the password dialog is up, so repeated
                            // taps cannot stack dialogs. Each close path below enables it again.
                            rl_mmpay.setEnabled(false);
                            final CustomDialog dialog = new CustomDialog(getActivity());
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                            // Re-enables the entry on any dismissal, including ones not made
                            // through the two listeners below.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    rl_mmpay.setEnabled(true);
                                }
                            });
                            getCancelImageView = dialog.getImageview();
                            getCancelImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rl_mmpay.setEnabled(true);
                                    dialog.dismiss();
                                }
                            });

                            // Stored in the field so that yanzheng_1 and handler_yanzheng can read
                            // the entered digits.
                            pass = dialog.getpass();
                            pass.setOnFinishInput(new OnPasswordInputFinish() {
                                @Override
                                public void inputFinish() {
                                    rl_mmpay.setEnabled(true);
                                    dialog.dismiss();
                                    // Runs after dismiss and reads the password from the view the
                                    // dialog held.
                                    yanzheng_1();

                                }
                            });
                        } else {
                            showCricleDialog(2);
                        }
                    } else {//未实名
                        showCricleDialog(1);
                    }
                } else {
                    ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                }
                break;
            case R.id.rl_tracerecord:
                if (IsNetwrok.isNetworkAvailable(getActivity())) {
                    Intent in=new Intent(getActivity(),TraceSerachActivity.class);
                    startActivity(in);
                } else {
                    ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                }
                break;
            case R.id.rl_shimycard:
                if (IsNetwrok.isNetworkAvailable(getActivity())) {
                    getActivity().startActivity(new Intent(getActivity(), ShiCardManageActivity.class));
                } else {
                    ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                }
                break;

            case R.id.rl_myorder:
                if (IsNetwrok.isNetworkAvailable(getActivity())) {
                    startActivity(new Intent(getActivity(), MyOrderChooseActivity.class));
                } else {
                    ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                }
                break;
            case R.id.rl_my_coupons:
                startActivity(new Intent(getActivity(), CouponsActivity.class));
                break;
            case R.id.rl_my_ticket:
                Intent coupons_intent = new Intent(getActivity(), MyTicketActivity.class);
                // 传一个跳转的标志
                coupons_intent.putExtra("jump_flag", "1");
                startActivity(coupons_intent);
                break;
            case R.id.rl_myfavor:
                if (IsNetwrok.isNetworkAvailable(getActivity())) {
                    getActivity().startActivity(new Intent(getActivity(), FavourableActivity.class));
                } else {
                    ToastUtils.showLongToast(getActivity(),"请检查网络连接后进行操作!");
                }
                break;
        }
    }

    /**
     * Looks up each view in the inflated layout and registers this fragment as click listener on
     * the tappable ones. txt_isopenlitte, txt_shimingstate and my_name are only written to.
     */
    private void init() {
        my_name = (TextView) view.findViewById(R.id.my_name);
        txt_isopenlitte = (TextView) view.findViewById(R.id.txt_isopenlitte);
        rl_mmpay = (RelativeLayout) view.findViewById(R.id.rl_mmpay);
        rl_mmpay.setOnClickListener(this);
        // 查询记录
        rl_tracerecord = (RelativeLayout) view.findViewById(R.id.rl_tracerecord);
        rl_tracerecord.setOnClickListener(this);
        //实体卡管理
        rl_shimycard = (RelativeLayout) view.findViewById(R.id.rl_shimycard);
        rl_shimycard.setOnClickListener(this);
        img_mynotice = (ImageView) view.findViewById(R.id.img_mynotice);
        img_mynotice.setOnClickListener(this);
        my_icon = (ImageView) view.findViewById(R.id.my_icon);
        my_icon.setOnClickListener(this);
        rl_myorder = (RelativeLayout)view.findViewById(R.id.rl_myorder);
        rl_myorder.setOnClickListener(this);
        // 我的优惠卷
        rl_my_coupons = (RelativeLayout) view.findViewById(R.id.rl_my_coupons);
        rl_my_coupons.setOnClickListener(this);
        // 我的票务
        rl_my_ticket = (RelativeLayout) view.findViewById(R.id.rl_my_ticket);
        rl_my_ticket.setOnClickListener(this);

        img_mysetting = (ImageView) view.findViewById(R.id.img_mysetting);
        img_mysetting.setOnClickListener(this);
        rl_myfavor = (RelativeLayout)view.findViewById(R.id.rl_myfavor);
        rl_myfavor.setOnClickListener(this);
        txt_shimingstate = (TextView) view.findViewById(R.id.txt_shimingstate);
        line_myshiming = (LinearLayout) view.findViewById(R.id.line_myshiming);
        line_myshiming.setOnClickListener(this);
    // For a signed-in user, name gets a masked form of the login name: the GetTuoM pieces at
    // positions 0–3 and 7–11 joined by "***". A successful profile reply later replaces it.
    if(SharePerenceUntil.getLoginflag(getActivity()).equals("1")){
        // 登录名脱敏显示
        name = Utils.GetTuoM(SharePerenceUntil.getLoginame(getActivity()), 0,3)+"***"+Utils.GetTuoM(SharePerenceUntil.getLoginame(getActivity()), 7,11);
        }

    }
    /**
     * Each Handler is built with the no-argument constructor, so it binds to the calling thread's
     * looper. Called from onCreateView, that is the main thread, so replies and the delayed dialog
     * close run where views may be touched.
     */
    private void handler(){
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A reply can arrive after the fragment is detached. Without this check, the
                // getActivity() calls below would get null.
                if (getActivity() == null) {
                    return;
                }
                // Only what 102 is acted on; any other code is dropped with no message shown.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    // A body containing "<html>" is not the expected JSON and would make Gson
                    // fail, so it is dropped.
                    if(msg.obj.toString().contains("<html>")){
                        return;
                    }
                    personinfo = gson.fromJson(msg.obj.toString(), VpersoninfoBean.class);
                    // Result "999996" goes to Utils.showCricleDialog type 0 and "990000" is the
                    // success path. Any other code shows the failure toast.
                    if (personinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, getActivity());
                    } else if (personinfo.getResult().equals("990000")) {
                        // A null or empty avatar path shows the bundled placeholder drawable;
                        // otherwise the image is loaded from the path.
                        if(personinfo.getAvatarPath()==null||personinfo.getAvatarPath().equals("")){
                            my_icon.setBackground(getActivity().getResources().getDrawable(R.drawable.bmyyzhanwei_2x));

                        }else{
                            ImageViewUtils.ShowImageViewListner(getActivity(), personinfo.getAvatarPath(), my_icon);
                        }
                        // An empty real name keeps the current name. Otherwise the shown name is
                        // "*" followed by what GetTuoM returns for positions 1 to the name's
                        // length.
                        if(personinfo.getName()==null||personinfo.getName().equals("")){

                        }else{
                            name = "*"+Utils.GetTuoM(personinfo.getName(), 1,personinfo.getName().length());}
                        phone = personinfo.getMobileNo();
                        certno = personinfo.getCertNo();
                        img_path = personinfo.getAvatarPath();

                        my_name.setText(name);
                        SharePerenceUntil.setName(getActivity(),personinfo.getName());

                        // Open flag "1" or "2" means password-free payment is off and stores
                        // isnopay "1"; any other value stores "0". Example: "2" gives the label
                        // 未开启 and isnopay "1".
                        if(personinfo.getOpenFlag().equals("1")||personinfo.getOpenFlag().equals("2")){
                            txt_isopenlitte.setText("未开启");
                            SharePerenceUntil.setisnopay(getActivity(), "1");
                        }else{
                            txt_isopenlitte.setText("已开启");
                            SharePerenceUntil.setisnopay(getActivity(), "0");
                        }
                        SharePerenceUntil.setmyinnername(getActivity(), name);
                        // onClick reads these cached flags later, so a failed reply leaves the
                        // previous values in force.
                        SharePerenceUntil.setisshiming(getActivity(), personinfo.getVerifyFlag());
                        SharePerenceUntil.setispaypwd(getActivity(), personinfo.getPayPwdFlag());
                        SharePerenceUntil.setmycertno(getActivity(), personinfo.getCertNo());
                        SharePerenceUntil.setdzsbkFlag(getActivity(), personinfo.getDzsbkFlag());
                        SharePerenceUntil.setdzsbkFailedFlag(getActivity(), personinfo.getDzsbkFailedFlag());
                        /**食堂设置字段**/
                        SharePerenceUntil.setcanteenOpenFlag(getActivity(), personinfo.getCanteenOpenFlag());
                        // Only "0" changes the label; other values leave its current text.
                        if(personinfo.getVerifyFlag().equals("0")){
                            txt_shimingstate.setText("已实名");
                        }
                        // A verified user without a pay password gets the type 3 prompt on every
                        // successful load, and that prompt can only be confirmed.
                        if(personinfo.getVerifyFlag().equals("0")&&!personinfo.getPayPwdFlag().equals("0")){
                            showCricleDialog(3);

                        }
                        // This retry needs no reset: FRESH_FLAG is already past 1, so the repeat
                        // request shows no loading dialog.
                        if(my_name.getText().toString().trim().equals("")){
                            GetPersoninfo();
                        }

                    } else {
                        ToastUtils.showLongToast(getActivity(), "获取个人信息失败!");
                    }
                }
            }
        };
        // On 102, result "990000" opens LittilePayActivity with the entered password under "pass",
        // using request code 2, whose result reloads the profile. "999996" goes to
        // Utils.showCricleDialog type 0. The server's msg is toasted for every parsed reply,
        // success included, and any other what code toasts a connection error.
        handler_yanzheng = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    yanzhenginfo = gson.fromJson(msg.obj.toString(), ZhihfuPayBean.class);
                    if (yanzhenginfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, getActivity());
                    } else if (yanzhenginfo.getResult().equals("990000")) {
                        Intent in = new Intent(getActivity(), LittilePayActivity.class);
                        in.putExtra("pass", pass.getStrPassword());
                        startActivityForResult(in, 2);
                    }
                    ToastUtils.showLongToast(getActivity(), yanzhenginfo.getMsg());
                } else {
                    ToastUtils.showLongToast(getActivity(), "服务器网络连接异常!");
                }
            }
        };
        // Fires once, one second after Showdialog, closing the loading dialog and bumping
        // FRESH_FLAG. The dialog therefore lasts about a second, whenever the profile reply
        // arrives.
        handler_animation = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Example: the first load moves FRESH_FLAG from 1 to 2 in GetPersoninfo, and this
                // line then makes it 3. Later loads show no dialog until onActivityResult resets
                // the flag.
                FRESH_FLAG++;
                Hidedialog(getActivity());
            }
        };
    }

    /**
     * 密码验证
     */
    private void yanzheng_1() {
        try {
            // Request 3113 carries the user id and the password, each passed through
            // PswUntils.en3des, plus the plain token. Utils.HttpRequestion returns the object that
            // is actually posted.
            JSONObject myObj = new JSONObject();
            myObj.put("reqCode", "3113");
            myObj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getActivity())));
            myObj.put("token", SharePerenceUntil.gettoken(getActivity()));
            myObj.put("payPwd", PswUntils.en3des(pass.getStrPassword()));
            JSONObject signedobj = Utils.HttpRequestion(myObj, getActivity());
            // The reply goes to handler_yanzheng, so the password result never reaches the profile
            // handler.
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_yanzheng);
            xUtilsHelper.addRequestParams1(signedobj);
            xUtilsHelper.sendPost(1, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取个人信息
     */
    private void GetPersoninfo() {
        // The loading dialog shows only when FRESH_FLAG is 1: on the first load after creation and
        // on the first load after onActivityResult resets it. The increment keeps later calls,
        // such as those from onResume, silent.
        if (FRESH_FLAG == 1) {
            Showdialog(getActivity(), "正在加载个人信息");
        }
        FRESH_FLAG++;
        try {
            JSONObject myObj = new JSONObject();
            // Request 1004 fetches the profile. Its reply goes to `handler`, which acts only on
            // what 102.
            myObj.put("reqCode", "1004");
            myObj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getActivity())));
            myObj.put("token", SharePerenceUntil.gettoken(getActivity()));
            JSONObject signedobj = Utils.HttpRequestion(myObj, getActivity());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url,handler);
            xUtilsHelper.addRequestParams1(signedobj);
            xUtilsHelper.sendPost(1, getActivity());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result from a screen started for result, whatever its code, lands here:
    // PersonDetailActivity (1) or LittilePayActivity (2). FRESH_FLAG is reset so the reload shows
    // the loading dialog again.
    FRESH_FLAG = 1;
    GetPersoninfo();
  }

  /**
   * Starts at 1 so the first profile load shows the loading dialog.
   */
  private int FRESH_FLAG = 1;

    /**
     * type selects the text and the confirm action: 0 is logout, 1 opens the verification type
     * choice, and 2 and 3 open pay password setup. Types 2 and 3 cannot be dismissed with back.
     * Type 3 also hides the cancel button and the txt_horivte view, so confirming is the only way
     * out. Type 1 keeps the layout's own text.
     */
    public void showCricleDialog(final int type) {

        final Dialog dialog = new Dialog(getActivity(), R.style.loadingDialog);
        dialog.setContentView(R.layout.dialog_shimingmsg);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: a 1080 px wide display gives a width of 810 px.
        lp.width = (int) (display.getWidth() * 0.75); // 宽度

        dialogWindow.setGravity(Gravity.CENTER);
        final TextView et_cardnum = (TextView)dialog.findViewById(R.id.dialog_content);
        final TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);
        final TextView commit_tv = (TextView) dialog.findViewById(R.id.commit_tv);
        if (type == 0) {
            et_cardnum.setText("    您是否要退出登录？");
            cancel_tv.setText("取消");
            commit_tv.setText("确定");
        } else if (type == 2) {
            et_cardnum.setText("为保证账户安全请先设置您的支付密码!");
            dialog.setCancelable(false);
        }
        RelativeLayout btn_cancel = (RelativeLayout) dialog.findViewById(R.id.dialog_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout btn_commit = (RelativeLayout) dialog.findViewById(R.id.dialog_sure);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (type == 0) {
                    MyApplication.mPushAgent.deleteAlias(SharePerenceUntil.getuserid(getActivity()), "userId", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                        }
                    });
                    // Login flag "-1" marks signed out, so later onResume and onCreateView calls
                    // skip profile loading and alias binding.
                    SharePerenceUntil.setLoginflag(getActivity(), "-1");
                    getActivity().finish();
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                } else if (type == 1) {
                    intent = new Intent(getActivity(), ChooseTypeActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                } else if (type == 2) {
                    intent = new Intent(getActivity(), SetZhifuPayPwdActivity.class);
                    // Types 2 and 3 open the same screen with Flag "0".
                    intent.putExtra("Flag", "0");
                    startActivity(intent);
                    dialog.dismiss();
                }else if (type == 3) {
                    intent = new Intent(getActivity(), SetZhifuPayPwdActivity.class);
                    intent.putExtra("Flag", "0");
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        // Runs after the listeners are set but before show(), so the hidden views never appear.
        if (type == 3) {
            et_cardnum.setText("为保证账户安全请先设置您的支付密码!");
            dialog.setCancelable(false);
            btn_cancel.setVisibility(View.GONE);
            TextView txt_horivte = (TextView) dialog.findViewById(R.id.txt_horivte);
            txt_horivte.setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * Shows a non-cancellable loading dialog with a rotating image. It does not wait for the
     * request, because handler_animation closes it after 1000 ms.
     */
    public void Showdialog(Context mContext, String msg) {
        loadingDialog = new Dialog(mContext, R.style.loadingDialog);     //创建自定义样式dialog
        loadingDialog.setContentView(R.layout.progress_dialog_layout);   //设置布局
        ImageView loading = (ImageView)loadingDialog.findViewById(R.id.loadingImg);       //动画
        loading.setBackgroundResource(R.drawable.loading_bg);            //动画
        TextView tip = (TextView)loadingDialog.findViewById(R.id.msgTV);           //提示信息
        tip.setText(msg);                                                //提示信息
        //loading动画加载
        loading.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.loading_rotate));
        loadingDialog.setCancelable(false);      //设置用户不可点击取消
        loadingDialog.show();                    //显示加载提示框

        //用Handler延时1秒后关闭“加载提示框”
        Message message =new Message();
        // handler_animation ignores the message contents; only the delay matters.
        handler_animation.sendMessageDelayed(message,1000);
    }

    /**
     * mContext is not used; this cancels whichever dialog Showdialog created last.
     */
    public void Hidedialog(Context mContext){
        loadingDialog.cancel();
    }
}
