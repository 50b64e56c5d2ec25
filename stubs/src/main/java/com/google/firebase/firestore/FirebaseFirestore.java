// Stand-in for Firestore's FirebaseFirestore: an in-memory document store for this process.
package com.google.firebase.firestore;

import e.c.d.d_2;
import e.c.d.r.p;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseFirestore {
    // Collection path -> document id -> fields; each collection keeps its documents in insertion order.
    static final Map<String, Map<String, Map<String, Object>>> COLLECTIONS = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return d_2.g().d.a(p.class).a("(default)");
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }

    public CollectionReference a(String path) {
        return collection(path);
    }
}
