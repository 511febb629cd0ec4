/**
 * Interface strings kept in static fields that can be reassigned at run time; GameScreen, for
 * example, shows deadText when the player dies.
 */
public class Texts {
    public static String itemReceivedText = "Received";
    public static String itemChangedText = "Changed";
    public static String itemChangedJoinText = "into";
    public static String modeLabel = "Watching";
    public static String modeLabelAlt = "Playing";
    public static String namePrefix = "Pet of";
    public static String nameSuffix = "";
    public static String outOfRange = "Out of range";
    public static String deadText = "You are dead";
}
