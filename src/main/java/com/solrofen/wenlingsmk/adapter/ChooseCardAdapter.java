/*
 * Binds a list of VmyCardBean.Inner card records to rows inflated from dialog_choosecard, showing
 * a number, the card type name and a type-dependent image. getView recycles rows through the
 * ViewHodler tag, then rebinds text, image and click handler for the current position on every
 * call. Rows whose card state is "1" report the card record to the Choose listener set through
 * SetLisner; any other state, including null, only shows a toast. The listener must be set before
 * a selectable row is tapped, because the click calls it directly.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.List;

public class ChooseCardAdapter extends BaseAdapter {
    private Context context;
    private List<VmyCardBean.Inner> list;
    /**
     * Picks which number a row shows: true, the default the two shorter constructors keep, shows
     * the card face number; false shows the card number.
     */
    private boolean isShowSSCard = true;
    private Choose choose;


    public ChooseCardAdapter(Context context) {
        this.context = context;
    }

    public ChooseCardAdapter(Context context, List<VmyCardBean.Inner> list) {
        this.context = context;
        this.list = list;
    }

    public ChooseCardAdapter(Context context, List<VmyCardBean.Inner> list, boolean isShowSSCard) {
        this.context = context;
        this.list = list;
        this.isShowSSCard = isShowSSCard;
    }

    @Override
    public int getCount() {
        // The row count follows the caller's list through the stored reference, so changes to that
        // list appear once the list view is refreshed.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHodler viewHodler;
        // A row is inflated only when no recycled view is given; its child views are looked up
        // once and cached in the tag for later binds.
        if (convertView == null) {
            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_choosecard, null);
            viewHodler.txt_mycardno = (TextView) convertView.findViewById(R.id.txt_mycardno);
            viewHodler.txt_cardtype = (TextView) convertView.findViewById(R.id.txt_cardtype);
            viewHodler.line_choosecard = (LinearLayout) convertView.findViewById(R.id.line_choosecard);
            viewHodler.img_mycard = (ImageView) convertView.findViewById(R.id.img_mycard);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        if (isShowSSCard) {
            viewHodler.txt_mycardno.setText(list.get(position).getCardFaceNo());
        } else {
            viewHodler.txt_mycardno.setText(list.get(position).getCardNo());
        }
        viewHodler.txt_cardtype.setText(list.get(position).getCardTypeName());
        // The card type string picks the image, and 210, 214 and 551 share one drawable; a type
        // outside these seven values sets no background in this call.
        if (list.get(position).getCardType().equals("100")) {
            viewHodler.img_mycard.setBackground(context.getResources().getDrawable(R.drawable.qgnk_2x));

        }else if(list.get(position).getCardType().equals("210"))
        {
            viewHodler.img_mycard.setBackground(context.getResources().getDrawable(R.drawable.wlt_2x));
        }
        else if(list.get(position).getCardType().equals("212"))
        {
            viewHodler.img_mycard.setBackground(context.getResources().getDrawable(R.drawable.yxk_2x));
        }else if(list.get(position).getCardType().equals("252"))
        {
            viewHodler.img_mycard.setBackground(context.getResources().getDrawable(R.drawable.axk_2x));
        }else if(list.get(position).getCardType().equals("258"))
        {
            viewHodler.img_mycard.setBackground(context.getResources().getDrawable(R.drawable.e_2x));
        }else if(list.get(position).getCardType().equals("214"))
        {
            viewHodler.img_mycard.setBackground(context.getResources().getDrawable(R.drawable.wlt_2x));
        }else if(list.get(position).getCardType().equals("551"))
        {
            viewHodler.img_mycard.setBackground(context.getResources().getDrawable(R.drawable.wlt_2x));
        }



        // Only state "1" makes the row selectable, and the null check sends a missing state to the
        // toast branch. A new listener is set on every bind, so a recycled row never keeps the
        // previous card's handler.
        if (list.get(position).getCardState() != null && list.get(position).getCardState().equals("1")) {
            viewHodler.line_choosecard.setOnClickListener(new View.OnClickListener() {  //代表选卡
                @Override
                public void onClick(View v) {
                    // Reads the record again at click time and passes face number, card number,
                    // state, name, type, type name and balance, in that order.
                    choose.getchoose(list.get(position).getCardFaceNo(), list.get(position).getCardNo(), list.get(position).getCardState(), list.get(position).getName(), list.get(position).getCardType(), list.get(position).getCardTypeName(), list.get(position).getBalance());
                }
            });
        } else {
            viewHodler.line_choosecard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows a long toast saying the card state is abnormal and asking the user to
                    // use another card.
                    ToastUtils.showLongToast(context, "卡片状态异常，请换卡进行操作!");
                }
            });
        }

        return convertView;
    }

    class ViewHodler {
        TextView txt_mycardno;
        TextView txt_cardtype;
        LinearLayout line_choosecard;
        ImageView img_mycard;

    }

    public void SetLisner(Choose choose) {
        this.choose = choose;
    }

    public interface Choose {
        void getchoose(String cardno, String cardnofocus, String cardState, String name, String cardtype, String cardtypename, String balancenum);
    }
}
