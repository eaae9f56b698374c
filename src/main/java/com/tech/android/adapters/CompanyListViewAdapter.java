/*
 * Feeds a list view with company rows built from a list of company records, plus one advertisement
 * banner that can appear inside a chosen row. The constructor reads the language, password and
 * user id from a shared preferences file and decides once whether the ad has expired. getView
 * binds each row through a cached view holder. A row click pushes a company detail fragment onto
 * the host activity's back stack. The call icon runs two chained service requests and passes the
 * resulting phone number to the owning fragment before its call-permission step. updateList swaps
 * the data and triggers a redraw.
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
import com.tech.android.homepage.CompanyDetailPageActivityFragment;
import com.tech.android.homepage.HomePage;
import com.tech.android.homepage.R;
import com.tech.android.parsemethods.CallServiceAPI;
import com.tech.android.parsemethods.CompanyDetailPageAPI;
import com.tech.android.parsemethods.CompanyPageAPI;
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

/**
 * The host activity supplies the context for preferences, inflation, Glide, service lookups and
 * fragment transactions; the owning fragment is used only to receive the phone number from the
 * call flow.
 */
public class CompanyListViewAdapter extends BaseAdapter {
    private HomePage homePage;
    private List<CompanyPageAPI.Company_detail> mCompanyDetails;
    private CompanyAndIndividualFragment companyAndIndividualFragment;
    /**
     * Name of the preferences file opened in the constructor; the three key fields below are
     * looked up in that file.
     */
    private String MyPREFERENCES = "MyPrefs";
    private SharedPreferences sharedpreferences;
    /**
     * Read once at construction; only the user id is read again, on each call tap, while the
     * language stays as first read and defaults to "1" when none is stored.
     */
    private String mLang_sharedpref, mPassword_sharedpref,mUserId_sharedpref;

    private String PASSWORD = "Password";
    private String LANGUAGE_KEY = "language";
    private String USERID = "User_id";

    /**
     * Passed unchanged into the detail fragment's arguments and into both service requests.
     */
    private String mMainCategoryId;
    private String mSubCategoryId;
    private AdvertisementResp.AdvertismentBean advertismentBean;


    /**
     * The ad bean is read inside a try block here, so a null bean only skips the expiry check;
     * getView reads the bean again for the row its position selects.
     */
    public CompanyListViewAdapter(HomePage homePage, List<CompanyPageAPI.Company_detail> mCompanyDetails,
                                  String mMainCategoryId, String mSubCategoryId, AdvertisementResp.AdvertismentBean advertismentBean, CompanyAndIndividualFragment companyAndIndividualFragment) {

        this.homePage = homePage;
        this.companyAndIndividualFragment = companyAndIndividualFragment;
        this.mCompanyDetails = mCompanyDetails;
        this.mMainCategoryId = mMainCategoryId;
        this.mSubCategoryId = mSubCategoryId;
        this.advertismentBean  = advertismentBean;
        // Any exception from the image loader setup is printed, and construction continues.
        try {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(homePage));
        } catch (Exception e) {
            e.printStackTrace();
        }

