/*
 * Shows departments with one row, the one at clickpostion, drawn as selected, and reports taps to
 * the owner through Mylister with the row's position, department number and name. A tap does not
 * move the selection. clickpostion changes only through choose, the two-argument constructor or
 * direct assignment, and the new selection appears the next time the list asks for views.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.KeRoomBean;

import java.util.List;

public class ChooseRoomAdapter extends BaseAdapter {

    private Context context;
    private List<KeRoomBean.Inner> list;
    private String hospitalNo;
    /**
     * Defaults to 0, so the first row starts selected.
     */
    public int clickpostion=0;
    public void choose(int i){
        clickpostion = i;
    }


    /**
     * Leaves list null, and getCount and getView both read it, so rows need the three-argument
     * constructor.
     */
    public ChooseRoomAdapter(Context context) {
        this.context = context;
    }

    public ChooseRoomAdapter(Context context, int i) {
        this.context = context;
        this.clickpostion = i;
    }

    public ChooseRoomAdapter(Context context, List<KeRoomBean.Inner> list,String hospitalNo) {
        this.context = context;
        this.list = list;
        this.hospitalNo = hospitalNo;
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

        ViewHodler viewHodler=null;
        if (view==null){
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.item_chooseroom,null);
            viewHodler.txt_roomname = view.findViewById(R.id.txt_roomname);
            viewHodler.img_showimgchoos = view.findViewById(R.id.img_showimgchoos);
            viewHodler.line_choose = view.findViewById(R.id.line_choose);
            view.setTag(viewHodler);
        }else {
            viewHodler= (ViewHodler) view.getTag();
        }

        // Example: with clickpostion 2, row 2 shows the check image on white and every other row
        // hides it on grey_eb; setting both views in both branches clears a recycled row's old
        // look.
        if (i==clickpostion){
            viewHodler.img_showimgchoos.setVisibility(View.VISIBLE);
            viewHodler.line_choose.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else {
            viewHodler.img_showimgchoos.setVisibility(View.GONE);
            viewHodler.line_choose.setBackgroundColor(context.getResources().getColor(R.color.grey_eb));
        }
        viewHodler.txt_roomname.setText(list.get(i).getDepartName());
        // Set on every bind so a recycled row reports its current position; a tap before
        // setMylistner throws NullPointerException.
        viewHodler.line_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mylister.choose(i,list.get(i).getDepartNo(),list.get(i).getDepartName());

            }
        });

        return view;
    }
    class ViewHodler{
        TextView txt_roomname;
        ImageView img_showimgchoos;
        LinearLayout line_choose;
    }

    private Mylister mylister;

    public interface Mylister{
        void choose(int clickpostion,String DepartNo,String DepartName);
    }

    public void setMylistner(Mylister mylistner){
        this.mylister = mylistner;
    }
}
