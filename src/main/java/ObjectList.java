/**
 * A Vector under another name; it adds nothing, and like Vector it synchronizes each call.
 */
public class ObjectList extends java.util.Vector {}
