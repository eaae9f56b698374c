/*
 * Shows the details of a banner linked to a notification. On creation it reads the notification
 * id, banner id and view status from the launching intent, may report the notification as viewed,
 * then fetches the banner through Retrofit and loads its image with Glide. The first banner in a
 * good response is kept in notificationBannerBean, which the share, link and call buttons and the
 * view-count update all read. Half a second after a banner loads, a view-count update is sent, and
 * on success the shown count goes up by one. Sharing and calling each check a runtime permission
 * first, and continue from onRequestPermissionsResult once it is granted.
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
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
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
import com.tech.android.api.RetrofitClient;
import com.tech.android.api.valueobject.GetBannerVo;
import com.tech.android.homepage.application.FixItApplication;
import com.tech.android.parsemethods.UpdateAdsViewCount;
import com.tech.android.parsemethods.ViewNotificationAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationDetailsObjectV2Activity extends AppCompatActivity {

	private ImageView mImageview_promotion_details;
	private ImageView backbtn_promotion_details;
	private ImageView  mWhatappShare;
	private ProgressBar progressBarShare;
	private ImageView  mBannerLink;
	private ImageView  mCall;
	private ProgressBar  progressBar1;
	
	/**
	 * Preference file and key holding the signed-in user id, read once in init.
	 */
	private String MyPREFERENCES = "MyPrefs";
	private String USERID = "User_id";

	/**
	 * Null when no user id has been saved; it is passed unchanged to both view-reporting calls.
	 */
	private String mUserId_sharedpref;
	private String notification_id="";
	private String getBanner_id="";

	private CustomProgressDialog mCustomProgressDialog;
	private TextView vBannerCount;

	/**
	 * Only the value 0 makes init call doApiGetView_status; getInt yields 0 when the extra is
	 * missing, so a missing extra also triggers the call.
	 */
	private int getView_status=0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_details);
		init();
	}

	private void init() {

		getSupportActionBar().hide();

		// Colouring the status bar needs API 21. The translucent flag is cleared so that the
		// colour set below is drawn.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.background_green));

		}

		mUserId_sharedpref = getApplicationContext().getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE).getString(USERID, null);

		progressBarShare=(ProgressBar)findViewById(R.id.progressBarShare);
		mWhatappShare=(ImageView)findViewById(R.id.Imageview_whatapp_share);
		mBannerLink=(ImageView)findViewById(R.id.Imageview_banner_link);
		mCall=(ImageView)findViewById(R.id.Imageview_call);
		progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
		mImageview_promotion_details = (ImageView)findViewById(R.id.Imageview_promotion_details);
		vBannerCount=(TextView)findViewById(R.id.txt_banner_count);

		Intent intent=getIntent();
		// getExtras() returns null for an intent without extras, so this activity must be started
		// with the notification_id, getBanner_id and getView_status extras.
		notification_id=intent.getExtras().getString("notification_id");
		getBanner_id=intent.getExtras().getString("getBanner_id");
		getView_status=intent.getExtras().getInt("getView_status");

		if (getView_status==0) {
			doApiGetView_status();
		}

		// The banner is fetched whatever the view status is; the view report above runs on its
		// own, and its result does not change the screen.
		doApiGetBanner();

		mWhatappShare.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				setStoragePermission();
			}
		});

		mBannerLink.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// notificationBannerBean stays null until doApiGetBanner gets a status-1 response
				// with at least one banner, so a tap before then only shows the toast.
				if (notificationBannerBean == null || notificationBannerBean.getBanner_url().trim().equals("")){
					Toast.makeText(getApplicationContext(),"No url found.",Toast.LENGTH_SHORT).show();
				}
				else {

					Intent callbannerUrlIntent = new Intent(getApplicationContext(), BannerLinkActivity.class);
					callbannerUrlIntent.putExtra("mBannerUrl", notificationBannerBean.getBanner_url());
					startActivity(callbannerUrlIntent);
				}
			}
		});

		mCall.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                // Calling needs a loaded banner with a non-empty first mobile number;
	                // otherwise a toast is shown.
	                if(notificationBannerBean!=null && notificationBannerBean.getMobile1()!=null && !notificationBannerBean.getMobile1().isEmpty() ) {
	                    // Without CALL_PHONE a request is made and the dialog opens later from
	                    // onRequestPermissionsResult if it is granted; with the permission the
	                    // dialog opens at once.
	                    int hasCallPermission = ContextCompat.checkSelfPermission(NotificationDetailsObjectV2Activity.this, Manifest.permission.CALL_PHONE);
	                    if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
	                        if (ActivityCompat.shouldShowRequestPermissionRationale(NotificationDetailsObjectV2Activity.this,
	                                Manifest.permission.CALL_PHONE)) {
	                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
	                                    PHONE_CALL_REQUEST);
	                        } else {
	                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
	                                    PHONE_CALL_REQUEST);
	                        }
	                    }else {
	                        callToCompany();
	                    }
	                }else {
	                    Toast.makeText(getApplicationContext(),"No number found",Toast.LENGTH_SHORT).show();
	                }
	            }
	        });

		backbtn_promotion_details=(ImageView)findViewById(R.id.backbtn_promotion_details);
		backbtn_promotion_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * These request codes are matched in onRequestPermissionsResult.
	 * STORAGE_PERMISSION_REQUEST is the code setStoragePermission uses for
	 * WRITE_EXTERNAL_STORAGE.
	 */
	private static final int STORAGE_PERMISSION_REQUEST=1001;
	private static final int PHONE_CALL_REQUEST=1002;
	@Override
	public void onRequestPermissionsResult(int resultCode, String permissions[], int[] grantResults){
		switch(resultCode){
			case STORAGE_PERMISSION_REQUEST:
				boolean result=grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED;
				if(result) {
					setShareImage();
				}
				break;
            case PHONE_CALL_REQUEST:
                boolean result1=grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED;
                if(result1){

                    callToCompany();

                }
                break;
		}
	}

    /**
     * Confirms the call in a dialog whose message is the first mobile number, with button labels
     * picked by the selected language; the call itself starts only from the positive button.
     */
    private void callToCompany(){
        final AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(notificationBannerBean.getMobile1());
        String ButtonText="";
        String CancelText="";
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            ButtonText = getString(R.string.call_en);
            CancelText = getString(R.string.CancelTxt);
        } else {
            ButtonText = getString(R.string.call_ar);
            CancelText = getString(R.string.CancelTxt_Arabic);
        }
        builder.setPositiveButton(ButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                //Create a telephony manager to handle call state
                TelephonyManager tm=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                //Check for SIM card availability on the device.
                if(tm.getSimState()!=TelephonyManager.SIM_STATE_ABSENT){
                    // ACTION_CALL dials straight away instead of opening the dialer, which is why
                    // CALL_PHONE is needed.
                    Intent calintent=new Intent(Intent.ACTION_CALL);
                    calintent.setData(Uri.parse("tel:"+notificationBannerBean.getMobile1()));
                    // Starting ACTION_CALL without CALL_PHONE throws a SecurityException, so the
                    // tap does nothing if the permission is missing at this point.
                    if (ActivityCompat.checkSelfPermission(NotificationDetailsObjectV2Activity.this,
                            Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED)return;
                    startActivity(calintent);
                }else{
                    //Handle SIM card absent scenario.
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH){
                        Toast.makeText(getApplicationContext(),R.string.CallNotTxt,Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getApplicationContext(),
                                R.string.CallNotTxt_Arabic,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The handler is empty because an AlertDialog button already closes the dialog when
        // tapped.
        builder.setNeutralButton(CancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog alert11=builder.create();
        alert11.show();
        // The message view exists only after show(), so the gravity is set afterwards to centre
        // the number.
        TextView textView=(TextView)alert11.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
    }


	/**
	 * Asks for WRITE_EXTERNAL_STORAGE when it is missing and shares from
	 * onRequestPermissionsResult once granted; with the permission it shares at once, because the
	 * image has to be written to the media store before it can be attached.
	 */
	private void setStoragePermission() {

		int hasStoragePermission = ContextCompat.checkSelfPermission(NotificationDetailsObjectV2Activity.this,  Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
			if(ActivityCompat.shouldShowRequestPermissionRationale(NotificationDetailsObjectV2Activity.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						STORAGE_PERMISSION_REQUEST);
			} else {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						STORAGE_PERMISSION_REQUEST);
			}
		}else {
			setShareImage();
		}
	}

	/**
	 * Downloads the banner image again as a bitmap, saves it to the device's image media store and
	 * offers it through a share chooser with the banner name as text. The progress bar is hidden
	 * again on success, on load failure and on any exception.
	 */
	private void setShareImage() {

		try{

			progressBarShare.setVisibility(View.VISIBLE);
			// Glide bound to this activity cancels the load if the activity is destroyed.
			Glide.with(this).load(notificationBannerBean.getMobile_ads()).asBitmap().into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

					progressBarShare.setVisibility(View.GONE);

					if (resource != null) {

						// insertImage returns the new content URI as a string, or null when the
						// insert fails, in which case nothing is shared.
						String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), resource, "Image Description", null);
						if (path == null) {
							return;
						}
						Uri uri = Uri.parse(path);
						Intent intent=new Intent();
						intent.setAction(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_TEXT, notificationBannerBean.getBanner_name()+"\n\nSent from HomeHelp App\nwww.homehelp.example\n\nDownload now \nhttp://get.homehelp.example/app");
						intent.setType("text/plain");
						intent.setType("image/*");
						intent.putExtra(Intent.EXTRA_STREAM,uri);
						intent.putExtra(Intent.EXTRA_SUBJECT, "HomeHelp App - "+notificationBannerBean.getBanner_name());
						startActivity(Intent.createChooser(intent,"Share Image"));
					}
				}

				@Override
				public void onLoadFailed(Exception e, Drawable errorDrawable) {
					super.onLoadFailed(e, errorDrawable);
					progressBarShare.setVisibility(View.GONE);
				}
			});

		}catch (Exception e){
			e.printStackTrace();
			progressBarShare.setVisibility(View.GONE);
		}
	}

	/**
	 * Set only by a status-1 getBanner response with a non-empty list. Read by the share, link and
	 * call handlers and by doApiBannerCount.
	 */
	private GetBannerVo.BannerBean notificationBannerBean;
	/**
	 * Fetches the banner by id with a language code, 1 for English and 2 for any other selected
	 * language. A progress dialog covers the request and is dismissed on both response and
	 * failure.
	 */
	private void doApiGetBanner() {
		showDialog();

		Map<String, String> map = new HashMap<>();

		if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
			map.put("lang", "1");
		} else {
			map.put("lang", "2");
		}

		map.put("banner_id",getBanner_id);

		// enqueue runs the request off the main thread and, on Android, delivers the callbacks on
		// the main thread, so views can be updated directly here.
		RetrofitClient.getSOService().getBanner(map).enqueue(new retrofit2.Callback<GetBannerVo>() {
			@Override
			public void onResponse(Call<GetBannerVo> call, Response<GetBannerVo> response) {

				hideDialog();
				if (response.isSuccessful()) {

					GetBannerVo getBannerVo = response.body();
					// Only status 1 with a non-empty list is used; any other body leaves the
					// screen blank with no message.
					if(getBannerVo != null && getBannerVo.getStatus() == 1) {

						List<GetBannerVo.BannerBean> banner = getBannerVo.getBanner();
						if(banner != null && banner.size() > 0) {
							notificationBannerBean=new GetBannerVo.BannerBean();
							notificationBannerBean=banner.get(0);

							// The count is a string; doApiBannerCount later parses it as an
							// integer to increment it.
							vBannerCount.setText(notificationBannerBean.getBanner_view_count());
							if (notificationBannerBean.getMobile_ads()!=null && notificationBannerBean.getMobile_ads().length()>0){
								progressBar1.setVisibility(View.VISIBLE);
								// The application context keeps this load from being tied to the
								// activity. Images are cached on disk, and a thumbnail at 10% of
								// full size is shown first.
								Glide.with(getApplicationContext())
										.load(notificationBannerBean.getMobile_ads())
										.asBitmap()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.thumbnail( 0.1f )
										.into(new BitmapImageViewTarget(mImageview_promotion_details){

											@Override
											protected void setResource(Bitmap resource) {
												// Runs for the thumbnail and again for the full
												// image; the spinner is hidden on the first call.
												progressBar1.setVisibility(View.GONE);
												super.setResource(resource);
												if(resource!=null)
													mImageview_promotion_details.setImageBitmap(resource);
											}
										});
							}else {
								// Falls back to the launcher icon when the banner has no image
								// URL.
								mImageview_promotion_details.setImageResource(R.drawable.ic_launcher);
							}
							// The Handler is made on the main thread, so the update is posted
							// there 500 ms later, whether or not the image has finished loading.
							Handler mHandler = new Handler();
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									doApiBannerCount();
								}
							}, 500L);
						}
					}
				} else {
					// A non-2xx reply is only logged with its status code, and the screen stays
					// empty.
					int statusCode = response.code();
					FixItApplication.getInstance().setLog("statusCode::" + statusCode);
				}
			}

			@Override
			public void onFailure(Call<GetBannerVo> call, Throwable t) {
				hideDialog();
			}
		});

	}

	/**
	 * Reports the notification as viewed for the stored user through the older Retrofit callback
	 * API; failures are only printed.
	 */
	private void doApiGetView_status() {

		ViewNotificationAPI.getInstance().Callresponse(notification_id, mUserId_sharedpref, new retrofit.Callback<ViewNotificationAPI.ResponseViewNotificationAPI>() {
			@Override
			public void success(ViewNotificationAPI.ResponseViewNotificationAPI responeStatus, retrofit.client.Response response) {
				int status = responeStatus.getStatus();

			}

			@Override
			public void failure(RetrofitError error) {
				error.printStackTrace();
			}
		});
	}

	/**
	 * Tells the server that the current user viewed the banner. On status 1 the count is raised
	 * locally and not fetched again, so a stored "41" is parsed, becomes 42, and is shown as "42".
	 */
	private void doApiBannerCount() {
		UpdateAdsViewCount.getInstance().Callresponse(notificationBannerBean.getBanner_id(), mUserId_sharedpref, new retrofit.Callback<UpdateAdsViewCount.ResponseUpdateAdsViewCount>() {
			@Override
			public void success(UpdateAdsViewCount.ResponseUpdateAdsViewCount responeStatus, retrofit.client.Response response) {
				int status = responeStatus.getStatus();
				if (status == 1) {
					int mGetCount=Integer.parseInt(notificationBannerBean.getBanner_view_count());
					mGetCount=mGetCount+1;
					notificationBannerBean.setBanner_view_count(""+mGetCount);
					vBannerCount.setText(notificationBannerBean.getBanner_view_count());
				}

			}

			@Override
			public void failure(RetrofitError error) {
				error.printStackTrace();
			}
		});
	}

	/**
	 * Hides any dialog already showing before showing the new one, so two calls in a row do not
	 * stack dialogs.
	 */
	private void showDialog() {
		hideDialog();
		mCustomProgressDialog = CustomProgressDialog.getInstance();
		mCustomProgressDialog.show(this, "Please wait ...", "Loading");
	}

	/**
	 * Does nothing when no dialog has been created or it is no longer showing, so both response
	 * callbacks can call it without checks.
	 */
	private void hideDialog() {
		if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
			mCustomProgressDialog.dismiss();
		}
	}

}
