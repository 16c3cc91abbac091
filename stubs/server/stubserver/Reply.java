package stubserver;

/** Stand-in backend: a reply whose return_code, return_message or whole body a route chooses itself. */
public class Reply {
    final String code;
    final String message;
    final Object data;
    final String raw;

    private Reply(String code, String message, Object data, String raw) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.raw = raw;
    }

    /** The route's ok code with this message and data. */
    public static Reply ok(String message, Object data) {
        return new Reply(null, message, data, null);
    }

    /** An explicit return_code (e.g. "100" for an unbound WeChat identity). */
    public static Reply code(String code, String message, Object data) {
        return new Reply(code, message, data, null);
    }

    /** A body sent as it is (raw routes that use no envelope). */
    public static Reply raw(String json) {
        return new Reply(null, null, null, json);
    }
}
