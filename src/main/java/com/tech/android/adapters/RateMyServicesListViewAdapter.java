/*
 * Binds a list of string maps, one per past service record, to ListView rows. Each row shows the
 * category, subcategory, the raw "mDate" string, a relative "days/hours ago" label computed from
 * that date in the selected language, and a filled or empty star chosen from "mRatingStatus". Rows
 * are recycled through a holder kept in the view's tag, so each getView call rewrites every field
 * it shows. The call button is hidden when a row is inflated, but its click listener still dials
 * "mPhoneNumber" when a SIM is present and CALL_PHONE has been granted.
 */
package com.tech.android.adapters;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.homepage.R;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class RateMyServicesListViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HashMap<String, String>> mCompanyDetails;
    private CustomProgressDialog mCustomProgressDialog;

    public RateMyServicesListViewAdapter(Context context, ArrayList<HashMap<String, String>> mCompanyDetails) {
        this.context = context;
        this.mCompanyDetails = mCompanyDetails;
        // Initialises the shared Universal Image Loader singleton with its default configuration.
        // Any exception is printed and swallowed, so construction still completes.
        try {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return mCompanyDetails.size();
    }

    @Override
    public Object getItem(int i) {
        return mCompanyDetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids follow positions rather than items when the list
        // changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        DrawerItemHolder drawerHolder;

        // A null view means there is no recycled row, so the layout is inflated and its children
        // are looked up once and cached in a DrawerItemHolder stored as the view's tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            drawerHolder = new DrawerItemHolder();
            view = inflater.inflate(R.layout.activity_row_item_rate_my_services, viewGroup, false);

            drawerHolder.txtCategory = (TextView) view.findViewById(R.id.category_call_history);
            drawerHolder.txtSubCategory = (TextView) view.findViewById(R.id.subcategory_call_history);
            drawerHolder.txtNumber = (TextView) view.findViewById(R.id.number_call_history);
            drawerHolder.txtTime = (TextView) view.findViewById(R.id.hours_call_history);
            drawerHolder.CallBtn = (LinearLayout) view.findViewById(R.id.call_btn_call_history);
            // Only inflated rows are hidden here, and nothing sets the button visible again, so
            // recycled rows keep it GONE.
            drawerHolder.CallBtn.setVisibility(View.GONE);
            drawerHolder.RateLayout = (FrameLayout) view.findViewById(R.id.star_rate_my_services);
            drawerHolder.ImgUnFav = (ImageView) view.findViewById(R.id.nonfav_image_rate_my_services);
            drawerHolder.ImgFav = (ImageView) view.findViewById(R.id.fav_image_rate_my_services);

            view.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }

        // The "number" text view is filled with the record's raw date string.
        drawerHolder.txtNumber.setText(mCompanyDetails.get(position).get("mDate"));
        drawerHolder.txtCategory.setText(mCompanyDetails.get(position).get("mCategory"));
        drawerHolder.txtSubCategory.setText(mCompanyDetails.get(position).get("mSubCategory"));

        String mCallTime = "";
        long difference = 0, diffHours = 0;
        Calendar c1 = Calendar.getInstance();
        // The "mDate" value must match this pattern. On a ParseException both differences stay 0
        // and the label reads "0 Hours ago".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting the current time and parsing it back drops milliseconds, so both operands are
        // whole seconds.
        String currentDate = dateFormat.format(c1.getTime());
        Date date = null;
        try {
            date = dateFormat.parse(mCompanyDetails.get(position).get("mDate"));
            Calendar calendar = Calendar.getInstance();

            difference = dateFormat.parse(currentDate).getTime() - date.getTime();
            // Hours are taken modulo 24 and days by integer division. For example, 190,800,000 ms
            // is 53 hours, so diffHours is 53 % 24 = 5 and difference becomes 2, giving "2 Days
            // ago".
            diffHours = ((difference / (1000 * 60 * 60)) % 24);
            difference = (difference / (1000 * 60 * 60 * 24));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A whole day or more shows only the day count. Under a day, for example 5 hours giving 0
        // days, shows the hour remainder instead ("5 Hours ago").
        if (difference > 0) {
            // Only ENGLISH gets the English label. Every other language gets the Arabic one, with
            // the number placed after the text.
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                mCallTime = difference + " Days ago";
            else
                mCallTime = "أيام مضت " + difference;
        } else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                mCallTime = diffHours + " Hours ago";
            else
                mCallTime = "منذ ساعات " + diffHours;
        }
        drawerHolder.txtTime.setText(mCallTime);


        drawerHolder.CallBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listener captures the final position, so it reads the phone number of the
                // row it was bound for.
                String PhoneNumber = mCompanyDetails.get(position).get("mPhoneNumber");
                String number = "tel:" + PhoneNumber;
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // Without a SIM no call is attempted and only a localized toast is shown.
                if (manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                        Toast.makeText(context, R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(context, R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
                } else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse(number));
                    // If CALL_PHONE is not granted the click simply returns. No permission request
                    // is made from here.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    context.startActivity(callIntent);
                }

            }
        });


        // The filled star appears only when "mRatingStatus" is non-null, non-empty and equal to
        // "1" ignoring case. Both images are set in each branch so a recycled row never keeps the
        // previous row's star.
        if (mCompanyDetails.get(position).get("mRatingStatus") != null && !mCompanyDetails.get(position).get("mRatingStatus").isEmpty() && (mCompanyDetails.get(position).get("mRatingStatus").equalsIgnoreCase("1"))) {
            drawerHolder.ImgFav.setVisibility(View.VISIBLE);
            drawerHolder.ImgUnFav.setVisibility(View.GONE);
        } else {
            drawerHolder.ImgUnFav.setVisibility(View.VISIBLE);
            drawerHolder.ImgFav.setVisibility(View.GONE);
        }


        return view;
    }


    /**
     * Shows a modal alert with the given message, a fixed "Network Status" title and an OK button
     * that only dismisses it.
     */
    void NetworkStatusAlert(String Msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(Msg);
        builder.setTitle("Network Status");
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class DrawerItemHolder {
        TextView txtCategory, txtSubCategory, txtNumber, txtTime;
        ImageView ImgUnFav, ImgFav;
        ProgressBar pbar;
        LinearLayout CallBtn;
        FrameLayout RateLayout;
    }

}
