/*
 * Registers a new account in three stages: it checks the sign-up form, proves the user owns the
 * phone number through an SMS code, and then posts the profile to the back end. When the sign-up
 * button is pressed, doApiNewRegisterUser validates the fields and starts phone verification along
 * with the code dialog. A correct code, or an automatic verification, leads to
 * signInWithPhoneAuthCredential, which checks the network and Play services. It then calls
 * registerInBackground to get a push registration ID off the main thread. storeRegIdinSharedPref
 * then sends the sign-up request, and on success it saves the session, loads the profile and opens
 * the home page. The form values are copied into the m...Text fields at validation time, and later
 * asynchronous steps read them from there, so they must not be overwritten between the click and
 * the sign-up response.
 */
package com.tech.android.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.tech.android.api.RetrofitClient;
import com.tech.android.api.valueobject.MyProfileVo;
import com.tech.android.homepage.application.FixItApplication;
import com.tech.android.parsemethods.SignUpAPI;
import com.tech.android.parsemethods.TermsAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;
import com.tech.android.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;

public class SignUp extends AppCompatActivity
{
    private ImageView mBackBtn, mLogoSelectlanguage;
    private TextView mMale_signup, mFemale_signup, mSignUpBtn, mRead_instructions_signup;
    /**
     * Holds "M" or "F" and is sent to the sign-up API as is; it starts as "M", and only the two
     * gender toggles change it.
     */
    private String mGender = "M";
    /**
     * Holds "1" while the terms checkbox is ticked and "0" otherwise; doApiNewRegisterUser refuses
     * to continue while it is "0".
     */
    private String mRememberCheckText = "0";
    private CheckBox mRememberme_check;
    private EditText mFirstName, mLastName, mEmail, mPassword, mConfirmPwd;
    private String mFirstNameText, mLastNameText, mEmailText, mPasswordText, mConfirmPwdText;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * These preference objects are static and public, so every SignUp instance shares them;
     * onCreate assigns them again each time, and the callbacks below write through the same
     * editor.
     */
    public static SharedPreferences sharedpreferences;
    public static String mLang_sharedpref;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String USERID = "User_id";
    public static final String REMEMBERME = "RememberMe";
    public static final String LANGUAGE_KEY = "language";
    public static final String REGISTERID = "RegisterId";
    public static SharedPreferences.Editor editor;
    private String mLang;
    private String NetworkMessage;
    private String mTermsUrl;
    public static String mAboubtUsUrl;
    public static String mRegId_sharedpref;
    static int webflag;

