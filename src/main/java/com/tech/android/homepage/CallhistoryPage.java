/*
 * Lists the user's past service calls inside the HomePage container. onCreateView reads the
 * language, e-mail, password and user id from "MyPrefs", sets HomePage's toolbar views and
 * notification dot, and when online requests the history for the stored user id and language. A
 * response with status 1 is flattened into the static list of string maps that the row adapter
 * reads. On API 23 and above, binding that adapter goes through a CALL_PHONE permission request,
 * whose result comes back through onRequestPermissionsResult to the permission callbacks. Tapping
 * a row adds a company or individual detail fragment to HomePage's back stack.
 */
package com.tech.android.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.OnRequestPermission;
import com.tech.android.RequestPermissionFragment;
import com.tech.android.adapters.CallHistoryListViewAdapter;
import com.tech.android.parsemethods.CallhistoryAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CallhistoryPage extends Fragment implements OnRequestPermission {

    /**
     * This request code is passed to RequestPermissionFragment and checked in both permission
     * callbacks, so results carrying any other code are ignored here.
     */
    private static final int PHONE_CALL_REQUEST = 110;

    /**
     * These are read from the "param1" and "param2" arguments in onCreate; newInstance sets no
     * arguments, so they stay null on that path.
     */
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static final String MyPREFERENCES = "MyPrefs";
    public static final String LANGUAGE_KEY = "language";
    public static final String USERID = "User_id";
    public static final String PASSWORD = "Password";
    public static final String EMAIL = "Email";
    public static final String REGISTERID = "RegisterId";
    /**
     * These fields are static, so all instances share them, and each onCreateView rewrites them.
     */
    public static String mPassword_sharedpref, mEmail_sharedpref, mUserId_sharedpref, mLang_sharedpref;
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;

    private List<CallhistoryAPI.Service_history> mCallHistory;
    private CustomProgressDialog mCustomProgressDialog;
    private ListView mCallHistoryListView;
    private String NetworkMessage;
    /**
     * Overwritten for every row during a load, so afterwards it holds the last row's worker id.
     */
    private String Worker_id = null;
    /**
     * mCallHistoryMap always points at the row map being built, and after a load it points at the
     * last row. The list is static, so it keeps its rows across fragment instances, and each load
     * clears it before refilling it.
     */
    public static HashMap<String, String> mCallHistoryMap;
    public static ArrayList<HashMap<String, String>> mCallHistoryDetailsArrayList = new ArrayList<HashMap<String, String>>();
    private CallHistoryListViewAdapter mCallHistoryListViewAdapter;
    private TextView mCompany_empty_list;
    private HomePage homePage;

    /**
     * Created only on API 23 and above when rows exist; otherwise it stays null and
     * onRequestPermissionsResult forwards nothing.
     */
    private RequestPermissionFragment mRequestPermission = null;

    @SuppressWarnings("unused")
    public static CallhistoryPage newInstance() {
        CallhistoryPage fragment = new CallhistoryPage();
        return fragment;
    }

    public CallhistoryPage() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.activity_call_history, container, false);

        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        // The hosting activity must be a HomePage, because the cast throws ClassCastException
        // otherwise; the toolbar fields below are read directly from it.
        homePage = ((HomePage) getActivity());

        if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            homePage.mToolTitle.setText(R.string.CallhistoryTxt);
        } else{
            homePage.mToolTitle.setText(R.string.CallhistoryTxt_Arabic);
        }

        // The toolbar views belong to HomePage, so this screen sets each one it needs: title shown
        // with no background, search, filter, call and back hidden, and menu shown.
        homePage.mToolTitle.setBackgroundResource(0);
        homePage.mToolTitle.setVisibility(View.VISIBLE);
        homePage.linSearch.setVisibility(View.GONE);
        homePage.ivFilter.setVisibility(View.GONE);
        homePage.ivCall.setVisibility(View.GONE);
        homePage.ivBack.setVisibility(View.GONE);
        homePage.ivMenu.setVisibility(View.VISIBLE);
        // Records this screen as the current one in both of HomePage's tab fields.
        homePage.getWhichFragmentTagFromHomeTab = "CallhistoryPage";
        homePage.getWhichTab="CallhistoryPage";

        SharedPreferences mNotificationpref = getActivity().getSharedPreferences("Notification",
                Context.MODE_PRIVATE);
        // Both counts default to 0 when absent, and the red dot shows when either count is
        // positive; for example, 0 invoices and 3 notifications show it, while 0 and 0 hide it.
        int invoicecount = mNotificationpref.getInt("invoicecount", 0);
        int notificationCount = mNotificationpref.getInt("notificationCount", 0);
        if ((invoicecount > 0) || (notificationCount > 0)) {
            homePage.tvNotifyRed.setVisibility(View.VISIBLE);
        } else {
            homePage.tvNotifyRed.setVisibility(View.GONE);
        }

        mCallHistoryListView = (ListView) mView.findViewById(R.id.call_history_listview);

        mCompany_empty_list = (TextView)mView.findViewById(R.id.Company_empty_list);

        mCustomProgressDialog = CustomProgressDialog.getInstance();

        if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        }
        else{
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }

        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().
                getSystemService(getActivity().CONNECTIVITY_SERVICE);
        boolean isOnline = Constants.isNetworkOnline(mConnectivityManager);
        // On the offline path no request is made, so the list and the empty text keep their layout
        // state and only the alert appears.
        if (!isOnline) {
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(),mLang_sharedpref);
        } else {
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");

            // The request carries the stored language code ("1" by default) and the stored user
            // id, which is null if none was saved.
            CallhistoryAPI.getInstance().Callresponse(mLang_sharedpref,mUserId_sharedpref, new Callback<CallhistoryAPI.ResponseCallhistoryAPI>() {
                        @Override
                        public void success(CallhistoryAPI.ResponseCallhistoryAPI responselogin, Response response) {
                            // The dialog is dismissed before the activity check, so it closes even
                            // when the fragment was detached during the request; after a detach
                            // nothing else runs.
                            mCustomProgressDialog.dismiss();
                            if (getActivity() == null) {
                                return;
                            }
                            if ((responselogin.getStatus().intValue()) == 1) {
                                mCallHistory = responselogin.getService_history();
                                // A null or empty history goes to the outer else branch, which
                                // hides the list and shows the empty text.
                                if ((mCallHistory != null)&&(mCallHistory.size() > 0)) {

                                    // Clearing first stops rows from an earlier load or an earlier
                                    // fragment instance from being shown twice.
                                    mCallHistoryDetailsArrayList.clear();

                                    // Each service entry becomes one map with fixed keys: for
                                    // example, "mCategory" holds the worker name and "image" the
                                    // image URL, and rating status and can-rate are stored as text
                                    // through String.valueOf.
                                    for (int i = 0; i < mCallHistory.size(); i++) {
                                        mCallHistoryMap = new HashMap<String, String>();

                                        String mCategoryName = mCallHistory.get(i).getWorker_name();
                                        String mImageUrl = mCallHistory.get(i).getImage();
                                        String mSubCategory = mCallHistory.get(i).getSub_category();
                                        String mDate = mCallHistory.get(i).getService_date();
                                        String mPhoneNumber = mCallHistory.get(i).getPhone_number();
                                        Worker_id = mCallHistory.get(i).getWorker_id();
                                        String mRatingStatus = String.valueOf(mCallHistory.get(i).getRating_status());
                                        String mCanRate = String.valueOf(mCallHistory.get(i).getCan_rate());

                                        mCallHistoryMap.put("mCategory", mCategoryName);
                                        mCallHistoryMap.put("mSubCategory", mSubCategory);
                                        mCallHistoryMap.put("mDate", mDate);
                                        mCallHistoryMap.put("mPhoneNumber", mPhoneNumber);
                                        mCallHistoryMap.put("Worker_id", Worker_id);
                                        mCallHistoryMap.put("mRatingStatus",mRatingStatus);
                                        mCallHistoryMap.put("mCanRate",mCanRate);
                                        mCallHistoryMap.put("image", mImageUrl);
                                        mCallHistoryDetailsArrayList.add(mCallHistoryMap);
                                    }

                                    if (mCallHistoryDetailsArrayList.size() > 0) {
                                        // From API 23 on, CALL_PHONE is a runtime permission. The
                                        // adapter is set in the permission callbacks, whether the
                                        // permission is granted or denied; on denial a toast is
                                        // also shown. Below API 23 the adapter is set directly.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            // CALL_PHONE is the only permission requested, and the
                                            // request code lets the callbacks recognise this
                                            // request.
                                            List<String> permissions = new ArrayList<>();
                                            permissions.add("android.permission.CALL_PHONE");
                                            mRequestPermission = new RequestPermissionFragment(CallhistoryPage.this, permissions, PHONE_CALL_REQUEST);
                                            mRequestPermission.requestPermission();
                                        } else {
                                            mCallHistoryListViewAdapter = new CallHistoryListViewAdapter(getActivity(), mCallHistoryDetailsArrayList);
                                            mCallHistoryListView.setAdapter(mCallHistoryListViewAdapter);
                                        }
                                        // The click listener is set at once, before any permission
                                        // result arrives, so rows respond to taps as soon as the
                                        // adapter is bound.
                                        mCallHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                                                        // The clicked position indexes mCallHistory
                                                        // directly, which works because the row list was
                                                        // built one map per entry, in the same order.
                                                        CallhistoryAPI.Service_history serviceData = mCallHistory.get(position);
                                                        String mCompany = getString(R.string.txt_company);
                                                        String mCompanyArabic = getString(R.string.txt_company_arabic);
                                                        String mCategory_Id = serviceData.getMain_category_id();
                                                        String mSub_Category_Id = serviceData.getSub_category_id();
                                                        String mWorker_Id = serviceData.getWorker_id();

                                                        Bundle args = new Bundle();
                                                        args.putString("mMainCategoryId", mCategory_Id);
                                                        args.putString("mSubCategoryId", mSub_Category_Id);

                                                        // The type is matched, ignoring case, against both
                                                        // the English and the Arabic company strings
                                                        // whatever the current language; any other type
                                                        // opens the individual page.
                                                        if (serviceData.getType().equalsIgnoreCase(mCompany) || serviceData.getType().equalsIgnoreCase(mCompanyArabic)) {
                                                            // The worker id goes under "mCompanyId" for
                                                            // companies and under "mIndividualId" otherwise,
                                                            // next to the main and sub category ids.
                                                            args.putString("mCompanyId", mWorker_Id);

                                                            FragmentManager fragmentManager = homePage.getSupportFragmentManager();
                                                            CompanyDetailPageActivityFragment mCompanyDetailPageActivityFragment = new CompanyDetailPageActivityFragment();
                                                            mCompanyDetailPageActivityFragment.setArguments(args);
                                                            // add() keeps this fragment under the detail page in
                                                            // R.id.container, and the back-stack entry lets Back
                                                            // remove the detail page and return here.
                                                            fragmentManager.beginTransaction().add(R.id.container, mCompanyDetailPageActivityFragment,
                                                                    "CompanyDetailPageActivityFragment").addToBackStack("CompanyDetailPageActivityFragment").commit();
                                                        }else {
                                                            args.putString("mIndividualId", mWorker_Id);

                                                            FragmentManager fragmentManager = homePage.getSupportFragmentManager();
                                                            IndividualDetailPageActivityFragment mIndividualDetailPageActivityFragment = new IndividualDetailPageActivityFragment();
                                                            mIndividualDetailPageActivityFragment.setArguments(args);
                                                            fragmentManager.beginTransaction().add(R.id.container, mIndividualDetailPageActivityFragment,
                                                                    "IndividualDetailPageActivityFragment").addToBackStack("IndividualDetailPageActivityFragment").commit();
                                                        }
                                                    }
                                                });
                                    } else {
                                        mCallHistoryListView.setVisibility(View.GONE);
                                        mCompany_empty_list.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // This branch also runs when the status is 1 but the history
                                    // is null or empty.
                                    mCallHistoryListView.setVisibility(View.GONE);
                                    mCompany_empty_list.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A status other than 1 shows the server's message, and the list
                                // and the empty text are left unchanged.
                                Toast.makeText(getActivity(), responselogin.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A failure only closes the dialog and logs the stack trace; no
                            // message is shown to the user.
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                        }
                    }
            );
        }
        return mView;
    }

    /**
     * Builds an alert on the hosting activity with the given message, a title chosen by
     * Constants.SelectedLanguage and an OK button that only dismisses it.
     */
    void NetworkStatusAlert(String mNetworkMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(mNetworkMessage);
        if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            builder.setTitle(R.string.NetworkStatusTxt);
        }
        else{
            builder.setTitle(R.string.NetworkStatusTxt_Arabic);
        }

        builder.setNeutralButton("OK", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Create the AlertDialog object and show it
        builder.create().show();
    }

    public interface onComapnyDetailsLists {
        /**
         * The single method takes the main and sub category ids, a company id and one further
         * string value.
         */
        void onComapnyDetailsLists(String mMainCategory_id, String mSubCategory_id, String mCompanyId, String mCompanyalue);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to the permission helper only when one was created by a load on
        // API 23 or above.
        if (mRequestPermission != null) {
            mRequestPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionGrantedClick(int requestCode) {
        if (requestCode == PHONE_CALL_REQUEST) {
            // The adapter is bound once the permission result arrives, reusing the static row
            // list built on load.
            mCallHistoryListViewAdapter = new CallHistoryListViewAdapter(getActivity(), mCallHistoryDetailsArrayList);
            mCallHistoryListView.setAdapter(mCallHistoryListViewAdapter);
        }
    }

    @Override
    public void onPermissionDeniedClick(int requestCode) {
        if (requestCode == PHONE_CALL_REQUEST) {
            // On denial the rows are still shown; only calling is unavailable.
            Toast.makeText(getActivity(), "You can't call due to deny permission", Toast.LENGTH_LONG).show();
            mCallHistoryListViewAdapter = new CallHistoryListViewAdapter(getActivity(), mCallHistoryDetailsArrayList);
            mCallHistoryListView.setAdapter(mCallHistoryListViewAdapter);
        }
    }
}
