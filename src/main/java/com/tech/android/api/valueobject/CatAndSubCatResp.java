/*
 * Gson maps the allcategorylist JSON onto these beans: the outer object holds a status and a list
 * of categories, and each category holds its own list of sub-categories. Field names are the JSON
 * keys, so renaming a field stops its value from being read. A key missing from the reply leaves
 * its field null, or 0 for status. The getters return the stored lists themselves, so changes made
 * through them reach this object.
 */
package com.tech.android.api.valueobject;

import java.util.List;

/**
 * Reply of allcategorylist: every category with its sub-categories, names in the asked language.
 * The beans are created with new by BookingOrderActivity, so they keep public no-arg constructors.
 */
public class CatAndSubCatResp {

    private int status;
    /**
     * Null when the reply has no category_list key, so code that walks the categories has to
     * handle that case.
     */
    private List<CategoryListBean> category_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CategoryListBean> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<CategoryListBean> category_list) {
        this.category_list = category_list;
    }

    public static class CategoryListBean {

        private String category_id;
        private String category_name;
        /**
         * A nested list whose entries carry their own sub_category_id values, separate from this
         * category's category_id.
         */
        private List<SubcategoryBean> subcategory;

        public CategoryListBean() {
        }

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

        public List<SubcategoryBean> getSubcategory() {
            return subcategory;
        }

        public void setSubcategory(List<SubcategoryBean> subcategory) {
            this.subcategory = subcategory;
        }

        /**
         * category_name is the sub-category's own name.
         */
        public static class SubcategoryBean {

            private String sub_category_id;
            private String category_name;

            public SubcategoryBean() {
            }

            @Override
            public String toString() {
                // Gives debug text such as SubcategoryBean{sub_category_id='12',
                // category_name='Oil'}; a null field prints as null.
                return "SubcategoryBean{" +
                        "sub_category_id='" + sub_category_id + '\'' +
                        ", category_name='" + category_name + '\'' +
                        '}';
            }

            public String getSub_category_id() {
                return sub_category_id;
            }

            public void setSub_category_id(String sub_category_id) {
                this.sub_category_id = sub_category_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }
        }
    }
}
