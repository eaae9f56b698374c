/*
 * Loads a user's favourites from the favourites endpoint as two lists: Company entries and
 * Individual entries. Callresponse builds the interface from CommonMember's API builder on each
 * call and sends user_id and lang as query keys. Retrofit then delivers a ResponseFavCompanyAPI to
 * the callback asynchronously. Company and Individual resemble CompanyPageAPI's Company_detail and
 * Person_info but also carry category and sub-category ids. They are separate types, so one cannot
 * be passed where the other is expected.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class FavCompanyAPI {
    /**
     * Created eagerly; it has no state of its own.
     */
    private static FavCompanyAPI ourInstance = new FavCompanyAPI();

    public static FavCompanyAPI getInstance() {
        return ourInstance;
    }

    private FavCompanyAPI() {
    }

    public interface myFavCompanyAPI {
        @GET("/favourites")
        void myFavCompanyAPI(
                @Query("user_id") String user_id,
                @Query("lang") String lang,
                Callback<ResponseFavCompanyAPI> cb);
    }

    /**
     * For user "12" and lang "en" this sends GET /favourites?user_id=12&lang=en. Here user_id
     * comes before lang, the reverse of CallhistoryAPI's Callresponse.
     */
    public void Callresponse(
            final String user_id,
            final String lang,
            Callback<ResponseFavCompanyAPI> cb) {
        CommonMember.getInstance().getApiBuilder().create(myFavCompanyAPI.class).myFavCompanyAPI(user_id, lang, cb);
    }

    public class ResponseFavCompanyAPI {

        /**
         * An Integer, so an absent status is null. Comparing it with == against an int unboxes it
         * and throws.
         */
        private Integer status;
        private String message;
        /**
         * Each list is null, not empty, when its key is missing, so check both before iterating.
         */
        private List<Company> company;
        private List<Individual> individual;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Company> getCompany() {
            return company;
        }

        public List<Individual> getIndividual() {
            return individual;
        }
    }

    /**
     * A non-static inner class, so creating one with new outside needs an enclosing FavCompanyAPI
     * instance.
     */
    public class Company {

        private String company_id;
        private String company_name;
        private String company_image;
        /**
         * CompanyPageAPI's Company_detail lacks category_id and sub_category_id. The display names
         * category and sub_category are stored separately.
         */
        private String category_id;
        private String sub_category_id;
        private String category;
        private String sub_category;
        private String working_hour;
        private String company_city;
        private String language;
        private String w_payment_option;
        private String quality;
        /**
         * Both ratings are boxed and null when the reply leaves them out.
         */
        private Integer rating_star;
        private Integer total_user_rating;
        /**
         * The only writable field. As a primitive int it reads 0 when the reply leaves it unset.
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

        public String getCategory_id() {
            return category_id;
        }

        public String getSub_category_id() {
            return sub_category_id;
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
     * The person counterpart of Company. It holds the individual id, name, image, nationality and
     * flag in place of the company id, name, image and city.
     */
    public class Individual {

        private String individual_id;
        private String person_name;
        private String person_image;
        private String category_id;
        private String sub_category_id;
        private String category;
        private String sub_category;
        private String working_hour;
        private String language;
        private String nationality;
        private String flag;
        private String w_payment_option;
        private String quality;
        /**
         * As in Company, these are null when absent, so check them before unboxing.
         */
        private Integer rating_star;
        private Integer total_user_rating;
        /**
         * Follows the same rule as Company: it defaults to 0, and its setter is the only way to
         * change a field after parsing.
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

        public String getCategory_id() {
            return category_id;
        }

        public String getSub_category_id() {
            return sub_category_id;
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
