/*
 * Shows a swipeable full-screen gallery of promotion banners held in the static list
 * PromotionsV2Fragment.listDetailPromotion, opening at the index passed in the "position" extra.
 * When a banner becomes the current page, its view count is shown, and a request is sent to
 * UpdateAdsViewCount if that view has not been recorded yet; on success, the count goes up by one
 * in the shared list and on screen. The field promotionBeanSelected follows the current page and
 * is read by the share, link and call buttons. Sharing and calling first ask for a runtime
 * permission, and onRequestPermissionsResult then goes on to setShareImage or callToCompany.
 */
package com.tech.android.homepage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tech.android.api.valueobject.SubCatProV2Resp;
import com.tech.android.parsemethods.UpdateAdsViewCount;
import com.tech.android.utils.Constants;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PromotionImageDetailsV2Activity extends AppCompatActivity {
    private ImageView backbtn_promotion_details;
    private ImageView mWhatappShare, mBannerLink, mCall;
    private ProgressBar progressBarShare;
    private TextView vBannerCount;
    /**
     * The bean of the page now shown. init and onPageSelected replace it, each button handler
     * reads it, and the count callbacks compare against it to decide whether the on-screen count
     * still belongs to the bean they updated.
     */
    private SubCatProV2Resp.PromotionBean promotionBeanSelected = new SubCatProV2Resp.PromotionBean();
    /**
     * The user id is read from the "MyPrefs" preferences under "User_id"; it is null when nothing
     * is stored and is passed as is to every count request.
     */
    private String MyPREFERENCES = "MyPrefs", mUserId_sharedpref, USERID = "User_id";
    /**
     * These request codes let onRequestPermissionsResult tell whether the share button or the call
     * button asked for the permission.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 1001, PHONE_CALL_REQUEST = 1002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_image_details);
        init();
    }

    /**
     * Must run after setContentView, since every findViewById below depends on that layout being
     * set.
     */
    private void init() {
        getSupportActionBar().hide();
        // Status bar colouring exists only from API 21. The flags make the window draw the bar
        // background in the given colour instead of a translucent one.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.background_green));
        }
        // Precondition: the starting intent has extras, and "position" is a valid index into the
        // shared list; getInt gives 0 when only the key is absent.
        int positionPromotionList = getIntent().getExtras().getInt("position");
        // This is the same object stored in the shared list, so the count changes made here are
        // also seen by the fragment's data.
        promotionBeanSelected = PromotionsV2Fragment.listDetailPromotion.get(positionPromotionList);
        mUserId_sharedpref = getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString(USERID, null);
        progressBarShare = (ProgressBar) findViewById(R.id.progressBarShare);
        mWhatappShare = (ImageView) findViewById(R.id.Imageview_whatapp_share);
        mBannerLink = (ImageView) findViewById(R.id.Imageview_banner_link);
        mCall = (ImageView) findViewById(R.id.Imageview_call);
        vBannerCount = (TextView) findViewById(R.id.txt_banner_count);
        ViewPager vPagerPromotion = (ViewPager) findViewById(R.id.vPagerPromotion);
        vPagerPromotion.setAdapter(new AdpterPromotionDetails(PromotionsV2Fragment.listDetailPromotion));
        // The page listener is added only after setCurrentItem, so the opening page does not go
        // through onPageSelected; its view is counted by the request sent just below.
        vPagerPromotion.setCurrentItem(positionPromotionList);
        vPagerPromotion.setClipToPadding(false);
        CircleIndicator defaultIndicator = (CircleIndicator) findViewById(R.id.indicator);
        defaultIndicator.setViewPager(vPagerPromotion);
        // The indicator is bound to the pager but kept hidden.
        defaultIndicator.setVisibility(View.GONE);
        //Banner count api called
        vBannerCount.setText(promotionBeanSelected.banner_view_count + "");
        // Capturing the opened bean lets the async reply update that bean even after the user has
        // swiped away. The identity check before setText stops it from overwriting the count of a
        // different page.
        final SubCatProV2Resp.PromotionBean openingBean = promotionBeanSelected;
        UpdateAdsViewCount.getInstance().Callresponse(promotionBeanSelected.getBanner_id(), mUserId_sharedpref, new Callback<UpdateAdsViewCount.ResponseUpdateAdsViewCount>() {
            @Override
            public void success(UpdateAdsViewCount.ResponseUpdateAdsViewCount respGetBannerCounts, Response response) {
                if (respGetBannerCounts.getStatus() == 1) {
                    // Example: banner_view_count "41" becomes 42, and both banner_view_count and
                    // BannerCountApiCall are set to "42". Because the two strings are now equal,
                    // onPageSelected will not send another request for this banner.
                    int count = ((Integer.parseInt(openingBean.banner_view_count)) + 1);
                    openingBean.banner_view_count = count + "";
                    PromotionsV2Fragment.listDetailPromotion.get(positionPromotionList).banner_view_count = "";
                    PromotionsV2Fragment.listDetailPromotion.get(positionPromotionList).banner_view_count = count + "";
                    PromotionsV2Fragment.listDetailPromotion.get(positionPromotionList).BannerCountApiCall = count + "";
                    if (promotionBeanSelected == openingBean) {
                        vBannerCount.setText(count + "");
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A failed request only logs the error; the bean's strings stay as they were, so a
                // later visit to the page may try again.
                retrofitError.printStackTrace();
            }
        });
        vPagerPromotion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                promotionBeanSelected = new SubCatProV2Resp.PromotionBean();
                promotionBeanSelected = PromotionsV2Fragment.listDetailPromotion.get(position);
                vBannerCount.setText(promotionBeanSelected.banner_view_count + "");
                if (Integer.parseInt(promotionBeanSelected.banner_view_count) != Integer.parseInt(promotionBeanSelected.BannerCountApiCall)) {
                    // Captured for the same reason as openingBean: a late reply updates the bean
                    // it counted and changes the label only if that bean is still the one shown.
                    final SubCatProV2Resp.PromotionBean countedBean = promotionBeanSelected;
                    UpdateAdsViewCount.getInstance().Callresponse(promotionBeanSelected.getBanner_id(), mUserId_sharedpref, new Callback<UpdateAdsViewCount.ResponseUpdateAdsViewCount>() {
                        @Override
                        public void success(UpdateAdsViewCount.ResponseUpdateAdsViewCount respGetBannerCounts, Response response) {
                            if (respGetBannerCounts.getStatus() == 1) {
                                int count = ((Integer.parseInt(countedBean.banner_view_count)) + 1);
                                countedBean.banner_view_count = count + "";
                                // position is the page index captured by this listener call; it
                                // points at countedBean as long as the shared list has not been
                                // reordered.
                                PromotionsV2Fragment.listDetailPromotion.get(position).banner_view_count = "";
                                PromotionsV2Fragment.listDetailPromotion.get(position).banner_view_count = count + "";
                                PromotionsV2Fragment.listDetailPromotion.get(position).BannerCountApiCall = count + "";
                                if (promotionBeanSelected == countedBean) {
                                    vBannerCount.setText(count + "");
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            retrofitError.printStackTrace();
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sharing first goes through the storage permission check, because the image is written to
        // the media store.
        mWhatappShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStoragePermission();
            }
        });
        mBannerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getBanner_url must not be null here; a blank or whitespace-only URL shows a
                // toast instead of opening BannerLinkActivity.
                if (promotionBeanSelected.getBanner_url().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "No url found.", Toast.LENGTH_SHORT).show();
                } else {
                    Intent mxi = new Intent(getApplicationContext(), BannerLinkActivity.class);
                    mxi.putExtra("mBannerUrl", promotionBeanSelected.getBanner_url());
                    startActivity(mxi);
                }
            }
        });
        mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty mobile1 leads to a call. Without CALL_PHONE permission, the
                // request is made, and callToCompany runs later from onRequestPermissionsResult if
                // the permission is granted.
                if (promotionBeanSelected.getMobile1() != null && !promotionBeanSelected.getMobile1().isEmpty()) {
                    if (ContextCompat.checkSelfPermission(PromotionImageDetailsV2Activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(PromotionImageDetailsV2Activity.this, Manifest.permission.CALL_PHONE)) {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PHONE_CALL_REQUEST);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PHONE_CALL_REQUEST);
                        }
                    } else {
                        callToCompany();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No number found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        backbtn_promotion_details = (ImageView) findViewById(R.id.backbtn_promotion_details);
        backbtn_promotion_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setShareImage();
                }
                break;
            case PHONE_CALL_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callToCompany();
                }
                break;
        }
    }

    /**
     * Shows a dialog with the current bean's number before calling. The button labels use the
     * English strings when Constants.SelectedLanguage is ENGLISH, and the Arabic strings for any
     * other value.
     */
    private void callToCompany() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PromotionImageDetailsV2Activity.this);
        alertDialog.setMessage(promotionBeanSelected.getMobile1());
        String callTxt = "", cancelTxt = "";
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            callTxt = getString(R.string.call_en);
            cancelTxt = getString(R.string.CancelTxt);
        } else {
            callTxt = getString(R.string.call_ar);
            cancelTxt = getString(R.string.CancelTxt_Arabic);
        }
        alertDialog.setPositiveButton(callTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Every SIM state other than SIM_STATE_ABSENT, including unknown, goes on to the
                // call; only an absent SIM shows the "cannot call" toast.
                int simState = telephonyManager.getSimState();
                if (simState != TelephonyManager.SIM_STATE_ABSENT) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + promotionBeanSelected.getMobile1()));
                    // ACTION_CALL needs CALL_PHONE, so the permission is checked again at tap
                    // time; if it has been revoked in the meantime, the tap silently does nothing.
                    if (ActivityCompat.checkSelfPermission(PromotionImageDetailsV2Activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(callIntent);
                } else {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getApplicationContext(), R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The neutral button has an empty handler, so tapping it only dismisses the dialog.
        alertDialog.setNeutralButton(cancelTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
        // The message view exists only once show() has built the dialog, so the centring has to
        // come after show.
        TextView messageView = (TextView) alert.findViewById(android.R.id.message);
        messageView.setGravity(Gravity.CENTER);
    }

    /**
     * Builds one page per bean in the shared list. The ViewPager creates and removes pages on
     * demand through instantiateItem and destroyItem.
     */
    private class AdpterPromotionDetails extends PagerAdapter {
        private List<SubCatProV2Resp.PromotionBean> listPromotion;
        private LayoutInflater layoutInflater;

        public AdpterPromotionDetails(List<SubCatProV2Resp.PromotionBean> listPromotion) {
            this.listPromotion = listPromotion;
            layoutInflater = getLayoutInflater();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = layoutInflater.inflate(R.layout.row_activity_promotion_image_details, container, false);
            SubCatProV2Resp.PromotionBean promotionBean = listPromotion.get(position);
            final ProgressBar progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
            final ImageView mImageview_promotion_details = (ImageView) view.findViewById(R.id.Imageview_promotion_details);
            // A null or empty image URL shows the launcher icon. Otherwise, a spinner is shown
            // while Glide loads the image, caching it on disk and first showing a thumbnail at a
            // tenth of its size.
            if (promotionBean.getMobile_ads() != null && promotionBean.getMobile_ads().length() > 0) {
                progressBar1.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(promotionBean.getMobile_ads()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).into(new BitmapImageViewTarget(mImageview_promotion_details) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The spinner is hidden when the first resource arrives, which may be the
                        // thumbnail rather than the full image.
                        progressBar1.setVisibility(View.GONE);
                        super.setResource(resource);
                        if (resource != null) {
                            mImageview_promotion_details.setImageBitmap(resource);
                        }
                    }
                });
            } else {
                mImageview_promotion_details.setImageResource(R.drawable.ic_launcher);
            }
            // The page must be both added to the container and returned, because isViewFromObject
            // matches a page by comparing the view with this returned object.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is removed when the pager drops it, so only the pages near the current one
            // stay in the container.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The count is read from the shared list at call time, since the adapter holds the
            // list itself rather than a copy of its size.
            return listPromotion.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The storage request uses STORAGE_PERMISSION_REQUEST as its code, and
     * onRequestPermissionsResult routes that code to setShareImage.
     */
    private void setStoragePermission() {
        // When the permission is already granted, sharing starts at once; otherwise the system
        // dialog is shown, and the result is handled by onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(PromotionImageDetailsV2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(PromotionImageDetailsV2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            }
        } else {
            setShareImage();
        }
    }

    /**
     * Loads the current banner as a bitmap, stores it in the media store to get a content URI, and
     * opens a share chooser with the image, text and subject. promotionBeanSelected is read when
     * the bitmap arrives, so a swipe during loading changes which banner's text is sent.
     */
    private void setShareImage() {
        try {
            progressBarShare.setVisibility(View.VISIBLE);
            Glide.with(this).load(promotionBeanSelected.getMobile_ads()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    progressBarShare.setVisibility(View.GONE);
                    if (bitmap != null) {
                        // insertImage returns null when storing fails; in that case nothing is
                        // shared, and the spinner has already been hidden.
                        String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap, "Image Description", null);
                        if (path == null) {
                            return;
                        }
                        Uri uri = Uri.parse(path);
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        // The text holds the banner name and phone number, followed by a fixed
                        // footer.
                        share.putExtra(Intent.EXTRA_TEXT, promotionBeanSelected.getBanner_name() + "\n" + promotionBeanSelected.getMobile1() + "\n\nSent from Mendly\nwww.mendly.example\n\nDownload now \nhttp://download.mendly.example/app");
                        share.setType("text/plain");
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.putExtra(Intent.EXTRA_SUBJECT, "Mendly - " + promotionBeanSelected.getBanner_name());
                        startActivity(Intent.createChooser(share, "Share Image"));
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A failed load only hides the spinner; the user gets no message.
                    super.onLoadFailed(e, errorDrawable);
                    progressBarShare.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
