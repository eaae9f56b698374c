package com.tech.android.homepage;

/**
 * One row of the navigation drawer. Rows without a counter show "0", because DrawerMenuAdapter
 * parses every row's counter.
 */
public class DrawerMenuItems {

    private String mTitle;
    private int mIcon;
    private String mNotificationCounter = "0";

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getmIcon() {
        return mIcon;
    }

    public void setmIcon(int mIcon) {
        this.mIcon = mIcon;
    }

    public String getmNotificationCounter() {
        return mNotificationCounter;
    }

    public void setmNotificationCounter(String mNotificationCounter) {
        this.mNotificationCounter = mNotificationCounter;
    }
}
