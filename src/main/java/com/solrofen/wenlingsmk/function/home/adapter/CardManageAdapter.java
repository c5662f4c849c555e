/*
 * Banner adapter that turns each card in a CardListResp list into one page. onCreateHolder
 * inflates the page and CardHolder looks up its views once; onBindView then fills the texts and
 * asks cardPicture for the background. Pages are recycled, so every bind must set all four views,
 * or a page would keep the previous card's values.
 */
package com.solrofen.wenlingsmk.function.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.bean.CardListResp;
import com.solrofen.wenlingsmk.utils.AmountUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * One card face per banner page: the picture follows the card type (lost and cancelled cards get
 * their own), with type name, number and balance.
 */
public class CardManageAdapter extends BannerAdapter<CardListResp.DataBean, CardManageAdapter.CardHolder> {

    public CardManageAdapter(List<CardListResp.DataBean> datas) {
        super(datas);
    }

    @Override
    public CardHolder onCreateHolder(ViewGroup parent, int viewType) {
        // BannerUtils inflates the page with MATCH_PARENT size, which the banner requires.
        return new CardHolder(BannerUtils.getView(parent, R.layout.item_shicardmanager));
    }

    @Override
    public void onBindView(CardHolder holder, CardListResp.DataBean data, int position, int size) {
        holder.txt_cardtype.setText(data.getCardTypeName());
        holder.cardno.setText(data.getCardNo());
        // The raw balance string goes to AmountUtils.changeF2Y, and its return value is what is
        // displayed.
        holder.txt_mycardblance.setText(AmountUtils.changeF2Y(data.getBalance()));
        holder.line_allback.setBackgroundResource(cardPicture(data));
    }

    /**
     * The state is checked before the type, so a card in state "2" or "9" shows its state picture
     * whatever its type; for example, type "212" with state "9" gets zhuxiao2x, not yxk_2x.
     */
    private int cardPicture(CardListResp.DataBean data) {
        if ("2".equals(data.getCardState())) {
            return R.drawable.gsk_2x;
        }
        if ("9".equals(data.getCardState())) {
            return R.drawable.zhuxiao2x;
        }
        // The literal-first equals calls never throw on a null type or state; a null simply falls
        // through to the default picture.
        String type = data.getCardType();
        if ("212".equals(type)) {
            return R.drawable.yxk_2x;
        } else if ("252".equals(type)) {
            return R.drawable.axk_2x;
        } else if ("258".equals(type)) {
            return R.drawable.e_2x;
        } else if ("210".equals(type) || "214".equals(type) || "551".equals(type)) {
            return R.drawable.wlt_2x;
        }
        // Any type not listed above, including null, gets this picture.
        return R.drawable.qgnk_2x;
    }

    /**
     * Looks the four views up once per inflated page, so findViewById is not repeated on every
     * bind.
     */
    public static class CardHolder extends RecyclerView.ViewHolder {
        LinearLayout line_allback;
        TextView txt_cardtype, cardno, txt_mycardblance;

        CardHolder(View view) {
            super(view);
            line_allback = (LinearLayout) view.findViewById(R.id.line_allback);
            txt_cardtype = (TextView) view.findViewById(R.id.txt_cardtype);
            cardno = (TextView) view.findViewById(R.id.cardno);
            txt_mycardblance = (TextView) view.findViewById(R.id.txt_mycardblance);
        }
    }
}
