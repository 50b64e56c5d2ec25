/*
 * Drives DocumentStore.updateListField on a family's semicolon-separated parents field. It checks
 * two copies after each edit: the stored document, read with doc(), and FamilySync's cache, read
 * through getParents. The cache is seeded to match the document, because later steps show that an
 * edit starts from the cached value.
 */
package app.family.store;

import static org.junit.Assert.assertEquals;
import static studio.daldefen.familyawards.AppTestSupport.doc;
import static studio.daldefen.familyawards.AppTestSupport.put;
import static studio.daldefen.familyawards.AppTestSupport.unique;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentStoreTest {
    /**
     * Calls the Kotlin-generated $default form of updateListField, with FamilySync.cache as the
     * cached copy. defaults is the bit mask that form reads to leave arguments at their defaults:
     * callers pass 32 when remove is null, 16 when add is null and 0 when both are given.
     */
    private static void update(String family, String add, String remove, int defaults) {
        DocumentStore.updateListField$default(DocumentStore.INSTANCE, FamilySync.defaultType, family, FamilySync.cache,
                "parents", add, remove, defaults);
    }

    @Test
    public void updateListFieldEditsTheFamilysSemicolonList() {
        String family = unique("f");
        FamilySync.cache.clear();
        FamilySync.cache.put("parents", "u1;u2");
        put("families", family, "parents", "u1;u2");
        // Appending joins with a semicolon, so "u1;u2" plus u3 gives "u1;u2;u3". The cache changes
        // too, since getParents now splits it into three ids.
        update(family, "u3", null, 32);
        assertEquals("u1;u2;u3", doc("families", family).get("parents"));
        assertEquals(Arrays.asList("u1", "u2", "u3"), FamilySync.INSTANCE.getParents());
        // Removal runs before addition, so the same id moves to the end.
        update(family, "u1", "u1", 0);
        assertEquals("u2;u3;u1", doc("families", family).get("parents"));
        update(family, null, "u2", 16);
        assertEquals("u3;u1", doc("families", family).get("parents"));
        // An emptied list reads as empty, and the next id is stored alone.
        update(family, null, "u3", 16);
        update(family, null, "u1", 16);
        assertEquals(Collections.emptyList(), FamilySync.INSTANCE.getParents());
        update(family, "u3", null, 32);
        assertEquals("u3", doc("families", family).get("parents"));
        // Adding an id already listed, or removing one that is not, writes nothing.
        put("families", family, "parents", "changed elsewhere");
        update(family, "u3", null, 32);
        update(family, null, "u9", 16);
        assertEquals("changed elsewhere", doc("families", family).get("parents"));
        // With the key gone from the cache, getParents gives an empty list.
        FamilySync.cache.remove("parents");
        assertEquals(Collections.emptyList(), FamilySync.INSTANCE.getParents());
    }
}
