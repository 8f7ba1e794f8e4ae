/*
 * Callback for asynchronous font loading: one method receives the Typeface and whether it was
 * cached, the other a failure reason code.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class FontCallback {

    public abstract void onFontRetrieved(Typeface typeface, boolean isCached);

    public abstract void onFontRetrievalFailed(int reason);

}
