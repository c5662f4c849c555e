/*
 * Serves a fixed list of fragments to a pager; page i is element i of the list.
 */
package com.solrofen.wenlingsmk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the old main screen, one fragment per bottom tab.
 */
public class MainAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public MainAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter asks for an item only when the fragment manager holds no fragment
        // for that position.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
