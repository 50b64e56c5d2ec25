package app.family.store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class FamilyLookupCallback extends i.m.c.h_2 implements i.m.b.l<e.c.d.r.h_2, i.i_2> {
    public final i.m.b.a onNotMember;
    public final i.m.b.a onMember;

    @Override
    public i.i_2 a(e.c.d.r.h_2 doc) {
        // Document found: cache is replaced by its fields. Every value must be non-null, since
        // each one is stored via toString().
        if (doc.a()) {
            FamilySync.cache.clear();
            Map<String, Object> data = doc.b();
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
            // Both parents and children count as members, so a user listed only under children
            // still gets onMember.
            if (!members.contains(UserStore.userId)) {
                onNotMember.invoke();
            } else {
                onMember.invoke();
            }
        } else {
            // No document exists under the stored id. A new family is created instead, and
            // onMember runs once it is saved.
            FamilySync.INSTANCE.saveFamily(onMember);
        }
        return i.i_2.a;
    }

    public FamilyLookupCallback(i.m.b.a onNotMember, i.m.b.a onMember) {
        super(1);
        this.onNotMember = onNotMember;
        this.onMember = onMember;
    }
}
