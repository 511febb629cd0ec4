/*
 * Shared fonts for the game, each an AWT sans-serif font drawn in one colour; outline and
 * clanOutline are colours passed as the outline argument of GameFont.drawString.
 */
import java.awt.Font;

public class Fonts {
    public static GameFont plainFont = new GameFont(Font.PLAIN, 11, 0xFFFFFF);
    public static GameFont smallFont = new GameFont(Font.PLAIN, 9, 0xFFFFFF);
    public static GameFont normalFont = new GameFont(Font.PLAIN, 11, 0xFFFFFF);
    public static GameFont nameFont = new GameFont(Font.BOLD, 11, 0xFFFF80);
    public static GameFont altNameFont = new GameFont(Font.BOLD, 11, 0x80FF80);
    public static GameFont highlight = new GameFont(Font.BOLD, 11, 0xFFC040);
    /** outline colours */
    public static int outline = 0x000000;
    public static int clanOutline = 0x402000;
}
