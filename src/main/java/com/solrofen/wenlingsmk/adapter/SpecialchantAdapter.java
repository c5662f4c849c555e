/*
 * Lists merchants, one recycled row per entry, showing name, address and a thumbnail loaded
 * through ImgeLoader with default options 1. Tapping a row opens SpDetailsActivity with the
 * merchant id and the raw thumbnail value as extras. The one-argument constructor leaves mylist
 * unset while getCount reads it, so a list must be supplied before the adapter is shown.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.SpDetailsActivity;
import com.solrofen.wenlingsmk.bean.BianMinBean;
import com.solrofen.wenlingsmk.utils.ImgeLoader;

import java.util.List;

/********************************************************
 * @Description: 商户列表适配器
 **********************************************************/
public class SpecialchantAdapter extends BaseAdapter {
    private List<BianMinBean.Inner> mylist;
    private Context context;

    public SpecialchantAdapter(Context context) {
        this.context = context;
    }

    public SpecialchantAdapter(Context context, List<BianMinBean.Inner> mylist) {
        this.context = context;
        this.mylist = mylist;
    }

    @Override
    public int getCount() {
        return  mylist.size();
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
        ViewHolder viewHolder ;
        // Views are looked up only when a row is first inflated; later binds reuse the holder
        // stored in the tag.
        if(view == null){
            viewHolder= new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_serverpointe,null);
            viewHolder.img_position = (ImageView) view.findViewById(R.id.img_position);
            viewHolder.txt_fuwuzhongxin = (TextView) view.findViewById(R.id.txt_fuwuzhongxin);
            viewHolder.txt_street = (TextView) view.findViewById(R.id.txt_street);
            viewHolder.txt_phone = (TextView) view.findViewById(R.id.txt_phone);
            viewHolder.line_allinfo = (LinearLayout) view.findViewById(R.id.line_allinfo);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.txt_fuwuzhongxin.setText(mylist.get(i).getBizName());
        viewHolder.txt_street.setText(mylist.get(i).getBizAddress());
        // 无图片时加载一个无效地址，显示默认图
        if(mylist.get(i).getBizThumb()!=null){
            // Empty is tested inside the null check because equals can only be called on a
            // non-null value; null and empty both end on the same placeholder load.
            if(mylist.get(i).getBizThumb().equals("")){
                // Every branch calls displayImage, so a recycled row's earlier picture is replaced
                // rather than left showing.
                ImgeLoader.uilloadimage(context).displayImage("www.noimage.example",viewHolder.img_position,ImgeLoader.getDefaultOptions(1));
            }else {
                ImgeLoader.uilloadimage(context).displayImage(mylist.get(i).getBizThumb(),viewHolder.img_position,ImgeLoader.getDefaultOptions(1));
            }
        }else {
            ImgeLoader.uilloadimage(context).displayImage("www.noimage.example",viewHolder.img_position,ImgeLoader.getDefaultOptions(1));
        }

        // Rebound on every call so the click uses the merchant at the current position.
        viewHolder.line_allinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,SpDetailsActivity.class);
                intent.putExtra("merid",mylist.get(i).getBizId());
                // The thumbnail is passed unchanged, so the detail screen can receive null or an
                // empty string here.
                intent.putExtra("photoimg",mylist.get(i).getBizThumb());
                context.startActivity(intent);
            }
        });
        return view;
    }
    class ViewHolder {
        ImageView img_position;
        TextView txt_fuwuzhongxin;
        TextView txt_street;
        TextView txt_phone;
        LinearLayout line_allinfo;

    }
}
