/*
 * Sink for per-track media samples, written plain or with crypto info, with start, flush and
 * shutdown steps.
 */
package unnamed;

public interface SampleSink {

    void start();

    void write(int trackIndex, int sampleOffsetBytes, int size, long timeUs, int flags);

    void write(
            int trackIndex, int sampleOffsetBytes, CryptoInfoHolder cryptoInfo, long timeUs, int flags);

    void flush();

    void shutdown();
}
