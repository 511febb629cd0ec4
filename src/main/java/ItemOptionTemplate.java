/**
 * Identifies an item option by its id and its type.
 */
public class ItemOptionTemplate {
    public int id;
    public int type;

    public ItemOptionTemplate(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
