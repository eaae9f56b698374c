/*
 * Posts a password change as a form-encoded request to /changepassword and reads back a status and
 * a message. Callers take the single instance from getInstance and call Callresponse with the user
 * id, the old and new passwords and a language code. The parsed ResponseChangePasswordAPI, or the
 * failure, arrives later through the Retrofit Callback.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class ChangePasswordAPI {
    private static ChangePasswordAPI ourInstance = new ChangePasswordAPI();

    public static ChangePasswordAPI getInstance() {
        return ourInstance;
    }

    private ChangePasswordAPI() {
    }

    public interface myChangePasswordAPI {
        @FormUrlEncoded
        @POST("/changepassword")
        void myChangePasswordAPI(
                @Field("user_id") String user_id,
                @Field("old_pass") String old_pass,
                @Field("new_pass") String new_pass,
                @Field("lang") String lang,
                            Callback<ResponseChangePasswordAPI> cb);

    }

    public void Callresponse(
            final String user_id,
            final String old_pass,
            final String new_pass,
            final String lang,
            Callback<ResponseChangePasswordAPI> cb) {
        // Builds a fresh proxy on each call and returns at once; success or failure reaches cb
        // later.
        CommonMember.getInstance().getApiBuilder().create(myChangePasswordAPI.class).myChangePasswordAPI(user_id, old_pass, new_pass, lang, cb);
    }

    /**
     * status is boxed and may be null, so check it before comparing it with an int.
     */
    public class ResponseChangePasswordAPI {

        private String message;
        private Integer status;
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        /**
         * @return The message
         */
        public String getMessage() {
            return message;
        }

        /**
         * @param message The message
         */
        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * @return The status
         */
        public Integer getStatus() {
            return status;
        }

        /**
         * @param status The status
         */
        public void setStatus(Integer status) {
            this.status = status;
        }

        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

    }


}
