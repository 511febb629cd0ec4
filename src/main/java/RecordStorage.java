/*
 * Each call reads or writes a whole record at once, and save replaces any earlier file of that
 * name. Both methods close their stream in a finally block even when reading or writing throws,
 * and they pass the exception on to the caller.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;

// Named records kept as files (NAME.rms) in the working folder.
public class RecordStorage {
    public static byte[] load(String name) throws Exception {
        FileInputStream in = new FileInputStream(name + ".rms");
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    public static void save(String name, byte[] data) throws Exception {
        FileOutputStream out = new FileOutputStream(name + ".rms");
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
