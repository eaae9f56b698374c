/*
 * Pages through banner images, one page per myprodetails entry. instantiateItem inflates a page,
 * hands its banner URL and image view to LoadImage, adds the page to the ViewPager and returns the
 * page itself as its key. That is why isViewFromObject compares by identity and destroyItem
 * removes the same view.
 */
package com.tech.android.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tech.android.homepage.R;
import com.tech.android.utils.myprodetails;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<myprodetails> myprodetailsare;


	public ViewPagerAdapter(Context context, ArrayList<myprodetails> myprodetailsare) {
		this.context = context;
		this.myprodetailsare = myprodetailsare;
	}

	@Override
	public int getCount() {
		return myprodetailsare.size();
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pages, null);
		ImageView image = (ImageView) view.findViewById(R.id.imageView1);

		myprodetails prodetails = myprodetailsare.get(position);
		
		// With no URL the page stays blank and a toast appears, once for each page built.
		if(prodetails.mBannerImageUrl != null){
		LoadImage.getInstance(context).ShowImage(prodetails.mBannerImageUrl,image);
		}
		else
			Toast.makeText(context, "No ads found", Toast.LENGTH_SHORT).show();

		((ViewPager) collection).addView(view, 0);

		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object object) {
		((ViewPager) collection).removeView((View) object);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so pages are rebuilt from the list.
		return null;
	}
}
