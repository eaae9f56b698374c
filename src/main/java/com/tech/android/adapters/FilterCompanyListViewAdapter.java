/*
 * Renders a list of companies from the category filter API, with each row showing name,
 * categories, rating, hours, area, accepted payment icons, a quality badge and an optional
 * advertisement banner. The constructor reads language and user id from the "MyPrefs" preferences
 * and decides once whether the advertisement's expiry date has passed. Tapping a row adds a
 * CompanyDetailPageActivityFragment on top of HomePage's container. Tapping the call icon chains
 * two requests: CallServiceAPI records the call, and only on status 1 does CompanyDetailPageAPI
 * fetch the phone number, which is handed to companyAndIndividualFragment before its
 * setCallToPersmission is invoked. updateList swaps the backing list and redraws.
 */
package com.tech.android.adapters;

import android.content.Intent;
import android.content.Context;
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
import com.tech.android.parsemethods.CategoryBasedFilterAPI;
import com.tech.android.parsemethods.CompanyDetailPageAPI;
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

public class FilterCompanyListViewAdapter extends BaseAdapter {

    // LocalSAve
    private SharedPreferences sharedpreferences;
    /**
     * Keys into the "MyPrefs" preferences; the language defaults to "1" and the user id to null
     * when absent.
     */
    private String mUserId_sharedpref,mLang_sharedpref, MyPREFERENCES="MyPrefs";
    private String PASSWORD="Password";
    private String LANGUAGE_KEY= "language";
    private String USERID= "User_id";
    private AdvertisementResp.AdvertismentBean advertismentBean;
    /**
     * Computed only in the constructor, so an advertisement that expires while the list is on
     * screen keeps showing until a new adapter is built.
     */
    private boolean hasExpireAdvertisment=false;

    private HomePage homePage;
    private CompanyAndIndividualFragment companyAndIndividualFragment;
    private List<CategoryBasedFilterAPI.CompanyDetail> mCompanyDetails;
    private String mMainCategoryId, mSubCategoryId;

