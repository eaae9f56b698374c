/*
 * Gson reads the addspam reply's message text; it is null when the key is absent.
 */
package com.tech.android.api.valueobject;

/**
 * Reply of addspam.
 */
public class SpamResp {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
