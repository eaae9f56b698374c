/*
 * Loads one page of a user's unpaid invoices from the backend's /unpaid_invoice path. Callresponse
 * sends the user id, language and page as query parameters through a Retrofit 1 proxy on
 * CommonMember's shared RestAdapter. The reply arrives asynchronously as a
 * ResponseUnPaidInvoiceAPI that holds that page's Unpaid_invoice_list entries and a total count.
 */
package com.tech.android.parsemethods;

import com.tech.android.utils.CommonMember;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class UnPaidInvoiceAPI {
    private static UnPaidInvoiceAPI ourInstance = new UnPaidInvoiceAPI();

    public static UnPaidInvoiceAPI getInstance() {
        return ourInstance;
    }

    private UnPaidInvoiceAPI() {
    }

    public interface myUnPaidInvoiceAPI {
        /**
         * The page number travels as a String, so a caller passes "2" rather than 2; Retrofit
         * leaves out any null query value.
         */
        @GET("/unpaid_invoice")
        void myUnPaidInvoiceAPI(
                @Query("user_id") String user_id,
                @Query("lang") String lang,
                @Query("page") String page,
                Callback<ResponseUnPaidInvoiceAPI> cb);

    }

    public void Callresponse(
            final String user_id,
            final String lang,
            final String page,
            Callback<ResponseUnPaidInvoiceAPI> cb) {
        CommonMember.getInstance().getApiBuilder().create(myUnPaidInvoiceAPI.class).myUnPaidInvoiceAPI(user_id, lang, page, cb);
    }

    public class ResponseUnPaidInvoiceAPI {

        private String message;
        private Integer status;
        /**
         * Only the requested page of invoices; null if the reply lacks the key.
         */
        private List<Unpaid_invoice_list> unpaid_invoice_list;
        /**
         * Integer, so null when absent; it is the count the reply reports, separate from the size
         * of the list above.
         */
        private Integer total_unpaid_invoice;

        public String getMessage() {
            return message;
        }

        public Integer getStatus() {
            return status;
        }

        public List<Unpaid_invoice_list> getUnpaid_invoice_list() {
            return unpaid_invoice_list;
        }

        public Integer getTotal_unpaid_invoice() {
            return total_unpaid_invoice;
        }

    }

    public class Unpaid_invoice_list {

        private String invoice_id;
        private String invoice_number;
        private String invoice_title;
        private String invoice_desc;
        /**
         * The amount stays text; any arithmetic needs the caller to parse it first.
         */
        private String invoice_amount;
        private String created_date;
        private String due_date;
        private String transaction_status;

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

        public String getTransaction_status() {
            return transaction_status;
        }

    }


}
