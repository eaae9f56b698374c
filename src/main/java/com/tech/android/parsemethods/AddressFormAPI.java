/*
 * Fetches what an address form needs with one asynchronous GET to /addressform, sending language
 * and user id, through a singleton built on CommonMember's builder. The reply nests three levels
 * deep. Areas are grouped under a governance name. Address types each carry a table name and an
 * ordered list of input fields. Every field in the tree is kept as a string, so callers compare
 * text instead of numbers or booleans.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class AddressFormAPI {
    private static AddressFormAPI ourInstance = new AddressFormAPI();

    public static AddressFormAPI getInstance() {
        return ourInstance;
    }

    private AddressFormAPI() {
    }

    public interface myAddressFormAPI {
        @GET("/addressform")
        void myAddressFormAPI(
                @Query("lang") String lang,
                @Query("user_id") String user_id,
                Callback<ResponseAddressFormAPI> cb);
    }

    public void Callresponse(
            final String lang,
            final String user_id,
            Callback<ResponseAddressFormAPI> cb) {
        CommonMember.getInstance().getApiBuilder().create(myAddressFormAPI.class).myAddressFormAPI(lang, user_id, cb);
    }

    public class ResponseAddressFormAPI {

        private Integer status;
        private String message;
        /**
         * Areas grouped by governance; each group holds its own list of areas.
         */
        private List<Area_list> area_list;
        /**
         * One entry per address type, each describing the inputs that type's form shows.
         */
        private List<Address_detail> address_details;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Area_list> getArea_list() {
            return area_list;
        }

        public List<Address_detail> getAddress_details() {
            return address_details;
        }
    }

    public class Area_list {

        private String governance;
        /**
         * Shares the key area_list with the outer response field but holds single areas, not
         * groups.
         */
        private List<Area_lists> area_list;

        public String getGovernance() {
            return governance;
        }

        public List<Area_lists> getArea_list() {
            return area_list;
        }
    }

    public class Area_lists {

        private String area_id;
        private String area_name;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }
    }

    /**
     * A single address type, naming the table it belongs to and the fields its form lists.
     */
    public class Address_detail {

        private String address_type_name;
        private String table_name;
        private List<Field> fields;

        public String getAddress_type_name() {
            return address_type_name;
        }

        public String getTable_name() {
            return table_name;
        }

        public List<Field> getFields() {
            return fields;
        }
    }

    /**
     * Describes one form input: its visible label, the key it is sent under, and its type.
     */
    public class Field {

        private String label_name;
        private String name;
        private String type;
        /**
         * Kept as text, so a check for a required field has to compare strings.
         */
        private String required;
        /**
         * Also text; marks an input that should accept digits only.
         */
        private String numbers_only;
        private String status;

        public String getLabel_name() {
            return label_name;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getRequired() {
            return required;
        }

        public String getNumbers_only() {
            return numbers_only;
        }

        public String getStatus() {
            return status;
        }
    }
}
