/*
 * Binds a list of favourite companies to list rows, reusing each row's views through a holder
 * stored as the view's tag. The constructor reads the language and user id from the "MyPrefs"
 * preferences. It also decides once whether the shared advertisement has expired. getView fills
 * the row and may show the advertisement at the row it names. It also attaches handlers that open
 * the company detail fragment, or log a "call" action, fetch the company's phone number and pass
 * it to the favorites page. updateList swaps the data and asks the list to redraw.
 */
package com.tech.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.tech.android.parsemethods.FavoriteFilterAPI;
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

public class FilterFavCompanyListViewAdapter extends BaseAdapter {
    private String MyPREFERENCES = "MyPrefs";
    private String PASSWORD = "Password";
    private String LANGUAGE_KEY = "language";
    private String USERID = "User_id";
    /**
     * User id cached from preferences; the call handler reads it again on each click and falls
     * back to "1" when no id is stored.
     */
    private String mUserId_sharedpref;
    /**
     * Language code from preferences, defaulting to "1"; it is passed to the detail request and
     * the network alert.
     */
    private String mLang_sharedpref;
    private String mPassword_sharedpref;
    private HomePage homePage;
    private FavoritesPage favoritesPage;
    private AdvertisementResp.AdvertismentBean advertismentBean;
    private List<FavoriteFilterAPI.CompanyDetail> mCompanyDetails;
    /**
     * Set once in the constructor; it stays false when the date is missing, empty or fails to
     * parse, so the advertisement can still show.
     */
    private boolean hasExpireAdvertisment = false;
    private SharedPreferences sharedpreferences;


    public FilterFavCompanyListViewAdapter(HomePage homePage1, List<FavoriteFilterAPI.CompanyDetail> mCompanyDetails1, AdvertisementResp.AdvertismentBean advertismentBean1, FavoritesPage favoritesPage1) {
        homePage = homePage1;
        this.favoritesPage = favoritesPage1;
        mCompanyDetails = mCompanyDetails1;
        advertismentBean = advertismentBean1;

        // Any exception from initialising the image loader is printed and swallowed, so building
        // the adapter continues.
        try {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(homePage1));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        sharedpreferences = homePage.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);


        // The date carries no time part, so it parses to midnight at the start of that day in
        // local time. The advertisement therefore counts as expired from the first moment of its
        // expiry day, not after it ends.
        try {
            if (advertismentBean1.getExpdate() != null && advertismentBean1.getExpdate().length() > 0) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date expDate = dateFormat.parse(advertismentBean1.getExpdate());
                if (System.currentTimeMillis() > expDate.getTime()) {
                    hasExpireAdvertisment = true;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Replaces the list reference rather than copying it, so later changes to the caller's list
     * show up here after the next notifyDataSetChanged.
     */
    public void updateList(List<FavoriteFilterAPI.CompanyDetail> mCompanyDetails1) {
        this.mCompanyDetails = mCompanyDetails1;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // The list must not be null, or counting the rows fails.
        return mCompanyDetails.size();
    }

    @Override
    public FavoriteFilterAPI.CompanyDetail getItem(int position) {
        return mCompanyDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DrawerItemHolder drawerHolder;
        View view = convertView;

        // Inflation and the findViewById lookups happen only for a new row. A recycled row gets
        // its holder back from the tag, so every visibility below must be set explicitly for both
        // outcomes.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) homePage
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            drawerHolder = new DrawerItemHolder();
            view = inflater.inflate(R.layout.activity_row_item_company_listview, null);

            //Category Type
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

            drawerHolder.pbar = (ProgressBar) view.findViewById(R.id.progress);

            drawerHolder.linearPayment = (LinearLayout) view.findViewById(R.id.linearPayment);
            drawerHolder.lbNon = (TextView) view.findViewById(R.id.lbNon);
            drawerHolder.imgCash = (ImageView) view.findViewById(R.id.imgCash);
            drawerHolder.imgKnet = (ImageView) view.findViewById(R.id.imgKnet);
            drawerHolder.imgVisa = (ImageView) view.findViewById(R.id.imgVisa);

            drawerHolder.linAdvertisement = (LinearLayout) view.findViewById(R.id.linAdvertisement);
            drawerHolder.imgAdv = (ImageView) view.findViewById(R.id.imgAdv);

            drawerHolder.icon_quality = (ImageView) view.findViewById(R.id.icon_quality);
            drawerHolder.ivCallCompany = (ImageView) view.findViewById(R.id.ivCallCompany);
            // The white tint is applied once at inflation and survives recycling because nothing
            // resets it.
            drawerHolder.ivCallCompany.setColorFilter(0xffffffff);

            view.setTag(drawerHolder);

        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }
        final FavoriteFilterAPI.CompanyDetail company_detail = mCompanyDetails.get(position);

        // Quality is compared case-insensitively with "1". The badge image comes from a URL stored
        // under "getQuality_image", with a placeholder while it loads.
        if (company_detail.getQuality() != null && company_detail.getQuality().equalsIgnoreCase("1")) {
            drawerHolder.icon_quality.setVisibility(View.VISIBLE);
            String getQuality_image = SharedPreferencesUtil.getPreference(homePage, "getQuality_image", "");
            Glide.with(homePage).load(getQuality_image).placeholder(R.drawable.ic_launcher).into(drawerHolder.icon_quality);
        } else {
            drawerHolder.icon_quality.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind so that a recycled row captures the company now
        // at this position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle args = new Bundle();
                args.putString("mCompanyId", company_detail.getCompany_id());
                args.putString("mMainCategoryId", company_detail.getCategory_id());
                args.putString("mSubCategoryId", company_detail.getSub_category_id());
                FragmentManager fragmentManager = homePage.getSupportFragmentManager();
                CompanyDetailPageActivityFragment CompanyDetailPageActivityFragment = new CompanyDetailPageActivityFragment();
                CompanyDetailPageActivityFragment.setArguments(args);
                // The detail fragment is added on top of the container rather than replacing it,
                // and goes on the back stack so Back returns to this list.
                fragmentManager.beginTransaction()
                        .add(R.id.container, CompanyDetailPageActivityFragment, "CompanyDetailPageActivityFragment")
                        .addToBackStack("CompanyDetailPageActivityFragment").commit();

            }
        });


