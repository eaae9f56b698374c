package com.tech.android.utils;

import retrofit.RestAdapter;

/**
 * Shared state of the app and the retrofit 1 builder that every parsemethods API class uses.
 */
public class CommonMember {
    /**
     * The backend's address: the one setting that CommonMember, RetrofitClient and the direct
     * HTTP calls read. It points at this machine; the system property "backend.url" overrides it.
     */
    public static final String BASE_URL = System.getProperty("backend.url", "http://127.0.0.1:18089/");

    public static boolean NOT_SAVE = false;
    public static boolean SAVE = false;

    private static CommonMember ourInstance = new CommonMember();

    private RestAdapter restAdapter;

    public static CommonMember getInstance() {
        return ourInstance;
    }

    private CommonMember() {
    }

    public RestAdapter getApiBuilder() {
        if (restAdapter == null) {
            // The API classes' paths start with "/", so the endpoint takes no trailing slash.
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(BASE_URL.substring(0, BASE_URL.length() - 1))
                    .build();
        }
        return restAdapter;
    }
}
