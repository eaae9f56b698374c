/*
 * Binds CompanyDetail objects from a filtered search to company rows: name, category, subcategory,
 * total user rating in parentheses, optional working hours, city, language, star rating,
 * payment-method icons and logo. Rows use a holder kept in the view's tag. Each optional part is
 * switched both on and off, so a recycled row does not keep the previous company's state. The "all
 * areas" city value is shortened in English and Arabic, and the logo goes through the LoadImage
 * helper or is cleared when there is no image.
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
import com.tech.android.parsemethods.SearchBasedFilterAPI;
import com.tech.android.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchBasedFilterCompanyAdapter extends BaseAdapter {

	private Context context;
	private List<SearchBasedFilterAPI.CompanyDetail> mCompanyDetails;

	public SearchBasedFilterCompanyAdapter(Context context, List<SearchBasedFilterAPI.CompanyDetail> mCompanyDetails) {
		this.context = context;
		this.mCompanyDetails = mCompanyDetails;
		try {
			// Initialises the shared Universal Image Loader singleton with defaults. Exceptions
			// are printed and ignored, so the adapter is still created.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getCount() {
		return mCompanyDetails.size();
	}

	@Override
	public Object getItem(int i) {
		return mCompanyDetails.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the item id, so ids are not stable if the list changes.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		DrawerItemHolder drawerHolder;

		// Child views are looked up only for a freshly inflated row and cached in the holder for
		// reuse.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			drawerHolder = new DrawerItemHolder();
			view = inflater.inflate(
					R.layout.activity_row_item_company_listview, viewGroup,
					false);

			drawerHolder.txtCategory = (TextView) view
					.findViewById(R.id.company_category);
			drawerHolder.txtSubCategory = (TextView) view
					.findViewById(R.id.company_subcategory);
			drawerHolder.txtCompanyName = (TextView) view
					.findViewById(R.id.company_companyname);
			drawerHolder.txtUserRating = (TextView) view
					.findViewById(R.id.company_user_rating);

			drawerHolder.txtTime = (TextView) view
					.findViewById(R.id.company_time_value);
			drawerHolder.txtAreaName = (TextView) view
					.findViewById(R.id.company_areavalue);

			drawerHolder.txtSpeak = (TextView) view
					.findViewById(R.id.company_speakvalue);
			drawerHolder.txtSpeak1 = (TextView) view
					.findViewById(R.id.company_speakvalue1);

			drawerHolder.mCompanyLogo = (ImageView) view
					.findViewById(R.id.company_image);
			drawerHolder.mRatingbar = (RatingBar) view
					.findViewById(R.id.ratingBar);

			drawerHolder.time_layout = (LinearLayout) view
					.findViewById(R.id.time_layout);
			drawerHolder.pbar = (ProgressBar) view
					.findViewById(R.id.progress);

			drawerHolder.linearPayment = (LinearLayout) view
					.findViewById(R.id.linearPayment);
			drawerHolder.lbNon = (TextView) view
					.findViewById(R.id.lbNon);
			drawerHolder.imgCash = (ImageView) view
					.findViewById(R.id.imgCash);
			drawerHolder.imgKnet = (ImageView) view
					.findViewById(R.id.imgKnet);
			drawerHolder.imgVisa= (ImageView) view
					.findViewById(R.id.imgVisa);

			view.setTag(drawerHolder);
		} else {
			drawerHolder = (DrawerItemHolder) view.getTag();
		}

		drawerHolder.txtCompanyName.setText(mCompanyDetails.get(position).getCompany_name());
		drawerHolder.txtCategory.setText(mCompanyDetails.get(position).getCategory());
		drawerHolder.txtSubCategory.setText(mCompanyDetails.get(position).getSub_category());
		// The total is wrapped in parentheses, so for example 12 shows as "(12)".
		drawerHolder.txtUserRating.setText("("+mCompanyDetails.get(position).getTotal_user_rating()+")");

		// The hours row is hidden when the working-hour text is null or empty and shown otherwise,
		// so recycled rows never show stale hours.
		if(!TextUtils.isEmpty(mCompanyDetails.get(position).getWorking_hour())){
			drawerHolder.time_layout.setVisibility(View.VISIBLE);
			drawerHolder.txtTime.setText(mCompanyDetails.get(position).getWorking_hour());
		}else{
			drawerHolder.time_layout.setVisibility(View.GONE);
		}

		// This is a default that the language block below overwrites for ENGLISH and ARABIC. Any
		// other language keeps the raw city.
		drawerHolder.txtAreaName.setText(mCompanyDetails.get(position).getCompany_city());
		drawerHolder.txtSpeak.setText(mCompanyDetails.get(position).getLanguage());

		String Area = mCompanyDetails.get(position).getCompany_city();
		if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
			// "All areas" is matched ignoring case and shown as "All". Any other city is shown
			// unchanged.
			if (Area.equalsIgnoreCase("All areas"))
				drawerHolder.txtAreaName.setText("All");
			else
				drawerHolder.txtAreaName.setText(Area);
		} else if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {
			// Every Arabic row logs its area at error level.
			Log.e("all area ar", Area);
			if (Area.equalsIgnoreCase("كل المناطق"))
				drawerHolder.txtAreaName.setText("جميع");
			else
				drawerHolder.txtAreaName.setText(Area);
		}

		String mImageArray = mCompanyDetails.get(position).getCompany_image();
		Integer iStarCount = mCompanyDetails.get(position).getRating_star();
		// A null star count gives 0 stars. Otherwise the Integer goes through its string form to a
		// float, for example 4 becomes 4.0f.
		drawerHolder.mRatingbar.setRating(iStarCount == null ? 0f : Float.parseFloat(String.valueOf(iStarCount)));

		if(!TextUtils.isEmpty(mCompanyDetails.get(position).getW_payment_option())){
			// Options are split on commas with no trimming and matched exactly. "Cash,Visa" shows
			// the Cash and Visa icons and hides Knet, while "Cash, Visa" would not match " Visa".
			String[] mPayment = mCompanyDetails.get(position).getW_payment_option().split(",");
			// String.split drops trailing empty strings, so a value made only of commas, such as
			// ",,", gives length 0 and falls through to the "none" label.
			if(mPayment.length>0){
				drawerHolder.lbNon.setVisibility(View.GONE);
				drawerHolder.linearPayment.setVisibility(View.VISIBLE);
				ArrayList<String> payment = new ArrayList<String>(Arrays.asList(mPayment));
				if(payment.contains("Cash")){
					drawerHolder.imgCash.setVisibility(View.VISIBLE);
				}else {
					drawerHolder.imgCash.setVisibility(View.GONE);
				}
				if(payment.contains("Knet")){
					drawerHolder.imgKnet.setVisibility(View.VISIBLE);
				}else {
					drawerHolder.imgKnet.setVisibility(View.GONE);
				}
				if(payment.contains("Visa")){
					drawerHolder.imgVisa.setVisibility(View.VISIBLE);
				}else {
					drawerHolder.imgVisa.setVisibility(View.GONE);
				}
			}else {
				drawerHolder.lbNon.setVisibility(View.VISIBLE);
				drawerHolder.linearPayment.setVisibility(View.GONE);
			}

		}else {
			drawerHolder.lbNon.setVisibility(View.VISIBLE);
			drawerHolder.linearPayment.setVisibility(View.GONE);
		}

		drawerHolder.txtSpeak1.setText(mCompanyDetails.get(position).getLanguage());
		// This overwrites the language set earlier, so txtSpeak ends up showing the city and
		// txtSpeak1 shows the language.
		drawerHolder.txtSpeak.setText(mCompanyDetails.get(position).getCompany_city());

		// A non-empty image reference is handed to the LoadImage helper for this row's logo view.
		if (mImageArray != null && !mImageArray.isEmpty()) {
			LoadImage.getInstance(context).ShowImage(mImageArray, drawerHolder.mCompanyLogo);
		} else {
			// Clearing the Glide request on the recycled view stops a pending load from a previous
			// row landing later. The drawable is then blanked.
			Glide.clear(drawerHolder.mCompanyLogo);
			drawerHolder.mCompanyLogo.setImageDrawable(null);
		}

		
		return view;
	}

	/**
	 * Caches every child view of a company row so lookups happen once per inflated row.
	 */
	class DrawerItemHolder {
		TextView txtCategory, txtSubCategory, txtCompanyName, txtTime,
				txtAreaName, txtSpeak,txtSpeak1,txtUserRating,lbNon;
		ImageView mCompanyLogo,imgCash, imgKnet, imgVisa;
		RatingBar mRatingbar;
		ProgressBar pbar;
		LinearLayout time_layout, linearPayment;
	}

}
