/*
 * Runs a card-making status lookup: the user enters a name and an 18-character certificate number,
 * and the search button is enabled only while both fields look filled. A click validates both
 * values, then getdata posts an encoded request through XUtilsHelper together with the shared
 * handler. The handler's handleMessage hides the progress dialog, parses the reply into
 * MakeCardBean and chooses which dialog or toast to show. A separate results row opens the phone
 * dialer instead of searching.
 */
package com.solrofen.wenlingsmk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.MakeCardBean;
import com.solrofen.wenlingsmk.fragment.MerChantActivity;
import com.solrofen.wenlingsmk.utils.CertNoUtil;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CommonDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：制卡查询界面
 */
public class MakeCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tapping this row opens the phone dialer with a fixed number rather than showing results.
     */
    private LinearLayout line_serchresultinfo;
    private EditText etxt_truename;
    private Button btn_atonceserch;
    private EditText etxt_ceterno;
    /**
     * Receives the server reply from XUtilsHelper; it is created in handler() and passed into
     * every request that getdata makes.
     */
    private Handler handler;
    /**
     * Holds the last parsed reply and is replaced on each message whose what is 102.
     */
    private MakeCardBean makecardinfo;
    int mMaxLenth = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makecard);
        // Built first so the handler field is already set before init wires the search button
        // whose clicks send requests with it.
        handler();
        setTitle("制卡查询");
        init();
        initlayout();
    }

    @Override
    public void init() {
        line_serchresultinfo = (LinearLayout) findViewById(R.id.line_serchresultinfo);
        line_serchresultinfo.setOnClickListener(this);
        btn_atonceserch = (Button) findViewById(R.id.btn_atonceserch);
        btn_atonceserch.setOnClickListener(this);
        etxt_truename = (EditText) findViewById(R.id.etxt_truename);
        etxt_truename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering reads the whole field. When stringFilter removes something, setText
                // fires this watcher again, and the second pass finds the text unchanged, so the
                // loop stops; typing "Li.Ming" leaves "LiMing".
                String editable = etxt_truename.getText().toString();
                String str = stringFilter(editable.toString());
                if(!editable.equals(str)){
                    etxt_truename.setText(str);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled only when the name is non-empty (not trimmed) and the
                // trimmed certificate number is exactly 18 characters; the grey background marks
                // it disabled.
                if (!etxt_truename.getText().toString().equals("")&&etxt_ceterno.getText().toString().trim().length() == 18) {
                    btn_atonceserch.setEnabled(true);
                    btn_atonceserch.setBackgroundColor(getResources().getColor(R.color.all_back));
                } else {
                    btn_atonceserch.setEnabled(false);
                    btn_atonceserch.setBackgroundColor(getResources().getColor(R.color.color_grery));
                }

            }
        });
        etxt_ceterno = (EditText) findViewById(R.id.etxt_ceterno);
        etxt_ceterno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Repeats the name watcher's rule, so the button state follows whichever field
                // changed last.
                if (!etxt_truename.getText().toString().equals("")&&etxt_ceterno.getText().toString().trim().length() == 18) {
                    btn_atonceserch.setEnabled(true);
                    btn_atonceserch.setBackgroundColor(getResources().getColor(R.color.all_back));
                } else {
                    btn_atonceserch.setEnabled(false);
                    btn_atonceserch.setBackgroundColor(getResources().getColor(R.color.color_grery));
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
            case R.id.btn_atonceserch:
                // The button can be enabled by a name made only of spaces, so emptiness is checked
                // again after trimming.
                if (etxt_truename.getText().toString().trim().equals("") || etxt_ceterno.getText().toString().trim().equals("")) {
                    ToastUtils.showLongToast(this, "请输入完整信息!");
                } else {
                    // The certificate is checked by CertNoUtil.vId before the name, so an invalid
                    // number shows its toast even when the name is also wrong; getdata runs only
                    // when both checks pass.
                    if (CertNoUtil.vId(etxt_ceterno.getText().toString().trim())) {
                        if (checkNameChese(etxt_truename.getText().toString().trim())) {
                            getdata();
                        } else {
                            ToastUtils.showLongToast(this, "请输入正确的姓名!");
                        }
                    } else {
                        ToastUtils.showLongToast(this, "请验证身份证后再次操作!");
                    }
                }
                break;
            case R.id.line_serchresultinfo:
                // ACTION_DIAL only fills in the dialer and leaves placing the call to the user, so
                // no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "055501000000");
                intent.setData(data);
                startActivity(intent);
                break;
        }

    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The progress dialog from getdata is hidden for every message, success or not,
                // before the reply is examined.
                Hidedialog(MakeCardActivity.this);
                // Any what other than 102 is treated as a network failure and only shows a toast.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    // msg.obj is converted with toString, so the reply must be JSON that matches
                    // MakeCardBean.
                    makecardinfo = gson.fromJson(msg.obj.toString(), MakeCardBean.class);
                    // Result codes are compared as strings: "999996" goes to
                    // Utils.showCricleDialog, "990000" goes on to inspect the apply fields, and
                    // any other value shows the no-record dialog (type 1).
                    if (makecardinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, MakeCardActivity.this);
                    } else if (makecardinfo.getResult().equals("990000")) {
                        // The dispatch message needs both a non-empty apply date and an apply
                        // state of "6"; a "990000" reply that lacks either shows the
                        // card-cancelled dialog (type 0) instead.
                        if (!TextUtils.isEmpty(makecardinfo.getApplyDate()) && makecardinfo.getApplyState().equals("6")) {
                            String str = "您的卡片已发放，发放时间：" + makecardinfo.getApplyDate();
                            showdialog2(str);
                        } else {
                            showdialog(0);
                        }
                    } else {
                        showdialog(1);
                    }
                } else {
                    ToastUtils.showLongToast(MakeCardActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

    private void getdata() {

        // This dialog stays up until handleMessage hides it.
        Showdialog(MakeCardActivity.this, "正在查询...");
        try {
            JSONObject ob = new JSONObject();
            ob.put("reqCode", "3115");
            // userId and certNo are passed through PswUntils.en3des, while the name is sent as
            // plain text; the token is read from SharePerenceUntil.
            ob.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            ob.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            ob.put("name", etxt_truename.getText().toString().trim());
            ob.put("certNo", PswUntils.en3des(etxt_ceterno.getText().toString().trim()));
            ob.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            // Utils.HttpRequestion wraps the payload into the header object that XUtilsHelper
            // actually sends, and the reply comes back through handler.
            JSONObject header = Utils.HttpRequestion(ob, getApplicationContext());
            XUtilsHelper mxu = new XUtilsHelper(AppConsts.url, handler);
            mxu.addRequestParams1(header);
            mxu.sendPost(1, MakeCardActivity.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String stringFilter(String str)throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[/\\.:!@#()$%^&*:+\\-~;,*?<>|\"\n\t]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    public void showdialog(int type) {
        String str = null;
        // Type 1 gives the no-record text, and every other type, including 0, gives the
        // card-cancelled text.
        if (type == 1) {
            str = "系统查无此信息，如有需要请至”服务网点“办理";
        } else {
            str = "您的卡片已注销，如有需要请至“服务网点“办理";
        }
        final CommonDialog Dialog = new CommonDialog(MakeCardActivity.this, null, null);
        SpannableString ss = new SpannableString(str);
        // Both texts end in the same eight characters, so the range from length-8 to length-2
        // covers the six characters from the opening quote to the closing quote before "办理", which
        // is the quoted service-outlet name; the colour span and the click span share this range.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_0072c7)), ss.length() - 8, ss.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Clicking the quoted outlet name opens MerChantActivity; the underline is turned off, so
        // only the colour marks the link.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MakeCardActivity.this, MerChantActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, ss.length() - 8, ss.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass clicks to the ClickableSpan.
        Dialog.getContetTextView().setMovementMethod(LinkMovementMethod.getInstance());
        Dialog.getContetTextView().setText(ss);
        // Only the confirm button remains, and it just closes the dialog.
        Dialog.setNagetiveGone();
        Dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
            }
        });
        Dialog.noTitle();
        Dialog.show();
    }
    public void showdialog2(String str){
        // Shows str as plain content with a single dismiss button; handleMessage uses it for the
        // dispatch-date message.
        final CommonDialog Dialog = new CommonDialog(MakeCardActivity.this, null, str);
        Dialog.setNagetiveGone();
        Dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
            }
        });
        Dialog.noTitle();
        Dialog.show();
    }

}
