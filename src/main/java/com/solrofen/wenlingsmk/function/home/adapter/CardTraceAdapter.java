package com.solrofen.wenlingsmk.function.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.VmyCardBean;

/**
 * Bound cards to pick for the transaction query: card type and the card number with its middle
 * hidden.
 */
public class CardTraceAdapter extends BaseQuickAdapter<VmyCardBean.Inner, BaseViewHolder> {
    private Context context;

    public CardTraceAdapter(Context context) {
        super(R.layout.item_card_trace);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VmyCardBean.Inner item) {
        helper.setText(R.id.card_type, item.getCardTypeName());
        String cardNo = item.getCardNo();
        // "1234567890" is shown as "123***890"; short numbers are shown as they are.
        if (cardNo != null && cardNo.length() > 6) {
            cardNo = cardNo.substring(0, 3) + "***" + cardNo.substring(cardNo.length() - 3);
        }
        helper.setText(R.id.card_nume, cardNo);
    }
}
