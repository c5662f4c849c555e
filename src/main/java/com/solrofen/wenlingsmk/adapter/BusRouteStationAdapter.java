/*
 * Lists Baidu map suggestion results by their key text, using the same row layout as the route
 * search list. Tapping a row whose suggestion has a point puts its latitude and longitude, as
 * strings, into a result Intent. It then sets result code 1 on the hosting Activity and finishes
 * it. A suggestion with no point only shows a long toast. The Context must be an Activity, because
 * the click handler casts it to one.
 */
package com.solrofen.wenlingsmk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.BusLineserchBean;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.List;

public class BusRouteStationAdapter extends BaseAdapter {
    private Context context;
    private BusLineserchBean serchinfo;
    private List<SuggestionResult.SuggestionInfo> resl;
    public BusRouteStationAdapter(Context context, List<SuggestionResult.SuggestionInfo> resl) {
        this.context = context;
        this.resl = resl;
    }
    @Override
    public int getCount() {
        // One row per suggestion in the list given to the constructor; an empty list shows no
        // rows.
        return resl.size();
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
        ViewHodler hodler = null;
        if (view == null) {
            hodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_buslineserch, null);
            hodler.txt_howroute = (TextView) view.findViewById(R.id.txt_howroute);
            hodler.line_chooseroute = (LinearLayout) view.findViewById(R.id.line_chooserou);
            view.setTag(hodler);
        } else {
            hodler = (ViewHodler) view.getTag();
        }
        // Shows the suggestion's key field as the row text.
        hodler.txt_howroute.setText(resl.get(i).key);
        hodler.line_chooseroute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result = new Intent();
                // Suggestions without coordinates leave the screen open, so the user can pick
                // another one.
                if(resl.get(i).pt!=null){
                    // Concatenating with "" stores the coordinates as String extras, so a latitude
                    // of 30.5 arrives as "30.5" and the caller must read strings and parse them.
                    // The result code is 1, not Activity.RESULT_OK (-1), so the caller has to
                    // check for 1.
                    result.putExtra("lat", resl.get(i).pt.latitude + "");
                    result.putExtra("lng", resl.get(i).pt.longitude + "");
                    ((Activity) context).setResult(1, result);
                    ((Activity) context).finish();
                }else{
                    ToastUtils.showLongToast(context, "未找到相关经纬度信息");
                }

            }
        });
        return view;
    }

    class ViewHodler {
        TextView txt_howroute;
        LinearLayout line_chooseroute;

    }
    public SetListner mListner;
    public void initSetlistner(SetListner mListner){
        this.mListner=mListner;
    }
    interface SetListner{
        void setlistnerback(String str);
    }
}
