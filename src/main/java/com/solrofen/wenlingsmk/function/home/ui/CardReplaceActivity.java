/*
 * Collects a cardholder's name, ID number and phone for a card replacement, checks them locally,
 * and sends them to CardReplacePresent with the ID and phone passed through PswUntils.en3des.
 * queryScuess handles the response. Result code "499992" shows the server message in a one-button
 * dialog. Any other result opens OrderDetailActivity with the order amount, number, time and
 * description, tagged "card_repalce".
 */
package com.solrofen.wenlingsmk.function.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.OrderDetailActivity;
import com.solrofen.wenlingsmk.function.bean.CardReplaceResp;
import com.solrofen.wenlingsmk.function.home.model.CardReplacePresent;
import com.solrofen.wenlingsmk.function.module.base.XActivity;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.wedght.CommonDialog;
import com.solrofen.wenlingsmk.wedght.NavigationBar;

public class CardReplaceActivity extends XActivity<CardReplacePresent> {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.cert)
    EditText cert;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.but)
    Button but;
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @Override
    public void initData(Bundle savedInstanceState) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_replace;
    }


    /**
     * Checks run in the order name, ID, phone and stop at the first failure with a toast. Values
     * are trimmed first, so surrounding spaces neither count toward nor break a length.
     */
    @OnClick(R.id.but)
    public void onClick() {
        String name1=name.getText().toString().trim();
        String cert1=cert.getText().toString().trim();
        String phone1=phone.getText().toString().trim();
        if(TextUtils.isEmpty(name1)){
            showToast("请输入补换卡人员姓名");
            return;
        }else{
          // An empty ID and one whose length is not 18 give the same toast. Only the length is
          // checked, so any 18 characters pass.
          if(!TextUtils.isEmpty(cert1)){
              if(cert1.length()!=18){
                  showToast("请输入正确身份证号");
                  return;
              }
          }else{
            showToast("请输入正确身份证号");
            return;
          }
          // The phone follows the same rule with length 11; a 10-digit entry, for example, is
          // rejected.
          if(!TextUtils.isEmpty(phone1)){
              if(phone1.length()!=11){
                  showToast("请输入正确手机号");
                  return;
              }
          }else{
              showToast("请输入正确手机号");
              return;
          }
        }

        // The name is sent as entered; only the ID and phone go through en3des.
        getP().queryCard(this,name1, PswUntils.en3des(cert1),PswUntils.en3des(phone1));

    }

    @Override
    public CardReplacePresent newP() {
        return new CardReplacePresent();
    }


    Handler handler;
    public void queryScuess(CardReplaceResp card_account){
        // Shows the server's error message in a dialog with only the confirm button, which just
        // closes it. Returning here keeps the order screen from opening.
        if(card_account.getResultCode().equals("499992")){
            CommonDialog dialog = new CommonDialog(this, null, card_account.getErrorMsg());
            dialog.noTitle();
            dialog.setNagetiveGone();
            dialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }
        // Any exception in this block, including one from AmountUtils.changeF2Y on orderAmt, is
        // only printed, and no screen opens.
        try {
            Intent intent = new Intent(CardReplaceActivity.this, OrderDetailActivity.class);
            intent.putExtra("money", AmountUtils.changeF2Y(card_account.orderAmt));
            intent.putExtra("orderno", card_account.getOrderNo());
            intent.putExtra("ordertime", card_account.getOrderTime());
            intent.putExtra("account_name", card_account.orderDesc);
            intent.putExtra("order_type", "card_repalce");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
