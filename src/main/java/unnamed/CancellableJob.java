/*
 * A b32 type that can also report a CancellationException through getCancellationException.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends b32 {
    public CancellationException getCancellationException();
}
