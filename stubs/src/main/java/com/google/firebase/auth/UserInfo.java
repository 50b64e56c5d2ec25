// Stand-in for Firebase Auth's UserInfo: what a sign-in provider tells about the user.
package com.google.firebase.auth;

import android.net.Uri;

public final class UserInfo {
    private final String displayName;

    UserInfo(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    // The stand-in sign-in asks for no photo.
    public Uri getPhotoUrl() {
        return null;
    }
}
