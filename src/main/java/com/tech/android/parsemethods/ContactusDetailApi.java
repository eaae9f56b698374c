/*
 * Fetches contact details from contactusdetails with no parameters and passes them to a callback.
 * Unlike most of these calls, it sends neither a language nor a user id. The reply is flat: a
 * status and a message, plus a name, an address, two phones, an email and four image fields.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;

public class ContactusDetailApi {
    private static ContactusDetailApi ourInstance = new ContactusDetailApi();

    public static ContactusDetailApi getInstance() {
        return ourInstance;
    }

    private ContactusDetailApi() {
    }

    public interface myContactusDetailApi {
        @GET("/contactusdetails")
        void myContactusDetailApi(
                Callback<ResponseContactusDetailApi> cb);
    }

    /**
     * Takes only the callback. The interface is built from CommonMember's builder on each call,
     * and the result arrives asynchronously instead of being returned.
     */
    public void Callresponse(
            Callback<ResponseContactusDetailApi> cb) {
        CommonMember.getInstance().getApiBuilder().create(myContactusDetailApi.class).myContactusDetailApi(cb);
    }

    public class ResponseContactusDetailApi {

        private Integer status;
        private String message;
        private String contact_name;
        private String contact_address;
        private String contact_phone1;
        private String contact_phone2;
        private String contact_email;
        /**
         * The four image fields are plain Strings that nothing here parses or checks. Any of these
         * keys missing from the reply leaves its field null.
         */
        private String contact_per_img;
        private String contact_addr_img;
        private String contact_phone1_img;
        private String contact_phone2_img;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_address() {
            return contact_address;
        }

        public String getContact_phone1() {
            return contact_phone1;
        }

        public String getContact_phone2() {
            return contact_phone2;
        }

        public String getContact_email() {
            return contact_email;
        }

        public String getContact_per_img() {
            return contact_per_img;
        }

        public String getContact_addr_img() {
            return contact_addr_img;
        }

        public String getContact_phone1_img() {
            return contact_phone1_img;
        }

        public String getContact_phone2_img() {
            return contact_phone2_img;
        }
    }
}
