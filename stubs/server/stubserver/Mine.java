package stubserver;

/** Stand-in backend: the "mine" routes: sign-in, wallet, recharge, withdrawal, credit, health card, resume, help, push binding. */
class Mine {

    static void register(StubServer s) {
    }
}
