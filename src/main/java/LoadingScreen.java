// A "loading" notice while a request is answered.
public class LoadingScreen {
    private static int ticksLeft;

    public static void show() {
        // Restarts the 15-paint countdown; repeated calls do not add up.
        ticksLeft = 15;
    }

    public static void paint(GameGraphics g) {
        if (ticksLeft > 0) {
            ticksLeft--;
            Fonts.plainFont.drawString(g, "Loading...", GameCanvas.width / 2, GameCanvas.height / 2, 2, Fonts.outline);
        }
    }
}
