/*
 * Holds the reward collection type, deletion of a reward, and RewardEntry, a read-only view over a
 * reward's fields that gives defaults for missing values.
 */
package app.family.store;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.concurrent.ConcurrentHashMap;

public final class RewardStore {
    public static final RewardStore INSTANCE = new RewardStore();
    public static final DocumentStore.CollectionType collection = DocumentStore.CollectionType.Reward;

    // Drops the prize from the family's list and deletes its document.
    public final void removeReward(String rewardId) {
        // The prize id goes in the removal slot with null as the added value, so this only shrinks
        // the family's prizes list in FamilySync.cache. The document delete is issued afterwards
        // and is not awaited.
        DocumentStore.updateListField$default(DocumentStore.INSTANCE, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "prizes", null, rewardId, 16);
        DocumentStore.CollectionType collectionType = RewardStore.collection;
        FirebaseFirestore.getInstance().collection(collectionType.id).document(rewardId).delete();
    }

    public static final class RewardEntry {
        public final ConcurrentHashMap<String, Object> data;

        public RewardEntry(ConcurrentHashMap<String, Object> data) {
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
            // The id is the document id that RewardListMapper stored under this key.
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
    }
}
