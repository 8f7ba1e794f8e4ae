package unnamed;

import java.util.List;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionHandlers {

  /**
   * Handlers loaded once when the class is initialized.
   */
  public static final List<CoroutineExceptionHandler> handlers;

  static {
    // Loaded once during class initialization; the list doesn't change afterwards.
    handlers = SequenceLists.toList(IteratorSequences.asSequence(ExceptionHandlerLoader.iterator()));
  }

  /**
   * Passes the exception to every handler, then to the current thread's uncaught-exception handler.
   */
  public static void reportUncaughtException(CoroutineContext context, Throwable exception) {
    // A throwing handler doesn't stop the others. Its failure is combined with the original
    // exception and reported to the thread's handler.
    for (CoroutineExceptionHandler handler : handlers) {
      try {
        handler.handleException(context, exception);
      } catch (Throwable e) {
        // report the original exception together with the handler's failure
        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
        uncaughtExceptionHandler.uncaughtException(currentThread, CoroutineExceptionHandlerKt.combineExceptions(exception, e));
      }
    }
    // The original exception always reaches the thread's handler, even when every handler
    // succeeded.
    Thread currentThread = Thread.currentThread();
    Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
    uncaughtExceptionHandler.uncaughtException(currentThread, exception);
  }

}
