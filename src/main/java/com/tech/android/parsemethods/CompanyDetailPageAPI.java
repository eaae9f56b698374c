/*
 * Fetches the detail page of one company or one individual and defines the object its reply is
 * read into. Callresponse sends GET /Company with a company_id, and CallresponseIndividual sends
 * GET /Individual with an individual_id. Both also send userid, lang, category_id and
 * sub_category_id. Both are typed to the same ResponseCompanyAndIndividualDetailPageAPI, whose
 * Company_details member holds the profile, phone numbers, images and ratings, so code that shows
 * either page reads the same classes. Each call builds its own Retrofit proxy through the builder
 * from CommonMember and delivers the result to the given Callback asynchronously.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Keeps no data between requests: the eagerly created instance only gives callers a shared entry
 * point, and getInstance always returns that same object.
 */
public class CompanyDetailPageAPI {
    private static CompanyDetailPageAPI ourInstance = new CompanyDetailPageAPI();

    public static CompanyDetailPageAPI getInstance() {
        return ourInstance;
    }

    /**
     * Private, so ourInstance is the only instance. The nested classes are non-static inner
     * classes and need such an instance to be created in code, as in
     * CompanyDetailPageAPI.getInstance().new Company_details().
     */
    private CompanyDetailPageAPI() {
    }

    /**
     * Parameter order here is company_id, userid, lang, category_id, sub_category_id. Unlike the
     * search API, lang is not last, so arguments must follow this order. A null value leaves that
     * query parameter out.
     */
    public interface myCompanyAndIndividualDetailPageAPI {
        @GET("/Company")
        void myCompanyAndIndividualDetailPageAPI(
                @Query("company_id") String company_id,
                @Query("userid") String userid,
                @Query("lang") String lang,
                @Query("category_id") String category_id,
                @Query("sub_category_id") String sub_category_id,
                Callback<ResponseCompanyAndIndividualDetailPageAPI> cb);

    }

    /**
     * Passes the arguments through in declaration order and returns before the reply arrives.
     * Example: Callresponse("12", "5", "en", null, null, cb) requests
     * /Company?company_id=12&userid=5&lang=en, with the two null category values dropped.
     */
    public void Callresponse(final String company_id,
                             final String userid,
                             final String lang,
                             final String category_id,
                             final String sub_category_id,
                             Callback<ResponseCompanyAndIndividualDetailPageAPI> cb) {
        CommonMember.getInstance().getApiBuilder().create(myCompanyAndIndividualDetailPageAPI.class).myCompanyAndIndividualDetailPageAPI(company_id, userid, lang, category_id, sub_category_id, cb);
    }

    /**
     * Matches the company interface except for the /Individual path and the individual_id key. It
     * is typed to the same response class, so an individual's reply is read into the same classes,
     * including Company_details.
     */
    public interface IndividualDetailPageAPI {
        @GET("/Individual")
        void IndividualDetailPageAPI(
                @Query("individual_id") String individual_id,
                @Query("userid") String userid,
                @Query("lang") String lang,
                @Query("category_id") String category_id,
                @Query("sub_category_id") String sub_category_id,
                Callback<ResponseCompanyAndIndividualDetailPageAPI> cb);

    }

    /**
     * Mirrors Callresponse for an individual id. Calling the wrong one of the pair sends the id to
     * the other path under the other query key.
     */
    public void CallresponseIndividual(
            final String individual_id,
            final String userid,
            final String lang,
            final String category_id,
            final String sub_category_id,
            Callback<ResponseCompanyAndIndividualDetailPageAPI> cb) {
        CommonMember.getInstance().getApiBuilder().create(IndividualDetailPageAPI.class).IndividualDetailPageAPI(individual_id, userid, lang, category_id, sub_category_id, cb);
    }


    /**
     * Profile block of a detail reply. Most values are Strings kept as stored, including
     * view_count, images and gallery. The ratings, the two favourite values and service_status are
     * boxed Integers that stay null until set. quality is the only field with a non-null starting
     * value, "0".
     */
    public class Company_details {

        /**
         * Boxed Integer: a test such as getService_status() == 1 throws NullPointerException when
         * the value was never set.
         */
        private Integer service_status;

