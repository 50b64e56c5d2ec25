package app.family.store;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirestoreMultiDbComponent;

import java.util.Objects;

/**
 * The two steps that every Firestore read and write here starts with: the FirebaseFirestore of a
 * database, then one document of a collection. The expr arguments name the Kotlin expression the
 * call stands for and are not used.
 */
public final class FirestoreAccess {
    public static FirebaseFirestore instance(FirestoreMultiDbComponent component, String msg, String database, String expr) {
        return Objects.requireNonNull(component, msg).get(database);
    }

    public static DocumentReference document(FirebaseFirestore firestore, String path, String id, String expr) {
        return firestore.collection(path).document(id);
    }
}
