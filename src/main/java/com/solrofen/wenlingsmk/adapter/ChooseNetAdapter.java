/*
 * Lists BankChooseBean.Inner branch records as item_choosenet rows showing branch name and
 * address. Tapping a row saves the branch name and id through SharePerenceUntil and finishes the
 * hosting screen. The adapter passes the choice on only through those stored values; it sets no
 * activity result.
 */
package com.solrofen.wenlingsmk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.BankChooseBean;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;

import java.util.List;

public class ChooseNetAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is set only by the two-argument constructor and read by reference on every bind.
     */
    private List<BankChooseBean.Inner> list;

    public ChooseNetAdapter(Context context) {
        this.context=context;
    }

    public ChooseNetAdapter(Context context, List<BankChooseBean.Inner> list) {
        this.context=context;
        this.list=list;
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
        final ViewHodler viewHodler;
        if(convertView==null)
        {
            viewHodler=new ViewHodler();
            // A row is inflated only when there is no recycled view; the tag keeps its child views
            // for reuse.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_choosenet,null);
            viewHodler.line_choosenet=(LinearLayout)convertView.findViewById(R.id.line_choosenet);
            viewHodler.txt_choosenetname=(TextView)convertView.findViewById(R.id.txt_choosenetname);
            viewHodler.txt_choosenetaddress=(TextView)convertView.findViewById(R.id.txt_choosenetaddress);
            convertView.setTag(viewHodler);
        }else
        {
            viewHodler=(ViewHodler)convertView.getTag();
        }

        viewHodler.txt_choosenetname.setText(list.get(position).getBrchName());
        viewHodler.txt_choosenetaddress.setText(list.get(position).getBrchAddress());
        viewHodler.line_choosenet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are stored before the screen finishes, so they are saved by the time
                // the previous screen resumes. The cast needs the context given to the constructor
                // to be an Activity.
                SharePerenceUntil.setbankname(context,list.get(position).getBrchName());
                SharePerenceUntil.setbrchid(context,list.get(position).getBrchId());
                ((Activity)context).finish();
            }
        });

        return convertView;
    }

    class ViewHodler
    {
        LinearLayout line_choosenet;
        TextView txt_choosenetname,txt_choosenetaddress;
    }
}
