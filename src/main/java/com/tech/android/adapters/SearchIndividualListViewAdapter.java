/*
 * Binds a list of SearchCompanyPageAPI.Individual records to ListView rows, one recyclable row per
 * person. getView inflates the row layout only when no view is offered for reuse, caches the child
 * views in a DrawerItemHolder stored as the view's tag, and then refills every field from the item
 * at that position. Because every field is refilled, values from an earlier item do not survive
 * recycling. Text fields are copied straight from the item. The area label, payment icons, rating
 * and images are chosen by small rules that depend on the item's values and on
 * Constants.SelectedLanguage.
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

public class SearchIndividualListViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and read on every call: its size is the row count and positions index
     * straight into it, so it must not be null.
     */
    private List<SearchCompanyPageAPI.Individual> mCompanyDetails;

    public SearchIndividualListViewAdapter(Context context, List<SearchCompanyPageAPI.Individual> mCompanyDetails) {
        this.context = context;
        this.mCompanyDetails = mCompanyDetails;

        // Initializes the Universal Image Loader singleton with default settings for this context;
        // any exception from init is printed and swallowed so the adapter is still built.
        try {
            ImageLoader.getInstance().init(
                    ImageLoaderConfiguration.createDefault(context));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One instance per inflated row, attached with setTag and fetched back with getTag, so a
     * recycled row skips the findViewById lookups.
     */
    class DrawerItemHolder {
        TextView txtCategory,txtSubCategory,txtUserRating,txtTime,txtAreaName,txtSpeak,txtSpeak1,company_paymentvalue;
        TextView txtCompanyName,txtCountryname,lbNon;
        ImageView mPersonImage,mCountryImage,profile_image,imgCash,imgKnet,imgVisa;
        RatingBar mRatingbar;
        ProgressBar pbar;
        LinearLayout mCountry_Layout,linearPayment;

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
        // The position itself serves as the id, so an id follows the slot, not the person, when
        // the list changes.
        return position;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final DrawerItemHolder drawerHolder;

        // A null view means no row is available for recycling, so the layout is inflated with
        // attachToRoot false and the holder is filled once.
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            drawerHolder = new DrawerItemHolder();
            view = inflater.inflate(R.layout.activity_row_item_individual_listview, parent, false);
            drawerHolder.txtCategory = (TextView) view.findViewById(R.id.company_category);
            drawerHolder.txtSubCategory = (TextView) view.findViewById(R.id.company_subcategory);
            drawerHolder.txtCompanyName= (TextView) view.findViewById(R.id.company_companyname);
            drawerHolder.txtUserRating = (TextView) view.findViewById(R.id.company_user_rating);
            drawerHolder.txtTime=(TextView)view.findViewById(R.id.company_time_value);
            drawerHolder.txtAreaName=(TextView)view.findViewById(R.id.company_areavalue);
            drawerHolder.txtSpeak=(TextView)view.findViewById(R.id.company_speakvalue);
            drawerHolder.txtSpeak1=(TextView)view.findViewById(R.id.company_speakvalue1);
            drawerHolder.mPersonImage = (ImageView) view.findViewById(R.id.company_image);
            drawerHolder.mRatingbar=(RatingBar)view.findViewById(R.id.ratingBar);
            drawerHolder.mCountry_Layout=(LinearLayout)view.findViewById(R.id.country_layout);
            drawerHolder.txtCountryname=(TextView)view.findViewById(R.id.company_country_name);
            drawerHolder.mCountryImage=(ImageView)view.findViewById(R.id.company_country_image);
            drawerHolder.company_paymentvalue=(TextView)view.findViewById(R.id.company_paymentvalue);
            // The country layout's visibility is set only when the row is inflated, and nothing
            // later in getView hides it.
            drawerHolder.mCountry_Layout.setVisibility(View.VISIBLE);
            drawerHolder.pbar=(ProgressBar)view.findViewById(R.id.progress);
            drawerHolder.profile_image=(ImageView)view.findViewById(R.id.profile_image);
            drawerHolder.linearPayment=(LinearLayout)view.findViewById(R.id.linearPayment);
            drawerHolder.lbNon=(TextView)view.findViewById(R.id.lbNon);
            drawerHolder.imgCash=(ImageView)view.findViewById(R.id.imgCash);
            drawerHolder.imgKnet=(ImageView)view.findViewById(R.id.imgKnet);
            drawerHolder.imgVisa=(ImageView)view.findViewById(R.id.imgVisa);
            view.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }

        // Every text field is rewritten on each call because a recycled row still shows the last
        // item bound to it.
        drawerHolder.txtCompanyName.setText(mCompanyDetails.get(position).getPerson_name());
        drawerHolder.txtCategory.setText(mCompanyDetails.get(position).getCategory());
        drawerHolder.txtSubCategory.setText(mCompanyDetails.get(position).getSub_category());
        // Shows the total rating count in parentheses; for example, a total of 12 becomes "(12)".
        drawerHolder.txtUserRating.setText("("+mCompanyDetails.get(position).getTotal_user_rating()+")");
        drawerHolder.txtTime.setText(mCompanyDetails.get(position).getWorking_hour());
        // This value remains only when the language is neither English nor Arabic; in those two
        // cases the block below overwrites it.
        drawerHolder.txtAreaName.setText(mCompanyDetails.get(position).getPerson_area());
        drawerHolder.txtSpeak.setText(mCompanyDetails.get(position).getNationality());

        String mArea=mCompanyDetails.get(position).getPerson_area();
        // Replaces the catch-all area value with a shorter label. In English, "All areas" in any
        // letter case becomes "All"; in Arabic, the matching Arabic literal becomes the shorter
        // Arabic literal. Any other area is shown as is. mArea is dereferenced here, so the item's
        // area must be non-null for these two languages.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            if (mArea.equalsIgnoreCase("All areas")) {
                drawerHolder.txtAreaName.setText("All");
            } else {
                drawerHolder.txtAreaName.setText(mArea);
            }
        } else if(Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC){
            Log.e("all area ar",mArea);
            if (mArea.equalsIgnoreCase("كل المناطق")) {
                drawerHolder.txtAreaName.setText("جميع");
            }else {
                drawerHolder.txtAreaName.setText(mArea);
            }
        }

        String mLanguage=mCompanyDetails.get(position).getLanguage();
        // The second language line is set only when the item has a non-empty language, and
        // cleared otherwise.
        if(!TextUtils.isEmpty(mLanguage)) {
            drawerHolder.txtSpeak1.setText(mCompanyDetails.get(position).getLanguage());
        } else {
            drawerHolder.txtSpeak1.setText("");
        }

        // A null star rating draws as 0; otherwise the integer is turned into a float, so 4
        // becomes 4.0f.
        Integer mRating=mCompanyDetails.get(position).getRating_star();
        drawerHolder.mRatingbar.setRating(mRating == null ? 0f : Float.parseFloat(String.valueOf(mRating)));

        // A non-empty URL goes to two views: mPersonImage through LoadImage, and profile_image
        // through Glide scaled with fitCenter.
        String mPersonImage=mCompanyDetails.get(position).getPerson_image();
        if(mPersonImage != null && !mPersonImage.isEmpty()) {
            LoadImage.getInstance(context).ShowImage(mPersonImage, drawerHolder.mPersonImage);
            Glide.with(context).load(mPersonImage).fitCenter().into(drawerHolder.profile_image);
        } else {
            // Clearing cancels any Glide request still pending for this recycled view, so an
            // earlier item's photo cannot arrive after the drawable is nulled.
            Glide.clear(drawerHolder.mPersonImage);
            Glide.clear(drawerHolder.profile_image);
            drawerHolder.mPersonImage.setImageDrawable(null);
            drawerHolder.profile_image.setImageDrawable(null);
        }

        // The payment option is split on commas, and each token is compared exactly and
        // case-sensitively. "Cash" shows only the cash icon, while in "Foo, Cash" the second token
        // keeps its leading space and matches nothing.
        String mPayment = mCompanyDetails.get(position).getW_payment_option();
        if(!TextUtils.isEmpty(mPayment)) {
            String[] mArray = mPayment.split(",");
            // split drops trailing empty strings. A non-empty value made only of commas, such as
            // ",,", therefore yields a zero-length array and falls to the no-payment branch.
            if(mArray.length>0) {
                drawerHolder.lbNon.setVisibility(View.GONE);
                drawerHolder.linearPayment.setVisibility(View.VISIBLE);

                List<String> mList = new ArrayList<String>(Arrays.asList(mArray));

                // Each icon is set both ways, visible or gone, because a recycled row may still
                // carry the previous item's icon state.
                if(mList.contains("Cash")){
                    drawerHolder.imgCash.setVisibility(View.VISIBLE);
                }else {
                    drawerHolder.imgCash.setVisibility(View.GONE);
                }

                if(mList.contains("Knet")){
                    drawerHolder.imgKnet.setVisibility(View.VISIBLE);
                }else {
                    drawerHolder.imgKnet.setVisibility(View.GONE);
                }

                if(mList.contains("Visa")){
                    drawerHolder.imgVisa.setVisibility(View.VISIBLE);
                }else {
                    drawerHolder.imgVisa.setVisibility(View.GONE);
                }
            }else {
                drawerHolder.lbNon.setVisibility(View.VISIBLE);
                drawerHolder.linearPayment.setVisibility(View.GONE);
            }
        }else {
            // Null or empty payment value: show the lbNon label and hide the whole icon row.
            drawerHolder.lbNon.setVisibility(View.VISIBLE);
            drawerHolder.linearPayment.setVisibility(View.GONE);
        }

        // The flag follows the same rule as the person image: load it when the URL is non-empty,
        // otherwise cancel any pending Glide request and clear the drawable.
        String mImage=mCompanyDetails.get(position).getFlag();
        if(mImage != null && !mImage.isEmpty()) {
            LoadImage.getInstance(context).ShowImage(mImage, drawerHolder.mCountryImage);
        } else {
            Glide.clear(drawerHolder.mCountryImage);
            drawerHolder.mCountryImage.setImageDrawable(null);
        }

        return view;
    }
}
