/*
 * Fetches the sub-categories of one category from the backend's /subcategory path with a GET
 * request, sending the category id and language as query parameters. Callresponse hands its
 * arguments and callback to a Retrofit 1 proxy made from CommonMember's shared RestAdapter. The
 * JSON reply is mapped onto ResponseSubCategoryAPI and its list of Category_detail entries.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class SubCategoryAPI {
    private static SubCategoryAPI ourInstance = new SubCategoryAPI();

    public static SubCategoryAPI getInstance() {
        return ourInstance;
    }

    private SubCategoryAPI() {
    }

    public interface mySubCategoryAPI {
        @GET("/subcategory")
        void mySubCategoryAPI(
                @Query("category_id") String category_id,
                @Query("lang") String lang,
                Callback<ResponseSubCategoryAPI> cb);
    }

    public void Callresponse(
            final String category_id,
            final String lang,
            Callback<ResponseSubCategoryAPI> cb) {
        CommonMember.getInstance().getApiBuilder().create(mySubCategoryAPI.class).mySubCategoryAPI(category_id, lang, cb);
    }

    public class ResponseSubCategoryAPI {

        private Integer status;
        private String message;
        /**
         * Null, not empty, when the reply has no category_details key, so a caller that iterates
         * it must check for null first.
         */
        private List<Category_detail> category_details;
        private String sub_category_banner;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Category_detail> getCategory_details() {
            return category_details;
        }

        public String getSub_category_banner() {
            return sub_category_banner;
        }
    }

    public class Category_detail {

        private String category_id;
        private String category_name;
        private String category_name_arabic;
        private String category_icon;
        /**
         * Kept as a String like the other ids; nothing here parses or checks it.
         */
        private String main_category_id;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_name_arabic() {
            return category_name_arabic;
        }

        public String getCategory_icon() {
            return category_icon;
        }

        public String getMain_category_id() {
            return main_category_id;
        }
    }
}
