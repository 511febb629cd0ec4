public class SkillTemplate {
    public int id;
    /** 2 buff, 4 revive */
    public int type;
    /** 1 keeps the selected skill, 2 is sent at the end of the action without targets */
    public int kind;
    /** 2 and 3 never hit, 4 hits only the dead */
    public int targetType;
    /**
     * Read by skill code; nothing here checks it.
     */
    public int effectId;
}
