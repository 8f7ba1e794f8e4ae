package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread: after {@link #start} it reports each second left to its
 * {@link TickListener} ({@link TickListener#onTick}) and then {@link TickListener#onFinish}.
 * Starting again restarts it; {@link #cancel} stops it without a finish.
 */
public final class CountDownTimer {

    /** Receives the ticks and the end of a countdown. */
    public interface TickListener {
        void onTick(TickEvent event);

        void onFinish();
    }

    /** One tick: the whole seconds left, rounded up. */
    public static final class TickEvent {
        private final int secondsLeft;

        public TickEvent(int secondsLeft) {
            this.secondsLeft = secondsLeft;
        }

        public int getSecondsLeft() {
            return secondsLeft;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TickListener listener;
    private long endTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                listener.onFinish();
                return;
            }
            listener.onTick(new TickEvent((int) ((left + 999) / 1000)));
            handler.postDelayed(this, Math.min(1000L, left));
        }
    };

    /** Counts down {@code millis} milliseconds, reporting to {@code listener}; a running countdown is replaced. */
    public void start(long millis, TickListener listener) {
        cancel();
        this.listener = listener;
        this.endTime = SystemClock.elapsedRealtime() + millis;
        this.running = true;
        tick.run();
    }

    /** Stops the countdown; no finish is reported. */
    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
