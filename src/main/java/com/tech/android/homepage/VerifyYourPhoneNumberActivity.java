/*
 * Runs a two-step phone check with Firebase. One tap on the send view requests an SMS code for the
 * typed number, and a later tap with a code filled in checks that code. The state callbacks store
 * the verification id when a code is sent, sign in straight away when Firebase verifies on its
 * own, and report failures. Both paths end in signInWithPhoneAuthCredential, which hides the
 * progress bar and, on success, returns the number to the caller. The progress bar is always shown
 * and hidden through 100 ms delayed posts.
 */
package com.tech.android.homepage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.tech.android.homepage.application.FixItApplication;
import com.tech.android.utils.Constants;

import java.util.concurrent.TimeUnit;

/**
 * Verifies a phone number with Firebase phone auth. On a successful sign-in it returns the number
 * in the "firebaseVerifyNumber" extra with RESULT_OK.
 */
public class VerifyYourPhoneNumberActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds for each progress bar show and hide; because every post uses this same
     * delay on the main looper, the posts run in the order they were made.
     */
    private static final long CLOSE_HANDLER = 100;

    private static final String TAG = "FixIt";

    private TextView tvSendVerify;
    private EditText edtMobileNumber,edtMobileNumberCode;
    private ProgressBar progressBarShare;
    /**
     * Empty until onCodeSent fires; the click handler tests it for emptiness to choose between
     * requesting a code and checking one.
     */
    private String verificationid = "";

    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_number);

        // setStatusBarColor takes effect only when system bar backgrounds are drawn and the
        // translucent status flag is cleared, and the call exists from Lollipop onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.background_green));
        }

        ((ImageView) findViewById(R.id.backbtn_sign_up)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FixItApplication.getInstance().setKeyboardHide(edtMobileNumber);
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no
                // number.
                finish();
            }
        });

        mAuth = FirebaseAuth.getInstance();

        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {

                signInWithPhoneAuthCredential(credential);

            }

            @Override
            public void onVerificationFailed(FirebaseException e) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressBarShare.setVisibility(View.GONE);
                    }
                }, CLOSE_HANDLER);

                // Only these two failure types produce a toast; any other FirebaseException just
                // hides the progress bar.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    FixItApplication.getInstance().setToast("Verification failed, Invalid verification code.");
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    FixItApplication.getInstance().setToast("Verification failed, Too many request. Try after some time.");
                }

            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                // Stored so a later tap can build a credential from this id and the typed code;
                // the resend token is kept for resendVerificationCode.
                verificationid = verificationId;
                mResendToken = token;
                Log.e(TAG,"verificationid:::"+verificationid);
            }
        };

        tvSendVerify = (TextView) findViewById(R.id.tvSendVerify);
        edtMobileNumber = (EditText) findViewById(R.id.edtMobileNumber);
        edtMobileNumberCode = (EditText) findViewById(R.id.edtMobileNumberCode);
        progressBarShare = (ProgressBar) findViewById(R.id.progressBarShare);

        tvSendVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Anything shorter than 8 characters after trimming is rejected, which already
                // covers the empty case; for example, "1234567" shows the invalid-number toast and
                // nothing is sent.
                if (edtMobileNumber.getText().toString().trim().length() == 0 || edtMobileNumber.getText().toString().trim().length() < 8) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getApplicationContext(), R.string.MobileValidTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.MobileValidTxt_Arbic, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    FixItApplication.getInstance().setKeyboardHide(edtMobileNumber);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            progressBarShare.setVisibility(View.VISIBLE);
                        }
                    }, CLOSE_HANDLER);

                    // No code entered yet: request one; otherwise verify the entered code
                    if (edtMobileNumber.getText().toString().trim().length()>0&&edtMobileNumberCode.getText().toString().trim().equalsIgnoreCase("")) {
                        // The number goes to Firebase trimmed but otherwise as typed; no country
                        // code is added here.
                        startPhoneNumberVerification(edtMobileNumber.getText().toString().trim());
                    } else if (edtMobileNumberCode.getText().toString().trim().length()>0) {
                        // Uses the id saved in onCodeSent. If no code was sent in this session, it
                        // is still the empty string, so a code is requested instead.
                        if (verificationid.isEmpty()) {
                            startPhoneNumberVerification(edtMobileNumber.getText().toString().trim());
                        } else {
                            verifyPhoneNumberWithCode(verificationid, edtMobileNumberCode.getText().toString().trim());
                        }
                    }
                }
            }
        });
    }

    private void startPhoneNumberVerification(String phoneNumber) {
        Log.e(TAG,"countyCodeWithPhoneNumber:::"+phoneNumber);
        // Waits up to 60 seconds for automatic verification; passing the activity ties the
        // callbacks to its lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber,60,TimeUnit.SECONDS,this,mCallbacks);
    }

    /**
     * Sends the same request as startPhoneNumberVerification but adds the token saved in
     * onCodeSent, which makes Firebase send a fresh SMS instead of reusing the pending one.
     */
    private void resendVerificationCode(String phoneNumber,
                                        PhoneAuthProvider.ForceResendingToken token) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks,         // OnVerificationStateChangedCallbacks
                token);             // ForceResendingToken from callbacks
    }

    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        // A wrong code is not caught here; it comes back as a failed task in
        // signInWithPhoneAuthCredential.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithPhoneAuthCredential(credential);
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        // Hidden on both outcomes, so the bar does not stay visible after a
                        // sign-in attempt finishes.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                progressBarShare.setVisibility(View.GONE);
                            }
                        }, CLOSE_HANDLER);

                        if (task.isSuccessful()) {
                            // Sign in success
                            Log.e(TAG, "signInWithCredential:success");

                            // The user fields are only logged; the value handed back to the caller
                            // comes from the number field, not from the number Firebase reports.
                            FirebaseUser firebaseUser = task.getResult().getUser();

                            Log.e(TAG,"getDisplayName::"+firebaseUser.getDisplayName());
                            Log.e(TAG,"getEmail::"+firebaseUser.getEmail());
                            Log.e(TAG,"getPhoneNumber::"+firebaseUser.getPhoneNumber());
                            Log.e(TAG,"getProviderId::"+firebaseUser.getProviderId());
                            Log.e(TAG,"getUid::"+firebaseUser.getUid());
                            Log.e(TAG,"getPhotoUrl::"+firebaseUser.getPhotoUrl());
                            Log.e(TAG,"getProviders::"+firebaseUser.getProviders());

                            // An empty code field means sign-in came from onVerificationCompleted.
                            // Both a typed code and automatic verification return the result and
                            // close the screen.
                            if (edtMobileNumber.getText().toString().trim().length()>0||edtMobileNumberCode.getText().toString().trim().length()>0) {
                                FixItApplication.getInstance().setToastCenter("Your mobile number successfully verified.");
                                Intent intent = new Intent();
                                // The field is read at completion time, so any edit made after the
                                // code was sent is what gets returned.
                                intent.putExtra("firebaseVerifyNumber", edtMobileNumber.getText().toString().trim());
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                        } else {

                            // Sign in failed, display a message
                            String message = task.getException().getMessage();
                            // The exception's own message is shown unchanged, and the screen stays
                            // open so the user can correct the code and tap again.
                            FixItApplication.getInstance().setToast(message);
                            Log.e(TAG, "signInWithCredential:failure", task.getException());
                        }
                    }
                });
    }
}
