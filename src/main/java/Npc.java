// An npc of the map. As Char.npcTarget it is the quest giver: index is the sub-step of the quest
// stage and steps its steps. Status 0 and 1 cannot be targeted.
public class Npc {
    public int x;
    public int y;
    public int templateId;
    public int status = 2;
    public int faction;
    public boolean active = true;
    public int index;
    public String[] steps;

    /**
     * Returns only the active flag; status is not checked here.
     */
    public final boolean isActive() {
        return active;
    }
}
