/*
 * Shows a list of favorite individuals, one row each, with name, category, subcategory, rating,
 * working hours, spoken language, nationality, payment icons, photo and flag. A single
 * advertisement banner can be added to one row. The constructor reads saved preferences and works
 * out once whether the advertisement has expired; getView reads both results for every row it
 * builds. Tapping a row opens a detail fragment for that individual. The call icon runs two
 * chained network requests: the first logs a call, and the second fetches the phone number and
 * passes it to the favorites page, which places the call.
 */
package com.tech.android.adapters;

import android.annotation.SuppressLint;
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
import com.tech.android.homepage.FavoritesPage;
import com.tech.android.homepage.HomePage;
import com.tech.android.homepage.IndividualDetailPageActivityFragment;
import com.tech.android.homepage.R;
import com.tech.android.parsemethods.CallServiceAPI;
import com.tech.android.parsemethods.FavCompanyAPI;
import com.tech.android.parsemethods.IndividualDetailPageAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;
import com.tech.android.utils.SharedPreferencesUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FavIndividualListViewAdapter extends BaseAdapter {

    /**
     * Activity used for inflating rows, loading images, reading preferences, showing toasts and
     * managing fragments.
     */
    private HomePage homePage;
    /**
     * Receives the fetched phone number and is asked to place the call once the call flow
     * succeeds.
     */
    private FavoritesPage favoritesPage;
    /**
     * Backing list for the adapter; getCount, getItem and getView all index into it, so it must
     * not be null.
     */
    private List<FavCompanyAPI.Individual> mCompanyDetails;
    /**
     * One banner shared by all rows; getView uses it only on the row whose advertisement position
     * matches.
     */
    private AdvertisementResp.AdvertismentBean advertismentBean;

    /**
     * The advertisement argument is dereferenced below, so passing null makes the expiry check
     * throw; that exception is caught and the advertisement is left unexpired.
     */
    public FavIndividualListViewAdapter(HomePage homePage, List<FavCompanyAPI.Individual> mCompanyDetails,
                                        AdvertisementResp.AdvertismentBean advertismentBean,
                                        FavoritesPage favoritesPage) {
        this.homePage = homePage;
        this.favoritesPage = favoritesPage;
        this.mCompanyDetails = mCompanyDetails;
        this.advertismentBean = advertismentBean;
        // Sets up the global image loader from this activity; any exception during setup is
        // printed and construction continues.
        try {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(homePage);
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Field initializers run before this constructor body, so the preference file name and key
        // constants are already set here.
        sharedpreferences = this.homePage.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        // Language falls back to "1" when nothing is stored; this value is later sent with the
        // detail request.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        try {
            // Without an expiry date the advertisement never counts as expired.
            if (advertismentBean.getExpdate() != null && advertismentBean.getExpdate().length() > 0) {
                @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date date = df.parse(advertismentBean.getExpdate());
                // The parsed date is midnight at the start of the expiry day in local time, so the
                // advertisement counts as expired from the first millisecond of that day, not
                // after it.
                long different = System.currentTimeMillis() - date.getTime();
                // A date that fails to parse throws before this point, so the flag keeps its
                // default of false.
                if (different > 0) {
                    hasExpireAdvertisment = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set only in the constructor, so a later change to the advertisement's date has no effect
     * until a new adapter is built.
     */
    private boolean hasExpireAdvertisment = false;

    /**
     * Replaces the list reference without copying it and redraws every visible row.
     */
    public void updateList(List<FavCompanyAPI.Individual> mCompanyDetails) {
        this.mCompanyDetails = mCompanyDetails;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Called by the list view to size itself; it throws if the list is null.
        return mCompanyDetails.size();
    }

    @Override
    public FavCompanyAPI.Individual getItem(int position) {
        return mCompanyDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced.
        return position;
    }

    /**
     * Preference file and key names; they must match the names used where these values are
     * written.
     */
    private String MyPREFERENCES = "MyPrefs";
    private SharedPreferences sharedpreferences;
    private String LANGUAGE_KEY = "language";
    private String mLang_sharedpref;
    private String mPassword_sharedpref;
    private String PASSWORD = "Password";
    private String USERID = "User_id";
    private String mUserId_sharedpref;

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view in the holder must be reset on each call or a recycled
        // row keeps the previous row's content.
        DrawerItemHolder mViewHolder;
        // A new row is inflated only when no recycled view is available; its child views are
        // looked up once and cached in the tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) homePage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mViewHolder = new DrawerItemHolder();
            convertView = mInflater.inflate(R.layout.activity_row_item_individual_listview, null);
            mViewHolder.txtCategory = (TextView) convertView.findViewById(R.id.company_category);
            mViewHolder.txtSubCategory = (TextView) convertView.findViewById(R.id.company_subcategory);
            mViewHolder.txtCompanyName = (TextView) convertView.findViewById(R.id.company_companyname);
            mViewHolder.txtUserRating = (TextView) convertView.findViewById(R.id.company_user_rating);
            mViewHolder.txtTime = (TextView) convertView.findViewById(R.id.company_time_value);
            mViewHolder.txtSpeak = (TextView) convertView.findViewById(R.id.company_speakvalue);
            mViewHolder.txtSpeak1 = (TextView) convertView.findViewById(R.id.company_speakvalue1);
            mViewHolder.mPersonImage = (ImageView) convertView.findViewById(R.id.company_image);
            mViewHolder.mRatingbar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            mViewHolder.mCountry_Layout = (LinearLayout) convertView.findViewById(R.id.country_layout);
            mViewHolder.txtCountryname = (TextView) convertView.findViewById(R.id.company_country_name);
            mViewHolder.mCountryImage = (ImageView) convertView.findViewById(R.id.company_country_image);
            mViewHolder.company_paymentvalue = (TextView) convertView.findViewById(R.id.company_paymentvalue);
            mViewHolder.pbar = (ProgressBar) convertView.findViewById(R.id.progress);
            mViewHolder.profile_image = (ImageView) convertView.findViewById(R.id.profile_image);
            mViewHolder.linearPayment = (LinearLayout) convertView.findViewById(R.id.linearPayment);
            mViewHolder.lbNon = (TextView) convertView.findViewById(R.id.lbNon);

            mViewHolder.imgCash = (ImageView) convertView.findViewById(R.id.imgCash);
            mViewHolder.imgKnet = (ImageView) convertView.findViewById(R.id.imgKnet);
            mViewHolder.imgVisa = (ImageView) convertView.findViewById(R.id.imgVisa);
            mViewHolder.linAdvertisement = (LinearLayout) convertView.findViewById(R.id.linAdvertisement);
            mViewHolder.imgAdv = (ImageView) convertView.findViewById(R.id.imgAdv);
            mViewHolder.icon_quality = (ImageView) convertView.findViewById(R.id.icon_quality);
            mViewHolder.ivCallCompany = (ImageView) convertView.findViewById(R.id.ivCallCompany);
            // The tint is applied once at inflation and stays on the reused view.
            mViewHolder.ivCallCompany.setColorFilter(Color.WHITE);
            convertView.setTag(mViewHolder);
        } else {
            // A recycled row already carries its holder from the branch above.
            mViewHolder = (DrawerItemHolder) convertView.getTag();
        }

        final FavCompanyAPI.Individual individualVo = mCompanyDetails.get(position);

        // The quality badge shows only for the exact value "1", ignoring case; its image address
        // comes from a stored preference and defaults to empty.
        if (individualVo.getQuality() != null && individualVo.getQuality().equalsIgnoreCase("1")) {
            mViewHolder.icon_quality.setVisibility(View.VISIBLE);
            String getQuality_image = SharedPreferencesUtil.getPreference(homePage, "getQuality_image", "");
            Glide.with(homePage)
                    .load(getQuality_image)
                    .placeholder(R.drawable.ic_launcher)
                    .into(mViewHolder.icon_quality);
        } else {
            mViewHolder.icon_quality.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so that it captures this row's item rather than
        // the item the recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("mIndividualId", individualVo.getIndividual_id());
                bundle.putString("mMainCategoryId", individualVo.getCategory_id());
                bundle.putString("mSubCategoryId", individualVo.getSub_category_id());
                FragmentManager fragmentManager = homePage.getSupportFragmentManager();
                IndividualDetailPageActivityFragment individualDetailPageActivityFragment = new IndividualDetailPageActivityFragment();
                individualDetailPageActivityFragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.container, individualDetailPageActivityFragment, "IndividualDetailPageActivityFragment")
                        .addToBackStack("IndividualDetailPageActivityFragment").commit();
            }
        });
        // The advertisement banner is shown on the row it is assigned to, unless it has expired
        if ((position + 1) == individualVo.getIsAdvertisement()) {
            // The advertisement position is one-based: with getIsAdvertisement() equal to 3, the
            // banner shows on position 2, the third row.
            if (!hasExpireAdvertisment) {
                // An advertisement without an image address is hidden, even on its assigned row.
                if (advertismentBean.getMobile_ads() != null && advertismentBean.getMobile_ads().length() > 0) {
                    mViewHolder.linAdvertisement.setVisibility(View.VISIBLE);
                    Glide.with(homePage)
                            .load(advertismentBean.getMobile_ads())
                            .into(mViewHolder.imgAdv);

                    mViewHolder.imgAdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap with no banner address does nothing; the new-task flag is set
                            // before the browser is opened from the activity.
                            if (advertismentBean.getBanner_url() != null && advertismentBean.getBanner_url().length() > 0) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(advertismentBean.getBanner_url()));
                                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                homePage.startActivity(browserIntent);
                            }
                        }
                    });
                } else {
                    mViewHolder.linAdvertisement.setVisibility(View.GONE);
                }
            } else {
                mViewHolder.linAdvertisement.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.linAdvertisement.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(individualVo.getPerson_name())) {
            mViewHolder.txtCompanyName.setText(individualVo.getPerson_name());
        } else {
            mViewHolder.txtCompanyName.setText("");
        }
        if (!TextUtils.isEmpty(individualVo.getCategory())) {
            mViewHolder.txtCategory.setText(individualVo.getCategory());
        } else {
            mViewHolder.txtCategory.setText("");
        }
        if (!TextUtils.isEmpty(individualVo.getSub_category())) {
            mViewHolder.txtSubCategory.setText(individualVo.getSub_category());
        } else {
            mViewHolder.txtSubCategory.setText("");
        }
        // The rating is shown in parentheses, for example "(12)".
        if (!TextUtils.isEmpty(individualVo.getTotal_user_rating() + "")) {
            mViewHolder.txtUserRating.setText("(" + individualVo.getTotal_user_rating() + ")");
        }
        // The whole layout holding the working hours is hidden when there are none.
        if (!TextUtils.isEmpty(individualVo.getWorking_hour())) {
            mViewHolder.mCountry_Layout.setVisibility(View.VISIBLE);
            mViewHolder.txtTime.setText(individualVo.getWorking_hour());
        } else {
            mViewHolder.mCountry_Layout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(individualVo.getLanguage())) {
            mViewHolder.txtSpeak1.setText(individualVo.getLanguage());
        } else {
            mViewHolder.txtSpeak1.setText("");
        }
        if (!TextUtils.isEmpty(individualVo.getNationality())) {
            mViewHolder.txtSpeak.setText(individualVo.getNationality());
        } else {
            mViewHolder.txtSpeak.setText("");
        }
        if (!TextUtils.isEmpty(individualVo.getW_payment_option())) {
            // Payment options are a comma-separated list; matching is exact and case-sensitive, so
            // " Knet" with a leading space or "cash" shows no icon.
            String payment_wallets[] = individualVo.getW_payment_option().split(",");
            // The split can give an empty array, for example for ",", and then the "none" label is
            // shown instead of the icons.
            if (payment_wallets.length > 0) {
                mViewHolder.lbNon.setVisibility(View.GONE);
                mViewHolder.linearPayment.setVisibility(View.VISIBLE);
                List<String> wPaymentList = new ArrayList<String>(Arrays.asList(payment_wallets));
                // Each icon is set to visible or gone on every bind so that a recycled row never
                // keeps another row's icons.
                if (wPaymentList.contains("Cash")) {
                    mViewHolder.imgCash.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.imgCash.setVisibility(View.GONE);
                }
                if (wPaymentList.contains("Knet")) {
                    mViewHolder.imgKnet.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.imgKnet.setVisibility(View.GONE);
                }

                if (wPaymentList.contains("Visa")) {
                    mViewHolder.imgVisa.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.imgVisa.setVisibility(View.GONE);
                }
            } else {
                mViewHolder.lbNon.setVisibility(View.VISIBLE);
                mViewHolder.linearPayment.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.lbNon.setVisibility(View.VISIBLE);
            mViewHolder.linearPayment.setVisibility(View.GONE);
        }

        final Integer rating_star = individualVo.getRating_star();
        // A missing star rating is drawn as 0; otherwise the integer becomes a float, so 4 becomes
        // 4.0f.
        mViewHolder.mRatingbar.setRating(rating_star == null ? 0f : Float.parseFloat(String.valueOf(rating_star)));

        String company_image = individualVo.getPerson_image();
        // Images load asynchronously into the cached view.
        if (company_image != null && !company_image.isEmpty()) {
            Glide.with(homePage).load(company_image)
                    .fitCenter()
                    .into(mViewHolder.profile_image);
        } else {
            // Clearing cancels any pending load for this recycled view, so an earlier row's image
            // cannot arrive late and overwrite the empty state.
            Glide.clear(mViewHolder.profile_image);
            mViewHolder.profile_image.setImageDrawable(null);
        }

        String flag = individualVo.getFlag();
        if (flag != null && !flag.isEmpty()) {
            Glide.with(homePage)
                    .load(flag)
                    .centerCrop()
                    .into(mViewHolder.mCountryImage);
        } else {
            Glide.clear(mViewHolder.mCountryImage);
            mViewHolder.mCountryImage.setImageDrawable(null);
        }
        // The call flow runs only when the device is online; otherwise a network alert is shown in
        // the saved language.
        mViewHolder.ivCallCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mCallServiceMessage;
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    mCallServiceMessage = homePage.getString(R.string.ActivateNetworkTxt);
                } else {
                    mCallServiceMessage = homePage.getString(R.string.ActivateNetworkTxt_Arabic);
                }
                final CustomProgressDialog mCustomProgressDialog = CustomProgressDialog.getInstance();
                ConnectivityManager Conn_Manager = (ConnectivityManager) homePage.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The message was chosen from the current language setting and is reused for both
                // network failures below.
                if (!Constants.isNetworkOnline(Conn_Manager)) {
                    Constants.NetworkStatusAlert(mCallServiceMessage, homePage, mLang_sharedpref);
                } else {
                    // The user id is re-read at click time, so a login after the adapter was built
                    // is picked up; "1" is used when no id is stored.
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                    if (mUserId_sharedpref == null) {
                        mUserId_sharedpref = "1";
                    }
                    // The progress dialog comes from a shared instance and is dismissed on every
                    // success and failure path below.
                    mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");
                    // The first request records a "call" action for this individual; the detail
                    // request is sent only if it returns status 1.
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, individualVo.getIndividual_id(), "1", individualVo.getCategory_id(), individualVo.getSub_category_id(), "call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                        @Override
                        public void success(final CallServiceAPI.ResponseCallServiceAPI callServiceAPI, Response response1) {
                            // Any other status shows the server's message and stops before the
                            // detail request.
                            if (callServiceAPI.getStatus().intValue() == 1) {
                                IndividualDetailPageAPI.getInstance().Callresponse(individualVo.getIndividual_id(), mUserId_sharedpref, mLang_sharedpref, individualVo.getCategory_id(), individualVo.getSub_category_id(), new Callback<IndividualDetailPageAPI.ResponseIndividualDetailPageAPI>() {
                                    @Override
                                    public void success(final IndividualDetailPageAPI.ResponseIndividualDetailPageAPI companyDetailsAPI, Response response) {
                                        // The dialog is dismissed first so that it never stays
                                        // open, whatever the outcome.
                                        mCustomProgressDialog.dismiss();
                                        if (companyDetailsAPI.getStatus().intValue() == 1) {
                                            IndividualDetailPageAPI.Person_info company_info = companyDetailsAPI.getPerson_info();
                                            // The phone number must be set on the favorites page
                                            // before the permission method is called, because that
                                            // method runs with the number already stored.
                                            favoritesPage.getPhone_number = "";
                                            favoritesPage.getPhone_number = company_info.getPhone_number();
                                            favoritesPage.setCallToPersmission();

                                        } else {
                                            Toast.makeText(homePage, companyDetailsAPI.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }


                                    @Override
                                    public void failure(RetrofitError error) {
                                        mCustomProgressDialog.dismiss();
                                        error.printStackTrace();
                                        Toast.makeText(homePage, mCallServiceMessage, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                // The dialog is dismissed here because the detail request that
                                // would otherwise dismiss it is never sent.
                                mCustomProgressDialog.dismiss();
                                Toast.makeText(homePage, callServiceAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Transport failures on either request show the localized network
                            // message rather than the error details.
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                            Toast.makeText(homePage, mCallServiceMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        // The same row view is returned so that the list can recycle it later.
        return convertView;
    }

    /**
     * Caches a row's child views so that they are looked up only once per inflated row.
     */
    static class DrawerItemHolder {
        TextView txtCategory, txtSubCategory, txtCompanyName, txtUserRating, txtTime, txtSpeak, txtSpeak1, txtAreaName, txtCountryname, company_paymentvalue, lbNon;
        ImageView mPersonImage, mCountryImage, profile_image, imgCash, imgKnet, imgVisa, imgAdv;
        ProgressBar pbar;
        RatingBar mRatingbar;
        LinearLayout mCountry_Layout, linearPayment, linAdvertisement;
        ImageView icon_quality;

        ImageView ivCallCompany;
    }
}
