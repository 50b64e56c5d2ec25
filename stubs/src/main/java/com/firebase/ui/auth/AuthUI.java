// Stand-in for FirebaseUI's AuthUI: builds the Intent for the stand-in sign-in screen. The logo,
// links, theme and providers are accepted and not shown.
package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Intent;

import java.util.List;

public final class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class SignInIntentBuilder {
        public SignInIntentBuilder setLogo(int logo) {
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        /**
         * The intent targets SignInActivity and carries none of the settings given to the builder,
         * which FirebaseUI passes to its sign-in flow as extras.
         */
        public Intent build() {
            return new Intent(ActivityThread.currentApplication(), SignInActivity.class);
        }
    }

    public static final class IdpConfig {
        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }
}
