// An item lying on the map.
public class MapItem {
    /**
     * Map pixel coordinates; GameScreen draws it as image 900 + template id % 100.
     */
    public int x;
    public int y;
    public ItemTemplate template;
}
