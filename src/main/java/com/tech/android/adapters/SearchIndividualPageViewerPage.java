/*
 * Shows a person's photos full screen in a ViewPager and lets the user share the current photo or
 * go back to the detail page. The image URLs and the starting page come from static fields on
 * SearchIndividualDetailPage. The share text also reads that page's static person details and
 * category names, so that page must have set all of them before this fragment's view is created.
 * Sharing runs in a fixed order: show the progress dialog, download and decode the image on a
 * DownloadImageTask, insert the bitmap into MediaStore, then start a chooser for an ACTION_SEND
 * intent aimed at one package. Going back builds a fresh SearchIndividualDetailPage from the three
 * ids this fragment received in its arguments.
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

import com.tech.android.homepage.R;
import com.tech.android.homepage.SearchIndividualDetailPage;
import com.tech.android.utils.CustomProgressDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SearchIndividualPageViewerPage extends Fragment {

    public static final String USERID = "User_id";
    public static final String REGISTERID = "RegisterId";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String LANGUAGE_KEY = "language";
    public static final String MyPREFERENCES = "MyPrefs";


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static String  mUserId_sharedpref;
    public static String  mPassword_sharedpref;
    public static String  mLang_sharedpref;
    public static String  mCompanyId;

    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    /**
     * Read from the arguments in onCreateView and handed back unchanged to the detail page when
     * the back button is pressed.
     */
    private String IndividualId,mMainCategoryId,mSubCategoryId;

    private String mParam1;
    private String mParam2;
    private int mClickedImage;
    private CustomProgressDialog mCustomProgressDialog;
    private ViewPager mImageView;
    /**
     * Creates the fragment without arguments, but onCreateView reads getArguments() without a null
     * check, so callers must still call setArguments.
     */
    public static SearchIndividualPageViewerPage newInstance() {
        SearchIndividualPageViewerPage fragment = new SearchIndividualPageViewerPage();
        return fragment;
    }

    public SearchIndividualPageViewerPage() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // param1 and param2 are read only when arguments exist; otherwise both stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.gallery_popup, container, false);
        // These three keys match the ones the back button puts into its Bundle, so the ids pass
        // through this fragment unchanged.
        IndividualId=getArguments().getString("IndividualId");
        mMainCategoryId=getArguments().getString("mMainCategoryId");
        mSubCategoryId=getArguments().getString("mSubCategoryId");
        ImageView mBackButton= (ImageView) rootView.findViewById(R.id.close_btn_gallery);
        ImageView mShareButton= (ImageView) rootView.findViewById(R.id.close_btn_whatsapp);

        mImageView = (ViewPager) rootView.findViewById(R.id.gallery_detail_page);
        // The adapter uses the detail page's static URL array, and the pager opens on the index of
        // the image clicked there.
        ImagePagerAdaper adapter=new ImagePagerAdaper(getActivity(), SearchIndividualDetailPage.mPersonImageArray);
        mImageView.setAdapter(adapter);
        mImageView.setCurrentItem(SearchIndividualDetailPage.mClickedImage);

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current pager index selects the URL from the same array the adapter
                // displays. A null entry only shows a toast and starts no download.
                int mPagerPosition=mImageView.getCurrentItem();
                final String mUrl = SearchIndividualDetailPage.mPersonImageArray[mPagerPosition];

                if(mUrl !=null){
                    // The dialog is shown before the task starts and is dismissed in
                    // onPostExecute, whether or not the download worked.
                    mCustomProgressDialog = CustomProgressDialog.getInstance();
                    mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
                    new DownloadImageTask().execute(mUrl);
                }else {
                    Toast.makeText(getActivity(),"Please wait...",Toast.LENGTH_SHORT).show();
                }

            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("IndividualId", IndividualId);
                args.putString("mMainCategoryId", mMainCategoryId);
                args.putString("mSubCategoryId", mSubCategoryId);
                SearchIndividualDetailPage companyDetailPage = new SearchIndividualDetailPage();
                companyDetailPage.setArguments(args);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Replaces whatever is in R.id.container and adds the transaction to the back
                // stack, so pressing back returns to this gallery.
                fragmentTransaction.replace(R.id.container, companyDetailPage);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });



        return rootView;
    }

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        public DownloadImageTask() {
        }

        /**
         * Only the first URL is used. Any exception from opening or decoding leaves the bitmap
         * null, and the finally block closes the stream whenever it was opened.
         */
        protected Bitmap doInBackground(String... urls) {
            String urluu = urls[0];
            Bitmap mIcon_btmp = null;
            InputStream inp = null;
            try {
                inp= new URL(urluu).openStream();
                mIcon_btmp = BitmapFactory.decodeStream(inp);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inp != null) {
                    try {
                        inp.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return mIcon_btmp;
        }

        protected void onPostExecute(Bitmap result) {
            mCustomProgressDialog.dismiss();

            // Nothing is shared if decoding gave null, or if the fragment is no longer attached to
            // an activity when the task finishes.
            if(result !=null && getActivity() != null){
                String path = MediaStore.Images.Media.insertImage(
                        getActivity().getContentResolver(),
                        result,
                        "Image Description",
                        null);

                // insertImage returns null when the media store cannot save the bitmap, and the
                // share is then dropped without a message.
                if (path == null) {
                    return;
                }
                Uri imageUri = Uri.parse(path);

                // Joins name, category, sub-category and working hours with ", ", then appends
                // promotional lines separated by the platform line separator.
                String mContent = SearchIndividualDetailPage.mPersonDetails.getPerson_name()+", "+SearchIndividualDetailPage.mCategoryName+", "+SearchIndividualDetailPage.mSubCategoryName+", "+SearchIndividualDetailPage.mPersonDetails.getWorking_hour()+System.getProperty("line.separator")+"\nSent from Handy App www.handyapp.example"+System.getProperty("line.separator")+"Download now "+ System.getProperty("line.separator")+"http://onelink.to/demoapp";

                Intent waIntent = new Intent();
                waIntent.setAction(Intent.ACTION_SEND);
                waIntent.putExtra(Intent.EXTRA_TEXT, mContent);

                waIntent.setType("text/plain");
                String packageName = "com.whatsapp";
                waIntent.setPackage(packageName);

                waIntent.setType("image/*");
                waIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Wraps the package-restricted intent in a chooser with an empty title.
                startActivity(Intent.createChooser(waIntent, ""));
            }
        }
    }


}
