// Settings of the auto-play code, saved with Char.saveSettings.
public class AutoConfig {
    /** item ids to pick up and to drop; negative ids are empty slots */
    public static short[] pickItemIds = new short[0];
    public static short[] dropItemIds = new short[0];
    public static int pickMode;
    /** target ids not to attack, with the time each was blocked */
    public static ObjectList blockedTargetIds = new ObjectList();
    /**
     * Parallel to blockedTargetIds: the time at index i belongs to the id at index i.
     */
    public static ObjectList blockedTargetTimes = new ObjectList();
    public static boolean useFixedArmor;
    public static int fixedArmor;
}
