// Stand-in for Firestore's component that hands out one FirebaseFirestore per database name.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public final class FirestoreMultiDbComponent {
    private final Map<String, FirebaseFirestore> instances = new HashMap<>();

    public synchronized FirebaseFirestore get(String database) {
        return instances.computeIfAbsent(database, name -> new FirebaseFirestore());
    }
}
