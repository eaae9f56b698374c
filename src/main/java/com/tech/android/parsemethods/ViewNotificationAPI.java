/*
 * Tells the backend's /view_notification path that a user opened a notification, sending the
 * notification id and the user id as query parameters. The request goes out asynchronously through
 * a Retrofit 1 proxy on CommonMember's shared RestAdapter, and only a status comes back.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class ViewNotificationAPI {
    private static ViewNotificationAPI ourInstance = new ViewNotificationAPI();

    public static ViewNotificationAPI getInstance() {
        return ourInstance;
    }

    private ViewNotificationAPI() {
    }

    public interface myViewNotificationAPI {
        @GET("/view_notification")
        void myViewNotificationAPI(
                @Query("notification_id") String notification_id,
                @Query("user_id") String user_id,
                Callback<ResponseViewNotificationAPI> cb);

    }

    public void Callresponse(
            final String notification_id,
            final String user_id,
            Callback<ResponseViewNotificationAPI> cb) {
        // Each call creates a fresh proxy over the one shared RestAdapter; the callback gets
        // either the parsed reply or the failure.
        CommonMember.getInstance().getApiBuilder().create(myViewNotificationAPI.class).myViewNotificationAPI(notification_id, user_id, cb);
    }

    public class ResponseViewNotificationAPI {

        private Integer status;

        public Integer getStatus() {
            return status;
        }

    }


}
