/*
 * Sends the filtered search request to /android_search and defines the objects its reply is read
 * into. A caller gets the single instance from getInstance and calls Callresponse with eight
 * filter strings and a Retrofit Callback. Callresponse asks the builder returned by CommonMember
 * for an implementation of the nested myCategoryBasedFilterAPI interface, and the GET is sent
 * without waiting. The result comes back later through the callback as a
 * ResponseCategoryBasedFilterAPI, which holds a list of CompanyDetail entries, a list of
 * Individual entries, the category and sub-category values and a status. The singleton has no
 * instance fields, so Callresponse depends only on its arguments and on what CommonMember returns.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Keeps nothing between requests: the instance only gives callers a shared entry point, and every
 * request builds its own service proxy in Callresponse.
 */
public class CategoryBasedFilterAPI {
    /**
     * Created eagerly when the class is initialised, so getInstance never returns null and needs
     * no locking or lazy check.
     */
    private static CategoryBasedFilterAPI ourInstance = new CategoryBasedFilterAPI();

    public static CategoryBasedFilterAPI getInstance()
    {
        return ourInstance;
    }

    /**
     * Private, so ourInstance is the only instance of the outer class. The nested types below are
     * non-static inner classes, so code outside still creates them through it, for example
     * CategoryBasedFilterAPI.getInstance().new CompanyDetail().
     */
    private CategoryBasedFilterAPI() {
    }

    public interface myCategoryBasedFilterAPI {
        /**
         * Retrofit 1 requires the relative path to begin with a slash. It is resolved against
         * whatever endpoint the builder from CommonMember was given.
         */
        @GET("/android_search")
        void myCategoryBasedFilterAPI(
                @Query("name") String name,
                @Query("area") String area,
                @Query("nationality") String nationality,
                @Query("language") String language,
                @Query("rating") String rating,
                @Query("category_id") String category_id,
                @Query("sub_category_id") String sub_category_id,
                @Query("lang") String lang,
                Callback<ResponseCategoryBasedFilterAPI> cb);

    }

    /**
     * Passes all eight values through in the order the interface declares them, so swapping two
     * String arguments sends a value under the wrong key without any error. Example:
     * Callresponse("abc", null, null, null, null, "3", null, "en", cb) requests
     * /android_search?name=abc&category_id=3&lang=en, because the null filters are dropped.
     * Returns before any reply arrives; cb gets success or failure later.
     */
    public void Callresponse(final String name,
                             final String area,
                             final String nationality,
                             final String language,
                             final String rating,
                             final String category_id,
                             final String sub_category_id,
                             final String lang,
                             Callback<ResponseCategoryBasedFilterAPI> cb)
    {
        // create builds a new proxy for the interface on each call instead of reusing one. The
        // proxy turns the annotated method into the HTTP request and hands the parsed body, or a
        // RetrofitError, to cb.
        CommonMember.getInstance().getApiBuilder().create(myCategoryBasedFilterAPI.class).myCategoryBasedFilterAPI(name, area, nationality, language, rating, category_id, sub_category_id, lang, cb);
    }

    /**
     * Reply of the search call. Both list fields start as empty ArrayLists, so their getters
     * return an empty list, not null, unless a setter was given null. status is a boxed Integer
     * and stays null when nothing sets it.
     */
    public class ResponseCategoryBasedFilterAPI {

        private String message;
        private List<CompanyDetail> CompanyDetails = new ArrayList<CompanyDetail>();
        private String category_id;
        private String sub_category_id;
        /**
         * The field has the same name as the Individual type. In List<Individual>, Java still
         * reads Individual as the type, because only a type can appear in that position, but in
         * expressions the bare name refers to this field.
         */
        private List<Individual> Individual = new ArrayList<Individual>();
        private String category_name;
        private String sub_category_name;
        /**
         * Boxed, so a test such as getStatus() == 1 unboxes the value and throws
         * NullPointerException when status was never set.
         */
        private Integer status;
        /**
         * Catch-all for extra name/value pairs, filled only through setAdditionalProperty. A
         * HashMap keeps one value per name, so a second call with the same name replaces the
         * first.
         */
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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
         * @return The CompanyDetails
         */
        public List<CompanyDetail> getCompanyDetails() {
            // Returns the stored list itself, so adding to or removing from the result changes
            // this response.
            return CompanyDetails;
        }

