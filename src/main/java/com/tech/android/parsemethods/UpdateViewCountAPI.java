/*
 * Records that a user viewed a provider by sending both ids as query parameters in a GET to the
 * backend's /updateviewcount path. Callresponse builds the Retrofit 1 proxy from CommonMember's
 * shared RestAdapter and returns before the request completes.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class UpdateViewCountAPI {
    private static UpdateViewCountAPI ourInstance = new UpdateViewCountAPI();

    public static UpdateViewCountAPI getInstance() {
        return ourInstance;
    }

    private UpdateViewCountAPI() {
    }

    public interface myUpdateViewCountAPI {
        @GET("/updateviewcount")
        void myUpdateViewCountAPI(
                @Query("provider_id") String provider_id,
                @Query("user_id") String user_id,
                Callback<ResponseUpdateViewCountAPI> cb);
    }

    public void Callresponse(
            final String provider_id,
            final String user_id,
            Callback<ResponseUpdateViewCountAPI> cb) {
        // The order is provider_id then user_id; swapping them at the call site goes unnoticed
        // because both are Strings.
        CommonMember.getInstance().getApiBuilder().create(myUpdateViewCountAPI.class).myUpdateViewCountAPI(provider_id, user_id, cb);
    }

    public class ResponseUpdateViewCountAPI {

        /**
         * Integer, so null when the reply omits it.
         */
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
