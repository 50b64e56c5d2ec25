package app.family.store;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Task documents live in their own collection. The family document lists their ids under "tasks".
 */
public final class TaskStore {
    public static final TaskStore INSTANCE = null;
    public static final DocumentStore.CollectionType collection = DocumentStore.CollectionType.Task;

    // Drops the task from the family's list and deletes its document.
    public static final void removeTask(String str) {
        FamilySync familySync = FamilySync.INSTANCE;
        // The list entry is removed before the document is deleted, so the family never lists an
        // id after its document is gone.
        DocumentStore.updateListField$default(DocumentStore.INSTANCE, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "tasks", null, str, 16);
        DocumentStore.CollectionType collectionType = TaskStore.collection;
        FirebaseFirestore.getInstance().collection(collectionType.id).document(str).delete();
    }

    /**
     * Wraps one task document's fields. "id" holds the document id.
     */
    public static final class TaskEntry {
        public final ConcurrentHashMap<String, Object> data;

        public TaskEntry(ConcurrentHashMap<String, Object> concurrentHashMap) {
            this.data = concurrentHashMap;
        }

        public final String getDesc() {
            String obj;
            Object obj2 = this.data.get("desc");
            return obj2 != null ? (obj2 == null || (obj = obj2.toString()) == null) ? "" : obj : "";
        }

        public final String getId() {
            String obj;
            Object obj2 = this.data.get("id");
            return obj2 != null ? (obj2 == null || (obj = obj2.toString()) == null) ? "" : obj : "";
        }

        /**
         * A missing "points" counts as 0. Integer.parseInt throws on text that is not a whole
         * number.
         */
        public final int getPoints() {
            Object obj = this.data.get("points");
            String str;
            if (obj == null || (str = obj.toString()) == null) {
                str = "0";
            }
            return Integer.parseInt(str);
        }

        /**
         * A task with no stored status reads as "open".
         */
        public final String getStatus() {
            String obj;
            Object obj2 = this.data.get("status");
            return (obj2 == null || (obj2 == null || (obj = obj2.toString()) == null)) ? "open" : obj;
        }

        /**
         * Unlike the other getters, this returns null, not an empty string, when no worker is set.
         */
        public final String getWorker() {
            Object obj = this.data.get("worker");
            String str = null;
            if (obj != null) {
                str = obj.toString();
            }
            return str;
        }
    }
}
