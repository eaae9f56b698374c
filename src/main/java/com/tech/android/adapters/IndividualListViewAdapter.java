/*
 * Feeds a list view with one row per individual, reusing row views through a holder and filling in
 * text, rating, images, payment icons and an optional advertisement banner. The constructor reads
 * language, password and user id from the "MyPrefs" preferences and decides once whether the
 * advertisement's expiry date has passed; getView checks that flag for every row. Tapping a row
 * pushes a detail fragment onto the host activity's back stack with the individual and category
 * ids. Tapping the call icon runs two chained network requests and hands the returned phone number
 * to the owning fragment, which places the call. updateList swaps the backing list and triggers a
 * redraw.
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
import com.tech.android.parsemethods.CompanyPageAPI;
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

/**
 * Adapter whose rows are bound from CompanyPageAPI.Person_info items; the host HomePage serves as
 * context, fragment manager and image-loading scope.
 */
public class IndividualListViewAdapter extends BaseAdapter {

    private HomePage homePage;
    private List<CompanyPageAPI.Person_info> mCompanyDetails;
    private String mMainCategoryId;
    private String mSubCategoryId;

    /**
     * A single advertisement shared by all rows; it is shown only on the row whose position
     * matches an item's advertisement index.
     */
    private AdvertisementResp.AdvertismentBean advertismentBean;
    private CompanyAndIndividualFragment companyAndIndividualFragment;
    private String MyPREFERENCES = "MyPrefs";
    private String LANGUAGE_KEY = "language";
    private String PASSWORD = "Password";
    private String USERID = "User_id";
    /**
     * Set once in the constructor and never reset, so it stays false when the expiry date is null,
     * empty or fails to parse, and such an advertisement is treated as current.
     */
    private boolean hasExpireAdvertisment = false;

    /**
     * Cached preference values; the language is sent with the detail request and the offline
     * alert, and the user id is read again at click time.
     */
    private String mLang_sharedpref;
    private String mUserId_sharedpref;
    private String mPassword_sharedpref;

    private SharedPreferences sharedpreferences;

    /**
     * The mCompanyId argument is stored as the main category id and sent with both row clicks and
     * call requests.
     */
    public IndividualListViewAdapter(HomePage homePage, List<CompanyPageAPI.Person_info> mCompanyDetails,
                                     String mCompanyId, String mSubCategoryId, AdvertisementResp.AdvertismentBean advertismentBean, CompanyAndIndividualFragment companyAndIndividualFragment) {

        this.homePage = homePage;
        this.companyAndIndividualFragment = companyAndIndividualFragment;
        this.mCompanyDetails = mCompanyDetails;
        this.mMainCategoryId = mCompanyId;
        this.mSubCategoryId = mSubCategoryId;
        this.advertismentBean = advertismentBean;
        // Runs each time an adapter is built; any exception from the init is printed and
        // construction goes on.
        try {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(homePage));
        } catch (Exception e) {
            e.printStackTrace();
        }

