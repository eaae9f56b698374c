/*
 * Fetches a user's notifications for a language from /user_notifications and hands the status and
 * notification list to the caller's callback. Each Notification exposes only a view status.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class NotificationAPI {
    private static NotificationAPI ourInstance = new NotificationAPI();

    public static NotificationAPI getInstance() {
        return ourInstance;
    }

    private NotificationAPI() {
    }

    public interface myNotificationAPI {
        @GET("/user_notifications")
        void myNotificationAPI(
                @Query("lang") String lang,
                @Query("user_id") String user_id,
                Callback<ResponseNotificationAPI> cb);

    }

    public void Callresponse(
            final String lang,
            final String user_id,
            Callback<ResponseNotificationAPI> cb) {
        // lang precedes user_id in both signatures. Passing them swapped still compiles and sends
        // the wrong values.
        CommonMember.getInstance().getApiBuilder().create(myNotificationAPI.class).myNotificationAPI(lang, user_id, cb);
    }

    public class ResponseNotificationAPI {

        private Integer status;
        private List<Notification> notification;

        public Integer getStatus() {
            return status;
        }

        public List<Notification> getNotification() {
            return notification;
        }

    }

    public class Notification {

        /**
         * A boxed Integer, so it can be null when not filled, and unboxing it to int then throws
         * NullPointerException.
         */
        private Integer view_status;

        public Integer getView_status() {
            return view_status;
        }

    }


}
