package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrelio.tcplib.core.TCPHostInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The apps' socket client over the native TcpClient (TcpDelegate): connects with the app's
 * {@link TcpListener} (through TcpSettingProxy), sends requests to the server's socket services
 * and hands their replies back, and passes the server's pushes to the push hubs.
 * <p>
 * A request is the frame {"type":"request","content":{"id","url","body"}}; its reply the frame
 * {"type":"response","content":{"id","status","message","data"}}, data being the model's JSON.
 * Requests made while the connection is down wait for it, at most {@link #TIMEOUT_MILLIS}. Every
 * other frame from the server is a push: its type names it (e.g. "battle.StartBattle") and its
 * content is the payload's JSON.
 */
public final class SocketClient {

    public static final String TAG = "SocketClient";

    public static final long TIMEOUT_MILLIS = 15000;

    private static final SocketClient INSTANCE = new SocketClient();

    public final Gson gson = new Gson();

    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    public final Map<Long, Pending> pending = new LinkedHashMap<>();

    public long nextId = 1;

    public volatile boolean started;

    public volatile boolean kickedOff;

    public boolean logEnabled;

    /**
     * One request waiting for its reply.
     */
    public static final class Pending {
        public final long id;
        public final String frame;
        public final Type responseType;
        public final CallAdapter converter;
        public final boolean cacheEnabled;
        public final String url;
        public final TcpCallbacks.Callback callback;
        public boolean sent;

        public Pending(long id, String url, String frame, Type responseType, CallAdapter converter, boolean cacheEnabled, TcpCallbacks.Callback callback) {
            this.id = id;
            this.url = url;
            this.frame = frame;
            this.responseType = responseType;
            this.converter = converter;
            this.cacheEnabled = cacheEnabled;
            this.callback = callback;
        }
    }

    public static SocketClient getInstance() {
        return INSTANCE;
    }

    /**
     * For TcpSdk: its context, and the setting it keeps (the proxy, which TcpSdk.setTcpSetting
     * already pointed at the app's setting).
     */
    public void init(Application application, TcpListener setting) {
        ConnectionManager.getInstance().init(application);
    }

    public void setEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public boolean isKickedOff() {
        return kickedOff;
    }

    /**
     * Connects to the host the app's setting names, signing in with its connect info.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        kickedOff = false;
        final TcpSettingProxy setting = TcpSettingProxy.getInstance();
        TCPHostInfo host = setting.getTcpHostInfo();
        TcpDelegate.setOnConnStatusChange(new TcpDelegate.ConnStatusListener() {
            @Override
            public void onConnStatusChange(int status) {
                log("connect state " + status);
                setting.OnConnectState(status);
                if (status == 2) {
                    sendWaiting();
                }
            }
        });
        TcpDelegate.setOnSendReq(new TcpDelegate.SendReqListener() {
            @Override
            public void onSendReq(String type, String content) {
                onFrame(type, content);
            }
        });
        TcpDelegate.setOnServerDisconnect(new TcpDelegate.ServerDisconnectListener() {
            @Override
            public void onServerDisconnect(int type) {
                log("kicked off, type " + type);
                kickedOff = true;
                started = false;
                failAll(-3, "kicked off");
                setting.onKickOff();
            }
        });
        TcpDelegate.initHostAndPort(host.host, host.ip, host.port, host.secure, new TcpDelegate.ConnectInfoProvider() {
            @Override
            public String getConnectInfo() {
                return setting.getConnectInfo();
            }
        });
        TcpDelegate.ensureConnected();
    }

    public synchronized void stop() {
        started = false;
        TcpDelegate.disconnectAsync(0, false);
        failAll(-1, "stopped");
    }

    /**
     * Drops the connection and makes it again.
     */
    public synchronized void reconnect() {
        if (!started) {
            start();
            return;
        }
        TcpDelegate.disconnectAsync(0, true);
    }

    /**
     * The app went to the background: the connection is let go until it is started again.
     */
    public void onEnterBackground() {
        stop();
    }

    /**
     * Sends a request to the socket service url; the reply's data is read as responseType, turned
     * by converter into the model, and handed to callback (on the socket's thread).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void request(String url, String body, byte[] bodyBytes, Type responseType, CallAdapter converter,
                            boolean cacheEnabled, TcpCallbacks.Callback<T> callback) {
        JsonObject content = new JsonObject();
        final long id;
        synchronized (this) {
            id = nextId++;
        }
        content.addProperty("id", id);
        content.addProperty("url", url);
        if (body != null) {
            content.add("body", JsonParser.parseString(body));
        } else if (bodyBytes != null) {
            content.addProperty("body", new String(bodyBytes, java.nio.charset.StandardCharsets.UTF_8));
        }
        Pending request = new Pending(id, url, content.toString(), responseType, converter, cacheEnabled, callback);
        synchronized (this) {
            pending.put(id, request);
        }
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Pending late = take(id);
                if (late != null) {
                    late.callback.onFailure(-2, "timeout");
                }
            }
        }, TIMEOUT_MILLIS);
        if (!started) {
            start();
        }
        sendWaiting();
    }

    public synchronized void sendWaiting() {
        for (Pending request : pending.values()) {
            if (!request.sent && TcpDelegate.sendWithoutReply("request", request.frame)) {
                request.sent = true;
                log("--> " + request.url);
            }
        }
    }

    public synchronized Pending take(long id) {
        return pending.remove(id);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onFrame(String type, String content) {
        if (!"response".equals(type)) {
            log("push " + type);
            NotifyHub.getInstance().dispatch(type, content);
            return;
        }
        JsonObject reply = JsonParser.parseString(content).getAsJsonObject();
        Pending request = take(reply.get("id").getAsLong());
        if (request == null) {
            return;
        }
        int status = reply.has("status") ? reply.get("status").getAsInt() : 0;
        log("<-- " + request.url + " status " + status);
        if (status != 0) {
            request.callback.onFailure(status, reply.has("message") ? reply.get("message").getAsString() : "");
            return;
        }
        JsonElement data = reply.has("data") ? reply.get("data") : new JsonObject();
        if (request.cacheEnabled) {
            CacheManager.save(SocketApiUtils.encode(data.toString()), request.url);
        }
        Object model;
        try {
            model = ResponseConverter.convert(request.converter, gson.fromJson(data, request.responseType));
        } catch (RuntimeException e) {
            request.callback.onFailure(-4, "bad reply: " + e.getMessage());
            return;
        }
        request.callback.onSuccess(model);
    }

    public void failAll(int code, String message) {
        List<Pending> failed;
        synchronized (this) {
            failed = new ArrayList<>(pending.values());
            pending.clear();
        }
        for (Iterator<Pending> it = failed.iterator(); it.hasNext(); ) {
            it.next().callback.onFailure(code, message);
        }
    }

    public void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
