// kind 13 is a small mob that needs a close target box; type 1 hovers as a pet.
public class MobTemplate {
    public int kind;
    /**
     * Both values are read by other code; nothing here checks them.
     */
    public int type;
}
