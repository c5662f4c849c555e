/*
 * Lists cards in item_card_trace rows with their type name and number. A card whose state is "1"
 * keeps the layout's own background and report-icon visibility. Any other state, null included,
 * gets a grey background, a visible icon and a toast on tap. The layout defaults are captured once
 * at inflation and kept in the holder, so a recycled greyed row can be restored.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.CardSerachBean;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.List;

public class ReportCardAdapter extends BaseAdapter {
    private Context context;
    private List<CardSerachBean.Inner> list;

    public ReportCardAdapter(Context context) {
        this.context = context;
    }

    public ReportCardAdapter(Context context, List<CardSerachBean.Inner> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHodler viewHodler = null;
        if (view == null) {
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.item_card_trace, null);
            viewHodler.card_nume = (TextView) view.findViewById(R.id.card_nume);
            viewHodler.card_type = (TextView) view.findViewById(R.id.card_type);
            viewHodler.line_carddetail = (LinearLayout) view.findViewById(R.id.line_carddetail);
            viewHodler.line_allback = (LinearLayout) view.findViewById(R.id.line_allback);
            viewHodler.img_alreport = (ImageView) view.findViewById(R.id.img_alreport);
            // Captured right after inflation, before any bind has changed the row, so it records
            // the layout's own background. Keeping the ConstantState lets each bind build a new
            // Drawable from it.
            Drawable allbackBg = viewHodler.line_allback.getBackground();
            viewHodler.allback_bg = allbackBg == null ? null : allbackBg.getConstantState();
            // Saves the icon's visibility from the layout for the same reason: state "1" rows put
            // it back after a recycled row was set to VISIBLE.
            viewHodler.alreport_visibility = viewHodler.img_alreport.getVisibility();
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        // The null check comes first, so a missing state takes the else branch. For example, both
        // null and "0" produce a grey row.
        if (list.get(position).getCardState() != null && list.get(position).getCardState().equals("1")) {
            viewHodler.card_type.setText(list.get(position).getCardTypeName());
            viewHodler.card_nume.setText(list.get(position).getCardNo());
            viewHodler.img_alreport.setVisibility(viewHodler.alreport_visibility);
            // newDrawable gives this row its own instance instead of sharing one Drawable object.
            // A layout with no background restores to none.
            viewHodler.line_allback.setBackgroundDrawable(viewHodler.allback_bg == null ? null : viewHodler.allback_bg.newDrawable());

            // The empty listener replaces the toast listener that a recycled grey row may still
            // carry, so taps on normal cards do nothing.
            viewHodler.line_carddetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            viewHodler.card_type.setText(list.get(position).getCardTypeName());
            viewHodler.card_nume.setText(list.get(position).getCardNo());
            viewHodler.img_alreport.setVisibility(View.VISIBLE);
            // Overwrites the background with a flat colour. The captured ConstantState is what
            // lets a later state "1" bind undo this.
            viewHodler.line_allback.setBackgroundColor(context.getResources().getColor(R.color.grey));
            viewHodler.line_carddetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showLongToast(context, "请持个人证明到站点解除异常状态");
                }
            });
        }
        return view;
    }

    class ViewHodler {
        TextView card_nume;
        TextView card_type;
        LinearLayout line_carddetail;
        LinearLayout line_allback;
        ImageView img_alreport;
        Drawable.ConstantState allback_bg;
        int alreport_visibility;
    }
}
