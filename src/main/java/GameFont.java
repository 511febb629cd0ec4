/*
 * Draws text in one colour over a one-pixel outline: drawString shifts x by the alignment, paints
 * the text four times in the outline colour offset one pixel left, right, up and down, then once
 * in the font's colour on top. Metrics come from a 1x1 scratch image, so widths can be measured
 * before any screen exists.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

// A font drawn with AWT in one colour. Align 0 is left, 1 right, 2 centred; y is the top.
public class GameFont {
    public static GameFont defaultFont = new GameFont(Font.PLAIN, 11, 0xFFFFFF);
    private Font font;
    private FontMetrics metrics;
    private int color;

    public GameFont(int style, int size, int color) {
        this.font = new Font(Font.SANS_SERIF, style, size);
        this.color = color;
        this.metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(font);
    }

    public int getHeight() {
        return metrics.getHeight();
    }

    public int getWidth(String text) {
        return metrics.stringWidth(text);
    }

    public void drawString(GameGraphics g, String text, int x, int y, int align, int outlineColor) {
        if (align == 2) {
            // Centring subtracts half the width: a 40-pixel text at x 100 starts at 80.
            x -= getWidth(text) / 2;
        } else if (align == 1) {
            x -= getWidth(text);
        }
        g.g.setFont(font);
        g.setColor(outlineColor);
        g.drawString(text, x - 1, y);
        g.drawString(text, x + 1, y);
        g.drawString(text, x, y - 1);
        g.drawString(text, x, y + 1);
        g.g.setColor(new Color(color));
        g.drawString(text, x, y);
    }
}
