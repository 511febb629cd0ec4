/**
 * Stores the action on the current special mode; SpecialMode.current must be non-null when this is
 * called.
 */
public class SpecialModeHandler {
    public static void handleAction(ActionData action) {
        SpecialMode.current.lastAction = action;
    }
}
