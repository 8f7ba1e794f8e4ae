package unnamed;

/** Whether the account switcher has closed since it was opened (set when it finishes). */
public final class ActivityState {

    public static final ActivityState INSTANCE = new ActivityState();

    public boolean finished;

    private ActivityState() {
    }
}
