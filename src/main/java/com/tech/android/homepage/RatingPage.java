/*
 * Shows one entry from the service call history so the user can rate it, then submits the four
 * scores to the server. onCreateView parses the index string in HomePage.RatingIdPosition and
 * reads that row of RateMyServices.mCallHistoryDetailsArrayList. It fills the header, an
 * elapsed-time label in English or Arabic, the worker image and four rating bars preset to the
 * stored scores. OK sends the bars' values through RatingPageAPI together with the user id from
 * shared preferences. Back, Cancel and a successful submit all cast the host activity to
 * OnSubmitedListener, so the host must implement that interface.
 */
package com.tech.android.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * to display Rating information of the service.
 */
public class RatingPage extends Fragment {
    /**
     * Index of the selected history row, as text; it is parsed into RatingIdPosition.
     */
    private String RatingId;
    private int RatingIdPosition;
    private ImageView mWorkerImage;
    private TextView txtWorkerName, txtSubCategory, txtDate;
    private RatingBar mRatingbarQuality, mRatingbarPrice, mRatingbarTime, mRatingbarCallResponsive;
    private TextView txtOkButton, txtCancelButton, txtResetButton;
    private ImageView mBackbtn;
    private ProgressBar pbar;
    private String mCategory;
    private String mSubCategory;
    private String mDate;
    private String mPhoneNumber;
    private String mImage;
    private String mType;
    private String mQuality;
    private String mPrice;
    private String mResponse_time;
    private String mTime_efficiency;
    private String Worker_id;
    private String mService_id;
    /**
     * File name and keys of the app's shared preferences; this fragment reads only the language,
     * password and user id.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String REGISTERID = "RegisterId";
    public static final String PASSWORD = "Password";
    public static final String EMAIL = "Email";
    public static final String USERID = "User_id";
    /**
     * Static, so every instance shares the same preferences handle; it is reassigned each time
     * onCreateView runs.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    public static final String LANGUAGE_KEY = "language";
    public static String mLang_sharedpref, mPassword_sharedpref, mUserId_sharedpref;
    private String mRatingStatus;
    private CustomProgressDialog mCustomProgressDialog;
    private String NetworkMessage, invoiceid;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static RatingPage newInstance() {
        RatingPage fragment = new RatingPage();
        return fragment;
    }

    public RatingPage() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the two optional string arguments only when a Bundle was attached to the fragment.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    private String mParam1;
    private String mParam2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_rating_page, container, false);
        // The index must be numeric text and lie within the history list, or the parse or the list
        // lookups below throw.
        RatingId = HomePage.RatingIdPosition;
        RatingIdPosition = Integer.parseInt(RatingId);

        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // Language defaults to "1" when none is stored; user id and password default to null.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        // Every detail comes from the same row map; a key missing from the map gives null.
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
        invoiceid = RateMyServices.mCallHistoryDetailsArrayList.get(RatingIdPosition).get("mInvoiceId");

        pbar = (ProgressBar) v.findViewById(R.id.progress);
        mWorkerImage = (ImageView) v.findViewById(R.id.image);
        txtWorkerName = (TextView) v.findViewById(R.id.ratingpage_workername);
        txtSubCategory = (TextView) v.findViewById(R.id.ratingpage_subcategory);
        txtDate = (TextView) v.findViewById(R.id.date_ratingpage);
        mRatingbarQuality = (RatingBar) v.findViewById(R.id.ratingBar_quality);
        mRatingbarPrice = (RatingBar) v.findViewById(R.id.ratingBar_price);
        mRatingbarTime = (RatingBar) v.findViewById(R.id.ratingBar_time);
        mRatingbarCallResponsive = (RatingBar) v.findViewById(R.id.ratingBar_call_responsive);
        txtOkButton = (TextView) v.findViewById(R.id.okbtn_ratingpage);
        txtCancelButton = (TextView) v.findViewById(R.id.cancelbtn_ratingpage);
        mBackbtn = (ImageView) v.findViewById(R.id.backbtn);
        txtResetButton = (TextView) v.findViewById(R.id.resetbtn_ratingpage);


        txtWorkerName.setText(mCategory);
        txtSubCategory.setText(mSubCategory);
        // Each stored score is applied only when present and non-empty, and it must parse as a
        // float; otherwise the bar keeps its layout default.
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
        Calendar now = Calendar.getInstance();
        // Formatting now and parsing it back drops the milliseconds, so both dates are compared at
        // whole-second precision in the same pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDate = simpleDateFormat.format(now.getTime());
        Date startDate;
        Calendar c = Calendar.getInstance();
        long timedays = 0;
        long timehrs = 0;
        try {
            // mDate must match "yyyy-MM-dd HH:mm:ss"; on a ParseException both counters stay 0 and
            // the label reads "0 Hours ago".
            startDate = simpleDateFormat.parse(mDate);
            Date currentdate = simpleDateFormat.parse(currentDate);
            long difference = currentdate.getTime() - startDate.getTime();
            // Example: a gap of 27 hours gives timehrs = 27 % 24 = 3 and timedays = 1, so the
            // label says "1 Days ago" and the hours are not shown.
            timehrs = ((difference / (1000 * 60 * 60)) % 24);
            timedays = difference / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formatedDate = "";
        // Hours are shown only when the gap is under one day, e.g. 5 hours gives "5 Hours ago";
        // the Arabic text puts the number after the phrase.
        if (timedays > 0) {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                formatedDate = timedays + " Days ago";
            } else {
                formatedDate = "أيام مضت " + timedays;
            }
        } else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                formatedDate = timehrs + " Hours ago";
            } else {
                formatedDate = "منذ ساعات " + timehrs;
            }


        }
        txtDate.setText(formatedDate);
        // Any exception from initializing the image loader is printed and the view is still built.
        try {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The worker image loads only when the row has a non-empty image value.
        if (mImage != null && !mImage.isEmpty()) {
            LoadImage.getInstance(getActivity()).ShowImage(mImage, mWorkerImage);
        }
        // Back returns to the service list through the host activity without sending anything.
        mBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((OnSubmitedListener) getActivity()).onGoToRateYourServices();
            }
        });

        // Reset clears the four bars on screen only; nothing is sent until OK is pressed.
        txtResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRatingbarQuality.setRating(0F);
                mRatingbarPrice.setRating(0F);
                mRatingbarTime.setRating(0F);
                mRatingbarCallResponsive.setRating(0F);

            }
        });

        txtOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ratings are read at click time, so the request carries whatever the user has
                // set, including zeros after Reset.
                float quality = mRatingbarQuality.getRating();
                float price = mRatingbarPrice.getRating();
                float time = mRatingbarTime.getRating();
                float callResponsive = mRatingbarCallResponsive.getRating();
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
                } else {
                    NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
                }
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                // With no network, an alert with the localized message is shown and no request is
                // made.
                if (!Constants.isNetworkOnline(connectivityManager)) {
                    Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
                } else {
                    // The progress dialog stays up until the request succeeds or fails.
                    mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
                    // Scores go out as strings such as "3.5", in the order quality, price, call
                    // response, then time, which differs from the order the bars are read in.
                    RatingPageAPI.getInstance().Callresponse(mUserId_sharedpref, Worker_id
                            , String.valueOf(quality), String.valueOf(price), String.valueOf(callResponsive)
                            , String.valueOf(time), mService_id, mLang_sharedpref, invoiceid, new Callback<RatingPageAPI.ResponseRatingPageAPI>() {
                                @Override
                                public void success(RatingPageAPI.ResponseRatingPageAPI ResponseRatingPageAPI, Response response) {
                                    // The dialog is dismissed before the activity check, so it
                                    // closes even if the fragment is no longer attached.
                                    mCustomProgressDialog.dismiss();
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // Status 1 means the rating was accepted: the server message
                                    // is shown and the user goes back to the list. Any other
                                    // status shows the message and keeps this page open.
                                    if (ResponseRatingPageAPI.getStatus() == 1) {
                                        Toast.makeText(getActivity(), ResponseRatingPageAPI.getMessage(), Toast.LENGTH_SHORT).show();
                                        ((OnSubmitedListener) getActivity()).onGoToRateYourServices();
                                    } else {
                                        Toast.makeText(getActivity(), ResponseRatingPageAPI.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // On a network or conversion error the dialog closes and the
                                    // error is only printed; the user stays on the page with their
                                    // ratings.
                                    mCustomProgressDialog.dismiss();
                                    error.printStackTrace();

                                }
                            });
                }
            }
        });

        // Cancel leaves the same way as Back, discarding any changes to the bars.
        txtCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((OnSubmitedListener) getActivity()).onGoToRateYourServices();
            }
        });


        return v;
    }

    /**
     * Implemented by the host activity to switch back to the list of services to rate.
     */
    public interface OnSubmitedListener {
        public void onGoToRateYourServices();
    }

    /**
     * Builds a dialog with the given message, a title chosen by the selected language and an OK
     * button that only closes it.
     */
    void NetworkStatusAlert(String networkMessage) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(networkMessage);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            alertDialog.setTitle(R.string.NetworkStatusTxt);
        } else {
            alertDialog.setTitle(R.string.NetworkStatusTxt_Arabic);
        }

        alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        alertDialog.create().show();
    }
}
