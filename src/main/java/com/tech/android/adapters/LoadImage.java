/*
 * Keeps one shared instance that loads image URLs into ImageViews with Glide as bitmaps, caching
 * on disk. getInstance creates the instance on first use and refreshes its stored application
 * context on every call. The two show methods differ only in that ShowImage displays the launcher
 * icon while the image loads.
 */
package com.tech.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.tech.android.homepage.R;

public class LoadImage {
    private static LoadImage ourInstance;
    Context mContext;


    public static LoadImage getInstance(final Context context) {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (ourInstance == null) {
            synchronized (LoadImage.class) {
                if (ourInstance == null) {
                    ourInstance = new LoadImage(context);
                }
            }
        }
        // Only the caller's application context is kept, so no activity outlives its screen. The
        // constructor does not keep the context it is given.
        ourInstance.mContext = context.getApplicationContext();
        return ourInstance;
    }

    private LoadImage(Context context) {
    }

    public void ShowImage(String imageView_url, ImageView iv) {
        // Glide gets the application context, so the request follows the app's lifecycle rather
        // than a screen's, and into() on a view target replaces any earlier request made for the
        // same ImageView.
        Glide.with(mContext.getApplicationContext())
                .load(imageView_url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_launcher )
                .into(new BitmapImageViewTarget(iv) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                    }
                });
    }

    public void ShowPromotionImage(String imageView_url, ImageView iv) {
        Glide.with(mContext.getApplicationContext())
                .load(imageView_url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(iv) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                    }
                });
    }
}
