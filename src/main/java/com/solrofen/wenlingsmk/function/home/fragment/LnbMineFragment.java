/*
 * Shows the signed-in user's profile page and routes its menu taps to other screens. On resume, on
 * pull-to-refresh, and after the profile-detail screen returns OK, it checks the stored login
 * flag; if the user is logged in, it requests the user record from the server. A successful reply
 * is written into SharedPreferences and then drawn into the bound views. Tap handling first checks
 * the network, then opens the screen for the tapped id, with some screens gated on login or on the
 * stored verify flag. Views are bound in onCreateView and unbound in onDestroyView, so code run
 * after an async reply must treat them as possibly null.
 */
package com.solrofen.wenlingsmk.function.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.LoginActivity;
import com.solrofen.wenlingsmk.activity.MyOrderChooseActivity;
import com.solrofen.wenlingsmk.activity.PersonDetailActivity;
import com.solrofen.wenlingsmk.activity.SettingActivity;
import com.solrofen.wenlingsmk.activity.TraceQueryRecordActivity;
import com.solrofen.wenlingsmk.bean.VpersoninfoBean;
import com.solrofen.wenlingsmk.function.bean.UserInfoReq;
import com.solrofen.wenlingsmk.function.home.ui.CardManageActivity;
import com.solrofen.wenlingsmk.function.module.net.ApiSubcriber;
import com.solrofen.wenlingsmk.function.module.net.NetError;
import com.solrofen.wenlingsmk.function.net.Api;
import com.solrofen.wenlingsmk.function.net.ReqCode;
import com.solrofen.wenlingsmk.function.utils.StringUtils;
import com.solrofen.wenlingsmk.shiming.activity.ChooseTypeActivity;
import com.solrofen.wenlingsmk.ticket.activity.CouponsActivity;
import com.solrofen.wenlingsmk.ticket.activity.ExtendCodeActivity;
import com.solrofen.wenlingsmk.utils.IsNetwrok;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.MyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class LnbMineFragment extends Fragment {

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
    @BindView(R.id.relative_quan)
    LinearLayout relativeQuan;
    @BindView(R.id.tv_real_status)
    TextView tvRealStatus;
    @BindView(R.id.relative_code)
    RelativeLayout relativeCode;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.smf_mine)
    SmartRefreshLayout smfMine;
    @BindView(R.id.relative_record)
    LinearLayout relative_record;
    private Unbinder unbinder;
    @BindView(R.id.state)
    ImageView state;
    @BindView(R.id.auth_state)
    TextView authState;

    public static LnbMineFragment newInstance() {
        return new LnbMineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lnb_mine, container, false);
        // Binding must happen here, before onViewCreated, since initView there reads smfMine.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Pull-to-refresh re-queries only when logged in; otherwise judgeLogin opens the login
        // screen. The indicator is closed with a 2000 ms delay in both cases, independent of when
        // or whether the request finishes.
        smfMine.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(judgeLogin()){
                    queryUserInfo();
                }
                smfMine.finishRefresh(2000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any opened screen refreshes the profile. A
        // logged-out user is sent to the login screen each time this fragment resumes.
        if(judgeLogin()){
            queryUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. A reply from queryUserInfo that arrives after this finds state
        // null and skips the view updates in updateUserInfo.
        if(unbinder!=null)unbinder.unbind();
    }
    /**
     * Builds a req_1004 request from the stored user id passed through PswUntils.en3des, a key
     * made by PswUntils.enRSA from the fixed input "1", and the stored token, then subscribes. The
     * reply is handled asynchronously, possibly after the fragment has left the screen.
     */
    private void queryUserInfo() {
        UserInfoReq request = new UserInfoReq();
        request.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(requireContext())));
        request.setReqCode(ReqCode.req_1004);
        request.setKey(PswUntils.enRSA("1", requireContext()));
        request.setToken(SharePerenceUntil.gettoken(requireContext()));
        request.setUserId(PswUntils.en3des(SharePerenceUntil.getuserid(requireContext())));

        Api.format(Api.getCommonApi().queryUserino(request))
                .subscribe(new ApiSubcriber<VpersoninfoBean>() {
                    @Override
                    public void onNext(VpersoninfoBean userInfo) {
                        // Only the result code "990000" is taken as success; any other code shows
                        // the server's error message. The getContext check keeps requireContext
                        // from throwing when the fragment is already detached.
                        if(userInfo.getResultCode().equals("990000")){
                            updateUserInfo(userInfo);
                        }else {
                            if (getContext() != null) ToastUtils.showLongToast(requireContext(),userInfo.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        // Failures reported as NetError show their message only while the fragment
                        // is still attached.
                        if (getContext() != null) ToastUtils.showLongToast(requireContext(),e.getMessage());
                    }
                });
    }

    /**
     * Writes the reply into SharedPreferences first and the views second, so the stored copy is
     * refreshed even when the views are gone. onViewClicked and the opened screens read these
     * stored values.
     */
    private void updateUserInfo(VpersoninfoBean userInfo) {
        // 更新sp中的用户信息
        if (userInfo == null) return;
        // A detached fragment has no activity, and the requireContext calls below would throw.
        if (getActivity() == null) return;
        SharePerenceUntil.setName(requireContext(),userInfo.getName());
        // An open flag of "1" or "2" stores isnopay as "1"; any other value, including null,
        // stores "0".
        if (userInfo.getOpenFlag() != null&&(userInfo.getOpenFlag().equals("1")||userInfo.getOpenFlag().equals("2"))) {
            SharePerenceUntil.setisnopay(requireContext(),"1");
        } else {
            SharePerenceUntil.setisnopay(requireContext(),"0");
        }
        SharePerenceUntil.setphone(requireContext(),userInfo.getMobileNo());
        SharePerenceUntil.setUrl(requireContext(),userInfo.getAvatarPath());
        SharePerenceUntil.setmyinnername(requireContext(),userInfo.getName());
        // The raw verify flag is stored. onViewClicked later opens the verification flow only when
        // this stored value is "1".
        SharePerenceUntil.setisshiming(requireContext(),userInfo.getVerifyFlag());
        SharePerenceUntil.setispaypwd(requireContext(),userInfo.getPayPwdFlag());
        SharePerenceUntil.setmycertno(requireContext(),userInfo.getCertNo());
        SharePerenceUntil.setdzsbkFlag(requireContext(), userInfo.getDzsbkFlag());
        SharePerenceUntil.setdzsbkFailedFlag(requireContext(), userInfo.getDzsbkFailedFlag());
        SharePerenceUntil.setcanteenOpenFlag(requireContext(), userInfo.getCanteenOpenFlag());
        // The bound views are null once onDestroyView has unbound them.
        if (state == null) return;
        // A verify flag of "0" shows the verified icon and the name passed through
        // StringUtils.desensit with argument 3. Any other value, or null, shows the unverified
        // icon and, when a mobile number exists, the number with argument 2; otherwise tvLogin
        // keeps its previous text.
        if (userInfo.getVerifyFlag()!=null&&userInfo.getVerifyFlag().equals("0")) {//已经实名

            state.setImageResource(R.drawable.wd_ysm);
            tvLogin.setText(StringUtils.desensit(userInfo.getName(),3));
            authState.setText("已实名");

        } else {
            state.setImageResource(R.drawable.wd_wsm);
            if(!TextUtils.isEmpty(userInfo.getMobileNo())){
                tvLogin.setText(StringUtils.desensit(userInfo.getMobileNo(),2));
            }

            authState.setText("未实名");
        }
        // The avatar is loaded only for a non-empty path, so an empty path keeps whatever image
        // imgHead already shows.
        if(!TextUtils.isEmpty(userInfo.getAvatarPath())){
            Glide.with(requireContext()).load(userInfo.getAvatarPath()).into(imgHead);
        }
    }
    /**
     * 判断是否登录
     */
    private boolean judgeLogin() {
        // Only the exact flag "1" counts as logged in. Null, empty or any other value opens
        // LoginActivity and returns false, so callers skip their work and the user lands on the
        // login screen.
        String loginflag = SharePerenceUntil.getLoginflag(requireContext());
        if (TextUtils.isEmpty(loginflag) || !loginflag.equals("1")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }
    @OnClick({R.id.img_head, R.id.tv_login, R.id.img_setting, R.id.relative_auth
            , R.id.relative_card, R.id.relative_order, R.id.relative_quan,R.id.relative_record
    ,R.id.relative_code})
    public void onViewClicked(View view) {
        // The network check comes before the switch, so when offline every tap, including
        // settings, is blocked with a toast.
        if(!IsNetwrok.isNetworkAvailable(getActivity())){
            ToastUtils.showLongToast(getActivity(),"\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u8fdb\u884c\u64cd\u4f5c!");
            return;
        }
        switch (view.getId()) {
            case R.id.img_head:
                if (judgeLogin()) {
                    // Passes the cached profile from SharedPreferences rather than a fresh query.
                    // Request code 1 is matched in onActivityResult to reload the profile after an
                    // OK result.
                    Intent intent = new Intent(getActivity(), PersonDetailActivity.class);
                    intent.putExtra("name", SharePerenceUntil.getName(requireContext()));
                    intent.putExtra("phone", SharePerenceUntil.getphone(requireContext()));
                    intent.putExtra("certno", SharePerenceUntil.getmycertno(requireContext()));
                    intent.putExtra("img_path", SharePerenceUntil.getUrl(requireContext()));
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_login:
                // The result is ignored because the call is made for its side effect of opening
                // the login screen when logged out. When the user is logged in, this tap does
                // nothing.
                judgeLogin();
                break;
            case R.id.img_setting://设置
                Intent intent3 = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent3);
                break;
            case R.id.relative_auth://实名认证
                // Opens the verification flow only when the stored verify flag is "1"; any other
                // value shows the completed-verification toast. updateUserInfo writes this flag,
                // so it reflects the last successful query.
                if(SharePerenceUntil.getisshiming(requireContext()).equals("1")){
                    Intent intent = new Intent(requireContext(), ChooseTypeActivity.class);
                    requireContext().startActivity(intent);
                }else {
                    ToastUtils.showLongToast("您已完成实名");
                }



                break;
            case R.id.relative_card://卡片管理
                Intent intent = new Intent(getActivity(), CardManageActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_order://订单
                Intent intent2 = new Intent(getActivity(), MyOrderChooseActivity.class);
                startActivity(intent2);
                break;
            case R.id.relative_record:
                Intent intent4 = new Intent(getActivity(), TraceQueryRecordActivity.class);
                startActivity(intent4);
                break;
            case R.id.relative_code:
                Intent intent5 = new Intent(requireContext(), ExtendCodeActivity.class);
                requireContext().startActivity(intent5);
                break;
            case R.id.relative_quan://优惠券
                Intent quan = new Intent(getActivity(), CouponsActivity.class);
                startActivity(quan);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes only from the img_head tap. A cancelled detail screen leaves the
        // profile as it is.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if(judgeLogin()){
                    queryUserInfo();
                }
            }
        }

    }
}
