/*
 * Shows a notification's banner image, taking the image and link URL from static fields on
 * HomePage when the view is created, and hands navigation back to the hosting activity. Tapping
 * the image passes both values to the host's OnSubmitedListener when a link exists, and the back
 * button calls the host's OnSubmitedListener1. The host must implement both interfaces, or the
 * casts in the click handlers throw ClassCastException.
 */
package com.tech.android.homepage;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tech.android.adapters.LoadImage;
import com.tech.android.utils.CustomProgressDialog;

public class NotificationImageDetail extends Fragment {
    private ImageView mBackBtn;
    private String mParam1;
    private String mParam2;
    private ImageView mNotificationImage;
    private CustomProgressDialog mCustomProgressDialog;

    private String mBannerImage;
    private String mBannerUrl;
    private ImageView backbtn_change_password;

    public static final String MyPREFERENCES = "MyPrefs";
    public static final String USERID = "User_id";
    public static final String REGISTERID = "RegisterId";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String LANGUAGE_KEY = "language";

    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;

    public static String mUserId_sharedpref;
    public static String mPassword_sharedpref;
    public static String mLang_sharedpref;
    private String NetworkMessage;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Creates the fragment without arguments, so mParam1 and mParam2 stay null.
     */
    public static NotificationImageDetail newInstance() {
    return new NotificationImageDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

        // Arguments are optional; the values are read only when a Bundle was set.
        if (getArguments() != null) {
        mParam1 = getArguments().getString(ARG_PARAM1);
        mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.activity_notification_image_detail, container, false);

    // The values are copied when the view is created, so HomePage must set them first; later
    // changes are seen only when the view is rebuilt.
    mBannerImage=HomePage.mBannerImage;
    mBannerUrl=HomePage.mBannerUrl;

    mNotificationImage = (ImageView) view.findViewById(R.id.notification_image);
    mCustomProgressDialog = CustomProgressDialog.getInstance();
    mBackBtn = (ImageView) view.findViewById(R.id.backbtn);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((OnSubmitedListener1) getActivity())
                                                .onGoToNotificationPage();
                                    }
                                });
    LoadImage loadImage = LoadImage.getInstance(getActivity());
    loadImage.ShowImage(mBannerImage,
            mNotificationImage);

    mNotificationImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null or empty URL makes the tap do nothing.
            if (mBannerUrl!=null && !mBannerUrl.isEmpty()){
                ((OnSubmitedListener) getActivity()).onGoToNotificationWeb(mBannerImage,mBannerUrl);
            }
        }
    });
    return view;
    }
    /**
     * Implemented by the host to open the banner link, given the image and URL.
     */
    public interface OnSubmitedListener {

        public void onGoToNotificationWeb(String mBannerImage,String mBannerUrl);

    }

    /**
     * Implemented by the host to handle the back button.
     */
    public interface OnSubmitedListener1 {

        public void onGoToNotificationPage();

    }


}
