/*
 * Lists a user's saved addresses with one asynchronous GET to /addresslist, sending language and
 * user id, through a singleton built on CommonMember's builder. Each entry carries an address
 * name, a type name and a Values object. Values holds the address id, the area in two forms and
 * eight numbered label slots.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class AddressListAPI {
    private static AddressListAPI ourInstance = new AddressListAPI();

    public static AddressListAPI getInstance() {
        return ourInstance;
    }

    private AddressListAPI() {
    }

    public interface myAddressListAPI {
        @GET("/addresslist")
        void myAddressListAPI(
                @Query("lang") String lang,
                @Query("user_id") String user_id,
                Callback<ResponseAddressListAPI> cb);
    }

    public void Callresponse(
            final String lang,
            final String user_id,
            Callback<ResponseAddressListAPI> cb) {
        CommonMember.getInstance().getApiBuilder().create(myAddressListAPI.class).myAddressListAPI(lang, user_id, cb);
    }

    public class ResponseAddressListAPI {

        private Integer status;
        private String message;
        private List<Address_list> address_list;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Address_list> getAddress_list() {
            return address_list;
        }
    }

    /**
     * One saved address, with its stored contents kept apart in values.
     */
    public class Address_list {

        private String address_name;
        private String type_name;
        /**
         * Holds the entered data; its label slots are read by position, not by field name.
         */
        private Values values;

        public String getAddress_name() {
            return address_name;
        }

        public String getType_name() {
            return type_name;
        }

        public Values getValues() {
            return values;
        }
    }

    /**
     * Flat holder for a single address's stored data.
     */
    public class Values {

        private String address_id;
        private String area;
        /**
         * A second area text kept alongside area, so callers can pick one by language.
         */
        private String area_arabic;
        /**
         * There are exactly eight slots, label_0 to label_7; this class has no place for any value
         * beyond them.
         */
        private String label_0;
        private String label_1;
        private String label_2;
        private String label_3;
        private String label_4;
        private String label_5;
        private String label_6;
        private String label_7;

        public String getAddress_id() {
            return address_id;
        }

        public String getArea() {
            return area;
        }

        public String getArea_arabic() {
            return area_arabic;
        }

        public String getLabel_0() {
            return label_0;
        }

        public String getLabel_1() {
            return label_1;
        }

        public String getLabel_2() {
            return label_2;
        }

        public String getLabel_3() {
            return label_3;
        }

        public String getLabel_4() {
            return label_4;
        }

        public String getLabel_5() {
            return label_5;
        }

        public String getLabel_6() {
            return label_6;
        }

        public String getLabel_7() {
            return label_7;
        }
    }
}
