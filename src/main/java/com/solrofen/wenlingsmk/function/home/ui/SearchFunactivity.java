/*
 * Search screen for app functions. Each submitted or changed non-empty query is passed to the
 * SearchPresent. queryScuess shows the results of a SearchResp in a two-column grid, and tapping
 * an item starts that function through FunManager. Clearing the text empties the grid here,
 * without a search.
 */
package com.solrofen.wenlingsmk.function.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.function.bean.MeunBean;
import com.solrofen.wenlingsmk.function.bean.SearchResp;
import com.solrofen.wenlingsmk.function.home.adapter.SearchFunAdapter;
import com.solrofen.wenlingsmk.function.home.model.SearchPresent;
import com.solrofen.wenlingsmk.function.module.base.XActivity;
import com.solrofen.wenlingsmk.function.utils.FunManager;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFunactivity extends XActivity<SearchPresent> {


    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.bottom_fun)
    RecyclerView bottomFun;
    SearchFunAdapter adapter;
    /**
     * Holds the list shown last. queryScuess replaces it with the response's list, and empty query
     * text clears it in place.
     */
    List<MeunBean> resultData = new ArrayList<>();
    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the search view already expanded rather than collapsed.
        searchView.onActionViewExpanded();
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Returning false lets the SearchView run its default close handling.
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit starts no search and only shows a toast asking for the function
                // to look for.
                if (!TextUtils.isEmpty(query)) {
                    getP().searchFun(SearchFunactivity.this, query);
                }else {
                    ToastUtils.showLongToast("请输入您要搜索的功能");
                }
                // Returning false leaves the default submit action to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change with text left starts a search, so typing "abc" sends three
                // queries: "a", "ab" and "abc".
                if (!TextUtils.isEmpty(newText)) {
                    getP().searchFun(SearchFunactivity.this, newText);
                }else {
                    resultData.clear();
                    // Clearing the held list and showing it empties the grid at once.
                    adapter.setNewData(resultData);
                }
                return true;
            }
        });

        adapter = new SearchFunAdapter(context);
        bottomFun.setLayoutManager(new GridLayoutManager(context, 2));
        bottomFun.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MeunBean>data = adapter.getData();
                // The position indexes the adapter's current data, so it matches what is on screen
                // after the latest setNewData.
                new FunManager().startFun(context,data.get(position));
            }
        });
    }

    @Override
    public SearchPresent newP() {
        return new SearchPresent();
    }

    /**
     * The same list object is stored and given to the adapter, and that list is later cleared in
     * place when the query text becomes empty.
     */
    public void queryScuess(SearchResp resp) {
        resultData = resp.getResultData();
        adapter.setNewData(resp.getResultData());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_search_fun;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
