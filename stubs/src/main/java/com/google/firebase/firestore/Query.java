// Stand-in for Firestore's Query: the documents of one collection whose field equals a value.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Query {
    private final CollectionReference collection;
    private final String field;
    private final Object value;

    Query(CollectionReference collection, String field, Object value) {
        this.collection = collection;
        this.field = field;
        this.value = value;
    }

    /**
     * Scans the collection in insertion order and needs no index, while Firestore orders results
     * by document id.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : collection.documents().entrySet()) {
            if (Objects.equals(document.getValue().get(field), value)) {
                found.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
            }
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }
}
