/*
 * Static logging facade that forwards info messages to logger.a and error messages to logger.b,
 * with or without a Throwable.
 */
package unnamed;

public class AppLogger {

    /**
     * Public, static and non-final, so reassigning it redirects every later call made through this
     * class.
     */
    public static b0 logger = new o5();

    public static void logInfo(String message) {
        logger.a(message);
    }

    public static void logError(String message) {
        logger.b(message);
    }

    public static void logInfoWithThrowable(String message, Throwable throwable) {
        logger.a(message, throwable);
    }

    public static void logErrorWithThrowable(String message, Throwable throwable) {
        logger.b(message, throwable);
    }
}
