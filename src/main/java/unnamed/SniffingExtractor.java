/*
 * Chooses a ps for a stream, then delegates seeking and reading to it. Each a(reader, ...) call
 * wraps the reader in a fresh ms input, but the chosen extractor is kept, so only the first call
 * after construction or release picks one. With several candidates, each is asked in factory order
 * whether it accepts the input, and the first that does wins. a() releases the choice so the next
 * call picks again.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class SniffingExtractor implements oz {
    @Nullable
    public ps extractor;
    @Nullable
    public qs input;
    public final us extractorsFactory;

    public SniffingExtractor(us extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }

    @Override
    public void a(u20 reader, Uri uri, Map<String, List<String>> headers, long position, long length, rs output) throws IOException {
        qs extractorInput = new ms(reader, position, length);
        this.input = extractorInput;
        // Later calls only swap in the new input.
        if (this.extractor != null) {
            return;
        }
        ps[] extractors = this.extractorsFactory.a(uri, headers);
        // A single candidate is used without asking it first.
        if (extractors.length == 1) {
            this.extractor = extractors[0];
        } else {
            for (ps candidate : extractors) {
                try {
                    if (candidate.a(extractorInput)) {
                        this.extractor = candidate;
                        break;
                    }
                } catch (EOFException e) {
                    // Not enough data for this candidate; try the next one.
                } finally {
                    u30.b(this.extractor != null || extractorInput.getPosition() == position);
                    extractorInput.d();
                }
            }
            // When every candidate declined or ran out of data, the error lists all their names.
            if (this.extractor == null) {
                String names = w40.b(extractors);
                throw new xz("None of the available extractors (" + names + ") could read the stream.", (Uri) u30.a(uri));
            }
        }
        // Only the call that chose the extractor attaches it to the output.
        this.extractor.a(output);
    }

    @Override
    public long b() {
        qs input = this.input;
        // Returns -1 before any input and after release.
        return input != null ? input.getPosition() : -1L;
    }

    @Override
    public void c() {
        ps extractor = this.extractor;
        // Only extractors of type hu get this call; for others it does nothing.
        if (extractor instanceof hu) {
            ((hu) extractor).c();
        }
    }

    @Override
    public void a() {
        ps extractor = this.extractor;
        if (extractor != null) {
            extractor.a();
            this.extractor = null;
        }
        this.input = null;
    }

    @Override
    public void a(long position, long time) {
        ps extractor = this.extractor;
        // Seeking and reading need a prior successful a(reader, ...) call.
        u30.a(extractor);
        extractor.a(position, time);
    }

    @Override
    public int a(ct holder) throws IOException {
        ps extractor = this.extractor;
        u30.a(extractor);
        qs input = this.input;
        u30.a(input);
        return extractor.a(input, holder);
    }
}
