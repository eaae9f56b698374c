// Stand-in for Google Play services' com.google.android.gms.auth.api.Auth (Google sign-in is not
// served by any registry): the app only signs out, which here always succeeds.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        public PendingResult<Status> signOut(GoogleApiClient client) {
            if (!client.hasApi(GOOGLE_SIGN_IN_API)) {
                throw new IllegalStateException("GoogleApiClient is not built with Auth.GOOGLE_SIGN_IN_API");
            }
            return new PendingResult<>(new Status(0, "Signed out"));
        }
    }
}
