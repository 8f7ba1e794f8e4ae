/*
 * A single shared instance hands out extractor arrays. The no-argument form comes from
 * FallbackExtractors, and the Uri-and-headers form goes through ExtractorsCreator with this
 * provider.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public final class FallbackProviderFactory implements ExtractorsProvider {

    public static final FallbackProviderFactory instance = new FallbackProviderFactory();

    /**
     * The private constructor leaves the static instance as the only one.
     */
    private FallbackProviderFactory() {}

    @Override
    public final Extractor2[] createExtractors() {
        return FallbackExtractors.create();
    }

    @Override
    public Extractor2[] createExtractors(Uri uri,
            Map<String, List<String>> responseHeaders) {
        return ExtractorsCreator.getProvidersFor(this, uri, responseHeaders);
    }

}
