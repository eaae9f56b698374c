/*
 * Acts as a pass-through entry screen. On creation it reads the saved login values from the
 * "MyPrefs" preferences store. If a non-empty user id is stored, it finishes itself and opens
 * HomePage, passing on the caller's "goto" extra. With no stored user id it sets no content view
 * and stays open.
 */
package com.tech.android.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

public class NotificationPageDummy extends Activity {

    /**
     * These are static, so the values read in onCreate stay readable from other classes after this
     * activity finishes. Each onCreate overwrites them.
     */
    public static String mEmail_sharedpref = null, mPassword_sharedpref = null, mUserId_sharedpref = null;
    public static String mLang_sharedpref;
    public static SharedPreferences sharedpreferences;
    private ListView mNotificationListView;
    public static SharedPreferences.Editor editor;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String USERID = "User_id";
    public static final String REGISTERID = "RegisterId";
    public static final String LANGUAGE_KEY = "language";
    private TextView mEmpty_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);
        // A null user id and an empty user id both keep the user on this screen; only a non-empty
        // id leads to the redirect.
        if (mUserId_sharedpref != null) {
            if (!mUserId_sharedpref.isEmpty()) {
                Intent mIntent5 = new Intent(NotificationPageDummy.this, HomePage.class);
                // finish() only marks the activity to close, so building and starting the intent
                // after it still works.
                finish();
                // The extra is copied unchanged; when the launching intent has no "goto", null is
                // stored under that key.
                mIntent5.putExtra("goto", getIntent().getStringExtra("goto"));
                startActivity(mIntent5);
            }
        }
    }
}
