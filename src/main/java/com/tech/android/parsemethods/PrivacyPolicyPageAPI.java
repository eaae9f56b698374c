/*
 * Fetches the privacy-policy text from /privacypolicy. The request takes no query parameters, so
 * the caller chooses no language, and the reply includes a language field beside the text.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;

public class PrivacyPolicyPageAPI {
    private static PrivacyPolicyPageAPI ourInstance = new PrivacyPolicyPageAPI();

    public static PrivacyPolicyPageAPI getInstance() {
        return ourInstance;
    }

    private PrivacyPolicyPageAPI() {
    }

    public interface myPrivacyPolicyPageAPI {
        @GET("/privacypolicy")
        void myPrivacyPolicyPageAPI(
                Callback<ResponsePrivacyPolicyPageAPI> cb);
    }

    public void Callresponse(
            Callback<ResponsePrivacyPolicyPageAPI> cb) {
        // The callback is the only argument. It receives the status, message, policy text and
        // language once the call finishes or fails.
        CommonMember.getInstance().getApiBuilder().create(myPrivacyPolicyPageAPI.class).myPrivacyPolicyPageAPI(cb);
    }

    public class ResponsePrivacyPolicyPageAPI {

        private Integer status;
        private String message;
        private String privacy_and_policy;
        private String language;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getPrivacy_and_policy() {
            return privacy_and_policy;
        }

        public String getLanguage() {
            return language;
        }
    }
}
