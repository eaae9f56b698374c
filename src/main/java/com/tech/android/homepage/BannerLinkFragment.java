package com.tech.android.homepage;

/**
 * Holds only the callback HomePage implements; nothing creates this class.
 */
public class BannerLinkFragment {

    public interface OnBannerFinish {
        void onBannerPageFinished();
    }
}
