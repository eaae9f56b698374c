/*
 * Binds a list of SearchBasedFilterAPI.Individual records to ListView rows through BaseAdapter.
 * The list is held by reference, and getCount, getItem and getView all index into it, so it must
 * not shrink between a count and the matching getView call. getView inflates a row only when no
 * recycled view is passed in. It caches that row's child views in a DrawerItemHolder stored as the
 * row's tag, then writes the current position's values into them. Because rows are reused for
 * other positions, each field that varies has to be written on every call, not only when
 * inflating.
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

public class SearchBasedFilterIndividualAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list, kept by reference; every position passed to the adapter methods is an index
     * into it.
     */
    private List<SearchBasedFilterAPI.Individual> mCompanyDetails;

    public SearchBasedFilterIndividualAdapter(Context context,
                                      List<SearchBasedFilterAPI.Individual> companyDetails) {

        this.context       = context;
        this.mCompanyDetails   = companyDetails;

        // Initialises the ImageLoader singleton with a default configuration built from the
        // context; any exception is printed and construction still completes.
        try {
            ImageLoader.getInstance().init(ImageLoaderConfiguration
                    .createDefault(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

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
        // The id is simply the position, so an id follows the slot rather than the record if the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DrawerItemHolder drawerHolder;

        // A null convertView means a new row must be inflated and its children looked up once;
        // otherwise the holder saved in the tag supplies them with no further findViewById calls.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            drawerHolder = new DrawerItemHolder();

            // The parent is passed so the row gets layout params, but attachToRoot is false
            // because the ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.activity_row_item_individual_listview,
                    parent, false);

            drawerHolder.txtCategory = (TextView) convertView
                    .findViewById(R.id.company_category);

            drawerHolder.txtSubCategory = (TextView) convertView
                    .findViewById(R.id.company_subcategory);

            drawerHolder.txtCompanyName = (TextView) convertView
                    .findViewById(R.id.company_companyname);

            drawerHolder.txtUserRating = (TextView) convertView
                    .findViewById(R.id.company_user_rating);

            drawerHolder.txtTime = (TextView) convertView
                    .findViewById(R.id.company_time_value);

            drawerHolder.txtAreaName = (TextView) convertView
                    .findViewById(R.id.company_areavalue);

            drawerHolder.txtSpeak = (TextView) convertView
                    .findViewById(R.id.company_speakvalue);

            drawerHolder.txtSpeak1 = (TextView) convertView
                    .findViewById(R.id.company_speakvalue1);

            drawerHolder.mPersonImage = (ImageView) convertView
                    .findViewById(R.id.company_image);

            drawerHolder.mRatingbar = (RatingBar) convertView
                    .findViewById(R.id.ratingBar);

            drawerHolder.mCountry_Layout = (LinearLayout) convertView
                    .findViewById(R.id.country_layout);

            drawerHolder.txtCountryname = (TextView) convertView
                    .findViewById(R.id.company_country_name);

            drawerHolder.mCountryImage = (ImageView) convertView
                    .findViewById(R.id.company_country_image);

              drawerHolder.company_paymentvalue = (TextView) convertView
                    .findViewById(R.id.company_paymentvalue);

            // Set initial visibility
            drawerHolder.mCountry_Layout.setVisibility(View.GONE);

            // Locate the ProgressBar in the row layout
            drawerHolder.pbar = (ProgressBar) convertView.findViewById(R.id.progress);

            drawerHolder.profile_image = (ImageView) convertView.findViewById(R.id.profile_image);


            drawerHolder.linearPayment = (LinearLayout)convertView. findViewById(R.id.linearPayment);

            drawerHolder.lbNon = (TextView) convertView.findViewById(R.id.lbNon);

            drawerHolder.imgCash = (ImageView) convertView.findViewById(R.id.imgCash);

            drawerHolder.imgKnet = (ImageView) convertView.findViewById(R.id.imgKnet);

            drawerHolder.imgVisa = (ImageView) convertView.findViewById(R.id.imgVisa);

            // Saving the holder as the tag is what lets the else branch recover these views when
            // the row is recycled.
            convertView.setTag(drawerHolder);

        } else {
            drawerHolder = (DrawerItemHolder) convertView.getTag();
        }

        // From here on the values for this position are written; a recycled row still shows the
        // previous item's values until each field is overwritten.
        drawerHolder.txtCompanyName.setText(mCompanyDetails.get(position).getPerson_name());
        drawerHolder.txtCategory.setText(mCompanyDetails.get(position).getCategory());
        drawerHolder.txtSubCategory.setText(mCompanyDetails.get(position).getSub_category());
        drawerHolder.txtUserRating.setText("(" + mCompanyDetails.get(position).getTotal_user_rating() + ")");
        drawerHolder.txtTime.setText(mCompanyDetails.get(position).getWorking_hour());
        drawerHolder.txtAreaName.setText(mCompanyDetails.get(position).getPerson_area());
        drawerHolder.txtSpeak.setText(mCompanyDetails.get(position).getNationality());
        // The area text set just above is overwritten for English and Arabic, and for any other
        // language it stands. In English a value equal to "All areas", ignoring case, is
        // shortened, e.g. "ALL AREAS" shows "All". In Arabic a fixed Arabic literal is swapped for
        // another in the same way.
        String person_area = mCompanyDetails.get(position).getPerson_area();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            if (person_area.equalsIgnoreCase("All areas")) {
                drawerHolder.txtAreaName.setText("All");

            } else {
                drawerHolder.txtAreaName.setText(person_area);
            }
        } else if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {

            Log.e("all area ar", person_area);

            if (person_area.equalsIgnoreCase("كل المناطق")) {
                drawerHolder.txtAreaName.setText("جميع");

            } else {
                drawerHolder.txtAreaName.setText(person_area);
            }
        }

        // A null or empty language clears the text so a recycled row does not keep the previous
        // item's language.
        if (!TextUtils.isEmpty(mCompanyDetails.get(position).getLanguage())) {

            drawerHolder.txtSpeak1.setText(mCompanyDetails.get(position).getLanguage());
        } else {
            drawerHolder.txtSpeak1.setText("");
        }
        Integer rating_star = mCompanyDetails.get(position).getRating_star();

        // The Integer goes through a String to reach a float, e.g. 4 becomes "4" and then 4.0f. A
        // null rating shows zero stars.
        drawerHolder.mRatingbar.setRating(rating_star == null ? 0f : Float.parseFloat(String.valueOf(rating_star)));

        String person_image = mCompanyDetails.get(position).getPerson_image();


        // A non-empty URL is loaded with Glide and scaled with fitCenter. Otherwise Glide.clear
        // cancels any load still aimed at this recycled view before the image is blanked, so an
        // older request cannot fill it later.
        if (person_image != null && !person_image.isEmpty()) {

            Glide.with(context)
                    .load(person_image)
                    .fitCenter()
                    .into(drawerHolder.profile_image);
        } else {
            Glide.clear(drawerHolder.profile_image);
            drawerHolder.profile_image.setImageDrawable(null);
        }


        // The comma-separated option string is split, and each of Cash, Knet and Visa is shown
        // only when a token matches exactly, e.g. "Cash,Visa" shows cash and visa and hides knet.
        // Matching is case-sensitive with no trimming, so "Cash, Visa" yields the token " Visa"
        // and that icon stays hidden.
        if (!TextUtils.isEmpty(mCompanyDetails.get(position).getW_payment_option())) {
            String[] wpay = mCompanyDetails.get(position).getW_payment_option().split(",");

            // split drops trailing empty strings, so a value made only of commas, such as ",",
            // gives length 0 and takes the else branch, which shows the lbNon label instead of the
            // icons.
            if (wpay.length > 0) {
                drawerHolder.lbNon.setVisibility(View.GONE);
                drawerHolder.linearPayment.setVisibility(View.VISIBLE);

                List<String> paymentlist = new ArrayList<String>(Arrays.asList(wpay));

                // Each icon is set either visible or gone on every call, so a recycled row never
                // keeps an icon from the previous item.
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


        // The flag is loaded through LoadImage only when present; with a null or empty flag the
        // country image view is left as it was.
        String flag = mCompanyDetails.get(position).getFlag();

        if (flag != null && !flag.isEmpty()) {
            LoadImage.getInstance(context).ShowImage(flag, drawerHolder.mCountryImage);
        }

        return convertView;
    }

    /**
     * Per-row cache of child views, filled once in getView's inflation branch and reached
     * afterwards through the row's tag.
     */
    class DrawerItemHolder {
        TextView txtCompanyName;
        TextView txtCategory;
        TextView txtSubCategory;
        TextView txtUserRating;
        TextView txtTime;
        TextView txtAreaName;
        TextView txtSpeak;
        TextView txtSpeak1;
        ImageView mPersonImage;
        RatingBar mRatingbar;
        LinearLayout mCountry_Layout;
        TextView txtCountryname;
        ImageView mCountryImage;
        TextView company_paymentvalue;
        ProgressBar pbar;
        ImageView profile_image;

        LinearLayout linearPayment;
        TextView lbNon;
        ImageView imgCash;
        ImageView imgKnet;
        ImageView imgVisa;
    }

}
