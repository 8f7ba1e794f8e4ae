package unnamed;

/** Set on the HTTP DNS manager by the socket layer, which asks it for a host's addresses. */
public interface HttpDnsListener {
}
