/*
 * Completes a family join once the invite has been resolved. Given a family id and a role, it
 * records the family as the user's own, moves the user into that family's parents or children
 * list, and reports success or failure. A null family, a null role, or any role other than exactly
 * "parent" or "child" leads to onFailure with no writes.
 */
package app.family.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class RelationUpdater extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final Function0 onFailure;
    public final Function0 onSuccess;

    public RelationUpdater(Function0 onFailure, Function0 onSuccess) {
        super(2);
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    // Joins the given family in the given role, leaving the opposite role list first.
    @Override
    public Unit invoke(String familyId, String role) {
        if (familyId == null) {
            this.onFailure.invoke();
        } else if (role != null) {
            // The hashCode switch followed by equals acts as an exact string match; a role that
            // shares a hash but differs in text also fails.
            switch (role.hashCode()) {
                case -995424086:
                    if (role.equals("parent")) {
                        // The static familyId is set before the list writes, since those target
                        // FamilySync.familyId rather than the familyId argument.
                        FamilySync.familyId = familyId;
                        // Saves the family id under the user's family field, keyed by
                        // UserStore.userId.
                        UserStore.INSTANCE.saveFamily(familyId);
                        FamilySync sync = FamilySync.INSTANCE;
                        String userId = UserStore.userId;
                        // The lists are read from FamilySync.cache, which FamilyLookup loads with the
                        // invited family. The user is removed from the opposite list only if it holds
                        // them, so a first join skips that write.
                        if (sync.getChildren().contains(userId)) {
                            DocumentStore store = DocumentStore.INSTANCE;
                            DocumentStore.updateListField$default(store, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "children", null, userId, 16);
                        }
                        DocumentStore store = DocumentStore.INSTANCE;
                        // Example: a user in children who joins as a parent is removed from
                        // children and added to parents; the user id goes in the add slot here and
                        // in the removal slot above.
                        DocumentStore.updateListField$default(store, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "parents", userId, null, 32);
                        this.onSuccess.invoke();
                        break;
                    } else {
                        this.onFailure.invoke();
                        break;
                    }
                case 94631196:
                    if (role.equals("child")) {
                        FamilySync.familyId = familyId;
                        UserStore.INSTANCE.saveFamily(familyId);
                        FamilySync sync = FamilySync.INSTANCE;
                        String userId = UserStore.userId;
                        if (sync.getParents().contains(userId)) {
                            DocumentStore store = DocumentStore.INSTANCE;
                            DocumentStore.updateListField$default(store, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "parents", null, userId, 16);
                        }
                        DocumentStore store = DocumentStore.INSTANCE;
                        // Mirrors the parent branch with the two lists swapped.
                        DocumentStore.updateListField$default(store, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "children", userId, null, 32);
                        this.onSuccess.invoke();
                        break;
                    } else {
                        this.onFailure.invoke();
                        break;
                    }
                default:
                    this.onFailure.invoke();
                    break;
            }
        } else {
            this.onFailure.invoke();
        }
        return Unit.INSTANCE;
    }
}
