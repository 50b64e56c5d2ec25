/*
 * Handles the fetched family document. An existing document replaces the whole FamilySync cache
 * with its fields as strings. The current user id is then looked up in the parents and children
 * lists to choose onMember or onNotMember. A missing document makes FamilySync create a new
 * family, and onMember runs once that is written.
 */
package app.family.store;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FamilyLookupCallback extends Lambda<Unit> implements Function1<DocumentSnapshot, Unit> {
    public final kotlin.jvm.functions.Function0 onNotMember;
    public final kotlin.jvm.functions.Function0 onMember;

    @Override
    public Unit invoke(DocumentSnapshot doc) {
        if (doc.exists()) {
            // Clearing first keeps keys removed from the document from lingering in the cache.
            FamilySync.cache.clear();
            Map<String, Object> data = doc.getData();
            if (data != null) {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    FamilySync.cache.put(key, value.toString());
                }
            }
            FamilySync sync = FamilySync.INSTANCE;
            Collection<String> parents = sync.getParents();
            List<String> children = sync.getChildren();
            ArrayList<String> members = new ArrayList<>(parents.size() + children.size());
            members.addAll(parents);
            members.addAll(children);
            // Example: parents "p1", children "c1;c2" and userId "c2" give onMember.
            if (!members.contains(UserStore.userId)) {
                onNotMember.invoke();
            } else {
                onMember.invoke();
            }
        } else {
            FamilySync.INSTANCE.saveFamily(onMember);
        }
        return Unit.INSTANCE;
    }

    public FamilyLookupCallback(kotlin.jvm.functions.Function0 onNotMember, kotlin.jvm.functions.Function0 onMember) {
        super(1);
        this.onNotMember = onNotMember;
        this.onMember = onMember;
    }
}
