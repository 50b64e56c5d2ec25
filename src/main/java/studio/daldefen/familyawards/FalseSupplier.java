package studio.daldefen.familyawards;

import i.m.b.a;
import i.m.c.h_2;

public final class FalseSupplier extends h_2 implements a<Boolean> {

    @Override
    public final Boolean invoke() {
        return Boolean.FALSE;
    }

    /**
     * A single shared instance whose invoke always returns Boolean.FALSE.
     */
    public static final FalseSupplier INSTANCE = new FalseSupplier();

    public FalseSupplier() {
        super(0);
    }
}
