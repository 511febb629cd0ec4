// A rectangle of the map; standing inside it asks the server for a map change.
public class Area {
    /**
     * Filled in x1, y1, x2, y2 order from the server's area message.
     */
    public int x1;
    public int y1;
    public int x2;
    public int y2;

    public Area(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
