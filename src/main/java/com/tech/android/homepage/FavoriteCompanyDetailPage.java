/*
 * Shows one company picked from the favourites list, loads its details from the server and lets
 * the user call, text, share, favourite or unfavourite it. onCreateView copies the company and
 * category ids that HomePage left in static fields and reads the user id and language from shared
 * preferences. When online and signed in, it requests the details; the success callback stores
 * them in the static mCompanyDetails and hands off to ShowList, which fills the views, adds extra
 * phone buttons and image thumbnails, and then calls UpdateViewCount, whose reply closes the
 * shared progress dialog. The call, SMS and share buttons, and the favourite toggle once the user
 * is signed in, return early while mCompanyDetails is still null. On API 23 and later, calls go
 * through RequestPermissionFragment, which answers through onPermissionGrantedClick or
 * onPermissionDeniedClick with a request code that says which number to dial.
 */
package com.tech.android.homepage;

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
import android.support.v4.view.ViewPager;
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
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.OnRequestPermission;
import com.tech.android.RequestPermissionFragment;
import com.tech.android.adapters.FavoriteCompanyPageViewerPage;
import com.tech.android.adapters.LoadImage;
import com.tech.android.parsemethods.AddToFavAPI;
import com.tech.android.parsemethods.CallServiceAPI;
import com.tech.android.parsemethods.CompanyDetailPageAPI;
import com.tech.android.parsemethods.UpdateViewCountAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static android.Manifest.permission.CALL_PHONE;

/**
 * A simple {@link Fragment} subclass.
 */
public class FavoriteCompanyDetailPage extends Fragment implements OnRequestPermission {
    private ImageView backbtn_company_detail, mCountryImage, mPersonImage, mFavImage, mUnFavImage;
    private ViewPager mImageView;
    private TextView txtCompanyName, txtCategory, txtSubCategory, txtCountryname, txtUserRating, txtTime,
            txtAreaName, txtSpeak, txtViewCount, txtRatedBy, txtExperience, txtPayment;
    /**
     * Despite its name this is a TextView; ShowList fills it with the company description parsed
     * as HTML and makes it scroll on its own.
     */
    private TextView mWebView;
    private LinearLayout mCountry_Layout, mImageLayout, mLinearLayout;
    private RatingBar mRatingbar, mQualityRatingBar, mPriceRatingBar, mTimeEfficeneyRatingBar, mCallResponsiveRatingBar;
    /**
     * Plain FrameLayouts act as the call, SMS, share and favourite buttons through the click
     * listeners set in onCreateView.
     */
    private FrameLayout mCallBtn, mSmsBtn, mShareBtn, mFavoriteBtn;
    private ProgressBar pbar;
    /**
     * The two request codes tell the permission callbacks which number to dial: the company's main
     * number, or an extra number picked from the buttons that ShowList builds.
     */
    private static final int PHONE_CALL_REQUEST = 110;
    private static final int PHONE_MULTIPLE_CALL_REQUEST = 111;

    /**
     * mSelectedPhoneNumber holds the extra number chosen by CallAction while the permission
     * request is pending, so that onPermissionGrantedClick can dial it later; it starts as an
     * empty string.
     */
    private String mMainCategoryId, mSubCategoryId, mSelectedPhoneNumber = "";
    /**
     * These are static, so every instance shares them; each handler reads USERID from preferences
     * again before use instead of trusting the stored value.
     */
    public static String mLang_sharedpref, mUserId_sharedpref, mPassword_sharedpref;

    /**
     * Network-off message, picked in onCreateView from the English or Arabic resource according to
     * Constants.SelectedLanguage.
     */
    private String NetworkMessage;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Stays null until the first call attempt on API 23 or later; onRequestPermissionsResult
     * forwards results only when it has been set.
     */
    private RequestPermissionFragment mRequestPermission = null;

