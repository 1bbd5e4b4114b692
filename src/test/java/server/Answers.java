package server;

/** The stand-in server's paths made to answer as a real server's can: the tests reach the app's error handling through them. */
public class Answers {

    /** The path answers an error status (500), with no body that the app reads. */
    public static void errorStatus(MatkaServer server, String path) {
        synchronized (server) {
            server.on(path, (f, b) -> {
                throw new IllegalStateException("failed");
            });
        }
    }

    /** The path answers a body that the app can't read, which fails the call as a dropped connection does. */
    public static void unreadable(MatkaServer server, String path) {
        answer(server, path, "unreadable");
    }

    /** The path answers the body, as JSON, whatever it is sent. */
    public static void answer(MatkaServer server, String path, Object body) {
        synchronized (server) {
            // Every call gets this same object, so a change made to it later shows in the answers
            // that follow.
            server.on(path, (f, b) -> body);
        }
    }
}
