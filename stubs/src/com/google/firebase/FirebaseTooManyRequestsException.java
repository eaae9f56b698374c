// Stand-in for Firebase's com.google.firebase.FirebaseTooManyRequestsException (the app only tests
// for it; the stand-in phone check sets no request quota).
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
