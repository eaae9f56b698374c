/*
 * Asks the server to delete one saved address for a user through deleteaddress. It sends the user
 * id, type, address id and language, and reports status and message to a callback.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class DeleteAddressAPI {
    private static DeleteAddressAPI ourInstance = new DeleteAddressAPI();

    public static DeleteAddressAPI getInstance() {
        return ourInstance;
    }

    private DeleteAddressAPI() {
    }

    public interface myDeleteAddressAPI {
        @GET("/deleteaddress")
        void myDeleteAddressAPI(
                @Query("user_id") String user_id,
                @Query("type") String type,
                @Query("address_id") String address_id,
                @Query("lang") String lang,
                Callback<ResponseDeleteAddressAPI> cb);
    }

    public void Callresponse(
            final String user_id,
            final String type,
            final String address_id,
            final String lang,
            Callback<ResponseDeleteAddressAPI> cb) {
        // The request is a GET, so all four values go into the query string. For example, user
        // "12", type "1", address "5" and lang "en" give
        // /deleteaddress?user_id=12&type=1&address_id=5&lang=en.
        CommonMember.getInstance().getApiBuilder().create(myDeleteAddressAPI.class).myDeleteAddressAPI(user_id, type, address_id, lang, cb);
    }

    public class ResponseDeleteAddressAPI {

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
