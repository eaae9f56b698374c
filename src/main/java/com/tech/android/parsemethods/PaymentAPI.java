/*
 * Asks /payment_request to start payment of one invoice for a user and language. The callback
 * receives a status, a message and a payment_url.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class PaymentAPI {
    private static PaymentAPI ourInstance = new PaymentAPI();

    public static PaymentAPI getInstance() {
        return ourInstance;
    }

    private PaymentAPI() {
    }

    public interface myPaymentAPI {
        @GET("/payment_request")
        void myPaymentAPI(
                @Query("user_id") String user_id,
                @Query("lang") String lang,
                @Query("invoice_id") String invoice_id,
                Callback<ResponsePaymentAPI> cb);

    }

    public void Callresponse(
            final String user_id,
            final String lang,
            final String invoice_id,
            Callback<ResponsePaymentAPI> cb) {
        // Forwards user_id, lang and invoice_id in that order. Nothing is returned synchronously,
        // so the payment URL is available only inside the callback.
        CommonMember.getInstance().getApiBuilder().create(myPaymentAPI.class).myPaymentAPI(user_id, lang, invoice_id, cb);
    }

    public class ResponsePaymentAPI {

        private String message;
        private Integer status;
        /**
         * Null when the reply carries no URL, so check it before using it.
         */
        private String payment_url;

        public String getMessage() {
            return message;
        }

        public Integer getStatus() {
            return status;
        }

        public String getPayment_url() {
            return payment_url;
        }

    }


}
