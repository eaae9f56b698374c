/*
 * Builds a form for adding a new address. On create it checks connectivity, fetches area groups
 * and address types through AddressFormAPI, and fills an area picker and an address-type spinner.
 * Choosing a type rebuilds a column of label and EditText pairs from that type's field list. The
 * submit button is rewired on each rebuild; it checks required fields, URL-encodes the values into
 * a query string and sends it with an AsyncTask. Much of the state lives in public static fields
 * (selected area and type, field values, preferences), so every instance of the activity shares
 * it.
 */
package com.tech.android.homepage;

import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.adapters.MyExpandableAdapter;
import com.tech.android.parsemethods.AddressFormAPI;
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

import static com.tech.android.utils.Constants.LANGUAGES;
import static com.tech.android.utils.Constants.NetworkStatusAlert;
import static com.tech.android.utils.Constants.SelectedLanguage;
import static com.tech.android.utils.Constants.isNetworkOnline;

public class CreateAddressActivity extends AppCompatActivity
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Keys into the MyPrefs SharedPreferences file that onCreate reads; a missing language entry
     * falls back to "1".
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String USERID = "User_id";
    public static final String REGISTERID = "RegisterId";
    public static final String LANGUAGE_KEY = "language";
    /**
     * Display name and table name of the chosen address type. On submit the table name is
     * lowercased and URL-encoded in place.
     */
    public static String mAddressTypeValue,mAddressTypeValuePassing;
    public static int mAddressTypeValuePosition;
    String mPassingValues;
    /**
     * Name of the selected area. It starts as the first area of the first governance in the
     * response and is URL-encoded into the area parameter on submit.
     */
    public static String mAreaValue;
    public static int mAreaValuePosition;
    public static TextView mAreaSpinner,mSubmitBtn;
    private Spinner mAddressTypeSpinner;
    List<AddressFormAPI.Area_list> mGetAreaLists;
    private ArrayList<AddressFormAPI.Address_detail> mGetAddressLists;
    /**
     * Parallel lists indexed by spinner position: display names shown in the spinner, and table
     * names sent to the server. Both are cleared and refilled together, so each index refers to
     * the same address type.
     */
    public static ArrayList<String> mAreaList = new ArrayList<>();
    public static ArrayList<String> mAreaListEnglish = new ArrayList<>();
    String[] mDynamicEditTextLabel;
    /**
     * Raw text of each generated EditText in form order, refilled on every press of submit.
     */
    public static String[] mDynamicEditTextValues;
    // Global variable declaration
    private AddressFormAPI.ResponseAddressFormAPI mResponseAddress ;
    private CustomProgressDialog mCustomProgressDialog;
    private String mParam1,PhoneNUmber,FromSms,Message;
    private LinearLayout mLinearLayout;
    private String NetworkMessage, mParam2;
    String mMessage;
    int mStatus;
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    public static String mUserId_sharedpref,mEmail_sharedpref,mPassword_sharedpref,mLang_sharedpref;
    /**
     * Data for the expandable area list: one governance name per group, and for each group
     * parallel lists of area names and area ids that share an index.
     */
    private ArrayList<String> parentItems = new ArrayList<String>();
    private ArrayList<Object> childItems = new ArrayList<Object>();
    private ArrayList<Object> childItemsId = new ArrayList<Object>();
    private ExpandableListView expandableList;
    public static AppCompatDialog dialogArea;
    /**
     * EditTexts currently in the form, kept in the same order as mAddressBookDetailsList, so index
     * i of both refers to the same field.
     */
    ArrayList<EditText> allEditTexts = new ArrayList<EditText>();
    private ImageView mbackBtn;

    /**
     * Reads intent extras and saved preferences, binds views, and starts the form request only
     * when online. The listeners are attached either way, so the back button still works offline.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_new_address);
        getSupportActionBar().hide();

        // Status bar colouring needs API 21; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.background_green));
        }

        // Message, PhoneNUmber and FromSms stay null when there are no extras; Message is checked
        // again after a successful save.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            Message = extras.getString("Message");

            PhoneNUmber = extras.getString("PhoneNUmber");

            FromSms = extras.getString("FromSms");
        }

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mEmail_sharedpref = sharedpreferences.getString(EMAIL,null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD,null);
        // The language value is passed both to the form request and to the save URL.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY,"1");
        mUserId_sharedpref = sharedpreferences.getString(USERID,null);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mLinearLayout = (LinearLayout)findViewById(R.id.newaddress_layout);

        mAreaSpinner = (TextView) findViewById(R.id.area_spinner);
        mAddressTypeSpinner = (Spinner) findViewById(R.id.addresstype_spinner);
        mSubmitBtn = (TextView)findViewById(R.id.submit_new_address);
        mbackBtn = (ImageView)findViewById(R.id.backbtn_new_address);
        mCustomProgressDialog = CustomProgressDialog.getInstance();

        if(SelectedLanguage == LANGUAGES.ENGLISH)
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        else
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        // Replaces the ADJUST_PAN mode set above, so the window resizes when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // When offline only an alert is shown and no request is made. The area and type lists stay
        // empty, and the spinner gets no adapter.
        if (!isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)))
        {
            NetworkStatusAlert(NetworkMessage, CreateAddressActivity.this, mLang_sharedpref);
        }
        else
        {
            // The progress dialog is dismissed in both success and failure below.
            mCustomProgressDialog.show(CreateAddressActivity.this, "Please wait ...", "Loading");

            AddressFormAPI.getInstance().Callresponse(mLang_sharedpref, mUserId_sharedpref, new Callback<AddressFormAPI.ResponseAddressFormAPI>()
            {
                @Override
                public void success (AddressFormAPI.ResponseAddressFormAPI responseAddressFormAPI , Response response)
                {
                    mCustomProgressDialog.dismiss();

                    // Status 1 means success; any other status only shows the server message and
                    // leaves the form empty.
                    if(responseAddressFormAPI.getStatus() == 1)
                    {
                        // Starting from empty lists means a missing area or address list in the
                        // response gives the loops below nothing to iterate, instead of a null.
                        mGetAreaLists = new ArrayList<AddressFormAPI.Area_list>();
                        mGetAreaLists.clear();
                        if (responseAddressFormAPI.getArea_list() != null)
                        {
                            mGetAreaLists = responseAddressFormAPI.getArea_list();
                        }

                        mGetAddressLists = new ArrayList<AddressFormAPI.Address_detail>();
                        mGetAddressLists.clear();
                        if (responseAddressFormAPI.getAddress_details() != null)
                        {
                            mGetAddressLists = (ArrayList) responseAddressFormAPI.getAddress_details();
                        }

                        // mAreaSet makes only the first area of the first non-empty governance the
                        // default selection; for example, groups A:[x, y] and B:[z] give the
                        // default x.
                        boolean mAreaSet = false;
                        for (int i = 0; i < mGetAreaLists.size(); i++)
                        {
                            // Each governance becomes one group; child and childId grow in step,
                            // so an area name and its id share an index.
                            parentItems.add(mGetAreaLists.get(i).getGovernance());
                            ArrayList<String> child = new ArrayList<String>();
                            ArrayList<String> childId= new ArrayList<String>();
                            for (int j = 0; j < mGetAreaLists.get(i).getArea_list().size(); j++)
                            {
                                AddressFormAPI.Area_lists area = mGetAreaLists.get(i).getArea_list().get(j);
                                String areaName = area.getArea_name();
                                String mAreaId = area.getArea_id();
                                child.add(areaName);
                                childId.add(mAreaId);
                                if (!mAreaSet)
                                {
                                    mAreaSpinner.setText(mGetAreaLists.get(i).getArea_list().get(j).getArea_name());
                                    mAreaValue = mGetAreaLists.get(i).getArea_list().get(j).getArea_name();
                                    mAreaSet = true;
                                }
                            }
                            childItems.add(child);
                            childItemsId.add(childId);
                        }

                        // Cleared before refilling because these lists are static and survive from
                        // an earlier instance.
                        mAreaList.clear();
                        mAreaListEnglish.clear();
                        for (int i = 0; i < mGetAddressLists.size(); i++)
                        {
                            AddressFormAPI.Address_detail mAddressDetailsList = mGetAddressLists.get(i);

                            String addressTypeName = mAddressDetailsList.getAddress_type_name();
                            String mTableName = mAddressDetailsList.getTable_name();
                            mAreaList.add(addressTypeName);
                            mAreaListEnglish.add(mTableName);
                        }

                        try
                        {
                            // With no address types the spinner has no adapter, so no selection
                            // event fires and no form fields are built.
                            if (mAreaList.size() > 0)
                            {
                                // Setting the adapter makes the spinner select position 0, which
                                // later fires onItemSelected and builds the first type's fields.
                                // The assignments below hold the same values until then.
                                ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(CreateAddressActivity.this, R.layout.simplerow, mAreaList);
                                mAddressTypeSpinner.setAdapter(myAdapter);

                                mAddressTypeValue = mAreaList.get(0);
                                mAddressTypeValuePassing = mAreaListEnglish.get(0);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        Toast.makeText(CreateAddressActivity.this,responseAddressFormAPI.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure (RetrofitError error)
                {
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                    Toast.makeText(CreateAddressActivity.this, NetworkMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }

        mbackBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // The area "spinner" is a TextView that opens a dialog listing areas grouped by
        // governance.
        mAreaSpinner.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ShowAreaList();
            }
        });

        mAddressTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Position i indexes mAreaList, mAreaListEnglish and mGetAddressLists alike, since
                // the first two were built from the third in the same order.
                mAddressTypeValue = mAreaList.get(i);
                mAddressTypeValuePassing = mAreaListEnglish.get(i);
                mAddressTypeValuePosition=i;
                ShowList(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
                mAddressTypeValue = mAreaList.get(0);
                mAddressTypeValuePassing = mAreaListEnglish.get(0);
            }
        });
    }

    /**
     * Field descriptors of the current address type, one map per field with the keys mLabelName,
     * mRequired, mNumbersOnly, mType, mName and mStatus. They are static, so all instances share
     * them.
     */
    public static HashMap<String,String> mAddressdetailshashmap;
    public static ArrayList<HashMap<String,String>> mAddressBookDetailsList = new ArrayList<>();
    /**
     * Shows the area groups in a dialog each time the area text is tapped. A dialog that is
     * already showing is dismissed first, so only one is open. The adapter receives the three area
     * lists and this activity.
     */
    private void ShowAreaList()
    {
        if (dialogArea!= null && dialogArea.isShowing())
        {
            dialogArea.dismiss();
            dialogArea = null;
        }

        dialogArea = new AppCompatDialog(CreateAddressActivity.this);
        dialogArea.setContentView(R.layout.arealist_popup);
        dialogArea.setCancelable(true);
        dialogArea.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialogArea.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable
                (Color.TRANSPARENT));
        // Copies the current attributes and then sets only width and height, so the dialog spans
        // the screen width and wraps its content vertically.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogArea.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        ImageView mClose = (ImageView) dialogArea.findViewById(R.id.close_btn_forgot);
        mClose.setColorFilter(getResources().getColor(R.color.background_green));

        expandableList = (ExpandableListView) dialogArea.findViewById(R.id.list);
        mClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialogArea.dismiss();
            }
        });

        expandableList.setDividerHeight(2);
        expandableList.setGroupIndicator(null);
        expandableList.setClickable(true);

        // The adapter is built fresh from the lists filled in onCreate, so the dialog shows
        // whatever those lists held at the moment it opens.
        MyExpandableAdapter expandableAdapter = new MyExpandableAdapter(parentItems, childItems,childItemsId);
        expandableAdapter.setInflater((LayoutInflater) getSystemService(CreateAddressActivity.this.LAYOUT_INFLATER_SERVICE), CreateAddressActivity.this);
        expandableList.setAdapter(expandableAdapter);
        dialogArea.show();
    }

     /**
      * Rebuilds the form for the address type at the given spinner position. It removes the old
      * views, turns the type's fields into maps, adds a bold label and an EditText for each field,
      * then rewires submit.
      */
     private void ShowList(int mAreaSpinnerPosition)
    {
        mLinearLayout.removeAllViews();

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        param.setMargins(5, 5, 5, 5);

        // The form is built only when the type name at this position equals mAddressTypeValue,
        // which the spinner listener sets just before calling.
        if(mGetAddressLists.get(mAreaSpinnerPosition).getAddress_type_name().equals(mAddressTypeValue))
        {
            List<AddressFormAPI.Field> mAddressDetailsList = mGetAddressLists.get(mAreaSpinnerPosition).getFields();

            // Both lists are cleared so that their indices line up with the new fields only.
            mAddressBookDetailsList.clear();
            allEditTexts.clear();

            for(int i=0;i<mAddressDetailsList.size();i++)
            {
                mAddressdetailshashmap = new HashMap<String,String>();

                String mLabelName = mAddressDetailsList.get(i).getLabel_name();
                String mRequired = mAddressDetailsList.get(i).getRequired();
                String mNumbersOnly = mAddressDetailsList.get(i).getNumbers_only();
                String mType = mAddressDetailsList.get(i).getType();
                String mName = mAddressDetailsList.get(i).getName();
                String mStatus = mAddressDetailsList.get(i).getStatus();

                mAddressdetailshashmap.put("mLabelName", mLabelName);
                mAddressdetailshashmap.put("mRequired", mRequired);
                mAddressdetailshashmap.put("mNumbersOnly", mNumbersOnly);
                mAddressdetailshashmap.put("mType", mType);
                mAddressdetailshashmap.put("mName", mName);
                mAddressdetailshashmap.put("mStatus", mStatus);
                mAddressBookDetailsList.add(mAddressdetailshashmap);
            }


            for(int i=0;i<mAddressBookDetailsList.size();i++)
            {
                TextView tv = new TextView(CreateAddressActivity.this);
                tv.setText(mAddressBookDetailsList.get(i).get("mLabelName"));
                tv.setSingleLine(true);
                tv.setLayoutParams(param);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setTextColor(Color.BLACK);
                tv.setId(i);

                mLinearLayout.addView(tv,param);

                EditText edt = new EditText(CreateAddressActivity.this);
                edt.setBackgroundResource(R.drawable.rectangle_grey_border);
                edt.setLayoutParams(param);
                edt.setTextColor(Color.BLACK);
                edt.setId(i);
                edt.setPadding(5,5,5,5);
                // Non-English text is right-aligned.
                if(SelectedLanguage == LANGUAGES.ENGLISH)
                {
                    edt.setGravity(Gravity.LEFT);
                }
                else {
                    edt.setGravity(Gravity.RIGHT);
                }

                allEditTexts.add(edt);

                // mType "1" gives a single-line field and "2" a multi-line field of up to five
                // lines; other values keep the EditText default.
                if(mAddressBookDetailsList.get(i).get("mType").equals("1"))
                {
                    edt.setSingleLine(true);
                }
                else if(mAddressBookDetailsList.get(i).get("mType").equals("2"))
                {
                    edt.setSingleLine(false);
                    edt.setMaxLines(5);
                }

                // mNumbersOnly "1" switches to a numeric keyboard and "0" to plain text; other
                // values keep the default input type.
                if(mAddressBookDetailsList.get(i).get("mNumbersOnly").equals("0"))
                {
                    edt.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                else if(mAddressBookDetailsList.get(i).get("mNumbersOnly").equals("1"))
                {
                    edt.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

                mLinearLayout.addView(edt,param);
            }


            // The listener is replaced on every rebuild, so submit always reads the current
            // allEditTexts and mAddressBookDetailsList.
            mSubmitBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    mDynamicEditTextValues = new String[allEditTexts.size()];
                    mDynamicEditTextLabel = new String[allEditTexts.size()];
                    boolean mNullValues = false;

                    StringBuilder sb = new StringBuilder();

                    // Builds name=value& pairs from each field's mName and its trimmed,
                    // URL-encoded text; for example, fields block="3 A" and street="x" give
                    // "block=3+A&street=x&".
                    for (int i = 0; i < allEditTexts.size(); i++)
                    {

                        mDynamicEditTextValues[i] = allEditTexts.get(i).getText().toString();
                        mDynamicEditTextLabel[i] = mAddressBookDetailsList.get(i).get("mName");

                        String encodedValue = "";
                        try
                        {
                           encodedValue = URLEncoder.encode(mDynamicEditTextValues[i].trim(), "UTF-8").toString();
                        }
                        catch (UnsupportedEncodingException ex)
                        {
                            ex.printStackTrace();
                        }

                        sb.append(mDynamicEditTextLabel[i] + "=" + encodedValue.trim() + "&");

                    }

                    // Each required field left blank sets mNullValues and shows its own toast, so
                    // two blank fields show two toasts. One blank field is enough to stop the
                    // request.
                    for(int k=0;k<mAddressBookDetailsList.size();k++)
                    {
                        if(mAddressBookDetailsList.get(k).get("mRequired").equals("1"))
                        {
                            if(mDynamicEditTextValues[k].trim().equals(null) || mDynamicEditTextValues[k].trim().isEmpty())
                            {
                                mNullValues=true;
                                if (SelectedLanguage == LANGUAGES.ENGLISH)
                                {
                                    Toast.makeText(CreateAddressActivity.this, "Please enter the address name", Toast.LENGTH_SHORT).show();
                                }
                                else
                                    Toast.makeText(CreateAddressActivity.this, "يرجى وضع اسم العنوان", Toast.LENGTH_SHORT).show();
                           }
                        }
                    }

                    if(!mNullValues)
                    {
                        // Removes the trailing '&'; for example, "block=3+A&street=x&" becomes
                        // "block=3+A&street=x".
                        mPassingValues = sb.toString();
                        mPassingValues = mPassingValues.substring(0, mPassingValues.length() - 1);
                        // The table name is lowercased before it is encoded.
                        mAddressTypeValuePassing = mAddressTypeValuePassing.toLowerCase();

                        // Connectivity is checked again because it may have changed since the form
                        // loaded.
                        if (!isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)))
                        {
                            NetworkStatusAlert(NetworkMessage, CreateAddressActivity.this, mLang_sharedpref);
                        }
                        else
                        {

                            // If encoding fails, the raw area name is used.
                            String mAreaEncoded = mAreaValue;
                            try
                            {
                                mAddressTypeValuePassing = URLEncoder.encode(mAddressTypeValuePassing.trim(), "UTF-8").toString();
                                mAreaEncoded = URLEncoder.encode(mAreaValue.trim(), "UTF-8").toString();
                            }
                            catch (UnsupportedEncodingException ex)
                            {
                                ex.printStackTrace();
                            }

                            // Joins the user id, table name, area, field pairs and language; for
                            // example,
                            // ...addaddress?userid=7&table_name=t&area=x&block=3+A&lang=1.
                            final String mUrl = com.tech.android.utils.CommonMember.BASE_URL + "addaddress?userid=" + mUserId_sharedpref + "&table_name=" + mAddressTypeValuePassing + "&area="+mAreaEncoded + "&" +mPassingValues+"&lang="+mLang_sharedpref ;
                            // The request runs off the main thread through DownloadTask.
                            new DownloadTask().execute(mUrl);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the URL with HttpURLConnection's default GET, reads the whole body line by line and
     * parses it as JSON. It stores message and status in fields and returns the message. Any
     * failure, including a body lacking either key, comes out as IOException, and the reader and
     * connection are closed in finally in every case.
     */
    private String downloadContent(String myurl) throws IOException
    {
        HttpURLConnection conn = null;
        BufferedReader rd = null;

        try
        {
            URL url = new URL(myurl);
            conn = (HttpURLConnection) url.openConnection();
            StringBuilder sb = new StringBuilder();
            rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = rd.readLine()) != null)
            {
                sb.append(line + "\n");
            }

            try
            {
                JSONObject jsonObj = new JSONObject(sb.toString().trim());
                mMessage = jsonObj.getString("message");
                // mStatus is read in onPostExecute after doInBackground returns, and AsyncTask
                // orders those two steps.
                mStatus = jsonObj.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
                throw new IOException(e);
            }

            return mMessage;

        }
        catch (Exception e)
        {
            // Wraps every exception, including the IOException from the JSON branch, so callers
            // deal with a single exception type.
            throw new IOException(e);
        }
        finally
        {
            if (rd != null)
            {
                try
                {
                    rd.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (conn != null)
            {
                conn.disconnect();
            }
        }

    }

    /**
     * Sends the save request. It shows the progress dialog first, calls downloadContent in the
     * background, then shows a toast with the server message or a fixed error text.
     */
    private class DownloadTask extends AsyncTask<String, Void, String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mCustomProgressDialog.show(CreateAddressActivity.this, "Please wait ...", "Loading");
        }

        @Override
        protected String doInBackground(String... urls)
        {
            try
            {
                // Only the first URL passed to execute is used.
                return downloadContent(urls[0]);
            }
            catch (IOException e)
            {
                // On failure this text is shown and mStatus is left unchanged; it starts at 0, so
                // the screen stays open.
                return "Unable to retrieve data. URL may be invalid.";
            }
        }

        @Override
        protected void onPostExecute(String result)
        {
            mCustomProgressDialog.dismiss();
            Toast.makeText(CreateAddressActivity.this, result, Toast.LENGTH_SHORT).show();

            // Status 1 closes the screen whether or not a Message extra was given; any other
            // status keeps the form open for another try.
            if (mStatus == 1)
            {
                if(Message ==null)
                {
                    finish();
                }
                else
                {
                    Bundle extras = new Bundle();
                    extras.putString("PhoneNUmber",PhoneNUmber);
                    extras.putString("FromSms",FromSms);
                     finish();


                }
            }
        }
    }

    public String convertInputStreamToString(InputStream stream, int length) throws IOException,
            UnsupportedEncodingException
    {
        Reader reader = null;
        reader = new InputStreamReader(stream, "UTF-8");
        char[] buffer = new char[length];
        reader.read(buffer);
        return new String(buffer);
    }

    public interface OnSubmitedListener
    {
        void onNewAddressActivityFinished();
    }
}
