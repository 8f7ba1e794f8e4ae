/*
 * Unchecked exception for serialization failures that can carry a TraceBuilder; when trace is set,
 * getMessage appends it under a "Serialization trace:" heading after the base message.
 */
package unnamed;

public class SerializationException extends RuntimeException {
    public TraceBuilder trace;

    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }

    public SerializationException(Throwable cause) {
        super("", cause);
    }

    @Override
    public String getMessage() {
        if (this.trace == null) {
            return super.getMessage();
        } else {
            TraceBuilder message = new TraceBuilder(512);
            message.append(super.getMessage());
            // The newline is added only to separate a non-empty base message from the heading.
            if (message.length() > 0) {
                message.append('\n');
            }

            message.append("Serialization trace:");
            message.append(this.trace);
            return message.toString();
        }
    }
}
