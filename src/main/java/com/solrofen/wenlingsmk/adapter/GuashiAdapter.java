/*
 * Lists appointment records, each row showing a state label with a matching background, the
 * booking date, the hospital name and the department name. getView reuses child views cached in a
 * ViewHolder tag and reads every field from the list at the row's position. The list is given at
 * construction and has no setter.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.VorderRecordBean;

import java.util.List;

public class GuashiAdapter extends BaseAdapter {
    private Context context;
    private List<VorderRecordBean.Inner> list;



    /**
     * Leaves list null; getCount reads list, so showing rows needs the two-argument constructor.
     */
    public GuashiAdapter(Context context) {
        this.context = context;
    }

    public GuashiAdapter(Context context, List<VorderRecordBean.Inner> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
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

        // Child views are looked up once per inflated row and kept in its tag; a recycled view
        // skips the lookups.
        ViewHodler viewHodler =null;
        if (view==null){
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.item_guahaorecord,null);
            viewHodler.rl_innerdetail = view.findViewById(R.id.rl_innerdetail);
            viewHodler.txt_guahaostate = view.findViewById(R.id.txt_guahaostate);
            viewHodler.txt_guahaotime = view.findViewById(R.id.txt_guahaotime);
            viewHodler.txt_doctorname = view.findViewById(R.id.txt_doctorname);
            viewHodler.txt_inner_pro = view.findViewById(R.id.txt_inner_pro);
            view.setTag(viewHodler);
        }else {
            viewHodler= (ViewHodler) view.getTag();
        }

        // "0" means cancelled, "1" means visited and "2" means booked. For any other value the
        // label and the background are cleared.
        if (list.get(i).getState().equals("0")){
            //已取消
            viewHodler.txt_guahaostate.setText("已取消");
            // getState must not be null: the comparison calls equals on it, so a null state throws
            // before any field is set.
            viewHodler.rl_innerdetail.setBackground(context.getResources().getDrawable(R.drawable.yqx_2x));
        }else if (list.get(i).getState().equals("1")){
            //已就诊
            viewHodler.txt_guahaostate.setText("已就诊");
            viewHodler.rl_innerdetail.setBackground(context.getResources().getDrawable(R.drawable.yjz_2x));
        }else if (list.get(i).getState().equals("2")){
            //已预约
            viewHodler.txt_guahaostate.setText("已预约");
            viewHodler.rl_innerdetail.setBackground(context.getResources().getDrawable(R.drawable.yyy_2x));
        }else {
            // Clearing both is needed because a recycled row would otherwise keep the previous
            // record's label and image.
            viewHodler.txt_guahaostate.setText("");
            viewHodler.rl_innerdetail.setBackground(null);
        }
        viewHodler.txt_guahaotime.setText(list.get(i).getBookDate());
        // txt_doctorname receives the hospital name, not a doctor's name, and txt_inner_pro the
        // department name.
        viewHodler.txt_doctorname.setText(list.get(i).getHospitalName());
        viewHodler.txt_inner_pro.setText(list.get(i).getDepartName());
        return view;
    }
    class ViewHodler{
        RelativeLayout rl_innerdetail;
        TextView txt_guahaostate;
        TextView txt_guahaotime;
        TextView txt_doctorname;
        TextView txt_inner_pro;
    }
}
