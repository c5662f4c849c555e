/*
 * Binds each saved card to an adapter_charge row, showing the card number followed by the last
 * character of the holder's name.
 */
package com.solrofen.wenlingsmk.function.weidget.chargepupwindow;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;

public class ChargeAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {


    private Context context;

    public ChargeAdapter(Context context) {

        super(R.layout.adapter_charge);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {

        String name = item.name;

        if (!TextUtils.isEmpty(name)) {
            // Only the final character is kept, so card "6201" with name "张三" shows "6201  *三". An
            // empty or null name shows the number alone.
            String lastName = name.substring(name.length() - 1, name.length());
            helper.setText(R.id.card_no, item.getCard_no() + "  *" + lastName);
        } else {
            helper.setText(R.id.card_no, item.getCard_no());

        }
    }
}
