package unnamed;

/**
 * Where the socket SDK keeps its own preferences; the app hands it over through
 * TcpSdk.setSpProvider.
 */
public interface SpProvider {
}
