/*
 * Shows a fixed 14-cell date grid built from two parallel string lists, month-day text and weekday
 * text, and highlights one selected cell. Cells 0–6 and 7–13 both read list entries 1–7, so the
 * second week repeats the first week's labels. Tapping a cell sends a year-prefixed date, a week
 * marker and the position to the Setlisner callback set through SetListner.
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
import com.solrofen.wenlingsmk.utils.DateUtils;

import java.util.List;

public class ChooseDocTimeAdapter extends BaseAdapter {

    private Context context;
    private List<String> monthlist;
    private List<String> weeklist;
    private Setlisner lisner;
    /**
     * The highlighted position starts at 0, so the first cell is highlighted until choose is
     * called.
     */
    private int myposition;

    public ChooseDocTimeAdapter(Context context,List<String> monthlist,List<String> weeklist) {
        this.context=context;
        this.monthlist=monthlist;
        this.weeklist=weeklist;
    }

    @Override
    public int getCount() {
        // The count is always 14, whatever the list sizes; both lists need at least eight entries
        // because indices 1 to 7 are read.
        return 14;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only stores the position; the caller has to refresh the list view for the highlight to move.
     */
    public void choose(int position)
	{
		this.myposition=position;
	}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHodler viewHodler;
        if(convertView==null)
        {
            viewHodler=new ViewHodler();
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_choosedoctime,null);
            viewHodler.txt_datamonth=(TextView)convertView.findViewById(R.id.txt_datamonth);
            viewHodler.txt_datatime=(TextView)convertView.findViewById(R.id.txt_datatime);
            viewHodler.rl_choose=(RelativeLayout)convertView.findViewById(R.id.rl_choose);
            convertView.setTag(viewHodler);
        }else
        {
            viewHodler=(ViewHodler)convertView.getTag();
        }
        // Index 0 of each list is never shown. Position 9 gives 9 % 7 + 1 = 3, the same entries as
        // position 2. For positions under 7 both branches compute the same index.
        if(position<7)
        {
            viewHodler.txt_datamonth.setText(monthlist.get(position+1));
            viewHodler.txt_datatime.setText(weeklist.get(position+1));
        }else
        {
            viewHodler.txt_datamonth.setText(monthlist.get((position%7)+1));
            viewHodler.txt_datatime.setText(weeklist.get((position%7)+1));
        }
        if(myposition==position)
        {
            viewHodler.rl_choose.setBackgroundColor(context.getResources().getColor(R.color.lanse));
        }else
        {
            viewHodler.rl_choose.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        viewHodler.rl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position<7) {
                    // The date is rebuilt at click time from the cell's displayed month text, with
                    // DateUtils.StringYear() and a hyphen in front.
                    lisner.GetTime(DateUtils.StringYear()+"-"+viewHodler.txt_datamonth.getText().toString(), "1", position);

                }else
                {
                    lisner.GetTime(DateUtils.StringYear()+"-"+viewHodler.txt_datamonth.getText().toString(), "2", position);
                }
            }
        });

        return convertView;
    }

    class ViewHodler
    {
        TextView txt_datamonth,txt_datatime;
        RelativeLayout rl_choose;
    }

    public void SetListner(Setlisner lisner) {
        this.lisner=lisner;
    }

    public interface Setlisner
    {
        void GetTime(String date,String time,int position);  //time: 前7项为"1"，其余为"2"
    }
}
