/*
 * Holds a server response made of a message, an integer status and a list of promotion entries.
 * Each entry is a flat set of string fields: category and user ids, banner data, two counters and
 * up to four mobile numbers with their label texts. Both the outer type and the nested entry
 * implement Parcelable, so they can be put into an Intent or Bundle. Each writeToParcel writes
 * fields in a fixed order, and the protected Parcel constructors, reached through each CREATOR,
 * read them back in that same order. The outer parcel nests its entries through the entry CREATOR.
 */
package com.tech.android.api.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-level response; its list field is named Promotion with a capital letter, and getPromotion
 * and setPromotion pass the list reference in and out without copying it.
 */
public class SubCatProV2Resp implements Parcelable {

    @Override
    public String toString() {
        // Builds a debug string; the list part relies on List.toString, which calls
        // PromotionBean.toString for each entry, so a response with two entries prints both in
        // full, and a null list prints as null.
        return "SubCatProV2Resp{" +
                "message='" + message + '\'' +
                ", status=" + status +
                ", Promotion=" + Promotion +
                '}';
    }
    private String message;
    /**
     * Plain int, so a response that was never set or parceled reads as 0.
     */
    private int status;
    /**
     * May stay null until set; writeTypedList writes a null marker for a null list and
     * createTypedArrayList reads it back as null, so null survives a parcel round trip.
     */
    private List<PromotionBean> Promotion;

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

    public List<PromotionBean> getPromotion() {
        return Promotion;
    }

    public void setPromotion(List<PromotionBean> Promotion) {
        this.Promotion = Promotion;
    }

    /**
     * One promotion entry; every field is a String, including ids, counters and the expiry value,
     * so numeric values are held as text and any parsing happens outside this class.
     */
    public static class PromotionBean  implements Parcelable {



        @Override
        public String toString() {
            // Lists all 21 fields in declaration order, each wrapped in single quotes, so a null
            // field shows as 'null'.
            return "PromotionBean{" +
                    "main_category_id='" + main_category_id + '\'' +
                    ", sub_category_id='" + sub_category_id + '\'' +
                    ", User_id='" + User_id + '\'' +
                    ", banner_id='" + banner_id + '\'' +
                    ", expdate='" + expdate + '\'' +
                    ", position='" + position + '\'' +
                    ", banner_status='" + banner_status + '\'' +
                    ", banner_name='" + banner_name + '\'' +
                    ", banner_image='" + banner_image + '\'' +
                    ", mobile_ads='" + mobile_ads + '\'' +
                    ", banner_url='" + banner_url + '\'' +
                    ", banner_view_count='" + banner_view_count + '\'' +
                    ", BannerCountApiCall='" + BannerCountApiCall + '\'' +
                    ", mobile1='" + mobile1 + '\'' +
                    ", mobile2='" + mobile2 + '\'' +
                    ", mobile3='" + mobile3 + '\'' +
                    ", mobile4='" + mobile4 + '\'' +
                    ", phone_number1_text='" + phone_number1_text + '\'' +
                    ", phone_number2_text='" + phone_number2_text + '\'' +
                    ", phone_number3_text='" + phone_number3_text + '\'' +
                    ", phone_number4_text='" + phone_number4_text + '\'' +
                    '}';
        }

        private String main_category_id;
        private String sub_category_id;
        private String User_id;
        private String banner_id;
        private String expdate;
        private String position;
        private String banner_status;
        private String banner_name;
        /**
         * These three start as empty strings so a newly built entry holds no null for them, but
         * the Parcel constructor overwrites them with whatever was written, which may be null.
         */
        private String banner_image="";
        private String mobile_ads="";
        private String banner_url="";
        /**
         * Public and starting as the text "0"; it can be read directly or through its getter.
         */
        public String banner_view_count="0";

        /**
         * Public with no getter or setter, so it is reached only by direct field access; like
         * banner_view_count it starts as "0" and is carried through the parcel.
         */
        public String BannerCountApiCall="0";
        private String mobile1;
        private String mobile2;
        private String mobile3;
        private String mobile4;
        private String phone_number1_text;
        private String phone_number2_text;
        private String phone_number3_text;
        private String phone_number4_text;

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

        public String getUser_id() {
            return User_id;
        }

        public void setUser_id(String User_id) {
            this.User_id = User_id;
        }

        public String getBanner_id() {
            return banner_id;
        }

        public void setBanner_id(String banner_id) {
            this.banner_id = banner_id;
        }

        public String getExpdate() {
            return expdate;
        }

