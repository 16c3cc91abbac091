package stubserver;

/** Stand-in backend: the service-provider routes of tab 1, their details, follows, votes, ordering, and the chat websocket. */
class Provider {

    static void register(StubServer s) {
    }
}
