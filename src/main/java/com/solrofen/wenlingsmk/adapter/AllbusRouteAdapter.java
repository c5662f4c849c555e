/*
 * Backs a list with the bean's data entries, showing each entry's station name in one recycled row
 * layout.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.BusStationInfoBean;

/**
 * One row per bus route of the 7007 reply.
 */
public class AllbusRouteAdapter extends BaseAdapter {
    private Context context;
    private BusStationInfoBean businfo;

    public AllbusRouteAdapter(Context context, BusStationInfoBean businfo) {
        this.context = context;
        this.businfo = businfo;
    }

    @Override
    public int getCount() {
        // Read from the bean on each call, so the size follows whatever the bean's data list holds
        // at that moment.
        return businfo.getData().size();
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
        ViewHodler hodler;
        // A null view means there is no recycled row, so the row is inflated and its TextView
        // cached in the tag; otherwise the cached holder is reused and findViewById is skipped.
        if (view == null) {
            hodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_busaround, null);
            hodler.txt_busroute = (TextView) view.findViewById(R.id.txt_busroute);
            view.setTag(hodler);
        } else {
            hodler = (ViewHodler) view.getTag();
        }
        // Set on every call, because a recycled row still shows the text of the row it last
        // displayed.
        hodler.txt_busroute.setText(businfo.getData().get(i).getStationName());
        return view;
    }

    class ViewHodler {
        TextView txt_busroute;
    }
}
