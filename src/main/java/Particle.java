// A trail particle behind a mount (kind 0 smoke, 1 dust); it drifts up as it ages.
public class Particle {
    public int x;
    public int y;
    public int kind;
    public int age;

    public Particle(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    /**
     * Each tick the particle ages by one and moves 1 px up.
     */
    public void update() {
        age++;
        y--;
    }
}
