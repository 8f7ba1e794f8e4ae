/*
 * Platform abstraction for logging, posting runnables, reaching input and audio services, and
 * reporting which platform the code runs on.
 */
package unnamed;

public interface PlatformApp {

    void log(String tag, String message);
    void logWithThrowable(String tag, String message, Throwable exception);
    void error(String tag, String message);
    void postRunnable(Runnable e);

    PlatformInput getInput();
    PlatformAudio getAudio();

    enum PlatformType {
        Android, Desktop, HeadlessDesktop, Applet, WebGL, iOS
    }

    PlatformType getType();
}
