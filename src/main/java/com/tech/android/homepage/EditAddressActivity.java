/*
 * Lets the user edit or delete one saved address whose index comes from HomePage and whose current
 * values come from MyAddress's static lists. onCreate loads the address form through
 * AddressFormAPI. The success callback fills the address-type spinner and the area groups, finds
 * the saved type, and calls ShowList to build one label and one EditText per field, prefilled from
 * the saved values. Submit validates the required fields, builds a GET query string, asks for
 * confirmation, and sends it on DownloadTask. Delete confirms and calls DeleteAddressAPI. Both
 * finish the activity when the server reports status 1.
 */
package com.tech.android.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.adapters.UpdateAddressExpandableAdapter;
import com.tech.android.parsemethods.AddressFormAPI;
import com.tech.android.parsemethods.AddressListAPI;
import com.tech.android.parsemethods.DeleteAddressAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditAddressActivity extends AppCompatActivity {


    /**
     * Created inside ShowAreaList for each area popup, so it refers only to the list in the latest
     * dialog.
     */
    private ExpandableListView expandableList;

    /**
     * Governance names, one per area group, in server order; childItems and childItemsId use the
     * same group index.
     */
    private ArrayList<String> parentItems = new ArrayList<String>();
    /**
     * One ArrayList of area names per entry in parentItems, passed together to
     * UpdateAddressExpandableAdapter.
     */
    private ArrayList<Object> childItems = new ArrayList<Object>();
    /**
     * Same shape as childItems, but it holds the area ids at matching positions.
     */
    private ArrayList<Object> childItemsId = new ArrayList<Object>();
    private Spinner mAddressTypeSpinner;
    private LinearLayout mLinearLayout ;
    private AddressFormAPI.ResponseAddressFormAPI mResponseAddress;
    /**
     * Address types from the form response, indexed like the spinner, so a spinner position
     * selects the matching fields here.
     */
    private ArrayList<AddressFormAPI.Address_detail> mGetAddressLists;
    List<AddressFormAPI.Area_list> mGetAreaLists;
    /**
     * Saved values for the edited address, taken from MyAddress at mPosition; the code reads only
     * the "Values" key.
     */
    private  HashMap<String, AddressListAPI.Values> mValues;
    private CustomProgressDialog mCustomProgressDialog;
    private ImageView mbackBtn;
   // Static variables
    public static SharedPreferences sharedpreferences;
    /**
     * Editor opened in onCreate; nothing in this class writes through it.
     */
    public static SharedPreferences.Editor editor;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String REGISTERID = "RegisterId";
    public static final String LANGUAGE_KEY = "language";
    public static final String USERID = "User_id";
    /**
     * Filled from preferences in onCreate. The language code defaults to "1" and is later compared
     * against "1" and "2".
     */
    public static String mEmail_sharedpref,mPassword_sharedpref,mLang_sharedpref,mUserId_sharedpref;
    /**
     * Type name of the address as saved. It is matched against spinner entries, decides prefill
     * and is sent as old_type_name; submit lowercases it in place.
     */
    private  String mAddressTypeValue1;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String NetworkMessage;

    private String mParam1;
    private String mParam2,mAddressId;
    /**
     * Table name of the spinner's current type. It is sent as table_name on update and as the type
     * on delete, lowercased first.
     */
    public  static String mAddressTypeValue;
    /**
     * Static, so only one area popup is tracked at a time; ShowAreaList replaces it and onDestroy
     * clears it.
     */
    public static AppCompatDialog dialogArea;

    public static TextView mAreaSpinner;
    /**
     * Area sent to the server. It is taken from the saved English area even when the Arabic name
     * is shown in mAreaSpinner.
     */
    public static  String mAreaValue;


    // Dynamic array list
    public static ArrayList<String> mAreaList = new ArrayList<String>();
    /**
     * mAreaList holds address-type names, not areas, and backs the spinner adapter in the same
     * order as mtableNameList and mTypeNameList.
     */
    public static ArrayList<String> mAreaListEnglish = new ArrayList<String>();
    public static ArrayList<String> mtableNameList = new ArrayList<String>();
    public static ArrayList<String> mTypeNameList = new ArrayList<String>();
    private String mOldAddressTypeValue;
    String mMessage,mPassingValues;
    int mStatus;
    String [] mDynamicEditTextLabel, mDynamicEditTextValues;
    /**
     * One map per field of the shown type, with keys mLabelName, mRequired, mNumbersOnly, mType,
     * mName and mStatus. Index i matches allEditTexts index i, which submit relies on.
     */
    public static ArrayList<HashMap<String, String>> mAddressBookDetailsList = new ArrayList<HashMap<String, String>>();
    public static HashMap<String, String> mAddressdetailshashmap;

    /**
     * When true, ShowList copies allEditTextsValues into the new fields. It is true only while the
     * saved address type is shown.
     */
    private boolean mDefaultFlag=true;
    /**
     * Index into MyAddress.mAddressBookDetailsList and mAddressBookValuesDetailsList for the
     * address being edited.
     */
    private int mPosition;

    public static TextView mSubmitBtn;
    /**
     * Constructs the object with new, so the framework never attaches it or calls onCreate on it.
     */
    public static EditAddressActivity newInstance() {
        return new EditAddressActivity();
    }

    /**
     * Sets up the screen, reads the login data from preferences, starts the form load when online,
     * and wires the four click or selection handlers; the form is not loaded at all when offline.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_address);
        getSupportActionBar().hide();
        // setStatusBarColor exists from API 21, and it takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.background_green));
        }

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        // Email and user id default to null when absent, and the user id is then sent as the
        // literal text "null" in request URLs.
        mEmail_sharedpref = sharedpreferences.getString(EMAIL,null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD,null);
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        // Resizing the window for the keyboard keeps the lower generated fields reachable while
        // typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mLinearLayout = (LinearLayout) findViewById(R.id.address_layout);
        mAreaSpinner = (TextView) findViewById(R.id.area_spinner);
        mAddressTypeSpinner = (Spinner) findViewById(R.id.addresstype_spinner);
        mSubmitBtn = (TextView) findViewById(R.id.submit_update_address);
        mbackBtn = (ImageView) findViewById(R.id.backbtn_update_address);
        ImageView delete = (ImageView) findViewById(R.id.ivDelete);
        delete.setColorFilter(getResources().getColor(R.color.background_white));

        // Throws NumberFormatException if HomePage.AddressListViewPosition is not a decimal
        // integer, before any view work below.
        mPosition=Integer.parseInt(HomePage.AddressListViewPosition);
        mCustomProgressDialog = CustomProgressDialog.getInstance();

        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        } else {
            NetworkMessage = getResources().getString(R.string
                    .ActivateNetworkTxt_Arabic);
        }
        if(!Constants.isNetworkOnline((ConnectivityManager) this.getSystemService(Context
                .CONNECTIVITY_SERVICE)))
        {
            Constants.NetworkStatusAlert(NetworkMessage, this,mLang_sharedpref);
        }
        else {


            // The progress dialog is dismissed in both callbacks of getAddressForm.
            mCustomProgressDialog.show(EditAddressActivity.this, "Please wait ...", "Loading");
            getAddressForm();
        }

        // Delete goes through SubmitAlert, which does the network check and the API call only
        // after the user confirms.
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    SubmitAlert(getResources().getString(R.string.DouwanttoDeleteTxt));
                } else {
                    SubmitAlert(getResources().getString(R.string
                            .DouwanttoDeleteTxt_Arabic));
                }




            }
        });


        // Leaving finishes the activity only after confirmation; unsaved edits are dropped.
        mbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    ConfirmLeaveAlert(getResources().getString(R.string.WithoutSavingTxt));
                } else {
                    ConfirmLeaveAlert(getResources().getString(R.string
                            .WithoutSavingTxt_Arabic));
                }

            }
        });


        mAreaSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ShowAreaList();
            }
        });


        // Fires after the adapter is set in getAddressForm, and again on every user choice. Each
        // call rebuilds the field list for the chosen type.
        mAddressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                    // Both lists are filled in the same loop as the spinner adapter, so position
                    // is valid for them.
                    mAddressTypeValue = mtableNameList.get(position);
                    // Set to the chosen type name so the equality check in ShowList passes for
                    // this position.
                    mOldAddressTypeValue = mAreaList.get(position);
                // Prefill only when the chosen type is the saved one. For example, a saved "Home"
                // address switched to "Office" shows empty fields.
                if (mGetAddressLists.get(position).getAddress_type_name().equalsIgnoreCase(mAddressTypeValue1)){

                    mDefaultFlag=true;
                }else{

                    mDefaultFlag=false;
                }


                    ShowList(position);

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

                // Falls back to the first type; it needs at least one entry in each list.
                mAddressTypeValue = mtableNameList.get(0);
                mOldAddressTypeValue= mAreaList.get(0);
                mDefaultFlag=true;
            }
        });






        // Reads the generated fields, checks the required ones, encodes everything into a query
        // string and asks for confirmation before sending.
        mSubmitBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Both arrays are sized from the fields currently shown, which ShowList rebuilds
                // on each type change.
                mDynamicEditTextValues= new String[allEditTexts.size()];
                mDynamicEditTextLabel= new String[allEditTexts.size()];
                boolean callLoginBtn = false;
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < allEditTexts.size(); i++) {
                    mDynamicEditTextValues[i] = allEditTexts.get(i).getText().toString();
                    // The field's mName becomes the query key; it relies on
                    // mAddressBookDetailsList and allEditTexts sharing index order.
                    mDynamicEditTextLabel[i] = mAddressBookDetailsList.get(i).get("mName");
                    String encodedValue = "";
                    try {
                        // URLEncoder uses form encoding, so a value "12 A" becomes "12+A". If
                        // encoding fails, the empty default is sent.
                        encodedValue = URLEncoder.encode(mDynamicEditTextValues[i].trim(), "UTF-8").toString();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Each pair ends with "&". For example, fields block and street give
                    // "block=12+A&street=5&", and the last "&" is cut later.
                    builder.append(mDynamicEditTextLabel[i]+ "=" + encodedValue.trim() + "&");

                }

                // Shows one toast per empty required field instead of stopping at the first one;
                // whitespace-only input counts as empty.
                for (int i = 0; i < mAddressBookDetailsList.size(); i++) {

                    if (mAddressBookDetailsList.get(i).get("mRequired").equals("1") && (mDynamicEditTextValues[i].trim().equals(null) || mDynamicEditTextValues[i].trim()
                            .isEmpty())) {

                        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                            Toast.makeText(EditAddressActivity.this, "" + "Please enter the " + mAddressBookDetailsList.get(i).get("mLabelName"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EditAddressActivity.this, "" + mAddressBookDetailsList.get(i).get("mLabelName") + "إدخال موضوعك " , Toast.LENGTH_SHORT).show();

                        }
                        // Any missing required field blocks the send for this click.
                        callLoginBtn = true;
                    }


                }
                if(callLoginBtn==false){
                    // This check must stay before the substring call below, because an empty
                    // builder would make substring(0, -1) throw. A null saved type also stops
                    // here.
                    if (allEditTexts.isEmpty() || mAddressTypeValue1 == null) {
                        Constants.NetworkStatusAlert(NetworkMessage, EditAddressActivity.this, mLang_sharedpref);
                        return;
                    }
                    mPassingValues= builder.toString();
                    // Drops the trailing "&", so "block=12+A&street=5&" becomes
                    // "block=12+A&street=5".
                    mPassingValues = mPassingValues.substring(0, mPassingValues.length()-1);

                    if(!Constants.isNetworkOnline((ConnectivityManager) EditAddressActivity.this.getSystemService(Context
                            .CONNECTIVITY_SERVICE)))
                    {
                        Constants.NetworkStatusAlert(NetworkMessage, EditAddressActivity.this,mLang_sharedpref);
                    }
                    else {
                        // Lowercasing changes the fields themselves, so later submits and deletes
                        // also see lowercase values.
                        mAddressTypeValue1=mAddressTypeValue1.toLowerCase();
                        mAddressTypeValue=mAddressTypeValue.toLowerCase();

                        // The raw values are kept as fallbacks if encoding throws. mAreaValue must
                        // be non-null here, or trim throws.
                        String encTypeValue = mAddressTypeValue, encTypeValue1 = mAddressTypeValue1, encAreaValue = mAreaValue;
                        try {
                            encTypeValue = URLEncoder.encode(mAddressTypeValue.trim(), "UTF-8").toString();
                            encTypeValue1 = URLEncoder.encode(mAddressTypeValue1.trim(), "UTF-8").toString();
                            encAreaValue = URLEncoder.encode(mAreaValue.trim(), "UTF-8").toString();

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // mPassingValues is added between area and address_id without further
                        // encoding, because each value in it was already encoded.
                        String url = com.tech.android.utils.CommonMember.BASE_URL + "update_address?userid=" + mUserId_sharedpref + "&table_name=" + encTypeValue + "&area=" + encAreaValue + "&" + mPassingValues + "&address_id=" + mAddressId + "&old_type_name=" + encTypeValue1 + "&lang=" + mLang_sharedpref;


                        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                            ConfirmUpdateAlert(getResources().getString(R.string.DouwanttoupdateaddressTxt),url);
                        } else {
                            ConfirmUpdateAlert(getResources().getString(R.string
                                    .DouwanttoupdateaddressTxt_Arabic),url);

                        }
                    }



                }
            }
        });







    }

    /**
     * Static views and the dialog are cleared only when they still belong to this instance. A
     * newer EditAddressActivity that set them is then left alone.
     */
    @Override
    protected void onDestroy() {
        if (mAreaSpinner == findViewById(R.id.area_spinner)) {
            if (dialogArea != null && dialogArea.isShowing()) {
                dialogArea.dismiss();
            }
            dialogArea = null;
            mAreaSpinner = null;
            mSubmitBtn = null;
        }
        super.onDestroy();
    }

    /**
     * Shows a Cancel/OK dialog in the current language; only OK starts DownloadTask with the
     * prepared update URL.
     */
    void ConfirmUpdateAlert(String message, final String Url) {

        String mOkBtntxt,mCancelBtnTxt;

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage(message);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            mOkBtntxt=getResources().getString(R.string.okTxt);
            mCancelBtnTxt=getResources().getString(R.string.CancelTxt);
        } else {
            mOkBtntxt=getResources().getString(R.string
                    .okTxt_Arabic);
            mCancelBtnTxt=getResources().getString(R.string
                    .CancelTxt_Arabic);
        }
        adb.setNeutralButton(mCancelBtnTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                dialog.dismiss();

            }
        });


        adb.setPositiveButton(mOkBtntxt, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {

                dialog.dismiss();

                // An AsyncTask runs only once, so a new task is created for each confirmation.
                DownloadTask downloadTask = new DownloadTask();
                downloadTask.execute(Url);
            }
        });
        adb.create().show();

    }


        /**
         * Same dialog layout as ConfirmUpdateAlert, but OK finishes the activity without sending
         * anything.
         */
        void ConfirmLeaveAlert(String message) {

        String mOkBtntxt,mCancelBtnTxt;

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage(message);
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                mOkBtntxt=getResources().getString(R.string.okTxt);
                mCancelBtnTxt=getResources().getString(R.string.CancelTxt);
            } else {
                mOkBtntxt=getResources().getString(R.string
                        .okTxt_Arabic);
                mCancelBtnTxt=getResources().getString(R.string
                        .CancelTxt_Arabic);
            }
        adb.setNeutralButton(mCancelBtnTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                dialog.dismiss();

            }
        });


        adb.setPositiveButton(mOkBtntxt, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {

                dialog.dismiss();

                finish();
            }
        });
        adb.create().show();

    }



    /**
     * Requests the address form for the stored language and user. On status 1 it fills the
     * spinner, area groups and prefill values, selects the saved type and draws its fields;
     * otherwise it shows the server message.
     */
    private void getAddressForm(){
        AddressFormAPI.getInstance().Callresponse(mLang_sharedpref, mUserId_sharedpref, new Callback<AddressFormAPI.ResponseAddressFormAPI>() {
            @Override
            public void success(AddressFormAPI.ResponseAddressFormAPI getAddressList, Response response) {

                mCustomProgressDialog.dismiss();
                // This local shadows the mStatus field, so the field read by DownloadTask is not
                // touched here.
                int mStatus = getAddressList.getStatus();
                if (mStatus == 1) {

                    // The new list is already empty, so clear does nothing. If the response has no
                    // area list, an empty list is kept and no groups are added.
                    mGetAreaLists = new ArrayList<AddressFormAPI.Area_list>();
                    mGetAreaLists.clear();

                    // These three static lists must stay aligned by index with the spinner adapter
                    // and mGetAddressLists, so they are cleared together before the refill.
                    mAreaList.clear();
                    mtableNameList.clear();
                    mTypeNameList.clear();

                    if (getAddressList.getArea_list() != null) {
                        mGetAreaLists = getAddressList.getArea_list();

                    }

                    // The cast needs the response list to be an ArrayList; a null list leaves an
                    // empty one, and no types are shown.
                    mGetAddressLists = new ArrayList<AddressFormAPI.Address_detail>();
                    mGetAddressLists.clear();
                    if (getAddressList.getAddress_details() != null) {
                        mGetAddressLists = (ArrayList<AddressFormAPI.Address_detail>) getAddressList.getAddress_details();
                    }

                    // Builds one group per governance with parallel name and id lists. For
                    // example, two areas give child [nameA, nameB] and childId [idA, idB].
                    for (int i=0; i<mGetAreaLists.size(); i++){
                        parentItems.add(mGetAreaLists.get(i).getGovernance());
                        ArrayList<java.lang.Object> child = new ArrayList<Object>();
                        ArrayList<java.lang.Object> childId = new ArrayList<Object>();
                        for (int j=0; j<mGetAreaLists.get(i).getArea_list().size(); j++){
                            child.add(mGetAreaLists.get(i).getArea_list().get(j).getArea_name());
                            childId.add(mGetAreaLists.get(i).getArea_list().get(j).getArea_id());
                        }
                        childItems.add(child) ;
                        childItemsId.add(childId) ;


                    }
                    // Fills the three type lists in response order, which is also the spinner
                    // order.
                    for (int i = 0; i < mGetAddressLists.size(); i++) {
                        AddressFormAPI.Address_detail mAddressDetails = mGetAddressLists.get(i);

                        String mAddressTypeName = mAddressDetails.getAddress_type_name();
                        String mtablename = mAddressDetails.getTable_name();
                        mtableNameList.add(mtablename);
                        mTypeNameList.add(mAddressDetails.getAddress_type_name());
                        mAreaList.add(mAddressTypeName);

                    }
                    try {
                        // The adapter is set only when at least one type exists, and any failure
                        // here is printed and ignored.
                        if (mAreaList.size() > 0) {
                            ArrayAdapter mArea_Adapter = new ArrayAdapter(EditAddressActivity.this, R.layout.simplerow, mAreaList);
                            mAddressTypeSpinner.setAdapter(mArea_Adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }




                     // Reads the saved type from MyAddress at mPosition; it throws if the index is
                     // outside that list.
                     mAddressTypeValue1= MyAddress.mAddressBookDetailsList.get(mPosition).get("mAddressType");

                     mValues = MyAddress.mAddressBookValuesDetailsList.get(mPosition);
                        try {
                            // For each map entry the eight labels of the "Values" entry are
                            // appended, so a one-entry map yields eight prefills matched to fields
                            // 0 to 7 by order. Any exception is printed and stops further appends.
                            for (int q=0;q <mValues.size();q++){

                                allEditTextsValues.add( mValues.get("Values").getLabel_0());
                                allEditTextsValues.add( mValues.get("Values").getLabel_1());
                                allEditTextsValues.add( mValues.get("Values").getLabel_2());
                                allEditTextsValues.add( mValues.get("Values").getLabel_3());
                                allEditTextsValues.add( mValues.get("Values").getLabel_4());
                                allEditTextsValues.add( mValues.get("Values").getLabel_5());
                                allEditTextsValues.add( mValues.get("Values").getLabel_6());
                                allEditTextsValues.add( mValues.get("Values").getLabel_7());
                            }

                        }catch (Exception e){

                            e.printStackTrace();
                        }
                            // Picks the last type whose name matches the saved one, ignoring case.
                            // If none matches, pos stays 0.
                            int pos=0;
                                for(int k=0;k<mTypeNameList.size();k++){

                                    if(mTypeNameList.get(k).equalsIgnoreCase(mAddressTypeValue1)){

                                        pos=k;
                                    }
                                }
                                  // Selecting here can also fire onItemSelected later, which
                                  // rebuilds the fields for the same position.
                                  mAddressTypeSpinner.setSelection(pos);
                                  // These hold the type name, not the table name that
                                  // onItemSelected stores, until the listener runs.
                                  mAddressTypeValue= (mTypeNameList.get(pos));
                                  mOldAddressTypeValue= (mTypeNameList.get(pos));



                             // Language "2" shows the Arabic area and "1" the English one; both
                             // keep the English area in mAreaValue. Other codes leave both unset.
                             if(mLang_sharedpref.equals("2")){

                                 mAreaSpinner.setText(mValues.get("Values").getArea_arabic());
                                 mAreaValue = mValues.get("Values").getArea();
                             }else if(mLang_sharedpref.equals("1")){

                                 mAreaSpinner.setText(mValues.get("Values").getArea());
                                 mAreaValue = mValues.get("Values").getArea();
                             }

                                    // The address id is needed by both the update URL and the
                                    // delete call.
                                    mAddressId = mValues.get("Values").getAddress_id();

                                       // Forces prefill for this first build, whatever the
                                       // listener set before.
                                       mDefaultFlag=true;
                    ShowList(pos);
                } else {

                    String mMessage = getAddressList.getMessage();
                    Toast.makeText(EditAddressActivity.this, mMessage, Toast.LENGTH_SHORT).show();
                }
            }

            // On transport errors the form stays empty, and a toast shows the network message.
            @Override
            public void failure(RetrofitError error) {

                mCustomProgressDialog.dismiss();
                error.printStackTrace();
                Toast.makeText(EditAddressActivity.this, NetworkMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens a full-width centred popup listing the governance groups with their areas, backed by
     * parentItems, childItems and childItemsId.
     */
    private void ShowAreaList(){

        // Any popup still showing is closed first, so only one is visible and referenced at a
        // time.
        if (dialogArea != null && dialogArea.isShowing()) {
            dialogArea.dismiss();
            dialogArea = null;
        }

        dialogArea = new AppCompatDialog(this);
        dialogArea.setContentView(R.layout.arealist_popup);
        dialogArea.setCancelable(true);
        dialogArea.setCanceledOnTouchOutside(true);

        Window window = dialogArea.getWindow();
        // A transparent window background lets the layout's own shape show; the width is set to
        // MATCH_PARENT through a copy of the current attributes.
        window.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialogArea.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wlp);

        ImageView mCloseBtn = (ImageView) dialogArea.findViewById(R.id.close_btn_forgot);
        mCloseBtn.setColorFilter(getResources().getColor(R.color.background_green));
        expandableList = (ExpandableListView) dialogArea.findViewById(R.id.list);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogArea.dismiss();
            }
        });

        expandableList.setDividerHeight(2);
        expandableList.setGroupIndicator(null);
        expandableList.setClickable(true);
        // Gets the shared lists, not copies, so it sees them as filled by the last form load.
        UpdateAddressExpandableAdapter mAdapter = new UpdateAddressExpandableAdapter(parentItems, childItems,childItemsId);
        mAdapter.setInflater((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),EditAddressActivity.this);
        expandableList.setAdapter(mAdapter);

        dialogArea.show();


    }

    /**
     * Generated inputs for the shown type, in the same order as mAddressBookDetailsList; submit
     * reads them by index.
     */
    ArrayList<EditText> allEditTexts= new ArrayList<EditText>();

    /**
     * Replaces the contents of mLinearLayout with a label and input pair for each field of the
     * type at pos. Both callers first set mOldAddressTypeValue to that type's name, so the check
     * below passes for them.
     */
    private void ShowList(int pos){
        // Runs before the type check, so a failed check leaves the form empty rather than showing
        // old fields.
        mLinearLayout.removeAllViews();
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.setMargins(5, 5, 5, 5);

      if(mGetAddressLists.get(pos).getAddress_type_name().equalsIgnoreCase(mOldAddressTypeValue)) {





            // Throws if the type has no field list, since size is read in the loop below.
            List<AddressFormAPI.Field> NewList = mGetAddressLists.get(pos).getFields();

         /* Clearing Hashmap and ArrayList if already saved*/
            mAddressBookDetailsList.clear();
            // Clearing both lists keeps their indexes aligned with the fields of the new type.
            allEditTexts.clear();

            // The first pass copies each field's attributes into a map; the second pass creates
            // views from those maps.
            for (int i=0; i < NewList.size() ; i++){

                mAddressdetailshashmap = new HashMap<String, String>();
                final String mLabelName= NewList.get(i).getLabel_name();
                final String mRequired = NewList.get(i).getRequired();
                final String mNumbersOnly = NewList.get(i).getNumbers_only();
                final String mType= NewList.get(i).getType();
                final String mName= NewList.get(i).getName();
                final String mStatus= NewList.get(i).getStatus();


                /* Stored the values in the hashmap*/
                mAddressdetailshashmap.put("mLabelName", mLabelName);
                mAddressdetailshashmap.put("mRequired", mRequired);
                mAddressdetailshashmap.put("mNumbersOnly", mNumbersOnly);
                mAddressdetailshashmap.put("mType", mType);
                mAddressdetailshashmap.put("mName", mName);
                mAddressdetailshashmap.put("mStatus", mStatus);

                mAddressBookDetailsList.add(mAddressdetailshashmap);

            }

            // Each field adds two views in order, label then input, so n fields make 2n children.
            for (int loop = 0; loop < mAddressBookDetailsList.size(); loop++) {
                /* TextView Dynamic creation */
                TextView mNewTextView = new TextView(this);
                mNewTextView.setText( mAddressBookDetailsList.get(loop).get("mLabelName"));
                mNewTextView.setSingleLine(true);
                mNewTextView.setLayoutParams(mLayoutParams);
                mNewTextView.setTypeface(Typeface.DEFAULT_BOLD);
                mNewTextView.setTextColor(Color.BLACK);
                // The label and its input get the same id, equal to the field index.
                mNewTextView.setId(loop);
                mLinearLayout.addView(mNewTextView, mLayoutParams);

                 /* EditText Dynamic creation */
                EditText mNewEditText = new EditText(this);
                mNewEditText.setBackgroundResource(R.drawable.rectangle_grey_border);
                mNewEditText.setLayoutParams(mLayoutParams);
                mNewEditText.setTextColor(Color.BLACK);
                mNewEditText.setId(loop);
                mNewEditText.setPadding(5, 5, 5, 5);
                // Text alignment follows the app language: left for English, right otherwise.
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    mNewEditText.setGravity(Gravity.LEFT);
                } else{
                    mNewEditText.setGravity(Gravity.RIGHT);
                }
                allEditTexts.add(mNewEditText);



                // Type "1" is one line and type "2" is a five-line box without an enter action;
                // other codes keep the EditText defaults.
                if(mAddressBookDetailsList.get(loop).get("mType").equals("1")){

                    mNewEditText.setSingleLine(true);
                }else if(mAddressBookDetailsList.get(loop).get("mType").equals("2")){

                    mNewEditText.setSingleLine(false);
                    mNewEditText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    mNewEditText.setLines(5);
                }
                // Numbers-only "1" gives a numeric keyboard and "0" plain text; other codes change
                // nothing.
                if(mAddressBookDetailsList.get(loop).get("mNumbersOnly").equals("0")){

                    mNewEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(mAddressBookDetailsList.get(loop).get("mNumbersOnly").equals("1")){

                    mNewEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

                // Prefill is by position, so field k gets saved label k. The size check keeps
                // fields past the eighth empty.
                if (mDefaultFlag && loop < allEditTextsValues.size()) {
                    mNewEditText.setText(allEditTextsValues.get(loop));
                }

                mLinearLayout.addView(mNewEditText, mLayoutParams);
            }
        }

    }

    /**
     * Sends the update request away from the UI thread and shows the server message. It finishes
     * the activity when the status read from the reply is 1.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mCustomProgressDialog.show(EditAddressActivity.this, "Please wait ...", "Loading");

        }
        /**
         * Any failure, including a reply that is not JSON, becomes a fixed English error text, so
         * onPostExecute always has something to show.
         */
        @Override
        protected String doInBackground(String... urls) {

            // For storing data from the web service
            String data = "";

            try {
                // Fetching the data from web service
                data = downloadContent(urls[0]);
            } catch (Exception e) {
                data = "Unable to retrieve data. URL may be invalid.";
            }
            return data;
        }

        // Executes in UI thread, after the execution of doInBackground()
        @Override
        protected void onPostExecute(String result) {
            // mStatus is the field set by downloadContent on the worker thread. It starts at 0, so
            // a failed first request shows the message without finishing.
            mCustomProgressDialog.dismiss();
            Toast.makeText(EditAddressActivity.this, result, Toast.LENGTH_LONG).show();
            if(mStatus==1){
                finish();
            }
        }
    }

    /**
     * A method to download content based on the http url address.
     */
    private String downloadContent(String myurl) throws IOException {
        // Both are declared outside try so the finally block can release whatever was opened.
        HttpURLConnection httpURLConnection = null;
        BufferedReader reader = null;


        try {

            URL url = new URL(myurl);

            // No method is set, so the request goes out as a GET with all form data in the query
            // string.
            httpURLConnection = (HttpURLConnection) url.openConnection();

             // The stream is read with the platform default charset; if the server returns an
             // error status, getInputStream throws and the outer catch wraps it.
             reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line+"\n");
            }

            try {
                // The reply must be a JSON object with a string "message" and an integer "status".
                // A missing key throws JSONException, which becomes an IOException.
                JSONObject jObject = new JSONObject(sb.toString().trim());
                // The message and status are stored in fields: the status is read later by
                // onPostExecute, and the message is returned.
                mMessage = jObject.getString("message");
                mStatus = jObject.getInt("status");

            } catch (JSONException e) {
                e.printStackTrace();
                throw new IOException(e);
            }

                return mMessage;
        } catch (Exception e) {


            // Wraps every failure, including the IOException from the JSON block, so callers see
            // only IOException.
            throw new IOException(e);
        } finally {
            // Runs on success and failure alike; a close error is printed and does not hide the
            // result.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }



    /**
     * Reads the stream as UTF-8 with one read call of at most length chars; chars not filled stay
     * as the null char in the returned string.
     */
    public String convertInputStreamToString(InputStream inputStream, int length) throws IOException, UnsupportedEncodingException {
        // create a stream reader
        Reader reader = null;
        reader = new InputStreamReader(inputStream, "UTF-8");

        // read the stream into an array
        char[] buffer = new char[length];
        reader.read(buffer);

        // convert the array as a string
        return new String(buffer);
    }

    /**
     * Asks for delete confirmation. After OK and a network check it calls DeleteAddressAPI with
     * the user, lowercased table name, address id and language, and finishes when status is 1.
     */
    void SubmitAlert(String message) {
        final String mOkBtntxt,mCancelBtnTxt;

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
       adb.setMessage(message);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            mOkBtntxt=getResources().getString(R.string.okTxt);
            mCancelBtnTxt=getResources().getString(R.string.CancelTxt);
        } else {
            mOkBtntxt=getResources().getString(R.string
                    .okTxt_Arabic);
            mCancelBtnTxt=getResources().getString(R.string
                    .CancelTxt_Arabic);
        }
        adb.setNeutralButton(mCancelBtnTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                dialog.dismiss();

            }
        });


        adb.setPositiveButton(mOkBtntxt, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {

                dialog.dismiss();
                if(!Constants.isNetworkOnline((ConnectivityManager) EditAddressActivity.this.getSystemService(Context
                        .CONNECTIVITY_SERVICE)))
                {
                    Constants.NetworkStatusAlert(NetworkMessage, EditAddressActivity.this,mLang_sharedpref);
                }
                else {

                    // Lowercasing changes the shared field, so a later update uses the same
                    // lowercase table name.
                    mAddressTypeValue=mAddressTypeValue.toLowerCase();
                    mCustomProgressDialog.show(EditAddressActivity.this, "Please wait ...", "Loading");

                    DeleteAddressAPI.getInstance().Callresponse(mUserId_sharedpref, mAddressTypeValue, mAddressId,mLang_sharedpref, new Callback<DeleteAddressAPI
                            .ResponseDeleteAddressAPI>() {
                        @Override
                        public void success(DeleteAddressAPI.ResponseDeleteAddressAPI getStatusCode, Response response) {

                            mCustomProgressDialog.dismiss();
                            // This local holds the delete result; the mStatus field used by
                            // DownloadTask stays as it was.
                            int mStatus = getStatusCode.getStatus();
                            // Either way the server message is shown, but only status 1 closes the
                            // screen.
                            if (mStatus ==1) {

                                Toast.makeText(EditAddressActivity.this, getStatusCode.getMessage(), Toast.LENGTH_SHORT).show();

                                finish();
                            }else{
                                Toast.makeText(EditAddressActivity.this, getStatusCode.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                            // A transport failure only clears the progress dialog; no message is
                            // shown and the screen stays open.
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                        }
                    });
                }

            }
        });
        adb.create().show();

    }
   /**
    * Saved label values in field order, filled once in getAddressForm and read by ShowList for
    * prefill.
    */
   ArrayList<String> allEditTextsValues= new ArrayList<String>();
}
