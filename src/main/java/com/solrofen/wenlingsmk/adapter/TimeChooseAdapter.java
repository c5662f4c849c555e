/*
 * Fills a 14-cell appointment grid for a doctor's schedule: with State 0 the first seven cells
 * show morning slots and the last seven afternoon slots, read from alternating entries of
 * docinfo's data list. getView picks the data index for each cell and calls getinfo or getaftinfo,
 * which mark the cell full, blank or bookable. Bookable cells go through guahao, whose click
 * stores the slot's rank number and fee in preferences and reports the slot to the Mylisner set
 * via getpaiban. Those helpers write into the viewHodler field that getView has just assigned, so
 * they only act on the right cell when called from getView.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.DocNextBean;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

/************************************************************
 ** @Description: 时间选择适配器
 ************************************************************/
public class TimeChooseAdapter extends BaseAdapter {

    private Context context;
    private DocNextBean docinfo;
    /**
     * Shared with getinfo, getaftinfo and guahao; getView assigns it on every call, so it holds
     * the holder of the cell most recently bound.
     */
    private ViewHodler viewHodler;
    private Mylisner lisner;
    /**
     * count lives as long as the adapter and is reset when cell 0 is bound, so it accumulates
     * over one pass through the grid.
     */
    private int count=0;
    /**
     * Set only by the three-argument constructor; the other constructors leave it at 0, which
     * selects the morning/afternoon split, and any other value leaves cells without schedule
     * content.
     */
    private int State;

    public TimeChooseAdapter(Context context) {
        this.context = context;
    }

    public TimeChooseAdapter(Context context, DocNextBean docinfo) {
        this.context = context;
        this.docinfo = docinfo;
    }

    /**
     * state=0 时按上下午显示排班
     */

    public TimeChooseAdapter(Context context, DocNextBean docinfo, int state) {
        this.context = context;
        this.docinfo = docinfo;
        State = state;
    }

