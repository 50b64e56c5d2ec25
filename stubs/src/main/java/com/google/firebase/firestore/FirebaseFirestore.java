// Stand-in for Firestore's FirebaseFirestore: an in-memory document store for this process.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseFirestore {
    // Collection path -> document id -> fields; each collection keeps its documents in insertion order.
    static final Map<String, Map<String, Map<String, Object>>> COLLECTIONS = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return FirebaseApp.getInstance().get(FirestoreMultiDbComponent.class).get("(default)");
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }
}