    GoogleCloudMessaging gcmObj;
    Context applicationContext;
    String language;
    /**
     * Holds "2" for English or "1" for any other language; onCreate sets it, and the terms
     * callback Base64-encodes it onto the language string.
     */
    String text = "";
    /**
     * Written on the background thread in registerInBackground and read in onPostExecute, which
     * runs only after doInBackground returns, so the value is complete when it is stored.
     */
    String regId = "";
    /**
     * Becomes true only when the launching intent carries a "social_media_login" extra; in that
     * case the name and email fields are prefilled.
     */
    boolean social_media_login= false;
    private FirebaseAuth mAuth;
    private static final String TAG = "FixIt";
    /**
     * Assigned at the end of onCreate, before any click can reach startPhoneNumberVerification, so
     * the verification request always has callbacks to report to.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    /**
     * Saved from onCodeSent so that resendVerificationCode can ask for a fresh SMS without
     * starting a new verification session.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private static final int VERIFY_PHONENUMBER__CODE = 1020;
    private boolean firebase_VerifyPhoneNumber = false;
    private AppCompatDialog dialogMobCodeVer;
    private EditText edtMobileNumber;
    private EditText edtMobileNumberCode;
    /**
     * Stays empty until onCodeSent fires; verifyPhoneNumberWithCode checks for this and rejects a
     * code typed in before the SMS session exists.
     */
    private String verificationid = "";
    private static final long CLOSE_HANDLER = 100;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    /**
     * Sets up the form, prefills it from social-login extras, fetches the terms link in the
     * background, wires every click handler and creates the phone-auth callbacks; nothing is sent
     * until the sign-up button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // On API 21 and later the window must draw the system bar backgrounds, and must not be
        // translucent, for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = SignUp.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.background_green));
        }

        mBackBtn = (ImageView) findViewById(R.id.backbtn_sign_up);
        mMale_signup = (TextView) findViewById(R.id.male_signup);
        mFemale_signup = (TextView) findViewById(R.id.female_signup);
        mFirstName = (EditText) findViewById(R.id.firstname_signup);
        mLastName = (EditText) findViewById(R.id.lastname_signup);
        mEmail = (EditText) findViewById(R.id.email_signup);
        mPassword = (EditText) findViewById(R.id.password_signup);
        mConfirmPwd = (EditText) findViewById(R.id.confirmpassword_signup);
        edtMobileNumber = (EditText) findViewById(R.id.edtMobileNumber);
        mRead_instructions_signup = (TextView) findViewById(R.id.read_instructions_signup);
        mSignUpBtn = (TextView) findViewById(R.id.submit_signup);
        mRememberme_check = (CheckBox) findViewById(R.id.checkbox_signup);
        mCustomProgressDialog = new CustomProgressDialog();
        mLogoSelectlanguage = (ImageView) findViewById(R.id.logo_selectlanguage);
        // Uses the application context so the preferences object does not depend on this
        // activity's lifetime; every key written below goes to the "MyPrefs" file.
        sharedpreferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // Falls back to "1" when no language has been saved; the sign-up request later sends this
        // value as its language argument.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");

        // The global language choice picks both the network error text and the value of text; any
        // language other than English takes the Arabic branch.
        if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
        {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
            text = "2";
        }
        else
        {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
            text = "1";
        }

        // Only an intent that contains the "social_media_login" key prefills the fields; an intent
        // from a plain launch leaves the form empty.
        Intent intent = getIntent();
        if(intent.getExtras() != null && intent.getExtras().containsKey("social_media_login"))
        {
            social_media_login = intent.getExtras().getBoolean("social_media_login");
            String first_name = intent.getExtras().getString("first_name");
            String last_name = intent.getExtras().getString("last_name");
            String email = intent.getExtras().getString("email");
            String gender = intent.getExtras().getString("gender");
            String social_media_value = intent.getExtras().getString("social_media_value");
            FixItApplication.getInstance().setLog("social_media_value::"+social_media_value);
            mFirstName.setText(first_name);
            // Moves the cursor to the end of the prefilled first name; for example, "Sam" puts it
            // at position 3.
            mFirstName.setSelection(mFirstName.getText().toString().trim().length());
            mLastName.setText(last_name);
            mEmail.setText(email);
        }

        // The terms request runs only when a network is available; offline, mTermsUrl stays null
        // and the terms link does nothing.
        if(Constants.isNetworkOnline((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)))
        {
            TermsAPI.getInstance().Callresponse(new retrofit.Callback<TermsAPI.ResponseTermsAPI>()
            {
                @Override
                public void success(TermsAPI.ResponseTermsAPI responseTermsAPI, Response response)
                {
                    // Stores the terms URL and language only when the status is 1; any other
                    // status, or a failure, leaves both unset.
                    if (responseTermsAPI.getStatus() == 1)
                    {
                        mTermsUrl = responseTermsAPI.getTerms_condition();
                        mLang = responseTermsAPI.getLanguage();
                        byte[] data = null;
                        try {
                            data = text.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Base64-encodes the UTF-8 bytes of text; with Base64.DEFAULT the output
                        // ends with a line break, and that break becomes part of language.
                        String base64 = Base64.encodeToString(data, Base64.DEFAULT);
                        language = mLang + base64;
                    }
                }

                @Override
                public void failure(RetrofitError error)
                {

                }
            });
        }

        mRead_instructions_signup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the terms page only after the terms request has supplied a non-empty URL;
                // clicks made before then are ignored.
                if (mTermsUrl != null && !mTermsUrl.isEmpty())
                {
                    android.content.Intent intent = new android.content.Intent(SignUp.this,BannerLinkActivity.class);
                    intent.putExtra("mBannerUrl", mTermsUrl);
                    startActivity(intent);
                }
            }
        });

        mBackBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hides the soft keyboard before finishing, so it does not stay open over the
                // previous screen.
                FixItApplication.getInstance().setKeyboardHide(mFirstName);
                finish();
            }
        });

        // The two gender toggles mirror each other: each highlights itself, clears the other's
        // background and text colour, and sets mGender.
        mMale_signup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                mMale_signup.setBackgroundResource(R.drawable.border_blue);
                mMale_signup.setTextColor(Color.WHITE);
                mFemale_signup.setTextColor(Color.BLACK);
                mFemale_signup.setBackgroundDrawable(null);
                mGender = "M";
            }
        });

        mRememberme_check.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Is the view now checked?
                boolean checked = ((CheckBox) view).isChecked();
                // Keeps the checkbox state as the string "0" or "1", because validation compares
                // it with equalsIgnoreCase.
                if (checked)
                {
                    mRememberCheckText = "1";
                } else
                {
                    mRememberCheckText = "0";
                }
            }
        });

        mFemale_signup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                mFemale_signup.setBackgroundResource(R.drawable.border_blue);
                mFemale_signup.setTextColor(Color.WHITE);
                mMale_signup.setTextColor(Color.BLACK);
                mMale_signup.setBackgroundDrawable(null);
                mGender = "F";
            }
        });

        // Pressing the button only validates the form and starts phone verification; the account
        // is created later, after the code is confirmed.
        mSignUpBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                doApiNewRegisterUser();
            }
        });

        mAuth = FirebaseAuth.getInstance();
        // Asks Firebase for Arabic in its verification messages, whatever language the app has
        // selected.
        mAuth.setLanguageCode("ar");
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks()
        {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential)
            {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verification without
                //     user action.
                signInWithPhoneAuthCredential(credential);
            }

            // Shows a message only for invalid-request and too-many-requests errors; any other
            // FirebaseException leaves the screen unchanged.
            @Override
            public void onVerificationFailed(FirebaseException e)
            {
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the the phone number format is not valid.
                if (e instanceof FirebaseAuthInvalidCredentialsException)
                {
                    if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                        FixItApplication.getInstance().setToast("Verification failed, Request is invalid.");
                    else
                        FixItApplication.getInstance().setToast("فشل التحقق، طلب غير صالح.");
                }
                else if (e instanceof FirebaseTooManyRequestsException)
                {
                    if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                        FixItApplication.getInstance().setToast("Verification failed, Too many request. Try after some time.");
                    else
                        FixItApplication.getInstance().setToast("فشل التحقق، هناك طلب كثير جدًا. حاول بعد بعض الوقت.");
                }
            }

            // Keeps the session ID that verifyPhoneNumberWithCode needs in order to build a
            // credential from the typed code.
            @Override
            public void onCodeSent(String verificationId,PhoneAuthProvider.ForceResendingToken token)
            {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                verificationid = verificationId;
                // Overwritten each time a code is sent, so only the latest token is kept.
                mResendToken = token;
                Log.e(TAG, "verificationid:::" + verificationid);
            }
        };
    }


    /**
     * Gets a push registration ID on a worker thread, because the blocking register call must not
     * run on the main thread, then continues to the sign-up request on the main thread in
     * onPostExecute.
     */
    private void registerInBackground(final String emailID)
    {
        new AsyncTask<Void, Void, String>()
        {
            @Override
            protected String doInBackground(Void... params)
            {
                String msg = "";
                try
                {
                    // The messaging instance is created once and reused on later calls.
                    if (gcmObj == null)
                    {
                        gcmObj = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    // If this call throws, regId keeps its earlier value, which is empty on a
                    // first run, and the flow still goes on to sign-up, because onPostExecute
                    // ignores msg.
                    regId = gcmObj.register("YOUR_GCM_SENDER_ID");
                    msg = "Registration ID :" + regId;

                } catch (IOException ex)
                {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg)
            {
                // Runs on the main thread, so it can show the progress dialog and start the
                // sign-up request.
                storeRegIdinSharedPref(getApplicationContext(), regId,emailID);
            }
        }.execute(null, null, null);
    }

    /**
     * Saves the registration ID, then sends the sign-up request using the form values that
     * doApiNewRegisterUser stored.
     */
    private void storeRegIdinSharedPref(Context context, String regId, String emailID)
    {
        editor.putString(REGISTERID, regId);
        editor.commit();
        // commit writes synchronously, so reading the key back returns the regId just stored.
        mRegId_sharedpref = sharedpreferences.getString(REGISTERID, null);
        // The progress dialog stays up until the success or failure callback dismisses it.
        mCustomProgressDialog.show(this,"Please wait ...","Loading");


        // Sends the mobile number from the form as typed, without the prefix added for SMS
        // verification.
        SignUpAPI.getInstance().Callresponse(mFirstNameText, mPasswordText, mEmailText, edtMobileNumber.getText().toString().trim(), " " ,"", mRegId_sharedpref, mGender, mLastNameText, mLang_sharedpref, new retrofit.Callback<SignUpAPI.ResponseSignUpAPI>()
        {
            @Override
            public void success(SignUpAPI.ResponseSignUpAPI responseSignUpAPI, Response response)
            {
                mCustomProgressDialog.dismiss();
                // A status of 1 means the account was created; any other status shows the server's
                // message and leaves the user on the form.
                if (responseSignUpAPI.getStatus() == 1)
                {

                    //Get user detail..
                    getUserDetail(responseSignUpAPI.getUserid());

                    // Saves the login details and sets REMEMBERME to "1" for every new account;
                    // the value of the terms checkbox is not stored here.
                    editor.putString(EMAIL, mEmailText);
                    editor.putString(PASSWORD, mPasswordText);
                    editor.putString(USERID, responseSignUpAPI.getUserid());
                    editor.putString(REMEMBERME, "1");
                    editor.commit();
                    // Marks the session as logged in and records the new user's ID and email, the
                    // banner image and the verified number.
                    SharedPreferencesUtil.setPreference(SignUp.this.getApplicationContext(), "isLoggedIn", true);
                    SharedPreferencesUtil.setPreference(SignUp.this.getApplicationContext(), "getEmail", mEmailText);
                    SharedPreferencesUtil.setPreference(SignUp.this.getApplicationContext(),"getBanner_image", responseSignUpAPI.getBanner_image());
                    SharedPreferencesUtil.setPreference(SignUp.this.getApplicationContext(), "getUserid", responseSignUpAPI.getUserid());
                    SharedPreferencesUtil.setPreference(SignUp.this.getApplicationContext(), "has_verify_number", edtMobileNumber.getText().toString().trim());
                    mAboubtUsUrl = responseSignUpAPI.getAbout_us();

                    if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                        FixItApplication.getInstance().setToastCenter(getString(R.string.register_done_en));
                    else
                        FixItApplication.getInstance().setToastCenter(getString(R.string.register_done_ar));


                    // CLEAR_TOP removes any activities above an existing home page, and finish
                    // removes this screen, so Back does not return to the form.
                    Intent intent = new Intent(getApplicationContext(), HomePage.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("goto","home");
                    intent.putExtra("hasBanner",false);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), responseSignUpAPI.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                // A transport failure shows the generic network message instead of a message from
                // the server.
                mCustomProgressDialog.dismiss();
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), NetworkMessage, Toast.LENGTH_SHORT).show();
            }

        });


    }

    /**
     * Loads the new user's profile and stores the name, last name, phone and profile ID; it is
     * started before the session keys are written, but the two write different keys.
     */
    private void getUserDetail(String userid)
    {
        Map<String,String> map = new HashMap<>();
        // Always asks for language "1", whatever the selected language is.
        map.put("lang","1");
        map.put("userid",userid);
        Call<MyProfileVo> call = RetrofitClient.getSOService().getMyProfile(map);
        call.enqueue(new retrofit2.Callback<MyProfileVo>()
        {
            @Override
            public void onResponse(Call<MyProfileVo> call, retrofit2.Response<MyProfileVo> response)
            {
                // Only a successful HTTP response with a non-empty user list updates preferences;
                // an error code is just logged.
                if (response.isSuccessful())
                {
                    MyProfileVo myProfileData = response.body();
                    if (myProfileData != null)
                    {
                        List<MyProfileVo.UserDetailsBean> user_details = myProfileData.getUser_details();
                        // Only the first entry of user_details is used.
                        if (user_details != null && user_details.size() > 0)
                        {
                            MyProfileVo.UserDetailsBean userDetailsBean = user_details.get(0);
                            String username = userDetailsBean.getUsername();
                            String lastname = userDetailsBean.getLastname();
                            String phone_no = userDetailsBean.getPhone_number();
                            String profile_id = userDetailsBean.getProfile_id();

                            SharedPreferencesUtil.setPreference(SignUp.this.getApplicationContext(), "getUsername", username);
                            SharedPreferencesUtil.setPreference(SignUp.this.getApplicationContext(), "getLastname", lastname);
                            SharedPreferencesUtil.setPreference(SignUp.this.getApplicationContext(), "getPhone_number", phone_no);
                            SharedPreferencesUtil.setPreference(SignUp.this.getApplicationContext(), "getProfile_id", profile_id);

                            String uname = SharedPreferencesUtil.getPreference(SignUp.this.getApplicationContext(), "getUsername", "");
                            // Updates the drawer's name label directly when it already exists;
                            // otherwise that label is not changed here.
                            if( NavigationDrawerFragment.tvUsername != null )
                                NavigationDrawerFragment.tvUsername.setText(uname);

                        }

                    }

                }
                else
                {
                    int statusCode = response.code();
                    FixItApplication.getInstance().setLog("statusCode::"+statusCode);
                }
            }

            @Override
            public void onFailure(Call<MyProfileVo> call, Throwable t)
            {

            }
        });

    }

    /**
     * Returns true only when Play services are ready; both failure branches return false, and the
     * caller then skips registration.
     */
    private boolean checkPlayServices()
    {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS)
        {
            // A recoverable problem shows Play's own resolution dialog, with request code 9000;
            // anything else ends this activity after a toast.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
            {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            else
            {
                Toast.makeText(getApplicationContext(),"This device doesn't support Play services, App will not work normally",Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Checks the fields in a fixed order and stops at the first one that fails, with a toast in
     * the selected language; only a fully valid form starts SMS verification.
     */
    private void doApiNewRegisterUser()
    {
        mFirstNameText = mFirstName.getText().toString().trim();
        mLastNameText = mLastName.getText().toString().trim();
        mEmailText = mEmail.getText().toString().trim();
        mPasswordText = mPassword.getText().toString().trim();
        mConfirmPwdText = mConfirmPwd.getText().toString().trim();

        // Every field was trimmed above, so a value made only of spaces counts as empty.
        if (mFirstNameText.isEmpty() || mFirstNameText == null)
        {
            if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                Toast.makeText(getApplicationContext(), R.string.PleaseEnterNameTxt, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(), R.string.PleaseEnterNameTxt_Arabic, Toast.LENGTH_SHORT).show();
        }
        else if (mLastNameText.isEmpty() || mLastNameText == null)
        {
            if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                Toast.makeText(getApplicationContext(), R.string.PleaseEnterNameTxt, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(), R.string.PleaseEnterNameTxt_Arabic, Toast.LENGTH_SHORT).show();
        }
        else if (mEmailText.isEmpty() || mEmailText == null)
        {
            if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                Toast.makeText(getApplicationContext(), R.string.EmailvalidTxt, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(), R.string.EmailvalidTxt_Arabic, Toast.LENGTH_SHORT).show();
        }
        else if (!FixItApplication.getInstance().isValidEmail(mEmailText))
        {
            if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                Toast.makeText(getApplicationContext(), R.string.EmailvalidTxt, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(), R.string.EmailvalidTxt_Arabic, Toast.LENGTH_SHORT).show();
        }
        else if( edtMobileNumber.getText().toString().trim().length() == 0 )
        {
            if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                Toast.makeText(getApplicationContext(),R.string.MobileValidTxt,Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(),R.string.MobileValidTxt_Arbic,Toast.LENGTH_SHORT).show();
        }
        else if( edtMobileNumber.getText().toString().trim().length() < 8 )
        {
            // Mobile numbers shorter than 8 characters are rejected; for example, "1234567" fails
            // and "12345678" passes. The length is checked, but the digits are not.
            if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                Toast.makeText(getApplicationContext(),R.string.MobileValidTxt,Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(),R.string.MobileValidTxt_Arbic,Toast.LENGTH_SHORT).show();
        }
        else if (mPasswordText.isEmpty() || mPasswordText == null)
        {
            if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                Toast.makeText(getApplicationContext(), R.string.PasswordvalidTxt, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(), R.string.PasswordvalidTxt_Arbic, Toast.LENGTH_SHORT).show();
        }
        else if (mConfirmPwdText.isEmpty() || mConfirmPwdText == null)
        {
            if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                Toast.makeText(getApplicationContext(), R.string.PasswordvalidTxt, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(), R.string.PasswordvalidTxt_Arbic, Toast.LENGTH_SHORT).show();
        }
        else if (!mPasswordText.equals(mConfirmPwdText))
        {
            if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                Toast.makeText(getApplicationContext(), R.string.PasswordSameTxt, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(), R.string.PasswordSameTxt_Arabic, Toast.LENGTH_SHORT).show();
        }
        else if (mRememberCheckText.equalsIgnoreCase("0"))
        {
            // The checkbox acts as the terms-acceptance gate: the form cannot be sent until it is
            // ticked.
            if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                Toast.makeText(getApplicationContext(), R.string.AccepttermsTxt, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(), R.string.AccepttermsTxt_Arbic, Toast.LENGTH_SHORT).show();
        }
        else
        {

            // Hides the keyboard before the verification dialog opens over the form.
            FixItApplication.getInstance().setKeyboardHide(mFirstName);

            // Verification starts before the dialog is built, and both happen in the same click,
            // so the dialog field is already set by the time any verification callback runs.
            startPhoneNumberVerification(edtMobileNumber.getText().toString().trim());
            setVerifyPhoneNumberDialog();
        }
    }

    /**
     * Builds and shows the dialog where the SMS code is entered; any earlier dialog still showing
     * is dismissed first, so repeated submits do not stack dialogs.
     */
    private void setVerifyPhoneNumberDialog()
    {

        if( dialogMobCodeVer != null && dialogMobCodeVer.isShowing() )
        {
            dialogMobCodeVer.dismiss();
            dialogMobCodeVer = null;
        }

        dialogMobCodeVer = new AppCompatDialog(SignUp.this);

        dialogMobCodeVer.setContentView(R.layout.dialog_phone_number);
        // The dialog cannot be dismissed with Back or by tapping outside it; only the close icon
        // or the verify button closes it.
        dialogMobCodeVer.setCancelable(false);
        dialogMobCodeVer.setCanceledOnTouchOutside(false);
        Window window = dialogMobCodeVer.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //Force dialog to relayout a size accroding to layout params.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the window's current attributes and then sets full width and natural height, so
        // the dialog spans the screen and centres vertically.
        params.copyFrom(dialogMobCodeVer.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);

        ImageView imgCross = (ImageView) dialogMobCodeVer.findViewById(R.id.close_btn_forgot);
        // Closing the dialog does not stop the verification session; an automatic verification can
        // still complete and register the account.
        imgCross.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if( dialogMobCodeVer != null && dialogMobCodeVer.isShowing() )
                    dialogMobCodeVer.dismiss();

            }
        });

        edtMobileNumberCode = (EditText) dialogMobCodeVer.findViewById(R.id.edtMobileNumberCode);


        TextView tvVerification = (TextView) dialogMobCodeVer.findViewById(R.id.tvSendVerify);
        tvVerification.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty code only shows a toast and keeps the dialog open; a non-empty code
                // closes the dialog before it is checked.
                if( edtMobileNumberCode.getText().toString().trim().length() == 0 )
                {
                    FixItApplication.getInstance().setToast(getString(R.string.enter_code_mob_en));
                }
                else
                {
                    FixItApplication.getInstance().setKeyboardHide(edtMobileNumberCode);
                    if( dialogMobCodeVer != null && dialogMobCodeVer.isShowing() )
                        dialogMobCodeVer.dismiss();
                    // Uses the session ID from onCodeSent; if no SMS has been sent yet, that ID is
                    // empty and the check is rejected.
                    verifyPhoneNumberWithCode(verificationid, edtMobileNumberCode.getText().toString().trim());
                }
            }
        });

