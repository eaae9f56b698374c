/*
 * Gson reads the CategorySearch reply into a flat list of matching sub-categories. Each one has
 * English and Arabic names, an icon value and its parent's id, so a result can be shown and traced
 * back to its main category. Field names are the JSON keys.
 */
package com.tech.android.api.valueobject;

import java.util.List;

/**
 * Reply of CategorySearch: the sub-categories whose name matches the search text.
 */
public class SubCategorySearchReps {

    /**
     * Null when the key is absent, because Gson leaves unset fields null.
     */
    private List<CategoryDetailsBean> category_details;

    public List<CategoryDetailsBean> getCategory_details() {
        return category_details;
    }

    public void setCategory_details(List<CategoryDetailsBean> category_details) {
        this.category_details = category_details;
    }

    /**
     * One sub-category: category_id is its own id, main_category_id its parent's.
     */
    public static class CategoryDetailsBean {

        private String category_id;
        private String category_name;
        /**
         * The Arabic name comes under category_name_arabic here, not the _ar form that
         * PromotionV2Resp uses.
         */
        private String category_name_arabic;
        private String category_icon;
        /**
         * Together with category_id, this lets a search hit be placed under its main category.
         */
        private String main_category_id;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_name_arabic() {
            return category_name_arabic;
        }

        public void setCategory_name_arabic(String category_name_arabic) {
            this.category_name_arabic = category_name_arabic;
        }

        public String getCategory_icon() {
            return category_icon;
        }

        public void setCategory_icon(String category_icon) {
            this.category_icon = category_icon;
        }

        public String getMain_category_id() {
            return main_category_id;
        }

        public void setMain_category_id(String main_category_id) {
            this.main_category_id = main_category_id;
        }
    }
}
