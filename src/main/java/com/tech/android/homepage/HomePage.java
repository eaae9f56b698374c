/*
 * Runs the app's main screen: one activity that hosts its pages as fragments in R.id.container,
 * switches between them from the side drawer, four bottom tabs and callbacks from those fragments,
 * and starts separate activities for other pages. Most navigation funnels through
 * onNavigationDrawerItemSelected, which maps an integer page code to a fragment transaction, an
 * activity start or a helper; callbacks first store the chosen ids in static fields. The language
 * is read from the MyPrefs preferences into Constants.SelectedLanguage before the layout is
 * inflated, and it then picks strings, the drawer side and request parameters throughout. Pages
 * that need a signed-in user check the stored user id; when it is missing they put a page key in
 * Constants.RefreshPageTo and open sign-in, and onResume or a NotificationRefresh event later
 * reopens that page. On start it also fetches the unread badge count, advertisements, spam-form
 * options and a quality image.
 */
package com.tech.android.homepage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.tech.android.adapters.ExpandableListViewAdapter;
import com.tech.android.adapters.UnPaidInvoiceAdapter;
import com.tech.android.api.RetrofitClient;
import com.tech.android.api.valueobject.AdvertisementResp;
import com.tech.android.api.valueobject.QualityImageVo;
import com.tech.android.api.valueobject.SpamFormOptionsVo;
import com.tech.android.api.valueobject.SpamVo;
import com.tech.android.homepage.addserviceprovider.AddServiceProviderActivity;
import com.tech.android.homepage.application.FixItApplication;
import com.tech.android.homepage.bookingorder.BookingOrderActivity;
import com.tech.android.parsemethods.ChangeLanguageAPI;
import com.tech.android.parsemethods.NotificationAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.NotificationRefresh;
import com.tech.android.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;

/**
 * Implements the listener interfaces of the fragments and adapters it hosts. Nearly every callback
 * stores its arguments in fields and then calls onNavigationDrawerItemSelected with a fixed page
 * code, so the switch in that method is the single map from page code to screen.
 */
