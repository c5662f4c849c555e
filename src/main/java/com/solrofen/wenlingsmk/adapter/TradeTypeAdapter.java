/*
 * Shows trade types as a RecyclerView of checkboxes whose selection lives in each
 * TradeTypeItemBean rather than in the views. A tap flips the item's flag, updates the box and
 * reports the position and new state to an optional OnItemClickListener. The bulk methods rewrite
 * the flags across dataList and call notifyDataSetChanged so bound rows re-read them. dataList
 * keeps the reference passed to the constructor, so the caller's list and these flags are shared.
 */
package com.solrofen.wenlingsmk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.TradeTypeItemBean;

import java.util.ArrayList;
import java.util.List;

public class TradeTypeAdapter extends RecyclerView.Adapter<TradeTypeAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position, boolean isSelected);
    }
    private List<TradeTypeItemBean> dataList;
    private OnItemClickListener listener;

    public TradeTypeAdapter(List<TradeTypeItemBean> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tradetype_checkbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TradeTypeItemBean item = dataList.get(position);
        holder.checkBox.setText(item.getName());
        // The item's icon resource is drawn above the checkbox text; the zeros leave the other
        // three sides without a drawable.
        holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconResId(), 0, 0);
        holder.checkBox.setChecked(item.isSelected());
        holder.checkBox.setOnClickListener(null);

        // 状态同步
        holder.checkBox.setSelected(item.isSelected());
        holder.checkBox.setChecked(item.isSelected());

        // 点击事件
        holder.checkBox.setOnClickListener(view -> {
            // 更新数据源中的项状态
            boolean newState = !item.isSelected();
            // The new state is derived from the item, not from the box, so the data decides the
            // toggle; setChecked below then sets the box to match.
            item.setSelected(newState);

            // 更新UI
            holder.checkBox.setChecked(newState);

            // 触发回调
            if (listener != null) {
                listener.onItemClick(position, newState);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returns a new list of the selected items in dataList order; the entries are the adapter's
     * own objects, so changing them changes what the adapter shows.
     */
    public List<TradeTypeItemBean> getSelectedItems() {
        List<TradeTypeItemBean> selectedList = new ArrayList<>();
        for (TradeTypeItemBean item : dataList) {
            if (item.isSelected()) {
                selectedList.add(item);
            }
        }
        return selectedList;
    }

    public List<Integer> getSelectedIds() {
        List<Integer> selectedList = new ArrayList<>();
        for (TradeTypeItemBean item : dataList) {
            if (item.isSelected()) {
                selectedList.add(item.getId());
            }
        }
        return selectedList;
    }

    /**
     * Clears every flag first, then selects the first item matching each id; selectedIds must be
     * non-null, ids with no match are skipped, and a repeated id has no further effect. Ids [2, 2,
     * 9] over items with ids 1 to 3 select only item 2.
     */
    public void setSelectedIds(List<Integer> selectedIds) {
        for (TradeTypeItemBean item : dataList) {
            item.setSelected(false);
        }
        for (Integer id : selectedIds) {
            for (TradeTypeItemBean item : dataList) {
                if (item.getId() == id) {
                    item.setSelected(true);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (TradeTypeItemBean item : dataList) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (TradeTypeItemBean item : dataList) {
            item.setSelected(true);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_item);
        }
    }
}
