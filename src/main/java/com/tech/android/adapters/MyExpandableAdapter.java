/*
 * Shows area names grouped under headings in an ExpandableListView and, when a name is tapped,
 * writes the choice into static fields of CreateAddressActivity. Groups come from a list of
 * headings. Children and their ids come from two parallel lists whose entries are string lists for
 * the group at the same index. setInflater must be called before the list asks for any view, since
 * both row builders inflate through it.
 */
package com.tech.android.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tech.android.homepage.CreateAddressActivity;
import com.tech.android.homepage.R;

import java.util.ArrayList;

/**
 * Adapter class for populating child data within parent
 *
 */

public class MyExpandableAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    /**
     * Parallel to childtems: the id at [group][child] belongs to the name at the same place, and a
     * tap reads it by the same indexes.
     */
    private ArrayList<Object> childtemsId;
    private LayoutInflater inflater;
    private ArrayList<String> parentItems;
    private ArrayList<Object> childtems;

    // constructor
    public MyExpandableAdapter(ArrayList<String> parents,
                               ArrayList<Object> childern,
                               ArrayList<Object> childIds) {
        this.parentItems = parents;
        this.childtems = childern;
        this.childtemsId = childIds;

    }

    public void setInflater(LayoutInflater inflater, Activity activity) {
        this.inflater = inflater;
        this.activity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ArrayList<String> child = (ArrayList<String>) childtems.get(groupPosition);
        final ArrayList<String> childId = (ArrayList<String>) childtemsId.get(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group, null);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.textView1);
        tv.setText(child.get(childPosition));
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap closes the area dialog if it is open, puts the chosen name in the area
                // field and stores the matching id as the selected area value.
                if (CreateAddressActivity.dialogArea != null && CreateAddressActivity.dialogArea.isShowing())
                    CreateAddressActivity.dialogArea.dismiss();
                CreateAddressActivity.mAreaSpinner.setText(child.get(childPosition));
                CreateAddressActivity.mAreaValue = childId.get(childPosition);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each entry of childtems must be an ArrayList<String>; another type throws
        // ClassCastException here and in getChildView.
        return ((ArrayList<String>) childtems.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentItems.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parentItems.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are 0 while hasStableIds is false, so the list cannot match rows by
        // id.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row, null);
        }
        // The row layout's root must itself be a CheckedTextView; the cast fails otherwise.
        CheckedTextView tv = (CheckedTextView) convertView;
        tv.setText(parentItems.get(groupPosition));
        // The check mark follows isExpanded, and the next call expands each group as it is drawn,
        // so child names show without a tap.
        tv.setChecked(isExpanded);
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
