/*
 * Singleton extractor provider: the parameterless overload returns StreamExtractor's default
 * extractors, and the Uri and headers overload passes this instance to ExtractorsProviderDefaults.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Default {@link ExtractorsProvider} implementation.
 */
public final class DefaultExtractorsFactory implements ExtractorsProvider {

    public static final DefaultExtractorsFactory INSTANCE = new DefaultExtractorsFactory();

    /**
     * Private so that INSTANCE is the only instance.
     */
    private DefaultExtractorsFactory() {}

    @Override
    public final Extractor2[] createExtractors() {
        return StreamExtractor.createDefaultExtractors();
    }

    @Override
    public Extractor2[] createExtractors(Uri uri, Map<String,List<String>> responseHeaders) {
        return ExtractorsProviderDefaults.createExtractors(this, uri, responseHeaders);
    }

}
