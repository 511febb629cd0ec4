// A mode in which skill actions go to the mode instead of hitting targets; null when off.
public class SpecialMode {
    public static SpecialMode current;
    /**
     * Overwritten by every handled action.
     */
    public ActionData lastAction;
}
