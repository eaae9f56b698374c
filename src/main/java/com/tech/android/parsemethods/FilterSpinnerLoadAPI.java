/*
 * Loads three lists of id and name pairs, for areas, languages and nationalities, from
 * filter_spinner for one language, and passes them to a callback. Callresponse builds the
 * interface from CommonMember's builder on each call and sends only lang.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class FilterSpinnerLoadAPI {
    private static FilterSpinnerLoadAPI ourInstance = new FilterSpinnerLoadAPI();

    public static FilterSpinnerLoadAPI getInstance() {
        return ourInstance;
    }

    private FilterSpinnerLoadAPI() {
    }

    public interface myFilterSpinnerLoadAPI {
        @GET("/filter_spinner")
        void myFilterSpinnerLoadAPI(
                @Query("lang") String lang,
                Callback<ResponseFilterSpinnerLoadAPI> cb);
    }

    public void Callresponse(
            final String lang,
            Callback<ResponseFilterSpinnerLoadAPI> cb) {
        // lang "en" gives GET /filter_spinner?lang=en, and a null lang drops the key entirely.
        CommonMember.getInstance().getApiBuilder().create(myFilterSpinnerLoadAPI.class).myFilterSpinnerLoadAPI(lang, cb);
    }

    public class ResponseFilterSpinnerLoadAPI {

        private Integer status;
        private String message;
        /**
         * Each list is null, not empty, when its key is missing from the reply.
         */
        private List<Areainfo> areainfo;
        private List<Languageinfo> languageinfo;
        private List<Nationalityinfo> nationalityinfo;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Areainfo> getAreainfo() {
            return areainfo;
        }

        public List<Languageinfo> getLanguageinfo() {
            return languageinfo;
        }

        public List<Nationalityinfo> getNationalityinfo() {
            return nationalityinfo;
        }
    }

    public class Areainfo {

        /**
         * The area id is an Integer, while the language and nationality ids are Strings, so code
         * that compares ids across the three lists must convert them.
         */
        private Integer area_id;
        private String area_name;

        public Integer getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }
    }

    public class Languageinfo {

        private String lang_id;
        /**
         * The field name is the key read from the reply, so it must stay spelled exactly as it is
         * unless the reply changes too.
         */
        private String langusge_name;

        public String getLang_id() {
            return lang_id;
        }

        public String getLangusge_name() {
            return langusge_name;
        }
    }

    public class Nationalityinfo {

        private String nation_id;
        private String nation_name;

        public String getNation_id() {
            return nation_id;
        }

        public String getNation_name() {
            return nation_name;
        }
    }
}
