package unnamed;

/**
 * Maps each ShareType ordinal to switch case labels 1 to 5. The array is sized from values(), so
 * unlisted types stay 0 and match no case.
 */
public final class ShareTypeMapping {
    // Case index of each share type for switch statements.
    public static final int[] $SwitchMap$unnamed$ShareHelper$ShareType = new int[ShareHelper.ShareType.values().length];

    static {
        $SwitchMap$unnamed$ShareHelper$ShareType[ShareHelper.ShareType.SHARE_TYPE_CHAT.ordinal()] = 1;
        $SwitchMap$unnamed$ShareHelper$ShareType[ShareHelper.ShareType.SHARE_TYPE_MOMENT.ordinal()] = 2;
        $SwitchMap$unnamed$ShareHelper$ShareType[ShareHelper.ShareType.SHARE_TYPE_ZZXQ.ordinal()] = 3;
        $SwitchMap$unnamed$ShareHelper$ShareType[ShareHelper.ShareType.SHARE_TYPE_ZZGROUP.ordinal()] = 4;
        $SwitchMap$unnamed$ShareHelper$ShareType[ShareHelper.ShareType.SHARE_TYPE_ZZXY.ordinal()] = 5;
    }
}
