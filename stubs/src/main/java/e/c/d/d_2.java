// Stand-in for Firebase's FirebaseApp under its short name: the default app of this process,
// always initialised and never deleted; d looks up its components.
package e.c.d;

import e.c.d.r.p;

public final class d_2 {
    private static final d_2 DEFAULT = new d_2();

    public final Components d = new Components();

    // The default app, or null before initialisation (never, here).
    public static d_2 g() {
        return DEFAULT;
    }

    // Checks the app was not deleted; it never is.
    public void a() {
    }

    public static final class Components {
        private final p firestore = new p();

        // The component of that type, or null when the app has none.
        public <T> T a(Class<T> type) {
            return type.isInstance(firestore) ? type.cast(firestore) : null;
        }
    }
}
