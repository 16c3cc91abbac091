package stubserver;

/** Stand-in backend: the routes of the screens reached only through tab 1's shortcut panel or started by nothing: invitations, messages, repair booking, part-time jobs, the points mall. */
class Extras {

    static void register(StubServer s) {
    }
}
