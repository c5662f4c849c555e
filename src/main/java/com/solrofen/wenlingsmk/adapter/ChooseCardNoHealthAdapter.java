/*
 * Binds VmyCardBean.Inner card records to dialog_choosecard rows, always showing a masked face
 * number. Rows are recycled through the ViewHodler tag and fully rebound on each getView call. A
 * row with card state "1" sends face number, card number, state, name and type to the Chooses
 * listener set through SetLisners; other states only show a toast. The listener has to be
 * registered before a selectable row is clicked.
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
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.List;

public class ChooseCardNoHealthAdapter extends BaseAdapter {
    private Context context;
    private List<VmyCardBean.Inner> list;
    private Chooses choose;



    public ChooseCardNoHealthAdapter(Context context) {
        this.context = context;
    }

    public ChooseCardNoHealthAdapter(Context context, List<VmyCardBean.Inner> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        // The text is two GetTuoM results joined by three asterisks, taken over the index ranges 0
        // to 3 and length−3 to length. For a 12-character face number those ranges are 0–3 and
        // 9–12. The face number must be non-null and at least three characters long so the second
        // range starts at zero or above.
        viewHodler.txt_mycardno.setText(Utils.GetTuoM(list.get(position).getCardFaceNo(), 0, 3) + "***" + Utils.GetTuoM(list.get(position).getCardFaceNo(), list.get(position).getCardFaceNo().length() - 3, list.get(position).getCardFaceNo().length()));
        viewHodler.txt_cardtype.setText(list.get(position).getCardTypeName());
        // Only types 100, 210, 212, 252 and 258 set an image here. Other types clear the image
        // background.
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
        }else
        {
            viewHodler.img_mycard.setBackground(null);
        }

        // State "1" is needed for selection, and a null state falls through to the toast. Both
        // branches replace the click listener, so a recycled row never keeps the handler of the
        // card it showed before.
        if (list.get(position).getCardState() != null && list.get(position).getCardState().equals("1")) {
            viewHodler.line_choosecard.setOnClickListener(new View.OnClickListener() {  //代表选卡
                @Override
                public void onClick(View v) {
                    // The type name and balance are not passed; the face number goes first, then
                    // card number, state, name and type.
                    choose.getchoose(list.get(position).getCardFaceNo(), list.get(position).getCardNo(), list.get(position).getCardState(), list.get(position).getName(), list.get(position).getCardType());
                }
            });
        } else {
            viewHodler.line_choosecard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showLongToast(context, "卡片状态异常，请换卡进行操作!");
                }
            });
        }

        return convertView;
    }

    /**
     * Stores the callback used by selectable rows; a later call replaces the earlier one.
     */
    public void SetLisners(Chooses choose) {
        this.choose = choose;
    }

    class ViewHodler {
        TextView txt_mycardno;
        TextView txt_cardtype;
        LinearLayout line_choosecard;
        ImageView img_mycard;

    }

    public interface Chooses {
        void getchoose(String cardno, String cardnofocus, String cardState, String name, String cardtype);

    }
}
