/*
 * Records the timing of one HTTP call's lifecycle events into a text timeline and logs it when the
 * call ends or fails. The factory creates one listener per call, giving it a numeric id and a
 * start time. Each event override calls its superclass and then appendTiming, which measures
 * nanoseconds since that start. dnsStart stores a mark, so dnsEnd can report DNS time alone. Total
 * time is then written, and the timeline goes to the MonitorHub logger under the tag
 * "StatisticHttpEvent".
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class EventTimingListener extends EventListenerBase {

    /**
     * Begins with the request URL and the call id, then collects the DNS and total-time entries.
     */
    public StringBuilder timeline;
    /**
     * System.nanoTime at listener creation. It is only meaningful as a reference for later
     * differences, not as a clock time.
     */
    public final long    startNanos;
    /**
     * Elapsed time at dnsStart, relative to startNanos. It is subtracted at dnsEnd so that only
     * the DNS phase remains.
     */
    public long          markNanos;

    public EventTimingListener(long callId, Endpoint v, long startNanos) {
        this.startNanos = startNanos;
        this.timeline = new StringBuilder();
        this.timeline.append(v.toString())
                .append(" ")
                .append(callId)
                .append(":");
    }

    public final void appendTiming(String event) {
        // Elapsed time since the listener was created. Only the DNS event and the end or failure
        // events write text; other event names leave the timeline as it is.
        long nano = System.nanoTime() - startNanos;
        if (event.equals("dnsDuration")) {
            nano = nano - markNanos;
            // Nanoseconds divided by 1,000,000 gives milliseconds. For example, 2,500,000 ns
            // prints as 2.500ms. Locale.CHINA fixes the decimal point as '.'.
            timeline.append(
                    String.format(Locale.CHINA, "DNS耗时: %.3fms", ((double) nano) / 1000_000))
                    .append("; ");
        }
        // Either terminal event writes the total time and flushes the whole timeline to the logger
        // once.
        if (event.equalsIgnoreCase("callEnd") || event.equalsIgnoreCase("callFailed")) {
            timeline.append(String.format(Locale.CHINA, "总耗时: %.3fms", ((double) nano) / 1000_000))
                    .append("; ");
            MonitorHub.getInstance().getLogger().log("StatisticHttpEvent", timeline.toString());
        }
    }

    @Override
    public void callEnd(CallContext call) {
        super.callEnd(call);
        appendTiming("callEnd");
    }

    @Override
    public void requestBodyEnd(CallContext call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        appendTiming("requestBodyEnd");
    }

    @Override
    public void connectionAcquired(CallContext call, Connection connection) {
        super.connectionAcquired(call, connection);
        appendTiming("connectionAcquired");
    }

    @Override
    public void secureConnectEnd(CallContext call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        appendTiming("secureConnectEnd");
    }

    @Override
    public void callFailed(CallContext call, IOException ioe) {
        super.callFailed(call, ioe);
        appendTiming("callFailed");
    }

    @Override
    public void dnsStart(CallContext call, String domainName) {
        super.dnsStart(call, domainName);
        // Stored relative to startNanos, the same base appendTiming uses, so the later subtraction
        // gives the DNS duration.
        markNanos = System.nanoTime() - startNanos;
    }

    @Override
    public void dnsEnd(CallContext call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        appendTiming("dnsDuration");
    }

    @Override
    public void connectStart(CallContext call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        appendTiming("connectStart");
    }

    @Override
    public void connectEnd(CallContext call, InetSocketAddress inetSocketAddress, Proxy proxy,
                           @Nullable Route2 route) {
        super.connectEnd(call, inetSocketAddress, proxy, route);
        appendTiming("connectEnd");
    }

    @Override
    public void connectFailed(CallContext call, InetSocketAddress inetSocketAddress, Proxy proxy,
                              @Nullable Route2 route, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, route, ioe);
        appendTiming("connectFailed");
    }

    @Override
    public void requestHeadersEnd(CallContext call, Request requestHeaders) {
        super.requestHeadersEnd(call, requestHeaders);
        appendTiming("requestHeadersEnd");
    }

    @Override
    public void responseHeadersEnd(CallContext call, Response responseHeaders) {
        super.responseHeadersEnd(call, responseHeaders);
        appendTiming("responseHeadersEnd");
    }

    @Override
    public void callStart(CallContext call) {
        super.callStart(call);
        appendTiming("callStart");
    }

    @Override
    public void responseBodyEnd(CallContext call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        appendTiming("responseBodyEnd byteCount: " + byteCount);
    }

    @Override
    public void connectionReleased(CallContext call, Connection connection) {
        super.connectionReleased(call, connection);
        appendTiming("connectionReleased");
    }

    @Override
    public void requestBodyStart(CallContext call) {
        super.requestBodyStart(call);
        appendTiming("requestBodyStart");
    }

    @Override
    public void requestHeadersStart(CallContext call) {
        super.requestHeadersStart(call);
        appendTiming("requestHeadersStart");
    }

    @Override
    public void responseBodyStart(CallContext call) {
        super.responseBodyStart(call);
        appendTiming("responseBodyStart");
    }

    @Override
    public void responseHeadersStart(CallContext call) {
        super.responseHeadersStart(call);
        appendTiming("responseHeadersStart");
    }

    @Override
    public void secureConnectStart(CallContext call) {
        super.secureConnectStart(call);
        appendTiming("secureConnectStart");
    }

    public static final EventListenerBase.Factory FACTORY = new EventListenerBase.Factory() {
        public final AtomicLong nextId = new AtomicLong(1);

        @Override
        public EventListenerBase create(CallContext call) {
            // getAndIncrement on an AtomicLong gives each call a distinct id, starting at 1, even
            // when calls are created on several threads.
            long callId = nextId.getAndIncrement();
            return new EventTimingListener(callId, call.request().url(), System.nanoTime());
        }
    };
}
