/*
 * Lists bike stations from a BicycleBean, keeping a ViewHolder in each row's tag so that recycled
 * rows skip the findViewById lookups. Each row shows the site name, the address, the distance with
 * "m" appended, the available bikes, and capacity minus available. Tapping the map area reports
 * the row position through the MapListner set by SetLisetner. getCount and getView read only the
 * bean given to the two-argument constructor.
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
import com.solrofen.wenlingsmk.bean.BicycleBean;

import java.util.List;

public class BicycleAdapter extends BaseAdapter {
    private Context context;
    private List<BicycleBean.Inner> list;
    private MapListner mapListner;
    private String nowaddress;
    private Double mylat;
    private Double mylng;

    public void SetLisetner(MapListner mapListner) {
        this.mapListner = mapListner;
    }

    private BicycleBean bicybean;

    public BicycleAdapter(Context context) {
        this.context = context;
    }

    public BicycleAdapter(Context context, BicycleBean bicybean) {
        this.context = context;
        this.bicybean = bicybean;
    }

    public BicycleAdapter(Context context, String nowaddress, Double mylat, Double mylng) {
        this.context = context;
        this.mylat = mylat;
        this.mylng = mylng;
        this.nowaddress = nowaddress;
    }


    @Override
    public int getCount() {
        // The row count comes straight from the bean's data list, one row per site.
        return bicybean.getData().size();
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
        ViewHolder viewHolder;
        // A null view means a new row: inflate it and cache its widgets in the tag. Otherwise the
        // cached holder is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_bicycle, null);
            viewHolder.txt_fuwuzhongxin = (TextView) view.findViewById(R.id.txt_bcnet);
            viewHolder.txt_street = (TextView) view.findViewById(R.id.txt_address);
            viewHolder.txt_distance = (TextView) view.findViewById(R.id.txt_distance);
            viewHolder.line_mymap = (LinearLayout) view.findViewById(R.id.line_mymap);
            viewHolder.txt_avlipostion = (TextView) view.findViewById(R.id.txt_avlipostion_p);
            viewHolder.txt_nowpostion = (TextView) view.findViewById(R.id.txt_nowpostion);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Any exception here is swallowed, for example a non-numeric capacity in Long.parseLong. A
        // recycled row can then keep values bound for an earlier position.
        try {
            viewHolder.txt_fuwuzhongxin.setText(bicybean.getData().get(position).getSiteName());

            viewHolder.txt_street.setText(bicybean.getData().get(position).getSiteAddress());
            viewHolder.txt_distance.setText(bicybean.getData().get(position).getDistance() + "m");
            viewHolder.txt_avlipostion.setText(bicybean.getData().get(position).getAvailBike());
            // Capacity "20" with availBike "7" shows "13"; the difference is turned into text by
            // concatenating it with an empty string.
            viewHolder.txt_nowpostion.setText((Long.parseLong(bicybean.getData().get(position).getCapacity()) - Long.parseLong(bicybean.getData().get(position).getAvailBike())) + "");
        } catch (Exception e) {
        }
        // The listener is replaced on every bind, so a recycled row reports its current position,
        // not the one it was first built for.
        viewHolder.line_mymap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapListner.ChooseBic(position);
            }
        });

        return view;
    }

    class ViewHolder {
        TextView txt_fuwuzhongxin;
        TextView txt_street;
        ImageView img_position;
        TextView txt_distance;
        TextView txt_avlipostion;
        TextView txt_nowpostion;
        LinearLayout line_mymap;
    }

    /**
     * Callback that receives the position of the station row whose map area was tapped.
     */
    public interface MapListner {
        void ChooseBic(int postion);
    }
}
