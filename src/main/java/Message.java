import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

// A message from the server: its command and the values it carries, read in order.
public class Message {
    public String command;
    private DataInputStream in;

    /**
     * Values are read from data in order, and each one only once.
     */
    public Message(String command, byte[] data) {
        this.command = command;
        this.in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public DataInputStream reader() {
        // Always the same stream, so each read continues where the last one stopped.
        return in;
    }
}