        private String company_image;
        private String images;
        private String w_category_id;
        private String w_sub_category_id;
        private String working_hour;
        private String company_city;
        private String company_description;
        private String company_id;
        private String company_profile_id;
        private String experience;
        private String company_name;
        /**
         * The extra numbers pair with the _text fields below by suffix (phone_number2 with
         * phone_number2_text, and so on). The class does not tie them together, so code that shows
         * them must keep the suffixes matched.
         */
        private String phone_number2;
        private String phone_number3;
        private String phone_number4;
        private String w_payment_option;
        private String phone_number2_text;
        private String phone_number3_text;
        private String phone_number4_text;
        private String language;
        /**
         * A String, not a number: arithmetic or numeric sorting needs parsing first, and
         * Integer.parseInt fails on null or non-digit text.
         */
        private String view_count;
        /**
         * images, gallery and image1 to image3 are separate Strings; nothing here splits, merges
         * or orders them.
         */
        private String gallery;
        private String image1;
        private String image2;
        private String image3;
        private String phone_number;
        /**
         * Each of the five ratings is set on its own. rating_star is never computed here from the
         * price, quality, time-efficiency or response-time values, so all five must be set
         * separately.
         */
        private Integer rating_star;
        private Integer rating_price;
        private Integer rating_quality;
        private Integer rating_time_efficiency;
        private Integer rating_response_time;
        /**
         * company_favourite and favourite_status have independent setters; changing one does not
         * update the other.
         */
        private Integer company_favourite;
        private Integer favourite_status;
        private Integer total_user_rating;
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();
        /**
         * Starts as "0", so getQuality on a new object returns "0"; only setQuality, which also
         * accepts null, replaces it.
         */
        private String quality = "0";

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        /**
         * Separate from the w_payment_option on the response object; the two are stored apart and
         * nothing keeps them equal.
         */
        public String getW_payment_option() {
            return w_payment_option;
        }

        public void setW_payment_option(String w_payment_option) {
            this.w_payment_option = w_payment_option;
        }

        /**
         * @return The company_id
         */
        public String getCompany_id() {
            return company_id;
        }

        /**
         * @param company_id The company_id
         */
        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        /**
         * @return The company_profile_id
         */
        public String getCompany_profile_id() {
            return company_profile_id;
        }

        /**
         * @param company_profile_id The company_profile_id
         */
        public void setCompany_profile_id(String company_profile_id) {
            this.company_profile_id = company_profile_id;
        }

        /**
         * @return The company_name
         */
        public String getCompany_name() {
            return company_name;
        }

        /**
         * @param company_name The company_name
         */
        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        /**
         * @return The phone_number
         */
        public String getPhone_number() {
            return phone_number;
        }

        /**
         * @param phone_number The phone_number
         */
        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        /**
         * @return The phone_number2
         */
        public String getPhone_number2() {
            return phone_number2;
        }

        /**
         * @param phone_number2 The phone_number2
         */
        public void setPhone_number2(String phone_number2) {
            this.phone_number2 = phone_number2;
        }

        /**
         * @return The phone_number3
         */
        public String getPhone_number3() {
            return phone_number3;
        }

        /**
         * @param phone_number3 The phone_number3
         */
        public void setPhone_number3(String phone_number3) {
            this.phone_number3 = phone_number3;
        }

        /**
         * @return The phone_number4
         */
        public String getPhone_number4() {
            return phone_number4;
        }

        /**
         * @param phone_number4 The phone_number4
         */
        public void setPhone_number4(String phone_number4) {
            this.phone_number4 = phone_number4;
        }

        /**
         * @return The phone_number2_text
         */
        public String getPhone_number2_text() {
            return phone_number2_text;
        }

        /**
         * @param phone_number2_text The phone_number2_text
         */
        public void setPhone_number2_text(String phone_number2_text) {
            this.phone_number2_text = phone_number2_text;
        }

        /**
         * @return The phone_number3_text
         */
        public String getPhone_number3_text() {
            return phone_number3_text;
        }

        /**
         * @param phone_number3_text The phone_number3_text
         */
        public void setPhone_number3_text(String phone_number3_text) {
            this.phone_number3_text = phone_number3_text;
        }

        /**
         * @return The phone_number4_text
         */
        public String getPhone_number4_text() {
            return phone_number4_text;
        }

        /**
         * @param phone_number4_text The phone_number4_text
         */
        public void setPhone_number4_text(String phone_number4_text) {
            this.phone_number4_text = phone_number4_text;
        }

        /**
         * @return The rating_price
         */
        public Integer getRating_price() {
            return rating_price;
        }

        /**
         * @param rating_price The rating_price
         */
        public void setRating_price(Integer rating_price) {
            this.rating_price = rating_price;
        }

        /**
         * @return The rating_quality
         */
        public Integer getRating_quality() {
            return rating_quality;
        }

        /**
         * @param rating_quality The rating_quality
         */
        public void setRating_quality(Integer rating_quality) {
            this.rating_quality = rating_quality;
        }

        /**
         * @return The rating_response_time
         */
        public Integer getRating_response_time() {
            return rating_response_time;
        }

        /**
         * @param rating_response_time The rating_response_time
         */
        public void setRating_response_time(Integer rating_response_time) {
            this.rating_response_time = rating_response_time;
        }

