package server;

/** The stand-in server's Accounts part. */
public class Accounts {

    final MatkaServer server;

    Accounts(MatkaServer server) {
        this.server = server;
    }
}
