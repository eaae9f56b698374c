/*
 * Requests the detail of one transaction for a user and language from /invoice_detail. The three
 * query values and the caller's callback go through the Retrofit service built from CommonMember's
 * adapter. The reply, ResponseInvoiceDetailAPI, carries a message, a status and a list of
 * Transaction_detail rows, each a read-only set of strings describing the invoice.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class InvoiceDetailAPI {
    private static InvoiceDetailAPI ourInstance = new InvoiceDetailAPI();

    public static InvoiceDetailAPI getInstance() {
        return ourInstance;
    }

    private InvoiceDetailAPI() {
    }

    public interface myInvoiceDetailAPI {
        @GET("/invoice_detail")
        void myInvoiceDetailAPI(
                @Query("user_id") String user_id,
                @Query("lang") String lang,
                @Query("transaction_id") String transaction_id,
                Callback<ResponseInvoiceDetailAPI> cb);

    }

    public void Callresponse(
            final String user_id,
            final String lang,
            final String transaction_id,
            Callback<ResponseInvoiceDetailAPI> cb) {
        // The order is user_id, lang, transaction_id on both sides. The call returns immediately,
        // and cb later receives either the parsed reply or the failure.
        CommonMember.getInstance().getApiBuilder().create(myInvoiceDetailAPI.class).myInvoiceDetailAPI(user_id, lang, transaction_id, cb);
    }

    public class ResponseInvoiceDetailAPI {

        private String message;
        private Integer status;
        /**
         * This is a list even though one transaction id is requested. Read the first element only
         * after checking the list for null or empty.
         */
        private List<Transaction_detail> transaction_detail;

        public String getMessage() {
            return message;
        }

        public Integer getStatus() {
            return status;
        }

        public List<Transaction_detail> getTransaction_detail() {
            return transaction_detail;
        }

    }

    public class Transaction_detail {

        private String image;
        private String worker_name;
        private String cat_name;
        private String sub_cat_name;
        private String invoice_number;
        private String transaction_date;
        private String pay_mode;
        /**
         * The amount and date arrive as strings, so any arithmetic or date comparison needs
         * parsing first.
         */
        private String invoice_amount;
        private String transaction_id;

        public String getImage() {
            return image;
        }

        public String getWorker_name() {
            return worker_name;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getSub_cat_name() {
            return sub_cat_name;
        }

        public String getInvoice_number() {
            return invoice_number;
        }

        public String getTransaction_date() {
            return transaction_date;
        }

        public String getPay_mode() {
            return pay_mode;
        }

        public String getInvoice_amount() {
            return invoice_amount;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

    }


}
