// A helper that acts for its character; while it is set the character takes no new action.
public class Companion {
    public Mob body;

    public void update() {
        // body must be set before update is called, or this throws a NullPointerException.
        body.update();
    }
}
