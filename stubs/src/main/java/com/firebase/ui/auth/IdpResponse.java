// Stand-in for FirebaseUI's IdpResponse: the answer of the stand-in sign-in screen, which never
// fails; leaving it without signing in gives no response.
package com.firebase.ui.auth;

import android.content.Intent;

public final class IdpResponse {
    static final String EXTRA = "com.firebase.ui.auth.IdpResponse";

    public static IdpResponse fromResultIntent(Intent data) {
        return data != null && data.hasExtra(EXTRA) ? new IdpResponse() : null;
    }

    public FirebaseUiException getError() {
        return null;
    }
}
