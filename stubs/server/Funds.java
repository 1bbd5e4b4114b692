package server;

/** The stand-in server's Funds part. */
public class Funds {

    final MatkaServer server;

    Funds(MatkaServer server) {
        this.server = server;
    }
}
