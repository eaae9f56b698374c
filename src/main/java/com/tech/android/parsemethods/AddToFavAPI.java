/*
 * Wraps one asynchronous GET to /addtofavourite behind a singleton. Callresponse builds the
 * Retrofit interface from CommonMember's shared builder and sends the user id, provider id and
 * language as query parameters. The outcome reaches the caller's Callback as a ResponseAddToFavAPI
 * that carries only a status and a message.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class AddToFavAPI {
    private static AddToFavAPI ourInstance = new AddToFavAPI();

    public static AddToFavAPI getInstance() {
        return ourInstance;
    }

    private AddToFavAPI() {
    }

    public interface myAddToFavAPI {
        @GET("/addtofavourite")
        void myAddToFavAPI(
                @Query("user_id") String user_id,
                @Query("provider_id") String provider_id,
                @Query("lang") String lang,
                Callback<ResponseAddToFavAPI> cb);
    }

    public void Callresponse(
            final String user_id,
            final String provider_id,
            final String lang,
            Callback<ResponseAddToFavAPI> cb) {
        // A fresh proxy is created from the shared builder on each call, and nothing here waits
        // for the reply.
        CommonMember.getInstance().getApiBuilder().create(myAddToFavAPI.class).myAddToFavAPI(user_id, provider_id, lang, cb);
    }

    public class ResponseAddToFavAPI {

        private Integer status;
        private String message;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
