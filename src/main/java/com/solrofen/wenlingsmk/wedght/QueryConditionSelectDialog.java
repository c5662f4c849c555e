/*
 * Collects a trade-type filter in a dialog and hands it to the caller through SubmitClick. The
 * constructor sets the layout and wires the buttons, then fills nine fixed trade types into a
 * five-column grid. Tapping grid items rebuilds selectCondition as a comma-joined id list and
 * checks the consume radio button. Choosing either radio button or reset clears every item's
 * selected flag and sets selectCondition to "" or, for the load button, "a". Confirm passes
 * selectCondition on only when it is non-empty.
 */
package com.solrofen.wenlingsmk.wedght;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.TradeTypeAdapter;
import com.solrofen.wenlingsmk.bean.TradeTypeItemBean;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易筛选框
 */
public class QueryConditionSelectDialog extends Dialog {
    Context mcontext;
    ImageView cancle;
    RadioButton rb_consume, rb_load;
    Button reset, comfirm;
    RecyclerView rv_tradetype_list;
    private TradeTypeAdapter adapterTradeType;
    private List<TradeTypeItemBean> tradeTypeList = new ArrayList<>();
    /**
     * Holds the value confirm submits; "" means nothing is chosen and blocks submission.
     */
    private String selectCondition = "";//选择的条件
    SubmitClick submitClick;

    /**
     * The layout must be set before findeView, because its findViewById lookups search the content
     * view.
     */
    public QueryConditionSelectDialog(Context context, SubmitClick submitClick) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_condition_select);
        this.mcontext = context;
        this.submitClick = submitClick;
        findeView();
    }

    private void findeView() {
        cancle = findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryConditionSelectDialog.this.dismiss();
            }
        });
        rb_consume = findViewById(R.id.rb_consume);
        rb_consume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consume mode starts with an empty condition, so confirm shows the toast until a
                // trade type is picked.
                clearTradeTypeList(false);
            }
        });
        rb_load = findViewById(R.id.rb_load);
        rb_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Load mode needs no trade type; the non-empty "a" lets confirm submit straight
                // away.
                clearTradeTypeList(true);
            }
        });
        reset = findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the selections and the condition but leaves the radio buttons as
                // they were.
                clearTradeTypeList(false);
            }
        });
        comfirm = findViewById(R.id.comfirm);
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty condition means no trade type is picked and load mode is off, so the
                // callback is skipped and the user is prompted instead.
                if (selectCondition.equals("")) {
                    ToastUtils.showToast(mcontext, "请选择交易类型");
                    return;
                }
                // The dialog is not dismissed here.
                submitClick.SubmitClick(selectCondition);
            }
        });

        //交易类型列表
        rv_tradetype_list = findViewById(R.id.rv_tradetype_list);
        // Ids 1 to 9 are what selectCondition carries; the nine items fill the five-column grid as
        // one row of five and one row of four.
        tradeTypeList.add(new TradeTypeItemBean(1, "公交车", R.drawable.tradetype_bus));
        tradeTypeList.add(new TradeTypeItemBean(2, "自行车", R.drawable.tradetype_bick));
        tradeTypeList.add(new TradeTypeItemBean(3, "电单车", R.drawable.tradetype_elcbike));
        tradeTypeList.add(new TradeTypeItemBean(4, "加油站", R.drawable.tradetype_gas));
        tradeTypeList.add(new TradeTypeItemBean(5, "车检所", R.drawable.tradetype_vehicle));
        tradeTypeList.add(new TradeTypeItemBean(6, "码头", R.drawable.tradetype_dock));
        tradeTypeList.add(new TradeTypeItemBean(7, "食堂", R.drawable.tradetype_canteen));
        tradeTypeList.add(new TradeTypeItemBean(8, "停车场", R.drawable.tradetype_park));
        tradeTypeList.add(new TradeTypeItemBean(9, "商城", R.drawable.tradetype_market));
        setupRecyclerView();
    }

    //加载交易类型列表
    private void setupRecyclerView() {
        if (tradeTypeList.size() > 0) {
            adapterTradeType = new TradeTypeAdapter(tradeTypeList);
            GridLayoutManager layoutManager = new GridLayoutManager(mcontext, 5);
            rv_tradetype_list.setLayoutManager(layoutManager);
            rv_tradetype_list.setAdapter(adapterTradeType);
            adapterTradeType.notifyDataSetChanged();
            // Rebuilds the whole condition from getSelectedItems on every tap rather than patching
            // the old string, and an empty selection resets it to "".
            adapterTradeType.setOnItemClickListener((position,isNull)->{
                List<TradeTypeItemBean> selectList = adapterTradeType.getSelectedItems();
                if (selectList.isEmpty()){
                    selectCondition = "";
                    return;
                }
                // Ids are joined in the order getSelectedItems returns them, with a comma before
                // each one but the first, so ids 2, 5 and 9 give "2,5,9".
                StringBuilder selectitem = new StringBuilder("");
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectitem.toString().trim().equals("")) {
                        selectitem.append(String.valueOf(selectList.get(i).getId()));
                    } else {
                        selectitem.append("," + String.valueOf(selectList.get(i).getId()));
                    }
                }
                selectCondition = selectitem.toString().trim();
                // Picking a trade type switches the radio pair to consume, leaving load mode.
                rb_consume.setChecked(true);
                rb_load.setChecked(false);
                });
            rv_tradetype_list.invalidate();
        }
    }

    //清空已选类型
    private void clearTradeTypeList(boolean isLoad) {
        // The condition is set before the flags are cleared, so it is "a" or "" whether or not the
        // list has items.
        if (isLoad) {
            selectCondition = "a";
        } else {
            selectCondition = "";
        }
        if (tradeTypeList.size() > 0) {
            for (int i = 0; i < tradeTypeList.size(); i++) {
                // Clears the beans' own flags, and notifyDataSetChanged then redraws the grid from
                // them.
                tradeTypeList.get(i).setSelected(false);
            }
            if (adapterTradeType != null) {
                adapterTradeType.notifyDataSetChanged();
            }
        }
    }

    /**
     * Receives "a" for load mode, or the comma-joined trade-type ids otherwise.
     */
    public interface SubmitClick {
        void SubmitClick(String consume);
    }
}
