import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

// Sets up the world through the server stand-in's messages, runs game ticks, and records what the
// client prints (its requests to the server).
public class World {
    static ByteArrayOutputStream out = new ByteArrayOutputStream();

    // A 60 x 14 map with ground at y 264, and the player standing at x 100 with an empty bag of 20
    // and box of 10.
    static Char start() {
        // Tests share these statics, so each start clears whatever the last test changed.
        AutoManager.stop();
        Char.reset();
        GameCanvas.clearKeyStates();
        GameScreen.getInstance().view = 0;
        GameScreen.getInstance().selectedItem = null;
        GameScreen.controlMode = 0;
        GameScreen.partyList.removeAllElements();
        send("map 21 0 60 14 11");
        send("player 1 Hero 6 2 4 10 500 500 300 300 6 100 264 10 20 21 22 20 10");
        // The ticks and printing in setup happen before the reset, so they are never counted.
        GameCanvas.step();
        out.reset();
        // Autoflush makes every println reach the buffer at once.
        System.setOut(new PrintStream(out, true));
        return Char.getInstance();
    }

    static void send(String line) {
        ScriptFeed.deliver(line, 0);
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            GameCanvas.step();
        }
    }

    static String printed() {
        return out.toString();
    }

    static int count(String text) {
        // The -1 keeps trailing empty pieces, so a match at the very end still counts. For
        // example, "a x b x" split on "x" gives 3 pieces, which is 2 matches.
        return printed().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    static BufferedImage paint() {
        BufferedImage image = new BufferedImage(GameCanvas.width, GameCanvas.height, BufferedImage.TYPE_INT_RGB);
        GameScreen.getInstance().paint(new GameGraphics(image.getGraphics()));
        return image;
    }
}
