/*
 * Backs an expandable list that shows nothing: both counts are zero, the group and child lookups
 * return null, ids are just the positions, and no child is selectable.
 */
package com.solrofen.wenlingsmk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Waiting-room call list of WaitDocCallActivity. The screen requests nothing and hands over no
 * queue data (the user's own number is looked up in MyCallActivity), so the list is empty.
 */
public class WaitCallAdapter extends BaseExpandableListAdapter {
    private Context context;

    public WaitCallAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // With zero groups the list has no rows, so the lookup and view methods below are not
        // asked for anything.
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list not to treat the position ids as stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
