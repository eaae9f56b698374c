/*
 * Asks the server to switch a user's language through the changelanguage endpoint and reports the
 * result to a callback; the reply carries only a status code.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class ChangeLanguageAPI {
    private static ChangeLanguageAPI ourInstance = new ChangeLanguageAPI();

    public static ChangeLanguageAPI getInstance() {
        return ourInstance;
    }

    private ChangeLanguageAPI() {
    }

    public interface myChangeLanguageAPI {
        @GET("/changelanguage")
        void myChangeLanguageAPI(
                @Query("lang") String lang,
                @Query("user_id") String user_id,
                Callback<ResponseChangeLanguageAPI> cb);
    }

    public void Callresponse(
            final String lang,
            final String user_id,
            Callback<ResponseChangeLanguageAPI> cb) {
        // Builds the interface from CommonMember's builder on each call, then sends lang and
        // user_id as query keys and skips any that is null.
        CommonMember.getInstance().getApiBuilder().create(myChangeLanguageAPI.class).myChangeLanguageAPI(lang, user_id, cb);
    }

    public class ResponseChangeLanguageAPI {

        private Integer status;

        public Integer getStatus() {
            return status;
        }
    }
}
