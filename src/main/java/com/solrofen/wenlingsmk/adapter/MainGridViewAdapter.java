/*
 * Supplies grid cells that pair a title from gd_name with a background resource from img_gdimg at
 * the same index. Cells are recycled through a MyViewHodler stored as the view tag, so the two
 * lookups run only when a new cell is inflated.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;

public class MainGridViewAdapter extends BaseAdapter {

    private Context context =null;
    private int[] img_gdimg = null;
    private String[] gd_name = null;

    /**
     * Leaves both arrays null; only the three-argument constructor sets what getCount and getView
     * read.
     */
    public MainGridViewAdapter(Context context) {
        this.context = context;
    }

    public MainGridViewAdapter(Context context, String[] gd_name, int[] img_gdimg) {
        this.context = context;
        this.img_gdimg = img_gdimg;
        this.gd_name = gd_name;
    }

    @Override
    public int getCount() {
        // gd_name sets the count, so img_gdimg needs at least as many entries: with 8 names and 7
        // images, position 7 has no image.
        return gd_name.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHodler hodler = null;
        if (convertView == null) {
            hodler = new MyViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_main, null);
            hodler.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            hodler.img_inner_main = (ImageView) convertView.findViewById(R.id.img_inner_main);
            convertView.setTag(hodler);
        } else {
            hodler = (MyViewHodler) convertView.getTag();
        }
        hodler.txt_title.setText(gd_name[position]);
        hodler.img_inner_main.setBackgroundResource(img_gdimg[position]);
        return convertView;
    }

    class MyViewHodler {
        TextView txt_title;
        ImageView img_inner_main;
    }

}
