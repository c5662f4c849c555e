/*
 * Binds each card entry of the given list to a row showing its type name and number, and caches
 * the row's views in a tag so recycled rows skip findViewById.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.RechargeCardActivity;
import com.solrofen.wenlingsmk.bean.CardSerachBean;

import java.util.List;

/**
 * Cards to choose for a recharge. Tapping a card opens RechargeCardActivity for it ("cardno").
 */
public class ShiCardRechargeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as given, not copied; getCount and each click read it at that moment.
     */
    private List<CardSerachBean.Inner> list;

    public ShiCardRechargeAdapter(Context context, List<CardSerachBean.Inner> list) {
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
        ViewHodler viewHodler;
        // There is no recycled row, so item_card_trace is inflated and its three views are stored
        // in a new holder.
        if (view == null) {
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.item_card_trace, null);
            viewHodler.card_nume = (TextView) view.findViewById(R.id.card_nume);
            viewHodler.card_type = (TextView) view.findViewById(R.id.card_type);
            viewHodler.line_carddetail = (LinearLayout) view.findViewById(R.id.line_carddetail);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        // Both texts are set on every bind, because a recycled row still holds its previous card.
        viewHodler.card_type.setText(list.get(position).getCardTypeName());
        viewHodler.card_nume.setText(list.get(position).getCardNo());
        // Each bind installs a fresh listener on the row's detail layout, replacing any listener
        // from the row's previous position.
        viewHodler.line_carddetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RechargeCardActivity.class);
                // The card is looked up by position when the row is tapped, so the number sent is
                // whatever the list holds at that index at that time.
                intent.putExtra("cardno", list.get(position).getCardNo());
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHodler {
        TextView card_nume;
        TextView card_type;
        LinearLayout line_carddetail;
    }
}
