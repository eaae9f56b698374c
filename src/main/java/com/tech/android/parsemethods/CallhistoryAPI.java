/*
 * Fetches a user's call or service history from the call_history endpoint and hands the parsed
 * reply to a callback the caller supplies. A caller gets the shared instance and calls
 * Callresponse with a language and a user id. Callresponse runs the request through an interface
 * built from CommonMember's API builder. The reply arrives as a ResponseCallhistoryAPI, whose list
 * holds one Service_history per entry, and nothing is kept on this class between calls.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class CallhistoryAPI {
    /**
     * Created once, when the class loads; it holds no fields, so every caller shares the same
     * stateless object.
     */
    private static CallhistoryAPI ourInstance = new CallhistoryAPI();

    public static CallhistoryAPI getInstance() {
        return ourInstance;
    }

    private CallhistoryAPI() {
    }

    public interface myCallhistoryAPI {
        /**
         * The path is joined to the builder's endpoint. The void return and the trailing Callback
         * make Retrofit run the call asynchronously and report the result through cb.
         */
        @GET("/call_history")
        void myCallhistoryAPI(
                @Query("lang") String lang,
                @Query("user_id") String user_id,
                Callback<ResponseCallhistoryAPI> cb);

    }

    public void Callresponse(
            final String lang,
            final String user_id,
            Callback<ResponseCallhistoryAPI> cb) {
        // A new interface implementation is created on every call. For example, lang "en" and
        // user_id "12" give GET /call_history?lang=en&user_id=12, and a null argument drops that
        // query key.
        CommonMember.getInstance().getApiBuilder().create(myCallhistoryAPI.class).myCallhistoryAPI(lang, user_id, cb);
    }

    public class ResponseCallhistoryAPI {

        private String message;
        private Integer status;
        /**
         * Stays null, not empty, when the reply lacks this key, so check it before iterating.
         */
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
        private String image;
        private String sub_category;
        private String service_date;
        private String phone_number;
        private String worker_id;
        private String main_category_id;
        private String sub_category_id;
        private String type;
        /**
         * Boxed, so a missing key leaves null, and unboxing that into an int throws.
         */
        private Integer rating_status;
        private Integer can_rate;

        public String getWorker_name() {
            return worker_name;
        }

        public String getImage() {
            return image;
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

        public String getMain_category_id() {
            return main_category_id;
        }

        public String getSub_category_id() {
            return sub_category_id;
        }

        public String getType() {
            return type;
        }

        public Integer getRating_status() {
            return rating_status;
        }

        public Integer getCan_rate() {
            return can_rate;
        }

    }


}