    /**
     * Category and subcategory names from the last detail reply; ShowList shows them and the share
     * text reuses them.
     */
    public static String mSubCategoryName, mCategoryName;
    /**
     * Three image URL slots filled by ShowList from image1, image2 and image3; a slot that is null
     * or empty gets no thumbnail.
     */
    public static String[] mImage = new String[3];
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String USERID = "User_id";
    public static final String LANGUAGE_KEY = "language";
    public static final String REGISTERID = "RegisterId";
    /**
     * Static holder for the loaded company; onCreateView sets it to null first, so the action
     * buttons stay inert until a fresh reply arrives.
     */
    public static CompanyDetailPageAPI.Company_details mCompanyDetails;
    /**
     * Argument keys read in onCreate; newInstance sets no arguments, so both values stay null
     * unless a caller supplies a bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Parallel arrays: mNumber[i] is an extra phone number and mNumbertext[i] the label on the
     * button whose view id is i.
     */
    private String[] mNumber = new String[3];
    private String[] mNumbertext = new String[3];
    /**
     * Index of the thumbnail last tapped, set by btnclick just before the image viewer page opens.
     */
    public static int mClickedImage;
    /**
     * Copied from HomePage.mCompanyId when the view is created and sent to the viewer page as
     * "CompanyId".
     */
    public static String mCompanyId;
    private String mParam1, mParam2;
    /**
     * Holds the category name at index 0 and the subcategory name at index 1; ShowList reads both
     * indexes.
     */
    private ArrayList<String> CategoryList;

