/*
 * Renders each home-screen section as a titled row that holds its own two-column grid of function
 * icons. Binding a section sets its title, wires the "more" button to open AllFunctionActivity for
 * that section's sort id, and fills a fresh MoreFunAdapter with the section's icon list. A tap on
 * an icon goes to the ParamListener given at construction, as a pair of positions: the section row
 * and the icon inside it.
 */
package com.solrofen.wenlingsmk.function.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.bean.MeunResp;
import com.solrofen.wenlingsmk.function.home.ui.AllFunctionActivity;

public class HomeBottomAdapter extends BaseQuickAdapter<MeunResp.Mode5DataBean, BaseViewHolder> {
    private Context context;
    private ParamListener listener;

    public interface ParamListener {
        /**
         * The first argument is the section's position in this outer list; the second is the
         * icon's position within that section's grid.
         */
        void paramClick(int poition, int childPosition);
    }

    public HomeBottomAdapter(Context context, ParamListener listener) {
        super(R.layout.item_more_list);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeunResp.Mode5DataBean item) {
        helper.setText(R.id.title, item.getSortName());
        // The sort id goes in the "sort_id" extra, so the opened screen can show only this
        // section's functions.
        helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AllFunctionActivity.class);
                intent.putExtra("sort_id", item.getSortId());
                context.startActivity(intent);
            }
        });
        RecyclerView recyclerView = helper.getView(R.id.list);
        // A span count of 2 lays the icons out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new inner adapter and layout manager are created each time a row is bound, so a
        // recycled row never keeps the previous section's icons or listener.
        MoreFunAdapter moreFunAdapter = new MoreFunAdapter(context);
        moreFunAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position is read when the tap happens rather than captured at bind time,
                // so it stays correct after items move. RecyclerView returns -1 (NO_POSITION) if
                // the row is not laid out.
                listener.paramClick(helper.getAdapterPosition(),  position);
            }
        });
        recyclerView.setAdapter(moreFunAdapter);
        // Icons are supplied after the adapter is attached, and the inner list fully replaces any
        // earlier contents.
        moreFunAdapter.setNewData(item.getIconData());
    }
}
