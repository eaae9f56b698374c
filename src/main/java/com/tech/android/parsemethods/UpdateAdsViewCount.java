/*
 * Reports one view of a banner ad for a user by a GET to the backend's /update_ads_view_count
 * path, through a Retrofit 1 proxy on CommonMember's shared RestAdapter. The call returns at once
 * and the reply comes back through the Callback.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class UpdateAdsViewCount {
    private static UpdateAdsViewCount ourInstance = new UpdateAdsViewCount();

    public static UpdateAdsViewCount getInstance() {
        return ourInstance;
    }

    private UpdateAdsViewCount() {
    }

    public interface myUpdateAdsViewCount {
        @GET("/update_ads_view_count")
        void myUpdateAdsViewCount(
                @Query("banner_id") String banner_id,
                @Query("user_id") String user_id,
                Callback<ResponseUpdateAdsViewCount> cb);

    }

    public void Callresponse(
            final String banner_id,
            final String user_id,
            Callback<ResponseUpdateAdsViewCount> cb) {
        CommonMember.getInstance().getApiBuilder().create(myUpdateAdsViewCount.class).myUpdateAdsViewCount(banner_id, user_id, cb);
    }

    public class ResponseUpdateAdsViewCount {

        /**
         * The only value the reply maps; null if the reply omits it.
         */
        private Integer status;

        public Integer getStatus() {
            return status;
        }

    }


}
