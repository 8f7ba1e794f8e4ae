package unnamed;

/**
 * The home screen's match state: 0 idle, 1 matching (coin in, looking for an opponent), 2 in a
 * battle.
 */
public final class MatchStatus {
    public static final MatchStatus instance = new MatchStatus();

    private volatile int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
