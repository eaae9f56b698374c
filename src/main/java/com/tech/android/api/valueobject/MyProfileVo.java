/*
 * Gson fills this from the Signupedit reply: a list under user_details whose beans hold the name,
 * last name, phone number and profile id, all as strings. The field names double as the JSON keys.
 */
package com.tech.android.api.valueobject;

import java.util.List;

/**
 * Reply of Signupedit: the signed-in user's profile as the first entry of user_details.
 */
public class MyProfileVo {

    /**
     * Null if the key is absent, and it may also arrive empty, so reading the profile means taking
     * index 0 only after checking both.
     */
    private List<UserDetailsBean> user_details;

    public List<UserDetailsBean> getUser_details() {
        return user_details;
    }

    public void setUser_details(List<UserDetailsBean> user_details) {
        this.user_details = user_details;
    }

    public static class UserDetailsBean {

        private String username;
        private String lastname;
        private String phone_number;
        private String profile_id;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getProfile_id() {
            return profile_id;
        }

        public void setProfile_id(String profile_id) {
            this.profile_id = profile_id;
        }
    }
}
