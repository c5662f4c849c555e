/*
 * Shows the selected hospital as a single tappable row and reports the choice back. getView reads
 * the hospital name from hosinfo's data list. A click on the row passes that name and the hospital
 * number to the ChooseDoc callback registered through SetListner, which must be set before the row
 * is tapped.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.FirstHospotilBean;

/************************************************************
 ** @Description: 选择医院结果适配器
 ************************************************************/
public class ResultChooseHospitalAdapter extends BaseAdapter {
    private Context context;
    private FirstHospotilBean hosinfo;
    private ChooseDoc choose;

    public ResultChooseHospitalAdapter(Context context, FirstHospotilBean hosinfo) {
        this.context = context;
        this.hosinfo = hosinfo;
    }


    @Override
    public int getCount() {
        // Fixed at one row, so i is 0 and only the first entry of hosinfo.getData() is shown; that
        // list must hold at least one entry.
        return 1;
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
        ViewHodler viewHodler;
        if (view == null) {
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.item_resultchoosedoctor, null);
            viewHodler.txt_mychoosehos = (TextView) view.findViewById(R.id.txt_mychoosehos);
            viewHodler.line_choosehos = (LinearLayout) view.findViewById(R.id.line_choosehos);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        viewHodler.txt_mychoosehos.setText(hosinfo.getData().get(i).getHospitalName());
        // Re-set on every bind so the click reads the entry for the current position rather than
        // one captured by a recycled view.
        viewHodler.line_choosehos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose.choose(hosinfo.getData().get(i).getHospitalName(), hosinfo.getData().get(i).getHospitalNo());
            }
        });
        return view;
    }

    class ViewHodler {
        TextView txt_mychoosehos;
        LinearLayout line_choosehos;
    }

    /**
     * Receives the hospital name first and the hospital number second, both taken from the same
     * data entry.
     */
    public interface ChooseDoc {
        void choose(String name, String no);
    }

    public void SetListner(ChooseDoc choose) {
        this.choose = choose;
    }
}
