/*
 * Submits a contact-us message to the contactus endpoint: the sender's user id, name, email,
 * mobile, subject, text and language. It returns a status and a message through a callback.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class ContactUsAPI {
    private static ContactUsAPI ourInstance = new ContactUsAPI();

    public static ContactUsAPI getInstance() {
        return ourInstance;
    }

    private ContactUsAPI() {
    }

    public interface myContactUsAPI {
        @GET("/contactus")
        void myContactUsAPI(
                @Query("user_id") String user_id,
                @Query("name") String name,
                @Query("email") String email,
                @Query("mobile") String mobile,
                @Query("subject") String subject,
                @Query("message") String message,
                @Query("lang") String lang,
                Callback<ResponseContactUsAPI> cb);
    }

    public void Callresponse(
            final String user_id,
            final String name,
            final String email,
            final String mobile,
            final String subject,
            final String message,
            final String lang,
            Callback<ResponseContactUsAPI> cb) {
        // Every value goes as a GET query parameter, URL-encoded by Retrofit, in the order given.
        // Keep the argument order aligned with the interface, because all seven are Strings and a
        // swap still compiles. A null value leaves its key out.
        CommonMember.getInstance().getApiBuilder().create(myContactUsAPI.class).myContactUsAPI(user_id, name, email, mobile, subject, message, lang, cb);
    }

    public class ResponseContactUsAPI {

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
