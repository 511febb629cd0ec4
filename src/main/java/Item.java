public class Item {
    public ItemTemplate template;
    /** slot in its array: bag or box slot, worn items use their type */
    public int index;
    public int quantity;
    /** 3 bag, 4 box, 5 worn, 41 mount */
    public int location;
    public boolean locked;
    public boolean expires;
    public int upgrade;
    public int attackType;
    public ObjectList options;

    /**
     * template must be non-null.
     */
    public final boolean isWornType() {
        return template.isEquipment();
    }

    /**
     * Types 29 to 33 are the mount types listed in ItemTemplate.
     */
    public final boolean isSpecialType() {
        return template.type >= 29 && template.type <= 33;
    }
}
