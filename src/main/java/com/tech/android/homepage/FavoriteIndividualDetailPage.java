/*
 * Shows the detail screen for one individual opened from the favorites list, using ids that
 * HomePage has left in its static fields and values from saved preferences. onCreateView loads the
 * record through IndividualDetailPageAPI, and on success ShowList fills the text, rating bars,
 * images, extra phone buttons and favorite icon, then calls UpdateViewCount, whose reply closes
 * the progress dialog opened for the load. The call, SMS, share and favorite buttons return at
 * once while mPersonDetails is null, so they only act after a successful load. Calling first
 * reports the call through CallServiceAPI; on Android M and later it then asks for CALL_PHONE, and
 * the result comes back through onPermissionGrantedClick or onPermissionDeniedClick, keyed by
 * request code. Many fields are public static, so their values are shared with other classes and
 * outlive this fragment instance.
 */
package com.tech.android.homepage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.OnRequestPermission;
import com.tech.android.RequestPermissionFragment;
import com.tech.android.adapters.FavoriteIndividualPageViewerPage;
import com.tech.android.adapters.LoadImage;
import com.tech.android.parsemethods.AddToFavAPI;
import com.tech.android.parsemethods.CallServiceAPI;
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
 * CLASS -  FavoriteIndividualDetailPage.
 * <p/>
 * PURPOSE -  This Class FavoriteIndividualDetailPage connect API and display data in individual detail page.
 */
public class FavoriteIndividualDetailPage extends Fragment implements OnRequestPermission {

    /**
     * Loaded record of the shown individual, static so other classes can read it; onCreateView
     * resets it to null and a successful load sets it, and every button handler checks it first.
     */
    public static IndividualDetailPageAPI.Person_info mPersonDetails;
    /**
     * Gallery image URLs from image1 to image3, filled in ShowList; a thumbnail's view id is its
     * index in this array.
     */
    public static String[] mPersonImageArray = new String[3];
    /**
     * Argument keys read in onCreate; newInstance attaches no arguments, so mParam1 and mParam2
     * stay null unless a caller sets a bundle itself.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Name of the private preferences file that holds language, user id and password.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Request codes telling the permission callbacks which number to dial: the main number (110)
     * or one of the extra-number buttons (111).
     */
    private static final int PHONE_CALL_REQUEST = 110;
    private static final int PHONE_MULTIPLE_CALL_REQUEST = 111;

    /**
     * Values copied from preferences in onCreateView; the user id is read again before each call,
     * with "1" used when none is saved.
     */
    public static String mUserId_sharedpref;
    public static String mPassword_sharedpref;
    public static String mLang_sharedpref;
    /**
     * Category and subcategory names from the last successful load, shown on screen and used in
     * the share text.
     */
    public static String mCategoryName;
    public static String mSubCategoryName;
    /**
     * Index of the tapped gallery thumbnail, set just before FavoriteIndividualPageViewerPage
     * opens; it is static, so it can be read outside this instance.
     */
    public static int mClickedImage = 0;
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    public static final String LANGUAGE_KEY = "language";
    public static final String USERID = "User_id";
    public static final String REGISTERID = "RegisterId";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";

    /**
     * Id of the individual to load, copied from HomePage.mIndividualId when the view is created.
     */
    private String IndividualId;
    private String mParam1;
    private String mParam2;
    /**
     * Offline message text, picked by the selected language in onCreateView.
     */
    private String NetworkMessage;
    private String mMainCategoryId, mSubCategoryId;
    private TextView txtCompanyName, txtCategory, txtSubCategory, txtUserRating, txtTime, txtSpeak, txtAreaName, txtRatedBy,
            txtViewCount, txtExperience, mWebView, txtCountryname, txtPayment;
    private ImageView mPersonImage, mUnFavImage, mFavImage, mCountryImage;
    private RatingBar mRatingbar, mQualityRatingBar, mPriceRatingBar, mTimeEfficeneyRatingBar, mCallResponsiveRatingBar;
    private ImageView backbtn_individual_detail;
    private LinearLayout mImageLayout, mLinearLayout, mCountry_Layout;
    private FrameLayout mCallBtn, mFavoriteBtn, mSmsBtn, mShareBtn;
    private RequestPermissionFragment mRequestPermission = null;
    /**
     * Extra number waiting for the permission result, kept because the callback only receives the
     * request code.
     */
    private String mSelectedPhoneNumber = "";

