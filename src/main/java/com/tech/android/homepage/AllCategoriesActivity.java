/*
 * Fetches the full category list from the server and shows it in an expandable list. onCreate
 * reads the stored language code and credentials from the "MyPrefs" preferences and picks the
 * network message by Constants.SelectedLanguage. It then checks connectivity: when offline it
 * hands that message to Constants.NetworkStatusAlert, otherwise it shows the shared progress
 * dialog and requests the categories for the language code. The asynchronous callback dismisses
 * the dialog and either binds a new adapter or shows a toast. The back image finishes the
 * activity, and an expand listener tracks the last opened group.
 */
package com.tech.android.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.tech.android.adapters.ExpandableListViewAdapter;
import com.tech.android.parsemethods.AllCategoriesAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AllCategoriesActivity extends AppCompatActivity {

    /**
     * The preference file name and keys are the same literal strings declared in CallhistoryPage,
     * so both screens read the same stored values.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String PASSWORD = "Password";
    public static final String LANGUAGE_KEY = "language";
    public static final String USERID = "User_id";
    public static final String EMAIL = "Email";
    public static final String REGISTERID = "RegisterId";
    /**
     * These fields are static, so every instance shares them, and each onCreate overwrites them.
     */
    public static String mPassword_sharedpref, mUserId_sharedpref, mLang_sharedpref;
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;

    private String NetworkMessage;
    private CustomProgressDialog mCustomProgressDialog;
    private List<AllCategoriesAPI.Category_list> mCategoryList;
    private ExpandableListViewAdapter expandableListAdapter;
    private ExpandableListView mExpandableListView;
    private ImageView mBackbtn;

    /**
     * Holds the group index of the most recently expanded category; -1 means none has been
     * expanded yet, so the first expansion collapses nothing.
     */
    private int lastExpandedPosition = -1;

    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @SuppressWarnings("unused")
    public static AllCategoriesActivity newInstance() {
        AllCategoriesActivity fragment = new AllCategoriesActivity();
        return fragment;
    }

    public AllCategoriesActivity() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        // The language code is sent with the request and passed to the offline alert, and defaults
        // to "1" when none is stored; password and user id default to null when absent.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        mExpandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

        mBackbtn = (ImageView) findViewById(R.id.backbtn);

        // The message text follows Constants.SelectedLanguage, not the stored language code read
        // above, and any value other than ENGLISH selects the Arabic string.
        if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        } else{
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }

        mCustomProgressDialog = CustomProgressDialog.getInstance();

        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(HomePage.CONNECTIVITY_SERVICE);
        boolean isOnline = Constants.isNetworkOnline(mConnectivityManager);
        // On the offline path no request is made and no adapter is set, so the list stays empty
        // behind the alert.
        if (!isOnline) {
            Constants.NetworkStatusAlert(NetworkMessage, AllCategoriesActivity.this,mLang_sharedpref);
        }
        else  {
            // The dialog stays up until one of the two callbacks below dismisses it.
            mCustomProgressDialog.show(AllCategoriesActivity.this, "Please wait ...", "Loading");

            AllCategoriesAPI.getInstance().Callresponse(mLang_sharedpref,new Callback<AllCategoriesAPI.ResponseAllCategoriesAPI>() {
                @Override
                public void success(AllCategoriesAPI.ResponseAllCategoriesAPI responseallcatetories, Response response) {
                    mCustomProgressDialog.dismiss();
                    // Only a status of 1 counts as success, and any other value shows the server
                    // message as a toast and leaves the list unbound; the status must be non-null
                    // because intValue() is called on it directly.
                    if ((responseallcatetories.getStatus().intValue()) == 1) {
                        mCategoryList = responseallcatetories.getCategory_list();

                        expandableListAdapter = new ExpandableListViewAdapter(AllCategoriesActivity.this, mCategoryList);
                        mExpandableListView.setAdapter(expandableListAdapter);
                        // Passing null removes the default expand arrow, so each group row shows
                        // only what the adapter draws.
                        mExpandableListView.setGroupIndicator(null);

                    } else {
                        Toast.makeText(AllCategoriesActivity.this, responseallcatetories.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    // Any request failure that Retrofit reports here shows the generic network
                    // message rather than a server text.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                    Toast.makeText(AllCategoriesActivity.this, NetworkMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }

        mBackbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                AllCategoriesActivity.this.finish();
            }
        });

        // Keep only one category expanded: collapse the previous one when another expands

        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {
                // Example: expanding group 2 and then group 5 collapses 2 and stores 5; expanding
                // 5 again after it was collapsed by hand skips the collapse because 5 matches the
                // stored index.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    mExpandableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
    }

    /**
     * Builds an alert with the given message, a title chosen by Constants.SelectedLanguage and an
     * OK button that only dismisses it.
     */
    void NetworkStatusAlert(String mNetworkMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AllCategoriesActivity.this);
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
}
