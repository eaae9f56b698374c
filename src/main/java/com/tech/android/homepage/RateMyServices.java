/*
 * Shows the stored user's service history as a list so that services not yet rated can be opened
 * for rating. onCreateView reads the user id and language from shared preferences, checks the
 * network, then asks RatehistoryAPI for the history. The callback turns each Service_history into
 * a string map in the public static mCallHistoryDetailsArrayList. On Android M and later the
 * adapter is attached only after CALL_PHONE is granted through RequestPermissionFragment, whose
 * result returns via onRequestPermissionsResult and the OnRequestPermission callbacks. A row click
 * opens RatingPageActivity with the row index, and onResume repeats the load when the static
 * RateRefresh flag is 1.
 */
package com.tech.android.homepage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.OnRequestPermission;
import com.tech.android.RequestPermissionFragment;
import com.tech.android.adapters.RateMyServicesListViewAdapter;
import com.tech.android.parsemethods.RatehistoryAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Must be hosted by HomePage, since onCreateView casts getActivity() to it and edits its toolbar
 * views; the fragment is also the OnRequestPermission listener for its own permission request.
 */
public class RateMyServices extends Fragment implements OnRequestPermission {

    /**
     * Argument keys read in onCreate; newInstance sets no arguments, so with it both mParam fields
     * stay null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static, so it is shared across instances: each successful load clears and refills it, and
     * row positions from the list view index into it, so the adapter and the click handler must
     * see the same list.
     */
    public static ArrayList<HashMap<String, String>> mCallHistoryDetailsArrayList = new ArrayList<HashMap<String, String>>();
    /**
     * Holds the map most recently built in the load loop; a fresh map is made for each history
     * entry, so earlier entries are not overwritten.
     */
    public static HashMap<String, String> mCallHistoryMap;
    public static String mLang_sharedpref,mEmail_sharedpref,mPassword_sharedpref,mUserId_sharedpref;
    /**
     * Reload flag: onCreateView sets it to 0, and onResume reloads the history only when it is 1.
     */
    public static int RateRefresh;
    /**
     * Raw history from the last successful response; it is flattened into
     * mCallHistoryDetailsArrayList before display.
     */
    private List<RatehistoryAPI.Service_history> mCallHistory;
    private TextView mCompany_empty_list;
    private String mParam1;
    private String mParam2;
    private ListView mCallHistoryListView;
    private RateMyServicesListViewAdapter mRateMyServicesListViewAdapter;
    /**
     * Opened in private mode under MyPREFERENCES in onCreateView; the key constants below name the
     * values read from it.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String LANGUAGE_KEY = "language";
    public static final String USERID = "User_id";
    public static final String REGISTERID = "RegisterId";
    /**
     * Request code passed to RequestPermissionFragment and matched in the granted and denied
     * callbacks to tell this request apart.
     */
    private static final int PHONE_CALL_REQUEST=110;

    /**
     * Network warning text chosen by language in onCreateView and reused by onResume.
     */
    private String NetworkMessage;
    private CustomProgressDialog mCustomProgressDialog;
    public interface OnSubmitedListener {
        void  onGoToRatingPage(String mRatingPosition);
    }
    /**
     * Set only when a permission request is made on Android M or later; until then it is null,
     * which onRequestPermissionsResult checks before forwarding.
     */
    private RequestPermissionFragment mRequestPermission = null;

    public static RateMyServices newInstance() {
        return new RateMyServices();
    }

