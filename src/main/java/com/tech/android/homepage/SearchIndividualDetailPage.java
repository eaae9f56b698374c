/*
 * Shows the detail screen for one individual service provider chosen on HomePage. When the view is
 * created it reads the individual and category ids from HomePage's static fields and the stored
 * language and user id, then fetches the details from the server behind a progress dialog. A reply
 * with status 1 is kept in static fields and drawn by ShowList. ShowList ends with a view-count
 * update whose callback closes that same dialog. The call, extra-number, SMS, share and favourite
 * actions all read the loaded details. Each call is first logged with the server and, on API 23
 * and up, goes through a runtime CALL_PHONE request whose result returns through the
 * OnRequestPermission callbacks.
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
import com.tech.android.adapters.LoadImage;
import com.tech.android.adapters.SearchIndividualPageViewerPage;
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
 * Implements OnRequestPermission so that RequestPermissionFragment can report a grant or a denial
 * back to this fragment by request code. The two request codes separate the main call button from
 * the extra-number buttons built in ShowList.
 */
public class SearchIndividualDetailPage extends Fragment implements OnRequestPermission{

    /**
     * Keys that onCreate reads from the arguments Bundle. newInstance sets no arguments, so
     * mParam1 and mParam2 stay null unless a caller attaches a Bundle before the fragment is
     * created.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Reset to null at the start of onCreateView and set only when the detail reply has status 1.
     * The call, SMS and favourite handlers return early while it is still null.
     */
    public static IndividualDetailPageAPI.Person_info mPersonDetails=null;
    /**
     * PHONE_CALL_REQUEST tags the main call button's permission request, which dials
     * getPhone_number. PHONE_MULTIPLE_CALL_REQUEST tags an extra-number button's request, which
     * dials mSelectedPhoneNumber.
     */
    private static final int PHONE_CALL_REQUEST = 110;
    private static final int PHONE_MULTIPLE_CALL_REQUEST = 111;
    /**
     * Index (0 to 2) of the gallery thumbnail the user tapped. btnclick sets it just before it
     * opens SearchIndividualPageViewerPage.
     */
    public static int mClickedImage=0;
    /**
     * Loaded from shared preferences in onCreateView. The language defaults to "1", and the
     * password and user id default to null. The call paths later overwrite a null user id with
     * "1".
     */
    public static String mLang_sharedpref;
    public static String mPassword_sharedpref;
    public static String mUserId_sharedpref;
    /**
     * Category and subcategory names from the detail reply. ShowList and the share text both use
     * them.
     */
    public static String mCategoryName=null;
    public static String mSubCategoryName=null;
    /**
     * Holds the three gallery image URLs. Each array index is also the view id of its thumbnail,
     * which lets btnclick map a tap back to a slot.
     */
    public static String[] mPersonImageArray=new String[3];
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    private String IndividualId;
    private LinearLayout mImageLayout,mCountry_Layout,mLinearLayout;
    private ImageView mFavImage,mUnFavImage,mPersonImage,mCountryImage,backbtn_individual_detail;
    /**
     * mWebView is a TextView. It shows the description rendered from HTML and scrolls by itself
     * through the touch listener defined below.
     */
    private TextView mWebView,txtRatedBy,txtCategory,txtUserRating,txtSubCategory,txtPayment,txtCompanyName,txtTime,txtAreaName,txtSpeak,txtCountryname,txtExperience,txtViewCount;
    private RatingBar mRatingbar,mQualityRatingBar,mPriceRatingBar,mTimeEfficeneyRatingBar,mCallResponsiveRatingBar;
    private FrameLayout mCallBtn,mSmsBtn,mShareBtn,mFavoriteBtn;
    private String mMainCategoryId,mSubCategoryId;
    private String mParam1;
    private String mParam2;
    private String NetworkMessage;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Name of the private preferences file and the keys read from it. Only LANGUAGE_KEY, PASSWORD
     * and USERID are read here.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String USERID = "User_id";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String REGISTERID= "RegisterId";
    public static final String LANGUAGE_KEY="language";
    /**
     * The most recent permission helper. A new one replaces it on every call attempt, and
     * onRequestPermissionsResult forwards system results to it.
     */
    private RequestPermissionFragment mRequestPermission = null;
    /**
     * Set by CallAction before the permission request. The grant arrives later in
     * onPermissionGrantedClick, which needs the chosen number at that point.
     */
    private String mSelectedPhoneNumber ="";
    /**
     * The second to fourth phone numbers and their button labels, filled in ShowList. Index i
     * matches the id of the Button made for that number.
     */
    private String mNumber[] = new String[3];
    private String mNumbertext[] = new String[3];