        sharedpreferences = homePage.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);


        try {
            // The expiry string is parsed as midnight at the start of that day in the device's
            // default time zone, so the ad counts as expired from the first moment of its expiry
            // day; a missing or empty date, or one that fails to parse, leaves the flag false and
            // the ad eligible.
            if (advertismentBean.getExpdate() != null && advertismentBean.getExpdate().length() > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date getCurrentDate = sdf.parse(advertismentBean.getExpdate());
                if(System.currentTimeMillis() > getCurrentDate.getTime()){
                    hasExpireAdvertisment = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the passed list reference rather than a copy; notifyDataSetChanged makes the list
     * view call getCount and getView again against the new data.
     */
    public void updateList(List<CompanyPageAPI.Company_detail> mCompanyDetails) {
        this.mCompanyDetails = mCompanyDetails;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCompanyDetails.size();
    }

    @Override
    public CompanyPageAPI.Company_detail getItem(int position) {
        return mCompanyDetails.get(position);
    }

    /**
     * Set to true only in the constructor; Java runs this initializer before the constructor body
     * even though it is declared below, so the constructor's value is not overwritten.
     */
    private boolean hasExpireAdvertisment = false;
    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id names a different company once updateList changes
        // the order or length.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DrawerItemHolder drawerHolder;
        View view = convertView;

        // Only a fresh row is inflated and searched for its child views; a recycled row reuses the
        // holder stored in its tag, so each branch below sets both the shown and the hidden state,
        // or a row would keep the previous company's state.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) homePage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.activity_row_item_company_listview, null);

            drawerHolder = new DrawerItemHolder();

            drawerHolder.txtCategory = (TextView) view.findViewById(R.id.company_category);
            drawerHolder.txtSubCategory = (TextView) view.findViewById(R.id.company_subcategory);
            drawerHolder.txtCompanyName = (TextView) view.findViewById(R.id.company_companyname);
            drawerHolder.txtUserRating = (TextView) view.findViewById(R.id.company_user_rating);
            drawerHolder.txtTime = (TextView) view.findViewById(R.id.company_time_value);
            drawerHolder.txtAreaName = (TextView) view.findViewById(R.id.company_areavalue);
            drawerHolder.txtSpeak = (TextView) view.findViewById(R.id.company_speakvalue);
            drawerHolder.txtSpeak1 = (TextView) view.findViewById(R.id.company_speakvalue1);

            drawerHolder.mCompanyLogo = (ImageView) view.findViewById(R.id.company_image);
            drawerHolder.mRatingbar = (RatingBar) view.findViewById(R.id.ratingBar);
            drawerHolder.time_layout = (LinearLayout) view.findViewById(R.id.time_layout);
            drawerHolder.linAdvertisement = (LinearLayout) view.findViewById(R.id.linAdvertisement);
            drawerHolder.pbar = (ProgressBar) view.findViewById(R.id.progress);

            drawerHolder.linearPayment = (LinearLayout)view.findViewById(R.id.linearPayment);

            drawerHolder.lbNon = (TextView) view.findViewById(R.id.lbNon);

            drawerHolder.imgCash = (ImageView) view.findViewById(R.id.imgCash);
            drawerHolder.imgKnet = (ImageView) view.findViewById(R.id.imgKnet);
            drawerHolder.imgVisa = (ImageView) view.findViewById(R.id.imgVisa);

            drawerHolder.icon_quality = (ImageView) view.findViewById(R.id.icon_quality);
            drawerHolder.imgAdv = (ImageView) view.findViewById(R.id.imgAdv);
            drawerHolder.ivCallCompany = (ImageView) view.findViewById(R.id.ivCallCompany);
            // The white tint is applied once per inflated row because the filter stays on the view
            // when it is recycled.
            drawerHolder.ivCallCompany.setColorFilter(Color.WHITE);
            view.setTag(drawerHolder);

        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }

        final CompanyPageAPI.Company_detail company_detail = mCompanyDetails.get(position);


        // The quality badge shows only when the flag equals "1", ignoring case; its image URL is
        // read from a stored preference with an empty default, and the launcher icon is the
        // placeholder.
        if (company_detail.getQuality() != null && company_detail.getQuality().equalsIgnoreCase("1")) {
            drawerHolder.icon_quality.setVisibility(View.VISIBLE);
            String getQuality_image = SharedPreferencesUtil.getPreference(homePage,"getQuality_image","");
            Glide.with(homePage).load(getQuality_image).placeholder(R.drawable.ic_launcher).into(drawerHolder.icon_quality);
        } else {
            drawerHolder.icon_quality.setVisibility(View.GONE);
        }
        // The listener is reattached on every bind so a recycled row opens the company it now
        // shows. The detail fragment is added on top of the container, not swapped in, and put on
        // the back stack, so Back removes it and returns to the list beneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("mCompanyId", company_detail.getCompany_id());
                bundle.putString("mMainCategoryId", mMainCategoryId);
                bundle.putString("mSubCategoryId", mSubCategoryId);
                FragmentManager fm = homePage.getSupportFragmentManager();
                CompanyDetailPageActivityFragment companyDetailPageActivityFragment = new CompanyDetailPageActivityFragment();
                companyDetailPageActivityFragment.setArguments(bundle);
                fm.beginTransaction().add(R.id.container, companyDetailPageActivityFragment, "CompanyDetailPageActivityFragment").addToBackStack("CompanyDetailPageActivityFragment").commit();
            }
        });

        // Each record's isAdvertisement value is a one-based row number compared with its own row:
        // a value of 3 shows the banner in the row at position 2, and zero never matches. The
        // banner also needs an unexpired ad and a non-empty image URL, and every other case hides
        // it.
        if(position+1 == company_detail.getIsAdvertisement()){
            if(!hasExpireAdvertisment) {
                if(advertismentBean.getMobile_ads() != null && advertismentBean.getMobile_ads().length()>0) {
                    drawerHolder.linAdvertisement.setVisibility(View.VISIBLE);
                    Glide.with(homePage).load(advertismentBean.getMobile_ads()).into(drawerHolder.imgAdv);

                    drawerHolder.imgAdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With a missing or empty banner URL the tap does nothing; otherwise
                            // the URL opens in whatever app handles a view intent for it.
                            if(advertismentBean.getBanner_url() != null && advertismentBean.getBanner_url().length() > 0) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advertismentBean.getBanner_url()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                homePage.startActivity(intent);
                            }

                        }
                    });
                }else {
                    drawerHolder.linAdvertisement.setVisibility(View.GONE);
                }
            }else{
                drawerHolder.linAdvertisement.setVisibility(View.GONE);
            }
        }else{
            drawerHolder.linAdvertisement.setVisibility(View.GONE);
        }

        drawerHolder.txtCompanyName.setText(company_detail.getCompany_name());
        drawerHolder.txtCategory.setText(company_detail.getCategory());
        drawerHolder.txtSubCategory.setText(company_detail.getSub_category());
        // The total count is wrapped in parentheses, so 12 ratings show as "(12)".
        drawerHolder.txtUserRating.setText("("+company_detail.getTotal_user_rating()+")");
        drawerHolder.txtTime.setText(company_detail.getWorking_hour());
        String getCompanyCity = company_detail.getCompany_city();
        // The English branch turns any casing of the all-areas label into one spelling; the Arabic
        // branch compares against a fixed label that starts with a space and writes that same
        // label back. For any other language value the area text is not set, and a recycled row
        // keeps its old text.
        if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            if(getCompanyCity.equalsIgnoreCase("All areas")){
                drawerHolder.txtAreaName.setText("All Areas");
            }else {
                drawerHolder.txtAreaName.setText(getCompanyCity);
            }
        }else if(Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC){
            if(getCompanyCity.equalsIgnoreCase(" كل المحافظات")){
                drawerHolder.txtAreaName.setText(" كل المحافظات");
            }else {
                drawerHolder.txtAreaName.setText(getCompanyCity);
            }
        }

        // Hidden when the working hours are null or empty, so the row shows no blank time line.
        if (!TextUtils.isEmpty(company_detail.getWorking_hour())) {
            drawerHolder.time_layout.setVisibility(View.VISIBLE);
            drawerHolder.txtTime.setText(company_detail.getWorking_hour());
        } else {
            drawerHolder.time_layout.setVisibility(View.GONE);
        }

        String mImage = company_detail.getCompany_image();
        // A missing star rating counts as 0; the whole number becomes the bar's float value, so 4
        // gives 4.0 stars.
        int ratingCount = company_detail.getRating_star() == null ? 0 : company_detail.getRating_star();
        String mspeaklang = company_detail.getLanguage();
        drawerHolder.txtSpeak1.setText(mspeaklang);
        String mArea = company_detail.getCompany_city();
        drawerHolder.txtSpeak.setText(mArea);
        drawerHolder.mRatingbar.setRating(Float.parseFloat(String.valueOf(ratingCount)));
        // When the device is offline, the call tap shows the network alert and makes no request.
        // When online, it logs a "call" action for this company and then fetches the company's
        // detail record for its phone number. Every callback path dismisses the shared progress
        // dialog, and each network failure shows the language-specific network message as a toast.
        drawerHolder.ivCallCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mOnlineMessage = "";
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                    mOnlineMessage = homePage.getString(R.string.ActivateNetworkTxt);
                else
                    mOnlineMessage = homePage.getString(R.string.ActivateNetworkTxt_Arabic);
                final String mOnlineMessageStr = mOnlineMessage;
                final CustomProgressDialog mCustomProgressDialog = CustomProgressDialog.getInstance();

                if (!Constants.isNetworkOnline((ConnectivityManager) homePage.getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    Constants.NetworkStatusAlert(mOnlineMessageStr, homePage, mLang_sharedpref);
                } else {

                    // Read again here rather than taken from the constructor's copy, so a user id
                    // stored after the list was built is the one sent; "1" is sent when no id is
                    // stored.
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);

                    if (mUserId_sharedpref == null)
                        mUserId_sharedpref = "1";

                    mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");

                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, company_detail.getCompany_id(), "1", mMainCategoryId,
                            mSubCategoryId, "call",
                            new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                                @Override
                                public void success(CallServiceAPI.ResponseCallServiceAPI responseCallServiceAPI, Response response) {
                                    // Status 1 from the logging request is the only case that goes
                                    // on to the detail request, which uses the language read at
                                    // construction.
                                    if (responseCallServiceAPI.getStatus() == 1) {
                                        CompanyDetailPageAPI.getInstance().Callresponse(company_detail.getCompany_id(),
                                                mUserId_sharedpref,
                                                mLang_sharedpref,
                                                mMainCategoryId,
                                                mSubCategoryId,
                                                new Callback<CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI>() {
                                                    @Override
                                                    public void success(CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI responseCompanyAndIndividualDetailPageAPI, Response response) {
                                                        mCustomProgressDialog.dismiss();
                                                        // A detail status other than 1 ends the flow with
                                                        // the dialog closed and no message shown.
                                                        if (responseCompanyAndIndividualDetailPageAPI.getStatus() == 1) {
                                                            CompanyDetailPageAPI.Company_details mCompanyDetail = responseCompanyAndIndividualDetailPageAPI.getCompany_details();


                                                            // The number is stored on the owning fragment before
                                                            // setCallToPersmission is called, so it is in place
                                                            // when that method runs.
                                                            companyAndIndividualFragment.getPhone_number = "";
                                                            companyAndIndividualFragment.getPhone_number = mCompanyDetail.getPhone_number();
                                                            companyAndIndividualFragment.setCallToPersmission();


                                                        }
                                                    }

                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        mCustomProgressDialog.dismiss();
                                                        error.printStackTrace();
                                                        Toast.makeText(homePage, mOnlineMessageStr, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    } else {
                                        // A status other than 1 from the logging request ends the
                                        // flow and shows the server's own message.
                                        mCustomProgressDialog.dismiss();
                                        Toast.makeText(homePage, responseCallServiceAPI.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    mCustomProgressDialog.dismiss();
                                    error.printStackTrace();
                                    Toast.makeText(homePage, mOnlineMessageStr, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });

        // Payment options are split on commas and each token is matched exactly, case and spaces
        // included: "Cash,Visa" shows the cash and Visa icons and hides Knet, while "Cash, Visa"
        // matches only Cash. A string made only of commas splits into an empty array and takes the
        // same no-payment path as an empty string.
        String paymentOptions = company_detail.getW_payment_option();
        if(!TextUtils.isEmpty(paymentOptions)) {
            String[] spliltArray = paymentOptions.split(",");
            if(spliltArray.length > 0){
                drawerHolder.lbNon.setVisibility(View.GONE);
                drawerHolder.linearPayment.setVisibility(View.VISIBLE);
                ArrayList<String> items = new ArrayList<>(Arrays.asList(spliltArray));
                if (items.contains("Cash")) {
                    drawerHolder.imgCash.setVisibility(View.VISIBLE);
                } else {
                    drawerHolder.imgCash.setVisibility(View.GONE);
                }

                if (items.contains("Knet")) {
                    drawerHolder.imgKnet.setVisibility(View.VISIBLE);
                } else {
                    drawerHolder.imgKnet.setVisibility(View.GONE);
                }

                if (items.contains("Visa")) {
                    drawerHolder.imgVisa.setVisibility(View.VISIBLE);
                } else {
                    drawerHolder.imgVisa.setVisibility(View.GONE);
                }
            } else{
                drawerHolder.lbNon.setVisibility(View.VISIBLE);
                drawerHolder.linearPayment.setVisibility(View.GONE);
            }
        } else {
            drawerHolder.lbNon.setVisibility(View.VISIBLE);
            drawerHolder.linearPayment.setVisibility(View.GONE);
        }

        // The logo is loaded only when an image path is present; otherwise the placeholder is shown.
        if (mImage != null && !mImage.isEmpty()) {
            Glide.with(homePage).load(mImage).placeholder(R.drawable.ic_launcher).into(drawerHolder.mCompanyLogo);
        } else {
            // Null still goes through Glide, so the request replaces any earlier logo request on
            // this recycled view and the placeholder shows instead of another company's logo.
            Glide.with(homePage).load((String) null).placeholder(R.drawable.ic_launcher).into(drawerHolder.mCompanyLogo);
        }
        return view;
    }

    /**
     * Caches each row's child views in the row's tag so that recycled rows skip the findViewById
     * lookups.
     */
    static class DrawerItemHolder {
        TextView txtCategory, txtSubCategory, txtCompanyName, txtUserRating, txtTime, txtAreaName, txtSpeak, txtSpeak1;
        ImageView mCompanyLogo, imgCash,  imgKnet, imgVisa, icon_quality, imgAdv, ivCallCompany;
        RatingBar mRatingbar;
        LinearLayout time_layout, linAdvertisement,linearPayment;
        ProgressBar pbar;
        TextView lbNon;
    }

}