    @Override
    public int getCount() {
        // Fixed grid size; docinfo.getData() needs at least 14 entries because cell 13 reads index
        // 13.
        return 14;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.item_riqi, null);
            viewHodler.txt_zhuangtai = (TextView) view.findViewById(R.id.txt_zhuangtai);
            viewHodler.img_riqi = (ImageView) view.findViewById(R.id.img_riqi);
            viewHodler.rl_allback = (RelativeLayout) view.findViewById(R.id.rl_allback);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }

        if (i == 0) {
            count = 0;
        }
        // Morning cell k reads entry 2k and afternoon cell k+7 reads entry 2k+1; e.g. cell 3 reads
        // entry 6 through getinfo and cell 9 reads entry 5 through getaftinfo.
        if (State == 0) {
            // 前7格取上午号源，后7格取下午号源
            if (i == 0) {
                getinfo(0);
            } else if (i == 1) {
                getinfo(2);
            } else if (i == 2) {
                getinfo(4);
            } else if (i == 3) {
                getinfo(6);
            } else if (i == 4) {
                getinfo(8);
            } else if (i == 5) {
                getinfo(10);
            } else if (i == 6) {
                getinfo(12);
            } else if (i == 7) {
                getaftinfo(1);
            } else if (i == 8) {
                getaftinfo(3);
            } else if (i == 9) {
                getaftinfo(5);
            } else if (i == 10) {
                getaftinfo(7);
            } else if (i == 11) {
                getaftinfo(9);
            } else if (i == 12) {
                getaftinfo(11);
            } else if (i == 13) {
                getaftinfo(13);
            }


        }
        // count rises by one for each cell whose entry flag is not "1" and, in getinfo, falls by
        // one for each bookable morning slot; after a pass from cell 0 it can reach 14 only when
        // all 14 entries are unflagged.
        if(count ==14){
            ToastUtils.showLongToast(context, "医生暂无排班信息!");
        }
        return view;
    }

    /**
     * 上午号源
     *
     * @param i
     */
    public void getinfo(final int i) {
        // Flag "1" marks an entry whose slot counts are examined; any other flag blanks the cell
        // text, removes the click and adds to count.
        if (docinfo.getData().get(i).getFlag().equals("1")) {
            // A null morning count leaves the cell's views untouched and only shows a toast, so a
            // recycled cell keeps whatever it displayed before.
            if (docinfo.getData().get(i).getMorNum() != null) {
                // A count of "0" marks the slot full with a grey image and no click; any other
                // non-null value is treated as bookable.
                if (docinfo.getData().get(i).getMorNum().equals("0")) {
                    viewHodler.txt_zhuangtai.setText("已满");
                    viewHodler.img_riqi.setBackgroundColor(context.getResources().getColor(R.color.grey_eb));
                    viewHodler.rl_allback.setOnClickListener(null);
                } else {
                    // This decrement offsets the open-entry case in the count check in getView.
                    count--;
                    // rankTime "1" marks a morning slot; getaftinfo passes "2" for afternoon.
                    guahao(i, docinfo.getData().get(i).getDeartNo(), docinfo.getData().get(i).getBookDate(), docinfo.getData().get(i).getRanklNo(), "1");
                }
            } else {
                ToastUtils.showLongToast(context, "服务器获取信息异常!");
            }
        } else {
            viewHodler.txt_zhuangtai.setText("");
            viewHodler.rl_allback.setOnClickListener(null);
            count ++;
        }
    }

    /**
     * 下午号源
     *
     * @param i
     */
    public void getaftinfo(final int i) {
        if (docinfo.getData().get(i).getFlag().equals("1")) {
            if (docinfo.getData().get(i).getAftNum() != null) {
                // Same tests as getinfo, applied to the afternoon count getAftNum.
                if (docinfo.getData().get(i).getAftNum().equals("0")) {
                    viewHodler.txt_zhuangtai.setText("已满");
                    viewHodler.img_riqi.setBackgroundColor(context.getResources().getColor(R.color.grey_eb));
                    viewHodler.rl_allback.setOnClickListener(null);
                } else {
                    guahao(i, docinfo.getData().get(i).getDeartNo(), docinfo.getData().get(i).getBookDate(), docinfo.getData().get(i).getRanklNo(), "2");
                }
            } else {
                ToastUtils.showLongToast(context, "服务器获取信息异常!");
            }
        } else {
            viewHodler.txt_zhuangtai.setText("");
            viewHodler.rl_allback.setOnClickListener(null);
            count ++;
        }
    }

    /**
     * 挂号
     */
    public void guahao(final int i, final String schedulNo, final String BookDate, final String RankNo, final String rankTime) {
        // Bookable look: text 预约 and the lanse colour on the image.
        viewHodler.txt_zhuangtai.setText("预约");
        viewHodler.img_riqi.setBackgroundColor(context.getResources().getColor(R.color.lanse));
        // The listener captures i and the four slot strings at bind time, so the click reports the
        // slot the cell showed when bound; the schedulNo argument carries the entry's getDeartNo
        // value.
        viewHodler.rl_allback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Preferences are written before the callback runs, so they are in place when the
                // listener is called; the registered fee is stored twice, through setzhenliaofei
                // and sethzf, and lisner must already have been set through getpaiban.
                SharePerenceUntil.setpaibanzhujian(context, docinfo.getData().get(i).getRanklNo());
                SharePerenceUntil.setzhenliaofei(context, docinfo.getData().get(i).getRegisteredFee());
                SharePerenceUntil.sethzf(context,docinfo.getData().get(i).getRegisteredFee());
                lisner.getpaiban(schedulNo, BookDate, RankNo, rankTime);
            }
        });
    }

    /**
     * Shares its name with the interface method but only registers the callback that guahao's
     * click invokes.
     */
    public void getpaiban(Mylisner lisner) {
        this.lisner = lisner;
    }


    class ViewHodler {
        TextView txt_zhuangtai;
        ImageView img_riqi;
        RelativeLayout rl_allback;
    }

    /**
     * Receives the department number (passed as schedulNo), book date, rank number, and "1" for
     * morning or "2" for afternoon.
     */
    public interface Mylisner {
        void getpaiban(String schedulNo, String BookDate, String RankNo, String rankTime);
    }


}