        dialogMobCodeVer.show();
    }

    /**
     * Sends the local number with a prefix to Firebase and allows 60 seconds for automatic code
     * retrieval; the results arrive through mCallbacks.
     */
    private void startPhoneNumberVerification(String phoneNumber)
    {
        // The number is entered without the country code
        phoneNumber = "+965" + phoneNumber;
        // For example, an input of "12345678" is sent as "+96512345678".
        Log.e(TAG, "phoneNumber:::" + phoneNumber);
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks);        // OnVerificationStateChangedCallbacks
    }

    /**
     * Unlike startPhoneNumberVerification, this passes phoneNumber unchanged, so the caller must
     * include the prefix; the token reuses the earlier session to force a new SMS.
     */
    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token)
    {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks,         // OnVerificationStateChangedCallbacks
                token);             // ForceResendingToken from callbacks
    }

    private void verifyPhoneNumberWithCode(String verificationId, String code)
    {
        // An empty ID means onCodeSent has not fired, so the code cannot be matched to a session;
        // the user is told the code is invalid and nothing else happens.
        if( verificationId == null || verificationId.length() == 0 )
        {
            if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                Toast.makeText(getApplicationContext(),R.string.invalide_code_en,Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(),R.string.invalide_code_ar,Toast.LENGTH_SHORT).show();
            return;
        }
        // Pairs the typed code with the session ID; the check itself happens when the credential
        // is used to sign in.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithPhoneAuthCredential(credential);
    }

    /**
     * Signs in to Firebase with the phone credential; on success, the back-end registration
     * starts, so this is the single point where both the manual and the automatic paths join the
     * sign-up flow.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential)
    {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>()
                {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task)
                    {
                        // The listener is tied to this activity, so it is not called after the
                        // activity stops.
                        if (task.isSuccessful())
                        {
                            Log.e(TAG, "signInWithCredential:success");

                            FirebaseUser user = task.getResult().getUser();

                            Log.e(TAG,"getDisplayName::"+user.getDisplayName());
                            Log.e(TAG,"getEmail::"+user.getEmail());
                            Log.e(TAG,"getPhoneNumber::"+user.getPhoneNumber());
                            Log.e(TAG,"getProviderId::"+user.getProviderId());
                            Log.e(TAG,"getUid::"+user.getUid());
                            Log.e(TAG,"getPhotoUrl::"+user.getPhotoUrl());
                            Log.e(TAG,"getProviders::"+user.getProviders());

                            // Registration continues only when the code dialog has been created,
                            // which the sign-up click always does before verification can finish.
                            if( dialogMobCodeVer != null )
                            {
                                if( dialogMobCodeVer != null && dialogMobCodeVer.isShowing() )
                                    dialogMobCodeVer.dismiss();

                               // Even after the phone is verified, an offline device only shows
                               // the network alert, and the user must submit again.
                               if(!Constants.isNetworkOnline((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)))
                               {
                                   Constants.NetworkStatusAlert(NetworkMessage, getApplicationContext(), mLang_sharedpref);
                               }
                               else
                               {
                                   // When Play services are missing, checkPlayServices has already
                                   // shown a dialog or a toast, and registration is skipped.
                                   if (!checkPlayServices())
                                   {
                                       // checkPlayServices has already informed the user
                                   }
                                   else
                                   {
                                       registerInBackground(mEmailText);
                                   }

                               }
                            }
                        }
                        else
                        {
                            // Sign in failed, display a message and update the UI
                            String message = task.getException().getMessage();
                            FixItApplication.getInstance().setToast(message);
                            Log.e(TAG, "signInWithCredential:failure", task.getException());
                            if( dialogMobCodeVer != null && dialogMobCodeVer.isShowing() )
                                dialogMobCodeVer.dismiss();

                            // An invalid or expired code shows the localized invalid-code message
                            // in addition to Firebase's own message.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException)
                            {
                                if( Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH )
                                    Toast.makeText(getApplicationContext(),R.string.invalide_code_en,Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(getApplicationContext(),R.string.invalide_code_ar,Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

}
