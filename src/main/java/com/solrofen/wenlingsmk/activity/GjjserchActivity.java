/*
 * Shows the user's housing fund accounts. onCreate creates the handler, and init finds the views
 * and sends request 7110 with the encrypted user id and the stored token. The handler parses the
 * reply into getmessinfo, and the inner GjjSerch adapter reads that field directly for its row
 * count and for each row's values. If the result has no rows or is not a success, rl_record is
 * hidden and the rl_gjjrecord empty state is shown.
 */
package com.solrofen.wenlingsmk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.GjjSerchBean;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.LogUtils;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class GjjserchActivity extends BaseActivity {
    private RelativeLayout rl_gjjrecord, rl_record;
    private Handler handler;
    private GjjSerchBean getmessinfo;
    private ListView list_gjjser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gjjserch);
        // Must come before init, because init calls Serch, which gives handler to XUtilsHelper.
        handler();
        init();
        initlayout();
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Closes the dialog opened in Serch for every response, before the result is
                // checked.
                Hidedialog(GjjserchActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    LogUtils.e("TAG", msg.obj.toString());
                    getmessinfo = gson.fromJson(msg.obj.toString(), GjjSerchBean.class);
                    // "999996" opens the circle dialog with argument 0; "990000" with at least one
                    // row fills the list; null or empty data and any other result show the empty
                    // state.
                    if (getmessinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, GjjserchActivity.this);
                    } else if (getmessinfo.getResult().equals("990000")) {
                        if (getmessinfo.getData() != null && getmessinfo.getData().size() > 0) {
                            // A new adapter is built on each successful response, after
                            // getmessinfo is set, because the adapter reads that field for its
                            // count and rows.
                            GjjSerch gjjlist = new GjjSerch();
                            list_gjjser.setAdapter(gjjlist);
                        } else {
                            //无查询记录
                            rl_record.setVisibility(View.GONE);
                            rl_gjjrecord.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rl_record.setVisibility(View.GONE);
                        rl_gjjrecord.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showLongToast(GjjserchActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

    @Override
    public void init() {
        setTitle("公积金查询");
        list_gjjser = (ListView) findViewById(R.id.list_gjjser);
        rl_gjjrecord = (RelativeLayout) findViewById(R.id.rl_gjjrecord);
        rl_record = (RelativeLayout) findViewById(R.id.rl_record);
        Serch();
    }


    //公积金查询
    private void Serch() {
        try {
            Showdialog(GjjserchActivity.this, "正在查询...");
            String user = SharePerenceUntil.getuserid(getApplicationContext());
            JSONObject object = new JSONObject();
            object.put("reqCode", "7110");
            object.put("userId", PswUntils.en3des(user));
            object.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject info = Utils.HttpRequestion(object, getApplicationContext());
            XUtilsHelper helper = new XUtilsHelper(AppConsts.url, handler);
            helper.addRequestParams1(info);
            helper.sendPost(1, GjjserchActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setback() {
        finish();
    }

    //设置适配器
    public class GjjSerch extends BaseAdapter {
        @Override
        public int getCount() {
            return getmessinfo.getData().size();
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
            ViewHolder view = null;
            // A new row is inflated only when there is no recycled view; otherwise its ViewHolder
            // is taken from the tag, which saves repeated findViewById calls.
            if (convertView == null) {
                view = new ViewHolder();
                convertView = LayoutInflater.from(GjjserchActivity.this).inflate(R.layout.adapter_gjjserchc, null);
                view.txt_blance = (TextView) convertView.findViewById(R.id.txt_blance);
                view.txt_jstate = (TextView) convertView.findViewById(R.id.txt_jstate);
                view.txt_yuejc = (TextView) convertView.findViewById(R.id.txt_yuejc);
                view.txt_grjc = (TextView) convertView.findViewById(R.id.txt_grjc);
                view.txt_acctype = (TextView) convertView.findViewById(R.id.txt_acctype);
                view.txt_accnum = (TextView) convertView.findViewById(R.id.txt_accnum);
                view.txt_cardname = (TextView) convertView.findViewById(R.id.txt_cardname);
                view.txt_cardno = (TextView) convertView.findViewById(R.id.txt_cardno);
                view.img_cardimg = (CircleImageView) convertView.findViewById(R.id.img_cardimg);
                convertView.setTag(view);
            } else {
                view = (ViewHolder) convertView.getTag();
            }
            try {
                // Any exception while binding, such as from decryption or a missing field, is
                // printed, and the row is returned with whatever was already set.
                LogUtils.e("TAG", SharePerenceUntil.getLoginame(GjjserchActivity.this));
                // The name and the masked card number come from shared preferences and
                // getUserName, not from the row, so every row shows the same values.
                view.txt_cardname.setText(SharePerenceUntil.getName(GjjserchActivity.this));
                // The value is decrypted, then GetTuoM is given the ranges 0–3 and length−3 to
                // length, with eight asterisks between; for an 18-character value that is 0–3 and
                // 15–18.
                view.txt_cardno.setText(Utils.GetTuoM(PswUntils.de3des(getmessinfo.getUserName()), 0, 3) + "********" +
                        Utils.GetTuoM(PswUntils.de3des(getmessinfo.getUserName()), PswUntils.de3des(getmessinfo.getUserName()).length() - 3, PswUntils.de3des(getmessinfo.getUserName()).length()));
                view.txt_jstate.setText(getmessinfo.getData().get(position).getZhzt());
                // Amounts go through AmountUtils.changeF2Y; the two monthly contribution values
                // are first joined to "" so they are passed as strings.
                view.txt_blance.setText(AmountUtils.changeF2Y(getmessinfo.getData().get(position).getGjjye()));
                view.txt_yuejc.setText(AmountUtils.changeF2Y("" + getmessinfo.getData().get(position).getDwyjce()));
                view.txt_grjc.setText(AmountUtils.changeF2Y("" + getmessinfo.getData().get(position).getGryjce()));
                view.txt_acctype.setText(getmessinfo.getData().get(position).getZhlx());
                view.txt_accnum.setText(getmessinfo.getData().get(position).getGrzh());
                // The avatar URL is loaded with Glide only when it is not empty.
                String url = SharePerenceUntil.getUrl(GjjserchActivity.this);
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(GjjserchActivity.this).load(url).into(view.img_cardimg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        class ViewHolder {
            TextView txt_cardname, txt_cardno, txt_jstate, txt_blance, txt_yuejc, txt_grjc, txt_acctype, txt_accnum;
            CircleImageView img_cardimg;
        }
    }
}
