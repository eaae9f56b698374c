// Stand-in for Firebase Auth's PhoneAuthProvider (not served by any registry). verifyPhoneNumber
// makes a 6-digit code for the number and "sends" it: the stand-in's SMS is lastSentCode(), which
// a test reads in place of the phone's inbox. Callbacks run on the main looper, as Firebase's do.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    // verification id -> {phone number, code}
    private static final Map<String, String[]> SENT = new HashMap<>();
    private static String lastSms;

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /** The stand-in's SMS: the last code sent, or null. */
    public static synchronized String lastSentCode() {
        return lastSms;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The phone number the credential's code was sent to, or null when the code is not that one. */
    static synchronized String phoneFor(PhoneAuthCredential credential) {
        String[] sent = SENT.get(credential.verificationId);
        if (sent == null || !sent[1].equals(credential.code)) {
            return null;
        }
        SENT.remove(credential.verificationId);
        return sent[0];
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, final Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        final FirebaseException failure;
        final String verificationId;
        synchronized (PhoneAuthProvider.class) {
            if (phoneNumber == null || !phoneNumber.matches("\\+?[0-9]{8,15}")) {
                failure = new FirebaseAuthInvalidCredentialsException("The format of the phone number provided is incorrect.");
                verificationId = null;
            } else {
                failure = null;
                verificationId = UUID.randomUUID().toString();
                lastSms = String.format("%06d", RANDOM.nextInt(1000000));
                SENT.put(verificationId, new String[]{phoneNumber, lastSms});
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (failure != null) {
                    callbacks.onVerificationFailed(failure);
                } else {
                    callbacks.onCodeSent(verificationId, new ForceResendingToken());
                }
            }
        });
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
