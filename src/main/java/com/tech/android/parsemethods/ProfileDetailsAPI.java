/*
 * Loads a user's profile for a language from /profiledetails and delivers a status, a message and
 * a list of User_detail records to the callback. User_detail is read-only except for
 * total_invoice_points, which has a setter that changes only the parsed object.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class ProfileDetailsAPI {
    private static ProfileDetailsAPI ourInstance = new ProfileDetailsAPI();

    public static ProfileDetailsAPI getInstance() {
        return ourInstance;
    }

    private ProfileDetailsAPI() {
    }

    public interface myProfileDetailsAPI {
        @GET("/profiledetails")
        void myProfileDetailsAPI(
                @Query("user_id") String user_id,
                @Query("lang") String lang,
                Callback<ResponseProfileDetailsAPI> cb);
    }

    public void Callresponse(
            final String user_id,
            final String lang,
            Callback<ResponseProfileDetailsAPI> cb) {
        // Forwarded as user_id then lang. The Retrofit service is created from CommonMember's
        // adapter on each call.
        CommonMember.getInstance().getApiBuilder().create(myProfileDetailsAPI.class).myProfileDetailsAPI(user_id, lang, cb);
    }

    public class ResponseProfileDetailsAPI {

        private Integer status;
        private String message;
        /**
         * This is a list even for a single user. Check it for null or empty before reading the
         * first record.
         */
        private List<User_detail> user_details;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<User_detail> getUser_details() {
            return user_details;
        }
    }

    public class User_detail {

        private String profile_id;
        private String username;
        private String lastname;
        private String email;
        private String phone_number;
        private String gender;
        /**
         * A String, so point totals must be parsed before any arithmetic. setTotal_invoice_points
         * replaces it locally and sends no request.
         */
        private String total_invoice_points;

        public String getProfile_id() {
            return profile_id;
        }

        public String getUsername() {
            return username;
        }

        public String getLastname() {
            return lastname;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getGender() {
            return gender;
        }

        public String getTotal_invoice_points() {
            return total_invoice_points;
        }

        public void setTotal_invoice_points(String total_invoice_points) {
            this.total_invoice_points = total_invoice_points;
        }
    }
}