public class HomePage extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,
        NavigationDrawerFragment.NavigationDrawerCallbacks,
        Categories.OnHeadlineSelectedListener,
        SubCategories.OnSubmitedListener,
        SubCategories.OnSubmitedListener1,
        Categories.OnSubmitedListener,
        Categories.OnSubmitedListener1,
        Categories.OnSubmitedListener2,
        FavoritesPage.OnSubmitedListener,
        FavoritesPage.OnSubmitedListener1,
        MyProfile.OnSubmitedListener,
        ChangePasswordFragment.OnSubmitedListener,
        FavoriteCompanyDetailPage.OnSubmitedListener,
        FavoriteIndividualDetailPage.OnSubmitedListener,
        SearchCompanyDetailPage.OnSubmitedListener,
        SearchIndividualDetailPage.OnSubmitedListener,
        CreateAddress.OnSubmitedListener,
        MyAddress.OnSubmitedListener,
        MyAddress.OnSubmitedListener1,
        Invoice.OnSubmitedListener,
        InvoiceDetails.OnSubmitedListener,
        ExpandableListViewAdapter.OnSubmitedListener,
        RateMyServices.OnSubmitedListener,
        RatingPage.OnSubmitedListener,
        NotificationImageDetail.OnSubmitedListener,
        NotificationWebPage.OnSubmitedListener,
        NotificationImageDetail.OnSubmitedListener1,
        CallhistoryPage.onComapnyDetailsLists, UnPaidInvoiceAdapter.OnSubmitedListener, BannerLinkFragment.OnBannerFinish {


    /**
     * Request code passed to requestPermissions for CALL_PHONE; onRequestPermissionsResult only
     * acts on a result carrying this code, and any other code is ignored.
     */
    private static final int PHONE_CALL_REQUEST = 1002;

    /**
     * Toolbar icons are public; setCategoryViewFragment switches their visibility, and
     * onBackPressed tests ivBack.isShown(), so whether ivBack is visible decides whether back
     * steps inside a tab or asks to close the app.
     */
    public ImageView ivMenu, ivBack, ivCall, ivFilter, ivSearchClose;
    private Toolbar mToolbar;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Returns null until onCreate has found the drawer layout, so callers must not use it before
     * onCreate has run.
     */
    public  DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }
    private DrawerLayout mDrawerLayout;
    public Activity mHomeActivity;
    /**
     * Selection ids written by the navigation callbacks just before they route. Being static, they
     * hold the latest values across every HomePage instance, including the new instance this
     * activity starts when the language changes or the user logs out.
     */
    public static String mMainCategory_Id;
    public static String mSubCategory_Id;
    public static String mCompanyId;
    public static String mIndividualId;
    /**
     * User type passed with a company or individual selection; set together with the main and sub
     * category ids before page code 21 is routed.
     */
    public String From;
    public static String mTransactionId;
    public static String AddressListViewPosition;
    public static String RatingIdPosition;
    public static String mBannerImage;
    public static String mBannerUrl;
    /**
     * Handle to the MyPrefs file plus one shared editor. Every write through editor is followed by
     * commit(), which writes synchronously, so the language or user id is on disk before the
     * activity restarts.
     */
    public SharedPreferences sharedpreferences;
    public SharedPreferences.Editor editor;
    public String mEmail_sharedpref, mPassword_sharedpref, mUserId_sharedpref;
    public String mLang_sharedpref, mSearchText, mLang_sharedpref_pass;
    /**
     * Customer-care number shown and dialled by the call button. It starts as an empty string, and
     * while it is empty a tap on ivCall does nothing.
     */
    public String getCustomer_care_number_fixit = "";
    public String mAreaValuePosition;
    public LinearLayout linSearch;
    public EditText edtSearch;
    /**
     * Search text that setCategoryViewFragment puts back into edtSearch when returning to the
     * categories list; only a value that is non-empty after trimming is restored.
     */
    public String edtSearchTextSubCat = "";
    /**
     * Back-stack entry name of the screen that the in-tab back action should remove next.
     * setCategoryViewFragment matches it against the back stack and then moves it to the parent
     * screen, chosen with getWhichTab.
     */
    public String getWhichFragmentTagFromHomeTab = "";
    public String getWhichTab = "";
    public LinearLayout mProfileButton, mCategoryButton,
            mFavButton, mPromotionsButton;
    public TextView mToolTitle, tvNotifyRed;
    public String mPaymentUrl;
    private String NetworkMessage;
    /**
     * Preference file and keys. LANGUAGE_KEY holds "1" for English and any other value (the code
     * writes "2") for Arabic; USERID holds the signed-in user id, and a null value is what every
     * login gate in this class treats as signed out.
     */
    final public String MyPREFERENCES = "MyPrefs" ;
    final public String EMAIL = "Email",PASSWORD= "Password",REGISTERID= "RegisterId",
            LANGUAGE_KEY = "language", USERID = "User_id";
    public String mType;
    private RecyclerView rvCategorySubSearch;
    private NestedScrollView nestSvCat;
    /**
     * Whether to fetch and show the home-screen advertisement dialog. It defaults to true and is
     * overridden by the hasBanner extra; the restarts after a language change or logout pass
     * false.
     */
    private boolean hasBanner = true;
    /**
     * The list object is never replaced: getAdvertismentTop clears and refills it in place, so a
     * caller that took it from getListAdvertismentBean sees the new entries. It stays empty until
     * a non-empty response arrives.
     */
    private List<AdvertisementResp.AdvertismentBean> listAdvertismentBean = new ArrayList<>();

    public List<AdvertisementResp.AdvertismentBean> getListAdvertismentBean() {
        return listAdvertismentBean;
    }

    /**
     * Setup order matters: preferences and language come first, the locale is applied before
     * setContentView, views are looked up, and the network requests are queued. Their callbacks
     * run later on the main thread, after onCreate has assigned the views they touch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the MyPrefs file from the application context; the same file and the shared editor
        // are used for the language and user id for the rest of the activity's life.
        sharedpreferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        // On API 21 and above, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and
        // FLAG_TRANSLUCENT_STATUS cleared for setStatusBarColor to take effect; older devices keep
        // their default status bar.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.background_green));
        }

        // Builds the Google sign-in client that setGoogleLogout later signs out of.
        // enableAutoManage(this, this) ties its connection to this activity's lifecycle and sends
        // connection failures to onConnectionFailed.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(
                Auth.GOOGLE_SIGN_IN_API, gso).build();

        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        // The default "1" makes a first run English; any stored value other than "1" selects
        // Arabic in the check below.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY,"1");
        mUserId_sharedpref = sharedpreferences.getString(USERID,null);

        if (mLang_sharedpref.equalsIgnoreCase("1")) {
            Constants.SelectedLanguage = Constants.LANGUAGES.ENGLISH;
        } else {
            Constants.SelectedLanguage = Constants.LANGUAGES.ARABIC;
        }
        // Applied before setContentView so the layout is inflated with strings and resources for
        // the chosen locale.
        setLocalizationView();

        setContentView(R.layout.activity_home_page);

        // A missing extra or missing extras bundle leaves hasBanner at its default of true.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("hasBanner")) {
            hasBanner = intent.getExtras().getBoolean("hasBanner");
        }
        if (hasBanner) {
            getAdvertismentHomeScreen();
        }
        // Spam-form options are refetched on every create, so a language change picks up options
        // in the new language.
        getSpamformOptions();

        //Put HomePage in Constants
        Constants.HOMEPAGE = this;
        // Registers for the NotificationRefresh event handled by onEvent; onDestroy unregisters,
        // so the bus keeps no reference to a destroyed instance.
        EventBus.getDefault().register(this);
        mToolbar = findViewById(R.id.tb_header_view);
        mToolTitle = findViewById(R.id.AT_TB_title);
        mToolbar.setNavigationIcon(null);
        this.mProfileButton = findViewById(R.id.profile_icon);
        this.mPromotionsButton = findViewById(R.id.promotions_icon);
        this.mCategoryButton = findViewById(R.id.Categories_icon);
        this.mFavButton = findViewById(R.id.fav_icon);
        this.linSearch = findViewById(R.id.linSearch);
        this.edtSearch = findViewById(R.id.edtSearch);
        this.ivSearchClose = findViewById(R.id.ivSearchClose);
        // The offline message is chosen here, before CallNotifications, because the offline alert
        // there shows NetworkMessage.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            this.NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        } else {
            this.NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }
        mHomeActivity = this;

        // Notitification Count
        ShortcutBadger.removeCount(HomePage.this);
        CallNotifications();
        // Toggles the drawer on the side that matches the language: left for English, right for
        // Arabic. mDrawerLayout is assigned further down, which is fine because it is read only
        // when the icon is tapped.
        this.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        mDrawerLayout.closeDrawers();
                    } else {
                        mDrawerLayout.openDrawer(Gravity.LEFT);
                    }
                } else if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawers();
                } else {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // setSupportActionBar must run first; before it getSupportActionBar returns null. The
        // toolbar then shows no title, home button or up arrow.
        setSupportActionBar(this.mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Both requests run asynchronously; onCreate does not wait for them.
        getAdvertismentTop();
        getQualityImage();
        tvNotifyRed = findViewById(R.id.tvNotifyRed);
        // The drawer fragment is declared in the layout, so it is found by id and then set up with
        // the drawer layout; NavRefresh, onResume and onEvent all rely on this set-up having run.
        this.mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        this.mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.mNavigationDrawerFragment.setUp(R.id.navigation_drawer, this.mDrawerLayout);
        ImageView ivFirstTab = (ImageView) findViewById(R.id.ivFirstTab);
        ImageView ivThreeTab = (ImageView) findViewById(R.id.ivThreeTab);
        ivFirstTab.setColorFilter(Color.WHITE);
        ivThreeTab.setColorFilter(Color.WHITE);
        // ivFilter and ivBack start hidden, so on first display back always goes to the close-app
        // prompt in onBackPressed.
        ivMenu = findViewById(R.id.ivMenu);
        ivBack = findViewById(R.id.ivBack);
        ivCall = findViewById(R.id.ivCall);
        ivFilter = findViewById(R.id.ivFilter);
        ivFilter.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
        this.ivSearchClose.setColorFilter(Color.WHITE);
        ivCall.setColorFilter(Color.WHITE);
        // Acts only when a customer-care number is known. Without CALL_PHONE it asks for the
        // permission (both rationale branches make the same request) and the dialog opens later
        // from onRequestPermissionsResult; with the permission it opens the dialog at once.
        ivCall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!getCustomer_care_number_fixit.equalsIgnoreCase("")) {
                    if (ContextCompat.checkSelfPermission(HomePage.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(HomePage.this, android.Manifest.permission.CALL_PHONE)) {
                            requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, PHONE_CALL_REQUEST);
                        } else {
                            requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, PHONE_CALL_REQUEST);
                        }
                    } else {
                        callToCustomerCare();
                    }
                }
            }
        });
        // GravityCompat.START follows layout direction: it opens the left drawer in a
        // left-to-right layout and the right drawer in a right-to-left one.
        this.ivMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // The back arrow steps back inside the current tab through setCategoryViewFragment instead
        // of leaving the activity.
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setCategoryViewFragment();
            }
        });
        // Every launch must carry a goto extra; the restarts inside this class pass "home". Any
        // other value opens the invoice page (code 4), writes goto=home into MyShared and
        // refreshes the drawer.
        if (intent.getStringExtra("goto").equals("home")) {
            setHomeView();
        } else {
            onNavigationDrawerItemSelected(4);
            setMyshared();
            this.mNavigationDrawerFragment.NavRefresh();
        }
        // Despite its name, this tab opens the Categories home page. It first clears the search
        // text and closes the drawer on the side that matches the language.
        this.mProfileButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtSearch.setText("");
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    if (HomePage.this.mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        HomePage.this.mDrawerLayout.closeDrawers();
                    }
                } else if (HomePage.this.mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    HomePage.this.mDrawerLayout.closeDrawers();
                }

                HomePage.this.setHomeView();
            }
        });
        // Promotions tab: closes the drawer on the language's side, then shows the promotions
        // fragment.
        this.mPromotionsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    if (HomePage.this.mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        HomePage.this.mDrawerLayout.closeDrawers();
                    }
                } else if (HomePage.this.mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    HomePage.this.mDrawerLayout.closeDrawers();
                }
                HomePage.this.setPromotion();
            }
        });
        // This tab opens the call history page through mCallHistoryFunction, which shows a login
        // prompt when no user id is stored.
        this.mCategoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    if (HomePage.this.mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        HomePage.this.mDrawerLayout.closeDrawers();
                    }
                } else if (HomePage.this.mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    HomePage.this.mDrawerLayout.closeDrawers();
                }
                HomePage.this.mCallHistoryFunction();
            }
        });
        // Favourites tab: hides the filter icon, then goes through the login gate in
        // mFavouriteFuntion.
        this.mFavButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ivFilter.setVisibility(View.GONE);
                HomePage.this.mFavouriteFuntion();
            }
        });
    }

    /**
     * Continues the call-button flow after the permission prompt. The dialog opens only when the
     * code is PHONE_CALL_REQUEST, at least one result came back and the first result is granted; a
     * denial or a cancelled prompt (empty results) does nothing.
     */
    public void  onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == PHONE_CALL_REQUEST &&  grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            callToCustomerCare();
        }
    }

    /**
     * Builds and shows the customer-care dialog: the window background is transparent, the width
     * fills the screen and the dialog sits centred. It offers Call, which dials the number, and
     * Order, which opens the booking screen.
     */
    private void callToCustomerCare() {
        AppCompatDialog dialogCallCust = new AppCompatDialog(HomePage.this);
        dialogCallCust.setContentView(R.layout.dialog_call_customer);
        dialogCallCust.setCancelable(true);
        dialogCallCust.setCanceledOnTouchOutside(true);
        Window window = dialogCallCust.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Copies the current window attributes and changes only width and height, so every other
        // attribute of the dialog window is kept.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogCallCust.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);

        ImageView ivClose = (ImageView) dialogCallCust.findViewById(R.id.close_btn_forgot);
        TextView tvTitle = (TextView) dialogCallCust.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) dialogCallCust.findViewById(R.id.tvMessage);
        TextView tvCall = (TextView) dialogCallCust.findViewById(R.id.tvCall);
        TextView tvOrder = (TextView) dialogCallCust.findViewById(R.id.tvOrder);
        ivClose.setColorFilter(getResources().getColor(R.color.background_green));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCallCust.dismiss();
            }
        });

        String title = "", phoneNumber = "", openTime = "", callText = "";
        // English shows the stored number as it is. Arabic reformats it as a number in the default
        // locale, which setLocalizationView set to Arabic.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            title = getString(R.string.customer_care_title_en);
            phoneNumber = getCustomer_care_number_fixit;
            callText = getString(R.string.call_en);
            // Opening hours are fixed text in both languages; they are not read from resources or
            // from the server.
            openTime = "Sun - Thu\n9:00 am - 5:00 pm";
            tvOrder.setText(getString(R.string.Order_en));
        } else {
            title = getString(R.string.customer_care_title_ar);
            phoneNumber = getCustomer_care_number_fixit;

            // If the number contains a plus, its first character is dropped. The remainder must
            // then be digits only, because Long.parseLong is applied to it.
            if (phoneNumber.contains("+")) {
                phoneNumber = phoneNumber.substring(1);
            }

            // The number is formatted with the default-locale NumberFormat and a plus is appended
            // after it. Every U+066C character the formatter put in is then removed, so the digits
            // are not split into groups. Only the displayed text changes; the Call button still
            // uses the raw stored number.
            phoneNumber = NumberFormat.getInstance().format((Long.parseLong(phoneNumber))) + "+";
            phoneNumber = phoneNumber.replace("\u066c","");
            callText = getString(R.string.call_ar);
            openTime = "الأحد - الخميس\n٩:٠٠ ص - ٥:٠٠ م";
            tvOrder.setText(getString(R.string.Order_ar));
        }

        tvTitle.setText(title);
        tvCall.setText(callText);
        tvMessage.setText(phoneNumber + "\n\n" + openTime);
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the permission again at tap time; without it the tap returns silently and
                // the dialog stays open.
                if (ActivityCompat.checkSelfPermission(HomePage.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                dialogCallCust.dismiss();
                Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL dials straight away, which is why CALL_PHONE is required; the raw
                // field value is used, not the reformatted Arabic text.
                phoneIntent.setData(Uri.parse("tel:" + getCustomer_care_number_fixit));
                startActivity(phoneIntent);
            }
        });

        tvOrder.setVisibility(View.VISIBLE);
        // Order closes the dialog and opens the booking activity, the same screen as drawer code
        // 6.
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCallCust.dismiss();
                setBookingOrderActivity();
            }
        });

        dialogCallCust.show();
    }

    /**
     * Method used to get count of notification and invoices
     **/
    private void CallNotifications() {
        // Fetches notifications for the stored language and user id and updates the red badge.
        // When offline it only shows the network alert and leaves the badge unchanged.
        final ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        if (!Constants.isNetworkOnline(conMgr)) {
            Constants.NetworkStatusAlert(NetworkMessage, getApplicationContext(), mLang_sharedpref);
        } else {
            NotificationAPI.getInstance().Callresponse(mLang_sharedpref,mUserId_sharedpref, new retrofit.Callback<NotificationAPI.ResponseNotificationAPI>() {
                public void success(NotificationAPI.ResponseNotificationAPI responseResponse, Response response) {
                    // Only a response status of 1 updates anything; any other status leaves the
                    // stored count and the badge as they were.
                    if (responseResponse.getStatus() == 1) {

                        List<NotificationAPI.Notification> notification = responseResponse.getNotification();
                        int notificationcount = 0;

                        if (notification != null && notification.size() > 0) {
                            // Counts notifications whose view status is 0. For example, view
                            // statuses 0, 1 and 0 give a count of 2; a null or empty list gives 0.
                            for (int i = 0; i < notification.size(); i++) {
                                if (notification.get(i).getView_status() == 0)
                                    notificationcount = notificationcount + 1;
                            }
                        }
                        // Stores the unread count in the Notification preferences, where
                        // showNotificationCount reads it back.
                        SharedPreferences pref = getSharedPreferences("Notification", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("notificationCount", notificationcount);
                        editor.commit();
                        int invoicecount = pref.getInt("invoicecount", 0);
                        // The badge shows the sum of both counts. For example, invoicecount 2 and
                        // 2 unread notifications show "4"; when both are 0 the badge is hidden and
                        // cleared.
                        if ((invoicecount > 0) || (notificationcount > 0)) {
                            tvNotifyRed.setVisibility(View.VISIBLE);
                            tvNotifyRed.setText("" + (invoicecount + notificationcount));
                        } else {
                            tvNotifyRed.setVisibility(View.GONE);
                            tvNotifyRed.setText("");
                        }
                    }
                }

                // On failure only the stack trace is printed; the badge keeps its previous state.
                public void failure(RetrofitError retrofitError) {
                    retrofitError.printStackTrace();
                }
            });
        }
    }

    /**
     * Marks the first tab as selected, clears the other three and shows the toolbar, then adds a
     * Categories fragment.
     */
    public void setHomeView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        this.mCategoryButton.setBackgroundColor(0);
        this.mProfileButton.setBackgroundColor(getResources().getColor(R.color.tab_selected));
        this.mPromotionsButton.setBackgroundColor(0);
        this.mFavButton.setBackgroundColor(0);
        this.mToolbar.setVisibility(View.VISIBLE);
        if (this.mBackStackFlag) {
            this.mBackStackFlag = false;
            // Uses add, not replace, so the new Categories fragment is stacked on top of whatever
            // is already in the container; both branches record a back-stack entry named
            // Categories.
            fragmentManager.beginTransaction().add(R.id.container, Categories.newInstance()).addToBackStack("Categories").commit();
            return;
        }
        Categories categories = new Categories();
        fragmentManager.beginTransaction().add(R.id.container, categories).addToBackStack("Categories").commit();
    }

    /**
     * Required by Categories.OnHeadlineSelectedListener; selecting a headline does nothing here.
     */
    public void onArticleSelected(int positionimg, boolean Headline) {
    }

    /**
     * Central router: maps a page code to a screen. Codes for fragment pages also set which bottom
     * tab is highlighted and either swap the fragment in without history (when mBackStackFlag is
     * set, which it also resets) or replace it with a named back-stack entry.
     */
    public void onNavigationDrawerItemSelected(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Records the code as the current page and, unless mBackStackFlag is set, appends it to
        // the mStackBack history and counts it.
        this.mCurrentPage = position;
        if (!this.mBackStackFlag) {
            this.mStackBackCount++;
            this.mStackBack.add(Integer.valueOf(this.mCurrentPage));
        }

        switch (position) {
            // Code 1 flips the language. English always becomes Arabic and is saved as "2"; Arabic
            // becomes English only when the stored value is "2", otherwise the language stays as
            // it is and the activity is still restarted.
            case 1:
                this.mStackBack.clear();
                this.mStackBackCount = 0;
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    Constants.SelectedLanguage = Constants.LANGUAGES.ARABIC;
                    this.mLang_sharedpref = "2";
                    editor.putString(LANGUAGE_KEY, mLang_sharedpref);
                    editor.commit();
                } else {
                    if (mLang_sharedpref.equalsIgnoreCase("2")) {
                        Constants.SelectedLanguage = Constants.LANGUAGES.ENGLISH;
                        mLang_sharedpref = "1";
                        editor.putString(LANGUAGE_KEY, mLang_sharedpref);
                        editor.commit();
                    }
                }

                // The new locale is applied at once. The server is told of the change only when
                // the device is online; the offline path just shows the alert, and the restart
                // still happens.
                setLocalizationView();
                final ConnectivityManager conMgr1 = (ConnectivityManager) getApplicationContext().getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
                if (!Constants.isNetworkOnline(conMgr1)) {
                    Constants.NetworkStatusAlert(NetworkMessage, getApplicationContext(), mLang_sharedpref);
                } else {
                    mUserId_sharedpref = sharedpreferences.getString(USERID,null);
                    // Reads the user id fresh, because it may have changed since onCreate. The
                    // response status is read but not acted on, and failures are only printed.
                    ChangeLanguageAPI.getInstance().Callresponse(
                            mLang_sharedpref,
                            mUserId_sharedpref,
                            new retrofit.Callback<ChangeLanguageAPI.ResponseChangeLanguageAPI>() {
                                public void success(ChangeLanguageAPI.ResponseChangeLanguageAPI responseResponse,
                                                    Response response) {
                                    int status = responseResponse.getStatus();
                                }
                                public void failure(RetrofitError retrofitError) {
                                    retrofitError.printStackTrace();
                                }
                            });
                }
                // Restarts HomePage with goto=home and hasBanner=false, so the new instance builds
                // its views in the new language and does not show the home advertisement again.
                Intent ChangeLang = new Intent(this, HomePage.class);
                ChangeLang.putExtra("goto", "home");
                ChangeLang.putExtra("hasBanner", false);
                // finish runs before startActivity, and overridePendingTransition(0, 0) disables
                // the switch animation, so the restart looks like an in-place refresh.
                finish();
                startActivity(ChangeLang);
                overridePendingTransition(0, 0);
                break;
            // Codes 2 to 18 delegate to helpers that handle their own login gate, tab colours and
            // fragment transactions.
            case 2:
                mNotificationFuntion();
                return;
            case 3:
                mMyAddress();
                return;
            case 4:
                mInvoiceFuntion();
                return;
            case 5:
                mRateMyServiceFunction();
                return;
            case 6:
                setBookingOrderActivity();
                break;
            case 7:
                setMyProfile();
                return;
            case 8:
                setAddYourServices();
                return;
            case 9:
                setContactUs();
                return;
            case 10:
                setFacebook();
                return;
            case 11:
                setTwitter();
                return;
            case 12:
                setInstgram();
                return;
            case 13:
                setYouTube();
                return;
            case 14:
                mAboutUsFunction();
                return;
            case 15:
                setFaq();
                return;
            case 16:
                setTermsAndCond();
                return;
            case 17:
                setPrivacyPolicyPage();
                return;
            case 18:
                setLoginAndSignUp();
                return;
            case 19:
                // Code 19, reached from onBannerPageFinished, highlights the promotions tab and
                // opens the promotion detail activity.
                this.mPromotionsButton.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(0);
                this.mFavButton.setBackgroundColor(0);
                startActivity(new Intent(this, PromotionImageDetailsActivity.class));
                return;
            // Code 20 shows the sub-categories of the main category stored by onCategoryListClick
            // and highlights the category tab.
            case 20:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                this.mFavButton.setBackgroundColor(0);
                // The flag branch swaps the fragment in without a back-stack entry and clears the
                // flag, so it affects only this one navigation.
                if (this.mBackStackFlag) {
                    this.mBackStackFlag = false;
                    fragmentManager.beginTransaction().replace(R.id.container, SubCategories.newInstance()).commit();
                    return;
                }
                SubCategories subcategories = new SubCategories();
                fragmentManager.beginTransaction().replace(R.id.container, subcategories).addToBackStack("subcategory").commit();
                return;
            case 21:
                // Codes 21, 22, 23, 29, 32, 35 and 39 start separate activities; the ids those
                // screens need were stored in the static fields by the callback that chose the
                // code.
                startActivity(new Intent(this, CompanyAndIndividualActivity.class));
                return;
            case 22:
                startActivity(new Intent(this, CompanyDetailPageActivity.class));
                return;
            case 23:
                startActivity(new Intent(this, IndividualDetailPageActivity.class));
                return;
            case 24:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(0);
                this.mFavButton.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                if (this.mBackStackFlag) {
                    this.mBackStackFlag = false;
                    fragmentManager.beginTransaction().replace(R.id.container, FavoriteCompanyDetailPage.newInstance()).commit();
                    return;
                }
                FavoriteCompanyDetailPage companyDetailPage = new FavoriteCompanyDetailPage();
                fragmentManager.beginTransaction().replace(R.id.container, companyDetailPage).addToBackStack("FavoriteCompanyDetailPage").commit();
                return;
            case 25:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(0);
                this.mFavButton.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                if (this.mBackStackFlag) {
                    this.mBackStackFlag = false;
                    fragmentManager.beginTransaction().replace(R.id.container, FavoriteIndividualDetailPage.newInstance()).commit();
                    return;
                }
                FavoriteIndividualDetailPage individualDetailPage = new FavoriteIndividualDetailPage();
                fragmentManager.beginTransaction().replace(R.id.container, individualDetailPage).addToBackStack("FavoriteIndividualDetailPage").commit();
                return;
            case 26:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                this.mCategoryButton.setBackgroundColor(0);
                this.mFavButton.setBackgroundColor(0);
                if (this.mBackStackFlag) {
                    this.mBackStackFlag = false;
                    fragmentManager.beginTransaction().replace(R.id.container, ChangePasswordFragment.newInstance()).commit();
                    return;
                }
                ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
                fragmentManager.beginTransaction().replace(R.id.container, changePasswordFragment).addToBackStack("ChangePasswordFragment").commit();
                return;
            // Code 28 is the favourites list, reached from the favourites tab and when either
            // favourite detail page finishes.
            case 28:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(0);
                this.mFavButton.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                if (this.mBackStackFlag) {
                    this.mBackStackFlag = false;
                    fragmentManager.beginTransaction().replace(R.id.container, FavoritesPage.newInstance()).commit();
                    return;
                }
                FavoritesPage Favoritespage = new FavoritesPage();
                fragmentManager.beginTransaction().replace(R.id.container, Favoritespage).addToBackStack("FavoritesPage").commit();
                return;
            case 29:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                this.mFavButton.setBackgroundColor(0);
                startActivity(new Intent(this, SearchCompanyAndIndividualActivity.class));
                return;
            case 30:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                this.mFavButton.setBackgroundColor(0);
                if (this.mBackStackFlag) {
                    this.mBackStackFlag = false;
                    fragmentManager.beginTransaction().replace(R.id.container, SearchCompanyDetailPage.newInstance()).commit();
                    return;
                }
                SearchCompanyDetailPage searchcompanydetailpage = new SearchCompanyDetailPage();
                fragmentManager.beginTransaction().replace(R.id.container, searchcompanydetailpage).addToBackStack("SearchCompanyDetailPage").commit();
                return;
            case 31:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(getResources().getColor(R.color.tab_selected));
                this.mFavButton.setBackgroundColor(0);
                if (this.mBackStackFlag) {
                    this.mBackStackFlag = false;
                    fragmentManager.beginTransaction().replace(R.id.container, SearchIndividualDetailPage.newInstance()).commit();
                    return;
                }
                SearchIndividualDetailPage searchIndividualDetailPage = new SearchIndividualDetailPage();
                fragmentManager.beginTransaction().replace(R.id.container, searchIndividualDetailPage).addToBackStack("SearchIndividualDetailPage").commit();
                return;
            case 32:
                startActivity(new Intent(this, EditAddressActivity.class));
                return;
            case 33:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(0);
                this.mFavButton.setBackgroundColor(0);
                if (this.mBackStackFlag) {
                    this.mBackStackFlag = false;
                    fragmentManager.beginTransaction().replace(R.id.container, CreateAddress.newInstance()).commit();
                    return;
                }
                CreateAddress CreateAddressPage = new CreateAddress();
                fragmentManager.beginTransaction().replace(R.id.container, CreateAddressPage).addToBackStack("CreateAddress").commit();
                return;
            // Codes 33, 34, 36, 37 and 38 clear every tab highlight because their pages belong to
            // no tab.
            case 34:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(0);
                this.mFavButton.setBackgroundColor(0);
                if (this.mBackStackFlag) {
                    this.mBackStackFlag = false;
                    fragmentManager.beginTransaction().replace(R.id.container, InvoiceDetails.newInstance()).commit();
                    return;
                }
                InvoiceDetails InvoiceDetailsPage = new InvoiceDetails();
                fragmentManager.beginTransaction().replace(R.id.container, InvoiceDetailsPage).addToBackStack("InvoiceDetails").commit();
                return;
            case 35:
                startActivity(new Intent(this, AllCategoriesActivity.class));
                return;
            case 36:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(0);
                this.mFavButton.setBackgroundColor(0);
                if (this.mBackStackFlag) {
                    this.mBackStackFlag = false;
                    fragmentManager.beginTransaction().replace(R.id.container, RatingPage.newInstance()).commit();
                    return;
                }
                RatingPage RatingThisPage = new RatingPage();
                fragmentManager.beginTransaction().replace(R.id.container, RatingThisPage).addToBackStack("RatingPage").commit();
                return;
            case 37:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(0);
                this.mFavButton.setBackgroundColor(0);
                if (this.mBackStackFlag) {
                    this.mBackStackFlag = false;
                    fragmentManager.beginTransaction().replace(R.id.container, NotificationImageDetail.newInstance()).commit();
                    return;
                }
                NotificationImageDetail notificationImageDetail = new NotificationImageDetail();
                fragmentManager.beginTransaction().replace(R.id.container, notificationImageDetail).addToBackStack("NotificationImageDetail").commit();
                return;
            case 38:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(0);
                this.mFavButton.setBackgroundColor(0);
                if (this.mBackStackFlag) {
                    this.mBackStackFlag = false;
                    fragmentManager.beginTransaction().replace(R.id.container, NotificationWebPage.newInstance()).commit();
                    return;
                }
                NotificationWebPage NotificationWeb = new NotificationWebPage();
                fragmentManager.beginTransaction().replace(R.id.container, NotificationWeb).addToBackStack("NotificationWebPage").commit();
                break;
            case 39:
                startActivity(new Intent(this, CompanyDetailPagesActivity.class));
                return;
            // Code 40 only clears the tab highlights; the payment URL stored by
            // onGoToInvoicePayNow stays in mPaymentUrl.
            case 40:
                this.mPromotionsButton.setBackgroundColor(0);
                this.mProfileButton.setBackgroundColor(0);
                this.mCategoryButton.setBackgroundColor(0);
                this.mFavButton.setBackgroundColor(0);
                return;
            // Unlisted codes, including 0 and 27, do nothing beyond the history recording at the
            // top of this method.
            default:
                return;
        }
    }

    /**
     * Stores the category ids and user type, then opens the company and individual list (code 21);
     * onGoToCompanyIndividualPage does the same.
     */
    public void onCompanyAndIndividualPageFinished(String Id, String StringMainCategory_Id, String main_UserType) {
        mMainCategory_Id = Id;
        mSubCategory_Id = StringMainCategory_Id;
        From = main_UserType;
        onNavigationDrawerItemSelected(21);
    }

    /**
     * Stores the category ids and company id in the shared static fields before routing, so they
     * already hold the new values when the favourite company page starts (code 24).
     */
    public void onFavCompanyDetailPageFinished(String Fav_MainCategory_Id, String Fav_SubCategory_Id, String Fav_Id) {
        mMainCategory_Id = Fav_MainCategory_Id;
        mSubCategory_Id = Fav_SubCategory_Id;
        mCompanyId = Fav_Id;
        onNavigationDrawerItemSelected(24);
    }

    /**
     * Same as the company variant, but fills mIndividualId and opens the favourite individual page
     * (code 25).
     */
    public void onFavIndividualDetailPageFinished(String Fav_MainCategory_Id, String Fav_SubCategory_Id, String Fav_Id) {
        mMainCategory_Id = Fav_MainCategory_Id;
        mSubCategory_Id = Fav_SubCategory_Id;
        mIndividualId = Fav_Id;
        onNavigationDrawerItemSelected(25);
    }

    /**
     * Routes to code 0, which matches no case, so finishing the sub-categories page only adds 0 to
     * the navigation history.
     */
    public void onSubCategoriesPageFinished() {
        onNavigationDrawerItemSelected(0);
    }

    /**
     * Keeps the tapped main category id and opens its sub-categories through code 20.
     */
    public void onCategoryListClick(String Main_Category) {
        mMainCategory_Id = Main_Category;
        onNavigationDrawerItemSelected(20);
    }

    public void onChangePasswordActivity() {
        onNavigationDrawerItemSelected(26);
    }

    /**
     * Leaving the password screen routes to code 7, the profile page, which runs the login gate
     * again.
     */
    public void onChangePasswordActivityFinished() {
        onNavigationDrawerItemSelected(7);
    }

    public void onFavoriteCompanyDetailPageFinished() {
        onNavigationDrawerItemSelected(28);
    }

    public void onFavIndividualDetailPageFinished() {
        onNavigationDrawerItemSelected(28);
    }

    /**
     * Keeps the search text, area value and language passed by the Categories page, then opens the
     * search result activity (code 29).
     */
    public void onCategorySearchClick(String searchText, String areaValue, String lang) {
        this.mSearchText = searchText;
        this.mAreaValuePosition = areaValue;
        this.mLang_sharedpref_pass = lang;
        onNavigationDrawerItemSelected(29);
    }

    public void onSearchCompanyDetailPageFinished() {
        onNavigationDrawerItemSelected(29);
    }

    public void onSearchIndividualDetailPageFinished() {
        onNavigationDrawerItemSelected(29);
    }

    public void onNewAddressActivityFinished() {
        onNavigationDrawerItemSelected(3);
    }

    /**
     * The address list position arrives as a String and is kept as one in the static field before
     * the edit-address activity (code 32) starts.
     */
    public void onGoToEditAddress(String position) {
        AddressListViewPosition = position;
        onNavigationDrawerItemSelected(32);
    }

    public void onGoToNewAddress() {
        onNavigationDrawerItemSelected(33);
    }

    /**
     * Keeps the transaction id and shows the invoice detail fragment (code 34).
     */
    public void onGoToInvoiceDetails(String transactionId) {
        mTransactionId = transactionId;
        onNavigationDrawerItemSelected(34);
    }

    public void onGoToInVoice() {
        onNavigationDrawerItemSelected(4);
    }

    public void onGoToAllCategories() {
        onNavigationDrawerItemSelected(35);
    }

    public void onGoToCompanyIndividualPage(String Id, String StringMainCategory_Id, String main_UserType) {
        mMainCategory_Id = Id;
        mSubCategory_Id = StringMainCategory_Id;
        From = main_UserType;
        onNavigationDrawerItemSelected(21);
    }

    public void onGoToRatingPage(String ratingIDPosition) {
        RatingIdPosition = ratingIDPosition;
        onNavigationDrawerItemSelected(36);
    }

    public void onGoToRateYourServices() {
        onNavigationDrawerItemSelected(5);
    }

    /**
     * Image and link arguments are stored in the static banner fields; the image-detail page (code
     * 37) and the web page (code 38) are both routed after the same two fields are set.
     */
    public void onGoToNotificationImageDetail(String banner_image, String banner_url) {
        mBannerImage = banner_image;
        mBannerUrl = banner_url;
        onNavigationDrawerItemSelected(37);
    }

    public void onGoToNotificationWeb(String banner_image, String banner_url) {
        mBannerImage = banner_image;
        mBannerUrl = banner_url;
        onNavigationDrawerItemSelected(38);
    }

    public void onGoToNotificationPage() {
        onNavigationDrawerItemSelected(2);
    }

    /**
     * Confirmation dialog used by onBackPressed: Cancel only dismisses, OK dismisses and finishes
     * the activity. Button labels follow the selected language.
     */
    private void SubmitAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String posutve = "";
        String negative = "";
        builder.setMessage(message);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            posutve = getApplicationContext().getResources().getString(R.string.okTxt);
            negative = getApplicationContext().getResources().getString(R.string.CancelTxt);
        } else {
            posutve = getApplicationContext().getResources().getString(R.string.okTxt_Arabic);
            negative = getApplicationContext().getResources().getString(R.string.CancelTxt_Arabic);
        }
        builder.setNegativeButton(negative,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(posutve,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        builder.create().show();
    }

    /**
     * Navigation bookkeeping: mCurrentPage is the last routed code, mStackBack the list of routed
     * codes and mStackBackCount their count; both are reset when the language changes and when
     * back reaches the close prompt.
     */
    private int mCurrentPage = 0;
    public ArrayList<Integer> mStackBack = new ArrayList();
    private int mProfilePassedPage = 0;
    private int mStackBackCount = 0;
    /**
     * When set, the next routed page is swapped in without a back-stack entry and the flag is
     * cleared.
     */
    private boolean mBackStackFlag = false;
    private boolean mBackStackFlagProfile = false;

    /**
     * Finishes the sign-in detour: the page key left in Constants.RefreshPageTo by a login prompt
     * reopens that page once the user is back, and "login" rebuilds the drawer. The drawer is then
     * rebuilt and refreshed on every resume, signed in or not.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.RefreshPageTo.equals("profilepage")) {
            setMyProfile();
        }else if(Constants.RefreshPageTo.equals("favouritepage")){
            mFavouriteFuntion();
        }else if(Constants.RefreshPageTo.equals("myaddress")){
            mMyAddress();
        }else if(Constants.RefreshPageTo.equals("invoice")){
            mInvoiceFuntion();
        }else if(Constants.RefreshPageTo.equals("ratemyservice")){
            mRateMyServiceFunction();
        }else if(Constants.RefreshPageTo.equals("addserviceprovideractivity")){
            setAddServiceProviderActivity();
        }else if(Constants.RefreshPageTo.equals("callhistory")){
            mCallHistoryFunction();
        }else if(Constants.RefreshPageTo.equals("notifications")){
            mNotificationFuntion();
        }else if(Constants.RefreshPageTo.equals("aboutus")){
            mAboutUsFunction();
        }else if(Constants.RefreshPageTo.equals("login")){
            // Sign-in may change the drawer entries, so the drawer fragment is set up again and
            // its static adapter is told the data changed.
            mNavigationDrawerFragment.setUp(R.id.navigation_drawer, mDrawerLayout);
            NavigationDrawerFragment.mDrawerMenuAdapter.notifyDataSetChanged();
        }
        // "contactus" is left for ContactUsPage, whose onResume runs after this one, resends the
        // form and clears it.
        if (!Constants.RefreshPageTo.equals("contactus")) {
            Constants.RefreshPageTo = "";
        }

        this.mNavigationDrawerFragment.setUp(R.id.navigation_drawer, this.mDrawerLayout);
        NavigationDrawerFragment.mDrawerMenuAdapter.notifyDataSetChanged();
        this.mNavigationDrawerFragment.NavRefresh();
    }

    /**
     * Runs on the main thread whenever a NotificationRefresh is posted. It performs the same page
     * dispatch as onResume, without the add-service-provider case, and then rebuilds the drawer.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(NotificationRefresh refresh){
        if (Constants.RefreshPageTo.equals("profilepage")) {
            setMyProfile();
        }else if(Constants.RefreshPageTo.equals("favouritepage")){
            mFavouriteFuntion();
        }else if(Constants.RefreshPageTo.equals("myaddress")){
            mMyAddress();
        }else if(Constants.RefreshPageTo.equals("invoice")){
            mInvoiceFuntion();
        }else if(Constants.RefreshPageTo.equals("ratemyservice")){
            mRateMyServiceFunction();
        }else if(Constants.RefreshPageTo.equals("callhistory")){
            mCallHistoryFunction();
        }else if(Constants.RefreshPageTo.equals("notifications")){
            mNotificationFuntion();
        }else if(Constants.RefreshPageTo.equals("aboutus")){
            mAboutUsFunction();
        }else if(Constants.RefreshPageTo.equals("login")){
            mNavigationDrawerFragment.setUp(R.id.navigation_drawer, mDrawerLayout);
            NavigationDrawerFragment.mDrawerMenuAdapter.notifyDataSetChanged();
        }
        // Unlike onResume, the key is cleared unconditionally here, "contactus" included.
        Constants.RefreshPageTo = "";

        this.mNavigationDrawerFragment.setUp(R.id.navigation_drawer, this.mDrawerLayout);
        NavigationDrawerFragment.mDrawerMenuAdapter.notifyDataSetChanged();
        this.mNavigationDrawerFragment.NavRefresh();
    }

    /**
     * In-tab back step. It scans the back stack for the entry named in
     * getWhichFragmentTagFromHomeTab, removes that fragment, restores the toolbar for the parent
     * screen and points the tag at the parent, so the next back press goes one level further up.
     */
    private void setCategoryViewFragment() {

        FragmentManager f = getSupportFragmentManager();
        for (int index = 0; index < f.getBackStackEntryCount(); index++) {
            // Uses the back-stack entry name as the fragment tag in the lookup below, so a screen
            // is found only if it was added with a tag equal to its back-stack name; if no
            // fragment is found, nothing changes.
            String countData = getSupportFragmentManager().getBackStackEntryAt(index).getName();

            if (getWhichFragmentTagFromHomeTab.equalsIgnoreCase(countData)) {
                Fragment frg = getSupportFragmentManager().findFragmentByTag(countData);
                if (frg != null) {
                    // Leaving the password screen restores the logo title and hides back and
                    // filter; the tag is not changed.
                    if (countData.equalsIgnoreCase("ChangePasswordFragment")) {
                        ivBack.setVisibility(View.GONE);
                        ivFilter.setVisibility(View.GONE);
                        ivMenu.setVisibility(View.VISIBLE);
                        ivCall.setVisibility(View.VISIBLE);
                        mToolTitle.setVisibility(View.VISIBLE);
                        mToolTitle.setBackgroundResource(R.drawable.logo);
                        mToolTitle.setText("");
                        getSupportFragmentManager().beginTransaction().remove(frg).commit();
                        break;
                    } else if (countData.equalsIgnoreCase("CompanyAndIndividualFragment")) {
                        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                            edtSearch.setHint(getString(R.string.search_by_category_en));
                        } else {
                            edtSearch.setHint(getString(R.string.search_by_category_ar));
                        }
                        getWhichFragmentTagFromHomeTab = "Categories";
                        ivBack.setVisibility(View.GONE);
                        ivFilter.setVisibility(View.GONE);
                        ivMenu.setVisibility(View.VISIBLE);
                        ivCall.setVisibility(View.VISIBLE);
                        // Text that is empty after trimming is not restored, so the field keeps
                        // whatever it holds and the clear icon stays as it was.
                        if (edtSearchTextSubCat.toString().trim().length()>0) {
                            edtSearch.setText(edtSearchTextSubCat);
                            edtSearch.setSelection(edtSearch.getText().toString().trim().length());
                            ivSearchClose.setVisibility(View.VISIBLE);
                        }
                        showNotificationCount();
                        getSupportFragmentManager().beginTransaction().remove(frg).commit();
                        break;
                    } else if (countData.equalsIgnoreCase("CompanyDetailPageActivityFragment") ||
                            countData.equalsIgnoreCase("IndividualDetailPageActivityFragment")) {
                        if (getWhichTab.equalsIgnoreCase("Categories")) {
                            getWhichFragmentTagFromHomeTab = "CompanyAndIndividualFragment";
                            ivBack.setVisibility(View.VISIBLE);
                            ivFilter.setVisibility(View.VISIBLE);
                            linSearch.setVisibility(View.VISIBLE);
                            mToolTitle.setVisibility(View.GONE);
                            mToolTitle.setBackgroundResource(0);
                            mToolTitle.setText("");
                        } else if (getWhichTab.equalsIgnoreCase("FavoritesPage")) {
                            getWhichFragmentTagFromHomeTab = "FavoritesPage";
                            ivBack.setVisibility(View.GONE);
                            ivMenu.setVisibility(View.VISIBLE);
                            ivFilter.setVisibility(View.VISIBLE);
                            linSearch.setVisibility(View.VISIBLE);
                            mToolTitle.setVisibility(View.GONE);
                            mToolTitle.setBackgroundResource(0);
                            mToolTitle.setText("");
                            showNotificationCount();
                        } else if (getWhichTab.equalsIgnoreCase("CallhistoryPage")) {
                            ivBack.setVisibility(View.GONE);
                            getWhichFragmentTagFromHomeTab = "CallhistoryPage";
                            ivMenu.setVisibility(View.VISIBLE);
                            showNotificationCount();
                            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                                mToolTitle.setText(R.string.CallhistoryTxt);
                            } else {
                                mToolTitle.setText(R.string.CallhistoryTxt_Arabic);
                            }
                            mToolTitle.setBackgroundResource(0);
                            mToolTitle.setVisibility(View.VISIBLE);
                            linSearch.setVisibility(View.GONE);
                            ivFilter.setVisibility(View.GONE);
                            ivCall.setVisibility(View.GONE);
                        }
                        // Only the first matching entry is removed; break stops the scan, so one
                        // back press removes at most one fragment.
                        getSupportFragmentManager().beginTransaction().remove(frg).commit();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the red badge from the two stored counts without changing its text, so the
     * number set by CallNotifications stays as it was.
     */
    private void showNotificationCount() {
        SharedPreferences pref = getSharedPreferences("Notification", MODE_PRIVATE);
        int invoicecount = pref.getInt("invoicecount", 0);
        int notificationcount = pref.getInt("notificationCount", 0);
        if ((invoicecount > 0) || (notificationcount > 0)) {
            tvNotifyRed.setVisibility(View.VISIBLE);
        } else {
            tvNotifyRed.setVisibility(View.GONE);
        }
    }

    /**
     * Back closes an open drawer first, then steps back inside a tab while the back arrow is
     * visible. Otherwise it clears the navigation history and asks whether to close the app;
     * isShown is false when the arrow or any of its parents is hidden.
     */
    public void onBackPressed() {
        if (this.mDrawerLayout.isDrawerOpen(Gravity.LEFT) || this.mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            this.mDrawerLayout.closeDrawers();
        } else if (ivBack.isShown()) {
            setCategoryViewFragment();
        } else {
            this.mStackBack.clear();
            this.mStackBackCount = 0;
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                SubmitAlert(getResources().getString(R.string.DouwanttocloseAppTxt));
            } else {
                SubmitAlert(getResources().getString(R.string.DouwanttocloseAppTxt_Arabic));
            }
        }
    }

    /**
     * Stores company, category ids and type, then opens the company detail activity (code 39). The
     * static fields are written through this, so they change for all instances.
     */
    public void onComapnyDetailsLists(String CompanyId, String mMain_CategoryId, String mSub_CategoryId, String Type) {
        this.mCompanyId = CompanyId;
        this.mMainCategory_Id = mMain_CategoryId;
        this.mSubCategory_Id = mSub_CategoryId;
        mType = Type;
        onNavigationDrawerItemSelected(39);
    }

    /**
     * Keeps the payment link in mPaymentUrl and routes to code 40, which only clears the tab
     * highlights.
     */
    public void onGoToInvoicePayNow(String mPaymentUrl) {
        this.mPaymentUrl = mPaymentUrl;
        onNavigationDrawerItemSelected(40);
    }

    /**
     * Called when the banner page ends; it opens the promotion detail activity through code 19.
     */
    @Override
    public void onBannerPageFinished() {
        onNavigationDrawerItemSelected(19);
    }

    /**
     * Plain holders for views handed in from outside; both return null until their setter is
     * called.
     */
    public NestedScrollView getNestSvCat() {
        return nestSvCat;
    }

    public void setNestSvCat(NestedScrollView nestSvCat) {
        this.nestSvCat = nestSvCat;
    }

    public RecyclerView getRvCategorySubSearch() {
        return rvCategorySubSearch;
    }

    public void setRvCategorySubSearch(RecyclerView rvCategorySubSearch) {
        this.rvCategorySubSearch = rvCategorySubSearch;
    }

    /**
     * Built in onCreate and used only by setGoogleLogout.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Login gate for favourites. It closes the drawer, re-reads the user id because logout may
     * have cleared it, and either routes to code 28 or offers sign-in.
     */
    private void mFavouriteFuntion() {
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            if (this.mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                this.mDrawerLayout.closeDrawers();
            }
        } else if (this.mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            this.mDrawerLayout.closeDrawers();
        }

        mUserId_sharedpref = sharedpreferences.getString(USERID,null);
        if(mUserId_sharedpref == null){
            new AlertDialog.Builder(HomePage.this).setMessage(Constants.getLoginString(HomePage.this))
                    .setPositiveButton(Constants.getYesString(HomePage.this), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent= new Intent(HomePage.this,
                                    SignInInside.class);
                            // The page key is set before sign-in starts so that onResume, on
                            // return, reopens favourites. Choosing No only closes the dialog and
                            // leaves the key unchanged.
                            Constants.RefreshPageTo = "favouritepage";
                            startActivity(intent);
                        }
                    }).setNegativeButton(Constants.getNoString(HomePage.this), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }else {
            onNavigationDrawerItemSelected(28);
        }
    }

    /**
     * Same login gate for the address list. A signed-in user gets the MyAddress fragment with
     * every tab unhighlighted; otherwise a Yes opens sign-in with the key "myaddress".
     */
    public void mMyAddress() {
        mUserId_sharedpref = sharedpreferences.getString(USERID,null);
        if(mUserId_sharedpref == null){
            new AlertDialog.Builder(HomePage.this).setMessage(Constants.getLoginString(HomePage.this))
                    .setPositiveButton(Constants.getYesString(HomePage.this), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(HomePage.this, SignInInside.class);
                            Constants.RefreshPageTo = "myaddress";
                            startActivity(intent);
                        }
                    }).setNegativeButton(Constants.getNoString(HomePage.this), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            this.mPromotionsButton.setBackgroundColor(0);
            this.mProfileButton.setBackgroundColor(0);
            this.mCategoryButton.setBackgroundColor(0);
            this.mFavButton.setBackgroundColor(0);
            if (this.mBackStackFlag) {
                this.mBackStackFlag = false;
                fragmentManager.beginTransaction().replace(R.id.container, MyAddress.newInstance()).commit();
                return;
            }
            MyAddress myAddress = new MyAddress();
            fragmentManager.beginTransaction().replace(R.id.container, myAddress).addToBackStack("MyAddress").commit();
        }
    }

    /**
     * Login gate for invoices. On success it shows the Invoice fragment, then writes goto=home
     * into MyShared and refreshes the drawer.
     */
    public void mInvoiceFuntion() {
        mUserId_sharedpref = sharedpreferences.getString(USERID,null);
        if(mUserId_sharedpref == null){
            new AlertDialog.Builder(HomePage.this).setMessage(Constants.getLoginString(HomePage.this))
                    .setPositiveButton(Constants.getYesString(HomePage.this), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(HomePage.this, SignInInside.class);
                            Constants.RefreshPageTo = "invoice";
                            startActivity(intent);
                        }
                    }).setNegativeButton(Constants.getNoString(HomePage.this), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            this.mPromotionsButton.setBackgroundColor(0);
            this.mProfileButton.setBackgroundColor(0);
            this.mCategoryButton.setBackgroundColor(0);
            this.mFavButton.setBackgroundColor(0);
            if (this.mBackStackFlag) {
                this.mBackStackFlag = false;
                fragmentManager.beginTransaction().replace(R.id.container, Invoice.newInstance()).commit();
                // setMyshared runs in both branches, so opening invoices always cancels the
                // notification with id 2 and resets the stored goto value.
                setMyshared();
                this.mNavigationDrawerFragment.NavRefresh();
                return;
            }
            Invoice invoice = new Invoice();
            fragmentManager.beginTransaction().replace(R.id.container, invoice).addToBackStack("Invoice").commit();
            setMyshared();
            this.mNavigationDrawerFragment.NavRefresh();
        }
    }

    /**
     * Opens the booking activity, used by drawer code 6 and the Order button of the customer-care
     * dialog.
     */
    public void setBookingOrderActivity(){
        startActivity(new Intent(this, BookingOrderActivity.class));
    }

    /**
     * Opens the add-service-provider activity; onResume calls it when the page key is
     * "addserviceprovideractivity".
     */
    public void setAddServiceProviderActivity(){
        startActivity(new Intent(this, AddServiceProviderActivity.class));
    }

    /**
     * Login gate for rating services; the sign-in key "ratemyservice" brings the user back to this
     * page.
     */
    public void mRateMyServiceFunction() {
        mUserId_sharedpref = sharedpreferences.getString(USERID,null);
        if(mUserId_sharedpref == null){
            new AlertDialog.Builder(HomePage.this).setMessage(Constants.getLoginString(HomePage.this))
                    .setPositiveButton(Constants.getYesString(HomePage.this), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(HomePage.this, SignInInside.class);
                            Constants.RefreshPageTo = "ratemyservice";
                            startActivity(intent);
                        }
                    }).setNegativeButton(Constants.getNoString(HomePage.this), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            this.mPromotionsButton.setBackgroundColor(0);
            this.mProfileButton.setBackgroundColor(0);
            this.mCategoryButton.setBackgroundColor(0);
            this.mFavButton.setBackgroundColor(0);
            if (this.mBackStackFlag) {
                this.mBackStackFlag = false;
                fragmentManager.beginTransaction().replace(R.id.container, RateMyServices.newInstance()).commit();
                return;
            }
            RateMyServices rateMyservice = new RateMyServices();
            fragmentManager.beginTransaction().replace(R.id.container, rateMyservice).addToBackStack("RateMyServices").commit();
        }
    }

    /**
     * Login gate for call history, opened by the category tab. It highlights that tab and uses the
     * sign-in key "callhistory".
     */
    private void mCallHistoryFunction() {
        mUserId_sharedpref = sharedpreferences.getString(USERID,null);
        if(mUserId_sharedpref == null){
            new AlertDialog.Builder(HomePage.this).setMessage(Constants.getLoginString(HomePage.this))
                    .setPositiveButton(Constants.getYesString(HomePage.this), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(HomePage.this, SignInInside.class);
                            Constants.RefreshPageTo = "callhistory";
                            startActivity(intent);
                        }
                    }).setNegativeButton(Constants.getNoString(HomePage.this), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            this.mCategoryButton.setBackgroundColor(getResources().getColor(R.color.tab_selected));
            this.mProfileButton.setBackgroundColor(0);
            this.mPromotionsButton.setBackgroundColor(0);
            this.mFavButton.setBackgroundColor(0);
            if (this.mBackStackFlag) {
                this.mBackStackFlag = false;
                fragmentManager.beginTransaction().replace(R.id.container, CallhistoryPage.newInstance()).commit();
                return;
            }
            CallhistoryPage callhistorypage = new CallhistoryPage();
            fragmentManager.beginTransaction().replace(R.id.container, callhistorypage).addToBackStack("CallhistoryPage").commit();
        }
    }

    /**
     * Login gate for notifications. Before the fragment is shown it sets the toolbar to a plain
     * localized title without the logo and hides the search bar and filter.
     */
    public void mNotificationFuntion() {
        mUserId_sharedpref = sharedpreferences.getString(USERID,null);
        if(mUserId_sharedpref == null){
            new AlertDialog.Builder(HomePage.this).setMessage(Constants.getLoginString(HomePage.this))
                    .setPositiveButton(Constants.getYesString(HomePage.this), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(HomePage.this, SignInInside.class);
                            Constants.RefreshPageTo = "notifications";
                            startActivity(intent);
                        }
                    }).setNegativeButton(Constants.getNoString(HomePage.this), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                mToolTitle.setText(R.string.NotificationTxt);
            } else {
                mToolTitle.setText(R.string.NotificationTxt_Arabic);
            }
            mToolTitle.setBackgroundResource(0);
            mToolTitle.setVisibility(View.VISIBLE);
            linSearch.setVisibility(View.GONE);
            ivFilter.setVisibility(View.GONE);
            this.mPromotionsButton.setBackgroundColor(0);
            this.mProfileButton.setBackgroundColor(0);
            this.mCategoryButton.setBackgroundColor(0);
            this.mFavButton.setBackgroundColor(0);
            if (this.mBackStackFlag) {
                this.mBackStackFlag = false;
                fragmentManager.beginTransaction().replace(R.id.container, NotificationPage.newInstance()).commit();
                return;
            }
            NotificationPage notificationpage = new NotificationPage();
            fragmentManager.beginTransaction().replace(R.id.container, notificationpage).addToBackStack("NotificationPage").commit();
        }
    }

    /**
     * Shows the about page without a login check; the user id is re-read but not used here.
     */
    public void mAboutUsFunction(){
        mUserId_sharedpref = sharedpreferences.getString(USERID,null);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH){
            mToolTitle.setText(R.string.AboutUsTxt);
        }else{
            mToolTitle.setText(R.string.AboutUsTxt_Arabic);
        }
        mToolTitle.setBackgroundResource(0);
        mToolTitle.setVisibility(View.VISIBLE);
        linSearch.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
        this.mPromotionsButton.setBackgroundColor(0);
        this.mProfileButton.setBackgroundColor(0);
        this.mCategoryButton.setBackgroundColor(0);
        this.mFavButton.setBackgroundColor(0);
        if (this.mBackStackFlag) {
            this.mBackStackFlag = false;
            fragmentManager.beginTransaction().replace(R.id.container, AboutUsSocialPages.newInstance()).commit();
            return;
        }
        AboutUsSocialPages aboutUsSocialPages = new AboutUsSocialPages();
        fragmentManager.beginTransaction().replace(R.id.container, aboutUsSocialPages).addToBackStack("AboutUsSocialPages").commit();
    }

    /**
     * Cancels the status-bar notification posted with id 2, ignoring any exception from that call,
     * then stores goto=home in the MyShared preferences.
     */
    private void setMyshared() {
        try {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
        } catch (Exception e) {
        }
        SharedPreferences.Editor preferences = getSharedPreferences("MyShared", MODE_PRIVATE).edit();
        preferences.putString("goto", "home");
        preferences.commit();
    }

    /**
     * Unregisters from the event bus after super.onDestroy, matching the registration made in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Login gate for the profile. It closes the drawer on the language's side; a signed-in user
     * gets the profile fragment with every tab unhighlighted.
     */
    public void setMyProfile() {
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawers();
            }
        } else if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawers();
        }
        mUserId_sharedpref = sharedpreferences.getString(USERID,null);

        if (mUserId_sharedpref == null) {
            // The sign-in prompt is posted 250 ms later through a Handler on the main thread's
            // looper instead of being shown at once.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    new AlertDialog.Builder(HomePage.this).setMessage(Constants.getLoginString(HomePage.this))
                            .setPositiveButton(Constants.getYesString(HomePage.this), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(HomePage.this, SignInInside.class);
                                    Constants.RefreshPageTo = "profilepage";
                                    startActivity(intent);
                                }
                            }).setNegativeButton(Constants.getNoString(HomePage.this), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            }, 250);
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            this.mCategoryButton.setBackgroundColor(0);
            this.mProfileButton.setBackgroundColor(0);
            this.mPromotionsButton.setBackgroundColor(0);
            this.mFavButton.setBackgroundColor(0);
            if (this.mBackStackFlag) {
                this.mBackStackFlag = false;
                fragmentManager.beginTransaction().replace(R.id.container, MyProfile.newInstance()).commit();
            } else {
                MyProfile myProfile = new MyProfile();
                fragmentManager.beginTransaction().replace(R.id.container, myProfile).addToBackStack("MyProfile").commit();
            }
        }
    }

    /**
     * Shows the add-services fragment without a login check and clears all tab highlights.
     */
    public void setAddYourServices() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        this.mPromotionsButton.setBackgroundColor(0);
        this.mProfileButton.setBackgroundColor(0);
        this.mCategoryButton.setBackgroundColor(0);
        this.mFavButton.setBackgroundColor(0);
        if (this.mBackStackFlag) {
            this.mBackStackFlag = false;
            fragmentManager.beginTransaction().replace(R.id.container, AddYourServices.newInstance()).commit();
            return;
        }
        AddYourServices addYourServices = new AddYourServices();
        fragmentManager.beginTransaction().replace(R.id.container, addYourServices).addToBackStack("AddYourServices").commit();
    }

    /**
     * Shows the contact form with no login check; its back-stack name is ContactUsPage.
     */
    public void setContactUs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        this.mPromotionsButton.setBackgroundColor(0);
        this.mProfileButton.setBackgroundColor(0);
        this.mCategoryButton.setBackgroundColor(0);
        this.mFavButton.setBackgroundColor(0);
        if (this.mBackStackFlag) {
            this.mBackStackFlag = false;
            fragmentManager.beginTransaction().replace(R.id.container, ContactUsPage.newInstance()).commit();
            return;
        }
        ContactUsPage contactus = new ContactUsPage();
        fragmentManager.beginTransaction().replace(R.id.container, contactus).addToBackStack("ContactUsPage").commit();
    }

    /**
     * The FAQ, terms and privacy pages all follow one pattern: a localized plain title, the search
     * bar and filter hidden, no tab highlighted, then the fragment.
     */
    public void setFaq() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            mToolTitle.setText(R.string.FAQTxt);
        } else {
            mToolTitle.setText(R.string.FAQTxt_Arabic);
        }
        mToolTitle.setBackgroundResource(0);
        mToolTitle.setVisibility(View.VISIBLE);
        linSearch.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
        this.mPromotionsButton.setBackgroundColor(0);
        this.mProfileButton.setBackgroundColor(0);
        this.mCategoryButton.setBackgroundColor(0);
        this.mFavButton.setBackgroundColor(0);
        if (this.mBackStackFlag) {
            this.mBackStackFlag = false;
            fragmentManager.beginTransaction().replace(R.id.container, FAQPage.newInstance()).commit();
            return;
        }
        FAQPage faq = new FAQPage();
        fragmentManager.beginTransaction().replace(R.id.container, faq).addToBackStack("FAQPage").commit();
    }

    public void setTermsAndCond() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            mToolTitle.setText(R.string.TermsTxt);
        } else {
            mToolTitle.setText(R.string.TermsTxt_Arabic);
        }
        mToolTitle.setBackgroundResource(0);
        mToolTitle.setVisibility(View.VISIBLE);
        linSearch.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
        this.mPromotionsButton.setBackgroundColor(0);
        this.mProfileButton.setBackgroundColor(0);
        this.mCategoryButton.setBackgroundColor(0);
        this.mFavButton.setBackgroundColor(0);
        if (this.mBackStackFlag) {
            this.mBackStackFlag = false;
            fragmentManager.beginTransaction().replace(R.id.container, TermsAndConditionsPage.newInstance()).commit();
            return;
        }
        TermsAndConditionsPage termsandconditions = new TermsAndConditionsPage();
        fragmentManager.beginTransaction().replace(R.id.container, termsandconditions).addToBackStack("TermsAndConditionsPage").commit();
    }

    public void setPrivacyPolicyPage() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            mToolTitle.setText(R.string.PrivacyandPoliciesTxt);
        } else {
            mToolTitle.setText(R.string.PrivacyandPoliciesTxt_Arabic);
        }
        mToolTitle.setBackgroundResource(0);
        mToolTitle.setVisibility(View.VISIBLE);
        linSearch.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
        this.mPromotionsButton.setBackgroundColor(0);
        this.mProfileButton.setBackgroundColor(0);
        this.mCategoryButton.setBackgroundColor(0);
        this.mFavButton.setBackgroundColor(0);
        if (this.mBackStackFlag) {
            this.mBackStackFlag = false;
            fragmentManager.beginTransaction().replace(R.id.container, PrivacyPolicyPage.newInstance()).commit();
            return;
        }
        PrivacyPolicyPage privacypolicypage = new PrivacyPolicyPage();
        fragmentManager.beginTransaction().replace(R.id.container, privacypolicypage).addToBackStack("PrivacyPolicyPage").commit();
    }

    /**
     * Highlights the promotions tab. When mBackStackFlag is set, it only clears the flag and
     * returns without changing the fragment.
     */
    public void setPromotion() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        this.mPromotionsButton.setBackgroundColor(getResources().getColor(R.color.tab_selected));
        this.mProfileButton.setBackgroundColor(0);
        this.mCategoryButton.setBackgroundColor(0);
        this.mFavButton.setBackgroundColor(0);
        if (this.mBackStackFlag) {
            this.mBackStackFlag = false;
            return;
        }
        PromotionsV2Fragment promotionsFragment = new PromotionsV2Fragment();
        fragmentManager.beginTransaction().replace(R.id.container, promotionsFragment).addToBackStack("Promotions").commit();
    }

    /**
     * Signed out: opens sign-in with the key "login" so onResume rebuilds the drawer on return.
     * Signed in: shows a logout confirmation dialog with localized title, question and button
     * text.
     */
    public void setLoginAndSignUp() {
        mUserId_sharedpref = sharedpreferences.getString(USERID,null);
        if(mUserId_sharedpref == null){
            Intent intent= new Intent(this,SignInInside.class);
            Constants.RefreshPageTo = "login";
            startActivity(intent);
        }else {
            String signOut = "";
            String outQ = "";
            String outS = "";

            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                signOut = getString(R.string.SignoutTxt);
                outQ = "Are you sure you want to logout?";
                outS = "You are logged out successfully.";
            } else {
                signOut = getString(R.string.SignoutTxt_Arabic);
                outQ = "هل أنت متأكد أنك تريد تسجيل الخروج؟";
                outS = "تم تسجيل الخروج بنجاح.";
            }
            AppCompatDialog forgotDialog = new AppCompatDialog(HomePage.this);
            forgotDialog.setContentView(R.layout.dialog_logout);
            forgotDialog.setCancelable(true);
            forgotDialog.setCanceledOnTouchOutside(true);
            Window window = forgotDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(forgotDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(layoutParams);

            ImageView ivClose = (ImageView) forgotDialog.findViewById(R.id.close_btn_forgot);
            TextView tvTitle = (TextView) forgotDialog.findViewById(R.id.tvTitle);
            TextView tvCall = (TextView) forgotDialog.findViewById(R.id.tvCall);
            TextView tvMessage = (TextView) forgotDialog.findViewById(R.id.tvMessage);
            ivClose.setColorFilter(getResources().getColor(R.color.background_green));

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forgotDialog.dismiss();
                }
            });

            tvTitle.setText(signOut);
            tvMessage.setText(outQ);
            tvCall.setText(signOut);
            // The success message is copied into a final local so the click listener below can use
            // it.
            final String logoutDone = outS;
            tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forgotDialog.dismiss();
                    // Logout clears isLoggedIn and stores a null user id, which every login gate
                    // in this class then reads as signed out.
                    SharedPreferencesUtil.setPreference(getApplicationContext(), "isLoggedIn", false);
                    Toast toast = Toast.makeText(getApplicationContext(), logoutDone, Toast.LENGTH_SHORT);
                    toast.setGravity(0, 0, Gravity.CENTER);
                    toast.show();

                    editor.putString(USERID,null);
                    editor.commit();
                    // Signs out of Google only when the stored social login value is "google", and
                    // out of Firebase Auth only when a has_verify_number value is stored.
                    if (SharedPreferencesUtil.getPreference(getApplicationContext(), "social_media_value", "").equalsIgnoreCase("google")){
                        setGoogleLogout();
                    }
                    if (!SharedPreferencesUtil.getPreference(getApplicationContext(), "has_verify_number", "").equalsIgnoreCase("")){
                        FirebaseAuth.getInstance().signOut();
                    }
                    // Restarts HomePage on the home page without the banner; the new instance
                    // reads the cleared user id and builds a signed-out drawer.
                    Intent intent = new Intent(getApplicationContext(), HomePage.class);
                    intent.putExtra("goto", "home");
                    intent.putExtra("hasBanner", false);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
            forgotDialog.show();
        }
    }

    /**
     * The four social-page methods differ only in title and address; each replaces the container
     * with a SocialPageFragment, and they all share the back-stack name SocialPageFragment.
     */
    public void setFacebook() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            mToolTitle.setText(R.string.FacebookTxt);
        } else {
            mToolTitle.setText(R.string.FacebookTxt_Arabic);
        }
        mToolTitle.setBackgroundResource(0);
        mToolTitle.setVisibility(View.VISIBLE);
        linSearch.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
        this.mPromotionsButton.setBackgroundColor(0);
        this.mProfileButton.setBackgroundColor(0);
        this.mCategoryButton.setBackgroundColor(0);
        this.mFavButton.setBackgroundColor(0);
        if (this.mBackStackFlag) {
            this.mBackStackFlag = false;
            fragmentManager.beginTransaction().replace(R.id.container, SocialPageFragment.newInstance("https://www.facebook.com/sampleservices/?ref=bookmarks")).commit();
            return;
        }
        SocialPageFragment facebook = new SocialPageFragment("https://www.facebook.com/sampleservices/?ref=bookmarks");
        fragmentManager.beginTransaction().replace(R.id.container, facebook).addToBackStack("SocialPageFragment").commit();
    }

    public void setTwitter() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            mToolTitle.setText(R.string.TwitterTxt);
        } else {
            mToolTitle.setText(R.string.TwitterTxt_Arabic);
        }
        mToolTitle.setBackgroundResource(0);
        mToolTitle.setVisibility(View.VISIBLE);
        linSearch.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
        this.mPromotionsButton.setBackgroundColor(0);
        this.mProfileButton.setBackgroundColor(0);
        this.mCategoryButton.setBackgroundColor(0);
        this.mFavButton.setBackgroundColor(0);
        if (this.mBackStackFlag) {
            this.mBackStackFlag = false;
            fragmentManager.beginTransaction().replace(R.id.container, SocialPageFragment.newInstance("https://twitter.com/sampleservices")).commit();
            return;
        }
        SocialPageFragment twitter = new SocialPageFragment("https://twitter.com/sampleservices");
        fragmentManager.beginTransaction().replace(R.id.container, twitter).addToBackStack("SocialPageFragment").commit();
    }

    public void setInstgram() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            mToolTitle.setText(R.string.InstagramTxt);
        } else {
            mToolTitle.setText(R.string.InstagramTxt_Arabic);
        }
        mToolTitle.setBackgroundResource(0);
        mToolTitle.setVisibility(View.VISIBLE);
        linSearch.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
        this.mPromotionsButton.setBackgroundColor(0);
        this.mProfileButton.setBackgroundColor(0);
        this.mCategoryButton.setBackgroundColor(0);
        this.mFavButton.setBackgroundColor(0);
        if (this.mBackStackFlag) {
            this.mBackStackFlag = false;
            fragmentManager.beginTransaction().replace(R.id.container, SocialPageFragment.newInstance("https://www.instagram.com/sampleservices")).commit();
            return;
        }
        SocialPageFragment instagram = new SocialPageFragment("https://www.instagram.com/sampleservices");
        fragmentManager.beginTransaction().replace(R.id.container, instagram).addToBackStack("SocialPageFragment").commit();
    }

    /**
     * Required because the Google client is built with this activity as its connection-failure
     * listener; failures are ignored.
     */
    public void onConnectionFailed(ConnectionResult connectionResult) {
        
    }

    public void setYouTube() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            mToolTitle.setText(R.string.YoutubeTxt);
        } else {
            mToolTitle.setText(R.string.YoutubeTxt_Arabic);
        }
        mToolTitle.setBackgroundResource(0);
        mToolTitle.setVisibility(View.VISIBLE);
        linSearch.setVisibility(View.GONE);
        ivFilter.setVisibility(View.GONE);
        this.mPromotionsButton.setBackgroundColor(0);
        this.mProfileButton.setBackgroundColor(0);
        this.mCategoryButton.setBackgroundColor(0);
        this.mFavButton.setBackgroundColor(0);
        if (this.mBackStackFlag) {
            this.mBackStackFlag = false;
            fragmentManager.beginTransaction().replace(R.id.container, SocialPageFragment.newInstance("https://m.youtube.com/channel/YOUR_CHANNEL_ID")).commit();
            return;
        }
        SocialPageFragment youtube = new SocialPageFragment("https://m.youtube.com/channel/YOUR_CHANNEL_ID");
        fragmentManager.beginTransaction().replace(R.id.container, youtube).addToBackStack("SocialPageFragment").commit();
    }

    /**
     * Loads the four spam-report options for the current language into Constants.listFeedback as
     * SpamVo entries indexed 0 to 3, in option1 to option4 order.
     */
    private void getSpamformOptions(){
        String langCode = Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH ? "1" : "2";
        RetrofitClient.getSOService().getSpamformOptions(langCode).enqueue(new retrofit2.Callback<SpamFormOptionsVo>() {
            @Override
            public void onResponse(Call<SpamFormOptionsVo> call, retrofit2.Response<SpamFormOptionsVo> response) {
                if (response.isSuccessful()){
                    SpamFormOptionsVo spamFormOptionsVo = response.body();
                    if (spamFormOptionsVo!=null){
                        // The shared list is cleared only once a non-null body has arrived, so an
                        // error or network failure keeps the previous options.
                        Constants.listFeedback.clear();

                        SpamVo spamVo0 = new SpamVo();
                        spamVo0.setOptionIndex(0);
                        spamVo0.setOptionText(spamFormOptionsVo.getOption1());
                        Constants.listFeedback.add(spamVo0);

                        SpamVo spamVo1 = new SpamVo();
                        spamVo1.setOptionIndex(1);
                        spamVo1.setOptionText(spamFormOptionsVo.getOption2());
                        Constants.listFeedback.add(spamVo1);

                        SpamVo spamVo2 = new SpamVo();
                        spamVo2.setOptionIndex(2);
                        spamVo2.setOptionText(spamFormOptionsVo.getOption3());
                        Constants.listFeedback.add(spamVo2);

                        SpamVo spamVo3 = new SpamVo();
                        spamVo3.setOptionIndex(3);
                        spamVo3.setOptionText(spamFormOptionsVo.getOption4());
                        Constants.listFeedback.add(spamVo3);
                    }
                }else{
                    int statusCode  = response.code();
                    // A non-success HTTP response only logs its status code; onFailure ignores
                    // network errors.
                    FixItApplication.getInstance().setLog("statusCode::"+statusCode);
                }
            }
            @Override
            public void onFailure(Call<SpamFormOptionsVo> call, Throwable t) {
            }
        });
    }

    /**
     * Requests advertisements for the home-screen position in the current language ("1" English,
     * "2" Arabic) and opens the banner dialog for the first entry only, and only when it has a
     * non-empty mobile image address.
     */
    private void getAdvertismentHomeScreen(){
        Map<String,String> params = new HashMap<>();
        if (Constants.SelectedLanguage==Constants.LANGUAGES.ENGLISH) {
            params.put("lang", "1");
        } else {
            params.put("lang", "2");
        }
        params.put("position","homescreen");

        RetrofitClient.getSOService().getAdvertisment(params).enqueue(new retrofit2.Callback<AdvertisementResp>() {
            @Override
            public void onResponse(Call<AdvertisementResp> call, retrofit2.Response<AdvertisementResp> response) {
                if (response.isSuccessful()){
                    AdvertisementResp advertismentVo = response.body();
                    if (advertismentVo!=null) {
                        List<AdvertisementResp.AdvertismentBean> resList = advertismentVo.getAdvertisment();
                        if (resList!=null && resList.size()>0) {
                            AdvertisementResp.AdvertismentBean advertismentBean = resList.get(0);
                            if (advertismentBean.getMobile_ads()!=null && advertismentBean.getMobile_ads().length()>0){
                                setAdvertisementBannerDialog(advertismentBean);
                            }
                        }
                    }
                }else{
                    int statusCode  = response.code();
                    FixItApplication.getInstance().setLog("statusCode::"+statusCode);
                }
            }
            @Override
            public void onFailure(Call<AdvertisementResp> call, Throwable t) {
            }
        });
    }

    /**
     * Shows one advertisement in a full-width, centred dialog unless it has expired. The close
     * text appears only after the image has loaded.
     */
    private void setAdvertisementBannerDialog(final AdvertisementResp.AdvertismentBean advertismentBean){
        boolean isExpired = false;
        try{
            // The expiry is parsed as yyyy-MM-dd in the device time zone, so that day's midnight
            // is the cut-off: from 00:00 of the expiry day on, the banner counts as expired. A
            // missing, empty or unparseable date leaves it shown.
            if (advertismentBean.getExpdate()!=null && advertismentBean.getExpdate().length()>0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date expireDate = sdf.parse(advertismentBean.getExpdate());
                isExpired = (System.currentTimeMillis() > expireDate.getTime());
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        if (isExpired)
            return;

        final AppCompatDialog dialogBanner = new AppCompatDialog(HomePage.this);
        dialogBanner.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogBanner.setContentView(R.layout.dialog_banner);

        // Changes the window's own attributes object and sets it back, making the dialog full
        // width and content height, centred.
        Window window = dialogBanner.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        final ImageView ivBanner = dialogBanner.findViewById(R.id.ivBanner);
        final TextView tvClose = dialogBanner.findViewById(R.id.tvClose);

        // Loads the image as a bitmap through Glide with the application context; setResource is
        // where the close text becomes visible, so it stays hidden if the image never loads.
        Glide.with(getApplicationContext())
                .load(advertismentBean.getMobile_ads())
                .asBitmap().into(new BitmapImageViewTarget(ivBanner) {
            @Override
            protected void setResource(Bitmap resource) {
                ivBanner.setImageBitmap(resource);
                tvClose.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the image opens the banner link in another app and closes the dialog; with no
        // link the tap does nothing.
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advertismentBean.getBanner_url()!=null && advertismentBean.getBanner_url().length()>0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advertismentBean.getBanner_url()));
                    startActivity(intent);
                    dialogBanner.dismiss();
                }
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBanner.dismiss();
            }
        });
        dialogBanner.show();
    }

    /**
     * Requests the top-position advertisements for the current language and replaces the contents
     * of listAdvertismentBean. An empty or missing result leaves the previous entries.
     */
    private void getAdvertismentTop(){
        Map<String,String> params = new HashMap<>();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            params.put("lang","1");
        }else{
            params.put("lang","2");
        }
        params.put("position","top");

        RetrofitClient.getSOService().getAdvertisment(params).enqueue(new retrofit2.Callback<AdvertisementResp>() {
            @Override
            public void onResponse(Call<AdvertisementResp> call, retrofit2.Response<AdvertisementResp> response) {
                if (response.isSuccessful()){
                    AdvertisementResp advertismentVo = response.body();
                    if (advertismentVo!=null) {
                        List<AdvertisementResp.AdvertismentBean> resList = advertismentVo.getAdvertisment();
                        if (resList!=null && resList.size()>0)  {
                            listAdvertismentBean.clear();
                            listAdvertismentBean.addAll(resList);
                        }
                    }
                }else{
                    int statusCode  = response.code();
                    FixItApplication.getInstance().setLog("statusCode::"+statusCode);
                }
            }
            @Override
            public void onFailure(Call<AdvertisementResp> call, Throwable t) {
            }
        });
    }
    /**
     * Fetches the quality image with no parameters and stores its value under getQuality_image
     * through SharedPreferencesUtil; error codes are logged and network failures ignored.
     */
    private void getQualityImage(){
        HashMap<String,String> params = new HashMap<>();
        RetrofitClient.getSOService().getQualityImage(params).enqueue(new retrofit2.Callback<QualityImageVo>() {
            @Override
            public void onResponse(Call<QualityImageVo> call, retrofit2.Response<QualityImageVo> response) {
                if (response.isSuccessful()){
                    QualityImageVo advertismentVo = response.body();
                    if (advertismentVo!=null) {
                       SharedPreferencesUtil.setPreference(getApplicationContext(),"getQuality_image", advertismentVo.getQuality_image());
                    }
                }else{
                    int statusCode  = response.code();
                    FixItApplication.getInstance().setLog("statusCode::"+statusCode);
                }
            }
            @Override
            public void onFailure(Call<QualityImageVo> call, Throwable t) {

            }
        });
    }

    /**
     * Sets both the JVM default Locale and the base context's resource configuration to English or
     * Arabic. The default Locale also drives NumberFormat.getInstance in callToCustomerCare.
     */
    public void setLocalizationView() {
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else {
            Locale locale = new Locale("ar");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Signs out of Google through the client built in onCreate and only logs the returned status
     * message, status and status code.
     */
    private void setGoogleLogout() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                FixItApplication.getInstance().setLog("getStatusMessage::" + status.getStatusMessage());
                FixItApplication.getInstance().setLog("getStatus::" + status.getStatus());
                FixItApplication.getInstance().setLog("getStatusCode::" + status.getStatusCode());
            }
        });
    }
}
