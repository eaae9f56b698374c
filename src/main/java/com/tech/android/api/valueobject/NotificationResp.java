/*
 * Gson reads the notification reply into a list of NotificationBean. Each bean has an id, its
 * text, a read flag and a nested banner object whose banner_id ties it to a banner. Field names
 * are the JSON keys, and a missing key leaves its field null.
 */
package com.tech.android.api.valueobject;

import java.util.List;

/**
 * Reply of notification: the user's notifications, each pointing at a banner.
 */
public class NotificationResp {

    private List<NotificationBean> notification;

    public List<NotificationBean> getNotification() {
        return notification;
    }

    public void setNotification(List<NotificationBean> notification) {
        this.notification = notification;
    }

    /**
     * view_status is 0 while the notification is unread.
     */
    public static class NotificationBean {

        private String notification_id;
        private String notification;
        /**
         * A reply without view_status leaves this int at 0, so such a notification reads as
         * unread.
         */
        private int view_status;
        /**
         * Null when the reply has no banner_det object; in that case there is no banner_id to
         * follow.
         */
        private BannerDetBean banner_det;

        public String getNotification_id() {
            return notification_id;
        }

        public void setNotification_id(String notification_id) {
            this.notification_id = notification_id;
        }

        public String getNotification() {
            return notification;
        }

        public void setNotification(String notification) {
            this.notification = notification;
        }

        public int getView_status() {
            return view_status;
        }

        public void setView_status(int view_status) {
            this.view_status = view_status;
        }

        public BannerDetBean getBanner_det() {
            return banner_det;
        }

        public void setBanner_det(BannerDetBean banner_det) {
            this.banner_det = banner_det;
        }

        public static class BannerDetBean {

            private String banner_id;

            public String getBanner_id() {
                return banner_id;
            }

            public void setBanner_id(String banner_id) {
                this.banner_id = banner_id;
            }
        }
    }
}
