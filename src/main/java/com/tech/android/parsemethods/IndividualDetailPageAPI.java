/*
 * Loads the detail page of one individual from /Individual, keyed by individual, user, category
 * and sub-category ids plus a language. Callresponse creates the Retrofit service from the adapter
 * held by CommonMember and passes all five values and the callback straight through, returning
 * before the reply arrives. The reply is modelled as ResponseIndividualDetailPageAPI, which wraps
 * a status, a message, category names and one Person_info. Neither type has setters, so their
 * values come only from deserializing the response.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class IndividualDetailPageAPI {
    /**
     * Built when the class loads. The private constructor keeps it the only instance, and it holds
     * no state of its own.
     */
    private static IndividualDetailPageAPI ourInstance = new IndividualDetailPageAPI();

    public static IndividualDetailPageAPI getInstance() {
        return ourInstance;
    }

    private IndividualDetailPageAPI() {
    }

    public interface myIndividualDetailPageAPI {
        @GET("/Individual")
        void myIndividualDetailPageAPI(
                @Query("individual_id") String individual_id,
                @Query("userid") String userid,
                @Query("lang") String lang,
                @Query("category_id") String category_id,
                @Query("sub_category_id") String sub_category_id,
                Callback<ResponseIndividualDetailPageAPI> cb);
    }

    public void Callresponse(
            final String individual_id,
            final String userid,
            final String lang,
            final String category_id,
            final String sub_category_id,
            Callback<ResponseIndividualDetailPageAPI> cb) {
        // The five ids are forwarded by position, so the order of the Callresponse parameters must
        // stay aligned with the interface method. A null argument leaves its parameter out of the
        // URL.
        CommonMember.getInstance().getApiBuilder().create(myIndividualDetailPageAPI.class).myIndividualDetailPageAPI(individual_id, userid, lang, category_id, sub_category_id, cb);
    }

    public class ResponseIndividualDetailPageAPI {

        private Integer status;
        private String message;
        private String category_name;
        private String sub_category_name;
        /**
         * A single nested object, not a list. It is null if the reply does not fill it, so check
         * it before reading person details.
         */
        private Person_info person_info;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getSub_category_name() {
            return sub_category_name;
        }

        public Person_info getPerson_info() {
            return person_info;
        }
    }

    /**
     * Flat holder for one person's profile, contact numbers, images and rating figures as
     * received, read-only through its getters.
     */
    public class Person_info {

        private String individual_id;
        private String person_name;
        private String person_image;
        private String person_description;
        private String person_area;
        private String phone_number;
        /**
         * phone_number2 to phone_number4 sit beside phone_number2_text to phone_number4_text.
         * There is no phone_number1_text here, unlike Advertisment in PromotionsAPI.
         */
        private String phone_number2;
        private String phone_number3;
        private String phone_number4;
        private String phone_number2_text;
        private String phone_number3_text;
        private String phone_number4_text;
        private String working_hour;
        private String language;
        private String experience;
        /**
         * Declared as a String, unlike the Integer rating fields, so numeric use needs parsing
         * first.
         */
        private String view_count;
        private String nationality;
        private String flag;
        private String image1;
        private String image2;
        private String image3;
        private String quality;
        private String w_payment_option;
        /**
         * The rating fields are boxed Integers, so any of them may be null. Assigning a null one
         * to an int throws NullPointerException.
         */
        private Integer total_user_rating;
        private Integer rating_star;
        private Integer rating_quality;
        private Integer rating_price;
        private Integer rating_response_time;
        private Integer rating_time_efficiency;
        /**
         * Compare with equals or unbox after a null check. == on two Integer objects compares
         * references outside the small cached range.
         */
        private Integer favourite_status;

        public String getIndividual_id() {
            return individual_id;
        }

        public String getPerson_name() {
            return person_name;
        }

        public String getPerson_image() {
            return person_image;
        }

        public String getPerson_description() {
            return person_description;
        }

        public String getPerson_area() {
            return person_area;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getPhone_number2() {
            return phone_number2;
        }

        public String getPhone_number3() {
            return phone_number3;
        }

        public String getPhone_number4() {
            return phone_number4;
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

        public String getWorking_hour() {
            return working_hour;
        }

        public String getLanguage() {
            return language;
        }

        public String getExperience() {
            return experience;
        }

        public String getView_count() {
            return view_count;
        }

        public String getNationality() {
            return nationality;
        }

        public String getFlag() {
            return flag;
        }

        public String getImage1() {
            return image1;
        }

        public String getImage2() {
            return image2;
        }

        public String getImage3() {
            return image3;
        }

        public String getQuality() {
            return quality;
        }

        public String getW_payment_option() {
            return w_payment_option;
        }

        public Integer getTotal_user_rating() {
            return total_user_rating;
        }

        public Integer getRating_star() {
            return rating_star;
        }

        public Integer getRating_quality() {
            return rating_quality;
        }

        public Integer getRating_price() {
            return rating_price;
        }

        public Integer getRating_response_time() {
            return rating_response_time;
        }

        public Integer getRating_time_efficiency() {
            return rating_time_efficiency;
        }

        public Integer getFavourite_status() {
            return favourite_status;
        }
    }
}
