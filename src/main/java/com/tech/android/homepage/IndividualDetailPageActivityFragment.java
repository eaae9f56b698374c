/*
 * Shows the detail screen for one individual inside the HomePage activity and wires its actions.
 * onCreateView reads the individual and category ids from the arguments, checks connectivity and
 * requests the details from IndividualDetailPageAPI. On a status 1 reply, ShowList fills the
 * views, adds the extra phone buttons and image thumbnails, and then calls UpdateViewCount, which
 * closes the progress dialog. The call, SMS and favourite handlers depend on mDetailsLoaded and
 * mPersonDetails, which only that reply sets. Calling and sharing first ask for a runtime
 * permission through RequestPermissionFragment, whose result comes back through
 * onPermissionGrantedClick or onPermissionDeniedClick keyed by PHONE_CALL_REQUEST or
 * Image_Write_REQUEST.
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
import android.support.annotation.NonNull;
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
import com.tech.android.OnRequestPermission;
import com.tech.android.RequestPermissionFragment;
import com.tech.android.adapters.IndividualPageViewerActivity;
import com.tech.android.adapters.LoadImage;
import com.tech.android.api.RetrofitClient;
import com.tech.android.api.valueobject.SpamResp;
import com.tech.android.api.valueobject.SpamVo;
import com.tech.android.homepage.application.FixItApplication;
import com.tech.android.parsemethods.AddToFavAPI;
import com.tech.android.parsemethods.CallServiceAPI;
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

/**
 * Must be hosted by HomePage, because onCreateView casts getActivity() to it and changes its
 * toolbar views. It implements OnRequestPermission so that RequestPermissionFragment can report
 * grant or denial back here.
 */
public class IndividualDetailPageActivityFragment extends Fragment implements OnRequestPermission {
    public static SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Several reads below use the literal key "User_id" instead of this constant, so renaming the
     * constant alone would not change them.
     */
    public static final String USERID = "User_id";
    public static final String REGISTERID = "RegisterId";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String LANGUAGE_KEY = "language";
    /**
     * The two request codes must stay different, because onPermissionGrantedClick and
     * onPermissionDeniedClick choose between calling and sharing only by this value.
     */
    private static final int PHONE_CALL_REQUEST = 110;
    private final int Image_Write_REQUEST = 120;
    private TextView txtCategory, txtSubCategory, txtCompanyName, txtPayment, txtUserRating;
    private TextView txtTime, txtAreaName, txtSpeak, txtExperience, txtViewCount, txtRatedBy;
    private ImageView mPersonImage, icon_quality;
    private ImageView backbtn_individual_detail;
    private RatingBar mRatingbar;
    private TextView mWebView;
    /**
     * Static and null until the details request succeeds; the action handlers check mDetailsLoaded
     * before they read it.
     */
    public static com.tech.android.parsemethods.IndividualDetailPageAPI.Person_info mPersonDetails;
    public static String mCategoryName, mSubCategoryName;
    public static String mLang_sharedpref;
    private ImageView mCountryImage;
    private FrameLayout mCallBtn, mSmsBtn, mShareBtn, mFavoriteBtn;
    private LinearLayout mImageLayout, mCountry_Layout;
    private ImageView mUnFavImage, mFavImage;
    private TextView txtCountryname;
    private LinearLayout mLinearLayout;
    /**
     * Set once in onCreateView to the English or Arabic "activate network" text, based on
     * Constants.SelectedLanguage.
     */
    private String NetworkMessage;
    /*Rating boxes*/
    private RatingBar mQualityRatingBar, mPriceRatingBar, mTimeEfficeneyRatingBar, mCallResponsiveRatingBar;
    /**
     * Index, 0 to 2, of the thumbnail tapped last; it is written just before
     * IndividualPageViewerActivity is started.
     */
    public static int mClickedImage;
    public static String mPassword_sharedpref, mUserId_sharedpref;
    /**
     * Holds the image1, image2 and image3 URLs in that order; slots that are null or empty get no
     * thumbnail.
     */
    public static String[] mPersonImageArray = new String[3];
    private String mSelectedPhoneNumber = "";
    /**
     * Becomes true only after a status 1 reply with non-null person info; the call button and the
     * favourite request return at once while it is false.
     */
    private boolean mDetailsLoaded = false;
    public static SharedPreferences.Editor editor;
    /**
     * The id from the fragment arguments; it is sent in the details request and again as
     * individual_id in the spam report.
     */
    private String IndividualId = "";
    /**
     * Obtained through CustomProgressDialog.getInstance() and reused by every request on this
     * screen, so each request's callback dismisses the same dialog.
     */
    private CustomProgressDialog mCustomProgressDialog;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private String mMainCategoryId;
    private String mSubCategoryId;
    private View vHome;
    /**
     * Replaced on every permission request, so results forwarded in onRequestPermissionsResult
     * always go to the most recent request.
     */
    private RequestPermissionFragment mRequestPermission = null;

    private HomePage homePage;
    /**
     * The spam report dialog currently built; setSpamReportDialog dismisses an open one before it
     * creates a new one.
     */
    private AppCompatDialog dialogSpam;
    /**
     * Looked up only when the stored language is "1"; in every other case it stays null.
     */
    private TextView txtMyAccount;

    public IndividualDetailPageActivityFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the view, sets up the toolbar, starts the details request and attaches every button
     * listener. The listeners are set whether or not the request was sent, so each one guards for
     * details that have not loaded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        vHome = inflater.inflate(R.layout.activity_individual_detail, container, false);

