package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * A plain stand-in for the apps' game server, on loopback: the HTTP API at {@link #baseUrl()} and
 * the socket channel at 127.0.0.1:{@link #tcpPort()}. It keeps its state in memory ({@link State}),
 * seeded from standin/data.json. {@link #start()} starts it once per process and points the apps'
 * environment (unnamed.EnvConfig) at it through the system properties that class reads.
 * <p>
 * HTTP: every call is a form POST to its path; the answer is the envelope
 * {"status","message","data","request_id"} ({@link Calls}). Socket: one JSON frame a line,
 * {"type","content"}: "connect" signs in (a user's earlier connection is then put out with a
 * "disconnect" frame), "request" calls a socket service ({@link Battles}), and the server pushes
 * frames of other types.
 */
public final class StandInServer {

    private static StandInServer running;

    public final State state;
    public final Calls calls;
    public final Battles battles;
    private HttpServer http;
    private ServerSocket tcp;

    public StandInServer(State state) {
        this.state = state;
        this.calls = new Calls(state);
        this.battles = new Battles(state, calls);
    }

    /**
     * Starts the server (once per process), points the apps at it and returns its base URL.
     */
    public static synchronized String start() {
        if (running == null) {
            StandInServer server = new StandInServer(State.seeded());
            server.listen();
            running = server;
        }
        running.pointApps();
        return running.baseUrl();
    }

    public static synchronized StandInServer get() {
        start();
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    /**
     * The settings unnamed.EnvConfig reads.
     */
    public void pointApps() {
        System.setProperty("zz.server.http", baseUrl());
        System.setProperty("zz.server.tcp", "127.0.0.1:" + tcpPort());
        System.setProperty("zz.server.tcp.host", state.seed.get("tcp_host_name").getAsString());
    }

    private void listen() {
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            http.createContext("/", this::answerHttp);
            http.createContext("/files/", this::serveFile);
            http.setExecutor(Executors.newCachedThreadPool(daemon("standin-http")));
            http.start();
            tcp = new ServerSocket(0, 50, loopback);
        } catch (IOException e) {
            throw new IllegalStateException("the stand-in server cannot listen", e);
        }
        Thread acceptor = daemon("standin-tcp").newThread(() -> {
            while (true) {
                try {
                    Socket socket = tcp.accept();
                    daemon("standin-tcp-client").newThread(() -> serveSocket(socket)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        acceptor.start();
    }

    private void answerHttp(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        if ("GET".equals(exchange.getRequestMethod()) && servePage(exchange, path)) {
            return;
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = type != null && type.startsWith("multipart/")
                ? multipartFields(body, type) : formFields(new String(body, StandardCharsets.UTF_8));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            params.putAll(formFields(query));
        }
        JsonObject envelope;
        try {
            envelope = envelope(0, "", calls.answer(path, params));
        } catch (ApiError e) {
            envelope = envelope(e.status, e.getMessage(), null);
        }
        byte[] out = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static JsonObject envelope(int status, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("message", message);
        envelope.add("data", data);
        envelope.addProperty("request_id", UUID.randomUUID().toString());
        return envelope;
    }

    private void serveSocket(Socket socket) {
        Session session = new Session(socket);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                JsonObject frame = JsonParser.parseString(line).getAsJsonObject();
                String type = frame.get("type").getAsString();
                String content = frame.get("content").getAsString();
                if ("connect".equals(type)) {
                    session.user = state.signIn(JsonParser.parseString(content).getAsJsonObject());
                    Session earlier = state.sessions.put(session.user.get("uid").getAsLong(), session);
                    if (earlier != null && earlier != session) {
                        earlier.kickOut();
                    }
                    JsonObject ok = new JsonObject();
                    ok.addProperty("status", 0);
                    session.send("connect", ok.toString());
                } else if ("request".equals(type)) {
                    session.send("response", battles.reply(session, JsonParser.parseString(content).getAsJsonObject()).toString());
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent what is not a frame: the session ends
        } finally {
            if (session.user != null) {
                state.sessions.remove(session.user.get("uid").getAsLong(), session);
            }
            session.close();
        }
    }

    /**
     * One signed-in socket connection.
     */
    public static final class Session {
        public final Socket socket;
        public JsonObject user;

        Session(Socket socket) {
            this.socket = socket;
        }

        public synchronized void send(String type, String content) {
            JsonObject frame = new JsonObject();
            frame.addProperty("type", type);
            frame.addProperty("content", content);
            try {
                OutputStream out = socket.getOutputStream();
                out.write((frame.toString() + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        /**
         * The same user signed in on another connection: this one is told ("disconnect", the
         * frame the socket client turns into a kick-off) and closed.
         */
        void kickOut() {
            JsonObject reason = new JsonObject();
            reason.addProperty("type", 1);
            send("disconnect", reason.toString());
            close();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed already
            }
        }
    }

    /**
     * A call the server refuses: the envelope's status and message.
     */
    public static final class ApiError extends RuntimeException {
        public final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static Map<String, String> formFields(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    /**
     * The text parts of a multipart body (file parts are kept as their file name).
     */
    static Map<String, String> multipartFields(byte[] body, String contentType) {
        Map<String, String> fields = new LinkedHashMap<>();
        String boundary = "--" + contentType.replaceFirst(".*boundary=", "").replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String value = name.group(3) != null ? name.group(3)
                    : new String(part.substring(split + 4).replaceFirst("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            fields.put(name.group(1), value);
        }
        return fields;
    }

    /**
     * The pictures the answers link to ("$server/files/..."), from standin/files on the class path.
     */
    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        InputStream in = name.contains("..") ? null : StandInServer.class.getResourceAsStream("/standin/files/" + name);
        byte[] out = in == null ? new byte[0] : readAll(in);
        exchange.sendResponseHeaders(in == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * zzfamily's in-app web pages (the links its screens open, e.g. familyWeb/accountManage): a
     * plain page from standin/pages/<path>.html on the class path; false when there is none.
     */
    private boolean servePage(HttpExchange exchange, String path) throws IOException {
        InputStream in = path.contains("..") ? null : StandInServer.class.getResourceAsStream("/standin/pages/" + path + ".html");
        if (in == null) {
            return false;
        }
        byte[] out = readAll(in);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        return true;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}
