/*
 * Binds a function icon into each cell of the inner grid that HomeBottomAdapter builds for every
 * section. It shows only the picture, loaded from the item's icon URL, and no text label.
 */
package com.solrofen.wenlingsmk.function.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.bean.MeunBean;

public class MoreFunAdapter extends BaseQuickAdapter<MeunBean, BaseViewHolder> {
    private Context context;
    public MoreFunAdapter(Context context) {
        super(R.layout.item_more_fun);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeunBean item) {
        ImageView img = helper.getView(R.id.img);
        // Glide loads the image asynchronously. Tying the request to the stored context means it
        // follows that context's lifecycle.
        Glide.with(context).load(item.getIconPicUrl()).into(img);

    }
}