        // Reset Toolbar as per the Screen
        homePage = (HomePage) getActivity();
        // Hides the filter, call, menu, notification and search items and shows the back button
        // and logo, so the HomePage toolbar fits this screen.
        homePage.ivFilter.setVisibility(View.GONE);
        homePage.ivCall.setVisibility(View.GONE);
        homePage.ivMenu.setVisibility(View.INVISIBLE);
        homePage.ivBack.setVisibility(View.VISIBLE);
        homePage.tvNotifyRed.setVisibility(View.GONE);
        homePage.linSearch.setVisibility(View.GONE);
        homePage.mToolTitle.setVisibility(View.VISIBLE);
        homePage.mToolTitle.setBackgroundResource(R.drawable.logo);
        homePage.mToolTitle.setText("");
        // Records this screen's name in HomePage.
        homePage.getWhichFragmentTagFromHomeTab = "IndividualDetailPageActivityFragment";

        View linSpamAndPayment = vHome.findViewById(R.id.linSpamAndPayment);
        linSpamAndPayment.setVisibility(View.GONE);//Currently hiding

        /**
         * It will get the Arguments from the previous screen
         * this Arguments is  IndividualId
         * which is pass to the Server.
         * And from the server get the DATA
         */
        Bundle b = getArguments();
        // The arguments bundle must exist and should hold mIndividualId, mMainCategoryId and
        // mSubCategoryId; a missing key leaves its field null, and that null is passed to the
        // requests as it is.
        IndividualId = b.getString("mIndividualId");
        mMainCategoryId = b.getString("mMainCategoryId");
        mSubCategoryId = b.getString("mSubCategoryId");

        sharedpreferences = homePage.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        // The language defaults to "1" when it is not set; the password and the user id default to
        // null, which the handlers treat as "not signed in".
        mLang_sharedpref = sharedpreferences.getString("language", "1");
        mPassword_sharedpref = sharedpreferences.getString("Password", null);
        mUserId_sharedpref = sharedpreferences.getString("User_id", null);

