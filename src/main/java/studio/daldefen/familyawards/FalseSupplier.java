/*
 * Kotlin no-argument function that always returns false, shared through INSTANCE; MainActivity
 * hands it to NavigateUpFallback.
 */
package studio.daldefen.familyawards;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FalseSupplier extends Lambda<Boolean> implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        return Boolean.FALSE;
    }

    public static final FalseSupplier INSTANCE = new FalseSupplier();

    public FalseSupplier() {
        super(0);
    }
}
