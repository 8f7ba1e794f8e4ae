/*
 * Wraps Android Trace section calls behind an SDK level check, so below API 18 they do nothing.
 */
package unnamed;

import android.os.Trace;

import androidx.annotation.RequiresApi;

public final class TraceUtil {

  /**
   * Each beginTrace needs a matching endTrace on the same thread, because Trace sections nest per
   * thread.
   */
  public static void beginTrace(String sectionName) {
    if (MediaUtil.SDK_INT >= 18) {
      beginSection(sectionName);
    }
  }

  @RequiresApi(18)
  public static void beginSection(String sectionName) {
    Trace.beginSection(sectionName);
  }

  public static void endTrace() {
    if (MediaUtil.SDK_INT >= 18) {
      endSection();
    }
  }

  @RequiresApi(18)
  public static void endSection() {
    Trace.endSection();
  }

}
