/*
 * Turns a tasks query result into a list of TaskStore.TaskEntry objects, one per document in
 * result order, and hands the list to the callback; an empty result gives an empty list.
 */
package app.family.store;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskListMapper extends Lambda<Unit> implements Function1<QuerySnapshot, Unit> {
    public final Function1 callback;

    public TaskListMapper(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(QuerySnapshot snapshot) {
        Iterable<QueryDocumentSnapshot> documents = snapshot;
        Function1 callback = this.callback;
        // Uses the size when the iterable is a Collection and a capacity of 10 otherwise; this
        // only presizes the list.
        int capacity = CollectionsKt.collectionSizeOrDefault(documents, 10);
        ArrayList<TaskStore.TaskEntry> entries = new ArrayList<>(capacity);
        Iterator<QueryDocumentSnapshot> it = documents.iterator();
        while (it.hasNext()) {
            QueryDocumentSnapshot document = it.next();
            Map<String, Object> data = document.getData();
            ConcurrentHashMap<String, Object> fields = new ConcurrentHashMap<>(data);
            // The document id is stored under "id" and replaces any field of that name, which is
            // what TaskEntry.getId returns.
            fields.put("id", document.getId());
            entries.add(new TaskStore.TaskEntry(fields));
        }
        callback.invoke(entries);
        return Unit.INSTANCE;
    }
}
