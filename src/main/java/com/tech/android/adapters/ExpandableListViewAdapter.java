/*
 * Adapts a list of categories to an expandable list: each category is a group and its
 * subcategories are the children. Group rows show the category name and switch icon and colors by
 * expanded state. Child rows show the subcategory name and icon, and a click opens
 * CompanyAndIndividualActivity with that child's category and subcategory ids. The constructor
 * also initializes the shared ImageLoader singleton.
 */
package com.tech.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.homepage.CompanyAndIndividualActivity;
import com.tech.android.homepage.R;
import com.tech.android.parsemethods.AllCategoriesAPI;

import java.util.List;

/**
 * Adapter for the expandable list of categories and their subcategories
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows and to start the next activity from a child click.
     */
    Context context;
    /**
     * Every count, group and child is read from this list at call time, so changes to it show
     * after the list is refreshed.
     */
    private List<AllCategoriesAPI.Category_list> mCategoryList;
    /**
     * inflater belongs to each adapter and is used in getChildView. getGroupView fetches its own
     * from context instead.
     */
    private LayoutInflater inflater = null;
    /**
     * Overwritten on every getGroupView call, so it holds the icon of the last group row bound.
     */
    ImageView expandImage;

    /**
     * Callback shape carrying main category, category and subcategory ids.
     */
    public interface OnSubmitedListener {
        public void onGoToCompanyIndividualPage(String mMainCategoryID, String mCategoryID, String mSubCategoryID);
    }

    /**
     * set the values for cotext, maincatory and sub category api
     * @param context
     * @param categoryList
     */
    public ExpandableListViewAdapter(Context context, List<AllCategoriesAPI.Category_list> categoryList) {
        this.context = context;
        this.mCategoryList = categoryList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // Any exception here is only printed, so the adapter is still built.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int getGroupCount() {
        return mCategoryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the size of that category's subcategory list, e.g. a category with 4
        // subcategories shows 4 rows.
        return mCategoryList.get(groupPosition).getSubcategory().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCategoryList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Returns the subcategory's name string rather than the subcategory object.
        return mCategoryList.get(groupPosition).getSubcategory()
                .get(childPosititon).getCategory_name();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child position alone, so the second child of any group gets id 1.
        return childPosition;
    }
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View rowView = convertView;
        // A recycled row is reused; a new one is inflated only when none is passed in.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = infalInflater.inflate(R.layout.activity_expandable_row,
                    null);
        }
        TextView menuItem = (TextView) rowView.findViewById(R.id.ExapandableDetailTitle);
        expandImage = (ImageView) rowView.findViewById(R.id.ExapandableDetaildropdown);
        RelativeLayout relativeLayout = (RelativeLayout) rowView.findViewById(R.id.group_layout);
        menuItem.setText(mCategoryList.get(groupPosition).getCategory_name());

        // Both branches set icon, background and text color, so a recycled row never keeps the
        // other state's look.
        if(isExpanded){
            expandImage.setBackgroundResource(R.drawable.expandable_minus);
            relativeLayout.setBackgroundColor(Color.parseColor("#aaaaaa"));
            menuItem.setTextColor(Color.parseColor("#ffffff"));
        }
        else {
            expandImage.setBackgroundResource(R.drawable.expandable_plusicon);
            relativeLayout.setBackgroundColor(Color.parseColor("#E0E0E0"));
            menuItem.setTextColor(Color.parseColor("#000000"));
        }
        return rowView;
    }
    /**
     * Written on each child click and shared by all rows; they hold the ids of the last row
     * clicked.
     */
    private String mCategoryId;
    private String mSubCategoryId;
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        View childView = view;
        if (view == null) {
            childView = inflater.inflate(R.layout.activity_expandable_child, null);
        }
        TextView sublistItem = (TextView) childView.findViewById(R.id.childtext);
        ImageView mSubCategoryImg = (ImageView)childView.findViewById(R.id.childImage);
        LinearLayout mLayout_child = (LinearLayout)childView.findViewById(R.id.child_layout);
        ProgressBar progressBar = (ProgressBar)childView.findViewById(R.id.progress);

        sublistItem.setText(mCategoryList.get(groupPosition).getSubcategory()
                .get(childPosition).getCategory_name());

        String temp = mCategoryList.get(groupPosition).getSubcategory()
                .get(childPosition).getCategory_icon();
        // A null or empty icon skips loading and clears any image a recycled row showed before.
        if (temp != null && !temp.isEmpty()) {

            LoadImage.getInstance(context).ShowImage(temp, mSubCategoryImg);
        } else {
            // Glide.clear cancels any pending Glide load for this view so a late response cannot
            // fill the reused row.
            Glide.clear(mSubCategoryImg);
            mSubCategoryImg.setImageDrawable(null);
        }

        // A new listener is set on each bind, so a recycled row always opens the positions it now
        // shows.
        mLayout_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSubCategoryId = mCategoryList.get(groupPosition).getSubcategory().get(childPosition).getSub_category_id();
                mCategoryId = mCategoryList.get(groupPosition).getCategory_id();
                Intent mIntent =  new Intent(context, CompanyAndIndividualActivity.class);
                mIntent.putExtra("mSubCategoryId",mSubCategoryId);
                mIntent.putExtra("mCategoryId",mCategoryId);
                // The constant "AllCategories" goes along with the two ids to the started
                // activity.
                mIntent.putExtra("from","AllCategories");
                context.startActivity(mIntent);
            }
        });
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report not selectable; clicks are handled by the listener on child_layout
        // instead.
        return false;
    }
}
