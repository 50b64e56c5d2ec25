/*
 * Holds the task collection type, a static way to delete a task, and TaskEntry, a read-only view
 * over a task document's fields in which missing values fall back to defaults.
 */
package app.family.store;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.concurrent.ConcurrentHashMap;

public final class TaskStore {
    public static final TaskStore INSTANCE = null;
    public static final DocumentStore.CollectionType collection = DocumentStore.CollectionType.Task;

    // Drops the task from the family's list and deletes its document.
    public static final void removeTask(String taskId) {
        // The task id goes in the removal slot with null as the added value, so the family's tasks
        // list loses it. The task document delete is issued afterwards and is not awaited.
        DocumentStore.updateListField$default(DocumentStore.INSTANCE, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "tasks", null, taskId, 16);
        DocumentStore.CollectionType collectionType = TaskStore.collection;
        FirebaseFirestore.getInstance().collection(collectionType.id).document(taskId).delete();
    }

    /**
     * Built by TaskListMapper from a copy of the document's fields plus the document id under
     * "id".
     */
    public static final class TaskEntry {
        public final ConcurrentHashMap<String, Object> data;

        public TaskEntry(ConcurrentHashMap<String, Object> data) {
            this.data = data;
        }

        public final String getDesc() {
            String text;
            Object value = this.data.get("desc");
            // A missing desc gives an empty string rather than null.
            return value != null ? (value == null || (text = value.toString()) == null) ? "" : text : "";
        }

        public final String getId() {
            String text;
            Object value = this.data.get("id");
            return value != null ? (value == null || (text = value.toString()) == null) ? "" : text : "";
        }

        /**
         * A missing points field counts as 0; non-numeric text throws NumberFormatException.
         */
        public final int getPoints() {
            Object value = this.data.get("points");
            String text;
            if (value == null || (text = value.toString()) == null) {
                text = "0";
            }
            return Integer.parseInt(text);
        }

        public final String getStatus() {
            String text;
            Object value = this.data.get("status");
            // A task with no status field reads as "open".
            return (value == null || (value == null || (text = value.toString()) == null)) ? "open" : text;
        }

        public final String getWorker() {
            // Unlike the text getters, a missing worker gives null rather than an empty string, so
            // callers must handle null.
            Object value = this.data.get("worker");
            String worker = null;
            if (value != null) {
                worker = value.toString();
            }
            return worker;
        }
    }
}
