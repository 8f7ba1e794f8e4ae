package unnamed;

/**
 * Base of the payload models of the server's socket pushes that an app registers by type
 * (TcpSdk.registerMessageType).
 */
public abstract class PushMessage {
}
