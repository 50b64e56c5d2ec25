package app.family.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Callback taking a family id and a role. Exactly one of onFailure or onSuccess runs per call.
 */
public final class RelationUpdater extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final Function0 onFailure;
    public final Function0 onSuccess;

    public RelationUpdater(Function0 function02, Function0 function03) {
        super(2);
        this.onFailure = function02;
        this.onSuccess = function03;
    }

    // Joins the given family in the given role, leaving the opposite role list first.
    @Override
    public Unit invoke(String str, String str2) {
        String str3 = str;
        String str4 = str2;
        // A missing family id, a missing role, or any role other than "parent" or "child" all end
        // in onFailure with nothing written.
        if (str3 == null) {
            this.onFailure.invoke();
        } else if (str4 != null) {
            // Strings are matched by hashCode first. The equals check inside each case keeps a
            // different string with the same hash from matching.
            switch (str4.hashCode()) {
                case -995424086:
                    if (str4.equals("parent")) {
                        FamilySync familySync = FamilySync.INSTANCE;
                        // familyId must be set before the list updates below, because they read
                        // FamilySync.familyId to pick the document.
                        FamilySync.familyId = str3;
                        UserStore.INSTANCE.saveFamily(str3);
                        FamilySync familySync2 = FamilySync.INSTANCE;
                        UserStore userStore = UserStore.INSTANCE;
                        String str5 = UserStore.userId;
                        // The lists are read from FamilySync.cache, which FamilyLookup loads with the
                        // invited family. The user is removed from the opposite list only if it holds
                        // them, so a first join skips that write.
                        if (familySync2.getChildren().contains(str5)) {
                            DocumentStore documentStore = DocumentStore.INSTANCE;
                            DocumentStore.updateListField$default(documentStore, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "children", null, str5, 16);
                        }
                        DocumentStore documentStore2 = DocumentStore.INSTANCE;
                        // The user id goes in the add slot, so this puts them into the "parents"
                        // list.
                        DocumentStore.updateListField$default(documentStore2, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "parents", str5, null, 32);
                        // onSuccess runs as soon as the writes are issued; their results are not
                        // checked here.
                        this.onSuccess.invoke();
                        break;
                    } else {
                        this.onFailure.invoke();
                        break;
                    }
                case 94631196:
                    if (str4.equals("child")) {
                        FamilySync familySync3 = FamilySync.INSTANCE;
                        // Mirrors the "parent" branch with the lists swapped: leave "parents",
                        // then join "children".
                        FamilySync.familyId = str3;
                        UserStore.INSTANCE.saveFamily(str3);
                        FamilySync familySync4 = FamilySync.INSTANCE;
                        UserStore userStore2 = UserStore.INSTANCE;
                        String str6 = UserStore.userId;
                        if (familySync4.getParents().contains(str6)) {
                            DocumentStore documentStore3 = DocumentStore.INSTANCE;
                            DocumentStore.updateListField$default(documentStore3, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "parents", null, str6, 16);
                        }
                        DocumentStore documentStore4 = DocumentStore.INSTANCE;
                        DocumentStore.updateListField$default(documentStore4, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "children", str6, null, 32);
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
