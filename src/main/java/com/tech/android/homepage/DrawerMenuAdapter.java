/*
 * Supplies drawer rows to a ListView from a list of DrawerMenuItems. getCount and getItem read
 * that list directly, not a copy. getView inflates a row or reuses a recycled one, keeping its
 * child views in a ViewHolder stored as the row's tag. It then fills in the title, a notification
 * counter and, when one is set, a tinted icon.
 */
package com.tech.android.homepage;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tech.android.utils.Constants;

import java.util.ArrayList;

public class DrawerMenuAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The caller's list, read on every getCount, getItem and getView call; positions index
	 * straight into it.
	 */
	private ArrayList<DrawerMenuItems> mDrawerMenuLists;
	private Context context;
	private Resources resources;

	public DrawerMenuAdapter(Context context,
			ArrayList<DrawerMenuItems> mDrawerMenuLists) {
		this.context = context;
		this.mDrawerMenuLists = mDrawerMenuLists;
		// The inflater and resources are looked up once here, so getView, which runs for each row
		// shown, does not repeat these lookups.
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resources = this.context.getResources();
	}

	@Override
	public int getCount() {
		return mDrawerMenuLists.size();
	}

	@Override
	public DrawerMenuItems getItem(int position) {
		return mDrawerMenuLists.get(position);
	}

	/**
	 * The row id is just the position, so ids shift when items are inserted or removed ahead of a
	 * row.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated and its child
		// views are cached in a ViewHolder set as the tag. A recycled row skips findViewById and
		// reads the holder back from getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_drawer_menu_view,
					null);
			holder = new ViewHolder();
			holder.mHeader = (TextView) convertView
					.findViewById(R.id.tvHeader);
			holder.mMenuIcons = (ImageView) convertView
					.findViewById(R.id.RDMV_IV_menu_icons);
			holder.mMenuValues = (TextView) convertView
					.findViewById(R.id.RDMV_TV_menu_items);
			holder.mCounter=(TextView) convertView.findViewById(R.id.notification_counter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DrawerMenuItems mDrawerMenuItems = mDrawerMenuLists.get(position);

		holder.mMenuValues.setText(mDrawerMenuItems.getmTitle());

		if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {

			if (mDrawerMenuItems.getmTitle().equalsIgnoreCase("Home")) {
				holder.mHeader.setVisibility(View.VISIBLE);
				holder.mHeader.setText("Main Section");
			}else if(mDrawerMenuItems.getmTitle().equalsIgnoreCase("My Address")){
				holder.mHeader.setVisibility(View.VISIBLE);
				holder.mHeader.setText("My Account");
			}
				else if(mDrawerMenuItems.getmTitle().equalsIgnoreCase("Add your services")){
					holder.mHeader.setVisibility(View.VISIBLE);
					holder.mHeader.setText("Contact Us");
				}
				else if(mDrawerMenuItems.getmTitle().equalsIgnoreCase("Facebook")){
					holder.mHeader.setVisibility(View.VISIBLE);
					holder.mHeader.setText("Follow Us");
				}
				else if(mDrawerMenuItems.getmTitle().equalsIgnoreCase("About Us")){
					holder.mHeader.setVisibility(View.VISIBLE);
					holder.mHeader.setText("About Us");
				}
				else {
				holder.mHeader.setVisibility(View.GONE);
			}

		} else if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {
			if (mDrawerMenuItems.getmTitle().equalsIgnoreCase(
					"الصفحة الرئيسية")) {
				holder.mHeader.setVisibility(View.VISIBLE);

				holder.mHeader.setText("القسم الرئيسي");
			}
				else if(mDrawerMenuItems.getmTitle().equalsIgnoreCase("عنواني")){
				holder.mHeader.setVisibility(View.VISIBLE);
				holder.mHeader.setText("حسابي");
			}
				else if(mDrawerMenuItems.getmTitle().equalsIgnoreCase("طلب إضافة خدماتك")){
				holder.mHeader.setVisibility(View.VISIBLE);
				holder.mHeader.setText("اتصل بنا");
			}
				else if(mDrawerMenuItems.getmTitle().equalsIgnoreCase("Facebook")){
				holder.mHeader.setVisibility(View.VISIBLE);
				holder.mHeader.setText("تابعنا");
			}
				else if(mDrawerMenuItems.getmTitle().equalsIgnoreCase("معلومات عنا")){
				holder.mHeader.setVisibility(View.VISIBLE);
				holder.mHeader.setText("معلومات عنا");
			}
				else {
				holder.mHeader.setVisibility(View.GONE);
			}
		} else {
			holder.mHeader.setVisibility(View.GONE);

		}

		holder.mHeader.setVisibility(View.GONE);

		// The counter arrives as a string, and Integer.parseInt throws NumberFormatException for
		// null, empty or non-numeric text. Example: "3" shows the badge with 3, while "0" or "-2"
		// hides it.
		int counter = Integer.parseInt(mDrawerMenuItems.getmNotificationCounter());
		if(counter > 0){
			holder.mCounter.setVisibility(View.VISIBLE);
			// Concatenating with "" turns the int into text, so setText takes the CharSequence
			// overload rather than the one that reads an int as a string resource id.
			holder.mCounter.setText("" + counter);
		}else{
			holder.mCounter.setVisibility(View.GONE);
		}
		

		// An icon id of 0 means no icon. Any other id is tinted green through a color filter and
		// then set as the image.
		if (mDrawerMenuItems.getmIcon() != 0) {
			holder.mMenuIcons.setVisibility(View.VISIBLE);

			holder.mMenuIcons.setColorFilter(resources.getColor(R.color.background_green));
			
			holder.mMenuIcons.setImageResource(mDrawerMenuItems.getmIcon());
		}

		return convertView;
	}

	/**
	 * Holds one row's child views so that every bind after the first reuses them.
	 */
	static class ViewHolder {
		private TextView mHeader;
		private ImageView mMenuIcons;
		private TextView mMenuValues;
		private TextView mCounter;
	}
}
