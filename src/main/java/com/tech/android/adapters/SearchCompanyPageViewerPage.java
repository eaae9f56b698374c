/*
 * Shows a full-screen pager over the image URLs in SearchCompanyDetailPage.mImage, opening at
 * SearchCompanyDetailPage.mClickedImage, so those static fields must be filled before this view is
 * created. The share button downloads the current page's image on an AsyncTask. It saves the image
 * to the device media store and sends it, with a text summary built from other
 * SearchCompanyDetailPage statics, through a share chooser. The close button replaces this
 * fragment with a new SearchCompanyDetailPage that carries the same three arguments, so the detail
 * page can load the same company again.
 */
package com.tech.android.adapters;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.tech.android.homepage.R;
import com.tech.android.homepage.SearchCompanyDetailPage;
import com.tech.android.utils.CustomProgressDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SearchCompanyPageViewerPage extends Fragment {

    public static SharedPreferences sharedpreferences;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String USERID = "User_id";
    public static final String EMAIL = "Email";
    public static final String LANGUAGE_KEY = "language";
    public static final String PASSWORD = "Password";
    public static final String REGISTERID = "RegisterId";
    private String mParam1;
    private String mParam2;

    public static String mLang_sharedpref;
    public static String mUserId_sharedpref;
    public static String mPassword_sharedpref;
    public static String mCompanyId;
    private CustomProgressDialog mCustomProgressDialog;
    View vPageViewer;
    private int                     mClickedImage;
    private ViewPager               mImageView;
    public static SharedPreferences.Editor editor;
    private String                  mMainCategoryId;
    private String                  mSubCategoryId;

    /**
     * Sets no arguments; onCreateView reads them, so callers must call setArguments with a Bundle
     * before the view is created.
     */
    public static SearchCompanyPageViewerPage newInstance() {
        SearchCompanyPageViewerPage fragment = new SearchCompanyPageViewerPage();
        return fragment;
    }

    public SearchCompanyPageViewerPage() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        vPageViewer = inflater.inflate(R.layout.gallery_popup, container, false);

        // getArguments() is used without a null check, so the fragment must carry a Bundle. The
        // three ids are kept only to be handed back when the close button rebuilds the detail
        // page.
        mCompanyId = getArguments().getString("CompanyId");
        mMainCategoryId = getArguments().getString("mMainCategoryId");
        mSubCategoryId = getArguments().getString("mSubCategoryId");

        ImageView mClose = (ImageView) vPageViewer.findViewById(R.id.close_btn_gallery);
        ImageView mShare = (ImageView) vPageViewer.findViewById(R.id.close_btn_whatsapp);
        mImageView = (ViewPager) vPageViewer.findViewById(R.id.gallery_detail_page);


        // The pager adapter is given the static image array directly, so the pages show whatever
        // the detail page stored there last.
        ImagePagerAdaper imagePagerAdaper = new ImagePagerAdaper(getActivity(), SearchCompanyDetailPage.mImage);
        mImageView.setAdapter(imagePagerAdaper);
        mImageView.setCurrentItem(SearchCompanyDetailPage.mClickedImage);

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager's current index picks the array element; a null element shows a toast
                // instead of starting a download.
                int   currentPage  = mImageView.getCurrentItem();
                String ImagePath = SearchCompanyDetailPage.mImage[currentPage];

                if (ImagePath != null) {

                    // The dialog is shown before the task starts and dismissed in onPostExecute,
                    // which runs on the main thread once the download has finished or failed.
                    mCustomProgressDialog = CustomProgressDialog.getInstance();
                    mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");

                    new DownloadImageTask()
                            .execute(ImagePath);

                } else {
                    Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new detail page gets the same CompanyId and category ids this fragment
                // received; replace plus addToBackStack lets Back return to the gallery.
                Bundle arg = new Bundle();
                arg.putString("CompanyId",mCompanyId);
                arg.putString("mMainCategoryId",mMainCategoryId);
                arg.putString("mSubCategoryId",mSubCategoryId);

                SearchCompanyDetailPage searchCompanyDetailPage = new SearchCompanyDetailPage();
                searchCompanyDetailPage.setArguments(arg);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, searchCompanyDetailPage);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });
        return vPageViewer;
    }

    /**
     * doInBackground runs off the main thread and returns the bitmap; onPostExecute then receives
     * it on the main thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        public DownloadImageTask() {}

        protected Bitmap doInBackground(String... urls) {

            // Only the first URL is used. Any failure while opening or decoding leaves bmp null,
            // and the finally block closes the stream whenever it was opened.
            String urldisplay = urls[0];
            Bitmap bmp = null;
            InputStream in = null;

            try {

                in = new URL(urldisplay).openStream();
                // BitmapFactory returns null when the bytes cannot be decoded, which onPostExecute
                // handles the same way as a failed download.
                bmp = BitmapFactory.decodeStream(in);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return bmp;
        }

        protected void onPostExecute(Bitmap result) {

            // Dismissed before any check, so the dialog closes on every outcome, including a null
            // bitmap.
            mCustomProgressDialog.dismiss();

            // getActivity() is checked because the fragment may have been detached during the
            // download; without an activity there is no ContentResolver or context to share from.
            if (result != null && getActivity() != null) {

                // insertImage stores the bitmap in the media store and returns a content URI
                // string, or null if the insert fails, in which case nothing is shared.
                String mPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                        result, "Image Description", null);
                if (mPath == null) {
                    return;
                }
                Uri path = Uri.parse(mPath);

                // The share text joins company name, category, subcategory and working hours with
                // ", " and then appends further lines separated by the platform line separator.
                String Content = SearchCompanyDetailPage.mCompanyDetails.getCompany_name() + ", " +
                        SearchCompanyDetailPage.mCategoryName + ", " +
                        SearchCompanyDetailPage.mSubCategoryName + ", " +
                        SearchCompanyDetailPage.mCompanyDetails.getWorking_hour() +
                        System.getProperty("line.separator") + "\nSent from Service App www.service-app.example" +
                        System.getProperty("line.separator") + "Download now " +
                        System.getProperty("line.separator") + "http://download.example/app";

                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Content);
                sharingIntent.setType("text/plain");
                // Restricting the intent to one package means only that app's activities can
                // receive it.
                sharingIntent.setPackage("com.whatsapp");
                // This replaces "text/plain", so the intent goes out with type "image/*".
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, path);
                // The empty string is the chooser's title.
                startActivity(Intent.createChooser(sharingIntent, ""));
            }
        }

    }

}
