/*
 * Holds the current family's document fields in a shared string cache and loads or creates that
 * document in Firestore. syncFamily takes the family id from UserStore's cache, reads the family
 * document and hands it through DocumentCallback to FamilyLookupCallback. That callback fills the
 * cache and chooses a membership callback, or calls saveFamily when the document is missing.
 * saveFamily seeds the cache with a stamp and the user as sole parent, then stores it under a new
 * id through ChildRegistrationListener. getParents, getChildren and isSelfParent only read the
 * cache, so they reflect the last load or creation.
 */
package app.family.store;

import app.rewards.TextTrimmer;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirestoreMultiDbComponent;
import com.google.firebase.firestore.util.Util;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class FamilySync {
    public static final FamilySync INSTANCE = new FamilySync();
    public static final DocumentStore.CollectionType defaultType = DocumentStore.CollectionType.Family;
    /**
     * Keys are the family document's field names and all values are text; parents and children
     * hold ';'-joined user ids. saveFamily passes this same map as the data to write.
     */
    public static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
    /**
     * Empty until syncFamily finds an id or a new family is created.
     */
    public static String familyId = "";

    public final void syncFamily(kotlin.jvm.functions.Function0 onMember, kotlin.jvm.functions.Function0 onNotMember) {
        String familyId = TextTrimmer.trim(UserStore.cache.get("family"));
        // With no usable id, onNotMember runs and Firestore is not touched.
        if (familyId == null) {
            onNotMember.invoke();
            return;
        }
        // This is set before the read, so it holds this id even when the document turns out
        // missing and a new family replaces it.
        FamilySync.familyId = familyId;
        DocumentStore.CollectionType type = defaultType;
        FamilyLookupCallback lookup = new FamilyLookupCallback(onNotMember, onMember);
        FirebaseApp app = FirebaseApp.getInstance();
        if (app == null) {
            throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
        }
        Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
        app.checkNotDeleted();
        DocumentReference ref = FirestoreAccess.instance(app.get(FirestoreMultiDbComponent.class), "Firestore component is not present.", "(default)",
                "FirebaseFirestore.getInstance()").collection(type.id).document(familyId);
        Task<DocumentSnapshot> task = ref.get();
        DocumentCallback onDocument = new DocumentCallback<>(lookup);
        // On failure only the listener that logs the error runs, so neither onMember nor
        // onNotMember is invoked.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onDocument);
        FailureLogger onFailure = new FailureLogger(type, familyId);
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailure);
    }

    public final List<String> getParents() {
        String parents = cache.get("parents");
        List list;
        if (parents != null && !parents.isEmpty()) {
            // Example: "u1;u2" gives [u1, u2]; an absent or empty field gives an empty list.
            list = StringsKt.split(parents, new String[]{";"}, false, 0);
            if (list != null) {
                return list;
            }
        }
        list = CollectionsKt.emptyList();
        return list;
    }

    public final boolean isSelfParent() {
        List<String> parents = getParents();
        return parents.contains(UserStore.userId);
    }

    /**
     * Creates a new family document with the current user as its parent.
     */
    public final void saveFamily(kotlin.jvm.functions.Function0 onDone) {
        // Clearing drops the previous family's fields, so only stamp and parents are written.
        cache.clear();
        // Milliseconds since the epoch, stored as decimal text.
        cache.put("stamp", String.valueOf(System.currentTimeMillis()));
        cache.put("parents", UserStore.userId);
        DocumentStore.CollectionType type = defaultType;
        FamilyCreatedCallback created = new FamilyCreatedCallback(onDone);
        FirebaseApp app = FirebaseApp.getInstance();
        if (app == null) {
            throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
        }
        Preconditions.checkNotNull(app, "Provided FirebaseApp must not be null.");
        app.checkNotDeleted();
        DocumentReference ref = FirestoreAccess.instance(app.get(FirestoreMultiDbComponent.class), "Firestore component is not present.", "(default)",
                "FirebaseFirestore.getInstance()").collection(type.id).document(Util.autoId());
        Task<DocumentSnapshot> task = ref.get();
        ChildRegistrationListener listener = new ChildRegistrationListener<>(type, cache, created);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public final List<String> getChildren() {
        String children = cache.get("children");
        List list;
        if (children != null && !children.isEmpty()) {
            list = StringsKt.split(children, new String[]{";"}, false, 0);
            if (list != null) {
                return list;
            }
        }
        list = CollectionsKt.emptyList();
        return list;
    }
}
