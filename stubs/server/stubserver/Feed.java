package stubserver;

/** Stand-in backend: the community-feed routes of tab 2: publish, like, comment, delete, share. */
class Feed {

    static void register(StubServer s) {
    }
}