        /**
         * @return The company_favourite
         */
        public Integer getCompany_favourite() {
            return company_favourite;
        }

        /**
         * @param company_favourite The company_favourite
         */
        public void setCompany_favourite(Integer company_favourite) {
            this.company_favourite = company_favourite;
        }

        /**
         * @return The favourite_status
         */
        public Integer getFavourite_status() {
            return favourite_status;
        }

        /**
         * @param favourite_status The favourite_status
         */
        public void setFavourite_status(Integer favourite_status) {
            this.favourite_status = favourite_status;
        }

        /**
         * @return The company_city
         */
        public String getCompany_city() {
            return company_city;
        }

        /**
         * @param company_city The company_city
         */
        public void setCompany_city(String company_city) {
            this.company_city = company_city;
        }

        /**
         * @return The company_description
         */
        public String getCompany_description() {
            return company_description;
        }

        /**
         * @param company_description The company_description
         */
        public void setCompany_description(String company_description) {
            this.company_description = company_description;
        }

        /**
         * @return The rating_time_efficiency
         */
        public Integer getRating_time_efficiency() {
            return rating_time_efficiency;
        }

        /**
         * @param rating_time_efficiency The rating_time_efficiency
         */
        public void setRating_time_efficiency(Integer rating_time_efficiency) {
            this.rating_time_efficiency = rating_time_efficiency;
        }

        /**
         * @return The rating_star
         */
        public Integer getRating_star() {
            return rating_star;
        }

        /**
         * @param rating_star The rating_star
         */
        public void setRating_star(Integer rating_star) {
            this.rating_star = rating_star;
        }

        /**
         * @return The total_user_rating
         */
        public Integer getTotal_user_rating() {
            return total_user_rating;
        }

        /**
         * @param total_user_rating The total_user_rating
         */
        public void setTotal_user_rating(Integer total_user_rating) {
            this.total_user_rating = total_user_rating;
        }

        /**
         * @return The additionalProperties
         */
        public Map<String, Object> getAdditionalProperties() {
            // Hands out the map itself, so changes made through it are visible to every later
            // caller.
            return this.additionalProperties;
        }

        /**
         * HashMap.put: a repeated name replaces its earlier value.
         */
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

        /**
         * @return The w_category_id
         */
        public String getW_category_id() {
            return w_category_id;
        }

        /**
         * @param w_category_id The w_category_id
         */
        public void setW_category_id(String w_category_id) {
            this.w_category_id = w_category_id;
        }

        /**
         * @return The w_sub_category_id
         */
        public String getW_sub_category_id() {
            return w_sub_category_id;
        }

        /**
         * @param w_sub_category_id The w_sub_category_id
         */
        public void setW_sub_category_id(String w_sub_category_id) {
            this.w_sub_category_id = w_sub_category_id;
        }

        /**
         * @return The experience
         */
        public String getExperience() {
            return experience;
        }

        /**
         * @param experience The experience
         */
        public void setExperience(String experience) {
            this.experience = experience;
        }

        /**
         * @return The working_hour
         */
        public String getWorking_hour() {
            return working_hour;
        }

        /**
         * @param working_hour The working_hour
         */
        public void setWorking_hour(String working_hour) {
            this.working_hour = working_hour;
        }

        /**
         * @return The language
         */
        public String getLanguage() {
            return language;
        }

        /**
         * @param language The language
         */
        public void setLanguage(String language) {
            this.language = language;
        }

        /**
         * @return The company_image
         */
        public String getCompany_image() {
            return company_image;
        }

        /**
         * @param company_image The company_image
         */
        public void setCompany_image(String company_image) {
            this.company_image = company_image;
        }

        /**
         * @return The images
         */
        public String getImages() {
            return images;
        }

        /**
         * @param images The images
         */
        public void setImages(String images) {
            this.images = images;
        }

        /**
         * @return The image1
         */
        public String getImage1() {
            return image1;
        }

        /**
         * @param image1 The image1
         */
        public void setImage1(String image1) {
            this.image1 = image1;
        }

        /**
         * @return The image2
         */
        public String getImage2() {
            return image2;
        }

        /**
         * @param image2 The image2
         */
        public void setImage2(String image2) {
            this.image2 = image2;
        }

        /**
         * @return The image3
         */
        public String getImage3() {
            return image3;
        }

        /**
         * @param image3 The image3
         */
        public void setImage3(String image3) {
            this.image3 = image3;
        }

        /**
         * @return The gallery
         */
        public String getGallery() {
            return gallery;
        }

        /**
         * @param gallery The gallery
         */
        public void setGallery(String gallery) {
            this.gallery = gallery;
        }

