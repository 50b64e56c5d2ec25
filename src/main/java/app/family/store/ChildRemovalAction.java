/*
 * A zero-argument Kotlin function that passes its stored document id to its owner's callback;
 * ChildRegistrationListener runs it after its write succeeds.
 */
package app.family.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class ChildRemovalAction extends Lambda<Unit> implements Function0<Unit> {
    public final ChildRegistrationListener owner;
    public final String docId;

    @Override
    public Unit invoke() {
        owner.callback.invoke(docId);
        return Unit.INSTANCE;
    }

    public ChildRemovalAction(ChildRegistrationListener owner, String docId) {
        super(0);
        this.owner = owner;
        this.docId = docId;
    }
}
