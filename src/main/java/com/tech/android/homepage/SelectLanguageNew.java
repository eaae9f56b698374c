/*
 * Offers two buttons that both go through selectLanguage, which saves the choice, updates the
 * in-memory language and restarts the home flow.
 */
package com.tech.android.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.tech.android.utils.Constants;

/**
 * The language picker: stores MyPrefs "language" ("1" English, "2" Arabic), sets
 * Constants.SelectedLanguage and opens HomePage on the home tab.
 */
public class SelectLanguageNew extends AppCompatActivity {

    public static final String MyPREFERENCES = "MyPrefs";
    public static final String LANGUAGE_KEY = "language";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language_new);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        findViewById(R.id.select_language_english).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage("1", Constants.LANGUAGES.ENGLISH);
            }
        });
        findViewById(R.id.select_language_arabic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage("2", Constants.LANGUAGES.ARABIC);
            }
        });
    }

    private void selectLanguage(String code, Constants.LANGUAGES language) {
        // commit writes synchronously, so the new code is stored before HomePage and later screens
        // read "language" from MyPrefs.
        getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit().putString(LANGUAGE_KEY, code).commit();
        // Screens pick their label strings from this static value while requests use the stored
        // code, so both are set here together.
        Constants.SelectedLanguage = language;
        // CLEAR_TOP: when reached from a screen above HomePage, that HomePage is rebuilt in the new language.
        Intent intent = new Intent(this, HomePage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The "goto" extra tells HomePage which section to show.
        intent.putExtra("goto", "home");
        startActivity(intent);
        // Finishing removes the picker, so pressing back from HomePage does not return to it.
        finish();
    }
}
