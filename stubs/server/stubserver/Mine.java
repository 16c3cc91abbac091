package stubserver;

import java.util.Map;

/** Stand-in backend: the "mine" routes: sign-in, wallet, recharge, withdrawal, credit, health card, resume, help, push binding. */
class Mine {

    static void register(StubServer s) {
    }

    /** Tells the provider of a new service order, through the push stand-in (called by Provider's order route). */
    static void orderPush(StubServer s, Map<String, Object> order) {
    }
}
