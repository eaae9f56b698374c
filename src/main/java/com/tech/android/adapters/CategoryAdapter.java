/*
 * Renders SignInApi.Category_detail items as grid cells, each showing the category name and image.
 * getView reuses recycled cells through a holder kept in the view tag. When the item has a
 * non-empty image URL, the image is loaded via LoadImage. Otherwise any pending Glide load is
 * cancelled and the image is blanked, so a reused cell does not keep the previous item's picture.
 */
package com.tech.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tech.android.homepage.R;
import com.tech.android.parsemethods.SignInApi;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater mInflater;
    private int productPosition;
    ArrayList<SignInApi.Category_detail> mCategoryList;
    HashMap<String, ArrayList<HashMap<String, String>>> mFAQDetailsMap;

    class DrawerItemHolder {
        TextView txtTitle;

        ImageView layout;
    }

    public CategoryAdapter(Context context, ArrayList<SignInApi.Category_detail> mCategoryList) {

        this.context = context;


        this.mCategoryList = mCategoryList;


        mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return (mCategoryList.size());
    }

    @Override
    public SignInApi.Category_detail getItem(int arg0) {
        return mCategoryList.get(arg0);
    }
    private boolean positionShouldBeHeader(int position) {
        return true;
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public int getItemViewType(int position) {
        // The view type returned is the position itself, so each position reports a different
        // type.
        return position;
    }


    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        DrawerItemHolder drawerHolder;
        View view = convertView;

        // Overwritten on every bind, so it holds only the position bound most recently.
        productPosition = position;

        if (convertView == null) {
            drawerHolder = new DrawerItemHolder();
            view = mInflater.inflate(R.layout.activity_row_item_category_gridview, parent, false);
            drawerHolder.txtTitle = (TextView) view.findViewById(R.id.category_name);
            drawerHolder.layout = (ImageView) view.findViewById(R.id.gridview_layout);

            view.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }



        drawerHolder.txtTitle.setText(mCategoryList.get(position).getCategory_name());

        // Set the image here.
        if(mCategoryList.get(position).getCategory_image()!=null&&!mCategoryList.get(position).getCategory_image().isEmpty()){
            LoadImage.getInstance(context).ShowImage(mCategoryList.get(position).getCategory_image(),drawerHolder.layout);
        } else {
            // Cancelling the Glide request first stops a late result for the cell's previous item
            // from landing after the image is cleared.
            Glide.clear(drawerHolder.layout);
            drawerHolder.layout.setImageDrawable(null);
        }


        return view;
    }
    private String padString(String str, int leng) {
        // Appends spaces until the length is leng + 1. For example, "ab" with leng 4 adds spaces
        // at i = 2, 3 and 4, giving a length of 5. A string already longer than leng is returned
        // unchanged.
        for (int i = str.length(); i <= leng; i++)
            str += " ";
        return str;
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }
}
