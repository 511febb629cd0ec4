/*
 * The first get loads every template into a table keyed by id, and later calls only look them up.
 * Each line of /items.txt is split into at most six whitespace-separated fields, so the last
 * field, the name, may contain spaces. A missing id gives null.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Hashtable;

// Item templates, read once from /items.txt: id type level part stackable name
public class ItemTemplates {
    private static Hashtable templates;

    public static ItemTemplate get(short id) {
        if (templates == null) {
            load();
        }
        // The id is boxed as an Integer so that it matches the keys stored by load.
        return (ItemTemplate) templates.get(new Integer(id));
    }

    private static void load() {
        templates = new Hashtable();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(ItemTemplates.class.getResourceAsStream("/items.txt"), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                // The limit of 6 keeps the rest of the line in the name: "12 3 1 0 1 Iron Sword"
                // gives the name "Iron Sword".
                String[] cols = line.trim().split("\\s+", 6);
                // Lines with fewer than six fields and lines whose id field starts with # are
                // skipped.
                if (cols.length < 6 || cols[0].startsWith("#")) {
                    continue;
                }
                ItemTemplate t = new ItemTemplate();
                t.id = Short.parseShort(cols[0]);
                t.type = Integer.parseInt(cols[1]);
                t.level = Integer.parseInt(cols[2]);
                t.part = Short.parseShort(cols[3]);
                // Only the exact text "1" marks a template as stackable.
                t.stackable = cols[4].equals("1");
                t.name = cols[5];
                templates.put(new Integer(t.id), t);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
