/*
 * Renders social-security card search results, one row per entry of the bean's getDate() list.
 * Each bind fills a recycled row with the entry's name, mobile number, balance, state name and
 * type name. It then loads the avatar URL kept by SharePerenceUntil.getUrl into the round image
 * with Glide. The avatar comes from stored preferences rather than from the entry, so every row
 * shows the same picture.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.SheBaoSerachBean;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

import de.hdodenhof.circleimageview.CircleImageView;

/************************************************************
 ** @Description: 社保卡结果适配器
 ************************************************************/
public class SheBaoAdapter extends BaseAdapter{
    private Context context;
    private SheBaoSerachBean shebaoinfo;

    public SheBaoAdapter(Context context, SheBaoSerachBean shebaoinfo) {
        this.context = context;
        this.shebaoinfo = shebaoinfo;
    }


    @Override
    public int getCount() {
        // Row count follows the size of the bean's getDate() list at the time the list view asks.
        return shebaoinfo.getDate().size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodler viewHodler;
        // Holder reuse: the findViewById lookups run once per inflated row and are cached in the
        // view's tag, so later binds only set text.
        if(view == null){
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_sbserchc,null);
            viewHodler.txt_shebaoprice_top = (TextView) view.findViewById(R.id.txt_shebaoprice_top);
            viewHodler.txt_shebaoprice = (TextView) view.findViewById(R.id.txt_shebaoprice);
            viewHodler.txt_type_top = (TextView) view.findViewById(R.id.txt_type_top);
            viewHodler.txt_type = (TextView) view.findViewById(R.id.txt_type);
            viewHodler.txt_state_top = (TextView) view.findViewById(R.id.txt_state_top);
            viewHodler.txt_state = (TextView) view.findViewById(R.id.txt_state);
            viewHodler.line_myline = (LinearLayout) view.findViewById(R.id.line_myline);
            viewHodler.txt_cardname = (TextView) view.findViewById(R.id.txt_cardname);
            viewHodler.txt_cardno = (TextView) view.findViewById(R.id.txt_cardno);
            viewHodler.img_cardimg = (CircleImageView) view.findViewById(R.id.img_cardimg);
            view.setTag(viewHodler);
        }else{
            viewHodler = (ViewHodler) view.getTag();
        }
        viewHodler.txt_cardname.setText(shebaoinfo.getDate().get(i).getName());
        viewHodler.txt_cardno.setText(shebaoinfo.getDate().get(i).getMobileNo());
        // The balance is shown exactly as received with a ￥ prefix and no formatting; e.g. a
        // balance of "12.50" displays as ￥12.50.
        viewHodler.txt_shebaoprice.setText("￥"+shebaoinfo.getDate().get(i).getBalance());
        viewHodler.txt_state.setText(shebaoinfo.getDate().get(i).getStateName());
        viewHodler.txt_type.setText(shebaoinfo.getDate().get(i).getTypeName());
        String url =  SharePerenceUntil.getUrl(context);
        // Skipped when no URL is stored, so the image keeps the layout's default or, on a recycled
        // row, the picture loaded for an earlier bind.
        if(!TextUtils.isEmpty(url)){
            Glide.with(context).load(url).into(viewHodler.img_cardimg);
        }

        return view;
    }
    /**
     * Holds every view looked up from adapter_sbserchc, including the _top labels and line_myline,
     * which getView does not change after lookup.
     */
    class ViewHodler{
        TextView txt_shebaoprice_top;
        TextView txt_shebaoprice;
        TextView txt_type_top;
        TextView txt_type;
        TextView txt_state_top;
        TextView txt_state;
        LinearLayout line_myline;
        TextView txt_cardname;
        TextView txt_cardno;
        CircleImageView img_cardimg;
    }
}
