package com.solrofen.wenlingsmk.function.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.bean.AccountBean;

/**
 * Rechargeable sub-accounts of a card, one name per row; the caller picks getAccType() on tap.
 */
public class AccountTypeAdapter extends BaseQuickAdapter<AccountBean.DataBean, BaseViewHolder> {
    private Context context;

    public AccountTypeAdapter(Context context) {
        super(R.layout.adapter_charge);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountBean.DataBean item) {
        helper.setText(R.id.card_no, item.getAccName());
    }
}
