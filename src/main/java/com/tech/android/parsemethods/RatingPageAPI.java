/*
 * Submits a rating for one service. Four rating values, the user, worker, service and invoice ids
 * and a language go to /rate_service as query parameters, and the callback receives a message and
 * a status.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class RatingPageAPI {
    private static RatingPageAPI ourInstance = new RatingPageAPI();

    public static RatingPageAPI getInstance() {
        return ourInstance;
    }

    private RatingPageAPI() {
    }

    public interface myRatingPageAPI {
        @GET("/rate_service")
        void myRatingPageAPI(
                @Query("user_id") String user_id,
                @Query("worker_id") String worker_id,
                @Query("quality") String quality,
                @Query("price") String price,
                @Query("response_time") String response_time,
                @Query("time_efficiency") String time_efficiency,
                @Query("service_id") String service_id,
                @Query("lang") String lang,
                @Query("invoice_id") String invoice_id,
                Callback<ResponseRatingPageAPI> cb);

    }

    public void Callresponse(
            final String user_id,
            final String worker_id,
            final String quality,
            final String price,
            final String response_time,
            final String time_efficiency,
            final String service_id,
            final String lang,
            final String invoice_id,
            Callback<ResponseRatingPageAPI> cb) {
        // Nine strings are forwarded by position, so the Callresponse parameter order must match
        // the interface exactly. Mixing up quality, price, response_time and time_efficiency still
        // compiles. A null value is left out of the query.
        CommonMember.getInstance().getApiBuilder().create(myRatingPageAPI.class).myRatingPageAPI(user_id, worker_id, quality, price, response_time, time_efficiency, service_id, lang, invoice_id, cb);
    }

    public class ResponseRatingPageAPI {

        private String message;
        /**
         * Boxed, so check for null before unboxing to compare with an int.
         */
        private Integer status;

        public String getMessage() {
            return message;
        }

        public Integer getStatus() {
            return status;
        }

    }


}
