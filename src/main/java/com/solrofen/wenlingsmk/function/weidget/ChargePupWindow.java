/*
 * A full-width popup that lists saved cards and reports the chosen card number back through
 * ParamListener. The constructor inflates pupwindow_charge and sets the popup's size and outside
 * touch. findView then loads the list stored under the "charge" key, fills the adapter, and wires
 * the cancel label and item clicks. Selecting an item calls paramClick with that card's number and
 * closes the popup.
 */
package com.solrofen.wenlingsmk.function.weidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.weidget.chargepupwindow.ChargeAdapter;
import com.solrofen.wenlingsmk.function.weidget.chargepupwindow.ChargeBean;
import com.solrofen.wenlingsmk.utils.SharePerfUtils;

import java.util.List;

public class ChargePupWindow extends PopupWindow {


    View contentView;
    Context context;
    ParamListener listener;
    RecyclerView list;
    ChargeAdapter adapter;
    TextView cancle;
    List<ChargeBean> listData;

    public ChargePupWindow(Context context, ParamListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.pupwindow_charge, null);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
        setOutsideTouchable(true);
        findView();
    }


    private void findView() {
        list = contentView.findViewById(R.id.list);
        adapter = new ChargeAdapter(context);
        cancle = contentView.findViewById(R.id.cancle);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The list is read only once, at construction, so cards saved later appear only in a newly
        // built popup.
        listData = (List<ChargeBean>) SharePerfUtils.getList(context, "charge", new TypeToken<List<ChargeBean>>() {
        }.getType());

        list.setAdapter(adapter);
        // A null or empty stored list leaves the adapter without rows, so no item click can reach
        // the listener.
        if (listData != null && listData.size() > 0) {
            adapter.setNewData(listData);
        }

        cancle.setOnClickListener(view -> {
            dismiss();
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes listData directly, which lines up with the rows because the
            // adapter was filled from this same list.
            listener.paramClick(listData.get(position).getCard_no());
            dismiss();
        });

    }

    public interface ParamListener {
        void paramClick(String param);
    }

}
