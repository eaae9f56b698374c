/*
 * Binds SearchCompanyPageAPI.CompanyDetail records to ListView rows using a holder-and-recycling
 * scheme. A row is inflated and its child views cached in a DrawerItemHolder tag only when no
 * recycled view is passed in. Every call then writes the values for its position into the cached
 * views. The list is read by reference in every adapter method. The working-hours block is hidden
 * when empty, the logo goes through LoadImage, and the city and language text are written more
 * than once, with the last write winning.
 */
package com.tech.android.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.homepage.R;
import com.tech.android.parsemethods.SearchCompanyPageAPI;
import com.tech.android.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchCompanyListViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing list, kept by reference; positions passed to the adapter methods index into it.
	 */
	private List<SearchCompanyPageAPI.CompanyDetail> mCompanyDetails;

	public SearchCompanyListViewAdapter(Context context,
			List<SearchCompanyPageAPI.CompanyDetail> companyDetails) {

		this.context       = context;
		this.mCompanyDetails   = companyDetails;

		// Initialises the ImageLoader singleton with a default configuration from the context; any
		// exception is printed and the adapter is still built.
		try {
			ImageLoader.getInstance().init(ImageLoaderConfiguration
					.createDefault(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getCount() {
		return mCompanyDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return mCompanyDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, not anything taken from the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DrawerItemHolder drawerHolder;

		// Inflate and look up child views only for a brand-new row; a recycled row reuses the
		// holder kept in its tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			drawerHolder = new DrawerItemHolder();

			convertView = inflater.inflate(R.layout.activity_row_item_company_listview,
					parent, false);

			drawerHolder.txtCategory = (TextView) convertView
					.findViewById(R.id.company_category);

			drawerHolder.txtSubCategory = (TextView) convertView
					.findViewById(R.id.company_subcategory);

			drawerHolder.txtCompanyName = (TextView) convertView
					.findViewById(R.id.company_companyname);

			drawerHolder.txtUserRating = (TextView) convertView
					.findViewById(R.id.company_user_rating);

			drawerHolder.txtTime = (TextView) convertView
					.findViewById(R.id.company_time_value);

			drawerHolder.txtAreaName = (TextView) convertView
					.findViewById(R.id.company_areavalue);

			drawerHolder.txtSpeak = (TextView) convertView
					.findViewById(R.id.company_speakvalue);

			drawerHolder.txtSpeak1 = (TextView) convertView
					.findViewById(R.id.company_speakvalue1);

			drawerHolder.mCompanyLogo = (ImageView) convertView
					.findViewById(R.id.company_image);

			drawerHolder.mRatingbar = (RatingBar) convertView
					.findViewById(R.id.ratingBar);

			drawerHolder.time_layout = (LinearLayout) convertView
					.findViewById(R.id.time_layout);

			// Locate the ProgressBar in the row layout
			drawerHolder.pbar = (ProgressBar) convertView.findViewById(R.id.progress);

			drawerHolder.linearPayment = (LinearLayout)convertView. findViewById(R.id.linearPayment);

			drawerHolder.lbNon = (TextView)convertView.findViewById(R.id.lbNon);

			drawerHolder.imgCash = (ImageView)convertView.findViewById(R.id.imgCash);

			drawerHolder.imgKnet = (ImageView)convertView.findViewById(R.id.imgKnet);

			drawerHolder.imgVisa = (ImageView)convertView.findViewById(R.id.imgVisa);

			// The tag is how the else branch below gets these views back when the row is recycled.
			convertView.setTag(drawerHolder);

		} else {
			drawerHolder = (DrawerItemHolder) convertView.getTag();
		}

		// Every call rewrites the fields for this position, since a recycled row still shows
		// another item's values.
		drawerHolder.txtCompanyName.setText(mCompanyDetails.get(position).getCompany_name());
		drawerHolder.txtCategory.setText(mCompanyDetails.get(position).getCategory());
		drawerHolder.txtSubCategory.setText(mCompanyDetails.get(position).getSub_category());
		drawerHolder.txtUserRating.setText("(" + mCompanyDetails.get(position).getTotal_user_rating() + ")");

		// The whole time block is hidden when the hours are null or empty and shown otherwise, so
		// recycled rows match the current item; txtTime keeps its old text while hidden.
		if (!TextUtils.isEmpty(mCompanyDetails.get(position).getWorking_hour())) {
			drawerHolder.time_layout.setVisibility(View.VISIBLE);
			drawerHolder.txtTime.setText(mCompanyDetails.get(position).getWorking_hour());
		} else {
			drawerHolder.time_layout.setVisibility(View.GONE);
		}
		drawerHolder.txtAreaName.setText(mCompanyDetails.get(position).getCompany_city());
		drawerHolder.txtSpeak.setText(mCompanyDetails.get(position).getLanguage());

		String company_image = mCompanyDetails.get(position).getCompany_image();
		Integer rating_star = mCompanyDetails.get(position).getRating_star();
		String company_city = mCompanyDetails.get(position).getCompany_city();

		// Replaces the city text for English and Arabic only. In English, "All areas" in any case
		// becomes "All"; in Arabic a fixed Arabic literal is replaced by another; other cities,
		// and any other language, keep the raw value.
		if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
			if (company_city.equalsIgnoreCase("All areas")) {
				drawerHolder.txtAreaName.setText("All");

			} else {
				drawerHolder.txtAreaName.setText(company_city);
			}
		} else if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {

			Log.e("all area ar", company_city);

			if (company_city.equalsIgnoreCase("كل المناطق")) {
				drawerHolder.txtAreaName.setText("جميع");

			} else {
				drawerHolder.txtAreaName.setText(company_city);
			}
		}

		// The rating is converted via a String, e.g. 3 becomes "3" and then 3.0f. A null rating
		// is shown as zero stars.
		drawerHolder.mRatingbar.setRating(rating_star != null ? Float.parseFloat(String.valueOf(rating_star)) : 0f);
		// A non-empty logo URL goes through LoadImage. Otherwise Glide.clear cancels any pending
		// load on the recycled view and the drawable is blanked, so no earlier logo shows.
		if (company_image != null && !company_image.isEmpty()) {
			LoadImage.getInstance(context).ShowImage(company_image, drawerHolder.mCompanyLogo);
		} else {
			Glide.clear(drawerHolder.mCompanyLogo);
			drawerHolder.mCompanyLogo.setImageDrawable(null);
		}

		// The payment string is split on commas and each icon shows only on an exact,
		// case-sensitive token match, e.g. "Knet,Cash" shows knet and cash and hides visa; "Knet,
		// Cash" gives " Cash", which does not match.
		if (!TextUtils.isEmpty(mCompanyDetails.get(position).getW_payment_option())) {
			String[] wpay = mCompanyDetails.get(position).getW_payment_option().split(",");

			// A string of only commas, such as ",,", splits to an empty array because trailing
			// empty strings are dropped, so it shows the lbNon label.
			if (wpay.length > 0) {
				drawerHolder.lbNon.setVisibility(View.GONE);
				drawerHolder.linearPayment.setVisibility(View.VISIBLE);

				List<String> paymentlist = new ArrayList<String>(Arrays.asList(wpay));

				// Both visible and gone are set so that no icon carries over from a recycled row.
				if (paymentlist.contains("Cash")) {
					drawerHolder.imgCash.setVisibility(View.VISIBLE);
				} else {
					drawerHolder.imgCash.setVisibility(View.GONE);
				}
				if (paymentlist.contains("Knet")) {
					drawerHolder.imgKnet.setVisibility(View.VISIBLE);
				} else {
					drawerHolder.imgKnet.setVisibility(View.GONE);
				}
				if (paymentlist.contains("Visa")) {
					drawerHolder.imgVisa.setVisibility(View.VISIBLE);
				} else {
					drawerHolder.imgVisa.setVisibility(View.GONE);
				}
			} else {
				drawerHolder.lbNon.setVisibility(View.VISIBLE);
				drawerHolder.linearPayment.setVisibility(View.GONE);
			}

		} else {
			drawerHolder.lbNon.setVisibility(View.VISIBLE);
			drawerHolder.linearPayment.setVisibility(View.GONE);
		}

		// These two writes come last, so txtSpeak1 ends up with the language and txtSpeak with the
		// city, replacing the language written into txtSpeak earlier.
		drawerHolder.txtSpeak1.setText(mCompanyDetails.get(position).getLanguage());
		drawerHolder.txtSpeak.setText(mCompanyDetails.get(position).getCompany_city());


		return convertView;
	}

	class DrawerItemHolder {
		TextView txtCompanyName;
		TextView txtCategory;
		TextView txtSubCategory;
		TextView txtUserRating;
		TextView txtTime;
		TextView txtAreaName;
		TextView txtSpeak;
		TextView txtSpeak1;
		ImageView mCompanyLogo;
		RatingBar mRatingbar;
		ProgressBar pbar;
		LinearLayout time_layout;

		LinearLayout linearPayment;
		TextView lbNon;
		ImageView imgCash;
		ImageView imgKnet;
		ImageView imgVisa;
	}

}
