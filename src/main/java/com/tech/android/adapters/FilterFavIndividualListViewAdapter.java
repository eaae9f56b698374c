/*
 * Binds a list of favourite individuals to rows of a ListView shown inside HomePage, using a
 * recycled view holder per row and Glide for the remote images. The constructor reads the saved
 * language and user preferences and works out, once, whether the single advertisement has expired.
 * getView then fills a row from one item and decides whether that row also carries the
 * advertisement banner. Tapping a row opens a detail fragment. Tapping the call icon runs two
 * chained Retrofit requests, hands the phone number from the second reply to FavoritesPage, and
 * then asks it to place the call.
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
import android.support.v4.app.FragmentTransaction;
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
import com.tech.android.parsemethods.FavoriteFilterAPI;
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

public class FilterFavIndividualListViewAdapter extends BaseAdapter {

    /**
     * The one advertisement used by the whole list. Its expiry date is checked only in the
     * constructor, and getView reads its image and link URLs whenever a row is the advertisement
     * row.
     */
    private AdvertisementResp.AdvertismentBean advertismentBean;
    private HomePage homePage;
    /**
     * Backs every row. getCount, getItem and getView read it directly, so it has to be non-null.
     * updateList swaps it out as a whole.
     */
    private List<FavoriteFilterAPI.Individual> mCompanyDetails;
    /**
     * The preference file name and the keys used to read the cached values below from it.
     */
    private String MyPREFERENCES = "MyPrefs" ;
    private String LANGUAGE_KEY = "language";
    private String PASSWORD = "Password";
    private String USERID = "User_id";
    private SharedPreferences sharedpreferences;
    /**
     * The language and password are read once, at construction. The user id is read again from
     * preferences each time the call icon is tapped.
     */
    private String mUserId_sharedpref,mLang_sharedpref,mPassword_sharedpref;
    /**
     * Set to true only when expdate parses and the current time is past midnight at the start of
     * that date. This means an advertisement with expiry day D is already hidden for all of day D.
     * It stays false when the date is missing or cannot be parsed.
     */
    private boolean hasExpireAdvertisment = false;
    /**
     * Receives the phone number fetched for a call and performs the call itself through
     * setCallToPersmission.
     */
    private FavoritesPage favoritesPage;

    public FilterFavIndividualListViewAdapter(HomePage homePage, List<FavoriteFilterAPI.Individual> mCompanyDetails, AdvertisementResp.AdvertismentBean advertismentBean, FavoritesPage favoritesPage) {
        this.homePage = homePage;
        this.favoritesPage = favoritesPage;
        this.mCompanyDetails = mCompanyDetails;
        this.advertismentBean = advertismentBean;

        // Any exception from setting up the shared image loader is printed and swallowed, so
        // building the adapter carries on either way.
        try {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(homePage));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If no language was ever saved, it defaults to "1". The password and user id are null
        // when absent.
        sharedpreferences = this.homePage.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        try {
            // An empty or missing expiry leaves the flag false, so the advertisement counts as
            // still valid.
            if (advertismentBean.getExpdate() != null && advertismentBean.getExpdate().length() > 0) {
                // The pattern has no time part, so the parsed Date is midnight of that day in the
                // device's default time zone.
                Date expiredate = new SimpleDateFormat("yyyy-MM-dd").parse(advertismentBean.getExpdate());
                if (System.currentTimeMillis() > expiredate.getTime()) {
                    hasExpireAdvertisment = true;
                } else {
                    hasExpireAdvertisment = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The list is stored by reference, not copied. notifyDataSetChanged makes the ListView call
     * getCount and getView again for the visible rows.
     */
    public void updateList(List<FavoriteFilterAPI.Individual> data) {
        this.mCompanyDetails = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCompanyDetails.size();
    }


    @Override
    public FavoriteFilterAPI.Individual getItem(int position) {
        return mCompanyDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row position, so ids do not follow an item after updateList reorders
        // or replaces the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DrawerItemHolder mHolder;

        // create a new view of my layout and inflate it in the row
        if (convertView == null) {
            LayoutInflater getInflater = (LayoutInflater) homePage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mHolder = new DrawerItemHolder();
            convertView = getInflater.inflate(R.layout.activity_row_item_individual_listview, null);


            mHolder.txtCategory = (TextView) convertView.findViewById(R.id.company_category);
            mHolder.txtSubCategory = (TextView) convertView.findViewById(R.id.company_subcategory);
            mHolder.txtCompanyName = (TextView) convertView.findViewById(R.id.company_companyname);
            mHolder.txtUserRating = (TextView) convertView.findViewById(R.id.company_user_rating);

            mHolder.txtTime = (TextView) convertView.findViewById(R.id.company_time_value);
            mHolder.txtSpeak = (TextView) convertView.findViewById(R.id.company_speakvalue);
            mHolder.txtSpeak1 = (TextView) convertView.findViewById(R.id.company_speakvalue1);
            mHolder.mPersonImage = (ImageView) convertView.findViewById(R.id.company_image);
            mHolder.mRatingbar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            mHolder.mCountry_Layout = (LinearLayout) convertView.findViewById(R.id.country_layout);

            mHolder.txtCountryname = (TextView) convertView.findViewById(R.id.company_country_name);
            mHolder.mCountryImage = (ImageView) convertView.findViewById(R.id.company_country_image);
            mHolder.company_paymentvalue = (TextView) convertView.findViewById(R.id.company_paymentvalue);
            mHolder.pbar = (ProgressBar) convertView.findViewById(R.id.progress);
            mHolder.profile_image = (ImageView) convertView.findViewById(R.id.profile_image);
            mHolder.linearPayment = (LinearLayout) convertView.findViewById(R.id.linearPayment);
            mHolder.lbNon = (TextView) convertView.findViewById(R.id.lbNon);
            mHolder.imgCash = (ImageView) convertView.findViewById(R.id.imgCash);
            mHolder.imgKnet = (ImageView) convertView.findViewById(R.id.imgKnet);
            mHolder.imgVisa = (ImageView) convertView.findViewById(R.id.imgVisa);
            mHolder.linAdvertisement = (LinearLayout) convertView.findViewById(R.id.linAdvertisement);
            mHolder.imgAdv = (ImageView) convertView.findViewById(R.id.imgAdv);
            mHolder.icon_quality = (ImageView) convertView.findViewById(R.id.icon_quality);
            mHolder.ivCallCompany=(ImageView)convertView.findViewById(R.id.ivCallCompany);
            // The white tint is applied once here and stays with the view when the row is reused.
            mHolder.ivCallCompany.setColorFilter(Color.WHITE);
            convertView.setTag(mHolder);

        } else {
            // view already defined, retrieve view holder
            mHolder = (DrawerItemHolder) convertView.getTag();
        }
        final FavoriteFilterAPI.Individual individualVo = mCompanyDetails.get(position);

        // The comparison ignores case, so "1" shows the badge and any other value, or null, hides
        // it. The badge image URL comes from a stored preference, and the launcher icon is shown
        // while it loads.
        if (null != individualVo.getQuality() && individualVo.getQuality().equalsIgnoreCase("1")) {
            mHolder.icon_quality.setVisibility(View.VISIBLE);
            String getQuality_image = SharedPreferencesUtil.getPreference(homePage, "getQuality_image", "");
            Glide.with(homePage).load(getQuality_image).placeholder(R.drawable.ic_launcher).into(mHolder.icon_quality);
        } else {
            mHolder.icon_quality.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so that it captures the item now in this row, not
        // the item the recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mListBundle = new Bundle();
                mListBundle.putString("mIndividualId", individualVo.getIndividual_id());
                mListBundle.putString("mMainCategoryId", individualVo.getCategory_id());
                mListBundle.putString("mSubCategoryId", individualVo.getSub_category_id());

                FragmentManager fragmentManager = homePage.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                IndividualDetailPageActivityFragment mFragment = new IndividualDetailPageActivityFragment();
                mFragment.setArguments(mListBundle);
                // The fragment is added on top of R.id.container rather than replacing it, and it
                // is pushed onto the back stack. Back therefore returns to this list.
                fragmentTransaction.add(R.id.container, mFragment, "IndividualDetailPageActivityFragment");
                fragmentTransaction.addToBackStack("IndividualDetailPageActivityFragment");
                fragmentTransaction.commit();
            }
        });

        // The item's isAdvertisement value is compared with the row's 1-based position. For
        // example, a value of 3 shows the banner on position 2, the third row. Each other path
        // hides the container, so the banner does not stay on a recycled row.
        if ((position + 1) == individualVo.getIsAdvertisement()) {
            if (!hasExpireAdvertisment) {
                if (null != advertismentBean.getMobile_ads() && advertismentBean.getMobile_ads().length() > 0) {
                    mHolder.linAdvertisement.setVisibility(View.VISIBLE);
                    Glide.with(homePage).load(advertismentBean.getMobile_ads()).into(mHolder.imgAdv);
                    mHolder.imgAdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link opens only when a banner URL is present. NEW_TASK is set on
                            // the intent before it is started from homePage.
                            if (null != advertismentBean.getBanner_url() && advertismentBean.getBanner_url().length() > 0) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(advertismentBean.getBanner_url()));
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                homePage.startActivity(i);
                            }
                        }
                    });
                } else {
                    mHolder.linAdvertisement.setVisibility(View.GONE);
                }
            } else {
                mHolder.linAdvertisement.setVisibility(View.GONE);
            }
        } else {
            mHolder.linAdvertisement.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(individualVo.getPerson_name()) == false) {
            mHolder.txtCompanyName.setText(individualVo.getPerson_name());
        } else {
            mHolder.txtCompanyName.setText("");
        }

        if (TextUtils.isEmpty(individualVo.getCategory()) == false) {
            mHolder.txtCategory.setText(individualVo.getCategory());
        } else {
            mHolder.txtCategory.setText("");
        }

        if (TextUtils.isEmpty(individualVo.getSub_category()) == false) {
            mHolder.txtSubCategory.setText(individualVo.getSub_category());
        } else {
            mHolder.txtSubCategory.setText("");
        }

        // Appending "" makes the string non-empty even when the rating is null, so this check
        // always passes and the rating text is rewritten on each bind.
        if (TextUtils.isEmpty(individualVo.getTotal_user_rating() + "") == false) {
            mHolder.txtUserRating.setText("(" + individualVo.getTotal_user_rating() + ")");
        }
        // The working hours also control whether mCountry_Layout is visible. When there are no
        // hours, the whole layout is hidden rather than left blank.
        if (TextUtils.isEmpty(individualVo.getWorking_hour()) == false) {
            mHolder.mCountry_Layout.setVisibility(View.VISIBLE);
            mHolder.txtTime.setText(individualVo.getWorking_hour());
        } else {
            mHolder.mCountry_Layout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(individualVo.getLanguage()) == false) {
            mHolder.txtSpeak1.setText(individualVo.getLanguage());
        } else {
            mHolder.txtSpeak1.setText("");
        }

        if (TextUtils.isEmpty(individualVo.getNationality()) == false) {
            mHolder.txtSpeak.setText(individualVo.getNationality());
        } else {
            mHolder.txtSpeak.setText("");
        }

        // The option string is split on commas and matched exactly, with case mattering. For
        // example, "Cash,Visa" shows the cash and visa icons and hides Knet, while " Visa" with a
        // leading space matches nothing.
        if (!TextUtils.isEmpty(individualVo.getW_payment_option())) {
            String[] mPayment = individualVo.getW_payment_option().split(",");
            // split drops trailing empty strings, so an input of "," gives length 0. That case
            // falls through to the "none" label.
            if (mPayment.length > 0) {
                mHolder.lbNon.setVisibility(View.GONE);
                mHolder.linearPayment.setVisibility(View.VISIBLE);

                List<String> mList = new ArrayList<String>(Arrays.asList(mPayment));
                if (mList.contains("Cash")) {
                    mHolder.imgCash.setVisibility(View.VISIBLE);
                } else {
                    mHolder.imgCash.setVisibility(View.GONE);
                }

                if (mList.contains("Knet")) {
                    mHolder.imgKnet.setVisibility(View.VISIBLE);
                } else {
                    mHolder.imgKnet.setVisibility(View.GONE);
                }

                if (mList.contains("Visa")) {
                    mHolder.imgVisa.setVisibility(View.VISIBLE);
                } else {
                    mHolder.imgVisa.setVisibility(View.GONE);
                }
            } else {
                mHolder.lbNon.setVisibility(View.VISIBLE);
                mHolder.linearPayment.setVisibility(View.GONE);
            }

        } else {
            mHolder.lbNon.setVisibility(View.VISIBLE);
            mHolder.linearPayment.setVisibility(View.GONE);
        }

        Integer mRating_vo = individualVo.getRating_star();
        // A null star rating shows as zero stars instead of throwing on unboxing.
        mHolder.mRatingbar.setRating(mRating_vo == null ? 0f : mRating_vo.floatValue());

        String mPerson_image = individualVo.getPerson_image();
        if (mPerson_image != null && !mPerson_image.isEmpty()) {
            Glide.with(homePage).load(mPerson_image)
                    .fitCenter()
                    .into(mHolder.profile_image);
        } else {
            // The pending Glide request is cleared and the image removed, so a recycled row does
            // not finish loading or keep showing the previous person's picture.
            Glide.clear(mHolder.profile_image);
            mHolder.profile_image.setImageDrawable(null);
        }

        String mFlag_Url = individualVo.getFlag();

        if (mFlag_Url != null && !mFlag_Url.isEmpty()) {
            Glide.with(homePage).load(mFlag_Url).centerCrop().into(mHolder.mCountryImage);
        } else {
            // The same clearing is done for the flag image, for the same recycling reason.
            Glide.clear(mHolder.mCountryImage);
            mHolder.mCountryImage.setImageDrawable(null);
        }
        // The full call flow runs on each tap: check the network, log the call, fetch the person's
        // details, then hand the phone number to FavoritesPage.
        mHolder.ivCallCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mNetworkTxt;
                // The message chosen here is used for the offline alert and for both failure
                // toasts.
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                    mNetworkTxt = homePage.getString(R.string.ActivateNetworkTxt);
                else
                    mNetworkTxt = homePage.getString(R.string.ActivateNetworkTxt_Arabic);
                final CustomProgressDialog mCustomProgressDialog = CustomProgressDialog.getInstance();
                // When offline, only the alert is shown. No dialog is opened and no request is
                // sent.
                if (!Constants.isNetworkOnline((ConnectivityManager) (homePage.getSystemService(Context.CONNECTIVITY_SERVICE)))) {
                    Constants.NetworkStatusAlert(mNetworkTxt, homePage, mLang_sharedpref);
                } else {
                    // The user id is read again at tap time, so a login after the adapter was
                    // built is picked up. Without a saved id, "1" is sent.
                    mUserId_sharedpref=sharedpreferences.getString(USERID,null);
                    if(mUserId_sharedpref==null){
                        mUserId_sharedpref="1";
                    }
                    // The dialog is opened before the first request. Each of the four completion
                    // paths below (two successes and two failures) dismisses it.
                    mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");
                    // The first request records the call action for this individual, category and
                    // subcategory. Only a reply status of 1 leads on to the detail request.
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, individualVo.getIndividual_id(), "1",
                            individualVo.getCategory_id(), individualVo.getSub_category_id(), "call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                                @Override
                                public void success(CallServiceAPI.ResponseCallServiceAPI responseVO, Response response) {
                                    if (responseVO.getStatus() == 1) {
                                        // The second request fetches the person's details in the
                                        // saved language, because the phone number is only
                                        // available from this reply.
                                        IndividualDetailPageAPI.getInstance().Callresponse(individualVo.getIndividual_id(),
                                                mUserId_sharedpref, mLang_sharedpref,
                                                individualVo.getCategory_id(), individualVo.getSub_category_id(), new Callback<IndividualDetailPageAPI.ResponseIndividualDetailPageAPI>() {
                                                    @Override
                                                    public void success(IndividualDetailPageAPI.ResponseIndividualDetailPageAPI responseVO, Response response) {
                                                        mCustomProgressDialog.dismiss();
                                                        if (responseVO.getStatus() == 1) {
                                                            IndividualDetailPageAPI.Person_info mPersonInfo = responseVO.getPerson_info();
                                                            // The number must be stored on FavoritesPage before
                                                            // setCallToPersmission runs, because that method is
                                                            // the one that uses it.
                                                            favoritesPage.getPhone_number ="";
                                                            favoritesPage.getPhone_number = mPersonInfo.getPhone_number();
                                                            favoritesPage.setCallToPersmission();

                                                        } else {
                                                            // A detail reply with any status other than 1 shows
                                                            // the server's message and places no call.
                                                            Toast.makeText(homePage, responseVO.getMessage(), Toast.LENGTH_SHORT).show();
                                                        }

                                                    }

                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        mCustomProgressDialog.dismiss();
                                                        error.printStackTrace();
                                                        Toast.makeText(homePage, mNetworkTxt, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    } else {
                                        // When the logging request does not return status 1, the
                                        // detail request is skipped and the server message is
                                        // shown instead.
                                        mCustomProgressDialog.dismiss();
                                        Toast.makeText(homePage, responseVO.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // A network or HTTP failure of the logging request ends the
                                    // flow with the network message.
                                    mCustomProgressDialog.dismiss();
                                    error.printStackTrace();
                                    Toast.makeText(homePage, mNetworkTxt, Toast.LENGTH_SHORT).show();

                                }

                            });
                }
            }
        });


        return convertView;

    }
    //holder class
    static class DrawerItemHolder {
        /**
         * Holds the views found once per inflated row and is reused, through the view's tag, on
         * each later bind of that row.
         */
        TextView txtCategory;
        TextView txtSubCategory;
        TextView txtCompanyName;
        TextView txtSpeak;
        TextView txtSpeak1;
        TextView txtUserRating;
        TextView txtTime;
        ImageView mPersonImage;
        ImageView mCountryImage;
        RatingBar mRatingbar;
        LinearLayout mCountry_Layout;
        TextView txtCountryname;
        TextView company_paymentvalue;
        ProgressBar pbar;
        ImageView profile_image;
        LinearLayout linearPayment;
        TextView lbNon;
        ImageView imgCash;
        ImageView imgKnet;
        ImageView imgVisa;
        /**
         * Shown only on the row chosen in getView for an unexpired advertisement that has an image
         * URL. It is hidden on every other row.
         */
        LinearLayout linAdvertisement;
        ImageView imgAdv;
        ImageView icon_quality;
        /**
         * Tinted white when the row is created. Its click listener is replaced on each bind.
         */
        ImageView ivCallCompany;
    }
}
