/*
 * Shows one company's detail page inside the HomePage activity. The ids come from the fragment
 * arguments and one request fetches the details; on status 1, ShowList fills the views, then
 * UpdateViewCount reports the visit and closes the progress dialog. Until that load succeeds,
 * mLoadedDetails stays null and the call, SMS, share and favourite paths return early. Calling and
 * sharing wait on RequestPermissionFragment, which answers by request code through
 * onPermissionGrantedClick or onPermissionDeniedClick, while number_callToCompany and bitmapShare
 * hold the pending number and image. Static fields keep the last loaded details, names and image
 * URLs beyond this instance.
 */
package com.tech.android.homepage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.OnRequestPermission;
import com.tech.android.RequestPermissionFragment;
import com.tech.android.adapters.CompanyPageViewerActivity;
import com.tech.android.adapters.LoadImage;
import com.tech.android.api.RetrofitClient;
import com.tech.android.api.valueobject.SpamResp;
import com.tech.android.api.valueobject.SpamVo;
import com.tech.android.homepage.application.FixItApplication;
import com.tech.android.parsemethods.AddToFavAPI;
import com.tech.android.parsemethods.CallServiceAPI;
import com.tech.android.parsemethods.CompanyDetailPageAPI;
import com.tech.android.parsemethods.UpdateViewCountAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;
import com.tech.android.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;

/**
 * Implements OnRequestPermission so RequestPermissionFragment can hand the outcome back here. The
 * request code given when the request starts is the value the granted and denied callbacks switch
 * on to resume or refuse the action.
 */
