package com.solrofen.wenlingsmk.function.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.bean.MeunBean;

/**
 * Top grid of the home page: icon and name of one MeunBean per cell. HomeFragment's guide targets
 * the cell (ll_all) and its icon (img_head).
 */
public class FucGridAdapter extends BaseQuickAdapter<MeunBean, BaseViewHolder> {
    private Context context;

    public FucGridAdapter(Context context) {
        super(R.layout.item_fuc_grid);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeunBean item) {
        ImageView img = helper.getView(R.id.img_head);
        Glide.with(context).load(item.getIconPicUrl()).into(img);
        helper.setText(R.id.txt_fucname, item.getIconName());
    }
}
