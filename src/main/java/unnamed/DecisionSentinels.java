/*
 * Exposes one shared NO_DECISION label object that callers can compare by identity.
 */
package unnamed;

public final class DecisionSentinels {
    public static final Object NO_DECISION = new Label("NO_DECISION");

    static {
        new Label("RETRY_ATOMIC");
    }

    public static final Object getNoDecision() {
        return NO_DECISION;
    }
}
