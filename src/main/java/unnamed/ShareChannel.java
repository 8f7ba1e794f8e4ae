package unnamed;

/** The watch's own share targets: the chat and the moments of the watch's friends. */
public enum ShareChannel {
    CHAT, MOMENT
}
