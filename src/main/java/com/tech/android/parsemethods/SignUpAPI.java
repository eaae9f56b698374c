/*
 * Posts a registration form of ten string fields to the backend's /signup path and maps the JSON
 * reply onto ResponseSignUpAPI. Callresponse gets the shared RestAdapter from CommonMember and
 * creates the mySignUpAPI proxy. It passes every argument through in the order the interface
 * declares them, so reordering either list silently swaps form fields of the same String type.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class SignUpAPI {
    private static SignUpAPI ourInstance = new SignUpAPI();

    public static SignUpAPI getInstance() {
        return ourInstance;
    }

    private SignUpAPI() {
    }

    public interface mySignUpAPI {
        @FormUrlEncoded
        @POST("/signup")
        void mySignUpAPI(
                @Field("first_name") String first_name,
                @Field("password") String password,
                @Field("email") String email,
                @Field("mobile") String mobile,
                @Field("address") String address,
                @Field("social_id") String social_id,
                @Field("reg_id") String reg_id,
                @Field("gender") String gender,
                @Field("last_name") String last_name,
                @Field("lang") String lang,
                Callback<ResponseSignUpAPI> cb);
    }

    public void Callresponse(
            final String first_name,
            final String password,
            final String email,
            final String mobile,
            final String address,
            final String social_id,
            final String reg_id,
            final String gender,
            final String last_name,
            final String lang,
            Callback<ResponseSignUpAPI> cb) {
        // A new proxy is built on each call, but the RestAdapter underneath is created once and
        // reused; the method returns before the request finishes.
        CommonMember.getInstance().getApiBuilder().create(mySignUpAPI.class).mySignUpAPI(first_name, password, email, mobile, address, social_id, reg_id, gender, last_name, lang, cb);
    }

    public class ResponseSignUpAPI {

        /**
         * Null when the reply carries no status, since Gson, Retrofit 1's default converter,
         * leaves missing keys unset.
         */
        private Integer status;
        private String message;
        private String userid;
        private String banner_image;
        private String about_us;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getUserid() {
            return userid;
        }

        public String getBanner_image() {
            return banner_image;
        }

        public String getAbout_us() {
            return about_us;
        }
    }
}
