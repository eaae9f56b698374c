/*
 * Shows the user's saved addresses as plain text rows and turns a tap into a prepared SMS.
 * onCreate sets the language-dependent labels and attaches an ArrayAdapter to mAddressTexts.
 * onResume fetches the list through AddressListAPI, using the MyPrefs language and user id, and
 * rebuilds mAddressTexts through addressText. The item listener reads that same list by position.
 * The starting intent's extras are passed on to CreateAddressActivity so that screen can return
 * here with them.
 */
package com.tech.android.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.parsemethods.AddressListAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the signed-in user's saved addresses; tapping one sends it by SMS to the provider's number
 * (extra "PhoneNUmber"). "FromSms" names the calling page. A new address made from here
 * (CreateAddressActivity with "Message") comes back to this list.
 */
public class MessageAddressListActivity extends AppCompatActivity {

    public static final String MyPREFERENCES = "MyPrefs";
    public static final String LANGUAGE_KEY = "language";
    public static final String USERID = "User_id";

    /**
     * mPhoneNumber and mFromSms come from the starting intent and are null if it lacked those
     * extras.
     */
    private String mPhoneNumber, mFromSms, mLang_sharedpref, mUserId_sharedpref, NetworkMessage;
    /**
     * This list is mAdapter's backing list, so it is only cleared and refilled, never replaced,
     * and each refill is followed by notifyDataSetChanged.
     */
    private final ArrayList<String> mAddressTexts = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mAddressListView;
    private TextView mEmptyText;
    private CustomProgressDialog mCustomProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_address_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mPhoneNumber = getIntent().getStringExtra("PhoneNUmber");
        mFromSms = getIntent().getStringExtra("FromSms");

        SharedPreferences sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The request language and the Arabic area choice in addressText follow this pref value,
        // "1" by default, while the labels follow Constants.SelectedLanguage.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        // Null when nobody has signed in; the value is still passed to the API as it is.
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);
        boolean english = Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH;

        TextView title = (TextView) findViewById(R.id.message_address_title);
        TextView addNew = (TextView) findViewById(R.id.message_address_add_new);
        mEmptyText = (TextView) findViewById(R.id.message_address_empty);
        mAddressListView = (ListView) findViewById(R.id.message_address_listview);
        title.setText(english ? R.string.msg_address_title : R.string.msg_address_title_Arabic);
        addNew.setText(english ? R.string.msg_address_add_new : R.string.msg_address_add_new_Arabic);
        mEmptyText.setText(english ? R.string.msg_address_empty : R.string.msg_address_empty_Arabic);
        NetworkMessage = getString(english ? R.string.ActivateNetworkTxt : R.string.ActivateNetworkTxt_Arabic);
        mCustomProgressDialog = CustomProgressDialog.getInstance();

        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mAddressTexts);
        mAddressListView.setAdapter(mAdapter);
        mAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mPhoneNumber));
                // position indexes mAddressTexts directly, because the adapter shows that list in
                // the same order.
                sms.putExtra("sms_body", mAddressTexts.get(position));
                startActivity(sms);
            }
        });

        findViewById(R.id.backbtn_message_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageAddressListActivity.this, CreateAddressActivity.class);
                // These extras travel to CreateAddressActivity so it can come back with the same
                // phone number and caller.
                intent.putExtra("Message", "MessageAddressListActivity");
                intent.putExtra("PhoneNUmber", mPhoneNumber);
                intent.putExtra("FromSms", mFromSms);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so an address added in CreateAddressActivity shows up.
        if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            // When offline, an alert is shown and the list keeps whatever rows it last held.
            Constants.NetworkStatusAlert(NetworkMessage, this, mLang_sharedpref);
            return;
        }
        mCustomProgressDialog.show(this, "Please wait ...", "Loading");
        AddressListAPI.getInstance().Callresponse(mLang_sharedpref, mUserId_sharedpref, new Callback<AddressListAPI.ResponseAddressListAPI>() {
            @Override
            public void success(AddressListAPI.ResponseAddressListAPI responseAddressListAPI, Response response) {
                mCustomProgressDialog.dismiss();
                // Only status 1 replaces the rows; any other status shows the server's message and
                // leaves the old rows in place.
                if (responseAddressListAPI.getStatus() == 1) {
                    mAddressTexts.clear();
                    List<AddressListAPI.Address_list> addresslist = responseAddressListAPI.getAddress_list();
                    // A null address list is treated as empty, which makes the empty-state text
                    // visible.
                    if (addresslist != null) {
                        for (AddressListAPI.Address_list address : addresslist) {
                            mAddressTexts.add(addressText(address));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    mEmptyText.setVisibility(mAddressTexts.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(MessageAddressListActivity.this, responseAddressListAPI.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request keeps the existing rows and shows the network message.
                mCustomProgressDialog.dismiss();
                error.printStackTrace();
                Toast.makeText(MessageAddressListActivity.this, NetworkMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The SMS text: "name (type)" and then the address's filled fields and its area, one per line.
     */
    private String addressText(AddressListAPI.Address_list address) {
        // Starts from the address name: with name "Home" and type "Villa", the first line is "Home
        // (Villa)".
        StringBuilder text = new StringBuilder(address.getAddress_name());
        if (address.getType_name() != null && !address.getType_name().isEmpty()) {
            text.append(" (").append(address.getType_name()).append(")");
        }
        AddressListAPI.Values values = address.getValues();
        if (values != null) {
            // Builds nine candidate lines: label_0 to label_7, then the area, which is the Arabic
            // area when the pref language is "2".
            String[] lines = {values.getLabel_0(), values.getLabel_1(), values.getLabel_2(), values.getLabel_3(),
                    values.getLabel_4(), values.getLabel_5(), values.getLabel_6(), values.getLabel_7(),
                    mLang_sharedpref.equals("2") ? values.getArea_arabic() : values.getArea()};
            for (String line : lines) {
                // Null or blank values are dropped and the rest are trimmed. For example, label_0
                // " Block 4 ", label_1 "  ", area "Area 9" and the other labels null give "Home
                // (Villa)\nBlock 4\nArea 9".
                if (line != null && !line.trim().isEmpty()) {
                    text.append("\n").append(line.trim());
                }
            }
        }
        return text.toString();
    }
}