        // The advertisement appears only on the row whose 1-based index equals that item's
        // advertisement value. For example, a value of 3 puts it on the row at position 2. It also
        // needs an unexpired advertisement with a non-empty image URL.
        if ((position + 1) == mCompanyDetails.get(position).getIsAdvertisement()) {
            if (!hasExpireAdvertisment) {
                if (advertismentBean.getMobile_ads() != null && advertismentBean.getMobile_ads().length() > 0) {
                    drawerHolder.linAdvertisement.setVisibility(View.VISIBLE);
                    Glide.with(homePage).load(advertismentBean.getMobile_ads()).into(drawerHolder.imgAdv);

                    drawerHolder.imgAdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The banner opens only when its URL is non-empty. The new-task flag
                            // lets the intent start from the activity context used here.
                            if (advertismentBean.getBanner_url() != null && advertismentBean.getBanner_url().length() > 0) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advertismentBean.getBanner_url()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                homePage.startActivity(intent);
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

        drawerHolder.txtCompanyName.setText(company_detail.getCompany_name());
        drawerHolder.txtCategory.setText(company_detail.getCategory());
        drawerHolder.txtSubCategory.setText(company_detail.getSub_category());
        // The total rating count is shown in brackets, for example 12 becomes "(12)".
        drawerHolder.txtUserRating.setText("("+company_detail.getTotal_user_rating()+")");


        // An empty or null working-hours value hides the whole time row instead of showing a
        // blank.
        if (!TextUtils.isEmpty(company_detail.getWorking_hour())) {
            drawerHolder.time_layout.setVisibility(View.VISIBLE);
            drawerHolder.txtTime.setText(company_detail.getWorking_hour());
        }
        else {
            drawerHolder.time_layout.setVisibility(View.GONE);
        }

        drawerHolder.txtAreaName.setText(company_detail.getCompany_city());
        drawerHolder.txtSpeak.setText(company_detail.getLanguage());

        String imgUrl = company_detail.getCompany_image();
        Integer rating_star = company_detail.getRating_star();

        // A null star rating becomes 0. Otherwise the Integer is turned into text and parsed into
        // a float, so 4 becomes 4.0.
        drawerHolder.mRatingbar.setRating(rating_star == null ? 0f : Float.parseFloat(String.valueOf(rating_star)));

        if (!TextUtils.isEmpty(company_detail.getW_payment_option())) {
            // split drops trailing empty strings, so a value made only of commas, such as ",",
            // gives an empty array. That reaches the else branch and shows the "none" label.
            String W_payment_arr[] = company_detail.getW_payment_option().split(",");
            if (W_payment_arr.length > 0) {
                drawerHolder.lbNon.setVisibility(View.GONE);
                drawerHolder.linearPayment.setVisibility(View.VISIBLE);

                // Tokens are matched exactly, including case and spaces. For "Cash, Visa" the
                // tokens are "Cash" and " Visa", so only the cash icon is shown.
                List<String> list = new ArrayList<>(Arrays.asList(W_payment_arr));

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

        // These two assignments replace the language and city values set earlier in this method,
        // so the last write decides what each field shows.
        drawerHolder.txtSpeak1.setText(company_detail.getLanguage());
        drawerHolder.txtSpeak.setText(company_detail.getCompany_city());

        String area = company_detail.getCompany_city();
        // In English mode the city "All areas", in any case, is shortened to "All". In Arabic mode
        // a fixed Arabic string is swapped for another fixed string in the same way. For any other
        // language the area text keeps its earlier value.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            if (area.equalsIgnoreCase("All areas")) {
                drawerHolder.txtAreaName.setText("All");
            } else {
                drawerHolder.txtAreaName.setText(area);
            }
        } else if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {
            if (area.equalsIgnoreCase("كل المناطق")) {
                drawerHolder.txtAreaName.setText("جميع");
            } else {
                drawerHolder.txtAreaName.setText(area);
            }
        }


        // Clearing the Glide request and the drawable stops a recycled row from showing the
        // previous company's logo while the new one loads. The row stays blank when the URL is
        // null or empty.
        Glide.clear(drawerHolder.mCompanyLogo);
        drawerHolder.mCompanyLogo.setImageDrawable(null);
        if (imgUrl != null) {
            if (!imgUrl.isEmpty()) {
                LoadImage.getInstance(homePage).ShowImage(imgUrl, drawerHolder.mCompanyLogo);
            }
        }


        // The message is chosen by language and then used as the no-network alert and as the toast
        // on either request's failure.
        drawerHolder.ivCallCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message;
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                    message = homePage.getString(R.string.ActivateNetworkTxt);
                else
                    message = homePage.getString(R.string.ActivateNetworkTxt_Arabic);
                final CustomProgressDialog mCustomProgressDialog = CustomProgressDialog.getInstance();
                boolean isNetworkOnline = Constants.isNetworkOnline((ConnectivityManager) homePage.getSystemService(Context.CONNECTIVITY_SERVICE));
                if (!isNetworkOnline)
                    Constants.NetworkStatusAlert(message, homePage, mLang_sharedpref);
                else {
                    // The user id is read again so a login made after the adapter was built is
                    // picked up.
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                    if (mUserId_sharedpref == null)
                        mUserId_sharedpref = "1";
                    // Each path that follows dismisses this dialog: the first request failing or
                    // returning a status other than 1, and the detail request succeeding or
                    // failing.
                    mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");
                    // First logs a "call" action for this company and category. Only on status 1
                    // does it request the company details, so the two requests always run in that
                    // order.
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, company_detail.getCompany_id(), "1", company_detail.getCategory_id(), company_detail.getSub_category_id(), "call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                        @Override
                        public void success(CallServiceAPI.ResponseCallServiceAPI responseCallServiceAPI, Response response) {
                            // A status other than 1 stops the chain and shows the server's
                            // message.
                            if (responseCallServiceAPI.getStatus() == 1) {
                                CompanyDetailPageAPI.getInstance().Callresponse(company_detail.getCompany_id(), mUserId_sharedpref, mLang_sharedpref, company_detail.getCategory_id(), company_detail.getSub_category_id(), new Callback<CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI>() {
                                    @Override
                                    public void success(CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI responseCompanyAndIndividualDetailPageAPI, Response response) {
                                        mCustomProgressDialog.dismiss();
                                        // Only a detail status of 1 passes the phone number on.
                                        // With any other status the dialog closes and nothing else
                                        // happens.
                                        if (responseCompanyAndIndividualDetailPageAPI.getStatus() == 1) {
                                            CompanyDetailPageAPI.Company_details company_details;
                                            company_details = responseCompanyAndIndividualDetailPageAPI.getCompany_details();
                                            // The phone number is stored on the favorites page
                                            // before setCallToPersmission runs, so that step can
                                            // read it from the field.
                                            favoritesPage.getPhone_number = "";
                                            favoritesPage.getPhone_number = company_details.getPhone_number();
                                            favoritesPage.setCallToPersmission();
                                        }

                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        mCustomProgressDialog.dismiss();
                                        error.printStackTrace();
                                        Toast.makeText(homePage, message, Toast.LENGTH_SHORT).show();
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
                            Toast.makeText(homePage, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

        });


        return view;
    }


    /**
     * Holds the looked-up child views of one row so that recycled rows skip repeated findViewById
     * calls. It is static so it keeps no reference to the adapter.
     */
    static class DrawerItemHolder {
        ImageView mCompanyLogo, imgCash, imgKnet, imgVisa, imgAdv, icon_quality, ivCallCompany;
        RatingBar  mRatingbar;
        ProgressBar pbar;
        LinearLayout time_layout,linearPayment,linAdvertisement;
        TextView txtCategory,txtSubCategory,txtCompanyName, txtUserRating, txtTime, txtAreaName, txtSpeak, txtSpeak1,lbNon;

    }

}
