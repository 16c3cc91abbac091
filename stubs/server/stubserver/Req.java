package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Stand-in backend: one request. Parameters come from the query, a urlencoded form and the text parts
 * of a multipart body alike (a key given twice keeps the last value); file parts are kept apart.
 */
public class Req {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Every value of each query parameter, for names given more than once ("data[]"). */
    public final Map<String, List<String>> lists = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    public final String host;
    /** The session id (PHPSESSID) and the user it is logged in as ("" when none). */
    public String sessionId;
    final StubServer server;

    public static class Part {
        public final String filename;
        public final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    Req(StubServer server, String method, String path, String host, String contentType, byte[] body) {
        this.server = server;
        this.method = method;
        this.host = host;
        HttpUrl url = HttpUrl.parse("http://" + "stub" + (path.startsWith("/") ? "" : "/") + path);
        this.path = url == null ? path : url.encodedPath();
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                List<String> values = url.queryParameterValues(name);
                params.put(name, values.get(values.size() - 1) == null ? "" : values.get(values.size() - 1));
                lists.put(name, values);
            }
        }
        if (contentType == null || body.length == 0) {
            return;
        }
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            HttpUrl form = HttpUrl.parse("http://stub/?" + new String(body, StandardCharsets.UTF_8));
            if (form != null) {
                for (String name : form.queryParameterNames()) {
                    List<String> values = form.queryParameterValues(name);
                    params.put(name, values.get(values.size() - 1) == null ? "" : values.get(values.size() - 1));
                }
            }
        } else if (contentType.startsWith("multipart/")) {
            int b = contentType.indexOf("boundary=");
            String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private void parseMultipart(byte[] body, byte[] boundary) {
        List<Integer> starts = new ArrayList<>();
        for (int i = 0; i + boundary.length <= body.length; i++) {
            boolean hit = true;
            for (int j = 0; j < boundary.length && hit; j++) {
                hit = body[i + j] == boundary[j];
            }
            if (hit) {
                starts.add(i);
                i += boundary.length - 1;
            }
        }
        for (int k = 0; k + 1 < starts.size(); k++) {
            int from = starts.get(k) + boundary.length + 2;
            int to = starts.get(k + 1) - 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from, to);
            if (headerEnd < 0) {
                continue;
            }
            String headers = new String(body, from, headerEnd - from, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, to - headerEnd - 4)];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            if (name == null) {
                continue;
            }
            if (filename != null) {
                files.put(name, new Part(filename, content));
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from, int to) {
        for (int i = from; i + what.length <= to + 2 && i + what.length <= data.length; i++) {
            boolean hit = true;
            for (int j = 0; j < what.length && hit; j++) {
                hit = data[i + j] == what[j];
            }
            if (hit) {
                return i;
            }
        }
        return -1;
    }

    private static String attr(String headers, String key) {
        for (String piece : headers.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "").split("\r\n")[0];
            }
        }
        return null;
    }

    /** The parameter's value, "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The first of the names that has a value. */
    public String p(String... names) {
        for (String n : names) {
            if (!p(n).isEmpty()) {
                return p(n);
            }
        }
        return "";
    }

    /** The acting user: the session's user, else the user_id parameter ("" when neither). */
    public String userId() {
        String u = server.sessions.get(sessionId);
        if (u != null && !u.isEmpty()) {
            return u;
        }
        return p("user_id", "userid");
    }

    /** The acting user's row; a failure that names logging in when there is none. */
    public Map<String, Object> user() {
        String id = userId();
        Map<String, Object> u = id.isEmpty() ? null : server.db.first("user", "user_id", id);
        if (u == null) {
            throw new Fault("请先登录");
        }
        return u;
    }

    /** Logs this session in as the user ("" logs it out). */
    public void login(String userId) {
        server.sessions.put(sessionId, userId);
    }

    public Db db() {
        return server.db;
    }

    /** The page of a list the request asks for (page from 1, pagesize 10 by default; neither: all). */
    public <T> List<T> page(List<T> rows) {
        if (p("page").isEmpty() && p("pagesize").isEmpty()) {
            return rows;
        }
        int page = Math.max(1, Db.num(p("page").matches("\\d+") ? p("page") : "1"));
        int size = Db.num(p("pagesize"));
        if (size <= 0) {
            size = 10;
        }
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** A new row from the named parameters (absent ones as ""). */
    public Map<String, Object> row(String... names) {
        Map<String, Object> r = new HashMap<>();
        for (String n : names) {
            r.put(n, p(n));
        }
        return r;
    }
}
