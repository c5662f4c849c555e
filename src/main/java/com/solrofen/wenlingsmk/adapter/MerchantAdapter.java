/*
 * Lists merchant outlets from MerChantBean.Inner entries, showing address, name, phone, distance
 * and an icon loaded through ImgeLoader. Views are recycled via a ViewHolder tag. Each bind resets
 * every holder field and the click listener, so a recycled row shows only the current outlet.
 * Tapping the details area opens NetWordDetailActivity for that outlet.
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
import com.solrofen.wenlingsmk.activity.NetWordDetailActivity;
import com.solrofen.wenlingsmk.bean.MerChantBean;
import com.solrofen.wenlingsmk.utils.ImgeLoader;

import java.util.List;

public class MerchantAdapter extends BaseAdapter {

    private List<MerChantBean.Inner> list = null;
    private Context context = null;

    /**
     * Leaves list null, so getCount needs the two-argument constructor.
     */
    public MerchantAdapter(Context context) {
        this.context = context;
    }

    public MerchantAdapter(Context context, List<MerChantBean.Inner> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hodler = null;
        if (convertView == null) {
            hodler = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merpointe, null);
            hodler.txt_street = convertView.findViewById(R.id.txt_street);
            hodler.txt_fuwuzhongxin = convertView.findViewById(R.id.txt_fuwuzhongxin);
            hodler.txt_phone = convertView.findViewById(R.id.txt_phone);
            hodler.mydistance = convertView.findViewById(R.id.mydistance);
            hodler.img_position = convertView.findViewById(R.id.img_position);
            hodler.line_details = convertView.findViewById(R.id.line_details);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        hodler.txt_street.setText(list.get(position).getBrchAddress());
        hodler.txt_fuwuzhongxin.setText(list.get(position).getBrchName());
        hodler.txt_phone.setText(list.get(position).getBrchTelNo());
        // Distance is shown as the raw value with an "m" suffix: 350 becomes "350m".
        hodler.mydistance.setText(list.get(position).getDistance() + "m");

        // A null icon and an empty icon both fall back to the same fixed image address. Only a
        // non-empty icon string is handed to the loader as is.
        if (list.get(position).getListIcon() != null) {
            if (list.get(position).getListIcon().equals("")) {
                ImgeLoader.uilloadimage(context).displayImage("www.image-placeholder.example",
                        hodler.img_position, ImgeLoader.getDefaultOptions(3));
            } else {
                ImgeLoader.uilloadimage(context).displayImage(list.get(position).getListIcon(),
                        hodler.img_position, ImgeLoader.getDefaultOptions(3));
            }
        } else {
            ImgeLoader.uilloadimage(context).displayImage("www.image-placeholder.example",
                    hodler.img_position, ImgeLoader.getDefaultOptions(3));
        }

        // The listener is set again on each bind, so the captured final position matches the
        // outlet this view now shows.
        hodler.line_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent m_Intent = new Intent(context, NetWordDetailActivity.class);
                // The detail screen receives the outlet id as "merid" and the raw icon value as
                // "photoimg". That value may be null or empty, because the fallback address above
                // is not passed on.
                m_Intent.putExtra("merid", list.get(position).getBrchId());
                m_Intent.putExtra("photoimg", list.get(position).getListIcon());
                context.startActivity(m_Intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView txt_street, txt_fuwuzhongxin, txt_phone, mydistance;
        ImageView img_position;
        LinearLayout line_details;
    }
}
