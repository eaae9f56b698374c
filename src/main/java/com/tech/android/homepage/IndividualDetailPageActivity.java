/*
 * Shows the profile of one listed individual. onCreate reads the ids passed in the launching
 * Intent and the saved language and user from the MyPrefs preferences, then binds the views. When
 * the network is up it asks IndividualDetailPageAPI for the profile. On a status of 1 the response
 * goes into static fields, ShowList fills the labels, rating bars, favourite icon, extra phone
 * buttons and thumbnails, and UpdateViewCount then sends its request and closes the progress
 * dialog that onCreate opened. The call, share and favourite paths read the static mPersonDetails
 * and return early while it is null. On API 23 and up, dialling goes through a RequestPermission
 * object, which answers in onPermissionGrantedClick or onPermissionDeniedClick with the request
 * code that chooses which number to dial.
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
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.tech.android.OnRequestPermission;
import com.tech.android.RequestPermission;
import com.tech.android.adapters.IndividualPageViewerActivity;
import com.tech.android.adapters.LoadImage;
import com.tech.android.api.RetrofitClient;
import com.tech.android.api.valueobject.SpamResp;
import com.tech.android.api.valueobject.SpamVo;
import com.tech.android.homepage.application.FixItApplication;
import com.tech.android.parsemethods.AddToFavAPI;
import com.tech.android.parsemethods.CallServiceAPI;
import com.tech.android.parsemethods.IndividualDetailPageAPI;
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
 * Implements OnRequestPermission so the RequestPermission object built for CALL_PHONE can report
 * back to this activity with the request code it was given.
 */
public class IndividualDetailPageActivity extends Activity implements OnRequestPermission{

    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM1 = "param1";
    private TextView txtCategory,txtSubCategory,txtMyAccount,txtCompanyName,txtUserRating,txtTime,txtAreaName,txtSpeak,txtCountryname,txtExperience,txtViewCount,txtRatedBy,txtPayment;
    private String mMainCategoryId, mSubCategoryId;
    private ImageView mPersonImage,icon_quality, mUnFavImage, mFavImage,mCountryImage;
    private RatingBar mRatingbar,mQualityRatingBar,mPriceRatingBar,mTimeEfficeneyRatingBar,mCallResponsiveRatingBar;
    private TextView mWebView;
    private ImageView backbtn_individual_detail;
    /**
     * Static copies of the saved user id, password and language. onCreate loads all three, and the
     * call, SMS, favourite, spam and extra-number handlers read the user id from preferences again
     * just before they use it.
     */
    public static String mUserId_sharedpref,mPassword_sharedpref,mLang_sharedpref;
    /**
     * Text for the no-network alert and the failure toasts, picked once in onCreate from
     * Constants.SelectedLanguage.
     */
    private String NetworkMessage;
    private FrameLayout mCallBtn,mSmsBtn,mShareBtn,mFavoriteBtn;
    private LinearLayout mLinearLayout,mImageLayout,mCountry_Layout;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Index 0 to 2 of the thumbnail last tapped, set by btnclick before the viewer starts.
     */
    public static int mClickedImage;
    /**
     * Number picked from an extra phone button. It is kept across the permission request so that
     * onPermissionGrantedClick with PHONE_MULTIPLE_CALL_REQUEST can still dial it once the user
     * answers.
     */
    private String mSelectedPhoneNumber = "";
    /**
     * Permission request made by the latest call attempt on API 23 or later;
     * onRequestPermissionsResult forwards results to it, and it stays null until the first such
     * attempt.
     */
    private RequestPermission mRequestPermission = null;
    /**
     * Request code for dialling the main phone number from the call button.
     */
    private static final int PHONE_CALL_REQUEST = 110;
    /**
     * Request code for dialling one of the extra numbers through CallAction.
     */
    private static final int PHONE_MULTIPLE_CALL_REQUEST = 111;
    /**
     * Name of the preferences file that holds the language, user id and password keys below.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String PASSWORD = "Password";
    public static final String EMAIL = "Email";
    public static final String REGISTERID = "RegisterId";
    public static final String USERID = "User_id";
    /**
     * Static preferences handle and editor, both set in onCreate; handlers read USERID from this
     * handle each time they run.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    public static final String LANGUAGE_KEY = "language";
    /**
     * Id from the launching Intent's mIndividualId extra, sent both to fetch the profile and as
     * individual_id in the spam report.
     */
    private String IndividualId="";
    /**
     * Profile from the latest successful fetch. onCreate clears it before asking, so handlers that
     * check for null do nothing until the new response has arrived.
     */
    public static IndividualDetailPageAPI.Person_info mPersonDetails;
    public static String mCategoryName,mSubCategoryName;
    /**
     * Up to three gallery image URLs, slot i matching the thumbnail whose view id is i.
     */
    public static String[] mPersonImageArray=new String[3];
    /**
     * Extra phone numbers 2 to 4 from the profile; index i matches the button with view id i that
     * btnclickPhone reads.
     */
    private String[] mNumber=new String[3];
    /**
     * Button labels for the extra numbers, index for index with mNumber.
     */
    private String[] mNumbertext=new String[3];

    /**
     * The spam report dialog currently built, if any; setSpamReportDialog replaces it each time.
     */
    private AppCompatDialog dialogSpam;


