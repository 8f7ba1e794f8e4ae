/*
 * Maps each ButtonActions.Type constant's ordinal to a fixed case number, 1 to 5, so that a switch
 * can branch on the number. Any type not set in the static block stays at 0.
 */
package unnamed;

public final class ActionSwitchMap {
    public static final int[] $SwitchMap$unnamed$ButtonActions$Type = new int[ButtonActions.Type.values().length];

    static {
        $SwitchMap$unnamed$ButtonActions$Type[ButtonActions.Type.ADD_FRIEND.ordinal()] = 1;
        $SwitchMap$unnamed$ButtonActions$Type[ButtonActions.Type.SHARE.ordinal()] = 2;
        $SwitchMap$unnamed$ButtonActions$Type[ButtonActions.Type.WELFARE.ordinal()] = 3;
        $SwitchMap$unnamed$ButtonActions$Type[ButtonActions.Type.DIY.ordinal()] = 4;
        $SwitchMap$unnamed$ButtonActions$Type[ButtonActions.Type.COMMON_BUTTON.ordinal()] = 5;
    }
}
