package unnamed;

/**
 * A message id ordered as the server gives them (increasing numbers, compared without parsing:
 * a longer id is newer); the empty id of a message not yet sent is the oldest.
 */
public final class MessageId implements Comparable<MessageId> {
    public final String id;

    public MessageId(String id) {
        this.id = id == null ? "" : id;
    }

    @Override
    public int compareTo(MessageId other) {
        if (id.length() != other.id.length()) {
            return id.length() - other.id.length();
        }
        return id.compareTo(other.id);
    }
}
