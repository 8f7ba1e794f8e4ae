/*
 * Single-method contract that takes an hi0 chain and returns a non-null xh0.a.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface Interceptor2 {
    @NonNull
    xh0.a intercept(hi0 chain) throws IOException;
}
