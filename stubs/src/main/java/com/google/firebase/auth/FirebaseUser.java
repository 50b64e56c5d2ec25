// Stand-in for Firebase Auth's FirebaseUser: a signed-in user and its one sign-in provider.
package com.google.firebase.auth;

import java.util.Collections;
import java.util.List;

public final class FirebaseUser {
    private final String uid;
    private final List<UserInfo> providerData;

    FirebaseUser(String uid, String displayName) {
        this.uid = uid;
        this.providerData = Collections.singletonList(new UserInfo(displayName));
    }

    public String getUid() {
        return uid;
    }

    public List<UserInfo> getProviderData() {
        return providerData;
    }
}
