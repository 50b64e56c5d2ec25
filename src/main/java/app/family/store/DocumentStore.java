package app.family.store;

import e.c.b.b.l.d0;
import e.c.d.r.a0;
import e.c.d.r.e0;
import e.c.d.r.j0.c0;
import e.c.d.r.j0.i0;
import e.c.d.r.j0.l0;
import e.c.d.r.j0.m0;
import e.c.e.a.h0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Holds no state of its own; every call looks up the default app afresh.
 */
public final class DocumentStore {
    public static final DocumentStore INSTANCE = new DocumentStore();

    /**
     * Runs an equality query on the collection and hands the result to {@code onResult}.
     */
    public final void addFilter(CollectionType type, String field, String match, i.m.b.l<? super a0, i.i_2> onResult) {
        // Throws IllegalStateException until the default app is initialised, so call only after
        // startup.
        e.c.d.d_2 app = e.c.d.d_2.g();
        if (app == null) {
            throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
        }
        e.c.b.c.x.y.b((Object) app, (Object) "Provided FirebaseApp must not be null.");
        app.a();
        // type.id picks the collection, e.g. Users reads from "users" on the "(default)"
        // database.
        e.c.d.r.y collection = e.a.a.a.a.a(app.d.a(e.c.d.r.p.class), "Firestore component is not present.", "(default)",
                "FirebaseFirestore.getInstance()").a(type.id);
        e.c.d.r.k_2 fieldPath = e.c.d.r.k_2.a(field);
        // Only equality is requested here; the checks below are written to handle any operator.
        e.c.d.r.j0.s.a op = e.c.d.r.j0.s.a.EQUAL;
        e.c.b.c.x.y.b((Object) fieldPath, (Object) "Provided field path must not be null.");
        e.c.b.c.x.y.b((Object) op, (Object) "Provided op must not be null.");
        h0 value;
        // This branch handles the document-id field path, where array operators are rejected with
        // IllegalArgumentException.
        if (fieldPath.a_5.p()) {
            if (op == e.c.d.r.j0.s.a.ARRAY_CONTAINS || op == e.c.d.r.j0.s.a.ARRAY_CONTAINS_ANY) {
                String message = e.a.a.a.a.a(e.a.a.a.a.a("Invalid query. You can't perform '"), op.d,
                        "' queries on FieldPath.documentId().");
                throw new IllegalArgumentException(message);
            }
            if (op == e.c.d.r.j0.s.a.IN) {
                collection.a(match, op);
                e.c.e.a.a.b_2 arrayBuilder = e.c.e.a.a.j();
                for (Object element : (List) (Object) match) {
                    arrayBuilder.a(collection.a(element));
                }
                h0.b_2 valueBuilder = h0.s();
                valueBuilder.a(arrayBuilder);
                value = valueBuilder.h();
            } else {
                value = collection.a(match);
            }
        } else {
            if (op == e.c.d.r.j0.s.a.IN || op == e.c.d.r.j0.s.a.ARRAY_CONTAINS_ANY) {
                collection.a(match, op);
            }
            // For ordinary fields, match is converted as a plain value; the flag is true only for
            // IN.
            value = collection.b.f.a(match, op == e.c.d.r.j0.s.a.IN);
        }
        e.c.d.r.j0.r filter = e.c.d.r.j0.r.a(fieldPath.a_5, op, value);
        e.c.d.r.j0.s.a filterOp = filter.a_5;
        List arrayOps = Arrays.asList(new e.c.d.r.j0.s.a[]{e.c.d.r.j0.s.a.ARRAY_CONTAINS, e.c.d.r.j0.s.a.ARRAY_CONTAINS_ANY});
        List disjunctiveOps = Arrays.asList(new e.c.d.r.j0.s.a[]{e.c.d.r.j0.s.a.ARRAY_CONTAINS_ANY, e.c.d.r.j0.s.a.IN});
        boolean isArrayOp = arrayOps.contains(filterOp);
        boolean isDisjunctiveOp = disjunctiveOps.contains(filterOp);
        // Inequality filters must all be on one field, and that field must be the first orderBy. A
        // mismatch throws IllegalArgumentException before any query is built.
        if (filter.a()) {
            e.c.d.r.l0.j_2 existingInequality = collection.a_5.f();
            e.c.d.r.l0.j_2 filterField = filter.c;
            if (existingInequality != null && !existingInequality.equals(filterField)) {
                String message = String.format("All where filters other than whereEqualTo() must be on the same field. But you have filters on '%s' and '%s'",
                        existingInequality.h(), filterField.h());
                throw new IllegalArgumentException(message);
            }
            e.c.d.r.l0.j_2 firstOrderBy = collection.a_5.b();
            if (firstOrderBy != null && !firstOrderBy.equals(filterField)) {
                String fieldName = filterField.h();
                String message = String.format("Invalid query. You have an inequality where filter (whereLessThan(), whereGreaterThan(), etc.) on field '%s' and so you must also have '%s' as your first orderBy() field, but your first orderBy() is currently on field '%s' instead.",
                        fieldName, fieldName, firstOrderBy.h());
                throw new IllegalArgumentException(message);
            }
        } else if (isDisjunctiveOp || isArrayOp) {
            e.c.d.r.j0.s.a conflictingOp;
            if (isDisjunctiveOp) {
                conflictingOp = collection.a_5.a(disjunctiveOps);
            } else {
                conflictingOp = null;
            }
            if (conflictingOp == null && isArrayOp) {
                conflictingOp = collection.a_5.a(arrayOps);
            }
            if (conflictingOp != null) {
                if (conflictingOp == filterOp) {
                    String message = e.a.a.a.a.a(e.a.a.a.a.a("Invalid Query. You cannot use more than one '"), filterOp.d,
                            "' filter.");
                    throw new IllegalArgumentException(message);
                }
                String message = e.a.a.a.a.a(e.a.a.a.a.a("Invalid Query. You cannot use '").append(filterOp.d)
                        .append("' filters with '"), conflictingOp.d, "' filters.");
                throw new IllegalArgumentException(message);
            }
        }
        l0 query = collection.a_5;
        // These assertions re-check the same rules on the core query; a document query may not
        // take filters at all.
        e.c.d.r.o0.a.a(!query.h(), "No filter is allowed for document query", new Object[0]);
        e.c.d.r.l0.j_2 inequalityField;
        if (filter.a()) {
            inequalityField = filter.c;
        } else {
            inequalityField = null;
        }
        e.c.d.r.l0.a queryInequality = query.f();
        e.c.d.r.o0.a.a(queryInequality == null || inequalityField == null || queryInequality.equals(inequalityField),
                "Query must only have one inequality field", new Object[0]);
        e.c.d.r.o0.a.a(query.a_5.isEmpty() || inequalityField == null || query.a_5.get(0).b.equals(inequalityField),
                "First orderBy must match inequality field", new Object[0]);
        List filters = query.d;
        // The existing filter list is copied and a new query carries the extra filter, so the
        // original query object keeps its filters.
        ArrayList newFilters = new ArrayList<>(filters);
        newFilters.add(filter);
        l0 filteredQuery = new l0(query.e_4, query.f, newFilters, query.a_5, query.g, query.h, query.i, query.j);
        e.c.d.r.m firestore = collection.b;
        e.c.d.r.y filtered = new e.c.d.r.y(filteredQuery, firestore);
        e0 source = e0.DEFAULT;
        filtered.a();
        e.c.b.b.l.h_2 task;
        if (source == e0.CACHE) {
            c0 client = filtered.b.h;
            l0 coreQuery = filtered.a_5;
            client.a();
            task = client.c.a(new e.c.d.r.j0.t(client, coreQuery)).a(e.c.d.r.o0.m.a, new e.c.d.r.v(filtered));
        } else {
            // The returned task is resultSource's. registrationSource receives the listener
            // registration once it has been created.
            e.c.b.b.l.i_2 resultSource = new e.c.b.b.l.i_2<>();
            e.c.b.b.l.i_2 registrationSource = new e.c.b.b.l.i_2<>();
            e.c.d.r.j0.q.a options = new e.c.d.r.j0.q.a();
            options.a = true;
            options.b = true;
            options.c = true;
            Executor executor = e.c.d.r.o0.m.a;
            e.c.d.r.w snapshotListener = new e.c.d.r.w(resultSource, registrationSource, source);
            filtered.a();
            e.c.d.r.x eventListener = new e.c.d.r.x(filtered, snapshotListener);
            e.c.d.r.j0.l asyncListener = new e.c.d.r.j0.l<>(executor, eventListener);
            c0 client = filtered.b.h;
            l0 coreQuery = filtered.a_5;
            client.a();
            m0 queryListener = new m0(coreQuery, options, asyncListener);
            client.c.a(new e.c.d.r.j0.y(client, queryListener));
            c0 registrationClient = filtered.b.h;
            i0 registration = new i0(registrationClient, queryListener, asyncListener);
            e.c.b.c.x.y.a(null, registration);
            registrationSource.a.a(registration);
            task = resultSource.a;
        }
        // Success hands the snapshot to onResult. Failures go to a listener that discards them, so
        // onResult never runs when the query fails.
        QueryResultListener successListener = new QueryResultListener<>(onResult);
        d0 taskImpl = (d0) task;
        taskImpl.a(e.c.b.b.l.j_2.a, successListener);
        QueryFailureListener failureListener = new QueryFailureListener(type, field, match);
        taskImpl.a(e.c.b.b.l.j_2.a, failureListener);
    }

