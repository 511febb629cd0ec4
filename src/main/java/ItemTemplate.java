public class ItemTemplate {
    public short id;
    /** 0-15 worn in that slot, 16 hp potion, 17 mp potion, 18 special, 19 gold, 23-25 quest, 26 food, 29-33 mounts */
    public int type;
    public int level;
    public short part;
    public boolean stackable;
    public String name;

    /**
     * The 0 to 15 range matches the worn slots, one per type.
     */
    public final boolean isEquipment() {
        return type >= 0 && type < 16;
    }

    public final boolean isQuestItem() {
        return type >= 23 && type <= 25;
    }
}
