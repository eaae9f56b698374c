/*
 * Declares an empty class with no fields or methods.
 */
package com.tech.android.adapters;

public class NotificationListViewAdapter {
}
