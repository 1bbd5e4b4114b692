package server;

/** The stand-in server's Jackpot part. */
public class Jackpot {

    final MatkaServer server;

    Jackpot(MatkaServer server) {
        this.server = server;
    }
}
