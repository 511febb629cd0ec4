// One queued step of a remote character's path: 1 stand, 2 walk, 3 jump, 4 fall, 10 swim.
public class Waypoint {
    public int x;
    public int y;
    public int type;

    /**
     * Coordinates are in map pixels.
     */
    public Waypoint(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }
}
