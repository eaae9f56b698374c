/*
 * A Fragment that lists the signed-in user's saved addresses and routes taps to create or edit
 * screens. When the view is built it reads login details from shared preferences, sets up the host
 * HomePage toolbar and, if the device is online, fetches the list through AddressListAPI; onResume
 * runs the same fetch again. A successful response rebuilds public static lists: address names
 * feed the ListView, and two parallel lists hold per-address name/type maps and Values maps at the
 * same index. A row tap passes its index to the host activity through OnSubmitedListener, so the
 * host must be a HomePage that implements that interface.
 */
package com.tech.android.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.parsemethods.AddressListAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyAddress extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TextView mAddNewAddress;

    private ListView mAddressListView;
    /**
     * Index i here matches index i in mAddressBookDetailsList and mAddressBookValuesDetailsList,
     * because each fetch clears all three and then appends to each once per address. Being static,
     * the contents outlive this fragment and can be read by other classes using the position sent
     * on a row tap.
     */
    public static ArrayList<String> mAddressArrayList = new ArrayList<String>();
    /**
     * Holds only the map built for the last address processed; each loop iteration replaces it
     * with a fresh map.
     */
    public static HashMap<String, String> mAddressdetailshashmap;
    public static HashMap<String, AddressListAPI.Values> mAddressValuesdetailshashmap;
    public static ArrayList<HashMap<String, String>> mAddressBookDetailsList = new ArrayList<>();
    public static ArrayList<HashMap<String, AddressListAPI.Values>> mAddressBookValuesDetailsList = new ArrayList<>();
    /**
     * Filled in onCreateView; email, password and user id are null when no value is stored under
     * their keys.
     */
    public static String mEmail_sharedpref, mPassword_sharedpref, mLang_sharedpref, mUserId_sharedpref;
    public static SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String LANGUAGE_KEY = "language";
    public static final String REGISTERID = "RegisterId";
    public static final String USERID = "User_id";
    private CustomProgressDialog mCustomProgressDialog;
    public static SharedPreferences.Editor editor;
    private TextView mCompany_empty_list;
    /**
     * Chosen by language in onCreateView; onResume reuses it, which works because onResume runs
     * after the view is created.
     */
    private String NetworkMessage;

    /**
     * No arguments bundle is attached, so onCreate leaves mParam1 and mParam2 null.
     */
    public static MyAddress newInstance() {
        MyAddress fragment = new MyAddress();

        return fragment;
    }

    public MyAddress() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Lets this fragment take part in the host's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_my_address, container, false);

        //Check Login Details
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        // Language defaults to "1" when the key is missing; the value is sent with every address
        // request and passed to the network alert.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        // The cast fails with ClassCastException if the fragment is attached to any activity other
        // than HomePage.
        HomePage mHomePage = (HomePage) getActivity();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
            mHomePage.mToolTitle.setText(R.string.MyAddressTxt);
        else
            mHomePage.mToolTitle.setText(R.string.MyAddress_Arabic);
        // Passing 0 removes any background the toolbar title had from another screen.
        mHomePage.mToolTitle.setBackgroundResource(0);
        mHomePage.mToolTitle.setVisibility(View.VISIBLE);
        mHomePage.linSearch.setVisibility(View.GONE);
        mHomePage.ivFilter.setVisibility(View.GONE);
        mAddNewAddress = (TextView) view.findViewById(R.id.add_new_address);
        mAddressListView = (ListView) view.findViewById(R.id.address_listview);
        mCompany_empty_list = (TextView) view.findViewById(R.id.Company_empty_list);
        mCustomProgressDialog = CustomProgressDialog.getInstance();

        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        else
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);

        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // When offline only the alert is shown and no request is made, but the click listeners
        // below are still attached.
        if (!Constants.isNetworkOnline(connectivityManager)) {
            Constants.NetworkStatusAlert(NetworkMessage,getActivity(), mLang_sharedpref);
        }else{
        // Shown before the request; both callbacks dismiss it first, so it closes even if the
        // fragment is gone by then.
        mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
        AddressListAPI.getInstance().Callresponse(mLang_sharedpref, mUserId_sharedpref, new Callback<AddressListAPI.ResponseAddressListAPI>() {
            @Override
            public void success(AddressListAPI.ResponseAddressListAPI responseAddressListAPI, Response response) {
                mCustomProgressDialog.dismiss();
                // The response can arrive after the fragment has been detached; getActivity() is
                // then null, so return before touching views or creating an adapter.
                if (getActivity() == null) {
                    return;
                }
                int mStatus = responseAddressListAPI.getStatus();
                // A status of 1 is treated as success; any other value shows the server's message
                // as a toast and leaves the list untouched.
                if (mStatus == 1) {
                    List<AddressListAPI.Address_list> addresslist = responseAddressListAPI.getAddress_list();
                    // All three lists are cleared before rebuilding so repeated loads do not
                    // append duplicates and indices stay aligned.
                    mAddressArrayList.clear();
                    mAddressBookDetailsList.clear();
                    mAddressBookValuesDetailsList.clear();
                    // A null or empty list skips the rebuild and leaves the list view and empty
                    // label as they are.
                    if (addresslist != null && addresslist.size() > 0) {
                        for (int i = 0; i < addresslist.size(); i++) {
                            // New maps are created for each address so every list entry is its own
                            // map; with three addresses, index 2 of each list holds the third
                            // address.
                            mAddressdetailshashmap = new HashMap<>();
                            mAddressValuesdetailshashmap = new HashMap<>();
                            String mAddressName = addresslist.get(i).getAddress_name();
                            String mAddressType = addresslist.get(i).getType_name();
                            AddressListAPI.Values mValues = addresslist.get(i).getValues();
                            mAddressArrayList.add(mAddressName);
                            mAddressdetailshashmap.put("mAddressName", mAddressName);
                            mAddressdetailshashmap.put("mAddressType", mAddressType);
                            mAddressValuesdetailshashmap.put("Values", mValues);
                            mAddressBookDetailsList.add(mAddressdetailshashmap);
                            mAddressBookValuesDetailsList.add(mAddressValuesdetailshashmap);
                        }
                        if (mAddressArrayList.size() > 0) {
                            @SuppressWarnings({"rawtypes", "unchecked"})
                            ArrayAdapter mAdapter = new ArrayAdapter(getActivity(),
                                    R.layout.simplerow, mAddressArrayList);
                            // Each name is shown as one row using the simplerow layout, in
                            // response order.
                            mAddressListView.setAdapter(mAdapter);
                        } else {
                            mAddressListView.setVisibility(View.GONE);
                            mCompany_empty_list.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    String mMessage = responseAddressListAPI.getMessage();
                    Toast.makeText(getActivity(), mMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure is only logged here; no message is shown to the user.
                mCustomProgressDialog.dismiss();
                error.printStackTrace();
            }
        });
        }
        // Attached whether or not the device was online.
        mAddNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mCreateAddressActivity = new Intent(getActivity(), CreateAddressActivity.class);
                startActivity(mCreateAddressActivity);
            }
        });

        // The position is an index into the static lists; tapping the third row sends "2".
        mAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                String mEditedAddressPos = String.valueOf(position);
                // Throws ClassCastException if the host activity does not implement
                // OnSubmitedListener.
                OnSubmitedListener mGoToEditAddress = (OnSubmitedListener) getActivity();
                mGoToEditAddress.onGoToEditAddress(mEditedAddressPos);
            }
        });
        return view;
    }

    /**
     * Implemented by the host activity to open the edit screen for the address at the given list
     * position.
     */
    public interface OnSubmitedListener {
        public void onGoToEditAddress(String mEditedAddressPos);
    }

    /**
     * Callback with no arguments for a host that opens the new-address screen.
     */
    public interface OnSubmitedListener1 {
        public void onGoToNewAddress();
    }

    /**
     * Builds a dialog with the given message, a title chosen by the selected language, and a
     * single OK button that only dismisses it.
     */
    void NetworkStatusAlert(String message) {
        AlertDialog.Builder mNetworkalertDialog = new AlertDialog.Builder(getActivity());
        mNetworkalertDialog.setMessage(message);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
            mNetworkalertDialog.setTitle(R.string.NetworkStatusTxt);
        else
            mNetworkalertDialog.setTitle(R.string.NetworkStatusTxt_Arabic);
        mNetworkalertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mNetworkalertDialog.create().show();
    }

    @Override
    public void onResume() {
        // Also runs on first display right after onCreateView, and again when returning from
        // CreateAddressActivity, so the list reflects any address just added.
        super.onResume();
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Depends on NetworkMessage and mLang_sharedpref having been set in onCreateView.
        if (!Constants.isNetworkOnline(connectivityManager)) {
                Constants.NetworkStatusAlert(NetworkMessage,getActivity(), mLang_sharedpref);
        }else {
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            AddressListAPI.getInstance().Callresponse(mLang_sharedpref, mUserId_sharedpref, new Callback<AddressListAPI.ResponseAddressListAPI>() {
                @Override
                public void success(AddressListAPI.ResponseAddressListAPI responseAddressListAPI, Response response) {
                    mCustomProgressDialog.dismiss();
                    if (getActivity() == null) {
                        return;
                    }
                    int mStatus = responseAddressListAPI.getStatus();
                    if (mStatus == 1) {
                        List<AddressListAPI.Address_list> addresslist = responseAddressListAPI.getAddress_list();
                        mAddressArrayList.clear();
                        mAddressBookDetailsList.clear();
                        mAddressBookValuesDetailsList.clear();
                        if (addresslist != null && addresslist.size() > 0) {
                            // Replaces the static list with a new object, so an adapter built
                            // earlier keeps the old list; the adapter created below is built on
                            // this new one.
                            mAddressArrayList = new ArrayList<>();
                            for (int i = 0; i < addresslist.size(); i++) {
                                mAddressdetailshashmap = new HashMap<>();
                                mAddressValuesdetailshashmap = new HashMap<>();
                                String mAddressName = addresslist.get(i).getAddress_name();
                                String mAddressType = addresslist.get(i).getType_name();
                                AddressListAPI.Values mValues = addresslist.get(i).getValues();
                                mAddressArrayList.add(mAddressName);
                                mAddressdetailshashmap.put("mAddressName", mAddressName);
                                mAddressdetailshashmap.put("mAddressType", mAddressType);
                                mAddressValuesdetailshashmap.put("Values", mValues);
                                mAddressBookDetailsList.add(mAddressdetailshashmap);
                                mAddressBookValuesDetailsList.add(mAddressValuesdetailshashmap);
                                // Undoes an earlier empty state by showing the list and hiding the
                                // empty label once any address is present.
                                mAddressListView.setVisibility(View.VISIBLE);
                                mCompany_empty_list.setVisibility(View.GONE);
                            }
                            if (mAddressArrayList.size() > 0) {
                                @SuppressWarnings({"rawtypes", "unchecked"})
                                ArrayAdapter mAdapter1 = new ArrayAdapter(getActivity(),
                                        R.layout.simplerow, mAddressArrayList);
                                mAddressListView.setAdapter(mAdapter1);
                            } else {
                                mAddressListView.setVisibility(View.GONE);
                                mCompany_empty_list.setVisibility(View.VISIBLE);
                                // Clears the adapter so no rows from an earlier load stay attached
                                // to the hidden list.
                                mAddressListView.setAdapter(null);
                            }
                        } else {
                            // Unlike onCreateView, a null or empty list here hides the list view
                            // and shows the empty label.
                            mAddressListView.setVisibility(View.GONE);
                            mCompany_empty_list.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String mMessage = responseAddressListAPI.getMessage();
                        Toast.makeText(getActivity(), mMessage, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                    // A Toast needs a context, so it is shown only while the fragment is still
                    // attached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), NetworkMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

}
