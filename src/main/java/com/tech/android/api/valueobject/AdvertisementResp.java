/*
 * Holds an advertisement response (a message, an int status and a list of advertisement entries)
 * so it can travel between Android components inside a Parcel. Each class writes its fields in a
 * fixed order in writeToParcel and reads them back in the same order in its Parcel constructor,
 * which its static CREATOR calls. The outer list is written with writeList, so each
 * AdvertismentBean goes through its own writeToParcel and CREATOR. Adding, removing or reordering
 * a field means changing both methods the same way, or every later field is read from the wrong
 * slot.
 */
package com.tech.android.api.valueobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementResp implements Parcelable {

    private String message;
    private int status;
    /**
     * Null until set on a freshly constructed response, but never null after a Parcel round trip
     * (see the Parcel constructor).
     */
    private List<AdvertismentBean> Advertisment;

    @Override
    public String toString() {
        return "AdvertisementResp{" +
                "message='" + message + '\'' +
                ", status=" + status +
                ", Advertisment=" + Advertisment +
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

    public List<AdvertismentBean> getAdvertisment() {
        return Advertisment;
    }

    public void setAdvertisment(List<AdvertismentBean> advertisment) {
        Advertisment = advertisment;
    }

    /**
     * Static so that CREATOR and the Parcel constructor can build entries without an enclosing
     * response instance. Every field is a String, so dates and view counts here are text the
     * caller must parse.
     */
    public static class AdvertismentBean implements Parcelable {

        private String banner_id;
        private String expdate;
        private String position;
        private String banner_name;
        private String banner_image;
        /**
         * This is the only field with an initial value. A bean built with the no-argument
         * constructor therefore reports "" here and null for every other field. Reading from a
         * Parcel overwrites it, with null if null was written.
         */
        private String mobile_ads = "";
        private String banner_url;
        private String banner_view_count;
        private String mobile1;
        private String mobile2;
        private String mobile3;
        private String mobile4;
        private String phone_number1_text;
        private String phone_number2_text;
        private String phone_number3_text;
        private String phone_number4_text;

        @Override
        public String toString() {
            return "AdvertismentBean{" +
                    "banner_id='" + banner_id + '\'' +
                    ", expdate='" + expdate + '\'' +
                    ", position='" + position + '\'' +
                    ", banner_name='" + banner_name + '\'' +
                    ", banner_image='" + banner_image + '\'' +
                    ", mobile_ads='" + mobile_ads + '\'' +
                    ", banner_url='" + banner_url + '\'' +
                    ", banner_view_count='" + banner_view_count + '\'' +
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
         * Needed for code that creates beans and then fills them through setters; the Parcel path
         * uses the protected constructor instead.
         */
        public AdvertismentBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor, so the Parcel carries no special
            // objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all sixteen strings in declaration order. writeString accepts null, so unset
            // fields pass through as null.
            dest.writeString(this.banner_id);
            dest.writeString(this.expdate);
            dest.writeString(this.position);
            dest.writeString(this.banner_name);
            dest.writeString(this.banner_image);
            dest.writeString(this.mobile_ads);
            dest.writeString(this.banner_url);
            dest.writeString(this.banner_view_count);
            dest.writeString(this.mobile1);
            dest.writeString(this.mobile2);
            dest.writeString(this.mobile3);
            dest.writeString(this.mobile4);
            dest.writeString(this.phone_number1_text);
            dest.writeString(this.phone_number2_text);
            dest.writeString(this.phone_number3_text);
            dest.writeString(this.phone_number4_text);
        }

        protected AdvertismentBean(Parcel in) {
            // Reads the sixteen strings back in exactly the order writeToParcel wrote them. A
            // mismatch would not throw; it would silently shift values into the wrong fields.
            this.banner_id = in.readString();
            this.expdate = in.readString();
            this.position = in.readString();
            this.banner_name = in.readString();
            this.banner_image = in.readString();
            this.mobile_ads = in.readString();
            this.banner_url = in.readString();
            this.banner_view_count = in.readString();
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
         * Parcelable requires a public static field named CREATOR. Android looks it up to rebuild
         * beans, including each element read by the outer readList.
         */
        public static final Parcelable.Creator<AdvertismentBean> CREATOR = new Parcelable.Creator<AdvertismentBean>() {
            @Override
            public AdvertismentBean createFromParcel(Parcel source) {
                return new AdvertismentBean(source);
            }

            @Override
            public AdvertismentBean[] newArray(int size) {
                // Only allocates an array of the requested size with null slots, for typed array
                // unmarshalling.
                return new AdvertismentBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is message, status, list, and the Parcel constructor must read them in the
        // same order. writeList writes the element count (or -1 for a null list), then writes each
        // element with its class name followed by that bean's own writeToParcel output.
        dest.writeString(this.message);
        dest.writeInt(this.status);
        dest.writeList(this.Advertisment);
    }

    public AdvertisementResp() {
    }

    protected AdvertisementResp(Parcel in) {
        this.message = in.readString();
        this.status = in.readInt();
        // A fresh ArrayList is created before readList fills it, so the result is never null. A
        // null list written as -1 reads back as an empty list, and a list of two beans reads back
        // as two new bean objects. The AdvertismentBean class loader is passed so the bean class
        // named in the Parcel can be resolved.
        this.Advertisment = new ArrayList<AdvertismentBean>();
        in.readList(this.Advertisment, AdvertismentBean.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild a response from a Parcel; it delegates to the protected
     * constructor.
     */
    public static final Parcelable.Creator<AdvertisementResp> CREATOR = new Parcelable.Creator<AdvertisementResp>() {
        @Override
        public AdvertisementResp createFromParcel(Parcel source) {
            return new AdvertisementResp(source);
        }

        @Override
        public AdvertisementResp[] newArray(int size) {
            return new AdvertisementResp[size];
        }
    };
}
