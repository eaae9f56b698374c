// Stand-in for Firebase's com.google.firebase.FirebaseException (not served by any registry).
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
