/**
 * One option of an item: its template and a number; active starts at 0.
 */
public class ItemOption {
    public ItemOptionTemplate template;
    public int param;
    public int active;

    public ItemOption(ItemOptionTemplate template, int param) {
        this.template = template;
        this.param = param;
    }
}
