/*
 * Binds each IconBean to an item view. BaseQuickAdapter calls convert once per bound item, which
 * loads the icon URL into img_inner_main through Glide with the stored context and sets the icon
 * name as the title.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.IconBean;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

    Context context;
    public IconAdapter(int layoutResId, List<IconBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IconBean item) {
            ImageView imageView = helper.getView(R.id.img_inner_main);
            TextView txt_title = helper.getView(R.id.txt_title);
            Glide.with(context).load(item.getIconPicUrl()).into(imageView);
            txt_title.setText(item.getIconName());
    }
}