    /**
     * Shared progress dialog obtained from CustomProgressDialog.getInstance(); each network path
     * shows it and dismisses it in its reply.
     */
    private CustomProgressDialog mCustomProgressDialog;

    public FavoriteIndividualDetailPage() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FavoriteIndividualDetailPage.
     */
    public static FavoriteIndividualDetailPage newInstance() {
        // No argument bundle is set; the data to show comes from HomePage statics instead.
        FavoriteIndividualDetailPage fragment = new FavoriteIndividualDetailPage();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.activity_individual_detail, container, false);
        // HomePage's static ids must be set before this fragment is created, because they choose
        // which record is requested.
        IndividualId = HomePage.mIndividualId;
        // Clears any record left by an earlier instance, so the buttons stay inert until this load
        // succeeds.
        mPersonDetails = null;
        mMainCategoryId = HomePage.mMainCategory_Id;
        mSubCategoryId = HomePage.mSubCategory_Id;
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // Language defaults to "1" when none is saved and is sent with every request.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        // Any language other than English falls back to the Arabic strings.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        } else {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }

        backbtn_individual_detail = (ImageView) view.findViewById(R.id.backbtn_company_detail);
        txtCategory = (TextView) view.findViewById(R.id.company_category);
        txtSubCategory = (TextView) view.findViewById(R.id.company_subcategory);
        txtCompanyName = (TextView) view.findViewById(R.id.company_companyname);
        txtUserRating = (TextView) view.findViewById(R.id.company_user_rating);
        txtPayment = (TextView) view.findViewById(R.id.txtPayment);
        txtTime = (TextView) view.findViewById(R.id.company_timevalue);
        txtAreaName = (TextView) view.findViewById(R.id.company_areavalue);
        txtSpeak = (TextView) view.findViewById(R.id.company_speakvalue);
        txtViewCount = (TextView) view.findViewById(R.id.viewcount_detail_page);
        txtRatedBy = (TextView) view.findViewById(R.id.rated_by_detail_page);
        mPersonImage = (ImageView) view.findViewById(R.id.company_image);
        mRatingbar = (RatingBar) view.findViewById(R.id.ratingBar);
        mWebView = (TextView) view.findViewById(R.id.webpage);
        mUnFavImage = (ImageView) view.findViewById(R.id.unfav_image);
        mFavImage = (ImageView) view.findViewById(R.id.fav_image);
        txtExperience = (TextView) view.findViewById(R.id.company_expereincevalue);
        mQualityRatingBar = (RatingBar) view.findViewById(R.id.ratingBar_quality_detail_page);
        mPriceRatingBar = (RatingBar) view.findViewById(R.id.ratingBar_price_detail_page);
        mTimeEfficeneyRatingBar = (RatingBar) view.findViewById(R.id.ratingBar_time_efficency_detail_page);
        mCallResponsiveRatingBar = (RatingBar) view.findViewById(R.id.ratingBar_call_responsive_detail_page);
        mImageLayout = (LinearLayout) view.findViewById(R.id.Linearlayout_images_details_page);
        mUnFavImage = (ImageView) view.findViewById(R.id.unfav_image);
        mFavImage = (ImageView) view.findViewById(R.id.fav_image);
        mCountry_Layout = (LinearLayout) view.findViewById(R.id.country_layout);
        txtCountryname = (TextView) view.findViewById(R.id.company_country_name);
        mCountryImage = (ImageView) view.findViewById(R.id.company_country_image);
        // Nationality and flag are always visible on this screen.
        mCountry_Layout.setVisibility(View.VISIBLE);
        mCallBtn = (FrameLayout) view.findViewById(R.id.call_detail_page_company);
        mSmsBtn = (FrameLayout) view.findViewById(R.id.sms_detail_page_company);
        mShareBtn = (FrameLayout) view.findViewById(R.id.share_detail_page_company);
        mFavoriteBtn = (FrameLayout) view.findViewById(R.id.star_detail_page_company);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.Linearlayout_company_details);

        ConnectivityManager conn = (ConnectivityManager) this.getActivity().getSystemService(this.getActivity().CONNECTIVITY_SERVICE);

        // When offline only an alert is shown and nothing is requested, so mPersonDetails stays
        // null and every action button does nothing.
        if (!Constants.isNetworkOnline(conn)) {
            Constants.NetworkStatusAlert(NetworkMessage, this.getActivity(), mLang_sharedpref);
        } else {
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            // On success this dialog stays open through ShowList and is closed by the view-count
            // reply in UpdateViewCount.
            mCustomProgressDialog.show(this.getActivity(), "Please wait ...", "Loading");
            //CallAPI
            IndividualDetailPageAPI.getInstance().Callresponse(IndividualId, mUserId_sharedpref, mLang_sharedpref, mMainCategoryId, mSubCategoryId, new Callback<IndividualDetailPageAPI.ResponseIndividualDetailPageAPI>() {
                @Override
                public void success(IndividualDetailPageAPI.ResponseIndividualDetailPageAPI responseIndividualDetailPageAPI, Response response) {
                    // A reply that comes after the user left has no screen to fill.
                    if (getActivity() == null) {
                        // The dialog is still dismissed so it does not outlive the screen.
                        mCustomProgressDialog.dismiss();
                        return;
                    }
                    // Status 1 means the record was returned; any other status closes the dialog
                    // and shows the server's message.
                    if (responseIndividualDetailPageAPI.getStatus() == 1) {
                        mPersonDetails = responseIndividualDetailPageAPI.getPerson_info();
                        mCategoryName = responseIndividualDetailPageAPI.getCategory_name();
                        mSubCategoryName = responseIndividualDetailPageAPI.getSub_category_name();
                        // Filling the views is the only step that needs the record, so it runs
                        // only after the fields above are stored.
                        ShowList();
                    } else {
                        mCustomProgressDialog.dismiss();
                        Toast.makeText(FavoriteIndividualDetailPage.this.getActivity(), responseIndividualDetailPageAPI.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failure closes the dialog, and the toast is shown only while the fragment is
                    // still attached to an activity.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), NetworkMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        backbtn_individual_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((OnSubmitedListener) getActivity()).onFavIndividualDetailPageFinished();
            }
        });

        mCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPersonDetails == null) {
                    return;
                }
                // A call attempt checks the network first and then reports the call to the server
                // before anything is dialled.
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                ConnectivityManager conn = (ConnectivityManager) getActivity().getSystemService(FavoriteIndividualDetailPage.this.getActivity().CONNECTIVITY_SERVICE);

                if (!Constants.isNetworkOnline(conn)) {
                    Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
                } else {
                    // Re-read so a login since the screen opened is used; without a saved id the
                    // call is reported under "1".
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                    if (mUserId_sharedpref == null) {
                        mUserId_sharedpref = "1";
                    }
                    // The call is reported with type "call" and the current category ids, and
                    // dialling waits until the server answers with status 1.
                    mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
                    //CallAPI
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, mPersonDetails.getIndividual_id(), "1", mMainCategoryId, mSubCategoryId, "call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                        @Override
                        public void success(CallServiceAPI.ResponseCallServiceAPI responseCallServiceAPI, Response response) {
                            mCustomProgressDialog.dismiss();
                            if (responseCallServiceAPI.getStatus() == 1) {
                                //******************************PERMISSION******************************//
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // From Android M, CALL_PHONE must be granted at run time; the
                                    // request code routes a grant to callToCompany() for the main
                                    // number.
                                    List<String> permissionList = new ArrayList<String>();
                                    permissionList.add(Manifest.permission.CALL_PHONE);
                                    mRequestPermission = new RequestPermissionFragment(
                                            FavoriteIndividualDetailPage.this, permissionList, PHONE_CALL_REQUEST);
                                    mRequestPermission.requestPermission();
                                } else {
                                    // Below Android M the permission is granted at install, so
                                    // dialling starts at once.
                                    callToCompany();
                                }
                            } else {
                                // Any status other than 1 shows the server's message and nothing
                                // is dialled.
                                Toast.makeText(FavoriteIndividualDetailPage.this.getActivity(), responseCallServiceAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Failure only closes the dialog: no message is shown and nothing is
                            // dialled.
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                        }
                    });
                }
            }
        });

        mSmsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPersonDetails == null) {
                    return;
                }
                // Opens MessageAddressListActivity with the main number and this class's name as
                // the source tag, under the extra keys shown.
                String mPhonenumber = mPersonDetails.getPhone_number();
                Bundle bundle = new Bundle();
                bundle.putString("PhoneNUmber", mPhonenumber);
                bundle.putString("FromSms", "FavoriteIndividualDetailPage");
                Intent intent = new Intent(getActivity(), MessageAddressListActivity.class);
                intent.putExtra("PhoneNUmber", mPhonenumber);
                intent.putExtra("FromSms", "FavoriteIndividualDetailPage");
                startActivity(intent);
            }
        });

        //Share button coding
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPersonDetails == null) {
                    return;
                }
                // The platform line separator is mixed with literal "\n", so the footer lines are
                // spaced by both.
                String mBreakLine = System.getProperty("line.separator");
                String mPersonName = mPersonDetails.getPerson_name();
                String mTimeValue = mPersonDetails.getWorking_hour();
                String mPhoneNumber = mPersonDetails.getPhone_number();
                // Text order is name, category, subcategory, working hours and phone, then a fixed
                // footer; the category names are the statics from the last successful load.
                String mShare_Message = mPersonName + "\n" + mCategoryName + "\n" + mSubCategoryName + "\n" + mTimeValue + "\n" + mPhoneNumber + mBreakLine + "\nSent from Fix it App www.servicehub.example\n" + mBreakLine + "Download now \n" + mBreakLine + "http://download.servicehub.example/app";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, mShare_Message);
                sendIntent.setType("text/plain");
                // A chooser lets the user pick the app that receives the plain text.
                startActivity(Intent.createChooser(sendIntent, "sent from Fix it App www.servicehub.example"));
            }
        });

        //Favorite button coding
        mFavoriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPersonDetails == null) {
                    return;
                }
                // A visible filled icon means the individual is already a favorite, so removal
                // asks for confirmation first, while adding sends the request directly.
                if (mFavImage.getVisibility() == View.VISIBLE) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        SubmitAlert(getResources().getString(R.string.RemoveFav));
                    } else {
                        SubmitAlert(getResources().getString(R.string.RemoveFav_arabic));
                    }
                } else {
                    CallFavResponse();
                }
            }
        });

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded so the helper fragment can turn the system result into
        // onPermissionGrantedClick or onPermissionDeniedClick; it is null until a call has been
        // attempted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //For call permission
        if (mRequestPermission != null)
            mRequestPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //Call action format
    private void callToCompany() {
        // With no SIM a localized toast is shown; otherwise ACTION_CALL dials the main number
        // straight away, which needs CALL_PHONE to be granted.
        TelephonyManager mPhoneManager = (TelephonyManager) getActivity().getSystemService(FavoriteIndividualDetailPage.this.getActivity().TELEPHONY_SERVICE);
        if (mPhoneManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                Toast.makeText(getActivity(), R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
            }
        } else {
            String mPhoneNumber = "tel:" + mPersonDetails.getPhone_number();
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(mPhoneNumber));
            startActivity(intent);
        }
    }

    /**
     * Same SIM check as the main-number version, but dials a number passed in from one of the
     * extra phone buttons.
     */
    private void callToCompany(String PhoneNumber) {
        TelephonyManager mPhoneManager = (TelephonyManager) getActivity().getSystemService(FavoriteIndividualDetailPage.this.getActivity().TELEPHONY_SERVICE);
        if (mPhoneManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                Toast.makeText(getActivity(), R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + PhoneNumber));
            startActivity(callIntent);
        }
    }

    /**
     * Contract the host activity must implement so the back button can close this page.
     */
    public interface OnSubmitedListener {
        public void onFavIndividualDetailPageFinished();
    }

    @Override
    public void onPermissionGrantedClick(int requestCode) {
        // The request code chooses the number: 110 dials the main number, 111 dials the stored
        // mSelectedPhoneNumber; other codes are ignored.
        switch (requestCode) {
            case PHONE_CALL_REQUEST:
                callToCompany();
                break;
            case PHONE_MULTIPLE_CALL_REQUEST:
                callToCompany(mSelectedPhoneNumber);
                break;
        }
    }

    @Override
    public void onPermissionDeniedClick(int requestCode) {
        // Both call request codes show the same long toast when permission is denied.
        switch (requestCode) {
            case PHONE_CALL_REQUEST:
                Toast.makeText(getActivity(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
            case PHONE_MULTIPLE_CALL_REQUEST:
                Toast.makeText(getActivity(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
        }
    }

    //Alert dialog for confirm submit
    void SubmitAlert(String ex_msg) {
        // Confirmation before removing a favorite: the neutral button only closes the dialog, and
        // the positive button closes it and sends the toggle request.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(ex_msg);
        String mPositive_Button = "", mNegative_Button = "";
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            mPositive_Button = getActivity().getResources().getString(R.string.Fav_Yes);
            mNegative_Button = getActivity().getResources().getString(R.string.Fav_No);
        } else {
            mPositive_Button = getActivity().getResources().getString(R.string.Fav_Yes_ar);
            mNegative_Button = getActivity().getResources().getString(R.string.Fav_No_ar);
        }
        builder.setNeutralButton(mNegative_Button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(mPositive_Button, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                dialog.dismiss();
                CallFavResponse();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    //Favorite response call
    private void CallFavResponse() {
        // The same AddToFavAPI request is used to add and to remove, so on success the icon pair
        // is flipped rather than set from the reply.
        ConnectivityManager conn = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);

        if (!Constants.isNetworkOnline(conn)) {
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
        } else {
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            //CallAPI
            AddToFavAPI.getInstance().Callresponse(mUserId_sharedpref, mPersonDetails.getIndividual_id(), mLang_sharedpref, new Callback<AddToFavAPI.ResponseAddToFavAPI>() {
                @Override
                public void success(AddToFavAPI.ResponseAddToFavAPI responseAddToFavAPI, Response response) {
                    mCustomProgressDialog.dismiss();
                    // Example: with the outline icon visible, a status-1 reply hides it and shows
                    // the filled icon; any other status or a failure leaves both icons unchanged.
                    if (responseAddToFavAPI.getStatus() == 1) {
                        Toast.makeText(getActivity(), responseAddToFavAPI.getMessage(), Toast.LENGTH_SHORT).show();
                        if (mUnFavImage.getVisibility() == View.VISIBLE) {
                            mUnFavImage.setVisibility(View.GONE);
                            mFavImage.setVisibility(View.VISIBLE);
                        } else {
                            mUnFavImage.setVisibility(View.VISIBLE);
                            mFavImage.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(getActivity(), responseAddToFavAPI.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failure only closes the dialog and shows no message.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                }
            });
        }
    }

    //Getting values
    private void ShowList() {
        // Runs only after a status-1 load has set mPersonDetails and the category names.
        txtCompanyName.setText(mPersonDetails.getPerson_name());
        txtCategory.setText(mCategoryName);
        txtSubCategory.setText(mSubCategoryName);
        // The rating count is wrapped in parentheses, so 12 shows as "(12)"; the same text is used
        // for the rated-by label.
        txtUserRating.setText("(" + mPersonDetails.getTotal_user_rating() + ")");
        txtTime.setText(mPersonDetails.getWorking_hour());
        txtAreaName.setText(mPersonDetails.getPerson_area());
        txtSpeak.setText(mPersonDetails.getLanguage());
        txtCountryname.setText(mPersonDetails.getNationality());
        txtExperience.setText(mPersonDetails.getExperience());
        txtViewCount.setText(mPersonDetails.getView_count());
        txtRatedBy.setText("(" + mPersonDetails.getTotal_user_rating() + ")");
        // A null or empty payment option shows "NONE".
        if (!TextUtils.isEmpty(mPersonDetails.getW_payment_option())) {
            txtPayment.setText(mPersonDetails.getW_payment_option());
        } else {
            txtPayment.setText("NONE");
        }

        // Each Integer rating goes through String to float, so 4 becomes "4" and then 4.0f; a null
        // rating would give "null", which parseFloat rejects with NumberFormatException.
        Integer iRating_star = mPersonDetails.getRating_star();
        mRatingbar.setRating(Float.parseFloat(String.valueOf(iRating_star)));
        Integer iRating_quality = mPersonDetails.getRating_quality();
        mQualityRatingBar.setRating(Float.parseFloat(String.valueOf(iRating_quality)));
        Integer iRating_price = mPersonDetails.getRating_price();
        mPriceRatingBar.setRating(Float.parseFloat(String.valueOf(iRating_price)));
        Integer iRating_response_time = mPersonDetails.getRating_response_time();
        mCallResponsiveRatingBar.setRating(Float.parseFloat(String.valueOf(iRating_response_time)));
        Integer iRating_time_efficiency = mPersonDetails.getRating_time_efficiency();
        mTimeEfficeneyRatingBar.setRating(Float.parseFloat(String.valueOf(iRating_time_efficiency)));

        // Portrait and flag images are loaded only when their URL is neither null nor empty.
        String mPersonImagebackground = mPersonDetails.getPerson_image();
        if (mPersonImagebackground != null) {
            if (!mPersonImagebackground.isEmpty()) {
                LoadImage.getInstance(getActivity()).ShowImage(mPersonImagebackground, mPersonImage);
            }
        }
        String mFlag = mPersonDetails.getFlag();
        if (mFlag != null) {
            if (!mFlag.isEmpty()) {
                LoadImage.getInstance(getActivity()).ShowImage(mFlag, mCountryImage);
            }
        }
        // Favourite status 0 shows the outline icon; any other value shows the filled icon.
        int mFavImg = mPersonDetails.getFavourite_status();
        if (mFavImg == 0) {
            mUnFavImage.setVisibility(View.VISIBLE);
            mFavImage.setVisibility(View.GONE);
        } else {
            mUnFavImage.setVisibility(View.GONE);
            mFavImage.setVisibility(View.VISIBLE);
        }
        // The description is rendered from HTML and scrolls inside its own view, with the touch
        // listener stopping the outer ScrollView from taking the gesture.
        mWebView.setText(Html.fromHtml(mPersonDetails.getPerson_description()));
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setMovementMethod(new ScrollingMovementMethod());
        mWebView.setOnTouchListener(listener);
        // One set of layout params with 5-pixel margins is shared by all the extra phone buttons.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);
        //Adding Button Programmatically
        mNumber[0] = mPersonDetails.getPhone_number2();
        mNumber[1] = mPersonDetails.getPhone_number3();
        mNumber[2] = mPersonDetails.getPhone_number4();
        // Labels line up by slot with the numbers above, so the label at index i names the number
        // at index i.
        mNumbertext[0] = mPersonDetails.getPhone_number2_text();
        mNumbertext[1] = mPersonDetails.getPhone_number3_text();
        mNumbertext[2] = mPersonDetails.getPhone_number4_text();

        // One button is added for each of the three extra numbers that is present; for example, if
        // only phone_number3 is set, one button with id 1 is added, and tapping it dials
        // mNumber[1].
        for (int i = 0; i < 3; i++) {
            if (mNumber[i] != null) {
                if (!mNumber[i].isEmpty()) {
                    Button btn = new Button(getActivity());
                    btn.setText(mNumbertext[i]);
                    // The slot index used as view id is what btnclickPhone uses to find the
                    // number.
                    btn.setId(i);
                    btn.setEms(5);
                    btn.setBackgroundColor(Color.parseColor("#2294c9"));
                    btn.setTextColor(Color.BLACK);
                    mLinearLayout.addView(btn, layoutParams);
                    btn.setOnClickListener(btnclickPhone);
                }
            }
        }
        //Images
        String mImage1 = mPersonDetails.getImage1();
        String mImage2 = mPersonDetails.getImage2();
        String mImage3 = mPersonDetails.getImage3();
        // Kept in the static array so a thumbnail's id maps to its URL.
        mPersonImageArray[0] = mImage1;
        mPersonImageArray[1] = mImage2;
        mPersonImageArray[2] = mImage3;

        // Thumbnails are 200 by 200 pixels, since LayoutParams sizes are in pixels.
        LinearLayout.LayoutParams imagelayoutParams = new LinearLayout.LayoutParams(200, 200);
        imagelayoutParams.setMargins(5, 5, 5, 5);
        // Thumbnails skip missing images but keep their slot index as id; for example, image1
        // empty and image2 set gives one thumbnail with id 1, which opens the viewer with
        // mClickedImage 1.
        for (int i = 0; i < mPersonImageArray.length; i++) {
            if (mPersonImageArray[i] != null) {
                if (!mPersonImageArray[i].isEmpty()) {
                    ImageView imageView = new ImageView(getActivity());
                    LoadImage.getInstance(getActivity()).ShowImage(mPersonImageArray[i], imageView);
                    imageView.setId(i);
                    mImageLayout.addView(imageView, imagelayoutParams);
                    imageView.setOnClickListener(btnclick);
                }
            }
        }

        // Runs last because its reply closes the progress dialog left open by the load.
        UpdateViewCount();
    }

    //Update Viewcount
    private void UpdateViewCount() {
        // When offline the load dialog is closed inside a try block and an alert is shown, and no
        // view is reported.
        ConnectivityManager conn = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        if (!Constants.isNetworkOnline(conn)) {
            try {
                mCustomProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
        } else {
            // Reports one view of this individual for the current user; both outcomes close the
            // load dialog and nothing else changes on screen.
            UpdateViewCountAPI.getInstance().Callresponse(mPersonDetails.getIndividual_id(), mUserId_sharedpref, new Callback<UpdateViewCountAPI.ResponseUpdateViewCountAPI>() {
                @Override
                public void success(UpdateViewCountAPI.ResponseUpdateViewCountAPI responseUpdateViewCountAPI, Response response) {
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

    //Scroll
    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Walks up from the description to the nearest ScrollView and tells it not to
            // intercept touches, so the description scrolls instead of the page.
            ViewParent mParent = v.getParent();
            while (!(mParent instanceof ScrollView)) {
                mParent = mParent.getParent();
            }
            mParent.requestDisallowInterceptTouchEvent(true);
            // ACTION_MASK removes the pointer-index bits, so lifting the finger gives interception
            // back to the outer ScrollView.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                mParent.requestDisallowInterceptTouchEvent(false);
            }

            // Returning false lets the TextView's ScrollingMovementMethod still handle the touch.
            return false;
        }
    };
    /**
     * Extra phone numbers and their button labels, in three slots filled by ShowList and read back
     * by button id.
     */
    private String[] mNumber = new String[3];
    private String[] mNumbertext = new String[3];

    View.OnClickListener btnclickPhone = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button's id is the slot index assigned in ShowList.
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

    //Calling action
    private void CallAction(String phoneNumber) {
        // Refreshes the shared user id, using "1" when none is saved, before the dial request.
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);
        if (mUserId_sharedpref == null) {
            mUserId_sharedpref = "1";
        }
        //******************************PERMISSION******************************//
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stored here because the permission result returns only the request code, and
            // onPermissionGrantedClick dials this number.
            mSelectedPhoneNumber = phoneNumber;
            List<String> permissionList = new ArrayList<String>();
            permissionList.add(Manifest.permission.CALL_PHONE);
            mRequestPermission = new RequestPermissionFragment(
                    FavoriteIndividualDetailPage.this, permissionList, PHONE_MULTIPLE_CALL_REQUEST);
            mRequestPermission.requestPermission();
        } else {
            // Below Android M the chosen extra number is dialled at once.
            callToCompany(phoneNumber);
        }
    }

    //Pass individual page id
    View.OnClickListener btnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The viewer page receives the individual id and both category ids as arguments.
            Bundle bundle = new Bundle();
            bundle.putString("IndividualId", mPersonDetails.getIndividual_id());
            bundle.putString("mMainCategoryId", mMainCategoryId);
            bundle.putString("mSubCategoryId", mSubCategoryId);

            FavoriteIndividualPageViewerPage mImagePage = new FavoriteIndividualPageViewerPage();
            mImagePage.setArguments(bundle);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // The thumbnail id sets mClickedImage, then the viewer replaces the container and is
            // added to the back stack, so going back recreates this page's view and loads the
            // record again.
            switch (v.getId()) {
                case 0:
                    mClickedImage = 0;
                    transaction.replace(R.id.container, mImagePage);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
                case 1:
                    mClickedImage = 1;
                    transaction.replace(R.id.container, mImagePage);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
                case 2:
                    mClickedImage = 2;
                    transaction.replace(R.id.container, mImagePage);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
            }
        }
    };

    //Network status alert
    void NetworkStatusAlert(String ex_msg) {
        // Offline alert with a title in the selected language and a single OK button that only
        // closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(ex_msg);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            builder.setTitle(R.string.NetworkStatusTxt);
        } else {
            builder.setTitle(R.string.NetworkStatusTxt_Arabic);
        }
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    //End Network Status Checking Methods
}