        public void setExpdate(String expdate) {
            this.expdate = expdate;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getBanner_status() {
            return banner_status;
        }

        public void setBanner_status(String banner_status) {
            this.banner_status = banner_status;
        }

        public String getBanner_name() {
            return banner_name;
        }

        public void setBanner_name(String banner_name) {
            this.banner_name = banner_name;
        }

        public String getBanner_image() {
            return banner_image;
        }

        public void setBanner_image(String banner_image) {
            this.banner_image = banner_image;
        }

        public String getMobile_ads() {
            return mobile_ads;
        }

        public void setMobile_ads(String mobile_ads) {
            this.mobile_ads = mobile_ads;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public String getBanner_view_count() {
            return banner_view_count;
        }

        public void setBanner_view_count(String banner_view_count) {
            this.banner_view_count = banner_view_count;
        }

        public String getMobile1() {
            return mobile1;
        }

        public void setMobile1(String mobile1) {
            this.mobile1 = mobile1;
        }

        public String getMobile2() {
            return mobile2;
        }

        public void setMobile2(String mobile2) {
            this.mobile2 = mobile2;
        }

        public String getMobile3() {
            return mobile3;
        }

        public void setMobile3(String mobile3) {
            this.mobile3 = mobile3;
        }

        public String getMobile4() {
            return mobile4;
        }

        public void setMobile4(String mobile4) {
            this.mobile4 = mobile4;
        }

        public String getPhone_number1_text() {
            return phone_number1_text;
        }

        public void setPhone_number1_text(String phone_number1_text) {
            this.phone_number1_text = phone_number1_text;
        }

        public String getPhone_number2_text() {
            return phone_number2_text;
        }

        public void setPhone_number2_text(String phone_number2_text) {
            this.phone_number2_text = phone_number2_text;
        }

        public String getPhone_number3_text() {
            return phone_number3_text;
        }

        public void setPhone_number3_text(String phone_number3_text) {
            this.phone_number3_text = phone_number3_text;
        }

        public String getPhone_number4_text() {
            return phone_number4_text;
        }

        public void setPhone_number4_text(String phone_number4_text) {
            this.phone_number4_text = phone_number4_text;
        }

        /**
         * Leaves the three empty-string fields and the two "0" counters at their defaults and
         * every other field null.
         */
        public PromotionBean() {
        }

        /**
         * Reads 21 strings in exactly the order writeToParcel writes them; the parcel holds no
         * field names, so adding, removing or moving a field must be done in both methods at once.
         * For example, dropping the expdate read here would load the text written for expdate into
         * position, and every later field would shift by one as well.
         */
        protected PromotionBean(Parcel in) {
            this.main_category_id = in.readString();
            this.sub_category_id = in.readString();
            this.User_id = in.readString();
            this.banner_id = in.readString();
            this.expdate = in.readString();
            this.position = in.readString();
            this.banner_status = in.readString();
            this.banner_name = in.readString();
            this.banner_image = in.readString();
            this.mobile_ads = in.readString();
            this.banner_url = in.readString();
            this.banner_view_count = in.readString();
            this.BannerCountApiCall = in.readString();
            this.mobile1 = in.readString();
            this.mobile2 = in.readString();
            this.mobile3 = in.readString();
            this.mobile4 = in.readString();
            this.phone_number1_text = in.readString();
            this.phone_number2_text = in.readString();
            this.phone_number3_text = in.readString();
            this.phone_number4_text = in.readString();
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is not used; each field goes out as a string, nulls included, in the
         * order the Parcel constructor expects.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.main_category_id);
            dest.writeString(this.sub_category_id);
            dest.writeString(this.User_id);
            dest.writeString(this.banner_id);
            dest.writeString(this.expdate);
            dest.writeString(this.position);
            dest.writeString(this.banner_status);
            dest.writeString(this.banner_name);
            dest.writeString(this.banner_image);
            dest.writeString(this.mobile_ads);
            dest.writeString(this.banner_url);
            dest.writeString(this.banner_view_count);
            dest.writeString(this.BannerCountApiCall);
            dest.writeString(this.mobile1);
            dest.writeString(this.mobile2);
            dest.writeString(this.mobile3);
            dest.writeString(this.mobile4);
            dest.writeString(this.phone_number1_text);
            dest.writeString(this.phone_number2_text);
            dest.writeString(this.phone_number3_text);
            dest.writeString(this.phone_number4_text);
        }

        /**
         * Required by the Parcelable contract; the outer class hands it to createTypedArrayList to
         * rebuild each list entry.
         */
        public static final Creator<PromotionBean> CREATOR = new Creator<PromotionBean>() {
            @Override
            public PromotionBean createFromParcel(Parcel source) {
                return new PromotionBean(source);
            }

            @Override
            public PromotionBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new PromotionBean[size];
            }
        };
    }

    /**
     * No-argument constructor leaves message null, status 0 and the list null.
     */
    public SubCatProV2Resp() {
    }

    /**
     * Reads message, status and the list in the same order writeToParcel writes them; the list is
     * rebuilt entry by entry through PromotionBean.CREATOR, which calls the protected
     * PromotionBean(Parcel) constructor.
     */
    protected SubCatProV2Resp(Parcel in) {
        this.message = in.readString();
        this.status = in.readInt();
        this.Promotion = in.createTypedArrayList(PromotionBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeInt(this.status);
        // writeTypedList writes the entry count and then each entry's own writeToParcel output,
        // which is why PromotionBean must keep its read and write orders in step.
        dest.writeTypedList(this.Promotion);
    }

    /**
     * Lets the platform rebuild a whole response, including every entry, from a Parcel.
     */
    public static final Creator<SubCatProV2Resp> CREATOR = new Creator<SubCatProV2Resp>() {
        @Override
        public SubCatProV2Resp createFromParcel(Parcel source) {
            return new SubCatProV2Resp(source);
        }

        @Override
        public SubCatProV2Resp[] newArray(int size) {
            return new SubCatProV2Resp[size];
        }
    };
}
