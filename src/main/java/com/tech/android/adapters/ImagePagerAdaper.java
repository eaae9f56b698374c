/*
 * Pages through an array of image URLs, inflating a full-screen image layout for each page and
 * loading the URL into it with Glide. The pager adds and removes these views itself; both
 * isViewFromObject and destroyItem rely on the layout's root being a LinearLayout.
 */
package com.tech.android.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.tech.android.homepage.R;

public class ImagePagerAdaper extends PagerAdapter {
    private LayoutInflater mInflater;
    private String[] mImageArr;
    private Context mContext;

    public ImagePagerAdaper(Context mContext,
                            String[] mImageArr) {

        this.mContext=mContext;
        this.mImageArr=mImageArr;
        mInflater =(LayoutInflater)mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mImageArr.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the page view itself, so a plain identity
        // check matches them.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent because the view is added to the container just below.
        View itemView = mInflater.inflate(R.layout.full_display_image, null);

        ImageView imgDisplay = (ImageView) itemView
                .findViewById(R.id.full_image);

        Glide.<String>with(mContext)
                .load(mImageArr[position])
                .into(imgDisplay);

        ((ViewPager) container).addView(itemView);
        // Returns the view as its own key, which isViewFromObject and destroyItem expect.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView((LinearLayout) object);

    }
}
