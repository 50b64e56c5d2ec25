/*
 * Singleton front for the app's Firestore collections: equality queries, merge writes of string
 * fields, and edits of ';'-joined list fields kept as one string. setDocument sends a merge write
 * and copies the same pairs into a caller-held map, so that map mirrors what was sent. setField
 * and updateListField$default read that map first and write only when the value would change.
 * query and setDocument check that the default FirebaseApp exists and is not deleted, and they
 * throw IllegalStateException when getInstance returns null. Writes attach no listeners, so their
 * outcome is not observed here.
 */
package app.family.store;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirestoreMultiDbComponent;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DocumentStore {
    public static final DocumentStore INSTANCE = new DocumentStore();

    /**
     * Runs an equality query on the collection and hands the result to {@code onResult}.
     */
    public final void query(CollectionType type, String field, String match, kotlin.jvm.functions.Function1<? super QuerySnapshot, kotlin.Unit> onResult) {
        FirebaseApp app = FirebaseApp.getInstance();
        if (app == null) {
            throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
        }
        Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
        app.checkNotDeleted();
        // type.id picks the collection, e.g. Users reads from "users" on the "(default)"
        // database.
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection(type.id).whereEqualTo(field, match).get();
        // Success hands the snapshot to onResult. Failures go to a listener that logs them, so
        // onResult never runs when the query fails.
        QueryResultListener successListener = new QueryResultListener<>(onResult);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        QueryFailureListener failureListener = new QueryFailureListener(type, field, match);
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
    }

    /**
     * Merges {@code pairs} into the document and, if given, into {@code dest}.
     */
    public final void setDocument(CollectionType type, String id, Map<String, String> dest, Map<String, String> pairs) {
        FirebaseApp app = FirebaseApp.getInstance();
        if (app == null) {
            throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
        }
        Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
        app.checkNotDeleted();
        // Merge changes only the keys in pairs and keeps the document's other fields; the write is
        // not awaited.
        FirestoreAccess.document(FirestoreAccess.instance(app.get(FirestoreMultiDbComponent.class), "Firestore component is not present.", "(default)",
                "FirebaseFirestore.getInstance()"), type.id, id, "Firebase.firestore.colle\u2026ion(root.id).document(id)")
                .set(pairs, SetOptions.merge());
        // dest may be null to skip mirroring; it is updated at once, before the write completes.
        if (dest != null) {
            dest.putAll(pairs);
        }
    }

    public final void setField(CollectionType type, String id, Map<String, String> frame, String field, String value) {
        // Example: frame holds name=Ann; setting name to Ann writes nothing, while setting it to
        // Bo writes {name: Bo} and frame then holds Bo. An absent field and a null value also
        // count as equal.
        if (!Intrinsics.areEqual(frame.get(field), value)) {
            Map pair = Collections.singletonMap(field, value);
            setDocument(type, id, frame, pair);
        }
    }

    /**
     * Adds and/or removes an entry of a ';'-separated list field; bits 0x10 and 0x20 of
     * {@code defaults} mark {@code add} and {@code remove} as omitted.
     */
    public static void updateListField$default(DocumentStore store, CollectionType type, String id, Map frame, String field,
                                       String add, String remove, int defaults) {
        String added;
        if ((defaults & 0x10) != 0) {
            added = null;
        } else {
            added = add;
        }
        String removed;
        if ((defaults & 0x20) != 0) {
            removed = null;
        } else {
            removed = remove;
        }
        // With both omitted or null, nothing is read or written.
        if (added != null || removed != null) {
            String current = (String) frame.get(field);
            List parts;
            List items;
            // An absent or empty field starts as an empty list.
            if (current != null && !current.isEmpty() && (parts = StringsKt.split(current, new String[]{";"}, false, 0)) != null) {
                // split keeps empty pieces, so "a;;b" gives a, an empty entry and b.
                items = new ArrayList<>(parts);
            } else {
                items = new ArrayList<>();
            }
            // Example: field "a;b" with add "b" and no remove finds no change and skips the write;
            // add "c" with remove "a" gives [b, c], written as "b;c".
            boolean changed = (added != null && !items.contains(added)) || (removed != null && items.contains(removed));
            if (changed) {
                if (removed != null) {
                    // Only the first occurrence is removed if the list holds duplicates.
                    items.remove(removed);
                }
                // This is checked again after removal, so adding and removing the same "a" on
                // "a;b" gives "b;a": the entry moves to the end.
                if (added != null && !items.contains(added)) {
                    items.add(added);
                }
                StringBuilder builder = new StringBuilder();
                // A limit of -1 means no truncation, so the "..." marker is never used.
                CollectionsKt.joinTo(items, builder, ";", "", "", -1, "...", null);
                String value = builder.toString();
                Map pair = Collections.singletonMap(field, value);
                // frame is passed as dest, so the local map gets the joined string too.
                store.setDocument(type, id, frame, pair);
            }
        }
    }

    /**
     * Each constant's id is the Firestore collection path it stands for; for example, Family maps
     * to "families".
     */
    public enum CollectionType {
        Users("users"),
        Family("families"),
        Task("tasks"),
        Reward("rewards"),
        Invites("invites");

        public final String id;

        CollectionType(String path) {
            this.id = path;
        }
    }
}