        sharedpreferences = this.homePage.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Language defaults to "1" when unset, while password and user id default to null.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        // Any parse or null error is caught here, which leaves hasExpireAdvertisment false.
        try {
            if (this.advertismentBean.getExpdate() != null && this.advertismentBean.getExpdate().length() > 0) {
                // The date parses to local midnight at the start of that day, so "2020-03-01"
                // counts as expired from the first millisecond of 1 March, which means the banner
                // is hidden on the expiry day itself.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = formatter.parse(this.advertismentBean.getExpdate());
                long expiryDateTime = date.getTime();
                if (System.currentTimeMillis() > expiryDateTime) {
                    hasExpireAdvertisment = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the caller's list object itself, and notifyDataSetChanged makes the list view rebind
     * its visible rows from it.
     */
    public void updateList(List<CompanyPageAPI.Person_info> mCompanyDetails) {
        this.mCompanyDetails = mCompanyDetails;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mCompanyDetails.size();
    }

    @Override
    public CompanyPageAPI.Person_info getItem(int i) {
        return mCompanyDetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids follow list order and do not stay with an item
        // across updateList.
        return i;
    }

    /**
     * Uses the view-holder pattern: a new row is inflated only when there is no recycled view.
     * Every binding step below sets both the shown and the hidden state, because a recycled row
     * still carries the previous item's text, visibility and listeners.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        DrawerItemHolder drawerHolder;

        if (convertView == null) {


            LayoutInflater inflater = (LayoutInflater) homePage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row root's layout parameters from XML are not
            // applied.
            convertView = inflater.inflate(R.layout.activity_row_item_individual_listview, null);

            drawerHolder = new DrawerItemHolder();
            drawerHolder.txtCategory = (TextView) convertView.findViewById(R.id.company_category);
            drawerHolder.txtSubCategory = (TextView) convertView.findViewById(R.id.company_subcategory);
            drawerHolder.txtCompanyName = (TextView) convertView.findViewById(R.id.company_companyname);
            drawerHolder.txtUserRating = (TextView) convertView.findViewById(R.id.company_user_rating);
            drawerHolder.txtTime = (TextView) convertView.findViewById(R.id.company_time_value);
            drawerHolder.txtSpeak = (TextView) convertView.findViewById(R.id.company_speakvalue);
            drawerHolder.txtSpeak1 = (TextView) convertView.findViewById(R.id.company_speakvalue1);
            drawerHolder.mPersonImage = (ImageView) convertView.findViewById(R.id.company_image);
            drawerHolder.mRatingbar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            drawerHolder.mCountry_Layout = (LinearLayout) convertView.findViewById(R.id.country_layout);
            drawerHolder.txtCountryname = (TextView) convertView.findViewById(R.id.company_country_name);
            drawerHolder.mCountryImage = (ImageView) convertView.findViewById(R.id.company_country_image);
            drawerHolder.company_paymentvalue = (TextView) convertView.findViewById(R.id.company_paymentvalue);
            drawerHolder.pbar = (ProgressBar) convertView.findViewById(R.id.progress);
            drawerHolder.profile_image = (ImageView) convertView.findViewById(R.id.profile_image);
            drawerHolder.linearPayment = (LinearLayout) convertView.findViewById(R.id.linearPayment);
            drawerHolder.linAdvertisement = (LinearLayout) convertView.findViewById(R.id.linAdvertisement);
            drawerHolder.lbNon = (TextView) convertView.findViewById(R.id.lbNon);
            drawerHolder.imgCash = (ImageView) convertView.findViewById(R.id.imgCash);
            drawerHolder.imgKnet = (ImageView) convertView.findViewById(R.id.imgKnet);
            drawerHolder.imgVisa = (ImageView) convertView.findViewById(R.id.imgVisa);
            drawerHolder.imgAdv = (ImageView) convertView.findViewById(R.id.imgAdv);
            drawerHolder.icon_quality = (ImageView) convertView.findViewById(R.id.icon_quality);
            drawerHolder.ivCallCompany = (ImageView) convertView.findViewById(R.id.ivCallCompany);
            // Applied only when the row is created; recycled rows keep the white tint.
            drawerHolder.ivCallCompany.setColorFilter(Color.WHITE);

            // The holder stored as the tag is what the else branch reads back, so later bindings
            // avoid findViewById.
            convertView.setTag(drawerHolder);

        } else {
            drawerHolder = (DrawerItemHolder) convertView.getTag();
        }
        // Declared final so the click listeners created below capture this row's item and not a
        // later one.
        final CompanyPageAPI.Person_info person_info = mCompanyDetails.get(position);


        // A quality value of "1" (case-insensitive) shows the icon, loaded from the URL stored
        // under "getQuality_image" with the launcher icon as placeholder; null or any other value
        // hides it.
        if(person_info.getQuality() != null && person_info.getQuality().equalsIgnoreCase("1")){
            drawerHolder.icon_quality.setVisibility(View.VISIBLE);
            String quality_icon = SharedPreferencesUtil.getPreference(homePage,"getQuality_image","");
            Glide.with(homePage).load(quality_icon).placeholder(R.drawable.ic_launcher).into(drawerHolder.icon_quality);
        }else{
            drawerHolder.icon_quality.setVisibility(View.GONE);
        }


        // Replaced on every bind, so a recycled view opens this row's individual rather than the
        // one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putString("mIndividualId",
                        person_info.getIndividual_id());
                args.putString("mMainCategoryId", mMainCategoryId);
                args.putString("mSubCategoryId", mSubCategoryId);
                FragmentManager fragmentManager = homePage.getSupportFragmentManager();
                IndividualDetailPageActivityFragment individualDetailPageActivityFragment = new IndividualDetailPageActivityFragment();
                individualDetailPageActivityFragment.setArguments(args);
                // Uses add rather than replace, so the list fragment stays underneath and Back
                // pops the detail off the back stack to return to it.
                fragmentManager.beginTransaction().add(R.id.container, individualDetailPageActivityFragment, "IndividualDetailPageActivityFragment").addToBackStack("IndividualDetailPageActivityFragment").commit();
            }

        });

        // getIsAdvertisement holds a 1-based row number: a value of 3 shows the banner on the row
        // at position 2. The banner appears only if the ad has not expired and has a mobile image
        // URL; every other path hides it.
        if ((position + 1) == person_info.getIsAdvertisement()) {
            if (!hasExpireAdvertisment) {
                if (advertismentBean.getMobile_ads() != null && advertismentBean.getMobile_ads().length() > 0) {
                    drawerHolder.linAdvertisement.setVisibility(View.VISIBLE);
                    Glide.with(homePage).load(advertismentBean.getMobile_ads()).into(drawerHolder.imgAdv);
                    // Opens the banner URL through ACTION_VIEW; the NEW_TASK flag is set on the
                    // intent, and a null or empty URL makes the tap do nothing.
                    drawerHolder.imgAdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (advertismentBean.getBanner_url() != null && advertismentBean.getBanner_url().length() > 0) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(advertismentBean.getBanner_url()));
                                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                homePage.startActivity(browserIntent);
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


        // Empty or null fields are set to "" explicitly so a recycled row never shows the previous
        // person's text.
        if (!TextUtils.isEmpty(person_info.getPerson_name())) {
            drawerHolder.txtCompanyName.setText(person_info.getPerson_name());
        } else {
            drawerHolder.txtCompanyName.setText("");
        }

        if (!TextUtils.isEmpty(person_info.getCategory())) {
            drawerHolder.txtCategory.setText(person_info.getCategory());
        } else {
            drawerHolder.txtCategory.setText("");
        }
        if (!TextUtils.isEmpty(person_info.getSub_category())) {
            drawerHolder.txtSubCategory.setText(person_info.getSub_category());
        } else {
            drawerHolder.txtSubCategory.setText("");
        }

        // The total rating is shown in parentheses, so 12 becomes "(12)".
        if (!TextUtils.isEmpty("" + person_info.getTotal_user_rating())) {
            drawerHolder.txtUserRating.setText("(" + person_info.getTotal_user_rating() + ")");
        }

        // The working-hours value controls the whole mCountry_Layout row, which is hidden when no
        // hours are given.
        if (!TextUtils.isEmpty(person_info.getWorking_hour())) {
            drawerHolder.mCountry_Layout.setVisibility(View.VISIBLE);
            drawerHolder.txtTime.setText(person_info.getWorking_hour());
        } else {
            drawerHolder.mCountry_Layout.setVisibility(View.GONE);
        }

        // txtSpeak1 shows the spoken language, and txtSpeak below shows the nationality.
        if (!TextUtils.isEmpty(person_info.getLanguage())) {
            drawerHolder.txtSpeak1.setText(person_info.getLanguage());
        } else {
            drawerHolder.txtSpeak1.setText("");
        }

        if (!TextUtils.isEmpty(person_info.getNationality())) {
            drawerHolder.txtSpeak.setText(person_info.getNationality());
        } else {
            drawerHolder.txtSpeak.setText("");
        }

        // The options are split on commas and matched exactly and case-sensitively: "Cash,Visa"
        // shows the cash and visa icons and hides Knet, while "Cash, Visa" shows only cash because
        // " Visa" keeps its leading space.
        if (!TextUtils.isEmpty(person_info.getW_payment_option())) {
            String strPayment[] = person_info.getW_payment_option().split(",");
            if (strPayment.length > 0) {
                drawerHolder.lbNon.setVisibility(View.GONE);
                drawerHolder.linearPayment.setVisibility(View.VISIBLE);
                ArrayList<String> list = new ArrayList<>(Arrays.asList(strPayment));
                if (list.contains("Cash")) {
                    drawerHolder.imgCash.setVisibility(View.VISIBLE);
                } else {
                    drawerHolder.imgCash.setVisibility(View.GONE);
                }

                if (list.contains("Knet")) {
                    drawerHolder.imgKnet.setVisibility(View.VISIBLE);
                } else {
                    drawerHolder.imgKnet.setVisibility(View.GONE);
                }

                if (list.contains("Visa")) {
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

        // A null rating becomes 0 stars; otherwise the integer is turned into a float, so 4 gives
        // 4.0.
        Integer rating_star = person_info.getRating_star();

        drawerHolder.mRatingbar.setRating(rating_star == null ? 0f : Float.parseFloat(String.valueOf(rating_star)));

        String mFullImagePath = person_info.getPerson_image();
        // Images load only when a path is present. Without one, the view is cleared.
        if (mFullImagePath != null && !mFullImagePath.isEmpty()) {
            Glide.with(homePage).load(mFullImagePath).placeholder(R.drawable.ic_launcher).into(drawerHolder.profile_image);
        } else {
            // Clearing cancels any pending load targeted at this recycled view, so an earlier
            // row's image cannot arrive later and overwrite the empty state.
            Glide.clear(drawerHolder.profile_image);
            drawerHolder.profile_image.setImageDrawable(null);
        }

        String mcountry_flag_path = person_info.getFlag();
        if (mcountry_flag_path != null && !mcountry_flag_path.isEmpty()) {
            Glide.with(homePage).load(mcountry_flag_path).into(drawerHolder.mCountryImage);
        } else {
            // Same clearing as for the profile image, applied to the flag view.
            Glide.clear(drawerHolder.mCountryImage);
            drawerHolder.mCountryImage.setImageDrawable(null);
        }

        // Re-set on each bind so the call goes to this row's individual.
        drawerHolder.ivCallCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message;
                // The message depends on the global language setting and is reused for the offline
                // alert and for both network-failure toasts.
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    message = homePage.getString(R.string.ActivateNetworkTxt);
                } else {
                    message = homePage.getString(R.string.ActivateNetworkTxt_Arabic);
                }
                final CustomProgressDialog mCustomProgressDialog = CustomProgressDialog.getInstance();
                // When offline, only the alert is shown and no request is sent.
                if (!Constants.isNetworkOnline((ConnectivityManager) homePage.getSystemService(Context.CONNECTIVITY_SERVICE))) {

                    Constants.NetworkStatusAlert(
                            message, homePage, mLang_sharedpref);

                } else {
                    // Read again at click time so a login made after the adapter was built is
                    // picked up; a missing id falls back to "1".
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                    if (mUserId_sharedpref == null) {
                        mUserId_sharedpref = "1";
                    }
                    // The shared progress dialog is dismissed on every path of the chained
                    // requests below: both inner outcomes, a non-1 first status and a
                    // first-request failure.
                    mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");
                    // This first request logs the call. The phone number is requested only when
                    // its status is 1. Any other status shows the server message, and a network
                    // failure shows the network message.
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, person_info.getIndividual_id(), "1", mMainCategoryId, mSubCategoryId, "call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                        @Override
                        public void success(CallServiceAPI.ResponseCallServiceAPI resp,
                                            Response response) {
                            if (resp.getStatus() == 1) {
                                IndividualDetailPageAPI.getInstance()
                                        .Callresponse(
                                                person_info.getIndividual_id(),
                                                mUserId_sharedpref, mLang_sharedpref, mMainCategoryId, mSubCategoryId,
                                                new Callback<IndividualDetailPageAPI.ResponseIndividualDetailPageAPI>() {
                                                    @Override
                                                    public void success(
                                                            IndividualDetailPageAPI.ResponseIndividualDetailPageAPI object,
                                                            Response response) {
                                                        mCustomProgressDialog.dismiss();
                                                        if (object.getStatus() == 1) {
                                                            // This local is the detail response's person and
                                                            // hides the row's person_info inside this callback.
                                                            IndividualDetailPageAPI.Person_info person_info = object.getPerson_info();

                                                            // The phone number must be stored on the fragment
                                                            // before setCallToPersmission runs, because that
                                                            // method is what acts on it to place the call.
                                                            companyAndIndividualFragment.getPhone_number = "";

                                                            companyAndIndividualFragment.getPhone_number = person_info
                                                                    .getPhone_number();
                                                            companyAndIndividualFragment.setCallToPersmission();
                                                        } else {
                                                            // A non-1 detail status shows the server's message
                                                            // and does not place a call.
                                                            Toast.makeText(
                                                                    homePage,
                                                                    object.getMessage(),
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void failure(
                                                            RetrofitError error) {
                                                        mCustomProgressDialog.dismiss();
                                                        error.printStackTrace();
                                                        Toast.makeText(homePage, message, Toast.LENGTH_SHORT).show();
                                                    }

                                                });
                            } else {
                                mCustomProgressDialog.dismiss();
                                Toast.makeText(homePage,
                                        resp.getMessage(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                            Toast.makeText(homePage, message, Toast.LENGTH_SHORT).show();
                        }

                    });

                }

            }
        });
        return convertView;
    }


    /**
     * Holds the child views found once at inflation; each inflated row owns one instance, attached
     * as its tag.
     */
    static class DrawerItemHolder {
        TextView txtCompanyName, txtTime, txtCategory, txtSubCategory, txtSpeak, txtSpeak1, txtUserRating, txtCountryname, company_paymentvalue, lbNon;
        ImageView mPersonImage, mCountryImage, profile_image, imgCash, imgKnet, imgVisa, imgAdv, ivCallCompany, icon_quality;
        RatingBar mRatingbar;
        ProgressBar pbar;
        LinearLayout mCountry_Layout, linearPayment, linAdvertisement;
    }

}
