/*
 * Request model holding a public timestamp, built by passing 1 to BaseRequest2.
 */
package unnamed;

public final class TimestampRequest extends BaseRequest2 {
    public long timestamp;

    public TimestampRequest() {
        super(1);
    }
}
