package com.solrofen.wenlingsmk.function.home.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.bean.MeunResp;

/**
 * The sections of the "all functions" page: HomeBottomAdapter's title and icon grid, without the
 * "more" link (this page already shows every section).
 */
public class AllFunAdapter extends HomeBottomAdapter {

    public AllFunAdapter(Context context, ParamListener listener) {
        super(context, listener);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeunResp.Mode5DataBean item) {
        super.convert(helper, item);
        helper.getView(R.id.more).setVisibility(View.GONE);
    }
}
