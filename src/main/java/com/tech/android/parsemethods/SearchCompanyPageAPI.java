/*
 * Sends the home-screen search request to /android_homesearch with a name, an area and a language,
 * and defines the reply. As in SearchBasedFilterAPI, callers go through the single instance from
 * getInstance. Callresponse obtains an implementation of the nested mySearchCompanyPageAPI
 * interface from CommonMember's API builder and runs the request asynchronously, so the parsed
 * ResponseSearchCompanyPageAPI is delivered only through the supplied Callback. The reply holds a
 * status, a message and separate CompanyDetail and Individual lists. These nested types are
 * distinct from the same-named ones in SearchBasedFilterAPI, so values cannot pass between the two
 * without copying.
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
 * Its only field is the shared instance, so every caller uses the same object.
 */
public class SearchCompanyPageAPI {

    /**
     * Built once during class initialisation, which the JVM guarantees, so getInstance never
     * returns null and needs no locking.
     */
    private static SearchCompanyPageAPI ourInstance = new SearchCompanyPageAPI();

    /**
     * Returns the instance built above. It is the only way to reach Callresponse, because the
     * constructor is private.
     */
    public static SearchCompanyPageAPI getInstance() {
        return ourInstance;
    }

    /**
     * Private, so no second instance can be created from outside. The nested data classes are
     * inner classes, so building one by hand needs an enclosing object, for example
     * getInstance().new CompanyDetail().
     */
    private SearchCompanyPageAPI() {
    }

    /**
     * All three filters are Strings matched by position, so swapping area and lang compiles but
     * sends each value under the other's key. The parameter name becomes search_string in the
     * interface and is sent as the query key name. The method returns before any reply, which
     * comes only through the Callback.
     */
    public void Callresponse(String name,String area,String lang, Callback<SearchCompanyPageAPI.ResponseSearchCompanyPageAPI> getHomeScreenCompanyList) {
        // Calls create on the builder from CommonMember for each request rather than keeping the
        // result, so the builder current at call time is the one used.
        mySearchCompanyPageAPI apiInterface = CommonMember.getInstance().getApiBuilder().create(SearchCompanyPageAPI.mySearchCompanyPageAPI.class);
        // The interface method returns void with a Callback last, so Retrofit executes the call
        // asynchronously and reports the outcome through getHomeScreenCompanyList. Null values are
        // dropped from the query. For example, ("spa", null, "en") gives
        // /android_homesearch?name=spa&lang=en, while an empty string is still sent as an empty
        // value.
        apiInterface.mySearchCompanyPageAPI(name, area, lang, getHomeScreenCompanyList);
    }

    /**
     * This interface is used to generate an API request.
     */
        public interface mySearchCompanyPageAPI {
            @GET("/android_homesearch")
            void mySearchCompanyPageAPI(@Query("name") String search_string,
                                        @Query("area") String area,
                                        @Query("lang") String lang,
                                        Callback<SearchCompanyPageAPI.ResponseSearchCompanyPageAPI> companyPageAPIResponse);
    }

    /**
     * This class is used to get response from an API request.
     */
    public class ResponseSearchCompanyPageAPI {

        private String message;
        /**
         * Starts as an empty list when built through the constructor. The setter can replace it
         * with null, so callers that iterate cannot rely on a non-null list.
         */
        private List<CompanyDetail> CompanyDetails = new ArrayList<CompanyDetail>();
        /**
         * The field has the same name as the Individual class. Type positions such as
         * List<Individual> still mean the class, but where an expression could mean either, Java
         * picks the field, so Individual.x inside this class refers to this list.
         */
        private List<Individual> Individual = new ArrayList<Individual>();
        /**
         * Boxed Integer, so it is null until set, and unboxing it with int s = getStatus() then
         * throws NullPointerException.
         */
        private Integer status;
        /**
         * Starts empty. As a HashMap it allows a null key and keeps no insertion order.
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
            // Returns the stored list, not a copy, so edits through the result change this
            // response.
            return CompanyDetails;
        }

        /**
         * @param CompanyDetails The CompanyDetails
         */
        public void setCompanyDetails(List<CompanyDetail> CompanyDetails) {
            // Stores the caller's list by reference, so later changes the caller makes to it are
            // visible here, and null is accepted as is.
            this.CompanyDetails = CompanyDetails;
        }

