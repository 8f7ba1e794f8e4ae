/*
 * Kotlin function object used as the success callback for the search-user call that DeepLinkSearch
 * starts. invoke casts its argument to SearchUser, and handleResult then compares the user's
 * common-friends count with the limit stored by the last parsed link.
 */
package unnamed;

import com.ralrelio.zzfamily.model.friend.SearchUser;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchResultHandler extends Lambda implements Function1 {
    public static final SearchResultHandler INSTANCE = new SearchResultHandler();

    public SearchResultHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object user) {
        handleResult((SearchUser) user);
        return Unit.INSTANCE;
    }

    // Drops the pending search when the user has fewer common friends than the link requires.
    public final void handleResult(SearchUser it) {
        Intrinsics.checkNotNullParameter(it, "");
        int size = it.getCommonFriendsNum();
        // A limit that is empty or not numeric parses to null and counts as 0, so nothing is
        // cleared. For example, a limit of "3" with a count of 2 clears the state.
        Integer limitNum = kotlin.text.StringsKt.toIntOrNull(DeepLinkSearch.INSTANCE.getCommonFriendsLimit());
        if (size < (limitNum != null ? limitNum.intValue() : 0)) {
            DeepLinkSearch.INSTANCE.clearState();
        }
    }
}
