package com.ralrelio.zztcp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the native socket client of libzztcp_shared (the Java face of the native library,
 * which cannot be had). It keeps one connection to the server of the socket channel, in plain
 * TCP: every frame is one line of JSON, {"type": ..., "content": ...}, content being text
 * (usually JSON). On connecting it sends {"type":"connect","content": connect info} and waits for
 * {"type":"connect","content":"{\"status\":0}"}. A frame of type "disconnect" from the server
 * (content {"type": n}) is a kick-off: the listener hears n and the connection closes. Every other
 * frame goes to the SendReqListener. Connect states: 0 idle, 1 connecting, 2 connected,
 * 3 disconnected. A connection lost without a kick-off or a disconnect call is made again after
 * two seconds.
 */
public final class TcpClient {

    public interface GetConnectInfoListener {
        String getConnectInfo();
    }

    public interface ConnStatusChangeListener {
        void onConnStatusChange(int status);
    }

    public interface GetHttpDnsListener {
        String[] getHttpDns(String host);
    }

    public interface SendReqListener {
        void onSendReq(String type, String content);
    }

    public interface ServerDisconnectListener {
        void onServerDisconnect(int type);
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTED = 3;

    private static final long RETRY_MILLIS = 2000;

    private static String host;
    private static String hostAddress;
    private static int port;
    private static GetConnectInfoListener connectInfoListener;
    private static ConnStatusChangeListener statusListener;
    private static GetHttpDnsListener httpDnsListener;
    private static SendReqListener sendReqListener;
    private static ServerDisconnectListener disconnectListener;

    private static volatile int state = STATE_IDLE;
    private static volatile int netType = 1;
    private static Socket socket;
    private static OutputStream out;
    /** Raised by the app's disconnect and by a kick-off; a lost connection is made again only while it is down. */
    private static volatile boolean stopped;
    private static int generation;

    private TcpClient() {
    }

    /**
     * hosts is the server's host name, address its address, tried first, then what
     * HTTP DNS gives for the name, then the name.
     */
    public static synchronized void initHostAndPort(String hosts, String address, int port, boolean secure, GetConnectInfoListener listener) {
        TcpClient.host = hosts;
        TcpClient.hostAddress = address;
        TcpClient.port = port;
        TcpClient.connectInfoListener = listener;
    }

    public static void setOnConnStatusChange(ConnStatusChangeListener listener) {
        statusListener = listener;
    }

    public static void setHttpDnsListener(GetHttpDnsListener listener) {
        httpDnsListener = listener;
    }

    public static void setOnSendReq(SendReqListener listener) {
        sendReqListener = listener;
    }

    public static void setOnServerDisconnect(ServerDisconnectListener listener) {
        disconnectListener = listener;
    }

    public static int getConnectStatus() {
        return state;
    }

    /**
     * 0 means no network: the connection is dropped until another type is set.
     */
    public static void setNetType(int type) {
        netType = type;
        if (type == 0) {
            close(true);
        } else if (!stopped) {
            makeSureConnected();
        }
    }

    /**
     * Connects in the background unless connected or connecting.
     */
    public static synchronized void makeSureConnected() {
        stopped = false;
        if (state == STATE_CONNECTED || state == STATE_CONNECTING || netType == 0 || connectInfoListener == null) {
            return;
        }
        setState(STATE_CONNECTING);
        final int myGeneration = ++generation;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                connectAndRead(myGeneration);
            }
        }, "zztcp");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Closes the connection in the background; with reconnect it is made again at once.
     */
    public static void disconnectAsync(int type, final boolean reconnect) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                close(true);
                if (reconnect) {
                    makeSureConnected();
                }
            }
        }, "zztcp-close");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Sends one frame; false when not connected.
     */
    public static boolean sendNoReply(String code, String content) {
        if (state != STATE_CONNECTED) {
            return false;
        }
        try {
            write(code, content);
            return true;
        } catch (IOException e) {
            close(false);
            return false;
        }
    }

    private static void connectAndRead(int myGeneration) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(address(), port), 5000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            synchronized (TcpClient.class) {
                if (myGeneration != generation) {
                    s.close();
                    return;
                }
                socket = s;
                out = s.getOutputStream();
            }
            write("connect", connectInfoListener.getConnectInfo());
            JSONObject reply = new JSONObject(readFrame(reader).getString("content"));
            if (reply.optInt("status", -1) != 0) {
                throw new IOException("connect refused: " + reply);
            }
            setState(STATE_CONNECTED);
            while (true) {
                JSONObject frame = readFrame(reader);
                String type = frame.optString("type");
                String content = frame.optString("content");
                if ("disconnect".equals(type)) {
                    stopped = true;
                    close(false);
                    if (disconnectListener != null) {
                        disconnectListener.onServerDisconnect(new JSONObject(content).optInt("type"));
                    }
                    return;
                }
                if (sendReqListener != null) {
                    sendReqListener.onSendReq(type, content);
                }
            }
        } catch (IOException | JSONException e) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
            synchronized (TcpClient.class) {
                if (myGeneration != generation) {
                    return;
                }
            }
            close(false);
            retryLater(myGeneration);
        }
    }

    private static JSONObject readFrame(BufferedReader reader) throws IOException, JSONException {
        String line = reader.readLine();
        if (line == null) {
            throw new IOException("connection closed by the server");
        }
        return new JSONObject(line);
    }

    private static void retryLater(final int myGeneration) {
        if (stopped || netType == 0) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(RETRY_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (TcpClient.class) {
                    if (myGeneration != generation || stopped) {
                        return;
                    }
                }
                makeSureConnected();
            }
        }, "zztcp-retry");
        thread.setDaemon(true);
        thread.start();
    }

    private static String address() {
        List<String> candidates = new ArrayList<>();
        if (hostAddress != null && hostAddress.length() > 0) {
            candidates.add(hostAddress);
        }
        if (httpDnsListener != null && host != null) {
            String[] ips = httpDnsListener.getHttpDns(host);
            if (ips != null) {
                Collections.addAll(candidates, ips);
            }
        }
        candidates.add(host);
        return candidates.get(0);
    }

    private static synchronized void write(String type, String content) throws IOException {
        if (out == null) {
            throw new IOException("not connected");
        }
        JSONObject frame = new JSONObject();
        try {
            frame.put("type", type);
            frame.put("content", content == null ? "" : content);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        out.write((frame.toString() + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /**
     * Drops the connection; byApp marks it as wanted, so it is not made again on its own.
     */
    private static void close(boolean byApp) {
        synchronized (TcpClient.class) {
            if (byApp) {
                stopped = true;
                generation++;
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
            socket = null;
            out = null;
        }
        if (state != STATE_IDLE && state != STATE_DISCONNECTED) {
            setState(STATE_DISCONNECTED);
        }
    }

    private static void setState(int newState) {
        state = newState;
        if (statusListener != null) {
            statusListener.onConnStatusChange(newState);
        }
    }
}
