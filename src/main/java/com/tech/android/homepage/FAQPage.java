/*
 * Shows the FAQ in a WebView inside a fragment. onCreateView reads the saved language and login
 * values into static fields and picks a language code: "2" for English, "1" otherwise. When
 * online, it shows a progress dialog and calls FAQAPI. A reply with status 1 first loads the
 * returned language URL with the Base64 form of that code appended. MyWebViewClient then closes
 * the dialog after each page and, guarded by the static webflag, loads the FAQ URL once after the
 * first page finishes. Offline, only a network alert is shown and nothing is requested.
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

import com.tech.android.parsemethods.FAQAPI;
import com.tech.android.parsemethods.SignInApi;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FAQPage extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private String NetworkMessage;

    public static final String USERID = "User_id";
    public static final String REGISTERID = "RegisterId";
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String LANGUAGE_KEY = "language";

    public static ArrayList<SignInApi.Category_detail> mCategoryDetailAPi = new ArrayList<SignInApi.Category_detail>();

    public static String mLang_sharedpref;
    public static String mRegId_sharedpref;
    public static String mEmail_sharedpref;
    public static String mPassword_sharedpref;
    WebView mWebView;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Shared by all instances. A value of 0 after a successful reply means the FAQ URL is still to
     * be loaded; 1 means it has been.
     */
    static int webflag;
    String text = "";
    String mFaqUrl;
    String UrlPath;
    String mLang;
    public static String mAboubtUsUrl;

    /**
     * Static, so every FAQPage shares these; each onCreateView replaces them along with the string
     * fields read from them.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;

    public FAQPage() {
        // Required empty public constructor
    }

    public static FAQPage newInstance() {
        FAQPage fragment = new FAQPage();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View myFragmentView = inflater.inflate(R.layout.activity_socialpages, container, false);
        mWebView = (WebView) myFragmentView.findViewById(R.id.webpage);
        mWebView.setWebViewClient(new MyWebViewClient());
        // JavaScript runs on every page this WebView loads, including links followed inside it.
        mWebView.getSettings().setJavaScriptEnabled(true);

        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        // The language defaults to "1" when nothing is stored; the other values default to null.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mRegId_sharedpref = sharedpreferences.getString(REGISTERID, null);
        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);

        // The code chosen here is what gets Base64-encoded into the first URL once the reply
        // arrives.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
            text = "2";
        } else {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
            text = "1";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without a connection the progress dialog is never created, and no request or page load
        // happens.
        if (!Constants.isNetworkOnline(connectivityManager)) {
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
        } else {
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");

            FAQAPI.getInstance().Callresponse(new Callback<FAQAPI.ResponseFAQAPI>() {
                @Override
                public void success(FAQAPI.ResponseFAQAPI faqapi, Response response) {

                    // Reset before loading, so the next page finish triggers the FAQ load even if
                    // an earlier reply had already set the flag to 1.
                    webflag = 0;

                    if (faqapi.getStatus() == 1) {
                        mFaqUrl = faqapi.getFaq();
                        mLang = faqapi.getLanguage();


                        byte[] data = null;
                        try {
                            // UTF-8 is a charset every Java platform must support, so the catch
                            // does not run and data is filled in.
                            data = text.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The loaded URL is the language string from the reply followed directly
                        // by the encoded code; no separator is added here.
                        String base64 = Base64.encodeToString(data, Base64.DEFAULT);
                        String urlPath = mLang + base64;
                        mWebView.loadUrl(urlPath);
                    } else {
                        // On any status other than 1, the dialog is closed and the server's
                        // message is shown as a toast, but only while the fragment is still
                        // attached.
                        mCustomProgressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), faqapi.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed call only closes the dialog and logs the error; the WebView stays
                    // blank.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                }
            });
        }

        return myFragmentView;
    }

    /**
     * Builds a dialog with the given message, a title in the current language and an OK button
     * that just closes it.
     */
    void NetworkStatusAlert(String mNetworkMessage) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setMessage(mNetworkMessage);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            build.setTitle(R.string.NetworkStatusTxt);
        } else {
            build.setTitle(R.string.NetworkStatusTxt_Arabic);
        }
        build.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {

                dialog.dismiss();
            }
        });

        AlertDialog al = build.create();
        al.show();

    }

    public void onBackPressed() {
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Clicked links load in this same WebView; returning true tells the WebView the app
            // has handled the URL.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page. The first finish after a reply loads mFaqUrl and
            // sets webflag to 1, so when the FAQ page itself finishes, only the dismiss happens.
            mCustomProgressDialog.dismiss();
            // After the first page, load the FAQ page once
            if (webflag == 0) {

                mWebView.loadUrl(mFaqUrl);
                webflag = 1;

            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