        /**
         * @return The Individual
         */
        public List<Individual> getIndividual() {
            // Returns the live list, with the same sharing rule as getCompanyDetails.
            return Individual;
        }

        /**
         * @param Individual The Individual
         */
        public void setIndividual(List<Individual> Individual) {
            this.Individual = Individual;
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

        public Map<String, Object> getAdditionalProperties() {
            // Returns the live map, so a put through it acts like setAdditionalProperty.
            return this.additionalProperties;
        }

        public void setAdditionalProperty(String name, Object value) {
            // Setting the same name twice keeps only the second value: ("a", 1) then ("a", 2)
            // leaves one entry, a=2.
            this.additionalProperties.put(name, value);
        }

    }

    /**
     * Holds one person entry of the reply. Its fields match SearchBasedFilterAPI.Individual one
     * for one, but the two are separate types, and neither can be assigned to the other.
     */
    public class Individual {

        /**
         * Ids are Strings, so comparisons need equals rather than ==, and nothing here checks
         * their format.
         */
        private String individual_profile_id;
        private String individual_id;
        private String person_area;
        private String person_description;
        private String nationality;
        private String flag;
        /**
         * Boxed Integer: null when unset, with no bound enforced on the stored value.
         */
        private Integer rating_star;
        private Integer total_user_rating;
        private String working_hour;
        private String person_name;
        private String category;
        private String sub_category;
        private String category_id;
        private String sub_category_id;
        private String language;
        private String experience;
        private String person_image;
        private String w_payment_option;
        /**
         * Each Individual owns a separate map, apart from the response's map.
         */
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        /**
         * @return The w_payment_option
         */
        public String getW_payment_option() {
            // This getter and the others here return the stored reference with no default, so an
            // unset field reads as null.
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
         * @return The individual_profile_id
         */
        public String getIndividual_profile_id() {
            return individual_profile_id;
        }

        /**
         * @param individual_profile_id The individual_profile_id
         */
        public void setIndividual_profile_id(String individual_profile_id) {
            this.individual_profile_id = individual_profile_id;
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
         * @return The flag
         */
        public String getFlag() {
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
            // Can be null, so unboxing it for a sum or comparison fails on an entry where it was
            // never set.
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
         * Returns the live map, so edits through it stay on this Individual.
         */
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        /**
         * A repeated name overwrites the earlier value, keeping one entry per distinct name.
         */
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

    }

    /**
     * This class is used to get the company details.
     */
    public class CompanyDetail {

        /**
         * Unlike Individual in this class and CompanyDetail in SearchBasedFilterAPI, this class
         * has no nationality or flag field, so code moved from the filter search to this reply has
         * no such accessors to call.
         */
        private String company_profile_id;
        private String company_id;
        private String company_city;
        private String company_description;
        /**
         * Boxed Integer, so it is null when absent, and no bound is enforced.
         */
        private Integer rating_star;
        private Integer total_user_rating;
        private String working_hour;
        private String company_name;
        private String category;
        private String sub_category;
        private String category_id;
        private String sub_category_id;
        private String language;
        private String experience;
        private String company_image;
        private String w_payment_option;
        /**
         * Each CompanyDetail has its own map, separate from the response's map.
         */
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
         * @return The company_id
         */
        public String getCompany_id() {
            // Returns the stored String unchanged. This class does no trimming, parsing or
            // checking.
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
            // Can be null, so arithmetic on it fails for an entry where it was never set.
            return total_user_rating;
        }

        /**
         * @param total_user_rating The total_user_rating
         */
        public void setTotal_user_rating(Integer total_user_rating) {
            this.total_user_rating = total_user_rating;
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
         * Returns the live map, so changes through it stay on this CompanyDetail.
         */
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        /**
         * A repeated name replaces the earlier value instead of adding a second entry.
         */
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

    }
}
