/*
 * Adapts a one-argument callback into a no-argument function by binding the value given at
 * construction, so it can be passed where a Function0 is expected.
 */
package app.family.store;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CallbackInvoker extends Lambda<Unit> implements Function0<Unit> {
    public final Function1 callback;
    public final String value;

    public CallbackInvoker(Function1 callback, String value) {
        super(0);
        this.callback = callback;
        this.value = value;
    }

    @Override
    public Unit invoke() {
        this.callback.invoke(this.value);
        return Unit.INSTANCE;
    }
}
