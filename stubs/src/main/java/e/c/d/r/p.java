// Stand-in for Firestore's component (short name p) that hands out one FirebaseFirestore per
// database name.
package e.c.d.r;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public final class p {
    private final Map<String, FirebaseFirestore> instances = new HashMap<>();

    public synchronized FirebaseFirestore a(String database) {
        return instances.computeIfAbsent(database, name -> new FirebaseFirestore());
    }
}
