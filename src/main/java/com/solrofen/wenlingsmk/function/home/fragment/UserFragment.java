/*
 * Shows the signed-in user's profile page. On every resume and on each pull-to-refresh it asks its
 * presenter for the person record. The presenter's success callback, queryScuess, caches the
 * record's fields in shared preferences and updates the avatar, the masked name or phone label and
 * the verification badge. Clicks on the header and menu rows all go through onViewClicked, which
 * checks the network first and then opens the matching screen. Some branches read back values that
 * queryScuess cached, so they reflect the last successful query rather than a fresh one.
 */
package com.solrofen.wenlingsmk.function.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.MyOrderChooseActivity;
import com.solrofen.wenlingsmk.activity.PersonDetailActivity;
import com.solrofen.wenlingsmk.activity.SettingActivity;
import com.solrofen.wenlingsmk.activity.TraceQueryRecordActivity;
import com.solrofen.wenlingsmk.bean.VpersoninfoBean;
import com.solrofen.wenlingsmk.function.home.model.UserFramentPresent;
import com.solrofen.wenlingsmk.function.home.ui.CardManageActivity;
import com.solrofen.wenlingsmk.function.module.base.XFragment;
import com.solrofen.wenlingsmk.function.utils.StringUtils;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.ticket.activity.CouponsActivity;
import com.solrofen.wenlingsmk.ticket.activity.ExtendCodeActivity;
import com.solrofen.wenlingsmk.utils.IsNetwrok;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.MyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragment extends XFragment<UserFramentPresent> {
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.img_real_name_state)
    ImageView imgRealNameState;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.relative_auth)
    LinearLayout relativeAuth;
    @BindView(R.id.relative_card)
    LinearLayout relativeCard;
    @BindView(R.id.relative_order)
    LinearLayout relativeOrder;
    @BindView(R.id.relative_record)
    LinearLayout relative_record;
    @BindView(R.id.relative_quan)
    LinearLayout relativeQuan;
    @BindView(R.id.tv_real_status)
    TextView tvRealStatus;
    @BindView(R.id.relative_code)
    RelativeLayout relativeCode;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;


    String name;
    String phone;


    @BindView(R.id.smf_mine)
    SmartRefreshLayout smfMine;
    @BindView(R.id.state)
    ImageView state;
    @BindView(R.id.auth_state)
    TextView authState;
    Unbinder unbinder;

    /**
     * The arguments Bundle is empty, so the fragment carries no start-up parameters and gets all
     * its data from the presenter query.
     */
    public static UserFragment newInstance() {
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Pull-to-refresh re-runs the same query as onResume, and finishRefresh(2000) stops the
        // spinner after a fixed delay whether or not the query has come back.
        smfMine.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getP().queryuserInfo(context);
                smfMine.finishRefresh(2000);
            }
        });

    }


    /**
     * 个人信息查询成功回调方法
     */
    public void queryScuess(VpersoninfoBean vpersoninfoBean) {
        // Each field of the record is written to shared preferences before any view is touched, so
        // the cache is updated even if a later view update fails.
        SharePerenceUntil.setName(context, vpersoninfoBean.getName());
        // The no-pay flag becomes "1" only when openFlag is "1" or "2", and "0" for any other
        // value, including null; for example, "3" stores "0".
        if (vpersoninfoBean.getOpenFlag() != null) {
            if (vpersoninfoBean.getOpenFlag().equals("1") || vpersoninfoBean.getOpenFlag().equals("2")) {
                SharePerenceUntil.setisnopay(context, "1");
            } else {
                SharePerenceUntil.setisnopay(context, "0");
            }
        } else {
            SharePerenceUntil.setisnopay(context, "0");
        }


        SharePerenceUntil.setphone(context, vpersoninfoBean.getMobileNo());
        SharePerenceUntil.setUrl(context, vpersoninfoBean.getAvatarPath());
        SharePerenceUntil.setmyinnername(context, vpersoninfoBean.getName());
        // The verification flag is stored as received, and the relative_auth click later compares
        // this cached value against "1".
        SharePerenceUntil.setisshiming(context, vpersoninfoBean.getVerifyFlag());
        SharePerenceUntil.setispaypwd(context, vpersoninfoBean.getPayPwdFlag());
        SharePerenceUntil.setisnopay(context, ("1".equals(vpersoninfoBean.getOpenFlag()) || "2".equals(vpersoninfoBean.getOpenFlag())) ? "1" : "0");
        SharePerenceUntil.setmycertno(context, vpersoninfoBean.getCertNo());
        SharePerenceUntil.setdzsbkFlag(context, vpersoninfoBean.getDzsbkFlag());
        SharePerenceUntil.setdzsbkFailedFlag(context, vpersoninfoBean.getDzsbkFailedFlag());
        SharePerenceUntil.setcanteenOpenFlag(context, vpersoninfoBean.getCanteenOpenFlag());
        //设置个人名称和手机号
        if (vpersoninfoBean.getVerifyFlag() != null && vpersoninfoBean.getVerifyFlag().equals("0")) {
            state.setImageResource(R.drawable.wd_ysm);
            tvLogin.setText(StringUtils.desensit(vpersoninfoBean.getName(), 3));
            authState.setText("已实名");
        } else {
            state.setImageResource(R.drawable.wd_wsm);
            // When the mobile number is empty, tvLogin keeps whatever text it already had.
            if (!TextUtils.isEmpty(vpersoninfoBean.getMobileNo()))
                tvLogin.setText(StringUtils.desensit(vpersoninfoBean.getMobileNo(), 2));
            authState.setText("未实名");
        }
        // The avatar is loaded only when a path is present, so an empty path leaves the previous
        // image in imgHead.
        if (!TextUtils.isEmpty(vpersoninfoBean.getAvatarPath())){
            Glide.with(context).load(vpersoninfoBean.getAvatarPath()).into(imgHead);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume means the page shows fresh data after returning from the detail
        // or settings screens opened below.
        getP().queryuserInfo(context);
    }

    @Override
    public UserFramentPresent newP() {
        return new UserFramentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frangment_user;
    }

    @Override
    public void getInitImmersionBar() {
    }



    @Override
    public SimpleImmersionProxy getmSimpleImmersionProxy() {
        return null;
    }

    @Override
    public boolean getImmersionBarEnabled() {
        return false;
    }


    /**
     * One handler serves all nine clickable views and branches on the id of the view that was
     * clicked.
     */
    @OnClick({R.id.img_head, R.id.img_setting, R.id.relative_auth, R.id.relative_order, R.id.relative_card, R.id.relative_quan, R.id.relative_record, R.id.tv_login, R.id.relative_code})
    public void onViewClicked(View view) {
        // The network check runs before the switch, so while offline no destination opens,
        // including ones that do not themselves load data.
        if (!IsNetwrok.isNetworkAvailable(getActivity())) {
            ToastUtils.showLongToast(getActivity(), "请检查网络连接后进行操作!");
        } else {
            switch (view.getId()) {
                case R.id.relative_code://我的推广码
                    Intent intent = new Intent(context, ExtendCodeActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.img_head:
                    // The person detail screen opens only when judgeLogin returns true. It
                    // receives the name, phone, cert number and avatar path cached by queryScuess,
                    // with request code 1.
                    if (judgeLogin()) {
                        Intent intent1 = new Intent(getActivity(), PersonDetailActivity.class);
                        intent1.putExtra("name", SharePerenceUntil.getName(context));
                        intent1.putExtra("phone", SharePerenceUntil.getphone(context));
                        intent1.putExtra("certno", SharePerenceUntil.getmycertno(context));
                        intent1.putExtra("img_path", SharePerenceUntil.getUrl(context));
                        startActivityForResult(intent1, 1);
                    }
                    break;
                case R.id.img_setting:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                case R.id.relative_auth:
                    // A cached flag of "1" opens the type-choice screen; any other value shows the
                    // already-verified toast instead.
                    if (SharePerenceUntil.getisshiming(context).equals("1")) {
                        Intent intent_auth = new Intent(context, ChooseTypeActivity.class);
                        context.startActivity(intent_auth);
                    } else {
                        ToastUtils.showLongToast("您已完成实名");
                    }
                    break;
                case R.id.relative_card:
                    startActivity(new Intent(getActivity(), CardManageActivity.class));
                    break;
                case R.id.relative_order:
                    startActivity(new Intent(getActivity(), MyOrderChooseActivity.class));
                    break;
                case R.id.relative_record:
                    startActivity(new Intent(getActivity(), TraceQueryRecordActivity.class));
                    break;
                case R.id.relative_quan:
                    startActivity(new Intent(getActivity(), CouponsActivity.class));
                    break;
                case R.id.tv_login:
                    // The result of judgeLogin is ignored here; the click exists only to trigger
                    // that check.
                    judgeLogin();
                    break;

            }
        }

    }
}
