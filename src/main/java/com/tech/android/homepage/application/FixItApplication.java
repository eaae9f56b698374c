/*
 * Keeps one process-wide instance that screens reach through getInstance, and offers shared
 * helpers: debug logging under one tag, short toasts at the default or centered position, hiding
 * the soft keyboard, and an e-mail syntax check. getInstance returns null until the system has run
 * onCreate.
 */
package com.tech.android.homepage.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * The app's Application: toasts, log lines, the keyboard and the e-mail check that the screens share.
 */
public class FixItApplication extends Application {
    private static final String TAG = "FixIt";
    private static FixItApplication instance;

    public static FixItApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so every caller after startup gets this object.
        instance = this;
    }

    public void setLog(String message) {
        // String.valueOf turns a null message into the text "null" rather than handing null to
        // Log.
        Log.d(TAG, String.valueOf(message));
    }

    public void setToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void setToastCenter(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void setKeyboardHide(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that holds the given view; a flags value of 0 adds no
        // conditions.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
