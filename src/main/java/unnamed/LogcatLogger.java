/*
 * Implements Logger by forwarding every tag and message to ZLog.logI.
 */
package unnamed;

import com.ralrelio.zztcp.ZLog;

public final class LogcatLogger implements Logger {
   @Override
   public void log(String tag, String msg) {
      ZLog.logI(tag, msg);
   }
}
