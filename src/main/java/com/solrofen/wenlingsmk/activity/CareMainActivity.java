/*
 * Hosts a two-tab screen, home and mine, in one fragment container, plus a scan button. onCreate
 * binds views through ButterKnife, lets layout extend under a transparent status bar on Lollipop
 * and later, and shows the home tab. showFragments creates each tab fragment on first use, hides
 * any that exist and shows the chosen one in one transaction, then recolours the tab bar. The scan
 * button either shows a dialog or, after a login check, opens BuScannerActivity.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.function.home.fragment.LnbHomeFragment;
import com.solrofen.wenlingsmk.function.home.fragment.LnbMineFragment;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.umeng.analytics.MobclickAgent;

public class CareMainActivity extends BaseActivity {
    /**
     * Application context set in init; used for preferences, analytics and the Intents started
     * from clicks.
     */
    private Context context = null;
    @BindView(R.id.fragment_container)
    FrameLayout mFrameLayout;
    @BindView(R.id.ll_sy)
    LinearLayout ll_sy;
    @BindView(R.id.tv_sy_text)
    TextView tv_sy_text;
    @BindView(R.id.iv_sy_icon)
    ImageView iv_sy_icon;
    @BindView(R.id.ll_wd)
    LinearLayout ll_wd;
    @BindView(R.id.tv_wd_text)
    TextView tv_wd_text;
    @BindView(R.id.iv_wd_icon)
    ImageView iv_wd_icon;
    @BindView(R.id.iv_smm)
    ImageView iv_smm;
    /**
     * Null until its tab is first opened; after that the same instance is hidden and shown, not
     * recreated.
     */
    private LnbHomeFragment homeFragment;
    private LnbMineFragment mineFragment;


    RelativeLayout rl_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lnb_main);
        // Must follow setContentView, since binding looks up the views it just inflated.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar, which
            // the next line makes transparent.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        init();
    }

    @Override
    public void init() {
        context = getApplicationContext();
        showFragments(0);
    }

    private void showFragments(int index) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Hiding every existing fragment first leaves only the one shown or added below visible
        // after commit.
        hideFragment(transaction);

        switch (index) {

            case 0:
                if (homeFragment == null) {
                    homeFragment = LnbHomeFragment.newInstance();
                    // On the first visit the fragment is added rather than shown, as it is not yet
                    // in the container.
                    transaction.add(R.id.fragment_container, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;

            case 1:
                if (mineFragment == null) {
                    mineFragment = LnbMineFragment.newInstance();
                    transaction.add(R.id.fragment_container, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
        updateTabStyle(index);

    }

    private void hideFragment(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }

    }

    /**
     * Index 0 colours the home tab mytitle and the mine tab grey_deep; any other index, even one
     * showFragments ignores, styles the mine tab as selected.
     */
    private void updateTabStyle(int index) {
        if (index == 0) {
            tv_sy_text.setTextColor(this.getResources().getColor(R.color.mytitle));
            iv_sy_icon.setImageResource(R.drawable.icon_lnb_sy_blue);
            tv_wd_text.setTextColor(this.getResources().getColor(R.color.grey_deep));
            iv_wd_icon.setImageResource(R.drawable.icon_lnb_wd_gray);
        }else{
            tv_sy_text.setTextColor(this.getResources().getColor(R.color.grey_deep));
            iv_sy_icon.setImageResource(R.drawable.icon_lnb_sy_gray);
            tv_wd_text.setTextColor(this.getResources().getColor(R.color.mytitle));
            iv_wd_icon.setImageResource(R.drawable.icon_lnb_wd_blue);
        }
    }


    @OnClick({R.id.ll_sy, R.id.ll_wd,R.id.iv_smm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sy:
                showFragments(0);
                break;
            case R.id.ll_wd:
                showFragments(1);
                break;
            case R.id.iv_smm:
                // When getLogion2 returns "1" the dialog is shown and the scanner is not opened.
                if (!TextUtils.isEmpty(SharePerenceUntil.getLogion2(context)) && SharePerenceUntil.getLogion2(context).equals("1")) {
                    Utils.showCricleDialog(0, context);
                } else {
                    // judgeLogin starts LoginActivity itself when it returns false, so no else
                    // branch is needed here.
                    if (judgeLogin()) {
                        MobclickAgent.onEvent(context, "event_sy_fkm");
                        startActivity(new Intent(context, BuScannerActivity.class));
                    }
                }
                break;

        }

    }

    public Boolean judgeLogin() {
        String loginflag = SharePerenceUntil.getLoginflag(context);
        boolean r = TextUtils.isEmpty(loginflag);
        boolean loginFlag = loginflag.equals("1");
        // Non-short-circuit OR, so flag is true unless loginflag equals "1". For "1", loginFlag is
        // true and r false, flag is false and true is returned; for "0", flag is true,
        // LoginActivity starts and false is returned.
        boolean flag = !loginFlag | r;
        boolean boo;
        if (!flag) {
            boo = true;
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            boo = false;
        }
        return boo;
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics session for this screen is
        // opened and closed.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
