/*
 * Shows notices, each with either a checkbox or a right-hand panel, and tracks which notice ids
 * are selected. The int type sets the mode for every row: 1 and 5 mirror the current selection, 2
 * selects each row as it is drawn, 3 clears the selection, and 4 hides the checkboxes. Checkbox
 * changes update notelist and report through Lisner, and a long press asks Lisner to delete that
 * notice. The owner reads the selection with getnotelist.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.MyNoticeBean;

import java.util.ArrayList;
import java.util.List;

public class MyNoticeAdapter extends BaseAdapter {
    private Context context;
    private List<MyNoticeBean.Inner> list;
    private int type;
    /**
     * Selected message ids, shared by all rows; getView changes it in types 2 and 3, and checkbox
     * taps and clear also change it.
     */
    private List<String> notelist=new ArrayList<>();
    public MyNoticeAdapter(Context context,int type,List<MyNoticeBean.Inner> list){
        this.context=context;
        this.type=type;
        this.list=list;
    }
    /**
     * Neither setter redraws the list; the caller must call notifyDataSetChanged for the new list
     * or mode to show.
     */
    public void setlist(List<MyNoticeBean.Inner> list){
        this.list=list;
    }
    public void settype(int type){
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Each call inflates a new view, so no checkbox listener from another row is carried over.
        View convertView= LayoutInflater.from(context).inflate(R.layout.adapter_mynotice,null);
        LinearLayout line_delete=convertView.findViewById(R.id.line_delete);
        RelativeLayout rl_ischeck=convertView.findViewById(R.id.rl_ischeck);
        CheckBox img_ischeck=convertView.findViewById(R.id.img_ischeck);
        TextView txt_title=convertView.findViewById(R.id.txt_title);
        TextView txt_content=convertView.findViewById(R.id.txt_content);
        TextView txt_noticetime=convertView.findViewById(R.id.txt_noticetime);
        RelativeLayout rl_right=convertView.findViewById(R.id.rl_right);
        if (type==1){
            rl_ischeck.setVisibility(View.VISIBLE);
            rl_right.setVisibility(View.GONE);
            if (notelist.contains(list.get(position).getMsgId())){
                img_ischeck.setChecked(true);
                rl_ischeck.setVisibility(View.VISIBLE);
                rl_right.setVisibility(View.GONE);

            }else {
                img_ischeck.setChecked(false);
                rl_ischeck.setVisibility(View.VISIBLE);
                rl_right.setVisibility(View.GONE);
            }

        }
        else if (type==2){
            img_ischeck.setChecked(true);
            // An id is added only when its row is drawn, so in a long list the selection covers
            // just the rows the list view has shown.
            if (!notelist.contains(list.get(position).getMsgId())) notelist.add(list.get(position).getMsgId());
            rl_ischeck.setVisibility(View.VISIBLE);
            rl_right.setVisibility(View.GONE);
        }
        else if (type==3){
            img_ischeck.setChecked(false);
            // This runs for each row drawn, so after any redraw in this mode the selection is
            // empty.
            notelist.clear();
            rl_ischeck.setVisibility(View.VISIBLE);
            rl_right.setVisibility(View.GONE);
        }
        else if (type==4){
            rl_ischeck.setVisibility(View.GONE);
            rl_right.setVisibility(View.VISIBLE);
        }
        else if (type==5){
            if (notelist.contains(list.get(position).getMsgId())){
                img_ischeck.setChecked(true);
                rl_ischeck.setVisibility(View.VISIBLE);
                rl_right.setVisibility(View.GONE);

            }else {
                img_ischeck.setChecked(false);
                rl_ischeck.setVisibility(View.VISIBLE);
                rl_right.setVisibility(View.GONE);
            }
        }
        txt_title.setText(list.get(position).getTitle());
        txt_content.setText(list.get(position).getContent());
        txt_noticetime.setText(list.get(position).getCreateTime());

        // The listener is attached after setChecked above, so the initial state never reaches
        // notelist or Lisner; only user taps do.
        img_ischeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // The id is added without a duplicate check. chooseall fires when the
                    // selection size equals the list size: with 3 notices and 2 selected, checking
                    // the third gives 3 of 3.
                    notelist.add(list.get(position).getMsgId());
                    if (list.size()==notelist.size()){
                        lisner.chooseall();
                    }
                }else {
                    // Walks backwards so that removing an entry does not shift entries not yet
                    // checked, and removes every copy of the id.
                    for (int i=notelist.size()-1;i>=0;i--){
                        if (notelist.get(i).equals(list.get(position).getMsgId())){
                            notelist.remove(i);
                        }
                    }
                    lisner.chooseSome();
                }
            }
        });

        line_delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lisner.delete(list.get(position).getMsgId());
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        return convertView;
    }
    public void clear(){
        notelist.clear();
    }
    public List<String> getnotelist(){
        return notelist;
    }
    private Lisner lisner;
    public void SetLisner(Lisner lisner){
        this.lisner=lisner;
    }
    public interface Lisner{
        void delete(String msgId);
        void chooseall();
        void chooseSome();
    }
}
