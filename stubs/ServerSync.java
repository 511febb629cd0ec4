// Stand-in for the game's server, replies side: waitReply waits until the scripted feed delivers
// its next message, or one second.
public class ServerSync {
    private static final Object lock = new Object();

    public static void waitReply() throws InterruptedException {
        synchronized (lock) {
            lock.wait(1000L);
        }
    }

    public static void replied() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
