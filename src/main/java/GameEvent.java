public class GameEvent {
    /**
     * Holds just an id, public and 0 until assigned.
     */
    public int id;
}
