// The open dialog, null when none is open.
public class Dialog {
    /**
     * Static, so at most one dialog is current at a time.
     */
    public static Dialog current;
}
