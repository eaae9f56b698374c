/*
 * Lists a user's past services from /rate_history for a language. Each Service_history row carries
 * the worker, service and invoice ids plus four rating values and a rating_status. The response
 * class is named ResponseCallhistoryAPI although it belongs to this rate-history call. That name
 * appears in the interface, in Callresponse and in every caller's callback type, so a rename must
 * touch all of them.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class RatehistoryAPI {
    private static RatehistoryAPI ourInstance = new RatehistoryAPI();

    public static RatehistoryAPI getInstance() {
        return ourInstance;
    }

    private RatehistoryAPI() {
    }

    public interface myRatehistoryAPI {
        @GET("/rate_history")
        void myRatehistoryAPI(
                @Query("lang") String lang,
                @Query("user_id") String user_id,
                Callback<ResponseCallhistoryAPI> cb);

    }

    public void Callresponse(
            final String lang,
            final String user_id,
            Callback<ResponseCallhistoryAPI> cb) {
        // lang precedes user_id. Both are strings, so swapping them still compiles.
        CommonMember.getInstance().getApiBuilder().create(myRatehistoryAPI.class).myRatehistoryAPI(lang, user_id, cb);
    }

    public class ResponseCallhistoryAPI {

        private String message;
        private Integer status;
        private List<Service_history> service_history;

        public String getMessage() {
            return message;
        }

        public Integer getStatus() {
            return status;
        }

        public List<Service_history> getService_history() {
            return service_history;
        }

    }

    public class Service_history {

        private String worker_name;
        private String sub_category;
        private String service_date;
        private String phone_number;
        /**
         * worker_id, service_id and invoice_id are among the values RatingPageAPI's Callresponse
         * takes, so a row here supplies those ids for a rating request.
         */
        private String worker_id;
        private String service_id;
        private String type;
        private String image;
        private String invoice_id;
        /**
         * The four rating values are strings here, while Person_info in IndividualDetailPageAPI
         * stores its ratings as Integers. Convert before comparing the two.
         */
        private String quality;
        private String price;
        private String response_time;
        private String time_efficiency;
        /**
         * A boxed Integer that may be null, so unbox it only after a null check.
         */
        private Integer rating_status;

        public String getWorker_name() {
            return worker_name;
        }

        public String getSub_category() {
            return sub_category;
        }

        public String getService_date() {
            return service_date;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getWorker_id() {
            return worker_id;
        }

        public String getService_id() {
            return service_id;
        }

        public String getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getInvoice_id() {
            return invoice_id;
        }

        public String getQuality() {
            return quality;
        }

        public String getPrice() {
            return price;
        }

        public String getResponse_time() {
            return response_time;
        }

        public String getTime_efficiency() {
            return time_efficiency;
        }

        public Integer getRating_status() {
            return rating_status;
        }

    }


}
