/*
 * Fetches FAQ content from the faq endpoint with no parameters. It passes the reply to a callback:
 * status, message, the FAQ text and its language.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;

public class FAQAPI {
    private static FAQAPI ourInstance = new FAQAPI();

    public static FAQAPI getInstance() {
        return ourInstance;
    }

    private FAQAPI() {
    }

    public interface myFAQAPI {
        @GET("/faq")
        void myFAQAPI(
                Callback<ResponseFAQAPI> cb);
    }

    public void Callresponse(
            Callback<ResponseFAQAPI> cb) {
        // No language is sent, so the reply's language field is the only sign of which language
        // came back.
        CommonMember.getInstance().getApiBuilder().create(myFAQAPI.class).myFAQAPI(cb);
    }

    public class ResponseFAQAPI {

        private Integer status;
        private String message;
        private String faq;
        private String language;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getFaq() {
            return faq;
        }

        public String getLanguage() {
            return language;
        }
    }
}
