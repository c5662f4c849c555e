/*
 * Lists the station name of each BusAroundBean entry, one text per row, and reuses recycled rows
 * through a ViewHodler kept in the view tag.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.BusAroundBean;

import java.util.List;

public class BusAroundAdapter extends BaseAdapter {
    private List<BusAroundBean.Inner> LIST_BUSAROUND;
    private Context context;

    public BusAroundAdapter(Context context, List<BusAroundBean.Inner> BUSAROUND) {
        this.context = context;
        this.LIST_BUSAROUND = BUSAROUND;
    }

    class ViewHodler {
        TextView txt_busroute;
    }

    @Override
    public int getCount() {
        // Returns one row per entry in the list passed to the constructor.
        return LIST_BUSAROUND.size();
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
        // A new row is inflated and tagged only when none is recycled. Otherwise the tagged holder
        // supplies the text view without another lookup.
        if (view == null) {
            hodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_busaround, null);
            hodler.txt_busroute = (TextView) view.findViewById(R.id.txt_busroute);
            view.setTag(hodler);
        } else {
            hodler = (ViewHodler) view.getTag();
        }
        hodler.txt_busroute.setText(LIST_BUSAROUND.get(i).getStationName());
        return view;
    }
}
