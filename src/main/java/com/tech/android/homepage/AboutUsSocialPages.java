/*
 * Shows web content in a fragment, loading a change_language URL first and the about_us page
 * second. onCreateView reads stored preferences and picks a text from Constants.SelectedLanguage.
 * When the network is online, it shows a progress dialog and loads the change_language URL with
 * that text Base64-encoded at its end. MyWebViewClient dismisses the dialog each time a page
 * finishes and, on the first finish only, loads the about page, tracked through the static
 * webflag. With no network it shows an alert and loads nothing.
 */
package com.tech.android.homepage;

import android.content.Context;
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

import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.io.UnsupportedEncodingException;

import retrofit.RetrofitError;

public  class AboutUsSocialPages extends Fragment {

    private WebView mWebView;
    private String mAboutUsUrl,mLang;
    private CustomProgressDialog mCustomProgressDialog;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String LANGUAGE_KEY = "language";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String REGISTERID = "RegisterId";
    public static final String USERID = "User_id";

    /**
     * Static, so the preferences and editor are shared with every other instance and reassigned on
     * each onCreateView.
     */
    public static SharedPreferences sharedpreferences;

    public static SharedPreferences.Editor editor;
    public static String mEmail_sharedpref, mRegId_sharedpref, mPassword_sharedpref,mLang_sharedpref;
    private String NetworkMessage;

    private String text = "";
    /**
     * Static switch for the two-step load: 0 means the about page has not yet been requested, 1
     * means it has; onCreateView sets it to 0 in both language branches before loading starts.
     */
    static int webflag;
    public static AboutUsSocialPages newInstance() {
        AboutUsSocialPages fragment = new AboutUsSocialPages();
        return fragment;
    }

    public AboutUsSocialPages() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_socialpages, container, false);
        mWebView = (WebView) rootView.findViewById(R.id.webpage);
        // Routing pages through MyWebViewClient keeps navigation inside this WebView and supplies
        // the onPageFinished hook that starts the second load.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        sharedpreferences =getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // Falls back to "1" when no language is stored; this value only goes to the network alert,
        // while the URL text below follows Constants.SelectedLanguage.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mRegId_sharedpref = sharedpreferences.getString(REGISTERID, null);
        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getString(R.string.ActivateNetworkTxt);
            webflag=0;
            text = "2";
        } else {
            NetworkMessage = getString(R.string.ActivateNetworkTxt_Arabic);
            text = "1";
            webflag=0;
        }

        final ConnectivityManager connMgr = (ConnectivityManager)getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline: only the alert is shown, so no dialog is created and no page is loaded.
        if (!Constants.isNetworkOnline(connMgr)){
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(),mLang_sharedpref);
        }else {
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                mCustomProgressDialog.show(getActivity(), "Please wait", "Loading...");
            } else {
                mCustomProgressDialog.show(getActivity(), "Please wait", "Loading...");
            }


            mAboutUsUrl=com.tech.android.utils.CommonMember.BASE_URL+"web/about_us";

            // The encoded language text is appended directly after the trailing slash of this URL.
            mLang=com.tech.android.utils.CommonMember.BASE_URL+"web/change_language/";
            byte[] data = null;
            try {
                // UTF-8 is a standard charset on every Java platform, so this exception is not
                // expected here.
                data = text.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The language page is loaded first; the about page follows once it has finished
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            String URL=mLang+base64;
            mWebView.loadUrl(URL);
        }

        return rootView;
    }
    /**
     * WebClient Extender
     */
    private class MyWebViewClient extends WebViewClient {

        /**
         * Loads each followed link in this same WebView instead of passing it to another app, and
         * returns true to mark the URL as handled.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page: the language page, the about page and any link
            // followed later.
            mCustomProgressDialog.dismiss();
            // Only the first finish after onCreateView starts the about page; setting webflag to 1
            // stops the about page's own finish from loading it again in a loop.
            if (webflag == 0) {
                mWebView.loadUrl(mAboutUsUrl);
                webflag = 1;
            }
            super.onPageFinished(view, url);

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }

    /**
     * Empty, so calling it has no effect.
     */
    public void onBackPressed(){}


    /**
     * Dismisses the dialog and prints the stack trace; no message is shown to the user.
     */
    public void failure(RetrofitError error) {
        mCustomProgressDialog.dismiss();
        error.printStackTrace();
    }
}
