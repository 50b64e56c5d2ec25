/*
 * Takes the id of a newly created task, adds it to the current family's tasks list, then runs
 * onDone.
 */
package app.family.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TaskLinker extends Lambda<Unit> implements Function1<String, Unit> {
    public final Function0 onDone;

    public TaskLinker(Function0 onDone) {
        super(1);
        this.onDone = onDone;
    }

    @Override
    public Unit invoke(String taskId) {
        // Targets FamilySync.familyId as read at call time, so a family must already be chosen
        // when this runs.
        DocumentStore.updateListField$default(DocumentStore.INSTANCE, FamilySync.defaultType, FamilySync.familyId, FamilySync.cache, "tasks", taskId, null, 32);
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
