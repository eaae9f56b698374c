package com.tech.android.homepage.addserviceprovider;

import android.os.Bundle;

import com.tech.android.homepage.HomePage;

/**
 * The add-a-service-provider screen. Its form, AddYourServices, needs a HomePage host (it sets
 * HomePage's toolbar), so this screen is a HomePage opened on that form; Back closes it.
 */
public class AddServiceProviderActivity extends HomePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // HomePage.onCreate requires "goto"; no advertisement dialog over the form.
        getIntent().putExtra("goto", "home");
        getIntent().putExtra("hasBanner", false);
        super.onCreate(savedInstanceState);
        setAddYourServices();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