    /**
     * advertismentBean must be non-null whenever some row's advertisement position matches,
     * because getView dereferences it outside any try block.
     */
    public FilterCompanyListViewAdapter(HomePage homePage, List<CategoryBasedFilterAPI.CompanyDetail> mCompanyDetails, String mMainCategoryId, String mSubCategoryId, AdvertisementResp.AdvertismentBean advertismentBean, CompanyAndIndividualFragment companyAndIndividualFragment) {
        this.homePage = homePage;
        this.companyAndIndividualFragment = companyAndIndividualFragment;
        this.mCompanyDetails = mCompanyDetails;
        this.mMainCategoryId = mMainCategoryId;
        this.mSubCategoryId = mSubCategoryId;
        this.advertismentBean = advertismentBean;
        try {
            // Any exception thrown by the image loader's init is printed and construction
            // continues.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(homePage));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedpreferences = this.homePage.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        try {
            // The date is parsed as the start of that day in the default time zone, so the ad
            // counts as expired from the first moment of its expiry day; an unparseable date is
            // caught and leaves the flag false, which keeps the ad active.
            if (advertismentBean.getExpdate()!= null && advertismentBean.getExpdate().length()>0) {

                Date expDate = new SimpleDateFormat("yyyy-MM-dd").parse(advertismentBean.getExpdate());
                if(System.currentTimeMillis()>expDate.getTime()){
                    hasExpireAdvertisment=true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the given list reference rather than a copy; notifyDataSetChanged makes the list view
     * call getView again for the visible rows.
     */
    public void updateList(List<CategoryBasedFilterAPI.CompanyDetail> companyDetailList) {
        this.mCompanyDetails = companyDetailList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCompanyDetails.size();
    }

    @Override
    public CategoryBasedFilterAPI.CompanyDetail getItem(int position) {
        return mCompanyDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item across updateList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DrawerItemHolder holder;

        // View holder pattern: the child views are looked up once per inflated row and stored in
        // the tag, and recycled rows reuse them. Because rows are recycled, each branch below sets
        // visibility explicitly in both directions.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) homePage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new DrawerItemHolder();

            convertView = inflater.inflate(R.layout.activity_row_item_company_listview, parent, false);
            holder.txtCategory = (TextView) convertView.findViewById(R.id.company_category);
            holder.txtSubCategory = (TextView) convertView.findViewById(R.id.company_subcategory);
            holder.txtCompanyName = (TextView) convertView.findViewById(R.id.company_companyname);
            holder.txtUserRating = (TextView) convertView.findViewById(R.id.company_user_rating);
            holder.txtTime = (TextView) convertView.findViewById(R.id.company_time_value);
            holder.txtAreaName = (TextView) convertView.findViewById(R.id.company_areavalue);
            holder.txtSpeak = (TextView) convertView.findViewById(R.id.company_speakvalue);
            holder.txtSpeak1 = (TextView) convertView.findViewById(R.id.company_speakvalue1);
            holder.mCompanyLogo = (ImageView) convertView.findViewById(R.id.company_image);
            holder.mRatingbar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.time_layout = (LinearLayout) convertView.findViewById(R.id.time_layout);
            holder.linAdvertisement=(LinearLayout)convertView.findViewById(R.id.linAdvertisement);
            holder.imgAdv=(ImageView)convertView.findViewById(R.id.imgAdv);
            holder.pbar = (ProgressBar)convertView.findViewById(R.id.progress);


            holder.linearPayment=(LinearLayout)convertView.findViewById(R.id.linearPayment);
            holder.lbNon=(TextView)convertView.findViewById(R.id.lbNon);
            holder.imgCash=(ImageView)convertView.findViewById(R.id.imgCash);
            holder.imgKnet=(ImageView)convertView.findViewById(R.id.imgKnet);
            holder.imgVisa=(ImageView)convertView.findViewById(R.id.imgVisa);

            holder.icon_quality = (ImageView)convertView.findViewById(R.id.icon_quality);

            holder.ivCallCompany=(ImageView)convertView.findViewById(R.id.ivCallCompany) ;
            // The tint is applied once at inflation and persists on recycled rows.
            holder.ivCallCompany.setColorFilter(Color.WHITE);

            convertView.setTag(holder);
        } else {
            holder = (DrawerItemHolder) convertView.getTag();
        }

        final CategoryBasedFilterAPI.CompanyDetail company_detail = mCompanyDetails.get(position);

        // Show or hide the quality logo.
        if (company_detail.getQuality() != null && company_detail.getQuality().equalsIgnoreCase("1")) {
            holder.icon_quality.setVisibility(View.VISIBLE);
            String imageURl = SharedPreferencesUtil.getPreference(homePage, "getQuality_image", "");
            Glide.with(homePage)
                    .load(imageURl)
                    .placeholder(R.drawable.ic_launcher)
                    .into(holder.icon_quality);
        } else {
            holder.icon_quality.setVisibility(View.GONE);
        }

        /* Handling the click events of each company item*/
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("mCompanyId", company_detail.getCompany_id());
                bundle.putString("mMainCategoryId", mMainCategoryId);
                bundle.putString("mSubCategoryId", mSubCategoryId);

                FragmentManager fragmentManager = homePage.getSupportFragmentManager();
                CompanyDetailPageActivityFragment mCompanyDetailPageActivityFragment = new CompanyDetailPageActivityFragment();
                mCompanyDetailPageActivityFragment.setArguments(bundle);
                // The detail fragment is added rather than replacing this list, so the list stays
                // underneath; the back stack entry lets Back remove it.
                fragmentManager
                        .beginTransaction()
                        .add(R.id.container, mCompanyDetailPageActivityFragment, "CompanyDetailPageActivityFragment").addToBackStack("CompanyDetailPageActivityFragment")
                        .commit();
            }
        });

        /* Show the ad banner only at its position and while it has not expired */
        if((position+1)==company_detail.getIsAdvertisement()){
            if(!hasExpireAdvertisment) {
                if (advertismentBean.getMobile_ads() != null && advertismentBean.getMobile_ads().length() > 0) {
                    holder.linAdvertisement.setVisibility(View.VISIBLE);
                    Glide.with(homePage)
                            .load(advertismentBean.getMobile_ads())
                            .into(holder.imgAdv);
                    holder.imgAdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            /** For Watch Adds URL */
                            if (advertismentBean.getBanner_url() != null && advertismentBean.getBanner_url().length() > 0) {
                                Intent mWatchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(advertismentBean.getBanner_url()));
                                mWatchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                homePage.startActivity(mWatchIntent);
                            }
                        }
                    });
                } else {
                    holder.linAdvertisement.setVisibility(View.GONE);
                }
            }
            else {
                holder.linAdvertisement.setVisibility(View.GONE);
            }
        }
        else {
            holder.linAdvertisement.setVisibility(View.GONE);
        }

        holder.txtCompanyName.setText(company_detail.getCompany_name());
        holder.txtCategory.setText(company_detail.getCategory());
        holder.txtSubCategory.setText(company_detail.getSub_category());
        // The count is wrapped in parentheses, so 12 displays as "(12)".
        holder.txtUserRating.setText("(" + company_detail.getTotal_user_rating() + ")");
        if (!TextUtils.isEmpty(company_detail.getWorking_hour())) {
            holder.time_layout.setVisibility(View.VISIBLE);
            holder.txtTime.setText(company_detail.getWorking_hour());
        } else {
            holder.time_layout.setVisibility(View.GONE);
        }
        holder.txtAreaName.setText(company_detail.getCompany_city());
        holder.txtSpeak.setText(company_detail.getLanguage());
        String mCompanyLogo = company_detail.getCompany_image();
        Integer mRatingStar = company_detail.getRating_star();
        String areaname = company_detail.getCompany_city();
        // Each language's "all areas" label is shortened to that language's word for "all"; other
        // city names, and other languages, keep the value set just above.
        if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            if(areaname.equalsIgnoreCase("All areas"))
                holder.txtAreaName.setText("All");
            else
                holder.txtAreaName.setText(areaname);
        }
        else if(Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {
            if(areaname.equalsIgnoreCase("كل المناطق"))
                holder.txtAreaName.setText("جميع");
            else
                holder.txtAreaName.setText(areaname);
        }
        // A null rating shows zero stars; otherwise the integer is converted to a float, so 4
        // becomes 4.0.
        holder.mRatingbar.setRating(mRatingStar == null ? 0f : Float.parseFloat(String.valueOf(mRatingStar)));


        // Payment Option
        if(!TextUtils.isEmpty(company_detail.getW_payment_option())) {
            // Tokens are matched exactly and case-sensitively against "Cash", "Knet" and "Visa",
            // so "Cash,Visa" shows the cash and visa icons and hides Knet. A value made only of
            // commas splits to an empty array and falls to the no-payment label.
            String[] mCompanyKeys = company_detail.getW_payment_option().split(",");
            if (mCompanyKeys.length > 0) {
                holder.lbNon.setVisibility(View.GONE);
                holder.linearPayment.setVisibility(View.VISIBLE);
                ArrayList<String> list = new ArrayList<String>(Arrays.asList(mCompanyKeys));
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

        holder.txtSpeak1.setText(company_detail.getLanguage());
        // This overwrites the language set earlier, so txtSpeak finally shows the city and
        // txtSpeak1 the language.
        holder.txtSpeak.setText(company_detail.getCompany_city());
        // When the logo URL is null or empty, the image view is cleared.
        if (mCompanyLogo != null && !mCompanyLogo.isEmpty()) {
            LoadImage.getInstance(homePage).ShowImage(mCompanyLogo, holder.mCompanyLogo);
        } else {
            Glide.clear(holder.mCompanyLogo);
            holder.mCompanyLogo.setImageDrawable(null);
        }

        holder.ivCallCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Chosen by the selected language and reused for the offline alert and for both
                // request failures.
                final String errorMsg;
                if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                    errorMsg = homePage.getString(R.string.ActivateNetworkTxt);
                else
                    errorMsg = homePage.getString(R.string.ActivateNetworkTxt_Arabic);

                final CustomProgressDialog mCustomProgressDialog = CustomProgressDialog.getInstance();
                boolean isOnline = Constants.isNetworkOnline((ConnectivityManager) (homePage.getSystemService(Context.CONNECTIVITY_SERVICE)));
                if (!isOnline) {
                    Constants.NetworkStatusAlert(errorMsg, homePage, mLang_sharedpref);
                } else {
                    // Re-read at click time so a login made after the adapter was built is used;
                    // with no stored user id, "1" is sent.
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                    if(mUserId_sharedpref==null){
                        mUserId_sharedpref = "1";
                    }
                    mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");
                    // The dialog is dismissed on every ending: detail success, detail failure,
                    // call status other than 1, and call failure.
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, company_detail.getCompany_id(), "1", mMainCategoryId, mSubCategoryId,"call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                        @Override
                        public void success(CallServiceAPI.ResponseCallServiceAPI responseCallServiceAPI, Response response) {

                            if (responseCallServiceAPI.getStatus() == 1) {
                                CompanyDetailPageAPI.getInstance().Callresponse(company_detail.getCompany_id(), mUserId_sharedpref, mLang_sharedpref,mMainCategoryId,mSubCategoryId, new Callback<CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI>() {
                                    @Override
                                    public void success(CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI responseobj, Response response) {
                                        mCustomProgressDialog.dismiss();
                                        // On any other status the dialog closes and nothing
                                        // further is shown.
                                        if (responseobj.getStatus() == 1) {

                                            CompanyDetailPageAPI.Company_details theCompanyDetails = responseobj.getCompany_details();
                                            // The phone number is stored on the fragment before
                                            // setCallToPersmission is called, so that call sees
                                            // this company's number.
                                            companyAndIndividualFragment.getPhone_number = "";
                                            companyAndIndividualFragment.getPhone_number = theCompanyDetails.getPhone_number();
                                            companyAndIndividualFragment.setCallToPersmission();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError e) {
                                        mCustomProgressDialog.dismiss();
                                        e.printStackTrace();
                                        Toast.makeText(homePage, errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                mCustomProgressDialog.dismiss();
                                Toast.makeText(homePage, responseCallServiceAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError e) {
                            mCustomProgressDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(homePage, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views; it is created at inflation and then read back from the row's
     * tag.
     */
    static class DrawerItemHolder {
        ImageView mCompanyLogo,ivCallCompany, icon_quality;
        TextView txtCategory, txtSubCategory, txtCompanyName,txtUserRating, txtTime, txtAreaName, txtSpeak,txtSpeak1;
        RatingBar mRatingbar;
        LinearLayout time_layout,linAdvertisement;
        ProgressBar pbar;
        ImageView imgAdv;
        LinearLayout linearPayment;
        TextView lbNon;
        ImageView imgCash,imgKnet,imgVisa;
    }

}
