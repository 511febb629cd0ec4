// Runs one auto task at a time on its own thread.
public class AutoManager implements Runnable {
    private static AutoTask task;
    private static Thread thread;

    public static boolean isRunning() {
        // A task counts as running from start until stop clears it, even before its thread has
        // begun.
        return task != null;
    }

    public static void start(AutoTask next) {
        // Stopping first clears and interrupts the old task, so at most one task's loop keeps
        // going.
        stop();
        task = next;
        GameScreen.autoMode = true;
        InfoDisplay.show(next.toString());
        thread = new Thread(new AutoManager());
        thread.start();
    }

    public static void stop() {
        task = null;
        GameScreen.autoMode = false;
        // A task that stops itself from its own tick is not interrupted; its loop ends because
        // task no longer matches.
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
        }
        thread = null;
    }

    public void run() {
        AutoTask running = task;
        // The loop keeps the task it began with, so replacing or clearing the static task ends
        // this thread after its current tick.
        while (running != null && task == running) {
            try {
                running.executeTick();
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                e.printStackTrace();
                stop();
            }
        }
    }
}
