/*
 * Requests the list of areas with one asynchronous GET to /arealist, sending only the language,
 * through a singleton built on CommonMember's builder. The reply carries a status, a message and a
 * flat list of area names with no ids.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class AreaListAPI {
    private static AreaListAPI ourInstance = new AreaListAPI();

    public static AreaListAPI getInstance() {
        return ourInstance;
    }

    private AreaListAPI() {
    }

    public interface myAreaListAPI {
        @GET("/arealist")
        void myAreaListAPI(
                @Query("lang") String lang,
                Callback<ResponseAreaListAPI> cb);
    }

    public void Callresponse(
            final String lang,
            Callback<ResponseAreaListAPI> cb) {
        CommonMember.getInstance().getApiBuilder().create(myAreaListAPI.class).myAreaListAPI(lang, cb);
    }

    public class ResponseAreaListAPI {

        private Integer status;
        private String message;
        /**
         * Written in camel case, unlike area_list in AddressFormAPI, so the two responses expect
         * differently named keys.
         */
        private List<Area> areaList;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Area> getAreaList() {
            return areaList;
        }
    }

    /**
     * Holds only a display name; no id comes back to select an area by.
     */
    public class Area {

        private String area_name;

        public String getArea_name() {
            return area_name;
        }
    }
}