    /**
     * Creates the object with new rather than through an Intent, so Android runs no onCreate for
     * it and none of its views are bound.
     */
    public static IndividualDetailPageActivity newInstance()
    {
        return  new IndividualDetailPageActivity();
    }
    /**
     * Expects the Intent extras mIndividualId, mMainCategoryId and mSubCategoryId; a missing one
     * arrives as null and is passed to the detail request unchanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_detail);

        // The spam and payment row starts hidden, and nothing in this class makes it visible
        // again.
        findViewById(R.id.linSpamAndPayment).setVisibility(View.GONE);
        IndividualId=getIntent().getStringExtra("mIndividualId");
        mPersonDetails = null;
        mMainCategoryId = getIntent().getStringExtra("mMainCategoryId");
        mSubCategoryId = getIntent().getStringExtra("mSubCategoryId");

        // The preferences and their editor are stored in static fields shared by every instance of
        // this activity.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        /*-- Common code of language and user info ---------*/
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        // The language falls back to "1" when unsaved, while the password and user id fall back to
        // null; a null user id goes to the detail request as it is.
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);
        /*--- All the controllers initialization ---- */

        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
            NetworkMessage = getString(R.string.ActivateNetworkTxt);
        else
            NetworkMessage = getString(R.string.ActivateNetworkTxt_Arabic);
        backbtn_individual_detail=(ImageView)findViewById(R.id.backbtn_company_detail);
        txtPayment=(TextView)findViewById(R.id.txtPayment);
        txtCategory=(TextView)findViewById(R.id.company_category);
        txtSubCategory=(TextView)findViewById(R.id.company_subcategory);
        txtCompanyName=(TextView)findViewById(R.id.company_companyname);
        txtUserRating=(TextView)findViewById(R.id.company_user_rating);
        txtTime=(TextView)findViewById(R.id.company_timevalue);
        txtAreaName=(TextView)findViewById(R.id.company_areavalue);
        txtSpeak=(TextView)findViewById(R.id.company_speakvalue);
        txtViewCount=(TextView)findViewById(R.id.viewcount_detail_page);
        txtRatedBy=(TextView)findViewById(R.id.rated_by_detail_page);
        mPersonImage=(ImageView)findViewById(R.id.company_image);
        icon_quality=(ImageView)findViewById(R.id.icon_quality);
        mRatingbar=(RatingBar)findViewById(R.id.ratingBar);
        mWebView=(TextView)findViewById(R.id.webpage);
        txtExperience=(TextView)findViewById(R.id.company_expereincevalue);
        // txtMyAccount is bound only when the saved language is exactly "1" ignoring case; for any
        // other or missing value the field stays null.
        if(sharedpreferences.getString(LANGUAGE_KEY,"").equalsIgnoreCase("1"))
        {
            txtMyAccount=(TextView)findViewById(R.id.viewcount_detail_page_myacount);

        }
        mUnFavImage=(ImageView)findViewById(R.id.unfav_image);
        mFavImage=(ImageView)findViewById(R.id.fav_image);
        mQualityRatingBar=(RatingBar)findViewById(R.id.ratingBar_quality_detail_page);
        mPriceRatingBar=(RatingBar)findViewById(R.id.ratingBar_price_detail_page);
        mTimeEfficeneyRatingBar=(RatingBar)findViewById(R.id.ratingBar_time_efficency_detail_page);
        mCallResponsiveRatingBar=(RatingBar)findViewById(R.id.ratingBar_call_responsive_detail_page);
        mImageLayout=(LinearLayout)findViewById(R.id.Linearlayout_images_details_page);
        mUnFavImage = (ImageView) findViewById(R.id.unfav_image);
        mFavImage = (ImageView) findViewById(R.id.fav_image);

        mCountry_Layout = (LinearLayout) findViewById(R.id.country_layout);
        txtCountryname = (TextView) findViewById(R.id.company_country_name);
        mCountryImage = (ImageView)findViewById(R.id.company_country_image);
        // The country row is always shown here; ShowList fills its name and flag.
        mCountry_Layout.setVisibility(View.VISIBLE);


        mCallBtn = (FrameLayout) findViewById(R.id.call_detail_page_company);
        mSmsBtn = (FrameLayout) findViewById(R.id.sms_detail_page_company);
        mShareBtn = (FrameLayout) findViewById(R.id.share_detail_page_company);
        mFavoriteBtn = (FrameLayout) findViewById(R.id.star_detail_page_company);
        mLinearLayout=(LinearLayout)findViewById(R.id.Linearlayout_company_details);
        /*--- Check Network connection. If connected then we call the server to get the details by ID ---- */

        if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            // Offline: only the alert appears and no request is made, so mPersonDetails stays null
            // and the call, share and favourite handlers return without acting.
            Constants.NetworkStatusAlert(NetworkMessage, IndividualDetailPageActivity.this,mLang_sharedpref);
        } else {
            // The progress dialog opened here stays up through ShowList. It closes in
            // UpdateViewCount's callbacks, on a non-1 status, or on a request failure.
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(this, "Please wait ...", "Loading");
            // Fetches the profile by individual id for the current user, language and category
            // pair. The callback methods change views directly, which works because Retrofit 1
            // delivers them on the Android main thread.
            IndividualDetailPageAPI.getInstance().Callresponse(IndividualId,mUserId_sharedpref,mLang_sharedpref,mMainCategoryId,mSubCategoryId,new Callback<IndividualDetailPageAPI.ResponseIndividualDetailPageAPI>() {
                @Override
                public void success(IndividualDetailPageAPI.ResponseIndividualDetailPageAPI responseIndividualDetailPageAPI, Response response) {
                    // Status 1 means the profile came back. The three statics are set before
                    // ShowList because ShowList reads all of them.
                    if (responseIndividualDetailPageAPI.getStatus().intValue()==1) {
                        mPersonDetails=responseIndividualDetailPageAPI.getPerson_info();
                        mCategoryName=responseIndividualDetailPageAPI.getCategory_name();
                        mSubCategoryName=responseIndividualDetailPageAPI.getSub_category_name();
                        ShowList();
                    } else {
                        // Any other status closes the dialog and shows the server's message; the
                        // page stays empty and mPersonDetails stays null.
                        mCustomProgressDialog.dismiss();
                        Toast.makeText(IndividualDetailPageActivity.this, responseIndividualDetailPageAPI.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A transport or parse failure shows the generic network text instead of any
                    // server message.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                    Toast.makeText(IndividualDetailPageActivity.this, NetworkMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /*-------  back  Button click----*/

        backbtn_individual_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndividualDetailPageActivity.this.finish();
            }
        });
        // Main call button: sends a request to CallServiceAPI first, and only a status of 1 from
        // it leads to dialling the main number.
        mCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the profile arrives there is no number to dial, so the tap does nothing.
                if (mPersonDetails == null)
                    return;
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    Constants.NetworkStatusAlert(NetworkMessage, IndividualDetailPageActivity.this,mLang_sharedpref);
                } else {
                    // Reads the user id again; when nobody is signed in the request is sent with
                    // the user id "1" rather than being refused.
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                    if(mUserId_sharedpref == null)
                        mUserId_sharedpref = "1";
                    mCustomProgressDialog.show(IndividualDetailPageActivity.this, "Please wait ...", "Loading");
                    // The third argument "1" and the type "call" are fixed values in this request;
                    // the category ids are the ones from the launching Intent.
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref,mPersonDetails.getIndividual_id(),"1",mMainCategoryId,mSubCategoryId,"call",new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                                @Override
                                public void success(CallServiceAPI.ResponseCallServiceAPI responseCallServiceAPI, Response response) {
                                    mCustomProgressDialog.dismiss();
                                    if (responseCallServiceAPI.getStatus().intValue()==1) {
                                        // On API 23 and up the dial waits for the CALL_PHONE
                                        // permission, answered in onPermissionGrantedClick with
                                        // PHONE_CALL_REQUEST. Older versions grant it at install
                                        // time, so callToCompany runs at once.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            List<String> permissionList = new ArrayList<>();
                                            permissionList.add(Manifest.permission.CALL_PHONE);
                                            mRequestPermission=new RequestPermission(IndividualDetailPageActivity.this,permissionList,PHONE_CALL_REQUEST);
                                            mRequestPermission.requestPermission();
                                        }else {
                                            callToCompany();
                                        }
                                    } else
                                        Toast.makeText(IndividualDetailPageActivity.this, responseCallServiceAPI.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // On failure the dialog closes and nothing is dialled or shown
                                    // to the user.
                                    mCustomProgressDialog.dismiss();
                                    error.printStackTrace();
                                }
                            }
                    );
                }
            }
        });


        // SMS needs a signed-in user. Otherwise a dialog offers to open SignInInside and sets
        // Constants.RefreshPageTo to "profilepage"; the negative button just closes it.
        mSmsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                if(mUserId_sharedpref == null){
                    new AlertDialog.Builder(IndividualDetailPageActivity.this)
                            .setMessage(Constants.getLoginString(IndividualDetailPageActivity.this))
                            .setPositiveButton(Constants.getYesString(IndividualDetailPageActivity.this), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    Intent mIntent = new Intent(IndividualDetailPageActivity.this, SignInInside.class);
                                    Constants.RefreshPageTo = "profilepage";
                                    startActivity(mIntent);
                                }
                            })
                            .setNegativeButton(Constants.getNoString(IndividualDetailPageActivity.this), new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int whichButton){

                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
                else {
                    // This check comes after the login check, so a signed-out user sees the login
                    // dialog even before the profile loads.
                    if (mPersonDetails == null)
                        return;
                    String mPhoneNumberList=mPersonDetails.getPhone_number();
                    Bundle bundle=new Bundle();
                   bundle.putString("PhoneNUmber",mPhoneNumberList);
                    bundle.putString("FromSms","IndividualDetailPage");
                    // Only the main phone number goes to MessageAddressListActivity, with FromSms
                    // naming this page as the source; a null number opens nothing.
                    if(mPhoneNumberList!=null){
                        Intent intent = new Intent(IndividualDetailPageActivity.this,MessageAddressListActivity.class);
                        intent.putExtra("PhoneNUmber",mPhoneNumberList);
                        intent.putExtra("FromSms","IndividualDetailPage");
                        startActivity(intent);
                    }
                }

            }
        });

        // Builds a plain-text message of name, category, subcategory, working hours and main
        // number on separate lines, followed by a download line, and hands it to the system
        // chooser.
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a loaded profile there is nothing to share.
                if (mPersonDetails == null)
                    return;
                final String ShareName = mPersonDetails.getPerson_name();
                final String ShareTime = mPersonDetails.getWorking_hour();
                final String ShareCategory = mCategoryName;
                final String ShareSubCategory = mSubCategoryName;
                final String ShareNumber = mPersonDetails.getPhone_number();

                String ShareTotalString = ShareName + "\n" +
                        ShareCategory + "\n" +
                        ShareSubCategory + "\n" +
                        ShareTime+"\n"+
                        ShareNumber+
                        System.getProperty("line.separator")+"\n" +
                        "Download now \n" +
                        "http://onelink.to/zx2mye";
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, ShareTotalString);
                // The chooser title combines the app name from resources with fixed text.
                startActivity(Intent.createChooser(share, "Sent from " + getString(R.string.app_name) +
                        " App www.directory-app.example"));

            }
        });

        // Favourite toggle. When mFavImage is visible the user must confirm through SubmitAlert
        // first; otherwise CallFavResponse runs at once. Both paths send the same request, so only
        // the confirmation differs.
        mFavoriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the user id now so that CallFavResponse, which sends mUserId_sharedpref,
                // gets a non-null id on this path.
                mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                if (mUserId_sharedpref == null) {

                    new AlertDialog.Builder(IndividualDetailPageActivity.this)
                            .setMessage(Constants.getLoginString(IndividualDetailPageActivity.this))
                            .setPositiveButton(Constants.getYesString(IndividualDetailPageActivity.this), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    Intent mIntent = new Intent(IndividualDetailPageActivity.this, SignInInside.class);
                                    Constants.RefreshPageTo = "profilepage";
                                    startActivity(mIntent);
                                }
                            })
                            .setNegativeButton(Constants.getNoString(IndividualDetailPageActivity.this), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                } else {
                    if (mFavImage.getVisibility() == View.VISIBLE) {
                        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                            SubmitAlert(getString(R.string.RemoveFav));
                        else
                            SubmitAlert(getString(R.string.RemoveFav_arabic));
                    } else {
                        CallFavResponse();
                    }
                }

            }
        });
        TextView tvPayment = (TextView)findViewById(R.id.tvPayment);
        // Opens a new spam report dialog on each tap.
        findViewById(R.id.frmLytSpam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSpamReportDialog();
            }
        });



        // Payment tap only logs "tvPayment" and toasts "Payment" through the application object.
        tvPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FixItApplication.getInstance().setLog("tvPayment");
                FixItApplication.getInstance().setToast("Payment");
            }
        });
    }

    /***
     * Show Dialog For Spam
     */
    private void setSpamReportDialog() {
        // A dialog still on screen is closed and dropped first, so at most one spam dialog is
        // showing at a time.
        if (dialogSpam != null && dialogSpam.isShowing()) {
            dialogSpam.dismiss();
            dialogSpam = null;
        }
        dialogSpam = new AppCompatDialog(this);
        dialogSpam.setContentView(R.layout.dialog_spam);
        dialogSpam.setCancelable(true);
        dialogSpam.setCanceledOnTouchOutside(true);
        // The window gets a transparent background, full width and wrapped height, centred. The
        // current attributes are copied first so that only width and height are changed.
        final Window window = dialogSpam.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogSpam.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        final LinearLayout linSpamValues = (LinearLayout) dialogSpam.findViewById(R.id.linSpamValues);
        final ImageView closeBtn = (ImageView) dialogSpam.findViewById(R.id.close_btn_forgot);
        final TextView tvSubmit = (TextView) dialogSpam.findViewById(R.id.tvSubmit);
        final EditText edtSpamNote = (EditText) dialogSpam.findViewById(R.id.edtSpamNote);

        // Constants.listFeedback is shared and keeps each SpamVo's checked flag between dialogs,
        // so every flag is reset before the new checkboxes are built.
        for (int i = 0; i < Constants.listFeedback.size(); i++) {
            Constants.listFeedback.get(i).setOptionCheck(false);
        }
        LayoutInflater inflater = getLayoutInflater();
        // Clears any rows from the layout, then adds one checkbox row per option; each checkbox
        // writes its state back into its own SpamVo, which the submit handler reads.
        linSpamValues.removeAllViews();
        for (final SpamVo spamVo : Constants.listFeedback) {
            View v2 = inflater.inflate(R.layout.row_checkbox_spam, null);
            final CheckBox cb = (CheckBox) v2.findViewById(R.id.cb_spam);
            cb.setText(spamVo.getOptionText());
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    spamVo.setOptionCheck(isChecked);
                }
            });
            linSpamValues.addView(v2);
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option's position decides the field: index 0 sets info_close, 1
                // info_not_ans_call, 2 info_rude, 3 info_not_time. Options past index 3 are
                // ignored, so the order of Constants.listFeedback must follow this mapping.
                boolean isContentAnyOne = false;
                boolean isInfoCallNotAns = false;
                boolean isInfoRudeBehave = false;
                boolean isInfoBusinessClose = false;
                boolean isInfoBehaveNotChange = false;
                for (int i = 0; i < Constants.listFeedback.size(); i++) {
                    SpamVo vo = Constants.listFeedback.get(i);
                    if (i == 0 && vo.isOptionCheck()) {
                        isInfoBusinessClose = true;
                    } else if (i == 1 && vo.isOptionCheck()) {
                        isInfoCallNotAns = true;
                    } else if (i == 2 && vo.isOptionCheck()) {
                        isInfoRudeBehave = true;
                    } else if (i == 3 && vo.isOptionCheck()) {
                        isInfoBehaveNotChange = true;
                    }
                }
                // Nothing is sent when no option is ticked and the trimmed note is empty. For
                // example, a note of three spaces and no ticks counts as empty, shows the feedback
                // toast and leaves the dialog open.
                if (isInfoBusinessClose == false && isInfoCallNotAns == false && isInfoRudeBehave == false && isInfoBehaveNotChange == false && edtSpamNote.getText().toString().trim().equalsIgnoreCase("")) {
                    isContentAnyOne = false;
                } else {
                    isContentAnyOne = true;
                }
                if (isContentAnyOne == false) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                        FixItApplication.getInstance().setToast(getString(R.string.feedback_text_en));
                    else
                        FixItApplication.getInstance().setToast(getString(R.string.feedback_text_ar));
                } else {
                    String infoBusinessClose = "0";
                    // The dialog closes before the login check. A signed-out user who goes to sign
                    // in will find a new, cleared dialog next time, because opening one resets
                    // every flag.
                    dialogSpam.dismiss();

                    // Each flag goes out as the string "1" when ticked and "0" otherwise.
                    if (isInfoBusinessClose == true) infoBusinessClose = "1";
                    String infoCallNotAns = "0";
                    if (isInfoCallNotAns == true) infoCallNotAns = "1";
                    String infoRudeBehave = "0";
                    if (isInfoRudeBehave == true) infoRudeBehave = "1";
                    String infoBehaveNotChange = "0";
                    if (isInfoBehaveNotChange == true) infoBehaveNotChange = "1";

                    // Only the report needs a signed-in user; without one the same sign-in dialog
                    // as the SMS button appears and nothing is sent.
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                    if(mUserId_sharedpref == null){
                        new AlertDialog.Builder(IndividualDetailPageActivity.this)
                                .setMessage(Constants.getLoginString(IndividualDetailPageActivity.this))
                                .setPositiveButton(Constants.getYesString(IndividualDetailPageActivity.this), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        Intent mIntent = new Intent(IndividualDetailPageActivity.this, SignInInside.class);
                                        Constants.RefreshPageTo = "profilepage";
                                        startActivity(mIntent);
                                    }
                                })
                                .setNegativeButton(Constants.getNoString(IndividualDetailPageActivity.this), new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int whichButton){

                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                    else {
                        mCustomProgressDialog = CustomProgressDialog.getInstance();
                        mCustomProgressDialog.show(IndividualDetailPageActivity.this, "Please wait ...", "Loading");
                        Map<String, String> req = new HashMap<String, String>();
                        // lang is "1" for English and "2" for any other selected language.
                        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                            req.put("lang", "1");
                        } else {
                            req.put("lang", "2");
                        }
                        // user_id is read through SharedPreferencesUtil with the key getUserid and
                        // an empty-string default, not from the User_id key checked just above.
                        req.put("user_id", SharedPreferencesUtil.getPreference(getApplicationContext(), "getUserid", ""));
                        req.put("info_close", infoBusinessClose);
                        req.put("info_not_ans_call", infoCallNotAns);
                        req.put("info_rude", infoRudeBehave);
                        req.put("info_not_time", infoBehaveNotChange);
                        req.put("individual_id", IndividualId);
                        // The note is trimmed, so "  late again " is sent as "late again".
                        req.put("info_comment", edtSpamNote.getText().toString().trim());
                        // This request uses the Retrofit 2 client, unlike the Retrofit 1 callbacks
                        // elsewhere in the class; on Android, enqueue delivers onResponse and
                        // onFailure on the main thread.
                        RetrofitClient.getSOService().setAddSpam(req).enqueue(new retrofit2.Callback<SpamResp>() {
                            @Override
                            public void onResponse(Call<SpamResp> call, retrofit2.Response<SpamResp> response) {
                                mCustomProgressDialog.dismiss();
                                int statusCode = response.code();
                                // A non-2xx status is only logged with its code. A 2xx response
                                // with an empty body closes the dialog without a toast.
                                if (response.isSuccessful()) {
                                    SpamResp spamResp = response.body();
                                    if (spamResp != null) {
                                        Toast.makeText(getApplicationContext(), spamResp.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    FixItApplication.getInstance().setLog("statusCode::" + statusCode);
                                }

                            }

                            @Override
                            public void onFailure(Call<SpamResp> call, Throwable t) {
                                // A failure only closes the progress dialog; the user gets no
                                // message.
                                mCustomProgressDialog.dismiss();
                            }
                        });
                    }

                }
            }
        });

        // Closing throws away the ticks and note; the SpamVo flags keep their values until the
        // next dialog resets them.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSpam.dismiss();
            }
        });


        // Shown only after every listener is attached, so no tap can reach a missing handler.
        dialogSpam.show();
    }

    /**
     * RequestPermission calls this with the code it was built with. PHONE_CALL_REQUEST dials the
     * profile's main number and PHONE_MULTIPLE_CALL_REQUEST dials mSelectedPhoneNumber saved by
     * CallAction; other codes are ignored.
     */
    @Override
    public void onPermissionGrantedClick(int what) {
        switch (what){
            case PHONE_CALL_REQUEST:
                callToCompany();
                break;
            case PHONE_MULTIPLE_CALL_REQUEST:
                callToCompany(mSelectedPhoneNumber);
                break;
        }
    }

    /**
     * Both request codes show the same long toast; the number is not dialled.
     */
    @Override
    public void onPermissionDeniedClick(int what) {
        switch (what){
            case PHONE_CALL_REQUEST:
                Toast.makeText(getApplicationContext(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
            case PHONE_MULTIPLE_CALL_REQUEST:
                Toast.makeText(getApplicationContext(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Extra-number path. On API 23 and up it stores the number before asking for CALL_PHONE,
     * because the grant arrives later in onPermissionGrantedClick without the number. Older
     * versions dial at once.
     */
    private void CallAction(String s) {
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);
        if(mUserId_sharedpref == null)
            mUserId_sharedpref = "1";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSelectedPhoneNumber = s;
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.CALL_PHONE);
            mRequestPermission=new RequestPermission(IndividualDetailPageActivity.this,permissionList,PHONE_MULTIPLE_CALL_REQUEST);
            mRequestPermission.requestPermission();
        }else {
            callToCompany(s);
        }

    }

    /**
     * Forwards the system result to the RequestPermission made by the last call attempt; before
     * any attempt it is null and the result is dropped after the superclass sees it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(mRequestPermission !=null){
            mRequestPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Dials s with ACTION_CALL, which starts the call straight away and needs CALL_PHONE. With no
     * SIM a language-specific toast appears instead.
     */
    private void callToCompany(String s) {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // Any SIM state other than absent, such as locked or not ready, still goes on to try the
        // call.
        if (manager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            String mSelectedPhone = s;
            Intent call_intent = new Intent(Intent.ACTION_CALL);
            call_intent.setData(Uri.parse("tel:" + mSelectedPhone));
            // Checks the permission again at run time; if it is missing the method returns without
            // dialling or telling the user.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            startActivity(call_intent);
        } else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                Toast.makeText(IndividualDetailPageActivity.this, R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(IndividualDetailPageActivity.this, R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dials the profile's main number. mPersonDetails is non-null on both paths that reach here,
     * because the call button returns early until the profile has loaded.
     */
    private void callToCompany() {
        TelephonyManager man = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (man.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            String mSelectedPhone = mPersonDetails.getPhone_number();
            // The number is joined to the tel: scheme as it is, e.g. "5551234" becomes
            // "tel:5551234".
            String mSelected = "tel:" + mSelectedPhone;
            Intent call_intent = new Intent(Intent.ACTION_CALL, Uri.parse(mSelected));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(call_intent);
        } else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                Toast.makeText(IndividualDetailPageActivity.this, R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(IndividualDetailPageActivity.this, R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirmation before removing a favourite. The neutral button carries the no label and only
     * closes the dialog; the positive yes button closes it and then sends CallFavResponse. Labels
     * follow Constants.SelectedLanguage.
     */
    void SubmitAlert(String text) {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        dlgAlert.setMessage(text);
        String text1,text2;
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            text1 = getString(R.string.Fav_Yes);
            text2 = getString(R.string.Fav_No);
        }else
        {
            text1 = getString(R.string.Fav_Yes_ar);
            text2 = getString(R.string.Fav_No_ar);
        }
        dlgAlert.setNeutralButton( text2,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        dlgAlert.setPositiveButton(text1, new AlertDialog.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CallFavResponse();


                    }
                });

        AlertDialog alert = dlgAlert.create();
        alert.show();
    }
    /**
     * Sends one AddToFavAPI request with user id, individual id and language. The same request
     * goes out whether the page shows the profile as favourite or not; only the status decides
     * what changes on screen.
     */
    private void CallFavResponse() {
        if (mPersonDetails == null)
            return;
        // Offline, the network alert appears and the icons stay as they were.
        if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Constants.NetworkStatusAlert(NetworkMessage, IndividualDetailPageActivity.this,mLang_sharedpref);
        } else {
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(this, "Please wait ...", "Loading");
            AddToFavAPI.getInstance().Callresponse(mUserId_sharedpref,mPersonDetails.getIndividual_id(),mLang_sharedpref,new Callback<AddToFavAPI.ResponseAddToFavAPI>() {
                @Override
                public void success(AddToFavAPI.ResponseAddToFavAPI responseAddToFavAPI, Response response) {
                    mCustomProgressDialog.dismiss();
                    if (responseAddToFavAPI.getStatus().intValue() == 1) {
                        Toast.makeText(IndividualDetailPageActivity.this, responseAddToFavAPI.getMessage(),Toast.LENGTH_SHORT).show();
                        // On status 1 the two icons swap locally without reading the profile
                        // again. For example, mUnFavImage VISIBLE becomes GONE and mFavImage
                        // becomes VISIBLE, so the next tap asks for confirmation.
                        if(mUnFavImage.getVisibility() == View.VISIBLE){
                            mUnFavImage.setVisibility(View.GONE);
                            mFavImage.setVisibility(View.VISIBLE);
                        }
                        else{
                            mUnFavImage.setVisibility(View.VISIBLE);
                            mFavImage.setVisibility(View.GONE);
                        }
                    } else
                        Toast.makeText(IndividualDetailPageActivity.this, responseAddToFavAPI.getMessage(), Toast.LENGTH_SHORT).show();
                }


                @Override
                public void failure(RetrofitError error) {
                    // Failure only closes the dialog; no toast appears and the icons stay as they
                    // were.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                }
            });
        }
    }



    /**
     * Fills the page from mPersonDetails and must run only after it and both category names are
     * set. It is called once from the detail success callback and appends buttons and thumbnails
     * without clearing the layouts.
     */
    private void ShowList() {

        txtCompanyName.setText(mPersonDetails.getPerson_name());
        txtCategory.setText(mCategoryName);
        txtSubCategory.setText(mSubCategoryName);
        // The total rating is wrapped in brackets, e.g. 12 shows as "(12)"; txtRatedBy below gets
        // the same text.
        txtUserRating.setText("(" + mPersonDetails.getTotal_user_rating() + ")");
        txtTime.setText(mPersonDetails.getWorking_hour());
        txtAreaName.setText(mPersonDetails.getPerson_area());

        // The quality badge shows when getQuality equals "1" ignoring case. Its image URL comes
        // from the preference getQuality_image and is loaded by Glide with the launcher icon as
        // placeholder.
        if(mPersonDetails.getQuality()!= null && mPersonDetails.getQuality().equalsIgnoreCase("1")) {
            icon_quality.setVisibility(View.VISIBLE);
            String imgUrl = SharedPreferencesUtil.getPreference(getApplicationContext(), "getQuality_image", "");
            Glide.with(getApplicationContext())
                    .load(imgUrl)
                    .placeholder(R.drawable.ic_launcher)
                    .into(icon_quality);
        }else {
            icon_quality.setVisibility(View.GONE);
        }

        // The area label set above is overwritten here. In English "All areas" ignoring case
        // becomes "All", in Arabic one fixed phrase becomes a shorter fixed label, and any other
        // value is shown unchanged.
        String p_area = mPersonDetails.getPerson_area();

        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            if (p_area.equalsIgnoreCase("All areas"))
                txtAreaName.setText("All");
            else txtAreaName.setText(p_area);
        }
        else if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {
            Log.e("all area ar", p_area);
            if (p_area.equalsIgnoreCase("كل المناطق"))
            txtAreaName.setText("جميع");
            else
                txtAreaName.setText(p_area);
        }


        txtSpeak.setText(mPersonDetails.getLanguage());
        txtCountryname.setText(mPersonDetails.getNationality());
        txtExperience.setText(mPersonDetails.getExperience());
        txtViewCount.setText(mPersonDetails.getView_count());
        txtRatedBy.setText("(" + mPersonDetails.getTotal_user_rating() + ")");
        Integer rateValue = mPersonDetails.getRating_star();
        // The Integer star rating becomes a float through its string form, e.g. 4 becomes "4" and
        // then 4.0f; the four detail rating bars below use the same conversion.
        mRatingbar.setRating(Float.parseFloat(String.valueOf(rateValue)));
        if (sharedpreferences.getString(LANGUAGE_KEY,"").equalsIgnoreCase("1")) {
        }

        // The payment option shows when non-empty. A null or empty value shows an Arabic none
        // label in Arabic and "NONE" for English or any other language.
        if(!TextUtils.isEmpty(mPersonDetails.getW_payment_option()))
        {
            txtPayment.setText(mPersonDetails.getW_payment_option());
        }
        else
        {
            if(Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC){
                txtPayment.setText("لا شيء");
            }else if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH){
                txtPayment.setText("NONE");
            }
            else{
                txtPayment.setText("NONE");
            }
        }
        Integer qualityValue = mPersonDetails.getRating_quality();
        mQualityRatingBar.setRating(Float.parseFloat(String.valueOf(qualityValue)));
        Integer priceValue = mPersonDetails.getRating_price();
        mPriceRatingBar.setRating(Float.parseFloat(String.valueOf(priceValue)));
        Integer timeEfficiencyValue = mPersonDetails.getRating_time_efficiency();
        mTimeEfficeneyRatingBar.setRating(Float.parseFloat(String.valueOf(timeEfficiencyValue)));
        Integer callResponsiveValue = mPersonDetails.getRating_response_time();
        mCallResponsiveRatingBar.setRating(Float.parseFloat(String.valueOf(callResponsiveValue)));
        String perImage = mPersonDetails.getPerson_image();

        // Profile photo and nationality flag load only for non-empty URLs; otherwise those views
        // keep their layout defaults.
        if (perImage != null && !perImage.isEmpty())
            LoadImage.getInstance(this).ShowImage(perImage, mPersonImage);

        String prFlag = mPersonDetails.getFlag();

        if (prFlag != null && !prFlag.isEmpty())
            LoadImage.getInstance(this).ShowImage(prFlag, mCountryImage);

        // favourite_status 0 or -1 shows mUnFavImage, and any other value shows mFavImage. The
        // favourite handler later reads this visibility to decide whether to confirm.
        if(mPersonDetails.getFavourite_status().intValue()==0 ||mPersonDetails.getFavourite_status().intValue()==-1){
            mUnFavImage.setVisibility(View.VISIBLE);
            mFavImage.setVisibility(View.GONE);
        }else {
            mUnFavImage.setVisibility(View.GONE);
            mFavImage.setVisibility(View.VISIBLE);
        }

        mWebView.setText(mPersonDetails.getPerson_description());
        // Each extra phone button fills the width with 5-pixel margins on all sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        mNumber[0] = mPersonDetails.getPhone_number2();
        mNumber[1] = mPersonDetails.getPhone_number3();
        mNumber[2] = mPersonDetails.getPhone_number4();
        mNumbertext[0] = mPersonDetails.getPhone_number2_text();
        mNumbertext[1] = mPersonDetails.getPhone_number3_text();
        mNumbertext[2] = mPersonDetails.getPhone_number4_text();
        // For each non-empty extra number a button labelled from mNumbertext is added, with view
        // id i so btnclickPhone can find mNumber[i]. Example: if only number 3 is set, one button
        // with id 1 is added and dials mNumber[1].
        for(int i=0;i<mNumber.length;i++)
        {
            if(mNumber[i]!=null && !mNumber[i].isEmpty()) {
                Button dynamicButton=new Button(this);
                dynamicButton.setText(mNumbertext[i]);
                dynamicButton.setId(i);
                dynamicButton.setEms(5);
                dynamicButton.setBackgroundColor(Color.parseColor("#2294c9"));
                dynamicButton.setTextColor(Color.BLACK);
                mLinearLayout.addView(dynamicButton,params);
                dynamicButton.setOnClickListener(btnclickPhone);
            }
        }

        String imageUrlFirst = mPersonDetails.getImage1();
        String imageUrlSecond = mPersonDetails.getImage2();
        String imageUrlThird = mPersonDetails.getImage3();
        mPersonImageArray[0] = imageUrlFirst;
        mPersonImageArray[1] = imageUrlSecond;
        mPersonImageArray[2] = imageUrlThird;

        // Thumbnails are 200 by 200 pixels with 5-pixel margins; LayoutParams sizes are raw
        // pixels, not dp.
        LinearLayout.LayoutParams Imageparams = new LinearLayout.LayoutParams(200, 200);
        Imageparams.setMargins(5, 5, 5, 5);
        // Each non-empty image URL gets a thumbnail whose view id is its slot, so btnclick knows
        // which image was tapped; empty slots leave no gap in the row.
        for (int i = 0; i < mPersonImageArray.length; i++) {
            if(mPersonImageArray[i]!= null && !mPersonImageArray[i].isEmpty()) {
                ImageView dynamicImageView = new ImageView(this);
                LoadImage.getInstance(this).ShowImage(mPersonImageArray[i], dynamicImageView);
                dynamicImageView.setId(i);
                mImageLayout.addView(dynamicImageView, Imageparams);
                dynamicImageView.setOnClickListener(btnclick);
            }
        }
        // Runs last because its callbacks close the progress dialog that has stayed up since
        // onCreate.
        UpdateViewCount();

    }
    /**
     * Opens IndividualPageViewerActivity at the tapped thumbnail. The view id 0 to 2 is its slot
     * in mPersonImageArray and also goes into the intent as a string and into both classes'
     * mClickedImage.
     */
    View.OnClickListener btnclick = new View.OnClickListener() {
        public void onClick(View v) {
            Bundle bundle_individualcompany = new Bundle();
            bundle_individualcompany.putString("IndividualId",mPersonDetails.getIndividual_id());
            bundle_individualcompany.putString("mMainCategoryId", mMainCategoryId);
            bundle_individualcompany.putString("mSubCategoryId", mSubCategoryId);

            Intent IndividualCompanyImageIntent = new Intent(IndividualDetailPageActivity.this, IndividualPageViewerActivity.class);
            IndividualCompanyImageIntent.putExtra("IndividualId", mPersonDetails.getIndividual_id());
            IndividualCompanyImageIntent.putExtra("mMainCategoryId", mMainCategoryId);
            IndividualCompanyImageIntent.putExtra("mSubCategoryId", mSubCategoryId);
            // The viewer reads IndividualDetailPageActivityFragment's statics, so this page's go there.
            IndividualDetailPageActivityFragment.mPersonImageArray = mPersonImageArray;
            IndividualDetailPageActivityFragment.mClickedImage = v.getId();
            IndividualDetailPageActivityFragment.mPersonDetails = mPersonDetails;
            IndividualDetailPageActivityFragment.mCategoryName = mCategoryName;
            IndividualDetailPageActivityFragment.mSubCategoryName = mSubCategoryName;
            // Only ids 0 to 2 start the viewer; any other id leaves the statics copied but opens
            // nothing.
            switch (v.getId()) {
                case 0:
                        mClickedImage=0;
                        IndividualCompanyImageIntent.putExtra("mClickedImage","0");
                        startActivity(IndividualCompanyImageIntent);
                    break;
                case 1:
                    mClickedImage=1;
                    IndividualCompanyImageIntent.putExtra("mClickedImage","1");
                    startActivity(IndividualCompanyImageIntent);
                    break;
                case 2:
                    mClickedImage=2;
                    IndividualCompanyImageIntent.putExtra("mClickedImage","2");
                    startActivity(IndividualCompanyImageIntent);
                    break;
            }
        }
    };
    /**
     * Maps a dynamic button's view id back to the extra number it was created for; ShowList only
     * creates buttons with ids 0 to 2.
     */
    View.OnClickListener btnclickPhone = new View.OnClickListener() {
        public void onClick(View v) {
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

    /*---Keeps the enclosing ScrollView from intercepting touches until the finger is lifted---*/

    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            ViewParent parent;
            // Walks up the parents until it reaches a ScrollView, so the touched view has to sit
            // inside one.
            for (parent = view.getParent(); !(parent instanceof ScrollView); parent = parent.getParent());
            parent.requestDisallowInterceptTouchEvent(true);
            // ACTION_MASK drops the pointer-index bits, so ACTION_UP is matched whichever pointer
            // the event came from.
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
            // Returning false lets the touched view still handle the event itself.
            return false;
        }
    };

    /*---Updates the view count of this profile on the server----------*/

    private void UpdateViewCount() {
        // Offline here means the connection dropped after the profile loaded; the leftover
        // progress dialog is closed inside a try so an exception from it is only printed.
        if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            try {
                mCustomProgressDialog.dismiss();
            }catch (Exception e) { e.printStackTrace(); }
            Constants.NetworkStatusAlert(NetworkMessage, IndividualDetailPageActivity.this,mLang_sharedpref);
        } else {
            // Sends the view for this individual and user. Success and failure both close the
            // progress dialog, and the response content is not read.
            UpdateViewCountAPI.getInstance().Callresponse(mPersonDetails.getIndividual_id(), mUserId_sharedpref, new Callback<UpdateViewCountAPI.ResponseUpdateViewCountAPI>() {
                @Override
                public void success(UpdateViewCountAPI.ResponseUpdateViewCountAPI responseUpdateViewCountAPI, Response response) {
                    try {
                        mCustomProgressDialog.dismiss();
                    }catch (Exception e) { e.printStackTrace(); }
                }

                @Override
                public void failure(RetrofitError error) {
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                }
            });
        }
    }
    /*---- If network is not available then in that case we have to show the alert dailog for On/OFF network----*/
    void NetworkStatusAlert(String s) {
        // Local alert with a language-specific title and a single OK button that only closes it;
        // it is not used by the code in this file.
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        dlgAlert.setMessage(s);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
            dlgAlert.setTitle(R.string.NetworkStatusTxt);
        else
            dlgAlert.setTitle(R.string.NetworkStatusTxt_Arabic);
        dlgAlert.setNeutralButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = dlgAlert.create();
        alert.show();

    }
    public interface OnSubmitedListener {
        void onIndividualDetailPageFinished();
    }

}
