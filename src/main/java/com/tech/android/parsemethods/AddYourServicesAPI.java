/*
 * Sends a new service provider's details as one asynchronous GET to /addyourservices through a
 * singleton. Callresponse creates the Retrofit interface from CommonMember's builder and passes
 * name, e-mail, mobile, service detail and language as query parameters. The Callback receives a
 * ResponseAddYourServicesAPI holding a status and a message.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class AddYourServicesAPI {
    private static AddYourServicesAPI ourInstance = new AddYourServicesAPI();

    public static AddYourServicesAPI getInstance() {
        return ourInstance;
    }

    private AddYourServicesAPI() {
    }

    public interface myAddYourServicesAPI {
        @GET("/addyourservices")
        void myAddYourServicesAPI(
                @Query("name") String name,
                @Query("email") String email,
                @Query("mobile") String mobile,
                @Query("service_detail") String service_detail,
                @Query("lang") String lang,
                Callback<ResponseAddYourServicesAPI> cb);
    }

    /**
     * Arguments go out in the same order the interface declares them, so swapping two strings
     * sends each one under the wrong query key.
     */
    public void Callresponse(
            final String name,
            final String email,
            final String mobile,
            final String service_detail,
            final String lang,
            Callback<ResponseAddYourServicesAPI> cb) {
        CommonMember.getInstance().getApiBuilder().create(myAddYourServicesAPI.class).myAddYourServicesAPI(name, email, mobile, service_detail, lang, cb);
    }

    /**
     * Has no setters, so only the response converter fills these fields.
     */
    public class ResponseAddYourServicesAPI {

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
