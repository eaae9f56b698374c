/*
 * Gson reads the PromotionSub reply into categories, each with names in two languages and a list
 * of sub-categories that pair names the same way. The keys differ from CatAndSubCatResp's:
 * sub-category ids come under subcategory_id and the Arabic names come in separate fields, so the
 * two classes cannot share beans. Field names are the JSON keys, and absent keys leave nulls.
 */
package com.tech.android.api.valueobject;

import java.util.List;

/**
 * Reply of PromotionSub: the categories and sub-categories that have promotions. The beans are
 * also created with new by PromotionsV2Fragment for its leading "All" chips.
 */
public class PromotionV2Resp {

    /**
     * The getter returns this same list, so a leading entry added through it becomes part of the
     * reply's data.
     */
    private List<CategoryDetailsBean> category_details;

    public List<CategoryDetailsBean> getCategory_details() {
        return category_details;
    }

    public void setCategory_details(List<CategoryDetailsBean> category_details) {
        this.category_details = category_details;
    }

    /**
     * category_name is in the asked language; category_name_ar is always Arabic.
     */
    public static class CategoryDetailsBean {

        private String category_id;
        private String category_name;
        private String category_name_ar;
        /**
         * Null when the category arrives without a subcategory key.
         */
        private List<SubcategoryBean> subcategory;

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

        public String getCategory_name_ar() {
            return category_name_ar;
        }

        public void setCategory_name_ar(String category_name_ar) {
            this.category_name_ar = category_name_ar;
        }

        public List<SubcategoryBean> getSubcategory() {
            return subcategory;
        }

        public void setSubcategory(List<SubcategoryBean> subcategory) {
            this.subcategory = subcategory;
        }

        /**
         * category_name is the sub-category's English name, subcategory_name_ar its Arabic one.
         */
        public static class SubcategoryBean {

            private String subcategory_id;
            private String category_name;
            /**
             * The Arabic counterpart of category_name; a screen that switches on language reads
             * one field or the other.
             */
            private String subcategory_name_ar;

            public String getSubcategory_id() {
                return subcategory_id;
            }

            public void setSubcategory_id(String subcategory_id) {
                this.subcategory_id = subcategory_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getSubcategory_name_ar() {
                return subcategory_name_ar;
            }

            public void setSubcategory_name_ar(String subcategory_name_ar) {
                this.subcategory_name_ar = subcategory_name_ar;
            }
        }
    }
}
