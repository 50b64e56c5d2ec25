// Stand-in for Firestore's CollectionReference: names one collection of the in-memory store.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    Map<String, Map<String, Object>> documents() {
        // Any path string gets its own map here, while Firestore rejects malformed collection
        // paths.
        return FirebaseFirestore.COLLECTIONS.computeIfAbsent(path, key -> new LinkedHashMap<>());
    }

    public DocumentReference document(String id) {
        return new DocumentReference(this, id);
    }

    public Query whereEqualTo(String field, Object value) {
        return new Query(this, field, value);
    }
}
