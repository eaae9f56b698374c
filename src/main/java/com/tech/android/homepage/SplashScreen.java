/*
 * Shows a splash layout, then a background thread waits up to three seconds before choosing the
 * next screen from the saved language setting. onCreate sets up the window and calls initControl,
 * which loads the shared preferences into static fields and starts the thread. The thread and
 * onDestroy share the splashactive flag: clearing it ends the wait, and the thread then skips
 * navigation if the activity is finishing. A saved language of "1" or "2" opens HomePage in
 * English or Arabic, anything else opens SelectLanguageNew, and the splash finishes after starting
 * that screen.
 */
package com.tech.android.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.crittercism.app.Crittercism;
import com.tech.android.utils.CommonMember;
import com.tech.android.utils.Constants;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SplashScreen extends AppCompatActivity {

    // Splash screen timer
    protected boolean splashactive = true;
    /**
     * Wait length in milliseconds; the loop counts it off in 100 ms steps, so 3000 means at most
     * 30 sleeps.
     */
    protected int splashTime = 3000;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    public static Context context;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String LANGUAGE_KEY ="language";
    public static SharedPreferences sharedpreferences;
    public static String mEmail_sharedPref;
    public static String mSelectLang_sharedpref;
    // Editor for Shared preferences
    public static SharedPreferences.Editor editor;


    @Override
    protected void onCreate(final Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        // Both flags are reset to false each time this screen is created.
        CommonMember.NOT_SAVE = false;
        CommonMember.SAVE = false;
        // requestFeature has to run before setContentView, because Android rejects window features
        // once content has been set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splashscreen);
        Crittercism.initialize(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Clears any badge count the launcher shows on the app icon.
        ShortcutBadger.removeCount(this);
        initControl();
    }

    private void initControl() {
        getSupportActionBar().hide();
        // Same "MyPrefs" file the sub-category screens read; the preferences and an editor are
        // kept in public static fields, overwritten each time this runs.
        sharedpreferences = getApplicationContext().getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        editor=sharedpreferences.edit();
        mEmail_sharedPref=sharedpreferences.getString(EMAIL,null);
        mSelectLang_sharedpref=sharedpreferences.getString(LANGUAGE_KEY,null);
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                Intent intent;
                try {
                    int waited = 0;
                    // Splash screen pause time
                    while (splashactive && (waited < splashTime)) {
                        // If the flag was cleared during the sleep, waited is not advanced, and
                        // the loop condition ends the wait anyway.
                        sleep(100);
                        if (splashactive) {
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    // An interruption only ends the wait early; navigation happens below
                }
                finally {
                    // The user left during the wait (Back finishes the activity), so no next
                    // screen opens.
                    if (isFinishing()) {
                        return;
                    }
                    // The "" default makes a missing key fall through to the language picker
                    // instead of failing: with nothing saved, "" matches neither "1" nor "2".
                    if (sharedpreferences.getString(LANGUAGE_KEY,"").equalsIgnoreCase("1")){
                        Constants.SelectedLanguage= Constants.LANGUAGES.ENGLISH;
                        intent = new Intent(SplashScreen.this, HomePage.class);
                        intent.putExtra("goto", "home");
                        startActivity(intent);

                    }else if (sharedpreferences.getString(LANGUAGE_KEY,"").equalsIgnoreCase("2")){
                        Constants.SelectedLanguage= Constants.LANGUAGES.ARABIC;
                        intent = new Intent(SplashScreen.this, HomePage.class);
                        intent.putExtra("goto","home");
                        startActivity(intent);

                    }
                    else {
                        intent = new Intent();
                        intent.setClass(getApplicationContext(), SelectLanguageNew.class);
                        startActivity(intent);

                    }

                    // Removes the splash, so Back from the next screen does not return here.
                    finish();


                }
            }
        };
        splashTread.start();
    }

    @Override
    protected void onDestroy() {
        // Ends the wait early, so the thread lets go of this activity.
        splashactive = false;
        super.onDestroy();
    }
}
