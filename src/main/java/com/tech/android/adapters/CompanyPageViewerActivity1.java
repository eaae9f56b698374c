/*
 * Shows the image URLs held in CompanyDetailPagesActivity.mImage as swipeable pages, opening at
 * the image that was clicked there. The share button takes the URL of the current page, shows a
 * progress dialog and starts DownloadImageTask, which fetches and decodes the bitmap off the main
 * thread. Back on the main thread the task dismisses the dialog, saves the bitmap to the device
 * image store, and offers it with a text built from CompanyDetailPagesActivity's static company
 * fields through a chooser limited to one app package. The close button finishes the activity.
 */
package com.tech.android.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tech.android.homepage.CompanyDetailPagesActivity;
import com.tech.android.homepage.R;
import com.tech.android.utils.CustomProgressDialog;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the company images with a share button
 */
public class CompanyPageViewerActivity1 extends  Activity{

    /**
     * Despite its name this is the pager; its current item is the index into mImage that the share
     * button reads.
     */
    private ViewPager mImageView;
    /**
     * Set in the share click handler just before the task starts, and dismissed by that task in
     * onPostExecute.
     */
    private CustomProgressDialog mCustomProgressDialog;
    private int mClickedImage;
    /**
     * Static, so it holds the id from whichever instance ran onCreate last and is readable from
     * other classes.
     */
    public static String mCompanyId;
    private String mMainCategoryId;
    private String mSubCategoryId;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String USERID = "User_id";
    public static final String LANGUAGE_KEY = "language";
    public static final String REGISTERID = "RegisterId";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";

    public static String mUserId_sharedpref;
    public static String mLang_sharedpref;
    public static String mPassword_sharedpref;

    public static android.content.SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_popup);
        // getStringExtra gives null for any extra the launching intent did not set.
        mCompanyId = getIntent().getStringExtra("mCompanyId");
        mMainCategoryId = getIntent().getStringExtra("mMainCategoryId");
        mSubCategoryId = getIntent().getStringExtra("mSubCategoryId");

        ImageView mClose_gallery_popup = (ImageView)findViewById(R.id.close_btn_gallery);
        ImageView mClose_share_popup = (ImageView)findViewById(R.id.close_btn_whatsapp);

        mImageView = (ViewPager) findViewById(R.id.gallery_detail_page);
        // Pages come straight from the static mImage array, so CompanyDetailPagesActivity must
        // have filled it before this activity starts.
        ImagePagerAdaper adapter = new ImagePagerAdaper(this, CompanyDetailPagesActivity.mImage);
        mImageView.setAdapter(adapter);
        // For example, a clicked index of 2 opens on the third image.
        mImageView.setCurrentItem(CompanyDetailPagesActivity.mClickedImage);
        mClose_share_popup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int pos = mImageView.getCurrentItem();

                // Same array and index the adapter uses, so the URL matches the page on screen.
                String temp = CompanyDetailPagesActivity.mImage[pos];
                // A null entry means no URL for this page yet, so only a toast is shown and no
                // download starts.
                if(temp != null ) {
                    mCustomProgressDialog = CustomProgressDialog.getInstance();
                    mCustomProgressDialog.show(CompanyPageViewerActivity1.this, "Please wait ...", "Loading");
                    DownloadImageTask downimg = new DownloadImageTask();
                    // doInBackground runs on a worker thread and onPostExecute on the main thread,
                    // so the UI is touched only after the download.
                    downimg.execute(temp);
                }
                else
                    Toast.makeText(CompanyPageViewerActivity1.this,"Please wait...",Toast.LENGTH_SHORT).show();

            }
        });
        mClose_gallery_popup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CompanyPageViewerActivity1.this.finish();
            }
        });
    }
    /**
     *
     * it will covert the link to bitmap
     */

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Only the first argument is used; any failure (bad URL, network error) is caught and
         * printed, leaving the result null.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap img = null;
            InputStream in = null;
            try {
                in = new java.net.URL(urldisplay).openStream();
                // decodeStream also returns null when the bytes are not a decodable image.
                img = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // in is still null when openStream threw, so it is closed only if it was opened.
                if (in != null) {
                    try {
                        in.close();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return img;
        }
        protected void onPostExecute(Bitmap result) {
            // Dismissed before any check so the dialog goes away on every outcome, including a
            // failed download.
            mCustomProgressDialog.dismiss();
            Bitmap bitmap = result;
            Uri uri = null;
            if(result != null) {
                // insertImage stores the bitmap in the shared image collection and returns a
                // content URI string, or null if storing failed.
                String path = MediaStore.Images.Media.insertImage(CompanyPageViewerActivity1.this.getContentResolver(), bitmap, "Image Description", null);
                if (path == null) {
                    return;
                }
                uri = Uri.parse(path);

                // Text shared along with the image
                String textToSend = CompanyDetailPagesActivity.mCompanyName + ", "
                        + CompanyDetailPagesActivity.mCategoryName + ", "
                        + CompanyDetailPagesActivity.mSubCategoryName + ", "
                        +CompanyDetailPagesActivity.mTime + System.getProperty("line.separator")
                        + "\nSent from Sample App www.sample-app.example" + System.getProperty("line.separator")
                        + "Download now " + System.getProperty("line.separator")+ "http://download.example/app";
                // Create the new Intent using the 'Send' action.
                Intent share = new Intent();
                //Set the Action
                share.setAction(Intent.ACTION_SEND);
                //Add the data to be sent
                share.putExtra(Intent.EXTRA_TEXT, textToSend);
                // set the type
                share.setType("text/plain");

                // Pass the Text to be opened through Whatsapp
                share.setPackage("com.whatsapp");
                // This replaces the earlier "text/plain" type. The intent goes out typed "image/*"
                // and carries both the text and the stream extras.
                share.setType("image/*");
                // The stored image's content URI is what the receiving app reads as the
                // attachment.
                share.putExtra(Intent.EXTRA_STREAM, uri);

                // The chooser has an empty title; it is launched from the activity because this
                // task is an inner class.
                startActivity(Intent.createChooser(share, ""));
            }
        }
    }

}
