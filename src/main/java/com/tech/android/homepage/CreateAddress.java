/*
 * Builds and submits a new address form from server data, as a Fragment. onCreateView reads the
 * stored user id and language, then fetches governorates with their areas and the address types
 * with their fields through AddressFormAPI. Areas feed an expandable popup list and address types
 * feed a spinner. Picking a type runs ShowList, which creates a label and an EditText for each
 * field and wires the submit button. Submit checks required fields, builds a URL-encoded query and
 * runs DownloadTask, whose background call to downloadContent parses the JSON status and message.
 * On status 1 control returns to the host through OnSubmitedListener, or to
 * MessageAddressListActivity when a Message argument was supplied. Much of the state lives in
 * public static fields, so it is shared by every instance.
 */
package com.tech.android.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.adapters.MyExpandableAdapter;
import com.tech.android.parsemethods.AddressFormAPI;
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

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CreateAddress.OnSubmitedListener} interface
 * to handle interaction events.
 * Use the {@link CreateAddress#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CreateAddress extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Two parallel lists filled in the API success callback: mAreaList holds each address type's
     * display name and mAreaListEnglish holds its table name, at the same index.
     */
    public static ArrayList<String> mAreaList = new ArrayList<>();
    public static ArrayList<String> mAreaListEnglish = new ArrayList<>();
    public static SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String USERID = "User_id";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String LANGUAGE_KEY = "language";
    public static final String REGISTERID = "RegisterId";
    public static SharedPreferences.Editor editor;
    /**
     * Static, so these values outlive any one fragment instance; the shared-preference ones are
     * null until onCreateView reads them.
     */
    public static String mUserId_sharedpref, mEmail_sharedpref, mPassword_sharedpref, mLang_sharedpref, mAreaValue, mAddressTypeValue, mAddressTypeValuePassing;
    public static int mAddressTypeValuePosition, mAreaValuePosition;
    public static TextView mAreaSpinner, mSubmitBtn;
    View layout;
    private CustomProgressDialog mCustomProgressDialog;
    List<AddressFormAPI.Area_list> mGetAreaLists;
    private ArrayList<AddressFormAPI.Address_detail> mGetAddressLists;
    private AddressFormAPI.ResponseAddressFormAPI mResponseAddress;
    public static PopupWindow popupWindow;
    private ExpandableListView expandableList;
    private ArrayList<String> parentItems = new ArrayList<>();
    /**
     * Each map describes one form field under the keys mLabelName, mRequired, mNumbersOnly, mType,
     * mName and mStatus; the list keeps them in field order.
     */
    public static HashMap<String, String> mAddressdetailshashmap;
    public static ArrayList<HashMap<String, String>> mAddressBookDetailsList = new ArrayList<>();
    private ArrayList<Object> childItems = new ArrayList<>();
    private ArrayList<Object> childItemsId = new ArrayList<>();
    private Spinner mAddressTypeSpinner;
    private LinearLayout mLinearLayout;
    /**
     * Filled on submit with the typed text, one entry per EditText, in form order.
     */
    public static String[] mDynamicEditTextValues;
    String[] mDynamicEditTextLabel;
    /**
     * Same order as mAddressBookDetailsList, so index i of both lists refers to the same field.
     */
    ArrayList<EditText> allEditTexts = new ArrayList<EditText>();
    String mPassingValues;
    private String NetworkMessage;
    /**
     * Status from the last addaddress response; downloadContent resets it to 0 before each
     * request, and a value of 1 triggers navigation.
     */
    int mStatus;
    String mMessage;
    private ImageView mbackBtn;
    private String Message, PhoneNUmber, FromSms;

    private String mParam1;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CreateAddress.
     */
    public static CreateAddress newInstance() {
        // No argument bundle is attached here, so the argument reads in onCreate and onCreateView
        // find nothing for instances made this way.
        CreateAddress fragment = new CreateAddress();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument bundle is optional, so the params stay null when there is none.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.activity_my_new_address, container, false);


        // Message, PhoneNUmber and FromSms arrive only when another screen passes them; a non-null
        // Message later sends the user to MessageAddressListActivity instead of back to the host.
        Bundle mResultBundle = this.getArguments();
        System.out.println("Res bundle: " + mResultBundle);
        if (mResultBundle != null) {
            Message = this.getArguments().getString("Message");
            PhoneNUmber = this.getArguments().getString("PhoneNUmber");
            FromSms = this.getArguments().getString("FromSms");
        }


        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        // Each getString returns null when the key was never saved; those nulls then go into the
        // API call and the submit URL as they are.
        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        // This ADJUST_PAN mode is replaced by the ADJUST_RESIZE call made a few lines below, so
        // the window resizes for the keyboard.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.newaddress_layout);
        mAreaSpinner = (TextView) rootView.findViewById(R.id.area_spinner);
        mAddressTypeSpinner = (Spinner) rootView.findViewById(R.id.addresstype_spinner);

        mSubmitBtn = (TextView) rootView.findViewById(R.id.submit_new_address);
        mbackBtn = (ImageView) rootView.findViewById(R.id.backbtn_new_address);

        // The popup content is inflated once here and reused every time ShowAreaList opens the
        // popup.
        layout = inflater.inflate(R.layout.arealist_popup,
                (ViewGroup) rootView.findViewById(R.id.popup_element));
        mCustomProgressDialog = CustomProgressDialog.getInstance();

        // Picks the English or Arabic no-network text from the app-wide language setting, for the
        // alert, the failure toast and the submit check.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        } else {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Without a connection only the alert is shown and no form data is requested, so the
        // spinner and area lists stay empty.
        if (!Constants.isNetworkOnline((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
        } else {
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            // The callback runs later, after onCreateView has returned, so the listeners set below
            // are already in place when the data arrives.
            AddressFormAPI.getInstance().Callresponse(mLang_sharedpref, mUserId_sharedpref, new Callback<AddressFormAPI.ResponseAddressFormAPI>() {
                @Override
                public void success(AddressFormAPI.ResponseAddressFormAPI mResponse, Response response) {

                    mCustomProgressDialog.dismiss();

                    // A status of 1 means the data is usable; any other value shows the server's
                    // message and leaves the form empty.
                    if (mResponse.getStatus() == 1) {
                        // The fresh empty list is replaced only when the response has areas, so a
                        // missing list just makes the loops below run zero times.
                        mGetAreaLists = new ArrayList<AddressFormAPI.Area_list>();
                        mGetAreaLists.clear();
                        if (mResponse.getArea_list() != null) {
                            mGetAreaLists = mResponse.getArea_list();
                        }

                        mGetAddressLists = new ArrayList<AddressFormAPI.Address_detail>();
                        mGetAddressLists.clear();
                        if (mResponse.getAddress_details() != null) {
                            mGetAddressLists = (ArrayList<AddressFormAPI.Address_detail>) mResponse.getAddress_details();
                        }
                        boolean mAreaSet = false;
                        // For each governorate, its name goes into parentItems and its area names
                        // and ids into parallel sub-lists in childItems and childItemsId, so the
                        // adapter can match a group to its children by index.
                        for (int i = 0; i < mGetAreaLists.size(); i++) {
                            parentItems.add(mGetAreaLists.get(i).getGovernance());

                            ArrayList<String> child = new ArrayList<>();
                            ArrayList<String> childId = new ArrayList<>();

                            for (int j = 0; j < mGetAreaLists.get(i).getArea_list().size(); j++) {
                                child.add(mGetAreaLists.get(i).getArea_list().get(j).getArea_name());

                                childId.add(mGetAreaLists.get(i).getArea_list().get(j).getArea_id());

                                // The first area found becomes the default shown and submitted;
                                // for example, if the first governorate has no areas, the second
                                // governorate's first area is used.
                                if (!mAreaSet) {
                                    mAreaSpinner.setText(mGetAreaLists.get(i).getArea_list().get(j).getArea_name());
                                    mAreaValue = mGetAreaLists.get(i).getArea_list().get(j).getArea_name();
                                    mAreaSet = true;
                                }
                            }
                            childItems.add(child);
                            childItemsId.add(childId);
                        }

                        // Cleared before refilling so the spinner lists hold only this response's
                        // address types.
                        mAreaList.clear();
                        mAreaListEnglish.clear();
                        for (int i = 0; i < mGetAddressLists.size(); i++) {
                            // Reads from the response list, which is the same list stored in
                            // mGetAddressLists whenever that list is non-null.
                            AddressFormAPI.Address_detail mAdreeType = mResponse.getAddress_details().get(i);
                            String mAddressTypeArabic = mAdreeType.getAddress_type_name();
                            String mAddressTypeEnglish = mAdreeType.getTable_name();
                            mAreaList.add(mAddressTypeArabic);
                            mAreaListEnglish.add(mAddressTypeEnglish);
                        }
                        try {
                            // Only when there is at least one type: the first one becomes the
                            // default display and table name. Setting the adapter makes the
                            // spinner report its initial selection through onItemSelected, which
                            // builds the form for that type.
                            if (mAreaList.size() > 0) {
                                ArrayAdapter<String> mAreaListAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simplerow, mAreaList);
                                mAddressTypeSpinner.setAdapter(mAreaListAdapter);
                                mAddressTypeValue = mAreaList.get(0);
                                mAddressTypeValuePassing = mAreaListEnglish.get(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(getActivity(), mResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The dialog is dismissed before anything else so it does not stay on screen
                    // after a failed request.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                    // getActivity() returns null once the fragment is detached, so the toast is
                    // skipped in that case.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), NetworkMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // With a Message argument, the back button opens MessageAddressListActivity with the phone
        // number and FromSms extras; otherwise it casts the host to OnSubmitedListener, which
        // fails if the host does not implement it.
        mbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Message != null) {

                    Bundle b = new Bundle();
                    b.putString("PhoneNUmber", PhoneNUmber);
                    b.putString("FromSms", FromSms);

                    Intent intent = new Intent(getActivity(), MessageAddressListActivity.class);
                    intent.putExtra("PhoneNUmber", PhoneNUmber);
                    intent.putExtra("FromSms", FromSms);
                    startActivity(intent);
                } else {
                    ((OnSubmitedListener) getActivity()).onNewAddressActivityFinished();
                }
            }
        });

        // The area TextView acts as a spinner by opening the popup list.
        mAreaSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowAreaList();
            }
        });

        mAddressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes both parallel lists, which have the same length, and the same index is
                // passed to ShowList to pick the address detail.
                mAddressTypeValue = mAreaList.get(i);
                mAddressTypeValuePassing = mAreaListEnglish.get(i);
                mAddressTypeValuePosition = i;
                ShowList(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With no selection the first type is used, as in the success callback.
                mAddressTypeValue = mAreaList.get(0);
                mAddressTypeValuePassing = mAreaListEnglish.get(0);
            }
        });

        return rootView;
    }

    private void ShowAreaList() {

        try {
            // On the first call popupWindow is still null, so isShowing throws and the catch
            // ignores it; later calls close any popup still open before a new one is made.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getActivity().getLayoutInflater();

        // Passing true makes the popup focusable, so it takes touches and the back key while
        // shown.
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(layout, Gravity.CENTER, 10, 10);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The dim is set after showAtLocation, because only then is the content attached to the
        // popup's window and its root view carries WindowManager.LayoutParams; 0.3 dims the screen
        // behind lightly.
        View container = layout.getRootView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) container.getLayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.3f;
        wm.updateViewLayout(container, lp);
        final ImageView CloseBtn = (ImageView) layout.findViewById(R.id.close_btn_forgot);
        // Close button and list are looked up in the shared popup layout each time it is shown.
        expandableList = (ExpandableListView) layout.findViewById(R.id.list);

        CloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        expandableList.setDividerHeight(2);
        expandableList.setGroupIndicator(null);
        expandableList.setClickable(true);

        // The adapter gets the governorate names and, per governorate, the area names and area ids
        MyExpandableAdapter mAdapter = new MyExpandableAdapter(parentItems, childItems, childItemsId);

        // A new adapter is built on every open from the lists filled by the API callback, so it
        // always shows the current areas.
        mAdapter.setInflater((LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE), getActivity());

        expandableList.setAdapter(mAdapter);
    }

    /**
     * Rebuilds the form for the address type at index j: it clears the container, turns each field
     * of that type into a map, then adds a bold label and an EditText for each map and sets the
     * submit listener for those fields.
     */
    private void ShowList(int j) {

        mLinearLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);

        // The form is built only when the type at j matches the name onItemSelected just stored;
        // otherwise the container stays empty and the submit listener is left as it was.
        if (mGetAddressLists.get(j).getAddress_type_name().equals(mAddressTypeValue)) {
            List<AddressFormAPI.Field> mField = mGetAddressLists.get(j).getFields();

            // Both lists are cleared so a new type's fields replace the previous type's fields.
            mAddressBookDetailsList.clear();
            allEditTexts.clear();
            for (int i = 0; i < mField.size(); i++) {

                // A new map per field, since the list keeps a reference to each map.
                mAddressdetailshashmap = new HashMap<>();
                String mLabelNameStr = mField.get(i).getLabel_name();
                String mRequiredStr = mField.get(i).getRequired();
                String mNumbersOnlyStr = mField.get(i).getNumbers_only();
                String mTypeStr = mField.get(i).getType();
                String mNameStr = mField.get(i).getName();
                String mStatusStr = mField.get(i).getStatus();
                mAddressdetailshashmap.put("mLabelName", mLabelNameStr);
                mAddressdetailshashmap.put("mRequired", mRequiredStr);
                mAddressdetailshashmap.put("mNumbersOnly", mNumbersOnlyStr);
                mAddressdetailshashmap.put("mType", mTypeStr);
                mAddressdetailshashmap.put("mName", mNameStr);
                mAddressdetailshashmap.put("mStatus", mStatusStr);
                mAddressBookDetailsList.add(mAddressdetailshashmap);
            }

            for (int i = 0; i < mAddressBookDetailsList.size(); i++) {

                TextView label = new TextView(getActivity());
                label.setText(mAddressBookDetailsList.get(i).get("mLabelName"));
                label.setSingleLine(true);
                label.setLayoutParams(params);
                label.setTypeface(Typeface.DEFAULT_BOLD);
                label.setTextColor(Color.BLACK);
                // Each label and its EditText get the same id i.
                label.setId(i);

                mLinearLayout.addView(label, params);

                EditText editText = new EditText(getActivity());
                editText.setBackgroundResource(R.drawable.rectangle_grey_border);
                editText.setLayoutParams(params);
                editText.setTextColor(Color.BLACK);
                editText.setId(i);
                editText.setPadding(5, 5, 5, 5);
                // Text is left-aligned for English and right-aligned otherwise, for right-to-left
                // text.
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    editText.setGravity(Gravity.LEFT);
                } else {
                    editText.setGravity(Gravity.RIGHT);
                }

                allEditTexts.add(editText);

                // mType "1" gives one line and "2" up to five lines; any other value keeps the
                // EditText's default. A null mType or mNumbersOnly would throw at equals.
                if (mAddressBookDetailsList.get(i).get("mType").equals("1")) {
                    editText.setSingleLine(true);
                } else if (mAddressBookDetailsList.get(i).get("mType").equals("2")) {
                    editText.setSingleLine(false);
                    editText.setMaxLines(5);
                }

                // mNumbersOnly "1" opens the numeric keyboard and "0" the text keyboard.
                if (mAddressBookDetailsList.get(i).get("mNumbersOnly").equals("0")) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (mAddressBookDetailsList.get(i).get("mNumbersOnly").equals("1")) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

                mLinearLayout.addView(editText, params);
            }

            // Set again on each build, so submit always reads the EditTexts and field maps of the
            // type shown now.
            mSubmitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDynamicEditTextValues = new String[allEditTexts.size()];
                    mDynamicEditTextLabel = new String[allEditTexts.size()];

                    boolean validateFields = false;
                    StringBuilder mBuilder = new StringBuilder();
                    for (int i = 0; i < allEditTexts.size(); i++) {
                        mDynamicEditTextValues[i] = allEditTexts.get(i).getText().toString();
                        mDynamicEditTextLabel[i] = mAddressBookDetailsList.get(i).get("mName");

                        // If encoding fails the value stays empty, so that field is sent blank.
                        String encodedValue = "";
                        try {
                            encodedValue = URLEncoder.encode(mDynamicEditTextValues[i].trim(), "UTF-8").toString();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Each pair ends in "&". For fields named street and block holding "Main
                        // St" and "", the builder holds "street=Main+St&block=&", because
                        // URLEncoder writes a space as "+".
                        mBuilder.append(mDynamicEditTextLabel[i] + "=" + encodedValue.trim() + "&");
                    }

                    for (int k=0;k<mAddressBookDetailsList.size();k++) {
                        // Every required field ("1") left blank after trim shows its own toast, so
                        // several toasts can appear; any one of them blocks the request.
                        if (mAddressBookDetailsList.get(k).get("mRequired").equals("1") && (mDynamicEditTextValues[k].trim().equals(null) || mDynamicEditTextValues[k].trim().isEmpty())) {
                            validateFields = true;
                            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                                Toast.makeText(getActivity(), "Please enter the "+mAddressBookDetailsList.get(k).get("mLabelName"),Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), mAddressBookDetailsList.get(k).get("mLabelName")+"إدخال موضوعك ",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    if (!validateFields) {
                        mPassingValues = mBuilder.toString();
                        // Drops the trailing "&", so the example becomes "street=Main+St&block=".
                        // With no fields the builder is empty and substring(0, -1) throws
                        // StringIndexOutOfBoundsException.
                        mPassingValues = mPassingValues.substring(0, mPassingValues.length() - 1);

                        // The table name is sent in lower case.
                        mAddressTypeValuePassing = mAddressTypeValuePassing.toLowerCase();

                        if (!Constants.isNetworkOnline((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
                            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
                        } else {

                            // If encoding fails these keep their raw values.
                            String mEncodedType = mAddressTypeValuePassing;
                            String mEncodedArea = mAreaValue;
                            try {
                                mEncodedType = URLEncoder.encode(mAddressTypeValuePassing.trim(), "UTF-8").toString();
                                mEncodedArea = URLEncoder.encode(mAreaValue.trim(), "UTF-8").toString();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            // The request is a GET with all data in the query, for example
                            // BASE_URL +
                            // "addaddress?userid=7&table_name=house&area=X&street=Main+St&block=&lang=en".
                            String addresstypeurl = com.tech.android.utils.CommonMember.BASE_URL + "addaddress?userid=" + mUserId_sharedpref + "&table_name=" + mEncodedType + "&" +
                                    "area=" + mEncodedArea + "&" + mPassingValues + "&lang=" + mLang_sharedpref;

                            // The request runs off the main thread; the answer comes back in
                            // DownloadTask.onPostExecute.
                            new DownloadTask().execute(addresstypeurl);
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs one addaddress request: shows the progress dialog, fetches and parses the reply in the
     * background, then shows the message and navigates on success.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
        }

        @Override
        protected String doInBackground(String... url) {
            try {
                // Any failure inside downloadContent, whether network, HTTP or JSON, reaches here
                // as an IOException and becomes the fixed fallback text.
                return downloadContent(url[0]);
            } catch (IOException ex) {
                return "Unable to retrieve data. URL may be invalid.";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            mCustomProgressDialog.dismiss();
            // The toast shows either the server's message or the fallback text, so the user sees a
            // result in every case.
            Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();

            // mStatus was written by downloadContent on the background thread and is read here
            // after it finished; any failure leaves it 0 and the user stays on the form.
            if (mStatus == 1) {
                if (Message==null) {
                    ((OnSubmitedListener) getActivity()).onNewAddressActivityFinished();
                } else {

                    Bundle b = new Bundle();
                    b.putString("PhoneNUmber", PhoneNUmber);
                    b.putString("FromSms", FromSms);


                    Intent intent = new Intent(getActivity(), MessageAddressListActivity.class);
                    intent.putExtra("PhoneNUmber", PhoneNUmber);
                    intent.putExtra("FromSms", FromSms);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Opens the URL, reads the whole body line by line, parses it as a JSON object and stores its
     * "message" and "status"; it returns the message.
     */
    private String downloadContent(String myurl) throws IOException {
        URL url;
        HttpURLConnection con = null;
        BufferedReader input = null;
        StringBuilder response = new StringBuilder();
        // Reset first so a request that fails before parsing cannot leave an earlier status of 1.
        mStatus = 0;

        try {
            url = new URL(myurl);
            con = (HttpURLConnection) url.openConnection();

            // getInputStream throws for HTTP error codes, and the reader uses the platform default
            // charset.
            input = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));

            String strLine = null;
            while ((strLine = input.readLine()) != null)

            {
                // Each line is rejoined with "\n", and the whole text is trimmed before parsing.
                response.append(strLine + "\n");
            }

            try {
                // Both keys must exist with "status" an integer, or JSONException is turned into
                // an IOException.
                JSONObject obj = new JSONObject(response.toString().trim());
                mMessage = obj.getString("message");
                mStatus = obj.getInt("status");

            } catch (JSONException e) {
                e.printStackTrace();
                throw new IOException(e.getMessage());
            }

            return mMessage;

        } catch (Exception e) {
            // Turns every failure, including runtime ones, into an IOException with the same
            // message for the caller.
            throw new IOException(e.getMessage());
        } finally {
            // Runs on success and failure alike, closing the reader and then the connection when
            // they were opened.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

    public String convertInputStreamToString(InputStream stream, int length) throws IOException,
            UnsupportedEncodingException {
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");
        char[] buffer = new char[length];
        reader.read(buffer);
        return new String(buffer);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item opens PromotionImageDetailsActivity.
                getActivity().startActivity(new Intent(getActivity(), PromotionImageDetailsActivity.class));
                break;
            default:
                break;
        }
        // Returns true for every item, the handled ones and the rest.
        return true;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment, so the fragment can tell the activity that it is finished.
     */
    public interface OnSubmitedListener {
        /**
         * Called after a successful submit, or from the back button, when no Message argument was
         * passed.
         */
        public void onNewAddressActivityFinished();
    }

}
