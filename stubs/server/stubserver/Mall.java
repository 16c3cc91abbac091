package stubserver;

/** Stand-in backend: the mall routes: categories, goods, cart, orders, payment, refunds, reviews, addresses. */
class Mall {

    static void register(StubServer s) {
    }
}
