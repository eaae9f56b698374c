/*
 * Declares the Retrofit endpoints the app calls. Each method returns a Call that sends nothing
 * until execute or enqueue is invoked on it. Relative paths resolve against the base URL the
 * Retrofit instance was built with, and each response body is converted into the named value
 * object. POST methods marked FormUrlEncoded send every entry of the given map as a form field, so
 * the caller chooses the keys. GET methods send only the query parameters listed in their
 * signature.
 */
package com.tech.android.api;

import com.tech.android.api.valueobject.AdvertisementResp;
import com.tech.android.api.valueobject.BookingOrderResp;
import com.tech.android.api.valueobject.CatAndSubCatResp;
import com.tech.android.api.valueobject.GetBannerVo;
import com.tech.android.api.valueobject.InvoiceServiceHistoryResp;
import com.tech.android.api.valueobject.MyProfileVo;
import com.tech.android.api.valueobject.NotificationResp;
import com.tech.android.api.valueobject.PromotionV2Resp;
import com.tech.android.api.valueobject.QualityImageVo;
import com.tech.android.api.valueobject.SpamFormOptionsVo;
import com.tech.android.api.valueobject.SpamResp;
import com.tech.android.api.valueobject.SubCatProV2Resp;
import com.tech.android.api.valueobject.SubCategorySearchReps;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiFuntions {
    @FormUrlEncoded
    @POST("addspam")
    Call<SpamResp> setAddSpam(@FieldMap Map<String, String> param);

    @GET("SpamformOptions")
    Call<SpamFormOptionsVo> getSpamformOptions(@Query("lang") String lang);

    @FormUrlEncoded
    @POST("getBanner")
    Call<GetBannerVo> getBanner(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("allcategorylist")
    Call<CatAndSubCatResp> getCatAndSubCat(@FieldMap Map<String, String> param);

    /**
     * This method and getBookingOrderEn hit the same path and return the same type. They differ
     * only in the lang value fixed into the path, 0 here and 1 there, so callers choose a method
     * instead of passing lang.
     */
    @FormUrlEncoded
    @POST("addproductinquery?lang=0")
    Call<BookingOrderResp> getBookingOrderAr(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("addproductinquery?lang=1")
    Call<BookingOrderResp> getBookingOrderEn(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Signupedit")
    Call<MyProfileVo> getMyProfile(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("quality_image")
    Call<QualityImageVo> getQualityImage(@FieldMap Map<String, String> param);

    @GET("CategorySearch")
    Call<SubCategorySearchReps> getCategorySearch(@Query("lang") String lang, @Query("searchfield") String searchField);

    @GET("invoice_service_history")
    Call<InvoiceServiceHistoryResp> getInvoiceServiceHistory(@Query("user_id") String userId, @Query("lang") String lang);

    @FormUrlEncoded
    @POST("Advertisment")
    Call<AdvertisementResp> getAdvertisment(@FieldMap Map<String, String> param);

    /**
     * getAllPromotion and getSubCatPromotion both decode into SubCatProV2Resp, so a change to that
     * class affects both endpoints.
     */
    @FormUrlEncoded
    @POST("AllPromotion")
    Call<SubCatProV2Resp> getAllPromotion(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("Promotion")
    Call<SubCatProV2Resp> getSubCatPromotion(@FieldMap Map<String, String> param);

    @GET("PromotionSub")
    Call<PromotionV2Resp> getPromCatAndSubCatName(@Query("lang") String lang);

    @GET("notification")
    Call<NotificationResp> getNotification(@Query("user_id") String userId, @Query("lang") String lang);
}
