/*
 * Grid adapter that shows each CardManageMeunBean as an icon above a name, using the
 * item_more_meun layout.
 */
package com.solrofen.wenlingsmk.function.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.bean.CardManageMeunBean;

/**
 * Action grid of the card management page (icon and name of each action).
 */
public class CardMeunAdapter extends BaseQuickAdapter<CardManageMeunBean, BaseViewHolder> {
    /**
     * Stored by the constructor but not read by convert.
     */
    private Context context;

    public CardMeunAdapter(Context context) {
        super(R.layout.item_more_meun);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardManageMeunBean item) {
        // getDrawable supplies a resource id, so the icon is set directly from resources instead
        // of being loaded from a URL.
        ImageView img = helper.getView(R.id.img);
        img.setImageResource(item.getDrawable());
        helper.setText(R.id.name, item.getName());
    }
}
