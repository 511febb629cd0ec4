/*
 * Opens the script feed named by the first argument, puts the GameCanvas singleton in a window and
 * runs the canvas on a thread of its own; closing the window saves settings before the program
 * exits.
 */
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Starts the client: java Main SCRIPT, where SCRIPT is the game-server stand-in's feed.
public class Main {
    public static void main(String[] args) throws Exception {
        // Without an argument the program prints usage and opens no window.
        if (args.length == 0) {
            System.out.println("usage: java Main SCRIPT");
            return;
        }
        ScriptFeed.open(args[0]);
        Frame frame = new Frame("Game");
        GameCanvas canvas = GameCanvas.getInstance();
        frame.add(canvas);
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                Char.saveSettings();
                System.exit(0);
            }
        });
        frame.setVisible(true);
        // Gives the canvas keyboard focus so that key presses reach it.
        canvas.requestFocus();
        new Thread(canvas).start();
    }
}
