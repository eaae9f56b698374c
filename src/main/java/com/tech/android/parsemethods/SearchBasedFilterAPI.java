/*
 * Sends a filtered search request to the /search_filter endpoint and defines the reply it expects.
 * Callers take the shared instance from getInstance and call Callresponse. Callresponse asks the
 * API builder held by CommonMember for an implementation of the nested mySearchBasedFilterAPI
 * interface, then invokes it with seven filter strings and a Callback. The request runs
 * asynchronously, so the parsed ResponseSearchBasedFilterAPI reaches the caller only through that
 * Callback. That reply holds a status, a message and two separate lists, one of CompanyDetail and
 * one of Individual entries, and these nested types are plain getter and setter holders with no
 * validation.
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
 * Its only field is the shared instance, so every caller works through the same object and the
 * same request path.
 */
public class SearchBasedFilterAPI {

    /**
     * Created eagerly when the class is first initialised. The JVM runs that initialisation once,
     * so getInstance never returns null and needs no locking.
     */
    private static SearchBasedFilterAPI ourInstance = new SearchBasedFilterAPI();

    /**
     * Returns the single instance built above. The constructor is private, so this is the only way
     * to reach Callresponse.
     */
    public static SearchBasedFilterAPI getInstance() {
        return ourInstance;
    }

    /**
     * Private, so no other instance can be made from outside. The nested data classes are
     * non-static inner classes, so creating one by hand still needs an enclosing object, for
     * example getInstance().new Individual().
     */
    private SearchBasedFilterAPI() {
    }

    /**
     * Arguments are matched by position, not by name. All seven filters are Strings, so swapping
     * two of them (for example language and lang) still compiles but sends each value under the
     * other's query key. The parameter name becomes company_name in the interface and goes out as
     * the query key name. The method returns at once, and the result or error arrives later on the
     * given Callback.
     */
    public void Callresponse(String name, String area, String nationality, String language, String rating, String lang, String search_key, Callback<SearchBasedFilterAPI.ResponseSearchBasedFilterAPI> getHomeScreenCompanyList) {
        // Fetches the builder from CommonMember and calls create on every request instead of
        // keeping the result in a field, so whatever builder CommonMember holds at call time is
        // the one used.
        mySearchBasedFilterAPI apiInterface = CommonMember.getInstance().getApiBuilder().create(SearchBasedFilterAPI.mySearchBasedFilterAPI.class);
        // The interface method returns void and takes a Callback last, so Retrofit runs the call
        // asynchronously instead of blocking, and reports success or failure only through
        // getHomeScreenCompanyList. Query values are added in argument order and null ones are
        // left out. For example, name "spa", lang "en" and all others null gives
        // /search_filter?name=spa&lang=en, while an empty string is still sent as an empty value.
        apiInterface.mySearchBasedFilterAPI(name,area,nationality,language,rating, lang, search_key,getHomeScreenCompanyList);
    }

    /**
     * This interface is used to generate an API request.
     */
    public interface mySearchBasedFilterAPI {
        @GET("/search_filter")
        void mySearchBasedFilterAPI(@Query("name") String company_name,
                                  @Query("area") String area,
                                  @Query("nationality") String nationality,
                                  @Query("language") String language,
                                  @Query("rating") String rating,
                                  @Query("lang") String lang,
                                  @Query("search_key") String search_key,
                                  Callback<SearchBasedFilterAPI.ResponseSearchBasedFilterAPI> searchBasedFilterAPIResponseCallback);
    }

    /**
     * This class is used to get response from an API request.
     */
    public class ResponseSearchBasedFilterAPI {

        private String message;
        /**
         * Starts as an empty ArrayList, so a response built through its constructor reports no
         * companies rather than null. setCompanyDetails can still store null, so iteration code
         * cannot rely on a non-null list.
         */
        private List<CompanyDetail> CompanyDetails = new ArrayList<CompanyDetail>();
        /**
         * This field has the same name as the Individual class. In type positions such as
         * List<Individual> the name still means the class. Where an expression could mean either,
         * Java picks the field, so a bare Individual.x inside this class refers to this list.
         */
        private List<Individual> Individual = new ArrayList<Individual>();

