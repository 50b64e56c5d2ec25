// Stand-in for Firestore's DocumentReference: reads and writes one document of the in-memory
// store; each completes at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;


import java.util.LinkedHashMap;
import java.util.Map;

public final class DocumentReference {
    private final CollectionReference collection;
    private final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(id, collection.documents().get(id)));
    }

    public Task<Void> set(Map<String, ?> data) {
        return set(data, SetOptions.OVERWRITE);
    }

    // Merging keeps the fields that data does not name; otherwise the document becomes data.
    public Task<Void> set(Map<String, ?> data, SetOptions options) {
        Map<String, Object> current = collection.documents().get(id);
        if (options.merge && current != null) {
            current.putAll(data);
        } else {
            collection.documents().put(id, new LinkedHashMap<>(data));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        collection.documents().remove(id);
        return Tasks.forResult(null);
    }
}
