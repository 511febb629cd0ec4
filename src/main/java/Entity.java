// Base of everything that moves on the map: the animation layer and state it was last updated
// with, and how many updates it has stayed in that state.
public class Entity {
    public byte layer;
    public int state;
    public int stateTicks;

    public void updateFrame(byte layer, int state) {
        this.layer = layer;
        // Calls in the same state count up, and a new state restarts the count at 0.
        if (this.state == state) {
            stateTicks++;
        } else {
            this.state = state;
            stateTicks = 0;
        }
    }
}