        /**
         * @return The view_count
         */
        public String getView_count() {
            return view_count;
        }

        /**
         * @param view_count The view_count
         */
        public void setView_count(String view_count) {
            this.view_count = view_count;
        }

        /**
         * @return The service_status
         */
        public Integer getService_status() {
            return service_status;
        }

        /**
         * @param service_status The service_status
         */
        public void setService_status(Integer service_status) {
            this.service_status = service_status;
        }

    }

    /**
     * Top-level reply for both detail requests. Besides the single Company_details member it holds
     * the category names and ids, a status and paging numbers. company_details stays null until
     * set, so check it before reading the profile.
     */
    public class ResponseCompanyAndIndividualDetailPageAPI {

        private String message;
        /**
         * One object, not a list: a detail reply holds at most one profile here.
         */
        private Company_details company_details;
        private String category_id;
        private String sub_category_id;
        private String category_name;
        private String sub_category_name;
        private String w_payment_option;
        /**
         * Boxed, so unboxing it for a test such as getStatus() == 1 throws NullPointerException
         * when it is null.
         */
        private Integer status;
        /**
         * The paging values are boxed Integers and each may be null. total alone is a String, so
         * comparing it with count needs parsing first: total "25" with count 10 becomes
         * Integer.parseInt("25") > 10.
         */
        private Integer page_limit;
        private String total;
        private Integer count;
        private Integer start;
        private Integer currentpage;
        private Integer page;
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        /**
         * @return The w_payment_option
         */
        public String getW_payment_option() {
            return w_payment_option;
        }

        /**
         * @param w_payment_option The w_payment_option
         */
        public void setW_payment_option(String w_payment_option) {
            this.w_payment_option = w_payment_option;
        }

        /**
         * @return The message
         */
        public String getMessage() {
            return message;
        }

        /**
         * @param message The message
         */
        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * @return The company_details
         */
        public Company_details getCompany_details() {
            // Returns the stored reference, so changes made through it alter this response.
            return company_details;
        }

        /**
         * @param company_details The company_details
         */
        public void setCompany_details(Company_details company_details) {
            // Stores the object as given, null included, replacing any earlier profile.
            this.company_details = company_details;
        }

        /**
         * @return The category_id
         */
        public String getCategory_id() {
            return category_id;
        }

        /**
         * @param category_id The category_id
         */
        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        /**
         * @return The sub_category_id
         */
        public String getSub_category_id() {
            return sub_category_id;
        }

        /**
         * @param sub_category_id The sub_category_id
         */
        public void setSub_category_id(String sub_category_id) {
            this.sub_category_id = sub_category_id;
        }

        /**
         * @return The category_name
         */
        public String getCategory_name() {
            return category_name;
        }

        /**
         * @param category_name The category_name
         */
        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        /**
         * @return The sub_category_name
         */
        public String getSub_category_name() {
            return sub_category_name;
        }

        /**
         * @param sub_category_name The sub_category_name
         */
        public void setSub_category_name(String sub_category_name) {
            this.sub_category_name = sub_category_name;
        }

        /**
         * @return The status
         */
        public Integer getStatus() {
            return status;
        }

        /**
         * @param status The status
         */
        public void setStatus(Integer status) {
            this.status = status;
        }

        /**
         * @return The page_limit
         */
        public Integer getPage_limit() {
            return page_limit;
        }

        /**
         * @param page_limit The page_limit
         */
        public void setPage_limit(Integer page_limit) {
            this.page_limit = page_limit;
        }

        /**
         * @return The total
         */
        public String getTotal() {
            // Returns the text as stored, possibly null; it is not converted to a number here.
            return total;
        }

        /**
         * @param total The total
         */
        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * @return The count
         */
        public Integer getCount() {
            return count;
        }

        /**
         * @param count The count
         */
        public void setCount(Integer count) {
            this.count = count;
        }

        /**
         * @return The start
         */
        public Integer getStart() {
            return start;
        }

        /**
         * @param start The start
         */
        public void setStart(Integer start) {
            this.start = start;
        }

        /**
         * @return The currentpage
         */
        public Integer getCurrentpage() {
            return currentpage;
        }

        /**
         * @param currentpage The currentpage
         */
        public void setCurrentpage(Integer currentpage) {
            this.currentpage = currentpage;
        }

        /**
         * @return The page
         */
        public Integer getPage() {
            return page;
        }

        /**
         * @param page The page
         */
        public void setPage(Integer page) {
            this.page = page;
        }

        /**
         * @return The additionalProperties
         */
        public Map<String, Object> getAdditionalProperties() {
            // Returns the live map; a repeated name passed to setAdditionalProperty replaces the
            // earlier value.
            return this.additionalProperties;
        }

        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

    }


}
