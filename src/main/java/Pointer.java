// The mouse: its position, whether a button is held, and a release not yet consumed.
public class Pointer {
    public static int x;
    public static int y;
    public static boolean isDown;
    public static boolean isReleased;

    public static boolean isInside(int left, int top, int width, int height) {
        // The box is half-open: with left 10 and width 5, x from 10 to 14 is inside and 15 is not.
        return x >= left && x < left + width && y >= top && y < top + height;
    }
}
