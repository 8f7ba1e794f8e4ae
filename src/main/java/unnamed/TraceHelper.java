package unnamed;

import androidx.annotation.RestrictTo;
import androidx.core.os.TraceCompat;

/**
 * Helper class for {@link androidx.core.os.TraceCompat} calls that are only enabled when a flag is
 * set.
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TraceHelper {
  /**
   * Nesting deeper than this is only counted in skippedDepth, not traced.
   */
  private static final int MAX_NUM_TRACES = 20;
  public static long[] sectionStartNanos;
  public static String[] sectionNames;
  public static int sectionDepth = 0;
  public static int skippedDepth = 0;
  public static boolean enabled = false;
  public static boolean debug = false;

  /** Starts a new section, if tracing is enabled. */
  public static void beginSection(String name) {
    // sectionNames and sectionStartNanos must hold MAX_NUM_TRACES entries before enabled is set.
    if (!enabled) {
      return;
    }
    if (sectionDepth == MAX_NUM_TRACES) {
      skippedDepth += 1;
      return;
    }
    sectionNames[sectionDepth] = name;
    sectionStartNanos[sectionDepth] = System.nanoTime();
    TraceCompat.beginSection(name);
    sectionDepth += 1;
  }

  /**
   * Ends the most recent section with the given name, if tracing is enabled.
   *
   * @throws IllegalStateException if tracing is enabled and there's no section to end.
   * @return the duration of the most recent section (if tracking is enabled) and 0 otherwise.
   */
  public static float endSection(String name) {
    // Overflowed sections are unwound first, and this check precedes enabled, so the innermost
    // skipped begins match the first ends.
    if (skippedDepth > 0) {
      skippedDepth -= 1;
      return 0.0f;
    } else if (!enabled) {
      return 0.0f;
    }

    // Ends with no open section throw, and so does a name other than the innermost open one.
    sectionDepth -= 1;
    if (sectionDepth == -1) {
      throw new IllegalStateException("Can't end trace section. There are none.");
    }
    if (!name.equals(sectionNames[sectionDepth])) {
      throw new IllegalStateException(
          "Unbalanced trace call "
              + name
              + ". Expected "
              + sectionNames[sectionDepth]
              + ".");
    }
    TraceCompat.endSection();

    // Elapsed time in milliseconds.
    return (System.nanoTime() - sectionStartNanos[sectionDepth]) / 1_000_000f;
  }
}
