package com.tech.android.api;

import android.os.Handler;
import android.os.Looper;

import com.tech.android.utils.CommonMember;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The retrofit 2 client of the backend; ApiFuntions' paths are relative to its base URL.
 */
public class RetrofitClient {
    private static ApiFuntions soService;

    public static ApiFuntions getSOService() {
        if (soService == null) {
            soService = new Retrofit.Builder()
                    .baseUrl(CommonMember.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callers touch views in their callbacks: deliver them on the main thread.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiFuntions.class);
        }
        return soService;
    }
}