public class CompanyDetailPageActivityFragment extends Fragment implements OnRequestPermission {
    /**
     * Set from the detail response only when its status is 1. Being static, it is shared by every
     * instance, and each successful load overwrites it.
     */
    public static String mCategoryName;
    public static String mSubCategoryName;
    /**
     * Index of the gallery thumbnail tapped last, written just before CompanyPageViewerActivity
     * starts; it matches the slot in mImage.
     */
    public static int mClickedImage;
    /**
     * Always three slots, for image1 to image3 of the last loaded company; a slot may hold null or
     * an empty string, and ShowList skips those.
     */
    public static String[] mImage = new String[3];
    /**
     * Static copy of the last successful detail response, read by ShowList; mLoadedDetails points
     * to the same object once a load succeeds.
     */
    public static CompanyDetailPageAPI.Company_details mCompanyDetails;
    /**
     * Filled only when Glide delivers the company image as a bitmap; shareComDetPagContent returns
     * without sharing while it is null.
     */
    private Bitmap bitmapShare;
    /**
     * Instance-level marker that the details have loaded; the button handlers test it for null
     * before using any company data.
     */
    private CompanyDetailPageAPI.Company_details mLoadedDetails;
    private View vHome;
    private HomePage homePage;
    private Context context;
    private TextView txtCategory;
    private TextView txtSubCategory;
    private TextView txtCompanyName;
    private TextView txtUserRating;
    private TextView txtTime;
    private TextView txtAreaName;
    private TextView txtSpeak;
    private TextView txtExperience;
    private TextView txtViewCount;
    private TextView txtRatedBy;
    private TextView txtPayment;
    private CustomProgressDialog mCustomProgressDialog;
    private ImageView mPersonImage;
    private ImageView mCountryImage;
    private ImageView icon_quality;
    private ImageView mFavImage;
    private ImageView mUnFavImage;
    private RatingBar mRatingbar;
    private RatingBar mQualityRatingBar;
    private RatingBar mPriceRatingBar;
    private RatingBar mTimeEfficeneyRatingBar;
    private RatingBar mCallResponsiveRatingBar;
    private TextView mWebView;
    private LinearLayout mImageLayout;
    private LinearLayout mCountry_Layout;
    private ImageView backbtn_company_detail;
    /**
     * Company id from the fragment arguments, sent with the detail request, the spam report and
     * the image viewer intent.
     */
    public String mCompanyId;
    private String mMainCategoryId;
    private String mSubCategoryId;
    /**
     * Chosen once in onCreateView from Constants.SelectedLanguage and reused by every offline
     * alert and failure toast on this page.
     */
    private String NetworkMessage;
    /**
     * Opened on the "MyPrefs" file; the handlers re-read the user id from it on each click, so a
     * login done meanwhile in SignInInside is seen on the next tap.
     */
    public SharedPreferences sharedpreferences;
    public String mLang_sharedpref;
    public String mPassword_sharedpref;
    /**
     * Null when nobody is logged in; the call path substitutes "1", while SMS, favourite and spam
     * show the login prompt instead.
     */
    public String mUserId_sharedpref;
    public final String MyPREFERENCES = "MyPrefs";
    public final String EMAIL = "Email";
    public final String PASSWORD = "Password";
    public final String REGISTERID = "RegisterId";
    public final String LANGUAGE_KEY = "language";
    public final String USERID = "User_id";
    public SharedPreferences.Editor editor;
    /**
     * Replaced by each new permission request; onRequestPermissionsResult forwards results only to
     * the most recent one.
     */
    private RequestPermissionFragment mRequestPermission = null;
    /**
     * PHONE_CALL_REQUEST and Image_Write_REQUEST tag the two permission flows so the callbacks
     * know whether to dial or to share.
     */
    private final int PHONE_CALL_REQUEST = 110;
    private final int Image_Write_REQUEST = 120;
    private final int PHONE_MULTIPLE_CALL_REQUEST = 111;
    private FrameLayout mCallBtn, mSmsBtn, mShareBtn, mFavoriteBtn;
    private LinearLayout mLinearLayout;
    private String mSelectedPhoneNumber = "";
    /**
     * Parallel arrays of the extra phone numbers and their button labels; slot i in both arrays
     * describes the same number, and i also becomes the button's view id.
     */
    private String[] mNumber, mNumbertext;
    View.OnClickListener btnclickPhone;
    View.OnTouchListener listener;
    private AppCompatDialog dialogSpam;
    /**
     * Number shown in the confirm dialog and dialled from it. It is set before the permission step
     * because callToCompany may run later, from onPermissionGrantedClick, and reads it only then.
     */
    private String number_callToCompany = "";
    /**
     * Builds the arrays and listeners at construction so they already exist when ShowList creates
     * the extra-number buttons.
     */
    public CompanyDetailPageActivityFragment() {
        mNumber = new String[3];
        mNumbertext = new String[3];
        btnclickPhone = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the number by the view id set in ShowList (0 to 2). These buttons go
                // through the CALL_PHONE request step before callToCompany. callToCompany
                // checks the permission again at dial time and does nothing if it is missing.
                switch (v.getId()) {
                    case 0:
                        number_callToCompany = mNumber[0];
                        requestCallPermissionAndDial();
                        break;

                    case 1:
                        number_callToCompany = mNumber[1];
                        requestCallPermissionAndDial();
                        break;

                    case 2:
                        number_callToCompany = mNumber[2];
                        requestCallPermissionAndDial();
                        break;

                    case 3:
                        number_callToCompany = mNumber[3];
                        callToCompany();
                        break;


                }
            }
        };
        // Walks up the parent chain until it reaches a ScrollView. Returning false leaves the
        // event for the touched view's own handling.
        listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the enclosing ScrollView from intercepting the gesture until it ends
                ViewParent parent = v.getParent();
                while (!(parent instanceof ScrollView)) {
                    parent = parent.getParent();
                }
                parent.requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK strips the pointer-index bits, so only the final ACTION_UP hands
                // interception back to the ScrollView.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host activity to be HomePage; the toolbar views changed below are
        // HomePage fields, hidden or shown for this page.
        vHome = inflater.inflate(R.layout.activity_company_detail, container, false);
        homePage = (HomePage) getActivity();
        context = homePage.getApplicationContext();
        homePage.ivFilter.setVisibility(View.GONE);
        homePage.ivCall.setVisibility(View.GONE);
        homePage.ivMenu.setVisibility(View.INVISIBLE);
        homePage.ivBack.setVisibility(View.VISIBLE);
        homePage.tvNotifyRed.setVisibility(View.GONE);
        homePage.linSearch.setVisibility(View.GONE);
        homePage.mToolTitle.setVisibility(View.VISIBLE);
        homePage.mToolTitle.setBackgroundResource(R.drawable.logo);
        homePage.mToolTitle.setText("");

        // Records this fragment as the current page in the host's field.
        homePage.getWhichFragmentTagFromHomeTab = "CompanyDetailPageActivityFragment";

        // Hides the spam and payment row at start, although listeners are still attached to the
        // views inside it below.
        vHome.findViewById(R.id.linSpamAndPayment).setVisibility(View.GONE);

        // getArguments returns null when the fragment was created without a Bundle, so callers
        // must supply one; a missing key only yields a null id.
        Bundle args = getArguments();
        mCompanyId = args.getString("mCompanyId");
        mMainCategoryId = args.getString("mMainCategoryId");
        mSubCategoryId = args.getString("mSubCategoryId");
        sharedpreferences = homePage.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // Language defaults to "1" when nothing is stored. This value goes to the detail and
        // favourite requests, while dialog texts follow Constants.SelectedLanguage.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);
        backbtn_company_detail = (ImageView) vHome.findViewById(R.id.backbtn_company_detail);


        // Initialises the Universal Image Loader singleton with default settings. Any exception is
        // printed and swallowed so the page still builds.
        try {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(homePage);
            ImageLoader.getInstance().init(config);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        txtCategory = (TextView) vHome.findViewById(R.id.company_category);
        txtSubCategory = (TextView) vHome.findViewById(R.id.company_subcategory);
        txtCompanyName = (TextView) vHome.findViewById(R.id.company_companyname);
        txtUserRating = (TextView) vHome.findViewById(R.id.company_user_rating);
        txtTime = (TextView) vHome.findViewById(R.id.company_timevalue);
        txtAreaName = (TextView) vHome.findViewById(R.id.company_areavalue);
        txtSpeak = (TextView) vHome.findViewById(R.id.company_speakvalue);
        txtViewCount = (TextView) vHome.findViewById(R.id.viewcount_detail_page);
        txtRatedBy = (TextView) vHome.findViewById(R.id.rated_by_detail_page);
        txtExperience = (TextView) vHome.findViewById(R.id.company_expereincevalue);
        mPersonImage = (ImageView) vHome.findViewById(R.id.company_image);
        mUnFavImage = (ImageView) vHome.findViewById(R.id.unfav_image);
        mFavImage = (ImageView) vHome.findViewById(R.id.fav_image);
        icon_quality = (ImageView) vHome.findViewById(R.id.icon_quality);
        mRatingbar = (RatingBar) vHome.findViewById(R.id.ratingBar);
        mWebView = (TextView) vHome.findViewById(R.id.webpage);
        mQualityRatingBar = (RatingBar) vHome.findViewById(R.id.ratingBar_quality_detail_page);
        mPriceRatingBar = (RatingBar) vHome.findViewById(R.id.ratingBar_price_detail_page);
        mTimeEfficeneyRatingBar = (RatingBar) vHome.findViewById(R.id.ratingBar_time_efficency_detail_page);
        mCallResponsiveRatingBar = (RatingBar) vHome.findViewById(R.id.ratingBar_call_responsive_detail_page);
        mCallBtn = (FrameLayout) vHome.findViewById(R.id.call_detail_page_company);
        mSmsBtn = (FrameLayout) vHome.findViewById(R.id.sms_detail_page_company);
        mShareBtn = (FrameLayout) vHome.findViewById(R.id.share_detail_page_company);
        mFavoriteBtn = (FrameLayout) vHome.findViewById(R.id.star_detail_page_company);
        txtPayment = (TextView) vHome.findViewById(R.id.txtPayment);
        mImageLayout = (LinearLayout) vHome.findViewById(R.id.Linearlayout_images_details_page);
        mLinearLayout = (LinearLayout) vHome.findViewById(R.id.Linearlayout_company_details);


        // English gets the English network message; every other language gets the Arabic text.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getString(R.string.ActivateNetworkTxt);
        } else {
            NetworkMessage = getString(R.string.ActivateNetworkTxt_Arabic);
        }

        //Call Api

        if (!Constants.isNetworkOnline(((ConnectivityManager) homePage
                .getSystemService(Context.CONNECTIVITY_SERVICE)))) {
            // When offline, only the alert is shown and no request is made. The views stay empty
            // and mLoadedDetails stays null, so the detail-dependent buttons do nothing.
            Constants.NetworkStatusAlert(NetworkMessage, homePage,
                    mLang_sharedpref);
        } else {

            // This dialog stays open through ShowList and is closed in UpdateViewCount, or here on a
            // status other than 1 or in failure().
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");
            // Retrofit 1 asynchronous request; on Android its success and failure callbacks run on
            // the main thread, so they can touch views directly.
            CompanyDetailPageAPI.getInstance().Callresponse(mCompanyId, mUserId_sharedpref, mLang_sharedpref, mMainCategoryId, mSubCategoryId, new Callback<CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI>() {
                @Override
                public void success(CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI responseCompanyAndIndividualDetailPageAPI, Response response) {

                    // Only status 1 counts as loaded. The static fields are filled before
                    // ShowList, which reads mCompanyDetails and the two name fields.
                    if (responseCompanyAndIndividualDetailPageAPI.getStatus()==1) {
                        mCompanyDetails = responseCompanyAndIndividualDetailPageAPI.getCompany_details();
                        // From here on the button guards let their actions through.
                        mLoadedDetails = mCompanyDetails;
                        mCategoryName = responseCompanyAndIndividualDetailPageAPI.getCategory_name();
                        mSubCategoryName = responseCompanyAndIndividualDetailPageAPI.getSub_category_name();
                        ShowList();
                    } else {
                        // ShowList will not run, so UpdateViewCount will not close the dialog; it
                        // is closed here together with the server's message.
                        mCustomProgressDialog.dismiss();
                        Toast.makeText(homePage, responseCompanyAndIndividualDetailPageAPI.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // Network or parse failure: the dialog is closed and the generic network text
                    // is shown, leaving the page empty.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                    Toast.makeText(homePage, NetworkMessage, Toast.LENGTH_SHORT).show();
                }
            });

        }

        //Call User Button Functionality
        mCallBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores taps until the details have loaded, since the request below needs the
                // company id.
                if (mLoadedDetails == null) {
                    return;
                }
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                if (!Constants.isNetworkOnline(((ConnectivityManager) homePage
                        .getSystemService(Context.CONNECTIVITY_SERVICE)))) {
                    Constants.NetworkStatusAlert(NetworkMessage, homePage,
                            mLang_sharedpref);
                } else {
                    // Guests are not blocked here; the id falls back to "1" so the call request
                    // can still be sent.
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                    if (mUserId_sharedpref == null) {
                        mUserId_sharedpref = "1";
                    }
                    mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");

                    // Sends the "call" action first and dials only when the server answers status
                    // 1. On failure the dialog closes with no dial and no message.
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, mLoadedDetails.getCompany_id(), "1", mMainCategoryId, mSubCategoryId, "call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                        @Override
                        public void success(CallServiceAPI.ResponseCallServiceAPI responseCallServiceAPI, Response response) {
                            mCustomProgressDialog.dismiss();
                            if (responseCallServiceAPI.getStatus()==1) {

                                // Uses the main phone number, not the extra numbers that have
                                // their own buttons.
                                number_callToCompany = mLoadedDetails.getPhone_number();
                                requestCallPermissionAndDial();
                            } else {
                                Toast.makeText(homePage, responseCallServiceAPI.getMessage(), Toast.LENGTH_SHORT).show();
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
        });


        //Send SMS Button Functionality

        mSmsBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Guests get a yes/no login prompt. Yes opens SignInInside and sets RefreshPageTo
                // to "profilepage", and the SMS screen is not opened.
                mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                if (mUserId_sharedpref == null) {
                    new AlertDialog.Builder(homePage).setMessage(Constants.getLoginString(homePage))
                            .setPositiveButton(Constants.getYesString(homePage), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(homePage, SignInInside.class);
                                    Constants.RefreshPageTo = "profilepage";
                                    startActivity(intent);
                                }
                            }).setNegativeButton(Constants.getNoString(homePage), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();

                } else {

                    // Checked only after login, so a logged-in user tapping before the load
                    // completes gets no response.
                    if (mLoadedDetails == null) {
                        return;
                    }
                    String phNumber = mLoadedDetails.getPhone_number();


                    Bundle bundle = new Bundle();
                    bundle.putString("PhoneNUmber", phNumber);
                    bundle.putString("FromSms", "CompanyDetailPage");

                    // The phone number and the source tag "CompanyDetailPage" reach
                    // MessageAddressListActivity as intent extras.
                    Intent intent = new Intent(homePage, MessageAddressListActivity.class);
                    intent.putExtra("PhoneNUmber", phNumber);
                    intent.putExtra("FromSms", "CompanyDetailPage");
                    startActivity(intent);
                }

            }
        });

        mShareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked on every Android version. Without the grant, a request tagged
                // Image_Write_REQUEST starts and sharing resumes in onPermissionGrantedClick.
                if (ContextCompat.checkSelfPermission(homePage,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    List<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    mRequestPermission = new RequestPermissionFragment(CompanyDetailPageActivityFragment.this, permissionList, Image_Write_REQUEST);
                    mRequestPermission.requestPermission();
                } else {
                    shareComDetPagContent();
                }
            }
        });

        mFavoriteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Login state is re-read on each tap, so the prompt stops appearing once a user id
                // is stored.
                mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                if (mUserId_sharedpref == null) {
                    new AlertDialog.Builder(homePage).setMessage(Constants.getLoginString(homePage))
                            .setPositiveButton(Constants.getYesString(homePage), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(homePage, SignInInside.class);
                                    Constants.RefreshPageTo = "profilepage";
                                    startActivity(intent);
                                }
                            }).setNegativeButton(Constants.getNoString(homePage), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {

                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
                } else {
                    // A visible filled star means the company is a favourite now, so removal asks
                    // for confirmation first; adding goes straight to CallFavResponse. Both
                    // directions use the same request.
                    if (mFavImage.getVisibility() == View.VISIBLE) {
                        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                            SubmitAlert(getString(R.string.RemoveFav));
                        } else {
                            SubmitAlert(getString(R.string.RemoveFav_arabic));
                        }
                    } else {
                        CallFavResponse();

                    }
                }
            }
        });

        // Payment click

        ((TextView) vHome.findViewById(R.id.tvPayment)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logs and shows a toast; no payment flow starts here.
                FixItApplication.getInstance().setLog("tvPayment");
                FixItApplication.getInstance().setToast("Payment");
            }
        });


        // Spam Dialog Method Call
        vHome.findViewById(R.id.frmLytSpam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh report dialog on each tap.
                setSpamReportDialog();
            }
        });

        return vHome;
    }

    /**
     * Returns without feedback unless the details and the company bitmap have loaded and both the
     * name and the working hours are non-null. The phone number and sub-category may be null and
     * then appear as "null" in the text.
     */
    private void shareComDetPagContent() {
        // Both guards return without any message, so a share tap before the company image arrives
        // has no visible effect.
        if (bitmapShare == null || mLoadedDetails == null) {
            return;
        }

        if (mLoadedDetails.getCompany_name() == null || mLoadedDetails.getWorking_hour() == null) {
            return;
        }

        String m_CompanyTile = mLoadedDetails.getCompany_name();
        String m_WorkingHour = mLoadedDetails.getWorking_hour();
        String m_Phone_number = mLoadedDetails.getPhone_number();

        // Text body lists the company name, sub-category, working hours and main phone, one per
        // line, followed by a fixed footer.
        String shareMsg = m_CompanyTile + "\n"+ mSubCategoryName +
                "\n" + m_WorkingHour + "\n" + m_Phone_number
                + "\n\nSent from Fix It App\nhttp://www.app.example\n\nDownload now\n" + "http://download.example";

        // Writes the bitmap into the device's MediaStore images and returns its content URI as a
        // string, or null on failure. Each share inserts a new image entry.
        String path = MediaStore.Images.Media.insertImage(
                homePage.getContentResolver(), bitmapShare, "Image Description", null);
        if (path == null) {
            return;
        }
        Uri screenshotUri = Uri.parse(path);

        Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
        emailIntent1.setType("text/plain");

        emailIntent1.setType("image/*");
        emailIntent1.putExtra(android.content.Intent.EXTRA_TEXT, shareMsg);
        emailIntent1.putExtra(android.content.Intent.EXTRA_STREAM, screenshotUri);
        // The chooser lets the user pick the target app; its title is built from the app name.
        startActivity(Intent.createChooser(emailIntent1, "Sent from " + getString(R.string.app_name)+ " App www.app.example"));
    }

    /**
     * Builds a spam report dialog with one checkbox per entry in Constants.listFeedback and a
     * free-text note, validates it, and posts the report through the Retrofit 2 client.
     */
    private void setSpamReportDialog() {

        // Closes a dialog still on screen from an earlier tap, so only one report dialog is shown
        // at a time.
        if (dialogSpam != null && dialogSpam.isShowing()) {
            dialogSpam.dismiss();
            dialogSpam = null;
        }
        dialogSpam = new AppCompatDialog(homePage);
        dialogSpam.setContentView(R.layout.dialog_spam);
        dialogSpam.setCancelable(true);
        dialogSpam.setCanceledOnTouchOutside(true);
        Window window = dialogSpam.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Copies the window's current attributes and changes only the size, so the dialog spans
        // the screen width and wraps its content height.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialogSpam.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wlp);

        LinearLayout linSpamAll = (LinearLayout) dialogSpam.findViewById(R.id.linSpamValues);
        ImageView imgClose = (ImageView) dialogSpam.findViewById(R.id.close_btn_forgot);
        TextView tvSubmit = (TextView) dialogSpam.findViewById(R.id.tvSubmit);
        EditText edtSpamNote = (EditText) dialogSpam.findViewById(R.id.edtSpamNote);

        LayoutInflater linf = homePage.getLayoutInflater();
        // Empties the container so rows are not added twice if the layout was reused.
        linSpamAll.removeAllViews();
        // Constants.listFeedback is a shared static list whose flags persist between openings, so
        // every option is reset to unchecked before new rows are drawn.
        int iSize = Constants.listFeedback.size();
        for (int i = 0; i < iSize; i++) {
            Constants.listFeedback.get(i).setOptionCheck(false);
        }
        // Each row writes its checkbox state straight back into its SpamVo, so the submit handler
        // reads the choices from the list rather than from the views.
        for (final SpamVo spamVo : Constants.listFeedback) {
            View inflatedLayout = linf.inflate(R.layout.row_checkbox_spam, null);
            CheckBox cb_note = (CheckBox) inflatedLayout.findViewById(R.id.cb_spam);
            cb_note.setText(spamVo.getOptionText());

            cb_note.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    spamVo.setOptionCheck(isChecked);
                }
            });
            linSpamAll.addView(inflatedLayout);
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first four options map to request flags, by position: index 0 to
                // info_close, 1 to info_not_ans_call, 2 to info_rude and 3 to info_not_time.
                // Checking only index 1, for example, gives ok2 true and sends info_not_ans_call
                // "1" with the rest "0".
                boolean ok1 = false, ok2 = false, ok3 = false, ok4 = false, isValid=false;
                for (int i = 0, iLen = Constants.listFeedback.size(); i < iLen; i++) {
                    SpamVo spamVo = Constants.listFeedback.get(i);
                    if (i==0 && spamVo.isOptionCheck()) {
                        ok1=true;
                    } else if (i==1 && spamVo.isOptionCheck()) {
                        ok2=true;
                    } else if (i==2 && spamVo.isOptionCheck()) {
                        ok3=true;
                    } else if (i==3 && spamVo.isOptionCheck()) {
                        ok4=true;
                    }

                }
                // The report is valid with at least one of those four options checked or a note
                // that is not blank after trimming.
                if (ok1 || ok2 || ok3 || ok4 || !edtSpamNote.getText().toString().trim().equalsIgnoreCase("")) {
                    isValid=true;
                }


                if (isValid) {
                    // The dialog closes before the login check, so a guest who declines the prompt
                    // loses the selections.
                    dialogSpam.dismiss();
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                    if (mUserId_sharedpref == null) {
                        new AlertDialog.Builder(homePage).setMessage(Constants.getLoginString(homePage))
                                .setPositiveButton(Constants.getYesString(homePage),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(homePage, SignInInside.class);
                                                Constants.RefreshPageTo = "profilepage";
                                                startActivity(intent);
                                            }
                                        }).setNegativeButton(Constants.getNoString(homePage), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
                    } else {
                        mCustomProgressDialog = CustomProgressDialog.getInstance();
                        mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");

                        Map<String,String> spamParam=new HashMap<>();

                        // The lang parameter follows the in-app language setting: "1" for English,
                        // "2" for any other language.
                        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                            spamParam.put("lang","1");
                        } else {
                            spamParam.put("lang","2");
                        }
                        // The user id sent here is read through SharedPreferencesUtil under
                        // "getUserid", with "" as default, not from the MyPrefs value just
                        // checked.
                        spamParam.put("user_id", SharedPreferencesUtil.getPreference(homePage,"getUserid",""));
                        spamParam.put("info_close",ok1?"1":"0");
                        spamParam.put("info_not_ans_call",ok2?"1":"0");
                        spamParam.put("info_rude",ok3?"1":"0");
                        spamParam.put("info_not_time",ok4?"1":"0");
                        spamParam.put("company_id",mCompanyId);
                        spamParam.put("info_comment",edtSpamNote.getText().toString().trim());

                        // Retrofit 2 enqueue runs asynchronously; on Android both callbacks are
                        // delivered on the main thread.
                        Call<SpamResp> call = RetrofitClient.getSOService().setAddSpam(spamParam);
                        call.enqueue(new retrofit2.Callback<SpamResp>() {
                            @Override
                            public void onResponse(Call<SpamResp> call, retrofit2.Response<SpamResp> response) {
                                mCustomProgressDialog.dismiss();
                                // A thank-you alert appears only for an HTTP success with a
                                // non-null body. The body's own fields are not inspected, and
                                // other status codes are only logged.
                                if (response.isSuccessful()) {
                                    SpamResp spamResp=response.body();
                                    if (spamResp==null) {
                                        return;
                                    }
                                    String msgAlert="",sokTxt="";
                                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                                        msgAlert = getString(R.string.feedback_en);
                                        sokTxt = getString(R.string.okTxt);
                                    } else {
                                        msgAlert = getString(R.string.feedback_ar);
                                        sokTxt = getString(R.string.okTxt_Arabic);
                                    }
                                    AlertDialog alertInfo = new AlertDialog.Builder(homePage)
                                            .setMessage(msgAlert)
                                            .setCancelable(true)
                                            .setPositiveButton(sokTxt, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();

                                    // Styling is applied after show(), because the message view
                                    // and buttons exist only once the dialog is displayed; both
                                    // lookups are null-checked.
                                    TextView tvMessage = (TextView) alertInfo.findViewById(android.R.id.message);
                                    if (tvMessage != null) {
                                        tvMessage.setTextSize(16);
                                        tvMessage.setGravity(Gravity.CENTER);
                                        tvMessage.setTypeface(null, Typeface.BOLD);
                                    }
                                    // -1 is DialogInterface.BUTTON_POSITIVE, the OK button added
                                    // above.
                                    Button btnOk = alertInfo.getButton(-1);
                                    if (btnOk != null) {
                                        btnOk.setTextSize(16);
                                        btnOk.setGravity(Gravity.CENTER);
                                    }
                                }else {
                                    int statusCode  = response.code();
                                    FixItApplication.getInstance().setLog("statusCode::" + statusCode);
                                }
                            }

                            @Override
                            public void onFailure(Call<SpamResp> call, Throwable t) {
                                // A transport failure only closes the progress dialog, with no
                                // message to the user.
                                mCustomProgressDialog.dismiss();
                            }
                        });

                    }
                } else {
                    // Nothing was chosen and the note is blank: a language-specific toast asks for
                    // input and the dialog stays open.
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        FixItApplication.getInstance().setToast(getString(R.string.feedback_text_en));
                    } else {
                        FixItApplication.getInstance().setToast(getString(R.string.feedback_text_ar));
                    }

                }

            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSpam.dismiss();
            }
        });

        // Shown last, after all rows and listeners are in place.
        dialogSpam.show();
    }


    /**
     * On API 23 and above the call always goes through RequestPermissionFragment, even if
     * CALL_PHONE is already granted, and dialling continues in onPermissionGrantedClick. Older
     * versions grant permissions at install time, so it dials directly.
     */
    private void requestCallPermissionAndDial() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.CALL_PHONE);
            mRequestPermission = new RequestPermissionFragment(this, permissionList, PHONE_CALL_REQUEST);
            mRequestPermission.requestPermission();
        } else {
            callToCompany();
        }
    }

    /**
     * Asks the user to confirm dialling number_callToCompany. Call starts an ACTION_CALL intent
     * only when a SIM is present and CALL_PHONE is granted; Cancel just closes the dialog.
     */
    private void callToCompany() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(homePage);
        builder1.setMessage(number_callToCompany);
        String sYesBtnTxt = "", sNoBtnTxt = "";
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            sYesBtnTxt = getString(R.string.call_en);
            sNoBtnTxt = getString(R.string.CancelTxt);
        } else {
            sYesBtnTxt = getString(R.string.call_ar);
            sNoBtnTxt = getString(R.string.CancelTxt_Arabic);
        }
        builder1.setPositiveButton(
                sYesBtnTxt,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        TelephonyManager manager = (TelephonyManager) homePage.getSystemService(Context.TELEPHONY_SERVICE);
                        // Only SIM_STATE_ABSENT is refused, with a toast; any other SIM state
                        // still attempts the call.
                        int simState = manager.getSimState();
                        if (simState != TelephonyManager.SIM_STATE_ABSENT) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + number_callToCompany));
                            // Checked again at tap time because ACTION_CALL needs CALL_PHONE, and
                            // the permission may have changed since the request step.
                            if (ActivityCompat.checkSelfPermission(homePage, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // No call permission: do nothing
                                return;

                            }
                            startActivity(callIntent);
                        } else {
                            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                                Toast.makeText(homePage, R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(homePage, R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

        // An empty listener is enough, since tapping a dialog button closes the dialog.
        builder1.setNeutralButton(sNoBtnTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alert11 = builder1.create();
        alert11.show();
        // Center the message text
        TextView textView = (TextView) alert11.findViewById(android.R.id.message);
        // The message view can only be found after show(), which is why this follows it.
        textView.setGravity(Gravity.CENTER);
    }

    /**
     * Hands the system's answer to the latest RequestPermissionFragment, which then calls one of
     * the two callbacks below; before any request it is null and nothing is forwarded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestPermission != null) {
            mRequestPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionGrantedClick(int permissionFor) {
        // Resumes the action that was waiting: the pending number is dialled, or the share is
        // built from the stored bitmap.
        switch (permissionFor) {

            case PHONE_CALL_REQUEST:
                callToCompany();
                break;

            case Image_Write_REQUEST:
                shareComDetPagContent();
                break;

        }
    }


    @Override
    public void onPermissionDeniedClick(int permissionFor) {
        // A denial ends the action with an English toast naming which one was refused.
        switch (permissionFor) {
            case PHONE_CALL_REQUEST:
                Toast.makeText(homePage, "You can't call due to deny permission.", Toast.LENGTH_LONG).show();
                break;

            case Image_Write_REQUEST:
                Toast.makeText(homePage, "You can't share due to deny permission.", Toast.LENGTH_LONG).show();
                break;

        }
    }

    /**
     * Confirmation dialog for removing a favourite. Yes closes it and calls CallFavResponse; the
     * other button only closes it. Arabic uses the general OK and Cancel labels.
     */
    private void SubmitAlert(String Msg) {
        AlertDialog.Builder adb;
        adb = new AlertDialog.Builder(homePage);
        adb.setMessage(Msg);
        String sYesText = "", sNoText = "";
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            sYesText = homePage.getString(R.string.Fav_Yes);
            sNoText = homePage.getString(R.string.Fav_No);
        } else {
            sYesText = homePage.getString(R.string.okTxt_Arabic);
            sNoText = homePage.getString(R.string.CancelTxt_Arabic);
        }
        adb.setNeutralButton(sNoText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        adb.setPositiveButton(sYesText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                CallFavResponse();

            }
        });

        final AlertDialog alert = adb.create();
        alert.show();
    }

    /**
     * Toggles the favourite on the server for the loaded company. It stops silently before the
     * load, shows the offline alert when there is no network, and prompts guests to log in; only
     * then is the request sent.
     */
    private void CallFavResponse() {
        if (mLoadedDetails == null) {
            return;
        }

        if (!Constants.isNetworkOnline(((ConnectivityManager) homePage
                .getSystemService(Context.CONNECTIVITY_SERVICE)))) {
            Constants.NetworkStatusAlert(NetworkMessage, homePage,
                    mLang_sharedpref);
        } else {
            // Re-read here as well, because SubmitAlert can reach this method long after the tap.
            mUserId_sharedpref = sharedpreferences.getString(USERID, null);
            if (mUserId_sharedpref == null) {
                new AlertDialog.Builder(homePage).setMessage(Constants.getLoginString(homePage))
                        .setPositiveButton(Constants.getYesString(homePage), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(homePage, SignInInside.class);
                                Constants.RefreshPageTo = "profilepage";
                                startActivity(intent);
                            }
                        }).setNegativeButton(Constants.getNoString(homePage), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {


                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
            } else {

                mCustomProgressDialog = CustomProgressDialog.getInstance();
                mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");


                AddToFavAPI.getInstance().Callresponse(mUserId_sharedpref, mLoadedDetails.getCompany_id(), mLang_sharedpref, new Callback<AddToFavAPI.ResponseAddToFavAPI>() {
                    @Override
                    public void success(AddToFavAPI.ResponseAddToFavAPI responseDiscriptionAPI, Response response) {

                        // Closed before the status check so it never stays open on a server-side
                        // refusal.
                        mCustomProgressDialog.dismiss();
                        if (responseDiscriptionAPI.getStatus()==1) {
                            Toast.makeText(homePage, responseDiscriptionAPI.getMessage(), Toast.LENGTH_SHORT).show();

                            // The request itself carries no add-or-remove flag, so on status 1 the
                            // two star icons are swapped from their current state and the page
                            // does not reload.
                            if (mUnFavImage.getVisibility() == View.VISIBLE) {

                                mUnFavImage.setVisibility(View.GONE);
                                mFavImage.setVisibility(View.VISIBLE);
                            } else {
                                mUnFavImage.setVisibility(View.VISIBLE);
                                mFavImage.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(homePage, responseDiscriptionAPI.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failure leaves both icons as they were and only prints the error.
                        mCustomProgressDialog.dismiss();
                        error.printStackTrace();
                    }
                });

            }


        }


    }

    /**
     * Fills every view from the static mCompanyDetails and names, adds one button per extra number
     * and one thumbnail per image URL, starts the bitmap load for the main image and calls
     * UpdateViewCount, which closes the progress dialog.
     */
    private void ShowList() {

        txtCompanyName.setText(mCompanyDetails.getCompany_name());
        txtCategory.setText(mCategoryName);
        txtSubCategory.setText(mSubCategoryName);
        txtUserRating.setText("(" + mCompanyDetails.getTotal_user_rating() + ")");
        txtTime.setText(mCompanyDetails.getWorking_hour());
        txtAreaName.setText(mCompanyDetails.getCompany_city());

        // The quality badge shows only for the string "1" (case-insensitive); its image URL comes
        // from preferences under "getQuality_image", with the launcher icon shown as placeholder.
        if (mCompanyDetails.getQuality()!=null && mCompanyDetails.getQuality().equalsIgnoreCase("1")) {
            icon_quality.setVisibility(View.VISIBLE);
            String url = SharedPreferencesUtil.getPreference(homePage, "getQuality_image","");
            Glide.with(homePage).load(url).placeholder(R.drawable.ic_launcher).into(icon_quality);
        } else {
            icon_quality.setVisibility(View.GONE);
        }

        // Replaces the city text set above: English shows "All" for "All areas", Arabic shows a
        // shorter label for its all-areas value, and any other city keeps its own text.
        String sTemp = mCompanyDetails.getCompany_city();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            if (sTemp.equalsIgnoreCase("All areas")) {
                txtAreaName.setText("All");
            } else {
                txtAreaName.setText(sTemp);
            }
        } else if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {
            if (sTemp.equalsIgnoreCase("كل المناطق")) {
                txtAreaName.setText("جميع");
            } else {
                txtAreaName.setText(sTemp);
            }
        }
        txtSpeak.setText(mCompanyDetails.getLanguage());
        txtExperience.setText(mCompanyDetails.getExperience());
        txtViewCount.setText(mCompanyDetails.getView_count());
        txtRatedBy.setText("(" + mCompanyDetails.getTotal_user_rating() + ")");

        // An empty or null payment option shows "NONE", or the Arabic equivalent when Arabic is
        // selected.
        if (!TextUtils.isEmpty(mCompanyDetails.getW_payment_option())) {
            txtPayment.setText(mCompanyDetails.getW_payment_option());
        } else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {
                txtPayment.setText("لا شيء");
            } else if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                txtPayment.setText("NONE");
            } else {
                txtPayment.setText("NONE");
            }
        }
        // Each Integer rating goes through its string form to a float; for example 4 becomes "4",
        // then 4.0f, drawing four full stars.
        Integer pRateStar = mCompanyDetails.getRating_star();
        mRatingbar.setRating(Float.parseFloat(String.valueOf(pRateStar)));

        Integer pQaRatingStar = mCompanyDetails.getRating_quality();
        mQualityRatingBar.setRating(Float.parseFloat(String.valueOf(pQaRatingStar)));

        Integer pPriRatingStar = mCompanyDetails.getRating_price();
        mPriceRatingBar.setRating(Float.parseFloat(String.valueOf(pPriRatingStar)));

        Integer pTimEfRatingStar = mCompanyDetails.getRating_time_efficiency();
        mTimeEfficeneyRatingBar.setRating(Float.parseFloat(String.valueOf(pTimEfRatingStar)));

        Integer pCalRatingStar = mCompanyDetails.getRating_response_time();
        mCallResponsiveRatingBar.setRating(Float.parseFloat(String.valueOf(pCalRatingStar)));

        // set the layout parameters
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins and the thumbnail size below are in raw pixels, not dp.
        params.setMargins(5, 5, 5, 5);
        // Status 0 or -1 means not a favourite and shows the empty star; any other value shows the
        // filled star.
        int iFavSts = mCompanyDetails.getFavourite_status();
        if (iFavSts == 0 || iFavSts == -1) {
            mUnFavImage.setVisibility(View.VISIBLE);
            mFavImage.setVisibility(View.GONE);
        } else {
            mUnFavImage.setVisibility(View.GONE);
            mFavImage.setVisibility(View.VISIBLE);
        }
        // Phone numbers two to four fill slots 0 to 2; the main number is used only by the call,
        // SMS and share actions.
        mNumber[0] = mCompanyDetails.getPhone_number2();
        mNumber[1] = mCompanyDetails.getPhone_number3();
        mNumber[2] = mCompanyDetails.getPhone_number4();

        mNumbertext[0] = mCompanyDetails.getPhone_number2_text();
        mNumbertext[1] = mCompanyDetails.getPhone_number3_text();
        mNumbertext[2] = mCompanyDetails.getPhone_number4_text();

        // Empty slots get no button, and each button's view id is its slot index, which
        // btnclickPhone switches on. If only number3 is set, one button with id 1 appears and
        // dials mNumber[1].
        for (int i = 0; i < 3; i++) {
            if (mNumber[i] == null || mNumber[i].isEmpty())
                continue;
            if (mNumber[i] != null || !mNumber[i].isEmpty()) {
                Button btnTag = new Button(homePage);
                btnTag.setText(mNumbertext[i]);
                btnTag.setId(i);
                btnTag.setEms(5);
                btnTag.setBackgroundColor(Color.parseColor("#2294c9"));
                btnTag.setTextColor(Color.BLACK);
                mLinearLayout.addView(btnTag, params);
                btnTag.setOnClickListener(btnclickPhone);
            }
        }


        // Loaded as a bitmap into a SimpleTarget rather than straight into the view, so the same
        // bitmap can be kept for sharing.
        String image_URL = mCompanyDetails.getCompany_image();
        if (image_URL != null && !image_URL.isEmpty()) {
            Glide.with(homePage)
                    .load(image_URL)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if(bitmap!=null){
                                bitmapShare=bitmap;
                                mPersonImage.setImageBitmap(bitmapShare);
                            }
                        }
                    });
        }


        String value = mCompanyDetails.getCompany_description();
        // Html.fromHtml parses the description's markup and toString drops the styling, so the
        // TextView shows plain text.
        String detail = Html.fromHtml(value).toString();
        mWebView.setText(detail);

        String Image_1 = mCompanyDetails.getImage1();
        String Image_2 = mCompanyDetails.getImage2();
        String Image_3 = mCompanyDetails.getImage3();

        mImage[0] = Image_1;
        mImage[1] = Image_2;
        mImage[2] = Image_3;

        // Each thumbnail is a fixed 200 by 200 pixel square with 5 pixel margins.
        LinearLayout.LayoutParams detailParam = new LinearLayout.LayoutParams(200, 200);
        detailParam.setMargins(5, 5, 5, 5);

        for (int i = 0; i < mImage.length; i++) {
            if (mImage[i] == null || mImage[i].isEmpty())
                continue;
            if (mImage[i] != null || !mImage[i].isEmpty()) {

                ImageView imgTag = new ImageView(homePage);
                LoadImage.getInstance(homePage).ShowImage(mImage[i], imgTag);
                imgTag.setId(i);
                mImageLayout.addView(imgTag, detailParam);

                // Java needs a final copy of i for the anonymous listener; it becomes
                // mClickedImage, and the viewer receives the same three ids as this page.
                final int intIndex = i;
                imgTag.setOnClickListener(new View.OnClickListener() {

                                              @Override
                                              public void onClick(View v) {
                                                  mClickedImage = intIndex;
                                                  Intent myIntent = new Intent(homePage, CompanyPageViewerActivity.class);
                                                  myIntent.putExtra("mCompanyId", mCompanyId);
                                                  myIntent.putExtra("mMainCategoryId", mMainCategoryId);
                                                  myIntent.putExtra("mSubCategoryId", mSubCategoryId);
                                                  startActivity(myIntent);
                                              }
                                          }

                );

            }

        }

        // Runs last; its callbacks close the progress dialog opened in onCreateView.
        UpdateViewCount();
    }

    /**
     * Reports the view of the loaded company with the stored user id, which may be null. Only its
     * completion matters: every outcome, including offline, closes the progress dialog, and the
     * response body is ignored.
     */
    private void UpdateViewCount() {
        if (!Constants.isNetworkOnline(((ConnectivityManager) homePage
                .getSystemService(Context.CONNECTIVITY_SERVICE)))) {
            // The dismiss calls are wrapped so an exception while closing is printed and does not
            // escape the callback.
            try {
                mCustomProgressDialog.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            Constants.NetworkStatusAlert(NetworkMessage, homePage,
                    mLang_sharedpref);
        } else {
            UpdateViewCountAPI.getInstance().Callresponse(mCompanyDetails.getCompany_id(), mUserId_sharedpref, new Callback<UpdateViewCountAPI.ResponseUpdateViewCountAPI>() {
                @Override
                public void success(UpdateViewCountAPI.ResponseUpdateViewCountAPI updateViewCountAPI, Response response) {

                    try {
                        mCustomProgressDialog.dismiss();
                    } catch (Exception exception) {
                        exception.printStackTrace();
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

    public interface OnSubmitedListener {
        void onCompanyDetailPageFinished();
    }
}
