package stubserver;

/** Stand-in backend: the routes of the classifieds, short video, repair and appliance-rental screens and the other leftover shells. */
class Classifieds {

    static void register(StubServer s) {
    }
}
