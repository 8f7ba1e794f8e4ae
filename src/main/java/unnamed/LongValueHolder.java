/*
 * Holds a single long, initially 0, on a BaseRequest2 built with 1.
 */
package unnamed;

public class LongValueHolder extends BaseRequest2 {
    public long value = 0;

    public LongValueHolder() {
        super(1);
    }
}
