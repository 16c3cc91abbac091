package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's backend, which can't be had here: written for this project from the app's
 * callers (shared/gaps/server.md, endpoints.tsv); serves only the routes the app calls and does the
 * work from each request. http://service.example/ and http://update.example/ on port 80, the chat
 * host and api.example on port 9000, all on the address stubs/server/hosts gives them (the JVM reads
 * that file through -Djdk.net.hosts.file). Routes are "controller.action" (from the query or form)
 * or a plain path; each module (Home, Account, ...) registers its own.
 */
public class StubServer {
    private static StubServer instance;
    private static final java.util.logging.Logger MOCK_LOG = java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    public final Db db = new Db();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, Function<RecordedRequest, MockResponse>> sockets = new HashMap<>();
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer ws = new MockWebServer();
    private final File uploads;
    private final File seedUploads;
    private final Gson gson = new Gson();

    public static void main(String[] args) throws Exception {
        StubServer s = start();
        System.out.println("stand-in backend on " + s.http.getHostName() + ":80 and :9000; stop with Ctrl-C");
        Thread.currentThread().join();
    }

    /** Starts the stand-in once per JVM and returns it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in backend did not start", e);
            }
        }
        return instance;
    }

    private StubServer() throws Exception {
        MOCK_LOG.setLevel(java.util.logging.Level.WARNING);
        File base = new File(System.getProperty("stub.dir", "stubs/server"));
        uploads = Files.createTempDirectory("stub-uploads").toFile();
        db.loadSeed(new File(base, "seed"));
        seedUploads = new File(base, "seed/upload");
        Home.register(this);
        Account.register(this);
        Provider.register(this);
        Orders.register(this);
        Feed.register(this);
        Mall.register(this);
        Mine.register(this);
        Extras.register(this);
        Classifieds.register(this);
        InetAddress address = InetAddress.getByName("service.example");
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        ws.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                for (Map.Entry<String, Function<RecordedRequest, MockResponse>> e : sockets.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        return e.getValue().apply(request);
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        http.start(address, 80);
        ws.start(address, 9000);
    }

    /** Logs a session in as the user, as the login route does (for tests that start logged in). */
    public void session(String sessionId, String userId) {
        sessions.put(sessionId, userId);
    }

    /** Registers a route: "controller.action" or a plain path such as "/android_update/android_code.php". */
    public void route(String key, Function<Req, Object> handler) {
        routes.put(key, handler);
    }

    /** The route's handler, so that a test can put it back after standing a failing one in its place. */
    public Function<Req, Object> route(String key) {
        return routes.get(key);
    }

    /** Registers a websocket endpoint on port 9000 by path prefix. */
    public void socket(String pathPrefix, Function<RecordedRequest, MockResponse> handler) {
        sockets.put(pathPrefix, handler);
    }

    private MockResponse handle(RecordedRequest request) {
        byte[] body = request.getBody().readByteArray();
        String host = request.getHeader("Host") == null ? "" : request.getHeader("Host");
        Req r = new Req(this, request.getMethod(), request.getPath(), host, request.getHeader("Content-Type"), body);
        MockResponse response = new MockResponse().setResponseCode(200);
        String cookie = request.getHeader("Cookie");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("PHPSESSID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
        if (m.find()) {
            r.sessionId = m.group(1);
            sessions.putIfAbsent(r.sessionId, "");
        } else {
            r.sessionId = UUID.randomUUID().toString().replace("-", "");
            sessions.put(r.sessionId, "");
            response.addHeader("Set-Cookie", "PHPSESSID=" + r.sessionId + "; path=/");
        }
        if (r.path.startsWith("/upload/")) {
            File f = new File(uploads, r.path.substring("/upload/".length()));
            if (!f.isFile()) {
                f = new File(seedUploads, r.path.substring("/upload/".length()));
            }
            if (!f.isFile()) {
                return response.setResponseCode(404);
            }
            try {
                return response.setBody(new Buffer().write(Files.readAllBytes(f.toPath())));
            } catch (Exception e) {
                return response.setResponseCode(500);
            }
        }
        String controller = r.p("controller");
        String key = controller.isEmpty() ? r.path : controller + "." + r.p("action");
        if (controller.isEmpty() && !routes.containsKey(key) && r.path.startsWith("/") && routes.containsKey(r.path.substring(1))) {
            key = r.path.substring(1);
        }
        Function<Req, Object> route = routes.get(key);
        String json;
        synchronized (this) {
            if (route == null) {
                json = fault("no such route: " + key);
            } else {
                try {
                    json = envelope(controller, route.apply(r));
                } catch (Fault f) {
                    json = fault(f.getMessage());
                }
            }
        }
        System.out.println("stand-in: " + request.getMethod() + " " + key + " " + r.params + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
        return response.setHeader("Content-Type", (json.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8").setBody(json);
    }

    private String envelope(String controller, Object result) {
        Map<String, Object> out = new LinkedHashMap<>();
        String ok = controller.equals("jzbapi") || controller.equals("newapi") || controller.equals("conpeopleapi") ? "1" : "success";
        if (result instanceof Reply) {
            Reply reply = (Reply) result;
            if (reply.raw != null) {
                return reply.raw;
            }
            out.put("return_code", reply.code == null ? ok : reply.code);
            out.put("return_message", reply.message == null ? "" : reply.message);
            out.put("data", reply.data);
        } else {
            out.put("return_code", ok);
            out.put("return_message", "成功");
            out.put("data", result);
        }
        return gson.toJson(out);
    }

    private String fault(String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("return_code", "0");
        out.put("return_message", message);
        return gson.toJson(out);
    }

    /** Stores an uploaded file and answers its path, "upload/yyyyMMdd/<md5>.<ext>". */
    public String store(Req.Part part) {
        try {
            String name = part.filename;
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(part.bytes)) {
                md5.append(String.format("%02x", b));
            }
            String rel = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + md5 + ext;
            File f = new File(uploads, rel);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), part.bytes);
            return "upload/" + rel;
        } catch (Exception e) {
            throw new Fault("上传失败");
        }
    }

    /** The time as the backend writes it. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
