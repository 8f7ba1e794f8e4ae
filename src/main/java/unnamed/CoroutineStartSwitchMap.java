/*
 * Lookup tables that turn a CoroutineStart constant's ordinal into a case number from 1 to 4 for
 * switch statements, filled once when the class initializes. Both arrays hold the same mapping,
 * and any constant not listed keeps 0.
 */
package unnamed;

import kotlinx.coroutines.CoroutineStart;

public final class CoroutineStartSwitchMap {

    /**
     * Sized by values().length so that every ordinal is a valid index.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[CoroutineStart.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[CoroutineStart.DEFAULT.ordinal()] = 1;
        $EnumSwitchMapping$0[CoroutineStart.ATOMIC.ordinal()] = 2;
        $EnumSwitchMapping$0[CoroutineStart.UNDISPATCHED.ordinal()] = 3;
        $EnumSwitchMapping$0[CoroutineStart.LAZY.ordinal()] = 4;
        $EnumSwitchMapping$1 = new int[CoroutineStart.values().length];
        $EnumSwitchMapping$1[CoroutineStart.DEFAULT.ordinal()] = 1;
        $EnumSwitchMapping$1[CoroutineStart.ATOMIC.ordinal()] = 2;
        $EnumSwitchMapping$1[CoroutineStart.UNDISPATCHED.ordinal()] = 3;
        $EnumSwitchMapping$1[CoroutineStart.LAZY.ordinal()] = 4;
    }
}
