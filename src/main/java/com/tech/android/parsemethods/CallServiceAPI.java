/*
 * Records a service request with one asynchronous GET to /callservice through a singleton built on
 * CommonMember's builder. Callresponse sends user, provider, service status, category, subcategory
 * and type as query parameters. The Callback receives a ResponseCallServiceAPI with a status and a
 * message.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class CallServiceAPI {
    private static CallServiceAPI ourInstance = new CallServiceAPI();

    public static CallServiceAPI getInstance() {
        return ourInstance;
    }

    private CallServiceAPI() {
    }

    public interface myCallServiceAPI {
        @GET("/callservice")
        void myCallServiceAPI(
                @Query("user_id") String user_id,
                @Query("provider_id") String provider_id,
                @Query("service_status") String service_status,
                @Query("category_id") String category_id,
                @Query("sub_category_id") String sub_category_id,
                @Query("type") String type,
                Callback<ResponseCallServiceAPI> cb);
    }

    /**
     * All six values are strings and go out in the interface's order; passing category and
     * subcategory ids in swapped order sends each under the other's key.
     */
    public void Callresponse(
            final String user_id,
            final String provider_id,
            final String service_status,
            final String category_id,
            final String sub_category_id,
            final String type,
            Callback<ResponseCallServiceAPI> cb) {
        CommonMember.getInstance().getApiBuilder().create(myCallServiceAPI.class).myCallServiceAPI(user_id, provider_id, service_status, category_id, sub_category_id, type, cb);
    }

    /**
     * Has no setters; only the response converter fills status and message.
     */
    public class ResponseCallServiceAPI {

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
