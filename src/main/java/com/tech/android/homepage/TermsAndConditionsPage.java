/*
 * Shows a terms page in a WebView after asking a server which language-specific page to open. On
 * view creation it loads saved preferences into static fields and picks a network message and a
 * one-character language code from Constants.SelectedLanguage. If the device is online, it shows a
 * progress dialog and calls TermsAPI. A successful response builds a first URL from the returned
 * language value plus the Base64 of that code. When that page finishes, the WebView client loads
 * the returned terms URL exactly once, using the static webflag to tell the two loads apart.
 */
package com.tech.android.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.tech.android.parsemethods.TermsAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.io.UnsupportedEncodingException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TermsAndConditionsPage extends Fragment {
    /**
     * 0 while the first, language-coded page is pending and 1 once the terms URL has been
     * requested; it is static, so all instances share it, and each successful API response resets
     * it to 0.
     */
    static int webflag;
    String UrlPath;
    private String mParam1;
    private String mParam2;
    private String mTermsUrl;
    private CustomProgressDialog mCustomProgressDialog;
    String mPrivacyPolicyUrl;
    WebView mWebView;
    private String NetworkMessage;
    private String mLang;
    String text = "";
    /**
     * Public and static, so these hold whatever the most recent onCreateView of any instance read
     * from the "MyPrefs" file.
     */
    public static SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String USERID = "User_id";
    public static final String LANGUAGE_KEY = "language";
    public static final String EMAIL = "Email";
    public static final String PASSWORD ="Password";
    public static final String REGISTERID ="RegisterId";
    public static String mLang_sharedpref;
    public static String mRegId_sharedpref;
    public static String mEmail_sharedpref;
    public static String mPassword_sharedpref;
    public static SharedPreferences.Editor editor;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static TermsAndConditionsPage newInstance() {
        TermsAndConditionsPage fragment = new TermsAndConditionsPage();
        return fragment;
    }

    public TermsAndConditionsPage() {
        // Required empty public constructor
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
        View view = inflater.inflate(R.layout.activity_socialpages, container, false);
        mWebView=(WebView)view.findViewById(R.id.webpage);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        editor=sharedpreferences.edit();
        // Language falls back to "1" when nothing is saved; the other three fall back to null.
        mLang_sharedpref= sharedpreferences.getString(LANGUAGE_KEY, "1");
        mRegId_sharedpref= sharedpreferences.getString(REGISTERID, null);
        mEmail_sharedpref= sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref= sharedpreferences.getString(PASSWORD, null);
        // English sends the code "2" and any other selected language sends "1", each with its
        // matching network message.
        if(Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH)
        {
            NetworkMessage=getResources().getString(R.string.ActivateNetworkTxt);
            text="2";
        }
        else
        {
            NetworkMessage=getResources().getString(R.string.ActivateNetworkTxt_Arabic);
            text="1";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        final boolean network_status=Constants.isNetworkOnline(connectivityManager);
        // Offline, only the alert is shown: no request is made and the progress dialog is never
        // created, so the WebView stays empty.
        if (!network_status) {
            Constants.NetworkStatusAlert(NetworkMessage,getActivity(),mLang_sharedpref);
        }
        else
        {

            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            // The dialog stays up until the first page finishes loading, or until the request
            // fails or returns a status other than 1.
            TermsAPI.getInstance().Callresponse(new Callback<TermsAPI.ResponseTermsAPI>() {
                @Override
                public void success(TermsAPI.ResponseTermsAPI data, Response response) {
                    webflag=0;

                    if (data.getStatus() == 1) {
                            // Status 1 means the response carries both the terms URL and the
                            // language value used as the base of the first URL.
                            mTermsUrl = data.getTerms_condition();
                            mLang = data.getLanguage();
                        byte[] data1 = null;
                        try {
                            data1 = text.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Example: with English selected, text is "2", and its UTF-8 bytes are
                        // Base64-encoded and appended to whatever language string the server
                        // returned, with no separator inserted.
                        String encodedString = Base64.encodeToString(data1, Base64.DEFAULT);
                            String url = mLang+encodedString;
                            // Loading this starts the two-step sequence that onPageFinished
                            // completes.
                            mWebView.loadUrl(url);
                    } else {
                        mCustomProgressDialog.dismiss();
                        // The fragment may have been detached while the request ran, so the toast
                        // is skipped when there is no activity.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // A network or parsing failure only closes the dialog and logs the error; the
                    // user gets no message.
                    mCustomProgressDialog.dismiss();
                    retrofitError.printStackTrace();
                }
            });
        }
        return view;
    }

    public void onBackPressed() {
    }

    /**
     * Builds and shows a one-button alert with the given message, its title chosen by the selected
     * language; OK only dismisses it.
     */
    void NetworkStatusAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        if(Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH)
        {
            builder.setTitle(R.string.NetworkStatusTxt);
        }
        else
        {
            builder.setTitle(R.string.NetworkStatusTxt_Arabic);
        }
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every page, including the terms page and any links followed, so dismiss
            // is called on each of them.
            mCustomProgressDialog.dismiss();

            // After the first page, load the actual terms page once
            if(webflag==0)
            {
                mWebView.loadUrl(mTermsUrl);
                // Set right after the load call so that when the terms page itself finishes, this
                // branch is skipped and no chain of reloads starts.
                webflag=1;
            }
            super.onPageFinished(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }


    }
}
