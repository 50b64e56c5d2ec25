package app.family.store;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Reward documents live in their own collection. The family document lists their ids under
 * "prizes".
 */
public final class RewardStore {
    public static final RewardStore INSTANCE = new RewardStore();
    public static final DocumentStore.CollectionType collection = DocumentStore.CollectionType.Reward;

    // Drops the prize from the family's list and deletes its document.
    public final void removeReward(String str) {
        FamilySync familySync = FamilySync.INSTANCE;
        // The list entry is removed before the document is deleted, so the family never lists an
        // id after its document is gone.
        DocumentStore.updateListField$default(DocumentStore.INSTANCE, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "prizes", null, str, 16);
        DocumentStore.CollectionType collectionType = RewardStore.collection;
        FirebaseFirestore.getInstance().collection(collectionType.id).document(str).delete();
    }

    /**
     * Wraps one reward document's fields. "id" holds the document id.
     */
    public static final class RewardEntry {
        public final ConcurrentHashMap<String, Object> data;

        public RewardEntry(ConcurrentHashMap<String, Object> concurrentHashMap) {
            this.data = concurrentHashMap;
        }

        /**
         * A missing "desc" yields an empty string.
         */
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
         * number, such as "2.5".
         */
        public final int getPoints() {
            Object obj = this.data.get("points");
            String str;
            if (obj == null || (str = obj.toString()) == null) {
                str = "0";
            }
            return Integer.parseInt(str);
        }
    }
}
