package com.tech.android.homepage;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tech.android.homepage.application.FixItApplication;

/**
 * A simple {@link Fragment} subclass that shows a social page in a WebView.
 * Use the {@link SocialPageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SocialPageFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mUrl;

    private WebView mWebView;

    private ProgressBar progressBar;

    public SocialPageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SocialPageFragment.
     */
    public static SocialPageFragment newInstance(String url) {
        SocialPageFragment fragment = new SocialPageFragment(url);
        return fragment;
    }

    @SuppressLint("ValidFragment")
    public SocialPageFragment(String url) {
        // Kept in the arguments, so a fragment that the system rebuilds loads the same page.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, url);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_socialpages, container, false);
        mWebView =(WebView)view.findViewById(R.id.webpage);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mUrl = getArguments().getString(ARG_PARAM1);
        mWebView.loadUrl(mUrl);
        FixItApplication.getInstance().setLog("SocialURL::" + mUrl);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        return view;
    }

    //To load urls in webview itself
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            }, 250);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            }, 250);
            return false;
        }
    }

}
