/*
 * Sends a forgot-password request for an email address and language to the /forgotpassword
 * endpoint through the shared REST adapter held by CommonMember, and delivers the parsed reply
 * message to the caller's callback asynchronously.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class ForgotPasswordApi {
    private static ForgotPasswordApi ourInstance = new ForgotPasswordApi();

    public static ForgotPasswordApi getInstance() {
        return ourInstance;
    }

    private ForgotPasswordApi() {
    }

    public interface myForgotPasswordApi {
        @GET("/forgotpassword")
        void myForgotPasswordApi(
                @Query("email") String email,
                @Query("lang") String lang,
                Callback<ResponseForgotPasswordApi> cb);
    }

    public void Callresponse(
            final String email,
            final String lang,
            Callback<ResponseForgotPasswordApi> cb) {
        // The call returns at once, and the reply or the failure reaches cb later. Retrofit leaves
        // a null email or lang out of the query string.
        CommonMember.getInstance().getApiBuilder().create(myForgotPasswordApi.class).myForgotPasswordApi(email, lang, cb);
    }

    public class ResponseForgotPasswordApi {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
