// Lines from the first target of a skill to the others it also hit, shown for a few ticks.
public class TargetLinkEffect {
    private static ObjectList points = new ObjectList();
    private static Point origin;
    private static int color;
    private static int ticksLeft;

    public static void show(ObjectList linked, Point from, int rgb) {
        // The list is kept, not copied, so later changes to it show in the lines.
        points = linked;
        origin = from;
        color = rgb;
        ticksLeft = 6;
    }

    public static void paint(GameGraphics g) {
        if (ticksLeft <= 0) {
            return;
        }
        // Lasts six paints after each show.
        ticksLeft--;
        g.setColor(color);
        for (int i = 0; i < points.size(); i++) {
            Point p = (Point) points.elementAt(i);
            g.drawLine(origin.x, origin.y, p.x, p.y);
        }
    }
}
