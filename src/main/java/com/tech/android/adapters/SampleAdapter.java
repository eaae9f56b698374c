/*
 * Shows a list of image URL strings, one ImageView per row, loaded through Glide with full disk
 * caching and a launcher-icon placeholder. Each position is also assigned a random height-to-width
 * ratio between 1.0 and 1.5. The ratio is kept in a static SparseArray, so the same position gets
 * the same value across rebinds and across instances.
 */
package com.tech.android.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tech.android.homepage.R;

import java.util.ArrayList;
import java.util.Random;

public class SampleAdapter extends ArrayAdapter<String> {
    private static final String TAG = "SampleAdapter";
    /**
     * Being static, the array is shared by every SampleAdapter instance for the life of the
     * process and is keyed only by position.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<>();
    private final LayoutInflater mLayoutInflater;
    private final Random mRandom;
    private Context context;

    public SampleAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        mRandom = new Random();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // This is the holder pattern: inflate and look up the ImageView once, then reuse it from
        // the tag on recycled rows.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_sample, parent, false);
            vh = new ViewHolder();
            vh.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        double positionHeight = getPositionRatio(position);

        // Each item is a URL string. DiskCacheStrategy.ALL caches both the source and the resized
        // result, the placeholder shows until the load finishes, and crossFade animates the swap.
        Glide.with(context).load(getItem(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_launcher)
                .crossFade()
                .into(vh.imgView);

        return convertView;
    }

    private double getPositionRatio(final int position) {
        // 0.0 is the default for an unseen position and marks it as "not generated". Generated
        // ratios are at least 1.0, so they never collide with that marker.
        double ratio = sPositionHeightRatios.get(position, 0.0);
        // if not yet done generate and stash the column's height
        if (ratio == 0) {
            ratio = getRandomHeightRatio();
            // append is cheapest when keys arrive in increasing order, as they do while scrolling
            // down, but it still stores keys that arrive out of order.
            sPositionHeightRatios.append(position, ratio);
        }
        return ratio;
    }

    private double getRandomHeightRatio() {
        // nextDouble is in [0, 1), halving gives [0, 0.5), and adding 1 gives [1.0, 1.5). For
        // example, 0.6 gives 1.3.
        return (mRandom.nextDouble() / 2.0) + 1.0; // height will be 1.0 - 1.5 the width
    }

    static class ViewHolder {
        ImageView imgView;
    }
}
