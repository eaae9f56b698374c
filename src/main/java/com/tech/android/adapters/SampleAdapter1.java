/*
 * Shows myprodetails items as images in a staggered grid, using DynamicHeightImageView cells whose
 * height ratio comes from a per-position random value between 1.0 and 1.5. Ratios live in a static
 * SparseArray owned by this class, so a position keeps its height across rebinds and instances.
 * The banner URL is loaded through Glide with a launcher-icon placeholder, and the icon itself is
 * used when the URL is null.
 */
package com.tech.android.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.tech.android.homepage.R;
import com.tech.android.utils.myprodetails;

import java.util.ArrayList;
import java.util.Random;

public class SampleAdapter1 extends ArrayAdapter<myprodetails> {
    private static final String TAG = "SampleAdapter";
    /**
     * This array is separate from SampleAdapter's, since each class owns its own static field, and
     * it stays for the life of the process.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<>();
    private final LayoutInflater mLayoutInflater;
    private final Random mRandom;
    Context context;

    public SampleAdapter1(Context context, int resource, ArrayList<myprodetails> objects) {
        super(context, resource, objects);
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        mRandom = new Random();
    }

    /**
     * The lint check is silenced for the cast below. At runtime R.id.imgView must be a
     * DynamicHeightImageView, or the cast throws ClassCastException.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_sample, parent, false);
            vh = new ViewHolder();
            vh.imgView = (DynamicHeightImageView) convertView.findViewById(R.id.imgView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        double positionHeight = getPositionRatio(position);
        // The ratio is set on every bind, recycled rows included, so a reused cell takes the
        // height of its new position before the image arrives.
        vh.imgView.setHeightRatio(positionHeight);

        // Only a null URL falls back to the launcher icon. An empty but non-null string is still
        // handed to Glide.
        if (getItem(position).mBannerImageUrl != null) {
            Glide.with(context).load(getItem(position).mBannerImageUrl).placeholder(R.drawable.ic_launcher).crossFade().into(vh.imgView);
        } else {
            vh.imgView.setImageResource(R.drawable.ic_launcher);
        }

        return convertView;
    }

    private double getPositionRatio(final int position) {
        double ratio = sPositionHeightRatios.get(position, 0.0);
        // if not yet done generate and stash the column's height
        if (ratio == 0) {
            ratio = getRandomHeightRatio();
            sPositionHeightRatios.append(position, ratio);
            // The log appears only the first time a position gets its ratio, not on later rebinds.
            Log.d(TAG, "getPositionRatio:" + position + " ratio:" + ratio);
        }
        return ratio;
    }

    private double getRandomHeightRatio() {
        // The result lies in [1.0, 1.5). For example, nextDouble 0.2 gives 0.1 + 1.0 = 1.1.
        return (mRandom.nextDouble() / 2.0) + 1.0; // height will be 1.0 - 1.5 the width
    }

    static class ViewHolder {
        DynamicHeightImageView imgView;
    }
}
