/*
 * Shows a swipeable full-screen gallery of the images in FavoriteIndividualDetailPage's static
 * image array, opening at that page's clicked index. One button downloads the visible image on a
 * background task, stores it in the device's media store and opens a share chooser for a fixed
 * package. The share text is built from the detail page's static person and category fields. The
 * other button replaces this fragment with a new FavoriteIndividualDetailPage that receives the
 * three ids read from this fragment's arguments. The detail page's static fields must already be
 * filled before this fragment is shown.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.tech.android.homepage.FavoriteIndividualDetailPage;
import com.tech.android.homepage.R;
import com.tech.android.utils.CustomProgressDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FavoriteIndividualPageViewerPage extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ViewPager mImageView;
    private int mClickedImage;
    /**
     * Created when the share button is tapped and dismissed in DownloadImageTask.onPostExecute, so
     * the click listener and the task share this one field.
     */
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Read from the arguments in onCreateView and passed unchanged to the detail page when the
     * gallery is closed.
     */
    private String IndividualId, mMainCategoryId, mSubCategoryId;

    // LocalSave
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String USERID = "User_id";
    public static final String LANGUAGE_KEY = "language";
    public static final String REGISTERID = "RegisterId";
    public static String mLang_sharedpref, mUserId_sharedpref, mCompanyId, mPassword_sharedpref;

    /**
     * Sets no arguments, so the caller must call setArguments with the three ids before the view
     * is created, because onCreateView reads getArguments() without a null check.
     */
    public static FavoriteIndividualPageViewerPage newInstance() {
        FavoriteIndividualPageViewerPage fragment = new FavoriteIndividualPageViewerPage();
        return fragment;
    }

    public FavoriteIndividualPageViewerPage() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The param keys are optional; with no arguments bundle both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gallery_popup, container, false);

        // Missing keys give null ids, which are then forwarded as they are to the detail page on
        // close.
        IndividualId = getArguments().getString("IndividualId");
        mMainCategoryId = getArguments().getString("mMainCategoryId");
        mSubCategoryId = getArguments().getString("mSubCategoryId");

        final ImageView mCloseButton = (ImageView) view.findViewById(R.id.close_btn_gallery);
        ImageView mCloseWhatsAppButton = (ImageView) view.findViewById(R.id.close_btn_whatsapp);
        mImageView = (ViewPager) view.findViewById(R.id.gallery_detail_page);
        // The adapter is backed directly by the static array, so a pager position equals an array
        // index, which the share listener relies on.
        ImagePagerAdaper mCustomPagerAdaper = new ImagePagerAdaper(getActivity(), FavoriteIndividualDetailPage.mPersonImageArray);
        mImageView.setAdapter(mCustomPagerAdaper);
        mImageView.setCurrentItem(FavoriteIndividualDetailPage.mClickedImage);

        mCloseWhatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because pager positions map onto the same array, this URL is the one for the
                // image currently on screen.
                int curItem = mImageView.getCurrentItem();
                String url = FavoriteIndividualDetailPage.mPersonImageArray[curItem];
                // A null slot has no URL to fetch, so only a toast is shown and no task or dialog
                // is started.
                if (url != null) {
                    mCustomProgressDialog = CustomProgressDialog.getInstance();
                    mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
                    new DownloadImageTask().execute(url);
                } else {
                    Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        /* Closing the gallery popup*/
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh detail page is built with the same ids; replace plus addToBackStack lets
                // Back return to this gallery.
                Fragment fragment = null;
                fragment = new FavoriteIndividualDetailPage();
                // Insert the fragment by replacing any existing fragment
                FragmentManager fragmentManager = getFragmentManager();
                Bundle args = new Bundle();
                args.putString("IndividualId", IndividualId);
                args.putString("mMainCategoryId", mMainCategoryId);
                args.putString("mSubCategoryId", mSubCategoryId);

                fragment.setArguments(args);
                fragmentManager.beginTransaction().replace(R.id.container, fragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commit();
            }
        });
        return view;
    }

    /**
     * Non-static inner class, so onPostExecute can reach the fragment's dialog field,
     * getActivity() and startActivity.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        public DownloadImageTask() {
        }

        /**
         * Any exception while opening or decoding is printed and yields a null bitmap; the stream
         * is closed in finally whether decoding worked or not.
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
            // Dismissed first so the dialog also closes on every early-exit path below.
            mCustomProgressDialog.dismiss();
            String path = null;

            // A failed download (null bitmap) or a fragment already detached from its activity
            // ends the task without sharing or any message.
            if (result != null && getActivity() != null) {
                path = MediaStore.Images.Media.insertImage(
                        getActivity().getContentResolver(), result, "Image Description", null);
                // insertImage returns null when the image could not be stored, and the share is
                // then dropped.
                if (path == null) {
                    return;
                }
                Uri screenshotUri = Uri.parse(path);

                // Reads the detail page's static person details, so those must have been set or
                // this line throws.
                String mShareText = FavoriteIndividualDetailPage.mPersonDetails.getPerson_name() + ", " + FavoriteIndividualDetailPage.mCategoryName + ", " + FavoriteIndividualDetailPage.mSubCategoryName + ", " + FavoriteIndividualDetailPage.mPersonDetails.getWorking_hour()
                        + System.getProperty("line.separator") + "\nSent from Fix it App www.service.example" + System.getProperty("line.separator")
                        + "Download now " + System.getProperty("line.separator") + "http://download.example/app";
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, mShareText);
                share.setType("text/plain");
                // setPackage limits the intent to that one package, so the chooser lists only its
                // matching activities.
                share.setPackage("com.whatsapp");
                // This replaces the earlier type, so the intent is sent with type "image/*" and
                // still carries the text extra.
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, screenshotUri);

                startActivity(Intent.createChooser(share, ""));
            }


        }
    }
}
