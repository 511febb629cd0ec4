// What the auto-play tasks ask of the game: npcs and their menus, mobs, messages.
public class AutoUtil {
    /** map and template id of the quest npc, from the server's quest message */
    public static byte questNpcMapId;
    public static byte questNpcId;

    public static byte getQuestNpcMapId() {
        return questNpcMapId;
    }

    public static byte getQuestNpcId() {
        return questNpcId;
    }

    public static void selectNpcMenu(int npcId, int option, int subOption) throws InterruptedException {
        Service.getInstance().selectMenu(npcId, option, subOption);
        // Waits for the server's reply before the calling tick goes on.
        ServerSync.waitReply();
    }

    // Travels to the npc of the template on this map, if it is here.
    public static void moveToNpc(int npcId) {
        for (int i = 0; i < GameScreen.npcs.size(); i++) {
            Npc npc = (Npc) GameScreen.npcs.elementAt(i);
            // Only the first npc of the template in the list is visited.
            if (npc.templateId == npcId) {
                Char.tryTravelTo(npc.x, npc.y);
                return;
            }
        }
    }

    // The nearest live mob of the template, any template for -1.
    public static Mob findMob(int templateId) {
        Char me = Char.getInstance();
        Mob best = null;
        for (int i = 0; i < GameScreen.mobs.size(); i++) {
            Mob mob = (Mob) GameScreen.mobs.elementAt(i);
            // Status 0 is skipped. Distance is horizontal only, and the strict test keeps the
            // first of equally near mobs.
            if (mob.status != 0 && (templateId == -1 || mob.templateId == templateId)
                    && (best == null || MathUtil.abs(mob.x - me.posX) < MathUtil.abs(best.x - me.posX))) {
                best = mob;
            }
        }
        return best;
    }

    public static void showMessage(String text) {
        InfoDisplay.show(text);
    }
}
