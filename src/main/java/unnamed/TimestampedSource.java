package unnamed;

/**
 * Contract for a source that exposes a replaceable ko output and a long timestamp.
 */
public interface TimestampedSource {

    void setOutput(ko output);

    ko getOutput();

    long getTimestamp();
}
