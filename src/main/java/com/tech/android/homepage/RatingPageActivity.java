/*
 * Shows one past service call and lets the user rate it on four scales, then submits the ratings.
 * onCreate turns the intent extra into a row index and reads that row of the static
 * RateMyServices.mCallHistoryDetailsArrayList. It fills the labels, the rating bars and an
 * elapsed-time label from that row, then wires the buttons. OK checks connectivity, shows a
 * progress dialog and sends the four ratings with the stored user id to RatingPageAPI. On status 1
 * it sets RateMyServices.RateRefresh to 1 and finishes. The list must already hold a row at that
 * index before this activity starts.
 */
package com.tech.android.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.adapters.LoadImage;
import com.tech.android.parsemethods.RatingPageAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RatingPageActivity extends Activity {

    private ImageView mWorkerImage, mBackbtn;
    private RatingBar mRatingbarQuality, mRatingbarPrice, mRatingbarTime, mRatingbarCallResponsive;
    private TextView txtWorkerName, txtSubCategory, txtDate, txtOkButton, txtCancelButton, txtResetButton;
    private ProgressBar pbar;
    /**
     * Per-call values copied out of the history row in onCreate; the rating strings seed the bars
     * and the ids are sent back unchanged on submit.
     */
    private String mRatingStatus, mDate, mParam1, mParam2, mCategory, mSubCategory, mPhoneNumber, mImage;
    private String RatingId, Worker_id, mService_id, mType, mQuality, mPrice, mResponse_time, mTime_efficiency, mInvoiceId;
    private int RatingIdPosition;
    private CustomProgressDialog mCustomProgressDialog;
    private String NetworkMessage;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String EMAIL = "Email";

    public static final String PASSWORD = "Password";
    public static final String USERID = "User_id";
    public static final String REGISTERID = "RegisterId";
    public static final String LANGUAGE_KEY = "language";
    /**
     * Static, so every instance shares the values last read in onCreate.
     */
    public static String mPassword_sharedpref, mUserId_sharedpref, mLang_sharedpref;

    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM1 = "param1";

    /**
     * Reassigned on every onCreate from the private "MyPrefs" file.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;

    /**
     * Only runs the constructor; no lifecycle method such as onCreate runs on the returned object.
     */
    public static RatingPageActivity newInstance() {
        RatingPageActivity fragment = new RatingPageActivity();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_page);
        // The extra arrives as a string, and parseInt throws NumberFormatException if it is
        // missing or not numeric.
        RatingId = getIntent().getStringExtra("mRatingIdPosition");
        RatingIdPosition = Integer.parseInt(RatingId);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // Language falls back to "1" when unset; user id and password fall back to null, and that
        // null user id is what gets sent on submit.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        // Every field below reads the same row by key, so a key absent from the row leaves its
        // field with whatever the row's get returns.
        mCategory = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("mCategory");
        mSubCategory = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("mSubCategory");
        mDate = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("mDate");
        mPhoneNumber = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("mPhoneNumber");
        Worker_id = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("Worker_id");
        mService_id = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("mService_id");
        mType = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("mType");
        mImage = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("mImage");
        mQuality = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("quality");
        mPrice = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("price");
        mResponse_time = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("response_time");
        mTime_efficiency = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("time_efficiency");
        mRatingStatus = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("mRatingStatus");
        mInvoiceId = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("mInvoiceId");
        pbar = (ProgressBar) findViewById(R.id.progress);
        mWorkerImage = (ImageView) findViewById(R.id.image);
        txtWorkerName = (TextView) findViewById(R.id.ratingpage_workername);
        txtSubCategory = (TextView) findViewById(R.id.ratingpage_subcategory);
        txtDate = (TextView) findViewById(R.id.date_ratingpage);
        mRatingbarQuality = (RatingBar) findViewById(R.id.ratingBar_quality);
        mRatingbarPrice = (RatingBar) findViewById(R.id.ratingBar_price);
        mRatingbarTime = (RatingBar) findViewById(R.id.ratingBar_time);
        mRatingbarCallResponsive = (RatingBar) findViewById(R.id.ratingBar_call_responsive);
        txtOkButton = (TextView) findViewById(R.id.okbtn_ratingpage);
        txtCancelButton = (TextView) findViewById(R.id.cancelbtn_ratingpage);
        mBackbtn = (ImageView) findViewById(R.id.backbtn);
        txtResetButton = (TextView) findViewById(R.id.resetbtn_ratingpage);

        txtWorkerName.setText(mCategory);
        txtSubCategory.setText(mSubCategory);
        // Stored ratings are strings; a null or empty one leaves the bar at its layout value, and
        // a non-numeric one makes parseFloat throw.
        if (mQuality != null && !mQuality.isEmpty()) {
            mRatingbarQuality.setRating(Float.parseFloat(mQuality));
        }
        if (mPrice != null && !mPrice.isEmpty()) {
            mRatingbarPrice.setRating(Float.parseFloat(mPrice));
        }
        if (mTime_efficiency != null && !mTime_efficiency.isEmpty()) {
            mRatingbarTime.setRating(Float.parseFloat(mTime_efficiency));
        }
        if (mResponse_time != null && !mResponse_time.isEmpty()) {
            mRatingbarCallResponsive.setRating(Float.parseFloat(mResponse_time));
        }


        // The current time is formatted and later parsed with the same pattern, which drops
        // milliseconds so both times have second precision.
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentdate = mFormat.format(mCalendar.getTime());
        String date1 = mDate;

        Calendar c1 = Calendar.getInstance();
        // Unit sizes in milliseconds: an hour is 3,600,000 and a day is 86,400,000.
        long different = 0, secondsInMilli = 1000, minutesInMilli = 60 * secondsInMilli, hoursInMilli = 60 * minutesInMilli, daysInMilli = 24 * hoursInMilli, elapsedDays = 0, elapsedHours = 0;

        // Time elapsed since the service date, split into whole days and remaining hours
        try {
            // This local mDate shadows the field of the same name inside the try block.
            Date mDate = mFormat.parse(date1);
            Date mDate1 = mFormat.parse(currentdate);
            // Example: a difference of 93,600,000 ms gives 1 whole day, leaving 7,200,000 ms,
            // which gives 2 hours.
            different = mDate1.getTime() - mDate.getTime();
            long elapsedDays1 = different / daysInMilli;
            different %= daysInMilli;
            long elapsedHours1 = different / hoursInMilli;
            elapsedDays = elapsedDays1;
            elapsedHours = elapsedHours1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String mDateValue;
        // Only one unit is shown: days when at least one whole day passed, otherwise hours. A
        // service time later than now gives a negative count in the hours branch.
        if (elapsedDays > 0) {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                mDateValue = elapsedDays + " Days ago";
            } else {
                // The non-English label puts the number after the text.
                mDateValue = "أيام مضت " + elapsedDays;
            }
        } else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                mDateValue = elapsedHours + " Hours ago";
            } else {
                mDateValue = "منذ ساعات " + elapsedHours;
            }
        }
        txtDate.setText(mDateValue);

        try {
            // Any exception from initialising the image loader is only printed, so the screen
            // still loads.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without an image URL the view keeps its layout image.
        if (mImage != null && !mImage.isEmpty()) {
            LoadImage.getInstance(this).ShowImage(mImage, mWorkerImage);
        }
        mBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clears the bars on screen only; nothing is sent until OK is pressed.
        txtResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRatingbarQuality.setRating(0);
                mRatingbarPrice.setRating(0);
                mRatingbarTime.setRating(0);
                mRatingbarCallResponsive.setRating(0);
            }
        });

        txtOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ratings are read at click time, so they reflect the user's edits or a reset.
                float mRatingQuality = mRatingbarQuality.getRating();
                float mRatingPrice = mRatingbarPrice.getRating();
                float mRatingTime = mRatingbarTime.getRating();
                float mRatingCallResponsive = mRatingbarCallResponsive.getRating();
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
                } else {
                    NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
                }
                ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // When offline, the shared Constants alert is shown with the stored language and
                // no request is made.
                if (!Constants.isNetworkOnline(mConnectivityManager)) {
                    Constants.NetworkStatusAlert(NetworkMessage, RatingPageActivity.this, mLang_sharedpref);
                } else {
                    // The dialog stays up until the success or failure callback dismisses it.
                    mCustomProgressDialog.show(RatingPageActivity.this, "Please wait ...", "Loading");
                    // Ratings go as strings in the order quality, price, call responsiveness, then
                    // time, matching the API's parameter order; a bar at 4 stars is sent as "4.0".
                    RatingPageAPI.getInstance().Callresponse(mUserId_sharedpref, Worker_id, String.valueOf(mRatingQuality), String.valueOf(mRatingPrice), String.valueOf(mRatingCallResponsive), String.valueOf(mRatingTime), mService_id, mLang_sharedpref ,mInvoiceId, new Callback<RatingPageAPI.ResponseRatingPageAPI>() {
                        @Override
                        public void success(RatingPageAPI.ResponseRatingPageAPI responseCallResponsive, Response response) {
                            mCustomProgressDialog.dismiss();
                            // Only status 1 counts as success: the flag tells RateMyServices to
                            // reload and the screen closes. Any other status shows the server
                            // message and keeps the screen open for another try.
                            if (responseCallResponsive.getStatus() == 1) {
                                Toast mToast = Toast.makeText(RatingPageActivity.this, responseCallResponsive.getMessage(), Toast.LENGTH_SHORT);
                                mToast.show();
                                RateMyServices.RateRefresh = 1;
                                finish();
                            } else {
                                Toast mToast = Toast.makeText(RatingPageActivity.this, responseCallResponsive.getMessage(), Toast.LENGTH_SHORT);
                                mToast.show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A transport failure only dismisses the dialog and prints the error,
                            // so the user gets no message and the screen stays open.
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                        }
                    });
                }
            }
        });

        // Leaves without sending, so changes made to the bars are discarded.
        txtCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds a one-button dialog with the given message, choosing the title resource from
     * Constants.SelectedLanguage.
     */
    void NetworkStatusAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            builder.setTitle(R.string.NetworkStatusTxt);
        } else {
            builder.setTitle(R.string.NetworkStatusTxt_Arabic);
        }
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public interface OnSubmitedListener {
        public void onGoToRateYourServices();
    }
}
