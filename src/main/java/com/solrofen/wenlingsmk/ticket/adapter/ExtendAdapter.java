/*
 * Binds each ranking row from a RankItemBean. It shows the ranking, a masked name, a masked mobile
 * number and the count followed by "人". Both masks depend only on the string's length.
 */
package com.solrofen.wenlingsmk.ticket.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.ticket.bean.RankItemBean;

import java.util.List;

public class ExtendAdapter extends BaseQuickAdapter<RankItemBean, BaseViewHolder> {
    Context context;
    /**
     * Holds the name of the item bound most recently; each convert call overwrites it.
     */
    String name;

    public ExtendAdapter(int layoutResId, List<RankItemBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankItemBean item) {
        TextView tv_rank = helper.getView(R.id.tv_rank);
        TextView tv_rank_name = helper.getView(R.id.tv_rank_name);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        TextView tv_count = helper.getView(R.id.tv_count);
        // The ranking is shown unmasked, exactly as the bean returns it.
        tv_rank.setText(item.getSpreadRanking());
        name = item.getName();
        // Two characters keep the first, "AB" → "A*". Three keep first and last, "ABC" → "A*C".
        // Other lengths and null clear the text.
        if (name != null  && name.length() == 2) {
            tv_rank_name.setText(name.substring(0, 1) + "*");
        } else if (name != null  && name.length() == 3) {
                tv_rank_name.setText(name.substring(0, 1) + "*" + name.substring(2, name.length()));

        } else {
            tv_rank_name.setText("");
        }

        String remobile = item.getMobileNo();
        // Over 10 characters, chars 3–6 are masked: "12345678901" → "123****8901". Shorter or null
        // numbers clear the text.
        if (remobile != null && remobile.length() > 10) {
            tv_phone.setText(remobile.substring(0, 3) + "****" + remobile.substring(7, remobile.length()));
        } else {
            tv_phone.setText("");
        }
        // The count is joined to "人", so the text always ends with that character.
        tv_count.setText(item.getSpreadNum() + "人");
    }
}
