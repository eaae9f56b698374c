/*
 * Shows a list of individuals, each row with name, category, rating, working hours, languages,
 * nationality, payment methods and photos, plus an optional advertisement banner in one row. The
 * constructor reads the language and user id from shared preferences and decides once whether the
 * advertisement has expired; getView then fills recycled rows from the current list. Tapping a row
 * opens the individual's detail fragment. The call button logs a call through one service and,
 * only if that succeeds, fetches the person's phone number through a second one and hands it to
 * the owning fragment to place the call.
 */
package com.tech.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.api.valueobject.AdvertisementResp;
import com.tech.android.homepage.CompanyAndIndividualFragment;
import com.tech.android.homepage.HomePage;
import com.tech.android.homepage.IndividualDetailPageActivityFragment;
import com.tech.android.homepage.R;
import com.tech.android.parsemethods.CallServiceAPI;
import com.tech.android.parsemethods.CategoryBasedFilterAPI;
import com.tech.android.parsemethods.IndividualDetailPageAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;
import com.tech.android.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FilterIndividualListViewAdapter extends BaseAdapter {

	/**
	 * Rows shown by the adapter; updateList swaps this reference for the caller's list itself, not
	 * a copy.
	 */
	private List<CategoryBasedFilterAPI.Individual> mCompanyDetails;

	/**
	 * Receives the fetched phone number and is asked to start the call.
	 */
	private CompanyAndIndividualFragment companyAndIndividualFragment;

	private HomePage homePage;
	/**
	 * Preference file and keys read in the constructor and again on each call-button tap.
	 */
	private String MyPREFERENCES = "MyPrefs";
	private String PASSWORD = "Password";
	private String LANGUAGE_KEY = "language";
	private String USERID ="User_id";
	private SharedPreferences sharedpreferences;
	/**
	 * The user id is re-read on each call tap, so a login after the adapter was built is picked
	 * up.
	 */
	private String mLang_sharedpref, mUserId_sharedpref;
	/**
	 * Category ids passed unchanged to the detail fragment and to both service calls.
	 */
	private String mMainCategoryId, mSubCategoryId;


    

	/**
	 * Must be called on the UI thread, since notifyDataSetChanged redraws the visible rows at
	 * once.
	 */
	public void updateList(List<CategoryBasedFilterAPI.Individual> list){
		this.mCompanyDetails = list;
		notifyDataSetChanged();
	}

	public FilterIndividualListViewAdapter(HomePage context, List<CategoryBasedFilterAPI.Individual> mCompanyDetails,String MainCategID, String SubCategID,AdvertisementResp.AdvertismentBean bean,final CompanyAndIndividualFragment companyAndIndividualFragment) {
		this.homePage = context;
		this.companyAndIndividualFragment=companyAndIndividualFragment;
		this.mCompanyDetails = mCompanyDetails;
		this.mMainCategoryId = MainCategID;
		this.mSubCategoryId = SubCategID;
		this.advertismentBean = bean;
		// Image loader setup errors are printed and ignored so that building the adapter does not
		// fail.
		try{
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}catch (Exception e){
			e.printStackTrace();
		}

		sharedpreferences = homePage.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		// Language defaults to "1" and user id to null when nothing has been stored yet.
		mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
		mUserId_sharedpref = sharedpreferences.getString(USERID, null);

		try{
			// The date parses to midnight at the start of that day in the device's time zone, so
			// the advertisement counts as expired from the first moment of that day. A missing or
			// empty date leaves it unexpired, and a parse failure is printed and also leaves it
			// unexpired.
			if(advertismentBean.getExpdate() != null && advertismentBean.getExpdate().length() > 0){

				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date date = format.parse(advertismentBean.getExpdate());
				if(System.currentTimeMillis() > date.getTime()){
					hasExpireAdvertisment = true;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return mCompanyDetails.size();
	}

	@Override
	public CategoryBasedFilterAPI.Individual getItem(int position) {
		return mCompanyDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever updateList replaces the list.
		return position;
	}

	/**
	 * Set once in the constructor; getView only reads them.
	 */
	private AdvertisementResp.AdvertismentBean advertismentBean;
	private boolean hasExpireAdvertisment = false;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerItemHolder holder = null;
		// Inflate and look up child views only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if(convertView==null){
			LayoutInflater inflater = (LayoutInflater) homePage.getSystemService(homePage.LAYOUT_INFLATER_SERVICE);
			holder = new DrawerItemHolder();
			convertView=inflater.inflate(R.layout.activity_row_item_individual_listview,parent,false);
			holder.txtCategory=(TextView)convertView.findViewById(R.id.company_category);
			holder.txtSubCategory=(TextView)convertView.findViewById(R.id.company_subcategory);
			holder.txtCompanyName=(TextView)convertView.findViewById(R.id.company_companyname);
			holder.txtUserRating=(TextView)convertView.findViewById(R.id.company_user_rating);
			holder.txtTime=(TextView)convertView.findViewById(R.id.company_time_value);
			holder.txtSpeak=(TextView)convertView.findViewById(R.id.company_speakvalue);
			holder.txtSpeak1=(TextView)convertView.findViewById(R.id.company_speakvalue1);
			holder.mPersonImage=(ImageView)convertView.findViewById(R.id.company_image);
			holder.mRatingbar=(RatingBar)convertView.findViewById(R.id.ratingBar);
			holder.mCountry_Layout = (LinearLayout)convertView.findViewById(R.id.country_layout);
			holder.txtCountryname=(TextView)convertView.findViewById(R.id.company_country_name);
			holder.mCountryImage=(ImageView)convertView.findViewById(R.id.company_country_image);
			holder.profile_image = (ImageView)convertView.findViewById(R.id.profile_image);
			holder.pbar = (ProgressBar)convertView.findViewById(R.id.progress);
			holder.linearPayment = (LinearLayout)convertView.findViewById(R.id.linearPayment);
			holder.lbNon = (TextView)convertView.findViewById(R.id.lbNon);
			holder.imgCash = (ImageView)convertView.findViewById(R.id.imgCash);
			holder.imgKnet= (ImageView)convertView.findViewById(R.id.imgKnet);
			holder.imgVisa = (ImageView)convertView.findViewById(R.id.imgVisa);
			holder.linAdvertisement = (LinearLayout)convertView.findViewById(R.id.linAdvertisement);
			holder.imgAdv = (ImageView)convertView.findViewById(R.id.imgAdv);
			holder.icon_quality = (ImageView)convertView.findViewById(R.id.icon_quality);
			holder.ivCallCompany = (ImageView)convertView.findViewById(R.id.ivCallCompany);
			holder.ivCallCompany.setColorFilter(Color.WHITE);


			convertView.setTag(holder);            
		}
		else
			holder=(DrawerItemHolder)convertView.getTag();

		final CategoryBasedFilterAPI.Individual individualVo = mCompanyDetails.get(position);

		// The quality badge is shown only when the quality value is "1", using an image path
		// stored in preferences; otherwise it is hidden so a recycled row does not keep it.
		if (individualVo.getQuality() != null && individualVo.getQuality().equalsIgnoreCase("1")) {
			holder.icon_quality.setVisibility(View.VISIBLE);

			String reg_path = SharedPreferencesUtil.getPreference(homePage, "getQuality_image", "");
			Glide.with(homePage).load(reg_path).placeholder(R.drawable.ic_launcher).into(holder.icon_quality);

		}else {
			holder.icon_quality.setVisibility(View.GONE);

		}

		// A listener is set on every bind, replacing the recycled row's old one so taps open the
		// individual now shown. The detail fragment is added over the container and put on the
		// back stack, so Back returns to this list.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("mIndividualId", individualVo.getIndividual_id());
				bundle.putString("mMainCategoryId", mMainCategoryId);
				bundle.putString("mSubCategoryId", mSubCategoryId);

				FragmentManager fragmentManager = FilterIndividualListViewAdapter.this.homePage.getSupportFragmentManager();
				IndividualDetailPageActivityFragment individualDetailPageActivityFragment = new IndividualDetailPageActivityFragment();
				individualDetailPageActivityFragment.setArguments(bundle);
				fragmentManager.beginTransaction().add(R.id.container, individualDetailPageActivityFragment, "IndividualDetailPageActivityFragment").addToBackStack("IndividualDetailPageActivityFragment").commit();

			}
		});

		// getIsAdvertisement holds a 1-based row number: a value of 3 shows the banner in the row
		// at position 2. Every other case hides the banner so recycled rows drop it.
		if((position + 1) == individualVo.getIsAdvertisement()){

			if(!hasExpireAdvertisment){
				if(advertismentBean.getMobile_ads() != null && advertismentBean.getMobile_ads().length() > 0){
					holder.linAdvertisement.setVisibility(View.VISIBLE);

					Glide.with(homePage)
							.load(advertismentBean.getMobile_ads())
							.into(holder.imgAdv);

					holder.imgAdv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Taps on a banner without a URL do nothing; FLAG_ACTIVITY_NEW_TASK
							// lets the URL be opened from the activity context held here.
							if(advertismentBean.getBanner_url() != null &&
									advertismentBean.getBanner_url().length() > 0){
								Intent openURL = new Intent(Intent.ACTION_VIEW, Uri.parse(advertismentBean.getBanner_url()));
								openURL.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								homePage.startActivity(openURL);
							}

						}
					});

				}else{
					holder.linAdvertisement.setVisibility(View.GONE);
				}
			}else{
				holder.linAdvertisement.setVisibility(View.GONE);
			}

		}else{
			holder.linAdvertisement.setVisibility(View.GONE);
		}

		holder.txtCompanyName.setText(individualVo.getPerson_name());

		holder.txtCategory.setText(individualVo.getCategory());
		holder.txtSubCategory.setText(individualVo.getSub_category());
		holder.txtUserRating.setText("("+individualVo.getTotal_user_rating()+")");

		if(!TextUtils.isEmpty(individualVo.getWorking_hour())){
			holder.mCountry_Layout.setVisibility(View.VISIBLE);
			holder.txtTime.setText(individualVo.getWorking_hour());
		}else{
			holder.mCountry_Layout.setVisibility(View.GONE);
		}

		String language = individualVo.getLanguage();
		// A null language becomes an empty array, so both speak fields fall back to "-".
		String[] arrayList = language != null ? language.split(",") : new String[0];

		if(arrayList.length > 0) {
			holder.txtSpeak.setText(arrayList[0]);
		}else{
			holder.txtSpeak.setText("-");
		}

		if(arrayList.length > 1) {
			holder.txtSpeak1.setText(arrayList[1]);
		}else{
			holder.txtSpeak1.setText("-");
		}

		// A non-empty language string then replaces the second field with the whole string, and a
		// non-empty nationality replaces the first. For "English,Arabic" with nationality
		// "Kuwaiti", txtSpeak shows "Kuwaiti" and txtSpeak1 shows "English,Arabic".
		if(!TextUtils.isEmpty(individualVo.getLanguage())){
			holder.txtSpeak1.setText(individualVo.getLanguage());
		}

		if(!TextUtils.isEmpty(individualVo.getNationality())){
			holder.txtSpeak.setText(individualVo.getNationality());
		}

		Integer rating_num=individualVo.getRating_star();
		// A null rating draws zero stars; otherwise the integer is turned into a float through its
		// text form.
		holder.mRatingbar.setRating(rating_num == null ? 0f : Float.parseFloat(String.valueOf(rating_num)));
		String image_profile = individualVo.getPerson_image();

		if(image_profile != null && !image_profile.isEmpty())
		{
			Glide.with(homePage)
					.load(image_profile)
					.fitCenter()
					.into(holder.profile_image);
		}else{
			// Clearing stops any pending load and empties the view, so a recycled row does not
			// keep the previous person's photo.
			Glide.clear(holder.profile_image);
		}

		if(! TextUtils.isEmpty(individualVo.getW_payment_option())){
			// Split on commas alone gives an empty array only when the value is made of commas,
			// e.g. ",,", which shows the "none" label. Matching is exact and case-sensitive, so
			// "Cash, Knet" shows Cash but not Knet because of the space before "Knet".
			String[] a = individualVo.getW_payment_option().split(",");
			if(a.length > 0){
				holder.lbNon.setVisibility(View.GONE);
				holder.linearPayment.setVisibility(View.VISIBLE);
				ArrayList<String> list = new ArrayList<String>(Arrays.asList(a));
				if(list.contains("Cash")){
					holder.imgCash.setVisibility(View.VISIBLE);
				}else{
					holder.imgCash.setVisibility(View.GONE);
				}
				if(list.contains("Knet")){
					holder.imgKnet.setVisibility(View.VISIBLE);
				}else{
					holder.imgKnet.setVisibility(View.GONE);
				}
				if(list.contains("Visa")){
					holder.imgVisa.setVisibility(View.VISIBLE);
				}else{
					holder.imgVisa.setVisibility(View.GONE);
				}
			}else{
				holder.lbNon.setVisibility(View.VISIBLE);
				holder.linearPayment.setVisibility(View.GONE);
			}
		}else{
			holder.lbNon.setVisibility(View.VISIBLE);
			holder.linearPayment.setVisibility(View.GONE);
		}

		String  country_flag=individualVo.getFlag();
		if(country_flag != null && !country_flag.isEmpty())
		{
			Glide.with(homePage)
					.load(country_flag)
					.centerCrop()
					.into(holder.mCountryImage);

		}else{
			// Same clearing as for the profile photo, so a recycled row drops the old flag.
			Glide.clear(holder.mCountryImage);
		}

		holder.ivCallCompany.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String networkMessage;
				// The message is picked once per tap and reused by every failure toast below.
				if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
					networkMessage =homePage.getString(R.string.ActivateNetworkTxt);
				else
					networkMessage =homePage.getString(R.string.ActivateNetworkTxt_Arabic);
				final CustomProgressDialog mCustomProgressDialog = CustomProgressDialog.getInstance();
				ConnectivityManager conMgr = (ConnectivityManager)homePage.getSystemService(homePage.CONNECTIVITY_SERVICE);
				// With no network, an alert is shown and no service call or progress dialog is
				// started.
				if (!Constants.isNetworkOnline(conMgr))
				{
					Constants.NetworkStatusAlert(networkMessage,homePage, mLang_sharedpref);
					return;
				}
				mUserId_sharedpref = sharedpreferences.getString(USERID, null);
				// Without a stored user id the calls are sent with "1".
				if(mUserId_sharedpref == null){
					mUserId_sharedpref = "1";
				}
				// The dialog is shown before the first request and dismissed on each path where
				// the chain ends: a failed status, a network failure, or the detail response.
				mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");
				CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, individualVo.getIndividual_id(), "1", mMainCategoryId, mSubCategoryId, "call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
					@Override
					public void success(final CallServiceAPI.ResponseCallServiceAPI responseCallServiceAPI, Response response) {
						// The phone number is fetched only after the call has been logged with
						// status 1; any other status shows the server's message and stops.
						if (responseCallServiceAPI.getStatus() == 1) {
							IndividualDetailPageAPI.getInstance().Callresponse(individualVo.getIndividual_id(), mUserId_sharedpref, mLang_sharedpref, mMainCategoryId, mSubCategoryId, new Callback<IndividualDetailPageAPI.ResponseIndividualDetailPageAPI>() {
								@Override
								public void success(IndividualDetailPageAPI.ResponseIndividualDetailPageAPI responseIndividualDetailPageAPI, Response response) {
									mCustomProgressDialog.dismiss();
									if (responseIndividualDetailPageAPI.getStatus() == 1) {
										IndividualDetailPageAPI.Person_info person_info = responseIndividualDetailPageAPI.getPerson_info();
										// Storing the number on the fragment before
										// setCallToPersmission lets the fragment place the call
										// with it, after any permission step it handles.
										companyAndIndividualFragment.getPhone_number = "";
										companyAndIndividualFragment.getPhone_number = person_info.getPhone_number();
										companyAndIndividualFragment.setCallToPersmission();
									} else {
										Toast.makeText(homePage, responseIndividualDetailPageAPI.getMessage(), Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void failure(RetrofitError error) {
									mCustomProgressDialog.dismiss();
									error.printStackTrace();
									Toast.makeText(homePage, networkMessage, Toast.LENGTH_SHORT).show();
								}
							});
						} else {
							mCustomProgressDialog.dismiss();
							Toast.makeText(homePage, responseCallServiceAPI.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						mCustomProgressDialog.dismiss();
						error.printStackTrace();
						Toast.makeText(homePage, networkMessage, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views so getView skips findViewById on recycled rows; some fields are
	 * looked up but never written by getView.
	 */
	static class DrawerItemHolder {
		
		ImageView mPersonImage,mCountryImage,profile_image,imgCash,imgKnet,imgVisa,imgAdv,icon_quality;
		ImageView ivCallCompany;
		TextView txtCompanyName, txtTime,txtCountryname, txtSpeak,txtSpeak1,txtCategory,txtSubCategory,txtUserRating,txtAreaName;
		RatingBar mRatingbar;
		LinearLayout mCountry_Layout,linearPayment,linAdvertisement;
		ProgressBar pbar;
		TextView lbNon;
	}
}