    public FavoriteCompanyDetailPage() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with no arguments bundle; the ids it shows come from HomePage's static
     * fields instead.
     */
    public static FavoriteCompanyDetailPage newInstance() {
        FavoriteCompanyDetailPage fragment = new FavoriteCompanyDetailPage();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when no bundle was set, and the two parameters then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is shared with the company detail activity, so the ids below must exist in
        // activity_company_detail.
        View view = inflater.inflate(R.layout.activity_company_detail, container, false);

        // These ids must be copied before the detail request below, which sends all three; they
        // reflect whatever HomePage held at the moment the view was created.
        mCompanyId = HomePage.mCompanyId;
        // Clearing the old company makes every guarded button do nothing until the new reply is
        // stored.
        mCompanyDetails = null;
        mMainCategoryId = HomePage.mMainCategory_Id;
        mSubCategoryId = HomePage.mSubCategory_Id;

        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // Language defaults to "1" when none is saved and is sent as-is to the detail and
        // favourite APIs.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        // The message language follows Constants.SelectedLanguage, not the language value stored
        // in preferences.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        } else {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }

        backbtn_company_detail = (ImageView) view.findViewById(R.id.backbtn_company_detail);

        // Sets up the image loader with a default configuration; any exception is printed and
        // ignored so the rest of the screen still builds.
        try {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtCategory = (TextView) view.findViewById(R.id.company_category);
        txtSubCategory = (TextView) view.findViewById(R.id.company_subcategory);
        txtCompanyName = (TextView) view.findViewById(R.id.company_companyname);
        txtUserRating = (TextView) view.findViewById(R.id.company_user_rating);
        txtTime = (TextView) view.findViewById(R.id.company_timevalue);
        txtAreaName = (TextView) view.findViewById(R.id.company_areavalue);
        txtSpeak = (TextView) view.findViewById(R.id.company_speakvalue);
        txtViewCount = (TextView) view.findViewById(R.id.viewcount_detail_page);
        txtRatedBy = (TextView) view.findViewById(R.id.rated_by_detail_page);
        txtExperience = (TextView) view.findViewById(R.id.company_expereincevalue);
        txtPayment = (TextView) view.findViewById(R.id.txtPayment);

        mPersonImage = (ImageView) view.findViewById(R.id.company_image);
        mUnFavImage = (ImageView) view.findViewById(R.id.unfav_image);
        mFavImage = (ImageView) view.findViewById(R.id.fav_image);
        mRatingbar = (RatingBar) view.findViewById(R.id.ratingBar);
        mWebView = (TextView) view.findViewById(R.id.webpage);
        mQualityRatingBar = (RatingBar) view.findViewById(R.id.ratingBar_quality_detail_page);
        mPriceRatingBar = (RatingBar) view.findViewById(R.id.ratingBar_price_detail_page);
        mTimeEfficeneyRatingBar = (RatingBar) view.findViewById(R.id.ratingBar_time_efficency_detail_page);
        mCallResponsiveRatingBar = (RatingBar) view.findViewById(R.id.ratingBar_call_responsive_detail_page);
        mCallBtn = (FrameLayout) view.findViewById(R.id.call_detail_page_company);
        mSmsBtn = (FrameLayout) view.findViewById(R.id.sms_detail_page_company);
        mShareBtn = (FrameLayout) view.findViewById(R.id.share_detail_page_company);
        mFavoriteBtn = (FrameLayout) view.findViewById(R.id.star_detail_page_company);
        mImageLayout = (LinearLayout) view.findViewById(R.id.Linearlayout_images_details_page);
        pbar = (ProgressBar) view.findViewById(R.id.progress);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.Linearlayout_company_details);

        // When offline, only the alert is shown: no request is made, mCompanyDetails stays null
        // and the guarded buttons do nothing.
        if (!Constants.isNetworkOnline((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
        } else {
            // The user id is read again here so a sign-in finished since the read above is picked
            // up.
            mUserId_sharedpref = sharedpreferences.getString(USERID, null);
            // A user who is not signed in gets a yes/no dialog; "yes" sets Constants.RefreshPageTo
            // before opening SignInInside, and no details are requested.
            if (mUserId_sharedpref == null) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(Constants.getLoginString(getActivity()))
                        .setPositiveButton(Constants.getYesString(getActivity()), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(getActivity(), SignInInside.class);
                                Constants.RefreshPageTo = "profilepage";
                                startActivity(i);
                            }
                        })
                        .setNegativeButton(Constants.getNoString(getActivity()), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            } else {
                // CustomProgressDialog.getInstance() supplies the dialog; it stays open through
                // this request and the view-count request that ShowList starts, and is closed on
                // whichever path ends the chain.
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
                CompanyDetailPageAPI.getInstance().Callresponse(mCompanyId, mUserId_sharedpref, mLang_sharedpref, mMainCategoryId,
                        mSubCategoryId, new Callback<CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI>() {
                            @Override
                            public void success(CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI responseCompanyDetailPageAPI, Response response) {
                                // A reply that comes after the user left has no screen to fill.
                                if (getActivity() == null) {
                                    mCustomProgressDialog.dismiss();
                                    return;
                                }
                                // the progress dialog is dismissed once the view count has been updated
                                if (responseCompanyDetailPageAPI.getStatus() == 1) {
                                    // A status of 1 is the only one treated as success; the
                                    // details must be stored before ShowList, which reads them
                                    // directly.
                                    mCompanyDetails = responseCompanyDetailPageAPI.getCompany_details();

                                    mCategoryName = responseCompanyDetailPageAPI.getCategory_name();
                                    mSubCategoryName = responseCompanyDetailPageAPI.getSub_category_name();
                                    // ShowList reads CategoryList.get(0) and get(1), so both names
                                    // are added in this order even when a name is null.
                                    CategoryList = new ArrayList<String>();
                                    CategoryList.add(mCategoryName);
                                    CategoryList.add(mSubCategoryName);

                                    // The progress dialog is left open here; UpdateViewCount,
                                    // called at the end of ShowList, dismisses it.
                                    ShowList();
                                } else {
                                    // Any other status closes the dialog and shows the server's
                                    // message as a toast.
                                    mCustomProgressDialog.dismiss();
                                    Toast.makeText(getActivity(), responseCompanyDetailPageAPI.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // On a network or parse error the dialog closes and the error is
                                // printed; the screen stays empty and the user sees no message.
                                mCustomProgressDialog.dismiss();
                                error.printStackTrace();
                            }
                        });
            }
        }


        // Click listeners
        backbtn_company_detail.setOnClickListener(new View.OnClickListener() {
            // The host activity must implement OnSubmitedListener; the cast otherwise throws
            // ClassCastException when the back arrow is tapped.
            @Override
            public void onClick(View v) {
                ((OnSubmitedListener) getActivity()).onFavoriteCompanyDetailPageFinished();
            }
        });

        mCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to call before the details have loaded.
                if (mCompanyDetails == null) {
                    return;
                }
                // The dialog instance is fetched before the network check so that the success and
                // failure callbacks can dismiss it.
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                if (!Constants.isNetworkOnline((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
                } else {
                    // When no user id is saved, the string "1" is sent in its place for this call
                    // report.
                    mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                    if (mUserId_sharedpref == null) {
                        mUserId_sharedpref = "1";
                    }
                    mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
                    // The call is reported to the server first; only a reply with status 1 goes on
                    // to dial the company's main number.
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref, mCompanyDetails.getCompany_id(), "1",
                            mMainCategoryId, mSubCategoryId, "call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                                @Override
                                public void success(CallServiceAPI.ResponseCallServiceAPI responseCallServiceAPI, Response response) {
                                    mCustomProgressDialog.dismiss();
                                    if (responseCallServiceAPI.getStatus() == 1) {
                                        // From API 23 the CALL_PHONE permission is asked for at
                                        // run time; the result comes back through
                                        // onPermissionGrantedClick with PHONE_CALL_REQUEST.
                                        if (Build.VERSION.SDK_INT >= 23) {
                                            final List<String> permission = new ArrayList<String>();
                                            permission.add(CALL_PHONE);

                                            mRequestPermission = new RequestPermissionFragment(FavoriteCompanyDetailPage.this, permission, PHONE_CALL_REQUEST);
                                            mRequestPermission.requestPermission();
                                        } else {
                                            // Below API 23 the permission is granted at install
                                            // time, so the call starts at once.
                                            callToCompany();
                                        }
                                    } else {
                                        // A status other than 1 shows the server's message and no
                                        // call is made.
                                        Toast.makeText(getActivity(), responseCallServiceAPI.getMessage(), Toast.LENGTH_SHORT).show();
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

        mSmsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCompanyDetails == null) {
                    return;
                }
                // The main phone number and a tag naming this page are passed as intent extras to
                // MessageAddressListActivity.
                String PhoneNumber = mCompanyDetails.getPhone_number();
                Bundle smsbnd = new Bundle();
                smsbnd.putString("PhoneNUmber", PhoneNumber);
                smsbnd.putString("FromSms", "FavoriteCompanyDetailPage");
                Intent sms = new Intent(getActivity(), MessageAddressListActivity.class);
                sms.putExtra("PhoneNUmber", PhoneNumber);
                sms.putExtra("FromSms", "FavoriteCompanyDetailPage");
                startActivity(sms);
            }
        });

        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCompanyDetails == null) {
                    return;
                }
                // The share text puts name, category, subcategory, working hours and phone on
                // separate lines, then the app's sign-off and download lines.
                String mCompanyName_Static, mCompanyTime_Static, mCompanyPhoneNumber_Static;
                mCompanyName_Static = mCompanyDetails.getCompany_name();
                mCompanyTime_Static = mCompanyDetails.getWorking_hour();
                mCompanyPhoneNumber_Static = mCompanyDetails.getPhone_number();
                String sAux = "";
                sAux = sAux + mCompanyName_Static;
                // The category names come from the static fields set by the last detail reply, not
                // from mCompanyDetails.
                sAux = sAux + "\n" + mCategoryName;
                sAux = sAux + "\n" + mSubCategoryName;
                sAux = sAux + "\n" + "" + mCompanyTime_Static;
                sAux = sAux + "\n" + "" + mCompanyPhoneNumber_Static;
                sAux = sAux + System.getProperty("line.separator");


                sAux = sAux + "\nSent from Fix it App";
                sAux = sAux + "\n" + "www.serviceapp.example" + "\n";
                sAux = sAux + System.getProperty("line.separator");
                sAux = sAux + "Download now \n";
                sAux = sAux + System.getProperty("line.separator");
                sAux = sAux + "http://download.example/app";
                // ACTION_SEND with text/plain lets any app that accepts plain text receive the
                // message through the system chooser.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "sent from FixIt App www.serviceapp.example"));
            }
        });

        mFavoriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sign-in check comes before the null check, so a signed-out user gets the
                // sign-in dialog even while the details are loading.
                mUserId_sharedpref = sharedpreferences.getString(USERID, null);
                if (mUserId_sharedpref == null) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(Constants.getLoginString(getActivity()))
                            .setPositiveButton(Constants.getYesString(getActivity()), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(getActivity(), SignInInside.class);
                                    Constants.RefreshPageTo = "profilepage";
                                    startActivity(i);
                                }
                            })
                            .setNegativeButton(Constants.getNoString(getActivity()), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                } else {
                    // Signed in but details not loaded: the tap does nothing.
                    if (mCompanyDetails == null) {
                        return;
                    }
                    // A visible filled-star image means the company is a favourite now, so removal
                    // asks for confirmation first; adding calls the server straight away.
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
            }
        });

        return view;
    }

    /**
     * Runtime permission results arrive here and go to the helper fragment, which then calls
     * onPermissionGrantedClick or onPermissionDeniedClick on this page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestPermission != null) {
            mRequestPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Dials the company's main number with ACTION_CALL, which needs CALL_PHONE; used from the main
     * call button and from the PHONE_CALL_REQUEST grant.
     */
    private void callToCompany() {
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String phone = "tel:" + mCompanyDetails.getPhone_number();
        // Only SIM_STATE_ABSENT blocks the call with a language-matched toast; any other SIM state
        // still starts the call intent.
        if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            //Calling intent
            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
            startActivity(i);
        } else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                Toast.makeText(getActivity(), R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same as the version above, but dials the given number; used for the extra numbers shown as
     * buttons by ShowList.
     */
    private void callToCompany(String phoneNumber) {
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String phone = "tel:" + phoneNumber;
        if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            //Calling intent
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse(phone));
            startActivity(i);
        } else {
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                Toast.makeText(getActivity(), R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPermissionGrantedClick(int requestCode) {
        // PHONE_CALL_REQUEST dials the main number; PHONE_MULTIPLE_CALL_REQUEST dials the number
        // CallAction saved in mSelectedPhoneNumber before asking.
        switch (requestCode) {
            case PHONE_CALL_REQUEST:
                callToCompany();
                break;
            case PHONE_MULTIPLE_CALL_REQUEST:
                callToCompany(mSelectedPhoneNumber);
                break;
            default:
        }
    }

    @Override
    public void onPermissionDeniedClick(int requestCode) {
        // Both request codes show the same long toast when the user refuses the permission.
        switch (requestCode) {
            case PHONE_CALL_REQUEST:
                Toast.makeText(getActivity(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
            case PHONE_MULTIPLE_CALL_REQUEST:
                Toast.makeText(getActivity(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
            default:
        }
    }

    /**
     * ShowList gives each extra phone button the view id i of its slot in mNumber, so the id picks
     * the number to dial.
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

    /**
     * Opens the image viewer for a tapped thumbnail; the thumbnail's view id, 0 to 2, is its index
     * in mImage and becomes mClickedImage.
     */
    View.OnClickListener btnclick = new View.OnClickListener() {
        public void onClick(View v) {
            Bundle b = new Bundle();
            b.putString("CompanyId", mCompanyId);
            b.putString("mMainCategoryId", mMainCategoryId);
            b.putString("mSubCategoryId", mSubCategoryId);
            FavoriteCompanyPageViewerPage viewerPage = new FavoriteCompanyPageViewerPage();
            viewerPage.setArguments(b);
            // The transaction is begun before the switch but only committed inside a matching
            // case; adding it to the back stack lets Back return to this page.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            switch (v.getId()) {
                case 0:
                    mClickedImage = 0;
                    // The viewer replaces whatever fragment sits in R.id.container and receives
                    // the company and category ids in its arguments.
                    transaction.replace(R.id.container, viewerPage);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
                case 1:
                    mClickedImage = 1;
                    transaction.replace(R.id.container, viewerPage);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
                case 2:
                    mClickedImage = 2;
                    transaction.replace(R.id.container, viewerPage);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
            }
        }
    };

    /**
     * Asks the user to confirm removing the favourite, with pos as the message; only the positive
     * button goes on to CallFavResponse.
     */
    void SubmitAlert(final String pos) {
        String pos_value, neg_value;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(pos);

        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            pos_value = getActivity().getResources().getString(R.string.Fav_Yes);
            neg_value = getActivity().getResources().getString(R.string.Fav_No);
        } else {
            pos_value = getActivity().getResources().getString(R.string.Fav_Yes_ar);
            neg_value = getActivity().getResources().getString(R.string.Fav_No_ar);
        }

        // The "no" label sits on the neutral button and only closes the dialog, leaving the
        // favourite as it is.
        builder.setNeutralButton(neg_value, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();


            }
        });
        builder.setPositiveButton(pos_value, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                CallFavResponse();
            }
        });

        AlertDialog alertd = builder.create();
        alertd.show();
    }

    /**
     * Sends the favourite request and, on success, swaps the star images; it is used both to add
     * and to remove a favourite.
     */
    private void CallFavResponse() {
        if (!Constants.isNetworkOnline((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
        } else {
            // The user id is checked again because a sign-out may have happened since the button
            // was tapped.
            mUserId_sharedpref = sharedpreferences.getString(USERID, null);
            if (mUserId_sharedpref == null) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(Constants.getLoginString(getActivity()))
                        .setPositiveButton(Constants.getYesString(getActivity()), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(getActivity(), SignInInside.class);
                                Constants.RefreshPageTo = "profilepage";
                                startActivity(i);
                            }
                        })
                        .setNegativeButton(Constants.getNoString(getActivity()), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            } else {
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
                // Needs mCompanyDetails to be non-null; both callers reach this only after the
                // favourite button's null check.
                AddToFavAPI.getInstance().Callresponse(mUserId_sharedpref, mCompanyDetails.getCompany_id(), mLang_sharedpref,
                        new Callback<AddToFavAPI.ResponseAddToFavAPI>() {
                            @Override
                            public void success(AddToFavAPI.ResponseAddToFavAPI responseAddToFavAPI, Response response) {
                                mCustomProgressDialog.dismiss();
                                // Only a status of 1 flips the images; any other status just shows
                                // the server's message.
                                if (responseAddToFavAPI.getStatus() == 1) {
                                    Toast.makeText(getActivity(), responseAddToFavAPI.getMessage(), Toast.LENGTH_SHORT).show();
                                    // The two star images are kept opposite each other: whichever
                                    // was showing is hidden and the other shown.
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
                                // On failure the images stay as they were and the error is only
                                // printed.
                                mCustomProgressDialog.dismiss();
                                error.printStackTrace();
                            }
                        });
            }
        }
    }

    /**
     * Fills the page from mCompanyDetails and CategoryList, both set by the detail callback just
     * before this call, then starts the view-count update.
     */
    private void ShowList() {
        // Full-width layout with 5-pixel margins, used for each extra phone button added below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        txtCompanyName.setText(mCompanyDetails.getCompany_name());
        txtCategory.setText(CategoryList.get(0));
        txtSubCategory.setText(CategoryList.get(1));
        // The total rating count is wrapped in parentheses, e.g. 12 becomes "(12)"; the rated-by
        // text below shows the same value.
        txtUserRating.setText("(" + mCompanyDetails.getTotal_user_rating() + ")");
        txtTime.setText(mCompanyDetails.getWorking_hour());
        txtAreaName.setText(mCompanyDetails.getCompany_city());
        txtSpeak.setText(mCompanyDetails.getLanguage());
        txtExperience.setText(mCompanyDetails.getExperience());
        txtViewCount.setText(mCompanyDetails.getView_count());
        txtRatedBy.setText("(" + mCompanyDetails.getTotal_user_rating() + ")");
        // A null or empty payment option shows the text "NONE".
        if (!TextUtils.isEmpty(mCompanyDetails.getW_payment_option())) {
            txtPayment.setText(mCompanyDetails.getW_payment_option());
        } else {
            txtPayment.setText("NONE");
        }

        // Each Integer rating goes through its string form to a float for the RatingBar, e.g. 4
        // becomes "4" and then 4.0f.
        Integer rating_star = mCompanyDetails.getRating_star();
        mRatingbar.setRating(Float.parseFloat(String.valueOf(rating_star)));

        Integer rating_quality = mCompanyDetails.getRating_quality();
        mQualityRatingBar.setRating(Float.parseFloat(String.valueOf(rating_quality)));

        Integer rating_price = mCompanyDetails.getRating_price();
        mPriceRatingBar.setRating(Float.parseFloat(String.valueOf(rating_price)));

        Integer rating_response_time = mCompanyDetails.getRating_response_time();
        mCallResponsiveRatingBar.setRating(Float.parseFloat(String.valueOf(rating_response_time)));

        Integer rating_time_efficiency = mCompanyDetails.getRating_time_efficiency();
        mTimeEfficeneyRatingBar.setRating(Float.parseFloat(String.valueOf(rating_time_efficiency)));

        // A favourite status of 0 shows the empty star; any other value shows the filled star.
        if (mCompanyDetails.getFavourite_status() == 0) {
            mUnFavImage.setVisibility(View.VISIBLE);
            mFavImage.setVisibility(View.GONE);
        } else {
            mUnFavImage.setVisibility(View.GONE);
            mFavImage.setVisibility(View.VISIBLE);
        }

        // Extra numbers 2, 3 and 4 go into slots 0, 1 and 2; the main number is not among them and
        // is used by the call button.
        mNumber[0] = mCompanyDetails.getPhone_number2();
        mNumber[1] = mCompanyDetails.getPhone_number3();
        mNumber[2] = mCompanyDetails.getPhone_number4();

        mNumbertext[0] = mCompanyDetails.getPhone_number2_text();
        mNumbertext[1] = mCompanyDetails.getPhone_number3_text();
        mNumbertext[2] = mCompanyDetails.getPhone_number4_text();

        // A button is made only for a slot with a non-empty number; e.g. if only number 3 is
        // empty, buttons with ids 0 and 2 appear, and their ids still match mNumber.
        for (int i = 0; i < 3; i++) {
            if (mNumber[i] != null && !mNumber[i].isEmpty()) {
                Button btnTag = new Button(getActivity());
                btnTag.setText(mNumbertext[i]);
                btnTag.setId(i);
                btnTag.setEms(5);
                btnTag.setBackgroundColor(Color.parseColor("#2294c9"));
                btnTag.setTextColor(Color.BLACK);
                mLinearLayout.addView(btnTag, params);
                btnTag.setOnClickListener(btnclickPhone);
            }
        }

        // The company picture is loaded only when its URL is non-empty.
        String Web_Address = mCompanyDetails.getCompany_image();
        if (Web_Address != null && !Web_Address.isEmpty()) {
            LoadImage.getInstance(getActivity()).ShowImage(Web_Address, mPersonImage);
        }
        // The description is shown as parsed HTML; the scrolling method and the touch listener let
        // it scroll inside the page's ScrollView.
        mWebView.setText(Html.fromHtml(mCompanyDetails.getCompany_description()));
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setMovementMethod(new ScrollingMovementMethod());
        mWebView.setOnTouchListener(listener);

        String Web_Address_detail1 = mCompanyDetails.getImage1();
        String Web_Address_detail2 = mCompanyDetails.getImage2();
        String Web_Address_detail3 = mCompanyDetails.getImage3();
        // The three URLs are stored in the static mImage, and the thumbnail loop below reads them
        // from there.
        mImage[0] = Web_Address_detail1;
        mImage[1] = Web_Address_detail2;
        mImage[2] = Web_Address_detail3;

        // Thumbnails are 200 by 200 pixels with 5-pixel margins; each gets its slot index as view
        // id so btnclick knows which one was tapped.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(200, 200);
        params1.setMargins(5, 5, 5, 5);
        for (int i = 0; i < mImage.length; i++) {
            if (mImage[i] != null && !mImage[i].isEmpty()) {
                final ImageView imgaesIVBtn = new ImageView(getActivity());
                LoadImage.getInstance(getActivity()).ShowImage(mImage[i], imgaesIVBtn);
                imgaesIVBtn.setId(i);
                mImageLayout.addView(imgaesIVBtn, params1);
                imgaesIVBtn.setOnClickListener(btnclick);
            }
        }
        // Called last because its reply is what closes the progress dialog opened before the
        // detail request.
        UpdateViewCount();
    }

    // Lets the description text scroll inside its enclosing ScrollView
    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Walks up the parent chain to the nearest ScrollView; the view must have one as an
            // ancestor for this loop to end.
            ViewParent p = v.getParent();
            while (!(p instanceof ScrollView)) {
                p = p.getParent();
            }
            ViewParent parent = p;
            // Stops the ScrollView from taking the gesture while the finger is down, so the
            // description scrolls itself; ACTION_UP hands touch handling back to the ScrollView.
            parent.requestDisallowInterceptTouchEvent(true);
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
            // Returning false lets the TextView still handle the event for its own scrolling.
            return false;
        }
    };

    /**
     * Tells the server the company was viewed; the reply's content is not read, and both outcomes
     * only close the progress dialog.
     */
    private void UpdateViewCount() {
        if (!Constants.isNetworkOnline((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
            // The dismiss is wrapped in try so a failure there cannot stop the offline alert from
            // showing.
            try {
                mCustomProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
        } else {
            mUserId_sharedpref = sharedpreferences.getString(USERID, null);
            if (mUserId_sharedpref == null) {
                // A signed-out user gets the sign-in dialog here, and the progress dialog opened
                // for the detail request is not dismissed on this path.
                new AlertDialog.Builder(getActivity())
                        .setMessage(Constants.getLoginString(getActivity()))
                        .setPositiveButton(Constants.getYesString(getActivity()), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(getActivity(), SignInInside.class);
                                Constants.RefreshPageTo = "profilepage";
                                startActivity(i);
                            }
                        })
                        .setNegativeButton(Constants.getNoString(getActivity()), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            } else {
                // Uses the company id from the loaded details rather than mCompanyId, together
                // with the current user id.
                UpdateViewCountAPI.getInstance().Callresponse(mCompanyDetails.getCompany_id(), mUserId_sharedpref,
                        new Callback<UpdateViewCountAPI.ResponseUpdateViewCountAPI>() {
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
    }

    /**
     * Dials one of the extra numbers, asking for CALL_PHONE first on API 23 and later; unlike the
     * main call button it sends no call report to the server.
     */
    private void CallAction(String selectedPhoneNumber) {
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);
        if (mUserId_sharedpref == null) {
            mUserId_sharedpref = "1";
        }

        if (Build.VERSION.SDK_INT >= 23) {
            // The number is saved before the request because the grant callback only receives the
            // request code.
            mSelectedPhoneNumber = selectedPhoneNumber;
            final List<String> permission = new ArrayList<String>();
            permission.add(CALL_PHONE);

            mRequestPermission = new RequestPermissionFragment(FavoriteCompanyDetailPage.this, permission, PHONE_MULTIPLE_CALL_REQUEST);
            mRequestPermission.requestPermission();
        } else {
            callToCompany(selectedPhoneNumber);
        }
    }

    /**
     * The host activity implements this so the back arrow can tell it to close this page.
     */
    public interface OnSubmitedListener {
        void onFavoriteCompanyDetailPageFinished();
    }

}
