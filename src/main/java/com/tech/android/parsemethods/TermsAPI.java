/*
 * Requests the terms text from the backend's /terms path with a bare GET that sends no parameters,
 * through a Retrofit 1 proxy built on CommonMember's shared RestAdapter. The JSON reply fills
 * ResponseTermsAPI, and the result reaches the caller only through the Callback.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;

public class TermsAPI {
    private static TermsAPI ourInstance = new TermsAPI();

    public static TermsAPI getInstance() {
        return ourInstance;
    }

    private TermsAPI() {
    }

    public interface myTermsAPI {
        @GET("/terms")
        void myTermsAPI(
                Callback<ResponseTermsAPI> cb);
    }

    public void Callresponse(
            Callback<ResponseTermsAPI> cb) {
        CommonMember.getInstance().getApiBuilder().create(myTermsAPI.class).myTermsAPI(cb);
    }

    public class ResponseTermsAPI {

        private Integer status;
        private String message;
        /**
         * The whole terms body as one String, exactly as the reply holds it.
         */
        private String terms_condition;
        private String language;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getTerms_condition() {
            return terms_condition;
        }

        public String getLanguage() {
            return language;
        }
    }
}
