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

/**
 * Turns a task query result into TaskEntry objects in query order. An empty result delivers an
 * empty list.
 */
public final class TaskListMapper extends Lambda<Unit> implements Function1<QuerySnapshot, Unit> {
    public final Function1 callback;

    public TaskListMapper(Function1 function1) {
        super(1);
        this.callback = function1;
    }

    @Override
    public Unit invoke(QuerySnapshot querySnapshot) {
        Iterable<QueryDocumentSnapshot> iterable = querySnapshot;
        Function1 function1 = this.callback;
        // Only a capacity hint: the collection's size if known, otherwise 10.
        int sizeOrDefault = CollectionsKt.collectionSizeOrDefault(iterable, 10);
        ArrayList<TaskStore.TaskEntry> arrayList = new ArrayList<>(sizeOrDefault);
        Iterator<QueryDocumentSnapshot> it = iterable.iterator();
        while (it.hasNext()) {
            QueryDocumentSnapshot queryDocumentSnapshot = it.next();
            Map<String, Object> data = queryDocumentSnapshot.getData();
            // ConcurrentHashMap accepts no null values, so a field stored as null makes this copy
            // throw.
            ConcurrentHashMap<String, Object> concurrentHashMap = new ConcurrentHashMap<>(data);
            // The document id replaces any stored "id" field, so getId always matches the
            // document.
            concurrentHashMap.put("id", queryDocumentSnapshot.getId());
            arrayList.add(new TaskStore.TaskEntry(concurrentHashMap));
        }
        function1.invoke(arrayList);
        return Unit.INSTANCE;
    }
}
