/*
 * Lets the user pick a hospital and one of their cards, then opens SerchReportOrderActivity with
 * the choices as extras. Tapping a row posts a JSON request through XUtilsHelper, reqCode 3122 for
 * cards or 3308 for hospitals. The reply arrives on the matching Handler, which closes the
 * progress dialog, parses the reply with Gson and shows a CustomListDialog to choose from. The
 * selection callbacks write the shared fields Choosedoc, ChooseCard and MyName and enable the
 * search button. Both Handlers store their popup in the single dialog field.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.adapter.ChooseCardAdapter;
import com.solrofen.wenlingsmk.adapter.ResultChooseHospitalAdapter;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstHospotilBean;
import com.solrofen.wenlingsmk.bean.VmyCardBean;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CustomListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 类功能描述：报告单查询页面
 * */
public class HospitalResultSerchActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout line_choosehospital;
    private RelativeLayout line_choosecards;
    private VmyCardBean mycard;
    private FirstHospotilBean hosinfo;
    private TextView txt_choosehos, txt_choosemycard;
    private Handler handler, handler_card;
    private ListView choosehospital, choosecard, chooselist;
    /**
     * Card rows shown in the popup; cleared before each card request and refilled by handler_card.
     */
    private List<VmyCardBean.Inner> list;
    /**
     * Starts empty and may be preset from the "hospitalNo" extra in init, so the hospital step can
     * be skipped.
     */
    private String Choosedoc = "";//保存选择的医院代码
    private String ChooseCard = "";//保存选择的卡片代码
    private CustomListDialog dialog;
    private EditText etxt_cardno, etxt_name;
    /**
     * Holder name of the chosen card, forwarded to the report screen; stays empty until a card is
     * picked.
     */
    private String MyName = "";
    private Button btn_serchresult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultserch);
        setTitle("查看报告单");
        initlayout();
        handler();//加载handler
        init();
    }

    /**
     * Both Handlers are built here, before init registers the click listeners, so they exist
     * before any request can name them as its reply target.
     */
    private void handler() {
        handler_card = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(HospitalResultSerchActivity.this);
                // In both Handlers, what 102 is treated as a delivered reply and any other value
                // shows the network error toast. Hidedialog runs first on every message either
                // way.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    mycard = gson.fromJson(msg.obj.toString(), VmyCardBean.class);

                    // Result codes: "999996" opens Utils.showCricleDialog, "990000" is success,
                    // and any other code shows the server's own msg text.
                    if (mycard.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, HospitalResultSerchActivity.this);
                    } else if (mycard.getResult().equals("990000")) {

                        if (mycard.getData() != null) {
                            //循环出全部卡片，剔除类型为258的卡片
                            for (int i = 0; i < mycard.getData().size(); i++) {
                                if (!mycard.getData().get(i).getCardType().equals("258")) {
                                    list.add(mycard.getData().get(i));
                                }
                            }
                            // For example, three cards of which one has type 258 leave two rows.
                            // If every card is type 258, the list is empty and only a toast
                            // appears.
                            if (list.size() > 0) {
                                //加载弹出框
                                dialog = new CustomListDialog(HospitalResultSerchActivity.this);
                                chooselist = dialog.GetMylist();
                                ChooseCardAdapter adapter = new ChooseCardAdapter(HospitalResultSerchActivity.this, list);
                                chooselist.setAdapter(adapter);
                                adapter.SetLisner(new ChooseCardAdapter.Choose() {
                                    @Override
                                    public void getchoose(String cardname, String cardno, String cardmain, String myname, String cardtel, String cardtype, String cardcertificate) {
                                        // Picking a card stores the holder name and card number,
                                        // shows the card name, and enables search without checking
                                        // for a hospital. The setText call also triggers the
                                        // TextWatcher registered in init.
                                        MyName = myname;
                                        ChooseCard = cardno;
                                        txt_choosemycard.setText(cardname);
                                        dialog.dismiss();
                                        if (!ChooseCard.equals("")) {
                                            btn_serchresult.setBackground(getResources().getDrawable(R.color.all_back));
                                            btn_serchresult.setEnabled(true);
                                        }
                                    }
                                });
                                dialog.show();

                            } else {
                                ToastUtils.showLongToast(HospitalResultSerchActivity.this, "暂无可以用卡片!");
                            }


                        } else {
                            ToastUtils.showLongToast(HospitalResultSerchActivity.this, "暂无查询记录");
                        }

                    } else {
                        ToastUtils.showLongToast(HospitalResultSerchActivity.this, mycard.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast(HospitalResultSerchActivity.this, "服务器网络连接异常！");
                }
            }
        };

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(HospitalResultSerchActivity.this);
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    hosinfo = gson.fromJson(msg.obj.toString(), FirstHospotilBean.class);
                    if (hosinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, HospitalResultSerchActivity.this);
                    } else if (hosinfo.getResult().equals("990000")) {
                        // The hospital popup reuses the shared dialog field, replacing any card
                        // popup reference held there.
                        dialog = new CustomListDialog(HospitalResultSerchActivity.this);
                        choosehospital = dialog.GetMylist();
                        dialog.gettitle().setText("选择医院");
                        ResultChooseHospitalAdapter adapter = new ResultChooseHospitalAdapter(HospitalResultSerchActivity.this, hosinfo);
                        adapter.SetListner(new ResultChooseHospitalAdapter.ChooseDoc() {
                            @Override
                            public void choose(String name, String code) {
                                txt_choosehos.setText(name);
                                Choosedoc = code;
                                dialog.cancel();
                                // Unlike the card callback, search is enabled here only when both
                                // a card number and a hospital code are set.
                                if (!ChooseCard.equals("") && !Choosedoc.equals("")) {
                                    btn_serchresult.setBackground(getResources().getDrawable(R.color.all_back));
                                    btn_serchresult.setEnabled(true);
                                }

                            }
                        });
                        choosehospital.setAdapter(adapter);
                        dialog.show();

                    } else {
                        ToastUtils.showLongToast(HospitalResultSerchActivity.this, hosinfo.getMsg());
                    }

                } else {
                    ToastUtils.showLongToast(HospitalResultSerchActivity.this, "服务器网络连接异常！");
                }
            }

        };
    }

    @Override
    public void init() {
        etxt_cardno = (EditText) this.findViewById(R.id.etxt_cardno);
        etxt_name = (EditText) this.findViewById(R.id.etxt_name);
        if (getIntent().getStringExtra("hospitalNo") != null) {
            Choosedoc = getIntent().getStringExtra("hospitalNo");
        }
        line_choosehospital = (LinearLayout) this.findViewById(R.id.line_choosehospital);
        line_choosecards = (RelativeLayout) this.findViewById(R.id.line_choosecards);
        txt_choosehos = (TextView) this.findViewById(R.id.txt_choosehos);
        txt_choosemycard = (TextView) this.findViewById(R.id.txt_choosemycard);
        line_choosehospital.setOnClickListener(this);
        line_choosecards.setOnClickListener(this);
        btn_serchresult = (Button) this.findViewById(R.id.btn_serchresult);
        btn_serchresult.setOnClickListener(this);
        // The list is created here rather than at its declaration; init runs in onCreate, so it
        // exists before any click can start a card request.
        list = new ArrayList<>();
        txt_choosemycard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every text change of the card label, including the setText from the card
                // callback. It enables search once the label is non-empty and a hospital code is
                // set; nothing here disables the button.
                if (!txt_choosemycard.getText().toString().trim().equals("") && !Choosedoc.equals("")) {
                    btn_serchresult.setBackgroundColor(getResources().getColor(R.color.all_back));
                    btn_serchresult.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void setback() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_choosecards:
                // Clearing first keeps repeated taps from piling duplicate cards into the list,
                // since handler_card only appends.
                list.clear();
                getcardinfo();
                break;
            case R.id.line_choosehospital:
                gethospital();
                break;
            case R.id.btn_serchresult:
                // When the card label has text, that label is sent as ChooseCard; after a pick,
                // the label holds the card name. The stored card number is sent only when the
                // label is empty. Choosedoc goes out as it is, possibly empty.
                if (!txt_choosemycard.getText().toString().trim().equals("")) {
                    Intent intent = new Intent(HospitalResultSerchActivity.this, SerchReportOrderActivity.class);
                    intent.putExtra("Choosedoc", Choosedoc);
                    intent.putExtra("ChooseCard", txt_choosemycard.getText().toString().trim());
                    intent.putExtra("MyName", MyName);
                    startActivity(intent);
                } else {
                    if (!ChooseCard.equals("")) {
                        Intent intent = new Intent(HospitalResultSerchActivity.this, SerchReportOrderActivity.class);
                        intent.putExtra("Choosedoc", Choosedoc);
                        intent.putExtra("ChooseCard", ChooseCard);
                        intent.putExtra("MyName", MyName);
                        startActivity(intent);
                    } else {
                        ToastUtils.showLongToast(this, "请选择卡片后进行操作。");
                    }
                }
                break;
        }
    }

    /*
     * 获取卡片信息
     * */
    private void getcardinfo() {
        try {
            Showdialog(this, "正在获取卡信息...");
            JSONObject jsonObject = new JSONObject();
            // userId is passed through PswUntils.en3des while the token goes as stored.
            // Utils.HttpRequestion then builds the object that is actually posted, and the reply
            // goes to handler_card.
            jsonObject.put("reqCode", "3122");
            jsonObject.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            jsonObject.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            JSONObject jsonObject2 = Utils.HttpRequestion(
                    jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler_card);
            xUtilsHelper.addRequestParams1(jsonObject2);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*
     * 查询医院信息
     * */
    private void gethospital() {
        try {
            Showdialog(this, "正在获取医院信息...");
            JSONObject jsonObject = new JSONObject();
            // The hospital request carries only its reqCode, with no user id or token, and its
            // reply goes to handler instead of handler_card.
            jsonObject.put("reqCode", "3308");
            JSONObject jsonObject2 = Utils.HttpRequestion(
                    jsonObject, getApplicationContext());
            XUtilsHelper xUtilsHelper = new XUtilsHelper(AppConsts.url, handler);
            xUtilsHelper.addRequestParams1(jsonObject2);
            xUtilsHelper.sendPost(1, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
