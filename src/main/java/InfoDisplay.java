// One line of information at the top of the screen for a number of ticks.
public class InfoDisplay {
    public static String text;
    private static int ticksLeft;
    private static GameFont font = GameFont.defaultFont;

    public static void show(String message) {
        show(message, 30, GameFont.defaultFont);
    }

    /**
     * Replaces any line still showing and also prints it to standard output.
     */
    public static void show(String message, int ticks, GameFont style) {
        text = message;
        ticksLeft = ticks;
        font = style;
        System.out.println("info: " + message);
    }

    public static void paint(GameGraphics g) {
        // Counts down per paint, so the line lasts that many paints (30 by default).
        if (ticksLeft > 0) {
            ticksLeft--;
            font.drawString(g, text, GameCanvas.width / 2, 4, 2, Fonts.outline);
        }
    }
}