    public SearchIndividualDetailPage() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with no arguments. Its data comes from HomePage's static ids, not from a
     * Bundle.
     */
    public static SearchIndividualDetailPage newInstance() {
        SearchIndividualDetailPage fragment = new SearchIndividualDetailPage();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here, so a fragment made by newInstance skips this block.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_individual_detail, container, false);
        // HomePage must set these ids before this view is created, because the detail request and
        // the call logging send them unchanged.
        IndividualId=HomePage.mIndividualId;
        // Clears any earlier individual's details, so the buttons do nothing until the new reply
        // arrives instead of acting on stale data.
        mPersonDetails=null;
        mMainCategoryId=HomePage.mMainCategory_Id;
        mSubCategoryId=HomePage.mSubCategory_Id;
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // Language "1" is the default code sent to the server when none is stored. The on-screen
        // texts follow Constants.SelectedLanguage instead.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1" );
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null );
        mUserId_sharedpref = sharedpreferences.getString(USERID, null );
        backbtn_individual_detail=(ImageView) view.findViewById(R.id.backbtn_company_detail);

        // Picks the offline message in the language chosen in Constants. All the network checks in
        // this class reuse this message.
        if(Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH){
            NetworkMessage=getResources().getString(R.string.ActivateNetworkTxt);
        }
        else{
            NetworkMessage=getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }
        txtCategory=(TextView) view.findViewById(R.id.company_category);
        txtSubCategory=(TextView) view.findViewById(R.id.company_subcategory);
        txtCompanyName=(TextView) view.findViewById(R.id.company_companyname);
        txtUserRating=(TextView) view.findViewById(R.id.company_user_rating);
        txtTime=(TextView) view.findViewById(R.id.company_timevalue);
        txtAreaName=(TextView) view.findViewById(R.id.company_areavalue);
        txtSpeak=(TextView) view.findViewById(R.id.company_speakvalue);
        txtViewCount=(TextView) view.findViewById(R.id.viewcount_detail_page);
        txtRatedBy=(TextView) view.findViewById(R.id.rated_by_detail_page);
        txtExperience=(TextView) view.findViewById(R.id.company_expereincevalue);
        mPersonImage=(ImageView) view.findViewById(R.id.company_image);
        txtPayment=(TextView) view.findViewById(R.id.txtPayment);
        mRatingbar=(RatingBar) view.findViewById(R.id.ratingBar);
        mWebView=(TextView) view.findViewById(R.id.webpage);
        mUnFavImage=(ImageView) view.findViewById(R.id.unfav_image);
        mFavImage=(ImageView) view.findViewById(R.id.fav_image);
        mQualityRatingBar=(RatingBar) view.findViewById(R.id.ratingBar_quality_detail_page);
        mPriceRatingBar=(RatingBar) view.findViewById(R.id.ratingBar_price_detail_page);
        mTimeEfficeneyRatingBar=(RatingBar) view.findViewById(R.id.ratingBar_time_efficency_detail_page);
        mCallResponsiveRatingBar=(RatingBar) view.findViewById(R.id.ratingBar_call_responsive_detail_page);
        mImageLayout=(LinearLayout) view.findViewById(R.id.Linearlayout_images_details_page);
        mUnFavImage=(ImageView) view.findViewById(R.id.unfav_image);
        mFavImage=(ImageView) view.findViewById(R.id.fav_image);
        mCountry_Layout=(LinearLayout) view.findViewById(R.id.country_layout);
        txtCountryname=(TextView) view.findViewById(R.id.company_country_name);
        mCountryImage=(ImageView) view.findViewById(R.id.company_country_image);
        // The country row is forced visible whatever the layout default. ShowList fills its name
        // and flag.
        mCountry_Layout.setVisibility(View.VISIBLE);
        mCallBtn = (FrameLayout) view.findViewById(R.id.call_detail_page_company);
        mSmsBtn = (FrameLayout) view.findViewById(R.id.sms_detail_page_company);
        mShareBtn = (FrameLayout) view.findViewById(R.id.share_detail_page_company);
        mFavoriteBtn = (FrameLayout) view.findViewById(R.id.star_detail_page_company);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.Linearlayout_company_details);
        // When offline, an alert appears and no request is sent. mPersonDetails then stays null,
        // and the call, SMS and favourite buttons stay inert.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(!Constants.isNetworkOnline(connectivityManager)){
            Constants.NetworkStatusAlert(NetworkMessage,getActivity(),mLang_sharedpref);
        }
        else{
            // This dialog stays open on success through ShowList and is closed in UpdateViewCount.
            // The non-1 status branch and the failure branch close it themselves.
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            // Sends the individual id, the user id (which may be null), the language code and both
            // category ids. The reply comes back asynchronously in the callback below.
            IndividualDetailPageAPI.getInstance().Callresponse(IndividualId,mUserId_sharedpref,mLang_sharedpref,mMainCategoryId,mSubCategoryId,new Callback<IndividualDetailPageAPI.ResponseIndividualDetailPageAPI>() {
                @Override
                public void success(final IndividualDetailPageAPI.ResponseIndividualDetailPageAPI responseIndividualDetailPageAPI, Response response) {
                    // A reply that comes after the user left has no screen to fill.
                    if (getActivity() == null) {
                        mCustomProgressDialog.dismiss();
                        return;
                    }

                    // Status 1 means the details arrived. Any other status shows the server's own
                    // message, and the screen stays unfilled.
                    if(responseIndividualDetailPageAPI.getStatus()==1)
                    {
                        mPersonDetails=responseIndividualDetailPageAPI.getPerson_info();
                        mCategoryName=responseIndividualDetailPageAPI.getCategory_name();
                        mSubCategoryName=responseIndividualDetailPageAPI.getSub_category_name();
                        // ShowList ends with UpdateViewCount, which dismisses the progress dialog
                        ShowList();
                    }
                    else
                    {
                        mCustomProgressDialog.dismiss();
                        Toast.makeText(getActivity(),responseIndividualDetailPageAPI.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The dialog is closed before the attach check, so it is dismissed even when
                    // the user has already left. The toast needs a live activity.
                    mCustomProgressDialog.dismiss();

                    error.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), NetworkMessage, Toast.LENGTH_SHORT).show();
                    }
                }


            });
        }


        // Hands back navigation to the host activity. The cast throws ClassCastException if the
        // activity does not implement OnSubmitedListener.
        backbtn_individual_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((OnSubmitedListener)getActivity()).onSearchIndividualDetailPageFinished();
            }
        });


        // Main call flow: check that the network is on, log a "call" event with CallServiceAPI,
        // then dial getPhone_number once the server accepts and any needed permission is granted.
        mCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPersonDetails == null) {
                    return;
                }
                mCustomProgressDialog = CustomProgressDialog.getInstance();

                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                if(!Constants.isNetworkOnline(connectivityManager)){
                    Constants.NetworkStatusAlert(NetworkMessage,getActivity(),mLang_sharedpref);

                }
                else{
                    mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
                    // A missing user id is replaced with "1" in the static field. Every later
                    // request on this screen, including the favourite ones, then sends "1" as
                    // well.
                    if (mUserId_sharedpref == null){
                        mUserId_sharedpref = "1";
                    }
                    // Sends the user id, the individual id, a literal "1", both category ids and
                    // the action "call". Dialing waits for this reply.
                    CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref,
                            mPersonDetails.getIndividual_id(), "1",mMainCategoryId,mSubCategoryId,"call", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                                @Override
                                public void success(CallServiceAPI.ResponseCallServiceAPI Response_CallServiceAPI, retrofit.client.Response response) {
                                    mCustomProgressDialog.dismiss();
                                    if(Response_CallServiceAPI.getStatus()==1)
                                    {
                                        // From API 23, CALL_PHONE must be granted at run time. The
                                        // helper reports back through onPermissionGrantedClick
                                        // with PHONE_CALL_REQUEST, which calls callToCompany().
                                        // Older versions dial at once.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            List<String> mRequestPermissions = new ArrayList<>();
                                            mRequestPermissions.add(Manifest.permission.CALL_PHONE);
                                            mRequestPermission = new RequestPermissionFragment(SearchIndividualDetailPage.this, mRequestPermissions, PHONE_CALL_REQUEST);
                                            mRequestPermission.requestPermission();
                                        }else {
                                            callToCompany();

                                        }

                                    }
                                    else{
                                        // When the server returns any status other than 1, its
                                        // message is shown and no call is placed.
                                        Toast.makeText(getActivity(), Response_CallServiceAPI.getMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // A failed logging request only closes the dialog. The user
                                    // gets no message and no call.
                                    mCustomProgressDialog.dismiss();
                                    error.printStackTrace();

                                }
                            });
                }


            }
        });

        // SMS goes straight to MessageAddressListActivity without server logging. It passes the
        // main number and an origin tag as intent extras.
        mSmsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPersonDetails == null) {
                    return;
                }
                String mPhoneNumber=mPersonDetails.getPhone_number();
                Bundle bundle = new Bundle();
                bundle.putString("PhoneNUmber",mPhoneNumber);
                bundle.putString("FromSms","SearchIndividualDetailPage");
                Intent messageIntent = new Intent(getActivity(),MessageAddressListActivity.class);
                messageIntent.putExtra("PhoneNUmber",mPhoneNumber);
                messageIntent.putExtra("FromSms","SearchIndividualDetailPage");
                startActivity(messageIntent);

            }
        });

        // Builds a plain-text share message from the loaded details. Any exception, including one
        // thrown while the details are still null, is caught and dropped, so the tap then does
        // nothing visible.
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String Name = mPersonDetails.getPerson_name();
                    String Category = mCategoryName;
                    String SubCategory = mSubCategoryName;
                    String WorkingHours = mPersonDetails.getWorking_hour();

                    String Number = mPersonDetails.getPhone_number();
                    // Null fields appear as the text "null" through string concatenation. For
                    // example, name "A", category "B", subcategory "C" and hours "9-5" produce "A,
                    // B, C, 9-5" followed by the app footer lines.
                    String shareBody = Name + ", " + Category + ", " + SubCategory + ", " + WorkingHours + System.getProperty("line.separator") + "\nSent from Fix it App" + "\nwww.app.example" + System.getProperty("line.separator") + "Download now " + System.getProperty("line.separator") + "http://download.example/app";
                    final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // Wraps the send intent in a chooser, so the user picks the target app every
                    // time.
                    startActivity(Intent.createChooser(sendIntent, "sent from Fix it App www.app.example"));
                } catch(Exception e){
                    e.getMessage();
                }
            }
        });

        // The visible icon holds the favourite state. A filled icon asks for confirmation through
        // SubmitAlert before sending the request, and an empty icon sends it at once through
        // CallFavResponse. Both send the same AddToFavAPI request.
        mFavoriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPersonDetails == null) {
                    return;
                }


                // mFavImage being VISIBLE means the individual is currently a favourite. ShowList
                // and the favourite callbacks always show exactly one of the two icons.
                if (mFavImage.getVisibility() == View.VISIBLE) {

                    if(Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH) {

                        SubmitAlert(getResources().getString(R.string.DouwanttoDeleteTxt));
                    }
                    else{
                        SubmitAlert(getResources().getString(R.string.DouwanttoDeleteTxt_Arabic));
                    }

                } else {
                    CallFavResponse();

                }




            }
        });
        return view;
    }


    /**
     * Forwards the system's permission result to the helper, which then calls
     * onPermissionGrantedClick or onPermissionDeniedClick. The null check covers results that
     * arrive before any request was made from this instance.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestPermission != null)
            mRequestPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Dials the number it is given. Only an absent SIM blocks the call. Any other SIM state, such
     * as unknown or locked, still starts ACTION_CALL. On API 23 and up this runs only after
     * CALL_PHONE is granted.
     */
    private void callToCompany(final String mSelectedPhoneNumber)
    {
        TelephonyManager telMgr = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        if(simState != TelephonyManager.SIM_STATE_ABSENT) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + mSelectedPhoneNumber));
            startActivity(intent);
        } else if (Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH) {
            Toast.makeText(getActivity(), R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dials the main phone number from mPersonDetails under the same SIM rule. Without a SIM it
     * shows a toast in the language chosen in Constants.
     */
    private void callToCompany() {
        TelephonyManager telMgr = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        if (simState != TelephonyManager.SIM_STATE_ABSENT) {
            String uri = "tel:" + mPersonDetails.getPhone_number();
            Intent intent = new Intent(Intent.ACTION_CALL , Uri.parse(uri));
            startActivity(intent);
        } else if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            Toast.makeText(getActivity(), R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionGrantedClick(int requestCode) {
        // Uses the request code to pick which number to dial. Codes other than the two below are
        // ignored.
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
        // Both request codes get the same English toast when the permission is denied, and nothing
        // is dialed.
        switch (requestCode) {
            case PHONE_CALL_REQUEST:
                Toast.makeText(getActivity(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
            case PHONE_MULTIPLE_CALL_REQUEST:
                Toast.makeText(getActivity(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
        }


    }

    /**
     * The host activity must implement this interface. The back button calls it to close this
     * screen.
     */
    public interface OnSubmitedListener {
        void onSearchIndividualDetailPageFinished();
    }

    /**
     * Adds to favourites without asking. Like every favourite request, it sends mUserId_sharedpref
     * as stored, so the value can still be null if no call path has replaced it.
     */
    private void CallFavResponse()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Constants.isNetworkOnline(connectivityManager)) {
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
        } else {
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            AddToFavAPI.getInstance().Callresponse(mUserId_sharedpref,mPersonDetails.getIndividual_id(),mLang_sharedpref,new Callback<AddToFavAPI.ResponseAddToFavAPI>() {
                @Override
                public void success(AddToFavAPI.ResponseAddToFavAPI responseAddToFavAPI, Response response) {

                    mCustomProgressDialog.dismiss();
                    // On status 1 the two icons swap. For example, a visible empty icon turns into
                    // a visible filled one, so the next tap goes to the confirmation path.
                    if (responseAddToFavAPI.getStatus() == 1) {
                        Toast.makeText(getActivity(), responseAddToFavAPI.getMessage(), Toast.LENGTH_SHORT).show();
                        if (mUnFavImage.getVisibility() == View.VISIBLE) {
                            mUnFavImage.setVisibility(View.GONE);
                            mFavImage.setVisibility(View.VISIBLE);
                        }
                        else {
                            mUnFavImage.setVisibility(View.VISIBLE);
                            mFavImage.setVisibility(View.GONE);
                        }
                    }
                    else {
                        // Any other status leaves the icons unchanged and shows the server's
                        // message.
                        Toast.makeText(getActivity(), responseAddToFavAPI.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failure only closes the dialog, and the icons keep their current state.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                }
            });
        }
    }



    /**
     * Shows a confirmation dialog with the given message. Cancel is the neutral button and only
     * closes the dialog. OK repeats CallFavResponse's network check, sends the same request, and
     * swaps the icons on status 1.
     */
    void SubmitAlert(String message){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        // The button labels follow Constants.SelectedLanguage, like the rest of the on-screen
        // text.
        String okbtnName="";
        String Cancelbtnname="";
        if(Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH) {
            okbtnName=getActivity().getResources().getString(R.string.okTxt);
            Cancelbtnname=getActivity().getResources().getString(R.string.CancelTxt);

        }
        else{
            okbtnName=getActivity().getResources().getString(R.string.okTxt_Arabic);
            Cancelbtnname=getActivity().getResources().getString(R.string.CancelTxt_Arabic);
        }
        builder.setNeutralButton(Cancelbtnname, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(okbtnName, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // The network is checked again after OK, because the connection may have dropped
                // while the dialog was open.
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (!Constants.isNetworkOnline(connectivityManager)) {
                    Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
                } else {
                    mCustomProgressDialog = CustomProgressDialog.getInstance();
                    mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
                        // Sends the same user id, individual id and language as CallFavResponse.
                        // Only the confirmation step differs.
                        AddToFavAPI.getInstance().Callresponse(mUserId_sharedpref, mPersonDetails.getIndividual_id(),mLang_sharedpref, new Callback<AddToFavAPI.ResponseAddToFavAPI>() {
                            @Override
                            public void success(AddToFavAPI.ResponseAddToFavAPI responseAddToFavAPI, Response response) {

                                mCustomProgressDialog.dismiss();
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
                                mCustomProgressDialog.dismiss();
                                error.printStackTrace();
                            }
                        });


                }

            }});


        android.app.AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Fills the screen from mPersonDetails and needs it to be non-null while the fragment is
     * attached. The success callback checks both before calling this. The last step,
     * UpdateViewCount, is what closes the progress dialog.
     */
    private void ShowList()
    {
        txtCompanyName.setText(mPersonDetails.getPerson_name());
        txtCategory.setText(mCategoryName);
        txtSubCategory.setText(mSubCategoryName);
        // Both this label and txtRatedBy show the total rating count in parentheses. For example,
        // 12 becomes "(12)".
        txtUserRating.setText("(" + mPersonDetails.getTotal_user_rating() + ")");
        txtTime.setText(mPersonDetails.getWorking_hour());
        txtAreaName.setText(mPersonDetails.getPerson_area());
        txtSpeak.setText(mPersonDetails.getLanguage());
        txtCountryname.setText(mPersonDetails.getNationality());
        txtExperience.setText(mPersonDetails.getExperience());
        txtViewCount.setText(mPersonDetails.getView_count());
        txtRatedBy.setText("(" + mPersonDetails.getTotal_user_rating() + ")");
        // Each rating goes from Integer to String to float. For example, 4 becomes "4" and then
        // 4.0f. A null rating would become "null" and make parseFloat throw, so the reply must
        // carry all five ratings.
        Integer Rating_star = mPersonDetails.getRating_star();
        mRatingbar.setRating(Float.parseFloat(String.valueOf(Rating_star)));
        Integer Quality = mPersonDetails.getRating_quality();
        mQualityRatingBar.setRating(Float.parseFloat(String.valueOf(Quality)));
        Integer Price = mPersonDetails.getRating_price();
        mPriceRatingBar.setRating(Float.parseFloat(String.valueOf(Price)));
        Integer TimeEfficiency = mPersonDetails.getRating_time_efficiency();
        mTimeEfficeneyRatingBar.setRating(Float.parseFloat(String.valueOf(TimeEfficiency)));
        Integer CallResponsive = mPersonDetails.getRating_response_time();
        mCallResponsiveRatingBar.setRating(Float.parseFloat(String.valueOf(CallResponsive)));


        // A null or empty payment option is shown as "NONE".
        if (!TextUtils.isEmpty(mPersonDetails.getW_payment_option())) {
            txtPayment.setText(mPersonDetails.getW_payment_option());
        } else {
            txtPayment.setText("NONE");
        }

        // The photo and the flag load only when their URL is non-empty. Otherwise the views keep
        // the layout's default image.
        String Image = mPersonDetails.getPerson_image();
        if (Image != null && !Image.isEmpty()) {
            LoadImage.getInstance(getActivity()).ShowImage(Image, mPersonImage);
        }
        String Flag = mPersonDetails.getFlag();
        if (Flag != null && !Flag.isEmpty()) {
            LoadImage.getInstance(getActivity()).ShowImage(Flag, mCountryImage);
        }
        // Favourite status 0 shows the empty icon, and any other value shows the filled one. The
        // favourite button reads this state later.
        if (mPersonDetails.getFavourite_status() == 0) {
            mUnFavImage.setVisibility(View.VISIBLE);
            mFavImage.setVisibility(View.GONE);
        } else {
            mUnFavImage.setVisibility(View.GONE);
            mFavImage.setVisibility(View.VISIBLE);
        }

        // The description is parsed as HTML. It scrolls inside its own bounds through
        // ScrollingMovementMethod and the touch listener below.
        mWebView.setText(Html.fromHtml(mPersonDetails.getPerson_description()));
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setMovementMethod(new ScrollingMovementMethod());
        mWebView.setOnTouchListener(listener);
        // One set of layout params is shared by all the extra call buttons: full width, wrapped
        // height and 5-pixel margins.
        LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pram.setMargins(5, 5, 5, 5);

        mNumber[0] = mPersonDetails.getPhone_number2();
        mNumber[1] = mPersonDetails.getPhone_number3();
        mNumber[2] = mPersonDetails.getPhone_number4();

        mNumbertext[0] = mPersonDetails.getPhone_number2_text();
        mNumbertext[1] = mPersonDetails.getPhone_number3_text();
        mNumbertext[2] = mPersonDetails.getPhone_number4_text();

        // Adds a button for each non-empty extra number. For example, if only phone_number3 is
        // set, one button with id 1 and label phone_number3_text appears, and tapping it passes
        // mNumber[1] to CallAction. The buttons are appended to mLinearLayout.
        for(int i=0;i<3;i++)
        {
            if (mNumber[i] != null && !mNumber[i].isEmpty()) {
                Button CallBtn = new Button(getActivity());
                CallBtn.setText(mNumbertext[i]);
                // the view id is the index into mNumber, read back in btnclickPhone
                CallBtn.setId(i);
                CallBtn.setEms(5);
                // Every extra call button gets the same fixed blue background and black text.
                CallBtn.setBackgroundColor(Color.parseColor("#2294c9"));
                CallBtn.setTextColor(Color.BLACK);
                mLinearLayout.addView(CallBtn, pram);
                CallBtn.setOnClickListener(btnclickPhone);

            }
        }

        String Image1 = mPersonDetails.getImage1();
        String Image2 = mPersonDetails.getImage2();
        String Image3 = mPersonDetails.getImage3();
        mPersonImageArray[0] = Image1;
        mPersonImageArray[1] = Image2;
        mPersonImageArray[2] = Image3;

        // Thumbnails are 200 by 200 pixels with 5-pixel margins. Empty slots are skipped, so the
        // view ids can have gaps, such as 0 and 2.
        LinearLayout.LayoutParams pram1 = new LinearLayout.LayoutParams(200, 200);
        pram1.setMargins(5, 5, 5, 5);

        for (int i = 0; i < mPersonImageArray.length; i++) {
            if (mPersonImageArray[i] != null && !mPersonImageArray[i].isEmpty()) {
                ImageView myImage = new ImageView(getActivity());
                LoadImage.getInstance(getActivity()).ShowImage(mPersonImageArray[i],myImage);
                // The id equals the array slot, which btnclick turns into mClickedImage.
                myImage.setId(i);
                mImageLayout.addView(myImage, pram1);
                myImage.setOnClickListener(btnclick);
            }
        }


        // Runs last, because the progress dialog opened in onCreateView is closed only by this
        // call's callback or its offline branch.
        UpdateViewCount();
    }

    /**
     * Maps an extra call button's view id to its slot in mNumber and hands that number to
     * CallAction. Ids 0 to 2 match the buttons made in ShowList.
     */
    View.OnClickListener btnclickPhone = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                  case 0:
                {
                String Phone = mNumber[0];
                CallAction(Phone);

                break;
                }
                case 1:
                {
                    String Phone = mNumber[1];
                    CallAction(Phone);

                break;
                }

                case 2:
                {
                String Phone = mNumber[2];
                CallAction(Phone);
                break;
                }
                case 3:
                {
                    String Phone = mNumber[3];
                    CallAction(Phone);


                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Opens the gallery viewer for the tapped thumbnail. The individual id and both category ids
     * go into the viewer's arguments. The view id sets mClickedImage before R.id.container is
     * replaced, and the back-stack entry lets Back return here. Ids outside 0 to 2 begin a
     * transaction but never commit it.
     */
    View.OnClickListener btnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("IndividualId", mPersonDetails.getIndividual_id());
            bundle.putString("mMainCategoryId", mMainCategoryId);
            bundle.putString("mSubCategoryId", mSubCategoryId);
            SearchIndividualPageViewerPage searchindividualpageviewer = new SearchIndividualPageViewerPage();
            searchindividualpageviewer.setArguments(bundle);
            FragmentManager fragmentManager = SearchIndividualDetailPage.this.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            switch (v.getId()) {
                case 0:
                    mClickedImage = 0;
                    fragmentTransaction.replace(R.id.container, searchindividualpageviewer);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    break;
                case 1:
                    mClickedImage = 1;
                    fragmentTransaction.replace(R.id.container, searchindividualpageviewer);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    break;
                case 2:
                    mClickedImage = 2;
                    fragmentTransaction.replace(R.id.container, searchindividualpageviewer);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    break;
                default:
                    break;
            }
        }
    };
    // Keeps the enclosing ScrollView from stealing touches while the description text scrolls
    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Climbs the parent chain until it finds a ScrollView. The description view must sit
            // inside one, or the loop runs past the root.
            ViewParent p = v.getParent();
            while (p instanceof ScrollView == false) {
                p = p.getParent();
            }
            ScrollView sv = (ScrollView) p;
            // While the finger is on the description, the ScrollView may not take over the
            // gesture. ACTION_UP gives control back. The mask removes the pointer-index bits, so
            // multi-touch events compare correctly.
            sv.requestDisallowInterceptTouchEvent(true);

            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                sv.requestDisallowInterceptTouchEvent(false);

            // Returning false lets the TextView's own movement method still scroll the text.
            return false;
        }
    };
    /**
     * Records a view of this individual with the server. The reply body is ignored, and the
     * progress dialog from onCreateView is closed in every branch, including offline.
     */
    private void UpdateViewCount()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the dialog is closed before the alert appears, so the two never overlap.
        if(!Constants.isNetworkOnline(connectivityManager)){
            mCustomProgressDialog.dismiss();
            Constants.NetworkStatusAlert(NetworkMessage,getActivity(),mLang_sharedpref);
        }
        else{
            UpdateViewCountAPI.getInstance().Callresponse(mPersonDetails.getIndividual_id(),mUserId_sharedpref,new Callback<UpdateViewCountAPI.ResponseUpdateViewCountAPI>() {
                @Override
                public void success(UpdateViewCountAPI.ResponseUpdateViewCountAPI responseUpdateViewCountAPI, Response response) {

                    mCustomProgressDialog.dismiss();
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
     * Flow for the extra numbers. It works like the main call button but dials the number it is
     * given, logs the action as "sms", and tags its permission request with
     * PHONE_MULTIPLE_CALL_REQUEST.
     */
    private void CallAction(final String Phone)
    {
        mCustomProgressDialog = CustomProgressDialog.getInstance();

        // Replaces a missing user id with "1" in the static field, the same as the main call
        // button.
        if (mUserId_sharedpref == null){
            mUserId_sharedpref = "1";
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(!Constants.isNetworkOnline(connectivityManager)){
            Constants.NetworkStatusAlert(NetworkMessage,getActivity(),mLang_sharedpref);
        }
        else{
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            CallServiceAPI.getInstance().Callresponse(mUserId_sharedpref,
                    mPersonDetails.getIndividual_id(), "1",mMainCategoryId,mSubCategoryId,"sms", new Callback<CallServiceAPI.ResponseCallServiceAPI>() {
                        @Override
                        public void success(CallServiceAPI.ResponseCallServiceAPI Response_CallServiceAPI, retrofit.client.Response response) {
                            mCustomProgressDialog.dismiss();
                            if(Response_CallServiceAPI.getStatus()==1)
                            {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // The number is stored before the request, because the grant
                                    // comes back later in onPermissionGrantedClick without any
                                    // parameter to carry it.
                                    mSelectedPhoneNumber = Phone;
                                    List<String> mRequestPermissions = new ArrayList<>();
                                    mRequestPermissions.add(Manifest.permission.CALL_PHONE);
                                    mRequestPermission = new RequestPermissionFragment(SearchIndividualDetailPage.this, mRequestPermissions, PHONE_MULTIPLE_CALL_REQUEST);
                                    mRequestPermission.requestPermission();
                                } else {
                                    callToCompany(Phone);

                                }
                            }
                            else{
                                // When the server returns any status other than 1, its message is
                                // shown and nothing is dialed.
                                Toast.makeText(getActivity(), Response_CallServiceAPI.getMessage(),Toast.LENGTH_SHORT).show();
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
     * Shows Message in a dialog whose title follows the selected language. It has a single "OK"
     * neutral button that only closes the dialog.
     */
    void NetworkStatusAlert(String Message){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(Message);
        if(Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH) {
            builder.setTitle(R.string.NetworkStatusTxt);
        }
        else{
            builder.setTitle(R.string.NetworkStatusTxt_Arabic);
        }
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

}
