/*
 * Shows notices in item_notice rows with title, time, explanation and an icon loaded through
 * ImgeLoader, reusing rows through a tag-held holder. Tapping a row's detail area opens
 * NoticeDetailActivity with that notice's fields passed as intent extras.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.NoticeDetailActivity;
import com.solrofen.wenlingsmk.bean.NoticeBean;
import com.solrofen.wenlingsmk.utils.ImgeLoader;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
    private Context context;

    /**
     * Only the reference is stored, and each getView call and each tap reads the current contents
     * by position.
     */
    private List<NoticeBean.Inner> list;

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    public NoticeAdapter(Context context, List<NoticeBean.Inner> list) {
        this.context = context;
        this.list = list;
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
        ViewHodler viewHodler = null;
        // A row is inflated and its views are looked up only when the list passes no recycled
        // view. After that, the holder is taken from the tag.
        if (view == null) {
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.item_notice, null);
            viewHodler.img_notice = (ImageView) view.findViewById(R.id.img_notice);
            viewHodler.txt_content = (TextView) view.findViewById(R.id.txt_content);
            viewHodler.txt_time = (TextView) view.findViewById(R.id.txt_time);
            viewHodler.txt_title = (TextView) view.findViewById(R.id.txt_title);
            viewHodler.line_noticedetail = (LinearLayout) view.findViewById(R.id.line_noticedetail);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        viewHodler.txt_time.setText(list.get(position).getNoticeTime());
        viewHodler.txt_title.setText(list.get(position).getNoticeTitle());
        viewHodler.txt_content.setText(list.get(position).getNoticeExplain());
        // Both branches call the loader on img_notice with options 3, so every bind starts a load
        // for this image view, including when the notice has an empty icon path.
        if (!list.get(position).getTitleIcon().equals("")) {
            ImgeLoader.uilloadimage(context).displayImage(list.get(position).getTitleIcon(), viewHodler.img_notice, ImgeLoader.getDefaultOptions(3));
        } else {
            ImgeLoader.uilloadimage(context).displayImage("www.sssdd.com", viewHodler.img_notice, ImgeLoader.getDefaultOptions(3));
        }
        // The listener is set again on every bind, so a recycled row opens the notice now shown in
        // it rather than the one it held earlier.
        viewHodler.line_noticedetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NoticeDetailActivity.class);
                // The detail screen receives five string extras under the keys title, content,
                // imgcontent, noticetime and noticeid. A renamed key there or here breaks the
                // hand-off.
                intent.putExtra("title", list.get(position).getNoticeTitle());
                intent.putExtra("content", list.get(position).getNoticeExplain());
                intent.putExtra("imgcontent", list.get(position).getTitleIcon());
                intent.putExtra("noticetime", list.get(position).getNoticeTime());
                intent.putExtra("noticeid", list.get(position).getNoticeId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHodler {
        ImageView img_notice;
        TextView txt_content;
        TextView txt_time;
        TextView txt_title;
        LinearLayout line_noticedetail;
    }
}
