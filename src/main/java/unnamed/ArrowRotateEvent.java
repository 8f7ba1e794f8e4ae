package unnamed;

/** Posted when the photo picker's album list closes, so the album arrow turns back. */
public final class ArrowRotateEvent {
}
