/*
 * Holds one distinct sentinel object for each channel operation outcome, each a Label built from
 * its name.
 */
package unnamed;

public final class ChannelResults {
   public static final Object OFFER_SUCCESS = new Label("OFFER_SUCCESS");
   public static final Object OFFER_FAILED = new Label("OFFER_FAILED");
   public static final Object POLL_FAILED = new Label("POLL_FAILED");
   public static final Object ENQUEUE_FAILED = new Label("ENQUEUE_FAILED");
   public static final Object ON_CLOSE_HANDLER_INVOKED = new Label("ON_CLOSE_HANDLER_INVOKED");
}
