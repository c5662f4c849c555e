/*
 * Lists map search suggestions, one row per suggestion, and hands the chosen point back to the
 * caller. getView binds each suggestion's key text into a recycled row. It wires the row's click
 * to the listener registered through Setliserner, passing that suggestion's pt coordinate. The
 * listener field is read only at click time, so it must be registered before a user can tap a row.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.solrofen.wenlingsmk.R;

import java.util.List;

public class ReserchResultAdapter extends BaseAdapter {
    private Context context;
    private List<SuggestionResult.SuggestionInfo> resl;
    private Mapliserner mapliserner;
    public ReserchResultAdapter(Context context, List<SuggestionResult.SuggestionInfo> resl) {
        this.context = context;
        this.resl = resl;
    }

    @Override
    public int getCount() {
        // One row per suggestion; the list reference is kept as given to the constructor, so the
        // row count follows that same list object.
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHodler viewHodler ;
        if(view == null){
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_serchresult,null);
            viewHodler.txt_result = (TextView) view.findViewById(R.id.txt_result);
            viewHodler.line_allchoose = (LinearLayout) view.findViewById(R.id.line_allchoose);
            viewHodler.txt_address = (TextView) view.findViewById(R.id.txt_address);
            view.setTag(viewHodler);
        }else {
            viewHodler = (ViewHodler) view.getTag();
        }
        viewHodler.txt_result.setText(resl.get(position).key);
        // A fresh listener is set on every bind so a recycled row reports the suggestion at its
        // current position, not the one it showed before.
        viewHodler.line_allchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapliserner.chooseaddress(resl.get(position).pt);
            }
        });
        return view;
    }

    class ViewHodler{
        TextView txt_result;TextView txt_address;LinearLayout line_allchoose;
    }
    /**
     * Callback that receives the coordinate of the tapped suggestion.
     */
    public interface  Mapliserner{
        public void  chooseaddress(LatLng pt);
    }
    public void Setliserner(Mapliserner mapliserner){
        this.mapliserner = mapliserner;
    }

}
