package server;

/** The stand-in server's Chats part. */
public class Chats {

    final MatkaServer server;

    Chats(MatkaServer server) {
        this.server = server;
    }
}
