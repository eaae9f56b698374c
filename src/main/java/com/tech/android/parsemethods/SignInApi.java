/*
 * Sends the login form to the backend's /login path through a Retrofit 1 interface and describes
 * the JSON reply it expects. Callresponse builds the interface from the RestAdapter that
 * CommonMember.getApiBuilder() creates once and then reuses, and it returns at once. The reply or
 * the failure reaches the caller only through the Callback. The singleton holds no state, so each
 * call depends only on its arguments.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class SignInApi {
    private static SignInApi ourInstance = new SignInApi();

    public static SignInApi getInstance() {
        return ourInstance;
    }

    private SignInApi() {
    }

    public interface mySignInApi {
        @FormUrlEncoded
        @POST("/login")
        void mySignInApi(
                @Field("email") String email,
                @Field("password") String password,
                @Field("social_id") String social_id,
                @Field("reg_id") String reg_id,
                @Field("lang") String lang,
                @Field("login_type") String login_type,
                Callback<ResponseSignInApi> cb);
    }

    public void Callresponse(
            final String email,
            final String password,
            final String social_id,
            final String reg_id,
            final String lang,
            final String login_type,
            Callback<ResponseSignInApi> cb) {
        CommonMember.getInstance().getApiBuilder().create(mySignInApi.class).mySignInApi(email, password, social_id, reg_id, lang, login_type, cb);
    }

    public class ResponseSignInApi {

        /**
         * Integer rather than int, so it is null when the reply has no status key; unboxing it
         * then throws a NullPointerException.
         */
        private Integer status;
        private String message;
        private String userid;
        private String about_us;
        private String username;
        private List<Category_detail> category_details;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getUserid() {
            return userid;
        }

        public String getAbout_us() {
            return about_us;
        }

        public String getUsername() {
            return username;
        }

        public List<Category_detail> getCategory_details() {
            return category_details;
        }
    }

    public class Category_detail {

        private String category_name;
        private String category_image;

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_image() {
            return category_image;
        }
    }
}
