/*
 * Loads the companies and individual workers listed under a category and sub-category, in a chosen
 * language, from company_individual_list. Callresponse builds the interface from CommonMember's
 * API builder and passes its three ids through unchanged. Retrofit then calls back asynchronously
 * with a ResponseCompanyPageAPI. That reply holds two independent lists, Company_detail entries
 * and Person_info entries, which share most field names but are separate types. Except for
 * isAdvertisement, every field is filled only from the reply.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class CompanyPageAPI {
    /**
     * Created eagerly and holds no state; the private constructor keeps it the only instance.
     */
    private static CompanyPageAPI ourInstance = new CompanyPageAPI();

    public static CompanyPageAPI getInstance() {
        return ourInstance;
    }

    private CompanyPageAPI() {
    }

    public interface myCompanyPageAPI {
        @GET("/company_individual_list")
        void myCompanyPageAPI(
                @Query("category_id") String category_id,
                @Query("sub_category_id") String sub_category_id,
                @Query("lang") String lang,
                Callback<ResponseCompanyPageAPI> cb);
    }

    /**
     * The argument order must match the interface method. All three ids are Strings, so a swap
     * still compiles and only the query goes wrong. For example, category_id "3", sub_category_id
     * "7" and lang "en" give GET /company_individual_list?category_id=3&sub_category_id=7&lang=en.
     */
    public void Callresponse(
            final String category_id,
            final String sub_category_id,
            final String lang,
            Callback<ResponseCompanyPageAPI> cb) {
        CommonMember.getInstance().getApiBuilder().create(myCompanyPageAPI.class).myCompanyPageAPI(category_id, sub_category_id, lang, cb);
    }

    public class ResponseCompanyPageAPI {

        /**
         * Boxed, so it is null when the reply leaves it out.
         */
        private Integer status;
        private String message;
        /**
         * Field names are the reply keys a name-based converter reads, which is why they use
         * snake_case. Either list stays null, not empty, when its key is absent.
         */
        private List<Company_detail> company_details;
        private List<Person_info> person_info;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Company_detail> getCompany_details() {
            return company_details;
        }

        public List<Person_info> getPerson_info() {
            return person_info;
        }
    }

    /**
     * A non-static inner class, so code outside needs an enclosing CompanyPageAPI instance to
     * create one with new.
     */
    public class Company_detail {

        private String company_id;
        private String company_name;
        private String company_image;
        private String category;
        private String sub_category;
        private String working_hour;
        private String company_city;
        private String language;
        private String w_payment_option;
        private String quality;
        /**
         * Both ratings are Integer and null when absent, so compare or unbox them only after a
         * null check.
         */
        private Integer rating_star;
        private Integer total_user_rating;
        /**
         * The one writable field. As a primitive int it reads 0 when the reply leaves it unset,
         * and the setter lets code change it after parsing.
         */
        private int isAdvertisement;

        public String getCompany_id() {
            return company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_image() {
            return company_image;
        }

        public String getCategory() {
            return category;
        }

        public String getSub_category() {
            return sub_category;
        }

        public String getWorking_hour() {
            return working_hour;
        }

        public String getCompany_city() {
            return company_city;
        }

        public String getLanguage() {
            return language;
        }

        public String getW_payment_option() {
            return w_payment_option;
        }

        public String getQuality() {
            return quality;
        }

        public Integer getRating_star() {
            return rating_star;
        }

        public Integer getTotal_user_rating() {
            return total_user_rating;
        }

        public int getIsAdvertisement() {
            return isAdvertisement;
        }

        public void setIsAdvertisement(int isAdvertisement) {
            this.isAdvertisement = isAdvertisement;
        }
    }

    /**
     * Mirrors Company_detail for a person. It replaces the company id, name, image and city with
     * the individual id, person name and image, nationality and flag.
     */
    public class Person_info {

        private String individual_id;
        private String person_name;
        private String person_image;
        private String category;
        private String sub_category;
        private String working_hour;
        private String language;
        private String nationality;
        private String flag;
        private String w_payment_option;
        private String quality;
        private Integer rating_star;
        private Integer total_user_rating;
        /**
         * Follows the same rule as Company_detail: it defaults to 0 and is the only field a setter
         * can change.
         */
        private int isAdvertisement;

        public String getIndividual_id() {
            return individual_id;
        }

        public String getPerson_name() {
            return person_name;
        }

        public String getPerson_image() {
            return person_image;
        }

        public String getCategory() {
            return category;
        }

        public String getSub_category() {
            return sub_category;
        }

        public String getWorking_hour() {
            return working_hour;
        }

        public String getLanguage() {
            return language;
        }

        public String getNationality() {
            return nationality;
        }

        public String getFlag() {
            return flag;
        }

        public String getW_payment_option() {
            return w_payment_option;
        }

        public String getQuality() {
            return quality;
        }

        public Integer getRating_star() {
            return rating_star;
        }

        public Integer getTotal_user_rating() {
            return total_user_rating;
        }

        public int getIsAdvertisement() {
            return isAdvertisement;
        }

        public void setIsAdvertisement(int isAdvertisement) {
            this.isAdvertisement = isAdvertisement;
        }
    }
}