    public RateMyServices() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Declares that this fragment contributes options menu items, so the host calls its menu
        // callbacks.
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.activity_call_history, container, false);

        // Reset here so that onResume, which runs after view creation, does not load the history a
        // second time.
        RateRefresh=0;
        sharedpreferences= getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        // Email and password are read into statics here but are not sent with the history request.
        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        // The language code sent to the API defaults to "1" when none is stored; the user id
        // defaults to null and is passed as is.
        mLang_sharedpref=sharedpreferences.getString(LANGUAGE_KEY, "1");
        mUserId_sharedpref= sharedpreferences.getString(USERID, null);

        // Throws ClassCastException if the host activity is not HomePage.
        HomePage activity = (HomePage) getActivity();

        if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH){
            activity.mToolTitle.setText(R.string.RatemyservicesTxt);
        }else{
            activity.mToolTitle.setText(R.string.RatemyservicesTxt_Arabic);
        }

        // Clears the toolbar title background and hides the search and filter views for this
        // screen.
        activity.mToolTitle.setBackgroundResource(0);
        activity.mToolTitle.setVisibility(View.VISIBLE);

        activity.linSearch.setVisibility(View.GONE);
        activity.ivFilter.setVisibility(View.GONE);

        mCallHistoryListView=(ListView)view.findViewById(R.id.call_history_listview);
        mCompany_empty_list=(TextView)view.findViewById(R.id.Company_empty_list);

        mCustomProgressDialog = CustomProgressDialog.getInstance();

        if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH){
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        }else{
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }
        // Connectivity is checked once, before the request; losing the network afterwards shows up
        // only as a failure callback.
        final ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Offline: only the alert is shown, no request is made and the list stays empty, though
        // the click listener below is still attached.
        if (!Constants.isNetworkOnline(connMgr)) {
           Constants.NetworkStatusAlert(NetworkMessage,getActivity(),mLang_sharedpref);
        }else{
            // The dialog stays up until the success or failure callback dismisses it.
            mCustomProgressDialog.show(getActivity(),
                    "Please wait ...", "Loading");

            // Asynchronous: the callback runs later, after onCreateView has already returned the
            // view.
            RatehistoryAPI.getInstance().Callresponse(mLang_sharedpref, mUserId_sharedpref, new Callback<RatehistoryAPI.ResponseCallhistoryAPI>() {
                @Override
                public void success(RatehistoryAPI.ResponseCallhistoryAPI responseSignInAPI, Response response) {

                    // Dismissed before the null-activity check so the dialog closes even if the
                    // fragment has since detached; the early return then skips all view work.
                    mCustomProgressDialog.dismiss();
                    if (getActivity() == null) return;
                    // Status 1 means the history is usable; any other status shows the server's
                    // message in a toast and leaves the current views as they are.
                    if (responseSignInAPI.getStatus() == 1 ) {

                        mCallHistory = responseSignInAPI.getService_history();
                        if(mCallHistory!= null){
                            // Cleared first so a reload replaces rather than appends; a response
                            // with a null history skips this and keeps the previous entries.
                            mCallHistoryDetailsArrayList.clear();
                            for(int i=0;i<mCallHistory.size();i++){
                                mCallHistoryMap = new HashMap<String, String>();

                                // The worker name is stored under the key "mCategory"; readers of
                                // the list find each value only under these exact key strings.
                                String mCategory= mCallHistory.get(i).getWorker_name();
                                String mSubCategory= mCallHistory.get(i).getSub_category();
                                String mDate= mCallHistory.get(i).getService_date();
                                String mPhoneNumber= mCallHistory.get(i).getPhone_number();
                                String mWorker_Id= mCallHistory.get(i).getWorker_id();
                                String mService_id= mCallHistory.get(i).getService_id();
                                Integer mRatingStatus= mCallHistory.get(i).getRating_status();
                                String mType= mCallHistory.get(i).getType();
                                String mImage= mCallHistory.get(i).getImage();
                                String mQuality= mCallHistory.get(i).getQuality();
                                String mPrice= mCallHistory.get(i).getPrice();
                                String mResponse_time= mCallHistory.get(i).getResponse_time();
                                String mTime_efficiency= mCallHistory.get(i).getTime_efficiency();
                                String mInvoice_id= mCallHistory.get(i).getInvoice_id();

                                mCallHistoryMap.put("mCategory",mCategory);
                                mCallHistoryMap.put("mSubCategory",mSubCategory);
                                mCallHistoryMap.put("mDate",mDate);
                                mCallHistoryMap.put("mPhoneNumber",mPhoneNumber);
                                mCallHistoryMap.put("Worker_id",mWorker_Id);
                                mCallHistoryMap.put("mService_id",mService_id);
                                mCallHistoryMap.put("mType",mType);
                                mCallHistoryMap.put("mImage",mImage);

                                mCallHistoryMap.put("quality",mQuality);
                                mCallHistoryMap.put("price",mPrice);
                                mCallHistoryMap.put("response_time",mResponse_time);
                                mCallHistoryMap.put("time_efficiency",mTime_efficiency);

                                // String.valueOf turns a null into the text "null", so a missing
                                // rating status becomes "null", not "0", and that row will not
                                // open the rating page; a status of 0 becomes "0".
                                mCallHistoryMap.put("mRatingStatus",String.valueOf(mRatingStatus));
                                mCallHistoryMap.put("mInvoiceId",String.valueOf(mInvoice_id));

                                mCallHistoryDetailsArrayList.add(mCallHistoryMap);
                            }
                            if(mCallHistoryDetailsArrayList.size()>0){
                                // On Android M (API 23) and later the adapter waits for the
                                // CALL_PHONE permission result; earlier versions attach it at
                                // once.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    List<String> permissionList = new ArrayList<String>();
                                    permissionList.add(Manifest.permission.CALL_PHONE);
                                    // Passes this fragment as the listener, so the outcome arrives
                                    // in onPermissionGrantedClick or onPermissionDeniedClick with
                                    // PHONE_CALL_REQUEST.
                                    mRequestPermission = new RequestPermissionFragment(RateMyServices.this, permissionList, PHONE_CALL_REQUEST);
                                    mRequestPermission.requestPermission();
                                } else {
                                    mRateMyServicesListViewAdapter = new RateMyServicesListViewAdapter(getActivity(), mCallHistoryDetailsArrayList);
                                    mCallHistoryListView.setAdapter(mRateMyServicesListViewAdapter);
                                }
                            }else{
                                // An empty history hides the list and shows the empty-state text
                                // instead.
                                mCallHistoryListView.setVisibility(View.GONE);
                                mCompany_empty_list.setVisibility(View.VISIBLE);
                            }
                        }else{
                            mCallHistoryListView.setVisibility(View.GONE);
                            mCompany_empty_list.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(getActivity(), responseSignInAPI.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed request only closes the dialog and logs the trace; the user sees no
                    // message and the list keeps its previous contents.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                }
            });

        }
        // Position is the row index in mCallHistoryDetailsArrayList, so this relies on the adapter
        // showing that list in the same order.
        mCallHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sent as text; for example the third row has position 2 and sends the extra "2".
                final String mRatingPositionId=String.valueOf(position);

                // Only services that have not been rated yet open the rating page
                if( mCallHistoryDetailsArrayList.get(position).get("mRatingStatus").equalsIgnoreCase("0")){
                    // The rating page receives only the index, not the row data.
                    Intent i = new Intent(getActivity(),RatingPageActivity.class);
                    i.putExtra("mRatingIdPosition",mRatingPositionId);
                    startActivity(i);
                }
            }
        });
        return view;
    }
    /**
     * Builds a one-button alert with the given message and a language-dependent title; OK just
     * dismisses it. The load paths call Constants.NetworkStatusAlert instead.
     */
    void NetworkStatusAlert(String NetworkMessage){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage(NetworkMessage);

        if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH){
            alert.setTitle(R.string.NetworkStatusTxt);
        }else{
            alert.setTitle(R.string.NetworkStatusTxt_Arabic);
        }
        alert.setNeutralButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        // Forwarded because the request is made through RequestPermissionFragment, which turns the
        // raw result into the granted or denied callback; before any request the field is null and
        // nothing is forwarded.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(mRequestPermission !=null)mRequestPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGrantedClick(int requestCode) {
        // Only PHONE_CALL_REQUEST is handled; other codes are ignored.
        switch (requestCode) {
            case PHONE_CALL_REQUEST:
                // Attaches the adapter to the list already filled by the load callback; on Android
                // M and later this is the only place it gets set.
                mRateMyServicesListViewAdapter = new RateMyServicesListViewAdapter(getActivity(), mCallHistoryDetailsArrayList);
                mCallHistoryListView.setAdapter(mRateMyServicesListViewAdapter);
                break;
        }
    }

    @Override
    public void onPermissionDeniedClick(int requestCode) {
        switch (requestCode) {
            case PHONE_CALL_REQUEST:
                // Only a toast is shown; no adapter is set on this path, so the loaded rows are
                // not displayed.
                Toast.makeText(getActivity(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the load from onCreateView step for step, so a change to one copy must be
        // matched in the other. It runs only when RateRefresh is 1, and the flag is not reset
        // here.
        if(RateRefresh==1){
            final ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (!Constants.isNetworkOnline(connMgr)) {
                Constants.NetworkStatusAlert(NetworkMessage,getActivity(),mLang_sharedpref);
            }else{
                mCustomProgressDialog.show(getActivity(),
                        "Please wait ...", "Loading");

                RatehistoryAPI.getInstance().Callresponse(mLang_sharedpref, mUserId_sharedpref, new Callback<RatehistoryAPI.ResponseCallhistoryAPI>() {
                    @Override
                    public void success(RatehistoryAPI.ResponseCallhistoryAPI responseSignInAPI, Response response) {

                        // As in onCreateView, the dialog is dismissed first and the callback stops
                        // if the fragment has detached.
                        mCustomProgressDialog.dismiss();
                        if (getActivity() == null) return;
                        if (responseSignInAPI.getStatus() == 1 ) {

                            mCallHistory = responseSignInAPI.getService_history();
                            if(mCallHistory!= null){
                                // Refills the shared list in place, so the row indexes used by the
                                // click handler refer to the fresh data.
                                mCallHistoryDetailsArrayList.clear();
                                for(int i=0;i<mCallHistory.size();i++){
                                    mCallHistoryMap = new HashMap<String, String>();

                                    String mCategory= mCallHistory.get(i).getWorker_name();
                                    String mSubCategory= mCallHistory.get(i).getSub_category();
                                    String mDate= mCallHistory.get(i).getService_date();
                                    String mPhoneNumber= mCallHistory.get(i).getPhone_number();
                                    String mWorker_Id= mCallHistory.get(i).getWorker_id();
                                    String mService_id= mCallHistory.get(i).getService_id();
                                    Integer mRatingStatus= mCallHistory.get(i).getRating_status();
                                    String mType= mCallHistory.get(i).getType();
                                    String mImage= mCallHistory.get(i).getImage();
                                    String mQuality= mCallHistory.get(i).getQuality();
                                    String mPrice= mCallHistory.get(i).getPrice();
                                    String mResponse_time= mCallHistory.get(i).getResponse_time();
                                    String mTime_efficiency= mCallHistory.get(i).getTime_efficiency();
                                    String mInvoice_id= mCallHistory.get(i).getInvoice_id();


                                    mCallHistoryMap.put("mCategory",mCategory);
                                    mCallHistoryMap.put("mSubCategory",mSubCategory);
                                    mCallHistoryMap.put("mDate",mDate);
                                    mCallHistoryMap.put("mPhoneNumber",mPhoneNumber);
                                    mCallHistoryMap.put("Worker_id",mWorker_Id);
                                    mCallHistoryMap.put("mService_id",mService_id);
                                    mCallHistoryMap.put("mType",mType);
                                    mCallHistoryMap.put("mImage",mImage);

                                    mCallHistoryMap.put("quality",mQuality);
                                    mCallHistoryMap.put("price",mPrice);
                                    mCallHistoryMap.put("response_time",mResponse_time);
                                    mCallHistoryMap.put("time_efficiency",mTime_efficiency);

                                    mCallHistoryMap.put("mRatingStatus",String.valueOf(mRatingStatus));
                                    mCallHistoryMap.put("mInvoiceId",String.valueOf(mInvoice_id));

                                    mCallHistoryDetailsArrayList.add(mCallHistoryMap);
                                }
                                if(mCallHistoryDetailsArrayList.size()>0){
                                    // Each reload with data on Android M and later creates a new
                                    // RequestPermissionFragment and requests CALL_PHONE again
                                    // before the adapter is replaced.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        List<String> permissionList = new ArrayList<String>();
                                        permissionList.add(Manifest.permission.CALL_PHONE);
                                        mRequestPermission = new RequestPermissionFragment(RateMyServices.this, permissionList, PHONE_CALL_REQUEST);
                                        mRequestPermission.requestPermission();
                                    } else {
                                        mRateMyServicesListViewAdapter = new RateMyServicesListViewAdapter(getActivity(), mCallHistoryDetailsArrayList);
                                        mCallHistoryListView.setAdapter(mRateMyServicesListViewAdapter);
                                    }
                                }else{
                                    mCallHistoryListView.setVisibility(View.GONE);
                                    mCompany_empty_list.setVisibility(View.VISIBLE);
                                }
                            }else{
                                mCallHistoryListView.setVisibility(View.GONE);
                                mCompany_empty_list.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(getActivity(), responseSignInAPI.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // As in onCreateView, a failure leaves the previously shown list in place.
                        mCustomProgressDialog.dismiss();
                        error.printStackTrace();
                    }
                });

            }

        }

    }
}
