/*
 * Base fragment on which subclasses build. onCreateView inflates the layout, binds views and calls
 * initData in that order; onDestroyView releases the bindings and onDestroy detaches the
 * presenter. Each lifecycle override forwards to the ImmersionBar proxy only when the subclass
 * supplies one. The host activity is stored at attach time and is used by toasts, the login check
 * and the permission dialog.
 */
package com.solrofen.wenlingsmk.function.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.solrofen.wenlingsmk.activity.LoginActivity;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.function.utils.FunManager;
import com.trello.rxlifecycle.components.support.RxFragment;

import butterknife.Unbinder;

/**
 * Fragment counterpart of XActivity: inflates getLayoutId(), binds views, runs initData, creates
 * the presenter lazily, and forwards its lifecycle to the ImmersionBar proxy the subclass gives.
 */
public abstract class XFragment<P extends IPresent> extends RxFragment implements IView<P>, SimpleImmersionOwner {
    /**
     * Set in onAttach and never cleared, so it is null only before the first attach.
     */
    protected Activity context;
    private P p;
    private Unbinder unbinder;
    private SimpleImmersionProxy mSimpleImmersionProxy;
    private Toast toast;

    public abstract void getInitImmersionBar();

    public abstract SimpleImmersionProxy getmSimpleImmersionProxy();

    public abstract boolean getImmersionBarEnabled();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; any other Context would throw
        // ClassCastException here.
        this.context = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // passing true would give the view a parent twice and fail.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        bindUI(rootView);
        // initData runs after binding, so bound fields are already usable inside it, but before
        // onActivityCreated.
        initData(savedInstanceState);
        return rootView;
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = KnifeKit.bind(this, rootView);
    }

    /**
     * Created on first use and attached to this view. Later calls reuse it until onDestroy
     * detaches and clears it, after which a call builds a new one. If newP returns null, every
     * call tries newP again.
     */
    protected P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    /**
     * A null answer from the subclass is not cached, so getmSimpleImmersionProxy is asked again on
     * each call until it returns a proxy.
     */
    private SimpleImmersionProxy proxy() {
        if (mSimpleImmersionProxy == null) {
            mSimpleImmersionProxy = getmSimpleImmersionProxy();
        }
        return mSimpleImmersionProxy;
    }

    @Override
    public void initImmersionBar() {
        getInitImmersionBar();
    }

    @Override
    public boolean immersionBarEnabled() {
        return getImmersionBarEnabled();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (proxy() != null) {
            proxy().setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (proxy() != null) {
            proxy().onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (proxy() != null) {
            proxy().onHiddenChanged(hidden);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (proxy() != null) {
            proxy().onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder.EMPTY has nothing to release and is skipped; nulling the field makes a repeated
        // onDestroyView a no-op.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        // The proxy is told first, then the presenter is detached and nulled, so the next getP on
        // this instance builds a fresh one.
        super.onDestroy();
        if (proxy() != null) {
            proxy().onDestroy();
        }
        if (p != null) {
            p.detachV();
        }
        p = null;
    }

    public void showToast(String text) {
        // Calls made before onAttach do nothing, because no context exists yet for the Toast.
        if (context == null) {
            return;
        }
        // One Toast is reused, so a new message replaces the text on screen instead of waiting in
        // a queue behind the old one.
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Returns a boxed Boolean. When the user is not logged in, it starts LoginActivity as a side
     * effect before returning false.
     */
    public Boolean judgeLogin() {
        String loginResp = SharePerenceUntil.getLoginflag(context);
        // Only the stored flag "1" counts as logged in; a null, an empty string or any other value
        // (such as "0") opens the login screen.
        if (TextUtils.isEmpty(loginResp) || !loginResp.equals("1")) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Builds a new FunManager on each call and lets it show the dialog on the host activity.
     */
    public void showPremissonDialog(String tips) {
        new FunManager().showPremissonDialog(context, tips);
    }
}
