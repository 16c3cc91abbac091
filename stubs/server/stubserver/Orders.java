package stubserver;

/** Stand-in backend: the service-order routes: orders, payments, coupons, and the provider side. */
class Orders {

    static void register(StubServer s) {
    }
}
