/*
 * Fetches advertisement banners for a language from /promotions and hands the status and
 * Advertisment list to the callback. Each Advertisment carries a banner's id, name, URL and view
 * count, a mobile_ads value, four mobile fields and four phone_number*_text fields, all as
 * strings.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class PromotionsAPI {
    private static PromotionsAPI ourInstance = new PromotionsAPI();

    public static PromotionsAPI getInstance() {
        return ourInstance;
    }

    private PromotionsAPI() {
    }

    public interface myPromotionsAPI {
        @GET("/promotions")
        void myPromotionsAPI(
                @Query("lang") String lang,
                Callback<ResponsemyPromotionsAPI> cb);

    }

    public void Callresponse(
            final String lang,
            Callback<ResponsemyPromotionsAPI> cb) {
        // lang is the only query value. The call returns immediately, and cb gets the reply or the
        // failure later.
        CommonMember.getInstance().getApiBuilder().create(myPromotionsAPI.class).myPromotionsAPI(lang, cb);
    }

    public class ResponsemyPromotionsAPI {

        private Integer status;
        /**
         * The field name starts with a capital letter, as in getAdvertisment. Renaming the field
         * can change which response key fills it.
         */
        private List<Advertisment> Advertisment;

        public Integer getStatus() {
            return status;
        }

        public List<Advertisment> getAdvertisment() {
            return Advertisment;
        }

    }

    public class Advertisment {

        private String banner_id;
        private String banner_name;
        private String banner_url;
        /**
         * The view count is a string, so parse it before numeric use.
         */
        private String banner_view_count;
        private String mobile_ads;
        /**
         * mobile1 to mobile4 are numbered from 1, as are phone_number1_text to phone_number4_text.
         * In Person_info in IndividualDetailPageAPI, the numbered phone fields start at 2.
         */
        private String mobile1;
        private String mobile2;
        private String mobile3;
        private String mobile4;
        private String phone_number1_text;
        private String phone_number2_text;
        private String phone_number3_text;
        private String phone_number4_text;

        public String getBanner_id() {
            return banner_id;
        }

        public String getBanner_name() {
            return banner_name;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public String getBanner_view_count() {
            return banner_view_count;
        }

        public String getMobile_ads() {
            return mobile_ads;
        }

        public String getMobile1() {
            return mobile1;
        }

        public String getMobile2() {
            return mobile2;
        }

        public String getMobile3() {
            return mobile3;
        }

        public String getMobile4() {
            return mobile4;
        }

        public String getPhone_number1_text() {
            return phone_number1_text;
        }

        public String getPhone_number2_text() {
            return phone_number2_text;
        }

        public String getPhone_number3_text() {
            return phone_number3_text;
        }

        public String getPhone_number4_text() {
            return phone_number4_text;
        }

    }


}
