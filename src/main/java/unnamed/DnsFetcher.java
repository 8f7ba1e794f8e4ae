package unnamed;

import com.ralrelio.httpdns.model.DnsResult;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Looks a host's addresses up for the HTTP DNS manager. The answer carries the current time and,
 * as expiry, ten minutes later (seconds since the epoch); null when the host is unknown.
 */
public final class DnsFetcher {

    private static final long TTL_SECONDS = 600;

    private DnsFetcher() {
    }

    public static DnsResult fetch(String hostname, boolean debugEnabled) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(hostname);
            DnsResult result = new DnsResult();
            result.ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                result.ips[i] = addresses[i].getHostAddress();
            }
            result.currentTimestamp = System.currentTimeMillis() / 1000;
            result.expireTimestamp = result.currentTimestamp + TTL_SECONDS;
            return result;
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
