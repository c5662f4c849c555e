package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Claimable coupons of the old "领券中心". That screen requests nothing and hands over no coupons, so
 * the list is empty.
 */
public class LqyhAdapter extends BaseAdapter {
    private Context context;

    public LqyhAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 0;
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
        return view;
    }
}
