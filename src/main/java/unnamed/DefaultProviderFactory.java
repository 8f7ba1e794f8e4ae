/*
 * A single shared instance hands out extractor arrays. The no-argument form comes from
 * DefaultExtractors, and the Uri-and-headers form goes through ExtractorsCreator with this
 * provider.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public final class DefaultProviderFactory implements ExtractorsProvider {

    public static final DefaultProviderFactory instance = new DefaultProviderFactory();

    /**
     * The private constructor leaves the static instance as the only one.
     */
    private DefaultProviderFactory() {}

    @Override
    public final Extractor2[] createExtractors() {
        return DefaultExtractors.create();
    }

    @Override
    public Extractor2[] createExtractors(Uri uri,
            Map<String, List<String>> responseHeaders) {
        return ExtractorsCreator.getProvidersFor(this, uri, responseHeaders);
    }

}
