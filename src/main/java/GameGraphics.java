import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

// Thin wrapper of java.awt.Graphics with the calls the game makes. Anchors are the usual bits:
// 1 centre x, 2 centre y, 4 left, 8 right, 16 top, 32 bottom (0 is top left).
public class GameGraphics {
    public Graphics g;
    private int translateX;
    private int translateY;

    public GameGraphics(Graphics g) {
        this.g = g;
    }

    public void setColor(int rgb) {
        g.setColor(new Color(rgb));
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void drawString(String text, int x, int y) {
        // y is the top, so the ascent is added because AWT draws from the baseline.
        g.drawString(text, x, y + g.getFontMetrics().getAscent());
    }

    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public void translate(int x, int y) {
        g.translate(x, y);
        // The sum of every translate call, kept here for the getters below.
        translateX += x;
        translateY += y;
    }

    public int getTranslateX() {
        return translateX;
    }

    public int getTranslateY() {
        return translateY;
    }

    // Copies the region (sx, sy, w, h) of image to (x, y); transform 2 mirrors it.
    public void drawRegion(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        x = anchorX(x, w, anchor);
        y = anchorY(y, h, anchor);
        if (transform == 2) {
            // Mirrors by swapping the destination x corners, from x + w to x.
            g.drawImage(image, x + w, y, x, y + h, sx, sy, sx + w, sy + h, null);
        } else {
            g.drawImage(image, x, y, x + w, y + h, sx, sy, sx + w, sy + h, null);
        }
    }

    public static int anchorX(int x, int w, int anchor) {
        if ((anchor & 1) != 0) {
            // Centre beats right if both bits are set, so w 10 at x 50 gives 45.
            return x - w / 2;
        }
        return (anchor & 8) != 0 ? x - w : x;
    }

    public static int anchorY(int y, int h, int anchor) {
        if ((anchor & 2) != 0) {
            return y - h / 2;
        }
        return (anchor & 32) != 0 ? y - h : y;
    }
}
