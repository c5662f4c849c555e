/*
 * Builds the region filter list: a leading "全部" (all) row, then one row per region in
 * MerChantLeftBean. A tap reports the chosen region id and name through the Mylisner callback,
 * with an empty id for the all row.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.MerChantLeftBean;

public class MerchantLeftAdapter extends BaseAdapter{
    private MerChantLeftBean info=null;
    private ListView list=null;
    private Context context=null;
    public MerchantLeftAdapter(Context context) {
        this.context=context; 
        
    }
    public MerchantLeftAdapter(Context context,MerChantLeftBean info) {
        this.context=context;
        this.info=info;
        
    }
    @Override
    public int getCount() {
        // One extra row holds "全部": with 3 regions the count is 4, and position 2 reads data index
        // 1.
        return info.getData().size()+1;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merchantleftchoose, null);
            hodler.txt_position = (TextView) convertView.findViewById(R.id.txt_position);
            hodler.rl_allrl = (RelativeLayout) convertView.findViewById(R.id.rl_allrl);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // A final copy is needed because the anonymous listener cannot capture hodler, which is
        // reassigned above.
        final ViewHodler viewHodler = hodler;
        if (position == 0) {
            hodler.txt_position.setText("全部");
        } else {
            hodler.txt_position.setText(info.getData().get(position - 1).getBrchRegionName());
        }
        hodler.rl_allrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen from the text on screen, not from the position. The all row
                // reports an empty id together with the name "全部".
                if (viewHodler.txt_position.getText().toString().trim().equals("全部")) {
                    mylisner.click("","全部");
                } else {
                    mylisner.click(info.getData().get(position - 1).getBrchRegionId(), info.getData().get(position - 1).getBrchRegionName());
                }
            }
        });

        return convertView;
    }
    /**
     * Callback for region picks. setMylisner must be called before any row is tapped, because
     * onClick calls mylisner directly.
     */
    public interface Mylisner {
        public void click(String AreaId, String AreaName);
    }

    private Mylisner mylisner;

    public void setMylisner(Mylisner mylisner) {
        this.mylisner = mylisner;
    }
    class ViewHodler {
        TextView txt_position;
        RelativeLayout rl_allrl;
    }
}
