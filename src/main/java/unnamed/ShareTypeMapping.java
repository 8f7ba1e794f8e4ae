/*
 * Maps each ShareChannels.ShareType constant's ordinal to a case number from 1 to 5, so switches
 * on share type can use a plain int table.
 */
package unnamed;

public final class ShareTypeMapping {
    // Case index of each share type for switch statements.
    public static final int[] $SwitchMap$unnamed$ShareChannels$ShareType = new int[ShareChannels.ShareType.values().length];

    static {
        // The array length follows values().length, so any constant not listed here reads 0.
        $SwitchMap$unnamed$ShareChannels$ShareType[ShareChannels.ShareType.SHARE_TYPE_CHAT.ordinal()] = 1;
        $SwitchMap$unnamed$ShareChannels$ShareType[ShareChannels.ShareType.SHARE_TYPE_MOMENT.ordinal()] = 2;
        $SwitchMap$unnamed$ShareChannels$ShareType[ShareChannels.ShareType.SHARE_TYPE_ZZXQ.ordinal()] = 3;
        $SwitchMap$unnamed$ShareChannels$ShareType[ShareChannels.ShareType.SHARE_TYPE_ZZGROUP.ordinal()] = 4;
        $SwitchMap$unnamed$ShareChannels$ShareType[ShareChannels.ShareType.SHARE_TYPE_ZZXY.ordinal()] = 5;
    }
}
