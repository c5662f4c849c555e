/*
 * Shows the user's linked cards in a swipeable banner, with a three-column grid of actions for
 * whichever card is selected. initData asks the CardListPresent presenter for the cards.
 * queryScuess, given the card list response, picks the first card, trims the action list to fit
 * that card's type and state, and wires up the banner. Swiping the banner repeats the same
 * trimming for the new card. Tapping a grid item goes through jump, which uses the selected card's
 * data. Loss reporting and unbinding first collect a pay password, and their results are handled
 * by lossCardSucess and unblindSucess.
 */
package com.solrofen.wenlingsmk.function.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.activity.BindCardActivity;
import com.solrofen.wenlingsmk.activity.CardTypedetailActivity;
import com.solrofen.wenlingsmk.activity.RechargeCardActivity;
import com.solrofen.wenlingsmk.activity.ReportcardSuccessfulAcitivty;
import com.solrofen.wenlingsmk.activity.TraceQueryRecordActivity;
import com.solrofen.wenlingsmk.function.bean.CardListResp;
import com.solrofen.wenlingsmk.function.bean.CardManageMeunBean;
import com.solrofen.wenlingsmk.function.bean.UnBlindResp;
import com.solrofen.wenlingsmk.function.home.NewMainActivity;
import com.solrofen.wenlingsmk.function.home.adapter.CardManageAdapter;
import com.solrofen.wenlingsmk.function.home.adapter.CardMeunAdapter;
import com.solrofen.wenlingsmk.function.home.model.CardListPresent;
import com.solrofen.wenlingsmk.function.module.base.XActivity;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.NavigationBar;
import com.solrofen.wenlingsmk.wedght.PayPasswordDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class CardManageActivity extends XActivity<CardListPresent> {


    /**
     * Backing list for the action grid. jump reads ids from it by grid position, so it must match
     * what fucGridAdapter shows. inttData rebuilds it in place, and callers then remove entries by
     * index.
     */
    List<CardManageMeunBean> list = new ArrayList<CardManageMeunBean>();

    /**
     * Pay-password dialog used for loss reporting and unbinding; it is set to null once a password
     * has been entered.
     */
    PayPasswordDialog passwordDialog;

    CardMeunAdapter fucGridAdapter;
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.bottom_fun)
    RecyclerView bottomFun;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The grid stays empty until queryScuess supplies menu items to the adapter created below.
        getP().queryCard(this);
        fucGridAdapter = new CardMeunAdapter(context);
        // Three columns, so the full five-item menu fills two rows.
        bottomFun.setLayoutManager(new GridLayoutManager(context, 3));
        bottomFun.setAdapter(fucGridAdapter);
        fucGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the trimmed list, so the same position maps to different
                // actions per card: for card type "258" position 2 is id 6 (add card), while for a
                // card in state "1" it is id 3.
                jump(list.get(position).getId(),position);
            }
        });
    }

    /**
     * Dispatches on the ids set in inttData: 1 is transaction query, 2 is recharge, 3 is report
     * loss, 4 is unbind and 6 is add card. Any other id does nothing.
     */
    private void jump(int id,int position){
        if(id==6){
            //添加卡片
            if(SharePerenceUntil.getisshiming(context).equals("0")){
                if(SharePerenceUntil.getispaypwd(context).equals("0")){
                    Intent intent3 = new Intent(context, BindCardActivity.class);
                    startActivity(intent3);
                }else{
                    showCricleDialog(1);
                }

            }else{
                showCricleDialog(0);
            }


        }else if(id==1){

            //交易查询
            if(selected_bean!=null){
                Intent intent = new Intent(context, TraceQueryRecordActivity.class);
                // Passes both numbers. The recharge branch uses different keys: "cardno" holds the
                // face number there and "realcardno" holds the card number.
                intent.putExtra("cardno", selected_bean.getCardNo());
                intent.putExtra("facecardno", selected_bean.getCardFaceNo());
                startActivity(intent);
            }else{
                showToast("数据异常");
            }


        }else if(id==3){
            //挂失
            if(selected_bean.getCardState().equals("1")){
                passwordDialog = new PayPasswordDialog(context);
                passwordDialog.show();
                // Fires once a password has been entered. The keyboard and dialog are dismissed
                // and the field is cleared, then the keyboard's cipher, the bind id and the card
                // number go to the presenter's lossCard.
                passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                    @Override
                    public void callBack(UnionSecurityKeyboard unionSecurityKeyboard) {
                        unionSecurityKeyboard.dismiss();
                        passwordDialog.dismiss();
                        passwordDialog=null;
                        getP().lossCard(CardManageActivity.this,unionSecurityKeyboard.getCipher(),selected_bean.getBindId(),selected_bean.getCardNo());
                    }
                });
            }else{
                showToast("请解除异常状态后进行操作");
            }

        }else if(id==2){
            //充值
            if(selected_bean.getCardState().equals("1")){
                Intent intent = new Intent(context, RechargeCardActivity.class);
                intent.putExtra("cardno", selected_bean.getCardFaceNo());
                intent.putExtra("realcardno", selected_bean.getCardNo());
                startActivity(intent);
            }else{
                showToast("请解除异常状态后进行操作");
            }

        }else if(id==4){
            //解绑
            passwordDialog = new PayPasswordDialog(context);
            passwordDialog.show();
            passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                @Override
                public void callBack(UnionSecurityKeyboard unionSecurityKeyboard) {
                    unionSecurityKeyboard.dismiss();
                    passwordDialog.dismiss();
                    passwordDialog=null;
                    getP().unBlind(CardManageActivity.this,unionSecurityKeyboard.getCipher(),selected_bean.getBindId());
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_card_manage;
    }

    @Override
    public CardListPresent newP() {
        return new CardListPresent();
    }

   /**
    * Rebuilds the full menu in display order, with ids 1, 2, 3, 4, 6 at indices 0–4. Every
    * index-based removal by the callers depends on this order.
    */
   private void inttData(){
       list.clear();
       CardManageMeunBean cardManageMeunBean=new CardManageMeunBean();
       cardManageMeunBean.setName("交易查询");
       cardManageMeunBean.setId(1);
       cardManageMeunBean.setDrawable(R.drawable.sy_cxf);
       CardManageMeunBean cardManageMeunBean2=new CardManageMeunBean();
       cardManageMeunBean2.setName("账户充值");
       cardManageMeunBean2.setId(2);
       cardManageMeunBean2.setDrawable(R.drawable.sy_cz);
       CardManageMeunBean cardManageMeunBean3=new CardManageMeunBean();
       cardManageMeunBean3.setName("挂失");
       cardManageMeunBean3.setId(3);
       cardManageMeunBean3.setDrawable(R.drawable.sy_gs);
       CardManageMeunBean cardManageMeunBean4=new CardManageMeunBean();
       cardManageMeunBean4.setName("解绑");
       cardManageMeunBean4.setId(4);
       cardManageMeunBean4.setDrawable(R.drawable.sy_jb);
       CardManageMeunBean cardManageMeunBean5=new CardManageMeunBean();
       cardManageMeunBean5.setName("添加卡片");
       cardManageMeunBean5.setId(6);
       cardManageMeunBean5.setDrawable(R.drawable.sy_tj);
       list.add(cardManageMeunBean);
       list.add(cardManageMeunBean2);
       list.add(cardManageMeunBean3);
       list.add(cardManageMeunBean4);
       list.add(cardManageMeunBean5);
   }

    /**
     * The card the grid actions apply to: the first card after a query, then whichever banner page
     * is selected.
     */
    CardListResp.DataBean selected_bean=null;
    public void queryScuess(CardListResp resp){
        // With no cards, only "add card" remains: subList(0,4).clear() drops indices 0–3 of the
        // five-item list, leaving id 6.
        if(resp.getData()==null||resp.getData().isEmpty()){
            showToast("未查询到卡片");
            inttData();
            list.subList(0, 4).clear();
            fucGridAdapter.setNewData(list);
            return;
        }
        selected_bean=resp.getData().get(0);
      // Card type "258" loses loss reporting and unbinding. The first remove(2) drops id 3, then
      // id 4 shifts into index 2 and is dropped, leaving ids 1, 2, 6.
      if(selected_bean.getCardType().equals("258")){
          inttData();
          list.remove(2);
          list.remove(2);
      }else{
          //查看卡状态
          inttData();
          // For state "9", four remove(1) calls drop ids 2, 3, 4 and 6 in turn, leaving only
          // transaction query.
          if(selected_bean.getCardState().equals("9")){
              inttData();
              list.remove(1);
              list.remove(1);
              list.remove(1);
              list.remove(1);
          }else if(selected_bean.getCardState().equals("1")){
              inttData();
              //正常卡

          }else if(selected_bean.getCardState().equals("2")){
              //异常卡
              inttData();
              // For state "2", two remove(1) calls drop ids 2 and 3, leaving ids 1, 4, 6.
              list.remove(1);
              list.remove(1);

          }

      }
        fucGridAdapter.setNewData(list);
        // Banner pages follow the order of resp.getData(), so a page position indexes the same
        // card in the response.
        CardManageAdapter cardPagerItemAdapter=new CardManageAdapter(resp.getData());
        cardPagerItemAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Maps the card type to the "type" extra for the detail screen: 100→1, 210 and
                // 214→2, 202→3, 212→4, 252→5, 258→6, 551→7. Any other type opens nothing.
                if(resp.getData().get(position).getCardType().equals("100")){
                    Intent intent = new Intent(CardManageActivity.this, CardTypedetailActivity.class);
                    intent.putExtra("type","1");
                    startActivity(intent);
                }else if(resp.getData().get(position).getCardType().equals("202")){
                    Intent intent = new Intent(CardManageActivity.this, CardTypedetailActivity.class);
                    intent.putExtra("type","3");
                    startActivity(intent);
                }else if(resp.getData().get(position).getCardType().equals("210")){
                    Intent intent = new Intent(CardManageActivity.this, CardTypedetailActivity.class);
                    intent.putExtra("type","2");
                    startActivity(intent);
                }else if(resp.getData().get(position).getCardType().equals("212")){
                    Intent intent = new Intent(CardManageActivity.this, CardTypedetailActivity.class);
                    intent.putExtra("type","4");
                    startActivity(intent);
                }else if(resp.getData().get(position).getCardType().equals("214")){
                    Intent intent = new Intent(CardManageActivity.this, CardTypedetailActivity.class);
                    intent.putExtra("type","2");
                    startActivity(intent);
                }else if(resp.getData().get(position).getCardType().equals("252")){
                    Intent intent = new Intent(CardManageActivity.this, CardTypedetailActivity.class);
                    intent.putExtra("type","5");
                    startActivity(intent);
                }else if(resp.getData().get(position).getCardType().equals("258")){
                    Intent intent = new Intent(CardManageActivity.this, CardTypedetailActivity.class);
                    intent.putExtra("type","6");
                    startActivity(intent);
                }else if(resp.getData().get(position).getCardType().equals("551")){
                    Intent intent = new Intent(CardManageActivity.this, CardTypedetailActivity.class);
                    intent.putExtra("type","7");
                    startActivity(intent);
                }
            }
        });
        // Starts at page 0 without looping, so page positions line up with list indices and with
        // selected_bean being the first card.
        banner.setStartPosition(0);
        banner.isAutoLoop(false);
        banner.setAdapter(cardPagerItemAdapter,false);
        banner.addBannerLifecycleObserver(this).setBannerGalleryEffect(18, 10);

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Repeats the trimming from queryScuess for the newly shown card and refreshes the
                // grid, so later taps in jump act on this card.
                selected_bean=resp.getData().get(position);
                if(selected_bean.getCardType().equals("258")){
                    inttData();
                    list.remove(2);
                    list.remove(2);
                }else{
                    //查看卡状态
                    inttData();
                    if(selected_bean.getCardState().equals("9")){
                        inttData();
                        list.remove(1);
                        list.remove(1);
                        list.remove(1);
                        list.remove(1);
                    }else if(selected_bean.getCardState().equals("1")){
                        //正常卡
                        inttData();
                    }else if(selected_bean.getCardState().equals("2")){
                        //异常卡
                        inttData();
                        list.remove(1);
                        list.remove(1);
                    }

                }
                fucGridAdapter.setNewData(list);

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the server message, closes this screen and opens the main activity.
     */
    public void unblindSucess(UnBlindResp resp){
        ToastUtils.showLongToast(resp.getErrorMsg());
        finish();
        startActivity(new Intent(this,NewMainActivity.class));

    }

    public void lossCardSucess(UnBlindResp resp){
        ToastUtils.showLongToast(resp.getErrorMsg());
        // The message is always shown. The success screen opens only for result code "990000", and
        // this screen stays open either way.
        if(resp.getResultCode().equals("990000")){
            startActivity(new Intent(this, ReportcardSuccessfulAcitivty.class));
        }

    }

}
