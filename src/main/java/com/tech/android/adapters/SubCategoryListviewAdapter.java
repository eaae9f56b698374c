/*
 * Binds a list of SubCategoryAPI.Category_detail records to ListView rows that each show a
 * sub-category name and an icon. getView inflates the row layout only when no recycled view is
 * given, and keeps the title, image and progress views in a DrawerItemHolder stored as the view's
 * tag. It then rewrites the name and icon from the item at that position.
 */
package com.tech.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.homepage.R;
import com.tech.android.parsemethods.SubCategoryAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubCategoryListviewAdapter extends BaseAdapter {
    HashMap<String, ArrayList<HashMap<String, String>>> mFAQDetailsMap;
    /**
     * Held by reference: its size is the row count, and getItem returns the element at the given
     * position.
     */
    List<SubCategoryAPI.Category_detail> mSubCategoryDetails;

    private Context context;
    private int productPosition;

    public SubCategoryListviewAdapter(Context context, List<SubCategoryAPI.Category_detail> mSubCategoryDetails) {
        this.context = context;
        this.mSubCategoryDetails = mSubCategoryDetails;

        // Initializes the shared Universal Image Loader with defaults for this context; any
        // exception is printed and swallowed.
        try {
            ImageLoader.getInstance().init(
                    ImageLoaderConfiguration.createDefault(context));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Per-row cache of child views, filled once at inflation and recovered from the view tag on
     * reuse.
     */
    class DrawerItemHolder {
        TextView txtTitle,txtSubTitle;
        ImageView txtImage;
        ProgressBar pbar;
    }

    @Override
    public int getCount() {
        return mSubCategoryDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return mSubCategoryDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }


    private boolean positionShouldBeHeader(int position) {
        return true;
    }




    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Holds whichever position getView bound most recently.
        this.productPosition = position;
        final DrawerItemHolder drawerHolder;

        // Inflation happens only for a null view; a reused view already carries its holder as the
        // tag.
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            drawerHolder = new DrawerItemHolder();
            view = inflater.inflate(R.layout.activity_row_item_subcategory_listview, parent, false);
            drawerHolder.txtTitle = (TextView) view.findViewById(R.id.subcategory_name);

            drawerHolder.txtImage = (ImageView) view.findViewById(R.id.subcategory_image_listview);
            drawerHolder.pbar=(ProgressBar)view.findViewById(R.id.progress);
            view.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }

        drawerHolder.txtTitle.setText(mSubCategoryDetails.get(position).getCategory_name());

        // A non-empty icon URL is handed to LoadImage. A null or empty one cancels any Glide
        // request pending for the recycled view and clears its drawable, so the previous row's
        // icon does not remain.
        String mImage=mSubCategoryDetails.get(position).getCategory_icon();
        if(mImage != null && !mImage.isEmpty()) {
            LoadImage.getInstance(context).ShowImage(mImage, drawerHolder.txtImage);
        } else {
            Glide.clear(drawerHolder.txtImage);
            drawerHolder.txtImage.setImageDrawable(null);
        }

        return view;
    }
}
