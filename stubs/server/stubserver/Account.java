package stubserver;

/** Stand-in backend: the account routes: log in, SMS codes, register, passwords, profile, settings, feedback. */
class Account {

    static void register(StubServer s) {
    }
}
