/*
 * Shows a swipeable pager of promotion banners taken from the shared static list
 * Promotions.myprodetailsare, opening at the index passed in the intent extra "position". Every
 * banner's BannerCountApiCall is first reset to "0". The opening banner is reported to the
 * view-count service once, and any banner selected later is reported only while its BannerCount
 * still differs from BannerCountApiCall; a status-1 reply bumps both fields. The field
 * myprodetails always points at the list entry being shown, and the share, link and call buttons
 * act on it. Share and call check a runtime permission first, and onRequestPermissionsResult
 * resumes the same action by request code once it is granted.
 */
package com.tech.android.homepage;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.tech.android.parsemethods.UpdateAdsViewCount;
import com.tech.android.utils.Constants;
import com.tech.android.utils.myprodetails;

import java.util.ArrayList;
import java.util.UUID;

import me.relex.circleindicator.CircleIndicator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PromotionImageDetailsActivity extends Activity {
    /**
     * Name of the private preferences file opened in onCreate; the key strings below are looked up
     * in it.
     */
    public String MyPREFERENCES = "MyPrefs";
    private ImageView backbtn_promotion_details;
    private ImageView mImageview_promotion_details;
    private ImageView mWhatappShare;
    public SharedPreferences sharedpreferences;
    /**
     * The language value falls back to "1" when nothing is stored, and the password falls back to
     * null.
     */
    public String mLang_sharedpref, mPassword_sharedpref;
    public String EMAIL = "Email";
    public String PASSWORD = "Password";
    public String REGISTERID = "RegisterId";
    public String LANGUAGE_KEY = "language";
    public String USERID = "User_id";
    /**
     * User id sent with every view-count report; it is null when no id is stored.
     */
    public String mUserId_sharedpref;
    public SharedPreferences.Editor editor;
    private ImageView mBannerLink;
    /**
     * The list entry for the page on screen, not a copy, so writes through it change
     * Promotions.myprodetailsare; the callbacks compare against it by reference to decide whether
     * the label may be refreshed.
     */
    private myprodetails myprodetails;
    private TextView vBannerCount;
    private ImageView mCall;

    /**
     * The two request codes let onRequestPermissionsResult tell a share request from a call
     * request.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 1001;
    private static final int PHONE_CALL_REQUEST = 1002;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_image_details);

        sharedpreferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);


        vBannerCount = (TextView) findViewById(R.id.txt_banner_count);
        backbtn_promotion_details = (ImageView) this.findViewById(R.id.backbtn_promotion_details);
        mWhatappShare = (ImageView) findViewById(R.id.Imageview_whatapp_share);
        mBannerLink = (ImageView) findViewById(R.id.Imageview_banner_link);
        mCall = (ImageView) findViewById(R.id.Imageview_call);

        // Resetting BannerCountApiCall to "0" marks every banner as not yet reported on this
        // screen, because onPageSelected reports a banner only while this value differs from
        // BannerCount. For example, a banner with count "41" compares 41 against 0 and is reported
        // on its first selection.
        int limit = Promotions.myprodetailsare.size();
        for (int i = 0; i < limit; i++) {
            Promotions.myprodetailsare.get(i).BannerCountApiCall = "0";
        }

        // getExtras() returns null when the intent carries no extras, and getInt yields 0 when
        // only the "position" key is absent.
        final int positionPromotionList = getIntent().getExtras().getInt("position");

        // View pager
        final ViewPager pager = (ViewPager) findViewById(R.id.vPagerPromotion);
        // The adapter holds the same static list object, so images and bitmaps it stores on the
        // entries are visible to the rest of this activity.
        pager.setAdapter(new AdpterPromotionDetails(Promotions.myprodetailsare));
        // The page-change listener is attached only further down, so this jump does not reach
        // onPageSelected; the opening banner is reported by the explicit call below instead.
        pager.setCurrentItem(positionPromotionList);
        pager.setClipToPadding(false);

        // Circular indicator
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        myprodetails = new myprodetails();
        myprodetails = Promotions.myprodetailsare.get(positionPromotionList);
        // Making the two counts equal marks the opening banner as already reported, so swiping
        // away and back does not report it a second time.
        myprodetails.BannerCountApiCall = myprodetails.BannerCount;
        vBannerCount.setText(myprodetails.BannerCount);
        // Reads whatever ImageView the adapter has stored on this entry so far.
        mImageview_promotion_details = myprodetails.getmImageview_promotion_details();

        // Reports a single view of the opening banner together with the stored user id.
        UpdateAdsViewCount.getInstance().Callresponse(myprodetails.BannerId, mUserId_sharedpref, new Callback<UpdateAdsViewCount.ResponseUpdateAdsViewCount>() {
            @Override
            public void success(UpdateAdsViewCount.ResponseUpdateAdsViewCount responseUpdateAdsViewCount, Response response) {
                // The count is bumped locally only when the server returns status 1. For example,
                // "41" becomes "42" in BannerCount, BannerCountApiCall and, while that page is
                // shown, the label.
                if (responseUpdateAdsViewCount.getStatus() == 1) {
                    // The entry is re-read by its captured position rather than through
                    // myprodetails, because the user may have swiped to another page before the
                    // reply arrives.
                    int mBannerCount = Integer.parseInt(Promotions.myprodetailsare.get(positionPromotionList).BannerCount);
                    mBannerCount++;
                    Promotions.myprodetailsare.get(positionPromotionList).BannerCount = "";
                    Promotions.myprodetailsare.get(positionPromotionList).BannerCount = mBannerCount + "";
                    Promotions.myprodetailsare.get(positionPromotionList).BannerCountApiCall = mBannerCount + "";
                    // This is a reference comparison, so the label changes only if the reported
                    // banner is still the one on screen.
                    if (myprodetails == Promotions.myprodetailsare.get(positionPromotionList)) {
                        vBannerCount.setText(mBannerCount + "");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure is only logged. The opening banner's counts were already made equal,
                // so that banner is not reported again on this screen.
                error.printStackTrace();
            }
        });

        // Page change listener: refreshes the count and reports a view for banners not yet counted
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

                // The shared list entry replaces the new object straight away, so the buttons and
                // callbacks act on the entry itself.
                myprodetails = new myprodetails();
                myprodetails = Promotions.myprodetailsare.get(position);
                vBannerCount.setText(myprodetails.BannerCount);
                mImageview_promotion_details = myprodetails.getmImageview_promotion_details();

                // The counts are compared as integers. After a successful report, "41" and "0"
                // both become "42", so later selections of that page send nothing. A banner whose
                // count is "0" already matches the reset value and is never reported.
                int mBannerCount = Integer.parseInt(myprodetails.BannerCount);
                int mBannerCountApiCall = Integer.parseInt(myprodetails.BannerCountApiCall);

                if (mBannerCount != mBannerCountApiCall) {
                    UpdateAdsViewCount.getInstance().Callresponse(myprodetails.BannerId, mUserId_sharedpref, new Callback<UpdateAdsViewCount.ResponseUpdateAdsViewCount>() {
                        @Override
                        public void success(UpdateAdsViewCount.ResponseUpdateAdsViewCount responseUpdateAdsViewCount, Response response) {
                            // Like the first call, the count is bumped locally only when the
                            // server returns status 1.
                            if (responseUpdateAdsViewCount.getStatus() == 1) {
                            // Uses the captured position for the same reason as the first
                            // callback: myprodetails may already point at another page.
                            int mBannerCount = Integer.parseInt(Promotions.myprodetailsare.get(position).BannerCount);
                            mBannerCount++;
                            Promotions.myprodetailsare.get(position).BannerCount = "";
                            Promotions.myprodetailsare.get(position).BannerCount = mBannerCount + "";
                            Promotions.myprodetailsare.get(position).BannerCountApiCall = mBannerCount + "";
                            if (myprodetails == Promotions.myprodetailsare.get(position)) {
                                vBannerCount.setText(mBannerCount + "");
                            }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // On failure the two counts still differ, so selecting this page again
                            // sends another report.
                            error.printStackTrace();
                        }
                    });
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mWhatappShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing goes through the storage-permission check before any image is written.
                setStoragePermission();
            }
        });

        mBannerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A URL that is empty or only whitespace shows a toast instead of opening the link
                // screen.
                if(myprodetails.BannerUrl.toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(),"No url found.",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(PromotionImageDetailsActivity.this, BannerLinkActivity.class);
                    // The URL is passed under the extra key "mBannerUrl".
                    intent.putExtra("mBannerUrl", myprodetails.BannerUrl);
                    startActivity(intent);
                }
            }
        });

        mCall.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {

                // A null or empty number shows a toast. Otherwise the call goes ahead only when
                // CALL_PHONE is already granted; if not, it is requested and resumed under
                // PHONE_CALL_REQUEST.
                if(myprodetails.BannerMobile1 != null && !myprodetails.BannerMobile1.isEmpty()){
                    if (ContextCompat.checkSelfPermission(PromotionImageDetailsActivity.this, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Both branches request the permission
                        if (ActivityCompat.shouldShowRequestPermissionRationale(PromotionImageDetailsActivity.this, Manifest.permission.CALL_PHONE)) {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PHONE_CALL_REQUEST);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PHONE_CALL_REQUEST);
                        }
                    } else {
                        callToCompany();
                    }
                }else {
                    Toast.makeText(getApplicationContext(),"No number found",Toast.LENGTH_SHORT).show();
                }

            }
        });

        backbtn_promotion_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * The storage request uses STORAGE_PERMISSION_REQUEST as its code.
     * onRequestPermissionsResult shares on that code.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Both branches request the permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            }
        } else {
            setShareImage();
        }
    }

    private void setShareImage() {

        // The bitmap is stored on the entry by the adapter's Glide callback, so it stays null
        // until the image for this page has loaded, and the user is asked to wait.
        Bitmap icon = myprodetails.getBitmapResource();

        if (icon != null) {

            // If either the URL or the first mobile number is null, the tap does nothing at all.
            if (myprodetails.BannerUrl != null && myprodetails.BannerMobile1 != null) {

                // insertImage writes the bitmap into the media store and returns a content URI
                // string, or null when the insert fails, in which case nothing is shared.
                String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), icon, "Image Description", null);
                if (path == null) {
                    return;
                }
                Uri bmpUri = Uri.parse(path);
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // The shared text carries the banner name and phone number followed by a fixed
                // promotional footer.
                share.putExtra(Intent.EXTRA_TEXT, myprodetails.BannerName + "\n" + myprodetails.BannerMobile1 + "\n\nSent from Sample App\nwww.app.example\n\nDownload now \n" +
                        "http://download.app.example/get"
                );
                share.setType("text/plain");
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                startActivity(Intent.createChooser(share, "Share Image"));
            }

        } else {
            Toast.makeText(getApplicationContext(), "Please wait...", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Each request asks for exactly one permission, so only the first result is checked; a
        // denial or a cancelled dialog leaves the action undone without a message.
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setShareImage();
                }
                return;
            }
            case PHONE_CALL_REQUEST: {

                // If request is cancelled, the result arrays are empty.

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callToCompany();
                }
                return;
            }
        }
    }

    private void callToCompany() {

        // Builds a confirmation dialog whose message is the banner's first mobile number.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(myprodetails.BannerMobile1);

        String call = "";
        String cancel = "";
        // Any language other than ENGLISH gets the Arabic labels for both buttons.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            call = getString(R.string.call_en);
            cancel = getString(R.string.CancelTxt);
        } else {
            call = getString(R.string.call_ar);
            cancel = getString(R.string.CancelTxt_Arabic);
        }
        // Add the buttons
        builder.setPositiveButton(call, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                // A call is placed only when a SIM is present; with no SIM, a toast in the
                // selected language explains instead.
                if (mTelephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + myprodetails.BannerMobile1));
                    // The permission is checked again when the button is tapped; without it the
                    // tap returns and nothing is dialled.
                    if (ActivityCompat.checkSelfPermission(PromotionImageDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                } else {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(PromotionImageDetailsActivity.this, R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PromotionImageDetailsActivity.this, R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        builder.setNeutralButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });

        // Get the AlertDialog from create() and show it
        AlertDialog alertDialog = builder.create();
        // The message TextView exists only once the dialog is shown, so its centering is applied
        // after show().
        alertDialog.show();
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
    }

    /**
     * Pager adapter over the banner list. Each page inflates its own row, loads the banner image,
     * and hands the ImageView and loaded bitmap back to the entry for the activity to use.
     */
    private class AdpterPromotionDetails extends PagerAdapter {

        private LayoutInflater layoutInflater;
        private ArrayList<myprodetails> listNewItemsBean;

        public AdpterPromotionDetails(ArrayList<myprodetails> listItems) {
            this.listNewItemsBean = listItems;
            this.layoutInflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return listNewItemsBean.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page's root view as its key, so a page matches its key
            // only if they are the same view.
            return view == o;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            View view = layoutInflater.inflate(R.layout.row_activity_promotion_image_details, container, false);
            final myprodetails myprodetailsTransfer = listNewItemsBean.get(position);
            final ImageView mImageview_promotion_details = (ImageView) view.findViewById(R.id.Imageview_promotion_details);
            // The entry keeps a reference to this page's ImageView, and onPageSelected reads it
            // back.
            myprodetailsTransfer.setmImageview_promotion_details(mImageview_promotion_details);
            if (myprodetailsTransfer.mBannerImageUrl != null) {
                // The random UUID signature gives every load a new cache key, so a page that is
                // destroyed and recreated fetches its image again rather than matching an earlier
                // cache entry. Entries without an image URL are left blank and never get a bitmap
                // for sharing.
                Glide.with(PromotionImageDetailsActivity.this).load(myprodetailsTransfer.mBannerImageUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .signature(new StringSignature(UUID.randomUUID().toString()))
                        .into(new BitmapImageViewTarget(mImageview_promotion_details) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                if (resource != null) {
                                    mImageview_promotion_details.setImageBitmap(resource);
                                    // Storing the bitmap on the entry is what lets setShareImage
                                    // share this banner; until it runs, sharing shows "Please
                                    // wait...".
                                    myprodetailsTransfer.setBitmapResource(resource);
                                }
                            }
                        });
            }


            // The inflated view is added to the container by hand because it was inflated with
            // attachToRoot set to false.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view; the ImageView and bitmap stay stored on the list entry.
            container.removeView((View) object);
        }



    }
    public interface OnSubmitedListener {
        void onPromotionImageDetailsPageFinished();
    }
}
