/*
 * Fetches search suggestions for a search string and language from /searchsuggestions.
 * Callresponse builds the Retrofit service from the adapter held by CommonMember and forwards both
 * query values and the callback. The callback receives a status, a message and a list of
 * suggestion strings.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class HomePageSearchSuggestionsAPI {
    private static HomePageSearchSuggestionsAPI ourInstance = new HomePageSearchSuggestionsAPI();

    public static HomePageSearchSuggestionsAPI getInstance() {
        return ourInstance;
    }

    private HomePageSearchSuggestionsAPI() {
    }

    public interface myHomePageSearchSuggestionsAPI {
        @GET("/searchsuggestions")
        void myHomePageSearchSuggestionsAPI(
                @Query("lang") String lang,
                @Query("searchstr") String searchstr,
                Callback<ResponseHomePageSearchSuggestionsAPI> cb);
    }

    public void Callresponse(
            final String lang,
            final String searchstr,
            Callback<ResponseHomePageSearchSuggestionsAPI> cb) {
        // Arguments are forwarded by position, so the lang-then-searchstr order must match the
        // interface method. Swapping two strings still compiles but sends each value under the
        // other's query name.
        CommonMember.getInstance().getApiBuilder().create(myHomePageSearchSuggestionsAPI.class).myHomePageSearchSuggestionsAPI(lang, searchstr, cb);
    }

    public class ResponseHomePageSearchSuggestionsAPI {

        private Integer status;
        private String message;
        private List<String> suggestion_list;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<String> getSuggestion_list() {
            return suggestion_list;
        }
    }
}
