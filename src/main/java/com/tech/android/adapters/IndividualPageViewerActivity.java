/*
 * Shows a full-screen pager over an individual's images and lets the user share the current one as
 * an image with descriptive text. The image array, the first page, the person's details and the
 * category names all come from static fields of IndividualDetailPageActivityFragment, so those
 * must be filled before this activity starts. The share button checks the write-storage
 * permission: if it is granted, it shares at once; if not, it requests it, and
 * onRequestPermissionsResult shares once permission is granted. Sharing loads the current image as
 * a bitmap, inserts it into the media store and sends its content URI through a chooser.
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
import com.tech.android.homepage.IndividualDetailPageActivityFragment;
import com.tech.android.homepage.R;
import com.tech.android.utils.CustomProgressDialog;

public class IndividualPageViewerActivity extends Activity {

    private ViewPager mImageView;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private CustomProgressDialog mCustomProgressDialog;

    private String mParam1;
    private String mParam2;
    public static String mUserId_sharedpref;
    private String IndividualId;
    private int mClickedImage;
    private String mMainCategoryId;
    private String mSubCategoryId;
    public static String mLang_sharedpref;
    public static String mCompanyId;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String LANGUAGE_KEY = "language";
    public static final String PASSWORD = "Password";
    public static final String USERID = "User_id";
    public static final String EMAIL = "Email";
    public static final String REGISTERID = "RegisterId";
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    public static String mPassword_sharedpref;

    /**
     * Request code that ties the permission request from the share button to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 1001;

    public IndividualPageViewerActivity() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_popup);

        IndividualId = getIntent().getStringExtra("IndividualId");
        mMainCategoryId = getIntent().getStringExtra("mMainCategoryId");
        mSubCategoryId = getIntent().getStringExtra("mSubCategoryId");


        ImageView mClosebtn = (ImageView) this.findViewById(R.id.close_btn_gallery);
        final ImageView mWhatappBtn = (ImageView) this.findViewById(R.id.close_btn_whatsapp);
        mImageView = (ViewPager) this.findViewById(R.id.gallery_detail_page);

        // The pager shows the fragment's static image array, and its starting page is the
        // fragment's static clicked index.
        ImagePagerAdaper mImagePagerAdapter = new ImagePagerAdaper(this, IndividualDetailPageActivityFragment.mPersonImageArray);

        mImageView.setAdapter(mImagePagerAdapter);
        // displays the desired image
        mImageView.setCurrentItem(IndividualDetailPageActivityFragment.mClickedImage);

        // Saving into the media store needs write-storage permission, so sharing is delayed until
        // permission is known to be granted.
        mWhatappBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Storage permission is needed to save the image before sharing
                if (ContextCompat.checkSelfPermission(IndividualPageViewerActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(IndividualPageViewerActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The result of either request arrives in onRequestPermissionsResult under
                        // STORAGE_PERMISSION_REQUEST.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                STORAGE_PERMISSION_REQUEST);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                STORAGE_PERMISSION_REQUEST);
                    }
                } else {
                    setShareImage();
                }

            }
        });

        mClosebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }






    /**
     * Reads the pager position at call time, so the image that is visible when the share runs is
     * the one shared, including after a permission prompt.
     */
    private void setShareImage() {
        int position = mImageView.getCurrentItem();
        String imageUrl = IndividualDetailPageActivityFragment.mPersonImageArray[position];
        Toast.makeText(IndividualPageViewerActivity.this,"Please wait...", Toast.LENGTH_SHORT).show();
        // Glide loads the URL as a bitmap asynchronously; the rest runs in onResourceReady once
        // the bitmap is ready.
        Glide.with(this)
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if(resource != null) {
                            // insertImage returns null when the insert fails; in that case nothing
                            // is shared and no message is shown.
                            String mPath = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "Image Description", null);
                            if (mPath == null) {
                                return;
                            }
                            Uri mUri = android.net.Uri.parse(mPath);

                            // The text joins name, category, subcategory and working hours with
                            // commas, followed by fixed promotional lines.
                            String share_Address = IndividualDetailPageActivityFragment.mPersonDetails.getPerson_name() + ", " + IndividualDetailPageActivityFragment.mCategoryName + ", " + IndividualDetailPageActivityFragment.mSubCategoryName + ", " + IndividualDetailPageActivityFragment.mPersonDetails.getWorking_hour() + System.getProperty("line.separator") + "\n" + "Sent from ServiceHub App www.servicehub.example" + System.getProperty("line.separator") + "Download now http://applink.example/app";
                            Intent whatsappIntent = new Intent();
                            whatsappIntent.setAction(Intent.ACTION_SEND);
                            whatsappIntent.putExtra(Intent.EXTRA_TEXT, share_Address);
                            whatsappIntent.setType("text/plain");
                            whatsappIntent.setPackage("com.whatsapp");
                            whatsappIntent.setType("image/*");
                            whatsappIntent.putExtra(Intent.EXTRA_STREAM, mUri);
                            startActivity(Intent.createChooser(whatsappIntent, ""));
                        }
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST:
                // A denial or an empty result from a cancelled request does nothing; the user must
                // tap share again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setShareImage();
                }
                break;
        }
    }
}
