/*
 * A single shared ExtractorsProvider, created once in the static initializer behind a private
 * constructor. Default extractors come from DefaultExtractors. Creation based on a URI and
 * response headers goes through ExtractorsCreator, which receives this instance.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Singleton implementation of {@link ExtractorsProvider}.
 *
 */
public final class ExtractorsFactory implements ExtractorsProvider {

    public static final ExtractorsFactory INSTANCE;

    @Override
    public final Extractor2[] createDefaultExtractors() {
        return DefaultExtractors.create();
    }

    @Override
    public Extractor2[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return ExtractorsCreator.create(this, uri, responseHeaders);
    }

    private ExtractorsFactory() {
    }

    static {
        ExtractorsFactory factory = new ExtractorsFactory();
        INSTANCE = factory;
    }
}
