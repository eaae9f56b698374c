/*
 * Loads the whole category tree with one asynchronous GET to /allcategories, sending only the
 * language, through a singleton built on CommonMember's builder. The reply lists top-level
 * categories, each holding an id, a name and its own subcategories. A subcategory also carries an
 * icon string.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class AllCategoriesAPI {
    private static AllCategoriesAPI ourInstance = new AllCategoriesAPI();

    public static AllCategoriesAPI getInstance() {
        return ourInstance;
    }

    private AllCategoriesAPI() {
    }

    public interface myAllCategoriesAPI {
        @GET("/allcategories")
        void myAllCategoriesAPI(
                @Query("lang") String lang,
                Callback<ResponseAllCategoriesAPI> cb);
    }

    public void Callresponse(
            final String lang,
            Callback<ResponseAllCategoriesAPI> cb) {
        CommonMember.getInstance().getApiBuilder().create(myAllCategoriesAPI.class).myAllCategoriesAPI(lang, cb);
    }

    public class ResponseAllCategoriesAPI {

        private Integer status;
        private String message;
        private List<Category_list> category_list;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Category_list> getCategory_list() {
            return category_list;
        }
    }

    public class Category_list {

        private String category_id;
        private String category_name;
        /**
         * Children of this category; each subcategory has an id of its own, separate from
         * category_id.
         */
        private List<Subcategory> subcategory;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public List<Subcategory> getSubcategory() {
            return subcategory;
        }
    }

    /**
     * A leaf in the tree, listed under one Category_list.
     */
    public class Subcategory {

        private String sub_category_id;
        /**
         * Stored under the same key as the parent's name, category_name, while its id uses
         * sub_category_id.
         */
        private String category_name;
        /**
         * Kept as a plain string; nothing in this class loads or checks it.
         */
        private String category_icon;

        public String getSub_category_id() {
            return sub_category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_icon() {
            return category_icon;
        }
    }
}
