/**
 * A Dialog subclass that adds nothing of its own.
 */
public class SpecialDialog extends Dialog {}
