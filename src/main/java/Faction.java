/**
 * Holds a type, set from the character's side by server messages.
 */
public class Faction {
    public int type;
}
