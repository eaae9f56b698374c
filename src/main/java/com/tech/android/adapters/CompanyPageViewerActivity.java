/*
 * Shows a company's gallery images in a full-screen pager and lets the user share the current
 * image, with a text summary, to one fixed messaging package. The image URLs, the starting page
 * and the company text all come from static fields on CompanyDetailPageActivityFragment, so that
 * fragment must have filled them before this activity starts. The share button first checks the
 * storage permission; when the permission is missing it is requested, and the result handler
 * starts the share once it is granted.
 */
package com.tech.android.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tech.android.homepage.CompanyDetailPageActivityFragment;
import com.tech.android.homepage.R;
import com.tech.android.utils.CustomProgressDialog;

public class CompanyPageViewerActivity extends Activity {
    private int mClickedImage;
    private ViewPager mImageView;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String USERID = "User_id";
    public static final String EMAIL = "Email";
    public static final String REGISTERID = "RegisterId";
    public static final String PASSWORD = "Password";
    private CustomProgressDialog mCustomProgressDialog;

    public static SharedPreferences.Editor editor;
    public static SharedPreferences sharedpreferences;
    /**
     * These are static, so they are shared across instances and outlive this one; mCompanyId is
     * overwritten from the launching intent on each onCreate.
     */
    public static String mCompanyId,mLang_sharedpref, mPassword_sharedpref, mUserId_sharedpref;
    private String mMainCategoryId, mSubCategoryId;

    private String mParam1;
    private String mParam2;

    public static final String LANGUAGE_KEY = "language";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_popup);
        // All three ids come from the launching intent's extras and are null if an extra is
        // absent.
        mCompanyId = getIntent().getStringExtra("mCompanyId");
        mMainCategoryId = getIntent().getStringExtra("mMainCategoryId");
        mSubCategoryId = getIntent().getStringExtra("mSubCategoryId");

        ImageView normalclick = (ImageView) findViewById(R.id.close_btn_gallery);
        ImageView mWhatsap = (ImageView) findViewById(R.id.close_btn_whatsapp);
        mImageView = (ViewPager) findViewById(R.id.gallery_detail_page);

        // The pager reads the fragment's static image array and clicked index; ViewPager clamps a
        // starting index that falls outside the page range.
        ImagePagerAdaper adapterView = new ImagePagerAdaper(this, CompanyDetailPageActivityFragment.mImage);
        mImageView.setAdapter(adapterView);
        mImageView.setCurrentItem(CompanyDetailPageActivityFragment.mClickedImage);


        mWhatsap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing writes the bitmap into the media store, so write access to external
                // storage is checked first; both rationale branches send the same request, and the
                // share then continues in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(CompanyPageViewerActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(CompanyPageViewerActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                STORAGE_PERMISSION_REQUEST);


                    } else {
                        // No explanation needed, we can request the permission.
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                STORAGE_PERMISSION_REQUEST);
                    }
                } else {
                    setShareImage();
                }
            }
        });

        normalclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Request code that ties the permission prompt to its result handler.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 1001;

    private void setShareImage() {
        // The page showing when the user taps decides which image URL is shared.
        int mInteger =  mImageView.getCurrentItem();
        String mImage = CompanyDetailPageActivityFragment.mImage[mInteger];

        Toast.makeText(CompanyPageViewerActivity.this, "Please wait...",
                Toast.LENGTH_SHORT).show();
        // Glide loads the URL as a bitmap asynchronously and the share is built in this callback;
        // a failed load never reaches it, so the user sees only the wait toast.
        Glide.with(CompanyPageViewerActivity.this).load(mImage).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap anImage, GlideAnimation<? super Bitmap> glideAnimation) {
                if (anImage != null) {
                    // The bitmap is saved to the device gallery to get a content URI that other
                    // apps can read; a null path means the insert failed, and sharing stops
                    // without a message.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), anImage, "Image Description", null);
                    if (path == null) {
                        return;
                    }
                    Uri contentUri = Uri.parse(path);

                    // The text lists company name, category, subcategory and working hours
                    // separated by commas, followed by fixed promotional lines split with the
                    // platform line separator.
                    String message =
                            CompanyDetailPageActivityFragment.mCompanyDetails.getCompany_name() + ", " +
                                    CompanyDetailPageActivityFragment.mCategoryName + ", " +
                                    CompanyDetailPageActivityFragment.mSubCategoryName + ", "
                                    + CompanyDetailPageActivityFragment.mCompanyDetails.getWorking_hour()
                                    + System.getProperty ("line.separator")
                                    +  "\nSent from Service App www.service-app.example"+
                                    System.getProperty ("line.separator")+
                                    "Download now "+System.getProperty ("line.separator")+
                                    "http://download.example/app";

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    // Only the last setType takes effect, so the intent is sent with type "image/*".
                    // setPackage limits the chooser to that one package.
                    sendIntent.setType("image/*");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(Intent.createChooser(sendIntent, ""));
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the storage request code is handled, and only the first result is checked because a
        // single permission was requested; a denial ends here with no share and no message.
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setShareImage();

                }
                return;
            }
        }
    }
}
