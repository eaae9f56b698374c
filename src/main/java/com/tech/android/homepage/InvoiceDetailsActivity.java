/*
 * Shows the line items of one transaction, fetched from the server by the id passed in the
 * launching Intent under "mTransactionId". onCreate reads the stored user id and language from the
 * "MyPrefs" preferences and checks connectivity. It then starts an asynchronous InvoiceDetailAPI
 * call behind a progress dialog. The Retrofit callback dismisses the dialog and then binds the
 * returned list to the ListView, shows the empty-list text, or toasts the server message or the
 * network message.
 */
package com.tech.android.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.adapters.InvoiceDetailAdapter;
import com.tech.android.parsemethods.InvoiceDetailAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InvoiceDetailsActivity extends Activity {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private List<InvoiceDetailAPI.Transaction_detail>InvoiceList;
	private ListView mNewListView;
	private String mParam1;
	private String mParam2;
	/**
	 * Static, so every instance shares one preferences handle and editor, and each onCreate
	 * replaces them.
	 */
	public static SharedPreferences sharedpreferences;
	public static SharedPreferences.Editor editor;
	private ImageView mBackbtn;
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String EMAIL = "Email";
	public static final String PASSWORD = "Password";
	public static final String LANGUAGE_KEY = "language";
	public static final String USERID = "User_id";
	public static final String REGISTERID = "RegisterId";

	/**
	 * Public static copies of the stored values, refreshed by each onCreate; only the user id and
	 * language are sent with the request here.
	 */
	public static String mEmail_sharedpref;
	public static String mPassword_sharedpref;
	public static String mLang_sharedpref;
	public static String mUserId_sharedpref;
	private CustomProgressDialog mCustomProgressDialog;
	private TextView mEmpty_list;
	private TextView mInvoice_details_txt;
	private String NetworkMessage,TransactionId;
	private InvoiceDetailAdapter mInvoiceDetailAdapter;

	public interface OnSubmitedListener {
		public void onGoToInVoice();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_details);
		Intent _intent = getIntent();
		TransactionId = _intent.getStringExtra("mTransactionId");

		sharedpreferences=getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();
		mEmail_sharedpref =sharedpreferences.getString(EMAIL, null);
		mPassword_sharedpref=sharedpreferences.getString(PASSWORD, null);
		// Language falls back to "1" when nothing was stored; the value goes both to the API call
		// and to the offline alert.
		mLang_sharedpref=sharedpreferences.getString(LANGUAGE_KEY, "1");
		mUserId_sharedpref=sharedpreferences.getString(USERID, null);
		mNewListView = (ListView) findViewById(R.id.newinvoice_listview);
		mEmpty_list = (TextView) findViewById(R.id.empty_list);
		mInvoice_details_txt = (TextView) findViewById(R.id.invoice_details_txt);
		mBackbtn = (ImageView) findViewById(R.id.backbtn);
		mCustomProgressDialog = CustomProgressDialog.getInstance();

		// The network text follows the global Constants.SelectedLanguage rather than the stored
		// language preference.
		if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
			NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);

		} else {
			NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);

		}
		// When offline only the alert is shown: no request is made and the views keep their layout
		// defaults.
		if(!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
			Constants.NetworkStatusAlert(NetworkMessage, this, mLang_sharedpref);
		}
		else {
			mCustomProgressDialog.show(this, "Please wait ...", "Loading");
			InvoiceDetailAPI.getInstance().Callresponse(mUserId_sharedpref,mLang_sharedpref,TransactionId,new Callback<InvoiceDetailAPI.ResponseInvoiceDetailAPI>() {
				@Override
				public void success(InvoiceDetailAPI.ResponseInvoiceDetailAPI responseCheckInvoice, Response response) {
					mCustomProgressDialog.dismiss();
					// A status of 1 means success; any other value toasts the server's message and
					// leaves the views untouched.
					if (responseCheckInvoice.getStatus() == 1) {
						InvoiceList = responseCheckInvoice.getTransaction_detail();
						// An empty list hides both the list and its heading and shows the
						// empty-list text instead.
						if (InvoiceList.size() > 0) {
							mNewListView.setVisibility(View.VISIBLE);
							mInvoice_details_txt.setVisibility(View.VISIBLE);
							mEmpty_list.setVisibility(View.GONE);
							// A new adapter is built on each successful response and replaces any
							// earlier one.
							mInvoiceDetailAdapter= new InvoiceDetailAdapter(InvoiceDetailsActivity.this,InvoiceList);
							mNewListView.setAdapter(mInvoiceDetailAdapter);
						} else {
							mNewListView.setVisibility(View.GONE);
							mInvoice_details_txt.setVisibility(View.GONE);
							mEmpty_list.setVisibility(View.VISIBLE);
						}
					} else {
						Toast.makeText(InvoiceDetailsActivity.this, responseCheckInvoice.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void failure(RetrofitError error) {
					// Every transport or parse failure ends here, and the user sees the generic
					// network text whatever the cause.
					mCustomProgressDialog.dismiss();
					error.printStackTrace();
					Toast.makeText(InvoiceDetailsActivity.this, NetworkMessage, Toast.LENGTH_SHORT).show();
				}
			});
		}
		// The back handler is attached on both the online and offline paths; finish returns to the
		// previous screen.
		mBackbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Builds a one-button alert whose title follows the selected language; OK only dismisses the
	 * dialog.
	 */
	void NetworkStatusAlert(String enableNetworkString) {

		final AlertDialog.Builder localAlertDialogBuilder = new AlertDialog.Builder(this);
		localAlertDialogBuilder.setMessage(enableNetworkString);
		if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
			localAlertDialogBuilder.setTitle(R.string.NetworkStatusTxt);

		} else {
			localAlertDialogBuilder.setTitle(R.string.NetworkStatusTxt_Arabic);
		}
		localAlertDialogBuilder.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = localAlertDialogBuilder.create();
		alert.show();
	}

}
