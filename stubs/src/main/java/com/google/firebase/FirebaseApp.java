// Stand-in for Firebase's FirebaseApp: the default app of this process, always initialised and
// never deleted; get looks up its components.
package com.google.firebase;

import com.google.firebase.firestore.FirestoreMultiDbComponent;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private final FirestoreMultiDbComponent firestore = new FirestoreMultiDbComponent();

    // The default app, or null before initialisation (never, here).
    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    // Checks the app was not deleted; it never is.
    public void checkNotDeleted() {
    }

    // The component of that type, or null when the app has none.
    public <T> T get(Class<T> type) {
        return type.isInstance(firestore) ? type.cast(firestore) : null;
    }
}
