/*
 * Lists ChooseDoctorBean.Inner doctor records as item_choosedoctor rows showing name and
 * introduction. Whether the constructor got a booking date decides what a tap does. Without a
 * date, the appointment area is hidden and a tap saves the doctor through SharePerenceUntil, then
 * opens ChooseDoctorNextActivity with hospital, department and doctor details. With a date, the
 * appointment area is shown and a tap saves the doctor and fee, then passes the schedule key, fee,
 * department and doctor number to the Mylistner callback. That callback must be set through
 * SetMylisner before a dated row is tapped.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.ChooseDoctorNextActivity;
import com.solrofen.wenlingsmk.bean.ChooseDoctorBean;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.log.LogUtils;

import java.util.List;

public class ChooseDoctorAdapter extends BaseAdapter {
    private Mylistner mylistner;
    private Context context;
    private List<ChooseDoctorBean.Inner> list;
    /**
     * Hospital and department numbers given to the constructor; only the undated click path passes
     * them on.
     */
    private String hospitalNo;
    private String departNo;
    /**
     * A null or empty booking date selects the detail-screen path; any other value selects the
     * appointment path.
     */
    private String NowbookDate;



    public ChooseDoctorAdapter(Context context, List<ChooseDoctorBean.Inner> list, String hospitalNo, String departNo,String NowBookDate) {
        this.context=context;
        this.list=list;
        this.hospitalNo=hospitalNo;
        this.departNo=departNo;
        this.NowbookDate=NowBookDate;
    }

    public ChooseDoctorAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if(convertView==null)
        {
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_choosedoctor,null);
            viewHolder.line_choosedoctor=(LinearLayout)convertView.findViewById(R.id.line_choosedoctor);
            viewHolder.txt_docname=(TextView)convertView.findViewById(R.id.txt_docname);
            viewHolder.txt_docpaiban=(TextView)convertView.findViewById(R.id.txt_docpaiban);
            viewHolder.txt_docshanc=(TextView)convertView.findViewById(R.id.txt_docshanc);
            viewHolder.line_yuyue=(LinearLayout)convertView.findViewById(R.id.line_yuyue);

            convertView.setTag(viewHolder);
        }else
        {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // Only the name and introduction are bound from the record on each call.
        viewHolder.txt_docname.setText(list.get(position).getDocName());
        viewHolder.txt_docshanc.setText(list.get(position).getDocIntro());

        if(NowbookDate==null||NowbookDate.equals(""))
        {
            //没有预约日期时进入医生详情页
            viewHolder.line_yuyue.setVisibility(View.GONE);
            // Stores name, position, schedule key and doctor number before starting the detail
            // screen, so these values sit in shared preferences as well as in the intent extras.
            viewHolder.line_choosedoctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.e("TAG大小：",list.size()+"");
                    SharePerenceUntil.setchoosedocname(context,list.get(position).getDocName());
                    SharePerenceUntil.setchoosedoczhiwei(context,list.get(position).getDocPosition());
                    SharePerenceUntil.setpaibanzhujian(context,list.get(position).getRanklNo());
                    SharePerenceUntil.setdocNo(context,list.get(position).getDocNo());

                    // The extras combine the constructor's hospital and department numbers with
                    // the tapped doctor's own fields; the record's department number is not used
                    // on this path.
                    Intent intent=new Intent(context,ChooseDoctorNextActivity.class);
                    intent.putExtra("departIntro",list.get(position).getDepartIntro());
                    intent.putExtra("docNo",list.get(position).getDocNo());                     //医生编号
                    intent.putExtra("hospitalNo",hospitalNo);               //医疗机构
                    intent.putExtra("departNo",departNo);                   //科室编号
                    intent.putExtra("docname",list.get(position).getDocName());                  //医生姓名
                    intent.putExtra("doczhiwei",list.get(position).getDocPosition());            //医生职位
                    intent.putExtra("doctrace",list.get(position).getDocIntro());                //医生简介
                    context.startActivity(intent);
                }
            });
        }else
        {
            // Visibility is set on every bind in both branches, so a recycled row always matches
            // the adapter's booking mode.
            viewHolder.line_yuyue.setVisibility(View.VISIBLE);
            viewHolder.line_choosedoctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharePerenceUntil.setchoosedocname(context,list.get(position).getDocName());
                    SharePerenceUntil.setchoosedoczhiwei(context,list.get(position).getDocPosition());
                    SharePerenceUntil.setdocNo(context,list.get(position).getDocNo());

                    // The registered fee is stored under two keys, setzhenliaofei and sethzf, and
                    // the name is stored again through setdocname, so readers of either key get
                    // the same value.
                    SharePerenceUntil.setzhenliaofei(context,list.get(position).getRegisteredFee());
                    SharePerenceUntil.sethzf(context,list.get(position).getRegisteredFee());
                    SharePerenceUntil.setpaibanzhujian(context,list.get(position).getRanklNo());
                    SharePerenceUntil.setdocname(context,list.get(position).getDocName());

                        // Here the department number comes from the tapped record, not from the
                        // constructor's departNo, and it is passed with the schedule key, fee and
                        // doctor number.
                        mylistner.ChooseTimer(list.get(position).getRanklNo(),list.get(position).getRegisteredFee(),list.get(position).getDepartNo(),list.get(position).getDocNo());
                }
            });



            }




        return convertView;
    }

    class ViewHolder
    {
        LinearLayout line_choosedoctor;
        TextView txt_docname,txt_doczhiwei,txt_docshanc,txt_docpaiban;
        LinearLayout line_yuyue;
    }

    /**
     * Registers the callback used only when a booking date is set; a later call replaces the
     * earlier one.
     */
    public void SetMylisner(Mylistner mylistner) {
        this.mylistner=mylistner;
    }



    public interface Mylistner
    {
        void ChooseTimer(String paibainzhujian,String zhenliaofei,String departNo,String docNo);

    }
}
