// A text that rises above a character for a few ticks (damage numbers); style 0 damage, 4 and 7 misses.
public class FloatingText {
    public String text;
    public int x;
    public int y;
    public int style;
    /**
     * Starts at 0, since the constructor leaves it unset.
     */
    public int ticks;

    public FloatingText(String text, int x, int y, int style) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.style = style;
    }
}