    /**
     * Merges {@code pairs} into the document and, if given, into {@code dest}.
     */
    public final void setDocument(CollectionType type, String id, Map<String, String> dest, Map<String, String> pairs) {
        e.c.d.d_2 app = e.c.d.d_2.g();
        if (app == null) {
            throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
        }
        e.c.b.c.x.y.b((Object) app, (Object) "Provided FirebaseApp must not be null.");
        app.a();
        // The write's task is not kept or awaited. dest is updated right away, so it can hold
        // values the server has not yet accepted.
        e.a.a.a.a.a(e.a.a.a.a.a(app.d.a(e.c.d.r.p.class), "Firestore component is not present.", "(default)",
                "FirebaseFirestore.getInstance()"), type.id, id, "Firebase.firestore.colle\u2026ion(root.id).document(id)")
                .a(pairs, e.c.d.r.c0.d);
        // Pass null for dest when there is no local copy to update.
        if (dest != null) {
            dest.putAll(pairs);
        }
    }

    public final void setField(CollectionType type, String id, Map<String, String> frame, String field, String value) {
        // Skips the write when frame already holds exactly this value, avoiding a redundant write.
        if (!i.m.c.g_2.a((Object) frame.get(field), (Object) value)) {
            Map pair = Collections.singletonMap(field, value);
            // frame is passed as dest, so it receives the new value as well.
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
        // Bit 0x10 ignores add even when it is non-null; defaults 0x30 turns the whole call into a
        // no-op.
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
        // With nothing to add or remove, nothing is read or written.
        if (added != null || removed != null) {
            String current = (String) frame.get(field);
            List parts;
            List items;
            // An absent field starts as an empty list.
            if (current != null && (parts = i.r.e_2.a(current, new String[]{";"}, false, 0, 6)) != null) {
                items = new ArrayList<>(parts);
            } else {
                items = new ArrayList<>();
            }
            // Writes only on a real change. With "a;b", adding "b" or removing "c" writes nothing.
            boolean changed = (added != null && !items.contains(added)) || (removed != null && items.contains(removed));
            if (changed) {
                if (removed != null) {
                    // List.remove(Object) drops only the first matching entry.
                    items.remove(removed);
                }
                // Removal runs before addition. With "a;b", passing add="a" and remove="a" writes
                // "b;a", moving "a" to the end.
                if (added != null) {
                    items.add(added);
                }
                StringBuilder builder = new StringBuilder();
                // Entries are joined with ';' and no prefix or suffix, e.g. [b, a] becomes "b;a".
                i.j.b_2.a(items, builder, ";", "", "", -1, "...", null);
                String value = builder.toString();
                Map pair = Collections.singletonMap(field, value);
                store.setDocument(type, id, frame, pair);
            }
        }
    }

    /**
     * Each constant names its collection path; changing a path redirects every read and write for
     * that type.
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
