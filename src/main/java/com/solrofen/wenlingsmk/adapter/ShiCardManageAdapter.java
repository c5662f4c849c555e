/*
 * Shows the user's cards, one row per list entry. Each row has face number, type, bank, balance,
 * an optional catering balance, a primary/secondary label and a background picked from the
 * default-pay flag and card state. Tapping a row opens CardInfoActivity with the card's bind id,
 * face number and default flag as extras. Rows are inflated anew on every call, so nothing from a
 * previously shown card carries over. The one-argument constructor leaves the list unset while
 * getCount reads it, so a list must be present before the adapter is shown.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.CardInfoActivity;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;

import java.util.List;

/********************************************************
 * @Description: 卡片管理适配器
 **********************************************************/
public class ShiCardManageAdapter extends BaseAdapter {
    private Context context;
    private List<VmyCardBean.Inner> list;

    public ShiCardManageAdapter(Context context) {
        this.context = context;
    }

    public ShiCardManageAdapter(Context context, List<VmyCardBean.Inner> list) {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // No convertView reuse: inflating every time means the branches below that keep the
        // original background see the layout's own background, not one set for another card.
        view = LayoutInflater.from(context).inflate(R.layout.item_shicardmanager, null);
        LinearLayout ll_back = (LinearLayout) view.findViewById(R.id.line_allback);
        TextView txt_cardno = (TextView) view.findViewById(R.id.cardno);
        TextView txt_cardtype = (TextView) view.findViewById(R.id.txt_cardtype);
        ImageView img_moren = (ImageView) view.findViewById(R.id.img_morencard);
        TextView txt_balance = (TextView) view.findViewById(R.id.txt_mycardblance);
        TextView txt_isparent = (TextView) view.findViewById(R.id.txt_isparent);
        TextView txt_bankname = (TextView) view.findViewById(R.id.txt_bankname);
        TextView txt_eat= (TextView) view.findViewById(R.id.txt_myEatblance);
        LinearLayout ll_eat=(LinearLayout)view.findViewById(R.id.ll_eat);
        // An empty catering balance hides the whole catering block; otherwise the block is shown
        // and the value formatted by AmountUtils.changeF2Y.
        if(TextUtils.isEmpty(list.get(i).getCatenBalance())){
            ll_eat.setVisibility(View.GONE);
        }else {
            try {
                ll_eat.setVisibility(View.VISIBLE);
                txt_eat.setText(AmountUtils.changeF2Y(list.get(i).getCatenBalance()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        txt_cardno.setText(list.get(i).getCardFaceNo());
        txt_cardtype.setText(list.get(i).getCardTypeName());
        // Bank name and balance share one try, so if changeF2Y throws, the bank name is already
        // set but the balance keeps its layout text.
        try {
            txt_bankname.setText(list.get(i).getBankName());
            txt_balance.setText(AmountUtils.changeF2Y(list.get(i).getBalance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Values other than "0" and "1" leave the label as inflated.
        if (list.get(i).getIsparent().equals("0")) {
            txt_isparent.setText("主卡");
        } else if (list.get(i).getIsparent().equals("1")) {
            txt_isparent.setText("副卡");
        }
        // Trace: state "1" keeps the layout background in both branches, "9" uses zhuxiao2x, and
        // every other value, including null, ends on gsk_2x; for a non-default card "2" is matched
        // explicitly but gets the same gsk_2x.
        if (list.get(i).getDefaultPayFlag().equals("0")) {//是不是默认卡
            if ((list.get(i).getCardState() != null && list.get(i).getCardState().equals("1"))) {//状态为1时保留原背景，卡状态可能为空，加null判断

            } else if ((list.get(i).getCardState() != null && list.get(i).getCardState().equals("9"))) {//注销过的卡，加null判断
                ll_back.setBackground(context.getResources().getDrawable(R.drawable.zhuxiao2x));
            } else {
                ll_back.setBackground(context.getResources().getDrawable(R.drawable.gsk_2x));
            }
        } else {//不是默认卡
            if ((list.get(i).getCardState() != null && list.get(i).getCardState().equals("1"))) {//状态为1时保留原背景，卡状态可能为空，加null判断

            } else if ((list.get(i).getCardState() != null && list.get(i).getCardState().equals("2"))) {//挂失过的卡，加null判断
                ll_back.setBackground(context.getResources().getDrawable(R.drawable.gsk_2x));
            } else if ((list.get(i).getCardState() != null && list.get(i).getCardState().equals("9"))) {//注销过的卡，加null判断
                ll_back.setBackground(context.getResources().getDrawable(R.drawable.zhuxiao2x));
            } else {
                ll_back.setBackground(context.getResources().getDrawable(R.drawable.gsk_2x));
            }
        }
        // The extras carry the entry's raw strings; moren is getDefaultPayFlag unchanged.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CardInfoActivity.class);
                intent.putExtra("bindid", list.get(i).getBindId());
                intent.putExtra("cardno", list.get(i).getCardFaceNo());
                intent.putExtra("moren", list.get(i).getDefaultPayFlag());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
