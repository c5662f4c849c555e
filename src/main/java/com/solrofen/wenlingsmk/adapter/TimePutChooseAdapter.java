/*
 * Fills a fourteen-cell availability picker from a PuTDocNextBean2, marking each half-day as
 * bookable, full or empty, and reports the chosen schedule through a Mylisner callback. Cells 0 to
 * 6 read the morning count of data entries 0, 2, …, 12, and cells 7 to 13 read the afternoon count
 * of entries 1, 3, …, 13, so the data list needs at least fourteen entries. getView stores the
 * current row's holder in a field that getinfo, getaftinfo and guahao then write to. A listener
 * must be registered with getpaiban_2 before a bookable cell is tapped.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.bean.PuTDocNextBean2;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

public class TimePutChooseAdapter extends BaseAdapter{
	private Context context;
	private PuTDocNextBean2 docinfo;
	private Mylisner lisner;
	private int State;
	private ListView mylistG;
	/**
	 * Counts cells whose entry has flag other than "1". It is reset when cell 0 is bound, so it
	 * counts over one pass through the grid.
	 */
	private int count=0;
	public TimePutChooseAdapter(Context context) {
		this.context=context;
	}
	public TimePutChooseAdapter(Context context, PuTDocNextBean2 docinfo) {
		this.context=context;
		this.docinfo=docinfo;
	}
	public int getCount() {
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
	class ViewHodler {
		TextView txt_zhuangtai;
		RelativeLayout rl_allback;
		ImageView img_riqi;
	}
	/**
	 * Holder of the row currently being bound; each getView call reassigns it before the helper
	 * methods read it, so the helpers only touch that row.
	 */
	private ViewHodler viewHodler;
	@Override
	public View getView(final int i, View view, final ViewGroup viewGroup) {
		if (view == null) {
			viewHodler = new ViewHodler();
			view = LayoutInflater.from(context).inflate(R.layout.item_riqi, null);
			viewHodler.txt_zhuangtai=(TextView)view.findViewById(R.id.txt_zhuangtai);
			viewHodler.rl_allback=(RelativeLayout)view.findViewById(R.id.rl_allback);
			viewHodler.img_riqi=(ImageView)view.findViewById(R.id.img_riqi);
			view.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler)view.getTag();
		}



		if(i==0){
			count=0;
		}
		//判断上下午是否有排班资源，
         if(i==0) {
	       getinfo(0);
         }else if(i==1){
			getinfo(2);
         }else if(i==2){
			getinfo(4);
         }else if(i==3){
			getinfo(6);
		  }else if(i==4){
			getinfo(8);
		  }else if(i==5){
			getinfo(10);
		  }else if(i==6){
			getinfo(12);
		  }else if(i==7){
			 // Cell 7 starts the afternoon half on entry 1, and each later cell steps two entries,
			 // ending with cell 13 on entry 13.
			 getaftinfo(1);
		  }else if(i==8){
			getaftinfo(3);
		  }else if(i==9){
			getaftinfo(5);
		  }else if(i==10){
			getaftinfo(7);
		  }else if(i==11){
			getaftinfo(9);
		  }else if(i==12){
			getaftinfo(11);
		  }else if(i==13){
			 getaftinfo(13);
		  }

	   // The toast fires when fourteen cells in one pass had a flag other than 1; if every entry's
	   // flag is 0, count reaches 14 while binding cell 13.
	   if(count==14){
		   ToastUtils.showLongToast(context, "医生暂无排班信息!");
	   }
		return view;
	}
	/**
	 * Shows the morning state of entry i. Flag 1 with a morning count of null or "0" gives a grey
	 * 已满 cell with no click. Flag 1 with any other count becomes bookable with rank time "1". Any
	 * other flag gives a blank, unclickable cell and adds one to count. The flag must be non-null.
	 */
	public void getinfo(int i){
		if(docinfo.getData().get(i).getFlag().equals("1")) {
			if (docinfo.getData().get(i).getMorNum()!=null) {
				if (docinfo.getData().get(i).getMorNum().equals("0")) {
					viewHodler.txt_zhuangtai.setText("已满");
					viewHodler.rl_allback.setBackgroundColor(context.getResources().getColor(R.color.grey_eb));
					viewHodler.rl_allback.setOnClickListener(null);
				} else {
					guahao(i, docinfo.getData().get(i).getBookDate(), "1");
				}
			}else {
				viewHodler.txt_zhuangtai.setText("已满");
				viewHodler.rl_allback.setBackgroundColor(context.getResources().getColor(R.color.grey_eb));
				viewHodler.rl_allback.setOnClickListener(null);
			}
		}else{
			viewHodler.txt_zhuangtai.setText("");
			viewHodler.rl_allback.setOnClickListener(null);

			count++;
		}
	}
	/**
	 * Same rules as getinfo but on the afternoon count, passing rank time "2" to guahao.
	 */
	public void getaftinfo(int i){

		if(docinfo.getData().get(i).getFlag().equals("1")){
			if(docinfo.getData().get(i).getAftNum()!=null){
			if(docinfo.getData().get(i).getAftNum().equals("0")){
				viewHodler.txt_zhuangtai.setText("已满");
				viewHodler.rl_allback.setBackgroundColor(context.getResources().getColor(R.color.grey_eb));
				viewHodler.rl_allback.setOnClickListener(null);
			}else{
				guahao(i,docinfo.getData().get(i).getBookDate(),"2");
			}
			}else{
				viewHodler.txt_zhuangtai.setText("已满");
				viewHodler.rl_allback.setBackgroundColor(context.getResources().getColor(R.color.grey_eb));
				viewHodler.rl_allback.setOnClickListener(null);
			}
		}else{
			viewHodler.txt_zhuangtai.setText("");
			viewHodler.rl_allback.setOnClickListener(null);
			count++;
		}
	}
	/**
	 * Marks the cell bookable with 预约 on the lanse colour. On tap the handler looks up entry i
	 * again and saves its schedule number and registered fee to shared preferences, with the fee
	 * stored through both fee setters. It then passes the schedule number, BookDate, an empty
	 * allday value and rankTime to the registered listener.
	 */
	public void guahao(final int i, final String BookDate, final String rankTime){
		viewHodler.txt_zhuangtai.setText("预约");
		viewHodler.rl_allback.setBackgroundColor(context.getResources().getColor(R.color.lanse));
		viewHodler.rl_allback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				SharePerenceUntil.setpaibanzhujian(context, docinfo.getData().get(i).getSchedulNo());
				SharePerenceUntil.setzhenliaofei(context, docinfo.getData().get(i).getRegisteredFee());
				SharePerenceUntil.sethzf(context, docinfo.getData().get(i).getRegisteredFee());
				lisner.getpaiban_2(docinfo.getData().get(i).getSchedulNo(), BookDate, "", rankTime);
			}
		});
	}
	public void getpaiban_2(Mylisner lisner){
		this.lisner=lisner;

	}
	public interface Mylisner{
		void getpaiban_2(String schedulNo, String bookDate, String allday, String rankTime);
	}

}
