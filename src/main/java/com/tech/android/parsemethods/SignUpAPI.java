package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class SignUpAPI {
    private static SignUpAPI ourInstance = new SignUpAPI();

    public static SignUpAPI getInstance() {
        return ourInstance;
    }

    private SignUpAPI() {
    }

    public interface mySignUpAPI {
        @GET("/signup")
        void mySignUpAPI(
                @Query("first_name") String first_name,
                @Query("password") String password,
                @Query("email") String email,
                @Query("mobile") String mobile,
                @Query("address") String address,
                @Query("social_id") String social_id,
                @Query("reg_id") String reg_id,
                @Query("gender") String gender,
                @Query("last_name") String last_name,
                @Query("lang") String lang,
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
        CommonMember.getInstance().getApiBuilder().create(mySignUpAPI.class).mySignUpAPI(first_name, password, email, mobile, address, social_id, reg_id, gender, last_name, lang, cb);
    }

    public class ResponseSignUpAPI {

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
