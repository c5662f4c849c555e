/*
 * Binds the function items in a search result list. Each item_more_meun cell shows the icon,
 * loaded from its URL, and the function's name beneath it. This differs from MoreFunAdapter by
 * adding the name text.
 */
package com.solrofen.wenlingsmk.function.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.bean.MeunBean;

public class SearchFunAdapter extends BaseQuickAdapter<MeunBean, BaseViewHolder> {
    private Context context;
    public SearchFunAdapter(Context context) {
        super(R.layout.item_more_meun);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeunBean item) {
        ImageView img = helper.getView(R.id.img);
        Glide.with(context).load(item.getIconPicUrl()).into(img);
        TextView name = helper.getView(R.id.name);
        // The name is set directly as text, and the image is loaded asynchronously by Glide from
        // the icon URL.
        name.setText(item.getIconName());
    }
}
