/*
 * Shows the privacy policy in a WebView inside a fragment. When the view is created, it reads
 * saved preferences and picks a network message and a language code from
 * Constants.SelectedLanguage. Offline, it shows a network alert; online, it calls
 * PrivacyPolicyPageAPI. On a status-1 response it loads the returned language field with a Base64
 * language code appended, and when that page finishes, MyWebViewClient loads the returned privacy
 * policy URL once, guarded by webflag. The progress dialog opened before the request is dismissed
 * on failure, on a non-1 status, or when a page finishes loading.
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

import com.tech.android.parsemethods.PrivacyPolicyPageAPI;
import com.tech.android.parsemethods.SignInApi;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PrivacyPolicyPage extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    WebView mWebView;
    String mPrivacyPolicyUrl,UrlPath;
    private CustomProgressDialog mCustomProgressDialog;
    private String mParam1;
    private String mParam2;
    String mLang;
    /**
     * Language code sent to the first page: "2" for English and "1" otherwise. It is set in
     * onCreateView before the request, so the callback reads the chosen value.
     */
    String text="";
    private String NetworkMessage;
    /**
     * One-shot switch. It is reset to 0 on each response, and set to 1 once the policy URL is
     * loaded so that later page finishes don't load it again. Because it is static, every instance
     * of this fragment shares it.
     */
    static int webflag;
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String REGISTERID = "RegisterId";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String LANGUAGE_KEY = "language";
    public static final String USERID = "User_id";
    public static String mRegId_sharedpref = null, mEmail_sharedpref = null, mPassword_sharedpref = null;
    public static String mLang_sharedpref;
    public static ArrayList<SignInApi.Category_detail> mCategoryDetailAPi = new ArrayList<SignInApi.Category_detail>();
    public static String mAboubtUsUrl;

    public PrivacyPolicyPage() {
        // Required empty public constructor
    }

    /**
     * No arguments bundle is attached, so getArguments() in onCreate returns null and
     * mParam1/mParam2 stay null.
     */
    public static PrivacyPolicyPage newInstance() {
        PrivacyPolicyPage fragment = new PrivacyPolicyPage();
        return fragment;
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
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View myView = inflater.inflate(R.layout.activity_socialpages, container, false);
        mWebView = (WebView) myView.findViewById(R.id.webpage);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);

        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mRegId_sharedpref = sharedpreferences.getString(REGISTERID, null);
        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
            text="2";
        } else {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
            text="1";
        }
        // Offline path: no request is made and no progress dialog is created, so the WebView stays
        // blank behind the alert.
        if (!Constants.isNetworkOnline((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(),mLang_sharedpref);
        } else {
            // The dialog opened here must be closed by one of the callbacks or by onPageFinished.
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            PrivacyPolicyPageAPI.getInstance().Callresponse(new Callback<PrivacyPolicyPageAPI.ResponsePrivacyPolicyPageAPI>() {
                @Override
                public void success(PrivacyPolicyPageAPI.ResponsePrivacyPolicyPageAPI responseAboutUs, Response response) {
                    webflag = 0;
                    // Only status 1 starts the two-step load; any other status shows the server
                    // message instead.
                    if (responseAboutUs.getStatus() == 1) {
                        mPrivacyPolicyUrl = responseAboutUs.getPrivacy_and_policy();
                        mLang = responseAboutUs.getLanguage();
                        byte[] data = null;

                        String encodedString="";
                        try {
                            // Java requires UTF-8 support, so the catch branch is not expected to
                            // run. Base64.DEFAULT adds a line break, so "2" encodes to "Mg=="
                            // followed by a newline.
                            data = text.getBytes("UTF-8");
                            encodedString = Base64.encodeToString(data, Base64.DEFAULT);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                                // The response's language field serves as the base of the URL. The
                                // encoded code is appended with no separator, for example prefix +
                                // "Mg==\n".
                                String mAboutPageURL = mLang+encodedString;
                                mWebView.loadUrl(mAboutPageURL);

                    } else {
                        mCustomProgressDialog.dismiss();
                        // The response can arrive after the fragment has detached, when
                        // getActivity() is null and a Toast can't be built.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), responseAboutUs.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the dialog is closed and only a stack trace is logged; the user
                    // sees no message.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                }
            });
        }
        return myView;
    }
    /**
     * Keeps navigation inside this WebView and drives the switch from the first page to the policy
     * page.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Reloading the URL in the same view and returning true stops the system from handing
            // the link to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
                // This runs after every finished page, including link navigations, and dismisses
                // the same dialog each time.
                mCustomProgressDialog.dismiss();
                // after the first page has loaded, switch to the privacy policy URL once
                if(webflag==0) {
                    // mPrivacyPolicyUrl was assigned in success before the first loadUrl, so it
                    // holds the server's value here.
                    mWebView.loadUrl(mPrivacyPolicyUrl);
                    webflag=1;
                }
                super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
    /**
     * Builds a one-button alert with the given message and a title in the selected language; OK
     * just dismisses it.
     */
    void NetworkStatusAlert(String mMsg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(mMsg);

        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            builder.setTitle(R.string.NetworkStatusTxt);
        } else {
            builder.setTitle(R.string.NetworkStatusTxt_Arabic);
        }

        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Empty body; calling it has no effect.
     */
    public void onBackPressed(){
    }

}
