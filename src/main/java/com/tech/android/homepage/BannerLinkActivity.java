/*
 * Shows a web page whose address comes from the "mBannerUrl" intent extra, with JavaScript
 * enabled. The shared progress dialog is shown before loading and dismissed by the custom client
 * when a page finishes, and the back image finishes the activity.
 */
package com.tech.android.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.tech.android.utils.CustomProgressDialog;

public class BannerLinkActivity extends Activity {

    private WebView webView;
    private String mBannerUrl;
    private ImageView backbtn_subcategories;
    private CustomProgressDialog mCustomProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_banner_link);

        mBannerUrl  = getIntent().getStringExtra("mBannerUrl");

        backbtn_subcategories = (ImageView) findViewById(R.id.backbtn_subcategories);

        mCustomProgressDialog = CustomProgressDialog.getInstance();

        mCustomProgressDialog.show(BannerLinkActivity.this, "Please wait ...", "Loading");

        webView = (WebView) findViewById(R.id.paynow);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(mBannerUrl);

        webView.setWebViewClient(new MyWebViewClient());

        backbtn_subcategories.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                BannerLinkActivity.this.finish();
            }
        });
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for each page that finishes, including link navigations, so this dismissal is
            // reached again on later pages as well as the first.
            mCustomProgressDialog.dismiss();
            super.onPageFinished(view, url);
        }
    }
}
