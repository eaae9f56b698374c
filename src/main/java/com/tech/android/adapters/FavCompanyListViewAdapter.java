/*
 * Binds a list of favourite companies into reusable list rows and handles each row's clicks. The
 * constructor reads the saved language, password and user id from preferences and decides once
 * whether the advertisement has expired. getView then fills each row: name, category, rating,
 * hours, area, languages, payment icons and an optional quality badge, plus the advertisement
 * banner on the single row the company data points to. Tapping a row opens the company detail
 * fragment. Tapping the call icon runs two chained requests, logging the call and then fetching
 * the phone number, and hands that number to favoritesPage.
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
import com.tech.android.homepage.CompanyDetailPageActivityFragment;
import com.tech.android.homepage.FavoritesPage;
import com.tech.android.homepage.HomePage;
import com.tech.android.homepage.R;
import com.tech.android.parsemethods.CallServiceAPI;
import com.tech.android.parsemethods.CompanyDetailPageAPI;
import com.tech.android.parsemethods.FavCompanyAPI;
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

public class FavCompanyListViewAdapter extends BaseAdapter {

    /**
     * Backing rows, replaced wholesale by updateList; getCount and getView dereference it
     * directly, so it must be non-null.
     */
    private List<FavCompanyAPI.Company> mCompanyDetails;

    /**
     * Serves as the Context for inflating, preferences, image loading, toasts and fragment
     * transactions.
     */
    private HomePage homePage;

    /**
     * Receives the fetched phone number and is asked to place the call once the detail request
     * succeeds.
     */
    private FavoritesPage favoritesPage;

    /**
     * Advertisement shown inside the row chosen by each company's isAdvertisement value; shared by
     * all rows.
     */
    private AdvertisementResp.AdvertismentBean advertismentBean;

    /**
     * Computed once in the constructor, so an advertisement that expires while the adapter lives
     * keeps showing until a new adapter is built.
     */
    private boolean hasExpireAdvertisment = false;

    private SharedPreferences sharedpreferences;

    /**
     * Preference file name and the keys read from it; these must match the keys the rest of the
     * app writes.
     */
    private String MyPREFERENCES = "MyPrefs";
    private String mPassword_sharedpref, mLang_sharedpref, mUserId_sharedpref;
    private String PASSWORD = "Password", LANGUAGE_KEY = "language", USERID = "User_id";

    /**
     * Swaps in the new list by reference and redraws; later changes made to the passed list by its
     * owner also show up on the next redraw.
     */
    public void updateList(List<FavCompanyAPI.Company> mCompanyDetails) {
        this.mCompanyDetails = mCompanyDetails;
        notifyDataSetChanged();
    }

    public FavCompanyListViewAdapter(HomePage homePage, List<FavCompanyAPI.Company> mCompanyDetails,
                                     AdvertisementResp.AdvertismentBean advertismentBean, FavoritesPage favoritesPage) {
        this.homePage = homePage;
        this.favoritesPage = favoritesPage;

        this.mCompanyDetails = mCompanyDetails;

        this.advertismentBean = advertismentBean;

        // Any exception from initialising the image loader is printed and ignored, so construction
        // carries on.
        try {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(homePage));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mode 0 is Context.MODE_PRIVATE; the language falls back to "1" when nothing is stored,
        // while password and user id stay null.
        sharedpreferences = this.homePage.getSharedPreferences(MyPREFERENCES, 0);
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);


        //check for advetisment
        try {
            if (advertismentBean.getExpdate() != null) {
                if (advertismentBean.getExpdate().length() > 0) {

                    // The pattern parses to local midnight at the start of the expiry day, so the
                    // advertisement counts as expired from that midnight onward rather than after
                    // the day ends.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date convertedDate = sdf.parse(advertismentBean.getExpdate());

                    if (System.currentTimeMillis() > convertedDate.getTime()) {
                        hasExpireAdvertisment = true;
                    } else {
                        hasExpireAdvertisment = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getCount() {
        return mCompanyDetails.size();
    }

    @Override
    public FavCompanyAPI.Company getItem(int position) {
        return mCompanyDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position, so ids are not stable across list updates.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DrawerItemHolder drawerHolder;
        View view = convertView;

        // A new row is inflated only when there is no recycled view; the holder caches its child
        // views in the tag so recycled rows skip findViewById.
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) homePage
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            drawerHolder = new DrawerItemHolder();

            view = inflater.inflate(R.layout.activity_row_item_company_listview, parent, false);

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

            drawerHolder.mRatingbar = (RatingBar) view.findViewById(R.id.ratingBar);
            drawerHolder.time_layout = (LinearLayout) view.findViewById(R.id.time_layout);

            drawerHolder.linAdvertisement = (LinearLayout) view.findViewById(R.id.linAdvertisement);
            drawerHolder.imgAdv = (ImageView) view.findViewById(R.id.imgAdv);
            drawerHolder.pbar = (ProgressBar) view.findViewById(R.id.progress);

            drawerHolder.linearPayment = (LinearLayout) view.findViewById(R.id.linearPayment);
            drawerHolder.lbNon = (TextView) view.findViewById(R.id.lbNon);
            drawerHolder.imgCash = (ImageView) view.findViewById(R.id.imgCash);
            drawerHolder.imgKnet = (ImageView) view.findViewById(R.id.imgKnet);
            drawerHolder.imgVisa = (ImageView) view.findViewById(R.id.imgVisa);
            drawerHolder.icon_quality = (ImageView) view.findViewById(R.id.icon_quality);

            drawerHolder.ivCallCompany = (ImageView) view.findViewById(R.id.ivCallCompany);
            // The white tint is applied only when the view is inflated and stays with the view
            // when it is reused.
            drawerHolder.ivCallCompany.setColorFilter(Color.WHITE);

            view.setTag(drawerHolder);


        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();

        }

        final FavCompanyAPI.Company company_detail = mCompanyDetails.get(position);

        // Only the exact value "1", in any letter case, shows the badge; the badge image URL comes
        // from the "getQuality_image" preference, with an empty default.
        if (company_detail.getQuality() != null && company_detail.getQuality().equalsIgnoreCase("1")){
            drawerHolder.icon_quality.setVisibility(View.VISIBLE);
            String iconUrl=  SharedPreferencesUtil.getPreference(homePage,"getQuality_image","");
            Glide.with(homePage)
                    .load(iconUrl)
                    .placeholder(R.drawable.ic_launcher)
                    .into(drawerHolder.icon_quality);
        } else {
            drawerHolder.icon_quality.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled row always opens the company it
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle mBundle = new Bundle();
                mBundle.putString("mCompanyId", company_detail.getCompany_id());
                mBundle.putString("mMainCategoryId", company_detail.getCategory_id());
                mBundle.putString("mSubCategoryId", company_detail.getSub_category_id());

                FragmentManager fragmentManager = homePage.getSupportFragmentManager();
                CompanyDetailPageActivityFragment mCompanyDetailPageActivityFragment = new CompanyDetailPageActivityFragment();
                mCompanyDetailPageActivityFragment.setArguments(mBundle);
                // The fragment is added on top of the container, not swapped in, and goes on the
                // back stack, so Back returns to this list.
                fragmentManager.beginTransaction()
                        .add(R.id.container, mCompanyDetailPageActivityFragment, "CompanyDetailPageActivityFragment").addToBackStack("CompanyDetailPageActivityFragment").commit();
            }
        });


        // The comparison is 1-based: a company whose isAdvertisement is 3 shows the banner in the
        // row at position 2. Every other outcome below hides the banner explicitly, so a recycled
        // row never keeps a banner from an earlier company.
        if (position + 1 == company_detail.getIsAdvertisement()) {
            if (!hasExpireAdvertisment) {
                if (advertismentBean.getMobile_ads() != null) {
                    if (advertismentBean.getMobile_ads().length() > 0) {
                        drawerHolder.linAdvertisement.setVisibility(View.VISIBLE);
                        Glide.with(homePage)
                                .load(advertismentBean.getMobile_ads())
                                .into(drawerHolder.imgAdv);

                        // The banner opens its URL in an external viewer, and only when the URL is
                        // non-empty; otherwise tapping does nothing.
                        drawerHolder.imgAdv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (advertismentBean.getBanner_url() != null) {
                                    if (advertismentBean.getBanner_url().length() > 0) {
                                        Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(advertismentBean.getBanner_url()));
                                        // The new-task flag lets the activity start outside the
                                        // usual task stack.
                                        openURL.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        homePage.startActivity(openURL);
                                    }
                                }
                            }
                        });

                    } else {
                        drawerHolder.linAdvertisement.setVisibility(View.GONE);
                    }
                } else {
                    drawerHolder.linAdvertisement.setVisibility(View.GONE);
                }
            } else {
                drawerHolder.linAdvertisement.setVisibility(View.GONE);
            }
        } else {
            drawerHolder.linAdvertisement.setVisibility(View.GONE);
        }


        drawerHolder.txtCompanyName.setText(company_detail
                .getCompany_name());
        drawerHolder.txtCategory.setText(company_detail
                .getCategory());
        drawerHolder.txtSubCategory.setText(company_detail
                .getSub_category());
        // The total is wrapped in parentheses, e.g. 12 is shown as "(12)".
        drawerHolder.txtUserRating.setText("(" + company_detail
                .getTotal_user_rating() + ")");


        // The whole hours row is hidden when there is no working hour, so no empty label remains.
        if (!TextUtils.isEmpty(company_detail.getWorking_hour())) {
            drawerHolder.time_layout.setVisibility(View.VISIBLE);
            drawerHolder.txtTime.setText(company_detail
                    .getWorking_hour());
        } else {
            drawerHolder.time_layout.setVisibility(View.GONE);
        }
        drawerHolder.txtAreaName.setText(company_detail
                .getCompany_city());

        drawerHolder.txtSpeak.setText(company_detail
                .getLanguage());

        // The raw city set just above is overwritten here: "All areas" in English or its Arabic
        // counterpart is shortened to a one-word form. If neither language is selected, the raw
        // city stays.
        String mAreaName = company_detail.getCompany_city();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            if (mAreaName.equalsIgnoreCase("All areas")) {
                drawerHolder.txtAreaName.setText("All");
            } else {
                drawerHolder.txtAreaName.setText(mAreaName);
            }
        } else if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {
            if (mAreaName.equalsIgnoreCase("كل المناطق")) {
                drawerHolder.txtAreaName.setText("جميع");
            } else {
                drawerHolder.txtAreaName.setText(mAreaName);
            }
        }

        final String strCompanyImage = company_detail
                .getCompany_image();

        final Integer mRatingStar = company_detail.getRating_star();


        // A null star count shows as 0; otherwise the integer goes through its string form, e.g. 4
        // becomes 4.0f.
        drawerHolder.mRatingbar.setRating(mRatingStar == null ? 0f : Float.parseFloat(String.valueOf(mRatingStar)));

        drawerHolder.ivCallCompany.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The error text is picked once per tap and used by the offline alert and by both
                // failure toasts.
                String mNetworkStatus = (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) ?
                        homePage.getString(R.string.ActivateNetworkTxt) : homePage.getString(R.string.ActivateNetworkTxt_Arabic);


                // A single shared dialog instance; every exit path below dismisses it exactly
                // once.
                final CustomProgressDialog mCustomProgressDialog = CustomProgressDialog
                        .getInstance();

                ConnectivityManager cm = (ConnectivityManager) homePage
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // When offline, an alert is shown and no request is sent.
                if (!Constants.isNetworkOnline(cm)) {
                    Constants.NetworkStatusAlert(mNetworkStatus, homePage,
                            mLang_sharedpref);
                } else {

                    // The user id is read again at tap time so a login after the adapter was built
                    // is used; without one, "1" is sent.
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                    if (mUserId_sharedpref == null) {
                        mUserId_sharedpref = "1";
                    }


                    mCustomProgressDialog.show(
                            homePage, "Please wait ...", "Loading");

                    //call Call Service API
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, company_detail.getCompany_id(), "1", company_detail.getCategory_id(), company_detail.getSub_category_id(), "call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                        @Override
                        public void success(final CallServiceAPI.ResponseCallServiceAPI callResponse, Response callRetrofitResponse) {
                            if (callResponse.getStatus() == 1) {

                                //call get call number API

                                CompanyDetailPageAPI.getInstance().Callresponse(company_detail.getCompany_id(), mUserId_sharedpref, mLang_sharedpref, company_detail.getCategory_id(), company_detail.getSub_category_id(), new Callback<CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI>() {
                                    @Override
                                    public void success(CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI detailResponse, Response detailRetrofitResponse) {

                                        // The dialog is dismissed before the status is checked, so
                                        // it closes on both success and error responses.
                                        mCustomProgressDialog
                                                .dismiss();

                                        if (detailResponse.getStatus() == 1) {

                                            CompanyDetailPageAPI.Company_details mCallNumbers = detailResponse
                                                    .getCompany_details();
                                            // The number is stored on favoritesPage before
                                            // setCallToPersmission runs, so that method can read
                                            // it.
                                            favoritesPage.getPhone_number = "";
                                            favoritesPage.getPhone_number = mCallNumbers
                                                    .getPhone_number();
                                            favoritesPage.setCallToPersmission();


                                        } else {
                                            Toast.makeText(homePage, detailResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError e) {
                                        mCustomProgressDialog
                                                .dismiss();
                                        e.printStackTrace();
                                        // Transport failures show the generic network message, not
                                        // a server message.
                                        Toast.makeText(homePage, mNetworkStatus, Toast.LENGTH_SHORT).show();
                                    }
                                });


                            } else {
                                // A non-1 status from the first request stops the chain and shows
                                // the server's message.
                                mCustomProgressDialog
                                        .dismiss();
                                Toast.makeText(homePage, callResponse.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void failure(RetrofitError e) {
                            mCustomProgressDialog
                                    .dismiss();
                            e.printStackTrace();
                            Toast.makeText(homePage, mNetworkStatus, Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }
        });


        // Options arrive as one comma-separated string, e.g. "Cash,Visa" shows the cash and visa
        // icons and hides knet. Matching is exact and case-sensitive, so " Visa" with a leading
        // space would not match.
        if (!TextUtils.isEmpty(company_detail.getW_payment_option())) {
            String[] paymentOptions = company_detail.getW_payment_option().split(",");

            // Can be false even for non-empty text: "," or ",," split into an empty array because
            // trailing empty strings are dropped, and then the "none" label is shown.
            if (paymentOptions.length > 0) {

                drawerHolder.lbNon.setVisibility(View.GONE);
                drawerHolder.linearPayment.setVisibility(View.VISIBLE);
                List<String> paymentlist = new ArrayList<String>(Arrays.asList(paymentOptions));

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

        // Runs after the earlier setText on txtSpeak, so txtSpeak finally shows the city and
        // txtSpeak1 shows the language.
        drawerHolder.txtSpeak1.setText(company_detail.getLanguage());
        drawerHolder.txtSpeak.setText(company_detail.getCompany_city());

        // Without an image, any pending Glide load on the recycled view is cleared and the
        // drawable is removed, so a previous company's logo cannot appear in this row.
        if (strCompanyImage != null && !strCompanyImage.isEmpty()) {
            LoadImage.getInstance(homePage)
                    .ShowImage(strCompanyImage,
                            drawerHolder.mCompanyLogo);
        } else {
            Glide.clear(drawerHolder.mCompanyLogo);
            drawerHolder.mCompanyLogo.setImageDrawable(null);
        }

        return view;
    }

    /**
     * Caches a row's child views so each bind reuses them; pbar is looked up but not touched when
     * binding.
     */
    static class DrawerItemHolder {
        TextView txtCategory, txtSubCategory, txtCompanyName, txtUserRating, txtTime, txtAreaName, txtSpeak, txtSpeak1;
        ImageView ivCallCompany, mCompanyLogo, imgCash, imgKnet, imgVisa, icon_quality;
        RatingBar mRatingbar;
        LinearLayout time_layout, linearPayment;

        LinearLayout linAdvertisement;
        ImageView imgAdv;
        ProgressBar pbar;
        TextView lbNon;
    }

}
