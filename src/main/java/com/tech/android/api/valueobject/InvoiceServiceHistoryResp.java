/*
 * Holds the response of getInvoiceServiceHistory: a message, an int status and a list of
 * ServiceHistoryBean entries for the requested user_id. Getters and setters do no validation, so
 * whatever the decoder or a caller stores is returned unchanged. Most values are Strings,
 * including price, points and the service date. can_rate and rating_status are ints that default
 * to 0.
 */
package com.tech.android.api.valueobject;

import java.util.List;

public class InvoiceServiceHistoryResp {

    /**
     * Unlike GetBannerVo, no field here has an initial value. message and service_history stay
     * null until set, so callers must check service_history for null before iterating.
     */
    private String message;
    private int status;
    private List<ServiceHistoryBean> service_history;

    @Override
    public String toString() {
        return "InvoiceServiceHistoryResp{" +
                "message='" + message + '\'' +
                ", status=" + status +
                ", service_history=" + service_history +
                '}';
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<ServiceHistoryBean> getService_history() {
        return service_history;
    }

    public void setService_history(List<ServiceHistoryBean> service_history) {
        this.service_history = service_history;
    }

    /**
     * Static so that an entry can be created without an enclosing response. Each instance
     * describes one service history record.
     */
    public static class ServiceHistoryBean {

        private String worker_id;
        private String phone_number;
        private String main_category_id;
        private String sub_category_id;
        /**
         * points_percentage, invoice_points and price are Strings, so any sum or comparison needs
         * parsing by the caller. Parsing throws on null or non-numeric text.
         */
        private String points_percentage;
        private String invoice_points;
        private String worker_name;
        private String sub_category;
        private String type;
        private String image;
        /**
         * service_date is plain text; no date format is fixed or checked here.
         */
        private String service_date;
        /**
         * Both int fields default to 0, so a value that was never set and a received 0 look the
         * same to callers.
         */
        private int can_rate;
        private int rating_status;
        /**
         * invoice_id is a String rather than a number, so leading zeros or non-digit ids are kept
         * as received.
         */
        private String invoice_id;
        /**
         * quality, price, response_time and time_efficiency are separate Strings, and no range or
         * format is enforced on any of them.
         */
        private String quality;
        private String price;
        private String response_time;
        private String time_efficiency;

        /**
         * Lists all eighteen fields in declaration order; update it when fields change so logged
         * output stays complete.
         */
        @Override
        public String toString() {
            return "ServiceHistoryBean{" +
                    "worker_id='" + worker_id + '\'' +
                    ", phone_number='" + phone_number + '\'' +
                    ", main_category_id='" + main_category_id + '\'' +
                    ", sub_category_id='" + sub_category_id + '\'' +
                    ", points_percentage='" + points_percentage + '\'' +
                    ", invoice_points='" + invoice_points + '\'' +
                    ", worker_name='" + worker_name + '\'' +
                    ", sub_category='" + sub_category + '\'' +
                    ", type='" + type + '\'' +
                    ", image='" + image + '\'' +
                    ", service_date='" + service_date + '\'' +
                    ", can_rate=" + can_rate +
                    ", rating_status=" + rating_status +
                    ", invoice_id='" + invoice_id + '\'' +
                    ", quality='" + quality + '\'' +
                    ", price='" + price + '\'' +
                    ", response_time='" + response_time + '\'' +
                    ", time_efficiency='" + time_efficiency + '\'' +
                    '}';
        }

        public String getWorker_id() {
            return worker_id;
        }

        public void setWorker_id(String worker_id) {
            this.worker_id = worker_id;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getMain_category_id() {
            return main_category_id;
        }

        public void setMain_category_id(String main_category_id) {
            this.main_category_id = main_category_id;
        }

        public String getSub_category_id() {
            return sub_category_id;
        }

        public void setSub_category_id(String sub_category_id) {
            this.sub_category_id = sub_category_id;
        }

        public String getPoints_percentage() {
            return points_percentage;
        }

        public void setPoints_percentage(String points_percentage) {
            this.points_percentage = points_percentage;
        }

        public String getInvoice_points() {
            return invoice_points;
        }

        public void setInvoice_points(String invoice_points) {
            this.invoice_points = invoice_points;
        }

        public String getWorker_name() {
            return worker_name;
        }

        public void setWorker_name(String worker_name) {
            this.worker_name = worker_name;
        }

        public String getSub_category() {
            return sub_category;
        }

        public void setSub_category(String sub_category) {
            this.sub_category = sub_category;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getService_date() {
            return service_date;
        }

        public void setService_date(String service_date) {
            this.service_date = service_date;
        }

        public int getCan_rate() {
            return can_rate;
        }

        public void setCan_rate(int can_rate) {
            this.can_rate = can_rate;
        }

        public int getRating_status() {
            return rating_status;
        }

        public void setRating_status(int rating_status) {
            this.rating_status = rating_status;
        }

        public String getInvoice_id() {
            return invoice_id;
        }

        public void setInvoice_id(String invoice_id) {
            this.invoice_id = invoice_id;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getResponse_time() {
            return response_time;
        }

        public void setResponse_time(String response_time) {
            this.response_time = response_time;
        }

        public String getTime_efficiency() {
            return time_efficiency;
        }

        public void setTime_efficiency(String time_efficiency) {
            this.time_efficiency = time_efficiency;
        }
    }
}
