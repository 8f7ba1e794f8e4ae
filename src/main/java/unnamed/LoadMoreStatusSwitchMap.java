/*
 * Table from LoadMoreStatus ordinal to a fixed case number (Complete 1, Loading 2, Fail 3, End 4)
 * for switching on that enum by int; indexing by ordinal keeps it right if constants move, and
 * unlisted statuses map to 0.
 */
package unnamed;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

public final class LoadMoreStatusSwitchMap {

    public static final int[] $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus = new int[LoadMoreStatus.values().length];

    static {
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus[LoadMoreStatus.Complete.ordinal()] = 1;
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus[LoadMoreStatus.Loading.ordinal()] = 2;
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus[LoadMoreStatus.Fail.ordinal()] = 3;
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus[LoadMoreStatus.End.ordinal()] = 4;
    }
}
