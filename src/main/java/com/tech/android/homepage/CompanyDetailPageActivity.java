/*
 * Shows one company's detail page. onCreate reads the company and category ids from the launching
 * intent and asks CompanyDetailPageAPI for the details. On success ShowList fills the views, then
 * UpdateViewCount reports the visit and closes the loading dialog. The call, SMS, share, favourite
 * and spam buttons act on the loaded record, and most of them check mDetailsLoaded before touching
 * it. On Android M and newer, calls go through RequestPermission, and the request code picks which
 * callToCompany overload runs once permission is granted. Static fields keep the loaded record and
 * image URLs, and these are copied to CompanyDetailPageActivityFragment before the image viewer
 * opens.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.OnRequestPermission;
import com.tech.android.RequestPermission;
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

public class CompanyDetailPageActivity extends Activity implements OnRequestPermission {
    /**
     * Static, so the category names of the last loaded company stay readable by other classes
     * after this activity ends. The detail success callback sets them just before ShowList reads
     * them.
     */
    public static String mSubCategoryName, mCategoryName;
    /**
     * Index, 0 to 2, of the thumbnail tapped last. btnclick sets it together with the matching
     * viewer extra.
     */
    public static int mClickedImage;
    /**
     * The loaded company record, null until a detail response with status 1 arrives. The click
     * handlers that read it check mDetailsLoaded first or are only attached in ShowList.
     */
    public static CompanyDetailPageAPI.Company_details mCompanyDetails;
    /**
     * Three image URL slots filled in ShowList from image1 to image3. A null or empty slot gets no
     * thumbnail. btnclick hands this same array to the fragment class.
     */
    public static String[] mImage = new String[3];
    /**
     * Receives the company description after HTML parsing in ShowList.
     */
    private TextView mWebView;
    /**
     * mUnFavImage and mFavImage are set as a pair so that one is visible and the other gone. Which
     * one is visible decides whether the favourite button asks to remove or adds directly.
     */
    private ImageView backbtn_company_detail,
            mPersonImage, mUnFavImage, mFavImage, icon_quality;
    /**
     * Five bars set in ShowList from the record's integer ratings.
     */
    private RatingBar mRatingbar,
            mQualityRatingBar, mPriceRatingBar, mTimeEfficeneyRatingBar
            , mCallResponsiveRatingBar;
    private TextView txtCategory, txtSubCategory, txtCompanyName,
            txtUserRating, txtTime, txtAreaName, txtSpeak, txtExperience, txtViewCount, txtRatedBy;
    private TextView txtCountryname;
    private ImageView mCountryImage;
    /**
     * mImageLayout collects the image thumbnails and mLinearLayout the extra phone buttons, both
     * added at run time in ShowList.
     */
    private LinearLayout mImageLayout, mLinearLayout, mCountry_Layout;
    private FrameLayout mCallBtn, mSmsBtn, mShareBtn, mFavoriteBtn;
    /**
     * NetworkMessage is picked once in onCreate from the selected language. The offline alerts and
     * the detail-failure toast both show it.
     */
    private String NetworkMessage, mMainCategoryId, mSubCategoryId;
    /**
     * Id from the launching intent. The detail request, the spam report and the image viewer all
     * use it.
     */
    public String mCompanyId;
    /**
     * Reassigned from CustomProgressDialog.getInstance() before each show. Callbacks dismiss
     * whatever the field holds when they run.
     */
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Keys into the private preferences file. Of these, this class reads only LANGUAGE_KEY,
     * PASSWORD and USERID.
     */
    public final String MyPREFERENCES = "MyPrefs";
    public final String EMAIL = "Email";
    public final String PASSWORD = "Password";
    public final String REGISTERID = "RegisterId";
    public final String LANGUAGE_KEY = "language";
    public final String USERID = "User_id";
    /**
     * editor is opened in onCreate, but this class makes no writes through it.
     */
    public SharedPreferences sharedpreferences;
    public SharedPreferences.Editor editor;
    /**
     * mUserId_sharedpref is read again from preferences before each action, so a sign-in done in
     * SignInInside meanwhile takes effect without reopening the page. Null means no user is signed
     * in.
     */
    public String mLang_sharedpref, mPassword_sharedpref, mUserId_sharedpref;
    /**
     * Holds the latest permission request so onRequestPermissionsResult can pass results to it. It
     * stays null until a call is tried on M or newer.
     */
    private RequestPermission mRequestPermission = null;
    /**
     * Request codes that tell the permission callbacks whether to dial the main number or
     * mSelectedPhoneNumber.
     */
    private final int PHONE_CALL_REQUEST = 110, PHONE_MULTIPLE_CALL_REQUEST = 111;
    /**
     * Number kept between CallAction and the granted callback, because the permission result
     * arrives later.
     */
    private String mSelectedPhoneNumber = "";
    private Context context;
    /**
     * Parallel arrays: mNumber[i] is an extra phone number and mNumbertext[i] its button label.
     * The index i is also the view id of that button.
     */
    private String[] mNumber = new String[3],
            mNumbertext = new String[3];
    /**
     * The spam dialog. setSpamReportDialog builds a new one on each open.
     */
    private AppCompatDialog dialogSpam;
    private TextView txtPayment;
    /**
     * Becomes true only when the detail response has status 1, just before ShowList. Call, SMS,
     * share and favourite do nothing while it is false.
     */
    private boolean mDetailsLoaded = false;

    /**
     * Reads the intent extras and preferences, binds the views, starts the detail request when
     * online, and attaches every click listener. Listeners are attached even when no request was
     * sent, so they must cope with details never arriving. The language defaults to "1" when none
     * is stored. A missing user id is passed on as null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        // The spam and payment row is hidden here, and no other line of this class makes it
        // visible.
        findViewById(R.id.linSpamAndPayment).setVisibility(View.GONE);
        mCompanyId = getIntent().getStringExtra("mCompanyId");
        mMainCategoryId = getIntent().getStringExtra("mMainCategoryId");
        mSubCategoryId = getIntent().getStringExtra("mSubCategoryId");
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);
        backbtn_company_detail = (ImageView) findViewById(R.id.backbtn_company_detail);
        // Any exception while configuring the shared image loader is printed and ignored, so the
        // page still opens.
        try {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(CompanyDetailPageActivity.this);
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtCategory = (TextView) findViewById(R.id.company_category);
        txtSubCategory = (TextView) findViewById(R.id.company_subcategory);
        txtCompanyName = (TextView) findViewById(R.id.company_companyname);
        txtUserRating = (TextView) findViewById(R.id.company_user_rating);
        txtTime = (TextView) findViewById(R.id.company_timevalue);
        txtAreaName = (TextView) findViewById(R.id.company_areavalue);
        txtSpeak = (TextView) findViewById(R.id.company_speakvalue);
        txtViewCount = (TextView) findViewById(R.id.viewcount_detail_page);
        txtRatedBy = (TextView) findViewById(R.id.rated_by_detail_page);
        txtExperience = (TextView) findViewById(R.id.company_expereincevalue);
        mPersonImage = (ImageView) findViewById(R.id.company_image);
        mUnFavImage = (ImageView) findViewById(R.id.unfav_image);
        mFavImage = (ImageView) findViewById(R.id.fav_image);
        icon_quality = (ImageView) findViewById(R.id.icon_quality);
        mRatingbar = (RatingBar) findViewById(R.id.ratingBar);
        mWebView = (TextView) findViewById(R.id.webpage);
        mQualityRatingBar = (RatingBar) findViewById(R.id.ratingBar_quality_detail_page);
        mPriceRatingBar = (RatingBar) findViewById(R.id.ratingBar_price_detail_page);
        mTimeEfficeneyRatingBar = (RatingBar) findViewById(R.id.ratingBar_time_efficency_detail_page);
        mCallResponsiveRatingBar = (RatingBar) findViewById(R.id.ratingBar_call_responsive_detail_page);
        mCallBtn = (FrameLayout) findViewById(R.id.call_detail_page_company);
        mSmsBtn = (FrameLayout) findViewById(R.id.sms_detail_page_company);
        mShareBtn = (FrameLayout) findViewById(R.id.share_detail_page_company);
        mFavoriteBtn = (FrameLayout) findViewById(R.id.star_detail_page_company);
        txtPayment = (TextView) findViewById(R.id.txtPayment);
        mImageLayout = (LinearLayout) findViewById(R.id.Linearlayout_images_details_page);
        mLinearLayout = (LinearLayout) findViewById(R.id.Linearlayout_company_details);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getString(R.string.ActivateNetworkTxt);
        } else {
            NetworkMessage = getString(R.string.ActivateNetworkTxt_Arabic);
        }
        // When offline, only the alert is shown. No request is made and mDetailsLoaded stays
        // false, so the action buttons stay inert until the page is opened again.
        if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)))
            Constants.NetworkStatusAlert(NetworkMessage, CompanyDetailPageActivity.this, mLang_sharedpref);
        else {
            // The dialog stays up through ShowList. UpdateViewCount dismisses it, not this
            // callback.
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(CompanyDetailPageActivity.this, "Please wait ...", "Loading");
            CompanyDetailPageAPI.getInstance().Callresponse(mCompanyId, mUserId_sharedpref, mLang_sharedpref, mMainCategoryId, mSubCategoryId, new retrofit.Callback<CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI>() {

                @Override
                public void success(
                        CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI responseCompanyAndIndividualDetailPageAPI, Response response) {
                    // Status 1 means success. Any other status closes the dialog, shows the
                    // server's message and leaves the page unfilled.
                    if (responseCompanyAndIndividualDetailPageAPI.getStatus() == 1) {
                        mCompanyDetails = responseCompanyAndIndividualDetailPageAPI.getCompany_details();
                        mCategoryName = responseCompanyAndIndividualDetailPageAPI.getCategory_name();
                        mSubCategoryName = responseCompanyAndIndividualDetailPageAPI.getSub_category_name();
                        // Set before ShowList, which builds the views and handlers that depend on
                        // the record.
                        mDetailsLoaded = true;
                        ShowList();
                    } else {
                        mCustomProgressDialog.dismiss();
                        Toast.makeText(CompanyDetailPageActivity.this, responseCompanyAndIndividualDetailPageAPI.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the dialog closes, a network toast shows and the page stays empty.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                    Toast.makeText(CompanyDetailPageActivity.this, NetworkMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
        backbtn_company_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCallBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap is ignored until details are loaded, because the request below needs the
                // company id from the record.
                if (!mDetailsLoaded)
                    return;
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)))
                    Constants.NetworkStatusAlert(NetworkMessage, CompanyDetailPageActivity.this, mLang_sharedpref);
                else {
                    // A signed-out user is sent as user id "1" instead of being asked to sign in,
                    // unlike the SMS and favourite buttons.
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                    if (mUserId_sharedpref == null)
                        mUserId_sharedpref = "1";
                    mCustomProgressDialog.show(CompanyDetailPageActivity.this, "Please wait ...", "Loading");
                    // The call is first recorded with CallServiceAPI using the main category and
                    // sub-category ids. Dialling starts only when that request returns status 1.
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, mCompanyDetails.getCompany_id(), "1", mMainCategoryId, mSubCategoryId, "call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                        @Override
                        public void success(
                                CallServiceAPI.ResponseCallServiceAPI callServiceAPI,
                                Response response) {
                            mCustomProgressDialog.dismiss();
                            if (callServiceAPI.getStatus() == 1) {

                                // On M and newer, CALL_PHONE is requested under PHONE_CALL_REQUEST
                                // and dialling continues in onPermissionGrantedClick. Older
                                // versions dial at once.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    List<String> permissionList = new ArrayList<>();
                                    permissionList.add(Manifest.permission.CALL_PHONE);
                                    mRequestPermission = new RequestPermission(CompanyDetailPageActivity.this, permissionList, PHONE_CALL_REQUEST);
                                    mRequestPermission.requestPermission();
                                } else {
                                    callToCompany();
                                }
                            } else {
                                Toast.makeText(CompanyDetailPageActivity.this, callServiceAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(
                                RetrofitError error) {

                            // A failure only closes the dialog. No call is placed and no message
                            // is shown.
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                        }
                    });
                }
            }
        });
        mSmsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A signed-out user gets a prompt. Yes sets Constants.RefreshPageTo to
                // "profilepage" and opens SignInInside, and No just closes the prompt.
                mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                if (mUserId_sharedpref == null) {
                    new AlertDialog.Builder(CompanyDetailPageActivity.this)
                            .setMessage(Constants.getLoginString(CompanyDetailPageActivity.this))
                            .setPositiveButton(Constants.getYesString(CompanyDetailPageActivity.this), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    Intent i4 = new Intent(CompanyDetailPageActivity.this, SignInInside.class);
                                    Constants.RefreshPageTo = "profilepage";
                                    startActivity(i4);
                                }
                            })
                            .setNegativeButton(Constants.getNoString(CompanyDetailPageActivity.this), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                } else {
                    // Checked after the sign-in test, because the main phone number comes from the
                    // loaded record.
                    if (!mDetailsLoaded)
                        return;
                    String Number = "";
                    Number = mCompanyDetails.getPhone_number();
                    Bundle bundle = new Bundle();
                    bundle.putString("PhoneNUmber", Number);
                    bundle.putString("FromSms", "CompanyDetailPage");
                    // MessageAddressListActivity receives the main number and the source marker as
                    // intent extras.
                    Intent i = new Intent(CompanyDetailPageActivity.this, MessageAddressListActivity.class);
                    i.putExtra("PhoneNUmber", Number);
                    i.putExtra("FromSms", "CompanyDetailPage");
                    startActivity(i);
                }
            }
        });
        mShareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Share needs loaded details plus a non-null company name and working hours. The
                // phone and category names are not checked.
                if (mDetailsLoaded && mCompanyDetails.getCompany_name() != null && mCompanyDetails.getWorking_hour() != null) {
                    String mCategory_name = mCompanyDetails.getCompany_name();
                    String mWorking_hour = mCompanyDetails.getWorking_hour();
                    String mContact = mCompanyDetails.getPhone_number();
                    // Lines in order: company name, category, sub-category, hours and phone. The
                    // platform line separator followed by "\n" leaves a blank line before the
                    // download text.
                    String mShareBtnStr = mCategory_name + "\n" + mCategoryName + "\n" + mSubCategoryName + "\n" + mWorking_hour + "\n" + mContact + System.getProperty("line.separator")
                            + "\nDownload now\nhttp://link.example/download";
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_TEXT, mShareBtnStr);
                    // The app name from resources is built into the chooser title.
                    startActivity(Intent.createChooser(i, "Sent from " + getString(R.string.app_name) + " App www.company.example"));
                }
            }

        });
        mFavoriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the sign-in check, a visible mFavImage means the company is already a
                // favourite, so SubmitAlert asks before removing. Otherwise CallFavResponse adds
                // it directly. Both paths send the same AddToFavAPI request.
                mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                if (mUserId_sharedpref == null) {
                    new AlertDialog.Builder(CompanyDetailPageActivity.this)
                            .setMessage(Constants.getLoginString(CompanyDetailPageActivity.this))
                            .setPositiveButton(Constants.getYesString(CompanyDetailPageActivity.this), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent i4 = new Intent(CompanyDetailPageActivity.this, SignInInside.class);
                                    Constants.RefreshPageTo = "profilepage";
                                    startActivity(i4);
                                }
                            })
                            .setNegativeButton(Constants.getNoString(CompanyDetailPageActivity.this), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                } else if (mFavImage.getVisibility() == View.VISIBLE) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        SubmitAlert(CompanyDetailPageActivity.this.getString(R.string.RemoveFav));
                    } else {
                        SubmitAlert(CompanyDetailPageActivity.this.getString(R.string.RemoveFav_arabic));
                    }
                } else {
                    CallFavResponse();
                }
            }
        });

        // The payment label only writes a log entry and shows a toast through FixItApplication.
        TextView tvPayment = (TextView) findViewById(R.id.tvPayment);
        tvPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FixItApplication.getInstance().setLog("tvPayment");
                FixItApplication.getInstance().setToast("Payment");
            }
        });

        // Tapping the spam area opens a fresh report dialog.
        findViewById(R.id.frmLytSpam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpamReportDialog();
            }
        });
    }

    /**
     * Builds a new report dialog on each call: one check box per Constants.listFeedback entry, a
     * note field, submit and close. Check states live on the shared SpamVo objects. They are
     * cleared on each open and read by position when Submit is tapped.
     */
    private void setSpamReportDialog() {
        // A previous dialog still on screen is dismissed first, so only one report dialog shows at
        // a time.
        if (dialogSpam != null)
            if (dialogSpam.isShowing()) {
                dialogSpam.dismiss();
                dialogSpam = null;
            }
        dialogSpam = new AppCompatDialog(this);
        dialogSpam.setContentView(R.layout.dialog_spam);
        dialogSpam.setCancelable(true);
        dialogSpam.setCanceledOnTouchOutside(true);

        // The transparent window background lets the layout's own background show. The attributes
        // are copied first so only width, height and gravity change: full width, content height,
        // centred.
        Window window = dialogSpam.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialogSpam.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wlp);

        LinearLayout linSpamValues = (LinearLayout) dialogSpam.findViewById(R.id.linSpamValues);
        ImageView mCloseIV = (ImageView) dialogSpam.findViewById(R.id.close_btn_forgot);
        TextView tvSubmit = (TextView) dialogSpam.findViewById(R.id.tvSubmit);
        final EditText edtSpamNote = (EditText) dialogSpam.findViewById(R.id.edtSpamNote);

        LayoutInflater inflater = getLayoutInflater();
        // The container is emptied before rows are added, so reopening never duplicates rows.
        linSpamValues.removeAllViews();
        // States are reset because the check box listeners write into shared objects. Without
        // this, ticks from an earlier dialog would be sent again.
        int sizeArray = Constants.listFeedback.size();
        for (int i = 0; i < sizeArray; i++) {
            Constants.listFeedback.get(i).setOptionCheck(false);
        }
        for (final SpamVo spamVo : Constants.listFeedback) {
            View view = inflater.inflate(R.layout.row_checkbox_spam, null);
            CheckBox cb = (CheckBox) view.findViewById(R.id.cb_spam);
            cb.setText(spamVo.getOptionText());
            // Each box writes its state straight into its own SpamVo. Submit reads those objects,
            // not the views.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    spamVo.setOptionCheck(isChecked);
                }
            });
            linSpamValues.addView(view);
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first four entries map to server flags, by position: 0 info_close, 1
                // info_not_ans_call, 2 info_rude, 3 info_not_time. Later entries are ignored.
                // Example: ticking entries 1 and 3 gives infoNotAnsCall = 1 and infoNotTime = 1,
                // with the other two 0.
                int infoClose = 0, infoNotAnsCall = 0, infoRude = 0, infoNotTime = 0;
                int sizeArray = Constants.listFeedback.size();
                boolean isOneSelected = false;
                for (int i = 0; i < sizeArray; i++) {
                    SpamVo spamVo = Constants.listFeedback.get(i);
                    if (i == 0 && spamVo.isOptionCheck()) {
                        infoClose = 1;
                    } else if (i == 1 && spamVo.isOptionCheck()) {
                        infoNotAnsCall = 1;
                    } else if (i == 2 && spamVo.isOptionCheck()) {
                        infoRude = 1;
                    } else if (i == 3 && spamVo.isOptionCheck()) {
                        infoNotTime = 1;
                    }
                }

                // Submit needs at least one of the four flags or a non-blank note, and a note
                // alone is enough. A note made only of spaces counts as empty because of trim.
                if (infoClose == 0 && infoNotAnsCall == 0 && infoRude == 0 && infoNotTime == 0
                        && edtSpamNote.getText().toString().trim().equalsIgnoreCase(""))
                    isOneSelected = false;
                else
                    isOneSelected = true;

                // With nothing chosen, a language-specific toast shows and the dialog stays open.
                if (!isOneSelected) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        FixItApplication.getInstance().setToast(getString(R.string.feedback_text_en));
                    } else {
                        FixItApplication.getInstance().setToast(getString(R.string.feedback_text_ar));
                    }
                    return;
                }
                // The dialog closes before the sign-in check. A signed-out user sees the sign-in
                // prompt and nothing is sent.
                dialogSpam.dismiss();

                mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                if (mUserId_sharedpref == null) {
                    new AlertDialog.Builder(CompanyDetailPageActivity.this)
                            .setMessage(Constants.getLoginString(CompanyDetailPageActivity.this))
                            .setPositiveButton(Constants.getYesString(CompanyDetailPageActivity.this), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent i4 = new Intent(CompanyDetailPageActivity.this, SignInInside.class);
                                    Constants.RefreshPageTo = "profilepage";
                                    startActivity(i4);
                                }
                            })
                            .setNegativeButton(Constants.getNoString(CompanyDetailPageActivity.this), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                } else {
                    mCustomProgressDialog = CustomProgressDialog.getInstance();
                    mCustomProgressDialog.show(CompanyDetailPageActivity.this, "Please wait ...", "Loading");

                    // Form fields for the retrofit2 SOService request. lang is "1" for English and
                    // "2" for any other language.
                    Map<String, String> options = new HashMap<>();
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        options.put("lang", "1");
                    } else {
                        options.put("lang", "2");
                    }
                    // user_id here comes from SharedPreferencesUtil under "getUserid", defaulting
                    // to an empty string. It is not the USERID value checked just above.
                    options.put("user_id", SharedPreferencesUtil.getPreference(getApplicationContext()
                            , "getUserid", ""));
                    // Each flag is sent as "1" or "0".
                    options.put("info_close", infoClose != 0 ? "1" : "0");
                    options.put("info_not_ans_call", infoNotAnsCall != 0 ? "1" : "0");
                    options.put("info_rude", infoRude != 0 ? "1" : "0");
                    options.put("info_not_time", infoNotTime != 0 ? "1" : "0");
                    // company_id is the id this page was opened with, not the id from the
                    // loaded details.
                    options.put("company_id", mCompanyId);
                    options.put("info_comment", edtSpamNote.getText().toString().trim());

                    Call<SpamResp> call = RetrofitClient.getSOService().setAddSpam(options);
                    // Sent in the background. Whatever the outcome, the progress dialog is
                    // dismissed before anything else happens.
                    call.enqueue(new retrofit2.Callback<SpamResp>() {
                        @Override
                        public void onResponse(Call<SpamResp> call, retrofit2.Response<SpamResp> response) {
                            mCustomProgressDialog.dismiss();
                            if (response.isSuccessful()) {
                                // The body can be null on a successful HTTP reply, and then no
                                // toast is shown.
                                SpamResp reportResp = response.body();
                                if (reportResp != null) {
                                    Toast.makeText(getApplicationContext(), reportResp.getMessage()
                                            , Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A non-2xx reply only logs its status code and the user sees no
                                // message.
                                int statusCode = response.code();
                                FixItApplication.getInstance().setLog("statusCode::" + statusCode);
                            }
                        }

                        @Override
                        public void onFailure(Call<SpamResp> call, Throwable t) {
                            mCustomProgressDialog.dismiss();
                        }
                    });
                }
            }
        });

        // Closing sends nothing. Ticks stay on the SpamVo objects until the next open resets them.
        mCloseIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogSpam.dismiss();
            }
        });

        dialogSpam.show();
    }

    public interface OnSubmitedListener {
        void onCompanyDetailPageFinished();
    }

    /**
     * The platform result goes to super and then to the RequestPermission made by the latest call
     * attempt, if there is one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestPermission != null) {
            mRequestPermission.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    /**
     * Start calling
     */
    private void callToCompany(String mCompanyPhoneNumber) {
        // Dials the given number with ACTION_CALL, for example "tel:" followed by the number, when
        // the SIM state is anything other than absent. With no SIM, a language-specific toast
        // shows instead.
        if (((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            Intent call = new Intent(Intent.ACTION_CALL);
            call.setData(Uri.parse("tel:" + mCompanyPhoneNumber));
            // ACTION_CALL needs CALL_PHONE, so the grant is checked again right before starting.
            // Without it the method returns with no message.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(call);
        } else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                Toast.makeText(this, R.string.CallNotTxt,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.CallNotTxt_Arabic,
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Same as the overload above, but it dials the main phone number from the loaded record. It
     * runs straight from the call button's success callback below M, or after a PHONE_CALL_REQUEST
     * grant.
     */
    private void callToCompany() {
        if (((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            String phone_number = "";
            phone_number = "tel:" + mCompanyDetails.getPhone_number();
            Intent call = new Intent(Intent.ACTION_CALL, Uri.parse(phone_number));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(call);
        } else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                Toast.makeText(this, R.string.CallNotTxt,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.CallNotTxt_Arabic,
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Asks for confirmation before toggling the favourite state
     */
    void SubmitAlert(String message) {

        // The No label goes on the neutral button, which only dismisses. Yes dismisses and then
        // runs CallFavResponse. Both labels come from English or Arabic resources by the selected
        // language.
        AlertDialog.Builder SubmitDialog = new AlertDialog.Builder(CompanyDetailPageActivity.this);
        SubmitDialog.setMessage(message);
        String yes, no;
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            yes = getString(R.string.Fav_Yes);
            no = getString(R.string.Fav_No);
        } else {
            no = getString(R.string.CancelTxt_Arabic);
            yes = getString(R.string.okTxt_Arabic);
        }
        SubmitDialog.setNeutralButton(no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        SubmitDialog.setPositiveButton(yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                CallFavResponse();
            }
        });
        SubmitDialog.create().show();
    }

    /**
     * Checks network, sign-in and loaded details in that order. Offline shows the alert,
     * signed-out shows the sign-in prompt, and details not loaded returns silently. Only then is
     * the AddToFavAPI request sent with user id, company id and language.
     */
    private void CallFavResponse() {
        if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)))
            Constants.NetworkStatusAlert(NetworkMessage, CompanyDetailPageActivity.this, mLang_sharedpref);
        else {
            mUserId_sharedpref = sharedpreferences.getString(USERID, null);
            if (mUserId_sharedpref == null) {
                new AlertDialog.Builder(CompanyDetailPageActivity.this)
                        .setMessage(Constants.getLoginString(CompanyDetailPageActivity.this))
                        .setPositiveButton(Constants.getYesString(CompanyDetailPageActivity.this), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent i4 = new Intent(CompanyDetailPageActivity.this, SignInInside.class);
                                Constants.RefreshPageTo = "profilepage";
                                startActivity(i4);
                            }
                        })
                        .setNegativeButton(Constants.getNoString(CompanyDetailPageActivity.this), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            } else {
                if (!mDetailsLoaded)
                    return;
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                mCustomProgressDialog.show(CompanyDetailPageActivity.this, "Please wait ...", "Loading");
                AddToFavAPI.getInstance().Callresponse(mUserId_sharedpref, mCompanyDetails.getCompany_id(), mLang_sharedpref, new retrofit.Callback<AddToFavAPI.ResponseAddToFavAPI>() {
                    @Override
                    public void success(
                            AddToFavAPI.ResponseAddToFavAPI addToFavAPI,
                            Response response) {
                        mCustomProgressDialog.dismiss();
                        if (addToFavAPI.getStatus() == 1) {
                            Toast.makeText(CompanyDetailPageActivity.this, addToFavAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            // On status 1 the visible icon is swapped, working from the current
                            // icon rather than any value in the response.
                            if (mUnFavImage.getVisibility() == View.VISIBLE) {
                                mUnFavImage.setVisibility(View.GONE);
                                mFavImage.setVisibility(View.VISIBLE);
                            } else {
                                mUnFavImage.setVisibility(View.VISIBLE);
                                mFavImage.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(CompanyDetailPageActivity.this, addToFavAPI.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(
                            RetrofitError error) {
                        // A failure closes the dialog and leaves the icons as they were, with no
                        // message.
                        mCustomProgressDialog.dismiss();
                        error.printStackTrace();
                    }
                });
            }
        }
    }

    /**
     * This is used to show the detailed view of the page
     */
    private void ShowList() {
        // Fills the views from mCompanyDetails, which must be non-null. It then adds extra phone
        // buttons and image thumbnails, and finally calls UpdateViewCount. Each run adds new
        // buttons and thumbnails, and nothing here removes earlier ones.
        txtCompanyName.setText(mCompanyDetails.getCompany_name());
        txtCategory.setText(mCategoryName);
        txtSubCategory.setText(mSubCategoryName);
        // The total rating count is wrapped in parentheses, for example 12 shows as "(12)".
        txtUserRating.setText("(" + mCompanyDetails.getTotal_user_rating() + ")");
        txtTime.setText(mCompanyDetails.getWorking_hour());
        // The city shown here is replaced just below for English and Arabic. Any other language
        // keeps this text.
        txtAreaName.setText(mCompanyDetails.getCompany_city());
        // The quality badge shows only when quality equals "1", ignoring case. Its image URL comes
        // from the "getQuality_image" preference, with the launcher icon as a placeholder.
        if (mCompanyDetails.getQuality() != null && mCompanyDetails.getQuality().equalsIgnoreCase("1")) {
            icon_quality.setVisibility(View.VISIBLE);
            String imageUrl = SharedPreferencesUtil.getPreference(getApplicationContext(), "getQuality_image", "");
            Glide.with(getApplicationContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_launcher)
                    .into(icon_quality);
        } else {
            icon_quality.setVisibility(View.GONE);
        }
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            String areaName = mCompanyDetails.getCompany_city();
            // In English, "All areas" is shortened to "All". The Arabic branch maps its own
            // all-areas text the same way. The city must be non-null in both branches.
            if (areaName.equalsIgnoreCase("All areas")) {
                txtAreaName.setText("All");
            } else {
                txtAreaName.setText(areaName);
            }
        } else if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {
            String areaName = mCompanyDetails.getCompany_city();

            if (areaName.equalsIgnoreCase("كل المناطق")) {
                txtAreaName.setText("جميع");
            } else {
                txtAreaName.setText(areaName);
            }
        }

        txtSpeak.setText(mCompanyDetails.getLanguage());
        txtExperience.setText(mCompanyDetails.getExperience());
        txtViewCount.setText(mCompanyDetails.getView_count());
        txtRatedBy.setText("(" + mCompanyDetails.getTotal_user_rating() + ")");
        // An empty or null payment option shows the language's word for none, and English or any
        // other language shows "NONE".
        if(!TextUtils.isEmpty(mCompanyDetails.getW_payment_option())){
            txtPayment.setText(mCompanyDetails.getW_payment_option());
        }else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC) {
                txtPayment.setText("لا شيء");
            } else if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                txtPayment.setText("NONE");
            } else
                txtPayment.setText("NONE");
        }

        // Each Integer rating goes through String.valueOf and parseFloat, for example 4 becomes
        // "4" and then 4.0f. Each rating must be non-null for this.
        Integer ratingStr = mCompanyDetails.getRating_star();
        mRatingbar.setRating(Float.parseFloat(String.valueOf(ratingStr)));
        Integer quality_rating = mCompanyDetails.getRating_quality();
        mQualityRatingBar.setRating(Float.parseFloat(String.valueOf(quality_rating)));
        Integer time_rating_price = mCompanyDetails.getRating_price();
        mPriceRatingBar.setRating(Float.parseFloat(String.valueOf(time_rating_price)));
        Integer time_rating_efficiency = mCompanyDetails.getRating_time_efficiency();
        mTimeEfficeneyRatingBar.setRating(Float.parseFloat(String.valueOf(time_rating_efficiency)));
        Integer call_responsive_rating = mCompanyDetails.getRating_response_time();
        mCallResponsiveRatingBar.setRating(Float.parseFloat(String.valueOf(call_responsive_rating)));

        // Shared layout params for the phone buttons: full width, content height, 5 px margins on
        // each side.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(5, 5, 5, 5);
        // A favourite_status of 0 or -1 shows the empty icon, and any other value shows the filled
        // one.
        if (mCompanyDetails.getFavourite_status() == 0 ||mCompanyDetails.getFavourite_status() == -1) {
            mUnFavImage.setVisibility(View.VISIBLE);
            mFavImage.setVisibility(View.GONE);
        } else {
            mUnFavImage.setVisibility(View.GONE);
            mFavImage.setVisibility(View.VISIBLE);
        }

        // Phone numbers 2 to 4 go into slots 0 to 2. An empty slot makes no button, but the
        // buttons that are made keep their slot index as id. For example, only phone_number4 set
        // gives a single button with id 2, which btnclickPhone maps back to mNumber[2].
        mNumber[0] = mCompanyDetails.getPhone_number2();
        mNumber[1] = mCompanyDetails.getPhone_number3();
        mNumber[2] = mCompanyDetails.getPhone_number4();
        mNumbertext[0] = mCompanyDetails.getPhone_number2_text();
        mNumbertext[1] = mCompanyDetails.getPhone_number3_text();
        mNumbertext[2] = mCompanyDetails.getPhone_number4_text();
        for (int i = 0; i < 3; i++) {
            if (mNumber[i] != null && !mNumber[i].isEmpty()) {
                Button mButton = new Button(CompanyDetailPageActivity.this);
                mButton.setText(mNumbertext[i]);
                mButton.setId(i);
                mButton.setEms(5);
                mButton.setBackgroundColor(Color.parseColor("#2294c9"));
                mButton.setTextColor(Color.BLACK);
                mLinearLayout.addView(mButton, llp);
                mButton.setOnClickListener(btnclickPhone);
            }
        }
        String imageurl = mCompanyDetails.getCompany_image();
        if (imageurl != null && !imageurl.isEmpty()) {
            // The main image loads only when its URL is non-empty. Otherwise the layout's default
            // stays.
            LoadImage.getInstance(this).ShowImage(imageurl, mPersonImage);
        }
        mWebView.setText(Html.fromHtml(mCompanyDetails.getCompany_description()));
        String Image1 = mCompanyDetails.getImage1();
        String Image2 = mCompanyDetails.getImage2();
        String Image3 = mCompanyDetails.getImage3();
        mImage[0] = Image1;
        mImage[1] = Image2;
        mImage[2] = Image3;
        // Thumbnails are fixed at 200 by 200 px with 5 px margins.
        LinearLayout.LayoutParams image_params = new LinearLayout.LayoutParams(200, 200);
        image_params.setMargins(5, 5, 5, 5);
        // Like the phone buttons, each thumbnail's id is its slot index, so btnclick knows which
        // image was tapped.
        for (int i = 0; i < mImage.length; i++) {
            if (mImage[i] != null && !mImage[i].isEmpty()) {
                ImageView mImageView = new ImageView(CompanyDetailPageActivity.this);
                LoadImage.getInstance(this).ShowImage(mImage[i], mImageView);
                mImageView.setId(i);
                mImageLayout.addView(mImageView, image_params);
                mImageView.setOnClickListener(btnclick);
            }
        }
        // Runs last, because it is what finally closes the loading dialog opened in onCreate.
        UpdateViewCount();
    }

    /**
     * Reports the page view to the server and closes the loading dialog
     */
    private void UpdateViewCount() {
        // Offline, it dismisses the dialog and shows the network alert. Otherwise it sends the
        // company id and the stored user id, which may be null. Both callbacks only dismiss the
        // dialog and ignore the response body, and the success and offline paths wrap the dismiss
        // in a try.
        if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            try {
                mCustomProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Constants.NetworkStatusAlert(NetworkMessage, CompanyDetailPageActivity.this, mLang_sharedpref);
        } else {
            UpdateViewCountAPI.getInstance().Callresponse(mCompanyDetails.getCompany_id(), mUserId_sharedpref, new retrofit.Callback<UpdateViewCountAPI.ResponseUpdateViewCountAPI>() {
                @Override
                public void success(
                        UpdateViewCountAPI.ResponseUpdateViewCountAPI viewCountAPI,
                        Response response) {
                    try {
                        mCustomProgressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Calls one of the additional phone numbers, asking for permission first where needed
     */
    private void CallAction(String number) {
        // Unlike the main call button, no CallServiceAPI record is sent here. On M and newer, the
        // number is kept in mSelectedPhoneNumber and permission is requested under
        // PHONE_MULTIPLE_CALL_REQUEST.
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);
        if (mUserId_sharedpref == null)
            mUserId_sharedpref = "1";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSelectedPhoneNumber = number;
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.CALL_PHONE);
            mRequestPermission = new RequestPermission(CompanyDetailPageActivity.this, permissionList, PHONE_MULTIPLE_CALL_REQUEST);
            mRequestPermission.requestPermission();
        } else {
            callToCompany(number);
        }
    }

    /**
     * Each request code picks the overload to dial: the main number, or the one kept by
     * CallAction. Other codes are ignored.
     */
    @Override
    public void onPermissionGrantedClick(int requestCode) {
        switch (requestCode) {
            case PHONE_CALL_REQUEST:
                callToCompany();
                break;
            case PHONE_MULTIPLE_CALL_REQUEST:
                callToCompany(mSelectedPhoneNumber);
                break;
        }
    }

    /**
     * A denial for either code gives the same long toast.
     */
    @Override
    public void onPermissionDeniedClick(int requestCode) {
        switch (requestCode) {
            case PHONE_CALL_REQUEST:
                Toast.makeText(getApplicationContext(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
            case PHONE_MULTIPLE_CALL_REQUEST:
                Toast.makeText(getApplicationContext(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * The button id, set from the slot index in ShowList, picks the mNumber entry to call.
     */
    View.OnClickListener btnclickPhone = new View.OnClickListener() {

        @Override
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
    /**
     * Opens CompanyPageViewerActivity with the three ids and the tapped index as a string extra.
     * It also copies the page's statics to CompanyDetailPageActivityFragment before the switch.
     */
    View.OnClickListener btnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("CompanyId", mCompanyId);
            bundle.putString("mMainCategoryId", mMainCategoryId);
            bundle.putString("mSubCategoryId", mSubCategoryId);
            Intent i = new Intent(CompanyDetailPageActivity.this, CompanyPageViewerActivity.class);
            i.putExtra("mCompanyId", mCompanyId);
            i.putExtra("mMainCategoryId", mMainCategoryId);
            i.putExtra("mSubCategoryId", mSubCategoryId);
            // The viewer reads CompanyDetailPageActivityFragment's statics, so this page's go there.
            CompanyDetailPageActivityFragment.mImage = mImage;
            CompanyDetailPageActivityFragment.mClickedImage = v.getId();
            CompanyDetailPageActivityFragment.mCompanyDetails = mCompanyDetails;
            CompanyDetailPageActivityFragment.mCategoryName = mCategoryName;
            CompanyDetailPageActivityFragment.mSubCategoryName = mSubCategoryName;
            // The index is stored both in mClickedImage and in the "mClickedImage" extra, as "0",
            // "1" or "2".
            switch (v.getId()) {
                case 0:
                    mClickedImage = 0;
                    i.putExtra("mClickedImage", "0");
                    startActivity(i);
                    break;
                case 1:
                    mClickedImage = 1;
                    i.putExtra("mClickedImage", "1");
                    startActivity(i);
                    break;
                case 2:
                    mClickedImage = 2;
                    i.putExtra("mClickedImage", "2");
                    startActivity(i);
                    break;

            }

        }
    };
    // Keeps the enclosing ScrollView from stealing the touch until the finger is lifted
    View.OnTouchListener listener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v1, MotionEvent event1) {

            // Walks up the parents until a ScrollView is found, so the view must sit inside one.
            ViewParent vp1 = v1.getParent();
            while (true) {
                if (vp1 instanceof ScrollView) {
                    break;
                } else {
                    vp1 = vp1.getParent();
                }
            }

            ViewParent finalvp1 = vp1;
            finalvp1.requestDisallowInterceptTouchEvent(true);
            // ACTION_MASK strips the pointer index bits so the action compares correctly during
            // multi-touch. Returning false lets the view handle the touch itself.
            switch (event1.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_UP:

                    finalvp1.requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return false;
        }
    };

    /**
     * These lifecycle overrides only call super and add no behaviour.
     */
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
}
