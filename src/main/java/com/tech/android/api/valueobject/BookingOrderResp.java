package com.tech.android.api.valueobject;

/**
 * Reply of addproductinquery; status 1 means the inquiry was taken.
 */
public class BookingOrderResp {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