        // Any language other than English gets the Arabic network message.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getString(R.string.ActivateNetworkTxt);
        } else {
            NetworkMessage = getString(R.string.ActivateNetworkTxt_Arabic);
        }

        backbtn_individual_detail = (ImageView) vHome.findViewById(R.id.backbtn_company_detail);
        txtPayment = (TextView) vHome.findViewById(R.id.txtPayment);

        txtCategory = (TextView) vHome.findViewById(R.id.company_category);
        txtSubCategory = (TextView) vHome.findViewById(R.id.company_subcategory);
        txtCompanyName = (TextView) vHome.findViewById(R.id.company_companyname);
        txtUserRating = (TextView) vHome.findViewById(R.id.company_user_rating);
        txtTime = (TextView) vHome.findViewById(R.id.company_timevalue);
        txtAreaName = (TextView) vHome.findViewById(R.id.company_areavalue);
        txtSpeak = (TextView) vHome.findViewById(R.id.company_speakvalue);
        txtViewCount = (TextView) vHome.findViewById(R.id.viewcount_detail_page);
        txtRatedBy = (TextView) vHome.findViewById(R.id.rated_by_detail_page);
        mPersonImage = (ImageView) vHome.findViewById(R.id.company_image);
        icon_quality = (ImageView) vHome.findViewById(R.id.icon_quality);
        mRatingbar = (RatingBar) vHome.findViewById(R.id.ratingBar);
        mWebView = (TextView) vHome.findViewById(R.id.webpage);
        txtExperience = (TextView) vHome.findViewById(R.id.company_expereincevalue);

        // The "" default means a missing language preference skips this lookup instead of matching
        // "1".
        if (sharedpreferences.getString(LANGUAGE_KEY, "").equalsIgnoreCase("1")) {
            txtMyAccount = (TextView) vHome.findViewById(R.id.viewcount_detail_page_myacount);
        }
        mUnFavImage = (ImageView) vHome.findViewById(R.id.unfav_image);
        mFavImage = (ImageView) vHome.findViewById(R.id.fav_image);
        mQualityRatingBar = (RatingBar) vHome.findViewById(R.id.ratingBar_quality_detail_page);
        mPriceRatingBar = (RatingBar) vHome.findViewById(R.id.ratingBar_price_detail_page);
        mTimeEfficeneyRatingBar = (RatingBar) vHome.findViewById(R.id.ratingBar_time_efficency_detail_page);
        mCallResponsiveRatingBar = (RatingBar) vHome.findViewById(R.id.ratingBar_call_responsive_detail_page);
        mImageLayout = (LinearLayout) vHome.findViewById(R.id.Linearlayout_images_details_page);

        /**Fav Buttons to change the UI**/
        mUnFavImage = (ImageView) vHome.findViewById(R.id.unfav_image);
        mFavImage = (ImageView) vHome.findViewById(R.id.fav_image);

        /**Country Layout**/
        mCountry_Layout = (LinearLayout) vHome.findViewById(R.id.country_layout);
        txtCountryname = (TextView) vHome.findViewById(R.id.company_country_name);
        mCountryImage = (ImageView) vHome.findViewById(R.id.company_country_image);
        // The country row is always made visible; its name and flag are filled in ShowList.
        mCountry_Layout.setVisibility(View.VISIBLE);

        /**
         * Button on the Same Page
         * 1 . Call Button
         * Refetenece from r.layout.activity_individual_detail
         */
        mCallBtn = (FrameLayout) vHome.findViewById(R.id.call_detail_page_company);

        /**
         * Button on the Same Page
         * 2.SMS Button
         * Refetenece from r.layout.activity_individual_detail
         */
        mSmsBtn = (FrameLayout) vHome.findViewById(R.id.sms_detail_page_company);

        /**
         * Button on the Same Page
         * 3.Share Button
         * Refetenece from r.layout.activity_individual_detail
         */
        mShareBtn = (FrameLayout) vHome.findViewById(R.id.share_detail_page_company);

        /**
         * Button on the Same Page
         * 4.Star Button
         * Refetenece from r.layout.activity_individual_detail
         */
        mFavoriteBtn = (FrameLayout) vHome.findViewById(R.id.star_detail_page_company);

        /**
         * Linear Layout to show Number in the dynamic way.
         * If person have numer 3, then display 3 number.
         * r.layout.activity_individual_detail
         */
        mLinearLayout = (LinearLayout) vHome.findViewById(R.id.Linearlayout_company_details);

        // When offline, only the alert is shown and no request is sent, so mDetailsLoaded stays
        // false and the call and favourite buttons do nothing.
        ConnectivityManager cm = (ConnectivityManager) homePage.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = Constants.isNetworkOnline(cm);
        if (isConnected == false) {
            Constants.NetworkStatusAlert(NetworkMessage, homePage, mLang_sharedpref);
        } else {
            /*Progress Dialog........*/
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            // This dialog stays open on success until UpdateViewCount finishes; it is closed here
            // only on failure or on a status other than 1.
            mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");

            // Sends the individual id, the user id (may be null), the language and both category
            // ids; the reply arrives on the callback below.
            com.tech.android.parsemethods.IndividualDetailPageAPI.getInstance().Callresponse(IndividualId, mUserId_sharedpref, mLang_sharedpref, mMainCategoryId, mSubCategoryId, new Callback<com.tech.android.parsemethods.IndividualDetailPageAPI.ResponseIndividualDetailPageAPI>() {
                public void success(com.tech.android.parsemethods.IndividualDetailPageAPI.ResponseIndividualDetailPageAPI individualDetailPageAPI, Response response) {
                    int mStatusCode = individualDetailPageAPI.getStatus();
                    // Status 1 is the only success value; any other status shows the server's
                    // message and leaves the screen empty.
                    if (mStatusCode == 1) {
                        mPersonDetails = individualDetailPageAPI.getPerson_info();
                        // Records whether usable details arrived; this is the flag the action
                        // buttons check.
                        mDetailsLoaded = mPersonDetails != null;
                        mCategoryName = individualDetailPageAPI.getCategory_name();
                        mSubCategoryName = individualDetailPageAPI.getSub_category_name();
                        // Fills the screen; ShowList ends by calling UpdateViewCount, and that
                        // call closes the progress dialog.
                        ShowList();
                    } else {
                        mCustomProgressDialog.dismiss();
                        Toast.makeText(homePage, individualDetailPageAPI.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                // A transport failure shows the generic network message, not the server's message.
                public void failure(RetrofitError error) {
                    /*Progress Dialog........*/
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                    Toast.makeText(homePage, NetworkMessage, Toast.LENGTH_SHORT).show();
                }
            });

        }

        /**
         * CAll Button to call the Particular Person
         * mPersonDetails, this is not a sharedpref.
         */

        mCallBtn.setOnClickListener(new View.OnClickListener() {
            // Logs the call with CallServiceAPI first and dials only after that request returns
            // status 1.
            public void onClick(View v) {
                // Ignores taps until the details have loaded, because the log request needs
                // mPersonDetails.
                if (!mDetailsLoaded) {
                    return;
                }
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                ConnectivityManager cm = (ConnectivityManager) homePage.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean isConnected = Constants.isNetworkOnline(cm);
                if (isConnected == false) {
                    Constants.NetworkStatusAlert(NetworkMessage, homePage, mLang_sharedpref);
                } else {
                    // Read again on every tap so that a sign-in made after the screen opened is
                    // used; a null id falls back to the literal "1", so the request is still sent.
                    mUserId_sharedpref = sharedpreferences.getString("User_id", null);
                    if (mUserId_sharedpref == null) {
                        mUserId_sharedpref = "1";
                    }
                    mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");
                    // Sends the user id, the individual id, the literal "1", both category ids and
                    // the action name "call".
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, mPersonDetails.getIndividual_id(), "1", mMainCategoryId, mSubCategoryId, "call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                        @Override
                        public void success(CallServiceAPI.ResponseCallServiceAPI callServiceAPI, Response response) {
                            mCustomProgressDialog.dismiss();
                            int mStatusCode = callServiceAPI.getStatus();
                            if (mStatusCode == 1) {
                                // Stored in a field because the dial happens later, after the
                                // permission result, in callToCompany.
                                number_callToCompany = mPersonDetails.getPhone_number();
                                requestCallPermissionAndDial();

                            } else {
                                Toast.makeText(homePage, callServiceAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            mCustomProgressDialog.dismiss();
                            // A failure only closes the dialog; no message is shown and no call is
                            // made.
                            error.printStackTrace();
                        }
                    });
                }


            }
        });

        /**
         * SMS Button button to SMS to the Particular Person
         * mPersonDetails, this is not a sharedpref.
         */

        mSmsBtn.setOnClickListener(new View.OnClickListener() {
            // Sending an SMS requires a signed-in user; otherwise the handler offers to open the
            // sign-in screen.
            public void onClick(View v) {
                mUserId_sharedpref = sharedpreferences.getString("User_id", null);
                if (mUserId_sharedpref == null) {
                    new AlertDialog.Builder(homePage).setMessage(Constants.getLoginString(homePage)).setPositiveButton(Constants.getYesString(homePage), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent go_to_sign_in = new Intent(homePage, SignInInside.class);
                            // Sets the shared RefreshPageTo value before the sign-in screen opens.
                            Constants.RefreshPageTo = "profilepage";
                            startActivity(go_to_sign_in);

                        }
                    }).setNegativeButton(Constants.getNoString(homePage), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
                } else {
                    // If the details have not loaded, the network message is shown instead.
                    if (!mDetailsLoaded || mPersonDetails == null) {
                        Toast.makeText(homePage, NetworkMessage, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String phoneNUmber = mPersonDetails.getPhone_number();
                    Bundle bundle = new Bundle();
                    bundle.putString("PhoneNUmber", phoneNUmber);
                    bundle.putString("FromSms", "IndividualDetailPage");
                    // The message screen opens only when a main phone number exists; the number
                    // and the "IndividualDetailPage" source go as intent extras.
                    if (phoneNUmber != null) {
                        Intent i = new Intent(homePage, MessageAddressListActivity.class);
                        i.putExtra("PhoneNUmber", phoneNUmber);
                        i.putExtra("FromSms", "IndividualDetailPage");
                        startActivity(i);
                    }
                }

            }
        });
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing needs write access to external storage, because shareComDetPagContent
                // saves the bitmap into MediaStore before attaching it.
                int storagePermission = ContextCompat.checkSelfPermission(homePage, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                    List<String> list = new ArrayList<String>();
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // The helper is tagged with Image_Write_REQUEST, so a grant runs
                    // shareComDetPagContent through onPermissionGrantedClick.
                    mRequestPermission = new RequestPermissionFragment(IndividualDetailPageActivityFragment.this, list, Image_Write_REQUEST);
                    mRequestPermission.requestPermission();
                } else {
                    shareComDetPagContent();
                }

            }
        });

        /**
         * Favorite Button on the screen
         * Image background will be changed on Favorite and Also on
         * Unfavorite .
         */

        mFavoriteBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Favouriting requires a signed-in user; the user id read here is also the one
                // CallFavResponse sends.
                mUserId_sharedpref = sharedpreferences.getString("User_id", null);
                if (mUserId_sharedpref == null) {
                    new AlertDialog.Builder(homePage).setMessage(Constants.getLoginString(homePage)).setPositiveButton(Constants.getYesString(homePage), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent go_to_sign_in = new Intent(homePage, SignInInside.class);
                            Constants.RefreshPageTo = "profilepage";
                            startActivity(go_to_sign_in);
                        }
                    }).setNegativeButton(Constants.getNoString(homePage), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
                } else {
                    // A visible filled star means the person is already a favourite, so removal is
                    // confirmed first through SubmitAlert; otherwise the add request goes out at
                    // once. Both paths call the same CallFavResponse.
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

        final TextView tvPayment = (TextView) vHome.findViewById(R.id.tvPayment);
        ((View) vHome.findViewById(R.id.frmLytSpam)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpamReportDialog();
            }
        });
        // A tap on the payment text only writes a log line and shows a toast.
        tvPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FixItApplication.getInstance().setLog("tvPayment");
                FixItApplication.getInstance().setToast("Payment");
            }
        });

        return vHome;
    }

    /**
     * Set when Glide finishes loading the person image in ShowList; sharing does nothing until
     * then.
     */
    private Bitmap bitmapShare;

    /**
     * Builds a share intent from the person's name, sub category, working hours and main phone
     * number, and attaches the loaded photo as an image stream.
     */
    private void shareComDetPagContent() {
        if (bitmapShare == null)
            return;

        // The name is misleading: this variable holds the sub category name, not an id.
        String mComName = mPersonDetails.getPerson_name(), mComCategoryID = mSubCategoryName;
        String mComExp = mPersonDetails.getWorking_hour(), mComMobNo = mPersonDetails.getPhone_number();

        String shareBody = mComName
                + "\n" + mComCategoryID
                + "\n" + mComExp
                + "\n" + mComMobNo
                + "\n\nSent from Fix It App\nhttp://www.company.example\n"
                + "\nDownload now \nhttp://download.example/app";

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.setType("image/*");

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        // MediaStore returns null when the insert fails; in that case the method returns and no
        // chooser is shown.
        String path = MediaStore.Images.Media.insertImage(homePage.getContentResolver(), bitmapShare, "Image Description", null);
        if (path == null) {
            return;
        }
        Uri imageUri = Uri.parse(path);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The chooser title is built from the app_name string resource.
        startActivity(Intent.createChooser(sharingIntent, "Sent from " + getString(R.string.app_name) + " App" + " " + "www.company.example"));
    }

    /**
     * Dialog showing for Spam report
     */
    private void setSpamReportDialog() {
        // A dialog that is still open is closed first, so only one spam dialog is shown at a time.
        if ((dialogSpam != null) && (dialogSpam.isShowing())) {
            dialogSpam.dismiss();
            dialogSpam = null;
        }

        dialogSpam = new AppCompatDialog(homePage);
        dialogSpam.setContentView(R.layout.dialog_spam);
        dialogSpam.setCancelable(true);
        dialogSpam.setCanceledOnTouchOutside(true);

        Window window = dialogSpam.getWindow();
        // A transparent window background lets the dialog layout supply its own shape; the width
        // is then set to match the parent and the dialog is centred.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogSpam.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);

        LinearLayout linSpamValues = (LinearLayout) dialogSpam.findViewById(R.id.linSpamValues);
        ImageView close_btn = (ImageView) dialogSpam.findViewById(R.id.close_btn_forgot);
        TextView tvSubmit = (TextView) dialogSpam.findViewById(R.id.tvSubmit);
        final EditText edtSpamNote = (EditText) dialogSpam.findViewById(R.id.edtSpamNote);

        // Clears every option in the shared Constants.listFeedback before building the rows, so a
        // previous dialog's choices do not show up as checked.
        int sizeList =Constants.listFeedback.size();
        for (int index = 0; index < sizeList; index++) {
            Constants.listFeedback.get(index).setOptionCheck(false);
        }

        LayoutInflater inflater = homePage.getLayoutInflater();
        linSpamValues.removeAllViews();
        // One checkbox row is inflated for each feedback option; each checkbox writes its state
        // straight back into its SpamVo.
        for (final SpamVo spamVo : Constants.listFeedback) {
            View viewRowCheckBox;
            viewRowCheckBox = inflater.inflate(R.layout.row_checkbox_spam, null);
            CheckBox cbItem = (CheckBox) viewRowCheckBox.findViewById(R.id.cb_spam);
            cbItem.setText(spamVo.getOptionText());
            cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    spamVo.setOptionCheck(isChecked);
                }
            });
            linSpamValues.addView(viewRowCheckBox);
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps list positions to flags: index 0 to close, 1 to not answering calls, 2 to
                // rude, 3 to no time. Options past index 3 are ignored; with five options and only
                // the fifth checked, all four flags stay false.
                boolean isClose = false, isnotansCall = false, isRude = false, isnotime = false, isSpamValueCheck = false;
                int sizeList =Constants.listFeedback.size();
                for (int index = 0; index < sizeList; index++) {
                    SpamVo spamVo = Constants.listFeedback.get(index);
                    if (index == 0) {
                        if (spamVo.isOptionCheck()) {
                            isClose = true;
                        }
                    } else if (index == 1) {
                        if (spamVo.isOptionCheck()) {
                            isnotansCall = true;
                        }
                    } else if (index == 2) {
                        if (spamVo.isOptionCheck()) {
                            isRude = true;
                        }
                    } else if (index == 3) {
                        if (spamVo.isOptionCheck()) {
                            isnotime = true;
                        }
                    }
                }

                // The report counts as filled if any flag is set or the trimmed note is not empty;
                // a note of only spaces trims to "" and does not count.
                if ((isnotansCall || isnotime || isClose || isRude) || !edtSpamNote.getText().toString().trim().equalsIgnoreCase("")) {
                    isSpamValueCheck = true;
                }

                if (!isSpamValueCheck) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        FixItApplication.getInstance().setToast(getString(R.string.feedback_text_en));
                    } else {
                        FixItApplication.getInstance().setToast(getString(R.string.feedback_text_ar));
                    }
                } else {

                    // The dialog closes before the sign-in check, so a user who is not signed in
                    // loses the choices and is asked to sign in instead.
                    dialogSpam.dismiss();

                    mUserId_sharedpref = sharedpreferences.getString("User_id", null);
                    if (mUserId_sharedpref == null) {
                        new AlertDialog.Builder(homePage).setMessage(Constants.getLoginString(homePage)).setPositiveButton(Constants.getYesString(homePage), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent go_to_sign_in = new Intent(homePage, SignInInside.class);
                                Constants.RefreshPageTo = "profilepage";
                                startActivity(go_to_sign_in);
                            }
                        }).setNegativeButton(Constants.getNoString(homePage), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
                    } else {
                        /*Progress Dialog........*/
                        mCustomProgressDialog = CustomProgressDialog.getInstance();
                        mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");
                        // Builds the form fields: lang is "1" for English and "2" otherwise, and
                        // each flag becomes "1" or "0".
                        Map<String, String> mHMap = new HashMap<String, String>();
                        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                            mHMap.put("lang", "1");
                        } else {
                            mHMap.put("lang", "2");
                        }
                        // The user id sent here comes from SharedPreferencesUtil under
                        // "getUserid", not from the "User_id" preference checked above.
                        mHMap.put("user_id", SharedPreferencesUtil.getPreference(homePage, "getUserid", ""));
                        mHMap.put("info_close", isClose ? "1" : "0");
                        mHMap.put("info_not_ans_call", isnotansCall ? "1" : "0");
                        mHMap.put("info_rude", isRude ? "1" : "0");
                        mHMap.put("info_not_time", isnotime ? "1" : "0");
                        mHMap.put("individual_id", IndividualId);
                        mHMap.put("info_comment", edtSpamNote.getText().toString().trim());
                        retrofit2.Call<SpamResp> getNotificationResp = RetrofitClient.getSOService().setAddSpam(mHMap);
                        getNotificationResp.enqueue(new retrofit2.Callback<SpamResp>() {
                            @Override
                            public void onResponse(retrofit2.Call<SpamResp> call, retrofit2.Response<SpamResp> response) {
                                /*Hide Progress dialog*/
                                mCustomProgressDialog.dismiss();
                                // A 2xx reply with a non-null body shows the thank-you dialog in
                                // the current language; its contents are not inspected.
                                if (response.isSuccessful()) {
                                    SpamResp resp = response.body();
                                    if (resp != null) {
                                        String message = "";
                                        String okTitle = "";
                                        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                                            message = getString(R.string.feedback_en);
                                            okTitle = getString(R.string.okTxt);
                                        } else {
                                            message = getString(R.string.feedback_ar);
                                            okTitle = getString(R.string.okTxt_Arabic);
                                        }

                                        AlertDialog alertDialog = new AlertDialog.Builder(homePage).setMessage(message).setCancelable(true).setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();

                                        // The message view and the button are styled after show(),
                                        // once the dialog's views exist; the null checks cover a
                                        // layout without them.
                                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                        if (textView != null) {
                                            textView.setTextSize(16.0F);
                                            textView.setGravity(Gravity.CENTER);
                                            textView.setTypeface(null, Typeface.BOLD);   //to change style
                                        }

                                        Button alertTitle = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                        if (alertTitle != null) {
                                            alertTitle.setTextSize(16.0F);
                                            alertTitle.setGravity(Gravity.CENTER);
                                        }
                                    }
                                } else {
                                    // A non-2xx reply only logs its HTTP status code; the user
                                    // gets no message.
                                    int statusCode = response.code();
                                    FixItApplication.getInstance().setLog("statusCode::" + statusCode);
                                }
                            }

                            @Override
                            public void onFailure(retrofit2.Call<SpamResp> call, Throwable t) {
                                /*Hide Progress dialog*/
                                mCustomProgressDialog.dismiss();
                            }
                        });

                    }

                }

            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogSpam.dismiss();

            }
        });
        dialogSpam.show();
    }

    @Override
    public void onPermissionGrantedClick(int i) {
        // Routes a granted permission by request code: the phone code opens the call confirmation
        // and the storage code starts the share.
        switch (i) {
            case PHONE_CALL_REQUEST:
                callToCompany();
                break;
            case Image_Write_REQUEST:
                shareComDetPagContent();
                break;

        }
    }

    @Override
    public void onPermissionDeniedClick(int i) {
        // A denial shows a toast naming the blocked action; nothing else happens.
        switch (i) {
            case PHONE_CALL_REQUEST:
                Toast.makeText(homePage, "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
            case Image_Write_REQUEST:
                Toast.makeText(homePage, "You can't share due to deny permission.", Toast.LENGTH_LONG).show();
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to the latest RequestPermissionFragment, which then calls one
        // of the two callbacks above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestPermission != null) {
            mRequestPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The number to dial; the call button's success path and the extra phone buttons set it before
     * the permission request.
     */
    private String number_callToCompany = "";

    /**
     * Shows a confirmation dialog with the number and localised Call and Cancel buttons; only the
     * positive button can start the call.
     */
    private void callToCompany() {
        AlertDialog.Builder alert = new AlertDialog.Builder(homePage);
        alert.setMessage(number_callToCompany);
        String yesTitle = "";
        String cancelTitle = "";
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            yesTitle = getString(R.string.call_en);
            cancelTitle = getString(R.string.CancelTxt);
        } else {
            yesTitle = getString(R.string.call_ar);
            cancelTitle = getString(R.string.CancelTxt_Arabic);
        }
        alert.setPositiveButton(yesTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                TelephonyManager telMgr = (TelephonyManager) homePage.getSystemService(Context.TELEPHONY_SERVICE);
                // An absent SIM gets a localised "cannot call" toast; every other SIM state goes
                // on to place the call.
                int simState = telMgr.getSimState();
                if (simState == TelephonyManager.SIM_STATE_ABSENT) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(homePage, R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(homePage, R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent i = new Intent(Intent.ACTION_CALL);
                    i.setData(Uri.parse("tel:" + number_callToCompany));
                    // Without the call permission the call is silently skipped
                    if (ActivityCompat.checkSelfPermission(homePage, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(i);
                }
            }
        });
        alert.setNeutralButton(cancelTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        // The message view is found after show() so the number can be centred.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
    }

    /**
     * Asks the user to confirm a favourite change; the positive button dismisses the dialog and
     * calls CallFavResponse, and the neutral button only closes it.
     */
    void SubmitAlert(String Msg) {
        AlertDialog alertDialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(homePage);
        builder.setMessage(Msg);


        String mFav_Yes, mFav_No;
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            mFav_Yes = homePage.getString(R.string.Fav_Yes);
            mFav_No = homePage.getString(R.string.Fav_No);
        } else {
            mFav_Yes = homePage.getString(R.string.Fav_Yes_ar);
            mFav_No = homePage.getString(R.string.Fav_No_ar);
        }
        builder.setNeutralButton(mFav_No, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(mFav_Yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                CallFavResponse();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends one add-to-favourite request for adding and for removing alike, using the user id last
     * read by the favourite button.
     */
    private void CallFavResponse() {
        if (!mDetailsLoaded) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) homePage.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = Constants.isNetworkOnline(cm);
        if (isConnected == false) {
            Constants.NetworkStatusAlert(NetworkMessage, homePage, mLang_sharedpref);
        } else {
            /*Progress Dialog........*/
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");

            AddToFavAPI.getInstance().Callresponse(mUserId_sharedpref, mPersonDetails.getIndividual_id(), mLang_sharedpref, new Callback<AddToFavAPI.ResponseAddToFavAPI>() {
                public void success(AddToFavAPI.ResponseAddToFavAPI addToFavAPI, Response response) {
                    mCustomProgressDialog.dismiss();
                    int mStatusCode = addToFavAPI.getStatus();
                    // On status 1 the two star images are swapped from their current state, so the
                    // icon follows what was shown before, not a value in the reply.
                    if (mStatusCode == 1) {
                        Toast.makeText(homePage, addToFavAPI.getMessage(), Toast.LENGTH_SHORT).show();
                        if (mUnFavImage.getVisibility() == View.VISIBLE) {
                            mUnFavImage.setVisibility(View.GONE);
                            mFavImage.setVisibility(View.VISIBLE);
                        } else {
                            mUnFavImage.setVisibility(View.VISIBLE);
                            mFavImage.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(homePage, addToFavAPI.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                // A failure only closes the dialog; the star icon is left as it was.
                public void failure(RetrofitError error) {
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                }
            });
        }
    }


    /**
     * Copies mPersonDetails into the views, adds a dial button for each extra number and a
     * thumbnail for each image, and then reports the view. It assumes the success callback has
     * just set mPersonDetails, mCategoryName and mSubCategoryName.
     */
    private void ShowList() {
        Integer nRatingStar, mQualityStar, mPriceStar, mTimeStar, mCallResponsiveStar;
        String mImage1, mImage2, mImage3;

        txtCompanyName.setText(mPersonDetails.getPerson_name());
        txtCategory.setText(mCategoryName);
        txtSubCategory.setText(mSubCategoryName);
        // The total user rating is shown in parentheses, so 12 becomes "(12)"; the rated-by label
        // below shows the same value.
        txtUserRating.setText("(" + mPersonDetails.getTotal_user_rating() + ")");
        txtTime.setText(mPersonDetails.getWorking_hour());
        txtAreaName.setText(mPersonDetails.getPerson_area());
        /****Display Premium Image on View Details Page**/

        String mCheckPremium = mPersonDetails.getQuality();
        // Only a quality value of "1" shows the premium icon, loaded from the URL stored under
        // "getQuality_image"; null or any other value hides it.
        if (mCheckPremium != null) {
            if (mPersonDetails.getQuality().equalsIgnoreCase("1")) {
                icon_quality.setVisibility(View.VISIBLE);
                String mPremiumImage = SharedPreferencesUtil.getPreference(homePage, "getQuality_image", "");
                Glide.with(homePage).load(mPremiumImage)
                        .placeholder(R.drawable.ic_launcher)
                        .into(icon_quality);
            } else {
                icon_quality.setVisibility(View.GONE);

            }
        } else {
            icon_quality.setVisibility(View.GONE);
        }
        String mAreaName = mPersonDetails.getPerson_area();


        // Shortens the all-areas label: in English "All areas" becomes "All", and in Arabic the
        // matching Arabic label is replaced. Other area values keep the text set above.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            if (mAreaName.equalsIgnoreCase("All areas")) {
                txtAreaName.setText("All");
            } else {
                txtAreaName.setText(mAreaName);
            }
        } else if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {
            if (mAreaName.equalsIgnoreCase("كل المناطق")) {
                txtAreaName.setText("جميع");
            } else {
                txtAreaName.setText(mAreaName);
            }
        }
        /****Language, nationality and experience**/
        txtSpeak.setText(mPersonDetails.getLanguage());
        txtCountryname.setText(mPersonDetails.getNationality());
        txtExperience.setText(mPersonDetails.getExperience());
        txtViewCount.setText(mPersonDetails.getView_count());
        /****Rated by Person name**/
        txtRatedBy.setText("(" + mPersonDetails.getTotal_user_rating() + ")");

        nRatingStar = mPersonDetails.getRating_star();
        // The Integer is turned into a String and then into a float for the RatingBar; for example
        // 4 becomes "4" and then 4.0f.
        mRatingbar.setRating(Float.parseFloat(String.valueOf(nRatingStar)));

        sharedpreferences.getString(LANGUAGE_KEY, "").equalsIgnoreCase("1");
        // A null or empty payment option shows the Arabic "none" text when the language is Arabic,
        // and "NONE" in every other case.
        if(!TextUtils.isEmpty(mPersonDetails.getW_payment_option())){
            txtPayment.setText(mPersonDetails.getW_payment_option());
        }else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {
                txtPayment.setText("لا شيء");
            } else if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                txtPayment.setText("NONE");
            } else {
                txtPayment.setText("NONE");
            }
        }

        /*Set all rattings*/

        mQualityStar = mPersonDetails.getRating_quality();
        // The quality, price, time-efficiency and call-response bars use the same Integer-to-float
        // conversion as the overall rating.
        mQualityRatingBar.setRating(Float.parseFloat(String.valueOf(mQualityStar)));

        mPriceStar = mPersonDetails.getRating_price();
        mPriceRatingBar.setRating(Float.parseFloat(String.valueOf(mPriceStar)));

        mTimeStar = mPersonDetails.getRating_time_efficiency();
        mTimeEfficeneyRatingBar.setRating(Float.parseFloat(String.valueOf(mTimeStar)));

        mCallResponsiveStar = mPersonDetails.getRating_response_time();
        mCallResponsiveRatingBar.setRating(Float.parseFloat(String.valueOf(mCallResponsiveStar)));


        /**Display image CompanyObject**/
        String mPersonImageUrl = mPersonDetails.getPerson_image();
        if (mPersonImageUrl != null) {
            if (!mPersonImageUrl.isEmpty()) {
                // The photo is loaded as a Bitmap into a SimpleTarget, so the same bitmap can be
                // shown and also kept in bitmapShare for sharing.
                Glide.with(homePage).load(mPersonImageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (bitmap != null) {
                            bitmapShare = bitmap;
                            mPersonImage.setImageBitmap(bitmapShare);
                        }
                    }
                });
            }
        }

        /*Display country image*/
        String mCountryFlag = mPersonDetails.getFlag();
        if (mCountryFlag != null) {
            if (!mCountryFlag.isEmpty()) {
                LoadImage.getInstance(homePage).ShowImage(mCountryFlag, mCountryImage);
            }
        }


        /*Set favorite or unfavorite button*/
        Integer mFavStatus = mPersonDetails.getFavourite_status();

        // A favourite status of 0 or -1 shows the empty star; any other value shows the filled
        // star. For example, 1 shows the filled star.
        if (mFavStatus == 0 || mFavStatus == -1) {
            mUnFavImage.setVisibility(View.VISIBLE);
            mFavImage.setVisibility(View.GONE);
        } else {
            mUnFavImage.setVisibility(View.GONE);
            mFavImage.setVisibility(View.VISIBLE);
        }

        /*Set the Person Info on the screen*/
        String mWebText = Html.fromHtml(mPersonDetails.getPerson_description()).toString();
        mWebView.setText(mWebText);


        /*Set the dynamic Button from the server.*/
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are raw pixel values, not dp.
        params.setMargins(5, 5, 5, 5);
        // Phone numbers 2 to 4 go into slots 0 to 2, and each button's id is its slot index. For
        // example, if only number 3 exists, one button with id 1 is added, and tapping it dials
        // mNumber[1].
        mNumber[0] = mPersonDetails.getPhone_number2();
        mNumber[1] = mPersonDetails.getPhone_number3();
        mNumber[2] = mPersonDetails.getPhone_number4();
        mNumbertext[0] = mPersonDetails.getPhone_number2_text();
        mNumbertext[1] = mPersonDetails.getPhone_number3_text();
        mNumbertext[2] = mPersonDetails.getPhone_number4_text();
        for (int i = 0; i < mNumber.length; i++) {
            if (mNumber[i] != null) {
                if (!mNumber[i].isEmpty()) {
                    Button btn1 = new Button(homePage);
                    btn1.setText(mNumbertext[i]);
                    btn1.setId(i);
                    btn1.setEms(5);
                    btn1.setBackgroundColor(Color.parseColor("#2294c9"));
                    btn1.setTextColor(Color.BLACK);
                    // Buttons are appended to the layout, so each run of ShowList adds another
                    // set.
                    mLinearLayout.addView(btn1, params);
                    btn1.setOnClickListener(btnclickPhone);

                }
            }
        }

        /*Show the list of available images.*/
        mImage1 = mPersonDetails.getImage1();
        mImage2 = mPersonDetails.getImage2();
        mImage3 = mPersonDetails.getImage3();
        mPersonImageArray[0] = mImage1;
        mPersonImageArray[1] = mImage2;
        mPersonImageArray[2] = mImage3;

        // The thumbnails are 200 by 200 pixels with 5 pixel margins.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(200, 200);
        params1.setMargins(5, 5, 5, 5);

        // Each non-empty URL gets a thumbnail whose id is its index; a tap stores that index in
        // mClickedImage and opens the viewer with the individual and category ids.
        for (int i = 0; i < mPersonImageArray.length; i++) {
            if (mPersonImageArray[i] != null) {
                if (!mPersonImageArray[i].isEmpty()) {
                    final ImageView imagView = new ImageView(homePage);
                    LoadImage.getInstance(homePage).ShowImage(mPersonImageArray[i], imagView);
                    imagView.setId(i);
                    mImageLayout.addView(imagView, params1);
                    final int intIndex = i;
                    imagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mClickedImage = intIndex;
                            Intent intent = new Intent(homePage, IndividualPageViewerActivity.class);
                            intent.putExtra("IndividualId", mPersonDetails.getIndividual_id());
                            intent.putExtra("mMainCategoryId", mMainCategoryId);
                            intent.putExtra("mSubCategoryId", mSubCategoryId);
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        /**Update View count Of the Person in Database*/
        UpdateViewCount();

    }

    /**
     * Update view count is used when we are viewing
     * any particular person. And view count is getting
     * increase by one for particular Person,
     * It will be for all member.
     */
    private void UpdateViewCount() {
        // This is where the progress dialog from the details load gets closed. Offline, it is
        // closed inside a try block before the network alert is shown.
        ConnectivityManager cm = (ConnectivityManager) homePage.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = Constants.isNetworkOnline(cm);
        if (isConnected == false) {
            try {
                mCustomProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Constants.NetworkStatusAlert(NetworkMessage, homePage, mLang_sharedpref);
        } else {
            // Reports one view for this individual with the current user id, which may be null;
            // the reply is not read beyond closing the dialog.
            UpdateViewCountAPI.getInstance().Callresponse(mPersonDetails.getIndividual_id(), mUserId_sharedpref, new Callback<UpdateViewCountAPI.ResponseUpdateViewCountAPI>() {
                public void success(UpdateViewCountAPI.ResponseUpdateViewCountAPI responseUpdateViewCountAPI, Response response) {
                    try {
                        mCustomProgressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                public void failure(RetrofitError error) {
                    /*Hide Progress Dialog*/
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                }
            });
        }
    }

    /**
     * Builds a network-status alert titled in the current language with a single OK button that
     * closes it; the handlers in this fragment call Constants.NetworkStatusAlert instead.
     */
    private void NetworkStatusAlert(String mMessage) {
        AlertDialog.Builder alert = new AlertDialog.Builder(homePage);
        alert.setMessage(mMessage);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            alert.setTitle(R.string.NetworkStatusTxt);
        } else {
            alert.setTitle(R.string.NetworkStatusTxt_Arabic);
        }

        alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    public interface OnSubmitedListener {
        void onIndividualDetailPageFinished();
    }

    /**
     * Maps the button id to the matching mNumber slot, then asks for CALL_PHONE and shows the
     * same call confirmation as the main call button.
     */
    View.OnClickListener btnclickPhone = new View.OnClickListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            // Picks the number by the button id set in ShowList, where ids 0, 1 and 2 match the
            // mNumber slots.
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

    /**
     * On Android 6.0 and later, CALL_PHONE is requested at run time and the dial follows through
     * onPermissionGrantedClick; on older versions the confirmation dialog opens at once.
     */
    private void requestCallPermissionAndDial() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<String>();
            list.add(Manifest.permission.CALL_PHONE);
            mRequestPermission = new RequestPermissionFragment(IndividualDetailPageActivityFragment.this, list, PHONE_CALL_REQUEST);
            mRequestPermission.requestPermission();
        } else {
            callToCompany();
        }
    }

    /**
     * Filled by ShowList with phone numbers 2, 3 and 4; empty slots stay null.
     */
    private String[] mNumber = new String[3];

    /**
     * The button labels for the matching mNumber slots.
     */
    private String[] mNumbertext = new String[3];

    /**
     * Walks up to the nearest ScrollView ancestor and stops it from taking over touch events until
     * ACTION_UP, so the touched child keeps the gesture. It returns false so the view still
     * handles the event itself.
     */
    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            ViewParent parent = view.getParent();
            while (!(parent instanceof ScrollView)) {
                parent = parent.getParent();
            }
            parent.requestDisallowInterceptTouchEvent(true);
            // ACTION_MASK removes the pointer-index bits, so the comparison works on multi-touch
            // events too.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_UP) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };
}
