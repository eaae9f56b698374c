/*
 * Pages through a user's paid invoices. Callresponse sends user_id, lang and a page value to
 * /paid_invoice through the Retrofit service from CommonMember. The callback receives one page of
 * Paid_invoice_list rows together with total_paid_invoice. This Paid_invoice_list is a separate
 * class from the same-named one in PaidInvoiceDateFilterAPI, so rows of the two cannot share one
 * typed list.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class PaidInvoiceAPI {
    private static PaidInvoiceAPI ourInstance = new PaidInvoiceAPI();

    public static PaidInvoiceAPI getInstance() {
        return ourInstance;
    }

    private PaidInvoiceAPI() {
    }

    public interface myPaidInvoiceAPI {
        @GET("/paid_invoice")
        void myPaidInvoiceAPI(
                @Query("user_id") String user_id,
                @Query("lang") String lang,
                @Query("page") String page,
                Callback<ResponsePaidInvoiceAPI> cb);

    }

    public void Callresponse(
            final String user_id,
            final String lang,
            final String page,
            Callback<ResponsePaidInvoiceAPI> cb) {
        // page is a String sent as-is. No numbering base or range is enforced here.
        CommonMember.getInstance().getApiBuilder().create(myPaidInvoiceAPI.class).myPaidInvoiceAPI(user_id, lang, page, cb);
    }

    public class ResponsePaidInvoiceAPI {

        private String message;
        private Integer status;
        private List<Paid_invoice_list> paid_invoice_list;
        /**
         * A boxed count returned beside the page's rows. It is null if absent, so check it before
         * unboxing to int.
         */
        private Integer total_paid_invoice;

        public String getMessage() {
            return message;
        }

        public Integer getStatus() {
            return status;
        }

        public List<Paid_invoice_list> getPaid_invoice_list() {
            return paid_invoice_list;
        }

        public Integer getTotal_paid_invoice() {
            return total_paid_invoice;
        }

    }

    public class Paid_invoice_list {

        private String transaction_id;
        private String invoice_number;
        private String invoice_title;
        private String invoice_desc;
        /**
         * The amount and dates are strings in whatever format the server returns, so parse them
         * before arithmetic or sorting.
         */
        private String invoice_amount;
        private String created_date;
        private String due_date;
        private String transaction_date;

        public String getTransaction_id() {
            return transaction_id;
        }

        public String getInvoice_number() {
            return invoice_number;
        }

        public String getInvoice_title() {
            return invoice_title;
        }

        public String getInvoice_desc() {
            return invoice_desc;
        }

        public String getInvoice_amount() {
            return invoice_amount;
        }

        public String getCreated_date() {
            return created_date;
        }

        public String getDue_date() {
            return due_date;
        }

        public String getTransaction_date() {
            return transaction_date;
        }

    }


}
