// Stand-in for Firebase Auth's FirebaseUser: a user signed in by phone number only.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * This stub always returns null, whereas Firebase returns any display name set on the user's
     * profile.
     */
    public String getDisplayName() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public String getProviderId() {
        return "firebase";
    }

    public List<String> getProviders() {
        return Collections.singletonList(PhoneAuthProvider.PROVIDER_ID);
    }
}
