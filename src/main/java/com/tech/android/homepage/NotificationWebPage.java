/*
 * Loads the banner link held in the static HomePage.mBannerUrl into a WebView and shows a spinner
 * during each page load. The URL is read only once, when the view is created, so the host must set
 * it before this fragment's view is built.
 */
package com.tech.android.homepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the web page of a notification banner, HomePage.mBannerUrl, which the host sets before
 * opening this fragment.
 */
public class NotificationWebPage extends Fragment {

    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * Takes no arguments, because the URL comes from the static field rather than from fragment
     * arguments.
     */
    public static NotificationWebPage newInstance() {
        return new NotificationWebPage();
    }

    public NotificationWebPage() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_web_page, container, false);
        mWebView = (WebView) view.findViewById(R.id.notification_webview);
        mProgressBar = (ProgressBar) view.findViewById(R.id.notification_web_progress);
        // JavaScript is switched on so that pages which depend on scripts render.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        // A null or empty URL leaves the WebView blank, with no load started.
        if (HomePage.mBannerUrl != null && !HomePage.mBannerUrl.isEmpty()) {
            mWebView.loadUrl(HomePage.mBannerUrl);
        }
        return view;
    }

    // Keeps tapped links inside this WebView.
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs at every page start, including links followed inside the view, so the bar
            // reappears on each navigation.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself instead of passing it to
            // another app.
            return false;
        }
    }

    /**
     * Implemented by the host (HomePage) to open a notification banner's image page.
     */
    public interface OnSubmitedListener {
        void onGoToNotificationImageDetail(String banner_image, String banner_url);
    }
}
