/*
 * Supplies the item views for a rotating bulletin strip on the home screen. Each notice entry is
 * shown by inflating item_home_new and putting the notice title in its text view.
 */
package com.solrofen.wenlingsmk.function.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.bean.NewsResp;

import java.util.List;

import me.bakumon.library.adapter.BulletinAdapter;

public class HomeNewsAdapter extends BulletinAdapter<NewsResp.Inner> {

    public HomeNewsAdapter(Context context, List<NewsResp.Inner> data) {
        super(context, data);
    }


    @Override
    public View getView(int position) {
        // mData is the list passed to the constructor and held by BulletinAdapter. The position
        // must be within its bounds.
        NewsResp.Inner entity = mData.get(position);
        // 绘制自定义布局
        View view = getRootView(R.layout.item_home_new);
        TextView textView = (TextView) view.findViewById(R.id.text);
        ImageView imgNew = (ImageView) view.findViewById(R.id.img_new);
        textView.setText(entity.getNoticeTitle());
        // A new view is inflated on every call, so no view is reused between positions.
        return view;
    }
}
