/*
 * Shows exactly two fixed rows that are not bound to any data, and tapping the line_jump area of
 * either row opens FavourableDetailActivity with no extras. getItem and getItemId return null and
 * 0 for every position.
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
import com.solrofen.wenlingsmk.activity.FavourableDetailActivity;

public class FavourableAdapter extends BaseAdapter {

    private Context context;
    public FavourableAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates the row and caches its four child views in a ViewHolder tag only on first use;
        // recycled rows reuse the tag, so the lookups run once per row view.
        if (view==null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.favourableadapter,null);
            viewHolder.img_type = view.findViewById(R.id.img_type);
            viewHolder.txt_gognen = view.findViewById(R.id.txt_gognen);
            viewHolder.txt_type = view.findViewById(R.id.txt_type);
            viewHolder.line_jump = view.findViewById(R.id.line_jump);
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }
        // Both rows get the same listener, so the position i plays no part in where the tap leads.
        viewHolder.line_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FavourableDetailActivity.class);
                context.startActivity(intent);
            }
        });
        return view;


    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public class ViewHolder{
        ImageView img_type;
        TextView txt_gognen;
        TextView txt_type;
        LinearLayout line_jump;
    }
}
