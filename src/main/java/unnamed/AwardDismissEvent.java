package unnamed;

/** Posted when the check-in award dialog has been closed. */
public final class AwardDismissEvent {
}
