package server;

/** The stand-in server's Accounts part. */
class Accounts {

    final MatkaServer server;

    Accounts(MatkaServer server) {
        this.server = server;
    }
}
