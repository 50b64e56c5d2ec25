package app.family.store;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import e.c.b.b.l.d0;
import e.c.d.r.c0;

import java.util.Map;

/**
 * Writes {@code data} into a freshly generated document; if the generated id is already
 * taken, retries with a new one. The callback receives the id of the written document.
 */
public final class ChildRegistrationListener<TResult> implements e.c.b.b.l.e_2 {
    public final DocumentStore.CollectionType type;
    public final Map data;
    public final kotlin.jvm.functions.Function1 callback;

    @Override
    public void a(Object o) {
        DocumentSnapshot doc = (DocumentSnapshot) o;
        // The candidate id is taken, so a fresh id is drawn and looked up again. The new listener
        // carries the same data and callback, and there is no limit on retries.
        if (doc.a()) {
            e.c.d.d_2 app = e.c.d.d_2.g();
            if (app == null) {
                throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
            }
            Preconditions.checkNotNull((Object) app, (Object) "Provided FirebaseApp must not be null.");
            app.a();
            DocumentReference ref = e.a.a.a.a.a(app.d.a(e.c.d.r.p.class), "Firestore component is not present.", "(default)",
                    "FirebaseFirestore.getInstance()").a(type.id).a(e.c.d.r.o0.v.a());
            Task<DocumentSnapshot> task = ref.a();
            ChildRegistrationListener retry = new ChildRegistrationListener<>(type, data, callback);
            d0 taskImpl = (d0) task;
            taskImpl.a(e.c.b.b.l.j_2.a, retry);
        } else {
            // The id is free, so data is written under it. The callback receives the id only after
            // the write succeeds; no failure listener is attached, so a failed write never reaches
            // callback.
            String id = doc.c();
            ChildRemovalAction action = new ChildRemovalAction(this, id);
            e.c.d.d_2 app = e.c.d.d_2.g();
            if (app == null) {
                throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
            }
            Preconditions.checkNotNull((Object) app, (Object) "Provided FirebaseApp must not be null.");
            app.a();
            Task<Void> task = e.a.a.a.a.a(e.a.a.a.a.a(app.d.a(e.c.d.r.p.class),
                    "Firestore component is not present.", "(default)", "FirebaseFirestore.getInstance()"), type.id, id,
                    "Firebase.firestore.colle\u2026ion(root.id).document(id)").a(data, c0.c);
            InvokeListener listener = new InvokeListener<>(action);
            d0 taskImpl = (d0) task;
            taskImpl.a(e.c.b.b.l.j_2.a, listener);
        }
    }

    public ChildRegistrationListener(DocumentStore.CollectionType type, Map data, kotlin.jvm.functions.Function1 callback) {
        this.type = type;
        this.data = data;
        this.callback = callback;
    }
}
