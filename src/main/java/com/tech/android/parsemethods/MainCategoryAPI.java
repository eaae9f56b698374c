/*
 * Fetches the top-level category list and customer-care numbers for a language from /maincategory.
 * The Retrofit service is created from CommonMember's adapter on each Callresponse, and the reply
 * is delivered to the callback asynchronously. Category_detail also carries a selected flag that
 * callers change through setSelected.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class MainCategoryAPI {
    private static MainCategoryAPI ourInstance = new MainCategoryAPI();

    public static MainCategoryAPI getInstance() {
        return ourInstance;
    }

    private MainCategoryAPI() {
    }

    public interface myMainCategoryAPI {
        @GET("/maincategory")
        void myMainCategoryAPI(
                @Query("lang") String lang,
                Callback<ResponseMainCategoryApi> cb);
    }

    /**
     * The callback comes before lang here. The call swaps them back into the interface's
     * lang-then-callback order.
     */
    public void Callresponse(
            Callback<ResponseMainCategoryApi> cb,
            final String lang) {
        CommonMember.getInstance().getApiBuilder().create(myMainCategoryAPI.class).myMainCategoryAPI(lang, cb);
    }

    public class ResponseMainCategoryApi {

        private Integer status;
        private String message;
        private List<Category_detail> category_details;
        private List<customer_care_number> customer_care_number;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Category_detail> getCategory_details() {
            return category_details;
        }

        public List<customer_care_number> getCustomer_care_number() {
            return customer_care_number;
        }
    }

    public class Category_detail {

        private String category_id;
        private String category_name;
        private String category_image;
        /**
         * A primitive boolean, so it defaults to false rather than null. setSelected changes only
         * this in-memory object and sends nothing to the server.
         */
        private boolean selected;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_image() {
            return category_image;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * A lower-case class whose single field shares the class name. The response list holds one
     * object per number.
     */
    public class customer_care_number {

        private String customer_care_number;

        public String getCustomer_care_number() {
            return customer_care_number;
        }
    }
}
