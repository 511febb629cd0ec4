import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Stand-in for the game's server, messages side: plays a text script, one server message a line,
// "[+TICKS] COMMAND VALUE ...". A line waits TICKS game ticks after the one before it (none when
// left out); "#" starts a comment; a value with spaces is written in double quotes. Each line is
// encoded the way the server would send it and handed to the client's Controller. A line with an
// unknown command or the wrong number of values is reported and skipped.
public class ScriptFeed {
    // value types of each command: b byte, s short, i int, z boolean, u text
    private static final String[][] FORMATS = {
            {"map", "sbsss"}, {"area", "ssss"}, {"player", "iubbbbiiiibssssssbb"}, {"item", "bbssb"},
            {"option", "bbsbs"}, {"skill", "sbbbsisssbbs"}, {"buff", "sbs"}, {"npc", "sssbu"}, {"mob", "isssb"},
            {"char", "iubssi"}, {"pet", "is"}, {"grounditem", "sss"}, {"quest", "bbbbb"}, {"exp", "i"},
            {"param", "bii"}, {"unequip", "biissbb"}, {"bodytobag", "biissbbs"}, {"bagtobox", "bb"},
            {"boxtobag", "bb"}, {"pickup", "bbszzi"}, {"reward", "bbszzii"}, {"move", "iss"},
            {"damage", "iiizs"}, {"respawn", "i"}, {"die", "iss"}, {"teleport", "iss"}, {"bagsort", ""},
            {"boxsort", ""}, {"equip", "b"}, {"refreshskills", ""}, {"cleartemp", ""}};
    private static final Pattern TOKEN = Pattern.compile("\"[^\"]*\"|\\S+");
    private static Hashtable formats = new Hashtable();
    private static ObjectList lines = new ObjectList();
    private static ObjectList lineNumbers = new ObjectList();
    private static int next;
    private static int wait = -1;

    static {
        for (int i = 0; i < FORMATS.length; i++) {
            formats.put(FORMATS[i][0], FORMATS[i][1]);
        }
    }

    public static void open(String path) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        String line;
        int number = 0;
        while ((line = in.readLine()) != null) {
            number++;
            int hash = line.indexOf('#');
            line = (hash >= 0 ? line.substring(0, hash) : line).trim();
            if (line.length() > 0) {
                lines.addElement(line);
                lineNumbers.addElement(new Integer(number));
            }
        }
        in.close();
    }

    // Called once a tick: delivers every line that is due.
    public static void deliverDue() {
        while (next < lines.size()) {
            String line = (String) lines.elementAt(next);
            if (wait < 0) {
                wait = line.startsWith("+") ? Integer.parseInt(line.substring(1).split("\\s+")[0]) : 0;
            }
            if (wait > 0) {
                wait--;
                return;
            }
            if (line.startsWith("+")) {
                line = line.substring(line.indexOf(' ') + 1).trim();
            }
            deliver(line, ((Integer) lineNumbers.elementAt(next)).intValue());
            next++;
            wait = -1;
        }
    }

    public static void deliver(String line, int number) {
        ObjectList tokens = new ObjectList();
        Matcher m = TOKEN.matcher(line);
        while (m.find()) {
            String t = m.group();
            tokens.addElement(t.startsWith("\"") ? t.substring(1, t.length() - 1) : t);
        }
        String command = (String) tokens.elementAt(0);
        String format = (String) formats.get(command);
        if (format == null) {
            System.out.println("script line " + number + " skipped: unknown command " + command);
            return;
        }
        if (tokens.size() - 1 != format.length()) {
            System.out.println("script line " + number + " skipped: " + command + " takes " + format.length() + " values");
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (int i = 0; i < format.length(); i++) {
                String v = (String) tokens.elementAt(i + 1);
                switch (format.charAt(i)) {
                    case 'b': out.writeByte(Integer.parseInt(v)); break;
                    case 's': out.writeShort(Integer.parseInt(v)); break;
                    case 'i': out.writeInt(Integer.parseInt(v)); break;
                    case 'z': out.writeBoolean(v.equals("1") || v.equals("true")); break;
                    default: out.writeUTF(v);
                }
            }
        } catch (Exception e) {
            System.out.println("script line " + number + " skipped: " + e.getMessage());
            return;
        }
        Controller.getInstance().onMessage(new Message(command, bytes.toByteArray()));
        ServerSync.replied();
    }
}
