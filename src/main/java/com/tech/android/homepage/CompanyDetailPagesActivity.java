/*
 * Shows a detail page for either a company or an individual provider, choosing between them by
 * comparing the "mTypeId" intent extra with the English and Arabic company string resources.
 * onCreate reads the intent extras and saved preferences, checks connectivity, then starts one of
 * two detail requests. A successful callback stores the response in fields and calls ShowList or
 * ShowIndividualList, which fill the views, add buttons for extra phone numbers and gallery
 * thumbnails, and report a view count. The call, SMS, share and favourite buttons read the fields
 * those callbacks fill. On API 23 and above, dialing goes through RequestPermission, which reports
 * back through onPermissionGrantedClick or onPermissionDeniedClick with the request code that
 * picks the number to dial.
 */
package com.tech.android.homepage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.OnRequestPermission;
import com.tech.android.RequestPermission;
import com.tech.android.adapters.CompanyPageViewerActivity1;
import com.tech.android.adapters.LoadImage;
import com.tech.android.parsemethods.AddToFavAPI;
import com.tech.android.parsemethods.CallServiceAPI;
import com.tech.android.parsemethods.CompanyDetailPageAPI;
import com.tech.android.parsemethods.IndividualDetailPageAPI;
import com.tech.android.parsemethods.UpdateViewCountAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements OnRequestPermission so that the RequestPermission helper created in the call paths
 * can report the user's answer back through onPermissionGrantedClick and onPermissionDeniedClick.
 */
public class CompanyDetailPagesActivity extends Activity implements OnRequestPermission {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Static, so the preferences and editor are shared by every instance of this activity;
     * onCreate reassigns both each time the page opens.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    /**
     * Name of the private preferences file that holds the keys below; it is opened in MODE_PRIVATE
     * in onCreate.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String REGISTERID = "RegisterId";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    /**
     * The stored user id is read again before each action that needs a signed-in user; a null
     * value means nobody is signed in.
     */
    public static final String USERID = "User_id";
    /**
     * Read in onCreate with a default of "1" when the key has never been written, and passed to
     * every API request and network alert.
     */
    public static final String LANGUAGE_KEY = "language";


    /**
     * The two request codes tell the permission callbacks which dial path to resume:
     * PHONE_CALL_REQUEST dials the main number, and PHONE_MULTIPLE_CALL_REQUEST dials the number
     * saved in mSelectedPhoneNumber.
     */
    private static final int PHONE_CALL_REQUEST = 110;
    private static final int PHONE_MULTIPLE_CALL_REQUEST = 111;

    /**
     * Only one of these two static holders is filled per load, depending on whether the company or
     * the individual branch ran in onCreate; the other keeps whatever an earlier page left in it.
     */
    public static CompanyDetailPageAPI.Company_details mCompanyDetails;
    public static IndividualDetailPageAPI.Person_info mPersonINfo;
    public static String mCategoryName;
    public static String mSubCategoryName;
    public static String mTime;
    private ImageView mPersonImage;

    /**
     * Index, 0 to 2, of the last tapped gallery thumbnail; btnclick also passes the same index as
     * a string extra.
     */
    public static int mClickedImage;
    private RatingBar mRatingbar;
    private ImageView mUnFavImage, mFavImage;

    private RatingBar mQualityRatingBar, mPriceRatingBar, mTimeEfficeneyRatingBar, mCallResponsiveRatingBar;
    private LinearLayout mLinearLayout;
    private ViewPager mImageView;


    /**
     * Main phone number from the detail response; callToCompany() dials it and the SMS button
     * forwards it, so both use null until a load succeeds.
     */
    private String mPhoneNUmber;
    /**
     * Id taken from the response (company_id, or individual_id in the individual branch) and sent
     * to the call-log and favourite APIs, unlike the static mCompanyId below, which holds the id
     * that arrived in the intent.
     */
    private String mCompanyid;
    /**
     * Id from the intent extra; it is used for the detail request and passed on to the gallery
     * viewer.
     */
    public static String mCompanyId;
    private String mMainCategoryId, mSubCategoryId, mTypeId;
    private LinearLayout mImageLayout;
    private LinearLayout mCountry_Layout;

    /**
     * The three gallery image URLs from the last loaded profile; a thumbnail's view id is its
     * index in this array.
     */
    public static String[] mImage = new String[3];
    private TextView txtCategory, txtSubCategory, txtTime, txtCompanyName, txtSpeak, txtUserRating, txtAreaName, txtExperience, txtRatedBy, txtPayment, mWebView;
    private ImageView backbtn_company_detail, mCountryImage;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Localized offline text, chosen once in onCreate and reused by every network alert and
     * failure toast on this page.
     */
    private String NetworkMessage;
    private TextView txtViewCount;

    private FrameLayout mCallBtn, mSmsBtn, mShareBtn, mFavoriteBtn;

    /**
     * The most recent permission helper; onRequestPermissionsResult forwards results to it, and it
     * stays null until some call has asked for the permission.
     */
    private RequestPermission mRequestPermission = null;
    public static String mCompanyName;
    private ProgressBar pbar;
    /**
     * The static user id is reread from preferences in most handlers, so its value changes after
     * the user signs in on another screen.
     */
    public static String mUserId_sharedpref, mLang_sharedpref;
    public static String mPassword_sharedpref;

