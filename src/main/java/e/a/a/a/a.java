package e.a.a.a;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import e.c.d.r.p;

import java.util.Objects;

/**
 * R8's outline class: short call sequences shared by the program's own code. The expr arguments
 * name the inlined Kotlin expression and are not used.
 */
public final class a {
    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }

    public static FirebaseFirestore a(p component, String msg, String database, String expr) {
        return Objects.requireNonNull(component, msg).a(database);
    }

    public static DocumentReference a(FirebaseFirestore firestore, String path, String id, String expr) {
        return firestore.collection(path).document(id);
    }
}
