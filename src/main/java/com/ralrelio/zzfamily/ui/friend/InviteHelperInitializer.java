/*
 * Supplies InviteRepository instances through a zero-argument Kotlin function object.
 * MessageInviteActivity hands the shared INSTANCE to LazyKt.lazy, so invoke runs once there and
 * that one repository is kept.
 */
package com.ralrelio.zzfamily.ui.friend;

import kotlin.jvm.functions.Function0;
import unnamed.InviteRepository;
import kotlin.jvm.internal.Lambda;

public final class InviteHelperInitializer extends Lambda<InviteRepository> implements Function0<InviteRepository> {
    public static final InviteHelperInitializer INSTANCE = new InviteHelperInitializer();

    @Override
    public final InviteRepository invoke() {
        return new InviteRepository();
    }

    public InviteHelperInitializer() {
        // Passes arity 0 to Kotlin's Lambda base class, which matches the Function0 interface.
        super(0);
    }
}
