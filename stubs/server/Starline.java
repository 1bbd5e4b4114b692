package server;

/** The stand-in server's Starline part. */
public class Starline {

    final MatkaServer server;

    Starline(MatkaServer server) {
        this.server = server;
    }
}