        /**
         * @param CompanyDetails The CompanyDetails
         */
        public void setCompanyDetails(List<CompanyDetail> CompanyDetails) {
            // Keeps the caller's list reference as passed, with no copy and no null check; after
            // setCompanyDetails(null), getCompanyDetails returns null.
            this.CompanyDetails = CompanyDetails;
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
         * @return The Individual
         */
        public List<Individual> getIndividual() {
            // Like getCompanyDetails, returns the live list: empty by default, but null if
            // setIndividual(null) was called.
            return Individual;
        }

        /**
         * @param Individual The Individual
         */
        public void setIndividual(List<Individual> Individual) {
            this.Individual = Individual;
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
         * Returns the live map, not a copy, so changes made through it show up in later calls.
         */
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        /**
         * Plain HashMap.put: a repeated name overwrites its earlier value, and null names and null
         * values are both accepted.
         */
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

    }

    /**
     * One company entry in the search result. Rating values are boxed Integers that may be null,
     * while isAdvertisement is a primitive int and cannot be null. Creating one in code needs an
     * enclosing CategoryBasedFilterAPI instance.
     */
    public class CompanyDetail {

        private String company_image;
        private String w_payment_option;
        private String working_hour;
        private String company_city;
        private String company_description;
        private String company_id;
        private String company_profile_id;
        private String company_name;
        /**
         * Boxed: an entry without a rating leaves this null, so check it before unboxing for
         * display or arithmetic.
         */
        private Integer rating_star;
        private Integer total_user_rating;
        private String category;
        private String sub_category;
        private String category_id;
        private String sub_category_id;
        private String nationality;
        private String experience;
        private String flag;
        private String language;
        /**
         * A new object returns 0 from getIsAdvertisement until setIsAdvertisement changes it.
         */
        private int isAdvertisement = 0;
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        /**
         * Starts as the string "0" rather than null, so new CompanyDetail().getQuality() returns
         * "0"; setQuality(null) can still make it null.
         */
        private String quality = "0";

        public String getQuality() {
            return quality;
        }

        /**
         * Stores the value as passed, with no check that it is numeric.
         */
        public void setQuality(String quality) {
            this.quality = quality;
        }

        public int getIsAdvertisement() {
            return isAdvertisement;
        }

        /**
         * Accepts any int; nothing in this class reads the value beyond returning it.
         */
        public void setIsAdvertisement(int isAdvertisement) {
            this.isAdvertisement = isAdvertisement;
        }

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
         * @return The category
         */
        public String getCategory() {
            return category;
        }

        /**
         * @param category The category
         */
        public void setCategory(String category) {
            this.category = category;
        }

        /**
         * @return The sub_category
         */
        public String getSub_category() {
            return sub_category;
        }

        /**
         * @param sub_category The sub_category
         */
        public void setSub_category(String sub_category) {
            this.sub_category = sub_category;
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
         * Same live-map behaviour as in ResponseCategoryBasedFilterAPI.
         */
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        /**
         * A repeated name replaces its earlier value.
         */
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

    }

    /**
     * One person entry in the search result. It follows CompanyDetail but uses person_ fields,
     * adds individual_profile_id, and has accessors for nationality and flag. The same starting
     * values apply: quality is "0", isAdvertisement is 0, and the boxed ratings may be null.
     */
    public class Individual {

        private String person_name;
        private String person_image;
        private String w_payment_option;
        private String working_hour;
        private String individual_id;
        private String individual_profile_id;
        private String person_area;
        private String person_description;
        private Integer rating_star;
        private Integer total_user_rating;
        private String category;
        private String sub_category;
        private String category_id;
        private String sub_category_id;
        private String nationality;
        private String experience;
        private String flag;
        private String language;
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();
        private int isAdvertisement = 0;

        private String quality = "0";

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public int getIsAdvertisement() {
            return isAdvertisement;
        }

        public void setIsAdvertisement(int isAdvertisement) {
            this.isAdvertisement = isAdvertisement;
        }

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
         * @return The individual_id
         */
        public String getIndividual_id() {
            return individual_id;
        }

        /**
         * @param individual_id The individual_id
         */
        public void setIndividual_id(String individual_id) {
            this.individual_id = individual_id;
        }

        /**
         * Separate from individual_id above; nothing in this class links or checks the two ids.
         */
        public String getIndividual_profile_id() {
            return individual_profile_id;
        }

        public void setIndividual_profile_id(String individual_profile_id) {
            this.individual_profile_id = individual_profile_id;
        }

        /**
         * @return The nationality
         */
        public String getNationality() {
            return nationality;
        }

        /**
         * @param nationality The nationality
         */
        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        /**
         * @return The person_name
         */
        public String getPerson_name() {
            return person_name;
        }

        /**
         * @param person_name The person_name
         */
        public void setPerson_name(String person_name) {
            this.person_name = person_name;
        }

        /**
         * @return The flag
         */
        public String getFlag() {
            // Returned as a plain String; nothing in this class interprets the value.
            return flag;
        }

        /**
         * @param flag The flag
         */
        public void setFlag(String flag) {
            this.flag = flag;
        }

        /**
         * @return The person_area
         */
        public String getPerson_area() {
            return person_area;
        }

        /**
         * @param person_area The person_area
         */
        public void setPerson_area(String person_area) {
            this.person_area = person_area;
        }

        /**
         * @return The person_description
         */
        public String getPerson_description() {
            return person_description;
        }

        /**
         * @param person_description The person_description
         */
        public void setPerson_description(String person_description) {
            this.person_description = person_description;
        }

        /**
         * @return The rating_star
         */
        public Integer getRating_star() {
            // May return null when no rating was set, so check it before unboxing.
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
         * @return The category
         */
        public String getCategory() {
            return category;
        }

        /**
         * @param category The category
         */
        public void setCategory(String category) {
            this.category = category;
        }

        /**
         * @return The sub_category
         */
        public String getSub_category() {
            return sub_category;
        }

        /**
         * @param sub_category The sub_category
         */
        public void setSub_category(String sub_category) {
            this.sub_category = sub_category;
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
         * @return The person_image
         */
        public String getPerson_image() {
            return person_image;
        }

        /**
         * @param person_image The person_image
         */
        public void setPerson_image(String person_image) {
            this.person_image = person_image;
        }

        /**
         * Returns the map itself; a repeated name passed to setAdditionalProperty replaces the
         * earlier value.
         */
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

    }

}