        /**
         * Boxed Integer, so it stays null until set. Unboxing it, as in int s = getStatus(), then
         * throws NullPointerException.
         */
        private Integer status;
        /**
         * Catch-all for extra named values, starting empty. Because it is a HashMap, it accepts a
         * null key and does not keep insertion order.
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
            // Returns the stored list itself, not a copy, so adding or removing entries through
            // the result changes this response.
            return CompanyDetails;
        }

        /**
         * @param CompanyDetails The CompanyDetails
         */
        public void setCompanyDetails(List<CompanyDetail> CompanyDetails) {
            // Keeps the caller's list by reference. Later changes the caller makes to that list
            // show up here, and passing null makes getCompanyDetails return null.
            this.CompanyDetails = CompanyDetails;
        }

        /**
         * @return The Individual
         */
        public List<Individual> getIndividual() {
            // Follows the same sharing rule as getCompanyDetails: the returned list is the stored
            // one, so edits through it change this response.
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
            // Hands out the live map, so a put through the result has the same effect as
            // setAdditionalProperty.
            return this.additionalProperties;
        }

        public void setAdditionalProperty(String name, Object value) {
            // Follows Map.put rules. Setting the same name twice keeps only the second value, so
            // ("a", 1) then ("a", 2) leaves one entry, a=2.
            this.additionalProperties.put(name, value);
        }

    }

    /**
     * This class is used to get the individual details.
     */
    public class Individual {

        /**
         * Identifiers are held as Strings, so two ids must be compared with equals rather than ==,
         * and no format or range check is made here.
         */
        private String individual_profile_id;
        private String individual_id;
        private String person_area;
        private String person_description;
        private String nationality;
        private String flag;
        /**
         * Boxed Integer, so it is null when unset. No bound is enforced, so any int, negative ones
         * included, can be stored.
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
         * Each Individual owns its own map, separate from the response's map and from every other
         * entry's.
         */
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        /**
         * @return The w_payment_option
         */
        public String getW_payment_option() {
            // This getter and the others in this class return the stored reference unchanged. None
            // of them supplies a default, so a field that was never set comes back as null.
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
            // Can return null, so arithmetic such as getRating_star() + 1 throws
            // NullPointerException for an entry without a rating.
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

        public Map<String, Object> getAdditionalProperties() {
            // Returns the live map, as in the response class, so changes through it stay on this
            // Individual.
            return this.additionalProperties;
        }

        public void setAdditionalProperty(String name, Object value) {
            // A repeated name overwrites the earlier value, so the map holds at most one entry per
            // distinct name.
            this.additionalProperties.put(name, value);
        }

    }

    /**
     * This class is used to get the company details.
     */
    public class CompanyDetail {

        /**
         * Has the same eighteen values as Individual, with company_* names in place of person_*
         * and individual_* (company_city where Individual has person_area). The two classes share
         * no supertype, so code handling both must treat them separately or copy fields across.
         */
        private String company_profile_id;
        private String company_id;
        private String company_city;
        private String company_description;
        private String nationality;
        private String flag;
        /**
         * Boxed Integer like Individual.rating_star: null when absent, with no bound enforced.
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
            // Returns the stored String as is. Nothing in this class trims, parses or checks it.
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
            // Can be null, so unboxing it for a count or comparison fails on an entry where it was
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

        public Map<String, Object> getAdditionalProperties() {
            // Returns the live map, so edits through it stay on this CompanyDetail.
            return this.additionalProperties;
        }

        public void setAdditionalProperty(String name, Object value) {
            // A repeated name replaces the previous value instead of adding a second entry.
            this.additionalProperties.put(name, value);
        }

    }


}
