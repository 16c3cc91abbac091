package stubserver;

/** Stand-in backend: a failed request; answered as {"return_code":"0","return_message":message}. */
public class Fault extends RuntimeException {
    public Fault(String message) {
        super(message);
    }
}
