/*
 * Binds a list of string maps, one per call-history entry, to list rows showing an image, phone
 * number, category, subcategory and the time elapsed since the entry's "mDate". getView reuses
 * recycled rows through a holder kept in the view tag, then refills every field from the map at
 * that position. Each row's call button opens a dialog whose positive button dials the number. All
 * visible labels are chosen by Constants.SelectedLanguage: English when it equals ENGLISH, Arabic
 * for any other value. The constructor also initialises the shared ImageLoader singleton, while
 * rows load their images through Glide.
 */
package com.tech.android.adapters;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.homepage.R;
import com.tech.android.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CallHistoryListViewAdapter extends BaseAdapter {
    private android.content.Context context;
    /**
     * Each map is read by the keys "image", "mPhoneNumber", "mCategory", "mSubCategory" and
     * "mDate". The field holds the caller's list object itself, so later changes to that list show
     * up after notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> mCompanyDetails;

    public CallHistoryListViewAdapter(android.content.Context mcontext, ArrayList<HashMap<String, String>> msearchcompanyDetails) {
        context = mcontext;
        mCompanyDetails = msearchcompanyDetails;

        // Any exception thrown by init is printed and construction carries on, so a failed
        // ImageLoader setup never stops the adapter from being built.
        try {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return (mCompanyDetails.size());
    }

    @Override
    public Object getItem(int arg0) {
        return mCompanyDetails.get(arg0);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        DrawerItemHolder holder = null;

        // A null v means no recycled row is available. The row is inflated and its child views are
        // looked up once and cached in the holder. Otherwise the holder is read back from the tag,
        // which avoids repeating findViewById.
        if (v == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

            holder = new DrawerItemHolder();
            v = inflater.inflate(R.layout.activity_row_item_call_history_listview, parent, false);

            holder.txtCategory = (TextView) v.findViewById(R.id.category_call_history);
            holder.txtSubCategory = (TextView) v.findViewById(R.id.subcategory_call_history);
            holder.txtNumber = (TextView) v.findViewById(R.id.number_call_history);
            holder.txtTime = (TextView) v.findViewById(R.id.hours_call_history);
            holder.CallBtn = (LinearLayout) v.findViewById(R.id.call_btn_call_history);
            holder.ivCallProfile = (ImageView) v.findViewById(R.id.ivCallProfile);

            v.setTag(holder);
        } else {
            holder = (DrawerItemHolder) v.getTag();
        }

        // The image load runs on every bind, including recycled rows, so a reused row is given the
        // current position's image.
        Glide.with(context)
                .load((mCompanyDetails.get(position).get("image")))
                .into(holder.ivCallProfile);

        holder.txtNumber.setText(mCompanyDetails.get(position).get("mPhoneNumber"));
        holder.txtCategory.setText(mCompanyDetails.get(position).get("mCategory"));
        holder.txtSubCategory.setText(mCompanyDetails.get(position).get("mSubCategory"));

        //////////////////////////////----------------difference between dates---------------------
        Calendar cal = Calendar.getInstance();
        // The current time is formatted and then parsed with the same pattern. This truncates it
        // to whole seconds, so it matches the precision of "mDate", which the same formatter
        // parses.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentdate = s.format(cal.getTime());

        long diffHours = 0;
        long diffDays = 0;

        String mdate = mCompanyDetails.get(position).get("mDate");

        // If "mDate" cannot be parsed, both counts stay 0 and the row shows "0 Hours ago".
        try {
            Date date1 = s.parse(mdate);
            Date date2 = s.parse(currentdate);

            long diff = date2.getTime() - date1.getTime();
            // diffHours is only the remainder of hours beyond whole days. For example, 97,200,000
            // ms (27 h) gives diffDays 1 and diffHours 27 % 24 = 3. 18,000,000 ms (5 h) gives
            // diffDays 0 and diffHours 5.
            diffHours = (diff / (60 * 60 * 1000)) % 24;
            diffDays = diff / (24 * 60 * 60 * 1000);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Whole days take priority: the hour count is shown only when less than a full day has
        // passed.
        if (diffDays > 0) {

            if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                holder.txtTime.setText(diffDays + " Days ago");
            } else{
                holder.txtTime.setText(diffDays + " أيام مضت");
            }
        } else {

            if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                holder.txtTime.setText(diffHours + " Hours ago");
            } else{
                holder.txtTime.setText(diffHours + " منذ ساعات");
            }
        }

        // Click Listener

        holder.CallBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The number is read when the button is clicked, using the position captured when
                // this row was bound.
                final String mPhoneNUmber = mCompanyDetails.get(position).get("mPhoneNumber");

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                // Setting Dialog Message
                alertDialogBuilder.setMessage(mPhoneNUmber);

                String call;
                String cancel;

                if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    call = context.getString(R.string.call_en);
                    cancel = context.getString(R.string.CancelTxt);
                } else{
                    call = context.getString(R.string.call_ar);
                    cancel = context.getString(R.string.CancelTxt_Arabic);
                }

                // Setting Positive "Call" Btn
                alertDialogBuilder.setPositiveButton(call,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                // With no SIM present, a toast is shown instead of dialling.
                                if (manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {

                                    if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                                        Toast.makeText(context, R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
                                    } else{
                                        Toast.makeText(context, R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
                                    }
                                } else {

                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + mPhoneNUmber));

                                    // ACTION_CALL needs CALL_PHONE. When that permission is not
                                    // granted, the click returns without calling and without
                                    // showing any message or permission request.
                                    if (ActivityCompat.checkSelfPermission(context, permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    context.startActivity(callIntent);
                                }
                            }
                        });

                // Setting Neutral "Cancel" Btn
                alertDialogBuilder.setNeutralButton(cancel,
                        new DialogInterface.OnClickListener() {

                            // The listener is empty, so clicking Cancel only dismisses the dialog,
                            // which AlertDialog buttons do by default.
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });

                // Showing Alert Dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

                // The message view is looked up only after show(), because the dialog's content
                // views are set up by then, and it is centred.
                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
            }
        });

        return v;
    }

    /**
     * Caches one row's child views so rebinding skips the view lookups.
     */
    static class DrawerItemHolder {

        private TextView txtCategory, txtSubCategory, txtTime, txtNumber;
        private LinearLayout CallBtn;
        private ImageView ivCallProfile;
    }
}
