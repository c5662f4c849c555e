/*
 * Lists all functions grouped by category: a vertical RecyclerView of category rows, with a
 * MagicIndicator column of category titles kept in step with it. initData asks AllFunPresent for
 * the menu. The answer arrives in queryScuss, which loads the categories into AllFunAdapter and
 * only then builds the titles with getNavigator, because the title count comes from the adapter
 * data. Tapping a title, or opening with a matching sort_id extra, scrolls that category to the
 * top. Scrolling by hand moves the selected title instead, and paramClick hands a tapped function
 * to FunManager.
 */
package com.solrofen.wenlingsmk.function.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.bean.AllFunResp;
import com.solrofen.wenlingsmk.function.bean.MeunBean;
import com.solrofen.wenlingsmk.function.home.adapter.AllFunAdapter;
import com.solrofen.wenlingsmk.function.home.model.AllFunPresent;
import com.solrofen.wenlingsmk.function.module.base.XActivity;
import com.solrofen.wenlingsmk.function.utils.FunManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class AllFunctionActivity extends XActivity<AllFunPresent> implements AllFunAdapter.ParamListener {

    @BindView(R.id.search_button)
    TextView searchButton;

    @BindView(R.id.bottom_fun)
    RecyclerView bottomFun;
    @BindView(R.id.smf_home)
    SmartRefreshLayout smfHome;
    @BindView(R.id.magic_tab)
    MagicIndicator magicTab;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;

    AllFunAdapter fucGridAdapter;
    private LinearLayoutManager linearLayoutManager;
    private int currentItem;
    private String[] tabs = {"健康医疗", "交通出行", "综合服务", "便民服务"};
    private List<String> tabList = new ArrayList<>();
    /**
     * Category id from the launching Intent. When it matches a category's getSortId(),
     * getNavigator selects and scrolls to that category once the menu arrives.
     */
    String sort_id;

    @Override
    public int getLayoutId() {
        return R.layout.act_all_fun;
    }

    @Override
    public AllFunPresent newP() {
        return new AllFunPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sort_id = getIntent().getStringExtra("sort_id");
        getP().queryMeun(this);
        fucGridAdapter = new AllFunAdapter(context, this);
        linearLayoutManager = new LinearLayoutManager(context);
        bottomFun.setLayoutManager(linearLayoutManager);
        bottomFun.setAdapter(fucGridAdapter);
        fucGridAdapter.notifyDataSetChanged();
        bottomFun.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Latest scroll state; 0 is SCROLL_STATE_IDLE. onScrolled ignores calls made while
            // idle, such as the ones that follow a scrollToPositionWithOffset jump, so
            // programmatic jumps do not move the title selection.
            private int scrollState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollState == 0) {
                    return;
                }
                // Moving toward the end of the list removes the blank footers added by title taps,
                // so their empty space does not stay behind after manual scrolling.
                if (dy > 0) {
                    fucGridAdapter.removeAllFooterView();
                }
                // The first fully visible list position is looked up in the presenter's showList,
                // and its place in showList becomes the title index. For example, with showList
                // [0, 3, 7] and position 3 fully visible, index is 1. A position not in the list
                // gives -1, which the check below skips.
                int index = getP().showList.indexOf(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                if (currentItem != index && index >= 0) {
                    currentItem = index;
                    magicTab.onPageSelected(currentItem);
                    magicTab.onPageScrolled(currentItem, 0, dy);
                }

            }
        });
    }

    /**
     * 左边标签
     */
    private void getNavigator() {
        // Must run after setNewData, because getCount and every title read
        // fucGridAdapter.getData(). Each call builds a new navigator.
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fucGridAdapter.getData().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_service_title);
                TextView textView = (TextView) commonPagerTitleView.findViewById(R.id.text_title);
                View viewtitle = commonPagerTitleView.findViewById(R.id.view_title);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selection is shown only by the colour of the bar; the title text stays
                        // black in both states.
                        viewtitle.setBackgroundColor(getResources().getColor(R.color.new_main_selected));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        viewtitle.setBackgroundColor(getResources().getColor(R.color.white));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {
                    }
                });

                textView.setText(fucGridAdapter.getData().get(index).getSortName());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        magicTab.onPageSelected(index);
                        // A blank footer as tall as the list is added so that even the last
                        // category can reach the top. Without it, scrollToPositionWithOffset would
                        // stop at the end of the list with that category lower down.
                        View footerView = new View(AllFunctionActivity.this.context);
                        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomFun.getHeight()));
                        fucGridAdapter.addFooterView(footerView);
                        // The 200 ms delay gives the footer time to be laid out before the scroll.
                        // Every tap adds one more footer, and all of them stay until a downward
                        // scroll removes them.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((LinearLayoutManager) bottomFun.getLayoutManager()).scrollToPositionWithOffset(index, 0);
                            }
                        }, 200);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means the navigator draws no indicator; the bar inside each title
                // view marks the selection instead.
                return null;
            }
        });
        magicTab.setNavigator(commonNavigator);
        // Only the first category whose id equals sort_id is selected, using the same footer and
        // delayed scroll as a title tap. If no id matches, no title is selected.
        if (!TextUtils.isEmpty(sort_id)) {
            for (int i = 0; i < fucGridAdapter.getData().size(); i++) {
                if (fucGridAdapter.getData().get(i).getSortId().equals(sort_id)) {
                    magicTab.onPageSelected(i);
                    View footerView = new View(context);
                    footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomFun.getHeight()));
                    fucGridAdapter.addFooterView(footerView);
                    // The changing loop variable i cannot be captured by the Runnable, so it is
                    // copied into this local first.
                    int position = i;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayoutManager) bottomFun.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                        }
                    }, 200);
                    break;
                }
            }
        } else {
            magicTab.onPageSelected(0);
        }
    }

    public void queryScuss(AllFunResp resp) {

        fucGridAdapter.setNewData(resp.getMoreData());
        getNavigator();
    }


    @Override
    public void paramClick(int index, int pos) {
        FunManager funManager = new FunManager();
        funManager.startFun(context, fucGridAdapter.getData().get(index).getIconData().get(pos));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Search opens SearchFunactivity on top of this screen; back only finishes this activity.
     */
    @OnClick({R.id.search_button, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_button:
                startActivity(new Intent(this, SearchFunactivity.class));
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
