/*
 * Signs a user in with email and password, makes sure a push registration id is stored first, and
 * then returns to the screen that opened it. The submit listener validates the form and checks the
 * network. It then either calls CallSignInAPI directly, when MyPrefs holds a RegisterId, or goes
 * through checkPlayServices and registerInBackground, whose onPostExecute stores the id and calls
 * CallSignInAPI. mFlag blocks repeated submits from the moment a request starts until a failure or
 * a non-1 status resets it. The static preferences and editor set in onCreate are shared by all
 * these steps, and a successful reply writes the credentials, user id and remember-me flag back
 * through them.
 */
package com.tech.android.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.tech.android.parsemethods.ForgotPasswordApi;
import com.tech.android.parsemethods.SignInApi;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;
import com.tech.android.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignInInside extends AppCompatActivity {

    /**
     * Taken from CustomProgressDialog.getInstance before each request and dismissed in both the
     * success and failure callbacks.
     */
    private CustomProgressDialog mCustomProgressDialog;

    private CheckBox mRememberme_check;

    /**
     * Holds "1" or "0" to mirror the remember-me box; it is written to the RememberMe preference
     * only after a successful sign-in.
     */
    private String mRememberCheckText = "0";

    private EditText mEmail_signin,mFirstName,mLastName, mPhoneNumber, mPassword, mConfirmPwd, mPassword_sign;
    private String mFirstNameText,mLastNameText, mPhoneNumberText, mPasswordText, mConfirmPwdText;

    private TextView mSignInBtn;
    /*
    * variables for signin
    * */
    private TextView mForgotPassword;
    private EditText mEmail;
    private ImageView mBackBtn;
    private String mEmailText;

    private static final String TAG = "LaunchActivity";
    private String NetworkMessage;

    /**
     * The language code sent with every request, "1" when MyPrefs has none. It is read in
     * onCreate, so it reflects the preference as it was when this screen opened.
     */
    public static String mLang_sharedpref;
    private ImageView mLogoSelectlanguage;

    /**
     * Read from MyPrefs in onCreate and null when never stored; together with the stored password
     * it is used only to prefill the form.
     */
    public static String mEmail_sharedpref;
    public static String mPassword_sharedpref;
    public static String mRememberMe_sharedpref;

    public static String mRegId_sharedpref;

    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Assigned in onCreate from the application context. CallSignInAPI and storeRegIdinSharedPref
     * read and write through it and the static editor, so neither can run before onCreate.
     */
    public static SharedPreferences sharedpreferences;
    //Credentials
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String REMEMBERME = "RememberMe";
    public static final String LANGUAGE_KEY = "language";
    public static final String USERID = "User_id";
    public static SharedPreferences.Editor editor;

    /**
     * The MyPrefs key of the push registration id; a non-empty value lets a submit skip
     * registration.
     */
    public static final String REGISTERID = "RegisterId";

    private GoogleCloudMessaging gcm = null;
    private Context context = null;
    /**
     * Set by registerInBackground on its worker thread and read back in onPostExecute. When
     * register throws, it keeps its previous value, which is "" at first.
     */
    private String regId = "";
    private GoogleCloudMessaging gcmObj;
    private Context applicationContext;
    // Set while a sign-in request is in progress to block repeated submits
    private boolean mFlag=false;
    private TransparentProgressDialog pd;
    /**
     * Static and shared by every instance; each successful sign-in appends the reply's category
     * details to whatever the list already holds.
     */
    public static ArrayList<SignInApi.Category_detail> mCategoryDetailAPi = new ArrayList<SignInApi.Category_detail>();

    /**
     * Points at the most recently created instance, set in onCreate.
     */
    public static Activity mActivitySignin;
    /**
     * mAboubtUsUrl holds the about-us link from the last successful sign-in reply.
     */
    public static String mAboubtUsUrl,regid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        mActivitySignin=this;
        // colour the status bar on Lollipop and newer devices
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.background_green));
        }
        // Uses the same "MyPrefs" file that SelectLanguageNew writes the language into and
        // MessageAddressListActivity reads the user id from.
        sharedpreferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        // Resize mode shrinks the form above the soft keyboard instead of letting the keyboard
        // cover it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        /**
         * get stored values from sharedpref
         */
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");//defaultvalue

        // Only a snapshot: the submit path reads REGISTERID again, because a registration may
        // store it after onCreate.
        mRegId_sharedpref = sharedpreferences.getString(REGISTERID, null);
        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mRememberMe_sharedpref = sharedpreferences.getString(REMEMBERME, null);
        mEmail_signin=(EditText) findViewById(R.id.email_signin);
        mPassword_sign=(EditText) findViewById(R.id.password_signin);
        mBackBtn=(ImageView) findViewById(R.id.backbtn_sign_in);
        mForgotPassword=(TextView) findViewById(R.id.forgotpassword_signin);
        mSignInBtn=(TextView) findViewById(R.id.submit_signin);
        mRememberme_check=(CheckBox) findViewById(R.id.rememberme_check);
        mLogoSelectlanguage=(ImageView) findViewById(R.id.logo_selectlanguage);



        // Message texts follow Constants.SelectedLanguage while requests use mLang_sharedpref;
        // SelectLanguageNew sets the two together.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH){
            NetworkMessage=getResources().getString(R.string.ActivateNetworkTxt);//English
        }else {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);//Arabic
        }
        if (mEmail_sharedpref != null && !mEmail_sharedpref.isEmpty()) {
            // The stored email and password fill the form only when remember-me was chosen.
            if (mRememberMe_sharedpref != null && mRememberMe_sharedpref.equalsIgnoreCase("1")){
                mEmail_signin.setText(mEmail_sharedpref);
                mPassword_sign.setText(mPassword_sharedpref);
                mRememberme_check.setChecked(true);
                mRememberCheckText = "1";
            }else {
                mRememberme_check.setChecked(false);
            }
        }
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent();
                // Opens the language picker without finishing this screen.
                mainIntent.setClass(getApplicationContext(), SelectLanguageNew.class);
                startActivity(mainIntent);
            }

        });
        mRememberme_check.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    mRememberCheckText = "1";
                } else {
                    mRememberCheckText = "0";
                }
            }
        });
        findViewById(R.id.submit_signup_signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent=new Intent(SignInInside.this,SignUp.class);
                startActivity(intent);
            }
        });
        mForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateForgotPasswordDialog();
            }
        });
        // Clicklistener on the submit button for sign in
        mSignInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //closing Keypad
                View view = SignInInside.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                mEmailText = mEmail_signin.getText().toString().trim();
                mPasswordText = mPassword_sign.getText().toString().trim();
                // The checks run in a fixed order: empty email, then malformed email, then empty
                // password. Only the first check that fails shows its toast.
                if (mEmailText.isEmpty() || mEmailText == null) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getApplicationContext(), R.string.EmailvalidTxt,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.EmailvalidTxt_Arabic,
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (!isValidEmail(mEmailText)) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getApplicationContext(), R.string.EmailvalidTxt,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.EmailvalidTxt_Arabic,
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (mPasswordText.isEmpty() || mPasswordText == null) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getApplicationContext(), R.string.PasswordvalidTxt,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.PasswordvalidTxt_Arbic,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // While a request is running, taps still validate the form but start no second
                    // request.
                    if (!mFlag) {
                        ConnectivityManager manger = (ConnectivityManager) SignInInside.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (!Constants.isNetworkOnline(manger)) {
                            // The alert is given the application context here, not the activity.
                            Constants.NetworkStatusAlert(NetworkMessage, SignInInside.this.getApplicationContext(), mLang_sharedpref);
                        } else {
                            // Set before branching, so a slow push registration also blocks
                            // resubmits.
                            mFlag=true;
                            mRegId_sharedpref = sharedpreferences.getString(REGISTERID, null);
                            if (mRegId_sharedpref != null && !mRegId_sharedpref.isEmpty()) {
                                CallSignInAPI();
                            } else {
                                if (!checkPlayServices()) {
                                    // Unlocked again so the user can retry after the Play services
                                    // problem is dealt with.
                                    mFlag=false;
                                    Toast.makeText(getApplicationContext(), "This device doesn't support Play services, App will not work normally",
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    // The email goes along to storeRegIdinSharedPref; the sign-in
                                    // request itself reads mEmailText.
                                    registerInBackground(mEmailText);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the forgot-password dialog and sends the reset request.
     */
    private void generateForgotPasswordDialog() {
        // A new dialog is built on each tap, and outside touches do not close it, so only the
        // close button or a valid submit dismisses it.
        final Dialog forgotDialog = new Dialog(SignInInside.this);
        forgotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgotDialog.setCanceledOnTouchOutside(false);
        forgotDialog.setContentView(R.layout.forgot_popup);
        forgotDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        forgotDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final TextView doneButton=(TextView)forgotDialog.findViewById(R.id.donebutton);
        final EditText mEmailForgot=(EditText)forgotDialog.findViewById(R.id.emailid_forgot);
        ImageView closeButton=(ImageView)forgotDialog.findViewById(R.id.close_btn_forgot);
        TextView titleView=(TextView)forgotDialog.findViewById(R.id.title_forgot);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                forgotDialog.dismiss();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Writes into the shared mEmailText field, the same one the sign-in form fills.
                mEmailText = mEmailForgot.getText().toString().trim();
                if (mEmailText.isEmpty() || mEmailText == null){
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getApplicationContext(), R.string.EnterEmailTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.EnterEmailTxt_Arabic, Toast.LENGTH_SHORT).show();

                    }
                }else if (!isValidEmail(mEmailText)) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getApplicationContext(), R.string.EmailvalidTxt,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.EmailvalidTxt_Arabic,
                                Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // The dialog closes before the network check, so an offline submit shows the
                    // alert with the dialog already gone.
                    forgotDialog.dismiss();
                    ConnectivityManager manger = (ConnectivityManager) SignInInside.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (!Constants.isNetworkOnline(manger)) {
                        Constants.NetworkStatusAlert(NetworkMessage, SignInInside.this.getApplicationContext(), mLang_sharedpref);
                    } else {
                        mCustomProgressDialog = CustomProgressDialog.getInstance();
                        mCustomProgressDialog.show(SignInInside.this, "Please wait ...", "Loading");
                        ForgotPasswordApi.getInstance().Callresponse( mEmailText, mLang_sharedpref, new Callback<ForgotPasswordApi.ResponseForgotPasswordApi>() {
                            @Override
                            public void success(ForgotPasswordApi.ResponseForgotPasswordApi responseForgotPassword, Response response) {
                                mCustomProgressDialog.dismiss();
                                // Every reply, whatever its status, is shown only as the server's
                                // message.
                                Toast.makeText(getApplicationContext(), responseForgotPassword.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mCustomProgressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), NetworkMessage, Toast.LENGTH_SHORT).show();
                                error.printStackTrace();
                            }
                        });
                    }
                }
            }
        });
        forgotDialog.show();

    }

    /**
     * Sends the sign-in with login type "regular" and an empty third argument. It uses mEmailText
     * and mPasswordText from the last submit and the registration id stored in MyPrefs.
     */
    private void CallSignInAPI() {
        // Read again because the registration path stores the id just before calling here.
        mRegId_sharedpref = sharedpreferences.getString(REGISTERID, null);
        mCustomProgressDialog = CustomProgressDialog.getInstance();
        mCustomProgressDialog.show(SignInInside.this, "Please wait ...", "Loading");

        SignInApi.getInstance().Callresponse(mEmailText, mPasswordText, "", mRegId_sharedpref, mLang_sharedpref, "regular", new Callback<SignInApi.ResponseSignInApi>() {
            @Override
            public void success(SignInApi.ResponseSignInApi responseSignIn, Response response) {
                mCustomProgressDialog.dismiss();
                // Only status 1 counts as signed in; any other status falls to the else branch
                // below.
                if (responseSignIn.getStatus() == 1) {
                    mAboubtUsUrl=responseSignIn.getAbout_us();
                    editor.putString(EMAIL, mEmailText);
                    editor.putString(PASSWORD, mPasswordText);
                    editor.putString(USERID, responseSignIn.getUserid());
                    editor.commit();
                    // SharedPreferencesUtil keeps its own login flag, user id and name, separate
                    // from the MyPrefs entries written just above.
                    SharedPreferencesUtil.setPreference(getApplicationContext(), "isLoggedIn", true);
                    SharedPreferencesUtil.setPreference(getApplicationContext(), "getUserid", responseSignIn.getUserid());
                    SharedPreferencesUtil.setPreference(getApplicationContext(), "getUsername", responseSignIn.getUsername());
                    // The drawer's username view is updated directly, but only if the drawer has
                    // already created it.
                    if (NavigationDrawerFragment.tvUsername != null)
                        NavigationDrawerFragment.tvUsername.setText(responseSignIn.getUsername());
                    if (mRememberCheckText.equalsIgnoreCase("1")) {
                        editor.putString(REMEMBERME, "1");
                        editor.commit();
                    } else {
                        editor.putString(REMEMBERME, "0");
                        editor.commit();
                    }
                    /**
                     * addAll to arraylist
                     */
                    mCategoryDetailAPi.addAll(responseSignIn.getCategory_details());
                    // Back to the HomePage that opened this screen: its onResume opens the
                    // section named by Constants.RefreshPageTo.
                    finish();
                } else {
                    // A non-1 status unlocks the form and shows the server's message, and the
                    // typed values stay in place.
                    mFlag=false;
                    Toast.makeText(getApplicationContext(), responseSignIn.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mCustomProgressDialog.dismiss();
                // A network or parsing failure also unlocks the form, so the user can submit
                // again.
                mFlag=false;
                Toast.makeText(getApplicationContext(), NetworkMessage, Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        });

    }

    /**
     * Registers with GoogleCloudMessaging off the main thread, because register blocks on the
     * network, and then continues on the main thread in onPostExecute.
     */
    private void registerInBackground(final String emailID) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // The GoogleCloudMessaging instance is created once and reused by later
                    // attempts on this activity.
                    if (gcmObj == null) {
                        gcmObj = GoogleCloudMessaging
                                .getInstance(getApplicationContext());
                    }
                    regId =gcmObj.register("YOUR_GCM_SENDER_ID");
                    msg = "Registration ID :" + regId;

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                // Runs on the main thread, where it stores regId and starts the sign-in even when
                // register threw.
                storeRegIdinSharedPref(getApplicationContext(), regId, emailID);
            }
        }.execute(null, null, null);
    }


    // Store RegId into Shared Preferences and sign in
    private void storeRegIdinSharedPref(Context context, String regId, String emailID) {

        // Committed before CallSignInAPI, because that method reads REGISTERID back from the
        // preferences.
        editor.putString(REGISTERID, regId);
        editor.commit();
        CallSignInAPI();
    }

    // Check if Google Playservices is installed in Device or not
    private boolean checkPlayServices() {

        // Returns true only when the result is ConnectionResult.SUCCESS.
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {

            // When Play services not found in device
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // Show Error dialog to install Play services
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        9000).show();
            } else {
                // A problem the user cannot fix finishes this activity after logging it. A fixable
                // one shows the library's error dialog with request code 9000 and leaves the
                // screen open.
                Log.d("LauncherActivity",
                        "This device is not supported - Google Play Services.");
                finish();
            }
            // Either way the caller gets false, and the submit path then resets mFlag and shows a
            // toast.
            return false;
        }

        return true;
    }


    /**
     * @return Application's SharedPreferences.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        // This is a separate preferences file, named after SelectLanguageNew's simple class name,
        // and not MyPrefs.
        return getSharedPreferences(SelectLanguageNew.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Stores the registration ID in the
     * application's {@code SharedPreferences}.
     *
     * @param context application's context.
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);

        SharedPreferences.Editor editor = prefs.edit();
        // The id is stored under "registration_id" in that separate file, which getRegistrationId
        // reads back.
        editor.putString("registration_id", regId);
        editor.commit();
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // versionCode is the app's manifest version number, compared against the stored one in
            // getRegistrationId.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     * <p>
     * If result is empty, the registration has failed.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // A missing id reads as "", which leads straight to an empty result.
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty()) {
            Log.d(TAG, "Registration ID not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        // A missing "appVersion" entry reads as Integer.MIN_VALUE, which counts as a version
        // change and so also gives "".
        if (registeredVersion != currentVersion) {
            Log.d(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, it starts the language picker, finishes this screen and
        // calls System.exit(0), which ends the whole app process.
        super.onBackPressed();
        Intent mainIntent = new Intent();
        mainIntent.setClass(getApplicationContext(), SelectLanguageNew.class);
        startActivity(mainIntent);
        SignInInside.this.finish();
        System.exit(0);
    }

    /**
     * Static, so other screens can use it without an instance; a null input returns false.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


}
