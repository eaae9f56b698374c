/*
 * Full-screen image gallery for a favorite company. It pages through the image array held in
 * static fields of FavoriteCompanyDetailPage and opens at the index clicked there, so those fields
 * must be filled in before this fragment is shown. The share button downloads the current image on
 * a background thread, saves it to the device's media store and sends it with a text summary of
 * the company through a chooser limited to one messaging app's package. The close button replaces
 * this fragment with a new detail page built from the same company and category ids.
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

import com.tech.android.homepage.FavoriteCompanyDetailPage;
import com.tech.android.homepage.R;
import com.tech.android.utils.CustomProgressDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FavoriteCompanyPageViewerPage extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * A pager, despite its name, showing one image per page.
     */
    private ViewPager mImageView;
    /**
     * Static, so the most recently opened gallery's company id is shared by every instance.
     */
    public static String mCompanyId;
    private String mMainCategoryId,mSubCategoryId;
    private int mClickedImage;
    private CustomProgressDialog mCustomProgressDialog;
    View vPageViewer;
    /**
     * Static preference fields shared across instances.
     */
    public static SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String EMAIL = "Email";
    public static final String REGISTERID = "RegisterId";
    public static final String LANGUAGE_KEY = "language";
    public static final String PASSWORD = "Password";
    public static String mPassword_sharedpref,mLang_sharedpref,mUserId_sharedpref;
    public static final String USERID = "User_id";
    public static SharedPreferences.Editor editor;

    public static FavoriteCompanyDetailPage newInstance() {
        return new FavoriteCompanyDetailPage();
    }

    public FavoriteCompanyPageViewerPage() {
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
        // Inflate the layout for this fragment
        vPageViewer = inflater.inflate(R.layout.gallery_popup, container, false);
        // The arguments bundle must be set before this runs, or these lookups throw.
        mCompanyId     = getArguments().getString("CompanyId");
        mMainCategoryId     = getArguments().getString("mMainCategoryId");
        mSubCategoryId     = getArguments().getString("mSubCategoryId");
        ImageView mCancel = (ImageView) vPageViewer.findViewById(R.id.close_btn_gallery);
        ImageView mShareWhatsapp = (ImageView) vPageViewer.findViewById(R.id.close_btn_whatsapp);
        mImageView = (ViewPager) vPageViewer.findViewById(R.id.gallery_detail_page);
        // The pager reads the static image array directly, so it shows whatever that array holds
        // when the view is created.
        ImagePagerAdaper vpAdapter = new ImagePagerAdaper(getActivity(), FavoriteCompanyDetailPage.mImage);
        mImageView.setAdapter(vpAdapter);
        // Starts on the image that was tapped on the detail page.
        mImageView.setCurrentItem(FavoriteCompanyDetailPage.mClickedImage);
        mShareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The current page index selects the matching entry in the static image array.
                    int value = mImageView.getCurrentItem();
                    String url = FavoriteCompanyDetailPage.mImage[value];
                    // A null entry shows a "please wait" toast and starts no download.
                    if(url != null){
                        // The dialog is stored in a field because the background task dismisses it
                        // when it finishes.
                        mCustomProgressDialog = CustomProgressDialog.getInstance();
                        mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
                        new DownloadImageTask().execute(url);

                    }else{
                        Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_SHORT).show();
                    }

            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same three ids on so that the new detail page reloads the same
                // company.
                Bundle mBundle = new Bundle();
                mBundle.putString("CompanyId", mCompanyId);
                mBundle.putString("mMainCategoryId", mMainCategoryId);
                mBundle.putString("mSubCategoryId", mSubCategoryId);
                FavoriteCompanyDetailPage mCompanyFragment = new FavoriteCompanyDetailPage();
                mCompanyFragment.setArguments(mBundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // The gallery is replaced rather than popped, and the transaction is added to the
                // back stack.
                transaction.replace(R.id.container, mCompanyFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        return vPageViewer;
    }

    /**
     * Downloads one image off the main thread and hands the bitmap back to the main thread for
     * sharing.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        public DownloadImageTask() {
        }

        /**
         * Returns null when the address is bad, the connection fails or the data cannot be
         * decoded; the exception is only printed.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            InputStream in = null;
            try {
                in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not decoding succeeded.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            // The dialog is dismissed before any checks so that it closes even when the download
            // failed.
            mCustomProgressDialog.dismiss();
            // The activity is checked because the fragment may have been detached while the
            // download ran.
            if(result != null && getActivity() != null){

                String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), result, "Image Description", null);
                // The media store returns null when saving fails, and then nothing is shared and
                // no message is shown.
                if (path == null) {
                    return;
                }
                Uri imagerUri = Uri.parse(path);

                // Builds the share text from the company name, category, subcategory and working
                // hours, separated by commas, followed by promotional lines; a null company detail
                // here would throw.
                String mailaddess = FavoriteCompanyDetailPage.mCompanyDetails.getCompany_name()+", "+FavoriteCompanyDetailPage.mCategoryName+", "+FavoriteCompanyDetailPage.mSubCategoryName+", "+FavoriteCompanyDetailPage.mCompanyDetails.getWorking_hour()+System.getProperty("line.separator")+"\nSent from Sample App www.sample-app.example"+System.getProperty("line.separator")+"Download now "+System.getProperty("line.separator")+"http://download.sample-app.example/get";
                Intent emailIntent = new Intent();
                emailIntent.setAction(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_TEXT, mailaddess);

                emailIntent.setType("text/plain");
                // Limits the send action to a single app package, so the chooser offers only that
                // app.
                emailIntent.setPackage("com.whatsapp");
                // This replaces the earlier "text/plain" type, so the intent is sent with type
                // "image/*".
                emailIntent.setType("image/*");
                emailIntent.putExtra(Intent.EXTRA_STREAM, imagerUri);
                // The chooser has an empty title.
                startActivity(Intent.createChooser(emailIntent, ""));
            }

        }
    }

}
