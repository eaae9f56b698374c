/*
 * Shows one company's detail page and the actions on it. When the view is created, the company and
 * category ids are copied from HomePage's static fields, the user and language come from shared
 * preferences, and CompanyDetailPageAPI fetches the record. On success, ShowList fills the views,
 * adds buttons for extra phone numbers and thumbnails for up to three images, then calls
 * UpdateViewCount. Call, SMS, share and favourite taps all read the static mCompanyDetails, so
 * they do nothing until a fetch succeeds. Call taps first log through CallServiceAPI, then ask for
 * CALL_PHONE through RequestPermissionFragment, which answers through onPermissionGrantedClick or
 * onPermissionDeniedClick.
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
import android.support.v4.app.FragmentManager;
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
import com.tech.android.homepage.R;
import com.tech.android.RequestPermissionFragment;
import com.tech.android.adapters.LoadImage;
import com.tech.android.adapters.SearchCompanyPageViewerPage;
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

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement
 * {@link OnSubmitedListener} to handle interaction events.
 * Use the {@link SearchCompanyDetailPage#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchCompanyDetailPage extends Fragment implements OnRequestPermission{

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument keys read in onCreate. newInstance attaches no arguments, so mParam1 and mParam2
     * stay null unless a caller sets a Bundle itself.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static fields are shared by every instance. mCompanyDetails holds the company that the page
     * shown last loaded, and is null until its fetch succeeds.
     */
    public static CompanyDetailPageAPI.Company_details mCompanyDetails;
    /**
     * Index 0 to 2 of the thumbnail last tapped, set by btnclick just before the image pager
     * fragment opens. Because it is static, it outlives this fragment instance.
     */
    public static int mClickedImage;
    public static String mCategoryName;
    public static String mSubCategoryName;
    public static String mCompanyId;
    /**
     * The three image URLs from getImage1 to getImage3, overwritten by each ShowList. A slot's
     * index equals the view id given to its thumbnail, which btnclick turns into mClickedImage.
     */
    public static String[] mImage = new String[3];
    private String mParam1;
    private String mParam2;

    /**
     * Name of the preferences file. onCreateView opens it in private mode and reads the language,
     * password and user id keys below from it.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Reassigned on every onCreateView from the host activity's preferences, and shared by every
     * instance because the fields are static.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    public static final String REGISTERID = "RegisterId";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String USERID = "User_id";
    public static final String LANGUAGE_KEY = "language";
    /**
     * Null when the key is absent. CallAction and the call button replace a null user id with "1"
     * and store it here, so later requests such as favourites also send "1".
     */
    public static String mUserId_sharedpref;
    public static String mPassword_sharedpref;
    /**
     * Language code sent to every API and to Constants.NetworkStatusAlert. It defaults to "1" when
     * the preference is unset.
     */
    public static String mLang_sharedpref;
    /**
     * Offline message, picked once per view creation from Constants.SelectedLanguage and reused by
     * each network check in this class.
     */
    private String NetworkMessage;
    /**
     * Holds the instance returned by CustomProgressDialog.getInstance. Each request reassigns it,
     * shows it, and dismisses it from its callback. The first load's dialog stays open until
     * UpdateViewCount dismisses it.
     */
    private CustomProgressDialog mCustomProgressDialog;

    private TextView txtCompanyName;
    private TextView txtCategory;
    private TextView txtSubCategory;
    private TextView txtAreaName;
    private TextView txtUserRating;
    private TextView txtTime;
    private TextView txtSpeak;
    private TextView txtExperience;
    private TextView txtViewCount;
    private TextView txtPayment;
    /**
     * A TextView, despite its name. It shows the company description rendered from HTML and
     * scrolls on its own inside the page's ScrollView.
     */
    private TextView mWebView;
    private TextView txtRatedBy;


    private ImageView mPersonImage;
    private ViewPager mImageView;
    private ImageView backbtn_company_detail;
    private ImageView mUnFavImage;
    private ImageView mFavImage;
    private ImageView mCountryImage;


    /**
     * Container that receives one Button per extra phone number found in ShowList.
     */
    private LinearLayout mLinearLayout;
    /**
     * Container that receives one 200 by 200 thumbnail per non-empty image URL.
     */
    private LinearLayout mImageLayout;
    private LinearLayout mCountry_Layout;
    private RatingBar mQualityRatingBar;
    private RatingBar mPriceRatingBar;
    private RatingBar mTimeEfficeneyRatingBar;
    private RatingBar mCallResponsiveRatingBar;
    private RatingBar mRatingbar;

    private ProgressBar pbar;
    private TextView txtCountryname;

    // set the buttons to the frame


    private FrameLayout mCallBtn;
    private FrameLayout mSmsBtn;
    private FrameLayout mShareBtn;
    private FrameLayout mFavoriteBtn;

    /**
     * Category ids copied from HomePage in onCreateView. They are sent with the detail request and
     * both call-log requests, and passed to the image pager in its Bundle.
     */
    private String mMainCategoryId;
    private String mSubCategoryId;

    /**
     * Returns a fragment with no arguments. All the input this page needs is read from HomePage's
     * static fields when the view is created.
     */
    public static SearchCompanyDetailPage newInstance() {
       return new SearchCompanyDetailPage();
    }

    public SearchCompanyDetailPage() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only present when a caller set them before attaching the fragment.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.activity_company_detail, container, false);
        // The ids are re-read on every view creation, so returning from the back stack reloads
        // whatever HomePage holds now. mCompanyDetails is cleared so the button handlers ignore
        // taps until the new fetch succeeds.
        mCompanyId = HomePage.mCompanyId;
        mCompanyDetails = null;
        mMainCategoryId = HomePage.mMainCategory_Id;
        mSubCategoryId = HomePage.mSubCategory_Id;
        // Set it for SharedPreference

        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        // The second argument is the fallback when the key is missing. For example, on a fresh
        // install the language is "1" and the password and user id are null.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY,
                "1");

        mPassword_sharedpref = sharedpreferences.getString(PASSWORD,
                null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);


        // FindViewId

        backbtn_company_detail = (ImageView) rootView
                .findViewById(R.id.backbtn_company_detail);

        // Any language other than ENGLISH falls through to the Arabic resource.
        if (Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(
                    R.string.ActivateNetworkTxt);

        } else {
            NetworkMessage = getResources().getString(
                    R.string.ActivateNetworkTxt_Arabic);

        }

        // Sets up the image loader with default options against the activity. Any exception it
        // throws is printed and view creation carries on.
        try {

            // Get the singleton instance of ImageLoader
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Create configuration for ImageLoader (all options are optional)
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity());
            imageLoader.init(config);

        } catch (Exception e) {
            e.printStackTrace();
        }


        txtCategory = (TextView) rootView.findViewById(R.id.company_category);
        txtSubCategory = (TextView) rootView
                .findViewById(R.id.company_subcategory);
        txtCompanyName = (TextView) rootView
                .findViewById(R.id.company_companyname);
        txtUserRating = (TextView) rootView
                .findViewById(R.id.company_user_rating);
        txtTime = (TextView) rootView.findViewById(R.id.company_timevalue);
        txtAreaName = (TextView) rootView.findViewById(R.id.company_areavalue);
        txtSpeak = (TextView) rootView.findViewById(R.id.company_speakvalue);
        txtExperience = (TextView) rootView
                .findViewById(R.id.company_expereincevalue);
        txtViewCount = (TextView) rootView
                .findViewById(R.id.viewcount_detail_page);


        txtRatedBy = (TextView) rootView.findViewById(R.id.rated_by_detail_page);
        txtPayment = (TextView) rootView.findViewById(R.id.txtPayment);
        // Image
        mPersonImage = (ImageView) rootView.findViewById(R.id.company_image);

        mUnFavImage = (ImageView) rootView.findViewById(R.id.unfav_image);
        mFavImage = (ImageView) rootView.findViewById(R.id.fav_image);


        // RatingBar
        mRatingbar = (RatingBar) rootView.findViewById(R.id.ratingBar);


        // Text view for the Html description

        mWebView = (TextView) rootView.findViewById(R.id.webpage);


        mQualityRatingBar = (RatingBar) rootView.findViewById(R.id.ratingBar_quality_detail_page);
        mPriceRatingBar = (RatingBar) rootView.findViewById(R.id.ratingBar_price_detail_page);
        mTimeEfficeneyRatingBar = (RatingBar) rootView.findViewById(R.id.ratingBar_time_efficency_detail_page);
        mCallResponsiveRatingBar = (RatingBar) rootView.findViewById(R.id.ratingBar_call_responsive_detail_page);


        mCallBtn = (FrameLayout) rootView.findViewById(R.id.call_detail_page_company);
        mSmsBtn = (FrameLayout) rootView.findViewById(R.id.sms_detail_page_company);
        mShareBtn = (FrameLayout) rootView.findViewById(R.id.share_detail_page_company);
        mFavoriteBtn = (FrameLayout) rootView.findViewById(R.id.star_detail_page_company);

        mImageLayout = (LinearLayout) rootView.findViewById(R.id.Linearlayout_images_details_page);

        pbar = (ProgressBar) rootView.findViewById(R.id.progress);

        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.Linearlayout_company_details);


        // Load the company details

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // When offline, only the alert is shown. No fetch is made, so mCompanyDetails stays null
        // and every action button returns early.
        if (Constants.isNetworkOnline(cm) == false) {
            Constants.NetworkStatusAlert(NetworkMessage,getActivity(),mLang_sharedpref);
        } else {

            // On the success path, ShowList never dismisses this dialog. UpdateViewCount dismisses
            // it in its offline branch or in its callbacks. The non-success and failure branches
            // here dismiss it directly.
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(getActivity(),
                    "Please wait ...", "Loading");


            CompanyDetailPageAPI.getInstance().Callresponse(mCompanyId, mUserId_sharedpref, mLang_sharedpref,mMainCategoryId,mSubCategoryId, new Callback<CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI>() {
                @Override
                public void success(CompanyDetailPageAPI.ResponseCompanyAndIndividualDetailPageAPI responseCompanyDetailPageAPI, Response response) {
                    // A reply that comes after the user left has no screen to fill.
                    if (getActivity() == null) {
                        mCustomProgressDialog.dismiss();
                        return;
                    }

                    // A status of 1 means the record was found. Any other status shows the
                    // server's message and leaves the page empty.
                    if (responseCompanyDetailPageAPI.getStatus() == 1) {

                        // These statics are set before ShowList because ShowList, the share text
                        // and the button handlers all read them, not the response.
                        mCompanyDetails = responseCompanyDetailPageAPI.getCompany_details();
                        mCategoryName = responseCompanyDetailPageAPI.getCategory_name();
                        mSubCategoryName = responseCompanyDetailPageAPI.getSub_category_name();

                        ShowList();




                    } else {

                        mCustomProgressDialog.dismiss();
                        Toast.makeText(getActivity(),
                                responseCompanyDetailPageAPI.getMessage(), Toast.LENGTH_SHORT)
                                .show();

                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // A failed request only closes the dialog. The views keep their inflated
                    // defaults and mCompanyDetails stays null.
                    mCustomProgressDialog.dismiss();
                    retrofitError.printStackTrace();
                }
            });
        }



        // The host activity must implement OnSubmitedListener. Otherwise the cast throws
        // ClassCastException when back is tapped.
        backbtn_company_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchCompanyDetailPage.OnSubmitedListener) getActivity()).onSearchCompanyDetailPageFinished();
            }
        });

        mCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until the detail fetch succeeds, which prevents dereferencing it in
                // getCompany_id below.
                if (mCompanyDetails == null) {
                    return;
                }



                // Fetched before the network check, so the offline branch leaves the dialog
                // unshown.
                mCustomProgressDialog = CustomProgressDialog.getInstance();

                ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

                if (Constants.isNetworkOnline(cm) == false) {
                    Constants.NetworkStatusAlert(NetworkMessage,getActivity(),mLang_sharedpref);
                } else {
                    mCustomProgressDialog.show(getActivity(),
                            "Please wait ...", "Loading");

                    // A guest with no stored user id is sent as "1". Because the static is
                    // overwritten, the substitute persists for other requests in this process.
                    if (mUserId_sharedpref == null) {
                        mUserId_sharedpref = "1";
                    }
                    System.out.println("Res user Id : " + mUserId_sharedpref);

                    // Logs the action with the server before dialing: user, company, a fixed "1",
                    // both category ids and the literal "ca". The phone call is only attempted
                    // when this answers with status 1.
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref,
                            mCompanyDetails.getCompany_id(),
                            "1",mMainCategoryId,mSubCategoryId,
                            "ca",
                            new Callback<CallServiceAPI.ResponseCallServiceAPI>() {

                                @Override
                                public void success(CallServiceAPI.ResponseCallServiceAPI resCallServiceAPI,
                                                    Response arg1) {


                                    mCustomProgressDialog.dismiss();

                                    if (resCallServiceAPI.getStatus() == 1) {


                                        // On API 23 and above, CALL_PHONE is requested at runtime
                                        // under PHONE_CALL_REQUEST, and a grant reaches
                                        // callToCompany through onPermissionGrantedClick. Older
                                        // versions grant it at install, so they call at once.
                                        if(Build.VERSION.SDK_INT>=23){
                                            List<String> permissionList = new ArrayList<>();
                                            permissionList.add(Manifest.permission.CALL_PHONE);
                                            mRequestPermission = new RequestPermissionFragment(SearchCompanyDetailPage.this,permissionList, PHONE_CALL_REQUEST);
                                            mRequestPermission.requestPermission();
                                        }else {
                                            callToCompany();
                                        }

                                    } else {

                                        Toast.makeText(getActivity(),
                                                resCallServiceAPI.getMessage(),
                                                Toast.LENGTH_SHORT).show();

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
            public void onClick(View v) {
                if (mCompanyDetails == null) {
                    return;
                }

                // The main phone number is sent to the message screen, not the extra numbers.
                String strPhone = mCompanyDetails.getPhone_number();

                Bundle b = new Bundle();
                b.putString("PhoneNUmber", strPhone);
                b.putString("FromSms", "SearchCompanyDetailPage");
                Intent sendsmsintent = new Intent(getActivity(),
                        MessageAddressListActivity.class);

                // The receiving activity gets the number and the source tag under these exact key
                // spellings.
                sendsmsintent.putExtra("PhoneNUmber", strPhone);
                sendsmsintent.putExtra("FromSms", "SearchCompanyDetailPage");
                startActivity(sendsmsintent);

            }
        });

        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCompanyDetails == null) {
                    return;
                }

                // Builds a comma-joined line of name, category, subcategory and working hours,
                // followed by fixed promotional lines. For example, "Name, Plumbing, Pipes, 9-5"
                // followed by the footer. The category names come from the statics saved by the
                // last successful fetch.
                String CompanyName = mCompanyDetails.getCompany_name();
                String WorkingHours = mCompanyDetails.getWorking_hour();
                mCompanyDetails.getPhone_number();

                String ShareText = CompanyName + ", " + mCategoryName + ", " + mSubCategoryName + ", " + WorkingHours + System.getProperty("line.separator")
                        +"\nSent from Fix it App\n" +
                        "www.repair-app.example"+ System.getProperty("line.separator")+ "Download now "+ System.getProperty("line.separator")+ "http://download.repair-app.example/get";

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, ShareText);
                startActivity(Intent.createChooser(sharingIntent, "sent from Fix it App " +
                        "www.repair-app.example"));
            }
        });

        mFavoriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCompanyDetails == null) {
                    return;
                }

                // A visible filled star means the company is already a favourite, so removal is
                // confirmed in a dialog first. Adding skips the dialog. Both paths end in
                // CallFavResponse.
                if (mFavImage.getVisibility() == View.VISIBLE) {

                    // Only the dialog text depends on the language. The confirmed action is the
                    // same.
                    if (Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH) {
                        SubmitAlert(getResources().getString(
                                R.string.DouwanttoDeleteTxt));
                    } else {
                        SubmitAlert(getResources().getString(
                                R.string.DouwanttoDeleteTxt_Arabic));
                    }


                } else {

                    CallFavResponse();
                }

            }
        });

        return rootView;
    }



    //-----------------------------------------------------------------
    // Permission management: Marshmallow
    //-----------------------------------------------------------------

    /**
     * request permission for marshmallow devices only
     */
    private static final int PHONE_CALL_REQUEST = 110;
    /**
     * Request codes that tell the two call flows apart when the permission answer arrives. 110
     * dials the main number and 111 dials mSelectedPhoneNumber.
     */
    private static final int PHONE_MULTIPLE_CALL_REQUEST = 111;
    private RequestPermissionFragment mRequestPermission = null;

    /**
     * Forwards the system's answer to the RequestPermissionFragment made by the last call request.
     * It is null before any request, in which case nothing is forwarded.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != mRequestPermission) {
            mRequestPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Dials a given number. It is used for the extra-number buttons, either directly or after the
     * 111 grant.
     */
    private void callToCompany(String phoneNumber){
        TelephonyManager telMgr = (TelephonyManager)
                (getActivity()).getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM state is checked first, so a device without a SIM gets a toast in the current
        // language instead of a call attempt.
        int simState = telMgr.getSimState();
        // Any state other than a missing SIM attempts the call
        if (simState != TelephonyManager.SIM_STATE_ABSENT) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL places the call without a dialer confirmation, which is why CALL_PHONE
            // is requested before this point on newer platforms.
            callIntent.setData(Uri.parse("tel:"+phoneNumber));


            startActivity(callIntent);
        } else if (Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH) {
            Toast.makeText(getActivity(),R.string.CallNotTxt, Toast.LENGTH_SHORT).show();

        } else {

            Toast.makeText(getActivity(),R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Dials the company's main number from mCompanyDetails. It is reached only from the call
     * button's flow, after the null guard there.
     */
    private void callToCompany(){
        TelephonyManager telMgr = (TelephonyManager)
                (getActivity()).getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        // Any state other than a missing SIM attempts the call
        if (simState != TelephonyManager.SIM_STATE_ABSENT) {
            String CompanyPhoneNumber = "tel:" + mCompanyDetails.getPhone_number();

            Intent intent = new Intent(
                    Intent.ACTION_CALL,
                    Uri.parse(CompanyPhoneNumber));
            startActivity(intent);
        } else if (Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH) {
            Toast.makeText(getActivity(),R.string.CallNotTxt, Toast.LENGTH_SHORT).show();

        } else {

            Toast.makeText(getActivity(),R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Button ids are the loop index 0 to 2 set in ShowList, so each id selects the number at the
     * same index of mNumber.
     */
    View.OnClickListener btnclickPhone=new View.OnClickListener() {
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
                default:
                    break;
            }
        }
    };

    /**
     * Opens the tapped thumbnail in SearchCompanyPageViewerPage. The id 0 to 2 from ShowList is
     * stored in mClickedImage, and the pager replaces the container on the back stack, so Back
     * returns to this page.
     */
    View.OnClickListener btnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            /******** Set Values In Bundle ******/
            Bundle bundle = new Bundle();
            // The company and category ids go in the arguments. The clicked index travels only
            // through the static mClickedImage.
            bundle.putString("CompanyId", mCompanyId);
            bundle.putString("mMainCategoryId", mMainCategoryId);
            bundle.putString("mSubCategoryId", mSubCategoryId);
            /*********** Fragement Object  ***********/
            SearchCompanyPageViewerPage fragobj = new SearchCompanyPageViewerPage();
            fragobj.setArguments(bundle);

            /*********** BackStack Manager and Fragment Transaction ***********/
            FragmentManager fm = getFragmentManager();
            // The transaction begins before the switch but is committed only for ids 0 to 2. Any
            // other id leaves it uncommitted.
            FragmentTransaction transaction = fm.beginTransaction();
            switch (v.getId()) {
                case 0:
                    mClickedImage = 0;
                    transaction.replace(R.id.container, fragobj);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
                case 1:
                    mClickedImage = 1;
                    transaction.replace(R.id.container, fragobj);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.commit();

                    break;
                case 2:
                    mClickedImage = 2;
                    transaction.replace(R.id.container, fragobj);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Runs after the user grants CALL_PHONE. The request code chooses between the main number and
     * the extra number saved by CallAction.
     */
    @Override
    public void onPermissionGrantedClick(int requestId) {
        switch (requestId) {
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
     * When the permission is denied, both flows show the same long toast and no call is made.
     */
    @Override
    public void onPermissionDeniedClick(int requestId) {
        switch (requestId) {
            case PHONE_CALL_REQUEST:
                Toast.makeText(getActivity(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;

            case PHONE_MULTIPLE_CALL_REQUEST:
                Toast.makeText(getActivity(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
    }


    /************** OnClick of Delete Alert *************/

    void SubmitAlert(String msgAlert) {

        // Confirmation for removing a favourite. OK dismisses the dialog and sends the toggle
        // request. Cancel, set as the neutral button, only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(msgAlert);

        final String okBtn;
        final String cancelBtn;


        // Button labels follow the selected language. Any language other than ENGLISH uses the
        // Arabic strings.
        if (Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH) {
            okBtn = getActivity().getResources().getString(
                    R.string.okTxt);

            cancelBtn = getActivity().getResources().getString(
                    R.string.CancelTxt);
        } else {
            okBtn = getActivity().getResources().getString(
                    R.string.okTxt_Arabic);

            cancelBtn = getActivity().getResources().getString(
                    R.string.CancelTxt_Arabic);
        }

        builder.setNeutralButton(cancelBtn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        builder.setPositiveButton(okBtn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                CallFavResponse();

            }
        });

        builder.create().show();

    }

    /**
     * Callback the host activity implements so the back arrow can hand control back to it.
     */
    public interface OnSubmitedListener {
        public void onSearchCompanyDetailPageFinished();
    }

    // Add to or remove from favourites


    private void CallFavResponse() {

        // The favourite request is sent only when online. Otherwise the shared network alert is
        // shown and the stars stay as they are.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (Constants.isNetworkOnline(cm) == false) {
            Constants.NetworkStatusAlert(NetworkMessage,getActivity(),mLang_sharedpref);
        } else {

            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(getActivity(),
                    "Please wait ...", "Loading");

            // The same request serves for both adding and removing. The server decides, and the
            // reply's message is shown either way.
            AddToFavAPI.getInstance().Callresponse(mUserId_sharedpref,mCompanyDetails.getCompany_id(),mLang_sharedpref,new Callback<AddToFavAPI.ResponseAddToFavAPI>() {
                @Override
                public void success(AddToFavAPI.ResponseAddToFavAPI responseFavAPI, Response response) {

                    mCustomProgressDialog.dismiss();

                    // On success the two star images are swapped rather than set from the reply.
                    // For example, if the outline is visible it becomes hidden and the filled star
                    // appears. The icon therefore tracks the server only while each request is
                    // reflected by exactly one swap.
                    if (responseFavAPI.getStatus() == 1) {

                        Toast.makeText(getActivity(),responseFavAPI.getMessage(), Toast.LENGTH_SHORT).show();
                        if(mUnFavImage.getVisibility() == View.VISIBLE){
                            mUnFavImage.setVisibility(View.GONE);
                            mFavImage.setVisibility(View.VISIBLE);

                        }else {
                            mUnFavImage.setVisibility(View.VISIBLE);
                            mFavImage.setVisibility(View.GONE);
                        }



                    } else {

                        Toast.makeText(getActivity(),responseFavAPI.getMessage(), Toast.LENGTH_SHORT)
                                .show();

                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {

                    mCustomProgressDialog.dismiss();
                    retrofitError.printStackTrace();

                }
            });
        }
    }

    /**
     * Fills the page from the statics saved by the detail fetch. It needs mCompanyDetails to be
     * non-null and the views to be inflated. It ends by calling UpdateViewCount, which closes the
     * load dialog.
     */
    private void ShowList() {

        txtCompanyName.setText(mCompanyDetails.getCompany_name());
        txtCategory.setText(mCategoryName);
        txtSubCategory.setText(mSubCategoryName);
        // The rating count is wrapped in brackets. For example, 12 shows as "(12)". The same text
        // is used for txtRatedBy below.
        txtUserRating.setText("(" + mCompanyDetails.getTotal_user_rating() + ")");
        txtTime.setText(mCompanyDetails.getWorking_hour());
        txtAreaName.setText(mCompanyDetails.getCompany_city());
        txtSpeak.setText(mCompanyDetails.getLanguage());
        txtExperience.setText(mCompanyDetails.getExperience());
        txtViewCount.setText(mCompanyDetails.getView_count());
        txtRatedBy.setText("(" + mCompanyDetails.getTotal_user_rating() + ")");

        // A null or empty payment option shows the literal "NONE".
        if (!TextUtils.isEmpty(mCompanyDetails.getW_payment_option())) {
            txtPayment.setText(mCompanyDetails.getW_payment_option());
        } else {
            txtPayment.setText("NONE");
        }

        // RatingBar Company

        Integer mRatingBarValue = mCompanyDetails.getRating_star();

        // The Integer is converted to text and then parsed back to a float. For example, 4 becomes
        // "4", then 4.0f, which fills four stars.
        mRatingbar.setRating(Float.parseFloat(String.valueOf(mRatingBarValue)));

        // RatingBar Detail Page

        Integer mRatingBarValueQuality = mCompanyDetails.getRating_quality();

        mQualityRatingBar.setRating(Float.parseFloat(String.valueOf(mRatingBarValueQuality)));

        // RatingBar Detail Page

        Integer mRatingBarValuePrice = mCompanyDetails.getRating_price();

        mPriceRatingBar.setRating(Float.parseFloat(String.valueOf(mRatingBarValuePrice)));

        // RatingBar Time Efficiency Detail Page

        Integer mRatingBarValueTimeEfficeney = mCompanyDetails.getRating_time_efficiency();

        mTimeEfficeneyRatingBar.setRating(Float.parseFloat(String.valueOf(mRatingBarValueTimeEfficeney)));

        // RatingBar Call Responsive

        Integer mRatingBarValueCallResponsive = mCompanyDetails.getRating_response_time();

        mCallResponsiveRatingBar.setRating(Float.parseFloat(String.valueOf(mRatingBarValueCallResponsive)));

        // One params object is shared by every phone button: full width, wrapped height and a
        // margin of 5 on each side.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5,5,5,5);

        // A status of 0 shows the outline star. Any other value shows the filled star that the
        // favourite button treats as already favourite.
        int favourite = mCompanyDetails.getFavourite_status();
        if (favourite == 0) {

            mUnFavImage.setVisibility(View.VISIBLE);
            mFavImage.setVisibility(View.GONE);

        } else {

            mUnFavImage.setVisibility(View.GONE);
            mFavImage.setVisibility(View.VISIBLE);


        }

        // Phone numbers 2 to 4 and their labels go into slots 0 to 2. btnclickPhone later finds
        // each number through the button id.
        mNumber[0]=mCompanyDetails.getPhone_number2();
        mNumber[1]=mCompanyDetails.getPhone_number3();
        mNumber[2]=mCompanyDetails.getPhone_number4();

        mNumbertext[0]=mCompanyDetails.getPhone_number2_text();
        mNumbertext[1]=mCompanyDetails.getPhone_number3_text();
        mNumbertext[2]=mCompanyDetails.getPhone_number4_text();

        // Only non-null, non-empty numbers get a button, and each button's id is its slot. For
        // example, if only number 3 is present, one button with id 1 is added. Buttons are
        // appended, so the layout starts empty only because it was freshly inflated.
        for (int i=0;i<3;i++){
            if (mNumber[i]!= null && mNumber[i].isEmpty() == false) {
                Button b = new Button(getActivity());
                b.setText(mNumbertext[i]);
                b.setId(i);
                b.setEms(5);
                b.setBackgroundColor(Color.parseColor("#2294c9"));
                b.setTextColor(Color.BLACK);
                mLinearLayout.addView(b,layoutParams);
                b.setOnClickListener(btnclickPhone);
            }
        }




        /*
        Company Image
         */
        String mImageUrl = mCompanyDetails.getCompany_image();

        // The main company image is loaded only when a URL is present. Otherwise the layout's
        // default image stays.
        if (mImageUrl !=null && mImageUrl.isEmpty() == false) {

            LoadImage.getInstance(getActivity()).ShowImage(mImageUrl,mPersonImage);

        }

        // Show Eng/Arabic HTML Text


        mWebView.setText(Html.fromHtml(mCompanyDetails.getCompany_description()));
        // Scrolling is given to the TextView itself, and the touch listener keeps the outer
        // ScrollView from taking those gestures.
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setMovementMethod(new ScrollingMovementMethod());
        mWebView.setOnTouchListener(listener);

        // Adding images
        String mImageUrl1 = mCompanyDetails.getImage1();
        String mImageUrl2 = mCompanyDetails.getImage2();
        String mImageUrl3 = mCompanyDetails.getImage3();

        // The static slots are overwritten on every load, so a blank image from this company
        // replaces the previous company's URL.
        mImage[0] = mImageUrl1;
        mImage[1] = mImageUrl2;
        mImage[2] = mImageUrl3;

        // Thumbnails are a fixed 200 by 200 pixels with a margin of 5.
        final LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(
                200,
                200);
        layoutParamsImage.setMargins(5,5,5,5);

        // Empty slots are skipped but keep their index as the id. For example, with only image 3
        // present, one thumbnail with id 2 is added, and tapping it sets mClickedImage to 2.
        for (int i=0;i<mImage.length;i++){
            if (mImage[i]!= null && mImage[i].isEmpty() == false) {

                ImageView iv = new android.widget.ImageView(getActivity());
                LoadImage.getInstance(getActivity()).ShowImage(mImage[i],iv);
                iv.setId(i);
                mImageLayout.addView(iv,layoutParamsImage);
                iv.setOnClickListener(btnclick);

            }
        }

        // Reports the view after the page is filled. This is also where the load dialog opened in
        // onCreateView gets dismissed.
        UpdateViewCount();

    }

    /**
     * Carries the extra number chosen in CallAction across the permission request, because the
     * grant callback only receives the request code.
     */
    private String mSelectedPhoneNumber = "";
    private String[] mNumber=new String[3];
    private String[] mNumbertext=new String[3];


    /**
     * Same flow as the main call button but for an extra number: it logs the action with the
     * literal "sms", then dials phoneNumber once status 1 returns.
     */
    private void CallAction(final String phoneNumber){

        // Like the main call button, a missing user id is replaced by "1" in the static field
        // before the request.
        if(mUserId_sharedpref == null){
            mUserId_sharedpref = "1";
        }

        mCustomProgressDialog = CustomProgressDialog.getInstance();

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (Constants.isNetworkOnline(cm) == false) {
            Constants.NetworkStatusAlert(NetworkMessage,getActivity(),mLang_sharedpref);
        } else {
            mCustomProgressDialog.show(getActivity(),
                    "Please wait ...", "Loading");

            System.out.println("Res user Id : " + mUserId_sharedpref);

            CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref,
                    mCompanyDetails.getCompany_id(),
                    "1",mMainCategoryId,mSubCategoryId,
                    "sms",
                    new Callback<CallServiceAPI.ResponseCallServiceAPI>() {

                        @Override
                        public void success(CallServiceAPI.ResponseCallServiceAPI resCallServiceAPI,
                                            Response arg1) {

                            mCustomProgressDialog.dismiss();

                            if (resCallServiceAPI.getStatus() == 1) {

                                if(Build.VERSION.SDK_INT>=23){
                                    // Saved before asking for permission so that
                                    // onPermissionGrantedClick can dial it under
                                    // PHONE_MULTIPLE_CALL_REQUEST.
                                    mSelectedPhoneNumber = phoneNumber;
                                    List<String> permissionList = new ArrayList<>();
                                    permissionList.add(Manifest.permission.CALL_PHONE);
                                    mRequestPermission = new RequestPermissionFragment(SearchCompanyDetailPage.this,permissionList, PHONE_MULTIPLE_CALL_REQUEST);
                                    mRequestPermission.requestPermission();
                                }else {
                                    // Below API 23 the number is dialed directly, so
                                    // mSelectedPhoneNumber is not needed.
                                    callToCompany(phoneNumber);
                                }

                            } else {
                                Toast.makeText(getActivity(),
                                        resCallServiceAPI.getMessage(),
                                        Toast.LENGTH_SHORT).show();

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

    // Lets the description text scroll inside the enclosing ScrollView
    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Climbs the view parents until it reaches the first ScrollView ancestor, which is the
            // view that would otherwise steal vertical drags.
            ViewParent viewParent = v.getParent();
            while (!(viewParent instanceof ScrollView)) {
                viewParent = viewParent.getParent();
            }
            // Interception is blocked for the whole gesture and released on finger up. Returning
            // false lets the TextView still handle the touch and scroll.
            viewParent.requestDisallowInterceptTouchEvent(true);
            // Masking removes the pointer index bits, so the release also fires when the action
            // value carries a pointer index.
            if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                viewParent.requestDisallowInterceptTouchEvent(false);
            return false;
        }
    };



    /**
     * Tells the server this company was viewed. Offline, it closes the load dialog and shows the
     * network alert. Online, either callback closes it.
     */
    private void UpdateViewCount(){

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (Constants.isNetworkOnline(cm) == false) {
            try {
                // Wrapped in try so that any exception from dismiss is printed rather than ending
                // ShowList.
                mCustomProgressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }

            Constants.NetworkStatusAlert(NetworkMessage,getActivity(),mLang_sharedpref);

        } else{


            // The response body is not read. Only the dialog is dismissed, so the count shown
            // stays the value from the detail fetch.
            UpdateViewCountAPI.getInstance().Callresponse(mCompanyDetails.getCompany_id(), mUserId_sharedpref, new Callback<UpdateViewCountAPI.ResponseUpdateViewCountAPI>() {
                @Override
                public void success(UpdateViewCountAPI.ResponseUpdateViewCountAPI responseUpdateViewCountAPI, Response response) {

                    try {
                        mCustomProgressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {

                    mCustomProgressDialog.dismiss();
                    retrofitError.printStackTrace();
                }
            });
        }
    }


    /**
     * Builds a network alert whose title follows the selected language. Its single OK button only
     * dismisses the dialog.
     */
    void NetworkStatusAlert(String msgAlert) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(msgAlert);

        if (Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH) {

            builder.setTitle(R.string.NetworkStatusTxt);
        } else {

            builder.setTitle(R.string.NetworkStatusTxt_Arabic);
        }


        // The button label is a fixed English "OK" in both languages. Only the title changes with
        // the language.
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();


            }
        });
        builder.create().show();

    }


}
