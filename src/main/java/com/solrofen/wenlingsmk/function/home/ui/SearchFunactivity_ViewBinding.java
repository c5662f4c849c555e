/*
 * Fills the search view and result grid fields of a SearchFunactivity by id and wires clicks on
 * the back view to onViewClicked; unbind undoes both.
 */
package com.solrofen.wenlingsmk.function.home.ui;

import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrofen.wenlingsmk.R;

public class SearchFunactivity_ViewBinding implements Unbinder {
    private SearchFunactivity target;
    /**
     * Kept so unbind can remove the click listener from the back view.
     */
    private View view7f090080;

    public SearchFunactivity_ViewBinding(SearchFunactivity searchFunactivity) {
        // Without a root, the window's decor view is searched.
        this(searchFunactivity, searchFunactivity.getWindow().getDecorView());
    }

    public SearchFunactivity_ViewBinding(final SearchFunactivity searchFunactivity, View view) {
        this.target = searchFunactivity;
        searchFunactivity.searchView = Utils.findRequiredViewAsType(view, R.id.searchView, "field 'searchView'", SearchView.class);
        searchFunactivity.bottomFun = Utils.findRequiredViewAsType(view, R.id.bottom_fun, "field 'bottomFun'", RecyclerView.class);
        // If the back view is missing, this throws and names the method it was meant to call.
        View findRequiredView = Utils.findRequiredView(view, R.id.back, "method 'onViewClicked'");
        this.view7f090080 = findRequiredView;
        // The debouncing listener drops taps that come in quick succession, so a burst of taps
        // calls onViewClicked once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                searchFunactivity.onViewClicked();
            }
        });
    }

    public void unbind() {
        SearchFunactivity searchFunactivity = this.target;
        if (searchFunactivity != null) {
            this.target = null;
            searchFunactivity.searchView = null;
            searchFunactivity.bottomFun = null;
            // Removing the listener also drops its reference to the activity.
            this.view7f090080.setOnClickListener(null);
            this.view7f090080 = null;
            return;
        }
        // Calling unbind a second time throws.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
