// Menu of an npc: one row per option, column 0 is the label.
public class NpcMenu {
    /**
     * Rows may differ in length; only column 0 is the label.
     */
    public String[][] options;
}
