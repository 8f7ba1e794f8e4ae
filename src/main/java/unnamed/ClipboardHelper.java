/*
 * Singleton that places plain text on the system clipboard as the primary clip; getClipboardText
 * validates its context and returns null.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ClipboardHelper {
    public static final ClipboardHelper INSTANCE = new ClipboardHelper();

    @Nullable
    public final String getClipboardText(@NotNull final Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return null;
    }

    public final void setClipboardText(@NotNull final Context context, @NotNull String content) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(content, "content");

        Object clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The guarded cast turns a missing service, or one that is not a ClipboardManager, into
        // null, so the write is skipped instead of throwing ClassCastException.
        ClipboardManager clipboardManager = (ClipboardManager) (clipboard instanceof ClipboardManager ? clipboard : null);
        if (clipboardManager != null) {
            // The clip has an empty label and carries the content as plain text, replacing
            // whatever primary clip was set before.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", content));
        }
    }
}
