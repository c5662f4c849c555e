/*
 * Lists hospitals with icon, address, name and level, and gives each row a tap action chosen by
 * type. With type "1" the row works as a picker: the tap hands the hospital's name and number back
 * to the calling Activity and closes it. With any other type the tap stores the hospital number
 * and name through SharePerenceUntil and starts WisdomMedicalActivity with the hospital's details.
 * The list is fixed at construction, since there is no setter.
 */
package com.solrofen.wenlingsmk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.WisdomMedicalActivity;
import com.solrofen.wenlingsmk.bean.FirstHospotilBean;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

import java.util.List;

public class FirstGuahaoAdapter extends BaseAdapter {
    private Context context;
    private List<FirstHospotilBean.Inner> list;
    /**
     * Defaults to empty, which selects the detail-screen branch; a null passed to the constructor
     * makes type.equals in getView throw.
     */
    private String type="";


    /**
     * Leaves list null, so getCount needs the three-argument constructor.
     */
    public FirstGuahaoAdapter(Context context) {
        this.context = context;
    }

    public FirstGuahaoAdapter(Context context, List<FirstHospotilBean.Inner> list, String type) {
        this.context = context;
        this.list = list;
        this.type=type;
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
            view = LayoutInflater.from(context).inflate(R.layout.item_firstguahao,null);
            viewHodler.txt_address = view.findViewById(R.id.txt_address);
            viewHodler.txt_shiposition = view.findViewById(R.id.txt_shiposition);
            viewHodler.line_tiaozhuan = view.findViewById(R.id.line_tiaozhuan);
            viewHodler.txt_hoslevel =  view.findViewById(R.id.txt_hoslevel);
            viewHodler.img_hospital = view.findViewById(R.id.img_hospital);
            view.setTag(viewHodler);
        }else {
            viewHodler= (ViewHodler) view.getTag();
        }
        // Glide loads the icon URL asynchronously on each bind, replacing the image a recycled row
        // showed.
        Glide.with(context).load(list.get(i).getHospitalIconUrl()).into(viewHodler.img_hospital);
        viewHodler.txt_address.setText(list.get(i).getHospitalAdd());
        viewHodler.txt_shiposition.setText(list.get(i).getHospitalName());
        viewHodler.txt_hoslevel.setText(list.get(i).getHospitalLeval());

        // Checked on each bind, and each branch replaces the row's listener, so a recycled row
        // gets the action for its current position.
        if (type.equals("1")){
            //返回所选医院给调用方
            viewHodler.line_tiaozhuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("HospitalName",list.get(i).getHospitalName());
                    // The cast below needs context to be an Activity; result code 1 carries
                    // HospitalName and HospitalNo back to the caller.
                    intent.putExtra("HospitalNo",list.get(i).getHospitalNo());
                    ((Activity)context).setResult(1,intent);
                    ((Activity)context).finish();
                }
            });
        }else {
            viewHodler.line_tiaozhuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saved before startActivity, so the stored hospital is in place when
                    // WisdomMedicalActivity opens; the same values also travel as extras.
                    SharePerenceUntil.setyybh(context,list.get(i).getHospitalNo());
                    SharePerenceUntil.sethospiname(context,list.get(i).getHospitalName());
                    Intent intent = new Intent(context, WisdomMedicalActivity.class);
                    intent.putExtra("hospitalNo",list.get(i).getHospitalNo());
                    intent.putExtra("hospitalIntr",list.get(i).getHospitalIntr());
                    intent.putExtra("hospitalRules",list.get(i).getHospitalRules());
                    intent.putExtra("hospitallevel",list.get(i).getHospitalLeval());
                    intent.putExtra("hospitalphone",list.get(i).getHospitalTel());
                    intent.putExtra("hosaddress",list.get(i).getHospitalAdd());
                    intent.putExtra("hospitalName",list.get(i).getHospitalName());
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }
    class ViewHodler{
        TextView txt_shiposition;
        TextView txt_address;
        LinearLayout line_tiaozhuan;  //跳转使用
        TextView txt_hoslevel;   //显示医院等级
        ImageView img_hospital;   //显示医院图片
    }
}
