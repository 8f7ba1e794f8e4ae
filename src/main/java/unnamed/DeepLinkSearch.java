/*
 * Extracts a friend-search request from a custom-scheme URI and, when a search code is found,
 * starts a search-user API call. handleActivity first tries text held through ClipboardHelper and
 * falls back to the activity's intent data. Both sources go through parseUri, which writes the
 * three static fields that the getters and SearchResultHandler read later. This state is shared
 * across the process: each later parseUri call overwrites it, and clearState resets it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralrelio.zzfamily.model.friend.SearchUser;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkSearch {
    public static final DeepLinkSearch INSTANCE = new DeepLinkSearch();

    /**
     * These fields are overwritten by every parseUri call that passes the scheme check, even when
     * that call finds no code.
     */
    public static String searchCode = "";
    public static String commonFriendsLimit = "";
    public static String source = "";

    public final void clearState() {
        searchCode = "";
        source = "";
        commonFriendsLimit = "";
    }

    public final void handleActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The intent is consulted only when the clipboard text yields no search code.
        boolean handled = consumePendingLink((Context) activity);
        if (!handled) {
            handled = parseIntent(activity.getIntent());
        }
        if (handled) {
            // Only searchCode is sent with the request. The limit and source stay in the static
            // fields so the success handler can read them.
            ApiCallBuilder<SearchUser> builder = ApiHolder.Companion.getInstance().getApi().searchUser(
                    MapsKt.mapOf(TuplesKt.to("search_code", searchCode))
            );
            builder.setOnSuccess(SearchResultHandler.INSTANCE);
            builder.execute();
        }
    }

    // Parses a link stored by ClipboardHelper and clears it once it was handled.
    public final boolean consumePendingLink(Context context) {
        String clip = ClipboardHelper.INSTANCE.getClipboardText(context);
        if (clip == null) return false;
        // Empty text is treated the same as null, so an empty string never reaches Uri.parse.
        if (clip.length() <= 0) {
            clip = null;
        }
        if (clip == null) return false;
        boolean handled = parseUri(Uri.parse(clip));
        if (handled) {
            // The clipboard is cleared only after a code is found, so unrelated text is left in
            // place.
            ClipboardHelper.INSTANCE.setClipboardText(context, "");
        }
        return handled;
    }

    public final boolean parseIntent(Intent intent) {
        Uri data;
        if (intent == null) {
            data = null;
        } else {
            data = intent.getData();
        }
        return parseUri(data);
    }

    public final boolean parseUri(Uri uri) {
        boolean hasSearchCode = false;
        if (uri == null) return hasSearchCode;
        // A null or different scheme returns false before any static field is touched.
        if (!Intrinsics.areEqual(uri.getScheme(), "zzfamily")) return hasSearchCode;

        String code = uri.getQueryParameter("zz_code");
        if (code == null) {
            code = "";
        }
        searchCode = code;
        String limit = uri.getQueryParameter("common_friends_limit");
        if (limit == null) {
            // A missing limit defaults to "0", which SearchResultHandler treats as no minimum.
            limit = "0";
        }
        commonFriendsLimit = limit;
        String s = uri.getQueryParameter("source");
        if (s == null) {
            s = "";
        }
        source = s;
        if (searchCode.length() > 0) {
            hasSearchCode = true;
        }
        return hasSearchCode;
    }

    public final String getCommonFriendsLimit() {
        return commonFriendsLimit;
    }

    public final String getSource() {
        return source;
    }

    public final String getSearchCode() {
        return searchCode;
    }

    /**
     * This applies the same test as parseUri's result, but to the currently stored code.
     */
    public final boolean hasSearchCode() {
        return searchCode.length() > 0;
    }
}
