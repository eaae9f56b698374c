/*
 * Fetches a filtered page of a user's unpaid invoices from the backend's /unpaid_invoice_filter
 * path. Callresponse forwards eight string arguments as query parameters to a Retrofit 1 proxy on
 * CommonMember's shared RestAdapter, in the order the interface lists them. The reply arrives
 * asynchronously as a ResponseUnpaidInvoiceDateFilterAPI.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class UnpaidInvoiceDateFilterAPI {
    private static UnpaidInvoiceDateFilterAPI ourInstance = new UnpaidInvoiceDateFilterAPI();

    public static UnpaidInvoiceDateFilterAPI getInstance() {
        return ourInstance;
    }

    private UnpaidInvoiceDateFilterAPI() {
    }

    public interface myUnpaidInvoiceDateFilterAPI {
        /**
         * All eight criteria are plain Strings sent as query parameters; Retrofit drops any that
         * are null, so passing null for title sends no title parameter at all.
         */
        @GET("/unpaid_invoice_filter")
        void myUnpaidInvoiceDateFilterAPI(
                @Query("user_id") String user_id,
                @Query("lang") String lang,
                @Query("page") String page,
                @Query("due_date") String due_date,
                @Query("title") String title,
                @Query("to_date") String to_date,
                @Query("from_date") String from_date,
                @Query("flag") String flag,
                Callback<ResponseUnpaidInvoiceDateFilterAPI> cb);

    }

    public void Callresponse(
            final String user_id,
            final String lang,
            final String page,
            final String due_date,
            final String title,
            final String to_date,
            final String from_date,
            final String flag,
            Callback<ResponseUnpaidInvoiceDateFilterAPI> cb) {
        // Argument order matters: to_date comes before from_date both here and in the interface,
        // so swapping them at the call site silently swaps the date range.
        CommonMember.getInstance().getApiBuilder().create(myUnpaidInvoiceDateFilterAPI.class).myUnpaidInvoiceDateFilterAPI(user_id, lang, page, due_date, title, to_date, from_date, flag, cb);
    }

    public class ResponseUnpaidInvoiceDateFilterAPI {

        private String message;
        private Integer status;
        /**
         * Unlike the unfiltered reply this one has no total count, only this page's entries, or
         * null when the key is absent.
         */
        private List<Unpaid_invoice_list> unpaid_invoice_list;

        public String getMessage() {
            return message;
        }

        public Integer getStatus() {
            return status;
        }

        public List<Unpaid_invoice_list> getUnpaid_invoice_list() {
            return unpaid_invoice_list;
        }

    }

    /**
     * A separate type from UnPaidInvoiceAPI.Unpaid_invoice_list with no transaction_status field,
     * so entries of the two lists cannot be mixed without copying.
     */
    public class Unpaid_invoice_list {

        private String invoice_id;
        private String invoice_number;
        private String invoice_title;
        private String invoice_desc;
        private String invoice_amount;
        private String created_date;
        private String due_date;

        public String getInvoice_id() {
            return invoice_id;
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

    }


}
