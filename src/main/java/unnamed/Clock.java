/*
 * Abstracts time readings and handler creation, so callers can use DEFAULT or supply another
 * clock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public interface Clock {

  Clock DEFAULT = new DefaultClock();

  long elapsedRealtime();

  long uptimeMillis();

  ClockHandler createHandler(Looper looper, @Nullable Handler.Callback callback);
}