    /**
     * Keeps the tapped extra number while the permission dialog is open, because the grant arrives
     * later in onPermissionGrantedClick with no number attached.
     */
    private String mSelectedPhoneNumber = "";
    public interface OnSubmitedListener {
        void onCompanyDetailPageFinishes();
    }
    public CompanyDetailPagesActivity() {
        // Required empty public constructor
    }

    /**
     * Phone numbers 2 to 4 of the profile; index i matches the id given to the button created for
     * it, which btnclickPhone uses to find the number again.
     */
    private String[] mNumber=new String[3];
    /**
     * Button labels that go with mNumber at the same index.
     */
    private String[] mNumbertext=new String[3];

    /**
     * Reads the profile ids from the intent, loads the company or individual details, and wires
     * the back, call, SMS, share and favourite buttons; the button handlers run later and use
     * fields that only the load callbacks fill.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        // When the network is online, mTypeId is compared with equalsIgnoreCase below, so the
        // starting intent must carry a "mTypeId" extra.
        mCompanyId = getIntent().getStringExtra("mCompanyId");
        mMainCategoryId = getIntent().getStringExtra("mMainCategoryId");
        mSubCategoryId = getIntent().getStringExtra("mSubCategoryId");
        mTypeId = getIntent().getStringExtra("mTypeId");

        // A missing language key falls back to "1", and a missing password or user id reads as
        // null, which the later handlers treat as not signed in.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        backbtn_company_detail = (ImageView)findViewById(R.id.backbtn_company_detail);

        // Any exception while initialising the shared ImageLoader is printed and ignored, so the
        // page still lays out without it.
        try {
            ImageLoaderConfiguration imageLoaderConfiguration = ImageLoaderConfiguration.createDefault(CompanyDetailPagesActivity.this);
            ImageLoader.getInstance().init(imageLoaderConfiguration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        txtCategory = (TextView)findViewById(R.id.company_category);
        txtSubCategory = (TextView)findViewById(R.id.company_subcategory);
        txtCompanyName = (TextView)findViewById(R.id.company_companyname);

        txtUserRating = (TextView)findViewById(R.id.company_user_rating);
        txtTime = (TextView)findViewById(R.id.company_timevalue);
        txtAreaName = (TextView)findViewById(R.id.company_areavalue);
        txtSpeak = (TextView)findViewById(R.id.company_speakvalue);
        txtViewCount = (TextView)findViewById(R.id.viewcount_detail_page);
        txtRatedBy = (TextView)findViewById(R.id.rated_by_detail_page);
        txtPayment = (TextView)findViewById(R.id.txtPayment);
        txtExperience = (TextView)findViewById(R.id.company_expereincevalue);
        mPersonImage = (ImageView)findViewById(R.id.company_image);
        mUnFavImage = (ImageView)findViewById(R.id.unfav_image);
        mFavImage = (ImageView)findViewById(R.id.fav_image);
        mRatingbar = (RatingBar)findViewById(R.id.ratingBar);
        mWebView = (TextView) findViewById(R.id.webpage);
        mQualityRatingBar = (RatingBar)findViewById(R.id.ratingBar_quality_detail_page);
        mPriceRatingBar = (RatingBar)findViewById(R.id.ratingBar_price_detail_page);
        mTimeEfficeneyRatingBar = (RatingBar)findViewById(R.id.ratingBar_time_efficency_detail_page);
        mCallResponsiveRatingBar = (RatingBar)findViewById(R.id.ratingBar_call_responsive_detail_page);

        mCallBtn = (FrameLayout)findViewById(R.id.call_detail_page_company);
        mSmsBtn = (FrameLayout)findViewById(R.id.sms_detail_page_company);
        mShareBtn = (FrameLayout)findViewById(R.id.share_detail_page_company);
        mFavoriteBtn = (FrameLayout)findViewById(R.id.star_detail_page_company);

        mImageLayout = (LinearLayout)findViewById(R.id.Linearlayout_images_details_page);
        pbar = (ProgressBar) findViewById(R.id.progress);
        mLinearLayout = (LinearLayout)findViewById(R.id.Linearlayout_company_details);

        // The message language follows Constants.SelectedLanguage, not the language value stored
        // in preferences.
        if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH){
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        }else{
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }
        // When offline, only the alert is shown: no detail request is made, no progress dialog is
        // created here, and the views keep their layout defaults.
        if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Constants.NetworkStatusAlert(NetworkMessage, CompanyDetailPagesActivity.this, mLang_sharedpref);
        } else {
            // The progress dialog stays up until one of the request callbacks below dismisses it.
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(CompanyDetailPagesActivity.this, "Please wait ...", "Loading");

            String CompanyString;
            if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH){
                CompanyString = getString(R.string.txt_company);
            }else{
                CompanyString = getString(R.string.txt_company);
            }
            String CompanyEng = getString(R.string.txt_company);
            String CompanyArabic = getString(R.string.txt_company_arabic);
            // The type match ignores case and accepts either the English or the Arabic company
            // text; any other value, including an empty one, takes the individual branch.
            if ((mTypeId.equalsIgnoreCase(CompanyEng)) || mTypeId.equalsIgnoreCase(CompanyArabic)) {
                CompanyDetailPageAPI.getInstance().Callresponse(mCompanyId, mUserId_sharedpref, mLang_sharedpref,mMainCategoryId,mSubCategoryId,
                        new Callback<CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI>() {

                            @Override
                            public void success(CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI mResponseCompanyDetailPage, Response response) {

                                // The dialog is dismissed before the status check, so it closes
                                // whether or not the server accepted the request.
                                mCustomProgressDialog.dismiss();
                                // Status 1 means the details came back; any other status shows the
                                // server's own message and leaves the views unfilled.
                                if (mResponseCompanyDetailPage.getStatus() == 1) {
                                    mCompanyDetails = mResponseCompanyDetailPage.getCompany_details();
                                    mCategoryName = mResponseCompanyDetailPage.getCategory_name();
                                    mSubCategoryName = mResponseCompanyDetailPage.getSub_category_name();
                                    // If the response carries no company details, the category
                                    // names are still stored but nothing is rendered, and mTime
                                    // stays unset, so the share button does nothing.
                                    if(mCompanyDetails != null){
                                        mCompanyName = mCompanyDetails.getCompany_name();
                                        mTime = mCompanyDetails.getWorking_hour();
                                        mPhoneNUmber = mCompanyDetails.getPhone_number();
                                        mCompanyid = mCompanyDetails.getCompany_id();
                                        ShowList();
                                    }

                                } else {
                                    Toast.makeText(CompanyDetailPagesActivity.this, mResponseCompanyDetailPage.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mCustomProgressDialog.dismiss();
                                error.printStackTrace();
                                // Every failure shows the offline text, whatever the actual error
                                // was.
                                Toast.makeText(CompanyDetailPagesActivity.this, NetworkMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {

                // The individual branch sends the same five arguments to a different API; its
                // mCompanyid becomes the individual id, so the call and favourite requests later
                // refer to the person.
                IndividualDetailPageAPI.getInstance().Callresponse(mCompanyId, mUserId_sharedpref, mLang_sharedpref,mMainCategoryId,mSubCategoryId,
                        new Callback<IndividualDetailPageAPI.ResponseIndividualDetailPageAPI>() {
                            @Override
                            public void success(IndividualDetailPageAPI.ResponseIndividualDetailPageAPI mResponseIndividualDetailPage, Response response) {

                                mCustomProgressDialog.dismiss();
                                if (mResponseIndividualDetailPage.getStatus() == 1) {
                                    // Every individual value is stored before ShowIndividualList runs,
                                    // since rendering reads mCategoryName and mSubCategoryName.
                                    mPersonINfo = mResponseIndividualDetailPage.getPerson_info();
                                    mCategoryName = mResponseIndividualDetailPage.getCategory_name();
                                    mSubCategoryName = mResponseIndividualDetailPage.getSub_category_name();
                                    mPhoneNUmber = mResponseIndividualDetailPage.getPerson_info().getPhone_number();
                                    mCompanyid = mResponseIndividualDetailPage.getPerson_info().getIndividual_id();
                                    mCompanyName = mResponseIndividualDetailPage.getPerson_info().getPerson_name();
                                    mTime = mResponseIndividualDetailPage.getPerson_info().getWorking_hour();
                                    ShowIndividualList();
                                } else {
                                    Toast.makeText(CompanyDetailPagesActivity.this, mResponseIndividualDetailPage.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mCustomProgressDialog.dismiss();
                                error.printStackTrace();
                                Toast.makeText(CompanyDetailPagesActivity.this, NetworkMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
            }

        }
        // Back simply finishes this activity and returns to whatever screen started it.
        backbtn_company_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // call btn function here
        mCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the progress dialog instance before the online check, because the request
                // callback below dismisses it.
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    Constants.NetworkStatusAlert(NetworkMessage, CompanyDetailPagesActivity.this, mLang_sharedpref);

                } else {

                    // The call button works without signing in: a missing user id is replaced by
                    // "1" before the request, unlike the SMS and favourite buttons, which ask the
                    // user to sign in.
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                    if(mUserId_sharedpref == null){
                        mUserId_sharedpref = "1";
                        // guest User
                    }
                    mCustomProgressDialog.show(CompanyDetailPagesActivity.this, "Please wait ...", "Loading");
                    // The call is first reported to CallServiceAPI; dialing only starts after that
                    // request returns status 1, so a failed report means no call is placed.
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, mCompanyid, "1", mMainCategoryId, mSubCategoryId, "call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                        @Override
                        public void success(CallServiceAPI.ResponseCallServiceAPI callServiceAPI, Response response) {
                            mCustomProgressDialog.dismiss();
                            if (callServiceAPI.getStatus() == 1) {
                                // From API 23 the CALL_PHONE permission is requested at run time,
                                // and the dial resumes in onPermissionGrantedClick under
                                // PHONE_CALL_REQUEST; older versions grant it at install and dial
                                // straight away.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    List<String> permission = new ArrayList<String>();
                                    permission.add(Manifest.permission.CALL_PHONE);
                                    mRequestPermission = new RequestPermission(CompanyDetailPagesActivity.this, permission, PHONE_CALL_REQUEST);
                                    mRequestPermission.requestPermission();
                                } else {
                                    callToCompany();
                                }
                            } else {
                                Toast.makeText(CompanyDetailPagesActivity.this, callServiceAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // On failure the dialog closes with no message and no call.
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                        }
                    });

                }
            }
        });
        // message btn function
        mSmsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending a message needs a signed-in user; without one, a dialog offers sign-in,
                // and Yes opens SignInInside after setting Constants.RefreshPageTo to
                // "profilepage".
                mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                if(mUserId_sharedpref == null){
                    new AlertDialog.Builder(CompanyDetailPagesActivity.this).setMessage(Constants.getLoginString(CompanyDetailPagesActivity.this))
                            .setPositiveButton(Constants.getYesString(CompanyDetailPagesActivity.this), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent(CompanyDetailPagesActivity.this, SignInInside.class);
                                    Constants.RefreshPageTo = "profilepage";
                                    startActivity(intent);

                                }
                            }).setNegativeButton(Constants.getNoString(CompanyDetailPagesActivity.this), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Do nothing.
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();

                }else {
                    // The main profile number is passed to the message screen under the extra
                    // "PhoneNUmber".
                    String phoneNumber = mPhoneNUmber;
                    Bundle toFragmentToMessageMsg = new Bundle();
                    toFragmentToMessageMsg.putString("PhoneNUmber", phoneNumber);
                    toFragmentToMessageMsg.putString("FromSms", "CompanyDetailPage");
                    // The message screen receives the number under "PhoneNUmber" and
                    // "CompanyDetailPages" under "FromSms"; the number is null if the detail load
                    // has not succeeded.
                    Intent intent = new Intent(CompanyDetailPagesActivity.this, MessageAddressListActivity.class);
                    intent.putExtra("PhoneNUmber", phoneNumber);
                    intent.putExtra("FromSms", "CompanyDetailPages");
                    startActivity(intent);
                    }
            }
        });
        //Share Btn Function
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is only offered once both the category name and the working hours are
                // set, which happens after a successful load that includes working hours;
                // otherwise the tap does nothing.
                if ((mCategoryName != null) && (mTime != null)) {
                    String phoneNumber = mPhoneNUmber;
                    String finishedReview = mCompanyName + "\n" + mCategoryName + "\n" + mSubCategoryName + "\n" + mTime + "\n" + phoneNumber + System.getProperty("line.separator") + "\n" + "Sent from HomeHelper" + "\n" + "www.homehelper.example" + "\n" + System.getProperty("line.separator") + "Download now " + "\n" + System.getProperty("line.separator") + "http://download.example/homehelper";
                    // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any app
                    // that accepts shared text.
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, finishedReview);
                    startActivity(Intent.createChooser(emailIntent, "sent from HomeHelper" + " " + "www.homehelper.example"));
                }

            }
        });
        // Favorate btn function
        mFavoriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Favourites need a signed-in user and show the same sign-in dialog as the SMS
                // button when the user id is missing.
                mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                if(mUserId_sharedpref == null){
                    new AlertDialog.Builder(CompanyDetailPagesActivity.this).setMessage(Constants.getLoginString(CompanyDetailPagesActivity.this))
                            .setPositiveButton(Constants.getYesString(CompanyDetailPagesActivity.this), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent(CompanyDetailPagesActivity.this, SignInInside.class);
                                    Constants.RefreshPageTo = "profilepage";
                                    startActivity(intent);

                                }
                            }).setNegativeButton(Constants.getNoString(CompanyDetailPagesActivity.this), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Do nothing.
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();

                }else {
                    // A visible filled star means the profile is already a favourite, so removal
                    // is confirmed first through SubmitAlert; adding needs no confirmation and
                    // calls CallFavResponse at once.
                    if (mFavImage.getVisibility() == View.VISIBLE) {
                        if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH){
                            String RemoveFav = getResources().getString(R.string.RemoveFav);
                            SubmitAlert(RemoveFav);
                        }else{
                            String RemoveFavArabic = getResources().getString(R.string.RemoveFav_arabic);
                            SubmitAlert(RemoveFavArabic);
                        }


                    } else {
                        CallFavResponse();
                    }
                }
            }
        });
    }

    /**
     * Builds a two-button confirmation with the given message, with labels in the selected
     * language; only the positive button goes on to CallFavResponse, and the neutral one just
     * closes the dialog.
     */
    void SubmitAlert(String yesMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CompanyDetailPagesActivity.this);
        builder.setMessage(yesMsg);
        String CallStr;
        String CallNoStr;
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            CallStr = getResources().getString(R.string.Fav_Yes);
            CallNoStr = getResources().getString(R.string.Fav_No);

        } else {
            CallStr = getResources().getString(R.string.Fav_Yes_ar);
            CallNoStr = getResources().getString(R.string.Fav_No_ar);
        }

        builder.setNeutralButton(CallNoStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss(); // dismiss the alert
            }
        });
        builder.setPositiveButton(CallStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CallFavResponse();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Favorite function

    private void CallFavResponse() {

        // Checks connectivity and sign-in again before the request, so this method can be reached
        // from either the direct tap or the confirmation dialog and still keep both rules.
        if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Constants.NetworkStatusAlert(NetworkMessage, CompanyDetailPagesActivity.this, mLang_sharedpref);

        } else {
            mUserId_sharedpref = sharedpreferences.getString(USERID, null);
            if(mUserId_sharedpref == null){
                new AlertDialog.Builder(CompanyDetailPagesActivity.this).setMessage(Constants.getLoginString(CompanyDetailPagesActivity.this))
                        .setPositiveButton(Constants.getYesString(CompanyDetailPagesActivity.this), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent(CompanyDetailPagesActivity.this, SignInInside.class);
                                Constants.RefreshPageTo = "profilepage";
                                startActivity(intent);

                            }
                        }).setNegativeButton(Constants.getNoString(CompanyDetailPagesActivity.this), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Do nothing.
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();

            }else {
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                mCustomProgressDialog.show(CompanyDetailPagesActivity.this, "Please wait ...", "Loading");
                // The same AddToFavAPI request is sent for both adding and removing; on status 1
                // the two star icons swap, for example from the empty to the filled star, so the
                // icon follows each toggle the server accepts.
                AddToFavAPI.getInstance().Callresponse(mUserId_sharedpref, mCompanyid, mLang_sharedpref,
                        new Callback<AddToFavAPI.ResponseAddToFavAPI>() {

                            @Override
                            public void success(AddToFavAPI.ResponseAddToFavAPI mResponseAddToFavAPI, Response response) {


                                mCustomProgressDialog.dismiss();
                                if (mResponseAddToFavAPI.getStatus() == 1) {
                                    Toast.makeText(CompanyDetailPagesActivity.this, mResponseAddToFavAPI.getMessage(), Toast.LENGTH_SHORT).show();
                                    if (mUnFavImage.getVisibility() == View.VISIBLE) {
                                        mUnFavImage.setVisibility(View.GONE);
                                        mFavImage.setVisibility(View.VISIBLE);
                                    } else {
                                        mUnFavImage.setVisibility(View.VISIBLE);
                                        mFavImage.setVisibility(View.GONE);
                                    }
                                } else {
                                    Toast.makeText(CompanyDetailPagesActivity.this, mResponseAddToFavAPI.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // On failure only the dialog closes; the icons keep their previous
                                // state.
                                mCustomProgressDialog.dismiss();
                                error.printStackTrace();

                            }

                        });
            }
        }}
    /**
     * Fills the page from mCompanyDetails, which the caller has already checked for null, then
     * adds the phone buttons and thumbnails and finally reports the view.
     */
    private void ShowList() {

        txtCompanyName.setText(mCompanyDetails.getCompany_name());

        txtCategory.setText(mCategoryName);

        txtSubCategory.setText(mSubCategoryName);

        // The total rating count is shown in parentheses; for example, 12 becomes "(12)". The same
        // text goes to the rated-by label below.
        txtUserRating.setText("(" + mCompanyDetails.getTotal_user_rating() + ")");

        txtTime.setText(mCompanyDetails.getWorking_hour());

        txtAreaName.setText(mCompanyDetails.getCompany_city());

        txtSpeak.setText(mCompanyDetails.getLanguage());

        txtExperience.setText(mCompanyDetails.getExperience());

        txtViewCount.setText(mCompanyDetails.getView_count());

        txtRatedBy.setText("(" + mCompanyDetails.getTotal_user_rating() + ")");

        // An empty payment option is shown as "NONE"; any other value is shown as given.
        String paymentMethod = mCompanyDetails.getW_payment_option();
        if (paymentMethod.length() > 0) {
            txtPayment.setText("" + paymentMethod);
        } else {
            txtPayment.setText("NONE");
        }

        // Each Integer rating goes through String to float for the RatingBar; for example, 4
        // becomes "4" and then 4.0f.
        Integer rating_number = mCompanyDetails.getRating_star();
        mRatingbar.setRating(Float.parseFloat(String.valueOf(rating_number)));

        Integer rating_number1 = mCompanyDetails.getRating_quality();
        mQualityRatingBar.setRating(Float.parseFloat(String.valueOf(rating_number1)));

        Integer rating_number2 = mCompanyDetails.getRating_price();
        mPriceRatingBar.setRating(Float.parseFloat(String.valueOf(rating_number2)));

        Integer rating_number3 = mCompanyDetails.getRating_time_efficiency();
        mTimeEfficeneyRatingBar.setRating(Float.parseFloat(String.valueOf(rating_number3)));

        Integer rating_number4 = mCompanyDetails.getRating_response_time();
        mCallResponsiveRatingBar.setRating(Float.parseFloat(String.valueOf(rating_number4)));

        // Phone buttons get full width, their own height and a 5-pixel margin on every side.
        LinearLayout.LayoutParams params;
        //number button View
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);



        // unfav image on check thru Integer
        Integer num1 = mCompanyDetails.getFavourite_status();
        // A favourite status of 0 or -1 shows the empty star, and any other value shows the filled
        // star.
        if ((num1 == 0) || (mCompanyDetails.getFavourite_status() == -1)) {
            mUnFavImage.setVisibility(View.VISIBLE);
            mFavImage.setVisibility(View.GONE);
        } else {
            mUnFavImage.setVisibility(View.GONE);
            mFavImage.setVisibility(View.VISIBLE);
        }

        mNumber[0] = mCompanyDetails.getPhone_number2();
        mNumber[1] = mCompanyDetails.getPhone_number3();
        mNumber[2] = mCompanyDetails.getPhone_number4();

        mNumbertext[0] = mCompanyDetails.getPhone_number2_text();
        mNumbertext[1] = mCompanyDetails.getPhone_number3_text();
        mNumbertext[2] = mCompanyDetails.getPhone_number4_text();

        // A button is only added for a non-null, non-empty number, and its id is the array index;
        // for example, if only phone number 3 is set, one button with id 1 appears and
        // btnclickPhone dials mNumber[1].
        for (int i = 0; i < 3; i++) {
            if((mNumber[i] != null) && !(mNumber[i].isEmpty())) {
                Button btn = new Button(this);
                btn.setText(mNumbertext[i]);
                btn.setId(i);
                btn.setEms(5);
                btn.setBackgroundColor(Color.parseColor("#2294c9"));
                btn.setTextColor(Color.BLACK);
                mLinearLayout.addView(btn, params);
                btn.setOnClickListener(btnclickPhone);

            }
        }


        // The profile picture is only loaded for a non-empty URL; otherwise the layout's default
        // image stays.
        String company_pic = mCompanyDetails.getCompany_image();
        if((company_pic != null)&& !(company_pic.isEmpty())){
            LoadImage.getInstance(CompanyDetailPagesActivity.this).ShowImage(company_pic, mPersonImage);
        }


        // The description is HTML, which Html.fromHtml turns into styled text for the TextView.
        mWebView.setText(Html.fromHtml(mCompanyDetails.getCompany_description()));

        String image1 = mCompanyDetails.getImage1();
        String image2 = mCompanyDetails.getImage2();
        String image3 = mCompanyDetails.getImage3();
        mImage[0] = image1;
        mImage[1] = image2;
        mImage[2] = image3;

        // Thumbnails are 200 by 200 pixels with 5-pixel margins, and empty slots are skipped
        // without renumbering, so a lone third image still gets id 2 and opens index "2" in the
        // viewer.
        params = new LinearLayout.LayoutParams(200, 200);
        //image view
        params.setMargins(5, 5, 5, 5);

        for(int i=0 ;i< mImage.length;i++){
            if((mImage[i] != null) && !(mImage[i].isEmpty())) {
                ImageView image_gallery = new ImageView(this);
                LoadImage.getInstance(CompanyDetailPagesActivity.this).ShowImage(mImage[i], image_gallery);
                image_gallery.setId(i);
                mImageLayout.addView(image_gallery, params);
                image_gallery.setOnClickListener(btnclick);

            }
        }
        // The view is reported only after rendering, and that request also closes the progress
        // dialog in its callbacks.
        UpdateViewCount();

    }

    /**
     * Fills the page from mPersonINfo like ShowList does, but uses the person's area, leaves the
     * payment label untouched, and makes the description scroll inside the page.
     */
    private void ShowIndividualList() {

        txtCompanyName.setText(mPersonINfo.getPerson_name());

        txtCategory.setText(mCategoryName);

        txtSubCategory.setText(mSubCategoryName);

        txtUserRating.setText("(" + mPersonINfo.getTotal_user_rating() + ")");

        txtTime.setText(mPersonINfo.getWorking_hour());

        txtAreaName.setText(mPersonINfo.getPerson_area());

        txtSpeak.setText(mPersonINfo.getLanguage());

        txtExperience.setText(mPersonINfo.getExperience());

        txtViewCount.setText(mPersonINfo.getView_count());

        txtRatedBy.setText("(" + mPersonINfo.getTotal_user_rating() + ")");

        Integer rating_number = mPersonINfo.getRating_star();
        mRatingbar.setRating(Float.parseFloat(String.valueOf(rating_number)));

        Integer rating_number1 = mPersonINfo.getRating_quality();
        mQualityRatingBar.setRating(Float.parseFloat(String.valueOf(rating_number1)));

        Integer rating_number2 = mPersonINfo.getRating_price();
        mPriceRatingBar.setRating(Float.parseFloat(String.valueOf(rating_number2)));

        Integer rating_number3 = mPersonINfo.getRating_time_efficiency();
        mTimeEfficeneyRatingBar.setRating(Float.parseFloat(String.valueOf(rating_number3)));

        Integer rating_number4 = mPersonINfo.getRating_response_time();
        mCallResponsiveRatingBar.setRating(Float.parseFloat(String.valueOf(rating_number4)));

        LinearLayout.LayoutParams params;

        //number button View
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(5, 5, 5, 5);
        // unfav image on check thru Integer
        Integer num1 = mPersonINfo.getFavourite_status();
        // Here only a status of 0 shows the empty star; every other value, -1 included, shows the
        // filled star.
        if (num1 == 0) {
            mUnFavImage.setVisibility(View.VISIBLE);
            mFavImage.setVisibility(View.GONE);
        } else {
            mUnFavImage.setVisibility(View.GONE);
            mFavImage.setVisibility(View.VISIBLE);
        }

        mNumber[0] = mPersonINfo.getPhone_number2();
        mNumber[1] = mPersonINfo.getPhone_number3();
        mNumber[2] = mPersonINfo.getPhone_number4();

        mNumbertext[0] = mPersonINfo.getPhone_number2_text();
        mNumbertext[1] = mPersonINfo.getPhone_number3_text();
        mNumbertext[2] = mPersonINfo.getPhone_number4_text();
        // Same rule as the company page: one button per non-empty number, whose id is its index in
        // mNumber.
        for (int i = 0; i < 3; i++) {
            if((mNumber[i] != null) && !(mNumber[i].isEmpty())) {
                Button btn = new Button(this);
                btn.setText(mNumbertext[i]);
                btn.setId(i);
                btn.setEms(5);
                btn.setBackgroundColor(Color.parseColor("#2294c9"));
                btn.setTextColor(Color.BLACK);
                mLinearLayout.addView(btn, params);
                btn.setOnClickListener(btnclickPhone);

            }
        }


        String company_pic = mPersonINfo.getPerson_image();
        if((company_pic != null) && !(company_pic.isEmpty())) {
            LoadImage.getInstance(CompanyDetailPagesActivity.this).ShowImage(company_pic, mPersonImage);
        }


        mWebView.setText(Html.fromHtml(mPersonINfo.getPerson_description()));
        // Scrolling is enabled on the description itself, and the touch listener stops the outer
        // ScrollView from taking its gestures, so long text can be read in place.
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setMovementMethod(new ScrollingMovementMethod());
        mWebView.setOnTouchListener(listener);


        String image1 = mPersonINfo.getImage1();
        String image2 = mPersonINfo.getImage2();
        String image3 = mPersonINfo.getImage3();
        mImage[0] = image1;
        mImage[1] = image2;
        mImage[2] = image3;
        params = new LinearLayout.LayoutParams(200, 200);
        //image view
        params.setMargins(5, 5, 5, 5);

        for(int i=0 ;i< mImage.length;i++){
            if((mImage[i] != null) && !(mImage[i].isEmpty())) {
                ImageView image_gallery = new ImageView(this);
                LoadImage.getInstance(CompanyDetailPagesActivity.this).ShowImage(mImage[i], image_gallery);
                image_gallery.setId(i);
                mImageLayout.addView(image_gallery, params);
                image_gallery.setOnClickListener(btnclick);

            }
        }

        // Reported with the individual id, through the same view-count API that companies use.
        UpdateIndividualViewCount();

    }


    // Event on click of the company list view items images
    View.OnClickListener btnclick = new View.OnClickListener() {
        // Opens the gallery viewer with the page's ids and the tapped thumbnail's index.
        @Override
        public void onClick(View v) {

            Bundle toFragment = new Bundle();
            toFragment.putString("CompanyId", mCompanyId);
            toFragment.putString("mMainCategoryId", mMainCategoryId);
            toFragment.putString("mSubCategoryId", mSubCategoryId);
            Intent intent = new Intent(CompanyDetailPagesActivity.this, CompanyPageViewerActivity1.class);
            intent.putExtra("mCompanyId", mCompanyId);
            intent.putExtra("mMainCategoryId", mMainCategoryId);
            intent.putExtra("mSubCategoryId", mSubCategoryId);
            // The view id is the index given in ShowList or ShowIndividualList; ids 0 to 2 store
            // the index in mClickedImage, send it as a string extra and open the viewer, and any
            // other id does nothing.
            switch (v.getId()) {
                case 0:
                    mClickedImage = 0;
                    intent.putExtra("mClickedImage", "0");
                    startActivity(intent);
                    break;
                case 1:
                    mClickedImage = 1;
                    intent.putExtra("mClickedImage", "1");
                    startActivity(intent);

                    break;
                case 2:
                    mClickedImage = 2;
                    intent.putExtra("mClickedImage", "2");
                    startActivity(intent);

                    break;
            }
        }
    };
    // Calls the extra phone number shown on the tapped button

    View.OnClickListener btnclickPhone = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The button id is the index set when the button was created, so each case dials the
            // number stored at that index; ids 0 to 2 are the only ones the button loops assign.
            switch (v.getId()) {
                case 0:
                    CallAction(mNumber[0]);
                    break;
                case 1:
                    CallAction(mNumber[1]);
                    break;
                case 2:
                    CallAction(mNumber[2]);
                    break;
                case 3:
                    CallAction(mNumber[3]);
                    break;


            }

        }
    };

    /**
     * Reports a company page view. When offline, it closes the dialog inside a try, since
     * dismissing may throw, and then shows the network alert.
     */
    private void UpdateViewCount() {
        if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            try {
                mCustomProgressDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Constants.NetworkStatusAlert(NetworkMessage, CompanyDetailPagesActivity.this, mLang_sharedpref);

        } else {
            mUserId_sharedpref = sharedpreferences.getString(USERID, null);
            // A guest is asked to sign in as soon as the page renders, and the view is not
            // reported for them.
            if(mUserId_sharedpref == null){
                new AlertDialog.Builder(CompanyDetailPagesActivity.this).setMessage(Constants.getLoginString(CompanyDetailPagesActivity.this))
                        .setPositiveButton(Constants.getYesString(CompanyDetailPagesActivity.this), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent(CompanyDetailPagesActivity.this, SignInInside.class);
                                Constants.RefreshPageTo = "profilepage";
                                startActivity(intent);

                            }
                        }).setNegativeButton(Constants.getNoString(CompanyDetailPagesActivity.this), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Do nothing.
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();

            }else {
                // The response content is not read; both callbacks only close the progress dialog
                // that onCreate opened.
                UpdateViewCountAPI.getInstance().Callresponse(mCompanyDetails.getCompany_id(), mUserId_sharedpref,
                        new Callback<UpdateViewCountAPI.ResponseUpdateViewCountAPI>() {
                            @Override
                            public void success(UpdateViewCountAPI.ResponseUpdateViewCountAPI mResponseUpdateViewCountAPI, Response response) {

                                try {
                                    mCustomProgressDialog.dismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mCustomProgressDialog.dismiss();
                                error.printStackTrace();
                            }
                        });

            }
        }
    }

    /**
     * Same as UpdateViewCount but for an individual, and with no sign-in check: it sends the user
     * id as it was last read, which may be null for a guest.
     */
    private void UpdateIndividualViewCount() {
        if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            try {
                mCustomProgressDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Constants.NetworkStatusAlert(NetworkMessage, CompanyDetailPagesActivity.this, mLang_sharedpref);

        } else {

            UpdateViewCountAPI.getInstance().Callresponse(mPersonINfo.getIndividual_id(), mUserId_sharedpref,
                    new Callback<UpdateViewCountAPI.ResponseUpdateViewCountAPI>() {
                        @Override
                        public void success(UpdateViewCountAPI.ResponseUpdateViewCountAPI mResponseUpdateViewCountAPI, Response response) {

                            try {
                                mCustomProgressDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }

                        @Override
                        public void failure(RetrofitError error) {
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                        }
                    });
        }
    }

    /**
     * While the description is being touched, this asks the nearest ScrollView ancestor not to
     * intercept the gesture, so the text view scrolls itself; ACTION_UP hands control back, and
     * returning false lets the text view still handle the event.
     */
    View.OnTouchListener listener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            ViewParent p = v.getParent();

            // The loop only stops at a ScrollView, so the view this listener is attached to must
            // sit inside one.
            while (!(p instanceof ScrollView))
                p = p.getParent();

            p.requestDisallowInterceptTouchEvent(true);

            // ACTION_MASK removes the pointer index bits, so an up event from any pointer matches
            // ACTION_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_UP:
                    p.requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return false;
        }
    };
    /*
       CALL ACTION FUNTION
        */
    private void CallAction(String Num) {
        // Applies the same guest fallback of "1" that the call button uses when no user id is
        // stored.
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);
        if(mUserId_sharedpref == null){
            mUserId_sharedpref = "1";
            // guest User
        }
        // On API 23 and above the number is saved first, because the grant arrives later in
        // onPermissionGrantedClick under PHONE_MULTIPLE_CALL_REQUEST; older versions dial at once.
        if (Build.VERSION.SDK_INT >= 23) {
            mSelectedPhoneNumber = Num;
            List<String> permission = new ArrayList<String>();
            permission.add(Manifest.permission.CALL_PHONE);
            mRequestPermission = new RequestPermission(CompanyDetailPagesActivity.this,  permission, PHONE_MULTIPLE_CALL_REQUEST);
            mRequestPermission.requestPermission();
        } else {
            callToCompany(Num);
        }

    }


    /**
     * Runtime permission answers reach the activity first and are passed on to the current
     * RequestPermission helper, which turns them into the granted or denied callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions,  @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestPermission != null) {
            mRequestPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Dials the given number directly with ACTION_CALL, or shows a localized toast when no SIM is
     * present.
     */
    private void callToCompany(String Num) {
        TelephonyManager tMgr =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        if ((tMgr.getSimState()) != (TelephonyManager.SIM_STATE_ABSENT)) {
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:" + Num));
            // Without CALL_PHONE granted the method returns silently, because starting ACTION_CALL
            // without that permission throws a SecurityException.
            if (ActivityCompat.checkSelfPermission(CompanyDetailPagesActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(i);
        } else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                Toast.makeText(CompanyDetailPagesActivity.this, R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CompanyDetailPagesActivity.this, R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Dials the main profile number, under the same SIM and permission rules as callToCompany with
     * a number.
     */
    private void callToCompany() {
        TelephonyManager tMgr =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        if ((tMgr.getSimState()) != (TelephonyManager.SIM_STATE_ABSENT)) {
            String url = "tel:" +  mPhoneNUmber;
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
            if (ActivityCompat.checkSelfPermission(CompanyDetailPagesActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        } else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                Toast.makeText(CompanyDetailPagesActivity.this, R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CompanyDetailPagesActivity.this, R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Resumes whichever dial path asked for the permission: the main number for
     * PHONE_CALL_REQUEST, or the saved extra number for PHONE_MULTIPLE_CALL_REQUEST; other codes
     * are ignored.
     */
    @Override
    public void onPermissionGrantedClick(int requestNo) {
        switch (requestNo) {
            case PHONE_CALL_REQUEST:
                callToCompany();
                break;
            case PHONE_MULTIPLE_CALL_REQUEST:
                callToCompany(mSelectedPhoneNumber);
                break;
            default:
                break;
        }
    }

    /**
     * Both call request codes get the same long toast when the permission is refused, and no call
     * is placed.
     */
    @Override
    public void onPermissionDeniedClick(int requestNo) {
        switch (requestNo) {
            case PHONE_CALL_REQUEST:
                Toast.makeText(getApplicationContext(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
            case PHONE_MULTIPLE_CALL_REQUEST:
                Toast.makeText(getApplicationContext(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }

    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Opens the dialer with the number already filled in, using ACTION_DIAL, which needs no
     * CALL_PHONE permission. The number is trimmed and URI-encoded first, so " +1 555 " becomes
     * "tel:%2B1%20555". The number must be non-null, since trim is called on it.
     */
    public void call(String number) {

        Uri telUri = Uri.parse("tel:" + Uri.encode(number.trim()));
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, telUri);
        startActivity(dialIntent);
    }

}
