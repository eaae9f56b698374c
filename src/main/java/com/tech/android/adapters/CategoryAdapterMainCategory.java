/*
 * Binds MainCategoryAPI.Category_detail items to grid cells showing the category name and an
 * image. Glide loads the image as a bitmap, and the cell background is then tinted with Palette's
 * vibrant colour from that bitmap. Each cell's holder, kept in the view tag, remembers the
 * SimpleTarget of its latest load. A recycled cell cancels its previous load through that target,
 * and the asynchronous palette callback applies its colour only if its target is still the current
 * one for the cell.
 */
package com.tech.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.homepage.R;
import com.tech.android.parsemethods.MainCategoryAPI;

import java.util.ArrayList;

public class CategoryAdapterMainCategory extends BaseAdapter {

    private Context context;
    private ArrayList<MainCategoryAPI.Category_detail> mCategoryList;


    static class DrawerItemHolder {

        private TextView txtTitle;
        private ProgressBar pbar;
        private ImageView layout;
        private RelativeLayout viewLinCatBg;
        /**
         * Target of the most recent image load for this cell. It is null until the cell is bound
         * for the first time.
         */
        private SimpleTarget<Bitmap> target;
    }

    public CategoryAdapterMainCategory(
            android.content.Context mcontext,
            ArrayList<MainCategoryAPI.Category_detail> msearch_result_CategoryArrayList) {
        context = mcontext;
        mCategoryList = msearch_result_CategoryArrayList;
        // Any exception thrown by init is printed and construction carries on.
        try {
            ImageLoader.getInstance().init(
                    ImageLoaderConfiguration.createDefault(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return (mCategoryList.size());
    }

    @Override
    public Object getItem(int i) {
        return mCategoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View v, final ViewGroup parent) {

        final DrawerItemHolder holder;

        if (v == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

            v = inflater.inflate(R.layout.activity_row_item_category_gridview, parent, false);

            holder = new DrawerItemHolder();
            holder.txtTitle = (TextView) v.findViewById(R.id.category_name);
            holder.layout = (ImageView) v.findViewById(R.id.gridview_layout);
            holder.viewLinCatBg = (RelativeLayout) v.findViewById(R.id.viewLinCatBg);
            v.setTag(holder);

        } else {

            holder = (DrawerItemHolder) v.getTag();
        }

        String cat_name = mCategoryList.get(position).getCategory_name();
        holder.txtTitle.setText(cat_name);

        final String cat_image = mCategoryList.get(position).getCategory_image();

        // Load the image as a bitmap and tint the background with its vibrant color
        if (holder.target != null) {
            Glide.clear(holder.target);
            holder.layout.setImageDrawable(null);
        }
        // override(100, 100) asks Glide to decode the bitmap at about 100×100 pixels rather than
        // full size.
        Glide.with(context)
                .load(cat_image)
                .asBitmap()
                .override(100, 100)
                .into(holder.target = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if(resource !=null){
                            holder.layout.setImageBitmap(resource);
                            // The reference is saved here because inside the PaletteAsyncListener,
                            // this refers to the listener and not to the target.
                            final SimpleTarget<Bitmap> self = this;

                            Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    // getVibrantColor returns the default of 0, a fully
                                    // transparent colour, when no vibrant swatch is found.
                                    int mutedColor = palette.getVibrantColor(0);
                                    // Palette runs asynchronously, so the cell may have been
                                    // rebound before this point. Applying the colour only when
                                    // holder.target is still self stops a stale colour from
                                    // overwriting the newer item's background.
                                    if (holder.target == self) {
                                        holder.viewLinCatBg.setBackgroundColor(mutedColor);
                                    }
                                }
                            });

                        }

                    }
                });

        return v;
    }
}
