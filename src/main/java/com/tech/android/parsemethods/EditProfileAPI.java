/*
 * Sends a user's edited profile to editprofile: names, password, email, mobile, address, gender
 * and language. It reports status and message to a callback. It is the only call among these
 * classes that posts a form instead of building a GET query.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class EditProfileAPI {
    private static EditProfileAPI ourInstance = new EditProfileAPI();

    public static EditProfileAPI getInstance() {
        return ourInstance;
    }

    private EditProfileAPI() {
    }

    public interface myEditProfileAPI {
        @FormUrlEncoded
        @POST("/editprofile")
        void myEditProfileAPI(
                @Field("user_id") String user_id,
                @Field("first_name") String first_name,
                @Field("password") String password,
                @Field("email") String email,
                @Field("mobile") String mobile,
                @Field("address") String address,
                @Field("gender") String gender,
                @Field("last_name") String last_name,
                @Field("lang") String lang,
                Callback<ResponseEditProfileAPI> cb);
    }

    public void Callresponse(
            final String user_id,
            final String first_name,
            final String password,
            final String email,
            final String mobile,
            final String address,
            final String gender,
            final String last_name,
            final String lang,
            Callback<ResponseEditProfileAPI> cb) {
        // The nine Strings are forwarded by position. last_name comes after gender, not after
        // first_name, so callers must follow this exact order.
        CommonMember.getInstance().getApiBuilder().create(myEditProfileAPI.class).myEditProfileAPI(user_id, first_name, password, email, mobile, address, gender, last_name, lang, cb);
    }

    public class ResponseEditProfileAPI {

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
