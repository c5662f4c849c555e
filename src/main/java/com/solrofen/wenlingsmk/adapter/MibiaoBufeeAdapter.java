/*
 * Shows parking records followed by one footer row that holds a total amount and a button that
 * pays for all of them. getCount adds one to the record count, and getView sends the last position
 * to the footer layout and every earlier position to a record layout filled from the matching
 * record. Tapping the footer collects the record ids and passes them to the Listner set through
 * SetListner.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.StopCarBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;

import java.util.ArrayList;
import java.util.List;

public class MibiaoBufeeAdapter extends BaseAdapter {
    private List<StopCarBean.Inner> list;
    /**
     * Total supplied by the caller; only the footer shows it, and it is not recomputed from the
     * records.
     */
    private String Amt="";
    private Context context;
    /**
     * Record rows append their id here each time they are drawn; the footer click empties and
     * refills it before passing it on.
     */
    private List<String> Mylist=new ArrayList<>();
    public MibiaoBufeeAdapter(List<StopCarBean.Inner> list, String Amt, Context context) {
        Mylist.clear();
        this.Amt=Amt;
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        // The extra slot is the footer, so three records give a count of four, with the footer at
        // position 3.
        return list.size()+1;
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
        // A position equal to list.size() is the slot added by getCount; both branches inflate a
        // fresh view and ignore the recycled one.
        if (i==list.size()){
            View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bujiaolast, null);
            Button btn_bujiaoall=convertView.findViewById(R.id.btn_bujiaoall);
            TextView txt_allprice=convertView.findViewById(R.id.txt_allprice);
            // If the amount cannot be formatted, the exception is printed and the footer total
            // keeps the layout's own text.
            try {
                txt_allprice.setText(AmountUtils.changeF2Y(Amt));
            } catch (Exception e) {
                e.printStackTrace();
            }
            btn_bujiaoall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // SetListner must be called before the footer is tapped. The callback receives
                    // Mylist, refilled here with the record ids of every record in the list.
                    Mylist.clear();
                    for (StopCarBean.Inner inner : list) {
                        Mylist.add(inner.getRecordId());
                    }
                    listner.Bucard(Mylist);
                }
            });
            return convertView;
        }
        else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mibiaobufee, null);
            ViewHodler hodler = new ViewHodler();
            // Scrolling back over a row adds its id again, so ids can repeat here until the footer
            // click rebuilds the list.
            Mylist.add(list.get(i).getRecordId());
            hodler.txt_bonumber = (TextView) convertView.findViewById(R.id.txt_bonumber);
            hodler.txt_peice = (TextView) convertView.findViewById(R.id.txt_peice);
            hodler.txt_chetime = (TextView) convertView.findViewById(R.id.txt_chetime);
            hodler.txt_street = (TextView) convertView.findViewById(R.id.txt_street);
            hodler.txt_cardno = (TextView) convertView.findViewById(R.id.txt_cardno);
            hodler.txt_leavetime = (TextView) convertView.findViewById(R.id.txt_leavetime);
            hodler.txt_taketime = (TextView) convertView.findViewById(R.id.txt_taketime);
            // The price is set last, so if formatting the amount throws, the other fields are
            // already filled and only the price is left as laid out.
            try {
                hodler.txt_bonumber.setText(list.get(i).getBrethno());
                hodler.txt_cardno.setText(list.get(i).getCardNo());
                hodler.txt_chetime.setText(list.get(i).getStartTime());
                hodler.txt_leavetime.setText(list.get(i).getEndTime());
                hodler.txt_street.setText(list.get(i).getParkingName());
                hodler.txt_taketime.setText(list.get(i).getTakeTime());
                hodler.txt_peice.setText(AmountUtils.changeF2Y(list.get(i).getAmt())+"元");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

    }

    class ViewHodler {
        private TextView txt_bonumber;
        private TextView txt_peice;
        private TextView txt_chetime;
        private TextView txt_street;
        private TextView txt_cardno;
        private TextView txt_leavetime;
        private TextView txt_taketime;
    }

    public Listner listner;
    public void SetListner(Listner listner){
        this.listner=listner;
    }
    public interface Listner{
         void Bucard(List<String> list);
    }
}
