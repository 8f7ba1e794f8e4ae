/*
 * Shared, stateless Runnable that VisitorTimeChecker posts with a delay; when it runs, it banks
 * foreground time through onBackground before posting the limit event.
 */
package unnamed;

public final class TimeUpTask implements Runnable {

    public static final TimeUpTask INSTANCE = new TimeUpTask();

    @Override
    public final void run() {
        Logger.log(VisitorTimeChecker.INSTANCE.getTag(), "游客登录时间限制已到");
        VisitorTimeChecker.INSTANCE.onBackground();
        VisitorTimeChecker.INSTANCE.postLimitEvent();
    }
}
