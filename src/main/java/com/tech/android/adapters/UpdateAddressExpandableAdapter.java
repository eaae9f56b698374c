/*
 * Drives a two-level area picker. Group rows show the strings in parentItems, each group's
 * children come from the list at the same index in childtems, and the matching ids sit at the same
 * index in childtemsId. Tapping a child writes its text and id into static fields of
 * EditAddressActivity and closes that activity's dialogArea if it is showing. setInflater must be
 * called before the list asks for any view, because both view methods inflate through the stored
 * inflater.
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

import com.tech.android.homepage.EditAddressActivity;
import com.tech.android.homepage.R;

import java.util.ArrayList;

public class UpdateAddressExpandableAdapter extends BaseExpandableListAdapter{

	private LayoutInflater inflater;
	private ArrayList<String> parentItems, child;
	private ArrayList<Object> childtems,childtemsId;
	private Activity activity;

	/**
	 * The lists are kept by reference; childItems and mId must hold one ArrayList<String> per
	 * group, and each pair must have equal lengths, because getChildView casts both and indexes
	 * them by childPosition.
	 */
	public UpdateAddressExpandableAdapter(ArrayList<String> parents, ArrayList<Object> childItems,ArrayList<Object> mId) {
		this.parentItems = parents;
		this.childtems = childItems;
		this.childtemsId = mId;
	}

	public void setInflater(LayoutInflater inflater, Activity activity) {
		this.inflater = inflater;
		this.activity=activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Both casts assume the per-group elements are ArrayList<String>; a different element type
		// throws ClassCastException here.
		final ArrayList<String> child = (ArrayList<String>) childtems.get(groupPosition);
		final ArrayList<String> mId=(ArrayList<String>) childtemsId.get(groupPosition);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group, null);
		}

		TextView tv = (TextView)convertView.findViewById(R.id.textView1);
		tv.setText(child.get(childPosition));


			// Tapping the label sets the area text and the id at the same child index, closing the
			// area dialog first if it is open.
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(EditAddressActivity.dialogArea != null && EditAddressActivity.dialogArea.isShowing()){
						EditAddressActivity.dialogArea.dismiss();
					}
					EditAddressActivity.mAreaSpinner.setText(child.get(childPosition));
					EditAddressActivity.mAreaValue = mId.get(childPosition);
				}
			});

		// A tap elsewhere on the row does the same, reading the ids again from childtemsId.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> mIds = (ArrayList<String>)childtemsId.get(groupPosition);
				if(EditAddressActivity.dialogArea != null && EditAddressActivity.dialogArea.isShowing()){
					 EditAddressActivity.dialogArea.dismiss();
				}
				EditAddressActivity.mAreaSpinner.setText(child.get(childPosition));
				EditAddressActivity.mAreaValue = mIds.get(childPosition);
			}

		});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of this group's text list, so the id list must be at least
		// as long.
		ArrayList<String>  chList = (ArrayList<String>) childtems.get(groupPosition);
		return chList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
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
	public void onGroupExpanded(final int groupPosition) {
		super.onGroupExpanded(groupPosition);

	}

	@Override
	public long getGroupId(final int groupPosition) {
		return 0;
	}



	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row, null);
		}
		// The row layout's root must be a CheckedTextView; its checked state mirrors whether the
		// group is expanded.
		CheckedTextView tv = (CheckedTextView) convertView;
		tv.setText(parentItems.get(groupPosition));
		tv.setChecked(isExpanded);
		// Groups are always shown expanded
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
