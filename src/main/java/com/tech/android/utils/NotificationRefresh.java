/*
 * Immutable holder of a single message string set once at construction.
 */
package com.tech.android.utils;

public class NotificationRefresh {

    private final String message; // Can be anything

    public NotificationRefresh(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
