package unnamed;

/**
 * Share target choices, with NONE meaning no channel.
 */
public enum ShareChannel {
    BOTH,
    CHAT,
    MOMENT,
    NONE
}
