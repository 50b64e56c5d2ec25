// Stand-in for Firebase Auth's FirebaseAuth: remembers, for this process, who signed in on the
// stand-in sign-in screen.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    // The uid is derived from the e-mail, so the same e-mail is the same user again.
    public void signIn(String email, String displayName) {
        byte[] key = email.trim().toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8);
        currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(key).toString().replace("-", ""), displayName);
    }

    public void signOut() {
        currentUser = null;
    }
}
